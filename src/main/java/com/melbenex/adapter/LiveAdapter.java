/*
 * Shows live-stream entries from the inherited mDataList as item_live cards. Each bind builds
 * fresh layout params whose margins mirror between even and odd positions. It fills the cover,
 * avatar, nickname, formatted viewer count and title. Tapping a card opens WatchLiveActivity with
 * the stream's ids and URLs, but only for a logged-in user. Tapping the avatar opens that anchor's
 * user details.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.LiveListBean;
import com.melbenex.ui.live.ui.WatchLiveActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.PercentImageView;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class LiveAdapter extends ListBaseAdapter<LiveListBean.DataBean> {

    private LayoutInflater mLayoutInflater;

    /**
     * mContext is not declared in this class; it is assigned here because both click handlers
     * below start activities from it.
     */
    public LiveAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_live, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveListBean.DataBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // New params are created on each bind so that margins set for one position never carry
        // over when the holder is recycled for another.
        AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT,AutoLinearLayout.LayoutParams.WRAP_CONTENT);
        // Even positions get left 20 and right 10, and odd positions get the reverse; for example,
        // position 3 gets margins 10, 20, 20, 0.
        if (position % 2 == 0){
            params.setMargins(20,20,10,0);
        }else {
            params.setMargins(10,20,20,0);
        }
        viewHolder.item_layout.setLayoutParams(params);
        viewHolder.video_img.setImageResrouce(item.getLivepic());
        ImageLoader.loadCircle(mContext, item.getUserpic(), viewHolder.user_icon);
        // With a null nickname the text is left as is, so a recycled holder keeps the name it
        // showed before.
        if (item.getUsernick() != null){
            viewHolder.user_name.setText(item.getUsernick());
        }
        viewHolder.live_size.setText(CommonTools.formatNum(item.getUsercount()));
        viewHolder.live_title.setText(item.getTitle());
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the tap does nothing.
                if(UserInfoUtils.isLogin(mContext)){
                    Intent intent = new Intent(mContext, WatchLiveActivity.class);
                    // Ids are passed as strings, so WatchLiveActivity must read "anchorid" and
                    // "liveid" as String extras; the URL extras are passed through unchanged.
                    intent.putExtra("anchorid",String.valueOf(item.getAnchorid()));
                    intent.putExtra("liveid",String.valueOf(item.getLiveid()));
                    intent.putExtra("LiveUrl",item.getRtmpstreamurl());
                    intent.putExtra("ShareUrl",item.getShareurl());
                    mContext.startActivity(intent);
                }
            }
        });
        viewHolder.user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor id is turned into a string by concatenation before it is passed along
                // with the fixed "0" argument.
                CommonTools.openNorUserDetails(mContext,item.getAnchorid() + "","0");
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {


        private CircleImageView user_icon;
        private ImageView right_top_img;
        private PercentImageView video_img;
        private TextView user_name;
        private TextView live_size;
        private TextView live_title;
        private AutoFrameLayout item_layout;

        public ViewHolder(View itemView) {

            super(itemView);

            user_icon =  (CircleImageView) itemView.findViewById(R.id.user_icon);
            right_top_img = (ImageView) itemView.findViewById(R.id.right_top_img);
            item_layout = (AutoFrameLayout) itemView.findViewById(R.id.item_layout);
            video_img = (PercentImageView) itemView.findViewById(R.id.video_img);
            user_name =  (TextView) itemView.findViewById(R.id.user_name);
            live_title = (TextView) itemView.findViewById(R.id.live_title);
            live_size = (TextView) itemView.findViewById(R.id.live_size);

        }
    }

}
