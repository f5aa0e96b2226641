package com.melbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.beans.ItemModel;

/**
 * The entries listed inside one official-message card (OfficialAdapter's nested list): one line of
 * text per ItemModel, its title (an entry without a title shows an empty line).
 */
public class OfficialItemAdapter extends ArrayListAdapter<ItemModel> {

    private final Context context;

    public OfficialItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_model_list_item, parent, false);
            title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        ItemModel item = getItem(position);
        title.setText(item.title == null ? "" : item.title);
        return convertView;
    }
}
