/*
 * Lets the signed-in user view and edit their profile, toggle push, change the avatar and log out.
 * onCreate binds the rows, initListener wires the editable rows, and setUserInfo fills values from
 * UserInfoUtils and sets the phone-dependent actions. Each text edit opens an input dialog and
 * posts one field to AdressApi.postUserInfo. On status 1 the value is cached in ACache and a
 * LoginEvent is posted. For the avatar, the base class returns a photo path to resultPhotoPath,
 * which uploads it to OSS and previews it through mHandler, and the upload callback then calls
 * fixUserIcon. The text edits, upload and logout share the single wait dialog in mDialog.
 */
package com.melbenex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melbenex.R;
import com.melbenex.beans.FixUserInfoBean;
import com.melbenex.beans.VideoSortBean;
import com.melbenex.eventtype.LoginEvent;
import com.melbenex.eventtype.RefreshMaterialEvent;
import com.melbenex.setting.AdressApi;
import com.melbenex.setting.HttpApi;
import com.melbenex.utils.ACache;
import com.melbenex.utils.ActionSheetDialog;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.DialogHelper;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.OssManager;
import com.melbenex.utils.PingLunDialog;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.EaseUtils;
import com.melbenex.view.GerenLinearLayout;
import com.melbenex.view.PictureHandlerActivity;
import com.melbenex.widget.CircleImageView;
import com.melbenex.widget.MyAppTitle;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人中心
 */
public class GeRenXinxiActivity extends PictureHandlerActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ImageView ivBackPtxinxi;
    private ImageView ivSharePtxinxi;
    private ImageView ivBackTx;
    private GerenLinearLayout glNicheng;
    private GerenLinearLayout glQianming;
    private GerenLinearLayout glUserdescription;

    private GerenLinearLayout glMyjifen;
    private GerenLinearLayout glPhone;
    private GerenLinearLayout glMima;
    private AutoLinearLayout llTouxiang;
    private CircleImageView imgTouxiang;
    private TextView tvTouxiang;
    private AutoRelativeLayout rlTotalComm;
    private AutoRelativeLayout rl_tuichu;
    private TextView tvName;
    private ImageView ivQq;
    private ImageView ivWeixin;
    private ImageView ivXinlang;
    private String pushflag = "0";//是否推送，0为推送，1为不推送
    /**
     * Written by resultPhotoPath just before message 1 is sent, and read by mHandler to load the
     * preview, so it always holds the most recently picked photo.
     */
    private String loaclIconPath;//本地图片path
    /**
     * Built once in onCreate and prefixed to each OSS object key in the upload success callback to
     * form the public icon URL stored on the server. It is empty until onCreate runs.
     */
    private String OSS_IMG = "";//阿里云上环境图片地址前缀

    /**
     * A dialog that displays a progress as a spinner.
     */
    private ProgressDialog mDialog;
    /**
     * Passed by cameraAndAudioTask and matched in onPermissionsGranted to continue with
     * startCamera. The storage request in startAlbum1 uses the literal 9 instead of either
     * constant here.
     */
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_EXTERNAL_STORAGE = 124;
    /**
     * Request code given to the settings dialog shown when a permission is permanently denied.
     */
    private final int RC_SETTINGS_SCREEN = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_ren_xinxi);
        setMyAppTitle();
        ivBackPtxinxi = (ImageView) findViewById(R.id.iv_back_geren);
        tvName = (TextView) findViewById(R.id.tv_name);
        rlTotalComm = (AutoRelativeLayout) findViewById(R.id.rl_total_comm);
        llTouxiang = (AutoLinearLayout) findViewById(R.id.ll_touxiang);
        imgTouxiang = (CircleImageView) findViewById(R.id.img_touxiang);

        glNicheng = (GerenLinearLayout) findViewById(R.id.gl_nicheng);
        glQianming = (GerenLinearLayout) findViewById(R.id.gl_qianming);
        glUserdescription = (GerenLinearLayout) findViewById(R.id.gl_userdescription);

        glMyjifen = (GerenLinearLayout) findViewById(R.id.gl_myjifen);
        glPhone = (GerenLinearLayout) findViewById(R.id.gl_phone);
        glMima = (GerenLinearLayout) findViewById(R.id.gl_mima);

        ivQq = (ImageView) findViewById(R.id.iv_qq);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        ivXinlang = (ImageView) findViewById(R.id.iv_xinlang);

        rl_tuichu = (AutoRelativeLayout) findViewById(R.id.rl_tuichu);

        //本地配置需要更新时重新初始化
        if (CommonTools.shouldUpdateLocalConfig()) {
            CommonTools.initLocalConfig(this);
        }
        //阿里云上环境图片地址前缀
        OSS_IMG = "http://" + AdressApi.OSS_IMAGE_BUCKET + "." + AdressApi.OSS_ENDPOINT.substring(7, AdressApi.OSS_ENDPOINT.length()) + "/";

        // initListener sets the left titles and the listeners that do not depend on login type.
        // setUserInfo then fills the right titles and picks the phone and password actions.
        initListener();
        setUserInfo();
    }


    /**
     * 上传阿里
     *
     * @param path
     */
    private void upload(String path) {
        // The object key is the head-image directory, then the server date and a slash, then the
        // uid, the time and a random part, then .jpg. Because the same key is later appended to
        // OSS_IMG, the stored URL matches the uploaded object exactly.
        showFocusWaitDialog();
        //路径 目录+年月日+用户id+时分秒+随机数
        final String objectKey = AdressApi.OSS_HEAD_IMAGE_LOCATION + CommonTools.getServerDate() + "/" + UserInfoUtils.getUid(GeRenXinxiActivity.this) + CommonTools.getTime() + CommonTools.getRandomSize() + ".jpg";
        OssManager.getInstance().init(getApplicationContext(), AdressApi.OSS_IMAGE_BUCKET)
                .upload(objectKey, path, new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    }
                }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // On success the dialog is hidden before fixUserIcon runs, and fixUserIcon
                        // shows no dialog of its own. On failure the dialog is hidden and the
                        // failure is shown; the server is not told.
                        hideWaitDialog();
                        // objectKey is final so this callback can read it. The resulting URL is
                        // what fixUserIcon sends as userpic and later caches under user_icon.
                        final String iconUrl = OSS_IMG + objectKey;
                        fixUserIcon(iconUrl);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        hideWaitDialog();
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                        }
                        // The toast is posted with runOnUiThread because this failure callback is
                        // not assumed to run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GeRenXinxiActivity.this, "网络出错", 1).show();
                            }
                        });
                    }
                });

    }

    /**
     * 拍照和视频保存的目录
     */
    @Override
    protected String getCameraAbsolutePath() {
        // Camera output goes under the external storage root in a fenzhong folder, for example a
        // root of /sdcard gives /sdcard/fenzhong.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenzhong";
    }

    /**
     * 获取返回的图片路径
     *
     * @param imageView
     * @param photoPath
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, String photoPath) {
        // upload runs asynchronously, so the preview below does not wait for it. loaclIconPath
        // must be assigned before sendMessageFromThread, because the handler reads it when message 1
        // arrives.
        upload(photoPath);
        loaclIconPath = photoPath;
        sendMessageFromThread(1);
    }

    /**
     * 显示图片
     *
     * @param what
     */
    private void sendMessageFromThread(final int what) {
        // The worker thread only posts to mHandler. mHandler was created on the main thread, so
        // handleMessage and its view updates run there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(what);
            }
        }).start();
    }

    /**
     * 设置裁剪
     *
     * @return
     */
    @Override
    protected Crop getCrop() {
        //设置是否裁剪
        return new Crop().setCrop(true);
    }

    /**
     * Login types 1 and 2 read the stored phone, mask it and enable the change-phone and
     * change-password actions. Any other type, including the 0 written on logout, shows a
     * bind-phone prompt, and the password row only shows a toast.
     */
    private void setUserInfo() {
        glNicheng.setRightTitle(UserInfoUtils.getNickName(GeRenXinxiActivity.this));
        glQianming.setRightTitle(UserInfoUtils.getSignature(GeRenXinxiActivity.this));
        glUserdescription.setRightTitle(UserInfoUtils.getUserdescription(GeRenXinxiActivity.this));
        //判断电话
        if ("1".equals(UserInfoUtils.getLoginType(GeRenXinxiActivity.this)) || "2".equals(UserInfoUtils.getLoginType(GeRenXinxiActivity.this))) {
            String s = UserInfoUtils.getPhone(GeRenXinxiActivity.this);
            // A null phone returns before the password row gets its listener, so in that case
            // tapping it does nothing.
            if (s == null) {
                return;
            } else {
                if (!TextUtils.isEmpty(s)) {
                    // Numbers shorter than four characters leave the phone row without a title or
                    // listener. The password listener below is still set.
                    if (s.length() >= 4) {
                        String s1 = s.substring(0, 3);
                        // The first three and the last four characters are kept. For example,
                        // 12345678901 becomes 123****8901. A four-character value like 1234
                        // overlaps and becomes 123****1234.
                        String s2 = s.substring(s.length() - 4, s.length());
                        glPhone.setRightTitle(s1 + "****" + s2);

                        glPhone.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
                            @Override
                            public void OnRightButtonClick(View v) {
                                Intent intent = new Intent(GeRenXinxiActivity.this, ChangePhoneOneActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                }

                // The confirmation text and the phone extra both read the masked right title, not
                // the raw number.
                glMima.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
                    @Override
                    public void OnRightButtonClick(View v) {
                        // Only the positive button opens FixPassWordActivity. The negative button
                        // has a null listener and just closes the dialog.
                        new AlertDialog.Builder(GeRenXinxiActivity.this)
                                .setMessage("将给手机号" + glPhone.getRightTitle() + "发送短信")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(GeRenXinxiActivity.this, FixPassWordActivity.class);
                                        intent.putExtra("phone", glPhone.getRightTitle());
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
            }
        } else {
            // For a phone-less login the row offers binding instead, and the password row is
            // blocked until a phone is bound.
            glPhone.setRightTitle("请绑定手机号");
            //设置绑定手机
            glPhone.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
                @Override
                public void OnRightButtonClick(View v) {
                    Intent intent = new Intent(GeRenXinxiActivity.this, BindingPhoneActivity.class);
                    startActivity(intent);
                }
            });
            glMima.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
                @Override
                public void OnRightButtonClick(View v) {
                    Toast.makeText(GeRenXinxiActivity.this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initListener() {
        // The avatar comes from the cached icon URL. The placeholder is shown while it loads or if
        // it fails, and dontAnimate avoids a crossfade on the circular view.
        Glide.with(this).load(UserInfoUtils.getUserIcon(GeRenXinxiActivity.this)).dontAnimate().centerCrop().placeholder(R.drawable.touxiang_moren).into(imgTouxiang);
        llTouxiang.setOnClickListener(this);
        glNicheng.setLeftTitle("昵称");

        // The nickname, signature and summary rows follow the same pattern. Each logs an analytics
        // event, opens a cancelable PingLunDialog with the keyboard raised, and passes the current
        // cached value to setTitle. On confirm it updates the row, dismisses the dialog and posts
        // the trimmed text.
        glNicheng.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                MobUtils.onEvent(GeRenXinxiActivity.this, "b_userinfo_modify_nick");
                final PingLunDialog dialog = new PingLunDialog(GeRenXinxiActivity.this);
                dialog.builder(1);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.showInput();
                dialog.setTitle(UserInfoUtils.getNickName(GeRenXinxiActivity.this));
                dialog.addClickConfirm(new PingLunDialog.OnConfirmListener() {
                    @Override
                    public void onClick(String content) {
                        // The row shows the untrimmed input at once, before the server answers.
                        // The server and cache receive the trimmed text, so the two can differ by
                        // surrounding spaces.
                        glNicheng.setRightTitle(content);
                        dialog.dismiss();
                        fixNickName(content.trim());
                    }
                });
            }
        });

        glQianming.setLeftTitle("签名");
        glQianming.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                MobUtils.onEvent(GeRenXinxiActivity.this, "b_userinfo_modify_sign");
                final PingLunDialog dialog = new PingLunDialog(GeRenXinxiActivity.this);
                dialog.builder(2);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.showInput();
                dialog.setTitle(UserInfoUtils.getSignature(GeRenXinxiActivity.this));
                dialog.addClickConfirm(new PingLunDialog.OnConfirmListener() {
                    @Override
                    public void onClick(String content) {
                        glQianming.setRightTitle(content);
                        dialog.dismiss();
                        // If the server rejects the signature, the row keeps the new text while
                        // the cache keeps the old one.
                        fixSignature(content.trim());
                    }
                });
            }
        });

        glMyjifen.setLeftTitle("我的积分");
        glMyjifen.setRightTitle("100");
        glMyjifen.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
            }
        });

        // Only the left title is set here. The phone row's right title and listener depend on
        // login type and are set in setUserInfo.
        glPhone.setLeftTitle("手机号");

        glMima.setLeftTitle("修改密码");
        glMima.setRightTitle(" ");

        glUserdescription.setLeftTitle("简介");
        glUserdescription.setOnRightButtonClickListener(new GerenLinearLayout.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                MobUtils.onEvent(GeRenXinxiActivity.this, "b_userinfo_modify_summary");
                final PingLunDialog dialog = new PingLunDialog(GeRenXinxiActivity.this);
                dialog.builder(3);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.showInput();
                dialog.setTitle(UserInfoUtils.getUserdescription(GeRenXinxiActivity.this));
                // Unlike the nickname and signature rows, the summary dialog also gets its own
                // prompt text.
                dialog.setDiaiogTitle("请输入简介");
                dialog.addClickConfirm(new PingLunDialog.OnConfirmListener() {
                    @Override
                    public void onClick(String content) {
                        glUserdescription.setRightTitle(content);
                        dialog.dismiss();
                        fixUserdescription(content.trim());
                    }
                });
            }
        });

        // All three icons route to onClick, where each one flips the same pushflag.
        ivQq.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        ivXinlang.setOnClickListener(this);

        rl_tuichu.setOnClickListener(this);
    }

    public void setMyAppTitle() {
        // 设置标题栏
        MyAppTitle mNewAppTitle = (MyAppTitle) findViewById(R.id.title_genren);
        mNewAppTitle.setBackArrowImage(false);
        mNewAppTitle.initViewsVisible(true, true, false, false, true, "#ffffff");
        mNewAppTitle.setAppTitle("个人信息");
        // Closing logs the event and then behaves exactly like the system back key.
        mNewAppTitle.setOnLeftButtonClickListener(new MyAppTitle.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                MobUtils.onEvent(GeRenXinxiActivity.this, "b_userinfo_close");
                onBackPressed();
            }
        });
        mNewAppTitle.setOnRightButtonClickListener(new MyAppTitle.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // notifyIsPush runs after the switch for every id handled here, so taps on the avatar or
        // logout rows also post the current pushflag.
        switch (v.getId()) {
            case R.id.ll_touxiang:
                MobUtils.onEvent(GeRenXinxiActivity.this, "b_userinfo_change_avatar");
                // The sheet has a camera item and an album item, with a blank unlabeled item
                // between them. Each real item goes through a permission check before starting the
                // picker.
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        MobUtils.onEvent(GeRenXinxiActivity.this, "b_userinfo_change_avatar_camera");
                                        cameraAndAudioTask();
                                    }
                                }).addSheetItem(null, null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                            }
                        }).addSheetItem("从相册上传", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                MobUtils.onEvent(GeRenXinxiActivity.this, "b_userinfo_change_avatar_library");
                                startAlbum1();
                            }
                        }).show();
                break;
            case R.id.iv_qq:
                //控制推送
                if (pushflag.equals("0")) {
                    // For example, with pushflag 0 a tap sets all three icons to off and stores 1.
                    // The next tap sets them to on and stores 0.
                    setPushIcons(R.drawable.off);
                    pushflag = "1";
                } else {
                    setPushIcons(R.drawable.on);
                    pushflag = "0";
                }
                break;
            case R.id.iv_weixin:
                //控制推送
                if (pushflag.equals("0")) {
                    setPushIcons(R.drawable.off);
                    pushflag = "1";
                } else {
                    setPushIcons(R.drawable.on);
                    pushflag = "0";
                }
                break;
            case R.id.iv_xinlang:
                //控制推送
                if (pushflag.equals("0")) {
                    setPushIcons(R.drawable.off);
                    pushflag = "1";
                } else {
                    setPushIcons(R.drawable.on);
                    pushflag = "0";
                }
                break;
            // Logout only starts after the user confirms. userLogOut then shows the wait dialog
            // and posts the request.
            case R.id.rl_tuichu:
                MobUtils.onEvent(GeRenXinxiActivity.this, "b_userinfo_logout");
                new AlertDialog.Builder(GeRenXinxiActivity.this)
                        .setMessage("确定要退出登录吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                userLogOut();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
        notifyIsPush(pushflag);
    }

    /**
     * The three switch icons show the one shared push flag.
     */
    private void setPushIcons(int image) {
        // The three views show one shared state, so they are always set together.
        ivQq.setImageResource(image);
        ivWeixin.setImageResource(image);
        ivXinlang.setImageResource(image);
    }

    //修改推送
    private void notifyIsPush(String pushflag) {
        // The response and the error are both ignored, so the local flag and icons stay flipped
        // even if the server call fails.
        OkHttpUtils.post().url(AdressApi.postIsPush()).addParams("pushflag", pushflag).addParams("userid", UserInfoUtils.getUid(GeRenXinxiActivity.this)).build().execute(new
                StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 修改昵称
     *
     * @param nick
     */
    private void fixNickName(final String nick) {
        // The dialog stays up until either callback hides it. A second request sharing mDialog
        // would have its dialog closed by whichever response arrives first.
        showFocusWaitDialog();
        OkHttpUtils.post().url(AdressApi.postUserInfo()).addParams("logintoken", UserInfoUtils.getToken(GeRenXinxiActivity.this))
                .addParams("usernick", nick).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                Toast.makeText(GeRenXinxiActivity.this, "网络出错", 1).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                // The response is parsed into FixUserInfoBean, and its status decides between
                // caching and showing the server's message.
                FixUserInfoBean bean = JSON.parseObject(response, FixUserInfoBean.class);
                // Only status == 1 is success, as for the signature, summary and avatar changes.
                if (bean.getStatus() == 1) {
                    Toast.makeText(GeRenXinxiActivity.this, "更改成功", 0).show();
                    ACache mCache = ACache.get(GeRenXinxiActivity.this);
                    // The cache key user_nick is the same one the logout flow clears. The
                    // LoginEvent lets other screens reload the profile from the cache.
                    mCache.put("user_nick", nick);
                    EventBus.getDefault().post(new LoginEvent("login"));
                } else {
                    Toast.makeText(GeRenXinxiActivity.this, bean.getMessage(), 0).show();
                }

            }
        });
    }

    /**
     * 修改签名
     *
     * @param signature
     */
    private void fixSignature(final String signature) {
        showFocusWaitDialog();
        OkHttpUtils.post().url(AdressApi.postUserInfo()).addParams("logintoken", UserInfoUtils.getToken(GeRenXinxiActivity.this))
                .addParams("signature", signature).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                Toast.makeText(GeRenXinxiActivity.this, "网络出错", 1).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                FixUserInfoBean bean = JSON.parseObject(response, FixUserInfoBean.class);
                if (bean.getStatus() == 1) {
                    Toast.makeText(GeRenXinxiActivity.this, "更改成功", 0).show();
                    ACache mCache = ACache.get(GeRenXinxiActivity.this);
                    // The signature is cached under signature, a key that logout later resets to
                    // empty.
                    mCache.put("signature", signature);
                    EventBus.getDefault().post(new LoginEvent("login"));
                } else {
                    Toast.makeText(GeRenXinxiActivity.this, bean.getMessage(), 0).show();
                }
            }
        });
    }

    /**
     * 修改简介
     *
     * @param userdescription
     */
    private void fixUserdescription(final String userdescription) {
        showFocusWaitDialog();
        OkHttpUtils.post().url(AdressApi.postUserInfo()).addParams("logintoken", UserInfoUtils.getToken(GeRenXinxiActivity.this))
                .addParams("userdescription", userdescription).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                Toast.makeText(GeRenXinxiActivity.this, "网络出错", 1).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                FixUserInfoBean bean = JSON.parseObject(response, FixUserInfoBean.class);
                if (bean.getStatus() == 1) {
                    Toast.makeText(GeRenXinxiActivity.this, "更改成功", 0).show();
                    ACache mCache = ACache.get(GeRenXinxiActivity.this);
                    // The summary is cached under userdescription.
                    mCache.put("userdescription", userdescription);
                    EventBus.getDefault().post(new LoginEvent("login"));
                } else {
                    Toast.makeText(GeRenXinxiActivity.this, bean.getMessage(), 0).show();
                }
            }
        });
    }

    //上传头像
    private void fixUserIcon(final String icon) {
        // This runs only after a successful OSS upload, with the full public URL built from
        // OSS_IMG and the object key.
        OkHttpUtils.post().url(AdressApi.postUserInfo()).addParams("logintoken", UserInfoUtils.getToken(GeRenXinxiActivity.this))
                .addParams("userpic", icon).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(GeRenXinxiActivity.this, "网络出错", 1).show();
            }

            @Override
            public void onResponse(String response, int id) {
                FixUserInfoBean bean = JSON.parseObject(response, FixUserInfoBean.class);
                if (bean.getStatus() == 1) {
                    Toast.makeText(GeRenXinxiActivity.this, "更改成功", 0).show();
                    ACache mCache = ACache.get(GeRenXinxiActivity.this);
                    // The cached icon URL is what initListener loads into imgTouxiang the next
                    // time this screen opens.
                    mCache.put("user_icon", icon);
                    EventBus.getDefault().post(new LoginEvent("login"));
                    LogUtil.e("zhqw", "headePic : " + icon);
                } else {
                    Toast.makeText(GeRenXinxiActivity.this, bean.getMessage(), 0).show();
                }
            }
        });
    }

    private void userLogOut() {
        showFocusWaitDialog();
        // The uid and token of the current session are sent. Local state is only reset when the
        // server answers with status 1.
        HttpApi.userLogOut(UserInfoUtils.getUid(GeRenXinxiActivity.this), UserInfoUtils.getToken(GeRenXinxiActivity.this), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                Toast.makeText(GeRenXinxiActivity.this, "服务器异常，请稍后尝试", 1).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                Logger.json(response);
                // The logout response is parsed with VideoSortBean, and only its status and
                // message are used.
                VideoSortBean bean = JSONObject.parseObject(response, VideoSortBean.class);
                if (bean.getStatus() == 1) {

                    //完全退出登录，需要将uid、token等信息改成默认的
                    ACache mCache = ACache.get(GeRenXinxiActivity.this);
                    // The uid and token fall back to the device identity rather than being
                    // emptied, so later requests still carry an id and token.
                    mCache.put("uid", UserInfoUtils.getDevice(GeRenXinxiActivity.this));
                    mCache.put("user_token", UserInfoUtils.getDeviceToken(GeRenXinxiActivity.this));
                    mCache.put("phone", "");
                    mCache.put("user_nick", "");
                    mCache.put("user_icon", "");
                    // Login type 0 makes setUserInfo take the bind-phone branch if the profile is
                    // shown again.
                    mCache.put("login_type", "0");
                    mCache.put("userispush", "");
                    mCache.put("signature", "");
                    //推送别名置空
                    JPushInterface.setAlias(getApplicationContext(), "", null);

                    //退出环信
                    EaseUtils.easeLogout(GeRenXinxiActivity.this);
                    // finish comes before the events, but the posts still run in this callback, so
                    // listeners receive the LoginEvent, the plain string and the
                    // RefreshMaterialEvent.
                    finish();
                    EventBus.getDefault().post(new LoginEvent("login"));
                    EventBus.getDefault().post("login");
                    //发送EventBus消息，告知其他页面要刷新个人中心
                    EventBus.getDefault().post(new RefreshMaterialEvent());

                } else {
                    Toast.makeText(GeRenXinxiActivity.this, bean.getMessage(), 1).show();
                }
            }
        });
    }

    /**
     * The dialog is non-cancelable through the helper's false flag, so it stays up until
     * hideWaitDialog is called.
     */
    protected ProgressDialog showFocusWaitDialog() {
        String messageStr = "正在提交…";
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(this, messageStr, false);
        }
        mDialog.show();
        return mDialog;
    }

    protected void hideWaitDialog() {
        if (mDialog != null) {
            // The field is cleared before cancel so that a nested or repeated call sees null and
            // does nothing. Any exception from cancel, for example on a window that is already
            // gone, is caught and printed.
            ProgressDialog temp = mDialog;
            mDialog = null;
            try {
                temp.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户同意授权回调
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Each request code continues the action that asked for it: camera for RC_CAMERA_PERM and
        // the album for 9.
        if (requestCode == RC_CAMERA_PERM) {
            // 拍照/录制视频权限获取成功回调
            startCamera(null);
        } else if (requestCode == RC_EXTERNAL_STORAGE) {
            // 打开相册权限获取成功回调

        } else if (requestCode == 9) {
            // 存储权限获取成功
            startAlbum(null);
        }
    }

    /**
     * 获取拍照权限
     */
    public void cameraAndAudioTask() {
        // Both camera and audio must already be granted to open the camera at once. Otherwise
        // EasyPermissions asks, and onPermissionsGranted resumes with the same request code.
        String[] perms = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startCamera(null);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_tips_camera_audio), RC_CAMERA_PERM, perms);
        }
    }

    /**
     * 获取存储权限
     */
    public void startAlbum1() {
        // The album needs both read and write storage. The prompt reuses the camera and audio tip
        // string.
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            startAlbum(null);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_tips_camera_audio), 9, perms);
        }
    }

    /**
     * 用户拒绝授权时回调
     * requestPermissions中输入的requestCode
     *
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Nothing happens on a plain denial. Only when Android reports that a permission will no
        // longer be asked for does the dialog offer the app's system settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this, "开启权限后，才能正常拍摄")
                    .setTitle(null)
                    .setPositiveButton(getString(R.string.qupai_camera_permission))
                    .setNegativeButton(getString(R.string.qupai_cancel), null)
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call is handed to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        Log.d("lzl", "onRequestPermissionsResult");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here matches the one given in onPause, so the analytics view is
        // opened and closed under the same name.
        MobUtils.onResumeActivityOnly(this, "个人信息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPauseActivityOnly(this, "个人信息");
    }

    /**
     * The only message is 1, sent by sendMessageFromThread after a photo is picked. Other values are
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The file is decoded as a bitmap no larger than 480 by 800 and shown
                    // directly. Until fixUserIcon succeeds, the server copy is unchanged.
                    Glide.with(GeRenXinxiActivity.this).load(new File(loaclIconPath)).asBitmap().into(new SimpleTarget<Bitmap>(480, 800) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imgTouxiang.setImageBitmap(resource);
                        }
                    });
                    break;
            }
        }
    };

}
