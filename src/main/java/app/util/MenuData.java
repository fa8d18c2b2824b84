/*
 * Parses a menu asset once and keeps the result in static fields that the whole process shares.
 * getMenus calls load the first time it runs, while position is still null. load reads the text
 * through readAsset and splits it into MenuModel entries. It puts flag-0 entries in position and
 * groups all other entries by flag in modelsByFlag. After that, getMenus picks a list by flag.
 */
package app.util;

import android.content.Context;

import com.pelnono.library.entity.MenuModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuData {

    /**
     * Flag-0 entries in file order. This stays null until a load succeeds, and getMenus uses that
     * null as its not-loaded test.
     */
    public static List<MenuModel> position;
    /**
     * Entries with a nonzero flag, keyed by flag, with each list kept in file order.
     */
    public static HashMap<Integer, ArrayList<MenuModel>> modelsByFlag;

    public static List<MenuModel> menuListB;
    public static List<MenuModel> menuListC;
    public static List<MenuModel> menuListD;
    public static List<MenuModel> menuListE;
    public static List<MenuModel> menuListF;
    public static List<MenuModel> menuListG;
    public static HashMap<Integer, ArrayList<MenuModel>> menuMapH;
    public static HashMap<Integer, ArrayList<MenuModel>> menuMapI;
    public static HashMap<Integer, ArrayList<MenuModel>> menuMapJ;
    public static HashMap<Integer, ArrayList<MenuModel>> menuMapK;
    public static HashMap<Integer, ArrayList<MenuModel>> menuMapM;
    public static HashMap<Integer, ArrayList<MenuModel>> menuMapN;
    public static HashMap<Integer, ArrayList<MenuModel>> menuMapO;
    public static HashMap<Integer, ArrayList<MenuModel>> menuMapP;

    public static List<MenuModel> industry;
    public static List<MenuModel> major;

    // Entries are "id,name,flag" separated by ';'; flag 0 goes to position, others are grouped by flag
    public static void load(Context context, String filePath) {
        // If the asset cannot be read, data is null and nothing is loaded.
        String data = readAsset(context, filePath);
        if (data == null) {
            return;
        }
        String[] rawMenuList = data.split(";");
        // Both collections are replaced rather than appended to, so a second load throws away
        // earlier results.
        position = new ArrayList<>();
        modelsByFlag = new HashMap<>();
        for (int i = 0; i < rawMenuList.length; i++) {
            String[] items = rawMenuList[i].split(",");
            MenuModel menu = new MenuModel();
            // The id and flag are trimmed, so " 12, Sales, 3" parses, but the name keeps its
            // spaces. An entry with fewer than three fields throws ArrayIndexOutOfBoundsException,
            // and a non-numeric id or flag throws NumberFormatException.
            menu.id = Integer.parseInt(items[0].trim());
            menu.name = items[1];
            menu.flag = Integer.parseInt(items[2].trim());

            if (menu.flag == 0) {
                position.add(menu);
            } else {
                // The first entry for a flag creates that flag's list, and later entries append to
                // it.
                if (modelsByFlag.get(menu.flag) == null) {
                    ArrayList<MenuModel> itemList = new ArrayList<MenuModel>();
                    itemList.add(menu);
                    modelsByFlag.put(menu.flag, itemList);
                } else {
                    modelsByFlag.get(menu.flag).add(menu);
                }
            }
        }
    }

    public static String readAsset(Context context, String filePath) {
        try (InputStream is = context.getAssets().open(filePath)) {
            // Copies the asset in 1024-byte chunks until read returns -1, so an asset of any size
            // is read whole.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            buffer = bos.toByteArray();
            // Decodes the bytes with the platform default charset.
            return new String(buffer);
        } catch (IOException e) {
            // The failure is printed, and the method then falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    public static List<MenuModel> getMenus(Context context,int flag, String filePath) {
        // If the asset could not be read, position stays null, so every later call tries to load
        // again.
        if (position == null) {
            MenuData.load(context,filePath);
        }
        if (flag == 0) {
            return position;
        } else {
           // Returns null for a flag that has no entries, or when loading failed.
           return modelsByFlag == null ? null : modelsByFlag.get(flag);
        }
    }

}
