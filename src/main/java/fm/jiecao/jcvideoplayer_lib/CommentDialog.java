/*
 * Shows a bottom-anchored, screen-wide text input dialog with a confirm button. The constructor
 * only captures the default display, so builder() must run before show, dismiss, setCancelable or
 * setCanceledOnTouchOutside, because it creates the Dialog they use. builder() also focuses the
 * text field and requests the soft keyboard after 150 ms. Confirm clicks pass the text to the
 * listener from addClickConfirm, at most once per second.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melbenex.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommentDialog implements View.OnClickListener{
	private Context context;
	private Dialog dialog;
	private TextView confirm;
	private EditText pinglun_edittext;
	private Display display;
	private Timer timer;

	public CommentDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public CommentDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.pinglun_jc_layout, null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		// 获取自定义Dialog布局中的控件
		confirm = (TextView) view.findViewById(R.id.confirm);
		// This listener reads pinglun_edittext, which is assigned just below; that works because
		// the listener runs only on a later click.
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isClickAllowed()) {
					// Blankness is tested on the trimmed text, but the listener receives the
					// untrimmed text; addClickConfirm must have been called before a non-blank
					// confirm.
					if(!"".equals(pinglun_edittext.getText().toString().trim())){
						confirmListener.onClick(pinglun_edittext.getText().toString());
					}else{
						Toast.makeText(context,"输入为空",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		pinglun_edittext=(EditText) view.findViewById(R.id.pinglun_edittext);
		pinglun_edittext.setFocusable(true);
		pinglun_edittext.setFocusableInTouchMode(true);
		pinglun_edittext.requestFocus();
		// 延时弹出软键盘
		Handler handler = new Handler();
		// The timer task runs on the Timer's own thread after 150 ms, calls showInput once, then
		// cancels its timer.
		handler.post(new Runnable() {
			@Override
			public void run() {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						showInput();
						timer.cancel();
					}
				}, 150);
			}
		});


		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = display.getWidth();
		dialogWindow.setAttributes(lp);

		return this;
	}

	public void dismiss(){
		dialog.dismiss();
		// Cancelling here stops a pending keyboard request when the dialog closes within the 150
		// ms delay.
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
	}

	public void addClickConfirm(OnConfirmListener listener){
		this.confirmListener=listener;
	}



	public CommentDialog showInput(){
		InputMethodManager inputManager = (InputMethodManager) pinglun_edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(pinglun_edittext, 0);
		return this;
	}

	// 防止1秒内重复点击
	private long lastClick = 0;
	private boolean isClickAllowed() {
		// lastClick starts at 0, so the first click passes; a second click 800 ms later is refused
		// and leaves lastClick unchanged, so the one-second window counts from the last accepted
		// click.
		if (System.currentTimeMillis() - lastClick <= 1000) {
			return false;
		}
		lastClick = System.currentTimeMillis();
		return true;
	}

	public interface OnConfirmListener{
		void onClick(String content);
	}

	public interface OnChooseFriendListener{
		void OnClick();
	}

	public CommentDialog setCancelable(boolean isCancelable){
		dialog.setCancelable(isCancelable);
		return this;
	}

	public CommentDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside){
		dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private OnConfirmListener confirmListener;
}
