/*
 * Calls the Kotlin suspend helpers downloadFile and takePicture from Java by wrapping each in
 * runBlocking and passing the continuation as the last argument. The download test serves a
 * five-byte body from a loopback HttpServer. It checks the written file, the returned URI, and the
 * CodedException codes for an existing target and for a size mismatch. The picture test encodes a
 * small JPEG, runs takePicture against a camera view and a bound module, and reads the promise's
 * result map and the event the view emitted.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.sun.net.httpserver.HttpServer;

import expo.modules.camera.ExpoCameraView;
import expo.modules.camera.PictureOptions;
import expo.modules.filesystem.FileSystemDownloadTask;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.modules.ModuleHolder;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The .kt helpers for the camera and file-system modules, run in a coroutine as those modules do. */
@RunWith(RobolectricTestRunner.class)
public class KotlinHelpersTest {
    /**
     * runBlocking holds the test thread until downloadFile completes, then returns its result; an
     * exception thrown by the helper comes back out of this call.
     */
    private static Object download(String url, File file, boolean overwrite, long expectedSize) throws Exception {
        FileSystemDownloadTask task = new FileSystemDownloadTask();
        Request request = new Request.Builder().url(url).build();
        // The lambda's continuation is forwarded, so downloadFile resumes the coroutine that
        // runBlocking is waiting on.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> DownloadFileCoroutineKt.downloadFile(task, request, new DownloadDestination(file), overwrite, expectedSize, continuation));
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, which download declares.
     */
    private interface Call {
        Object run() throws Exception;
    }

    /**
     * Returns the CodedException's code, or null when the call succeeds; any other exception type
     * fails the cast with ClassCastException.
     */
    private static String failure(Call download) {
        try {
            download.run();
        } catch (Exception e) {
            return ((CodedException) e).getCode();
        }
        return null;
    }

    @Test
    public void downloadFileWritesTheBodyUnlessTheFileExistsOrTheSizeDiffers() throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback only; backlog 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/f", exchange -> {
            // The declared length of 5 matches the "hello" body written next.
            exchange.sendResponseHeaders(200, 5);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write("hello".getBytes());
            }
        });
        server.start();
        try {
            // The URL is built from the address and port the server actually bound.
            String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/f";
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d/f.txt");
            // expectedSize 5 matches the body, so the call succeeds and returns the file's URI
            // string.
            assertEquals(file.toURI().toString(), download(url, file, false, 5));
            assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
            // With overwrite false the existing file is rejected with ERR_FILE_EXISTS, even though
            // expectedSize is 0 here.
            assertEquals("ERR_FILE_EXISTS", failure(() -> download(url, file, false, 0)));
            // With overwrite true the download runs, but 9 differs from the 5 bytes received,
            // giving ERR_FILE_SIZE; the next assertion shows the file is removed.
            assertEquals("ERR_FILE_SIZE", failure(() -> download(url, file, true, 9)));
            assertFalse(file.exists());
        } finally {
            // Stopped in finally with no delay, so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void takePictureSavesTheBytesAndTellsThePromiseAndTheView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext appContext = new AppContext(new ReactApplicationContext(app));
        // Building the holder binds the module to appContext; takePicture gets the module back
        // through getModule.
        ModuleHolder holder = new ModuleHolder(new XingjiMapModule(), appContext);
        ExpoCameraView view = new ExpoCameraView(app, appContext);
        List<Object> events = new ArrayList<>();
        // Only event names are recorded, so the final check compares the exact sequence of events.
        view.setEventListener((name, body) -> events.add(name));
        RecordingPromise promise = new RecordingPromise();
        java.io.ByteArrayOutputStream captured = new java.io.ByteArrayOutputStream();
        // A 4x3 JPEG whose bytes are compared against the saved file and the base64 field.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", captured);
        byte[] jpeg = captured.toByteArray();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                TakePictureCoroutineKt.takePicture(view, jpeg, promise, new PictureOptions(true), holder.getModule(), continuation));
        // A null code means the promise was resolved, not rejected.
        assertEquals(null, promise.code);
        Map<?, ?> saved = (Map<?, ?>) promise.value;
        // The saved file holds exactly the input bytes, so the JPEG is written without
        // re-encoding.
        assertArrayEquals(jpeg, Files.readAllBytes(new File(new URI((String) saved.get("uri"))).toPath()));
        assertEquals(4, saved.get("width"));
        // Flag 0 is android.util.Base64.DEFAULT.
        assertArrayEquals(jpeg, android.util.Base64.decode((String) saved.get("base64"), 0));
        // Exactly one event, onPictureSaved, reaches the view's listener.
        assertEquals(List.of("onPictureSaved"), events);
    }
}
