/*
 * Inflates a cover picker tile with an add icon, a cover image, a delete button and an upload
 * progress bar. setImage with a non-null URI swaps the add icon for the image and the delete
 * button, and stores the URI. The delete button reverses this: it shows the add icon, clears the
 * image and stored URI, hides itself and then notifies the delete listener. isAddPicVisible
 * therefore tells callers whether a cover is currently set.
 */
package com.melbenex.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.utils.Utils;
import com.melbenex.view.UpLoadProgressBar;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Description：上传素材封面
 */
public class ItemUploadMaterialCover extends AutoRelativeLayout {

    private View mView;
    private Uri mImgUri;
    /**
     * Cached once in init, because both the delete handler and setImage switch these three views.
     */
    private ImageView iv_material_cover_iumc;
    private View iv_add_iumc;
    private View iv_del_iumc;
    private OnDeleteClickListener mOnDeleteClickListener;

    public ItemUploadMaterialCover(Context context) {
        super(context);
        init();
    }

    public ItemUploadMaterialCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemUploadMaterialCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mView = View.inflate(getContext(), R.layout.item_upload_material_cover, this);
        iv_material_cover_iumc = (ImageView) mView.findViewById(R.id.iv_material_cover_iumc);
        iv_add_iumc = mView.findViewById(R.id.iv_add_iumc);
        iv_del_iumc = mView.findViewById(R.id.iv_del_iumc);
        iv_del_iumc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is only changed when needed, and it ends with the add icon shown.
                if (iv_add_iumc.getVisibility() != VISIBLE)
                    iv_add_iumc.setVisibility(VISIBLE);
                iv_material_cover_iumc.setImageDrawable(null);
                // Clearing the URI makes getImageUri return null after a delete.
                mImgUri = null;
                if (iv_del_iumc.getVisibility() == VISIBLE)
                    iv_del_iumc.setVisibility(GONE);

                // The listener is called last, after the tile has returned to its empty state.
                if (null != mOnDeleteClickListener)
                    mOnDeleteClickListener.onDeleteClick();
            }
        });

    }

    /**
     * 设置图片
     *
     * @param uri 图片uri
     */
    public void setImage(Uri uri, boolean changeUri) {
        // A null URI is ignored, so the tile keeps its current state.
        if (uri != null) {
            iv_add_iumc.setVisibility(GONE);
            Glide.with(getContext().getApplicationContext()).load(uri).into(iv_material_cover_iumc);
            // With changeUri true, the stored URI comes from Utils.getAbsoluteAlbumUri, and Glide
            // still loads the original URI.
            mImgUri = changeUri ? Utils.getAbsoluteAlbumUri(getContext(), uri) : uri;
            // The delete button appears only after an image has been set.
            iv_del_iumc.setVisibility(VISIBLE);
        }
    }

    public Uri getImageUri() {
        return mImgUri;
    }

    /**
     * 显示进度条
     *
     * @param isShowProgress 是否显示进度条
     */
    public void showProgress(boolean isShowProgress) {
        mView.findViewById(R.id.uploadpb_iumc).setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        UpLoadProgressBar pb = (UpLoadProgressBar) mView.findViewById(R.id.uploadpb_iumc);
        pb.setProgress(progress);
        // Only exactly 100 hides the bar.
        if (progress == 100)
            pb.setVisibility(GONE);
    }

    /**
     * True means no cover is set, after init or after a delete.
     */
    public boolean isAddPicVisible() {
        return iv_add_iumc.getVisibility() == VISIBLE;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mOnDeleteClickListener = listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }
}
