// Stand-in for Baidu's location client (a device): start() reports one fix, read from the system
// properties stub.location.{lat,lng,address,province,city,district}, to the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    /**
     * The option is dropped here, so mode, coordinate type and scan span have no effect, unlike
     * Baidu's client.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        final BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(System.getProperty("stub.location.lat", "39.9087"));
        location.longitude = Double.parseDouble(System.getProperty("stub.location.lng", "116.3975"));
        location.addrStr = System.getProperty("stub.location.address", "北京市东城区东长安街");
        location.province = System.getProperty("stub.location.province", "北京市");
        location.city = System.getProperty("stub.location.city", "北京市");
        location.district = System.getProperty("stub.location.district", "东城区");
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
