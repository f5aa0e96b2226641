/*
 * Looks up the activity's views by id, stores 18 of them in its fields, and routes debounced
 * clicks on 16 views to the single onClick method, passing the clicked view. Each clicked view is
 * also kept in a private field of this class. Three of them, video_img_layout, video_close and
 * tv_save, have no activity field at all, and unbind must reach every view to detach its listener.
 * The constructor runs on the UI thread once the layout exists; unbind then nulls the activity
 * fields, detaches the 16 listeners and drops target.
 */
package com.melbenex.ui.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.view.UpLoadProgressBar;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Fills the @BindView fields of ReleaseVideoActivity from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class ReleaseVideoActivity_ViewBinding<T extends ReleaseVideoActivity> implements Unbinder {
  protected T target;

  /**
   * One private reference per clicked view, set in the constructor and nulled in unbind. Where a
   * matching activity field exists, each is the same object as that field.
   */
  private View videoImgView;

  private View imageReleaseWecatView;

  private View imageReleaseWechatView;

  private View imageReleaseQqView;

  private View imageReleaseQqzoneView;

  private View imageReleaseWeiboView;

  private View imageReleaseAppView;

  private View uploadCloseView;

  private View releaseBtnLayoutView;

  private View tvTitleSubjectReleaseView;

  private View rlDelSubjectReleaseView;

  private View ivBackMaterialView;

  private View rlDraftReleaseView;

  private View videoImgLayoutView;

  private View videoCloseView;

  private View tvSaveView;

  /**
   * Clicks on all 16 views reach the same target.onClick, so the clicked view p0 is the only thing
   * that tells them apart. The Butter Knife debouncing also drops a click on any of these views
   * that arrives before the previous click's re-enable, posted to the main thread, has run.
   */
  @UiThread
  public ReleaseVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is found once and used twice. It is cast for the field, where castView throws if
    // the layout gives it a type other than ImageView, and kept raw for the listener.
    view = Utils.findRequiredView(source, R.id.video_img, "field 'videoImg' and method 'onClick'");
    target.videoImg = Utils.castView(view, R.id.video_img, "field 'videoImg'", ImageView.class);
    videoImgView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind sets the listener back to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // image_release_wecat and image_release_wechat are separate ids bound the same way, each to
    // its own field and its own listener.
    view = Utils.findRequiredView(source, R.id.image_release_wecat, "field 'imageReleaseWecat' and method 'onClick'");
    target.imageReleaseWecat = Utils.castView(view, R.id.image_release_wecat, "field 'imageReleaseWecat'", ImageView.class);
    imageReleaseWecatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_release_wechat, "field 'imageReleaseWechat' and method 'onClick'");
    target.imageReleaseWechat = Utils.castView(view, R.id.image_release_wechat, "field 'imageReleaseWechat'", ImageView.class);
    imageReleaseWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_release_qq, "field 'imageReleaseQq' and method 'onClick'");
    target.imageReleaseQq = Utils.castView(view, R.id.image_release_qq, "field 'imageReleaseQq'", ImageView.class);
    imageReleaseQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_release_qqzone, "field 'imageReleaseQqzone' and method 'onClick'");
    target.imageReleaseQqzone = Utils.castView(view, R.id.image_release_qqzone, "field 'imageReleaseQqzone'", ImageView.class);
    imageReleaseQqzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_release_weibo, "field 'imageReleaseWeibo' and method 'onClick'");
    target.imageReleaseWeibo = Utils.castView(view, R.id.image_release_weibo, "field 'imageReleaseWeibo'", ImageView.class);
    imageReleaseWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_release_app, "field 'imageReleaseApp' and method 'onClick'");
    target.imageReleaseApp = Utils.castView(view, R.id.image_release_app, "field 'imageReleaseApp'", ImageView.class);
    imageReleaseAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four are display-only: they get fields but no click listener, so unbind nulls them
    // with no listener to clear.
    target.commentEdittext = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentEdittext'", EditText.class);
    target.location_text = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'location_text'", TextView.class);
    target.uploadProgressLayout = Utils.findRequiredViewAsType(source, R.id.upload_progress_layout, "field 'uploadProgressLayout'", AutoRelativeLayout.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", UpLoadProgressBar.class);
    // upload_close sits among the upload progress views above but, unlike them, is also clickable.
    view = Utils.findRequiredView(source, R.id.upload_close, "field 'uploadClose' and method 'onClick'");
    target.uploadClose = Utils.castView(view, R.id.upload_close, "field 'uploadClose'", ImageView.class);
    uploadCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast, so any view type with this id is accepted here.
    view = Utils.findRequiredView(source, R.id.release_btn_layout, "field 'release_btn_layout' and method 'onClick'");
    target.release_btn_layout = view;
    releaseBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_subject_release, "field 'tv_title_subject_release' and method 'onClick'");
    target.tv_title_subject_release = Utils.castView(view, R.id.tv_title_subject_release, "field 'tv_title_subject_release'", TextView.class);
    tvTitleSubjectReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_del_subject_release, "field 'rl_del_subject_release' and method 'onClick'");
    target.rl_del_subject_release = view;
    rlDelSubjectReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_material, "field 'iv_back_material' and method 'onClick'");
    target.iv_back_material = Utils.castView(view, R.id.iv_back_material, "field 'iv_back_material'", ImageView.class);
    ivBackMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; taps on it are not routed to onClick by this class.
    target.iv_add_subject_release = Utils.findRequiredView(source, R.id.iv_add_subject_release, "field 'iv_add_subject_release'");
    view = Utils.findRequiredView(source, R.id.rl_draft_release, "field 'rl_draft_release' and method 'onClick'");
    target.rl_draft_release = view;
    rlDraftReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding with no activity field. The private videoImgLayoutView is the only
    // reference this class keeps, and unbind uses it to clear the listener.
    view = Utils.findRequiredView(source, R.id.video_img_layout, "method 'onClick'");
    videoImgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_close, "method 'onClick'");
    videoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If any required id is missing, findRequiredView throws and the constructor stops partway.
    // The earlier fields stay set and their listeners stay attached, with no binding object
    // returned to unbind them.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, because the last step below clears it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fields are nulled in the order they were bound, before any listener is cleared. The three
    // click-only views have no field, so they appear only in the listener block below.
    target.videoImg = null;
    target.imageReleaseWecat = null;
    target.imageReleaseWechat = null;
    target.imageReleaseQq = null;
    target.imageReleaseQqzone = null;
    target.imageReleaseWeibo = null;
    target.imageReleaseApp = null;
    target.commentEdittext = null;
    target.location_text = null;
    target.uploadProgressLayout = null;
    target.uploadProgress = null;
    target.uploadClose = null;
    target.release_btn_layout = null;
    target.tv_title_subject_release = null;
    target.rl_del_subject_release = null;
    target.iv_back_material = null;
    target.iv_add_subject_release = null;
    target.rl_draft_release = null;

    // setOnClickListener(null) also drops the view's hold on the listener and, through it, on the
    // activity.
    videoImgView.setOnClickListener(null);
    videoImgView = null;
    imageReleaseWecatView.setOnClickListener(null);
    imageReleaseWecatView = null;
    imageReleaseWechatView.setOnClickListener(null);
    imageReleaseWechatView = null;
    imageReleaseQqView.setOnClickListener(null);
    imageReleaseQqView = null;
    imageReleaseQqzoneView.setOnClickListener(null);
    imageReleaseQqzoneView = null;
    imageReleaseWeiboView.setOnClickListener(null);
    imageReleaseWeiboView = null;
    imageReleaseAppView.setOnClickListener(null);
    imageReleaseAppView = null;
    uploadCloseView.setOnClickListener(null);
    uploadCloseView = null;
    releaseBtnLayoutView.setOnClickListener(null);
    releaseBtnLayoutView = null;
    tvTitleSubjectReleaseView.setOnClickListener(null);
    tvTitleSubjectReleaseView = null;
    rlDelSubjectReleaseView.setOnClickListener(null);
    rlDelSubjectReleaseView = null;
    ivBackMaterialView.setOnClickListener(null);
    ivBackMaterialView = null;
    rlDraftReleaseView.setOnClickListener(null);
    rlDraftReleaseView = null;
    videoImgLayoutView.setOnClickListener(null);
    videoImgLayoutView = null;
    videoCloseView.setOnClickListener(null);
    videoCloseView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    // Cleared last so the guard at the top catches any further unbind.
    this.target = null;
  }
}
