/*
 * Renders each MonthBillInfo in a list as a three-column row of notes, month and rebate text.
 * getView inflates the constructor's layout only for new rows and keeps a
 * SettlementClear1ViewHolder in the row's tag, so recycled rows reuse their cached TextViews
 * instead of looking them up again.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beltevo.armoury.bean.MonthBillInfo;

import java.util.List;

public class SettlementClear1Adapter extends ArrayAdapter<MonthBillInfo> {

    /**
     * Layout id inflated for each new row; the same id is also handed to ArrayAdapter.
     */
    int resourceId;
    public SettlementClear1Adapter(Context context, int textViewResourceId, List<MonthBillInfo> objects) {
        super(context,textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthBillInfo item = getItem(position);
        View view;
        SettlementClear1ViewHolder viewHolder;
        if (convertView == null) {
            view= LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
            viewHolder = new SettlementClear1ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SettlementClear1ViewHolder) view.getTag();
        }

        viewHolder.my1Txt.setText(item.getNotes());
        viewHolder.my2Txt.setText(item.getMonthStr());
        viewHolder.my3Txt.setText(item.getRebate());
        return view;
    }


}
