/*
 * Gzips a byte array in memory. The try-with-resources block closes the stream before the buffer
 * is read, so the output includes the gzip trailer.
 */
package cn.belrafen.terminal.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩
 */
public class Gzip {
    public static byte[] compressByByte(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }
}
