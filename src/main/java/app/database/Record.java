/*
 * Holds one row read by DatabaseManager as a map from column name to value, together with its
 * table name, and writes changes back through the singleton from requireInstance. getField and
 * setField accept only names already in the map, so fields can change but not be added. setFields
 * assigns values in table column order after _id, and update re-encodes every column with the
 * registry type codes before calling updateRows.
 */
package app.database;

import android.content.ContentValues;

import java.util.HashMap;

public class Record {
    private HashMap<String, Object> values;
    private String tableName;

    Record(HashMap<String, Object> values, String tableName) {
        this.values = values;
        this.tableName = tableName;
    }

    /**
     * A field holding null, such as a blob that was stored as null, throws the same as a missing
     * name.
     */
    public Object getField(String fieldName) {
        if (values == null) {
            throw new NullPointerException("This record is null.");
        }
        Object val = values.get(fieldName);
        if (val == null) {
            throw new NullPointerException("Field: \"" + fieldName + "\" doesn't be found.");
        }
        return val;
    }

    public String getTableName() {
        return tableName;
    }

    public void update() {
        DatabaseManager db = DatabaseManager.requireInstance();
        ContentValues values = new ContentValues();
        String[] colNames = db.getColumnNames(tableName);
        byte[] colTypes = db.getTableType(tableName);
        // Loops over every registered column, _id included, so the whole row is re-encoded through
        // putValue.
        for (int i = 0; i < colTypes.length; i++) {
            String name = colNames[i];
            Object orig = this.values.get(name);
            db.putValue(values, colNames[i], colTypes[i], this.values.get(name));
        }
        db.updateRows(tableName, "" + this.values.get(""), values);
    }

    public void setField(String name, Object value) {
        if (values == null) {
            throw new NullPointerException("This record is null.");
        }

        if (!values.containsKey(name)) {
            throw new NullPointerException("Field: \"" + name + "\" doesn't be found.");
        }
        values.put(name, value);
    }

    /**
     * data must hold one value per column except _id, in table column order, and each name must
     * already be in the map.
     */
    public void setFields(Object[] data) {
        DatabaseManager db = DatabaseManager.requireInstance();
        String[] colNames = db.getColumnNames(tableName);
        if (colNames.length != data.length + 1) {
            throw new IllegalArgumentException("The number of fields is incorrect.");
        }
        for (int i = 1; i < colNames.length; i++) {
            setField(colNames[i], data[i - 1]);
        }
    }

    public void delete() {
        DatabaseManager db = DatabaseManager.requireInstance();
        db.deleteRows(tableName, "" + values.get(""));
    }
}
