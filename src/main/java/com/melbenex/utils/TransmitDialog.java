/*
 * Shows a full-width, vertically centered dialog that previews a video's image, takes a message
 * typed by the user and forwards the video for the current user. setVideoid must be called before
 * builder(), because builder loads imgUrl at once; videoid is read only when the forward button is
 * tapped. builder() creates the Dialog, so dismiss, setCancelable, setCanceledOnTouchOutside and
 * show depend on it having run.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbenex.R;
import com.melbenex.setting.HttpApi;

public class TransmitDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private ImageView video_img;
    private EditText editText;
    private TextView cancel_text;
    private TextView tramsmit_text;
    /**
     * Read at tap time and sent as the forwarded item's id.
     */
    private String videoid;
    private String imgUrl;

    public TransmitDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public void setVideoid(String videoid, String imgUrl) {
        this.videoid = videoid;
        this.imgUrl = imgUrl;
    }

    public TransmitDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.transmit_dialog, null);
        view.setMinimumWidth(display.getWidth());
        editText = (EditText) view.findViewById(R.id.edit_text);
        video_img = (ImageView) view.findViewById(R.id.video_img);
        cancel_text = (TextView) view.findViewById(R.id.cancel_text);
        tramsmit_text = (TextView) view.findViewById(R.id.transmit_text);
        // Loads imgUrl into the preview, passing R.drawable.default_imag2 as the default drawable.
        ImageLoader.load(context, imgUrl, video_img, R.drawable.default_imag2);
        tramsmit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forward request is sent only when a network is available; otherwise a
                // no-network toast is shown and the dialog stays open for another try.
                if (NetworkUtils.isNetAvailable(context)) {
                    // Sends the current user id ("0" when none is stored, per
                    // UserInfoUtils.getUid), the video id and the typed text; the success toast
                    // and dismiss follow this call directly.
                    HttpApi.addForward(UserInfoUtils.getUid(context), videoid, editText.getText().toString());
                    Toast.makeText(context, "转发成功！", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(context, "网路不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Centers the window vertically while stretching it across the full width; the zero
        // offsets below keep it at that position.
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public interface OnConfirmListener {
        void onClick(String string);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public TransmitDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TransmitDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
