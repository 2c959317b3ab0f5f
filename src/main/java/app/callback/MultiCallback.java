/*
 * Three notifications: a pair of indices, a chosen JSONObject, or chosen text.
 */
package app.callback;

public interface MultiCallback {
    void onRangeChanged(int index1, int index2);

    void onItemChosen(com.alibaba.fastjson.JSONObject obj);

    void onTextChosen(String text);
}
