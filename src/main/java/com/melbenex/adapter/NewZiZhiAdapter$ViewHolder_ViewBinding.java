/*
 * Binds the twelve views of a NewZiZhiAdapter row to its ViewHolder fields and later clears them.
 * The constructor finds each view by id in the inflated row and writes it straight into the
 * holder, which is why those holder fields cannot be private. unbind nulls every field and then
 * drops the target, so it can succeed only once per binding.
 */
package com.melbenex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbenex.R;
import com.melbenex.view.HomeItemView;
import com.zhy.autolayout.AutoRelativeLayout;

public class NewZiZhiAdapter$ViewHolder_ViewBinding<T extends NewZiZhiAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Holder being bound; it becomes null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public NewZiZhiAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from the layout or the view has another
        // type, ButterKnife fails with an error that quotes the field description given here.
        target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.bigLayout = Utils.findRequiredViewAsType(source, R.id.big_layout, "field 'bigLayout'", AutoRelativeLayout.class);
        target.bigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'bigImg'", ImageView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
        target.tizhuName = Utils.findRequiredViewAsType(source, R.id.tizhu_name, "field 'tizhuName'", TextView.class);
        target.homeItemView = Utils.findRequiredViewAsType(source, R.id.home_item_view, "field 'homeItemView'", HomeItemView.class);
        target.leftTopText = Utils.findRequiredViewAsType(source, R.id.left_top_text, "field 'leftTopText'", TextView.class);
        target.rightTopText = Utils.findRequiredViewAsType(source, R.id.right_top_text, "field 'rightTopText'", TextView.class);
        target.rightBottom = Utils.findRequiredViewAsType(source, R.id.right_bottom, "field 'rightBottom'", TextView.class);
        // The field name and the id differ here: bottom_line is filled from bottom_line_layout.
        target.bottom_line = Utils.findRequiredViewAsType(source, R.id.bottom_line_layout, "field 'bottom_line'", ImageView.class);
        target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", AutoRelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind already cleared the target, so a repeat call throws instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftText = null;
        target.rightText = null;
        target.bigLayout = null;
        target.bigImg = null;
        target.videoTitle = null;
        target.tizhuName = null;
        target.homeItemView = null;
        target.leftTopText = null;
        target.rightTopText = null;
        target.rightBottom = null;
        target.bottom_line = null;
        target.right_layout = null;

        // Cleared last, so this binding no longer references the holder or its row views.
        this.target = null;
    }
}
