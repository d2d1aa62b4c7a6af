/*
 * Opens the zip as one stream and writes each entry under folder as it is read, making directories
 * as needed. The first read or write failure is logged and ends the whole extraction, so files
 * written before it stay in place.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.musicbook;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /** Extracts the zip file into folder. */
    public static void unzip(String zip, String folder) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Entries may arrive without their own directory entries first, so the file's
                // parent is created here; without it FileOutputStream would fail for any nested
                // path.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // The zip stream reads only the current entry's bytes, so the copy stops at
                    // its end and the next getNextEntry call moves on.
                    Utils.copy(in, out);
                }
            }
        } catch (IOException e) {
            Utils.printLogException(e);
        }
    }
}
