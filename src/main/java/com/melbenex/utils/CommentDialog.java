package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melbenex.R;

/**
 * Bottom comment/reply input sheet: the fuller form of fm.jiecao.jcvideoplayer_lib.CommentDialog
 * (same layout) with a reply hint and an "@" friend picker; confirm hands the text to the caller,
 * which refuses blank text itself. Friends chosen for an @-mention are written into the text as
 * "@nick " and their ids kept for the post's atusers ("1,2,").
 * Call builder() before any other method.
 */
public class CommentDialog {
    private final Context context;
    private Dialog dialog;
    private EditText pinlun_textview;
    private OnConfirmListener confirmListener;
    private OnChooseFriendListener chooseFriendListener;
    private final java.util.List<java.util.HashMap<String, String>> atUsers = new java.util.ArrayList<>();
    /** Taps within this window after an accepted one are dropped. */
    private static final long CLICK_INTERVAL = 1000;
    private long lastClick = 0;

    public CommentDialog(Context context) {
        this.context = context;
    }

    public CommentDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.pinglun_jc_layout, null);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        view.setMinimumWidth(screenWidth);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        pinlun_textview = (EditText) view.findViewById(R.id.pinglun_edittext);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    // The caller decides about blank text (its "评论不能为空！"): whitespace
                    // alone is handed on as "".
                    String content = pinlun_textview.getText().toString();
                    if (confirmListener != null) {
                        confirmListener.onClick("".equals(content.trim()) ? "" : content);
                    }
                }
            }
        });
        pinlun_textview.setFocusable(true);
        pinlun_textview.setFocusableInTouchMode(true);
        pinlun_textview.requestFocus();
        // Typing "@" opens the friend picker.
        pinlun_textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && chooseFriendListener != null) {
                    chooseFriendListener.OnClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = screenWidth;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Opens the keyboard once the sheet's window is up.
     */
    public CommentDialog showInput() {
        pinlun_textview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    pinlun_textview.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.showSoftInput(pinlun_textview, 0);
                    }
                }
            }
        }, 150);
        return this;
    }

    /**
     * @param replyName the nickname being replied to; empty keeps the layout's own hint
     */
    public CommentDialog setHint(String replyName) {
        if (!TextUtils.isEmpty(replyName)) {
            pinlun_textview.setHint("回复 " + replyName + "：");
        }
        return this;
    }

    public void dismiss() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(pinlun_textview.getWindowToken(), 0);
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The friends picked in ChooiseFriendActivity (maps with "name" and "userid"; null for none):
     * each new one is written after the "@" that opened the picker (or after a new "@").
     */
    public void setAtUsers(java.util.List<java.util.HashMap<String, String>> chosen) {
        if (chosen == null) {
            return;
        }
        for (java.util.HashMap<String, String> friend : chosen) {
            boolean known = false;
            for (java.util.HashMap<String, String> old : atUsers) {
                known |= String.valueOf(friend.get("userid")).equals(old.get("userid"));
            }
            if (known) {
                continue;
            }
            atUsers.add(friend);
            Editable text = pinlun_textview.getText();
            String mention = friend.get("name") + " ";
            if (text.length() == 0 || text.charAt(text.length() - 1) != '@') {
                mention = "@" + mention;
            }
            // the "@" written here must not open the picker again
            OnChooseFriendListener listener = chooseFriendListener;
            chooseFriendListener = null;
            text.append(mention);
            chooseFriendListener = listener;
        }
        pinlun_textview.setSelection(pinlun_textview.getText().length());
    }

    /** The ids of the mentioned friends whose "@nick" is still in the text, as "1,2,". */
    public String getAtUserIds() {
        StringBuilder ids = new StringBuilder();
        String text = pinlun_textview.getText().toString();
        for (java.util.HashMap<String, String> friend : atUsers) {
            if (text.contains("@" + friend.get("name"))) {
                ids.append(friend.get("userid")).append(',');
            }
        }
        return ids.toString();
    }

    public void addClickConfirm(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void addChooseFriend(OnChooseFriendListener listener) {
        this.chooseFriendListener = listener;
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClick <= CLICK_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public interface OnConfirmListener {
        void onClick(String content);
    }

    public interface OnChooseFriendListener {
        void OnClick();
    }
}
