/*
 * Shows a caller-supplied list of NewZiZhiBean list entries in a RecyclerView, one
 * zizhi_adapter_item row per entry. The list is kept by reference and its size is the item count.
 * Binding only fetches the entry for the position and fills none of the holder's views. The
 * holder's six views are bound at construction through the generated
 * HomeItemAdapter$ViewHolder_ViewBinding.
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

import com.melbenex.R;
import com.melbenex.beans.NewZiZhiBean;
import com.melbenex.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<NewZiZhiBean.DataBean.ListBeanX.ListBean> results;
    protected Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the entry of the most recently bound position; every bind call overwrites it.
     */
    private NewZiZhiBean.DataBean.ListBeanX.ListBean info;



    public HomeItemAdapter(Context context, List<NewZiZhiBean.DataBean.ListBeanX.ListBean> results) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.zizhi_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder type.
        ViewHolder holder1 = (ViewHolder) holder;

        info = results.get(position);



    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, or this call throws.
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_img)
        ImageView videoImg;
        @BindView(R.id.video_layout)
        AutoRelativeLayout videoLayout;
        @BindView(R.id.video_title)
        TextView videoTitle;
        @BindView(R.id.tizhu_icon)
        CircleImageView tizhuIcon;
        @BindView(R.id.tizhu_name)
        TextView tizhuName;
        @BindView(R.id.tizhu_title_layout)
        AutoRelativeLayout tizhuTitleLayout;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields below through HomeItemAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);

        }
    }
}
