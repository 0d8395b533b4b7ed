/*
 * Public entry point that forwards each call, with its arguments and return value unchanged, to
 * one PublisherCore built from the given preview and context. It keeps no state beyond that
 * delegate, so ordering rules and effects come from PublisherCore.
 */
package com.quabetia.android;

import android.content.Context;

import androidx.annotation.Keep;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;
import com.quabetia.android.utils.Size;

import java.util.List;

@Keep
public class QuabetiaPublisher {
    private PublisherCore mRTMPPublisher;

    /**
     * The delegate is created once here and never replaced.
     */
    public QuabetiaPublisher(CameraPreview cameraPreview, Context context) {
        this.mRTMPPublisher = new PublisherCore(cameraPreview, context);
    }

    public Size getCurrentVideoOutputResolution() {
        return this.mRTMPPublisher.getVideoOutputResolution();
    }

    public List<Size> getSupportedPictureSizes(int orientation) {
        return this.mRTMPPublisher.getSupportedPictureSizes(orientation);
    }

    public boolean isAudioSoftEncode() {
        return this.mRTMPPublisher.isAudioSoftEncode();
    }

    public boolean isMute() {
        return this.mRTMPPublisher.isMute();
    }

    public void pauseRecord() {
        this.mRTMPPublisher.pauseRecord();
    }

    public void resumeRecord() {
        this.mRTMPPublisher.resumeRecord();
    }

    public boolean setAudioSoftEncode(boolean isSoftmode) {
        return this.mRTMPPublisher.setAudioSoftEncode(isSoftmode);
    }

    public void setCameraFacing(int cameraId) {
        this.mRTMPPublisher.setCameraFacing(cameraId);
    }

    public void setEncoderHandler(EncoderHandler handler) {
        this.mRTMPPublisher.setEncoderHandler(handler);
    }

    public void setMute() {
        this.mRTMPPublisher.setMute();
    }

    /**
     * Forwards to PublisherCore.setRecordHandler; the public name differs from the delegate's.
     */
    public void setRecordEventHandler(RecordHandler handler) {
        this.mRTMPPublisher.setRecordHandler(handler);
    }

    public void setRtmpHandler(RtmpHandler handler) {
        this.mRTMPPublisher.setRtmpHandler(handler);
    }

    public void setScreenOrientation(int orientation) {
        this.mRTMPPublisher.setScreenOrientation(orientation);
    }

    public void setVideoBitRate(int bitrate) {
        this.mRTMPPublisher.setVideoBitRate(bitrate);
    }

    /**
     * Width, height and orientation go to the delegate as given, with no swapping here.
     */
    public void setVideoOutputResolution(int width, int height, int orientation) {
        this.mRTMPPublisher.setVideoOutputResolution(width, height, orientation);
    }

    public void startPublish(String rtmpUrl) {
        this.mRTMPPublisher.startPublish(rtmpUrl);
    }

    public boolean startRecord(String recPath) {
        return this.mRTMPPublisher.startRecord(recPath);
    }

    public void stopPublish() {
        this.mRTMPPublisher.stopPublish();
    }

    public void stopRecord() {
        this.mRTMPPublisher.stopRecord();
    }

    public void switchCamera() {
        this.mRTMPPublisher.switchCamera();
    }

    public void switchToHardEncoder() {
        this.mRTMPPublisher.switchToHardEncoder();
    }

    public void switchToSoftEncoder() {
        this.mRTMPPublisher.switchToSoftEncoder();
    }
}
