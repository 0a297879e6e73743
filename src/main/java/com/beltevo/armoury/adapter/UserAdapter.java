/*
 * Lists GetAdminListInfo entries as rows showing phone, remark, level name and creation time. New
 * rows are inflated from the constructor's layout with a UserViewHolder stored as the tag, and
 * recycled rows read that tag back, so views are looked up once per row rather than on every
 * scroll.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beltevo.armoury.bean.GetAdminListInfo;

import java.util.List;

public class UserAdapter extends ArrayAdapter<GetAdminListInfo> {

    int resourceId;
    public UserAdapter(Context context, int textViewResourceId, List<GetAdminListInfo> objects) {
        super(context,textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetAdminListInfo item = getItem(position);
        View view;
        UserViewHolder viewHolder;
        if (convertView == null) {
            view= LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
            viewHolder = new UserViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (UserViewHolder) view.getTag();
        }

        // Each bind overwrites all four cells, so nothing from a recycled row's earlier item stays
        // visible.
        viewHolder.my1Txt.setText(item.getTel());
        viewHolder.my2Txt.setText(item.getRemark());
        viewHolder.my3Txt.setText(item.getLevel_name());
        viewHolder.my4Txt.setText(item.getCreate_time());
        return view;
    }


}
