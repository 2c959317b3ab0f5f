package app.callback;

public interface MultiCallback {
    void onRangeChanged(int index1, int index2);

    void onItemChosen(a.a.a.e_2 obj);

    void onTextChosen(String text);
}
