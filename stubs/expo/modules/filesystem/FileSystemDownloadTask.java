// Stand-in for expo-file-system's download task (expo.modules.filesystem), part of the host
// program this project does not ship: the shared HTTP client (j) and the task's running call (c).
package expo.modules.filesystem;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class FileSystemDownloadTask {
    public static OkHttpClient j = new OkHttpClient();
    public Call c;
}
