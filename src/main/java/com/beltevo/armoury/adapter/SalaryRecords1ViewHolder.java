/*
 * Caches the subtotal text, date text and nested ChildLiistView of a salary record row, plus the
 * SalaryRecords2Adapter that SalaryRecords1Adapter last attached to that list.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.TextView;

import com.beltevo.armoury.R;
import com.beltevo.armoury.bean.ChildLiistView;

import java.util.ArrayList;
import java.util.List;

class SalaryRecords1ViewHolder {
    TextView salary_txt;
    TextView time_txt;
    TextView leiji_txt;
    ChildLiistView mysalary_list;
    SalaryRecords2Adapter adapter;
    List<String> fruitList;

    public SalaryRecords1ViewHolder(View view) {
        salary_txt = view.findViewById(R.id.salary_txt);
        time_txt = view.findViewById(R.id.time_txt);
        mysalary_list = view.findViewById(R.id.mysalary_list);
        fruitList = new ArrayList<>();
    }
}
