/*
 * Shows one row per IncomeRecordIcon: its date, a subtotal label built from the total income
 * estimate, and a nested ChildLiistView that lists the record's per-app entries through
 * SalaryRecords2Adapter. Rows are recycled through a SalaryRecords1ViewHolder kept in the view's
 * tag.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beltevo.armoury.R;
import com.beltevo.armoury.bean.IncomeRecordIcon;

import java.util.List;

public class SalaryRecords1Adapter extends ArrayAdapter<IncomeRecordIcon> {

    int resourceId;

    public SalaryRecords1Adapter(Context context, int textViewResourceId, List<IncomeRecordIcon> objects) {

        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        IncomeRecordIcon bean = getItem(position);
        View view;
        SalaryRecords1ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new SalaryRecords1ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SalaryRecords1ViewHolder) view.getTag();
        }
        // A new child adapter is built on every bind from bean.getList(), so a recycled row never
        // keeps the previous record's entries; the holder only keeps a reference to the current
        // adapter.
        holder.adapter = new SalaryRecords2Adapter(view.getContext(), R.layout.item_salarydescription, bean.getList());
        holder.mysalary_list.setAdapter(holder.adapter);//将适配器中的数据加载进去
        holder.salary_txt.setText("小计:"+bean.getAll_income_estimate());
        holder.time_txt.setText(bean.getDate());
        return view;
    }
}
