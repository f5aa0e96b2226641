/*
 * Builds the settings screen, which shows the saved push-notification state, download quality and
 * cache size and lets the user change each one. initView gets the cache handle, sets up the title
 * bar and fills the rows through setSetting. Taps on the four rows all go to widgetClick, which
 * switches on the view id. The push toggle keeps its current state in isOpen: setSetting sets it
 * first and each tap flips it. Quality choices are written to the ACache store, push choices go
 * through UserInfoUtils, and MobUtils sends analytics events for most actions and for resume and
 * pause.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.utils.ACache;
import com.melbenex.utils.ActionSheetDialog;
import com.melbenex.utils.DataCleanManager;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.widget.MyAppTitle;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_xiatu)
    TextView tvXiatu;
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    @BindView(R.id.iv_tongzhi)
    ImageView ivTongzhi;
    /**
     * Per-context store from ACache.get, used here only to save the chosen download quality under
     * the key "definition".
     */
    private ACache mCache;
    //记录当前消息推送的状态
    boolean isOpen;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(View mRootView) {
        // The cache must exist before any click handler runs, because choosing a quality writes
        // into it.
        mCache = ACache.get(this);
        setMyAppTitle(mRootView);
        // setSetting writes to the bound views, so it relies on them having been bound already.
        setSetting();
    }

    @Override
    @OnClick({R.id.rl_znxiatu, R.id.rl_qlhuancun, R.id.iv_tongzhi, R.id.rl_guanyu})
    public void widgetClick(View view) {
        switch (view.getId()) {
            //选择下载清晰度
            case R.id.rl_znxiatu:
                MobUtils.onEvent(this, "b_setting_quality" );
                // Opens an action sheet with two quality options. Picking one updates the row
                // label and stores "hd" or "sd"; cancelling leaves the saved setting unchanged.
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("较省流量(高清)", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        MobUtils.onEvent(SettingActivity.this, "b_setting_quality_super" );
                                        tvXiatu.setText("较省流量(高清)");
                                        mCache.put("definition", "hd");
                                    }
                                }).addSheetItem(null, null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                    }
                })
                                .addSheetItem("极省流量(流畅)", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                MobUtils.onEvent(SettingActivity.this, "b_setting_quality_low" );
                                                tvXiatu.setText("极省流量(流畅)");
                                                mCache.put("definition", "sd");
                                            }
                                        }).show();
                break;
            //清理缓存
            case R.id.rl_qlhuancun:
                MobUtils.onEvent(this, "b_setting_clearcache" );
                // Confirmation is only asked for when the label is not "0M". A clear sets the
                // label to "0M" without measuring again, so further taps do nothing until
                // setSetting reads the size again.
                if (!"0M".equals(tvHuancun.getText().toString())) {
                    new AlertDialog.Builder(this).setMessage("确定要删除所有的缓存吗？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    DataCleanManager.clearAllCache(SettingActivity.this);
                                    tvHuancun.setText("0M");
                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
            //推送消息开关
            case R.id.iv_tongzhi:
                MobUtils.onEvent(this, "b_setting_pushswitch" );
                // Flips the state held in isOpen rather than rereading the saved value. Turning
                // off stops JPush and saves "push_off"; turning on resumes it and saves
                // "push_open". This keeps the icon, the service and the saved value in step.
                if (isOpen) {
                    ivTongzhi.setImageResource(R.drawable.off);
                    JPushInterface.stopPush(this);
                    UserInfoUtils.setPush(this, "push_off");
                    isOpen = false;
                } else {
                    ivTongzhi.setImageResource(R.drawable.on);
                    JPushInterface.resumePush(this);
                    UserInfoUtils.setPush(this, "push_open");
                    isOpen = true;
                }
                break;
            //关于
            case R.id.rl_guanyu:
                // This row sends no analytics event, unlike the other three.
                Intent intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("from", "about");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * 即时更新当前的设置
     */
    private void setSetting() {
        //当前消息的开启关闭状态
        if (UserInfoUtils.getIsPush(this) == null || "".equals(UserInfoUtils.getIsPush(this))) {
            // A missing or empty saved value counts as on: the icon and isOpen show on, but
            // resumePush is not called, unlike the "push_open" branch.
            isOpen = true;
            ivTongzhi.setImageResource(R.drawable.on);
        } else if ("push_open".equals(UserInfoUtils.getIsPush(this))) {
            JPushInterface.resumePush(this);
            ivTongzhi.setImageResource(R.drawable.on);
            isOpen = true;
        } else {
            // Any saved value other than empty or "push_open" counts as off, and push is stopped
            // each time this runs so that the service matches the saved choice.
            JPushInterface.stopPush(this);
            ivTongzhi.setImageResource(R.drawable.off);
            isOpen = false;
        }
        //当前的下载清晰度
        if (UserInfoUtils.getDefinition(this) == null || "".equals(UserInfoUtils.getDefinition(this))) {
            // The label defaults to the HD option when no quality is saved, so only a saved value
            // other than "hd" shows the smooth option.
            tvXiatu.setText("较省流量(高清)");
        } else if ("hd".equals(UserInfoUtils.getDefinition(this))) {
            tvXiatu.setText("较省流量(高清)");
        } else {
            tvXiatu.setText("极省流量(流畅)");
        }
        //获取缓存大小
        try {
            // getTotalCacheSize can throw. If it does, the label keeps whatever text the layout
            // gave it and the error is only printed.
            tvHuancun.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMyAppTitle(View view) {
        // The title view is looked up on the root passed in, not through the bound fields.
        MyAppTitle mNewAppTitle = (MyAppTitle) view.findViewById(R.id.title);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("设置");
        // The left button logs a close event and then behaves like the back key.
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                MobUtils.onEvent(SettingActivity.this, "b_setting_close" );
                onBackPressed();
            }
        });
        // The right button gets a listener that does nothing.
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills tvXiatu, tvHuancun and ivTongzhi and routes row
        // clicks into widgetClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPauseActivityOnly in onPause under the same page name, so the two calls
        // must stay matched.
        MobUtils.onResumeActivityOnly(this, "设置");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, "设置");
    }
}
