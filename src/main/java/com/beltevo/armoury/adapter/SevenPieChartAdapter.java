/*
 * Shows per-day income rows with notes, user count, rebate, a derived average and an action cell.
 * A row whose user count reads 用户量 is the header: its last two cells become column titles and
 * tapping its action only logs. Other rows get an integer average and open ZZActivity with their
 * id and notes when the action cell is tapped.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beltevo.armoury.ZZActivity;
import com.beltevo.armoury.bean.SevenDayIncomeInfo;

import java.util.List;

public class SevenPieChartAdapter extends ArrayAdapter<SevenDayIncomeInfo> {

    int resourceId;
    public SevenPieChartAdapter(Context context, int textViewResourceId, List<SevenDayIncomeInfo> objects) {
        super(context,textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SevenDayIncomeInfo sevenDayIncomeInfo = getItem(position);
        View view;
        final SevenPieChartViewHolder viewHolder;
        if (convertView == null) {
            view= LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
            viewHolder = new SevenPieChartViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SevenPieChartViewHolder) view.getTag();
        }

        viewHolder.my1Txt.setText(sevenDayIncomeInfo.getNotes());
        viewHolder.my2Txt.setText(sevenDayIncomeInfo.getCountUser());
        viewHolder.my3Txt.setText(sevenDayIncomeInfo.getRebate());
        // A day's row starts from its own texts, so a recycled title row's labels do not stay.
        viewHolder.my4Txt.setText("0");
        viewHolder.my5Txt.setText("查看");
        if(sevenDayIncomeInfo.getCountUser().equals("用户量")){
            viewHolder.my4Txt.setText("平均值");
            viewHolder.my5Txt.setText("操作");
        }else if(sevenDayIncomeInfo.getCountUser().equals("0")){
            viewHolder.my4Txt.setText("0");
        }else{
            if(!sevenDayIncomeInfo.getRebate().equals("0")){
                // Both strings must be decimal integers or parseInt throws; the division
                // truncates, so a count of 7 over a rebate of 2 shows 3.
                int countUser=Integer.parseInt(sevenDayIncomeInfo.getCountUser());
                int rebate=Integer.parseInt(sevenDayIncomeInfo.getRebate());
                int average=countUser/rebate;
                viewHolder.my4Txt.setText(""+average);
            }
        }
        // A new listener is set on every bind, replacing the one from the row's earlier item; it
        // reads the cell text at click time, so the header row's 操作 label stops navigation.
        viewHolder.my5Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!viewHolder.my5Txt.getText().toString().equals("操作")){
                    Intent intent = new Intent(v.getContext(), ZZActivity.class);
                    intent.putExtra("id",sevenDayIncomeInfo.getId());
                    intent.putExtra("Notes",sevenDayIncomeInfo.getNotes());
                    v.getContext().startActivity(intent);
                }
                Log.e("onclick","onclickkkkkkkkkkkk");
            }
        });
        return view;
    }


}
