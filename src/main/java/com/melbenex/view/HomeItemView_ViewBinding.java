/*
 * Connects each @BindView field of a HomeItemView to its view in the layout, and later clears
 * those references. The constructor, run by ButterKnife.bind, looks up each id under the source
 * view, checks its type and assigns it to the target's field. unbind nulls the same fields and
 * drops the target. Construction comes before unbind, and unbind may run only once, since a second
 * call finds target null and throws.
 */
package com.melbenex.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Generic over T extends HomeItemView, so subclasses of HomeItemView can also be targets. The
 * fields it writes are accessed directly, so they must stay non-private and the class must stay in
 * the same package.
 */
public class HomeItemView_ViewBinding<T extends HomeItemView> implements Unbinder {
  /**
   * Holds the view from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public HomeItemView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id has no view under source or if
    // the view has another type. The quoted field description is used in that error message.
    target.videoImg1 = Utils.findRequiredViewAsType(source, R.id.video_img1, "field 'videoImg1'", ImageView.class);
    target.videoLayout1 = Utils.findRequiredViewAsType(source, R.id.video_layout1, "field 'videoLayout1'", AutoRelativeLayout.class);
    target.videoTitle1 = Utils.findRequiredViewAsType(source, R.id.video_title1, "field 'videoTitle1'", TextView.class);
    target.tizhuIcon1 = Utils.findRequiredViewAsType(source, R.id.tizhu_icon1, "field 'tizhuIcon1'", CircleImageView.class);
    target.tizhuName1 = Utils.findRequiredViewAsType(source, R.id.tizhu_name1, "field 'tizhuName1'", TextView.class);
    target.tizhuTitleLayout1 = Utils.findRequiredViewAsType(source, R.id.tizhu_title_layout1, "field 'tizhuTitleLayout1'", AutoRelativeLayout.class);
    target.videoImg2 = Utils.findRequiredViewAsType(source, R.id.video_img2, "field 'videoImg2'", ImageView.class);
    target.videoLayout2 = Utils.findRequiredViewAsType(source, R.id.video_layout2, "field 'videoLayout2'", AutoRelativeLayout.class);
    target.videoTitle2 = Utils.findRequiredViewAsType(source, R.id.video_title2, "field 'videoTitle2'", TextView.class);
    target.tizhuIcon2 = Utils.findRequiredViewAsType(source, R.id.tizhu_icon2, "field 'tizhuIcon2'", CircleImageView.class);
    target.tizhuName2 = Utils.findRequiredViewAsType(source, R.id.tizhu_name2, "field 'tizhuName2'", TextView.class);
    target.tizhuTitleLayout2 = Utils.findRequiredViewAsType(source, R.id.tizhu_title_layout2, "field 'tizhuTitleLayout2'", AutoRelativeLayout.class);
    target.videoImg3 = Utils.findRequiredViewAsType(source, R.id.video_img3, "field 'videoImg3'", ImageView.class);
    target.videoLayout3 = Utils.findRequiredViewAsType(source, R.id.video_layout3, "field 'videoLayout3'", AutoRelativeLayout.class);
    target.videoTitle3 = Utils.findRequiredViewAsType(source, R.id.video_title3, "field 'videoTitle3'", TextView.class);
    target.tizhuIcon3 = Utils.findRequiredViewAsType(source, R.id.tizhu_icon3, "field 'tizhuIcon3'", CircleImageView.class);
    target.tizhuName3 = Utils.findRequiredViewAsType(source, R.id.tizhu_name3, "field 'tizhuName3'", TextView.class);
    target.tizhuTitleLayout3 = Utils.findRequiredViewAsType(source, R.id.tizhu_title_layout3, "field 'tizhuTitleLayout3'", AutoRelativeLayout.class);
    target.videoImg4 = Utils.findRequiredViewAsType(source, R.id.video_img4, "field 'videoImg4'", ImageView.class);
    target.videoLayout4 = Utils.findRequiredViewAsType(source, R.id.video_layout4, "field 'videoLayout4'", AutoRelativeLayout.class);
    target.videoTitle4 = Utils.findRequiredViewAsType(source, R.id.video_title4, "field 'videoTitle4'", TextView.class);
    target.tizhuIcon4 = Utils.findRequiredViewAsType(source, R.id.tizhu_icon4, "field 'tizhuIcon4'", CircleImageView.class);
    target.tizhuName4 = Utils.findRequiredViewAsType(source, R.id.tizhu_name4, "field 'tizhuName4'", TextView.class);
    target.tizhuTitleLayout4 = Utils.findRequiredViewAsType(source, R.id.tizhu_title_layout4, "field 'tizhuTitleLayout4'", AutoRelativeLayout.class);
    // Each lookup is independent, so the order of these assignments does not change the result.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", AutoLinearLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", AutoLinearLayout.class);
    target.leftTopText1 = Utils.findRequiredViewAsType(source, R.id.left_top_text1, "field 'leftTopText1'", TextView.class);
    target.rightTopText1 = Utils.findRequiredViewAsType(source, R.id.right_top_text1, "field 'rightTopText1'", TextView.class);
    target.leftBottomText1 = Utils.findRequiredViewAsType(source, R.id.left_bottom_text1, "field 'leftBottomText1'", TextView.class);
    target.rightBottom1 = Utils.findRequiredViewAsType(source, R.id.right_bottom1, "field 'rightBottom1'", TextView.class);
    target.leftTopText2 = Utils.findRequiredViewAsType(source, R.id.left_top_text2, "field 'leftTopText2'", TextView.class);
    target.rightTopText2 = Utils.findRequiredViewAsType(source, R.id.right_top_text2, "field 'rightTopText2'", TextView.class);
    target.leftBottomText2 = Utils.findRequiredViewAsType(source, R.id.left_bottom_text2, "field 'leftBottomText2'", TextView.class);
    target.rightBottom2 = Utils.findRequiredViewAsType(source, R.id.right_bottom2, "field 'rightBottom2'", TextView.class);
    target.leftTopText3 = Utils.findRequiredViewAsType(source, R.id.left_top_text3, "field 'leftTopText3'", TextView.class);
    target.rightTopText3 = Utils.findRequiredViewAsType(source, R.id.right_top_text3, "field 'rightTopText3'", TextView.class);
    target.leftBottomText3 = Utils.findRequiredViewAsType(source, R.id.left_bottom_text3, "field 'leftBottomText3'", TextView.class);
    target.rightBottom3 = Utils.findRequiredViewAsType(source, R.id.right_bottom3, "field 'rightBottom3'", TextView.class);
    target.leftTopText4 = Utils.findRequiredViewAsType(source, R.id.left_top_text4, "field 'leftTopText4'", TextView.class);
    target.rightTopText4 = Utils.findRequiredViewAsType(source, R.id.right_top_text4, "field 'rightTopText4'", TextView.class);
    target.leftBottomText4 = Utils.findRequiredViewAsType(source, R.id.left_bottom_text4, "field 'leftBottomText4'", TextView.class);
    target.rightBottom4 = Utils.findRequiredViewAsType(source, R.id.right_bottom4, "field 'rightBottom4'", TextView.class);
    // These two lines pair the zizhu field names with tizhu_layout ids. Renaming either side means
    // updating both this block and the matching lines in unbind.
    target.tizhuLayout1 = Utils.findRequiredViewAsType(source, R.id.tizhu_layout1, "field 'tizhuLayout1'", AutoRelativeLayout.class);
    target.zizhuLayout2 = Utils.findRequiredViewAsType(source, R.id.tizhu_layout2, "field 'zizhuLayout2'", AutoRelativeLayout.class);
    target.zizhuLayout3 = Utils.findRequiredViewAsType(source, R.id.tizhu_layout3, "field 'zizhuLayout3'", AutoRelativeLayout.class);
    target.tizhuLayout4 = Utils.findRequiredViewAsType(source, R.id.tizhu_layout4, "field 'tizhuLayout4'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the clearing work from one read of the field.
    T target = this.target;
    // A repeated unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, a call to setData on the target throws NullPointerException
    // at its first label reset.
    target.videoImg1 = null;
    target.videoLayout1 = null;
    target.videoTitle1 = null;
    target.tizhuIcon1 = null;
    target.tizhuName1 = null;
    target.tizhuTitleLayout1 = null;
    target.videoImg2 = null;
    target.videoLayout2 = null;
    target.videoTitle2 = null;
    target.tizhuIcon2 = null;
    target.tizhuName2 = null;
    target.tizhuTitleLayout2 = null;
    target.videoImg3 = null;
    target.videoLayout3 = null;
    target.videoTitle3 = null;
    target.tizhuIcon3 = null;
    target.tizhuName3 = null;
    target.tizhuTitleLayout3 = null;
    target.videoImg4 = null;
    target.videoLayout4 = null;
    target.videoTitle4 = null;
    target.tizhuIcon4 = null;
    target.tizhuName4 = null;
    target.tizhuTitleLayout4 = null;
    target.fl = null;
    target.bottom_layout = null;
    target.leftTopText1 = null;
    target.rightTopText1 = null;
    target.leftBottomText1 = null;
    target.rightBottom1 = null;
    target.leftTopText2 = null;
    target.rightTopText2 = null;
    target.leftBottomText2 = null;
    target.rightBottom2 = null;
    target.leftTopText3 = null;
    target.rightTopText3 = null;
    target.leftBottomText3 = null;
    target.rightBottom3 = null;
    target.leftTopText4 = null;
    target.rightTopText4 = null;
    target.leftBottomText4 = null;
    target.rightBottom4 = null;
    target.tizhuLayout1 = null;
    target.zizhuLayout2 = null;
    target.zizhuLayout3 = null;
    target.tizhuLayout4 = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
