package unnamed;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

/** File reading and writing in UTF-8, handed on to Kotlin's standard library. */
public final class FileIo {
    private FileIo() {
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static void forEachLine(File file, Function1 action) {
        FilesKt.forEachLine(file, Charsets.UTF_8, action);
    }
}
