/*
 * Shows a bottom sheet with three release buttons and a cancel button, and hands each button tap
 * to a listener the caller registered through the matching addClickConfirm overload. The
 * constructor only stores the context and the default display. builder inflates the layout, wires
 * the clicks and creates the dialog, so it must run before show, dismiss or either cancel setter,
 * all of which use that dialog. Only the video button goes through a one-second debounce, and its
 * timestamp is static, so every instance shares it.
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

import com.melbenex.R;

public class LiveAndRecordDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Stored in the constructor so that builder can size the dialog window to the full screen
     * width.
     */
    private Display display;
    ImageView release_video;
    ImageView release_material;
    ImageView release_live;
    private ImageView img_cancel;
    private ReleaseVideoListener releaseVideoListener;
    private ReleaseLiveListener releaseLiveListener;
    private ReleaseMaterialListener releaseMaterialListener;
    public LiveAndRecordDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LiveAndRecordDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_record, null);

        // 定义Dialog布局和参数
        release_video = (ImageView) view.findViewById(R.id.release_video);
        release_live = (ImageView) view.findViewById(R.id.release_live);
        release_material = (ImageView) view.findViewById(R.id.release_material);
        img_cancel= (ImageView)view.findViewById(R.id.img_cancel);
        // Cancel only closes the dialog and does not notify any of the listeners.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        release_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A video tap that comes within a second of the last accepted one is dropped here,
                // so the listener runs at most once per debounce window.
                if (isClickAllowed()){
                    releaseVideoListener.onClick();
                }
            }
        });
        release_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseLiveListener.onClick();
            }
        });
        release_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseMaterialListener.onClick();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        // Bottom-right gravity with zero x and y offsets pins the window to the bottom edge of the
        // screen, and setting the width to the display width stretches it across the whole screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x =0;
        lp.y = 0;
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);

        return this;
    }
    public void dismiss(){
        dialog.dismiss();
    }
    public void addClickConfirm(ReleaseVideoListener releaseVideoListener){
        this.releaseVideoListener=releaseVideoListener;
    }
    public void addClickConfirm(ReleaseLiveListener releaseLiveListener){
        this.releaseLiveListener=releaseLiveListener;
    }
    public void addClickConfirm(ReleaseMaterialListener releaseMaterialListener){
        this.releaseMaterialListener=releaseMaterialListener;
    }
    //防止双击
    private static long lastClickTime=0;
    /**
     * Compares the current time with the last accepted tap. If the last tap was accepted at 5000
     * ms, a tap at 5800 is 800 ms later, which is not over 1000, so it is refused and the
     * timestamp stays at 5000. A tap at 6001 is 1001 ms later, so it is allowed and the timestamp
     * moves to 6001. Refused taps never update the timestamp, so fast repeated tapping cannot
     * extend the lockout. The starting value of zero lets the first tap through.
     */
    private  boolean isClickAllowed(){
        boolean isClick=true;
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            isClick= false;
        }else{
            lastClickTime = System.currentTimeMillis();
        }
        return isClick;
    }
    public LiveAndRecordDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveAndRecordDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
    public interface ReleaseVideoListener{
        void onClick();
    }
    public interface ReleaseLiveListener{
        void onClick();
    }

    public interface ReleaseMaterialListener{
        void onClick();
    }
}
