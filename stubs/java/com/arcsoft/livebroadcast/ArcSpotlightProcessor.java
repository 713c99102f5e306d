// Stand-in for ArcSoft's com.arcsoft.livebroadcast.ArcSpotlightProcessor, a native face tracking and
// beauty engine (a device part): this one finds no faces and hands each frame back unchanged.
package com.arcsoft.livebroadcast;

import android.content.Context;

public class ArcSpotlightProcessor {

    public interface ProcessCallback {
        void onCallback(int resultCode, ArcSpotlightResult result);
    }

    private static ArcSpotlightProcessor instance;

    private ArcSpotlightProcessor() {
    }

    public static synchronized ArcSpotlightProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new ArcSpotlightProcessor();
        }
        return instance;
    }

    public int init(String trackDataPath, int maxFaceCount) {
        return 0;
    }

    public void setProcessModel(int model) {
    }

    public void setInputDataFormat(int width, int height, int format) {
    }

    public int getOutlinePointCount() {
        return 0;
    }

    public void setFaceBrightLevel(int level) {
    }

    public void setFaceSkinSoftenLevel(int level) {
    }

    public void process(byte[] data, int length, ProcessCallback callback) {
        ArcSpotlightResult result = new ArcSpotlightResult();
        result.resultImageBytes = data;
        if (callback != null) {
            callback.onCallback(0, result);
        }
    }

    public void uninit() {
    }
}
