/*
 * Adapter for the stream quality list of the current PlayInfo. Each row shows a stream's name and
 * size, or its icon, and the row at currentUrlIndex is highlighted. A row tap, changeSingle (by
 * resolution) and changeAutoTrack (by multi-bit status) all check the network first. They report
 * the chosen position and entry to the OnChangeChipRateSelectListener only when it differs from
 * the current one. setData loads the list and takes the current index from PlayerManager;
 * setContext must be called before any row is inflated.
 */
package com.belrafen.xmoviehall.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import cn.belrafen.base.util_lib.glide.GlideUtil;
import cn.belrafen.base.util_lib.toast.ToastUtil;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.application.PumpkinApplication;
import com.belrafen.xmoviehall.entity.PlayInfo;
import com.belrafen.xmoviehall.net.PumpkinNetObserved;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.ViewExtKt;
import com.belrafen.xmoviehall.view.TranslateTextView;

/**
 * 选择清晰度的
 */
public class ChipRateAdapter extends BaseAdapter {

    private PlayInfo playInfo;
    private SelectChipRateWindow.OnChangeChipRateSelectListener changeSelectListener;
    /**
     * Index of the row treated as playing. It is set from PlayerManager in setData or by
     * setCurrentUrlIndex, and choosing this index never triggers a change.
     */
    private int currentUrlIndex;
    private Context context;

    /**
     * Returns zero until setData supplies a PlayInfo, so the list stays empty before then.
     */
    @Override
    public int getCount() {
        PkLog.d("nihao_getView","清晰度 数量 " + (playInfo != null ? playInfo.getListPlayInfo().size() : 0));
        return playInfo != null ? playInfo.getListPlayInfo().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return playInfo.getListPlayInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PlayInfo getSource() {
        return playInfo;
    }

    private class ViewHolder {
        TranslateTextView titleView;
        ImageView clearIcon;
        ImageView limitFreeIcon;

    }

    /**
     * Views are recycled through ViewHolder. Text, color, icon visibility and selection are set
     * again on every bind, so a reused row keeps none of these from its old position.
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        PkLog.d("nihao_getView","  i  ------>" + position + "     currentUrlIndex  :  " + currentUrlIndex);
        if (null == contentView) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.jz_layout_clarity_item, parent, false);
            if (position == 0) {
                contentView.setPadding(0, 0, 0, 0);
            } else {
                contentView.setPadding(0, ViewExtKt.getDp(25), 0, 0);
            }
            viewHolder.titleView = contentView.findViewById(R.id.video_item);
            viewHolder.clearIcon = contentView.findViewById(R.id.iv_clear_type);
            viewHolder.limitFreeIcon = contentView.findViewById(R.id.iv_limit_free);
            viewHolder.clearIcon.setTag(false);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        // For name "1080P" and size "1.2G" the title is "1080P (1.2G)"; an empty size leaves just
        // the name.
        String title = playInfo.getListPlayInfo().get(position).getMedia_name();
        String media_size = playInfo.getListPlayInfo().get(position).getMedia_size();
        if (!TextUtils.isEmpty(playInfo.getListPlayInfo().get(position).getMedia_size())) {
            title += " (" + playInfo.getListPlayInfo().get(position).getMedia_size() + ")";
        }
        String default_icon = playInfo.getListPlayInfo().get(position).getDefault_icon();
        String selected_icon = playInfo.getListPlayInfo().get(position).getSelected_icon();
        // When both icons exist, the icon image replaces the name and the text shows only the size
        // in brackets, for example " (1.2G)". Without both icons the full title is shown. The
        // current row uses blue text.
        if (position == this.currentUrlIndex) {
            contentView.findViewById(R.id.rvContainer).setSelected(true);
            if (TextUtils.isEmpty(default_icon) || TextUtils.isEmpty(selected_icon)) {
                viewHolder.clearIcon.setVisibility(View.GONE);
                viewHolder.titleView.setTextColor(Color.parseColor("#396DE5"));
                viewHolder.titleView.setTextContentByCache(title);
            } else {
                viewHolder.clearIcon.setVisibility(View.VISIBLE);
                GlideUtil.INSTANCE.loadUrl(viewHolder.clearIcon, selected_icon);
                viewHolder.titleView.setTextColor(Color.parseColor("#396DE5"));
                viewHolder.titleView.setTextContentNoCache(" (" + media_size + ")");
            }
        } else {
            contentView.findViewById(R.id.rvContainer).setSelected(false);
            viewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            if (TextUtils.isEmpty(default_icon) || TextUtils.isEmpty(selected_icon)) {
                viewHolder.clearIcon.setVisibility(View.GONE);
                viewHolder.titleView.setTextContentByCache(title);
            } else {
                viewHolder.clearIcon.setVisibility(View.VISIBLE);
                GlideUtil.INSTANCE.loadUrl(viewHolder.clearIcon,default_icon);
                viewHolder.titleView.setTextContentNoCache(" ("+media_size+")");
            }
        }

        // A new listener is set on each bind, so the captured position always matches the row now
        // shown.
        contentView.findViewById(R.id.rvContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {//没有网络时，
                    ToastUtil.INSTANCE.showToast(R.string.please_check_network_status, Toast.LENGTH_SHORT);
                    return;
                }
                if (position != currentUrlIndex && changeSelectListener != null) {
                    changeSelectListener.onChanged(position, playInfo.getListPlayInfo().get(position));
                }
            }
        });
        return contentView;
    }

    public void setData(PlayInfo source) {
        playInfo = source;
        // The list is redrawn right after, so the highlight follows the player's current index.
        currentUrlIndex = PlayerManager.Companion.get().getCurrentPlayIndex();
        notifyDataSetChanged();
    }

    public void setOnChangeChipRateSelectListener(SelectChipRateWindow.OnChangeChipRateSelectListener changeSelectListener) {
        this.changeSelectListener = changeSelectListener;
    }

    /**
     * Does not redraw the list; notifyDataSetChanged is needed afterwards for the highlight to
     * move.
     */
    public void setCurrentUrlIndex(int currentUrlIndex) {
        this.currentUrlIndex = currentUrlIndex;
    }

    public void changeSingle(String videoSize) {//单个视频切换
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
            ToastUtil.INSTANCE.showToast(PumpkinApplication.getInstance().getString(R.string.please_check_network_status), Toast.LENGTH_SHORT);
            return;
        }
        // The last entry whose resolution equals videoSize wins. With no match, position stays 0,
        // so index 0 is chosen unless it is already current. The size check stops an empty list
        // from being read.
        int position = 0;
        for (int j = 0; j < playInfo.getListPlayInfo().size(); j++) {
            if (playInfo.getListPlayInfo().get(j).getMedia_resolution().equals(videoSize)) {
                position = j;
            }
        }
        if (position != currentUrlIndex && position < playInfo.getListPlayInfo().size()&&changeSelectListener != null) {
            changeSelectListener.onChanged(position, playInfo.getListPlayInfo().get(position));
        }

    }
    public void setContext(Context context) {
        this.context= context;
    }

    /**
     * 自动切换到多码率的清晰度
     */
    public void changeAutoTrack() {
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
            if (context != null) {
                ToastUtil.INSTANCE.showToast(context.getString(R.string.please_check_network_status), Toast.LENGTH_SHORT);
            }
            return;
        }
        int position = 0;
        for (int j = 0; j < playInfo.getListPlayInfo().size(); j++) {
            if (playInfo.getListPlayInfo().get(j).getMulti_bit_status()) {
                position = j;
            }
        }
        if (position != currentUrlIndex && position < playInfo.getListPlayInfo().size()) {
            if (changeSelectListener != null) {
                changeSelectListener.onChanged(position, playInfo.getListPlayInfo().get(position));
            }
        }

    }
}
