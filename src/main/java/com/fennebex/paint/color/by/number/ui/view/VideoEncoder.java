/*
 * Draws frames supplied by a listener onto an H.264 encoder's input surface and muxes the encoded
 * output into an MP4 file. encodeVideo checks its arguments and configures the codec and muxer. It
 * then loops: each pass has the listener draw one frame, dequeues at most one output buffer,
 * starts the muxer when the output format arrives, and writes samples spaced by frameDurationUs
 * until the target count is reached or a cancel is seen. The caller learns the result only through
 * the listener's onProgress, onFinished and onFailed callbacks.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder {
    public int frameDurationUs;
    public long presentationTimeUs;
    public int frameCount;
    public EncoderCallback listener;

    public VideoEncoder(EncoderCallback listener) {
        this.listener = listener;
        this.frameCount = 0;
        // 31250 µs is 1,000,000 / 32, which matches the 32 fps frame rate set on the format, so
        // each sample's timestamp moves forward by exactly one frame.
        this.frameDurationUs = 31250;
    }

    public static void createOutputDirectory() {
        try {
            // Failures here are only printed, so a missing directory is not reported to the
            // caller.
            File file =  new File(Environment.getExternalStorageDirectory(),FileConstants.DIR_NAME);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fail(String message) {
        // Inside encodeVideo this exception is caught by the outer catch, which releases resources
        // and reports "error".
        throw new RuntimeException(message);
    }

    /**
     * 调用步骤
     * @param duration 时间
     * @param screenWidth 视频宽度
     * @param screenHeight 视频高度
     * @param path 视频路径
     */
    public void encodeVideo(float duration, int screenWidth, int screenHeight, String path) {
        MediaMuxer muxer = null;
        MediaCodec encoder = null;
        Surface encoderInputSurface = null;
        try {
            // Each invalid argument reports one message and returns before any codec or muxer
            // exists. A null path throws at equals, and the outer catch reports it as "error".
            if (duration <= 0) {
                listener.onFailed("duration < 0");
                return;
            }
            if (screenWidth <= 0) {
                listener.onFailed("video width < 0");
                return;
            }
            if (screenHeight <= 0) {
                listener.onFailed("video height < 0");
                return;
            }
            if (path.equals("")) {
                listener.onFailed("path is null");
                return;
            }
            // A cancel issued before setup returns without calling any listener method.
            if (this.stopRequested) {
                return;
            }
            final String MIME_TYPE = "video/avc";
            final int MAX_FPS = 32;

            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, screenWidth, screenHeight);
            // Set output file
            try {
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                encoder = MediaCodec.createEncoderByType(MIME_TYPE);

                // Surface input is required for createInputSurface. configure must run before
                // createInputSurface and start.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                // For example, 720x1280 gives 720*1280*32 = 29,491,200 bits per second.
                format.setInteger(MediaFormat.KEY_BIT_RATE, screenWidth * screenHeight * 32);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, MAX_FPS);
                // Asks for a key frame every 2 seconds.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);

                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (IOException e) {
                // Only the muxer can exist here, because the encoder is assigned only if
                // createEncoderByType succeeds, and configure does not throw IOException.
                if (muxer != null) {
                    muxer.release();
                }
                listener.onFailed("error");
                e.printStackTrace();
                return;
            }

            encoderInputSurface = encoder.createInputSurface();
            encoder.start();
            ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            final int TIMEOUT_USEC = 20000; // 20[msec]
            boolean encoderDone = false;
            int trackIndex = -1;
            boolean muxerStarted = false;
            // The cast truncates: 2.5 s gives 80 frames, and 1.01 s gives 32 frames.
            int totalframeCount = (int) (MAX_FPS * duration);
            this.frameCount = 0;
            this.presentationTimeUs = 0;
            while (!encoderDone && !this.stopRequested) {
                // Each pass draws and submits one full frame before checking output, waiting up to
                // 20 ms for one encoded buffer.
                Canvas canvas = encoderInputSurface.lockCanvas(new Rect(0, 0, screenWidth, screenHeight));
                this.listener.onDrawFrame(canvas);
                encoderInputSurface.unlockCanvasAndPost(canvas);
                int encoderStatus = encoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    encoderOutputBuffers = encoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The track can only be added once the encoder reports its real output format,
                    // so the muxer starts here and not before the loop.
                    MediaFormat newFormat = encoder.getOutputFormat();
                    trackIndex = muxer.addTrack(newFormat);
                    muxer.start();
                    muxerStarted = true;
                } else if (encoderStatus < 0) {
                    fail("unexpected result from encoder.dequeueOutputBuffer:" + encoderStatus);
                } else {

                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                    if (encodedData == null) {
                        fail("encoderOutputBuffer " + encoderStatus + " was null");
                    }

                    // Codec config data is not written as a sample.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Config data already reaches the muxer through the output format, so a
                        // size of 0 skips the write and does not count it as a frame.
                        info.size = 0;
                    }

                    if (info.size != 0) {

                        if (!muxerStarted) {
                            fail("media mixer hasn't started");
                        }

                        this.presentationTimeUs += this.frameDurationUs;

                        // The encoder's own timestamps are replaced: the first written sample gets
                        // 31,250 µs, the second 62,500 µs, and so on.
                        info.presentationTimeUs = this.presentationTimeUs;
                        if (duration == -1) {
                            fail("media video track not set yet");
                        }
                        muxer.writeSampleData(trackIndex, encodedData, info);

                        this.frameCount++;
                        listener.onProgress(frameCount, totalframeCount);
                        // Exact equality ends the loop after the 80th written sample when duration
                        // is 2.5 s.
                        if (totalframeCount == frameCount) {
                            encoderDone = true;
                        }
                    }
                    // Every dequeued buffer, config-only buffers included, must go back to the
                    // codec, or the encoder runs out of output buffers.
                    encoder.releaseOutputBuffer(encoderStatus, false);
                }
            }
            encoderInputSurface.release();

            encoder.stop();
            encoder.release();
            // Stopping a muxer that never started throws IllegalStateException, so stop runs only
            // after start.
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
            // After a cancel, the partial file is still finalized but reported through
            // onFailed("stop").
            if (this.stopRequested) {
                listener.onFailed("stop");
            } else {
                listener.onFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Releases whatever was created. The encoder is released without stop.
            if (encoderInputSurface != null) {
                encoderInputSurface.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (muxer != null) {
                muxer.release();
            }
            listener.onFailed("error");
        }


    }

    /**
     * Set by cancel and never reset here, so every later encodeVideo call returns early without a
     * callback.
     */
    public boolean stopRequested = false;

    public void cancel() {
        this.stopRequested = true;
    }
}
