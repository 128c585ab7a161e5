/*
 * Reads the raw help resource fully into memory and returns it as a string, or logs and returns
 * null if any exception occurs.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class HelpResourceLoader {
    public static String loadHelpText(Activity activity) {
        try {
            InputStream is = activity.getResources().openRawResource(R.raw.help);
            // The stream is read in 4096-byte chunks until read returns -1; e.g. a 10,000-byte
            // file needs at least three reads.
            byte[] buffer = new byte[0x1000];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            while (true) {
                int count = is.read(buffer);
                if (count == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, count);
            }

            byteArrayOutputStream.close();
            is.close();

            // Decodes with the platform default charset.
            return byteArrayOutputStream.toString();
        } catch (Exception e) {
            Log.e("Error", "ResourceUtils failed to load resource to string", e);
            // Callers get null rather than an exception and must check for it.
            return null;
        }
    }
}
