/*
 * Binds collection or history rows for CollectActivity. The activity's edit mode decides whether
 * the selection boxes are shown, and each bean carries its own selected flag. Taps either toggle
 * selection and report counts back to the activity, or open the video detail. from chooses which
 * date is shown and which detail call is made.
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
import com.melbenex.beans.HistoryVideoBean;
import com.melbenex.ui.CollectActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 我的收藏，        历史记录,历史浏览列表
 */
public class CollectAdapter extends ListBaseAdapter<HistoryVideoBean.DataBean.ListBean> {


    private LayoutInflater mLayoutInflater;

    private CollectActivity mActivity;


    public CollectAdapter(Context context, int from) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        // The constructor casts the context, so passing anything other than a CollectActivity
        // throws ClassCastException.
        mActivity = (CollectActivity) context;
        this.from = from;
    }

    /**
     * 2 shows the publish date and passes the activity's variousId when opening a video. Any other
     * value shows the creation time instead.
     */
    private int from;


    /**
     * Only changes the bean flags and does not notify the adapter, so rows update only after the
     * caller refreshes.
     */
    public void setSelect(boolean select) {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(select);
        }
    }

    /**
     * Stops at the first unselected bean. An empty list skips the loop and still calls
     * showDelectImg.
     */
    public void showSelectAllIfAllSelected() {  //首先判断是否已经全选了
        for (int i = 0; i < mDataList.size(); i++) {
            if (!mDataList.get(i).isSelect) {   //没有全选 ，直接返回即可
                return;
            }
        }
        mActivity.showDelectImg();   //如果全部选上了，那么就显示全选按钮
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.history_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        final HistoryVideoBean.DataBean.ListBean listBean = mDataList.get(position);

        // Edit mode is read from the activity on each bind, so switching modes needs a rebind to
        // take effect.
        if (mActivity.isEdit()) {
            viewHolder.delect_item_layout.setVisibility(View.VISIBLE);   //编辑状态，需要显示可选按钮
        } else {
            viewHolder.delect_item_layout.setVisibility(View.GONE);    //不是编辑状态 不需要显示
        }

        if (listBean.isSelect) {
            viewHolder.delect_item_img.setImageResource(R.drawable.collect_delect_press);  //已经被选中
        } else {
            viewHolder.delect_item_img.setImageResource(R.drawable.delect_icon);       //没有被选中
        }


        if (from == 2) {
            viewHolder.tvPlayCount.setText(CommonTools.getDateToString(listBean.getPublishdate()));
        } else {
            viewHolder.tvPlayCount.setText(CommonTools.getDateToString(listBean.getCreatetime()));
        }

        viewHolder.tvVedioScripte.setText(listBean.getVideoname());          //设置标题
        Glide.with(mContext)
                .load(listBean.getVideopic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.default_imag2)
                .into(viewHolder.ivVideoPic);
        viewHolder.collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In edit mode the icon is swapped directly without notifying the adapter.
                // Deselecting hides the select-all image, while selecting checks whether all rows
                // are now selected; in both cases selectNum then refreshes the count.
                if (mActivity.isEdit()) {  //如果是编辑状态
                    MobUtils.onEvent(mContext, "b_history_select"); //选中视频

                    if (listBean.isSelect()) { //如果已经被选中了
                        listBean.setSelect(false);
                        viewHolder.delect_item_img.setImageResource(R.drawable.delect_icon);  //更换图标
                        mActivity.hideDelectImg();
                        mActivity.selectNum();   //动态选中了多少个
                    } else {
                        listBean.setSelect(true);
                        viewHolder.delect_item_img.setImageResource(R.drawable.collect_delect_press);
                        showSelectAllIfAllSelected();
                        mActivity.selectNum();   //动态选中了多少个
                    }
                } else {
                    MobUtils.onEvent(mContext, "b_history_video"); //进入视频


                    // The first call carries an extra id argument from the activity, passed before
                    // the paster ad list.
                    if (from == 2) {
                        CommonTools.openVideoDetaisl(mContext, listBean.getVideoid(), listBean.getVideourl(), 0, listBean.getVideotype(), -1, mActivity.getVariousId(), listBean.getPasteradlist());

                    } else {
                        CommonTools.openVideoDetaisl(mContext, listBean.getVideoid(), listBean.getVideourl(), 0, listBean.getVideotype(), -1, listBean.getPasteradlist());
                    }
                }
            }
        });
    }


    /**
     * Holds the history_list_item views. delect_item_layout shows or hides the selection box as a
     * whole, and collect_layout receives the row tap.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {


        private AutoRelativeLayout delect_item_layout;
        private AutoLinearLayout collect_layout;


        private ImageView delect_item_img;
        private AutoRelativeLayout delectItemLayout;
        private ImageView ivVideoPic;
        private TextView tvVedioScripte;
        private TextView tvPlayCount;


        public ViewHolder(View itemView) {
            super(itemView);
            delect_item_layout = (AutoRelativeLayout) itemView.findViewById(R.id.delect_item_layout);  //可点击选择的布局
            delect_item_img = (ImageView) itemView.findViewById(R.id.delect_item_img);  //点击选择的按钮
            ivVideoPic = (ImageView) itemView.findViewById(R.id.iv_video_pic);
            tvVedioScripte = (TextView) itemView.findViewById(R.id.tv_vedio_scripte);
            tvPlayCount = (TextView) itemView.findViewById(R.id.tv_play_count);
            collect_layout = (AutoLinearLayout) itemView.findViewById(R.id.collect_layout);              //整个条目的布局
        }
    }


}
