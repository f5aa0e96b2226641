/*
 * Bottom-right dialog with two release choices and a cancel icon. builder() inflates the layout,
 * wires the clicks and creates the dialog at display width, and show() must follow it. Listeners
 * are registered through the two addClickConfirm overloads, chosen by listener type. Clicks call
 * whichever listener is stored when the click happens.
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

public class LiveAnchorInfoDialog {

    private Dialog dialog;
    private Context context;
    private Display display;
    private ReleaseVideoListener releaseVideoListener;
    private ReleaseLiveListener releaseLiveListener;
    private  ImageView img_cancel;

    public LiveAnchorInfoDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LiveAnchorInfoDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_live_record, null);

        // release_video and release_live are package-private fields declared further down the
        // class.
        release_video = (ImageView) view.findViewById(R.id.release_video);
        release_live = (ImageView) view.findViewById(R.id.release_live);
        img_cancel = (ImageView) view.findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the dialog, so the same built dialog can be shown again.
                dialog.dismiss();
            }
        });

        // Video release is throttled by isClickAllowed. Live release is not.
        release_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickAllowed()){
                    releaseVideoListener.onClick();
                }

            }
        });
        release_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseLiveListener.onClick();

            }
        });



        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchored bottom-right with zero offsets, and its width is set to the display width.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);

        return this;
    }
    ImageView release_video,release_live;

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The overload is chosen at compile time by argument type; a bare lambda fits both listener
     * interfaces and would not compile without a cast.
     */
    public void addClickConfirm(ReleaseVideoListener l) {
        releaseVideoListener = l;
    }

    public void addClickConfirm(ReleaseLiveListener l) {
        releaseLiveListener = l;
    }
    public interface ReleaseVideoListener {
        public void onClick();
    }
    public interface ReleaseLiveListener{
        public void onClick();
    }

    // 一秒内的重复点击返回 false
    private long lastClick = 0;
    /**
     * Every call moves lastClick, whether or not it is accepted, so taps 900 ms apart are all
     * refused after the first; with lastClick at 0 the first tap always passes.
     */
    private boolean isClickAllowed(){
        boolean res = false;
        if(System.currentTimeMillis() - lastClick <= 1000){
            res =  false;
        }else {
            res = true;
        }
        lastClick = System.currentTimeMillis();
        return res;
    }


    public LiveAnchorInfoDialog setCancelable(boolean cancelable) {
        // The dialog is created in builder(), so this and show() must come after it.
        dialog.setCancelable(cancelable);
        return this;
    }

    public LiveAnchorInfoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
