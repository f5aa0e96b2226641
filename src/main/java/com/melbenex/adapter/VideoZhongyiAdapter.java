/*
 * Shows the ListBean list given to the constructor in a RecyclerView, with each entry's name,
 * periods text and cover. Tapping an entry asks the hosting VideoDetailsActivity to load that
 * video. The list is kept by reference, so the item count and binding follow whatever the caller's
 * list holds. The Context must be a VideoDetailsActivity, or the cast in the click handler throws.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.beans.ZongYiBean;
import com.melbenex.ui.VideoDetailsActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class VideoZhongyiAdapter extends RecyclerView.Adapter {
    /**
     * These adapter-level fields repeat the holder's ids and are filled only through
     * VideoZhongyiAdapter_ViewBinding. onBindViewHolder uses the holder's fields instead.
     */
    @BindView(R.id.pro_show_img)
    ImageView proShowImg;
    @BindView(R.id.size_text)
    TextView sizeText;
    @BindView(R.id.id_index_gallery_item_text)
    TextView idIndexGalleryItemText;
    @BindView(R.id.view_frame)
    AutoRelativeLayout viewFrame;
    private LayoutInflater mInflater;
    private List<ZongYiBean.DataBean.ListBean> mDatas;
    private Context context;

    public VideoZhongyiAdapter(Context context, List<ZongYiBean.DataBean.ListBean> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // This reads the caller's list directly, so a null list passed to the constructor throws
        // here.
        return mDatas.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it.
        return new VideoZhongyiAdapter.ViewHolder(mInflater.inflate(R.layout.video_zhongyi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ZongYiBean.DataBean.ListBean item = mDatas.get(position);
        final VideoZhongyiAdapter.ViewHolder viewHolder = (VideoZhongyiAdapter.ViewHolder) holder;
        viewHolder.idIndexGalleryItemText.setText(item.getVideoname());
        viewHolder.sizeText.setText(item.getPeriods());
        // crossFade fades the cover in. No placeholder is given, unlike the other adapters here.
        Glide.with(context).load(item.getVideopic()).centerCrop().crossFade().into(viewHolder.proShowImg);
        viewHolder.viewFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click recovers the activity from the Context passed in, then hands over the
                // tapped item's id and type.
                VideoDetailsActivity activity = (VideoDetailsActivity) context;
                activity.refreshVideo(item.getVideoid(), item.getVideotype());
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_show_img)
        ImageView proShowImg;
        @BindView(R.id.size_text)
        TextView sizeText;
        @BindView(R.id.id_index_gallery_item_text)
        TextView idIndexGalleryItemText;
        @BindView(R.id.view_frame)
        AutoRelativeLayout viewFrame;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
