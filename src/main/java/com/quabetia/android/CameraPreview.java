/*
 * Sizes and positions a camera preview child inside a black frame so the camera's aspect ratio is
 * kept, either by cropping the overflow or by leaving bars. configurePreview stores the camera
 * frame size, recomputes margins for the current view size and restarts the camera with the new
 * orientation. onSizeChanged and setScalingMode recompute the same margins when the view size or
 * the mode changes. layoutPreview turns the ratio between camera size and view size into symmetric
 * margins, which applyMargins puts on the child, while camera, torch and snapshot calls go
 * straight to the CameraView.
 */
package com.quabetia.android;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.quabetia.android.utils.ScalingMode;

public class CameraPreview extends
        FrameLayout {
    private ScalingMode scalingMode;
    public CameraView cameraView;
    /**
     * Camera frame size as given to configurePreview; layoutPreview reads both, and they stay 0
     * until configurePreview runs.
     */
    private int cameraWidth;
    private int cameraHeight;

    public interface SnapshotCallback {
        void onSnapshotTaken(Bitmap bitmap);
    }

    public CameraPreview(@NonNull Context context) {
        super(context);
        this.scalingMode = ScalingMode.TRIM;
        this.cameraView = new CameraView(context);
        this.addView(this.cameraView);
        // The black background shows wherever positive margins leave the child short of the frame.
        this.setBackgroundColor(Color.parseColor("#000000"));
    }

    public void configurePreview(int previewWidth, int previewHeight, int orientation) {
        // The size is stored before layoutPreview, which reads it; the camera is then stopped so
        // the new orientation is set before it starts again.
        this.cameraHeight = previewHeight;
        this.cameraWidth = previewWidth;
        this.layoutPreview(orientation, this.getWidth(), this.getHeight());
        this.cameraView.stopCamera();
        this.cameraView.setPreviewOrientation(orientation);
        this.cameraView.startCamera();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scalingMode = ScalingMode.TRIM;
        this.cameraView = new CameraView(context, attrs);
        this.addView(this.cameraView);
        this.setBackgroundColor(Color.parseColor("#000000"));
    }

    public void applyMargins(int left, int top, int right, int bottom) {
        // Builds params from the child's current ones so its width and height carry over and only
        // the margins change.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cameraView.getLayoutParams());
        params.setMargins(left, top, right, bottom);
        this.cameraView.setLayoutParams(params);
    }

    // Negative margins trim the preview, positive ones letterbox it.
    void layoutPreview(int orientation, int width, int height) {
        // In portrait the camera frame is treated as rotated, so cameraHeight pairs with view
        // width; landscape pairs cameraWidth with view width. Example, portrait 640x480 camera in
        // a 1080x1920 view: 480*1920/640 = 1440 > 1080, so TRIM gives (1080-1440)/2 = -180 left
        // and right, and MARGINS gives (1920 - 640*1080/480)/2 = 240 top and bottom. The int cast
        // truncates toward zero, and any other orientation value leaves margins unchanged.
        int margin;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.scalingMode == ScalingMode.MARGINS) {
                if ((float)this.cameraHeight * (float)height / (float)this.cameraWidth > (float)width) {
                    margin = (int)(((float)height - (float)this.cameraWidth * (float)width / (float)this.cameraHeight) / 2.0F);
                    this.applyMargins(0, margin, 0, margin);
                } else {
                    margin = (int)(((float)width - (float)this.cameraHeight * (float)height / (float)this.cameraWidth) / 2.0F);
                    this.applyMargins(margin, 0, margin, 0);
                }
            } else if ((float)this.cameraHeight * (float)height / (float)this.cameraWidth > (float)width) {
                margin = (int)(((float)width - (float)this.cameraHeight * (float)height / (float)this.cameraWidth) / 2.0F);
                this.applyMargins(margin, 0, margin, 0);
            } else {
                margin = (int)(((float)height - (float)this.cameraWidth * (float)width / (float)this.cameraHeight) / 2.0F);
                this.applyMargins(0, margin, 0, margin);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.scalingMode == ScalingMode.MARGINS) {
                if ((float)this.cameraWidth * (float)height / (float)this.cameraHeight > (float)width) {
                    margin = (int)(((float)height - (float)this.cameraHeight * (float)width / (float)this.cameraWidth) / 2.0F);
                    this.applyMargins(0, margin, 0, margin);
                } else {
                    margin = (int)(((float)width - (float)this.cameraWidth * (float)height / (float)this.cameraHeight) / 2.0F);
                    this.applyMargins(margin, 0, margin, 0);
                }
            } else if ((float)this.cameraWidth * (float)height / (float)this.cameraHeight > (float)width) {
                margin = (int)(((float)width - (float)this.cameraWidth * (float)height / (float)this.cameraHeight) / 2.0F);
                this.applyMargins(margin, 0, margin, 0);
            } else {
                margin = (int)(((float)height - (float)this.cameraHeight * (float)width / (float)this.cameraWidth) / 2.0F);
                this.applyMargins(0, margin, 0, margin);
            }
        }

    }

    public int getCameraFacing() {
        return this.cameraView.getCameraId();
    }

    public ScalingMode getScalingMode() {
        return this.scalingMode;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Uses the orientation last given to the CameraView, not the device configuration that
        // setScalingMode reads.
        this.layoutPreview(this.cameraView.previewOrientation, width, height);
        // The layout request is posted so the new margins are laid out in a pass after this size
        // change finishes.
        this.post(new Runnable() {
            @Override
            public void run() {
                CameraPreview.this.requestLayout();
            }
        });
    }

    public void setScalingMode(ScalingMode scalingMode) {
        this.scalingMode = scalingMode;
        // Re-applies margins at once with the current view size, which is 0 by 0 before the first
        // layout.
        this.layoutPreview(this.getContext().getResources().getConfiguration().orientation, this.getWidth(), this.getHeight());
    }

    public boolean startCamera() {
        return this.cameraView.startCamera();
    }

    public boolean startTorch() {
        return this.cameraView.startTorch();
    }

    public void stopCamera() {
        this.cameraView.stopCamera();
    }

    public void stopTorch() {
        this.cameraView.stopTorch();
    }

    public void takeSnapshot(SnapshotCallback callback) {
        this.cameraView.takeSnapshot(callback);
    }
}
