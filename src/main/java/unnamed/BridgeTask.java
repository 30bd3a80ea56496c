package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Base64;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dispatches one bridge call by taskId. Cases 0 to 3 each select an operation, and any other id
 * goes to the default branch. Arguments arrive as an Object[] in positional order.
 */
public final class BridgeTask implements Function1 {
    public final int taskId;
    public final RouteMapModule host;

    public BridgeTask(RouteMapModule routeMapModule, int i) {
        this.taskId = i;
        this.host = routeMapModule;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Checked exceptions from the codec, muxer, JSON parsing and file reads are passed on
     * unwrapped through rethrow rather than declared.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            int taskId = this.taskId;
            BaseModule module = this.host;
            MediaCodec codec = null;
            Object result = null;
            switch (taskId) {
                // args[0] is an APK path. Its metadata is read against the React context, and the
                // call fails when no context is attached.
                case 0: {
                    Object[] args = (Object[]) obj;
                    String path = (String) args[0];
                    ReactApplicationContext context = module.getAppContext().contextHolder.getReactContext();
                    if (context != null) {
                        result = UpdateInstaller.getApkMetadata(context, path);
                    } else {
                        Requirements.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                // Renders the route as an H.264 MP4 in the cache directory and returns its
                // absolute path. args are the route JSON, title, subtitle, distance, seconds and a
                // list of Base64 images.
                case 1: {
                    Object[] args = (Object[]) obj;
                    Object routeArg = args[0];
                    Object titleArg = args[1];
                    Object subtitleArg = args[2];
                    Object distanceArg = args[3];
                    Object durationArg = args[4];
                    List list = (List) args[5];
                    int intValue = ((Number) durationArg).intValue();
                    double distance = ((Number) distanceArg).doubleValue();
                    String subtitle = (String) subtitleArg;
                    String title = (String) titleArg;
                    String routeJson = (String) routeArg;
                    Context context = module.getAppContext().contextHolder.getReactContext();
                    if (context != null) {
                        JSONObject jSONObject = new JSONObject(routeJson);
                        // "route" is required and throws if missing. "routeBreaks" and
                        // "plannedConnections" fall back to empty arrays.
                        JSONArray route = jSONObject.getJSONArray("route");
                        JSONArray optRouteBreaks = jSONObject.optJSONArray("routeBreaks");
                        JSONArray routeBreaks = optRouteBreaks == null ? new JSONArray() : optRouteBreaks;
                        JSONArray optConnections = jSONObject.optJSONArray("plannedConnections");
                        JSONArray plannedConnections = optConnections == null ? new JSONArray() : optConnections;
                        int length = route.length();
                        // Route must have 2 to 200000 points. Outside that range control drops out
                        // of this block to the error below.
                        if (2 <= length && length < 200001) {
                            // 15 frames per second for 5 to 16 seconds
                            int frameCount = MathUtil.coerceIn(intValue, 5, 16) * 15;
                            // At most 6 images are used. Entries that fail to decode are skipped
                            // without failing the render.
                            Iterable<String> encodedImages = (Iterable<String>) ListUtil.take((Iterable) list, 6);
                            ArrayList<Bitmap> arrayList = new ArrayList<>();
                            for (String encoded : encodedImages) {
                                Bitmap bitmap = null;
                                try {
                                    byte[] decode = Base64.decode(encoded, 0);
                                    bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                } catch (Exception unused) {
                                }
                                if (bitmap != null) {
                                    arrayList.add(bitmap);
                                }
                            }
                            File file = new File(context.getCacheDir(), "routebook-" + UUID.randomUUID() + ".mp4");
                            MediaMuxer mediaMuxer = null;
                            try {
                                MediaFormat createVideoFormat = MediaFormat.createVideoFormat("video/avc", 960, 540);
                                // YUV 4:2:0 flexible color format
                                createVideoFormat.setInteger("color-format", 2135033992);
                                createVideoFormat.setInteger("bitrate", 2500000);
                                createVideoFormat.setInteger("frame-rate", 15);
                                createVideoFormat.setInteger("i-frame-interval", 2);
                                codec = MediaCodec.createEncoderByType("video/avc");
                                // Flag 1 configures the codec as an encoder. Output format 0 on
                                // the muxer below is MPEG-4.
                                codec.configure(createVideoFormat, null, null, 1);
                                codec.start();
                                mediaMuxer = new MediaMuxer(file.getAbsolutePath(), 0);
                                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                                int trackIndex = -1;
                                boolean endOfStream = false;
                                int frameIndex = 0;
                                boolean muxerStarted = false;
                                // Each pass feeds at most one input frame, then drains every
                                // output buffer that is ready. The muxer track is added only once
                                // the encoder reports its output format.
                                while (true) {
                                    if (endOfStream) {
                                        mediaMuxer.stop();
                                        // A file of 1024 bytes or less is treated as a failed
                                        // encode.
                                        if (file.length() <= 1024L) {
                                            throw new IllegalStateException("\u751f\u6210\u7684 MP4 \u6587\u4ef6\u4e3a\u7a7a");
                                        }
                                        byte[] header = new byte[8];
                                        FileInputStream fileInputStream = new FileInputStream(file);
                                        try {
                                            // Bytes 4 to 7 of a valid MP4 are the "ftyp" box type.
                                            if (fileInputStream.read(header) != 8
                                                    || !new String(header, 4, 4, CharsetConstants.DEFAULT).equals("ftyp")) {
                                                throw new IllegalStateException("MP4 \u6587\u4ef6\u5934\u6821\u9a8c\u5931\u8d25");
                                            }
                                        } catch (Throwable th) {
                                            CloseableUtil.closeFinally(fileInputStream, th);
                                            throw th;
                                        }
                                        fileInputStream.close();
                                        // Returning here still runs the finally block. There the
                                        // muxer gets a second stop call whose exception is
                                        // swallowed, and all images are recycled.
                                        result = file.getAbsolutePath();
                                        return result;
                                    }
                                    // If no input buffer is free within 10 ms, nothing is queued
                                    // and the same frame is retried on the next pass.
                                    if (frameIndex < frameCount) {
                                        int dequeueInputBuffer = codec.dequeueInputBuffer(10000L);
                                        if (dequeueInputBuffer >= 0) {
                                            ByteBuffer inputBuffer = codec.getInputBuffer(dequeueInputBuffer);
                                            if (inputBuffer == null) {
                                                throw new IllegalStateException("\u89c6\u9891\u7f16\u7801\u5668\u8f93\u5165\u7f13\u51b2\u533a\u4e0d\u53ef\u7528");
                                            }
                                            inputBuffer.clear();
                                            float position = frameIndex;
                                            // Progress runs from 0 to 1 inclusive. The image index
                                            // stays below the list size: with 150 frames and 3
                                            // images, frames 0-49 use image 0, 50-99 use image 1
                                            // and 100-149 use image 2. With no images the index is
                                            // 0.
                                            Bitmap frame = RouteImageUtils.drawRouteMap(route, routeBreaks, plannedConnections,
                                                    title, subtitle, distance, position / (frameCount - 1),
                                                    (Bitmap) ListUtil.getOrNull((int) (position / frameCount * arrayList.size()), arrayList));
                                            byte[] bitmapToNv21 = RouteImageUtils.bitmapToNv21(frame);
                                            frame.recycle();
                                            // one 960x540 YUV 4:2:0 frame
                                            if (777600 <= inputBuffer.remaining()) {
                                                inputBuffer.put(bitmapToNv21);
                                                // Timestamp in microseconds at 15 fps; frame 15 is
                                                // stamped 1000000 (1 s).
                                                codec.queueInputBuffer(dequeueInputBuffer, 0, 777600, frameIndex * 1000000L / 15L, 0);
                                                frameIndex++;
                                            } else {
                                                throw new IllegalArgumentException("\u89c6\u9891\u5e27\u5c3a\u5bf8\u8fc7\u5927");
                                            }
                                        }
                                    } else if (frameIndex == frameCount) {
                                        // Once all frames are queued, an empty buffer with flag 4
                                        // signals end of stream. Incrementing frameIndex past
                                        // frameCount stops further input.
                                        int dequeueInputBuffer = codec.dequeueInputBuffer(10000L);
                                        if (dequeueInputBuffer >= 0) {
                                            codec.queueInputBuffer(dequeueInputBuffer, 0, 0, frameIndex * 1000000L / 15L, 4);
                                            frameIndex++;
                                        }
                                    }
                                    int dequeueOutputBuffer = codec.dequeueOutputBuffer(bufferInfo, 10000L);
                                    while (dequeueOutputBuffer >= 0) {
                                        ByteBuffer outputBuffer = codec.getOutputBuffer(dequeueOutputBuffer);
                                        // Flag 2 marks codec config data. Its size is zeroed so it
                                        // never reaches the muxer, which gets the format through
                                        // the format-changed event instead.
                                        if ((bufferInfo.flags & 2) != 0) {
                                            bufferInfo.size = 0;
                                        }
                                        if (bufferInfo.size > 0) {
                                            if (outputBuffer == null) {
                                                throw new IllegalArgumentException("Required value was null.");
                                            }
                                            outputBuffer.position(bufferInfo.offset);
                                            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                                            // A sample arriving before the format-changed event
                                            // has no track to go to, so encoding aborts.
                                            if (muxerStarted) {
                                                mediaMuxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
                                            } else {
                                                throw new IllegalStateException("H.264 \u7f16\u7801\u5668\u672a\u63d0\u4f9b\u683c\u5f0f\u4fe1\u606f");
                                            }
                                        }
                                        // Flag 4 marks the encoder's last buffer. It ends both
                                        // this drain loop and the outer loop.
                                        endOfStream = (bufferInfo.flags & 4) != 0;
                                        codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                                        if (endOfStream) {
                                            break;
                                        }
                                        // Later buffers are polled with zero timeout so only what
                                        // is already available is drained.
                                        dequeueOutputBuffer = codec.dequeueOutputBuffer(bufferInfo, 0L);
                                    }
                                    // -2 is the output-format-changed signal. The muxer may be
                                    // started only once, so a second change aborts.
                                    if (dequeueOutputBuffer == -2) {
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
                                // Any failure removes the partial file. The cause is wrapped, with
                                // a fallback text when it has no message.
                                file.delete();
                                String message = e.getMessage();
                                if (message == null) {
                                    message = "\u672a\u77e5\u9519\u8bef";
                                }
                                throw new IllegalStateException("Android MP4 \u7f16\u7801\u5931\u8d25\uff1a" + message, e);
                            } finally {
                                // Each release step swallows its own exception so a failure in one
                                // does not skip the rest.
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
                                if (mediaMuxer != null) {
                                    try {
                                        mediaMuxer.release();
                                    } catch (Exception unused) {
                                    }
                                }
                                for (Bitmap bitmap : arrayList) {
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            }
                        }
                        // Reached only when the route point count is out of range.
                        Requirements.throwIllegalArgument("\u8def\u7ebf\u70b9\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5236\u4f5c\u89c6\u9891");
                    } else {
                        Requirements.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                // args[0] is latitude and args[1] longitude in GPS coordinates. The result is the
                // converted point tagged as GCJ-02.
                case 2: {
                    Object[] args = (Object[]) obj;
                    Object latitudeArg = args[0];
                    double longitude = ((Number) args[1]).doubleValue();
                    double latitude = ((Number) latitudeArg).doubleValue();
                    ExecutorService executor = AmapSupport.executor;
                    ReactApplicationContext context = module.getAppContext().contextHolder.getReactContext();
                    if (context != null) {
                        Pair[] pairs = new Pair[4];
                        LatLng converted = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                                .coord(new LatLng(latitude, longitude)).convert();
                        Double convertedLatitude = converted.latitude;
                        pairs[0] = new Pair<>("latitude", convertedLatitude);
                        Double convertedLongitude = converted.longitude;
                        pairs[1] = new Pair<>("longitude", convertedLongitude);
                        pairs[2] = new Pair<>("coordinateSystem", "gcj02");
                        pairs[3] = new Pair<>("name", "\u6211\u7684\u4f4d\u7f6e");
                        result = MapUtil.mapOf(pairs);
                    } else {
                        Requirements.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                // Opening the link needs a foreground activity, so the call fails when none is
                // current.
                case 3: {
                    Object[] args = (Object[]) obj;
                    String value = (String) args[0];
                    ExecutorService executor = AmapSupport.executor;
                    Activity activity = module.getAppContext().getCurrentActivity();
                    if (activity != null) {
                        AmapSupport.openLink(activity, value);
                        result = Unit.INSTANCE;
                    } else {
                        Requirements.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                // Schedules work on the shared executor with the promise and returns immediately.
                // The promise is settled by that work, not by this return value.
                default: {
                    Object[] args = (Object[]) obj;
                    Promise2 promise = (Promise2) args[0];
                    ExecutorService executor = AmapSupport.executor;
                    ReactApplicationContext context = module.getAppContext().contextHolder.getReactContext();
                    if (context != null) {
                        AmapSupport.executor.execute(new DispatchRunnable(15, context, promise));
                        result = Unit.INSTANCE;
                    } else {
                        Requirements.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
