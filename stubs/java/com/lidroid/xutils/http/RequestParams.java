// Stands in for xUtils 2 (com.lidroid.xutils): working replacement, only the members this project calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Body parameters of a request, sent as a UTF-8 form, or as multipart/form-data when a file is
 * among them.
 */
public class RequestParams {

    private static class Part {
        String name;
        String value;
        File file;
        String mimeType;
        String charset;
    }

    private final List<Part> parts = new ArrayList<Part>();
    private final String boundary = "----RequestParams" + Long.toHexString(System.nanoTime());
    private boolean multipart;

    public void addBodyParameter(String name, String value) {
        Part part = new Part();
        part.name = name;
        part.value = value;
        parts.add(part);
    }

    /** A file part; mimeType is its Content-Type, charset encodes its part headers. */
    public void addBodyParameter(String name, File file, String mimeType, String charset) {
        Part part = new Part();
        part.name = name;
        part.file = file;
        part.mimeType = mimeType;
        part.charset = charset;
        parts.add(part);
        multipart = true;
    }

    public String getContentType() {
        return multipart ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public long getContentLength() throws IOException {
        return write(null);
    }

    public void writeTo(OutputStream out) throws IOException {
        write(out);
    }

    /** Writes the body to out (when not null) and returns its length. */
    private long write(OutputStream out) throws IOException {
        if (!multipart) {
            StringBuilder form = new StringBuilder();
            for (Part part : parts) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(part.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(part.value, "UTF-8"));
            }
            return emit(out, form.toString().getBytes("UTF-8"));
        }
        long length = 0;
        for (Part part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(part.name).append('"');
            if (part.file != null) {
                head.append("; filename=\"").append(part.file.getName()).append("\"\r\nContent-Type: ")
                        .append(part.mimeType != null ? part.mimeType : "application/octet-stream");
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8");
            }
            head.append("\r\n\r\n");
            length += emit(out, head.toString().getBytes(part.charset != null ? part.charset : "UTF-8"));
            if (part.file != null) {
                length += part.file.length();
                if (out != null) {
                    InputStream in = new FileInputStream(part.file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
            } else {
                length += emit(out, part.value.getBytes("UTF-8"));
            }
            length += emit(out, "\r\n".getBytes("UTF-8"));
        }
        return length + emit(out, ("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    private static int emit(OutputStream out, byte[] bytes) throws IOException {
        if (out != null) {
            out.write(bytes);
        }
        return bytes.length;
    }
}
