/*
 * Inflates the empty-detail layout into this RelativeLayout and passes taps on its back control to
 * an optional listener.
 */
package com.belrafen.xmoviehall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrafen.xmoviehall.R;

public class MovieDetailEmptyView extends RelativeLayout {

    public interface EmptyClickListener {
        void clickBack();
    }

    private EmptyClickListener emptyClickListener;

    /**
     * Every constructor calls this. The listener is read when the tap happens, so a listener set
     * after construction still takes effect. A null listener makes taps do nothing.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_detail_empty_view, this);
        findViewById(R.id.empty_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyClickListener != null) {
                    emptyClickListener.clickBack();
                }
            }
        });
    }

    public MovieDetailEmptyView(Context context) {
        super(context);
        init();
    }

    public MovieDetailEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }
}
