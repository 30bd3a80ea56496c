/*
 * Validates an update APK taken from the app cache's updates folder and hands it to the system
 * installer; the context is a ReactApplicationContext. resolveUpdateFile turns a file URI into a
 * checked canonical file. getUpdateFileInfo reports that file's SHA-256 and size. installUpdate
 * runs ordered checks on the package name, version code, hash, archive contents, newer version and
 * signer set, then either opens the unknown-sources settings or launches the installer. Each
 * failed check calls Dispatcher.throwIllegalArgument with an error code, and the null after it is
 * returned only if that call returns.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;

public abstract class UpdateInstaller {
   // Accepts only a non-empty APK file that lies inside the cache's "updates" folder.
   public static File resolveUpdateFile(ReactApplicationContext context, String updateFileUrl) {
      try {
         Uri uri = Uri.parse(updateFileUrl);
         if (!Equality.areEqual(uri.getScheme(), "file")) {
            Dispatcher.throwIllegalArgument("UPDATE_FILE_URI_REQUIRED");
            return null;
         } else {
            String path = uri.getPath();
            if (path == null) {
               Dispatcher.throwIllegalArgument("UPDATE_FILE_URI_INVALID");
               return null;
            } else {
               // Canonical paths resolve symlinks and .. segments, so the prefix test compares
               // real locations. The appended separator stops a sibling such as updates-old from
               // matching updates.
               File updateFile = new File(path).getCanonicalFile();
               File updatesDir = new File(context.getCacheDir(), "updates").getCanonicalFile();
               if (!TextUtil.startsWith(updateFile.getPath(), updatesDir.getPath() + File.separator, false)) {
                  Dispatcher.throwIllegalArgument("UPDATE_FILE_OUTSIDE_CACHE");
                  return null;
               } else if (!updateFile.isFile() || !TextUtil.endsWith(updateFile.getName(), ".apk", true)) {
                  Dispatcher.throwIllegalArgument("UPDATE_APK_MISSING");
                  return null;
               } else if (updateFile.length() <= 0L) {
                  Dispatcher.throwIllegalArgument("UPDATE_APK_EMPTY");
                  return null;
               } else {
                  return updateFile;
               }
            }
         }
      } catch (Throwable error) {
         // Any Throwable, including an IOException from getCanonicalFile, is rethrown unchanged.
         throw sneakyThrow(error);
      }
   }

   /**
    * The file is resolved first so the same path checks apply. The map holds the digest string
    * under sha256 and the length as a Long under sizeBytes.
    */
   public static Map getUpdateFileInfo(ReactApplicationContext context, String updateFileUrl) {
      File updateFile = resolveUpdateFile(context, updateFileUrl);
      Pair hashPair = new Pair("sha256", computeSha256(updateFile));
      Long sizeBytes = updateFile.length();
      return MapUtil.mapOf(new Pair[]{hashPair, new Pair("sizeBytes", sizeBytes)});
   }

   public static Map installUpdate(int expectedVersionCode, ReactApplicationContext context, String updateFileUrl, String expectedApplicationId, String expectedSha256)
         throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
      if (!Equality.areEqual(expectedApplicationId, context.getPackageName())) {
         Dispatcher.throwIllegalArgument("UPDATE_PACKAGE_MISMATCH");
         return null;
      } else if (expectedVersionCode <= 0) {
         Dispatcher.throwIllegalArgument("UPDATE_VERSION_INVALID");
         return null;
      } else if (!Pattern.compile("^[a-fA-F0-9]{64}$").matcher(expectedSha256).matches()) {
         Dispatcher.throwIllegalArgument("UPDATE_HASH_INVALID");
         return null;
      } else {
         File updateFile = resolveUpdateFile(context, updateFileUrl);
         if (!computeSha256(updateFile).equalsIgnoreCase(expectedSha256)) {
            Dispatcher.throwIllegalArgument("UPDATE_HASH_MISMATCH");
            return null;
         } else {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo archivePackageInfo;
            // GET_SIGNING_CERTIFICATES and getLongVersionCode exist from API 28 (P); older devices
            // use GET_SIGNATURES and the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
               archivePackageInfo = packageManager.getPackageArchiveInfo(updateFile.getAbsolutePath(), PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
               archivePackageInfo = packageManager.getPackageArchiveInfo(updateFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            }

            if (archivePackageInfo == null) {
               Dispatcher.throwIllegalArgument("UPDATE_APK_INVALID");
               return null;
            } else if (!Equality.areEqual(archivePackageInfo.packageName, expectedApplicationId)) {
               Dispatcher.throwIllegalArgument("UPDATE_PACKAGE_MISMATCH");
               return null;
            } else {
               long updateVersionCode;
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                  updateVersionCode = archivePackageInfo.getLongVersionCode();
               } else {
                  updateVersionCode = archivePackageInfo.versionCode;
               }

               // The archive must carry exactly the expected code and must also be greater than
               // the installed code. With expected 42 and archive 42, installed 41 passes, while
               // installed 42 fails with UPDATE_NOT_NEWER.
               if (updateVersionCode != expectedVersionCode) {
                  Dispatcher.throwIllegalArgument("UPDATE_VERSION_MISMATCH");
                  return null;
               } else {
                  PackageInfo installedPackageInfo;
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                     // Reads the currently installed copy of this same package, since the id was
                     // matched to getPackageName above.
                     installedPackageInfo = packageManager.getPackageInfo(expectedApplicationId, PackageManager.GET_SIGNING_CERTIFICATES);
                  } else {
                     installedPackageInfo = packageManager.getPackageInfo(expectedApplicationId, PackageManager.GET_SIGNATURES);
                  }

                  long installedVersionCode;
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                     installedVersionCode = installedPackageInfo.getLongVersionCode();
                  } else {
                     installedVersionCode = installedPackageInfo.versionCode;
                  }

                  if (updateVersionCode <= installedVersionCode) {
                     Dispatcher.throwIllegalArgument("UPDATE_NOT_NEWER");
                     return null;
                  } else if (!signerDigests(archivePackageInfo).equals(signerDigests(installedPackageInfo))) {
                     Dispatcher.throwIllegalArgument("UPDATE_SIGNATURE_MISMATCH");
                     return null;
                  } else {
                     // From API 26 (O) the user must allow this app to install packages. Without
                     // that permission this app's settings page opens, nothing is installed in
                     // this call, and the result is permission-required.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
                        Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                        settingsIntent.setData(Uri.parse("package:" + expectedApplicationId));
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from
                        // a context that is not an Activity.
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(settingsIntent);
                        return MapUtil.mapOf(new Pair("status", "permission-required"));
                     } else {
                        // The authority is the app id plus a fixed suffix and must match a
                        // configured FileProvider whose paths cover the cache updates folder;
                        // otherwise getUriForFile throws IllegalArgumentException.
                        Uri contentUri = FileProvider.getUriForFile(context, expectedApplicationId + ".xingji.apkprovider", updateFile);
                        Intent installerIntent = new Intent("android.intent.action.VIEW");
                        installerIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        // FLAG_ACTIVITY_NEW_TASK as above, plus FLAG_GRANT_READ_URI_PERMISSION
                        // so the installer can read the content URI.
                        installerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(installerIntent);
                        return MapUtil.mapOf("status", "installer-opened");
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * The file is read in 8192-byte chunks into SHA-256, so it is never held whole in memory. The
    * digest bytes are joined with no separator through FormatLambda kind 25.
    */
   public static String computeSha256(File file) {
      try {
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         FileInputStream stream = new FileInputStream(file);
         try {
            byte[] bs = new byte[8192];
            while (true) {
               int read = stream.read(bs);
               if (read < 0) {
                  break;
               }
               digest.update(bs, 0, read);
            }
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               CloseUtil.closeFinally(stream, error);
            }
         }

         stream.close();
         return ArrayUtil.joinToString(digest.digest(), "", new FormatLambda(25), 30);
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   /**
    * On API 28 and later, a missing signingInfo or an empty signer list fails with
    * UPDATE_SIGNATURE_MISSING. On earlier APIs a null signatures array is treated as empty and
    * fails the same way.
    */
   public static Set signerDigests(PackageInfo info) throws IOException, NoSuchAlgorithmException {
      Signature[] signatures;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         SigningInfo signingInfo = info.signingInfo;
         if (signingInfo == null) {
            Dispatcher.throwIllegalArgument("UPDATE_SIGNATURE_MISSING");
            return null;
         }

         signatures = signingInfo.getApkContentsSigners();
      } else {
         signatures = info.signatures;
         if (signatures == null) {
            signatures = new Signature[0];
         }
      }

      if (signatures.length == 0) {
         Dispatcher.throwIllegalArgument("UPDATE_SIGNATURE_MISSING");
         return null;
      } else {
         ArrayList digests = new ArrayList(signatures.length);
         for (Signature signature : signatures) {
            // A new SHA-256 instance per certificate gives each digest a fresh state; the bytes
            // are joined through FormatLambda kind 26.
            digests.add(ArrayUtil.joinToString(MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()), "", new FormatLambda(26), 30));
         }

         return ListUtil.toSet(digests);
      }
   }

   /**
    * Throws any Throwable unchecked, because T is erased; the return type only lets callers write
    * throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
