/*
 * Builds a share sheet from share_layout, with five buttons that each dismiss the dialog. Each
 * button then posts a VideoShareEvent on the default EventBus, carrying a channel id and the
 * current bean's auction name, video name, picture and share url. The constructor only caches the
 * default display; builder creates the Dialog, so it must run before show, dismiss, setCancelable
 * or setCanceledOnTouchOutside. The handlers read bean at click time, so setBean must supply it
 * before any button is tapped.
 */
package fm.jiecao.jcvideoplayer_lib.AdVideoPlayer;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.melbenex.R;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.VideoShareEvent;
import fm.jiecao.jcvideoplayer_lib.VideoTypeListBean;

/**
 * 自定义分享dialog ShareDialog
 */

public class ShareDialog implements OnClickListener {
    private Context context; // 上下文
    private Dialog dialog; // 对话框
    private Display display; // 显示器

    private OnConfirmListener confirmListener; // 确认点击事件

    /**
     * Read only inside the click handlers, so a bean set after builder still reaches the posted
     * event.
     */
    VideoTypeListBean bean;//视频对象

    public VideoTypeListBean getBean() {
        return bean;
    }

    public void setBean(VideoTypeListBean bean) {
        this.bean = bean;
    }

    /**
     * Leaves dialog null; only builder creates it.
     */
    public ShareDialog(Context context) { // 构造方法
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE); // 获取窗口管理器
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Returns this so setCancelable, setCanceledOnTouchOutside and show can be chained; a second
     * call inflates a new view and replaces the dialog.
     */
    public ShareDialog builder() { // 获取dialog控件
        // 获得dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.share_layout, null);
        //设置Dialog最小宽度为手机屏幕宽度
        view.setMinimumWidth(display.getWidth());
        //分享到微信
        view.findViewById(R.id.common_share_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
              // The dialog closes before the event is posted, whatever a subscriber does with it.
              dialog.dismiss();
                //分享Id为2
                EventBus.getDefault().post(new VideoShareEvent(2,bean.getAuctionname(),bean.getVideoname(),bean.getVideopic(),bean.getShareurl()));

            }
        });
        //分享到QQ
        view.findViewById(R.id.common_share_qq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 dialog.dismiss();
                //分享Id为3
                EventBus.getDefault().post(new VideoShareEvent(3,bean.getAuctionname(),bean.getVideoname(),bean.getVideopic(),bean.getShareurl()));
            }
        });
        //分享到朋友圈
        view.findViewById(R.id.common_share_friend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
             dialog.dismiss();
                //分享Id为1
                EventBus.getDefault().post(new VideoShareEvent(1,bean.getAuctionname(),bean.getVideoname(),bean.getVideopic(),bean.getShareurl()));
            }
        });
        //分享到新浪
        view.findViewById(R.id.common_share_sina).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
               dialog.dismiss();
                //分享Id为5
                EventBus.getDefault().post(new VideoShareEvent(5,bean.getAuctionname(),bean.getVideoname(),bean.getVideopic(),bean.getShareurl()));
            }
        });
        //分享到QQ空间
        view.findViewById(R.id.common_share_qzone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
               dialog.dismiss();
                //分享Id为4
                EventBus.getDefault().post(new VideoShareEvent(4,bean.getAuctionname(),bean.getVideoname(),bean.getVideopic(),bean.getShareurl()));
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Right gravity with a zero offset pins the window to the right edge.
        dialogWindow.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The width is a fixed 800 px, while the height takes the display width, the same value
        // given to the view as its minimum width.
        lp.width = 800; // 宽度
        lp.height = display.getWidth(); // 高度
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * dismiss消失
     */
    public void dismiss() {
        // Depends on builder having created the dialog.
        dialog.dismiss();
    }

    /**
     * Empty on purpose in effect: each share button has its own anonymous listener set in builder.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 确认点击事件
     */
    public interface OnConfirmListener {
        void onClick(String text);
    }


    public void addClickConfirm(final OnConfirmListener gListener) {
        this.confirmListener = gListener;
    }

    /**
     * Chainable; must follow builder.
     */
    public ShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows whichever dialog the last builder call created.
     */
    public void show() {
        dialog.show();
    }

    /**
     * 选中朋友点击事件
     */
    public interface OnChooseFriendListener {
        void OnClick();
    }
}
