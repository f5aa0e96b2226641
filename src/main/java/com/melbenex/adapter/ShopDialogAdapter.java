/*
 * Lists spec groups for a goods dialog, each row showing a title and a TagGroup of options, and
 * remembers which option is chosen in each row. getView reuses row views through the ViewHolder
 * stored as the view tag, checks the remembered tag for that row, and installs a TagListener bound
 * to the row position. On a click, the listener maps the tag text to its index with whichTag. It
 * stores that index in selectedTags and reports position and index to the LoadData callback given
 * to the constructor.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.beans.GoodsDetailBean;
import com.melbenex.beans.ShopTagBean;
import com.melbenex.view.TagGroup;

import java.util.List;

public class ShopDialogAdapter extends ArrayListAdapter<ShopTagBean> {
    Context context;
    LoadData loadData;
    List<GoodsDetailBean.DataBean.SpecInfoBean> specInfoBeans = null;
    /**
     * Maps row position to chosen tag index; a row that was never clicked has no entry and falls
     * back to index 0 in getView.
     */
    private final SparseIntArray selectedTags = new SparseIntArray();

    public ShopDialogAdapter(Context context, List<GoodsDetailBean.DataBean.SpecInfoBean> specInfoBeans, LoadData loadData) {
        this.context = context;
        this.specInfoBeans = specInfoBeans;
        this.loadData = loadData;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shop_tag_item, null);
            holder.text_style = (TextView) view.findViewById(R.id.text_style);
            holder.tag_group = (TagGroup) view.findViewById(R.id.tag_group);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ShopTagBean info = getItem(position);
        final ViewHolder finalViewHolder = holder;

        finalViewHolder.text_style.setText(info.getTitle());
        // 默认选中第一个标签
        finalViewHolder.tag_group.getTagAt(selectedTags.get(position, 0)).setChecked(true);
        // A fresh listener on every call ties clicks to this position, so a recycled view reports
        // the row it currently displays.
        finalViewHolder.tag_group.setOnTagClickListener(new TagListener(position,
                finalViewHolder));
        return view;
    }

    /**
     * @return 标签在标签组中的下标，找不到时为0
     */
    public int whichTag(String tag, ViewHolder finalViewHolder) {
        int pos = 0;
        String[] tags = finalViewHolder.tag_group.getTags();
        // The first exact match wins, so duplicate tag texts resolve to the lowest index; e.g.
        // tags {"S","M","S"} with "S" give 0.
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(tag)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * 标签点击监听，回传item的位置和所点标签的下标
     */
    class TagListener implements TagGroup.OnTagClickListener {
        private int pos;
        private ViewHolder finalViewHolder;

        public TagListener(int pos, ViewHolder finalViewHolder) {
            this.pos = pos;
            this.finalViewHolder = finalViewHolder;
        }

        @Override
        public void onTagClick(String tag) {
            int index = whichTag(tag, finalViewHolder);
            // The choice is stored before the callback runs, so any list refresh the callback
            // triggers already reads the new index.
            selectedTags.put(pos, index);
            loadData.getTagText(pos, index);
        }
    }

    public interface LoadData {
        void getTagText(int pos, int tag);
    }

    private static class ViewHolder {
        TextView text_style;
        TagGroup tag_group;
    }
}
