// Stand-in for the app's server: base of its controllers (one class per server controller). A
// controller answers one datatype (for ".../main") or one path method; null means "no such call".
package webservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.util.Comparator;
import java.util.List;

abstract class Controller {
    WebServer srv;
    Store db;

    abstract Object call(String name, Req r);

    /** Rows [page*size, page*size+size) (page from 0); size <= 0 gives all rows. */
    static JSONArray page(List<JSONObject> rows, int page, int size) {
        JSONArray out = new JSONArray();
        int from = size <= 0 ? 0 : Math.max(page, 0) * size, to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
        for (int i = from; i < to; i++) out.add(rows.get(i));
        return out;
    }

    /** Newest first by a "yyyy-MM-dd HH:mm:ss" (or numeric) field, then by id. */
    static List<JSONObject> newest(List<JSONObject> rows, String key) {
        rows.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.get(key)))
                .thenComparing(r -> r.getIntValue("id")).reversed());
        return rows;
    }

    /** A copy of the row with only the given keys (missing ones as ""). */
    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, row.get(k) == null ? "" : row.get(k));
        return o;
    }

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put(String.valueOf(kv[i]), kv[i + 1]);
        return o;
    }

    /** A file of the records ("PinTeacher/files/...", kept as uploads are) as a URL on this server. */
    String url(Object path) {
        return str(path).isEmpty() ? "" : "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + srv.port() + "/" + path;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static int num(Object o) {
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The search filter panel's own scales (FilterOptions.filterGridItems): salary 1 3K以下 … 6 20K及以上 and
     * experience 1 应届生 … 5 10年以上, each the range of stored codes (salaryOptions, workYearsOptions) it names.
     */
    static final int[][] PANEL_SALARY = {{1, 3}, {4, 5}, {6, 7}, {8, 8}, {9, 9}, {10, 10}};
    static final int[][] PANEL_EXPERIENCE = {{1, 1}, {2, 4}, {4, 5}, {5, 7}, {7, 12}};

    /** A panel code below 1 (or absent) matches everything; else the stored code must lie in its range. */
    static boolean inPanel(int[][] ranges, int code, Object stored) {
        int v = num(stored);
        return code <= 0 || code <= ranges.length && v >= ranges[code - 1][0] && v <= ranges[code - 1][1];
    }

    static WebServer.Fail fail(int code, String msg) {
        return new WebServer.Fail(code, msg);
    }
}
