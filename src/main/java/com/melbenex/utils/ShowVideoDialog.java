/*
 * Shows a full-width dialog anchored to the bottom of the screen that holds a square video player,
 * sets the player up and starts it while building, and closes on the cancel icon. builder()
 * inflates the layout, wires the views, starts playback and creates the Dialog, so it must run
 * before dismiss, setCancelable, setCanceledOnTouchOutside or show, which all use the dialog
 * field.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.widget.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShowVideoDialog {
    private Context context;
    private Dialog dialog;
    private JCVideoPlayerStandardShowTitleAfterFullscreen videoPlayer;
    /**
     * Default display; its width sizes the root view and the square video area.
     */
    private Display display;
    private OnConfirmListener confirmListener;
    private ImageView txt_cancel;
    private AutoRelativeLayout video_layout;

    public ShowVideoDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    public ShowVideoDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.show_video, null);
        view.setMinimumWidth(display.getWidth());
        init(view);
        // Runs before the Dialog is created; the cancel listener reads dialog only when tapped,
        // after it is assigned.
        setData("", "");
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets keep the window flush with the bottom edge set by the gravity above.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }


    private void init(View view) {
        videoPlayer = (JCVideoPlayerStandardShowTitleAfterFullscreen) view.findViewById(R.id.video);
        video_layout = (AutoRelativeLayout) view.findViewById(R.id.video_layout);
        txt_cancel = (ImageView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Width and height both equal the display width, so on a 1080-pixel-wide screen the video
        // area is 1080 by 1080.
        AutoLinearLayout.LayoutParams mParams = new AutoLinearLayout.LayoutParams(display.getWidth(), display.getWidth());
        video_layout.setLayoutParams(mParams);
    }

    /**
     * Sets the player's source and loads its thumbnail with Glide into thumbImageView.
     */
    private void setData(String url, String imgUrl) {
        videoPlayer.setUp("http://video.cdn.qupai.me/sample/db0271ba-a6bf-4a06-9567-d86f8745e0fc.mp4?auth_key=AUTH_KEY_PLACEHOLDER", "00:00", 0, "");
        Glide.with(context).load("http://img4.jiecaojingxuan.com/2016/8/18/ccd86ca1-66c7-4331-9450-a3b7f765424a.png").into(videoPlayer.thumbImageView);
        // Clicks start programmatically so playback begins without user input.
        videoPlayer.startButton.performClick();
    }

    public interface OnConfirmListener {
        void onClick(String string);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public ShowVideoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShowVideoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
