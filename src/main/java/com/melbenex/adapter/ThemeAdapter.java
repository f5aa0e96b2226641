/*
 * Binds a grid of theme cards in two columns, with each card's margins chosen by whether its
 * position is even or odd and showing its cover and title. Tapping a card opens
 * MaterialCompleteVideoActivity with the example's URL and cover, or shows a toast when there is
 * no URL. The use button first asks for storage permission through EasyPermissions, then checks
 * login and network. It then downloads the subject's filtered details through the shared
 * SubjectDownloadManager and opens ComposeActivity with the result when the download finishes.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.beans.SubjectTypeListBean;
import com.melbenex.loader.SubjectDownloadManager;
import com.melbenex.ui.material.MaterialCompleteVideoActivity;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;
import com.melbenex.utils.NetworkUtils;
import com.melbenex.utils.UserInfoUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主题
 */
public class ThemeAdapter extends ListBaseAdapter<SubjectTypeListBean.DataBean.SubjectListBean> {
    private LayoutInflater mLayoutInflater;
    private OnRefreshListener refreshListener;
    public interface OnRefreshListener {
        void onClick();
    }
    public void addClickRefresh(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    /**
     * The context is kept in the inherited mContext and cast to BaseActivity for permission, login
     * and download calls, so it must be a BaseActivity.
     */
    public ThemeAdapter(Context context){
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubjectTypeListBean.DataBean.SubjectListBean item = mDataList.get(position);
        ViewHolder viewHolder=((ViewHolder)holder);
        // New layout params are built on every bind so a recycled card takes the margins of its
        // current position, not its old one.
        AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.WRAP_CONTENT,AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
        // Even positions get the wide left margin (50, 32, 18, 0) and odd positions the wide right
        // margin (18, 32, 50, 0); e.g. position 3 is odd and is laid out as the right column.
        if(position%2==0){
            //第一列
            params.setMargins(50,32,18,0);
        }else {
            params.setMargins(18,32,50,0);
        }
        viewHolder.item_layout.setLayoutParams(params);
        Glide.with(mContext).load(item.getCover()).centerCrop().crossFade().into(viewHolder.theme_img);
        viewHolder.theme_name.setText(item.getTitle());
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Only a null file URL is treated as "no example"; getExample() itself must be
               // non-null, and an empty URL still opens the player.
               if(item.getExample().getFileurl()==null){
                   Toast.makeText(mContext, "暂无示例", Toast.LENGTH_LONG).show();
               }else {
                   Intent intent = new Intent(mContext, MaterialCompleteVideoActivity.class);
                   intent.putExtra("video_name", " ");
                   intent.putExtra("video_url", item.getExample().getFileurl());
                   intent.putExtra("video_img", item.getExample().getFilecover());
                   mContext.startActivity(intent);
               }
            }
        });
        viewHolder.tv_use.setOnClickListener(new View.OnClickListener() {
            // When either storage permission is missing, this requests both with code 200 and
            // returns false, so the click stops there and the user must tap again after granting.
            private boolean checkStoragePermission() {
                String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions((BaseActivity) mContext, perms)) { // 没有存储权限
                    String tipInfo = mContext.getResources().getString(R.string.dialog_imagepicker_permission_sdcard_message);
                    EasyPermissions.requestPermissions((BaseActivity) mContext, tipInfo, 200, perms);
                    return false;
                }
                return true;
            }

            @Override
            public void onClick(View view) {
                if (checkStoragePermission()) { // 判断是否有读写权限
                    //内部自己判断是否登录
                    if (UserInfoUtils.isLogin((BaseActivity) mContext)) {
                        if (NetworkUtils.isNetAvailable(mContext)) {
                            final List<SubjectDetailBean> subjectDetails = item.getSubjectDetail();
                            LogUtil.e("zhqw","themeAdapter SubjectDetailsBean :  "+subjectDetails);
                            // A null detail list ends the click with no download and no message.
                            if (null != subjectDetails) {
                                List<SubjectDetailBean> downloadList = new ArrayList<>();
                                for (SubjectDetailBean subjectDetailsBean : subjectDetails) {
                                    String type=subjectDetailsBean.getType();
                                    // Only details whose type is exactly "0", "1", "2", "3" or "7"
                                    // are kept; a null type is skipped.
                                    if ("0".equals(type)||"1".equals(type)||"2".equals(type)||"3".equals(type)||"7".equals(type)){
                                        downloadList.add(subjectDetailsBean);
                                    }
                                }
                                // Set on the singleton before download() so this item's title,
                                // example and id are used when the result arrives. Start and
                                // progress callbacks only log.
                                SubjectDownloadManager.getInstance().setDownloadListener(new SubjectDownloadManager.DownloadListener() {
                                    @Override
                                    public void onDownloadStart() {
                                        // 开始下载
                                        LogUtil.e("zhqw","ThemeAdapter onDownloadStart");
                                    }

                                    @Override
                                    public void onDownloadProgressChange(int currentDownloadingIndex, long numBytes, long totalBytes, float percent, float speed) {
                                        LogUtil.e("zhqw","ThemeAdapter onDownloadProgressChange percent : "+percent);
                                    }

                                    @Override
                                    public void onDownloadFinish(List<SubjectDetailBean> resultList) {
                                        LogUtil.e("zhqw","ThemeAdapter onDownloadFinish resultList : "+ resultList);
                                        go2ComposeActivity(resultList,item.getTitle(), item.getExample(),String.valueOf(item.getSubjectid()),item.getBgmratio());
                                    }

                                    @Override
                                    public void onDownloadError(Exception e) {
                                        LogUtil.e("zhqw","ThemeAdapter onDownloadError " + e.getMessage());
                                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonTools.showToast(mContext, "主题下载失败");
                                            }
                                        });
                                    }
                                });
                                // Sends only the filtered details; an empty filtered list is still
                                // passed to download.
                                SubjectDownloadManager.getInstance().download((BaseActivity) mContext, downloadList);
                            }
                        } else {
                            CommonTools.showToast(mContext, "请检查您的网络设置");
                        }
                    }
                }
            }
        });
    }
    /**
     * Puts five extras under ComposeActivity's keys; the list cast to Serializable requires a
     * serializable List implementation such as ArrayList.
     */
    private void go2ComposeActivity( List<SubjectDetailBean> resultListJson, String title, SubjectDetailBean example,String subjectid,int bgmratio) {
        Intent intent = new Intent(mContext, ComposeActivity.class);
        intent.putExtra("resultListJson", (Serializable) resultListJson);
        intent.putExtra("example", example);
        intent.putExtra("themetitle", title);
        intent.putExtra("subjectid", subjectid);
        intent.putExtra("bgmratio", bgmratio);
        mContext.startActivity(intent);
    }

    /**
     * Caches the card container, cover, title and use button once per holder, so binding only sets
     * values and listeners.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private AutoRelativeLayout item_layout;
        private ImageView theme_img;
        private TextView theme_name,tv_use;
        public ViewHolder(View itemView) {
            super(itemView);
            item_layout= (AutoRelativeLayout) itemView.findViewById(R.id.item_layout);
            theme_img= (ImageView) itemView.findViewById(R.id.image);
            theme_name= (TextView) itemView.findViewById(R.id.tv_theme_name);
            tv_use= (TextView) itemView.findViewById(R.id.tv_use);
        }
    }
}
