/*
 * Lists the files of one material, images and videos, in material_details_item rows.
 * onBindViewHolder sets name, time and size, then picks the picture by file type and cover URL. It
 * also sets a row click that opens an image viewer for images or MaterialCompleteVideoActivity for
 * videos. The type codes are the strings IMG and VIDEO, compared against each entry's filetype.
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
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.ImageLoader;
import com.melbenex.utils.VideoThumbnailUtils.VideoThumbnailLoader;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class MaterialDetailsAdapter extends
        ListBaseAdapter<MaterialDetailsBean.DataBean.MaterialListBean> {

    /**
     * Compared with equals from the constant side, so a null filetype matches neither and takes
     * the non-image path.
     */
    public static final String IMG = "1";
    public static final String VIDEO = "2";
    private LayoutInflater mLayoutInflater;

    public MaterialDetailsAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MaterialDetailsBean.DataBean.MaterialListBean item = mDataList.get(position);

        //标题
        viewHolder.tvMaterialName.setText(item.getFilename());
        //时间、大小
        viewHolder.tvTimeSize.setText(item.getUpdatetime() + "  " + item.getFilesize());

        // Image entries always go through ImageLoader with the cover URL, even an empty one; any
        // other type uses the cover only when it is not exactly "".
        if (IMG.equals(item.getFiletype())) {
            ImageLoader.load(mContext, item.getCoverurl(), viewHolder.ivMaterialImg, R.drawable.default_imag2);

        } else {
            if (!"".equals(item.getCoverurl())) {
                ImageLoader.load(mContext, item.getCoverurl(), viewHolder.ivMaterialImg, R.drawable.default_imag2);
            } else {
                // The placeholder is set first, so whatever displayVideoThumbnail does next, the
                // row no longer shows the picture of the entry it held before.
                viewHolder.ivMaterialImg.setImageResource(R.drawable.default_imag2);
                if (!TextUtils.isEmpty(item.getFileurl())) {
                    // Needs the adapter's context to be an Activity, or the cast throws
                    // ClassCastException.
                    VideoThumbnailLoader.getInstance().displayVideoThumbnail(viewHolder.ivMaterialImg, item.getFileurl(), (Activity) mContext);
                } else {
                    viewHolder.ivMaterialImg.setImageResource(R.drawable.default_imag2);
                }

            }

        }
        viewHolder.detailsListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filetype is checked again at click time on the captured entry; an image with an
                // empty cover URL, or a type other than "1" or "2", makes the click do nothing.
                if (IMG.equals(item.getFiletype())) {
                    ArrayList<String> files = new ArrayList<String>();
                    if (!"".equals(item.getCoverurl())) {
                        files.add(item.getCoverurl());
                        // Hands CommonTools.imageBrower the value 0 and a list holding only this
                        // entry's cover URL.
                        CommonTools.imageBrower(mContext, 0, files);
                    }
                } else if (VIDEO.equals(item.getFiletype())) {
                    Intent intent = new Intent(mContext, MaterialCompleteVideoActivity.class);
                    intent.putExtra("video_name", item.getFilename());
                    intent.putExtra("video_url", item.getFileurl());
                    intent.putExtra("video_img", item.getCoverurl());
                    mContext.startActivity(intent);
                }


            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.material_details_item, parent, false));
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
