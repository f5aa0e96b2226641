package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * The small "not interested" pop-up next to a feed ad's close button. builder(y) places it at the
 * given screen height; a tap on it records the dismissal of the ad (analytics event labelled with
 * the ad id), closes the pop-up and calls the confirm listener, which removes the row.
 */
public class AdDialog {
    private final Context context;
    private final String adid;
    private Dialog dialog;
    private OnConfirmListener confirmListener;

    public AdDialog(Context context, String adid) {
        this.context = context;
        this.adid = adid;
    }

    /**
     * @param y the top of the pop-up in screen pixels, usually the pressed button's y
     */
    public AdDialog builder(int y) {
        TextView text = new TextView(context);
        text.setText("不感兴趣");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#333333"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padH = dp(18);
        int padV = dp(10);
        text.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        text.setBackgroundDrawable(bg);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobclickAgent.onEvent(context, "b_ad_uninterested", adid);
                } catch (Throwable e) {
                    // Analytics never blocks the dismissal.
                }
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(text);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = dp(40);
            // Window y is measured below the status bar.
            lp.y = Math.max(0, y - statusBarHeight());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.2f;
            window.setAttributes(lp);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void addClickConfirm(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    private int statusBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnConfirmListener {
        void onClick();
    }
}
