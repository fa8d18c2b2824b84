/*
 * Opens SQLite databases bundled in assets as read-only, copying each one to the app's database
 * path the first time it is requested. init must run before getManager, which otherwise returns
 * null; a later call to init replaces the instance.
 */
package app.richtext.area.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 随应用发布的只读数据库（assets 中的 .db）：首次打开时复制到应用的数据库目录
 */
public class DbManager {

    private static DbManager manager;

    private final Context context;

    private DbManager(Context context) {
        // Keeping the application context means the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        manager = new DbManager(context);
    }

    public static DbManager getManager() {
        return manager;
    }

    public SQLiteDatabase openDatabase(String name) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            // Copying to a temp file and then renaming means a failed copy never leaves a partial
            // database under the real name, where the next call would open it as if it were
            // complete.
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                tmp.delete();
                throw new IllegalStateException("cannot copy " + name, e);
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IllegalStateException("cannot copy " + name);
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
