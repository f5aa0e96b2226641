/*
 * Binds a list of ComposeMediaInfo entries into rows for the compose screen, and lets users
 * reorder rows by drag and remove them by swipe through the ItemTouchAdapter callbacks. Each bind
 * combines the entry's item type, the adapter type, and whether the entry is a video with a file
 * path to decide which parts of the row show and which cover Glide loads. Row clicks hand work to
 * the hosting activity, which must be a ComposeActivity (and a BaseActivity for theme recording)
 * because the listeners cast it. Import and record clicks store the clicked position through
 * setCurrentClickPosition before starting an activity for result. The list is the caller's own
 * reference, so deletes, moves and swipes change it in place.
 */
package com.melbenex.ui.videocompose;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.crop.AliyunVideoCropNew;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.BaseActivity;
import com.melbenex.ui.material.MaterialCompleteVideoActivity;
import com.melbenex.utils.CacheUtils;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ComposeAdapter extends RecyclerView.Adapter<ComposeAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {

    /**
     * Adapter type 0 hides the record area in every row. Type 1 shows the record area and hides
     * the add area, overriding what the item type chose. Other values leave both as the item type
     * set them.
     */
    private int mAdapterType = 0;//0自由模式，1主题视频
    private List<ComposeMediaInfo> mList;
    private Activity mActivity;
    /**
     * When true, videos of item type 2 get the edit icon and open the cropper on cover click,
     * while other videos get the play icon. When false, the play icon is left unchanged.
     */
    private boolean mIsFree;
    public ComposeAdapter(Activity activity, List<ComposeMediaInfo> list, int adapterType, boolean isFree){
        mActivity = activity;
        mList = list;
        mAdapterType = adapterType;
        mIsFree = isFree;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout root's params are not resolved
        // against the RecyclerView.
        return new MyViewHolder(View.inflate(mActivity,R.layout.item_compose,null));
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Listeners capture the entry rather than the position and look up its index with indexOf
        // on click. A click therefore still acts on the right entry after moves or removals have
        // shifted positions without a rebind.
        final ComposeMediaInfo composeMediaInfo = mList.get(position);
        holder.rl_add_import_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Import only starts if storage permission is already granted. The result returns
                // to the activity with request code 2000.
                if (((ComposeActivity)mActivity).checkStoragePermission()){
                    ((ComposeActivity)mActivity).setCurrentClickPosition(mList.indexOf(composeMediaInfo));
                    Intent intent = new Intent("com.fengzhongkeji.action.import");
                    mActivity.startActivityForResult(intent, 2000);
                }

            }
        });
        holder.rl_add_record_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkRecordPermission asks for all four permissions at once and returns false
                // after asking, so the user must tap again once they are granted.
                if (checkRecordPermission()){
                    ((ComposeActivity)mActivity).setCurrentClickPosition(mList.indexOf(composeMediaInfo));
                    AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                            .setResulutionMode(3)
                            .setRatioMode(2)
                            .setRecordMode(2)
                            .setBeautyLevel(80)
                            .setBeautyStatus(true)
                            .setCameraType(CameraType.FRONT)
                            .setFlashType(FlashType.ON)
                            .setNeedClip(true)
                            .setMaxDuration(180000)   //设置录制的最大时长
                            .setMinDuration(3000)   //设置录制的最小时长
                            .setVideQuality(VideoQuality.SSD)
                            .setGop(5)
                            .setVideoBitrate(0)
                            .setMinVideoDuration(4000)
                            .setMaxVideoDuration(29000)
                            .setMinCropDuration(3000)
                            .setFrameRate(25)
                            .setCropMode(ScaleMode.PS)
                            .build();
                    AliyunVideoRecorder.startRecord(mActivity, recordParam,1);
                }

            }

            // Defined inside the anonymous listener, so only this click handler uses it. Request
            // code 200 is the code the activity's permission callback receives.
            private boolean checkRecordPermission() {
                String [] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO};
                if (!EasyPermissions.hasPermissions(mActivity, perms)) {
                    EasyPermissions.requestPermissions(mActivity,"开启相机权限才能使用",200,perms);
                    return false;
                }
                return true;
            }
        });
        // The item type sets the base layout. Types 1 and 5 show only the title, and type 5 also
        // hides the cover. Type 2 adds the delete button. Types 3 and 4 show the add area. Any
        // other type keeps whatever visibility the recycled holder had. Steps below can override
        // these settings.
        switch (composeMediaInfo.getItemType()){
            case 1:
                holder.iv_head_compose.setVisibility(View.GONE);
                holder.rl_add_compose.setVisibility(View.GONE);
                holder.iv_foot_compose.setVisibility(View.GONE);
                holder.iv_del_compose.setVisibility(View.GONE);
                holder.tv_title_compose.setVisibility(View.VISIBLE);
                holder.tv_title_compose.setText(composeMediaInfo.getFileName());
                holder.iv_cover_compose.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.iv_head_compose.setVisibility(View.GONE);
                holder.rl_add_compose.setVisibility(View.GONE);
                holder.iv_foot_compose.setVisibility(View.GONE);
                holder.iv_del_compose.setVisibility(View.VISIBLE);
                holder.tv_title_compose.setVisibility(View.VISIBLE);
                holder.tv_title_compose.setText(composeMediaInfo.getFileName());
                holder.iv_cover_compose.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.iv_head_compose.setVisibility(View.GONE);
                holder.rl_add_compose.setVisibility(View.VISIBLE);
                holder.iv_foot_compose.setVisibility(View.GONE);
                holder.iv_del_compose.setVisibility(View.GONE);
                holder.tv_title_compose.setVisibility(View.VISIBLE);
                holder.tv_title_compose.setText(composeMediaInfo.getFileName());
                holder.iv_cover_compose.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.iv_head_compose.setVisibility(View.GONE);
                holder.rl_add_compose.setVisibility(View.VISIBLE);
                holder.iv_foot_compose.setVisibility(View.GONE);
                holder.iv_del_compose.setVisibility(View.GONE);
                holder.tv_title_compose.setVisibility(View.VISIBLE);
                holder.tv_title_compose.setText(composeMediaInfo.getFileName());
                holder.iv_cover_compose.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.iv_head_compose.setVisibility(View.GONE);
                holder.rl_add_compose.setVisibility(View.GONE);
                holder.iv_foot_compose.setVisibility(View.GONE);
                holder.iv_del_compose.setVisibility(View.GONE);
                holder.tv_title_compose.setVisibility(View.VISIBLE);
                holder.tv_title_compose.setText(composeMediaInfo.getFileName());
                holder.iv_cover_compose.setVisibility(View.GONE);
                break;
        }
        // This runs after the switch, so adapter type 1 wins over the item type for the add area.
        if (mAdapterType == 0){
            holder.rl_record_compose.setVisibility(View.GONE);
        }else if (mAdapterType == 1){
            holder.rl_record_compose.setVisibility(View.VISIBLE);
            holder.rl_add_compose.setVisibility(View.GONE);
        }
        holder.iv_del_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type-5 entry keeps its slot and only loses its file: the cached file is
                // deleted, the path is set to "", and the row rebinds. On that rebind the empty
                // path makes a video row show the record area. Every other type is removed from
                // the list.
                int currentPosition = mList.indexOf(composeMediaInfo);
                if (composeMediaInfo.getItemType() == 5){
                    CacheUtils.deleteCacheByFile(composeMediaInfo.getFilePath());
                    mList.get(currentPosition).setFilePath("");
                    notifyItemChanged(currentPosition);
                    //这里要将新的list存入本地
                    ((ComposeActivity)mActivity).cacheList();
                }else {
                    mList.remove(composeMediaInfo);
                    notifyItemRemoved(currentPosition);
                    // Rows after the removed one are rebound. For example, removing index 1 from 5
                    // entries leaves 4, and this rebinds 3 rows starting at index 1.
                    notifyItemRangeChanged(currentPosition, mList.size()-currentPosition);
                }
            }
        });
        holder.rl_file_compose.setVisibility(View.VISIBLE);
        if (composeMediaInfo.isVideo()) {
            // The literal string "null" counts as a missing path, just like an empty one. A video
            // with no path shows the record area and hides play, cover and delete, whatever
            // earlier steps set.
            if (TextUtils.isEmpty(composeMediaInfo.getFilePath()) || "null".equals(composeMediaInfo.getFilePath())){
                holder.rl_record_compose.setVisibility(View.VISIBLE);
                holder.iv_play_compose.setVisibility(View.GONE);
                holder.iv_cover_compose.setVisibility(View.GONE);
                holder.iv_del_compose.setVisibility(View.GONE);
            }else{
                holder.iv_play_compose.setVisibility(View.VISIBLE);

                // When mIsFree is false, the play icon keeps whatever image the layout or a
                // previous bind gave it.
                if (mIsFree) {
                    if (2 == composeMediaInfo.getItemType()) {
                        ((ImageView) holder.iv_play_compose).setImageResource(R.drawable.theme_video_btn_edit);
                    } else {
                        ((ImageView) holder.iv_play_compose).setImageResource(R.drawable.theme_video_btn_play_s);
                    }
                }
                holder.rl_record_compose.setVisibility(View.GONE);
                holder.iv_cover_compose.setVisibility(View.VISIBLE);
                // Delete visibility is set again here. A type-5 entry shows delete only once it
                // has a file, even though the switch hid it.
                if (composeMediaInfo.getItemType() == 2 || composeMediaInfo.getItemType() == 5)
                    holder.iv_del_compose.setVisibility(View.VISIBLE);
                else
                    holder.iv_del_compose.setVisibility(View.GONE);
                // Type 5 loads the cover from the file path itself. Other types prefer the
                // thumbnail and fall back to the file path when the thumbnail is empty or "null".
                if (composeMediaInfo.getItemType() == 5){
                    Glide.with(mActivity).load(composeMediaInfo.getFilePath())
                            .centerCrop()
                            .placeholder(R.drawable.default_imag2)
                            .into(holder.iv_cover_compose);
                }else {
                    if (TextUtils.isEmpty(composeMediaInfo.getThumbnailPath()) || "null".equals(composeMediaInfo.getThumbnailPath()))
                        Glide.with(mActivity).load(composeMediaInfo.getFilePath())
                                .centerCrop()
                                .placeholder(R.drawable.default_imag2)
                                .into(holder.iv_cover_compose);
                    else
                        Glide.with(mActivity).load(composeMediaInfo.getThumbnailPath())
                                .centerCrop()
                                .placeholder(R.drawable.default_imag2)
                                .into(holder.iv_cover_compose);
                }
            }
        } else { // 圖片
            // For images only the play icon is hidden here. Delete, add and record keep the
            // visibility set by the item type and adapter type.
            holder.iv_play_compose.setVisibility(View.GONE);
            Glide.with(mActivity).load(composeMediaInfo.getFilePath())
                    .centerCrop()
                    .placeholder(R.drawable.default_imag2)
                    .into(holder.iv_cover_compose);
        }
        holder.iv_cover_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In free mode, a type-2 video opens the cropper and passes its stored crop range.
                // Other videos open in MaterialCompleteVideoActivity. Images open in the image
                // browser with a single "file:/"-prefixed path at index 0.
                if (composeMediaInfo.isVideo()){
                    if(mIsFree && 2 == composeMediaInfo.getItemType()){
                        crop(composeMediaInfo.getFilePath(),composeMediaInfo.getDuration(),composeMediaInfo.isCropped(),
                                composeMediaInfo.getStartTime(),composeMediaInfo.getEndTime());
                    }else {
                        Intent intent = new Intent(mActivity, MaterialCompleteVideoActivity.class);
                        intent.putExtra("video_name", "");
                        intent.putExtra("video_url", composeMediaInfo.getFilePath());
                        intent.putExtra("video_img", composeMediaInfo.getThumbnailPath());
                        mActivity.startActivity(intent);
                    }
                }else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("file:/"+composeMediaInfo.getFilePath());
                    CommonTools.imageBrower(mActivity,0,list);
                }
            }

        });
        holder.rl_record_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Theme recording starts only when musicPath and lrcPath are non-empty and
                // duration is positive; otherwise a toast asks for a restart. This path also casts
                // the activity to BaseActivity.
                if (((ComposeActivity)mActivity).checkCameraAndAudioPermission()){
                    String musicPath = composeMediaInfo.getMusicPath();
                    String lrcPath = composeMediaInfo.getLrcPath();
                    int duration = composeMediaInfo.getDuration();
                    if (!TextUtils.isEmpty(musicPath) && !TextUtils.isEmpty(lrcPath) && duration > 0)
                        ((BaseActivity)mActivity).startThemeRecord(musicPath,lrcPath,duration,composeMediaInfo.getDetailid());
                    else
                        CommonTools.showToast(mActivity, "数据异常,请重启应用");
                }
            }
        });
    }

    /**
     * Builds the cropper intent, whose result returns with request code 20001. Start and end times
     * are added only when isCropped is true, so an uncropped entry sends no range.
     */
    private void crop(String filePath, int duration, boolean isCropped, long startTime, long endTime) {
        Intent intent = new Intent(mActivity, AliyunVideoCropNew.class);
        intent.putExtra("video_path", filePath);
        intent.putExtra("video_duration", duration);
        intent.putExtra("video_ratio", 2);
        intent.putExtra("crop_mode", ScaleMode.LB);
        intent.putExtra("video_quality", VideoQuality.SSD);
        intent.putExtra("video_gop", 125);
        intent.putExtra("video_bitrate", 0);
        intent.putExtra("video_framerate", 25);
        intent.putExtra("action",1);
        if (isCropped){
            LogUtil.e("ComposeAdapter","ComposeAdapter click startTime : "+startTime+"  ; endTime : "+endTime);
            intent.putExtra("iscropped", isCropped);
            intent.putExtra("starttime", startTime);
            intent.putExtra("endtime", endTime);
        }
        mActivity.startActivityForResult(intent, 20001);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. The other methods read mList without a null check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // The last position is pinned: a move from or to it returns without notifying, so that
        // item stays at the end. Adjacent swaps keep the order of the rest, e.g. moving 0 to 2 in
        // [A,B,C,D] gives [B,A,C,D] and then [B,C,A,D].
        if (fromPosition == (mList.size()-1) || toPosition == (mList.size()-1))
            return;
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition,toPosition);
    }

    /**
     * A swipe removes the entry at that position from the shared list and notifies only that row.
     * It does not go through the cache deletion used by the delete button.
     */
    @Override
    public void onSwiped(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holds row views looked up once per inflated row, so binding does not call findViewById
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        View rl_add_compose;
        View rl_add_record_compose;
        View rl_add_import_compose;
        View iv_head_compose ;
        View iv_foot_compose ;
        View rl_file_compose;
        View iv_play_compose ;
        ImageView iv_cover_compose;
        TextView tv_title_compose;
        View rl_record_compose;
        View iv_del_compose;
        public MyViewHolder(View itemView) {
            super(itemView);
            rl_add_compose = itemView.findViewById(R.id.rl_add_compose);
            rl_add_record_compose = itemView.findViewById(R.id.rl_add_record_compose);
            rl_add_import_compose = itemView.findViewById(R.id.rl_add_import_compose);
            rl_file_compose = itemView.findViewById(R.id.rl_file_compose);
            iv_del_compose  = itemView.findViewById(R.id.iv_del_compose);
            iv_head_compose  = itemView.findViewById(R.id.iv_head_compose );
            iv_foot_compose  = itemView.findViewById(R.id.iv_foot_compose );
            iv_play_compose  = itemView.findViewById(R.id.iv_play_compose );
            rl_record_compose = itemView.findViewById(R.id.rl_record_compose);
            iv_cover_compose = (ImageView)itemView.findViewById(R.id.iv_cover_compose);
            tv_title_compose= (TextView)itemView.findViewById(R.id.tv_title_compose);
        }
    }
}
