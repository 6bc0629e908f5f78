/*
 * A frame layout that shows a download's progress as both a bar and a percentage label over a
 * translucent black background. Each of the three constructors inflates the layout into this view
 * and looks up the two children. setProgress then updates both children together.
 */
package com.belrafen.xmoviehall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.player.view.BelrafenPreviewVideoSeekView;

public class DownloadProgressView extends FrameLayout {


    /**
     * 下载进度显示
     */
    private TextView tv_download_progress;
    /**
     * 下载进度
     */
    private BelrafenPreviewVideoSeekView download_progress;

    public DownloadProgressView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The alpha byte b3 gives roughly 70% opacity over black.
        setBackgroundColor(Color.parseColor("#b3000000"));
        //加载当前类的布局文件
        LayoutInflater.from(getContext())
                .inflate(R.layout.download_progress_layout, this, true);
        //初始化当前类控件
        tv_download_progress = (TextView) findViewById(R.id.tv_download_progress);
        download_progress = (BelrafenPreviewVideoSeekView) findViewById(R.id.download_progress);


    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setProgress(int progress) {
        // progress is passed unchanged to both views, so 45 sets the bar to 45 and the label to
        // "45%". No clamping to 0..100 happens here.
        download_progress.setProgress(progress);
        tv_download_progress.setText(progress+"%");
    }
}
