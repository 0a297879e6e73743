/*
 * Renders each MonthBillPeopleInfo as a row showing its date and its real daily income. Rows are
 * inflated from the constructor's layout and tagged with a TodayDiamondViewHolder, which recycled
 * rows cast back to reach their cached TextViews.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beltevo.armoury.bean.MonthBillPeopleInfo;

import java.util.List;

public class SettlementClear2Adapter extends ArrayAdapter<MonthBillPeopleInfo> {

    int resourceId;
    public SettlementClear2Adapter(Context context, int textViewResourceId, List<MonthBillPeopleInfo> objects) {
        super(context,textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthBillPeopleInfo item = getItem(position);
        View view;
        // Only my1Txt and my2Txt of this shared holder are set below; its my3Txt and my4Txt are
        // left as the layout gives them.
        TodayDiamondViewHolder viewHolder;
        if (convertView == null) {
            view= LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
            viewHolder = new TodayDiamondViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (TodayDiamondViewHolder) view.getTag();
        }

        viewHolder.my1Txt.setText(item.getDate());
        viewHolder.my2Txt.setText(item.getDay_income_real());
        return view;
    }


}
