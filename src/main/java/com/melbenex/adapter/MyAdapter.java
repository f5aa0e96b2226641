/*
 * Backs a menu list where each MyItemBean row shows an icon, a title and right-hand text. Its type
 * decides both the bottom image under the row and what a tap does. The row whose title equals the
 * version literal hides the right text and arrow and shows the version text instead. On a tap,
 * types 1 to 6 log an event through MobUtils before acting. Qualification and upload go ahead only
 * when UserInfoUtils reports a login. The upload entry casts the context to Activity.
 */
package com.melbenex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.R;
import com.melbenex.beans.MyItemBean;
import com.melbenex.ui.AboutUsActivity;
import com.melbenex.ui.BindingPhoneActivity;
import com.melbenex.ui.FeedBackActivity;
import com.melbenex.ui.QualificationActivity;
import com.melbenex.ui.SettingActivity;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.UpdateUtils;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.ui.material.UploadMaterialActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyAdapter extends ArrayListAdapter<MyItemBean> {
    Context context;

    public MyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener can read this row's type and data at tap time.
        final MyItemBean info = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_list_item, null);
            viewHolder.item_layout = (AutoRelativeLayout) convertView.findViewById(R.id.item_layout);
            viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.right_text = (TextView) convertView.findViewById(R.id.right_text);
            viewHolder.right_img = (ImageView) convertView.findViewById(R.id.arrow_left_img);
            viewHolder.bottom_img = (ImageView) convertView.findViewById(R.id.bottom_img);
            viewHolder.bottom_big_img = (ImageView) convertView.findViewById(R.id.bottom_big_img);
            viewHolder.version_text = (TextView) convertView.findViewById(R.id.version_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This row is recognized by its title text, not its type. The else branch restores
        // visibility so a recycled view doesn't keep the version layout.
        if ("版本号".equals(info.getTitle())) {
            viewHolder.right_text.setVisibility(View.INVISIBLE);
            viewHolder.right_img.setVisibility(View.INVISIBLE);
            viewHolder.version_text.setVisibility(View.VISIBLE);
            viewHolder.version_text.setText(info.getRight_text());
        } else {
            viewHolder.right_text.setVisibility(View.VISIBLE);
            viewHolder.right_img.setVisibility(View.VISIBLE);
            viewHolder.version_text.setVisibility(View.GONE);
        }
        // Types 3, 5 and 8 show the small bottom image, type 6 shows the big one, and every other
        // type shows neither. Each branch sets both images because views are reused.
        int type = info.getType();
        switch (type) {
            case 3:
                viewHolder.bottom_img.setVisibility(View.VISIBLE);
                viewHolder.bottom_big_img.setVisibility(View.GONE);
                break;

            case 5:
                viewHolder.bottom_img.setVisibility(View.VISIBLE);
                viewHolder.bottom_big_img.setVisibility(View.GONE);
                break;
            case 6:
                viewHolder.bottom_big_img.setVisibility(View.VISIBLE);
                viewHolder.bottom_img.setVisibility(View.GONE);
                break;
            case 8:
                viewHolder.bottom_img.setVisibility(View.VISIBLE);
                viewHolder.bottom_big_img.setVisibility(View.GONE);
                break;
            default:
                viewHolder.bottom_big_img.setVisibility(View.GONE);
                viewHolder.bottom_img.setVisibility(View.GONE);
                break;
        }
        // getImgId must be a valid drawable resource id, since it goes straight to
        // setImageResource.
        viewHolder.item_img.setImageResource(info.getImgId());
        viewHolder.title.setText(info.getTitle());
        viewHolder.right_text.setText(info.getRight_text());
        // A fresh listener is installed on every bind and replaces the one from the row this view
        // showed before.
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the type again at tap time. Types without a case, such as 0 or 9, do
                // nothing.
                switch (info.getType()) {
                    case 1://简化指南
                        MobUtils.onEvent(context, "b_my_jhzn");
                        Intent guide_intent = new Intent(context, AboutUsActivity.class);
                        // Guide and about both open AboutUsActivity and differ only in the "from"
                        // extra, "guide" or "about".
                        guide_intent.putExtra("from", "guide");
                        context.startActivity(guide_intent);
                        break;
                    case 2://客服
                        MobUtils.onEvent(context, "b_my_customer_service");
                        context.startActivity(new Intent(context, FeedBackActivity.class));
                        break;
                    case 3://设置
                        MobUtils.onEvent(context, "b_my_setting");
                        context.startActivity(new Intent(context, SettingActivity.class));
                        break;
                    case 4://关于我们
                        MobUtils.onEvent(context, "b_my_about");
                        Intent intent = new Intent(context, AboutUsActivity.class);
                        intent.putExtra("from", "about");
                        context.startActivity(intent);
                        break;
                    case 5://资质认证
                        MobUtils.onEvent(context, "b_my_qualification");
                        // A logged-out user gets no navigation here. A logged-in user whose stored
                        // phone equals "" goes to phone binding first, otherwise to the
                        // qualification screen.
                        if (UserInfoUtils.isLogin(context)) {//判断用户是否登录
                            if ("".equals(UserInfoUtils.getPhone(context))) {
                                context.startActivity(new Intent(context, BindingPhoneActivity.class));
                            } else {
                                context.startActivity(new Intent(context, QualificationActivity.class));
                            }
                        }
                        break;
                    case 6://版本
                        MobUtils.onEvent(context, "b_my_versionname");
                        // The version row triggers an update check through UpdateUtils instead of
                        // opening a screen.
                        UpdateUtils.updateApp(context, true);
                        break;
                    case 7:
                        // This row logs no event and opens with argument 0.
                        CommonTools.openHistoryOrVarious(context, 0);
                        break;
                    case 8:
                        if (UserInfoUtils.isLogin(context)) {//判断用户是否登录
                            // The cast requires an Activity context. FROM_OTHER and -1 are passed,
                            // and nothing happens when logged out.
                            CommonTools.openUploadMaterialActivity((Activity) context, UploadMaterialActivity.FROM_OTHER,-1);

                        }
                        break;
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private AutoRelativeLayout item_layout;
        private ImageView item_img;
        private TextView title;
        private TextView right_text;
        private ImageView right_img;
        private ImageView bottom_img;
        private ImageView bottom_big_img;
        private TextView version_text;

    }
}
