/*
 * Turns camera NV21 frames and PCM audio into H.264 and AAC packets and hands every packet to both
 * an RTMP sink and a record sink. Video enters through pushVideoFrame and goes either to native
 * soft-encode calls or through a native NV21 conversion into the MediaCodec encoder's color format
 * and on to encodeVideoBuffer. Audio goes to a MediaCodec AAC encoder, or to a native audio
 * encoder when audioOnly is set. Resolution, bitrate, preset and channel settings are static, so
 * they are shared by every instance and read when startEncoding configures the codecs.
 * setPublisher and setRecorder must come before startEncoding, which also fixes the time origin of
 * every pts.
 */
package com.quabetia.android;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.utils.OrientationHelper;
import com.quabetia.android.utils.Size;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Encoder {
    /**
     * Passed to the native encoder in startEncoding.
     */
    public static String encoderPreset = "veryfast";

    /**
     * Camera frame size handed to every native conversion and soft-encode call.
     */
    public static int sourceWidth = 640;
    public static int sourceHeight = 480;

    /**
     * Output size pairs chosen by setOrientation: setOutputResolution(w, h) stores landscape as w
     * x h and portrait as h x w, and setOutputResolutionRotated stores the reverse.
     */
    public static int landscapeWidth = 480;
    public static int landscapeHeight = 640;
    public static int portraitWidth = 640;
    public static int portraitHeight = 480;
    public static int outputWidth = 480;
    public static int outputHeight = 640;

    /**
     * Bits per second for the video codec and the native encoder; read when startEncoding runs.
     */
    public static int bitrate = 1228800;
    /**
     * Rewritten by createAudioRecord to match whichever recorder it managed to open; startEncoding
     * turns it into the AAC channel count.
     */
    public static int audioChannelConfig = AudioFormat.CHANNEL_IN_STEREO;

    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Camera sensor angle that OrientationHelper combines with orientation to pick the rotation
     * for hardware-path conversions.
     */
    public int cameraAngle = 0;

    private MediaCodecInfo videoCodecInfo;
    private MediaCodec videoCodec, audioCodec;
    private RtmpSink publisher;
    private RecordSink recorder;
    private EncoderHandler encoderHandler;

    private MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo(), audioBufferInfo = new MediaCodec.BufferInfo();

    /**
     * Track indices returned by each sink's addTrack; every packet is written with the index
     * belonging to its own sink.
     */
    private int publisherVideoTrack, recorderVideoTrack, publisherAudioTrack, recorderAudioTrack;

    /**
     * Microsecond timestamp taken in startEncoding; all pts values are microseconds elapsed since
     * it.
     */
    private long startTimeUs;
    private int colorFormat;
    private Context context;

    /**
     * Set when a video frame is rejected, so the next accepted frame sends a single resume notice.
     */
    private boolean frameDropped = false;
    private boolean frontCamera = true;
    private boolean softEncode = false;

    private boolean softEncoderOpen = false;
    private boolean videoStarted = false, audioStarted = false;
    private OrientationHelper orientationHelper = new OrientationHelper();
    private boolean audioOnly = false;
    /**
     * Config bytes from the native audio encoder, sent once before the first audioOnly packet
     * while audioConfigPending is true.
     */
    private byte[] audioConfig;
    private boolean audioConfigPending = true;

    public boolean isAudioOnly() {
        return this.audioOnly;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    static {
        // Loaded when the class initializes, before any native method here can be called.
        System.loadLibrary("yuv");
        System.loadLibrary("enc");
    }

    protected MediaCodecInfo findEncoderInfo(String mime) {
        List<MediaCodecInfo> encoders = this.listEncoders(mime);
        Iterator iterator = encoders.iterator();

        // Prefer a non-Google (hardware) encoder.
        while(iterator.hasNext()) {
            MediaCodecInfo ci = (MediaCodecInfo)iterator.next();
            if (!ci.getName().toLowerCase().contains("omx.google")) {
                return ci;
            }
        }

        if (encoders.size() > 0) {
            return (MediaCodecInfo)encoders.get(0);
        }
        return null;
    }

    /**
     * Scans every codec on the device, keeping encoders whose types match mime without regard to
     * case; a codec that lists the type more than once is added once per match.
     */
    public List<MediaCodecInfo> listEncoders(String mime) {
        List<MediaCodecInfo> mcis = new ArrayList<>();
        List mcs = new ArrayList();

        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        mcs.addAll(Arrays.asList(codecList.getCodecInfos()));

        Iterator iterator = mcs.iterator();

        while(iterator.hasNext()) {
            MediaCodecInfo codecInfo = (MediaCodecInfo)iterator.next();
            if(codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                int n = types.length;

                for(int j = 0; j < n; ++j) {
                    String type = types[j];
                    if(type.equalsIgnoreCase(mime)) {
                        mcis.add(codecInfo);
                    }
                }
            }
        }
        return mcis;
    }

    public AudioRecord createAudioRecord() {
        // Asks for stereo from the mic with a buffer four times getAudioBufferSize; if that
        // recorder's state is not 1, it retries mono on the default source and returns null if
        // that fails too. The static channel setting records which attempt succeeded.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, this.getAudioBufferSize() * 4);
        if (audioRecord.getState() != 1) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.getAudioBufferSize() * 4);
            if(audioRecord.getState() != 1) {
                return null;
            }
            audioChannelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else {
            audioChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }

        return audioRecord;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * With no name given, returns the first AVC encoder in device list order; otherwise the first
     * whose name contains the given text, or null if none matches. Each AVC candidate is logged as
     * it is seen.
     */
    private MediaCodecInfo findVideoEncoder(String suggestedEncoderName) {
        int numCodecs = MediaCodecList.getCodecCount();

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; ++j) {
                    if (types[j].equalsIgnoreCase("video/avc")) {
                        Log.i("Encoder", String.format("vencoder %s types: %s", new Object[]{codecInfo.getName(), types[j]}));
                        if (suggestedEncoderName == null) {
                            return codecInfo;
                        }
                        if (codecInfo.getName().contains(suggestedEncoderName)) {
                            return codecInfo;
                        }
                    }
                }
            }
        }

        return null;
    }

    private MediaFormat createVideoFormat(int outputWidth, int outputHeight) {
        // 24 fps with an I-frame every 2 seconds; startEncoding builds the same settings inline
        // for the codec it starts.
        MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", outputWidth, outputHeight);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, this.colorFormat);
        videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        return videoFormat;
    }

    /**
     * Keeps only camera sizes the chosen AVC encoder accepts. In portrait the sides are swapped
     * before the test, so a 640x480 camera size is checked as a 480-wide, 640-tall output. Needs
     * videoCodecInfo, which the constructor sets.
     */
    @RequiresApi(api = 21)
    public List<Size> filterSupportedSizes(List<Size> sizes, int orientation) {
        List<Size> filteredList = new ArrayList<>();
        MediaCodecInfo.CodecCapabilities capabilities = videoCodecInfo.getCapabilitiesForType("video/avc");
        for (Size size : sizes) {
            int outputWidth;
            int outputHeight;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                outputWidth = size.height;
                outputHeight = size.width;
            } else {
                outputWidth = size.width;
                outputHeight = size.height;
            }

            MediaFormat videoFormat = createVideoFormat(outputWidth, outputHeight);
            if (capabilities.isFormatSupported(videoFormat)) {
                filteredList.add(size);
            }
        }
        return filteredList;
    }

    public void setCameraAngleBack(int cameraAngle) {
        this.frontCamera = false;
        this.cameraAngle = cameraAngle;
    }

    public void setBitrate(int bitrate) {
        // Updates the shared static value; codecs pick it up at the next startEncoding.
        this.bitrate = bitrate;
    }

    public void setOutputResolution(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        landscapeWidth = width;
        landscapeHeight = height;
        portraitWidth = height;
        portraitHeight = width;
    }

    public void setCameraAngleFront(int cameraAngle) {
        this.frontCamera = true;
        this.cameraAngle = cameraAngle;
    }

    /**
     * Picks the output pair for the orientation and passes it to the native encoder at once. After
     * setOutputResolution(640, 480), portrait yields 640x480 from the landscape pair and landscape
     * yields 480x640 from the portrait pair; any other orientation value keeps the previous output
     * size.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            outputWidth = landscapeWidth;
            outputHeight = landscapeHeight;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            outputWidth = portraitWidth;
            outputHeight = portraitHeight;
        }

        boolean vcc = false;
        if (!this.softEncode && (outputWidth % 32 != 0 || outputHeight % 32 != 0) && videoCodecInfo.getName().contains("MTK")) {
            vcc = true;
        }

        setEncoderResolution(outputWidth, outputHeight);
    }

    private void dispatchVideoPacket(ByteBuffer bb, MediaCodec.BufferInfo vebi) {
        // The recorder gets a duplicate so its position and limit move apart from the buffer the
        // publisher reads; both sinks must already be set.
        this.recorder.writeSampleData(recorderVideoTrack, bb.duplicate(), vebi);
        this.publisher.writeSampleData(publisherVideoTrack, bb, vebi);
    }

    public void setOutputResolutionRotated(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        portraitWidth = width;
        portraitHeight = height;
        landscapeWidth = height;
        landscapeHeight = width;
    }

    public void setSourceResolution(int width, int height) {
        sourceWidth = width;
        sourceHeight = height;
    }

    /**
     * Used when orientation is not portrait: rotation 0 on a landscape screen and 180 otherwise,
     * with the front-camera flag passed through.
     */
    private void softEncodeOriented(byte[] bytes, long pts) {
        if (this.orientationHelper.getScreenOrientation(this.context) == OrientationHelper.Orientation.LANDSCAPE) {
            if (this.frontCamera) {
                this.NV21SoftEncode(bytes, sourceWidth, sourceHeight, true, 0, pts);
            } else {
                this.NV21SoftEncode(bytes, sourceWidth, sourceHeight, false, 0, pts);
            }
        } else {
            if (this.frontCamera) {
                this.NV21SoftEncode(bytes, sourceWidth, sourceHeight, true, 180, pts);
            } else {
                this.NV21SoftEncode(bytes, sourceWidth, sourceHeight, false, 180, pts);
            }
        }
    }

    /**
     * Used in portrait: the front camera rotates by 270 and the back camera by 90.
     */
    private void softEncodeFlipped(byte[] bytes, long pts) {
        if (this.frontCamera) {
            this.NV21SoftEncode(bytes, sourceWidth, sourceHeight, true, 270, pts);
        } else {
            this.NV21SoftEncode(bytes, sourceWidth, sourceHeight, false, 90, pts);
        }
    }

    public void setPublisher(RtmpSink publisher) {
        this.publisher = publisher;
    }

    private byte[] convertFrameDefault(byte[] frame) {
        // Rotation comes from OrientationHelper using cameraAngle, orientation and the context;
        // the color format chosen at construction picks NV12 or I420 output, and any other format
        // throws.
        int rotation = this.orientationHelper.getRotation(this.cameraAngle, this.orientation, this.context);
        if (this.frontCamera) {
            switch(this.colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    return this.NV21ToNV12(frame, sourceWidth, sourceHeight, true, rotation);
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    return this.NV21ToI420(frame, sourceWidth, sourceHeight, true, rotation);
                default:
                    throw new IllegalStateException("Unsupported color format!");
            }
        } else {
            switch(this.colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    return this.NV21ToNV12(frame, sourceWidth, sourceHeight, false, rotation);
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    return this.NV21ToI420(frame, sourceWidth, sourceHeight, false, rotation);
                default:
                    throw new IllegalStateException("Unsupported color format!");
            }
        }
    }

    public void setRecorder(RecordSink recorder) {
        this.recorder = recorder;
    }

    public boolean isSoftEncoderOpen() {
        return this.softEncoderOpen;
    }

    private void dispatchAudioPacket(ByteBuffer bb, MediaCodec.BufferInfo aebi) {
        this.recorder.writeSampleData(recorderAudioTrack, bb.duplicate(), aebi);
        this.publisher.writeSampleData(publisherAudioTrack, bb, aebi);
    }

    private byte[] convertFrameRotated(byte[] frame) {
        // Both screen orientations reach the same converter calls with the same rotation, so the
        // result depends only on frontCamera and colorFormat.
        int rotation = this.orientationHelper.getRotation(this.cameraAngle, this.orientation, this.context);
        if (this.orientationHelper.getScreenOrientation(this.context) == OrientationHelper.Orientation.LANDSCAPE) {
            if (this.frontCamera) {
                switch(this.colorFormat) {
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                        return this.NV21ToNV12(frame, sourceWidth, sourceHeight, true, rotation);
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                        return this.NV21ToI420(frame, sourceWidth, sourceHeight, true, rotation);
                    default:
                        throw new IllegalStateException("Unsupported color format!");
                }
            }

            switch(this.colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    return this.NV21ToNV12(frame, sourceWidth, sourceHeight, false, rotation);
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    return this.NV21ToI420(frame, sourceWidth, sourceHeight, false, rotation);
                default:
                    throw new IllegalStateException("Unsupported color format!");
            }
        }

        if (this.frontCamera) {
            switch(this.colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    return this.NV21ToNV12(frame, sourceWidth, sourceHeight, true, rotation);
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    return this.NV21ToI420(frame, sourceWidth, sourceHeight, true, rotation);
                default:
                    throw new IllegalStateException("Unsupported color format!");
            }
        } else {
            switch(this.colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    return this.NV21ToNV12(frame, sourceWidth, sourceHeight, false, rotation);
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    return this.NV21ToI420(frame, sourceWidth, sourceHeight, false, rotation);
                default:
                    throw new IllegalStateException("Unsupported color format!");
            }
        }
    }

    public void pushVideoFrame(byte[] frame) {
        // A null counter is treated like a full queue. Below 48 queued frames, the frame is
        // stamped with microseconds since startEncoding and sent down the soft or hardware path
        // that softEncode and orientation select.
        AtomicInteger videoFrameCount = this.publisher.getQueuedFrameCount();
        // Frames are dropped while the publisher's queue is backed up.
        if (videoFrameCount != null && videoFrameCount.get() < 48) {
            long pts = System.nanoTime() / 1000L - startTimeUs;
            if (this.softEncode) {
                if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.softEncodeFlipped(frame, pts);
                } else {
                    this.softEncodeOriented(frame, pts);
                }
            } else {
                byte[] processedFrame;
                if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    processedFrame = this.convertFrameDefault(frame);
                } else {
                    processedFrame = this.convertFrameRotated(frame);
                }

                // A null conversion result is reported to the handler and the frame is skipped.
                if (processedFrame != null) {
                    this.encodeVideoBuffer(processedFrame, pts);
                } else {
                    this.encoderHandler.notifyEncodeIllegalArgumentException(new IllegalArgumentException("libyuv failure"));
                }
            }

            // Only the first accepted frame after a drop sends notifyNetworkResume.
            if (this.frameDropped) {
                this.frameDropped = false;
                this.encoderHandler.notifyNetworkResume();
            }

        } else {
            // Each rejected frame reports a weak network again.
            this.encoderHandler.notifyNetworkWeak();
            this.frameDropped = true;
        }
    }

    public void pushAudioFrame(byte[] frame, int length, AudioTimestamp audioTimestamp) {
        if (!this.audioOnly) {
            // The hardware path checks the same publisher queue as video and drops the frame
            // without notice when the queue is full or the counter is null.
            AtomicInteger audioFrameCount = this.publisher.getQueuedFrameCount();
            if (audioFrameCount != null && audioFrameCount.get() < 48) {
                ByteBuffer[] inBuffers = audioCodec.getInputBuffers();
                ByteBuffer[] outBuffers = audioCodec.getOutputBuffers();
                // Waits without limit for a free input buffer, so this call can stall its caller.
                int inBufferIndex = audioCodec.dequeueInputBuffer(-1L);

                while (true) {
                    ByteBuffer bb;
                    if (inBufferIndex >= 0) {
                        bb = inBuffers[inBufferIndex];
                        ((Buffer) bb).clear();
                        bb.put(frame, 0, length);
                        long pts = System.nanoTime() / 1000L - this.startTimeUs;
                        audioCodec.queueInputBuffer(inBufferIndex, 0, length, pts, 0);
                    }

                    while (true) {
                        // Drains every ready output packet; any negative index, including format
                        // or buffer change notices, ends the call, so the outer loop runs once per
                        // frame.
                        inBufferIndex = audioCodec.dequeueOutputBuffer(this.audioBufferInfo, 0L);
                        if (inBufferIndex < 0) {
                            return;
                        }

                        bb = outBuffers[inBufferIndex];
                        this.dispatchAudioPacket(bb, this.audioBufferInfo);
                        audioCodec.releaseOutputBuffer(inBufferIndex, false);
                    }
                }
            }
            return;
        }

        // In audioOnly mode the config bytes from initAudioEncoder go out once per startEncoding,
        // ahead of any encoded frame; this path does not check the publisher queue.
        if (this.audioConfigPending && this.audioConfig != null) {
            this.audioConfigPending = false;
            this.audioBufferInfo.size = this.audioConfig.length;
            this.audioBufferInfo.offset = 0;
            this.dispatchAudioPacket(ByteBuffer.wrap(this.audioConfig), this.audioBufferInfo);
        }

        long pts = System.nanoTime() / 1000L - this.startTimeUs;
        // An empty result from the native encoder sends nothing.
        byte[] encodedFrame = this.softEncodeAudio(frame, 2048, length);
        if (encodedFrame.length > 0) {
            this.audioBufferInfo.size = encodedFrame.length;
            this.audioBufferInfo.offset = 0;
            this.audioBufferInfo.presentationTimeUs = pts;
            this.dispatchAudioPacket(ByteBuffer.wrap(encodedFrame), this.audioBufferInfo);
        }
    }

    private void encodeVideoBuffer(byte[] frame, long pts) {
        // Same pattern as hardware audio: wait without limit for an input buffer, queue the whole
        // frame with its pts, then drain outputs until none is ready.
        ByteBuffer[] inBuffers = videoCodec.getInputBuffers();
        ByteBuffer[] outBuffers = videoCodec.getOutputBuffers();
        int inBufferIndex = videoCodec.dequeueInputBuffer(-1L);

        while (true) {
            ByteBuffer bb;
            if (inBufferIndex >= 0) {
                bb = inBuffers[inBufferIndex];
                ((Buffer) bb).clear();
                bb.put(frame, 0, frame.length);
                videoCodec.queueInputBuffer(inBufferIndex, 0, frame.length, pts, 0);
            }

            while (true) {
                inBufferIndex = videoCodec.dequeueOutputBuffer(this.videoBufferInfo, 0L);
                if (inBufferIndex < 0) {
                    return;
                }

                bb = outBuffers[inBufferIndex];
                this.dispatchVideoPacket(bb, this.videoBufferInfo);
                videoCodec.releaseOutputBuffer(inBufferIndex, false);
            }
        }
    }

    public boolean isEncoderRunning() {
        // True from the codec creation in startEncoding until stopEncoding releases it.
        return this.videoCodec != null;
    }

    public Encoder(EncoderHandler encoderHandler, Context context) {
        this.context = context;
        this.encoderHandler = encoderHandler;
        // Picks the encoder and its color format once here; this also sets videoCodecInfo, which
        // later methods read.
        this.colorFormat = this.queryColorFormat();
    }

    private native int NV21SoftEncode(byte[] nv21, int width, int height, boolean isFrontCam, int cameraOriRot, long videoTimeStamp);

    private native byte[] NV21ToI420(byte[] nv21, int width, int height, boolean flipHorizontal, int cameraOriRot);

    private native byte[] NV21ToNV12(byte[] nv21, int width, int height, boolean flipHorizontal, int cameraOriRot);

    private native void closeSoftEncoder();

    private native byte[] initAudioEncoder(int sampleRate, int channelCount, int bitRate);

    /**
     * Keeps the largest supported color format value from 19 to 21 inclusive, or 0 when none is in
     * range; profile levels are only logged.
     */
    private int queryColorFormat() {
        this.videoCodecInfo = this.findVideoEncoder((String)null);
        MediaCodecInfo.CodecCapabilities codecCapabilities = this.videoCodecInfo.getCapabilitiesForType("video/avc");
        int matchedFormat = 0;

        int i;
        for(i = 0; i < codecCapabilities.colorFormats.length; ++i) {
            int cf = codecCapabilities.colorFormats[i];
            Log.i("Encoder", String.format("vencoder %s supports color fomart 0x%x(%d)", new Object[]{this.videoCodecInfo.getName(), cf, cf}));
            if (cf >= 19 && cf <= 21 && cf > matchedFormat) {
                matchedFormat = cf;
            }
        }

        for(i = 0; i < codecCapabilities.profileLevels.length; ++i) {
            MediaCodecInfo.CodecProfileLevel pl = codecCapabilities.profileLevels[i];
            Log.i("Encoder", String.format("vencoder %s support profile %d, level %d", new Object[]{this.videoCodecInfo.getName(), pl.profile, pl.level}));
        }

        Log.i("Encoder", String.format("vencoder %s choose color format 0x%x(%d)", new Object[]{this.videoCodecInfo.getName(), matchedFormat, matchedFormat}));
        return matchedFormat;
    }

    private int getAudioBufferSize() {
        // Rounds the stereo minimum up to a multiple of 8192: a minimum of 3584 gives 3584 + 8191
        // = 11775, and 11775 - 11775 % 8192 = 11775 - 3583 = 8192; an exact 8192 stays 8192.
        int minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT) + 8191;
        return minBufferSize - minBufferSize % 8192;
    }

    private void onSoftEncodedData(byte[] buffer, long pts, boolean isKeyFrame) {
        // Fills the shared videoBufferInfo for the soft-encoded bytes, marks key frames, and sends
        // them on the same way as hardware output.
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        this.videoBufferInfo.offset = 0;
        this.videoBufferInfo.size = buffer.length;
        this.videoBufferInfo.presentationTimeUs = pts;
        this.videoBufferInfo.flags = isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        this.dispatchVideoPacket(bb, this.videoBufferInfo);
    }

    private native boolean openSoftEncoder();

    private native void setEncoderBitrate(int bitrate);

    private native void setEncoderFps(int fps);

    private native void setEncoderGop(int gop);

    private native void setEncoderPreset(String preset);

    private native void setEncoderResolution(int outWith, int outHeight);

    private native byte[] softEncodeAudio(byte[] bufferBytes, int bufferSize, int length);

    public int getOutputWidth() {
        return outputWidth;
    }

    public boolean isEncoding() {
        return this.isEncoderRunning() || this.isSoftEncoderOpen();
    }

    public boolean startEncoding() {
        // Resets per-session flags so the audio config is sent again in the new session.
        this.videoStarted = false;
        this.audioStarted = false;
        this.audioConfigPending = true;
        // Both sinks are required; if either is missing, nothing is set up and false is returned.
        if (this.publisher != null && this.recorder != null) {
            this.startTimeUs = System.nanoTime() / 1000L;

            boolean vcc = false;
            if (!this.softEncode) {
                if ((outputWidth % 32 != 0 || outputHeight % 32 != 0) && videoCodecInfo.getName().contains("MTK")) {
                    vcc = true;
                }
            }

            // The native encoder is configured even when MediaCodec does the video. A 48-frame GOP
            // at 24 fps is 2 seconds, the same as the codec's I-frame interval.
            this.setEncoderResolution(outputWidth, outputHeight);
            this.setEncoderFps(24);
            this.setEncoderGop(48);
            this.setEncoderBitrate(bitrate);
            this.setEncoderPreset(encoderPreset);
            if (this.softEncode) {
                this.softEncoderOpen = this.openSoftEncoder();
                if (!this.softEncoderOpen) {
                    return false;
                }
            }

            // Channel count follows whatever createAudioRecord last stored: 2 for stereo,
            // otherwise 1.
            int channelCount = audioChannelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;

            MediaFormat videoFormat;
            if (!this.audioOnly) {
                // Prefers a non-Google AAC encoder and falls back to the platform's default
                // encoder for the type.
                try {
                    MediaCodecInfo aci = this.findEncoderInfo("audio/mp4a-latm");
                    if (aci != null) {
                        this.audioCodec = MediaCodec.createByCodecName(aci.getName());
                    } else {
                        this.audioCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                    }
                } catch (IOException e) {
                    Log.e("Encoder", "create aencoder failed.");
                    e.printStackTrace();
                    return false;
                }

                // The variable named videoFormat holds the audio format here. 64 * 1024 = 65536
                // bps, the rate given to the native encoder below, and audio tracks are added to
                // both sinks before the video tracks.
                videoFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, channelCount);
                videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1024);
                videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                this.audioCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                this.publisherAudioTrack = this.publisher.addTrack(videoFormat);
                this.recorderAudioTrack = this.recorder.addTrack(videoFormat);
            } else {
                // The native encoder returns config bytes that are sent ahead of its first packet;
                // no MediaCodec audio encoder is created in this mode.
                this.audioConfig = this.initAudioEncoder(44100, channelCount, 65536);
                videoFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, channelCount);
                videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1024);
                this.publisherAudioTrack = this.publisher.addTrack(videoFormat);
                this.recorderAudioTrack = this.recorder.addTrack(videoFormat);
            }

            try {
                this.videoCodec = MediaCodec.createByCodecName(this.videoCodecInfo.getName());
            } catch (IOException e) {
                Log.e("Encoder", "create vencoder failed.");
                e.printStackTrace();
                return false;
            }

            videoFormat = MediaFormat.createVideoFormat("video/avc", outputWidth, outputHeight);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            this.videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.publisherVideoTrack = this.publisher.addTrack(videoFormat);
            this.recorderVideoTrack = this.recorder.addTrack(videoFormat);

            // Started only after both sinks hold their tracks; the audio codec exists only outside
            // audioOnly mode.
            this.videoCodec.start();
            if (!this.audioOnly) {
                this.audioCodec.start();
            }
            return true;
        } else {
            return false;
        }
    }

    public void stopEncoding() {
        // Closes the native encoder only if softEncode is set at this moment; codecs are stopped,
        // released and nulled so isEncoderRunning turns false.
        if (this.softEncode) {
            this.closeSoftEncoder();
            this.softEncoderOpen = false;
        }

        if (this.audioCodec != null) {
            Log.i("Encoder", "stop aencoder");
            this.audioCodec.stop();
            this.audioCodec.release();
            this.audioCodec = null;
        }

        if (this.videoCodec != null) {
            Log.i("Encoder", "stop vencoder");
            this.videoCodec.stop();
            this.videoCodec.release();
            this.videoCodec = null;
        }
    }

    /**
     * Read by startEncoding, stopEncoding and pushVideoFrame.
     */
    public void disableSoftEncode() {
        this.softEncode = false;
    }

    public void enableSoftEncode() {
        this.softEncode = true;
    }
}
