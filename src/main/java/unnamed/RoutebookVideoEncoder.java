/*
 * Encodes a list of image files into a 960x540 H.264 MP4 file. encode decodes every image, then
 * gives encodeFrames a callback that draws the frame for each index. encodeFrames runs one loop
 * that feeds NV21 frames to a MediaCodec encoder and drains its output into a MediaMuxer. The
 * muxer starts on the first format-changed event, and the loop ends at the encoder's end-of-stream
 * buffer. The finished file must be over 1024 bytes and carry "ftyp" at bytes 4 to 7; any
 * exception deletes the file and is rethrown wrapped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import expo.modules.kotlin.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

import kotlin.Pair;

/**
 * Encodes 960x540 frames as an H.264 MP4: encodeRoutebookMp4's frames are the given images in
 * turn, each for an equal share of the time, with the title and subtitle at its foot.
 */
public final class RoutebookVideoEncoder {
    private RoutebookVideoEncoder() {
    }

    public static Map encode(AppContext appContext, String outputPath, String title, String subtitle, double durationSeconds, int fps, List<String> framePaths) {
        // Bad input is rejected before any image is decoded or any file is opened.
        if (framePaths.isEmpty() || fps < 1 || durationSeconds <= 0) {
            throw new IllegalArgumentException("至少需要一张图片和正的时长与帧率");
        }
        // The frame count is duration times fps, rounded and never below 2: 3.5 s at 15 fps gives
        // 52.5, rounded to 53, while 0.05 s at 10 fps rounds to 1 and is raised to 2.
        int frameCount = (int) Math.max(2, Math.round(durationSeconds * fps));
        File file = new File(outputPath.startsWith("file:") ? Uri.parse(outputPath).getPath() : outputPath);
        List<Bitmap> images = new ArrayList<>();
        try {
            for (String path : framePaths) {
                // A file that fails to decode adds null, which keeps the indices matched to
                // framePaths; frame() then draws a black frame for it.
                images.add(BitmapFactory.decodeFile(path.startsWith("file:") ? Uri.parse(path).getPath() : path));
            }
            // Integer division splits the frames into equal runs per image: with 3 images and 53
            // frames, frames 0-17 show image 0, 18-35 image 1 and 36-52 image 2. The index stays
            // below size because frameIndex is always below frameCount.
            String written = encodeFrames(file, frameCount, fps, frameIndex ->
                    frame(images.get(frameIndex * images.size() / frameCount), title, subtitle));
            return MapUtil.mapOf(new Pair[]{new Pair("uri", Uri.fromFile(new File(written)).toString()),
                    new Pair("sizeBytes", file.length()), new Pair("frames", frameCount)});
        } finally {
            // This runs on success and on failure. Each drawn frame has already been recycled by
            // encodeFrames, so only the decoded sources remain.
            for (Bitmap image : images) {
                if (image != null) {
                    image.recycle();
                }
            }
        }
    }

    // One frame: the image fitted on black, an image that failed to decode left black.
    private static Bitmap frame(Bitmap image, String title, String subtitle) {
        Bitmap frame = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            // The smaller ratio fits the whole image and keeps its aspect. A 1000x1000 image gets
            // scale 0.54 and is drawn 540x540 from x 210 to 750.
            float scale = Math.min(960f / image.getWidth(), 540f / image.getHeight());
            float width = image.getWidth() * scale;
            float height = image.getHeight() * scale;
            canvas.drawBitmap(image, null, new RectF((960 - width) / 2, (540 - height) / 2, (960 + width) / 2, (540 + height) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(34f);
        // The text is drawn over the image, not beside it; the baselines at y 474 and 510 lie in
        // the bottom 66 pixels of the frame.
        canvas.drawText(TextUtil.truncate(32, title), 38f, 474f, textPaint);
        textPaint.setTextSize(22f);
        canvas.drawText(TextUtil.truncate(54, subtitle), 40f, 510f, textPaint);
        return frame;
    }

    /**
     * Feeds frameCount frames from frames (each recycled once queued) to the encoder at fps and
     * writes them into file; returns its absolute path.
     */
    public static String encodeFrames(File file, int frameCount, int fps, IntFunction<Bitmap> frames) {
        MediaCodec codec = null;
        MediaMuxer mediaMuxer = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 960, 540);
            // YUV 4:2:0 flexible color format
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // 2.5 Mbit/s, with a key frame requested every 2 seconds.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 2500000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // If the muxer cannot be created, the catch still deletes the file and the finally
            // still stops and releases the codec.
            mediaMuxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // trackIndex holds -1 until the format change adds the track; muxerStarted keeps
            // samples from being written before then.
            int trackIndex = -1;
            boolean endOfStream = false;
            int frameIndex = 0;
            boolean muxerStarted = false;
            while (true) {
                if (endOfStream) {
                    mediaMuxer.stop();
                    if (file.length() <= 1024L) {
                        throw new IllegalStateException("\u751f\u6210\u7684 MP4 \u6587\u4ef6\u4e3a\u7a7a");
                    }
                    byte[] header = new byte[8];
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        // A short read counts as a failure too, as does any text other than "ftyp"
                        // in bytes 4 to 7.
                        if (fileInputStream.read(header) != 8
                                || !new String(header, 4, 4, StandardCharsets.UTF_8).equals("ftyp")) {
                            throw new IllegalStateException("MP4 \u6587\u4ef6\u5934\u6821\u9a8c\u5931\u8d25");
                        }
                    } catch (Throwable error) {
                        // The stream is closed with the error attached and the error is rethrown,
                        // so the outer catch still deletes the file.
                        CloseUtil.closeFinally(fileInputStream, error);
                        throw error;
                    }
                    fileInputStream.close();
                    // Returning here still runs the finally block. There the
                    // muxer gets a second stop call whose exception is
                    // swallowed; the caller recycles its images.
                    return file.getAbsolutePath();
                }
                if (frameIndex < frameCount) {
                    // This waits at most 10 ms (10000 µs) for an input buffer; without one, the
                    // loop goes on to drain output so it does not stall.
                    int inputIndex = codec.dequeueInputBuffer(10000L);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                        if (inputBuffer == null) {
                            throw new IllegalStateException("\u89c6\u9891\u7f16\u7801\u5668\u8f93\u5165\u7f13\u51b2\u533a\u4e0d\u53ef\u7528");
                        }
                        inputBuffer.clear();
                        Bitmap frame = frames.apply(frameIndex);
                        // The frame is converted and recycled before the size check, so its bitmap
                        // is freed even when the buffer is too small.
                        byte[] nv21 = RouteImageUtils.bitmapToNv21(frame);
                        frame.recycle();
                        // one 960x540 YUV 4:2:0 frame
                        if (777600 <= inputBuffer.remaining()) {
                            // The queued size is fixed at 777600: 960 × 540 = 518400 luma bytes
                            // plus half as many chroma bytes.
                            inputBuffer.put(nv21);
                            // Timestamp in microseconds at fps; at 15 fps frame 15
                            // is stamped 1000000 (1 s).
                            codec.queueInputBuffer(inputIndex, 0, 777600, frameIndex * 1000000L / fps, 0);
                            frameIndex++;
                        } else {
                            throw new IllegalArgumentException("\u89c6\u9891\u5e27\u5c3a\u5bf8\u8fc7\u5927");
                        }
                    }
                } else if (frameIndex == frameCount) {
                    // Once all frames are queued, an empty buffer with the
                    // end-of-stream flag ends the input. Incrementing
                    // frameIndex past frameCount stops further input.
                    int inputIndex = codec.dequeueInputBuffer(10000L);
                    if (inputIndex >= 0) {
                        // The end-of-stream buffer is stamped at the time just past the last
                        // frame: 53 frames at 15 fps gives 3533333 µs.
                        codec.queueInputBuffer(inputIndex, 0, 0, frameIndex * 1000000L / fps, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        frameIndex++;
                    }
                }
                int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000L);
                while (outputIndex >= 0) {
                    ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                    // Codec config data has its size zeroed so it
                    // never reaches the muxer, which gets the format through
                    // the format-changed event instead.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size > 0) {
                        if (outputBuffer == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        // Position and limit restrict the buffer to the encoded bytes that
                        // bufferInfo describes.
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        if (muxerStarted) {
                            mediaMuxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
                        } else {
                            // Encoded data that arrives before any format change ends the encode.
                            throw new IllegalStateException("H.264 \u7f16\u7801\u5668\u672a\u63d0\u4f9b\u683c\u5f0f\u4fe1\u606f");
                        }
                    }
                    // The end-of-stream flag marks the encoder's last buffer.
                    // It ends both this drain loop and the outer loop.
                    endOfStream = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    // The buffer is returned to the codec without rendering, so it can be reused
                    // for output.
                    codec.releaseOutputBuffer(outputIndex, false);
                    if (endOfStream) {
                        break;
                    }
                    outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0L);
                }
                // The muxer may be started only once, so a second format
                // change aborts.
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (!muxerStarted) {
                        trackIndex = mediaMuxer.addTrack(codec.getOutputFormat());
                        mediaMuxer.start();
                        muxerStarted = true;
                    } else {
                        throw new IllegalStateException("\u89c6\u9891\u683c\u5f0f\u91cd\u590d\u53d8\u5316");
                    }
                }
            }
        } catch (Exception e) {
            // A partial or invalid file is removed; an exception with no message gets a fallback
            // text in the wrapped message.
            file.delete();
            String message = e.getMessage();
            if (message == null) {
                message = "\u672a\u77e5\u9519\u8bef";
            }
            throw new IllegalStateException("Android MP4 \u7f16\u7801\u5931\u8d25\uff1a" + message, e);
        } finally {
            // Each cleanup step has its own try, so a failing stop still lets release run, and
            // codec cleanup never blocks muxer cleanup.
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception unused) {
                }
            }
            if (codec != null) {
                try {
                    codec.release();
                } catch (Exception unused) {
                }
            }
            if (mediaMuxer != null) {
                try {
                    mediaMuxer.stop();
                } catch (Exception unused) {
                }
            }
            // Release runs whether or not the stop before it threw.
            if (mediaMuxer != null) {
                try {
                    mediaMuxer.release();
                } catch (Exception unused) {
                }
            }
        }
    }
}
