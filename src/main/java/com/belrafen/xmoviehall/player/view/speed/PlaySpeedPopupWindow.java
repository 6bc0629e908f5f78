/*
 * Shows a full-screen popup where the user picks a playback speed from six fixed rows, sliding in
 * from the screen's right edge and back out again. Construction inflates the layout, sets up the
 * list and its adapter, fills the rows with 1.0 selected, and only then builds the animators. show
 * plays the enter slide, displays the window and, 600 ms later, attaches the tap-to-close handler
 * and calls postShow. Tapping a row reports its speed to the listener, marks that row selected and
 * calls dismiss. dismiss plays the exit slide and closes the window 400 ms later, which triggers
 * the listener's dismiss callback.
 */
package com.belrafen.xmoviehall.player.view.speed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.entity.MoviePlayerActionEntity;
import com.belrafen.xmoviehall.entity.PlaySpeedEntity;
import com.belrafen.xmoviehall.utils.AppUtil;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.ViewExtKt;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 倍速窗口
 */
public class PlaySpeedPopupWindow extends PopupWindow {

    private static final String LOG_TAG = PlaySpeedPopupWindow.class.getSimpleName();

    private Activity activity;

    private View contentView;
    private LayoutInflater layoutInflater;
    private View dismissView;

    private ObjectAnimator enterAnimator;
    private ObjectAnimator centerAnimator;
    private ObjectAnimator exitAnimator;
    private ObjectAnimator returnAnimator;
    private RecyclerView speedRecyclerView;
    private SameAccountDeviceListAdapter speedAdapter;

    /**
     * When true, each show starts a three-second countdown that closes the window;
     * clickOutsideDismiss instead chooses whether any tap on the window closes it or only a tap on
     * dismissView.
     */
    private boolean autoDismiss = true;
    private boolean clickOutsideDismiss = true;

    private CountDownTimer autoDismissTimer;
    private OnActionListener actionListener;

    /**
     * Used only for delayed posts, which run on the looper of the thread that built the window.
     */
    private WindowHandler handler = new WindowHandler(this);

    /**
     * Resting horizontal offset of contentView, and the start or end point of every slide;
     * initView sets it to 0.
     */
    private int rightTranslateX;

    /**
     * Holds the row objects the adapter shows, so a list index is also a row position, and
     * changing an entry's selected flag changes the row once the adapter is notified.
     */
    private List<PlaySpeedEntity> speedEntries = new ArrayList<>();

    /**
     * reset compares each row's text with this string, not its float value.
     */
    private static final String DEFAULT_SPEED = "1.0";

    public PlaySpeedPopupWindow(Activity activity) {
        initView(activity);
    }

    public PlaySpeedPopupWindow(Activity activity, boolean autoDismiss, boolean clickOutsideDismiss) {
        this.autoDismiss = autoDismiss;
        this.clickOutsideDismiss = clickOutsideDismiss;
        initView(activity);
    }

    /**
     * 重新倒计时关闭窗口
     */
    private void restartAutoDismissTimer() {
        PkLog.d(LOG_TAG, "重新倒计时 关闭切换清晰度窗口。。。");
        // Cancelling the old timer keeps a single countdown alive, so each call pushes the close
        // three full seconds past the latest call.
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }
        // 3000 ms in total with unused 1000 ms ticks; onFinish calls the overridden dismiss, so
        // the exit slide still plays.
        autoDismissTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        autoDismissTimer.start();
    }

    /**
     * Builds a log record listing the label of every non-null row in list order, here "2.0" down
     * to "0.75", with is_open true and mode -1; if anything throws, the trace is printed and the
     * record is returned as filled so far.
     */
    public MoviePlayerActionEntity.SpeedListBean getSlsLogData() {
        MoviePlayerActionEntity.SpeedListBean speedListBean = new MoviePlayerActionEntity.SpeedListBean();
        try {
            List<String> speedList = new ArrayList<>();
            if (speedEntries != null && speedEntries.size() > 0) {
                for (PlaySpeedEntity entry : speedEntries) {
                    if (entry != null) {
                        speedList.add(entry.getContent());
                    }
                }
            }
            speedListBean.setIs_open(true);
            speedListBean.setOepn_mode(-1);
            speedListBean.setSpeed_list(speedList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return speedListBean;
    }

    private void initAnimators() {
        // Each animator is created once, on first call; every one lasts 400 ms, matching the delay
        // dismiss waits before closing.
        if (enterAnimator == null) {
            // Slides from one screen width (just off the right edge) to the resting offset; with
            // the offset at 0 the panel ends flush with the screen.
            enterAnimator = ObjectAnimator.ofFloat(contentView, "translationX", AppUtil.getScreenWidth(activity), rightTranslateX);
            enterAnimator.setDuration(400);
        }
        if (centerAnimator == null) {
            // Runs between the resting offset and 0; with the offset at 0 it and returnAnimator
            // move nothing.
            centerAnimator = ObjectAnimator.ofFloat(contentView, "translationX", rightTranslateX, 0);
            centerAnimator.setDuration(400);
        }
        if (exitAnimator == null) {
            exitAnimator = ObjectAnimator.ofFloat(contentView, "translationX", rightTranslateX, AppUtil.getScreenWidth(activity));
            exitAnimator.setDuration(400);
        }
        if (returnAnimator == null) {
            returnAnimator = ObjectAnimator.ofFloat(contentView, "translationX", 0, rightTranslateX);
            returnAnimator.setDuration(400);
        }
    }

    private void initSpeedList() {
        speedEntries.clear();
        // Rows run from fastest to slowest, and setNumer's speed-to-index mapping depends on this
        // order.
        speedEntries.add(new PlaySpeedEntity("2.0", 2.0f));
        speedEntries.add(new PlaySpeedEntity("1.75", 1.75f));
        speedEntries.add(new PlaySpeedEntity("1.5", 1.5f));
        speedEntries.add(new PlaySpeedEntity("1.25", 1.25f));
        // 1.0 starts selected, at index 4.
        speedEntries.add(new PlaySpeedEntity("1.0", 1.0f).setSelected(true));
        speedEntries.add(new PlaySpeedEntity("0.75", 0.75f));
        speedAdapter.setNewData(speedEntries);
    }

    private void initRecyclerView() {
        // Hides the navigation bar now, and re-applies the immersive flags whenever system UI
        // visibility changes, so bars that reappear are hidden again; KitKat and newer use sticky
        // immersive mode, older versions low-profile mode.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                int uiFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                        : (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                activity.getWindow().getDecorView().setSystemUiVisibility(uiFlag);
            }
        });
        speedRecyclerView = contentView.findViewById(R.id.rv_play_speed);
        speedRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        speedRecyclerView.setLayoutManager(linearLayoutManager);
        speedAdapter = new SameAccountDeviceListAdapter(R.layout.item_speed_textview);
        speedRecyclerView.setAdapter(speedAdapter);
        // Binds the adapter to this list as well as setting it.
        speedAdapter.bindToRecyclerView(speedRecyclerView);

        speedRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 9 dp gap above every row except the first; views without an adapter
                // position, such as rows being removed, get no offset.
                int position = parent.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION) {
                    outRect.top = position > 0 ? ViewExtKt.getDp(9) : 0;
                }
            }
        });

        speedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set the tap is ignored entirely and the selection does not
                // change; the size check guards the get below.
                if (actionListener != null && speedEntries.size() > position) {
                    // The listener gets the chosen speed before the row is marked and the
                    // slide-out begins.
                    actionListener.choosePlaySpeed(speedEntries.get(position).getSpeed());
                    selectSpeed(position);
                    dismiss();
                }
            }
        });
    }

    private void selectSpeed(int position) {
        // Positions past the last row leave the selection as it is.
        if (position >= speedEntries.size()) {
            return;
        }
        // Exactly one row ends up selected, and a single full refresh redraws every row.
        for (int index = 0; index < speedEntries.size(); index++) {
            if (index == position) {
                speedEntries.get(index).setSelected(true);
            } else {
                speedEntries.get(index).setSelected(false);
            }
        }
        speedAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a speed to a row index by exact float comparison, then selects that row; for example
     * 1.25f gives 3, the "1.25" row. An unlisted speed leaves result at 0 and selects 2.0, while
     * 0.5f and 0.25f give 6 and 7, past the six rows, so selectSpeed returns without change.
     */
    public void setNumer(float speed) {
        int result = 0;
        if (speed == 2.0f) {
            result = 0;
        } else if (speed == 1.75f) {
            result = 1;
        } else if (speed == 1.5f) {
            result = 2;
        } else if (speed == 1.25f) {
            result = 3;
        } else if (speed == 1.0f) {
            result = 4;
        } else if (speed == 0.75f) {
            result = 5;
        } else if (speed == 0.5f) {
            result = 6;
        } else if (speed == 0.25f) {
            result = 7;
        }
        selectSpeed(result);
    }

    private void initView(Activity activity) {
        // Must be set before initAnimators, which reads it for every slide's endpoints.
        rightTranslateX = 0;

        PkLog.i(LOG_TAG, "zhang rightTranslateX = " + rightTranslateX + " *** width "
                + AppUtil.getScreenRealWidth(activity) + " &&& height "
                + AppUtil.getScreenRealHeight(activity) + " ^^^ "
                + AppUtil.getStatusBarHeight(activity));
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        contentView = layoutInflater.inflate(R.layout.play_speed_popup_window, null);
        dismissView = contentView.findViewById(R.id.v_dismiss);
        setContentView(contentView);
        // The window covers the whole screen and, with clipping off, may extend past the screen
        // bounds.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        // A touch reported as outside the window closes it and is consumed; any other touch passes
        // through.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        update();

        // Fires when the framework dismiss runs, which is 400 ms after dismiss is called.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (actionListener != null) {
                    actionListener.dismiss();
                }
            }
        });

        // This order is required: initRecyclerView creates speedAdapter, which initSpeedList
        // fills, and the animators need contentView from above.
        initRecyclerView();
        initSpeedList();
        initAnimators();
    }

    /**
     * Reads rows from the adapter rather than speedEntries and selects whichever row's text equals
     * DEFAULT_SPEED.
     */
    public void reset() {
        List<PlaySpeedEntity> speedEntities = speedAdapter.getData();
        for (PlaySpeedEntity entity : speedEntities) {
            entity.setSelected(TextUtils.equals(entity.getContent(), DEFAULT_SPEED));
        }
        speedAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // The exit slide runs first, and the real close is posted 400 ms later so the window stays
        // until the slide finishes.
        exitAnimator.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlaySpeedPopupWindow.super.dismiss();
            }
        }, 400);
    }

    public void show(View anchor) {
        // A second call while showing is ignored, so no animation or timer restarts.
        if (isShowing()) {
            return;
        }
        // Started before the window appears, so the panel begins off the right edge.
        enterAnimator.start();

        // Placed at the top-left corner with no gravity; its full-screen size covers the anchor's
        // window.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        // Close handlers are attached 600 ms after showing, so taps during the enter slide do not
        // close it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clickOutsideDismiss) {
                    // With a decor view found, a tap anywhere on the window closes it; if
                    // reflection fails, no tap handler is attached on this path.
                    View decorView = (View) getDecorView3();
                    if (decorView != null) {
                        decorView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    }
                } else {
                    dismissView.setOnClickListener(v -> dismiss());
                }

                if (actionListener != null) {
                    actionListener.postShow();
                }
            }
        }, 600);

        // Each show starts the countdown anew.
        if (autoDismiss) {
            restartAutoDismissTimer();
        }
    }

    /**
     * 通过反射取得 PopupWindow 的 mDecorView
     */
    private Object getDecorView3() {
        try {
            // Reads the framework's private mDecorView field from the parent class, which is
            // PopupWindow while this class is used directly; any failure is logged and yields
            // null.
            Class superclass = getClass().getSuperclass();
            Field mDecorView = superclass.getDeclaredField("mDecorView");
            mDecorView.setAccessible(true);
            return mDecorView.get(this);
        } catch (Exception e) {
            PkLog.e(LOG_TAG, e.getLocalizedMessage());
            return null;
        }
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks for the window's owner; dismiss fires after the exit slide completes.
     */
    public interface OnActionListener {

        /**
         * 弹窗关闭的回调事件
         */
        void dismiss();

        /**
         * 弹窗弹出之后执行的回调事件
         */
        void postShow();

        /**
         * 选择了播放速度
         */
        void choosePlaySpeed(float speed);
    }

    /**
     * Binds a row's selected flag to its item view, so selector backgrounds apply, and sets the
     * label text and one of two colors.
     */
    public class SameAccountDeviceListAdapter extends BaseQuickAdapter<PlaySpeedEntity, BaseViewHolder> {

        public SameAccountDeviceListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaySpeedEntity item) {
            helper.itemView.setSelected(item.isSelected());
            helper.setText(R.id.tv_play_speed, String.valueOf(item.getContent()));

            helper.setTextColor(R.id.tv_play_speed, Color.parseColor(item.isSelected() ? "#396DE5" : "#EFEFEF"));
        }
    }

    /**
     * Holds only a weak reference to the window and handles no messages; it exists for
     * postDelayed.
     */
    private class WindowHandler extends Handler {

        private WeakReference<PlaySpeedPopupWindow> windowRef;

        private WindowHandler(PlaySpeedPopupWindow sameAccountDevicesWindow) {
            windowRef = new WeakReference<PlaySpeedPopupWindow>(sameAccountDevicesWindow);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
