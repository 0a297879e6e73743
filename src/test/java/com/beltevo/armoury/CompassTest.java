/*
 * Registers an orientation sensor, opens the compass screen from the menu by clicking my2_txt, and
 * then feeds headings through the shadow sensor manager. Each heading must set tv_title3 to the
 * expected direction name. When the loop ends, tv_title2 must show the last heading in degrees,
 * and the iv_compa needle must have an animation attached.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.beltevo.armoury.newactivity.MenuNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    @Test
    public void headingsGiveTheDirectionAndDegreesAndTurnTheNeedle() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The sensor is added before MenuNewActivity is built, so an orientation sensor exists by
        // the time the compass screen registers its listener.
        shadowOf(sensors).addSensor(orientation);
        MenuNewActivity menu = Robolectric.buildActivity(MenuNewActivity.class).setup().get();
        menu.findViewById(R.id.my2_txt).performClick();
        ShadowSensorManager shadow = shadowOf((SensorManager) menu.getSystemService(Context.SENSOR_SERVICE));
        TextView name = menu.findViewById(R.id.tv_title3);
        TextView degrees = menu.findViewById(R.id.tv_title2);

        // The two arrays pair by index. 10 and 20 both give north, and 350 gives north again, so
        // both sides of the 0/360 boundary are covered along with every 45-degree sector.
        float[] headings = {10, 20, 45, 90, 135, 180, 225, 270, 300, 350};
        String[] names = {"北", "北", "东北", "东", "东南", "南", "西南", "西", "西北", "北"};
        for (int i = 0; i < headings.length; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                    .setValues(new float[]{headings[i], 0, 0}).build());
            assertEquals("heading " + headings[i], names[i], name.getText().toString());
        }
        // Only the last heading, 350, remains shown. The text is the number, a space and a degree
        // sign.
        assertEquals("350 °", degrees.getText().toString());
        assertNotNull(menu.findViewById(R.id.iv_compa).getAnimation());
    }
}
