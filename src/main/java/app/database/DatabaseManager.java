/*
 * Keeps one SQLite database behind a process-wide singleton and records each user table's column
 * type codes in a registry table, so rows can be written and read back as typed Java values.
 * getInstance opens the database through the nested helper, whose onCreate creates the registry.
 * createTable then runs the DDL and stores a type array whose first entry covers the
 * auto-increment _id column. Writes pass through buildValues and putValue, which convert Java
 * objects by type code, and reads pass through readValue, which converts cursor columns back. A
 * sentinel byte array stands in for null blobs.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DatabaseManager {
    /**
     * Shared by every method. If opening fails in the constructor it stays unset, and the methods
     * that check it then return null, 0 or false instead of querying.
     */
    private static SQLiteDatabase sqliteDatabase;
    /**
     * Created lazily by getInstance and cleared by close, so a later getInstance builds a new
     * manager.
     */
    private static DatabaseManager instance = null;
    private final int schemaVersion = 1;
    private final int mode = 0;
    static String DB_NAME = "";
    private static String TABLE_REGISTRY = "";
    private static String TABLE_NAME_COLUMN = "";
    /**
     * Registry column holding the type-code blob, with one byte per table column in column order.
     */
    private static String TABLE_TYPE_COLUMN = "tableType";
    public static final String ID_FIELD = "";

    /**
     * Type codes are indexes into COLUMN_TYPES and are stored byte by byte in the registry, so
     * each value must stay within 0..7 and keep this order.
     */
    public static final byte TYPE_BYTE = 0;
    public static final byte TYPE_SHORT = 1;
    public static final byte TYPE_INT = 2;
    public static final byte TYPE_LONG = 3;
    public static final byte TYPE_BOOLEAN = 4;
    public static final byte TYPE_CHAR = 5;
    public static final byte TYPE_STRING = 6;
    public static final byte TYPE_BLOB = 7;

    // Sentinel stored in place of a null blob value
    private byte[] nullBlob = {(byte) 0x7F, (byte) 0x7F, (byte) 0x7F, (byte) 0x7F};

    /**
     * Gives the SQL declaration for each type code: booleans and all integer widths become
     * INTEGER, char and string become TEXT.
     */
    private static final String[] COLUMN_TYPES = {"INTEGER NOT NULL", "INTEGER NOT NULL", "INTEGER NOT NULL",
            "INTEGER NOT NULL", "INTEGER NOT NULL",
            "TEXT NOT NULL", "TEXT NOT NULL",
            "BLOB NOT NULL"};
    Context context;
    /**
     * Static like the database handle, so it is shared across instances; close nulls it.
     */
    static OpenHelper openHelper;

    /**
     * Removes the file by name only; the static handle, helper and singleton are left as they are.
     */
    static void deleteDatabase(Context context) {
        context.deleteDatabase(DB_NAME);
    }

    /**
     * Not synchronized. Only the context from the first call is kept, and later contexts are
     * ignored until close resets the instance.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    /**
     * Used by Record, which has no context of its own. It throws if getInstance was never called
     * or close has run since.
     */
    static DatabaseManager requireInstance() {
        if (instance == null) {
            throw new NullPointerException("DataBasees is null.");
        }
        return instance;
    }

    /**
     * Runs a full select only to read the cursor's column names. For tables made by createTable,
     * _id comes first, then the declared columns in order, which matches the registry blob
     * positions.
     */
    String[] getColumnNames(String tableName) {
        Cursor cursor = sqliteDatabase.query(tableName, null, null, null, null, null, null);
        String[] columnNames = cursor.getColumnNames();
        cursor.close();
        return columnNames;
    }

    /**
     * Returns null for a table missing from the registry. Byte i of the result is the type of
     * column i as returned by getColumnNames.
     */
    byte[] getTableType(String tableName) {
        Cursor cc = sqliteDatabase.query(TABLE_REGISTRY, new String[]{TABLE_NAME_COLUMN, TABLE_TYPE_COLUMN},
                TABLE_NAME_COLUMN + " = ?", new String[]{tableName}, null, null, null);
        if (cc.getCount() == 0) {
            return null;
        }
        cc.moveToFirst();
        byte[] typeBlob = cc.getBlob(cc.getColumnIndex(TABLE_TYPE_COLUMN));
        cc.close();
        return typeBlob;
    }

    /**
     * Returns null rather than an empty array when the table has no rows.
     */
    public Record[] queryAll(String tableName) {
        return queryRecordsSorted(tableName, null, false);
    }

    /**
     * Drops each registered table, then empties the registry itself so no entries remain.
     */
    public void dropAllTables() {
        String[] tn = getTableNames();
        if (tn != null) {
            for (String t : tn) {
                dropTable(t);
            }
        }
        clearTable(TABLE_REGISTRY);
    }

    /**
     * Exceptions from closing are printed and swallowed, so the caller never sees a failure here.
     */
    public void close() {
        try {
            if (openHelper != null) {
                openHelper.close();
                openHelper = null;
            }
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints one summary line per registered table that has rows, with each column's SQL type
     * looked up by its position in the registry blob. Empty tables are skipped.
     */
    public void dumpDatabase() {
        System.out.println("------------------------- " + DB_NAME + " -------------------------");
        String[] names = getTableNames();
        for (String n : names == null ? new String[0] : names) {
            byte[] types = getTableType(n);
            Cursor cursor = sqliteDatabase.query(n, null, null, null, null, null, null);
            if (cursor.getCount() == 0) {
                cursor.close();
                continue;
            }
            cursor.moveToFirst();
            String[] columnNames = cursor.getColumnNames();
            System.out.print(n + "\tcol=" + columnNames.length + "\t");
            System.out.print("record=" + cursor.getCount() + "\t");
            for (int i = 0; i < columnNames.length; i++) {
                System.out.print(columnNames[i] + "(" + COLUMN_TYPES[types[i]] + ")" + "\t");
            }
            System.out.println();
            cursor.close();
        }
        System.out.println("------------------------- " + DB_NAME + "");
    }

    /**
     * Looks only at the registry, so a table created outside createTable reports false. Any query
     * error also yields false.
     */
    public boolean tableExists(String tableName) {
        if (DatabaseManager.sqliteDatabase != null) {
            Cursor cursor = null;
            try {
                cursor = sqliteDatabase.query(TABLE_REGISTRY, null,
                        TABLE_NAME_COLUMN + " = ?", new String[]{tableName},
                        null, null, null);
                if (cursor.getCount() > 0) {
                    String count = "" + cursor.getCount();
                    cursor.close();
                    return true;
                }
                cursor.close();
                return false;
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                return false;
            }
        }
        return false;
    }

    public void printTableDescending(String tableName) {
        printTable(tableName, null, true);
    }

    /**
     * Only registered tables are dropped. Errors from the drop or the registry cleanup are
     * swallowed.
     */
    public void dropTable(String tableName) {
        if (!tableExists(tableName)) {
            return;
        }

        if (DatabaseManager.sqliteDatabase != null) {
            try {
                DatabaseManager.sqliteDatabase.execSQL(
                        "DROP TABLE IF EXISTS " + tableName);
                deleteRows(TABLE_REGISTRY, TABLE_NAME_COLUMN + ""
                        + tableName + "");
            } catch (Exception e) {

            }
        }
    }

    public long getPageSize() {
        long value = 0;
        if (DatabaseManager.sqliteDatabase != null) {
            try {
                value = DatabaseManager.sqliteDatabase.getPageSize();
            } catch (SQLException e) {
                e.getMessage();
                return 0;
            }
        }
        return value;
    }

    /**
     * Loads every row into a cursor just to count them. A SQLException gives 0, the same as an
     * empty table.
     */
    public int countRows(String tableName) {
        if (DatabaseManager.sqliteDatabase != null) {
            Cursor cursor = null;
            try {
                cursor = sqliteDatabase.query(tableName, null, null, null,
                        null, null, null);
                int count = cursor.getCount();
                cursor.close();
                return count;
            } catch (SQLException e) {
                if (cursor != null) {
                    cursor.close();
                }
                e.getMessage();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns silently, creating nothing, when the name starts with a digit, is already
     * registered, the database is not open, or the type and name arrays differ in length. For
     * example, types {TYPE_INT, TYPE_STRING} with names {"age","name"} give "( _id INTEGER PRIMARY
     * KEY AUTOINCREMENT, age INTEGER NOT NULL, name TEXT NOT NULL)".
     */
    public void createTable(String tableName, byte[] colTypes, String[] colNames) {
        // An empty table name makes charAt throw StringIndexOutOfBoundsException.
        if (tableName.charAt(0) >= '0' && tableName.charAt(0) <= '9') {
            return;
        }

        if (tableExists(tableName)) {
            return;
        }

        if (DatabaseManager.sqliteDatabase != null) {
            if (colTypes.length != colNames.length) {
                return;
            }
            StringBuilder typeStr = new StringBuilder();
            for (int i = 0; i < colTypes.length; i++) {
                typeStr.append(colNames[i]);
                typeStr.append(" ");
                typeStr.append(COLUMN_TYPES[colTypes[i]]);
                typeStr.append(", ");
            }
            String typeString = typeStr.toString();
            // subSequence cuts the trailing ", " left by the loop. An empty column list makes the
            // end index negative, and subSequence throws.
            String sqlString = "CREATE TABLE IF NOT EXISTS " + tableName
                    + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + typeString.subSequence(0, typeString.length() - 2)
                    + ")";
            String p1 = "sqlite str :  " + sqlString;
            String p2 = "length = " + sqlString.length();
            // This call is not wrapped in a try, so a SQLException from bad DDL reaches the caller
            // and nothing is registered.
            sqliteDatabase.execSQL(sqlString);

            // Registry types include the leading _id column
            ContentValues values = new ContentValues();
            byte[] dbColTypes = new byte[colTypes.length + 1];
            // For example, {TYPE_INT, TYPE_STRING} becomes {TYPE_INT, TYPE_INT, TYPE_STRING}, one
            // code per real column.
            dbColTypes[0] = TYPE_INT;
            System.arraycopy(colTypes, 0, dbColTypes, 1, colTypes.length);

            values.put(TABLE_NAME_COLUMN, tableName);
            values.put(TABLE_TYPE_COLUMN, dbColTypes);
            insertValues(TABLE_REGISTRY, values);
        }
    }

    /**
     * Returns null, not an empty array, when the registry is empty or the query fails, so callers
     * must check for null.
     */
    public String[] getTableNames() {
        if (DatabaseManager.sqliteDatabase != null) {
            Cursor cursor = null;
            try {
                cursor = sqliteDatabase.query(TABLE_REGISTRY,
                        new String[]{TABLE_NAME_COLUMN}, null, null, null,
                        null, null);
                int rows = cursor.getCount();
                if (rows == 0) {
                    cursor.close();
                    return null;
                }
                cursor.moveToFirst();

                String[] names = new String[rows];
                int nameIndex = cursor.getColumnIndex(TABLE_NAME_COLUMN);
                for (int i = 0; i < rows; i++) {
                    names[i] = cursor.getString(nameIndex);
                    cursor.moveToNext();
                }
                // A second pass over the same rows only logs each name. The array is already
                // filled.
                cursor.moveToFirst();
                do {
                    String name = cursor.getString(nameIndex);
                    Logger.log("t_name: " + name);
                } while (cursor.moveToNext());
                cursor.close();
                return names;
            } catch (SQLException e) {
                if (cursor != null) {
                    cursor.close();
                }
                e.getMessage();
                return null;
            }
        }
        return null;
    }

    /**
     * An unregistered table gives false even if SQLite has such a table and column.
     */
    public boolean hasColumn(String tableName, String columnName) {
        if (tableExists(tableName)) {
            String[] columns = getColumnNames(tableName);
            for (String col : columns) {
                if (col.equals(columnName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Computed as the maximum database size minus a single page size, so it is an upper bound and
     * not the space actually unused.
     */
    public long getFreeSpace() {
        long value = 0;
        if (DatabaseManager.sqliteDatabase != null) {
            try {
                value = DatabaseManager.sqliteDatabase.getMaximumSize() - DatabaseManager.sqliteDatabase.getPageSize();
                return value;
            } catch (SQLException e) {
                e.getMessage();
                return 0;
            }
        }
        return value;
    }

    /**
     * Without a sort column, rows come in the database's default order and desc is ignored. With
     * one, desc appends DESC to the ORDER BY clause.
     */
    public void printTable(String tableName, String sortColumn, boolean desc) {
        byte[] types = getTableType(tableName);
        Cursor cursor = null;
        if (sortColumn == null) {
            cursor = sqliteDatabase.query(tableName, null, null, null, null, null, null);
        } else {
            String col = "";
            if (desc) {
                col = "DESC";
            }
            cursor = sqliteDatabase.query(tableName, null, null, null, null, null, sortColumn + " " + col);
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        cursor.moveToFirst();
        String[] columnNames = cursor.getColumnNames();
        System.out.println("------------------------- " + tableName + "(" + cursor.getCount()
                + ")(Sort by " + sortColumn + ") -------------------------");
        System.out.print(ID_FIELD + "");
        for (int i = 0; i < columnNames.length; i++) {
            System.out.print(columnNames[i] + "(" + COLUMN_TYPES[types[i]] + ")" + "\t");
        }
        System.out.println();
        do {
            for (String columnName : columnNames) {
                int index = cursor.getColumnIndex(columnName);
                // Because the query selects every column, the cursor index equals the column's
                // position in the registry blob.
                Object value = readValue(cursor, index, types[index]);
                System.out.print(value + "\t");
            }
            System.out.println();
        } while (cursor.moveToNext());
        System.out.println("------------------------- " + tableName + "(" + cursor.getCount()
                + ")(Sort by " + sortColumn + ") -------------------------");
        System.out.println();
        cursor.close();
    }

    /**
     * Deletes every row but keeps the table and its registry entry. Errors are swallowed.
     */
    public void clearTable(String tableName) {
        if (DatabaseManager.sqliteDatabase != null) {
            try {
                DatabaseManager.sqliteDatabase.execSQL("DELETE FROM "
                        + tableName);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * data excludes _id, so a table with columns _id, age and name needs exactly two values. The
     * type array is used unchecked, so the table must be registered.
     */
    public void insertRow(String tableName, Object[] data) {
        String[] columnNames = getColumnNames(tableName);
        byte[] colTypes = getTableType(tableName);
        if (data.length != columnNames.length - 1) {
            throw new IllegalArgumentException("The number of data is incorrect.");
        }
        ContentValues values = buildValues(columnNames, colTypes, data, false);
        insertValues(tableName, values);
    }

    /**
     * A SQLException is swallowed, so callers get no signal when a row is not written.
     */
    private void insertValues(String TableName, ContentValues values) {
        if (DatabaseManager.sqliteDatabase != null) {
            try {
                DatabaseManager.sqliteDatabase.insert(TableName, null, values);
            } catch (SQLException e) {
                e.getMessage();
            }
        }
    }

    /**
     * where is raw SQL with no bound arguments. A null where deletes every row.
     */
    void deleteRows(String tableName, String where) {
        if (DatabaseManager.sqliteDatabase != null) {
            try {
                DatabaseManager.sqliteDatabase.delete(tableName, where, null);
            } catch (SQLException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Same contract as deleteRows: raw where clause, no arguments, errors swallowed.
     */
    void updateRows(String tableName, String where, ContentValues value) {
        if (DatabaseManager.sqliteDatabase != null) {
            try {
                DatabaseManager.sqliteDatabase.update(tableName, value, where, null);
            } catch (SQLException e) {
                e.getMessage();
            }
        }
    }

    /**
     * columns, selection and the sort column go straight into the query. The result holds only the
     * projected columns, each typed by looking up its name in the full table. Returns null when
     * there are no rows or the query fails.
     */
    public Record[] queryRecords(String tableName, String[] columns, String selection,
                                 String sortedColumn, boolean descending) {
        if (DatabaseManager.sqliteDatabase != null) {
            Cursor cursor = null;
            try {
                byte[] colTypes = getTableType(tableName);
                List<String> allNames = Arrays.asList(getColumnNames(tableName));
                // An ascending sort adds no keyword, since ascending is SQLite's default.
                String sort = !descending ? "" : "DESC";
                cursor = DatabaseManager.sqliteDatabase.query(tableName,
                        columns, selection, null, null, null,
                        sortedColumn + " " + sort);

                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }

                cursor.moveToFirst();
                Record[] records = new Record[cursor.getCount()];

                int i = 0;
                do {
                    HashMap<String, Object> fields = new HashMap<>();
                    String[] colNames = cursor.getColumnNames();
                    for (int j = 0; j < colNames.length; j++) {
                        int index = cursor.getColumnIndex(colNames[j]);
                        // The type is the projected column's own, found by its name in the table.
                        int t = allNames.indexOf(colNames[j]);
                        // For example, projecting {"name"} on a table with columns _id, age and
                        // name gives t = 2, so colTypes[2] is used. A name not found in the table,
                        // such as an expression, falls back to position j.
                        Object val = readValue(cursor, index, colTypes[t < 0 ? j : t]);
                        fields.put(colNames[j], val);
                        // Reassigned for each column with the same map, so the stored record sees
                        // every field put in this row.
                        records[i] = new Record(fields, tableName);
                    }
                    i++;
                } while (cursor.moveToNext());

                cursor.close();
                return records;
            } catch (SQLException e) {
                if (cursor != null) {
                    cursor.close();
                }
                e.getMessage();
                return null;
            }
        }
        return null;
    }

    /**
     * Selects every column, so column j of the cursor lines up with byte j of the registry blob,
     * and no name lookup is needed. Returns null on no rows or a query error.
     */
    public Record[] queryRecordsSorted(String tableName, String sortedColumn, boolean descending) {
        if (DatabaseManager.sqliteDatabase != null) {
            Cursor cursor = null;
            try {
                byte[] colTypes = getTableType(tableName);
                if (sortedColumn == null) {
                    cursor = sqliteDatabase.query(tableName, null, null, null, null, null, null);
                } else {
                    String sort = !descending ? "" : "DESC";
                    cursor = sqliteDatabase.query(tableName, null, null, null, null, null, sortedColumn + " " + sort);
                }

                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }

                cursor.moveToFirst();
                Record[] records = new Record[cursor.getCount()];

                int i = 0;
                do {
                    HashMap<String, Object> fields = new HashMap<>();
                    String[] colNames = cursor.getColumnNames();
                    for (int j = 0; j < colNames.length; j++) {
                        int index = cursor.getColumnIndex(colNames[j]);
                        Object val = readValue(cursor, index, colTypes[j]);
                        fields.put(colNames[j], val);
                        records[i] = new Record(fields, tableName);
                    }
                    i++;
                } while (cursor.moveToNext());

                cursor.close();
                return records;
            } catch (SQLException e) {
                if (cursor != null) {
                    cursor.close();
                }
                e.getMessage();
                return null;
            }
        }
        return null;
    }

    /**
     * Maps a type code to a boxed Java value. A boolean stored as anything but 0 or 1 reads as
     * null. A char reads the first character, so an empty string throws. Unknown codes read as
     * strings.
     */
    private Object readValue(Cursor cursor, int index, byte type) {
        Object value = null;
        switch (type) {
            case TYPE_BYTE:
                value = (byte) cursor.getInt(index);
                break;

            case TYPE_SHORT:
                value = cursor.getShort(index);
                break;

            case TYPE_INT:
                value = cursor.getInt(index);
                break;

            case TYPE_LONG:
                value = cursor.getLong(index);
                break;

            case TYPE_BLOB:
                // A blob equal to the sentinel reads back as null
                boolean isNull = false;
                byte[] s1 = cursor.getBlob(index);
                if (s1.length == nullBlob.length) {
                    for (int i = 0; i < nullBlob.length; i++) {
                        if (s1[i] != nullBlob[i]) {
                            isNull = false;
                            break;
                        }

                        isNull = true;
                    }
                }

                if (isNull) {
                    break;
                }

                value = s1;
                break;

            case TYPE_CHAR:
                value = cursor.getString(index).charAt(0);
                break;

            case TYPE_BOOLEAN:
                int b = cursor.getInt(index);
                if (b == 1) {
                    value = true;
                } else if (b == 0) {
                    value = false;
                }
                break;

            case TYPE_STRING:
                value = cursor.getString(index);
                break;

            default:
                value = cursor.getString(index);
                break;
        }
        return value;
    }

    /**
     * For inserts, data[id] goes to column id + 1, skipping _id. For example, columns [_id, age,
     * name] with data {30, "abc"} set age = 30 and name = "abc". For updates, data must line up
     * with every column, _id included.
     */
    ContentValues buildValues(String[] columnNames, byte[] colTypes,
                              Object[] data, Boolean isUpdate) {
        ContentValues values = new ContentValues();
        // When not updating, the leading _id column is skipped
        int passedId = !isUpdate ? 1 : 0;
        for (int id = 0; id < columnNames.length - passedId; id++) {
            String value = id + "";
            int column = id + passedId;
            putValue(values, columnNames[column], colTypes[column], data[id]);
        }
        return values;
    }

    /**
     * Values are cast by type code, so an object of the wrong class throws ClassCastException. A
     * null boolean or char throws NullPointerException. A null blob is replaced by the sentinel so
     * it passes the NOT NULL column and reads back as null.
     */
    void putValue(ContentValues contentValues, String columnName, byte colType, Object value) {
        switch (colType) {
            case TYPE_BYTE:
                // Byte and short accept any Number and are widened to int, since ContentValues
                // stores them as INTEGER either way.
                contentValues.put(columnName, value == null ? null : ((Number) value).intValue());
                break;

            case TYPE_SHORT:
                contentValues.put(columnName, value == null ? null : ((Number) value).intValue());
                break;

            case TYPE_BOOLEAN:
                contentValues.put(columnName, (boolean) value ? 1 : 0);
                break;

            case TYPE_INT:
                contentValues.put(columnName, (Integer) value);
                break;

            case TYPE_LONG:
                contentValues.put(columnName, (Long) value);
                break;

            case TYPE_BLOB:
                if (value == null) {
                    value = nullBlob;
                }
                contentValues.put(columnName, (byte[]) value);
                break;

            case TYPE_STRING:
                contentValues.put(columnName, (String) value);
                break;

            case TYPE_CHAR:
                contentValues.put(columnName, value.toString());
                break;

            default:
                contentValues.put(columnName, value.toString());
        }
    }

    static class Logger {
        static void log(String msg) {
            System.out.println(msg);
        }
    }

    /**
     * The version is fixed at 1 and onUpgrade does nothing, so only onCreate ever changes the
     * schema. It runs once, when the database file is first created.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DatabaseManager.DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                String s = "CREATE TABLE "
                        + DatabaseManager.TABLE_REGISTRY + " ("
                        + DatabaseManager.TABLE_NAME_COLUMN + "  TEXT NOT NULL, "
                        + DatabaseManager.TABLE_TYPE_COLUMN
                        + " BLOB NOT NULL )";
                // Creates the registry that every other method reads. A failure is only printed,
                // which leaves later registry queries to fail.
                db.execSQL(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Private so that instances come only from getInstance. An exception while opening is printed,
     * and the static handle is not set by this call.
     */
    private DatabaseManager(Context context) {
        this.context = context;
        try {
            openHelper = new OpenHelper(this.context);
            sqliteDatabase = openHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
