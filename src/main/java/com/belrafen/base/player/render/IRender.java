/*
 * Render type constants: 0 is for a TextureView and 1 for a SurfaceView. The source-only IntDef
 * lets lint check that an int marked RenderType takes only these two values.
 */
package com.belrafen.base.player.render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.IntDef;

public interface IRender {
    int RENDER_TYPE_TEXTURE_VIEW = 0;
    int RENDER_TYPE_SURFACE_VIEW = 1;

    @IntDef({RENDER_TYPE_TEXTURE_VIEW, RENDER_TYPE_SURFACE_VIEW})
    @Retention(RetentionPolicy.SOURCE)
    @interface RenderType {
    }
}
