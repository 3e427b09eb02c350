package com.bribetix.scene.frame.pattern.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies image files and streams to a file path.
 */
public class ImageUtils {

    public static void copyFile(String from, String to) throws IOException {
        copyStream(new FileInputStream(from), to);
    }

    /**
     * Writes the whole stream to the path, then closes the stream.
     */
    public static void copyStream(InputStream in, String to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
