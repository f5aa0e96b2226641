/*
 * Part of the backend stand-in (stubs/backend): the server's state, held in memory as tables of
 * JSON records (users, videos, comments, ...) seeded from the seed*.json files of stubs/backend (or
 * of the folder the melbenex.backend.seed property names). Records carry the field names the app's beans read.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<>();

    private final JSONObject settings = new JSONObject();

    /** Adds a seed's settings and appends its tables' rows. */
    void load(JSONObject seed) {
        JSONObject tableSeed = seed.getJSONObject("tables");
        if (tableSeed != null) {
            for (String name : tableSeed.keySet()) {
                JSONArray rows = tableSeed.getJSONArray(name);
                for (int i = 0; i < rows.size(); i++) {
                    table(name).add(rows.getJSONObject(i));
                }
            }
        }
        if (seed.getJSONObject("settings") != null) {
            settings.putAll(seed.getJSONObject("settings"));
        }
    }

    /** The store seeded from every seed*.json of the seed folder (stubs/backend, or melbenex.backend.seed). */
    static Store seeded() throws IOException {
        File dir = new File(System.getProperty("melbenex.backend.seed", "stubs/backend"));
        File[] seeds = dir.listFiles();
        Store store = new Store();
        if (seeds != null) {
            java.util.Arrays.sort(seeds);
            for (File file : seeds) {
                if (file.getName().startsWith("seed") && file.getName().endsWith(".json")) {
                    store.load(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                }
            }
        }
        return store;
    }

    public JSONObject settings() {
        return settings;
    }

    public List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first record of the table whose field equals the value (compared as text), or null. */
    public JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> findAll(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public boolean remove(String table, String field, Object value) {
        JSONObject row = find(table, field, value);
        return row != null && table(table).remove(row);
    }

    /** One more than the largest id of the table's records. */
    public int nextId(String table, String idField) {
        int max = 0;
        for (JSONObject row : table(table)) {
            max = Math.max(max, row.getIntValue(idField));
        }
        return max + 1;
    }

    public JSONObject insert(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }
}
