/*
 * Binds a camera to this view's surface. The preview starts when the surface appears, restarts on
 * every change and stops when the surface goes. The camera is never opened or released here.
 */
package com.galridex.gameengine;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * A surface that shows the camera's preview while it exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private final Camera myCamera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		myCamera = camera;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			myCamera.setPreviewDisplay(holder);
			myCamera.startPreview();
		} catch (IOException e) {
			// The error is only logged, and the preview stays off until the next surface change.
			Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder.getSurface() == null) {
			return;
		}
		// Stopping first lets surfaceCreated bind the changed surface and start the preview again.
		myCamera.stopPreview();
		surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		myCamera.stopPreview();
	}
}
