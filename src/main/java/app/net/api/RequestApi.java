/*
 * Builds the request for each server call the app makes and returns it as an unexecuted Retrofit
 * Call<String>, so the caller decides when and how to run it. Most methods fill a HashMap with the
 * fields they were given, usually skipping empty optional ones. Paged lists start from
 * RequestParams.buildPagedParams or buildFeedParams. Five calls (SMS code, registration, login,
 * password reset and the device report) finish with mergeParams(false, ...); the rest finish with
 * buildAuthenticatedParams, and the result goes to the matching method of ApiClient's singleton
 * apiService. The photo and dynamic uploads instead fill an entity with the token and userId from
 * ActiveCallTracker and send it as one JSON string. The class also has helpers for delayed
 * callbacks, log tags and H5 page addresses, keeps no fields, and every method is static.
 */
package app.net.api;

import app.callback.ActionCallback;
import app.net.ApiClient;
import app.net.RequestParams;
import app.nine_grid.NineGridUtils;
import app.oss.upload.FileItem;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanImgs;
import com.seltaza.entity.BeanImgsPhoto;
import com.seltaza.entity.EntityDynamicUpload;
import com.seltaza.entity.EntityPhotoUpload;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.FileUtils;
import com.seltaza.utils.LocationParamsUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.ThreadUtils;

import retrofit2.Call;

import app.core.im.session.ActiveCallTracker;
import app.net.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 请求接口拼接地址
 */
public class RequestApi {

    /**
     * Passes Integer.MAX_VALUE as maxDelay, which switches off the special last-step case in
     * runWithDelayStep, so any nonzero delay simply becomes delay * 100 milliseconds; for example,
     * a delay of 5 posts after 500 ms.
     */
    public static void runWithDelay(ActionCallback runnable, int delay){
        runWithDelayStep(runnable, delay, Integer.MAX_VALUE);
    }

    /**
     * Delay is counted in steps of 100 ms. The step just before maxDelay is replaced by a fixed
     * 1000 ms. For example, with maxDelay 10, delay 3 posts after 300 ms and delay 8 after 800 ms,
     * but delay 9 posts after 1000 ms instead of 900.
     */
    public static void runWithDelayStep(ActionCallback runnable, int delay, int maxDelay){
        // A zero delay runs the callback at once on the calling thread and posts nothing, so the
        // caller sees its effects before this method returns.
        if (delay == 0){
            //不延迟
            runnable.onAction();
        }else{
            // The MAX_VALUE check keeps runWithDelay's sentinel from triggering this branch.
            // Without it, a delay of MAX_VALUE - 1 would be treated as the last step.
            if (maxDelay != Integer.MAX_VALUE && delay == maxDelay - 1){
                delay = 1000;
            }else{
                // This is int arithmetic, so a delay above 21,474,836 steps wraps around instead
                // of growing.
                delay =delay * 100;
            }
            // The method reference is evaluated here, so a null runnable throws
            // NullPointerException at posting time rather than when the delay expires.
            ThreadUtils.postDelayed(runnable::onAction, delay);
        }
    }

    /**
     * Prepends a fixed marker to the message; for example, formatLogTag("login") returns "Server
     * Fellow -> login".
     */
    public static String formatLogTag(String msg){
        return "Server Fellow -> " + msg;
    }

    /**
     * 发送验证码
     */
    public static Call<String> requestSmsCode(String mobile, int type) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("mobile", mobile);
        mapParams.put("type", type);
        // mergeParams returns the map that is actually sent; the local is reassigned, so the
        // original map is not what reaches apiService.
        mapParams = RequestParams.mergeParams(false, mapParams);
        return ApiClient.getInstance().apiService.sendSmsCode(mapParams);
    }

    /**
     * 校验验证码
     */
    public static Call<String> verifyCode(String mobile, String code) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("code", code);
        mapParams.put("mobile", mobile);
        // Unlike requestSmsCode, this call finishes with buildAuthenticatedParams, so it carries
        // whatever that method adds, not the mergeParams(false, ...) fields. The result goes to
        // bindPhoneNumber.
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.bindPhoneNumber(mapParams);
    }

    /**
     *
     * 密码登录
     */
    public static Call<String> loginWithPassword(String mobile, String password){
        // Login type 1. The arguments are positional: mobile, code, password, wxToken, qqToken,
        // nickName, qqNickName. The nulls reach the isEmpty checks in loginWithParams, which
        // decide whether each key is added.
        return loginWithParams(1, mobile, null, password, null, null
                , null, null);
    }

    /**
     *
     * 微信登录
     */
    public static Call<String> loginWithWeChat(String nickName, String wxToken){
        // Login type 2. The token goes in the wxToken slot and the nickname in the sixth slot,
        // which loginWithParams sends as weixinNickName.
        return loginWithParams(2, null, null, null, wxToken, null
                , nickName, null);
    }

    /**
     *
     * qq登录
     */
    public static Call<String> loginWithQq(String nickName, String qqToken) {
        // Login type 3. The nickname goes in the last slot, so it is sent as qqNickName, not
        // weixinNickName.
        return loginWithParams(3, null, null, null, null, qqToken
                , null, nickName);
    }

    /**
     *
     * 手机登录
     */
    public static Call<String> loginWithMobileCode(String mobile, String code){
        // Login type 4 sends only mobile and code besides the fixed deviceType and type fields.
        return loginWithParams(4, mobile, code, null, null, null
                , null, null);
    }

    /**
     * 注册
     */
    public static Call<String> registerAccount(String code, String password,
                                                     String mobile, String inviteCode){
        //构造请求参数
        Integer integer = 1;
        // The same boxed value 1 is used for both deviceType and type. Changing one of them needs
        // its own value.
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("code", code);
        mapParams.put("password", password);
        mapParams.put("deviceType", integer);
        mapParams.put("type", integer);
        mapParams.put("mobile", mobile);
        // The invitation code is added only when AppUtils.nullIfBlank returns non-null. Its key,
        // invitateCode, is the same one updateUserInfo and buildInviteUrl use.
        if (AppUtils.nullIfBlank(inviteCode) != null){
            mapParams.put("invitateCode", inviteCode);
        }
        mapParams = RequestParams.mergeParams(false, mapParams);
        return ApiClient.getInstance().apiService.registerUser(mapParams);
    }

    /**
     * 登录，空参数不提交
     */
    public static Call<String> loginWithParams(int loginType, String mobile, String code,
                                                     String password, String wxToken, String qqToken,
                                                     String nickName, String qqNickName){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // deviceType is always 1 here, and type carries the login kind (1 password, 2 WeChat, 3
        // QQ, 4 mobile code, as passed by the four wrappers above). Each later field is added only
        // when non-empty, so a password login map holds deviceType, type, password and mobile.
        mapParams.put("deviceType", 1);
        mapParams.put("type", loginType);
        if (!AppUtils.isEmpty(password)){
            mapParams.put("password", password);
        }
        if (!AppUtils.isEmpty(mobile)){
            mapParams.put("mobile", mobile);
        }
        if (!AppUtils.isEmpty(wxToken)){
            mapParams.put("weChatToken", wxToken);
        }
        if (!AppUtils.isEmpty(qqToken)){
            mapParams.put("qqToken", qqToken);
        }
        if (!AppUtils.isEmpty(code)){
            mapParams.put("code", code);
        }
        if (!AppUtils.isEmpty(nickName)){
            // The first nickname parameter is sent under weixinNickName and the second under
            // qqNickName.
            mapParams.put("weixinNickName", nickName);
        }
        if (!AppUtils.isEmpty(qqNickName)){
            mapParams.put("qqNickName", qqNickName);
        }
        mapParams = RequestParams.mergeParams(false, mapParams);
        return ApiClient.getInstance().apiService.loginUser(mapParams);
    }

    /**
     * 重置密码
     */
    public static Call<String> resetPassword(String code, String password,
                                                   String mobile){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("code", code);
        mapParams.put("password", password);
        mapParams.put("mobile", mobile);
        // Like registration and login, this finishes with mergeParams(false, ...) rather than
        // buildAuthenticatedParams.
        mapParams = RequestParams.mergeParams(false, mapParams);
        return ApiClient.getInstance().apiService.resetPassword(mapParams);
    }

    /**
     * 获取公会详情
     */
    public static Call<String> getUnionDetail(String lastId, int newLoad, int pageCount){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getUnionDetail(mapParams);
    }

    /**
     * 更新用户信息
     */
    public static Call<String> updateUserInfo(int sex, String age, String nikeName
            , String province, String city, String area, String avatar, String inviteCode
            , int gender, int selectedTypeIndex, int index, String wxToken
            , String qqToken, String wxToken2, String qqToken2){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // -1 means leave sex unchanged; any other value, including 0, is sent.
        if (sex != -1){
            mapParams.put("sex", sex);
        }
        if (!AppUtils.isEmpty(age)){
            mapParams.put("birthday", age);
        }
        if (!AppUtils.isEmpty(nikeName)){
            mapParams.put("name", nikeName);
        }
        if (!AppUtils.isEmpty(province)){
            mapParams.put("province", province);
        }
        if (!AppUtils.isEmpty(city)){
            mapParams.put("city", city);
        }
        if (!AppUtils.isEmpty(area)){
            mapParams.put("area", area);
        }
        // A single avatar value is sent under both avatar and background.
        if (!AppUtils.isEmpty(avatar)){
            mapParams.put("avatar", avatar);
            mapParams.put("background", avatar);
        }
        if (!AppUtils.isEmpty(inviteCode)){
            mapParams.put("invitateCode", inviteCode);
        }
        // The gender parameter is sent under the key age, and -1 leaves it out.
        if (gender != -1){
            mapParams.put("age", gender);
        }
        // The account-binding block is sent only when selectedTypeIndex is above 0. Zero or a
        // negative value skips deviceType, businessType, type and all four token and nickname
        // fields, even if they are non-empty.
        if (selectedTypeIndex > 0){
            mapParams.put("deviceType", 1);
            mapParams.put("businessType", selectedTypeIndex);
            mapParams.put("type", index);
            if (!AppUtils.isEmpty(wxToken)){
                mapParams.put("weChatToken", wxToken);
            }
            if (!AppUtils.isEmpty(qqToken)){
                mapParams.put("qqToken", qqToken);
            }
            // The third token argument is sent as weixinNickName and the fourth as qqNickName,
            // mirroring the nickname keys in loginWithParams.
            if (!AppUtils.isEmpty(wxToken2)){
                mapParams.put("weixinNickName", wxToken2);
            }
            if (!AppUtils.isEmpty(qqToken2)){
                mapParams.put("qqNickName", qqToken2);
            }
        }
        // Whatever was collected above, possibly nothing, goes to updateUser. If every argument is
        // -1, empty or zero, only the authentication fields are sent.
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.updateUser(mapParams);
    }

    /**
     * 会员信息
     */
    public static Call<String> getVipInfo() {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        // The request has no fields of its own: it carries only what buildAuthenticatedParams
        // adds. The same holds for every method here that passes null to it.
        return ApiClient.getInstance().apiService.getSharePromoteUrl(mapParams);
    }

    /**
     * 个人信息
     */
    public static Call<String> getMyProfile(){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.getOssToken(mapParams);
    }

    /**
     * 按设备类型获取配置
     */
    public static Call<String> getDeviceConfig(){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // deviceType is fixed at 1, the same value loginWithParams and registerAccount send.
        mapParams.put("deviceType", 1);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getPurseBalance(mapParams);
    }

    /**
     * 更新位置
     */
    public static Call<String> updateLocation(String latitude, String longitude){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // The latitude is sent as coordinate and the longitude as coordinateCity. Each is added
        // only when non-empty, and the request goes through the same updateUser endpoint as the
        // profile updates.
        if (!AppUtils.isEmpty(latitude)) {
            mapParams.put("coordinate", latitude);
        }
        if (!AppUtils.isEmpty(longitude)){
            mapParams.put("coordinateCity", longitude);
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.updateUser(mapParams);
    }

    /**
     * 按字段名更新开关
     */
    public static Call<String> updateSwitch(String switchName, int blacklist){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // The key is whatever name the caller passes, so it must match a field the setChatPrice
        // endpoint accepts. HashMap also accepts a null key here.
        mapParams.put(switchName, blacklist);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.setChatPrice(mapParams);
    }

    /**
     * 按字段名更新用户信息
     */
    public static Call<String> updateIntField(String field, int value){
        HashMap<String, Object> mapParams = new HashMap<>();
        // Sends one caller-named integer field through updateUser, the endpoint shared with
        // updateUserInfo, updateLocation and updateProfile.
        mapParams.put(field, value);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.updateUser(mapParams);
    }

    /**
     * 退出登录
     */
    public static Call<String> logout(){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.logout(mapParams);
    }

    /**
     * 账号信息
     */
    public static Call<String> getAccountInfo(){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.getMyHomePage(mapParams);
    }

    /**
     * 获取首页信息
     */
    public static Call<String> getHomeData(){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.getFeedbackOptions(mapParams);
    }

    /**
     * 粉丝列表
     *
     * @param lastId       最后一条数据ID
     * @param newLoad      刷新/加载标识
     * @param pageCount    每页加载的数量
     */
    public static Call<String> getFollowers(String lastId, int newLoad, int pageCount) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        // The pattern for paged lists is paging keys first, then any extra keys, then the
        // authentication fields last, all in one map. Putting extra keys after
        // buildAuthenticatedParams would mean changing the map it returned instead.
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getMyReceivedGifts(mapParams);
    }

    /**
     * 上传照片
     */
    public static Call<String> uploadPhotos(ArrayList<FileItem> imageFileItems
            , ArrayList<String> uploadResults, int isFree, int price) {
        // Unlike the map-based calls, the body is an entity serialised to JSON, so the token and
        // userId are set on it directly rather than added by RequestParams.
        EntityPhotoUpload uploadBody = new EntityPhotoUpload();
        // The token and userId are read from ActiveCallTracker when this method runs, so a later
        // login change does not alter an already-built Call.
        String token = ActiveCallTracker.getToken();
        String userId = ActiveCallTracker.getUserId();
        uploadBody.setToken(token);
        uploadBody.setUserId(userId);
        // With no uploaded results, the body still goes out with the token and userId and no
        // images.
        if (!uploadResults.isEmpty()){
            // The loop is bounded by uploadResults but also indexes imageFileItems, so both lists
            // must be in the same order and imageFileItems needs at least as many entries.
            // Otherwise get(i) throws IndexOutOfBoundsException.
            for (int i = 0; i < uploadResults.size(); i++) {
                // The size is read from the local file, not the uploaded copy: index 0 is the
                // width and index 1 the height.
                int[] sizeForImage = FileUtils.getImageSize(imageFileItems.get(i).getFilePath());
                BeanImgsPhoto photoObj = new BeanImgsPhoto();
                photoObj.setImg(uploadResults.get(i));
                // All numeric values are sent as strings by concatenating with an empty string;
                // for example, a width of 1080 becomes "1080".
                photoObj.setWidth(sizeForImage[0] + "");
                photoObj.setHeight(sizeForImage[1] + "");
                // The order is the zero-based position in the list, so the third photo gets order
                // "2".
                photoObj.setOrder(i + "");
                // One price and one free flag apply to every photo in the batch.
                photoObj.setPrice(price + "");
                photoObj.setFree(isFree + "");
                uploadBody.addImg(photoObj);
            }
        }
        // The entity is serialised by LocationParamsUtils.toFormattedJson, and the resulting
        // string is what apiService.uploadPhotos receives.
        String jsonRequest = LocationParamsUtils.toFormattedJson(uploadBody);
        return ApiClient.getInstance().apiService.uploadPhotos(jsonRequest);
    }

    /**
     * 我的足迹
     */
    public static Call<String> getMyFootprints(String lastId, int newLoad, int pageCount) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getMyFootprints(mapParams);
    }

    /**
     * 按照片Id请求
     */
    public static Call<String> getPhotosByIds(String imgList) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // The ids go as one string under photoIds, already joined by the caller, and the request
        // is sent to deletePhoto.
        mapParams.put("photoIds", imgList);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.deletePhoto(mapParams);
    }

    /**
     * 主播收益统计
     * @param otherUserId  他人用户Id
     * @param flag
     */
    public static Call<String> getIncomeStatistics(String otherUserId, int flag) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(null, -1, -1);
        // This starts from buildFeedParams with a null lastId and -1 for both paging values, the
        // same start used by getCommissionStatistics, getInviteStatistics, rechargeUnion,
        // getUserDetail, getPayConfig and withdraw.
        mapParams.put("otherUserId", otherUserId);
        mapParams.put("flag", flag);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getAnchorIncomeStatistics(mapParams);
    }

    /**
     * 主播提成统计
     * @param otherUserId  他人用户Id
     * @param flag
     */
    public static Call<String> getCommissionStatistics(String otherUserId, int flag) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(null, -1, -1);
        mapParams.put("otherUserId", otherUserId);
        mapParams.put("flag", flag);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getAnchorCommissionStatistics(mapParams);
    }

    /**
     * 主播邀请统计
     * @param otherUserId  他人用户Id
     * @param flag
     */
    public static Call<String> getInviteStatistics(String otherUserId, int flag) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(null, -1, -1);
        mapParams.put("otherUserId", otherUserId);
        mapParams.put("flag", flag);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getAnchorInviteStatistics(mapParams);
    }

    /**
     * 设置联盟充值比例（传入值除以100）
     * @param otherUserId  他人用户Id
     */
    public static Call<String> rechargeUnion(int coinUnit, String otherUserId) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(null, -1, -1);
        // The cast happens before the division, so the fraction is kept. For example, coinUnit 35
        // becomes 0.35, whereas int division would give 0. The value is stored as a Double.
        double coinRate = (double)coinUnit/100D;
        mapParams.put("unionRechargeRate", coinRate);
        mapParams.put("otherUserId", otherUserId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.setAnchorRechargeIncomeRate(mapParams);
    }

    /**
     * 创建编辑订单
     * @param otherUserId  他人用户Id
     */
    public static Call<String> createOrder(String otherUserId, String price) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("otherUserId", otherUserId);
        // The price is optional; when empty, only otherUserId and the authentication fields go to
        // addGuard.
        if (!AppUtils.isEmpty(price)){
            mapParams.put("price", price);
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.addGuard(mapParams);
    }

    /**
     * 用户详情（他人Id）
     *
     * @param otherUserId 他人用户Id
     */
    public static Call<String> getUserDetail(String otherUserId) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(null, -1, -1);
        mapParams.put("otherUserId", otherUserId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getUnionAnchorDetail(mapParams);
    }

    /**
     * 用户动态
     *
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     * @param mOtherUserId   他人用户Id
     */
    public static Call<String> getUserDynamics(String lastId, int newLoad, int pageCount, String mOtherUserId) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        // otherUserId is added after the paging keys and before authentication, so
        // buildAuthenticatedParams sees it in the map it merges into.
        mapParams.put("otherUserId", mOtherUserId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getOtherDynamicList(mapParams);
    }

    /**
     * 获取用户标签
     * @param otherUserId 他人Id
     */
    public static Call<String> getUserTags(String otherUserId) {
        HashMap<String, Object> mapParams = new HashMap<>();
        // Besides authentication, the only field sent is otherUserId, and the request goes to the
        // getOtherUserHomePage endpoint.
        mapParams.put("otherUserId", otherUserId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getOtherUserHomePage(mapParams);
    }

    /**
     * 金币发送私信
     * @param otherUserId 他人Id
     */
    public static Call<String> sendNoteByCoins(String otherUserId) {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("otherUserId", otherUserId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.sendNoteByCoins(mapParams);
    }

    /**
     * 创建动态
     * @param context            上下文
     * @param topic           话题
     * @param task              文本内容
     * @param imageFileItems      图片文件列表
     * @param uploadResults      照片列表
     */
    public static Call<String> publishDynamic(FragmentActivity context, String topic, String task
            , ArrayList<FileItem> imageFileItems, ArrayList<String> uploadResults) {
        String token = ActiveCallTracker.getToken();
        String userId = ActiveCallTracker.getUserId();
        // The city comes from AppUtils.getCityOrDefault with the given activity, so the activity
        // must be usable at call time.
        String city = AppUtils.getCityOrDefault(context);
        EntityDynamicUpload upload = new EntityDynamicUpload();
        upload.setToken(token);
        upload.setUserId(userId);
        upload.setContent(task);
        // The dynamic type is always the string "1".
        upload.setType("1");
        upload.setCity(city);
        // The topic is set only when non-empty, so the entity's topic stays at its default
        // otherwise.
        if (!AppUtils.isEmpty(topic)){
            upload.setTopic(topic);
        }
        if (!uploadResults.isEmpty()){
            // This uses the same pairing as uploadPhotos: the i-th uploaded URL takes its width
            // and height from the i-th local file, and imageFileItems must be at least as long.
            for (int i = 0; i < uploadResults.size(); i++) {
                int[] sizeForImage = FileUtils.getImageSize(imageFileItems.get(i).getFilePath());
                // BeanImgs carries only order, image, width and height. Unlike BeanImgsPhoto in
                // uploadPhotos, it has no price or free flag.
                BeanImgs photoObj = new BeanImgs();
                photoObj.setOrder(i+"");
                photoObj.setImg(uploadResults.get(i));
                photoObj.setWidth(sizeForImage[0] + "");
                photoObj.setHeight(sizeForImage[1] + "");
                upload.addImg(photoObj);
            }
        }
        // The whole entity, with token and userId inside, is sent as one JSON string to
        // uploadDynamic.
        String jsonRequest = LocationParamsUtils.toFormattedJson(upload);
        return ApiClient.getInstance().apiService.uploadDynamic(jsonRequest);
    }

    /**
     * 获取打招呼信息
     *
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getRecommendByPage(String lastId, int newLoad, int pageCount) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getGiftList(mapParams);
    }

    /**
     * 送礼物
     * @param otherUserId               他人用户Id
     * @param mDynamicId            动态Id
     * @param giftId            礼物Id
     */
    public static Call<String> sendGift(String otherUserId, String mDynamicId, String giftId) {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("otherUserId", otherUserId);
        // dynamicId is added only when the gift is tied to a non-empty dynamic id; otherwise the
        // gift goes to the user alone.
        if (!AppUtils.isEmpty(mDynamicId)) {
            mapParams.put("dynamicId", mDynamicId);
        }
        mapParams.put("giftId", giftId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.presentGift(mapParams);
    }

    /**
     * 创建充值订单
     */
    public static Call<String> createRechargeOrder(int deviceType, int payMethod) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // deviceType comes from the caller here, unlike createVipOrder, which fixes it at 1.
        mapParams.put("deviceType", deviceType);
        mapParams.put("payMethod", payMethod);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getRechargeAmountList(mapParams);
    }


    /**
     * 评论
     * @param commentBody       评论内容
     */
    public static Call<String> sendComment(BeanCommentSend commentBody) {
        HashMap<String, Object> mapParams = new HashMap<>();
        // dynamicId, content and type are always sent. Other type values send only these three
        // plus authentication.
        mapParams.put("dynamicId", commentBody.getDynamicId());
        mapParams.put("content", commentBody.getContent());
        mapParams.put("type", commentBody.getType());
        int type = commentBody.getType();
        // Types 1 and 2 both add replyUserId, replyUserName and replyCommentId.
        if (type == 1 || type == 2){
            mapParams.put("replyUserId", commentBody.getReplyUserId());
            mapParams.put("replyUserName", commentBody.getReplyUserName());
            mapParams.put("replyCommentId", commentBody.getReplyCommentId());
            // Only type 1 also adds topCommentId, so a type 2 comment carries reply fields without
            // it.
            if (commentBody.getType() == 1){
                mapParams.put("topCommentId", commentBody.getTopCommentId());
            }
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.addComment(mapParams);
    }

    /**
     * 删除评论
     * @param commentId 评论Id
     */
    public static Call<String> getCommentDetail(String commentId) {
        HashMap<String, Object> mapParams = new HashMap<>();
        // The commentId is the only field besides authentication, and the request goes to
        // deleteComment.
        mapParams.put("commentId", commentId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.deleteComment(mapParams);
    }

    /**
     * 动态评论列表
     * @param id        动态Id
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getDynamicComments(String id, String lastId, int newLoad, int pageCount) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        // The dynamic id is added under dynamicId next to the paging keys built from lastId.
        mapParams.put("dynamicId", id);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getDynamicDetail(mapParams);
    }

    /**
     * 动态评论回复列表
     * @param dynamicId        动态Id
     * @param commentId        评论Id
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getCommentReplies(String dynamicId, String commentId, String lastId, int newLoad, int pageCount) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        // Both dynamicId and commentId are sent, so replies are scoped to one comment within one
        // dynamic.
        mapParams.put("dynamicId", dynamicId);
        mapParams.put("commentId", commentId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getCommentDetail(mapParams);
    }

    /**
     * 他人照片列表
     * @param userId        最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     * @param mOtherUserId   查询的用户Id
     */
    public static Call<String> getCommentsByUser(String userId, int newLoad, int pageCount, String mOtherUserId) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(userId, newLoad, pageCount);
        // The userId parameter fills the lastId slot of buildPagedParams, and the user being
        // viewed goes separately under otherUserId.
        mapParams.put("otherUserId", mOtherUserId);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getOtherPhotoList(mapParams);
    }


    /**
     * 动态点赞
     *
     * @param id 动态Id
     * @param task 点赞标识
     */
    public static Call<String> likeDynamic(String id, int task) {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("dynamicId", id);
        // The task parameter is sent unchanged as flag.
        mapParams.put("flag", task);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.addLike(mapParams);
    }

    /**
     * 动态收藏
     *
     * @param id 动态Id
     */
    public static Call<String> favoriteDynamic(String id) {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("dynamicId", id);
        // The flag is fixed at 1, and the request goes to deleteDynamic.
        mapParams.put("flag", 1);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.deleteDynamic(mapParams);
    }

    /**
     * 用户加黑
     * @param id 他人用户Id
     */
    public static Call<String> setUserFlag(String id, int flag) {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("otherUserId", id);
        // The flag comes from the caller, and the request goes to addAttention.
        mapParams.put("flag", flag);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.addAttention(mapParams);
    }

    /**
     * 充值金币
     *
     * @param payType        支付类型
     * @param amount         订单金额
     * @param arrivedAmount  到账金额
     * @param rechargeId     充值项Id
     * @param payMethod      支付方式
     */
    public static Call<String> rechargeCoins(int payType, String amount
            , String arrivedAmount, int rechargeId, int payMethod) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // amount and arrivedAmount are passed as strings exactly as given; nothing here parses or
        // checks them.
        mapParams.put("payType", payType);
        mapParams.put("amount", amount);
        mapParams.put("arrivedAmount", arrivedAmount);
        mapParams.put("rechargeId", rechargeId);
        mapParams.put("payMethod", payMethod);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.postRecharge(mapParams);
    }

    /**
     * 充值VIP
     *
     * @param payType        支付类型
     * @param amount         订单金额
     * @param rechargeVipId  VIP充值项Id
     * @param payMethod      支付方式
     */
    public static Call<String> rechargeVip(int payType, String amount
            , int rechargeVipId, int payMethod){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("payType", payType);
        // The amount is a string passed unchanged, while the ids and pay values are ints.
        mapParams.put("amount", amount);
        mapParams.put("rechargeVipId", rechargeVipId);
        mapParams.put("payMethod", payMethod);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.postVipRecharge(mapParams);
    }

    /**
     * 创建VIP订单
     *
     * @param payType    支付方式
     */
    public static Call<String> createVipOrder(int payType){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("deviceType", 1);
        // The payType parameter is sent under payMethod, and deviceType is fixed at 1.
        mapParams.put("payMethod", payType);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.postRechargeVipList(mapParams);
    }

    /**
     * 提现
     *
     * @param payType       支付类型
     * @param amount        提现金额
     * @param fee          手续费
     * @param account
     * @param name
     * @param mobile
     * @param flag          验证码
     */
    public static Call<String> withdrawCash(int payType, String amount, String fee
            , String account, String name, String mobile, String flag) {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("payType", payType);
        mapParams.put("amount", amount);
        mapParams.put("fee", fee);
        mapParams.put("account", account);
        mapParams.put("name", name);
        mapParams.put("mobile", mobile);
        // The last parameter, flag, is sent under the key code.
        mapParams.put("code", flag);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.applyWithdraw(mapParams);
    }

    /**
     * 举报
     *
     * @param userId            他人Id
     * @param id            动态Id
     * @param task      类型
     * @param type          内容
     * @param imgList      图片
     * @param viewId      举报分类
     */
    public static Call<String> reportContent(String userId, String id, String task
            , String type, ArrayList<String> imgList, int viewId){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // otherUserId and dynamicId are each optional, so a report can target a user, a dynamic or
        // both.
        if (!AppUtils.isEmpty(userId)){
            mapParams.put("otherUserId", userId);
        }
        if (!AppUtils.isEmpty(id)){
            mapParams.put("dynamicId", id);
        }
        // The parameter named task is sent as type, the one named type is sent as content, and
        // viewId is sent as reportSort.
        mapParams.put("type", task);
        mapParams.put("content", type);
        mapParams.put("reportSort", viewId);
        // pics is added only when NineGridUtils.isNullOrEmpty returns false, as one value built by
        // RequestParams.joinIds.
        if (!NineGridUtils.isNullOrEmpty(imgList)){
            mapParams.put("pics", RequestParams.joinIds(imgList));
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.reportUser(mapParams);
    }

    /**
     * 实名认证
     */
    public static Call<String> uploadIdCard(String idFrontPhoto, String idBackPhoto
            , String identityPhoto, String idNumber) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // Each of the four fields is optional; with all empty, only the authentication fields go
        // to authenticateUser.
        if (!AppUtils.isEmpty(idFrontPhoto)){
            mapParams.put("idFrontPhoto", idFrontPhoto);
        }
        if (!AppUtils.isEmpty(idBackPhoto)){
            mapParams.put("idBackPhoto", idBackPhoto);
        }
        if (!AppUtils.isEmpty(identityPhoto)){
            mapParams.put("identityPhoto", identityPhoto);
        }
        if (!AppUtils.isEmpty(idNumber)){
            mapParams.put("idNumber", idNumber);
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.authenticateUser(mapParams);
    }

    /**
     * 上报设备信息并获取配置
     */
    public static Call<String> getAuthHomePage(int deviceType) {
        // The screen size is read at call time, so a rotation or resize changes what the next call
        // reports.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight(true);
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("deviceType", deviceType);
        // androidVersion carries AppUtils.getVersionName(), and getNearbyByCity sends the same
        // value.
        mapParams.put("androidVersion", AppUtils.getVersionName());
        mapParams.put("width", width);
        mapParams.put("height", height);
        // Like the login calls, this finishes with mergeParams(false, ...), not
        // buildAuthenticatedParams.
        mapParams = RequestParams.mergeParams(false, mapParams);
        return ApiClient.getInstance().apiService.getAuthHomePage(mapParams);
    }

    /**
     * 更新资料，空参数不提交
     */
    public static Call<String> updateProfile(ArrayList<String> editFields, String nickName, String picUrl
            , String age, String sign, String cityId, String areaId, String stringId
            , String provinceName, String cityName, String areaName, int coinsIndex){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // The editFields list is joined by RequestParams.joinIds and sent as a single background
        // value, only when NineGridUtils.isNullOrEmpty returns false.
        if (!NineGridUtils.isNullOrEmpty(editFields)){
            mapParams.put("background", RequestParams.joinIds(editFields));
        }
        if (!AppUtils.isEmpty(nickName)){
            mapParams.put("name", nickName);
        }
        if (!AppUtils.isEmpty(picUrl)){
            mapParams.put("avatar", picUrl);
        }
        if (!AppUtils.isEmpty(age)){
            mapParams.put("birthday", age);
        }
        if (!AppUtils.isEmpty(sign)){
            mapParams.put("mark", sign);
        }
        // The keys follow argument position, not parameter names: cityId goes to province, areaId
        // to city and stringId to area.
        if (!AppUtils.isEmpty(cityId)){
            mapParams.put("province", cityId);
        }
        if (!AppUtils.isEmpty(areaId)){
            mapParams.put("city", areaId);
        }
        if (!AppUtils.isEmpty(stringId)){
            mapParams.put("area", stringId);
        }

        // The same holds here: provinceName is sent as emotion, cityName as constellation and
        // areaName as characters.
        if (!AppUtils.isEmpty(provinceName)){
            mapParams.put("emotion", provinceName);
        }
        if (!AppUtils.isEmpty(cityName)){
            mapParams.put("constellation", cityName);
        }
        if (!AppUtils.isEmpty(areaName)){
            mapParams.put("characters", areaName);
        }

        // coinsIndex is sent under age, and -1 leaves it out; 0 is sent.
        if (coinsIndex != -1){
            mapParams.put("age", coinsIndex);
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.updateUser(mapParams);
    }

    /**
     * 私信消费条数
     */
    public static Call<String> getNoteCount() {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.getConsumeNoteCount(mapParams);
    }

    /**
     * 我的消费记录
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getMyConsumption(String lastId, int newLoad, int pageCount){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getMyConsumption(mapParams);
    }

    /**
     * 获取收益记录
     * @param lastId         刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getIncomeRecords(int lastId, int pageCount){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(null, lastId, pageCount);
        // The int named lastId fills buildPagedParams's second slot, and the id slot gets null.
        // Paging here therefore rests only on that value and pageCount.
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getRecommendUserList(mapParams);
    }

    /**
     * 获取发现列表
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getDynamicList(String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getMyGuards(mapParams);
    }

    /**
     * 获取评论列表
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getCommentList(String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getMyFans(mapParams);
    }

    /**
     * 话题广场
     */
    public static Call<String> getTopicSquare(String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getTopicSquare(mapParams);
    }

    /**
     * 我关注的人列表
     */
    public static Call<String> getPageList(String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getMyAttentionUsers(mapParams);
    }

    /**
     * 话题列表
     */
    public static Call<String> getDynamicTopics(String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getDynamicTopics(mapParams);
    }

    /**
     * 关注的人的动态列表
     */
    public static Call<String> getRankingByType(String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getMyAttentionDynamics(mapParams);
    }

    /**
     * 我的动态列表
     */
    public static Call<String> getDynamicsForUser(String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getDynamicList(mapParams);
    }

    /**
     * 联盟提现记录
     */
    public static Call<String> getGiftRecords(String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getUnionWithdrawList(mapParams);
    }

    /**
     * 获取帖子列表
     * @param id         最后一条数据ID
     * @param pageCount        刷新/加载标识
     * @param page      每页加载的数量
     */
    public static Call<String> getDynamicsByTopic(String id, int pageCount, int page, String topic){
        // The arguments are positional: id fills lastId, pageCount fills the newLoad slot and page
        // fills the page-size slot.
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(id, pageCount, page);
        // topic is put even when null or empty, unlike the optional fields elsewhere in this
        // class.
        mapParams.put("topic", topic);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getTopicDynamicList(mapParams);
    }

    /**
     * 获取云信token
     */
    public static Call<String> getNimToken(){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.getYunxinToken(mapParams);
    }

    /**
     * 获取缘分列表
     * @param id         最后一条数据ID
     * @param pageCount        刷新/加载标识
     * @param page      每页加载的数量
     */
    public static Call<String> searchUsersByFilter(FragmentActivity context, String id, int pageCount
            , int page, int mapType, int sex, String maxAge){
        // The same positional shift as in getDynamicsByTopic applies: pageCount and page fill the
        // newLoad and page-size slots.
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(id, pageCount, page);
        mapParams.put("selectType", mapType);
        mapParams.put("sex", sex);
        // maxAge is sent as ages, and mapType as selectType.
        mapParams.put("ages", maxAge);
        // city is added only when a context is given. getLocalUsers and getNearbyByCity call
        // getCityOrDefault without this check.
        if (context != null) {
            mapParams.put("city", AppUtils.getCityOrDefault(context));
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getChatList(mapParams);

    }

    /**
     * 按菜单筛选用户
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getFilteredUsers(String lastId, int newLoad, int pageCount, int totalPage, int selectedPage){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        // totalPage is sent as selectMenu1 and selectedPage as selectMenu2.
        mapParams.put("selectMenu1", totalPage);
        mapParams.put("selectMenu2", selectedPage);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getRankList(mapParams);
    }

    /**
     * 同城好友
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getLocalUsers(FragmentActivity context, String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        // city is always sent here, taken from AppUtils.getCityOrDefault with the given activity.
        mapParams.put("city", AppUtils.getCityOrDefault(context));
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getSameCityFriends(mapParams);
    }

    /**
     * 获取推荐好友
     */
    public static Call<String> getNearbyUsers(String lastId, int newLoad, int pageCount){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        // deviceType is fixed at 1 here, as in getDeviceConfig, createVipOrder and getPayConfig.
        // createRechargeOrder and getAuthHomePage take it from the caller.
        mapParams.put("deviceType", 1);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getWithdrawList(mapParams);
    }


    /**
     * 附近
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getNearbyByCity(FragmentActivity context, String lastId, int newLoad, int pageCount){
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        // Besides city, this adds the app version name and AppUtils.getChannel() as appChannel.
        mapParams.put("city", AppUtils.getCityOrDefault(context));
        mapParams.put("androidVersion", AppUtils.getVersionName());
        mapParams.put("appChannel", AppUtils.getChannel());
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getSameCityList(mapParams);
    }

    /**
     * 我的主页信息
     */
    public static Call<String> getHomePage(){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        // This builds the same request as getAccountInfo, to the same getMyHomePage endpoint.
        return ApiClient.getInstance().apiService.getMyHomePage(mapParams);
    }

    /**
     * 获取钱包记录
     */
    public static Call<String> getWallet(String lastId, int newLoad, int pageCount){
        // It starts from buildFeedParams, as getUnionDetail and getGiftRecords do, rather than
        // buildPagedParams.
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getUnionIncomeList(mapParams);
    }

    /**
     * 我的推广页数据
     */
    public static Call<String> getMyRecommendPageData() {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.getMyRecommendPageData(mapParams);
    }

    /**
     * 刷新云信token
     */
    public static Call<String> refreshNimToken() {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.refreshYunxinToken(mapParams);
    }

    /**
     * 创建直播房间
     */
    public static Call<String> createLiveRoomApi() {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        return ApiClient.getInstance().apiService.createLiveRoom(mapParams);
    }

    /**
     * 访客列表
     * @param lastId         最后一条数据ID
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getVisitors(String lastId, int newLoad, int pageCount){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, newLoad, pageCount);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getMyRevenue(mapParams);
    }

    /**
     * 创建聊天记录
     */
    public static Call<String> createChatRecord(String otherUserId, int chatMode
            , int inputTimeLength, int channelType, String inputContent, String roomId) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // chatMode is sent as type, inputTimeLength as minute and channelType as status.
        mapParams.put("otherUserId", otherUserId);
        mapParams.put("type", chatMode);
        mapParams.put("minute", inputTimeLength);
        mapParams.put("status", channelType);
        if (!AppUtils.isEmpty(roomId)){
            mapParams.put("roomId", roomId);
        }
        // roomId and the record id are each optional. The parameter named inputContent is sent as
        // chatRecordId.
        if (!AppUtils.isEmpty(inputContent)){
            mapParams.put("chatRecordId", inputContent);
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.settleChat(mapParams);
    }

    /**
     * 金币购买照片
     *
     * @param photoId     照片Id
     * @param coins       金币数
     */
    public static Call<String> buyPhoto(int photoId, String coins) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // photoId is an int and coins a string passed unchanged.
        mapParams.put("photoId", photoId);
        mapParams.put("coins", coins);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.viewPayPhoto(mapParams);
    }

    /**
     * 金币兑换
     */
    public static Call<String> exchangeCoins(int exchangeCoins) {
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // The amount is sent under changeCoins.
        mapParams.put("changeCoins", exchangeCoins);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.convertBalanceToCoins(mapParams);
    }

    /**
     * 获取聊天记录信息
     */
    public static Call<String> getChatRecordInfo(int mediaType, String rank){
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("type", mediaType);
        // rank is sent as the chat record id and left out when empty.
        if (!AppUtils.isEmpty(rank)) {
            mapParams.put("chatRecordId", rank);
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getChatRecordInfo(mapParams);
    }

    /**
     * 获取动态详情
     */
    public static Call<String> getDynamicDetail(String mDynamicId
            , int isRefresh, int taskCount){
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(mDynamicId, isRefresh, taskCount);
        // The dynamic id fills the lastId slot of buildPagedParams, and the request goes to
        // getPhotoList.
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getPhotoList(mapParams);
    }


    /**
     * 获取设置
     */
    public static Call<String> getSettings() {
        HashMap<String, Object> mapParams = RequestParams.buildAuthenticatedParams(null);
        // Only the authentication fields go to getChatRecordId.
        return ApiClient.getInstance().apiService.getChatRecordId(mapParams);
    }

    /**
     * 发布帖子话题
     */
    public static Call<String> publishPost(String inputText, String mEditText, ArrayList<String> feedImgs){
        //构造请求参数
        HashMap<String, Object> mapParams = new HashMap<>();
        // title and content are always put, even when empty. pics is added only for a non-empty
        // list, joined by RequestParams.joinIds.
        mapParams.put("title", inputText);
        mapParams.put("content", mEditText);
        if (!NineGridUtils.isNullOrEmpty(feedImgs)){
            mapParams.put("pics", RequestParams.joinIds(feedImgs));
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.submitFeedback(mapParams);
    }

    /**
     * 获取支付配置
     */
    public static Call<String> getPayConfig() {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(null, -1, -1);
        // deviceType is fixed at 1 and added after the buildFeedParams start.
        mapParams.put("deviceType", 1);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getUnionPurseBalance(mapParams);
    }

    /**
     * 获取任务列表
     *
     * @param newLoad        刷新/加载标识
     * @param pageCount      每页加载的数量
     */
    public static Call<String> getMyTaskList(int newLoad, int pageCount) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(null, newLoad, pageCount);
        // No id is passed, so paging rests only on newLoad and pageCount.
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.getRecommendUserChargeList(mapParams);
    }

    /**
     * 提现
     * @param payType 提现类型
     * @param amount 提现金额
     * @param fee 提现手续费
     * @param account 账号
     * @param name 户名
     * @param mobile 手机号
     * @param code 验证码
     */
    public static Call<String> withdraw(int payType, String amount, String fee
            , String account, String name, String mobile, String code) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildFeedParams(null, -1, -1);
        // This sends the same seven fields as withdrawCash, but it starts from
        // buildFeedParams(null, -1, -1) and goes to applyUnionWithdraw instead of applyWithdraw.
        mapParams.put("payType", payType);
        mapParams.put("amount", amount);
        mapParams.put("fee", fee);
        mapParams.put("account", account);
        mapParams.put("name", name);
        mapParams.put("mobile", mobile);
        mapParams.put("code", code);
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.applyUnionWithdraw(mapParams);
    }

    /**
     * 根据搜索条件搜索用户
     *
     * @param lastId         最后一条数据ID
     * @param isRefresh          刷新/加载标识
     * @param taskCount        每页加载的数量
     */
    public static Call<String> searchUsers(String lastId, int isRefresh, int taskCount, String searchKey) {
        //构造请求参数
        HashMap<String, Object> mapParams = RequestParams.buildPagedParams(lastId, isRefresh, taskCount);
        // An empty key leaves searchKey out, so the request is a plain paged list.
        if (!AppUtils.isEmpty(searchKey)){
            mapParams.put("searchKey", searchKey);
        }
        mapParams = RequestParams.buildAuthenticatedParams(mapParams);
        return ApiClient.getInstance().apiService.searchChat(mapParams);
    }

    /**
     * 拼接h5页面地址
     */
    public static String getH5BaseUrl(){
        // getSiteRoot() is called each time, not cached here. The page constant is appended with
        // no separator added.
        return ApiConstants.getSiteRoot() + ApiConstants.PRIVACY_DOC_PAGE;
    }

    /**
     * 拼接h5页面地址
     */
    public static String getAgreementUrl(){
        return ApiConstants.getSiteRoot() + ApiConstants.SERVICE_DOC_PAGE;
    }

    /**
     * 拼接h5页面地址
     */
    public static String getSocketUrl(){
        // This uses getWebBaseUrl rather than getSiteRoot, as buildAuthUrl and getFileBaseUrl do.
        return ApiConstants.getWebBaseUrl() + ApiConstants.COM_QUESTION_PAGE;
    }

    /**
     * 拼接h5页面地址
     */
    public static String getShareUrl(){
        return ApiConstants.getSiteRoot() + ApiConstants.DIRECTIONS_DOC_PAGE;
    }

    /**
     * 拼接h5页面地址
     */
    public static String getApiBaseUrl(){
        return ApiConstants.getSiteRoot() + ApiConstants.PHONE_INDEX_PAGE;
    }

    /**
     * 拼接带token和userId的h5页面地址
     */
    public static String buildAuthUrl(String token, String user){
        // No separator is inserted before "token=", and both values are appended without URL
        // encoding. A null token or user becomes the text "null".
        return ApiConstants.getWebBaseUrl() + ApiConstants.RECOMMEND_PAGE + "token=" + token + "&userId=" + user;
    }

    /**
     * 拼接带邀请码的分享地址
     */
    public static String buildInviteUrl(String code){
        // The host is a fixed literal rather than coming from ApiConstants, so it does not follow
        // getSiteRoot or getWebBaseUrl. The code is appended unencoded under invitateCode, and a
        // null code becomes "null".
        return "http://www.social-app.example" + ApiConstants.SHARE_PAGE + "invitateCode=" + code;
    }

    /**
     * 拼接h5页面地址
     */
    public static String getFileBaseUrl(){
        // It is built like getSocketUrl, on getWebBaseUrl with a page constant appended.
        return ApiConstants.getWebBaseUrl() + ApiConstants.GUIDE_PAGE;
    }

    public static String getUserAgent(){
        // This returns the runtime's http.agent system property, or null when the property is not
        // set.
        return System.getProperty("http.agent");
    }
}
