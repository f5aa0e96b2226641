/*
 * Shows a full-width bottom sheet with a result text and three buttons. builder() inflates the
 * layout and creates the Dialog, and setTitle() and every dialog method depend on it having run.
 * The confirm and pack-up buttons only dismiss. The rewind button dismisses and then notifies the
 * listener registered with addClickConfirm().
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
import android.widget.TextView;

import com.melbenex.R;

public class VideoMlgbDResultDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private ImageView continuous_pack_up_button;
    private TextView confirm,result_text;
 
    /**
     * Set through addClickConfirm(); it must be non-null before the rewind button is tapped,
     * because onClick calls it without a check.
     */
    private VideoMlgbDResultDialog.OnConfirmListener confirmListener;
 
    private ImageView continuous_rewind_button;
    
    private Display display;

    public VideoMlgbDResultDialog(Context context) {
    	this.context = context;
    	WindowManager windowManager = (WindowManager) context
    			.getSystemService(Context.WINDOW_SERVICE);
    	display = windowManager.getDefaultDisplay();
    }

    public VideoMlgbDResultDialog builder() {
    	// 获取Dialog布局  
    	View view = LayoutInflater.from(context).inflate(R.layout.video_mlgb_result_dialog, null);
    	// 设置Dialog最小宽度为屏幕宽度  
    	view.setMinimumWidth(display.getWidth());
    	// init fills the view fields, so setTitle works only after builder().
    	init(view);

    	// 定义Dialog布局和参数  
    	dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
    	dialog.setContentView(view);
    	Window dialogWindow = dialog.getWindow();
    	dialogWindow.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
    	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    	lp.x = 0; // 新位置X坐标  
    	lp.y = 0; // 新位置Y坐标  
    	dialogWindow.setAttributes(lp);
    	return this;
    }

    private void init(View v) {
    	confirm = (TextView) v.findViewById(R.id.confirm);
    	continuous_pack_up_button = (ImageView) v.findViewById(R.id.continuous_pack_up_button);
    	continuous_rewind_button = (ImageView) v.findViewById(R.id.continuous_rewind_button);

    	continuous_rewind_button.setOnClickListener(this);
    	continuous_pack_up_button.setOnClickListener(this);
    	confirm.setOnClickListener(this);
        result_text = (TextView) v.findViewById(R.id.result_text);
    }
    /**
     * Writes to the view found in init; before builder() result_text is null.
     */
    public void setTitle(String titleStr){
        result_text.setText(titleStr);
    }

    public void dismiss(){
          dialog.dismiss();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) { 
        case R.id.confirm:
        	dialog.dismiss();
			break;
		case R.id.continuous_pack_up_button:
			dialog.dismiss();
			break;
		// The sheet is dismissed before the listener runs, so the listener can open another dialog
		// without this one on top.
		case R.id.continuous_rewind_button:
			dialog.dismiss();
			confirmListener.onClick();
			break;
        }
    }
 
    public boolean isShow(){
    	return dialog.isShowing();
    }

    /**
     * Callback for the rewind button; it passes no data.
     */
    public interface OnConfirmListener {
        void onClick();

    }
 
 
    public void addClickConfirm(VideoMlgbDResultDialog.OnConfirmListener listener) {
         confirmListener = listener;
    }
 
    public VideoMlgbDResultDialog setCancelable(boolean flag) {
    	dialog.setCancelable(flag);
		return this;
    }

    public VideoMlgbDResultDialog setCanceledOnTouchOutside(boolean cancel) {
    	dialog.setCanceledOnTouchOutside(cancel);
		return this;
    }

    public void show() {
		dialog.show();
    }

}
