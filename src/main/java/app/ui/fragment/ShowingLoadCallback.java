package app.ui.fragment;

import app.net.LoadState;
import app.network.LoadingCallback;

import com.alibaba.fastjson.JSONObject;

/**
 * Calls refreshLayout.finishLoadmore on both success and finish. On success it also hands the data to
 * handleResponse with 0.
 */
class ShowingLoadCallback implements LoadingCallback {
    final PageListFragment2 host;

    ShowingLoadCallback(PageListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onSuccess(LoadState callName, JSONObject data) {
        host.refreshLayout.finishLoadmore();
        host.handleResponse(callName, data, 0);
    }

    @Override
    public void onStart2(LoadState callName) {

    }

    @Override
    public void onFinish(LoadState callName) {
        host.refreshLayout.finishLoadmore();
    }

    @Override
    public void onFailure(LoadState callName, int UnsupportedOperation) {}
}
