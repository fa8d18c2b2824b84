// Stand-in for the app's server: its records, kept in memory as JSON rows per table and saved as
// one JSON file in the data folder (when one is given); the operator's seed file fills an empty store.
package webservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final File file;
    private JSONObject root;
    /** SMS / e-mail codes by phone or address: kept only in memory. */
    final Map<String, String> codes = new HashMap<>();

    Store(File dataDir, File seed) throws IOException {
        file = dataDir == null ? null : new File(dataDir, "data.json");
        File from = file != null && file.isFile() ? file : seed;
        root = from != null && from.isFile()
                ? JSON.parseObject(new String(Files.readAllBytes(from.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        int max = root.getIntValue("seq");
        for (String t : root.keySet()) {
            if (root.get(t) instanceof JSONArray) for (JSONObject r : t(t)) max = Math.max(max, r.getIntValue("id"));
        }
        root.put("seq", max);
        if (dataDir != null) dataDir.mkdirs();
    }

    void save() {
        if (file == null) return;
        try {
            Files.write(file.toPath(), JSON.toJSONString(root, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    int nextId() {
        int id = root.getIntValue("seq") + 1;
        root.put("seq", id);
        return id;
    }

    /** The rows of a table (made empty on first use); rows are live and may be changed in place. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<JSONObject> t(String table) {
        JSONArray a = root.getJSONArray(table);
        if (a == null) root.put(table, a = new JSONArray());
        for (int i = 0; i < a.size(); i++) if (!(a.get(i) instanceof JSONObject)) a.set(i, a.getJSONObject(i));
        return (List) a;
    }

    /** Operator settings (seed "config"). */
    JSONObject config() {
        JSONObject c = root.getJSONObject("config");
        if (c == null) root.put("config", c = new JSONObject());
        return c;
    }

    JSONObject add(String table, JSONObject row) {
        if (row.getIntValue("id") <= 0) row.put("id", nextId());
        t(table).add(row);
        return row;
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : t(table)) if (p.test(r)) out.add(r);
        return out;
    }

    JSONObject first(String table, Predicate<JSONObject> p) {
        for (JSONObject r : t(table)) if (p.test(r)) return r;
        return null;
    }

    JSONObject get(String table, Object id) {
        return first(table, r -> eq(r, "id", id));
    }

    int remove(String table, Predicate<JSONObject> p) {
        int n = t(table).size();
        t(table).removeIf(p);
        return n - t(table).size();
    }

    JSONObject account(Object uid) {
        return get("accounts", uid);
    }

    /** Loose equality of a row field and a request value: ids arrive as numbers or text. */
    static boolean eq(JSONObject row, String key, Object v) {
        Object a = row.get(key);
        return a != null && v != null && String.valueOf(a).equals(String.valueOf(v));
    }
}
