/*
 * Records the microphone into a WAV file and answers start, stop and cancel through promises.
 * start checks the permission, possibly waiting on a request, then begin creates a Recording whose
 * background thread streams PCM samples into the file. stop and release clear recording before
 * calling finish, which joins that thread and writes the real header. The starting and recording
 * fields are what make a second start fail as busy.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import expo.modules.interfaces.permissions.Permissions;
import expo.modules.kotlin.Promise;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import kotlin.Pair;

/**
 * The microphone recording of the XingjiSpeech module: 16 kHz mono 16-bit PCM into a WAV file in
 * the cache directory, one recording at a time (starting covers a pending permission request).
 */
public final class WavRecorder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final int SAMPLE_RATE = 16000;
    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * Stays true while a permission request is outstanding, so a start in the meantime is rejected
     * as busy; the request callback clears it before begin runs.
     */
    public static volatile boolean starting;
    public static volatile Recording recording;

    private WavRecorder() {
    }

    public static void start(Context context, Permissions permissions, Promise promise) {
        if (starting || recording != null) {
            promise.reject("E_WAV_BUSY", "录音已在进行。", null);
            return;
        }
        // A granted permission starts at once. A null permissions object or a manifest without
        // RECORD_AUDIO is rejected, since there is nothing to ask for. Only otherwise is a request
        // made.
        if (permissions != null && permissions.areGranted(RECORD_AUDIO)) {
            begin(context, promise);
        } else if (permissions == null || !permissions.isDeclaredInManifest(RECORD_AUDIO)) {
            promise.reject("E_WAV_PERMISSION", "应用未配置麦克风权限。", null);
        } else {
            starting = true;
            permissions.request(granted -> {
                starting = false;
                if (granted) {
                    begin(context, promise);
                } else {
                    promise.reject("E_WAV_PERMISSION", "未获得麦克风权限，无法录音。", null);
                }
            }, RECORD_AUDIO);
        }
    }

    private static void begin(Context context, Promise promise) {
        try {
            // If the Recording constructor throws, the assignment never happens, so recording
            // keeps its old value and the promise is rejected.
            recording = new Recording(new File(context.getCacheDir(), "recording-" + UUID.randomUUID() + ".wav"));
            promise.resolve(null);
        } catch (IOException | RuntimeException e) {
            promise.reject("E_WAV_START", "无法开始录音。", e);
        }
    }

    /** Ends the recording and resolves its file URI, length (ms) and size (bytes). */
    public static void stop(Promise promise) {
        Recording current = recording;
        // Cleared before finish, so a later stop finds no recording and rejects with
        // E_WAV_NOT_RECORDING.
        recording = null;
        if (current == null) {
            promise.reject("E_WAV_NOT_RECORDING", "当前没有正在进行的录音。", null);
            return;
        }
        try {
            long dataBytes = current.finish();
            // 16-bit mono at 16000 Hz is 32000 bytes per second; 64000 data bytes give 64000 *
            // 1000 / 32000 = 2000 ms.
            promise.resolve(MapUtil.mapOf(new Pair[]{new Pair("uri", Uri.fromFile(current.file).toString()),
                    new Pair("durationMs", dataBytes * 1000 / (2 * SAMPLE_RATE)), new Pair("sizeBytes", current.file.length())}));
        } catch (IOException | InterruptedException e) {
            // A failed finish may leave the 44 zero bytes in place of the header, so the file is
            // deleted before rejecting.
            current.file.delete();
            promise.reject("E_WAV_STOP", "录音保存失败。", e);
        }
    }

    public static void cancel(Promise promise) {
        release();
        promise.resolve(null);
    }

    /** Drops a running recording and its file. */
    public static void release() {
        Recording current = recording;
        recording = null;
        if (current != null) {
            try {
                // Errors are ignored because the file is deleted right after.
                current.finish();
            } catch (IOException | InterruptedException ignored) {
            }
            current.file.delete();
        }
    }

    /** One recording: a thread copies the microphone's samples after the 44-byte header. */
    public static final class Recording {
        public final File file;
        private final AudioRecord audioRecord;
        private final RandomAccessFile out;
        private final Thread thread;
        private volatile boolean running = true;
        private long dataBytes;

        Recording(File file) throws IOException {
            this.file = file;
            // At least 3200 bytes, which is 100 ms of this format.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            out = new RandomAccessFile(file, "rw");
            // Reserves the header's place; finish fills it in once the data length is known.
            out.write(new byte[44]);
            audioRecord.startRecording();
            thread = new Thread(() -> copy(bufferSize), "wav-recorder");
            thread.start();
        }

        private void copy(int bufferSize) {
            byte[] buffer = new byte[bufferSize];
            try {
                while (running) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // When no data comes back, read returns 0 or a negative error code, and the
                    // short sleep keeps the loop from spinning.
                    if (read > 0) {
                        out.write(buffer, 0, read);
                        // Only the copy thread writes this count. finish reads it after join,
                        // which makes the final value visible.
                        dataBytes += read;
                    } else {
                        Thread.sleep(10);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // An I/O error or interrupt ends copying. finish still writes a header for the
                // bytes already counted.
                running = false;
            }
        }

        /** Stops the microphone and completes the header; returns the bytes of sound. */
        long finish() throws IOException, InterruptedException {
            running = false;
            // The copy thread must have stopped before the microphone is released and the header
            // written, so that dataBytes is final and out is no longer written.
            thread.join();
            audioRecord.stop();
            audioRecord.release();
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // RIFF size is the file length minus 8, that is the remaining 36 header bytes plus the
            // data.
            header.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVE".getBytes());
            // Format 1 is PCM, then 1 channel, 16000 Hz, 32000 bytes per second, 2-byte frames and
            // 16 bits per sample.
            header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE)
                    .putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
            header.put("data".getBytes()).putInt((int) dataBytes);
            out.seek(0);
            out.write(header.array());
            out.close();
            return dataBytes;
        }
    }
}
