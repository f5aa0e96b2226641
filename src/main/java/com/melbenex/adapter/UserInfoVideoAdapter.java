/*
 * Shows a user's videos as RecyclerView cells. onCreateViewHolder inflates my_video_item, and
 * onBindViewHolder passes the position to the holder's setData, which reads the bean from the
 * inherited mDataList and fills the cell. The constructor must set the inherited mContext, because
 * setData uses it for Glide and for the click that opens video details. The delete layout and
 * share icon are hidden on every bind, and the check icon only mirrors each bean's isSelect flag.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.MyVideoBean;
import com.melbenex.utils.CommonTools;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class UserInfoVideoAdapter extends ListBaseAdapter<MyVideoBean.DataBean.ListBean> {

    private LayoutInflater mLayoutInflater;

    public UserInfoVideoAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // mContext is declared in ListBaseAdapter, and nothing else in this class assigns it, so
        // it is set here before any bind.
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mLayoutInflater.inflate(R.layout.my_video_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(position);
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView my_video_img,share,choose_img;
        AutoRelativeLayout delect_item_layout,parentLayout;
        TextView myvideo_share;
        public ViewHolder(View itemView) {
            super(itemView);
            my_video_img = (ImageView) itemView.findViewById(R.id.my_video_img);
            share = (ImageView) itemView.findViewById(R.id.share);
            choose_img = (ImageView) itemView.findViewById(R.id.choose_img);
            delect_item_layout = (AutoRelativeLayout) itemView.findViewById(R.id.delect_item_layout);
            parentLayout = (AutoRelativeLayout) itemView.findViewById(R.id.parent_layout);
            myvideo_share= (TextView) itemView.findViewById(R.id.myvideo_share);
        }

        public void setData(int position) {
            final MyVideoBean.DataBean.ListBean listBean =mDataList.get(position);
            // New params are built on every bind, so a recycled cell never keeps the margins of
            // the position it showed before.
            AutoFrameLayout.LayoutParams params = new AutoFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Even positions get 7 on the right and odd positions get 7 on the left, each with 14
            // below. For example, position 4 gets (0,0,7,14) and position 5 gets (7,0,0,14).
            if (position%2==0){
                params.setMargins(0,0,7,14);
            }else {
                params.setMargins(7,0,0,14);
            }
            parentLayout.setLayoutParams(params);
            // Both views are set to GONE on each bind regardless of the bean, so they stay hidden
            // in this adapter.
            delect_item_layout.setVisibility(View.GONE);
            share.setVisibility(View.GONE);

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listBean is final so this listener can read the bean bound at this position.
                    // The literal arguments 0 and -1 are passed to CommonTools unchanged.
                    CommonTools.openVideoDetaisl(mContext,listBean.getVideoid(),listBean.getVideourl(),0,listBean.getVideotype(),-1);
                }
            });
            // Only an spstatus of exactly 1 shows the share label, and every other value hides it.
            // Both branches are needed because a recycled holder may still show the label from its
            // last item.
            if (listBean.getSpstatus()==1){
                myvideo_share.setVisibility(View.VISIBLE);
            }else{
                myvideo_share.setVisibility(View.GONE);
            }
            // isSelect is read as a field here, and this adapter never changes it, so the icon
            // only reflects state set elsewhere.
            if (listBean.isSelect){
                choose_img.setImageResource(R.drawable.me_choose_click_button);
            }else {
                choose_img.setImageResource(R.drawable.me_choose_nor_button);
            }
            // Glide centre-crops the cover into the cell and shows default_image until the picture
            // loads.
            Glide.with(mContext).load(listBean.getVideopic()).centerCrop().placeholder(R.drawable.default_image).into(my_video_img);
        }
    }
}
