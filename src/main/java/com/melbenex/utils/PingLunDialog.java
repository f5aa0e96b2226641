/*
 * Builds in code a full-width sheet at the bottom of the screen for editing one profile text. It
 * holds a heading, a live character counter, an input field and a confirm label. builder(type)
 * must run first because it creates the Dialog and every view the other methods touch. Calling
 * show, setTitle, setCancelable or showInput before it fails on null fields. The confirm label
 * does not close the sheet; the listener is expected to call dismiss, which hides the keyboard
 * before closing.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melbenex.R;

/**
 * Bottom input sheet for one profile text: type 1 nickname, 2 signature, 3 introduction.
 * The type sets the heading and the length limit; setTitle puts the current value in the field.
 * Confirm hands the typed text (untrimmed) to the listener unless it is blank.
 */
public class PingLunDialog {
    /**
     * Type codes passed to builder. Any value other than 1 or 2 gets the introduction heading and
     * the limit of 100, but only 3 gets the multi-line field.
     */
    private static final int TYPE_NICKNAME = 1;
    private static final int TYPE_SIGNATURE = 2;
    private static final int TYPE_DESCRIPTION = 3;

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView countView;
    private EditText editText;
    /**
     * Set by builder and shared by the length filter and the counter, so both show the same bound.
     */
    private int maxLength;
    private OnConfirmListener confirmListener;

    public PingLunDialog(Context context) {
        this.context = context;
    }

    public PingLunDialog builder(int type) {
        String heading;
        switch (type) {
            case TYPE_NICKNAME:
                heading = "请输入昵称";
                maxLength = 12;
                break;
            case TYPE_SIGNATURE:
                heading = "请输入签名";
                maxLength = 30;
                break;
            default:
                heading = "请输入简介";
                maxLength = 100;
                break;
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 12 dp in pixels, also reused as the confirm label's padding; at density 3 this is 36.
        int pad = dp(12);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setText(heading);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 lets the heading take all the space the counter leaves on the
        // right.
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        countView = new TextView(context);
        countView.setTextColor(Color.parseColor("#999999"));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        top.addView(countView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The filter caps typing and pasting. It also applies to setText, so a current value
        // longer than the limit is cut when setTitle loads it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (type == TYPE_DESCRIPTION) {
            editText.setMaxLines(4);
        } else {
            // Nickname and signature stay on one line; the introduction can show up to four lines.
            editText.setSingleLine(true);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter redraws after every edit, including the setText in setTitle; for
                // example, "abc" as a nickname shows "3/12".
                updateCount();
            }
        });
        bottom.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor("#ff5a5f"));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setPadding(pad, pad, 0, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // A field of only spaces is refused with a toast and the listener is not called.
                // The sheet stays open either way.
                if (TextUtils.isEmpty(content.trim())) {
                    Toast.makeText(context, "输入为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onClick(content);
                }
            }
        });
        bottom.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shows "0/max" before any text is entered.
        updateCount();

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is pinned bottom-left with zero offsets and given the screen's pixel
            // width, so the sheet spans the full width. ADJUST_RESIZE shrinks the window so the
            // keyboard does not cover the field.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
        }
        return this;
    }

    public PingLunDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public PingLunDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Puts the current value in the field, cursor at its end.
     */
    public PingLunDialog setTitle(String current) {
        // A null value leaves the field as it is.
        if (current != null) {
            editText.setText(current);
            editText.setSelection(editText.getText().length());
        }
        return this;
    }

    /**
     * Replaces the heading above the field.
     */
    public PingLunDialog setDiaiogTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public PingLunDialog showInput() {
        editText.requestFocus();
        // The keyboard is requested after 150 ms, and only if the dialog is showing by then. This
        // is why showInput should follow show(); otherwise show must come within the delay.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, 0);
                    }
                }
            }
        }, 150);
        return this;
    }

    public void dismiss() {
        // The keyboard is hidden first, while the field still has its window token; once the
        // dialog is dismissed the token is gone.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void addClickConfirm(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    private void updateCount() {
        countView.setText(editText.getText().length() + "/" + maxLength);
    }

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.75 is 27.5, and adding 0.5
     * gives 28.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Receives the field's text when confirm is tapped and the text is not blank.
     */
    public interface OnConfirmListener {
        void onClick(String content);
    }
}
