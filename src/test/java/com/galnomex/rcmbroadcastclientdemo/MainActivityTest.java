/*
 * Drives MainActivity under Robolectric by broadcasting sensor-data intents and reading back the
 * TextView it fills. The field initializers build and set up a fresh activity for each test.
 * send() stamps the action on the intent, broadcasts it, drains the main looper and returns the
 * on-screen text.
 */
package com.galnomex.rcmbroadcastclientdemo;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String EXTRA = "com.galnomex.rcmmobile.extra.";
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final TextView textView = controller.get().findViewById(R.id.textView);

    private String send(Intent intent) {
        controller.get().sendBroadcast(intent.setAction("com.galnomex.rcmmobile.action.SENSOR_DATA"));
        // Draining the main looper runs the pending receiver before the text is read, so the
        // returned text reflects this broadcast.
        org.robolectric.Shadows.shadowOf(controller.get().getMainLooper()).idle();
        return textView.getText().toString();
    }

    @Test
    public void startShowsEmptyTextUnderActionBar() {
        assertNotNull(controller.get().getSupportActionBar());
        assertEquals(0, textView.length());
    }

    @Test
    public void sensorDataIsShown() {
        // Only "3" of the sent versions {"3", "4"} is expected, and COLUMNS pair with VALUES by
        // index as A: 1 and B: 2.
        assertEquals("SERIAL: S7\nFIRMWARE_VERSION: 2\nSUBDEVICE_FIRMWARE_VERSIONS: 3\nELAPSED_REALTIME_NANOS: 9\n\n"
                + "COLUMNS and VALUES: \n\tA: 1\n\tB: 2\n", send(new Intent().putExtra(EXTRA + "SERIAL", "S7")
                .putExtra(EXTRA + "FIRMWARE_VERSION", "2").putExtra(EXTRA + "SUBDEVICE_FIRMWARE_VERSIONS", new String[] {"3", "4"})
                .putExtra(EXTRA + "ELAPSED_REALTIME_NANOS", 9L).putExtra(EXTRA + "COLUMNS", new String[] {"A", "B"})
                .putExtra(EXTRA + "VALUES", new String[] {"1", "2"})));
    }

    @Test
    public void missingExtrasShowNullBlankZeroAndUnequalColumnsNoRows() {
        // A missing string extra is expected to show as null, a missing array as blank and a
        // missing long as 0. Two columns with one value are expected to give no rows.
        assertEquals("SERIAL: null\nFIRMWARE_VERSION: null\nSUBDEVICE_FIRMWARE_VERSIONS: \nELAPSED_REALTIME_NANOS: 0\n\n"
                + "COLUMNS and VALUES: \n", send(new Intent().putExtra(EXTRA + "COLUMNS", new String[] {"A", "B"})
                .putExtra(EXTRA + "VALUES", new String[] {"1"})));
    }

    @Test
    public void destroyStopsListening() {
        controller.destroy();
        // An empty result shows the destroyed activity no longer updates its text on a broadcast.
        assertEquals("", send(new Intent()));
    }
}
