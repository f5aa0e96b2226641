/*
 * Looks up views of ReleaseActivity's layout in the given root view, stores fifteen of them into
 * the activity's fields and routes taps on fifteen views to the activity's single onClick(View),
 * then undoes both in unbind. Every lookup is required: ButterKnife's Utils throws an
 * IllegalStateException naming the field or method when an id is missing or the view has another
 * class. So the constructor can only run once the layout is in place. Views that only have a click
 * handler are kept in private fields here, so unbind can detach their listeners. After unbind the
 * binding is spent, and a second call throws.
 */
package com.melbenex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Fills the @BindView fields of ReleaseActivity from its view and connects its @OnClick views (debounced), and clears them again on unbind.
 */
public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Views are held here only so unbind can remove the click listeners set on them.
   */
  private View imageReleaseAppView;

  private View imageReleaseWecatView;

  private View imageReleaseQqView;

  private View imageReleaseWeiboView;

  private View imageReleaseQqzoneView;

  private View imageReleaseWechatView;

  private View buttonReleaseSubmitView;

  /**
   * The union_* views from here on are click-only: the activity gets no field for them, so these
   * references are the only way back to them.
   */
  private View unionCallView;

  private View unionPositionView;

  private View unionPhoneView;

  private View unionLabelView;

  private View unionRewardView;

  private View unionCashView;

  private View unionShopView;

  private View unionPlaceView;

  /**
   * Must run on the UI thread because it touches views; target is final because the anonymous
   * listeners below capture it.
   */
  @UiThread
  public ReleaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is what ButterKnife puts in its error message when the id is absent.
    // A view that is both stored and clicked is looked up once and then cast separately.
    view = Utils.findRequiredView(source, R.id.image_release_app, "field 'imageReleaseApp' and method 'onClick'");
    target.imageReleaseApp = Utils.castView(view, R.id.image_release_app, "field 'imageReleaseApp'", ImageView.class);
    imageReleaseAppView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first has been handled,
    // so a double tap does not call onClick twice. All fifteen click views share one
    // onClick(View), which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are stored without a handler.
    target.textReleaseTopic = Utils.findRequiredViewAsType(source, R.id.text_release_topic, "field 'textReleaseTopic'", TextView.class);
    target.textReleasePlace = Utils.findRequiredViewAsType(source, R.id.text_release_place, "field 'textReleasePlace'", TextView.class);
    target.imageJia = Utils.findRequiredViewAsType(source, R.id.image_jia, "field 'imageJia'", ImageView.class);
    target.titleRecord = Utils.findRequiredViewAsType(source, R.id.title_record, "field 'titleRecord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_release_wecat, "field 'imageReleaseWecat' and method 'onClick'");
    target.imageReleaseWecat = Utils.castView(view, R.id.image_release_wecat, "field 'imageReleaseWecat'", ImageView.class);
    imageReleaseWecatView = view;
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
    view = Utils.findRequiredView(source, R.id.image_release_weibo, "field 'imageReleaseWeibo' and method 'onClick'");
    target.imageReleaseWeibo = Utils.castView(view, R.id.image_release_weibo, "field 'imageReleaseWeibo'", ImageView.class);
    imageReleaseWeiboView = view;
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
    view = Utils.findRequiredView(source, R.id.image_release_wechat, "field 'imageReleaseWechat' and method 'onClick'");
    target.imageReleaseWechat = Utils.castView(view, R.id.image_release_wechat, "field 'imageReleaseWechat'", ImageView.class);
    imageReleaseWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editReleaseHeadline = Utils.findRequiredViewAsType(source, R.id.edit_release_headline, "field 'editReleaseHeadline'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_release_submit, "field 'buttonReleaseSubmit' and method 'onClick'");
    target.buttonReleaseSubmit = Utils.castView(view, R.id.button_release_submit, "field 'buttonReleaseSubmit'", Button.class);
    buttonReleaseSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three containers must be AutoRelativeLayout in the layout; any other class makes the
    // cast fail at bind time.
    target.outReleaseContext = Utils.findRequiredViewAsType(source, R.id.out_release_context, "field 'outReleaseContext'", AutoRelativeLayout.class);
    target.outReleaseCover = Utils.findRequiredViewAsType(source, R.id.out_release_cover, "field 'outReleaseCover'", AutoRelativeLayout.class);
    target.outAllBg = Utils.findRequiredViewAsType(source, R.id.out_all_bg, "field 'outAllBg'", AutoRelativeLayout.class);
    // The description names only the method, since this view is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.union_call, "method 'onClick'");
    unionCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_position, "method 'onClick'");
    unionPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_phone, "method 'onClick'");
    unionPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_label, "method 'onClick'");
    unionLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_reward, "method 'onClick'");
    unionRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_cash, "method 'onClick'");
    unionCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_shop, "method 'onClick'");
    unionShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_place, "method 'onClick'");
    unionPlaceView = view;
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
    T target = this.target;
    // A second unbind is refused, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity's fields stops it from holding views after they are released.
    target.imageReleaseApp = null;
    target.textReleaseTopic = null;
    target.textReleasePlace = null;
    target.imageJia = null;
    target.titleRecord = null;
    target.imageReleaseWecat = null;
    target.imageReleaseQq = null;
    target.imageReleaseWeibo = null;
    target.imageReleaseQqzone = null;
    target.imageReleaseWechat = null;
    target.editReleaseHeadline = null;
    target.buttonReleaseSubmit = null;
    target.outReleaseContext = null;
    target.outReleaseCover = null;
    target.outAllBg = null;

    // Each anonymous listener captures target, so clearing it breaks the view's link back to the
    // activity; a view left out here would still forward taps after unbind.
    imageReleaseAppView.setOnClickListener(null);
    imageReleaseAppView = null;
    imageReleaseWecatView.setOnClickListener(null);
    imageReleaseWecatView = null;
    imageReleaseQqView.setOnClickListener(null);
    imageReleaseQqView = null;
    imageReleaseWeiboView.setOnClickListener(null);
    imageReleaseWeiboView = null;
    imageReleaseQqzoneView.setOnClickListener(null);
    imageReleaseQqzoneView = null;
    imageReleaseWechatView.setOnClickListener(null);
    imageReleaseWechatView = null;
    buttonReleaseSubmitView.setOnClickListener(null);
    buttonReleaseSubmitView = null;
    unionCallView.setOnClickListener(null);
    unionCallView = null;
    unionPositionView.setOnClickListener(null);
    unionPositionView = null;
    unionPhoneView.setOnClickListener(null);
    unionPhoneView = null;
    unionLabelView.setOnClickListener(null);
    unionLabelView = null;
    unionRewardView.setOnClickListener(null);
    unionRewardView = null;
    unionCashView.setOnClickListener(null);
    unionCashView = null;
    unionShopView.setOnClickListener(null);
    unionShopView = null;
    unionPlaceView.setOnClickListener(null);
    unionPlaceView = null;

    this.target = null;
  }
}
