// Stands in for the backend's database: the seed data file (top-level arrays are tables of rows, objects are single records) plus what users add, in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Thread-safe: every method holds this object's lock (StubServer runs each handler under it too). */
public final class Store {

    private final JsonObject root;
    private final File mediaDir;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new SecureRandom();

    private Store(JsonObject root, File mediaDir) {
        this.root = root;
        this.mediaDir = mediaDir;
    }

    /** Reads the seed file; media files are served from media/ beside it. */
    public static Store load(File seedFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(in).getAsJsonObject(), new File(seedFile.getAbsoluteFile().getParentFile(), "media"));
        }
    }

    public File mediaDir() {
        return mediaDir;
    }

    /** A single record of the seed (e.g. "userTemplate"), or null. */
    public synchronized JsonObject obj(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The rows of a table (the live objects, in a new list); an unknown table is created empty. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The first row whose fields equal the given values (pairs: field, value); null if none or a value is empty. */
    public synchronized JsonObject find(String table, String... fieldValuePairs) {
        for (int i = 1; i < fieldValuePairs.length; i += 2) {
            if (fieldValuePairs[i] == null || fieldValuePairs[i].isEmpty()) {
                return null;
            }
        }
        outer:
        for (JsonObject row : rows(table)) {
            for (int i = 0; i < fieldValuePairs.length; i += 2) {
                if (!fieldValuePairs[i + 1].equals(str(row, fieldValuePairs[i]))) {
                    continue outer;
                }
            }
            return row;
        }
        return null;
    }

    public synchronized JsonObject add(String table, JsonObject row) {
        array(table).add(row);
        return row;
    }

    /** Removes this very row (one of rows(table)); false when the table does not hold it. */
    public synchronized boolean remove(String table, JsonObject row) {
        JsonArray rows = array(table);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }

    /** One more than the largest numeric id in the table. */
    public synchronized String nextId(String table, String idField) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, idField)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Issues a new 6-digit verification code for the key (e.g. flag + "|" + account), replacing an older one. */
    public synchronized String issueCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        return code;
    }

    /** The code last issued for the key, or null. */
    public synchronized String code(String key) {
        return codes.get(key);
    }

    public synchronized void dropCode(String key) {
        codes.remove(key);
    }

    /** Keeps an uploaded file (in memory) and returns its media path, served like the files of media/. */
    public synchronized String saveUpload(Req.Upload upload) {
        String path = "upload/" + (uploads.size() + 1) + "/" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, upload.bytes);
        return path;
    }

    /** An uploaded file's bytes by its media path, or null. */
    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    /** The field as a string; "" when missing or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the app's date format. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonArray array(String table) {
        JsonElement e = root.get(table);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(table, e);
        }
        return e.getAsJsonArray();
    }
}
