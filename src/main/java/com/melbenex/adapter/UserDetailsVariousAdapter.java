/*
 * Lists collections as rows with cover, name, update time, play count, video count, a private
 * marker and a selectable delete icon. The from value picks the mode. In mode 0, a tap opens the
 * collection. In mode 1, the context is a CollectActivity, and its edit state decides whether a
 * tap opens the collection or toggles its selection. Selection lives in each bean's isSelect flag,
 * and changes are reported back to the activity through hideDelectImg, showDelectImg and
 * selectNum.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.VariousBean;
import com.melbenex.ui.CollectActivity;
import com.melbenex.utils.CommonTools;
import com.zhy.autolayout.AutoRelativeLayout;

public class UserDetailsVariousAdapter extends ListBaseAdapter<VariousBean.Data.Various> {
    private LayoutInflater mLayoutInflater;
    //0:用户详情 1:合集收藏
    private int from;

    public UserDetailsVariousAdapter(Context context, int from) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.from = from;
    }
    /**
     * Sets the flag on every bean without notifying the adapter, so the caller must refresh the
     * list for the delete icons to change.
     */
    public void setSelect(boolean isSelect) {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(isSelect);
        }

    }
    // Calls showDelectImg only when every item is selected
    public void showSelectAllIfAllSelected(){
        // The cast runs before the loop, so the context must be a CollectActivity even for an
        // empty list. An empty list reaches showDelectImg, because no item fails the check.
        CollectActivity mActivity = (CollectActivity)mContext;
        for (int i = 0; i < mDataList.size(); i++) {
            if(!mDataList.get(i).isSelect){
                return;
            }
        }
        mActivity.showDelectImg();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_fzh_various, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final VariousBean.Data.Various bean = mDataList.get(position);
        Glide.with(mContext)
                .load(bean.getVariouspic())
                .centerCrop()
                .crossFade()
                .into(viewHolder.iv_various_cover);
        viewHolder.tv_various_name.setText(bean.getVariousname());
        viewHolder.tv_various_updatetime.setText(CommonTools.formatTime(bean.getUpdatetime()) + "更新");
        viewHolder.tv_various_playcount.setText(" · " + CommonTools.formatNum(bean.getVariousplaynum()) + "次观看");
        // Appending "" passes a String, so setText treats the count as text; a bare int would pick
        // the overload that looks up a string resource id.
        viewHolder.tv_various_videocount.setText(bean.getVideocount() + "");
        // An isconceal of 1 shows the permission marker and 0 hides it; any other value leaves the
        // visibility the recycled view already had.
        if(bean.getIsconceal()==0){
            viewHolder.ll_various_permission.setVisibility(View.GONE);
        }else if(bean.getIsconceal()==1){
            viewHolder.ll_various_permission.setVisibility(View.VISIBLE);
        }
        // Outside mode 1, the delete overlay keeps the visibility from the layout; in mode 1, it
        // follows the activity's edit state on every bind.
        if(from==1){
            CollectActivity mActivity = (CollectActivity)mContext;
            if (mActivity.isEdit()) {
                viewHolder.delect_item_layout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.delect_item_layout.setVisibility(View.GONE);
            }
        }
        // The icon is chosen from the bean on each bind, so a recycled row never shows the
        // previous item's selection.
        if(bean.isSelect){
            viewHolder.iv_various_delete.setImageResource(R.drawable.collect_delect_press);
        }else{
            viewHolder.iv_various_delete.setImageResource(R.drawable.delect_icon);
        }
        viewHolder.ll_fzh_various_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (from){
                    case 0:
                        // This passes 2, the collection id and creator id as strings, the name and
                        // the isconceal value.
                        CommonTools.openHistoryOrVarious(mContext, 2, String.valueOf(bean.getVariousid()), bean.getVariousname(),String.valueOf(bean.getCreateuserid()),bean.getIsconceal());
                        break;
                    case 1:
                        CollectActivity mActivity = (CollectActivity)mContext;
                        // Example: in edit mode with three items, two of them selected, tapping
                        // the third sets its flag, all three pass the check, and showDelectImg
                        // runs. Tapping a selected row clears its flag and always calls
                        // hideDelectImg.
                        if (mActivity.isEdit()) {
                            if(bean.isSelect()){
                                bean.setSelect(false);
                                // The icon is set directly rather than through a notify call, so
                                // only this row redraws.
                                viewHolder.iv_various_delete.setImageResource(R.drawable.delect_icon);
                                mActivity.hideDelectImg();
                                // selectNum runs after the flag changes in both branches, so the
                                // activity counts the new state.
                                mActivity.selectNum();
                                return;
                            }
                            // The flag must be set before showSelectAllIfAllSelected so the check counts this
                            // item.
                            bean.setSelect(true);
                            viewHolder.iv_various_delete.setImageResource(R.drawable.collect_delect_press);
                            showSelectAllIfAllSelected();
                            mActivity.selectNum();
                        } else {
                            CommonTools.openHistoryOrVarious(mContext, 2, String.valueOf(bean.getVariousid()), bean.getVariousname(),String.valueOf(bean.getCreateuserid()),bean.getIsconceal());
                        }
                        break;
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_various_delete)
        ImageView iv_various_delete;
        @BindView(R.id.iv_various_cover)
        ImageView iv_various_cover;
        @BindView(R.id.tv_various_name)
        TextView tv_various_name;
        @BindView(R.id.tv_various_playcount)
        TextView tv_various_playcount;
        @BindView(R.id.tv_various_updatetime)
        TextView tv_various_updatetime;
        @BindView(R.id.tv_various_videocount)
        TextView tv_various_videocount;
        @BindView(R.id.ll_fzh_various_root)
        View ll_fzh_various_root;
        @BindView(R.id.delect_item_layout)
        AutoRelativeLayout delect_item_layout;
        @BindView(R.id.ll_various_permission)
        View ll_various_permission;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRefreshListener {
        public void onClick();
    }
}
