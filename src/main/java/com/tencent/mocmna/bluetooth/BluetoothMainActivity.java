package com.tencent.mocmna.bluetooth;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import unnamed.R;

/**
 * Bluetooth test screen: a title bar over BluetoothFragment.
 */
public class BluetoothMainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_main);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("蓝牙");
        Button back = (Button) findViewById(R.id.title_back);
        back.setOnClickListener(new BackClickListener(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new BluetoothFragment())
                    .commit();
        }
    }
}
