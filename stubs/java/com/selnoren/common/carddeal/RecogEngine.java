// Plain stand-in for the card-recognition engine (reads the printed text of a business card from
// its photo; cannot be had here). It reads no printed text: it takes the card's fields from the
// photo's JPEG comment, one "KEY:value" a line (NAME, LAST_NAME, FIRST_NAME, MOBILE, COMPANY,
// JOBTITLE, ...), and finds no card in a picture without them.
package com.selnoren.common.carddeal;

import android.graphics.BitmapFactory;

import com.selnoren.common.util.ContactData;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RecogEngine {

    /** The card's fields, or null when the picture is no card. */
    public static ContactData recognize(String picPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        String text;
        try {
            text = jpegComment(picPath);
        } catch (IOException e) {
            return null;
        }
        if (text == null) {
            return null;
        }
        ContactData data = new ContactData();
        boolean any = false;
        for (String line : text.split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && colon < line.length() - 1) {
                data.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                any = true;
            }
        }
        return any ? data : null;
    }

    /** The text of the first comment segment (FF FE) before the image data, or null. */
    private static String jpegComment(String path) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(path));
        try {
            if (in.readUnsignedShort() != 0xFFD8) {
                return null;
            }
            while (true) {
                int marker = in.readUnsignedShort();
                if ((marker & 0xFF00) != 0xFF00 || marker == 0xFFDA || marker == 0xFFD9) {
                    return null;
                }
                int length = in.readUnsignedShort() - 2;
                byte[] body = new byte[length];
                in.readFully(body);
                if (marker == 0xFFFE) {
                    return new String(body, StandardCharsets.UTF_8);
                }
            }
        } finally {
            in.close();
        }
    }
}
