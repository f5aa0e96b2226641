/*
 * Turns a list of MediaDataBean items into grid cells, each with a thumbnail and a duration label.
 * onCreateViewHolder inflates item_localvideo into a VideoHolder, and onBindViewHolder fills it.
 * Glide loads the thumbnail from the media path when that file exists. The duration is shown as
 * minutes and seconds, and taps on the thumbnail go to the registered OnItemClickListener with the
 * holder's position. The adapter holds the caller's list by reference, so whoever changes that
 * list must also call a notify method.
 */
package com.melbenex.ui.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.imagepickers.data.MediaDataBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.List;

public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.VideoHolder> {
    private Context mContext;
    private List<MediaDataBean> mList;
    private DisplayImageOptions mDisplayImageOption;
    private OnItemClickListener mOnItemClickListener;

    public LocalVideoAdapter(Context context, List<MediaDataBean> list) {
        mContext = context;
        mList = list;
        mDisplayImageOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();

    }
    /**
     * Leaves mList null until setList is called, and getItemCount reports 0 until then.
     */
    public LocalVideoAdapter(Context context ) {
        mContext = context;

    }
    public void setList(List<MediaDataBean> list){
        this.mList = list;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(View.inflate(mContext, R.layout.item_localvideo, null));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder,  int position) {
        MediaDataBean mediaDataBean = mList.get(position);
        // A null path or a missing file loads a null model instead, which replaces any image the
        // recycled holder still shows from an earlier row.
        if(mediaDataBean.getMediaPath()!=null&&onCheckFileExistence(mediaDataBean.getMediaPath())){
            Glide.with(mContext).load(mediaDataBean.getMediaPath()).into(holder.iv_thumbimg_itemlocalvideo);
        } else {
            Glide.with(mContext).load((String) null).into(holder.iv_thumbimg_itemlocalvideo);
        }
        // The listener is attached only if it was set before this bind, so rows bound earlier get
        // it on their next bind.
        if (mOnItemClickListener != null){
        holder.iv_thumbimg_itemlocalvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it follows later inserts or removals.
                int pos = holder.getPosition();
                mOnItemClickListener.OnItemClick(v, pos);
                }
         });
        }
        int duration = mediaDataBean.getDuration();
        // A zero duration hides the label. Otherwise onMetaDataUpdate makes it visible again,
        // which matters for a holder reused from a row whose label was hidden.
        if (duration==0){
            holder.tv_videotime_itemlocalvideo.setVisibility(View.GONE);
        }else {
            onMetaDataUpdate(holder.tv_videotime_itemlocalvideo, duration);
        }

    }
    /**
     * 根据视频实际时长更新duration
     */
    private void onMetaDataUpdate(TextView tv_videotime_itemlocalvideo, int duration) {
        if (duration == 0) {
            tv_videotime_itemlocalvideo.setVisibility(View.GONE);
        } else {
            tv_videotime_itemlocalvideo.setVisibility(View.VISIBLE);
            // The value is divided by 1000 and rounded, then split into minutes and zero-padded
            // seconds. For example, 125600 gives 125.6, which rounds to 126 and shows as "2:06".
            int second = Math.round((float) duration / 1000);
            int minute = second / 60;
            second = second % 60;
            tv_videotime_itemlocalvideo.setText(String.format(String.format("%d:%02d",minute,second)));
        }
    }
    /**
     * 视频路径确认
     */
    private boolean onCheckFileExistence(String videoPath) {
        // Returns true only for a non-null path that names an existing file.
        if (videoPath == null) {
            return false;
        }
        File file = new File(videoPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }
    class  VideoHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumbimg_itemlocalvideo;
        TextView tv_videotime_itemlocalvideo;
        public VideoHolder(View itemView) {
            super(itemView);
            iv_thumbimg_itemlocalvideo = (ImageView) itemView.findViewById(R.id.iv_thumbimg_itemlocalvideo);
            tv_videotime_itemlocalvideo = (TextView) itemView.findViewById(R.id.tv_videotime_itemlocalvideo);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
            this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
    void OnItemClick(View view, int postion);
    }
}
