package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's MP4 muxer: an ISO media file with its ftyp box and one mdat box holding the
 * samples in the order written (no index; enough for the file checks the app makes).
 */
@Implements(MediaMuxer.class)
public class ShadowMp4Muxer {
    private RandomAccessFile file;
    private long mdatStart;

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        file = new RandomAccessFile(path, "rw");
        file.setLength(0);
        file.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        mdatStart = file.getFilePointer();
        file.write(new byte[]{0, 0, 0, 8, 'm', 'd', 'a', 't'});
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        return 0;
    }

    @Implementation
    protected void start() {
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) throws IOException {
        byte[] sample = new byte[info.size];
        data.position(info.offset);
        data.get(sample);
        file.write(sample);
    }

    @Implementation
    protected void stop() throws IOException {
        if (file == null) {
            throw new IllegalStateException("stopped");
        }
        file.seek(mdatStart);
        file.writeInt((int) (file.length() - mdatStart));
        file.close();
        file = null;
    }

    @Implementation
    protected void release() {
    }
}
