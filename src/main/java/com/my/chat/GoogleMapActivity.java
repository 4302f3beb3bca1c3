package com.my.chat;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.my.easy.kaka.R;

import java.util.List;
import java.util.Locale;

/**
 * Picks the location to send in a chat. Stand-in for the Google map picker: no map is drawn; it takes
 * the device's last known position, names it through the Geocoder and, on "send", hands it back to
 * the chat with result code 11 (RESULT_OK to the group chat) and the extras the chat reads (city, pro, des, dis, ste, stenum, pic, poi, lat, lut).
 */
public class GoogleMapActivity extends AppCompatActivity {
    private double lat;
    private double lut;
    private Address address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        Location location = lastKnownLocation();
        if (location != null) {
            lat = location.getLatitude();
            lut = location.getLongitude();
            try {
                List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocation(lat, lut, 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            } catch (Exception ignored) {
            }
        }
        ((TextView) findViewById(R.id.tv_address)).setText(location == null
                ? getString(R.string.location_unknown) : describe() + "\n" + lat + ", " + lut);
        findViewById(R.id.btn_send).setEnabled(location != null);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException ignored) {
        }
        return null;
    }

    private String part(String value) {
        return value == null ? "" : value;
    }

    private String describe() {
        if (address == null) {
            return "";
        }
        return part(address.getAdminArea()) + part(address.getLocality()) + part(address.getSubLocality())
                + part(address.getThoroughfare()) + part(address.getSubThoroughfare()) + part(address.getFeatureName());
    }

    private void send() {
        Intent data = new Intent();
        data.putExtra("city", address == null ? "" : part(address.getLocality()));
        data.putExtra("pro", address == null ? "" : part(address.getAdminArea()));
        data.putExtra("des", describe());
        data.putExtra("dis", address == null ? "" : part(address.getSubLocality()));
        data.putExtra("ste", address == null ? "" : part(address.getThoroughfare()));
        data.putExtra("stenum", address == null ? "" : part(address.getSubThoroughfare()));
        data.putExtra("pic", "");
        data.putExtra("poi", address == null ? lat + ", " + lut : part(address.getFeatureName()));
        data.putExtra("lat", lat);
        data.putExtra("lut", lut);
        // the group chat marks its request with tag "group" and takes RESULT_OK; the one-to-one chat takes 11
        setResult("group".equals(getIntent().getStringExtra("tag")) ? RESULT_OK : 11, data);
        finish();
    }
}
