/*
 * Shows the room's audience as avatars, each loaded with Glide over a default placeholder image.
 * Tapping an avatar opens a LiveUserInfoDialog for that user, with the same split as
 * LiveMessageAdapter. With FROM_USER, the context is cast to WatchLiveActivity to get the admin
 * flag; otherwise admin is false and the context is cast to AnchorLiveActivity. The user type and
 * the ids are passed straight to the dialog.
 */
package com.melbenex.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.LiveAudienceBean;
import com.melbenex.ui.live.ui.AnchorLiveActivity;
import com.melbenex.ui.live.ui.WatchLiveActivity;
import com.melbenex.utils.LiveUserInfoDialog;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 观众
 */
public class LiveRoomMemberAdapter extends ListBaseAdapter<LiveAudienceBean.Data.AudienceBean> {

    private LayoutInflater mLayoutInflater;
    private int user_tpye;
    private String roomId;
    private String anchorid;
    private String liveid;
    /**
     * Compared against LiveMessageAdapter.FROM_USER; any other value takes the anchor branch.
     */
    private int from;

    public LiveRoomMemberAdapter(Context context, int user_tpye, String roomId, String anchorid, String liveid, int from) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.user_tpye = user_tpye;
        this.roomId = roomId;
        this.anchorid = anchorid;
        this.liveid = liveid;
        this.from = from;
        this.anchorid = anchorid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveAudienceBean.Data.AudienceBean audienceBean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The placeholder shows until the image loads, and dontAnimate makes the loaded image
        // appear without Glide's default fade.
        Glide.with(mContext).load(audienceBean.getUserpic()).placeholder(R.drawable.touxiang_moren).dontAnimate().into(viewHolder.rv_user_icon);
        // The listener is replaced on each bind, so a recycled avatar opens the user at its
        // current position.
        viewHolder.rv_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveUserInfoDialog liveUserInfoDialog = new LiveUserInfoDialog(mContext);
                if (from == LiveMessageAdapter.FROM_USER) {

                    WatchLiveActivity watchLiveActivity = (WatchLiveActivity) mContext;
                    // The numeric user id is turned into a String because the dialog builder takes
                    // the id as text.
                    liveUserInfoDialog.builder(String.valueOf(audienceBean.getUserid()), watchLiveActivity.isAdmin(), user_tpye, roomId, anchorid, liveid);
                } else {
                    liveUserInfoDialog.builder(String.valueOf(audienceBean.getUserid()), false, user_tpye, roomId, anchorid, liveid);
                    // In this branch the context must be an AnchorLiveActivity, or this cast
                    // throws ClassCastException.
                    AnchorLiveActivity anchorLiveActivity = (AnchorLiveActivity) mContext;

                }
                liveUserInfoDialog.show();
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView rv_user_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view id differs from the field name, so the gallery_item layout must contain
            // id_index_gallery_item_image as a RoundedImageView.
            rv_user_icon = (RoundedImageView) itemView.findViewById(R.id.id_index_gallery_item_image);
        }
    }
}
