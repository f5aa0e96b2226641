/*
 * Lists users from LiveManagerBean in a RecyclerView, each row with an avatar, a nickname and a
 * cancel control. Tapping the row opens that user's details. Tapping cancel sends a request
 * through HttpApi.changeAdm with the stored anchor and live ids, then removes the item from the
 * list at once and redraws it. It also posts a LiveAnchorMessageRefreshEvent on EventBus, carrying
 * a manager-cancel chat message built for roomid. The list change does not wait for the server's
 * reply.
 */
package com.melbenex.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.ChangeManagerBean;
import com.melbenex.beans.LiveManagerBean;
import com.melbenex.eventtype.LiveAnchorMessageRefreshEvent;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.view.EaseUtils;
import com.melbenex.widget.CircleImageView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class LiveManagerAdapter extends ListBaseAdapter<LiveManagerBean.DataBean.ListBean> {
    /**
     * Built from the constructor's context and used for each row inflation.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * anchorid and liveid go to changeAdm; roomid goes to the chat message built on cancel.
     */
    private String anchorid;
    private String liveid;
    private String roomid;

    public LiveManagerAdapter(Context context, String anchorid, String liveid, String roomid) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.anchorid = anchorid;
        this.liveid = liveid;
        this.roomid = roomid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LiveManagerAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_manager, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final LiveManagerBean.DataBean.ListBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTools.openNorUserDetails(mContext, String.valueOf(item.getUserid()), "0");
            }
        });
        ImageLoader.loadCircle(mContext, item.getUserpic(), viewHolder.ivUserIcon);
        viewHolder.tvIvUserName.setText(item.getUsernick());
        // The listener is replaced on each bind, so a recycled row acts on its own current item.
        viewHolder.tv_cancel_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous, so the lines after it run before any reply arrives.
                changeManager(String.valueOf(item.getUserid()));
                // Removing by object instead of by position drops this exact entry even if
                // positions shifted after the bind; notifyDataSetChanged then redraws every row.
                mDataList.remove(item);
                notifyDataSetChanged();
                // Subscribers receive the message that EaseUtils.sendGagMessage builds for this
                // user id and nickname, tagged with the manager-cancel chat type.
                EventBus.getDefault().post(new LiveAnchorMessageRefreshEvent(EaseUtils.sendGagMessage(mContext,"场控", roomid, String.valueOf(item.getUserid()),item.getUsernick(),EaseUtils.EASE_CHAT_TYPE_MANAGER_CANCEL)));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_icon)
        CircleImageView ivUserIcon;
        @BindView(R.id.tv_iv_user_name)
        TextView tvIvUserName;
        @BindView(R.id.tv_cancel_manager)
        TextView tv_cancel_manager;
        @BindView(R.id.other_layout)
        AutoLinearLayout otherLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends the change request for uid, logs the server's reply as JSON, and parses it into
     * ChangeManagerBean.
     */
    private void changeManager(String uid) {
        HttpApi.changeAdm(uid, anchorid, liveid, new StringCallback() {
            @Override
            public void onResponse(String responseString, int id) {
                Logger.json(responseString);
                ChangeManagerBean bean = JSONObject.parseObject(responseString, ChangeManagerBean.class);
                if (1 == bean.getStatus()) {

                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }
}
