package com.brirozo.dipper.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Starts AMap location updates as soon as it is made and hands each successful fix (with its
 * address, so the city is known) to the given listener.
 */
public class ALocationUtils {
    public AMapLocationClient mLocationClient;

    public ALocationUtils(Context context, final AMapLocationListener listener) {
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    listener.onLocationChanged(location);
                }
            }
        });
        mLocationClient.startLocation();
    }
}
