/*
 * Autofocus callback that writes a level-0 log line on the owning camera saying whether manual
 * focus succeeded or failed.
 */
package com.talmerex.camerarecorder;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
	
	final ArcCamera camera; 
	
	AutoFocusListener(ArcCamera camera) {
		this.camera = camera;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			this.camera.log(0, "手动聚焦成功！");
		} else {
			this.camera.log(0, "手动聚焦失败！");
		}
	}

}
