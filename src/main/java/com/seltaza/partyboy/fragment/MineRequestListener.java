package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSONObject;

import app.net.LoadState;
import app.network.LoadingCallback;

class MineRequestListener implements LoadingCallback {
    final Fragment_Main_Mine mine;

    MineRequestListener(Fragment_Main_Mine mine) {
        this.mine = mine;
    }

    /**
     * finishRefresh runs before the response is applied and again in onFinish; a failure does
     * nothing here.
     */
    @Override
    public void onSuccess(LoadState star, JSONObject response) {
        mine.finishRefresh();
        mine.onSuccess(star, response);
    }

    @Override
    public void onFinish(LoadState loadState) {
        mine.finishRefresh();
    }

    @Override
    public void onFailure(LoadState state, int failure) {
    }

    @Override
    public void onStart2(LoadState state) {
    }
}
