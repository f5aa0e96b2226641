/*
 * Fills dialog list rows with each Various item's name. It works like the landscape adapter,
 * caching views in the row tag, but inflates video_various_dialog_item.
 */
package com.melbenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.beans.VariousBean;
import com.zhy.autolayout.AutoRelativeLayout;

public class VariousDialogListAdapter extends ArrayListAdapter<VariousBean.Data.Various> {
    Context context;
    int videoId;

    public VariousDialogListAdapter(Context context, int video_id) {
        this.context=context;
        videoId=video_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // No recycled row is available, so the layout is inflated and the two views are looked up
        // once and kept in the tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            // With a null root, the item root's layout_ attributes are not resolved against any
            // parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.video_various_dialog_item, null);
            viewHolder.various_name= (TextView) convertView.findViewById(R.id.various_name);
            viewHolder.share_layout = (AutoRelativeLayout) convertView.findViewById(R.id.share_layout);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the name is written here, using the item that getItem returns from the parent
        // adapter.
        VariousBean.Data.Various info=getItem(position);
        viewHolder.various_name.setText(info.getVariousname());
        return convertView;
    }

    private static class ViewHolder{
        TextView various_name;
        AutoRelativeLayout share_layout;

    }


}
