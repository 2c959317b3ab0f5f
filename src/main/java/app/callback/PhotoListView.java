/*
 * View contract driven by a caller: it shows progress with a maximum, loading, empty, error and
 * message states, and receives photos keyed by string with the current directory. It also returns
 * those photos and handles retry, clear and refresh requests.
 */
package app.callback;

import com.telvebex.wq.photo.mode.PhotoSelection;

import java.util.LinkedHashMap;

public interface PhotoListView {

    void showProgress(String message, int max);

    void showPhotos(LinkedHashMap<String, PhotoSelection> photos, String currentDirectory);

    void showError(String error);

    void showMessage(String message);

    void refreshView();

    void showLoading();

    void hideLoading();

    LinkedHashMap<String, PhotoSelection> getPhotos();

    void showEmpty();

    void onRetry();

    void onClear();
}
