/*
 * Shows category tiles in a RecyclerView, each with a Glide-loaded image and a name, and opens a
 * category screen when a tile is tapped. The typeid and isFree given at construction apply to
 * every tile. Typeid 11 routes to TemplateMusicTypeActivity and also passes isFree. Any other
 * typeid routes to TemplateVarietyTypeActivity without it. Both screens receive the tile title,
 * the typeid and the tile's cateid as a string.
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

import com.bumptech.glide.Glide;
import com.melbenex.R;
import com.melbenex.base.ListBaseAdapter;
import com.melbenex.beans.TypeListBean;
import com.melbenex.ui.TemplateMusicTypeActivity;
import com.melbenex.ui.TemplateVarietyTypeActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class MusicTypeAdapter extends ListBaseAdapter<TypeListBean> {

    private LayoutInflater mLayoutInflater;
    private int typeid;
    private boolean isFree;

    public interface OnRefreshListener {
        void onClick();
    }

    private OnRefreshListener refreshListener;

    /**
     * Stores a single listener. A second call replaces the first.
     */
    public void addClickRefresh(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
    public MusicTypeAdapter(Context context, int typeid, boolean isFree) {
        mLayoutInflater = LayoutInflater.from(context);
        // mContext is inherited from ListBaseAdapter and is used by Glide and for starting
        // activities, so it is set here before any bind.
        this.mContext = context;
        this.typeid = typeid;
        this.isFree = isFree;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_music_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below captures this row's item and not whatever the holder
        // shows later.
        final TypeListBean item = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // No placeholder or error image is set, so a recycled tile can show its old image until
        // the new one loads.
        Glide.with(mContext).load(item.getTypeurl()).into(viewHolder.iv_music_type);
        viewHolder.tv_music_name.setText(item.getTypename());
        viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The branch depends on the adapter-wide typeid, not on the tapped item, so every
                // tile in one adapter opens the same kind of screen.
                if (typeid == 11) {//音乐
                    intent = new Intent(mContext, TemplateMusicTypeActivity.class);
                    intent.putExtra("title", item.getTypename());
                    intent.putExtra("typeid", typeid);
                    // cateid is appended to an empty string, so it is stored as a String extra and
                    // not a numeric one.
                    intent.putExtra("musictypeid", item.getCateid() + "");
                    // Only the music route passes the isFree flag given to the constructor.
                    intent.putExtra("isFree", isFree);
                    mContext.startActivity(intent);
                } else {//综艺等

                    intent = new Intent(mContext, TemplateVarietyTypeActivity.class);
                    intent.putExtra("title", item.getTypename());
                    intent.putExtra("typeid", typeid);
                    // The key is "musictypeid" here too, so both screens read the category under
                    // the same extra name.
                    intent.putExtra("musictypeid", item.getCateid() + "");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        AutoRelativeLayout root_layout;
        ImageView iv_music_type;
        TextView tv_music_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_music_type = itemView.findViewById(R.id.iv_music_type);
            tv_music_name = itemView.findViewById(R.id.tv_music_name);
            root_layout = itemView.findViewById(R.id.root_layout);
        }
    }
}
