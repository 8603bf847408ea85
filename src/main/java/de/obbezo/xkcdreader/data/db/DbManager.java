/*
 * Wraps the SQLite comics database. The constructor opens it writable and precompiles four
 * statements, reused for count, max, insert and favorite updates. onCreate and onUpgrade do
 * nothing, so the comics table must already exist before the constructor compiles against it;
 * importDb supplies it by copying a bundled raw resource over the database file. Lookups return
 * either full Comic rows by number or lighter lists carrying only num, title and img, highest
 * number first.
 */
package de.obbezo.xkcdreader.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;

import de.obbezo.xkcdreader.R;
import de.obbezo.xkcdreader.domain.Comic;
import de.obbezo.xkcdreader.helpers.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "comics.db";
    private static final int DB_VERSION = 1;

    private final SQLiteStatement getNumComicsStmt;
    private final SQLiteStatement getMaxNumStmt;
    private final SQLiteStatement saveComicStmt;
    private final SQLiteStatement favoriteComicStmt;

    public DbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = getWritableDatabase();
        getNumComicsStmt = db.compileStatement("SELECT count(*) FROM comics");
        getMaxNumStmt = db.compileStatement("SELECT max(num) FROM comics");
        saveComicStmt = db.compileStatement("INSERT INTO comics VALUES(?,?,?,?,?,?,?,?,?)");
        favoriteComicStmt = db.compileStatement("UPDATE comics SET favorite = ? WHERE num = ?");
    }

    private static File getDbDirectory(Context context) {
        return context.getDatabasePath(DB_NAME).getParentFile();
    }

    // Copies the database bundled as a raw resource into the app's database directory
    public static void importDb(Context context) {
        File dbDirectory = getDbDirectory(context);
        if (!dbDirectory.exists()) {
            dbDirectory.mkdir();
        }
        // FileOutputStream truncates any existing file, so importing replaces all stored rows,
        // including favorite flags.
        File dbFile = new File(dbDirectory, DB_NAME);
        // Both streams are closed also when the copy fails.
        try (InputStream xkcdDatabaseFile = context.getResources().openRawResource(R.raw.comics);
             OutputStream os = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = xkcdDatabaseFile.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Booleans are stored as 1 or 0, and boolFromSql treats any value other than 1 as false.
     */
    private static String boolToSql(boolean bool) {
        return bool ? "1" : "0";
    }

    private static boolean boolFromSql(int value) {
        return value == 1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Comic getComic(int num) {
        SQLiteDatabase db = getReadableDatabase();
        Comic comic;
        Cursor cursor = db.rawQuery("SELECT * FROM comics WHERE num = ?", new String[]{String.valueOf(num)});
        // A fresh cursor sits before the first row, and isAfterLast is immediately true only for
        // an empty result, which yields null.
        if (cursor.isAfterLast()) {
            comic = null;
        } else {
            cursor.moveToFirst();
            // Columns are read by position: num, title, img, alt, transcript, year, month, day,
            // favorite, the same order in which saveComic binds them.
            comic = new Comic(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6),
                    cursor.getInt(7), boolFromSql(cursor.getInt(8)));
        }
        cursor.close();
        return comic;
    }

    @NonNull
    public List<Comic> findComics(String searchTerm) {
        // The term matches both as a LIKE title substring and as an exact number, with 0 passed as
        // the parse fallback; for example, 303 finds comic 303 plus any title containing 303, and
        // % or _ in the term act as wildcards.
        int searchTermInt = Utils.parseInt(searchTerm, 0);
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT num, title, img FROM comics WHERE title LIKE ? OR num = ? ORDER BY num DESC",
                new String[]{"%" + searchTerm + "%", String.valueOf(searchTermInt)});
        return comicsListFromCursor(cursor);
    }

    @NonNull
    public List<Comic> getAll() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT num, title, img FROM comics ORDER BY num DESC", null);
        return comicsListFromCursor(cursor);
    }

    @NonNull
    public List<Comic> getFavorites() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT num, title, img FROM comics WHERE favorite = 1 ORDER BY num DESC", null);
        return comicsListFromCursor(cursor);
    }

    /**
     * All nine values are bound as strings in table column order, reusing the single compiled
     * statement.
     */
    public void saveComic(Comic comic) {
        saveComicStmt.bindAllArgsAsStrings(new String[]{String.valueOf(comic.getNum()), comic.getTitle(),
                comic.getImg(), comic.getAlt(), comic.getTranscript(), String.valueOf(comic.getYear()),
                String.valueOf(comic.getMonth()), String.valueOf(comic.getDay()), boolToSql(comic.isFavorite())});
        saveComicStmt.execute();
    }

    public void setComicFavorite(int num, boolean favorite) {
        // Only the favorite column of the row with that num changes, and an unknown num updates
        // nothing.
        favoriteComicStmt.bindAllArgsAsStrings(new String[]{boolToSql(favorite), String.valueOf(num)});
        favoriteComicStmt.execute();
    }

    public int getNumComics() {
        return (int) getNumComicsStmt.simpleQueryForLong();
    }

    public int getMaxNum() {
        // max(num) is NULL on an empty table, which simpleQueryForLong reads as 0.
        return (int) getMaxNumStmt.simpleQueryForLong();
    }

    @NonNull
    private List<Comic> comicsListFromCursor(Cursor cursor) {
        // moveToNext starts before the first row, so each row is visited once, and only the first
        // three columns are read, matching the num, title, img queries above.
        List<Comic> comics = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            comics.add(new Comic(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return comics;
    }
}
