package database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * Opens the local catalogue database that holds product_table. The first open creates it from
 * the statements in assets/catalogue.sql.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "catalogue.db";
    private static final int DATABASE_VERSION = 1;
    private Context context;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The script holds one statement per ';', and none of its values contains one.
        try (Scanner scanner = new Scanner(context.getAssets().open("catalogue.sql"), "UTF-8")) {
            scanner.useDelimiter(";");
            while (scanner.hasNext()) {
                String statement = scanner.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new SQLException("catalogue.sql could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase readDataBase() {
        return getReadableDatabase();
    }
}
