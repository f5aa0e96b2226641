/*
 * Inflates a layout holding a rounded image and sizes its container to a square whose side is half
 * of (screen width - 60) pixels. The size is fixed once in initView from the default display, and
 * setImageResrouce only loads a URL into the rounded image with a placeholder.
 */
package com.melbenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class PercentImageView extends LinearLayout {
	private RoundedImageView iv_ly_1;
	private View view;
	int width;

	public PercentImageView(Context context) {
		super(context);
		initView();
	}

	public PercentImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PercentImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// View.inflate with this as root attaches the layout and returns this view, so later
		// lookups search this view's own children.
		if (view == null) {
			view = View.inflate(getContext(), R.layout.precent_imageforyuanjiao, this);
		}
		AutoRelativeLayout rl = (AutoRelativeLayout) view.findViewById(R.id.rl);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// For example, a 1080-pixel-wide screen gives width 1020, so each side of the square is
		// 510.
		width = wm.getDefaultDisplay().getWidth()-60;
		// 正方形，边长为（屏幕宽度 - 60）的一半
		LayoutParams p = new LayoutParams(width / 2, width / 2);
		rl.setLayoutParams(p);
		iv_ly_1 = (RoundedImageView) view.findViewById(R.id.iv_ly_1);
	}
	/**
	 * Glide shows the placeholder while loading, and center-crops the image into the square.
	 */
	public void setImageResrouce(String url) {
				Glide.with(getContext()).load(url).centerCrop().dontAnimate()
						.placeholder(R.drawable.default_imag2).into(iv_ly_1);

	}

}
