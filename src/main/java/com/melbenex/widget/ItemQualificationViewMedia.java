/*
 * Inflates a media item with a title, a description, a default picture, an image and an upload
 * progress bar. setImage hides the description and the default picture, loads the image with Glide
 * and keeps a URI for getImageUri. That URI is optionally converted through Utils. The progress
 * methods show the bar, update it and hide it once progress reaches 100 or more. Views are looked
 * up by id on each call instead of being cached.
 */
package com.melbenex.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.utils.Utils;
import com.melbenex.view.UpLoadProgressBar;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Description：资料自定义控件
 */
public class ItemQualificationViewMedia extends AutoRelativeLayout {

    private View mView;
    private Uri mImgUri;

    public ItemQualificationViewMedia(Context context) {
        super(context);
        init();
    }

    public ItemQualificationViewMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemQualificationViewMedia(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mView = View.inflate(getContext(), R.layout.layout_item_qualification_media, this);
    }

    public void setText(String text) {
        ((TextView) mView.findViewById(R.id.tv_qualification_des)).setText(text);
    }

    public void setTitle(String title) {
        ((TextView) mView.findViewById(R.id.tv_qualification_tile)).setText(title);
    }

    /**
     * 设置图片
     *
     * @param uri 图片uri
     */
    public void setImage(Uri uri, boolean changeUri) {
        // These views are hidden before loading, even if the URI is null or the load fails.
        mView.findViewById(R.id.tv_qualification_des).setVisibility(GONE);
        mView.findViewById(R.id.iv_iqv_defaultpic).setVisibility(GONE);
        // Any exception from the Glide call is caught and ignored, so the URI below is still
        // stored.
        try {
            Glide.with(getContext()).load(uri).into((ImageView) mView.findViewById(R.id.iv_iqv));
        } catch (Exception e) {

        }
        // With changeUri true, the stored URI is the result of Utils.getAbsoluteAlbumUri, while
        // the picture itself still loads from the given URI.
        mImgUri = changeUri ? Utils.getAbsoluteAlbumUri(getContext(), uri) : uri;

    }

    /**
     * Returns null until setImage has been called.
     */
    public Uri getImageUri() {
        return mImgUri;
    }

    /**
     * 显示进度条
     *
     * @param isShowProgress 是否显示进度条
     */
    public void showProgress(boolean isShowProgress) {
        mView.findViewById(R.id.uploadpb_iqv).setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        UpLoadProgressBar pb = (UpLoadProgressBar) mView.findViewById(R.id.uploadpb_iqv);
        pb.setProgress(progress);
        // Any value of 100 or more hides the bar, so overshooting values also end the display.
        if (progress >= 100){
            pb.setVisibility(GONE);
        }
    }
}
