/*
 * Shows a compass: an image turned to match the device heading, the heading in whole degrees and
 * the name of its direction. The orientation sensor listener is registered in onResume and removed
 * in onPause, so readings arrive only while the page is shown. Each reading updates both texts and
 * animates the image from the last angle to the new one.
 */
package com.beltevo.armoury.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltevo.armoury.R;
import com.beltevo.armoury.bean.DefinedRotateAnimation;

public class ZnzFragment extends Fragment implements SensorEventListener {
    private ImageView img;
    private TextView tv1;
    private TextView degreeTxt;
    private TextView directionTxt;
    private SensorManager sensorManager;
    private String TAG = "ZnzFragment";
    private DefinedRotateAnimation definedRotateAnimation;
    private Sensor sensor;
    /**
     * Last angle the image was turned to, stored as the negated heading; 0 before the first
     * reading.
     */
    private float startAngle;

    public static ZnzFragment build() {
        return new ZnzFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.fragment_znz, null, true);
        degreeTxt = view.findViewById(R.id.tv_title2);
        directionTxt = view.findViewById(R.id.tv_title3);
        img = view.findViewById(R.id.iv_compa);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION reports the azimuth in degrees, from 0 up to 360, in values[0].
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        definedRotateAnimation = new DefinedRotateAnimation();
        definedRotateAnimation.setDuration(200);
        definedRotateAnimation.setFillAfter(true);//记录动画停止点
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    private View.OnClickListener tjewmOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    //多次回调
    @Override
    public void onSensorChanged(SensorEvent event) {
        float degree = event.values[0];
        // A reading equal to the last one is skipped, so the animation is not restarted; a first
        // reading of exactly 0 is skipped too, since -0 equals the initial 0.
        if (startAngle == -degree) {
            return;
        }
        // Ranges share their end points and the first match wins: 20 gives 北, 70 gives 东北, and 45
        // also gives 东北.
        if ((degree >= 340 && degree <= 360) || (degree >= 0 && degree <= 20)) {
            directionTxt.setText("北");
        } else if (degree >= 20 && degree <= 70) {
            directionTxt.setText("东北");
        } else if (degree >= 70 && degree <= 110) {
            directionTxt.setText("东");
        } else if (degree >= 110 && degree <= 160) {
            directionTxt.setText("东南");
        } else if (degree >= 160 && degree <= 200) {
            directionTxt.setText("南");
        } else if (degree >= 200 && degree <= 250) {
            directionTxt.setText("西南");
        } else if (degree >= 250 && degree <= 290) {
            directionTxt.setText("西");
        } else {
            directionTxt.setText("西北");
        }
        // The cast truncates, so 45.9 is shown as 45 °.
        degreeTxt.setText((int) degree+" °");
        definedRotateAnimation.setStartAngle(startAngle);
        // The image turns by minus the heading, so at a heading of 90 it is rotated to -90.
        definedRotateAnimation.setEndAngle(-degree);
        img.startAnimation(definedRotateAnimation);
        startAngle = -degree;
    }

    //    当传感器精度改变时回调该方法
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
