package app.ui.fragment;

import app.net.LoadState;
import app.network.LoadingCallback;

import com.alibaba.fastjson.JSONObject;

/**
 * Calls refreshLayout.finishRefresh on both success and finish. On success it also hands the data to
 * handleResponse with 0.
 */
class HidingLoadCallback implements LoadingCallback {
    final PageListFragment2 host;

    HidingLoadCallback(PageListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onSuccess(LoadState callName, JSONObject data) {
        host.refreshLayout.finishRefresh();
        host.resetPaging();
        host.handleResponse(callName, data, 0);
    }

    @Override
    public void onStart2(LoadState callName) {

    }

    @Override
    public void onFinish(LoadState callName) {
        host.refreshLayout.finishRefresh();
    }

    @Override
    public void onFailure(LoadState callName, int UnsupportedOperation) {}
}
