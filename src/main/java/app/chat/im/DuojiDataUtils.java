/*
 * Loads the duoji.json asset with Gson into a static list of ranges and answers name lookups by id
 * against that list. init must finish without error before either lookup runs, because both
 * lookups iterate ranges directly.
 */
package app.chat.im;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pelnono.library.entity.DuojiModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class DuojiDataUtils {

    public static List<DuojiModel.Range> ranges;

    /**
     * Returns the name of the first range whose id equals the given id, or an empty string when no
     * range matches.
     */
    public static String getRangeName(String id) {
        for (DuojiModel.Range item : ranges) {
            if (item.getId().equals(id)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * subid selects the range and id selects a sub-entry inside it. Every entry is visited without
     * stopping, so the last matching pair wins, and no match gives an empty string.
     */
    public static String getSubName(String subid, String id) {
        String name = "";
        for (DuojiModel.Range item : ranges) {
            if (item.getId().equals(subid)) {
                List<DuojiModel.Range.Sub> subs = item.getSub();
                for (DuojiModel.Range.Sub itemsub : subs) {
                    if (itemsub.getId().equals(id)) {
                        name = itemsub.getName();
                    }
                }
            }
        }
        return name;
    }


    public static void init(Context context) {
        try (InputStreamReader inputStreamReader = new InputStreamReader(
                     context.getAssets().open("duoji.json"));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {
            String line = null;
            String result = null;
            while ((line = bufReader.readLine()) != null) {
                // result starts as null, so the first pass prefixes the literal text null, which
                // the replace two lines below removes.
                result = String.format("%s%s", result, line);
            }
            // Lines are joined with no separator and every space is dropped. An empty asset leaves
            // result null, so trim throws, and the catch leaves ranges unchanged.
            result = result.trim().replace(" ", "");
            result = result.replace("null", "");
            Log.e("multi", "data：" + result);
            DuojiModel duoji = new Gson().fromJson(result, DuojiModel.class);
            ranges = duoji.getRange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
