/*
 * Reads a whole byte stream into a String; MultiPartUtility uses it to read the server's reply.
 */
package com.velvibex.bathukamma.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String convertToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
        } finally {
            // The stream is closed even when a read fails, and that exception still propagates.
            inputStream.close();
        }
        // The bytes are always decoded as UTF-8, whatever charset the source declared.
        return bos.toString("UTF-8");
    }
}
