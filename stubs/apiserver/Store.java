/*
 * The server replacement's store (see ApiServer): the JSON data file, loaded once into memory. Lists
 * are read from it, posts add to it, deletes remove from it; nothing is written back to the file.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Store {
    private final JsonObject root;

    Store(File dataFile) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The named list, made empty on first use when the data file has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The named single object of the data file, or null. */
    public JsonObject object(String name) {
        return root.has(name) ? root.getAsJsonObject(name) : null;
    }

    /** The first entry of list whose field equals value (compared as text), or null. */
    public JsonObject find(String list, String field, Object value) {
        List<JsonObject> found = findAll(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<JsonObject> findAll(String list, String field, Object value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : list(list)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has(field) && !entry.get(field).isJsonNull() && entry.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(entry);
            }
        }
        return found;
    }

    /** One more than the largest value of field in list. */
    public long nextId(String list, String field) {
        long max = 0;
        for (JsonElement element : list(list)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has(field)) {
                max = Math.max(max, entry.get(field).getAsLong());
            }
        }
        return max + 1;
    }

    /** Entries from..from+size of a list, for paging (page 1 is the first). */
    public static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<JsonObject>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    public static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }
}
