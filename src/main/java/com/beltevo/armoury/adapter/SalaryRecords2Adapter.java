/*
 * Fills one per-app income line inside a salary record: the app name and income estimate as text,
 * and the icon loaded from its path with Glide. Rows are recycled through a
 * SalaryRecords2ViewHolder stored as the view's tag. SalaryRecords1Adapter builds one of these for
 * each record's list, using the item_salarydescription layout.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.beltevo.armoury.bean.IncomeRecordListIcon;

import java.util.List;

public class SalaryRecords2Adapter extends ArrayAdapter<IncomeRecordListIcon> {

    int resourceId;

    public SalaryRecords2Adapter(Context context, int textViewResourceId, List<IncomeRecordListIcon> objects) {

        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }


    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        IncomeRecordListIcon bean = getItem(position);
        View view;
        SalaryRecords2ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new SalaryRecords2ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SalaryRecords2ViewHolder) view.getTag();
        }
        holder.my1Txt.setText(bean.getApp_name());
        holder.my2Txt.setText(bean.getIncome_estimate());
        // Glide ties each request to its ImageView, so loading into a recycled row's img1 replaces
        // that view's earlier request.
        Glide.with(view.getContext()).load(bean.getIcon_path()).into(holder.img1);
        return view;
    }
}
