/*
 * Inflates an identity-check item with a description, a default picture, an image and an upload
 * progress bar. setImage ignores a null URI. Otherwise it hides the description and default
 * picture, loads the image with Glide and stores a URI that may be converted through Utils. The
 * progress methods show the bar, update it and hide it at exactly 100.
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
 * Description：身份认证自定义控件
 */
public class ItemQualificationViewPerson extends AutoRelativeLayout {

    private View mView;

    private Uri mImgUri;

    public ItemQualificationViewPerson(Context context) {
        super(context);
        init();
    }

    public ItemQualificationViewPerson(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemQualificationViewPerson(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mView = View.inflate(getContext(), R.layout.layout_item_qualification_person, this);
    }

    public void setText(String text) {
        ((TextView) mView.findViewById(R.id.tv_qualification_des)).setText(text);
    }

    /**
     * 设置图片
     *
     * @param uri 图片uri
     */
    public void setImage(Uri uri, boolean changeUri) {
        // A null URI leaves the view and the stored URI as they were.
        if (uri != null) {
            mView.findViewById(R.id.tv_qualification_des).setVisibility(GONE);
            mView.findViewById(R.id.iv_iqv_defaultpic).setVisibility(GONE);
            // Glide is given the application context here, so the request follows the
            // application's lifecycle, not the screen's.
            Glide.with(getContext().getApplicationContext()).load(uri).into((ImageView) mView.findViewById(R.id.iv_iqv));
            // With changeUri true, the stored URI comes from Utils.getAbsoluteAlbumUri, while the
            // displayed image uses the original URI.
            mImgUri = changeUri ? Utils.getAbsoluteAlbumUri(getContext(), uri) : uri;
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
        // Only exactly 100 hides the bar, so a value such as 101 leaves it visible.
        if (progress == 100)
            pb.setVisibility(GONE);
    }
}
