// Stand-in for the sensor app, run under Robolectric by the README's start command: it broadcasts the
// -D properties given to MainActivity (lists comma-separated) and prints the screen.
package com.galnomex.rcmbroadcastclientdemo;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorApp {

    @Test
    public void broadcast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent("com.galnomex.rcmmobile.action.SENSOR_DATA");
        for (String name : System.getProperties().stringPropertyNames()) {
            String value = System.getProperty(name), extra = "com.galnomex.rcmmobile.extra." + name;
            if (name.equals("ELAPSED_REALTIME_NANOS")) {
                intent.putExtra(extra, Long.parseLong(value));
            } else if (name.matches("SUBDEVICE_FIRMWARE_VERSIONS|COLUMNS|VALUES")) {
                intent.putExtra(extra, value.split(","));
            } else if (name.matches("SERIAL|FIRMWARE_VERSION")) {
                intent.putExtra(extra, value);
            }
        }
        activity.sendBroadcast(intent);
        org.robolectric.Shadows.shadowOf(activity.getMainLooper()).idle();
        System.out.println(((TextView) activity.findViewById(R.id.textView)).getText());
    }
}
