/*
 * Wraps one SQLite database in a process-wide singleton and keeps a registry table that stores,
 * for each table made by createTable, a byte array of type codes: one per column, the first being
 * the code for the auto-increment _id. createTable writes the user table and its registry row
 * together. Reads such as getRecords look up that array and pass each column's code to getField,
 * which turns the raw cursor value back into a boxed Java value or a byte array. Writes go the
 * other way through setField, which maps Java values into ContentValues. getInstance(Context) must
 * run before the no-argument getInstance, and close clears the singleton.
 */
package com.seltaza.rmsm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class DataBase {

    /**
     * Name of the auto-increment primary key that createTable puts first in every table, so
     * column-name lists and registry type arrays both start with it.
     */
    public static final String FIELD_ID = "_id";
    /**
     * Type codes are stored one byte per column in the registry and used as indexes into
     * FIELD_TYPE_TO_STRING, so their values must stay within 0 to 7.
     */
    public static final byte FIELD_TYPE_BYTE = 0;
    public static final byte FIELD_TYPE_SHORT = 1;
    public static final byte FIELD_TYPE_INT = 2;
    public static final byte FIELD_TYPE_LONG = 3;
    public static final byte FIELD_TYPE_BOOL = 4;
    public static final byte FIELD_TYPE_CHAR = 5;
    public static final byte FIELD_TYPE_STRING = 6;
    public static final byte FIELD_TYPE_BYTE_ARRAY = 7;

    /**
     * SQL column declaration per type code. The first five kinds all share INTEGER, so only the
     * registry, not the schema, tells byte, short, int, long and boolean apart when reading.
     */
    private static final String[] FIELD_TYPE_TO_STRING = {
        "INTEGER NOT NULL", "INTEGER NOT NULL", "INTEGER NOT NULL", "INTEGER NOT NULL",
        "INTEGER NOT NULL", "TEXT NOT NULL", "TEXT NOT NULL", "BLOB NOT NULL"
    };

    static class Console {

        static void println(String value) {
            System.out.println(value);
        }
    }

    Context context;
    /**
     * Helper and connection are static and shared by the singleton; db stays null if opening
     * failed in the constructor, and most methods check for that before using it.
     */
    static DatabaseHelper mOpenHelper;
    private static SQLiteDatabase db = null;
    private static DataBase instance = null;
    static String databaseName = "partyBoy.db";
    /**
     * Integer encodings of true and false for BOOL columns; getField leaves any other stored
     * integer as null.
     */
    private final int nTrue = 1;
    private final int nFalse = 0;
    // Stored in place of a null byte array, since columns are NOT NULL
    private byte[] nullByteArray = {127, 127, 127, 127};
    /**
     * Registry table name and its two columns: the user table's name as TEXT and its type-code
     * array as a BLOB.
     */
    private static String tr_name = "table_name";
    private static String tr_key = "tableName";
    private static String tr_key1 = "tableType";

    /**
     * Opens the file named by databaseName at schema version 1 and, on first creation, builds only
     * the registry table; user tables come later from createTable.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, databaseName, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                String createDB = "CREATE TABLE " + tr_name + " (" + tr_key + "  TEXT NOT NULL, " + tr_key1 + " BLOB NOT NULL )";
                Log.i("haiyang:createDB=", createDB);

                db.execSQL(createDB);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        }
    }

    /**
     * Opens the writable connection eagerly. Any failure is only printed, which leaves db null, so
     * later calls log and return defaults.
     */
    private DataBase(Context context) {
        this.context = context;
        try {
            mOpenHelper = new DatabaseHelper(this.context);
            db = mOpenHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes the database file through the Context; mOpenHelper, db and instance are not changed
     * here.
     */
    static void deleteDataBase(Context context){
        context.deleteDatabase(databaseName);
    }

    /**
     * Lazily creates the singleton on the first call; later calls return the same instance and
     * ignore the Context passed in.
     */
    public static DataBase getInstance(Context context) {
        if (instance == null) {
            instance = new DataBase(context);
        }
        return instance;
    }

    /**
     * Lookup for callers without a Context, such as Record; it throws if getInstance(Context) has
     * not run yet or close has cleared the instance.
     */
    static DataBase getInstance() {
        if (instance == null) {
            throw new NullPointerException("DataBasees is null.");
        }
        return instance;
    }

    /**
     * Closes the helper and clears the singleton so that the next getInstance(Context) builds a
     * new instance and reopens the connection.
     */
    public void close() {
        try {
            if (mOpenHelper != null) {
                mOpenHelper.close();
                mOpenHelper = null;
            }
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every registered table, each of which also deletes its registry row, then empties the
     * registry of any rows left; the registry table itself stays.
     */
    public void reset() {
        String[] tables = getTables();
        if (tables != null) {
            for (String table : tables) {
                dropTable(table);
            }
        }
        clearTable(tr_name);
    }

    /**
     * Creates a table with an _id key plus the given columns and registers their type codes.
     * Returns quietly if the name starts with a digit, is already registered, or the two arrays
     * differ in length.
     */
    public void createTable(final String tableName,byte[] fieldTypes,String[] fieldNames) {
        // An empty tableName throws here from charAt.
        char ch = tableName.charAt(0);
        if (ch >= '0' && ch <= '9') {
            Log.i("Exception: ", "The name of the table can't begin with the number.");
            return;
        }
        if (isTableExistent(tableName)) {
            return;
        }
        if (db != null) {
            if (fieldTypes.length != fieldNames.length) {
                Log.i("Exception: ", "the number of types is dismatch with the number of names");
                return;
            }
            // Builds "name TYPE, " per column. For example, types {2, 6} with names {age, nick}
            // give "age INTEGER NOT NULL, nick TEXT NOT NULL, ", whose trailing comma and space
            // the subSequence below cuts off. With no columns str is empty and that cut throws.
            String str = "";
            for(int i=0;i<fieldTypes.length;i++){
                str += fieldNames[i]+" "+FIELD_TYPE_TO_STRING[fieldTypes[i]] + ", ";
            }
            String createTable = "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + str.subSequence(0, str.length() - 2) + ")";

            Log.i("sqlite", "sqlite str :  " + createTable);
            Log.i("sqlite", "length = " + createTable.length());

            db.execSQL(createTable);
            ContentValues cv = new ContentValues();
            // The registry array gets one extra leading code for _id, so the example above is
            // stored as {2, 2, 6}, lining up with the column positions that getFieldNames reports.
            byte[] temp = new byte[fieldTypes.length+1];
            temp[0] = FIELD_TYPE_INT;
            System.arraycopy(fieldTypes, 0, temp, 1, fieldTypes.length);
            cv.put(tr_key, tableName);
            cv.put(tr_key1, temp);
            // The registry row is written only after the CREATE statement; if execSQL throws, the
            // exception leaves this method and nothing is registered.
            insertRecord(tr_name, cv);
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
    }

    /**
     * Only registered tables are dropped. The registry row is removed after the DROP so that
     * isTableExistent reports false afterwards.
     */
    public void dropTable(String tableName) {
        if (!isTableExistent(tableName)) {
            return;
        }
        if (db != null) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + tableName);
                deleteItem(tr_name, tr_key + "= '" + tableName + "'");
            } catch (Exception e) {
                Log.i("Exception: ", "Table name is not exist.");
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
    }

    /**
     * Deletes all rows but keeps the table and its registry entry; errors, such as a missing
     * table, are logged instead of thrown.
     */
    public void clearTable(String tableName) {
        if (db != null) {
            try {
                db.execSQL("DELETE FROM " + tableName);
            } catch (Exception e) {
                Log.i("Exception: ", e.getMessage());
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
    }

    /**
     * Answers from the registry rather than from SQLite's own schema, so a table created by other
     * means counts as absent; a query error also yields false.
     */
    public boolean isTableExistent(String tableName) {
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(tr_name, null, tr_key + " = '" + tableName + "'", null, null, null, null);
                if (cursor.getCount() > 0) {
                    Log.i("sqlite: ", "c = " + cursor.getCount());
                    cursor.close();
                    return true;
                }
                cursor.close();
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                return false;
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
        return false;
    }

    /**
     * Compares case-sensitively against the cursor's column names, which include _id.
     */
    public boolean isFieldExistent(String tableName, String fieldName) {
        if (isTableExistent(tableName)) {
            String[] fields = getFieldNames(tableName);
            for (String field : fields) {
                if (field.equals(fieldName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * data holds a value for every column except _id, in creation order; a table with columns _id,
     * age, nick takes {age, nick}. The count is checked against the live column names, and
     * setField with init false skips index 0 so SQLite assigns _id.
     */
    public void insertRecord(String tableName, Object[] data) {
        String[] names = getFieldNames(tableName);
        byte[] types = getFieldType(tableName);

        if (data.length != names.length - 1) {
            throw new IllegalArgumentException("The number of data is incorrect.");
        }

        insertRecord(tableName, setField(names, types, data, false));
    }

    /**
     * Shared by createTable, for registry rows, and by the public insertRecord above.
     */
    private void insertRecord(String tableName, ContentValues values) {
        if (db != null) {
            try {
                db.insert(tableName, null, values);
            } catch (SQLException e) {
                Log.i("Exception: ", e.getMessage());
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
    }

    /**
     * whereClause is raw SQL with no bound arguments; callers build it by string concatenation, as
     * dropTable and Record.delete do.
     */
    void deleteItem(String tableName, String whereClause) {
        if (db != null) {
            try {
                db.delete(tableName, whereClause, null);
            } catch (SQLException e) {
                Log.i("Exception: ", e.getMessage());
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
    }

    /**
     * Used by Record.submit to rewrite the row selected by its _id.
     */
    void updateItem(String tableName, String whereClause, ContentValues values) {
        if (db != null) {
            try {
                db.update(tableName, values, whereClause, null);
            } catch (SQLException e) {
                Log.i("Exception: ", e.getMessage());
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
    }

    /**
     * Runs a filtered, projected and ordered query and rebuilds each row into a Record keyed by
     * column name. Returns null when there are no rows or no connection, or on an SQLException.
     * Unlike the overload below, sortBy is always joined with ASC or DESC.
     */
    public Record[] getRecords(String tableName, String[] field, String seletion, String sortBy, boolean isDesc) {
        if (db != null) {
            Record[] ret;
            Cursor cursor = null;
            try {
                byte[] types = getFieldType(tableName);
                String[] allNames = getFieldNames(tableName);
                String order = isDesc ? "DESC" : "ASC";
                // A null field array selects all columns; seletion is raw SQL with no bound
                // arguments.
                cursor = db.query(tableName, field, seletion, null, null, null, sortBy + " " + order);

                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }

                cursor.moveToFirst();
                ret = new Record[cursor.getCount()];

                int index = 0;
                do {
                    // A fresh map per row, so each Record owns its own map and edits to one do not
                    // affect another.
                    HashMap<String, Object> tempHashMap = new HashMap<String, Object>();
                    String[] name = cursor.getColumnNames();
                    for (int i = 0; i < name.length; i++) {
                        int ci = cursor.getColumnIndex(name[i]);
                        // The type code is looked up by the column's position in the full table,
                        // in registry order. A projected expression that is no column keeps types[i].
                        int ti = indexOfName(allNames, name[i]);
                        tempHashMap.put(name[i], getField(cursor, ci, types[ti < 0 ? i : ti]));
                        ret[index] = new Record(tempHashMap, tableName);
                    }
                    index++;
                } while (cursor.moveToNext());

                cursor.close();
            } catch (SQLException e) {
                if (cursor != null) {
                    cursor.close();
                }
                Log.i("Exception: ", e.getMessage());
                return null;
            }
            return ret;
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
        return null;
    }

    /**
     * Returns the position of name in names ignoring case, or -1 when it is absent.
     */
    private static int indexOfName(String[] names, String name) {
        for (int j = 0; j < names.length; j++) {
            if (names[j].equalsIgnoreCase(name)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * All rows and columns in the order SQLite returns them, with no sort.
     */
    public Record[] getRecords(String tableName) {
        return getRecords(tableName, null, false);
    }

    /**
     * Selects every column, so cursor position i matches registry position i and types[i] pairs
     * each column with its code directly; for example column 0, _id, uses code 2 (INT).
     */
    public Record[] getRecords(String tableName, String sortBy, boolean isDesc) {
        if (db != null) {
            Record[] ret;
            Cursor cursor = null;
            try {
                byte[] types = getFieldType(tableName);
                if (sortBy == null) {
                    cursor = db.query(tableName, null, null, null, null, null, null);
                } else {
                    String order = isDesc ? "DESC" : "ASC";
                    cursor = db.query(tableName, null, null, null, null, null, sortBy + " " + order);
                }

                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }

                cursor.moveToFirst();
                ret = new Record[cursor.getCount()];

                int index = 0;
                do {
                    HashMap<String, Object> tempHashMap = new HashMap<String, Object>();
                    String[] name = cursor.getColumnNames();
                    for (int i = 0; i < name.length; i++) {
                        int ci = cursor.getColumnIndex(name[i]);
                        tempHashMap.put(name[i], getField(cursor, ci, types[i]));
                        ret[index] = new Record(tempHashMap, tableName);
                    }
                    index++;
                } while (cursor.moveToNext());

                cursor.close();
            } catch (SQLException e) {
                if (cursor != null) {
                    cursor.close();
                }
                Log.i("Exception: ", e.getMessage());
                return null;
            }
            return ret;
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
        return null;
    }

    /**
     * Takes column names from an unfiltered cursor without reading rows. The order is the table's
     * definition order, starting with _id for tables made by createTable.
     */
    String[] getFieldNames(String tableName) {
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        String[] ret = cursor.getColumnNames();
        cursor.close();
        return ret;
    }

    /**
     * Returns the registry BLOB for tableName, or null when it has no registry row.
     */
    byte[] getFieldType(String tableName) {
        Cursor cursor = db.query(tr_name, new String[]{tr_key, tr_key1}, tr_key + " = '" + tableName + "'", null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        byte[] data = cursor.getBlob(cursor.getColumnIndex(tr_key1));
        cursor.close();
        return data;
    }

    /**
     * Converts one cursor cell to a boxed Java value by type code; an unknown code falls back to
     * reading a String.
     */
    private Object getField(Cursor cursor, int index, byte type) {
        Object obj = null;
        int cursorData = 0;
        switch (type) {
            // Narrowed from int, so only the low 8 bits are kept; a stored 300 reads back as 44.
            case FIELD_TYPE_BYTE:
                cursorData = cursor.getInt(index);
                obj = (byte) cursorData;
                break;
            case FIELD_TYPE_SHORT:
                obj = cursor.getShort(index);
                break;
            case FIELD_TYPE_INT:
                obj = cursor.getInt(index);
                break;
            case FIELD_TYPE_LONG:
                obj = cursor.getLong(index);
                break;
            // Only 1 and 0 decode; any other stored integer leaves obj null, which Record.getField
            // then reports as a missing field.
            case FIELD_TYPE_BOOL:
                cursorData = cursor.getInt(index);
                if (cursorData == nTrue) {
                    obj = true;
                } else if (cursorData == nFalse) {
                    obj = false;
                }
                break;
            // Only the first character is kept, and an empty stored string throws here.
            case FIELD_TYPE_CHAR:
                String temp = cursor.getString(index);
                obj = temp.charAt(0);
                break;
            case FIELD_TYPE_STRING:
                obj = cursor.getString(index);
                break;
            // A blob exactly equal to the four-byte marker reads back as null, undoing the
            // substitution in setField; a real array holding those same four bytes also comes back
            // as null.
            case FIELD_TYPE_BYTE_ARRAY:
                byte[] data = cursor.getBlob(index);
                boolean isNull = false;
                if (data.length == nullByteArray.length) {
                    int i;
                    for (i = 0; i < nullByteArray.length; i++) {
                        if (data[i] != nullByteArray[i]) {
                            break;
                        }
                    }
                    if (i == nullByteArray.length) {
                        isNull = true;
                    }
                }
                if (isNull) {
                    obj = null;
                } else {
                    obj = data;
                }
                break;
            default:
                obj = cursor.getString(index);
                break;
        }
        return obj;
    }

    /**
     * Builds ContentValues from positional data. With init true data[i] maps to names[i]; with
     * init false it shifts by one, so data[0] goes to names[1] and _id is skipped. data needs at
     * least names.length minus that shift entries.
     */
    ContentValues setField(String[] names, byte[] types, Object[] data, Boolean init) {
        ContentValues cv = new ContentValues();
        int index = init ? 0 : 1;
        for (int i = 0; i < names.length - index; i++) {
            Log.i("sqlite", "i= " + i);
            setField(cv, names[i + index], types[i + index], data[i]);
        }
        return cv;
    }

    /**
     * data must be a Number for BYTE and SHORT (Byte and Short as read back, or Integer), boxed as
     * Integer for INT, as Long for LONG, and as Boolean for BOOL. Any other box, or null for BOOL,
     * throws.
     */
    void setField(ContentValues cv, String name, byte type, Object data) {
        // A null value goes into cv as SQL NULL for BYTE, SHORT, INT, LONG and STRING. BYTE_ARRAY
        // substitutes the marker, while CHAR and the default branch call toString and so need a
        // non-null value.
        switch (type) {
            case FIELD_TYPE_BYTE:
                cv.put(name, data == null ? null : ((Number) data).intValue());
                break;
            case FIELD_TYPE_SHORT:
                cv.put(name, data == null ? null : ((Number) data).intValue());
                break;
            case FIELD_TYPE_INT:
                cv.put(name, (Integer) data);
                break;
            case FIELD_TYPE_LONG:
                cv.put(name, (Long) data);
                break;
            case FIELD_TYPE_BOOL:
                int putData = (Boolean) data ? nTrue : nFalse;
                cv.put(name, putData);
                break;
            case FIELD_TYPE_CHAR:
                String temp = data.toString();
                cv.put(name, temp);
                break;
            case FIELD_TYPE_STRING:
                cv.put(name, (String) data);
                break;
            case FIELD_TYPE_BYTE_ARRAY:
                byte[] putdata;
                // Null becomes the four-byte marker so the NOT NULL BLOB column accepts it;
                // getField maps the marker back to null.
                if (data == null) {
                    putdata = nullByteArray;
                } else {
                    putdata = (byte[]) data;
                }
                cv.put(name, putdata);
                break;
            default:
                cv.put(name, data.toString());
                break;
        }
    }

    /**
     * Counts rows through a full query cursor; returns 0 when there is no connection or on an
     * SQLException.
     */
    public int getRecordsNum(String tableName) {
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(tableName, null, null, null, null, null, null);
                int ret = cursor.getCount();
                cursor.close();
                return ret;
            } catch (SQLException e) {
                if (cursor != null) {
                    cursor.close();
                }
                Log.i("Exception: ", e.getMessage());
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
        return 0;
    }

    /**
     * Maximum allowed size minus the current size, where current size is page_count times page
     * size; for example 10 pages of 4096 bytes occupy 40960 bytes.
     */
    public long getAvailabelSpace() {
        if (db != null) {
            try {
                return db.getMaximumSize() - DatabaseUtils.longForQuery(db, "PRAGMA page_count", null) * db.getPageSize();
            } catch (SQLException e) {
                Log.i("Exception: ", e.getMessage());
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
        return 0;
    }

    /**
     * The same page_count times page-size product that getAvailabelSpace subtracts.
     */
    public long getOccupySpace() {
        if (db != null) {
            try {
                return DatabaseUtils.longForQuery(db, "PRAGMA page_count", null) * db.getPageSize();
            } catch (SQLException e) {
                Log.i("Exception: ", e.getMessage());
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
        return 0;
    }

    /**
     * Returns registered table names in cursor order, or null when none are registered, and also
     * prints each name to standard output.
     */
    public String[] getTables() {
        if (db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(tr_name, new String[]{tr_key}, null, null, null, null, null);
                int count = cursor.getCount();
                if (count == 0) {
                    cursor.close();
                    return null;
                }
                cursor.moveToFirst();
                String[] res = new String[count];
                int i = 0;
                int cIndex = 0;
                cIndex = cursor.getColumnIndex(tr_key);
                while (i < count) {
                    res[i] = cursor.getString(cIndex);
                    cursor.moveToNext();
                    i++;
                }
                // Second pass over the same cursor, used only for printing.
                cursor.moveToFirst();
                do {
                    Console.println("t_name: " + cursor.getString(cIndex));
                } while (cursor.moveToNext());
                cursor.close();
                return res;
            } catch (SQLException e) {
                if (cursor != null) {
                    cursor.close();
                }
                Log.i("Exception: ", e.getMessage());
            }
        } else {
            Log.i("Exception: ", "Database name is null.");
        }
        return null;
    }

    /**
     * Prints one line per registered table that has rows: column count, row count and each
     * column's declared SQL type. Tables with no rows are skipped.
     */
    public void outputDatabaseInfo() {
        System.out.println("------------------------- " + databaseName + " -------------------------");
        String[] tables = getTables();
        for (String table : tables == null ? new String[0] : tables) {
            byte tableType[] = getFieldType(table);
            Cursor c = db.query(table, null, null, null, null, null, null);
            if (c.getCount() == 0) {
                c.close();
                continue;
            }
            c.moveToFirst();
            String name[] = c.getColumnNames();
            System.out.print(table + "\t" + "col=" + name.length + "\t");
            System.out.print("record=" + c.getCount() + "\t");
            for (int i = 0; i < name.length; i++) {
                // tableType[i] lines up with name[i] because the query selects all columns in
                // definition order.
                System.out.print(name[i] + "(" + FIELD_TYPE_TO_STRING[tableType[i]] + ")\t");
            }
            System.out.println();
            c.close();
        }
        System.out.println("------------------------- " + databaseName + " -------------------------\n");
    }

    /**
     * No sort; isDesc has no effect when sortBy is null.
     */
    public void outputTableInfo(String tableName) {
        outputTableInfo(tableName, null, true);
    }

    /**
     * Prints a header of column names with their SQL types, then every row decoded through
     * getField, between banner lines; an empty table prints nothing.
     */
    public void outputTableInfo(String tableName, String sortBy, boolean isDesc) {
        byte tableType[] = getFieldType(tableName);
        Cursor c = null;
        if (sortBy == null) {
            c = db.query(tableName, null, null, null, null, null, null);
        } else {
            String order = isDesc ? "DESC" : "ASC";
            c = db.query(tableName, null, null, null, null, null, sortBy + " " + order);
        }
        if (c.getCount() == 0) {
            c.close();
            return;
        }
        c.moveToFirst();
        String name[] = c.getColumnNames();
        System.out.println("------------------------- " + tableName + "(" + c.getCount() + ")(Sort by " + sortBy + ") -------------------------");
        System.out.print("ID\t");
        for (int i = 0; i < name.length; i++) {
            System.out.print(name[i] + "(" + FIELD_TYPE_TO_STRING[tableType[i]] + ")\t");
        }
        System.out.println();
        do {
            for (String col : name) {
                int index = c.getColumnIndex(col);
                // Because all columns are selected, getColumnIndex gives the column's position in
                // the registry array, so tableType[index] is its code.
                System.out.print(getField(c, index, tableType[index]) + "\t");
            }
            System.out.println();
        } while (c.moveToNext());
        System.out.println("------------------------- " + tableName + "(" + c.getCount() + ")(Sort by " + sortBy + ") -------------------------");
        System.out.println();
        c.close();
    }
}
