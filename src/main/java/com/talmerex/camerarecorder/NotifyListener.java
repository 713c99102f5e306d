package com.talmerex.camerarecorder;

/**
 * The app's listener for recorder notifications (RecordJNI.PushCallBack).
 */
public interface NotifyListener {
	void onInfo(int mainId, int subId);

	void onError(int mainId, int subId);
}
