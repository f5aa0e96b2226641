package com.melbenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.beans.ShareItemBean;

import java.util.List;

/**
 * Horizontal row of share targets (icon above its label) in ShareNormalDialog. A tap reports the
 * tapped view and its position to the listener set with setOnItemClickLitener; positions follow the
 * order of the list given to the constructor.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater mInflater;
    private final List<ShareItemBean> mDatas;
    private OnItemClickLitener mOnItemClickLitener;

    public GalleryAdapter(Context context, List<ShareItemBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_share_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShareItemBean bean = mDatas.get(position);
        holder.icon.setImageResource(bean.getBgId());
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The adapter position, not the bound one, so a moved row reports where it is now.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.share_icon);
            title = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
