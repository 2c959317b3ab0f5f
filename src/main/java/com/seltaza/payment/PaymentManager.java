/*
 * Runs a coin recharge from start to end. It checks that the chosen payment app is installed, asks
 * the server to create the order, then launches the WeChat or Alipay SDK with the returned payment
 * info. Alipay results come back from a background thread through mHandler, which shows the
 * success or failure dialog. On success the recharged amount is added to the stored coin total,
 * the listener is notified and an event is posted. One shared instance holds the activity,
 * listener and finish flag, and getInstance overwrites them on each later call, so the latest
 * caller's page receives the result.
 */
package com.seltaza.payment;

import app.pay.PayResult;
import android.annotation.SuppressLint;
import com.seltaza.utils.ThreadUtils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanPayInfo;
import com.seltaza.entity.BeanPayInfoWeixin;
import com.seltaza.entity.BeanSlipPaper;
import app.core.common.event.CityEvent;
import com.seltaza.nim.app.manager.NimPagerManager;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.IParse_ProgressDialog;
import com.seltaza.retrofit_api.common_task.RetrofitTask_ProgressDialog;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PageTools;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 支付统一流程。
 */
public class PaymentManager {
    /**
     * 单例
     */
    private static PaymentManager instance;
    /**
     * Used for the finish step after the result dialog, and replaced whenever getInstance is
     * called again.
     */
    FragmentActivity fragmentActivity;
    PayListener payListener;
    /**
     * 本次充值的数量
     */
    private int rechargeAmount;
    /**
     * Whether a successful Alipay result closes the page after the dialog; the failure path always
     * passes false instead.
     */
    private boolean finishPage;

    public PaymentManager(FragmentActivity fragmentActivity, PayListener payListener, boolean finishPage) {
        this.fragmentActivity = fragmentActivity;
        this.payListener = payListener;
        this.finishPage = finishPage;
    }

    /**
     * @return 获得单例实例
     */
    public static PaymentManager getInstance(FragmentActivity fragmentActivity, PayListener payListener, boolean finishPage) {
        // The first call creates the instance; later calls keep it but rebind the activity,
        // listener and flag to the current caller.
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager(fragmentActivity, payListener, finishPage);
                }
            }
        } else {
            instance.fragmentActivity = fragmentActivity;
            instance.payListener = payListener;
            instance.finishPage = finishPage;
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
     * 发起支付
     *
     * @param payType 支付类型 微信：1 支付宝：2
     */
    public void actionPayment(FragmentActivity activity, BeanSlipPaper slipPaper, int payType) {
        // payType 2 is Alipay, detected by whether its URL scheme can be resolved.
        if (payType == 2) {
            if (!checkAliPayInstalled(activity)) {
                PageTools.makeTextToast(R.string.msg_uninstall_Alipay);
                return;
            }
        }
        // payType 1 is WeChat, checked through the share SDK; any other type skips both checks.
        if (payType == 1) {
            if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                PageTools.makeTextToast(R.string.msg_uninstall_WX);
                return;
            }
        }
        // Reset before the request, so an order the server rejects leaves zero coins to be
        // credited.
        setRechargeAmount(0);
        HttpMsg httpMsg = new HttpMsg<>(R.string.http_msg_recharge, 0, "pay/recharge");
        // Creates the order from the selected package's pay amount, coin amount and id.
        Call<String> call = API_Tools.requestPayRecharge(payType, slipPaper.getPayAmount(), slipPaper.getRechargeAmount(), slipPaper.getId(), 1);//支付
        RetrofitTask_ProgressDialog.getServerData(call, new IParse_ProgressDialog() {
            @Override
            public void resultDataByJson(HttpMsg resultMsg, com.alibaba.fastjson.JSONObject object) {
                // The coin amount is recorded only once the server accepts the order, e.g. a
                // recharge amount of "60" stores 60 for displayRechargeDialog to add later; a
                // non-numeric string throws here.
                setRechargeAmount(Integer.parseInt(slipPaper.getRechargeAmount()));
                JSONObject data = object.getJSONObject("data");
                BeanPayInfo _PayInfo = JSON.parseObject(data.toString(), BeanPayInfo.class);
                //微信支付：1 支付宝支付：2
                switch (_PayInfo.getPayType()) {
                    case 1:
                        // The WeChat payload has a field named package, which is a Java keyword,
                        // so it is read from the raw JSON and set on the bean separately.
                        data = JSON.parseObject(_PayInfo.getPayInfo());//微信拉取支付返回值同Alp不一致，需要调整
                        BeanPayInfoWeixin _Weixin = JSON.parseObject(_PayInfo.getPayInfo(), BeanPayInfoWeixin.class);
                        _Weixin.setPackageWeixin(data.getString("package"));
                        weixinPayReq(activity, _Weixin);
                        break;
                    case 2:
                        aliPlay(activity, _PayInfo.getPayInfo());
                        break;

                }
            }

            @Override
            public void loading_Dialog(int code) {

            }

            @Override
            public void errorMessage(HttpMsg resultMsg, int errcode) {

            }

            @Override
            public void dismissDialog() {

            }
        }, httpMsg, activity);
    }

    private boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Registers the order's app id and sends a PayReq built from the server's signed fields;
     * nothing here waits for the WeChat result.
     */
    private void weixinPayReq(FragmentActivity activity, BeanPayInfoWeixin beanPayInfoWeixin) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(beanPayInfoWeixin.getAppid());

        // 微信版本需支持支付接口
        if (api.getWXAppSupportAPI() >= 570425345) {
            // Reached only when the installed WeChat reports an API level at or above the
            // threshold; otherwise a version-too-low toast is shown.
            final PayReq req = new PayReq();
            req.appId = beanPayInfoWeixin.getAppid();
            req.partnerId = beanPayInfoWeixin.getPartnerid();
            req.prepayId = beanPayInfoWeixin.getPrepayid();
            req.packageValue = beanPayInfoWeixin.getPackageWeixin();
            req.nonceStr = beanPayInfoWeixin.getNoncestr();
            req.timeStamp = beanPayInfoWeixin.getTimestamp();
            req.sign = beanPayInfoWeixin.getSign();
            api.sendReq(req);

        } else {
            PageTools.makeTextToast(R.string.msg_wx_lower);
        }
    }

    /**
     * The what code that marks Alipay results sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Handles the Alipay result map on the looper of the thread that created this manager, away
     * from the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the map returned by payV2 so its status, result and memo can be read.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Console.println_default("resultStatus ->" + resultStatus + "；" + "memo -> " + payResult.getMemo() + "；" + "resultInfo -> " + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, ALIPAY_SUCCESS)) {
                        // Only ALIPAY_SUCCESS counts as success; any other status shows the
                        // failure dialog and never finishes the page.
                        displayRechargeDialog(fragmentActivity, PayCode.CODE_SUCCESS, R.string.recharge_success, finishPage);
                    } else {
                        displayRechargeDialog(fragmentActivity, PayCode.CODE_FAILURE, R.string.recharge_failure, false);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private static final String ALIPAY_SUCCESS = "9000";

    private void aliPlay(FragmentActivity activity, String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result
        // map back through mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(payInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start(); // 调用支付接口
    }

    /**
     * On success, adds rechargeAmount to the coin count saved in NimPagerManager, e.g. 100 stored
     * plus 60 recharged saves 160. It then notifies the listener and posts event 114 carrying the
     * new total. In both cases a dialog shows resId and is dismissed after 2000 ms.
     */
    public void displayRechargeDialog(FragmentActivity activity, int code, @StringRes int resId, boolean finishPage) {
        if (code == PayCode.CODE_SUCCESS) {
            //累加充值的币数
            int value = NimPagerManager.getInstance().getPagerNote().getChargeCoins() + getRechargeAmount();
            NimPagerManager.getInstance().savePagerNote(1, value);
            if (payListener != null) {
                payListener.updatePage();
            }
            //发送消息
            CityEvent _Event = new CityEvent(114);
            _Event.setMsg_number(value);
            EventBus.getDefault().post(_Event);
        }
        CustomDialog customDialog = CreateDialogTools.createUploadSuccess(activity, resId);
        ThreadUtils.postDelayed(() -> {
            customDialog.dismiss();
            // Finishing uses the stored fragmentActivity, not the activity argument, and casts it,
            // so that activity must be a BaseActivity whenever finishPage is true.
            if (finishPage) {
                ((BaseActivity) fragmentActivity).finishPage();
            }
        }, 2000);
    }
}
