/*
 * Fetches the income record and turns its nested JSON into a two-level list. Each entry of "data"
 * becomes an IncomeRecordIcon holding a date, a total estimate and one IncomeRecordListIcon for
 * each element of its own "list" array. The days are shown in R.id.salary_list through
 * SalaryRecords1Adapter.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.widget.ListView;

import com.beltevo.armoury.adapter.SalaryRecords1Adapter;
import com.beltevo.armoury.bean.IncomeRecordIcon;
import com.beltevo.armoury.bean.IncomeRecordListIcon;
import com.beltevo.armoury.bean.MyURL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Income records by day, each day with the income of every app.
 */
public class SalaryRecordsActivity extends MyListActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_salary_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No header row is added here, unlike the other record screens; every row comes from the
        // reply.
        post(MyURL.get_income_record, reply -> {
            List<IncomeRecordIcon> days = new ArrayList<>();
            JSONArray data = reply.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                IncomeRecordIcon day = new IncomeRecordIcon();
                day.setDate(obj.getString("date"));
                day.setAll_income_estimate(obj.getString("all_income_estimate"));
                List<IncomeRecordListIcon> apps = new ArrayList<>();
                // Every day must carry a "list" array, even an empty one; a missing one throws,
                // and the base class then shows its toast instead of any days.
                JSONArray list = obj.getJSONArray("list");
                // A day whose list holds two apps yields one IncomeRecordIcon with two entries,
                // kept in server order.
                for (int j = 0; j < list.length(); j++) {
                    IncomeRecordListIcon app = new IncomeRecordListIcon();
                    app.setApp_name(list.getJSONObject(j).getString("app_name"));
                    app.setIncome_estimate(list.getJSONObject(j).getString("income_estimate"));
                    app.setIcon_path(list.getJSONObject(j).getString("icon_path"));
                    apps.add(app);
                }
                day.setList(apps);
                days.add(day);
            }
            ((ListView) findViewById(R.id.salary_list)).setAdapter(new SalaryRecords1Adapter(this, R.layout.item_salary_recores1, days));
        });
    }
}
