/*
 * Shows a list of material entries in a RecyclerView, one item_material row per entry.
 * onCreateViewHolder inflates the row and its ViewHolder binds the views. onBindViewHolder then
 * fills cover, count, title and time from the entry at that position, sets a click that opens
 * MaterialDetailsActivity for it, and maps the entry's status string to a label and background.
 * The entries are read from mDataList, and mContext, set in the constructor, serves image loading
 * and starting the details screen.
 */
package com.melbenex.ui.material.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.ui.material.MaterialDetailsActivity;
import com.melbenex.ui.material.bean.MaterialBean;
import com.melbenex.utils.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

public class MaterialAdapter extends
        ListBaseAdapter<MaterialBean.DataBean.ListBean> {
    /**
     * 各个状态常量
     */

    public static final int VIDEO_STATUS_EXAMINE = 1;
    /**
     * Status codes the parsed status1 value is matched against; DOING and WAIT_RELEASE share one
     * label.
     */
    public static final int VIDEO_STATUS_DOING = 2;//制作中
    public static final int VIDEO_STATUS_NOTPASS = 3;//已退回
    public static final int VIDEO_STATUS_WAIT_RELEASE = 4;//待发布
    public static final int VIDEO_STATUS_WAIT_EVALUATE = 5;//待评价
    public static final int VIDEO_STATUS_COMPLETE = 6;//已发布

    private LayoutInflater mLayoutInflater;

    private OnRefreshListener refreshListener;
    private String from;

    public void addClickRefresh(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public MaterialAdapter(Context context, String from) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent still supplies the layout params.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_material, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below can capture the entry of this particular bind.
        final MaterialBean.DataBean.ListBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        //封面设置
        ImageLoader.load(mContext, item.getCoverurl(), viewHolder.ivVariousCover, R.drawable.default_imag2);
        //设置各项信息
        viewHolder.tvVariousVideocount.setText(String.valueOf(item.getMaterialCount()));
        viewHolder.tvVariousName.setText(item.getTitle());
        viewHolder.tvVariousUpdatetime.setText(item.getCreatetime());
        //进入素材详情
        viewHolder.llFzhVariousRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MaterialDetailsActivity.class);
                // The details screen receives the entry's id and title under these two keys.
                intent.putExtra("material_id", item.getMaterialid());
                intent.putExtra("material_name", item.getTitle());
                mContext.startActivity(intent);
            }
        });

        // status1 arrives as a string. A non-numeric or null value, or one outside 1 to 6,
        // clears the label.
        switch (parseStatus(item.getStatus1())) {
            case VIDEO_STATUS_EXAMINE:
                viewHolder.tvMaterialStatus.setText("即将制作");
                viewHolder.tvMaterialStatus.setBackgroundResource(R.drawable.material_wait);
                break;
            //已退回
            case VIDEO_STATUS_NOTPASS:
                viewHolder.tvMaterialStatus.setText("已退回");
                viewHolder.tvMaterialStatus.setBackgroundResource(R.drawable.material_wait);
                break;
            //制作中
            case VIDEO_STATUS_DOING:
            // Falls through from DOING: a status of "4" parses to 4 and shows the same "制作中" label
            // and material_doing background as "2".
            case VIDEO_STATUS_WAIT_RELEASE:
                viewHolder.tvMaterialStatus.setText("制作中");
                viewHolder.tvMaterialStatus.setBackgroundResource(R.drawable.material_doing);
                break;
            //待评价
            case VIDEO_STATUS_WAIT_EVALUATE:
                viewHolder.tvMaterialStatus.setText("待评价");
                viewHolder.tvMaterialStatus.setBackgroundResource(R.drawable.material_complete);
                break;
            //已发布
            case VIDEO_STATUS_COMPLETE:
                viewHolder.tvMaterialStatus.setText("已发布");
                viewHolder.tvMaterialStatus.setBackgroundResource(R.drawable.material_complete);
                break;
            // Reset both label and background because holders are recycled; without this a row
            // with an unknown status would keep the previous row's label. Resource 0 removes the
            // background.
            default:
                viewHolder.tvMaterialStatus.setText("");
                viewHolder.tvMaterialStatus.setBackgroundResource(0);
                break;
        }
    }

    /**
     * Turns the raw status into an int via Integer.parseInt, returning 0 for anything it rejects,
     * such as null, "" or " 3"; 0 matches no case and so lands in default.
     */
    private static int parseStatus(String status) {
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind when the constructor runs, so onBindViewHolder can
     * use them on any holder made by onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_various_cover)
        ImageView ivVariousCover;
        @BindView(R.id.tv_various_videocount)
        TextView tvVariousVideocount;
        @BindView(R.id.tv_various_name)
        TextView tvVariousName;
        @BindView(R.id.tv_various_updatetime)
        TextView tvVariousUpdatetime;
        @BindView(R.id.ll_fzh_various_root)
        AutoLinearLayout llFzhVariousRoot;
        @BindView(R.id.tv_material_status)
        TextView tvMaterialStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRefreshListener {
        void onClick();
    }
}
