/*
 * Requests the diamond record and lists it in R.id.today_list through TodayDiamondAdapter.
 * LoginUserInfo serves as the row type for both the header and the entries.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.widget.ListView;

import com.beltevo.armoury.adapter.TodayDiamondAdapter;
import com.beltevo.armoury.bean.LoginUserInfo;
import com.beltevo.armoury.bean.MyURL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Diamond records of the user, under a header row.
 */
public class TodayDiamondActivity extends MyListActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_todaydiamond;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post(MyURL.diamond_record, reply -> {
            List<LoginUserInfo> list = new ArrayList<>();
            // The column titles go into the same four slots as the data: time, source, diamond and
            // total.
            list.add(row("时间", "来源", "钻石", "累计"));
            JSONArray data = reply.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                // Each entry's app_id fills the source column and subtotal fills the total column;
                // any missing key discards the list.
                list.add(row(obj.getString("update_time"), obj.getString("app_id"), obj.getString("diamond"), obj.getString("subtotal")));
            }
            ((ListView) findViewById(R.id.today_list)).setAdapter(new TodayDiamondAdapter(this, R.layout.item_salarydescription2, list));
        });
    }

    /**
     * Maps the four strings onto a LoginUserInfo, for the header and the entries alike.
     */
    private static LoginUserInfo row(String time, String app, String diamond, String subtotal) {
        LoginUserInfo info = new LoginUserInfo();
        info.setUpdateTime(time);
        info.setAppId(app);
        info.setDiamond(diamond);
        info.setSubtotal(subtotal);
        return info;
    }
}
