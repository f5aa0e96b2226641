/*
 * Lists themes in a RecyclerView and, when one is tapped, downloads its material and opens
 * ComposeActivity with the result. onBindViewHolder shows the cover, title and category and
 * attaches a click handler. The handler checks storage permission, then login, then network,
 * filters the theme's detail entries by type, registers a listener on SubjectDownloadManager's
 * shared instance and starts the download. On finish the listener calls go2ComposeActivity, and on
 * error it shows a toast on the UI thread. The Context passed in is cast to BaseActivity
 * throughout, so it must be one.
 */
package com.melbenex.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.SubjectDetailBean;
import com.melbenex.beans.SubjectTypeListBean;
import com.melbenex.loader.SubjectDownloadManager;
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

public class SearchThemeAdapter extends ListBaseAdapter<SubjectTypeListBean.DataBean.SubjectListBean> {

    private LayoutInflater mLayoutInflater;

    public SearchThemeAdapter(Context context) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.search_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubjectTypeListBean.DataBean.SubjectListBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // The cover is center-cropped and cross-faded in, with no placeholder.
        Glide.with(mContext).load(item.getCover()).centerCrop().crossFade().into(viewHolder.iv_theme_pic);
        viewHolder.tv_theme_name.setText(item.getTitle());

        viewHolder.tv_theme_type.setText(item.getCatename());
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            //存储权限请求
            private boolean checkStoragePermission() {
                // Returns true only when both storage permissions are already held. Otherwise it
                // asks for them with request code 200 and returns false, so this tap goes no
                // further and the user must tap again after granting.
                boolean permission = true;
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions((BaseActivity) mContext, perms)) {
                    permission = false;
                    EasyPermissions.requestPermissions((BaseActivity) mContext, mContext.getResources().getString(R.string.dialog_imagepicker_permission_sdcard_message), 200, perms);
                }
                return permission;
            }

            @Override
            public void onClick(View view) {
                //下载主题素材
                if (checkStoragePermission() && UserInfoUtils.isLogin((BaseActivity) mContext)) {
                    if (NetworkUtils.isNetAvailable(mContext)) {
                        List<SubjectDetailBean> subjectDetail = item.getSubjectDetail();
                        LogUtil.e("zhqw", "themeAdapter SubjectDetailsBean :  " + subjectDetail);
                        // A null detail list ends the tap with no download and no message.
                        if (subjectDetail != null) {
                            List<SubjectDetailBean> downloadList = new ArrayList<>();
                            // This loop variable shadows the bound item only inside the loop; the
                            // listener below reads the outer subject again.
                            for (SubjectDetailBean item : subjectDetail) {
                                String type = item.getType();
                                // Keeps only entries whose type string is exactly "0", "1", "2",
                                // "3" or "7"; types ["0","5","7"] keep the first and third. A null
                                // type fails every equals and is dropped.
                                if ("0".equals(type) || "1".equals(type) || "2".equals(type) || "3".equals(type) || "7".equals(type)) {
                                    downloadList.add(item);

                                }
                            }
                            // The listener is set on the shared instance before the download
                            // starts and replaces any listener an earlier tap set.
                            SubjectDownloadManager.getInstance().setDownloadListener(new SubjectDownloadManager.DownloadListener() {
                                @Override
                                public void onDownloadStart() {
                                    LogUtil.e("zhqw", "ThemeAdapter onDownloadStart");
                                }

                                @Override
                                public void onDownloadProgressChange(int currentDownloadingIndex, long numBytes, long totalBytes, float percent, float speed) {
                                    LogUtil.e("zhqw", "ThemeAdapter onDownloadProgressChange percent : " + percent);
                                }

                                @Override
                                public void onDownloadFinish(final List<SubjectDetailBean> resultList) {
                                    LogUtil.e("zhqw", "ThemeAdapter onDownloadFinish resultList : " + resultList);
                                    // Hands over the downloaded results together with the outer
                                    // subject's title, example and id, the id turned into a
                                    // string.
                                    go2ComposeActivity(resultList, item.getTitle(), item.getExample(), String.valueOf(item.getSubjectid()));
                                }

                                @Override
                                public void onDownloadError(Exception e) {
                                    LogUtil.e("zhqw", "ThemeAdapter onDownloadError " + e.getMessage());
                                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CommonTools.showToast(mContext, "主题下载失败");
                                        }
                                    });
                                }
                            });
                            // Starts downloading the filtered list, which is empty when no entry
                            // matched a kept type.
                            SubjectDownloadManager.getInstance().download((BaseActivity) mContext, downloadList);
                        }
                    } else {
                        CommonTools.showToast(mContext, "请检查您的网络设置");
                    }
                }

            }
        });

    }

    /**
     * Caches the four row views once per holder so binding doesn't repeat findViewById.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_theme_pic;
        TextView tv_theme_name;
        TextView tv_theme_type;
        AutoRelativeLayout item_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_theme_pic = (ImageView) itemView.findViewById(R.id.iv_theme_pic);
            tv_theme_name = (TextView) itemView.findViewById(R.id.tv_theme_name);
            tv_theme_type = (TextView) itemView.findViewById(R.id.tv_theme_type);
            item_layout = (AutoRelativeLayout) itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Packs the results and theme data as intent extras under the keys "resultListJson",
     * "example", "themetitle" and "subjectid" and starts ComposeActivity.
     */
    private void go2ComposeActivity(List<SubjectDetailBean> resultList, String title, SubjectDetailBean example, String subjectid) {
        Intent intent = new Intent(mContext, ComposeActivity.class);
        // The cast throws ClassCastException at runtime if the list's class is not Serializable;
        // ArrayList is.
        intent.putExtra("resultListJson", (Serializable) resultList);
        intent.putExtra("example", example);
        intent.putExtra("themetitle", title);
        intent.putExtra("subjectid", subjectid);
        // Starting from the adapter's Context needs no new-task flag because the casts above
        // already require it to be an Activity.
        mContext.startActivity(intent);
    }

}
