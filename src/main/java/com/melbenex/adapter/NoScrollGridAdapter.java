/*
 * Fills a grid with numbered cells from a list of integers and highlights the cell whose number
 * equals the string cached under "video_postion" in ACache. getView reads the cache on every call,
 * so after the cached value changes, notifyDataSetChanged moves the highlight.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.utils.ACache;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class NoScrollGridAdapter extends BaseAdapter {

    private ArrayList<Integer> been;
    private Context ctx;
    private ACache mCache;

    public NoScrollGridAdapter(Context ctx, ArrayList<Integer> been) {
        this.ctx = ctx;
        this.been = been;
        mCache = ACache.get(ctx);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return been == null ? 0 : been.size();
    }

    @Override
    public Object getItem(int position) {
        return been.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so no state from a previously shown position
        // carries over.
        convertView = View.inflate(ctx, R.layout.girdview_item, null);
        TextView num = (TextView) convertView.findViewById(R.id.num);
        AutoRelativeLayout num_layout = (AutoRelativeLayout) convertView.findViewById(R.id.num_layout);
        ImageView start_img = (ImageView) convertView.findViewById(R.id.start_img);
        num.setText(String.valueOf(been.get(position)));
        // The comparison is between strings. With [1, 2, 3] and "2" cached, only the second cell
        // gets the red background and start_img, and its number is hidden.
        if(String.valueOf(been.get(position)).equals(mCache.getAsString("video_postion"))){
            num_layout.setBackgroundResource(R.drawable.red_yuanjiao);
            start_img.setVisibility(View.VISIBLE);
            num.setVisibility(View.GONE);
        }else{
            num_layout.setBackgroundResource(R.drawable.hui_yuanjiao);
            start_img.setVisibility(View.GONE);
            num.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
