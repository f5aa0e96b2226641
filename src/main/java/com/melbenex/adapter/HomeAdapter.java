/*
 * Supplies rows of one layout for a list of video list beans and keeps a single refresh callback
 * set through addClickRefresh. onCreateViewHolder inflates list_item_text for every position and
 * wraps it in a holder that looks up the author, play, comment, share, player, counter and refresh
 * views by id. onBindViewHolder reads the bean for the position and casts the holder.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.VideoTypeListBean;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class HomeAdapter extends ListBaseAdapter<VideoTypeListBean.DataBean.ListBean> {
    public static final String VIDEO_INFO = "video_info";
    private LayoutInflater mLayoutInflater;
    private OnRefreshListener refreshListener;
    /**
     * A callback with no arguments. addClickRefresh keeps only the latest listener and replaces
     * any earlier one.
     */
    public interface  OnRefreshListener{
            void onClick();
    }
    /**
     * The context is kept in the inherited mContext field alongside the inflater.
     */
    public HomeAdapter(Context context){
            mLayoutInflater = LayoutInflater.from(context);
            mContext = context;
    }
    public void addClickRefresh(OnRefreshListener listener){
            refreshListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored because every row uses the same layout, which is why the cast in
        // onBindViewHolder holds.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoTypeListBean.DataBean.ListBean listBean = mDataList.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
    }


    /**
     * Finds each of the row's views once at creation so binding does not search the view tree
     * again. Each cast must match the view's class in list_item_text, otherwise creating the row
     * throws ClassCastException.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        private AutoLinearLayout llTotalZuozhe;//左侧作者区域
        private AutoLinearLayout llZuozhe; //作者头像
        private AutoLinearLayout llBofang ; //播放
        private AutoLinearLayout llPinglun;//评论
        private AutoLinearLayout llFenxiang;//分享
        private JCVideoPlayerStandard mJcVideoPlayerStandard;//视频
        private  TextView tizhu_name;
        private  TextView pinglun_size;
        private  TextView play_size;
        private CircleImageView tizhu_icon;
        private AutoRelativeLayout refresh_layout;
        private  AutoLinearLayout line_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            llTotalZuozhe = (AutoLinearLayout) itemView.findViewById(R.id.ll_total_zuozhe);
            llZuozhe = (AutoLinearLayout) itemView.findViewById(R.id.ll_zuozhe);
            llBofang = (AutoLinearLayout) itemView.findViewById(R.id.ll_bofang);
            // This id has a double underscore and must match the layout exactly.
            llPinglun = (AutoLinearLayout)itemView.findViewById(R.id.ll__pinglun);
            llFenxiang = (AutoLinearLayout) itemView.findViewById(R.id.ll_fenxiang);
            mJcVideoPlayerStandard = (JCVideoPlayerStandard) itemView.findViewById(R.id.jc_video);
            tizhu_name = (TextView) itemView.findViewById(R.id.tizhu_name);
            pinglun_size = (TextView) itemView.findViewById(R.id.pinglun_size);
            play_size = (TextView) itemView.findViewById(R.id.play_size);
            tizhu_icon = (CircleImageView) itemView.findViewById(R.id.tizhu_icon);
            refresh_layout = (AutoRelativeLayout) itemView.findViewById(R.id.refresh_layout);
            line_layout = (AutoLinearLayout) itemView.findViewById(R.id.line_layout);
        }
    }

}
