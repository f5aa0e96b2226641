/*
 * Builds a full-width, vertically centred dialog from the rebeat_dialog layout. A countdown helper
 * drives its text_time view and closes the dialog when it finishes, and its bottom area opens
 * RebateActivity with a "url" extra. The constructor only captures the default display. builder()
 * creates the Dialog that setCancelable, setCanceledOnTouchOutside, show and dismiss all use, so
 * it must run before any of them.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.ui.RebateActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class RebeatDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView text_time;
    private AutoRelativeLayout bottom_layout;

    public RebeatDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public RebeatDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.rebeat_dialog, null);

        //获取控件
        view.setMinimumWidth(display.getWidth());
        text_time = (TextView) view.findViewById(R.id.text_time);
        bottom_layout = (AutoRelativeLayout) view.findViewById(R.id.bottom_layout);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Vertical centring plus horizontal fill, together with the minimum width set to the
        // display width above, makes the dialog span the screen width.
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // The countdown starts while building, not in show(), so it runs from this moment. The
        // Dialog is already created above, so the finish callback's dismiss() has a dialog to
        // close.
        startDismissCountdown();
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the rebate page leaves this dialog showing; the countdown still closes
                // it later.
                context.startActivity(new Intent(context, RebateActivity.class)
                .putExtra("url", "https://shop.example/Shop/Mincircle/Rebate"));
            }
        });
        return this;
    }

    /*
    * 倒计时结束后关闭对话框
    * */
    private void startDismissCountdown() {
        CountDownButtonHelper helper = new CountDownButtonHelper(text_time, "返利规则", 3, 1, context, "");
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                dismiss();
            }
        });
        helper.start();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }
    public RebeatDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public RebeatDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnConfirmListener {
        void onClick(String result);
    }

}
