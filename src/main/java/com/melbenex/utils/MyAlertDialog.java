/*
 * Builds a dialog whose whole view tree is created in builder(), so builder() must run before any
 * setter or show(), since the setters write into the views it creates. Title, message and button
 * setters only set text and a flag; show() turns those flags into visibility, so a visibility
 * change made earlier on those views is overwritten. The input line and captcha picture become
 * visible as soon as their setters run. The picture is fetched through Glide with both caches off,
 * and tapping it reloads it under a changed query string.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Centred alert dialog built in code: an optional title, message, one-line input and image
 * (the image captcha of the SMS-code requests), and a cancel/confirm button row.
 * Call builder() first; every setter after it returns this for chaining. Each button runs its
 * listener and then closes the dialog.
 */
public class MyAlertDialog {
    private final Context context;
    /**
     * Created in builder(); show() displays it and both button handlers dismiss it.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private EditText editText;
    private ImageView imgCode;
    private TextView btnNeg;
    private TextView btnPos;
    private View btnDivider;

    /**
     * Written by the setters and read only by show(), which derives the title, message, button and
     * divider visibility from them.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    /**
     * Set together by setImageUrlAndPhone and read by loadImage on the first load and on every tap
     * refresh.
     */
    private String phone;
    private String imageUrl;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates every view anew on each call, so a second call drops earlier setter work; before the
     * first call the view fields are null and any setter throws NullPointerException.
     */
    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackgroundDrawable(bg);

        int pad = dp(16);
        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(Color.parseColor("#333333"));
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        txtTitle.setPadding(pad, pad, pad, 0);
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setTextColor(Color.parseColor("#666666"));
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtMsg.setPadding(pad, dp(10), pad, 0);
        txtMsg.setVisibility(View.GONE);
        root.addView(txtMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imgCode = new ImageView(context);
        imgCode.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgCode.setVisibility(View.GONE);
        // Fixed 120 x 44 dp box; FIT_CENTER keeps the picture's aspect ratio inside it.
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(dp(120), dp(44));
        imgLp.gravity = Gravity.CENTER_HORIZONTAL;
        imgLp.topMargin = dp(12);
        root.addView(imgCode, imgLp);
        // A tap asks for a fresh picture.
        imgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage(true);
            }
        });

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setVisibility(View.GONE);
        LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editLp.leftMargin = pad;
        editLp.rightMargin = pad;
        editLp.topMargin = dp(10);
        root.addView(editText, editLp);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // The height is 1 raw pixel, not 1 dp, so the line stays hairline on dense screens.
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLp.topMargin = pad;
        root.addView(line, lineLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = makeButton("#666666");
        btnPos = makeButton("#ff5a5f");
        btnDivider = new View(context);
        btnDivider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // Width 0 with weight 1 shares the row between the two buttons; when one is GONE, the
        // visible one takes the whole row.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(btnDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(46), 1));
        // Hidden here and decided later by show() from the flags.
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        btnDivider.setVisibility(View.GONE);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Must precede setContentView, which the platform requires before a window feature can be
        // requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the root's rounded white corners show instead
            // of a rectangular frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
            lp.width = (int) (dm.widthPixels * 0.8f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title falls back to the default prompt text instead of leaving a blank
        // header.
        txtTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        showMsg = true;
        // Null becomes "" so the message view is shown empty rather than receiving null.
        txtMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        return this;
    }

    /**
     * Shows the input line with the given hint; getResult() reads what was typed.
     */
    public MyAlertDialog setEditText(String hint) {
        // Shown at once, without a flag, so show() never hides it again.
        editText.setVisibility(View.VISIBLE);
        editText.setHint(hint);
        return this;
    }

    /**
     * Remembers the phone the captcha belongs to and the picture address. setImgUrl() loads it.
     */
    public MyAlertDialog setImageUrlAndPhone(String phone, String imageUrl) {
        this.phone = phone;
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Shows the captcha picture given to setImageUrlAndPhone.
     */
    public MyAlertDialog setImgUrl() {
        // Loads immediately, so setImageUrlAndPhone must come first; with no address the box is
        // shown empty.
        imgCode.setVisibility(View.VISIBLE);
        loadImage(false);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissing after the listener lets the listener still read getResult() while the
                // dialog is open.
                dialog.dismiss();
            }
        });
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * The typed text, trimmed; "" when nothing was typed.
     */
    public String getResult() {
        // editText is null only before builder() has run.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    public void show() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        // The default button sets showPosBtn itself, so the lines below see it as a set positive
        // button.
        if (!showPosBtn && !showNegBtn) {
            // A dialog without buttons still needs a way out.
            setPositiveButton("确定", null);
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider is needed only when two buttons sit side by side.
        btnDivider.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void loadImage(boolean refresh) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String url = imageUrl;
        if (refresh) {
            // A new query string keeps any cache from answering with the old picture.
            StringBuilder sb = new StringBuilder(imageUrl);
            // Appends to an existing query: "a/img?id=5" becomes "a/img?id=5&phone=P&t=T", while
            // "a/img" becomes "a/img?phone=P&t=T".
            sb.append(imageUrl.indexOf('?') >= 0 ? '&' : '?');
            if (!TextUtils.isEmpty(phone)) {
                sb.append("phone=").append(phone).append('&');
            }
            sb.append("t=").append(System.currentTimeMillis());
            url = sb.toString();
        }
        try {
            // With memory and disk caching off, every load, the first one included, goes to the
            // network, so a refresh never shows a stale picture.
            Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate().into(imgCode);
        } catch (IllegalArgumentException e) {
            // Glide refuses a destroyed activity; the picture is simply not shown.
            e.printStackTrace();
        }
    }

    private TextView makeButton(String color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: dp(46) at density 2.625 gives
        // 120.75 + 0.5, cast to 121.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
