// Stand-in of the WitFriend server: one decoded request, as the app's NetUtils sends it.
package com.melvenia.witfriend.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenia.witfriend.util.EncyptConfig;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The parameters of a request, from: the form field json = {"params": AES(JSON of the params),
 * "sign": ...} (the sign is not checked); plain form fields (urlencoded body or query); multipart
 * form data, whose file parts are stored and served back under /upload/.
 */
public class Request {

    /** An uploaded file part. path is the address under the host root (IMGBASEURL + path). */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final File file;
        public final String path;

        Upload(String field, String fileName, File file) {
            this.field = field;
            this.fileName = fileName;
            this.file = file;
            this.path = WitFriendServer.UPLOAD + file.getName();
        }
    }

    private final WitFriendServer server;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    private JsonObject json;

    private Request(WitFriendServer server, String path) {
        this.server = server;
        this.path = path;
    }

    public WitFriendServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The path under /WitFriend, e.g. "/user/login.do". */
    public String path() {
        return path;
    }

    /** A parameter's value, "" when absent (the app sends "" for an empty value too). */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The decoded params object of the json field (values may be arrays), or null. */
    public JsonObject json() {
        return json;
    }

    /** File parts by field name, in the order sent (Ion names them "0", "1", ...). */
    public Map<String, Upload> files() {
        return Collections.unmodifiableMap(files);
    }

    public Upload file(String field) {
        return files.get(field);
    }

    static Request read(WitFriendServer server, HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring(WitFriendServer.PREFIX.length());
        Request request = new Request(server, path);
        request.formFields(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            request.multipart(body, boundary(type), server.uploadDir());
        } else if (body.length > 0) {
            request.formFields(new String(body, StandardCharsets.UTF_8));
        }
        String field = request.params.get("json");
        if (field != null && field.trim().startsWith("{")) {
            JsonObject wrapper = JsonParser.parseString(field).getAsJsonObject();
            if (wrapper.has("params")) {
                request.params.remove("json");
                request.json = JsonParser.parseString(decrypt(wrapper.get("params").getAsString())).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : request.json.entrySet()) {
                    JsonElement v = e.getValue();
                    request.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            }
        }
        return request;
    }

    /** Reverses util.AESUtil.encode: Base64, AES/ECB/PKCS5Padding with EncyptConfig.PASSWORD. */
    static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EncyptConfig.PASSWORD.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private void formFields(String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                String b = part.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private void multipart(byte[] body, String boundary, File uploadDir) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                int dataStart = headerEnd + 4;
                int length = Math.max(0, end - dataStart);
                if (fileName != null) {
                    String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
                    File file = new File(uploadDir, UUID.randomUUID().toString().replace("-", "") + ext);
                    Files.write(file.toPath(), Arrays.copyOfRange(body, dataStart, dataStart + length));
                    files.put(name, new Upload(name, fileName, file));
                } else if (name != null) {
                    params.put(name, new String(body, dataStart, length, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** The value of name="..." in a Content-Disposition header (not matched inside filename=). */
    private static String attribute(String headers, String attr) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(attr + "=")) {
                    String v = part.substring(attr.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
