/*
 * Shows a full-width bottom sheet with a title and a selectable list of TaozhuangBean entries. Use
 * it in this order: builder() creates the views and the Dialog, setAdapterData() fills the list,
 * and addClickConfirm()/addFirstConfirm() register callbacks before the buttons are tapped.
 * Confirm passes the adapter's selected entry to the confirm listener and leaves the sheet open.
 * The rewind button, which showFirstImg()/hideFirstImg() show and hide, closes the sheet and calls
 * the other listener.
 */
package com.melbenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbenex.R;
import com.melbenex.adapter.VideoMlgbAdapter;
import com.melbenex.beans.VideoInfoBean;

import java.util.List;

public class VideoMlgbDialog implements View.OnClickListener {

	private Context context;
    private Dialog dialog;
    private ImageView continuous_pack_up_button;
    private TextView confirm;
    private VideoMlgbDialog.OnConfirmListener confirmListener;
    private VideoMlgbDialog.OnFirstListener firstListener;
    private ImageView continuous_rewind_button;
    
    private Display display;
    private TextView mlgb_title;
    private VideoMlgbAdapter adapter;
    private ListView listView;
    /**
     * Keeps the list last passed to setAdapterData, as given.
     */
    List<VideoInfoBean.DataBean.TaozhuangBean> beanLists;

    public VideoMlgbDialog(Context context) {
    	this.context = context;
    	WindowManager windowManager = (WindowManager) context
    			.getSystemService(Context.WINDOW_SERVICE);
    	display = windowManager.getDefaultDisplay();
    }

    /**
     * Needs builder() first, because listView is assigned in init. Each call creates a new
     * adapter, so any earlier selection is dropped and only the new entries are shown.
     */
    public void setAdapterData(List<VideoInfoBean.DataBean.TaozhuangBean> beanLists){
        this.beanLists=beanLists;
        adapter =new VideoMlgbAdapter(context);
        listView.setAdapter(adapter);
        adapter.addAll(beanLists);
        adapter.notifyDataSetChanged();
    }
    public VideoMlgbDialog builder() {
    	// 获取Dialog布局  
    	View view = LayoutInflater.from(context).inflate(R.layout.video_mlgb_dialog, null);
    	// 设置Dialog最小宽度为屏幕宽度  
    	view.setMinimumWidth(display.getWidth());
    	init(view);

    	// 定义Dialog布局和参数  
    	dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
    	dialog.setContentView(view);
    	Window dialogWindow = dialog.getWindow();
    	dialogWindow.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
    	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    	lp.x = 0;// 新位置X坐标  
    	lp.y = 0;// 新位置Y坐标  
    	dialogWindow.setAttributes(lp);
    	return this;
    }

    private void init(View v) {
        mlgb_title = (TextView) v.findViewById(R.id.mlgb_title);

        listView = (ListView) v.findViewById(R.id.listview);
        // Removes the row dividers from the list.
        listView.setDivider(null);
        confirm = (TextView) v.findViewById(R.id.confirm);
    	continuous_pack_up_button = (ImageView) v.findViewById(R.id.continuous_pack_up_button);
    	continuous_rewind_button = (ImageView) v.findViewById(R.id.continuous_rewind_button);

    	continuous_rewind_button.setOnClickListener(this);
    	continuous_pack_up_button.setOnClickListener(this);
    	confirm.setOnClickListener(this);
    }
     public void setTitle(String titleStr){
         mlgb_title.setText(titleStr);
     }
    
	/**
	 * Converts density-independent pixels to pixels using the screen density; for example, 10dp on
	 * a display with density 2.0 gives 20px.
	 */
	public float dp2px(float dpValue) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
	}
    public boolean isShow(){
    	return dialog.isShowing();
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

              // When getSelectBean() returns null it shows a toast; otherwise it calls the
              // listener without dismissing, so closing is left to the listener. adapter is
              // created in setAdapterData(), which must therefore run before confirm is tapped.
              if(adapter.getSelectBean()!=null){
                  confirmListener.onClick(adapter.getSelectBean());
              }else{
                  Toast.makeText(context,"您还未选择",Toast.LENGTH_LONG).show();
              }
			break;
		case R.id.continuous_pack_up_button:
			dialog.dismiss();
			break;
		// Dismisses and then calls firstListener, which must be registered through addFirstConfirm
		// before this button is tapped.
		case R.id.continuous_rewind_button:
			dialog.dismiss();
			firstListener.onClick();
			break;
        }
    }
    
    public void showFirstImg(){
    	continuous_rewind_button.setVisibility(View.VISIBLE);
    }
    
    public void hideFirstImg(){
    	// GONE also removes the button from the layout, so the first listener cannot fire while it
    	// is hidden.
    	continuous_rewind_button.setVisibility(View.GONE);
    }
 
    public interface OnConfirmListener {
        /**
         * Receives the entry currently selected in the adapter.
         */
        void onClick(VideoInfoBean.DataBean.TaozhuangBean taozhuang);
    }
    public interface OnFirstListener {
        void onClick();
    }
 
    public void addClickConfirm(VideoMlgbDialog.OnConfirmListener listener) {
         confirmListener = listener;
    }
    public void addFirstConfirm(VideoMlgbDialog.OnFirstListener listener) {
         firstListener = listener;
   }
    public VideoMlgbDialog setCancelable(boolean flag) {
    	dialog.setCancelable(flag);
		return this;
    }

    public VideoMlgbDialog setCanceledOnTouchOutside(boolean cancel) {
    	dialog.setCanceledOnTouchOutside(cancel);
		return this;
    }

    public void show() {
		dialog.show();
    }

}
