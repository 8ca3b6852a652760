/*
 * Shows sensor-data broadcasts as text in one TextView. onCreate builds an anonymous receiver that
 * reads the broadcast's extras and formats them into a report replacing the view's text, then
 * registers it for the sensor-data action. onDestroy unregisters that same receiver through the
 * shared field.
 */
package com.galnomex.rcmbroadcastclientdemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Kept so onDestroy can unregister the exact instance registered in onCreate.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final TextView textView = findViewById(R.id.textView);

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Ignores any intent whose action differs.
                if ("com.galnomex.rcmmobile.action.SENSOR_DATA".equals(intent.getAction())) {

                    String serialNumber = intent.getStringExtra("com.galnomex.rcmmobile.extra.SERIAL");
                    String firmwareVersion = intent.getStringExtra("com.galnomex.rcmmobile.extra.FIRMWARE_VERSION");

                    String[] subdeviceFirmwareVersions = intent.getStringArrayExtra("com.galnomex.rcmmobile.extra.SUBDEVICE_FIRMWARE_VERSIONS");

                    String[] columns = intent.getStringArrayExtra("com.galnomex.rcmmobile.extra.COLUMNS");
                    String[] values = intent.getStringArrayExtra("com.galnomex.rcmmobile.extra.VALUES");
                    // Reads as 0 when the extra is absent.
                    long elapsedRealtimeNanos = intent.getLongExtra("com.galnomex.rcmmobile.extra.ELAPSED_REALTIME_NANOS", 0);

                    StringBuilder resultBuilder = new StringBuilder();
                    resultBuilder.append("SERIAL: ").append(serialNumber).append("\n");
                    resultBuilder.append("FIRMWARE_VERSION: ").append(firmwareVersion).append("\n");
                    // Only the first subdevice version is shown; a null or empty array gives an
                    // empty field.
                    resultBuilder.append("SUBDEVICE_FIRMWARE_VERSIONS: ").append(subdeviceFirmwareVersions != null && subdeviceFirmwareVersions.length > 0 ? subdeviceFirmwareVersions[0] : "").append("\n");
                    resultBuilder.append("ELAPSED_REALTIME_NANOS: ").append(elapsedRealtimeNanos).append("\n\n");

                    resultBuilder.append("COLUMNS and VALUES: \n");
                    if (columns != null && values != null) {
                        // Rows are printed only when both arrays are non-empty and the same
                        // length; for example, 3 columns with 2 values leaves just the header
                        // line.
                        if (columns.length > 0 && values.length == columns.length) {
                            for (int i=0; i < columns.length; i++) {
                                resultBuilder.append('\t').append(columns[i]).append(": ").append(values[i]).append("\n");
                            }
                        }
                    }

                    // Each broadcast replaces the previous report rather than appending to it.
                    textView.setText(resultBuilder.toString());
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galnomex.rcmmobile.action.SENSOR_DATA");
        // Registered for the activity's whole lifetime, so updates arrive even while it is not
        // visible.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering keeps the receiver from being unregistered twice,
        // which would throw IllegalArgumentException.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroy();
    }
}
