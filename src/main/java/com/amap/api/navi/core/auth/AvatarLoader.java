/*
 * Downloads an avatar image on the TaskExecutor thread and reports the outcome on the main thread
 * as an AvatarSuccessTask or an AvatarErrorTask. AvatarCallback has no methods. The posted tasks
 * cast it to AvatarLoadHandler and update the session manager that handler holds, so callers must
 * pass that type.
 */
package com.amap.api.navi.core.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.col._3nsl.TaskExecutor;
import com.amap.api.col._3nsl.BaseTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AvatarLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface AvatarCallback {
    }

    public AvatarLoader() {
    }

    public void loadAvatar(final String url, final AvatarCallback callback) {
        // An empty URL posts the error straight to the main thread without starting a download.
        if (TextUtils.isEmpty(url)) {
            Throwable throwable = new IllegalArgumentException("EMPTY_AVATAR_URL");
            mainHandler.post(new AvatarErrorTask(this, callback, url, throwable));
            return;
        }
        TaskExecutor.getInstance().submit(new BaseTask() {
            @Override
            public void runTask() {
                HttpURLConnection conn = null;
                InputStream in = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // The connect and read steps each time out after 5000 ms, so a stalled host
                    // ends in the error path instead of blocking the worker.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setInstanceFollowRedirects(true);
                    in = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not an image. Throwing here sends
                    // that case down the same error path as a network failure.
                    if (null == bitmap) {
                        throw new IllegalStateException("DECODE_AVATAR_FAILED");
                    }
                    notifySuccess(AvatarLoader.this, callback, url, bitmap);
                } catch (Throwable throwable) {
                    notifyError(AvatarLoader.this, callback, url, throwable);
                } finally {
                    // The stream is closed and the connection dropped on both success and failure.
                    // A failing close is ignored, so it cannot replace the reported result.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Throwable ignore) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    public static void notifyError(AvatarLoader loader, AvatarCallback callback, String url, Throwable error) {
        // With no callback there is no one to inform, so nothing is posted.
        if (callback == null) {
            return;
        }
        loader.mainHandler.post(new AvatarErrorTask(loader, callback, url, error));
    }

    public static void notifySuccess(AvatarLoader loader, AvatarCallback callback, String url, Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        loader.mainHandler.post(new AvatarSuccessTask(loader, callback, url, bitmap));
    }
}
