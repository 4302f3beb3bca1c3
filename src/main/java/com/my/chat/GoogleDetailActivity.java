package com.my.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.my.easy.kaka.R;

/**
 * Shows a location message (extras lat, lut, addr). Stand-in for the Google map view: the address and
 * the coordinates are shown as text, no map is drawn.
 */
public class GoogleDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_detail);
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lut = getIntent().getDoubleExtra("lut", 0);
        String addr = getIntent().getStringExtra("addr");
        ((TextView) findViewById(R.id.tv_address)).setText((addr == null ? "" : addr + "\n") + lat + ", " + lut);
    }
}
