/*
 * Lists LoginUserInfo entries as four-column rows of update time, app id, diamond and subtotal.
 * getView reuses recycled rows through the TodayDiamondViewHolder kept in each row's tag and
 * inflates the constructor's layout only when no view is offered.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beltevo.armoury.bean.LoginUserInfo;

import java.util.List;

public class TodayDiamondAdapter extends ArrayAdapter<LoginUserInfo> {

    int resourceId;
    public TodayDiamondAdapter(Context context, int textViewResourceId, List<LoginUserInfo> objects) {
        super(context,textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoginUserInfo item = getItem(position);
        View view;
        TodayDiamondViewHolder viewHolder;
        if (convertView == null) {
            view= LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
            viewHolder = new TodayDiamondViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (TodayDiamondViewHolder) view.getTag();
        }

        viewHolder.my1Txt.setText(item.getUpdateTime());
        viewHolder.my2Txt.setText(item.getAppId());
        // Subtotal goes to the fourth column and diamond to the third; the order of these two
        // calls does not matter, since each targets its own view.
        viewHolder.my4Txt.setText(item.getSubtotal());
        viewHolder.my3Txt.setText(item.getDiamond());
        return view;
    }


}
