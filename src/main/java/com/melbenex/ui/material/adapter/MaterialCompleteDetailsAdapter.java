/*
 * Lists the finished products of a material, one material_details_complete_item row each.
 * onBindViewHolder shows the file name, time and size, and picks a picture from the cover URL,
 * from a frame of the video file, or from a placeholder. It also makes the row open
 * MaterialCompleteVideoActivity with the file's name, URL and cover. The context given to the
 * constructor is cast to Activity whenever a video frame is needed.
 */
package com.melbenex.ui.material.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.ui.material.MaterialCompleteVideoActivity;
import com.melbenex.ui.material.bean.MaterialDetailsBean;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.VideoThumbnailUtils.VideoThumbnailLoader;
import com.zhy.autolayout.AutoRelativeLayout;

public class MaterialCompleteDetailsAdapter extends
        ListBaseAdapter<MaterialDetailsBean.DataBean.ProductListBean> {

    private LayoutInflater mLayoutInflater;


    public MaterialCompleteDetailsAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MaterialDetailsBean.DataBean.ProductListBean item = mDataList.get(position);

        viewHolder.tvMaterialName.setText(item.getFilename());
        // Time and size are joined with two spaces; by string concatenation a null on either side
        // prints as the text "null".
        viewHolder.tvTimeSize.setText(item.getUpdatetime() + "  " + item.getFilesize());

        // Order of choice: a cover URL that is not exactly "" wins; otherwise a non-empty file URL
        // gives a frame from the video; otherwise the placeholder is set directly, so a recycled
        // row does not keep an older picture.
        if (!"".equals(item.getCoverurl())) {
            ImageLoader.load(mContext, item.getCoverurl(), viewHolder.ivMaterialImg, R.drawable.default_imag2);
        } else if (!TextUtils.isEmpty(item.getFileurl())) {
            // The cast needs the adapter's context to be an Activity, or it throws
            // ClassCastException.
            VideoThumbnailLoader.getInstance().displayVideoThumbnail(viewHolder.ivMaterialImg, item.getFileurl(), (Activity) mContext);
        } else {
            viewHolder.ivMaterialImg.setImageResource(R.drawable.default_imag2);
        }

        viewHolder.detailsListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three extras are sent as the entry holds them, including an empty cover URL.
                Intent intent = new Intent(mContext, MaterialCompleteVideoActivity.class);
                intent.putExtra("video_name", item.getFilename());
                intent.putExtra("video_url", item.getFileurl());
                intent.putExtra("video_img", item.getCoverurl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.material_details_complete_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_material_img)
        ImageView ivMaterialImg;
        @BindView(R.id.tv_material_name)
        TextView tvMaterialName;
        @BindView(R.id.tv_time_size)
        TextView tvTimeSize;
        @BindView(R.id.details_list_item)
        AutoRelativeLayout detailsListItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
