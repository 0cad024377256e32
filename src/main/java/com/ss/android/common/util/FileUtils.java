/*
 * Copies a stream to a named file in 8 KB chunks.
 */
package com.ss.android.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a stream to a file.
 */
public class FileUtils {

    /** Copies the stream into dir/name, making dir if needed; the stream is left open. */
    public static void saveToFile(InputStream in, String dir, String name) throws IOException {
        File folder = new File(dir);
        // Its result is not checked; if the folder cannot be made, opening the file throws.
        folder.mkdirs();
        // An existing file is overwritten, and a failed read leaves the part already written.
        OutputStream out = new FileOutputStream(new File(folder, name));
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
        }
    }
}
