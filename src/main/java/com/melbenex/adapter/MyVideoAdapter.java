/*
 * Lists the user's own videos with an edit mode for choosing items, working together with
 * MyVideoActivity. Each bind asks the activity for isEdit to decide whether a row shows its
 * selection overlay or its share button. Selection lives in each ListBean's isSelect flag. Tapping
 * the overlay flips the flag, calls hideDelectImg on deselect and showDelectImg once every item is
 * selected. Tapping a row opens the video's detail screen, and tapping share opens the share view
 * titled with the publisher or forwarder nickname.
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
import com.melbenex.ui.my.MyVideoActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ShareUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyVideoAdapter extends ListBaseAdapter<MyVideoBean.DataBean.ListBean> {
    private LayoutInflater mLayoutInflater;
    private MyVideoActivity mActivity;

    public MyVideoAdapter(Context context) {
        mLayoutInflater=LayoutInflater.from(context);
        mContext = context;
        // The adapter must be built from a MyVideoActivity; otherwise this cast throws
        // ClassCastException.
        mActivity=(MyVideoActivity)context;
    }

    /**
     * Sets the flag on every item without notifying the view, so rows show the new icons only when
     * they are next bound.
     */
    public void setSelect(boolean isSelect){
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(isSelect);
        }
    }

    /**
     * Returns at the first unselected item, so showDelectImg runs only when all items are
     * selected. With an empty list the loop ends at once and it still runs.
     */
    public void showSelectAllIfAllSelected(){
        for (int i = 0; i < mDataList.size(); i++) {
            if (!mDataList.get(i).isSelect){
                return;
            }
        }
        mActivity.showDelectImg();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.my_video_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // All row binding happens in the holder's setData, which reads mDataList at this position.
        viewHolder.setData(position);

    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        ImageView my_video_img;
        ImageView share;
        ImageView choose_img;
        AutoRelativeLayout delect_item_layout;
        AutoRelativeLayout parentLayout;
        TextView myvideo_share;

        public ViewHolder(View itemView) {
            super(itemView);
            my_video_img=(ImageView)itemView.findViewById(R.id.my_video_img);
            share=(ImageView)itemView.findViewById(R.id.share);
            choose_img=(ImageView)itemView.findViewById(R.id.choose_img);
            delect_item_layout=(AutoRelativeLayout)itemView.findViewById(R.id.delect_item_layout);
            parentLayout=(AutoRelativeLayout)itemView.findViewById(R.id.parent_layout);
            myvideo_share=(TextView)itemView.findViewById(R.id.myvideo_share);
        }

        public void setData(int position) {
            final MyVideoBean.DataBean.ListBean listBean=mDataList.get(position);
            AutoFrameLayout.LayoutParams params= new AutoFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Alternates side margins by parity: even positions get (0,0,7,14) and odd positions
            // get (7,0,0,14).
            if (position%2==0){
                params.setMargins(0,0,7,14);
            }else{
                params.setMargins(7,0,0,14);
            }

            parentLayout.setLayoutParams(params);
            // The edit state is read at bind time, so switching modes takes effect only after rows
            // are rebound.
            if (mActivity.isEdit()){
                delect_item_layout.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
            }else{
                delect_item_layout.setVisibility(View.GONE);
                share.setVisibility(View.VISIBLE);
            }

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonTools.openVideoDetaisl(mContext,listBean.getVideoid(),listBean.getVideourl(),0,listBean.getVideotype(),-1);
                }
            });
            // The myvideo_share label is shown only when spstatus is 1.
            if (listBean.getSpstatus()==1){
                myvideo_share.setVisibility(View.VISIBLE);
            }else{
                myvideo_share.setVisibility(View.GONE);
            }

            // The icon is set from the stored flag because a recycled holder may still show
            // another item's state.
            if (listBean.isSelect){
                choose_img.setImageResource(R.drawable.me_choose_click_button);
            }else{
                choose_img.setImageResource(R.drawable.me_choose_nor_button);
            }

            delect_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this bean's flag and its icon at once. Deselecting always calls
                    // hideDelectImg, while selecting calls hideDelectImg's counterpart only when
                    // the whole list is now selected.
                    if (listBean.isSelect()){
                        listBean.setSelect(false);
                        choose_img.setImageResource(R.drawable.me_choose_nor_button);
                        mActivity.hideDelectImg();
                    }else{
                        listBean.setSelect(true);
                        choose_img.setImageResource(R.drawable.me_choose_click_button);
                        showSelectAllIfAllSelected();
                    }

                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A spstatus of 1 titles the share with the publisher's nickname in 【】
                    // brackets; any other value uses the forwarder's nickname. The description,
                    // share URL, picture and id are the same in both cases.
                    if (listBean.getSpstatus()==1){
                        ShareUtils.shareViewShow(mContext,0,0,"【"+listBean.getPublishusernick()+"】 ",listBean.getVideodescribe(),listBean.getShareurl(),listBean.getVideopic(),listBean.getVideoid());
                    }else{
                        ShareUtils.shareViewShow(mContext,0,0,"【"+listBean.getForwardusernick()+"】 ",listBean.getVideodescribe(),listBean.getShareurl(),listBean.getVideopic(),listBean.getVideoid());
                    }

                }
            });

            // Loads the video picture center-cropped, showing default_image until it arrives.
            Glide.with(mContext).load(listBean.getVideopic()).centerCrop().placeholder(R.drawable.default_image).into(my_video_img);
        }
    }
}
