/*
 * Answers whether the device reports a camera system feature and whether any camera faces back or
 * front, using the legacy android.hardware.Camera API.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraHelper
{
private CameraHelper()
	{
	}
	
	private static Context getAppContext()
	{
		return AppContextUtils.requireContext();
	}


	public static boolean hasCameraFeature() {
		Context c = getAppContext();
		return c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
	
	public static boolean hasBackCamera() {
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
	}
	
	public static boolean hasFrontCamera() {
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}
	
	private static boolean hasCameraFacing(int facing) {
		int count = Camera.getNumberOfCameras();
		Camera.CameraInfo cinfo = new Camera.CameraInfo();
		// Scans camera ids 0 to count-1 and reuses one CameraInfo; with zero cameras the loop is
		// skipped and the result is false.
		for(int i = 0; i < count; ++i) {
			Camera.getCameraInfo(i, cinfo);
			if(facing == cinfo.facing) {
				return true;
			}
		}
		return false;
	}
}
