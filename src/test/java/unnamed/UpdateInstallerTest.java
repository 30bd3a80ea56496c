/*
 * Exercises the checks applied to a downloaded update before the system installer is opened. setUp
 * writes a 12-byte file into the cache's updates folder, records its real SHA-256 and registers
 * the app as installed at version 5 signed with cert-a. Individual tests then register the package
 * info the package manager should report for that file and run the install action, whose promise
 * carries a refusal code or a status map. The order of checks matters: the location of the file,
 * the arguments and the hash are tested with no archive info registered, so those refusals must
 * come before the archive is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

/**
 * UpdateInstaller's checks of a downloaded update, read through BridgeTask 0 (getApkSha256's twin)
 * and reported by AmapModuleAction 7.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallerTest {
    private Application app;
    private ReactApplicationContext context;
    private File apk;
    private String apkUri;
    /**
     * Taken from the real file, so a match proves the check reads the bytes on disk.
     */
    private String hash;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        context = new ReactApplicationContext(app);
        // "update bytes" is 12 bytes long, which is the sizeBytes expected later.
        apk = write("updates/app.apk", "update bytes");
        apkUri = Uri.fromFile(apk).toString();
        hash = UpdateInstaller.computeSha256(apk);
        // Version 5 signed by cert-a is the baseline that decides the not-newer and signer checks.
        installed(5, "cert-a");
    }

    private File write(String path, String content) throws Exception {
        File file = new File(app.getCacheDir(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /**
     * With no certificates, signingInfo stays null, which produces the missing-signature case.
     */
    private PackageInfo packageInfo(long version, String... certificates) {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.setLongVersionCode(version);
        if (certificates.length > 0) {
            // The SigningInfo is created through Robolectric and its signatures are filled in
            // through its shadow.
            info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
            Signature[] signatures = new Signature[certificates.length];
            for (int i = 0; i < certificates.length; i++) {
                signatures[i] = new Signature(certificates[i].getBytes());
            }
            ((ShadowSigningInfo) Shadow.extract(info.signingInfo)).setSignatures(signatures);
        }
        return info;
    }

    private void installed(long version, String certificate) {
        shadowOf(app.getPackageManager()).installPackage(packageInfo(version, certificate));
    }

    private void archive(PackageInfo info) {
        // Sets what the package manager reports when it parses the file at the update's path.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
    }

    /**
     * Returns the message of the IllegalArgumentException the check throws and fails the test if
     * nothing is thrown; any other exception propagates.
     */
    private static String refusal(Runnable check) {
        try {
            check.run();
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        fail("accepted");
        // fail throws; this return only completes the method for Java's definite-return rule.
        return null;
    }

    private XingjiMapModule module() {
        XingjiMapModule module = new XingjiMapModule();
        module.appContext = new AppContext(context);
        return module;
    }

    private RecordingPromise install(String uri, String packageName, int version, String sha256) {
        RecordingPromise promise = new RecordingPromise();
        // Action 7 takes the URI, package name, declared version and expected SHA-256 in that
        // order and settles the promise.
        new AmapModuleAction(module(), 7).invoke(new Object[]{uri, packageName, version, sha256}, promise);
        return promise;
    }

    @Test
    public void onlyANonEmptyApkInTheUpdatesFolderIsTaken() throws Exception {
        // Refusals in order: a non-file URI, a file directly in the cache, a folder whose name
        // only starts with updates, a path that climbs out through "..", a non-.apk file, and an
        // empty .apk.
        assertEquals("UPDATE_FILE_URI_REQUIRED", refusal(() -> UpdateInstaller.resolveUpdateFile(context, "https://example.org/app.apk")));
        String outside = Uri.fromFile(write("app.apk", "x")).toString();
        assertEquals("UPDATE_FILE_OUTSIDE_CACHE", refusal(() -> UpdateInstaller.resolveUpdateFile(context, outside)));
        String sibling = Uri.fromFile(write("updates2/app.apk", "x")).toString();
        assertEquals("UPDATE_FILE_OUTSIDE_CACHE", refusal(() -> UpdateInstaller.resolveUpdateFile(context, sibling)));
        assertEquals("UPDATE_FILE_OUTSIDE_CACHE", refusal(() -> UpdateInstaller.resolveUpdateFile(context, apkUri.replace("updates/app.apk", "updates/../app.apk"))));
        String text = Uri.fromFile(write("updates/app.txt", "x")).toString();
        assertEquals("UPDATE_APK_MISSING", refusal(() -> UpdateInstaller.resolveUpdateFile(context, text)));
        String empty = Uri.fromFile(write("updates/empty.apk", "")).toString();
        assertEquals("UPDATE_APK_EMPTY", refusal(() -> UpdateInstaller.resolveUpdateFile(context, empty)));
        // Task 0 reports the digest and the size as a Long for an accepted file.
        Map<?, ?> info = (Map<?, ?>) new BridgeTask(module(), 0).invoke(new Object[]{apkUri});
        assertEquals(hash, info.get("sha256"));
        assertEquals(12L, info.get("sizeBytes"));
    }

    @Test
    public void argumentsAndHashAreCheckedBeforeTheArchive() {
        // A wrong package name is refused from the arguments alone, because no archive info is
        // registered in this test.
        RecordingPromise otherApp = install(apkUri, "com.other", 6, hash);
        assertEquals("UPDATE_PACKAGE_MISMATCH", otherApp.code);
        assertEquals("安装包与当前应用不匹配。", otherApp.message);
        assertEquals("UPDATE_VERSION_INVALID", install(apkUri, app.getPackageName(), 0, hash).code);
        assertEquals("UPDATE_HASH_INVALID", install(apkUri, app.getPackageName(), 6, "abc").code);
        // Every occurrence of the first hex digit is swapped for another digit (for example each
        // 'a' becomes 'b'), so the value keeps a valid hex form but no longer matches the digest.
        assertEquals("UPDATE_HASH_MISMATCH", install(apkUri, app.getPackageName(), 6, hash.replace(hash.charAt(0), hash.charAt(0) == 'a' ? 'b' : 'a')).code);
        // An uppercase copy of the right digest passes both hash checks, so the call reaches the
        // archive, which is unregistered here and gives UPDATE_APK_INVALID.
        assertEquals("UPDATE_APK_INVALID", install(apkUri, app.getPackageName(), 6, hash.toUpperCase()).code);
    }

    @Test
    public void theArchiveMustBeThisAppsNewerVersionBySameSigner() {
        // The archive names another package even though the declared arguments are right.
        PackageInfo other = packageInfo(6, "cert-a");
        other.packageName = "com.other";
        archive(other);
        assertEquals("UPDATE_PACKAGE_MISMATCH", install(apkUri, app.getPackageName(), 6, hash).code);
        archive(packageInfo(7, "cert-a"));
        // The archive says 7 while the caller declared 6.
        assertEquals("UPDATE_VERSION_MISMATCH", install(apkUri, app.getPackageName(), 6, hash).code);
        archive(packageInfo(5, "cert-a"));
        // The declared and archive version 5 equals the installed version 5, so it is not newer.
        assertEquals("UPDATE_NOT_NEWER", install(apkUri, app.getPackageName(), 5, hash).code);
        archive(packageInfo(6, "cert-b"));
        assertEquals("UPDATE_SIGNATURE_MISMATCH", install(apkUri, app.getPackageName(), 6, hash).code);
        archive(packageInfo(6));
        // An archive with no signing info is refused separately from one signed by the wrong
        // certificate.
        assertEquals("UPDATE_SIGNATURE_MISSING", install(apkUri, app.getPackageName(), 6, hash).code);
    }

    @Test
    public void aVerifiedUpdateOpensTheInstallerOnceInstallsMayBeRequested() {
        archive(packageInfo(6, "cert-a"));
        // While installs may not be requested, the result is permission-required and the
        // unknown-sources settings screen is opened instead of the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        assertEquals("permission-required", ((Map) install(apkUri, app.getPackageName(), 6, hash).value).get("status"));
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("installer-opened", ((Map) install(apkUri, app.getPackageName(), 6, hash).value).get("status"));
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The installer gets a content URI under the app's provider authority for
        // cache/updates/app.apk, with read permission granted, rather than the file URI.
        assertEquals("content://" + app.getPackageName() + ".xingji.apkprovider/cache/updates/app.apk", installer.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
