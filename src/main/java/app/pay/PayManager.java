/*
 * Runs Alipay and WeChat payments for VIP purchases and coin top-ups. A caller gets the shared
 * instance through getInstance, which rebinds the activity, callback and finish flag, and then
 * calls rechargeVip or recharge. Each checks that the chosen payment app is installed, asks the
 * server for an order and hands its payment info to payWithWeixin or payWithAlipay. Alipay results
 * come back on a worker thread, are posted to handler and end in onPayFinished, which uses
 * rechargeAmount to tell a coin top-up (above zero) from a VIP purchase (zero). payWithWeixin only
 * sends the request; nothing in this class receives the WeChat result.
 */
package app.pay;

import app.core.common.event.CityEvent;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanPayInfo;
import com.seltaza.entity.BeanPayInfoWeixin;
import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.entity.BeanVipRecharge;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝/微信支付：VIP购买与充值。
 */
public class PayManager {

    /**
     * Built with the no-argument constructor, this Handler delivers messages on the thread that
     * created this PayManager. activity and finishOnSuccess are read when the message arrives, so
     * they reflect the latest getInstance call.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAY_RESULT) {
                //支付宝返回的支付结果
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Any status other than an exact "9000", null included, ends as a failure with
                // navigation forced to false, so the page stays open.
                Logger.logError("resultStatus ->" +resultStatus +"；memo -> "+payResult.getMemo()+"；resultInfo -> "+resultInfo);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, ALIPAY_SUCCESS_CODE)) {
                    onPayFinished(activity, PayStatus.SUCCESS, R.string.recharge_success, finishOnSuccess);
                } else {
                    //判断resultStatus 为非9000则代表支付失败
                    onPayFinished(activity, PayStatus.FAILURE, R.string.recharge_failure, false);
                }
            }
        }
    };

    /**
     * The shared instance; getInstance overwrites its activity, callback and finish flag on every
     * call, so the most recent caller receives the results.
     */
    private static PayManager instance;
    FragmentActivity activity;
    PayCallback callback;
    /**
     * Coins credited by the current top-up; 0 marks a VIP purchase, and the value is reset before
     * every new order request.
     */
    private int rechargeAmount;
    private boolean finishOnSuccess;

    private static final String ALIPAY_SUCCESS_CODE = "9000";

    /**
     * 支付宝支付结果消息
     */
    private static final int MSG_PAY_RESULT = 1;


    public PayManager(FragmentActivity activity, PayCallback callback, boolean finish) {
        this.activity = activity;
        this.callback = callback;
        this.finishOnSuccess = finish;
    }


    private void payWithAlipay(final FragmentActivity activity, final String payInfo) {
        // 向支付宝发起支付请求
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(payInfo, true);
            // The result map goes through handler so that PayResult parsing and the dialog in
            // onPayFinished run on the handler's thread rather than on this worker thread.
            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static PayManager getInstance(FragmentActivity activity, PayCallback callback, boolean finish) {
        // Double-checked creation means the constructor runs at most once. Later calls only swap
        // in the new activity, callback and finish flag, so a callback passed earlier no longer
        // receives onRechargeSuccess.
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager(activity, callback, finish);
                }
            }
        } else {
            instance.activity = activity;
            instance.callback = callback;
            instance.finishOnSuccess = finish;
        }
        return instance;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    private void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    /**
     * VIP购买
     */
    public void rechargeVip(final FragmentActivity activity, final BeanVipRecharge paper, final int payType) {

        // payType 1 is WeChat and 2 is Alipay; any other value skips both install checks and still
        // sends the order request.
        if (payType == 2) { //支付宝需要对应用进行安装检查
            if (!isAlipayInstalled(activity)) {
                AppUtils.showToastRes(R.string.msg_uninstall_Alipay);
                return;
            }
        } else if (payType == 1) {
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                AppUtils.showToastRes(R.string.msg_uninstall_WX);
                return;
            }
        }

        // Resetting to 0 makes onPayFinished treat a later success as a VIP purchase and post
        // event 117 instead of crediting coins.
        setRechargeAmount(0);

        LoadState loadState = new LoadState(R.string.http_msg_recharge, 0,"pay/vip/recharge");
        RetryApi.request(RequestApi.rechargeVip(
                payType,//支付方式(1:微信;2:支付宝)
                paper.payAmount,//支付金额
                paper.id, //购买商品ID
                1),//是否需要Dialog
                new DialogCallback() {
                    @Override
                    public void onSuccess(LoadState state, JSONObject data) {

                        // The order sits under the response's "data" key. Its payType selects the
                        // SDK, and a value other than 1 or 2 does nothing.
                        BeanPayInfo order = JSON.parseObject(data.getJSONObject("data").toString(), BeanPayInfo.class);
                        switch (order.getPayType()) {
                            case 1:
                                // payInfo is parsed twice, once into the bean and once as raw
                                // JSON, and the "package" value is copied from the raw JSON into
                                // packageWeixin.
                                JSONObject jsOrder = JSON.parseObject(order.getPayInfo());
                                BeanPayInfoWeixin weixinOrder = JSON.parseObject(order.getPayInfo(), BeanPayInfoWeixin.class);
                                weixinOrder.setPackageWeixin(jsOrder.getString("package"));
                                payWithWeixin(activity, weixinOrder);
                                break;
                            case 2:
                                payWithAlipay(activity, order.getPayInfo());
                                break;
                        }
                    }

                    @Override
                    public void onFailure(LoadState state, int errCode) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onHide() {

                    }
                },loadState, activity);
    }

    /**
     * 充值
     */
    public void recharge(final FragmentActivity activity, final BeanSlipPaper paper, final int payType) {

        if (payType == 2) { //支付宝需要对应用进行安装检查
            if (!isAlipayInstalled(activity)) {
                AppUtils.showToastRes(R.string.msg_uninstall_Alipay);
                return;
            }
        } else if (payType == 1) {
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                AppUtils.showToastRes(R.string.msg_uninstall_WX);
                return;
            }
        }

        // Cleared first so that an amount left from an earlier top-up is never credited; it is set
        // again only once the server accepts this order.
        setRechargeAmount(0);

        LoadState loadState = new LoadState(R.string.http_msg_recharge, 0,"pay/recharge");
        RetryApi.request(RequestApi.rechargeCoins(payType,//支付方式(1:微信;2:支付宝)
                paper.getPayAmount(),//充值金额
                paper.getRechargeAmount(),//充值数量
                paper.getId(), //充值选项包ID
                1),//是否需要Dialog
                new DialogCallback() {
                    // On server success the top-up size is stored before the SDK is called.
                    // getRechargeAmount must hold a plain integer string such as "100", or
                    // parseInt throws before payment starts.
                    @Override
                    public void onSuccess(LoadState state, JSONObject data) {

                        //获取数据成功
                        setRechargeAmount(Integer.parseInt(paper.getRechargeAmount()));

                        BeanPayInfo order = JSON.parseObject(data.getJSONObject("data").toString(), BeanPayInfo.class);
                        switch (order.getPayType()) {
                            case 1:
                                JSONObject jsOrder = JSON.parseObject(order.getPayInfo());
                                BeanPayInfoWeixin weixinOrder = JSON.parseObject(order.getPayInfo(), BeanPayInfoWeixin.class);
                                weixinOrder.setPackageWeixin(jsOrder.getString("package"));
                                payWithWeixin(activity, weixinOrder);
                                break;
                            case 2:
                                payWithAlipay(activity, order.getPayInfo());
                                break;
                        }
                    }

                    @Override
                    public void onFailure(LoadState state, int errCode) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onHide() {

                    }
                },loadState, activity);
    }

    private boolean isAlipayInstalled(Context ctx) {
        // Asks the package manager whether any activity handles the alipays: scheme. A null
        // component means there is none, and the caller then shows a toast and stops.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(ctx.getPackageManager());
        return componentName != null;
    }

    private void payWithWeixin(FragmentActivity activity, BeanPayInfoWeixin order) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // registerApp uses the appid from the server order. The supported API level is then
        // compared with a fixed minimum, and below it a toast is shown and no request is sent.
        api.registerApp(order.getAppid());
        // 微信版本过低，不支持支付
        if (api.getWXAppSupportAPI() < 570425345) {
            AppUtils.showToastRes(R.string.msg_wx_lower);
            return;
        }

        PayReq request = new PayReq();
        request.appId = order.getAppid();
        request.partnerId = order.getPartnerid();
        request.prepayId = order.getPrepayid();
        request.packageValue = order.getPackageWeixin();
        request.nonceStr = order.getNoncestr();
        request.timeStamp = order.getTimestamp();
        request.sign = order.getSign();
        api.sendReq(request);
    }

    /**
     * @param navigation 提示结束后是否关闭当前页面，true-是，false-否
     */
    public void onPayFinished(FragmentActivity activity, int status, @StringRes int hintRes, boolean navigation) {
        // Example: a cached chargeCoins of 50 and a rechargeAmount of 100 give 150, which is
        // written back with updateNoteField, reported through onRechargeSuccess and posted in a
        // CityEvent 114.
        if (status == PayStatus.SUCCESS) {
            int rechargedCoins = getRechargeAmount();
            if (rechargedCoins > 0) {
                int coins = NimNoteManager.getInstance().getCachedNote().getChargeCoins();
                coins += rechargedCoins;
                NimNoteManager.getInstance().updateNoteField(1, coins);
                if (callback != null) {
                    callback.onRechargeSuccess();
                }
                CityEvent event = new CityEvent(114);
                event.setValue(coins);
                EventBus.getDefault().post(event);
            } else {//vip购买成功
                // rechargeAmount 0 means a VIP purchase, so no coins change and the callback is
                // not called.
                CityEvent event = new CityEvent(117);
                EventBus.getDefault().post(event);
            }
        }
        // The dialog is shown for success and failure alike, with hintRes as its text, and is
        // dismissed after 2000 ms.
        CustomDialog d = DialogFactory.showUploadSuccessDialog(activity, hintRes);
        ThreadUtils.postDelayed(() -> {
            d.dismiss();
            // finishPage is called on the stored activity, not the parameter, and casts it to
            // BaseActivity, so when navigation is true the stored activity must be a BaseActivity.
            if (navigation) {
                ((BaseActivity) this.activity).finishPage();
            }
        }, 2000);
    }
}
