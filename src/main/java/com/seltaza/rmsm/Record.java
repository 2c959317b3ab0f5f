/*
 * Holds one row read by DataBase.getRecords as a column-name map and writes changes back through
 * the DataBase singleton. Values change in memory through setField or setFields; submit then
 * encodes each registered column with DataBase.setField and updates the row matching the stored
 * _id, while delete removes that row. Both require getInstance(Context) to have run.
 */
package com.seltaza.rmsm;

import android.content.ContentValues;

import java.util.HashMap;

public class Record {

    private String tableName;
    private HashMap<String, Object> map;

    /**
     * The map is kept by reference, not copied.
     */
    Record(HashMap<String, Object> hashMap, String tableName) {
        this.map = hashMap;
        this.tableName = tableName;
    }

    /**
     * A stored null, such as a BOOL outside 0 and 1 or a marker blob, throws the same way a
     * missing key does.
     */
    public Object getField(String fieldName) {
        if (map == null) {
            throw new NullPointerException("This record is null.");
        }
        Object obj = map.get(fieldName);
        if (obj == null) {
            throw new NullPointerException("Field: \"" + fieldName + "\" doesn't be found.");
        }
        return obj;
    }

    /**
     * Only keys already present, a null value included, can be set, so this cannot add a column.
     */
    public void setField(String fieldName, Object fieldData) {
        if (map == null) {
            throw new NullPointerException("This record is null.");
        }
        if (!map.containsKey(fieldName)) {
            throw new NullPointerException("Field: \"" + fieldName + "\" doesn't be found.");
        }
        map.put(fieldName, fieldData);
    }

    /**
     * data excludes _id: for columns _id, age, nick pass {age, nick}, which go to names[1] and
     * names[2].
     */
    public void setFields(Object[] data) {
        String[] names = DataBase.getInstance().getFieldNames(tableName);
        if (names.length != data.length + 1) {
            throw new IllegalArgumentException("The number of fields is incorrect.");
        }
        for (int i = 1; i < names.length; i++) {
            setField(names[i], data[i - 1]);
        }
    }

    /**
     * Encodes every column, _id included, in registry order into one UPDATE keyed by the _id
     * already in the map.
     */
    public void submit(){
        DataBase db = DataBase.getInstance();
        ContentValues cv = new ContentValues();
        String[] names = db.getFieldNames(tableName);
        byte[] types = db.getFieldType(tableName);
        for (int i = 0; i < types.length; i++) {
            map.get(names[i]);
            db.setField(cv,names[i],types[i],map.get(names[i]));
        }
        db.updateItem(tableName,DataBase.FIELD_ID + "=" + map.get(DataBase.FIELD_ID),cv);
    }

    /**
     * Deletes the row with the map's _id; the in-memory map is left unchanged.
     */
    public void delete(){
        DataBase db = DataBase.getInstance();
        db.deleteItem(tableName,DataBase.FIELD_ID + "=" + map.get(DataBase.FIELD_ID));
    }
}
