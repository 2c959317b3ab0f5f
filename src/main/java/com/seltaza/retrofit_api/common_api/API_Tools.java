/*
 * Builds the Retrofit requests the app sends to its server for accounts, profiles, the dynamic
 * feed, gifts, follows, wallet and chat, plus a few web page URLs and a helper that staggers page
 * loads. Most request methods put named fields into a HashMap, sometimes starting from the paging
 * map returned by NetMapUtils.getLimitPageHashMap. They pass that map through
 * NetMapUtils.getNetHashMap and hand the result to the matching method on the shared
 * AppClient.getInstance().service. The two upload methods instead fill an entity object, turn it
 * into JSON with LocationParamsUtils.toFormattedJson and post that string. Every member is static
 * and the class keeps no state, so the request methods can be called in any order; each returns a
 * Retrofit Call that runs only once the caller executes or enqueues it.
 */
package com.seltaza.retrofit_api.common_api;

import androidx.fragment.app.FragmentActivity;
import com.seltaza.utils.ThreadUtils;

import com.braderio.Aliyun_File_Bean;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanImgs;
import com.seltaza.entity.BeanImgsPhoto;
import com.seltaza.entity.EntityDynamicUpload;
import com.seltaza.entity.EntityPhotoUpload;
import com.seltaza.nim.app.AppCache;
import com.seltaza.nine_grid.NineGridTools;
import com.seltaza.retrofit_api.AppClient;
import com.seltaza.retrofit_api.NetMapUtils;
import com.seltaza.retrofit_api.URL;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.FileUtils;
import com.seltaza.utils.LocationParamsUtils;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * API 请求工具
 */

public class API_Tools {

    /**
     * 按顺序执行页面加载
     */
    public static void connectServerTo_Protocol( IDealWith_Action runnable, int index) {
        // Passes Integer.MAX_VALUE as the limit, so the one-second branch below is skipped and
        // every nonzero index waits 100 ms per step: index 4 runs after 400 ms.
        connectServerTo_Protocol(runnable,index, Integer.MAX_VALUE);
    }


    /**
     * 规划页面加载的顺序 -->index控制当前延迟顺序
     * index -->0 时间直接运行
     */
    public static void connectServerTo_Protocol( IDealWith_Action runnable, int index, int limit) {
        // Index 0 calls page_go at once on the calling thread, with nothing posted to ThreadUtils.
        if (index == 0) {
            runnable.page_go();
        } else {
            // 最后一项延迟1秒，其余按 index 每项延迟100毫秒
            if (limit != Integer.MAX_VALUE && index == (limit - 1)) {
                ThreadUtils.postDelayed(runnable::page_go, 1000);
            } else {
                // The delay grows by 100 ms per index, so pages given indexes 1, 2, 3 start in
                // that order, 100 ms apart.
                ThreadUtils.postDelayed(runnable::page_go, 100 * index);
            }
        }
    }


    /**
     * Puts a fixed label in front of the URL and returns the combined string without changing the
     * URL.
     */
    public static String getTagURL(String url) {
        return "Server Fellow -> " + url;
    }


    /**
     * 获取用户的 agent
     */
    public static String getUserAgent() {
        // Reads the standard "http.agent" system property; System.getProperty returns null when
        // that property is not set.
        return System.getProperty("http.agent");
    }




    /**
     * 首页接口
     */
    public static Call<String> requestHomePage(int deviceType) {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight(true);
        String version = PageTools.getVersionName();
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceType", deviceType);
        params.put("androidVersion", version);
        params.put("width", width);
        params.put("height", height);
        // The screen size and version name are read when the request is built. This call and the
        // other sign-in requests use the two-argument getNetHashMap form with false, unlike the
        // calls that use the one-argument form further down.
        return AppClient.getInstance().service.getUserHomePage(NetMapUtils.getNetHashMap(false, params));
    }

    /**
     * 获取验证码
     */
    public static Call<String> requestAuthCode(String mobile, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        // The caller's type value is sent unchanged; this method does not check it.
        return AppClient.getInstance().service.getUserAuthCode(NetMapUtils.getNetHashMap(false, params));
    }

    /**
     * 注册
     */
    public static Call<String> requestRegister(String authCode, String password, String mobile, String invitateCode) {
        HashMap<String, Object> params = new HashMap<>();
        // Registration always sends deviceType 1 and type 1; only the code, password, mobile
        // number and optional invite code come from the caller.
        Integer iDevice = 1;
        Integer iType = 1;
        params.put("code", authCode);
        params.put("password", password);
        params.put("deviceType", iDevice);
        params.put("type", iType);
        params.put("mobile", mobile);

        // 邀请码
        if(PageTools.getEmptyString(invitateCode)!=null){
            params.put("invitateCode", invitateCode);//非必填
        }
        return AppClient.getInstance().service.getUserRegister(NetMapUtils.getNetHashMap(false, params));
    }

    /**
     * 获取 登陆
     */
    public static Call<String> requestLogin(int type, String mobile, String authCode, String password, String weChatToken,
                                            String qqToken, String weiXinName, String qqName) {
        HashMap<String, Object> params = new HashMap<>();
        // The device type is fixed at 1 for every login; type comes from the caller and selects
        // the login kind.
        params.put("deviceType", 1);
        params.put("type", type);

        // Each credential below is added only when isEmpty reports a value, so one method covers
        // password, code, WeChat and QQ logins by sending only the fields its login kind needs.
        if (!PageTools.isEmpty(password)) {
            params.put("password", password);
        }

        if (!PageTools.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }

        if (!PageTools.isEmpty(weChatToken)) {
            params.put("weChatToken", weChatToken);
        }

        if (!PageTools.isEmpty(qqToken)) {
            params.put("qqToken", qqToken);
        }

        if (!PageTools.isEmpty(authCode)) {
            params.put("code", authCode);
        }

        if (!PageTools.isEmpty(weiXinName)) {
            params.put("weixinNickName", weiXinName);
        }

        if (!PageTools.isEmpty(qqName)) {
            params.put("qqNickName", qqName);
        }

        return AppClient.getInstance().service.getUserLogin(NetMapUtils.getNetHashMap(false, params));
    }

    /**
     * 手机号登陆
     */
    public static Call<String> requestLogin(String mobile, String pwd) {
        // The wrappers below set the login type: 1 for mobile with password, 4 for mobile with
        // code, 2 for WeChat, 3 for QQ. Each passes null for the fields its kind does not use.
        return requestLogin(1, mobile, null, pwd, null, null, null, null);
    }

    public static Call<String> requestCodeLogin(String mobile, String code) {
        // Type 4 sends the mobile number and code under "code", with no password.
        return requestLogin(4, mobile, code, null, null, null, null, null);
    }

    /**
     * 微信登陆
     */
    public static Call<String> requestWeiXin(String wUserName, String wToken) {
        // The WeChat token goes in the weChatToken position and the display name in the weiXinName
        // position, which is sent as "weixinNickName".
        return requestLogin(2, null, null, null, wToken, null, wUserName, null);
    }

    /**
     * qq 登陆
     */
    public static Call<String> requestQQLogin(String qq_userName, String qqToken) {
        // The QQ token and name fill their own positions and are sent as "qqToken" and
        // "qqNickName".
        return requestLogin(3, null, null, null, null, qqToken, null, qq_userName);
    }


    /**
     * 重置密码
     */
    public static Call<String> requestResetPassword(String code, String password, String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("password", password);
        params.put("mobile", mobile);
        // All three fields are added without emptiness checks, unlike in the login request.
        return AppClient.getInstance().service.getUserResetPassword(NetMapUtils.getNetHashMap(false, params));

    }

    /**
     * 完善个人资料
     */
    public static Call<String> requestUpdateProfile(ArrayList<String> covers, String name,
                                                    String avatar, String birthday, String annunciao, String province, String city,
                                                    String area, String emotion, String constellation,String character,int age) {
        HashMap<String, Object> params = new HashMap<>();
        // The cover list is added only when NineGridTools.isListEmpty says it has entries, and
        // NetMapUtils.getPicsTransform turns it into the "background" value.
        if (!NineGridTools.isListEmpty(covers)) {
            params.put("background", NetMapUtils.getPicsTransform(covers));
        }
        if (!PageTools.isEmpty(name)) {
            params.put("name", name);
        }
        if (!PageTools.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        if (!PageTools.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!PageTools.isEmpty(annunciao)) {
            // The annunciao argument is sent under the key "mark".
            params.put("mark", annunciao);
        }
        if (!PageTools.isEmpty(province)) {
            params.put("province", province);
        }
        if (!PageTools.isEmpty(city)) {
            params.put("city", city);
        }
        if (!PageTools.isEmpty(area)) {
            params.put("area", area);
        }
        if (!PageTools.isEmpty(emotion)) {
            params.put("emotion", emotion);
        }
        if (!PageTools.isEmpty(constellation)) {
            params.put("constellation", constellation);
        }
        if (!PageTools.isEmpty(character)) {
            // The character argument is sent under the plural key "characters".
            params.put("characters", character);
        }

        // The location coordinate comes from PageTools rather than from the caller. It is attached
        // here and in the other two profile updates whenever it is not empty.
        String coordinate=PageTools.getLocationCoordinate();
        if(!PageTools.isEmpty(coordinate)){
            params.put("coordinate",coordinate);
        }

        // An age of -1 leaves "age" out of the request; any other value, including 0, is sent.
        if(age!=-1){
            params.put("age", age);
        }

        // The profile updates use the one-argument getNetHashMap form, not the (false, params)
        // form used by the sign-in requests.
        return AppClient.getInstance().service.getUserUpdate(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 必填完善资料
     */
    public static Call<String> requestUpdateProfile(int sex, String birthday, String name,
                                                    String province, String city, String area, String avatar, String invitateCode,int age) {
        HashMap<String, Object> params = new HashMap<>();
        // -1 means no sex was chosen and leaves the field out; any other value is sent as given.
        if (sex != -1) {
            params.put("sex", sex);
        }
        if (!PageTools.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!PageTools.isEmpty(name)) {
            params.put("name", name);
        }
        if (!PageTools.isEmpty(province)) {
            params.put("province", province);
        }
        if (!PageTools.isEmpty(city)) {
            params.put("city", city);
        }
        if (!PageTools.isEmpty(area)) {
            params.put("area", area);
        }
        if (!PageTools.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }

        String coordinate=PageTools.getLocationCoordinate();
        if(!PageTools.isEmpty(coordinate)){
            params.put("coordinate",coordinate);
        }

        // The invite code uses the same getEmptyString test as in registration.
        if(PageTools.getEmptyString(invitateCode)!=null){
            params.put("invitateCode", invitateCode);//非必填
        }

        if(age!=-1){
            params.put("age", age);
        }

        return AppClient.getInstance().service.getUserUpdate(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 更新资料
     */
    public static Call<String> requestUpdateProfile(String key, int value) {
        HashMap<String, Object> params = new HashMap<>();
        // The caller picks the field name, so one method can update any single integer profile
        // field; for example key "sex" with value 1 sends {sex: 1} plus the coordinate if one is
        // known.
        params.put(key, value);

        // 位置消息更新
        String coordinate=PageTools.getLocationCoordinate();
        if(!PageTools.isEmpty(coordinate)){
            params.put("coordinate",coordinate);
        }
        return AppClient.getInstance().service.getUserUpdate(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 退出登录
     */
    public static Call<String> requestLogout(){
        // null is passed as the map because logout has no fields of its own; getNetHashMap(null)
        // is also used by the other requests that take no arguments.
        return AppClient.getInstance().service.getUserLogout(NetMapUtils.getNetHashMap(null));
    }

    /**
     * 实名认证
     */
    public static Call<String> requestAuthentication(String idFront, String idBack, String photo, String idNumber){
        HashMap<String, Object> params = new HashMap<>();
        // Each of the four verification values is sent only when present, so a call may send just
        // some of the photos or the ID number.
        if(!PageTools.isEmpty(idFront)){
            params.put("idFrontPhoto", idFront);
        }

        if(!PageTools.isEmpty(idBack)){
            params.put("idBackPhoto", idBack);
        }

        if(!PageTools.isEmpty(photo)){
            params.put("identityPhoto", photo);
        }

        if(!PageTools.isEmpty(idNumber)){
            params.put("idNumber", idNumber);
        }

        return AppClient.getInstance().service.getUserAuthentication(NetMapUtils.getNetHashMap(params));
    }


    /**
     *  绑定手机
     */
    public static Call<String> requestBindPhone(String mobile, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("mobile", mobile);
        return AppClient.getInstance().service.getUserBindPhone(NetMapUtils.getNetHashMap(params));
    }

    /**
     *  设置聊天价格
     */
    public static Call<String> requestSetUpChatPrice(String key,int value) {
        HashMap<String, Object> params = new HashMap<>();
        // As in the single-field profile update, the caller supplies the field name, so different
        // chat price settings share this one request.
        params.put(key, value);
        return AppClient.getInstance().service.getSetUpChatPrice(NetMapUtils.getNetHashMap(params));
    }


    /**
     * 动态点赞
     */
    public static Call<String> requestDynamicAddLike(String dynamicId, int like) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        // The like state goes under "flag" as the caller's int, with no check of its value here.
        params.put("flag", like);
        return AppClient.getInstance().service.getDynamicAddLike(NetMapUtils.getNetHashMap(params));

    }

    /**
     * 动态同城好友
     */
    public static Call<String> requestDynamicSameCityFriends(FragmentActivity mActivity, String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // The paging map is extended with the city shown in the given activity, so the activity
        // must be available when this is called.
        params.put("city", PageTools.getDisplayCity(mActivity));
        return AppClient.getInstance().service.getDynamicSameCityFriends(NetMapUtils.getNetHashMap(params));

    }

    /**
     * 话题列表
     */
    public static Call<String> requestDynamicTopics(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // Only the paging fields are sent; the topic list takes no other filters.
        return AppClient.getInstance().service.getDynamicTopics(NetMapUtils.getNetHashMap(params));

    }


    /**
     * 上传 用户相册 图片
     */

    public static Call<String> requestUserPhotosUpload(ArrayList<Aliyun_File_Bean> fileBeans, ArrayList<String> URL_PICS,int freeType,int viewCoins) {
        EntityPhotoUpload upload = new EntityPhotoUpload();
        // Token and account come from AppCache at build time and are put into the JSON body,
        // because this request bypasses the getNetHashMap path.
        String token = AppCache.getToken();
        String account = AppCache.getAccount();
        int index = 0;
        upload.setToken(token);
        upload.setUserId(account);
        // fileBeans is read by the same position as URL_PICS, so it must hold at least as many
        // entries, or get throws IndexOutOfBoundsException; an empty URL_PICS sends a body with no
        // images.
        if (!URL_PICS.isEmpty()) {
            // 赋值宽高
            for (String pic_URL : URL_PICS) {
                Aliyun_File_Bean fileBean = fileBeans.get(index);
                String filePicturePath = fileBean.getFilePicturePath();
                // The size is read from the local file that matches each uploaded URL; element 0
                // is stored as width and element 1 as height.
                int[] rectangle = FileUtils.getImageSize(filePicturePath);
                BeanImgsPhoto beanImgsPhoto=new BeanImgsPhoto();
                beanImgsPhoto.setImg(pic_URL);
                beanImgsPhoto.setWidth(rectangle[0]+"");
                beanImgsPhoto.setHeight(rectangle[1]+"");
                // Order, price and free type are stored as strings. For two URLs with viewCoins 10
                // and freeType 0, the images get order "0" and "1", each with price "10" and free
                // "0".
                beanImgsPhoto.setOrder(index+"");
                beanImgsPhoto.setPrice(viewCoins+"");
                beanImgsPhoto.setFree(freeType+"");
                upload.addImg(beanImgsPhoto);
                index++;
            }
        }

        // The entity is turned into formatted JSON, logged through Console.print_http, then posted
        // as the raw string rather than as a field map.
        String  requestJson = LocationParamsUtils.toFormattedJson(upload);
        Console.print_http(requestJson);
        return AppClient.getInstance().service.postUserPhotosUpload(requestJson);

    }


    /**
     * 动态上传
     */

    public static Call<String> requestDynamicUpload(FragmentActivity mActivity , String topic, String context, ArrayList<Aliyun_File_Bean> fileBeans, ArrayList<String> URL_PICS) {
        String token = AppCache.getToken();
        String account = AppCache.getAccount();
        // The city comes from the activity, so mActivity must be available before the upload is
        // built.
        String city = PageTools.getDisplayCity(mActivity);

        EntityDynamicUpload upload = new EntityDynamicUpload();
        upload.setToken(token);
        upload.setUserId(account);
        upload.setContent(context);
        // The upload type is always the string "1", and the topic is set only when one is given.
        upload.setType("1");
        upload.setCity(city);

        if(!PageTools.isEmpty(topic)){
            upload.setTopic(topic);
        }

        // As in the photo upload, fileBeans must line up with URL_PICS by position and be at least
        // as long; for i = 0 the first URL is paired with the first local file's size and order
        // "0".
        if (!URL_PICS.isEmpty()) {
            // 赋值宽高
            for (int i=0;i<URL_PICS.size();i++){
                Aliyun_File_Bean fileBean = fileBeans.get(i);
                String filePicturePath = fileBean.getFilePicturePath();
                int[] rectangle = FileUtils.getImageSize(filePicturePath);
                BeanImgs beanImgs=new BeanImgs();
                beanImgs.setOrder(i+"");
                beanImgs.setImg(URL_PICS.get(i));
                beanImgs.setWidth(rectangle[0]+"");
                beanImgs.setHeight(rectangle[1]+"");
                upload.addImg(beanImgs);
            }
        }
        // Like the photo upload, this is sent as a JSON string built by LocationParamsUtils.
        String  requestJson = LocationParamsUtils.toFormattedJson(upload);
        Console.print_http(requestJson);
        // The same JSON string that was logged is the one posted.
        return AppClient.getInstance().service.postDynamicUpload(requestJson);
    }



    /**
     * 动态礼物
     */
    public static Call<String> requestDynamicGiftList(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // Only paging fields are sent when fetching the gift list.
        return AppClient.getInstance().service.getDynamicGiftList(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 赠送礼物
     */
    public static Call<String> requestDynamicPresentGift(String otherUserId, String dynamicId, String giftId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherUserId", otherUserId);
        // dynamicId is optional, so a gift can go to a user with no post attached; the recipient
        // and gift id are always sent.
        if(!PageTools.isEmpty(dynamicId)){
            params.put("dynamicId", dynamicId);
        }
        params.put("giftId", giftId);

        return AppClient.getInstance().service.getDynamicPresentGift(NetMapUtils.getNetHashMap(params));
    }




    /**
     *  他人动态
     */
    public static Call<String> requestDynamicOtherList(String cursor, int pageNumber, int pageSize,String otherUserId) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // Both of the other user's lists add otherUserId on top of the paging map; the second one
        // asks for the photo list.
        params.put("otherUserId", otherUserId);
        return AppClient.getInstance().service.getDynamicOtherList(NetMapUtils.getNetHashMap(params));

    }

    /**
     *  他人动态-- Photo
     */
    public static Call<String> requestDynamicOtherPhotoList(String cursor, int pageNumber, int pageSize,String otherUserId) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        params.put("otherUserId", otherUserId);
        return AppClient.getInstance().service.getDynamicOtherPhotoList(NetMapUtils.getNetHashMap(params));

    }

    /**
     *  推荐动态
     */
    public static Call<String> requestDynamicList(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // The recommended list and its photo version send only paging fields.
        return AppClient.getInstance().service.getDynamicList(NetMapUtils.getNetHashMap(params));
    }

    /**
     *  推荐动态-->Photo
     */
    public static Call<String> requestDynamicPhotoList(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        return AppClient.getInstance().service.getDynamicPhotoList(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 付费照片浏览
     */
    public static Call<String> requestDynamicViewPayPhoto(int photoId,String coins) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("photoId", photoId);
        // The photo id is sent as an int and the coin amount as the caller's string.
        params.put("coins", coins);
        return AppClient.getInstance().service.getDynamicViewPayPhoto(NetMapUtils.getNetHashMap(params));

    }

    /**
     * 动态评论
     */
    public static Call<String> requestDynamicAddComment(BeanCommentSend beanCommentSend) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", beanCommentSend.getDynamicId());
        params.put("content", beanCommentSend.getContent());
        params.put("type", beanCommentSend.getType());


        // Type 0, or any value other than 1 and 2, sends only dynamicId, content and type. Types 1
        // and 2 add the reply target, and only type 1 also adds topCommentId; for example type 2
        // sends six fields and type 1 sends seven.
        int type = beanCommentSend.getType();
        if (type == 1 || type == 2) {
            params.put("replyUserId", beanCommentSend.getReplyUserId());
            params.put("replyUserName", beanCommentSend.getReplyUserName());
            params.put("replyCommentId", beanCommentSend.getReplyCommentId());
            if (beanCommentSend.getType() == 1) {
                params.put("topCommentId", beanCommentSend.getTopCommentId());
            }
        }
        return AppClient.getInstance().service.getDynamicAddComment(NetMapUtils.getNetHashMap(params));

    }


    /**
     * 删除自己评论
     */
    public static Call<String> requestDynamicDeleteComment(String commentId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        // Only the comment id is sent; the method does not check who owns the comment.
        return AppClient.getInstance().service.getDynamicDeleteComment(NetMapUtils.getNetHashMap(params));
    }


    /**
     * 动态详情
     */
    public static Call<String> requestDynamicDetail(String dynamicId, String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // The post detail adds dynamicId to the paging map, and the comment detail below adds both
        // dynamicId and commentId.
        params.put("dynamicId", dynamicId);
        return AppClient.getInstance().service.getDynamicDetail(NetMapUtils.getNetHashMap(params));

    }

    /**
     * 动态评论详情
     */
    public static Call<String> requestDynamicCommentDetail(String dynamicId, String commentId, String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        params.put("dynamicId", dynamicId);
        params.put("commentId", commentId);
        return AppClient.getInstance().service.getDynamicCommentDetail(NetMapUtils.getNetHashMap(params));

    }

    /**
     * 同城推荐
     */
    public static Call<String> requestDynamicSameCityList(FragmentActivity mActivity,String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);

        // Same city lookup as the same-city friends request, applied to the recommended list.
        params.put("city", PageTools.getDisplayCity(mActivity));

        return AppClient.getInstance().service.getDynamicSameCityList(NetMapUtils.getNetHashMap(params));
    }


    /**
     * 关注 我关注的用户动态
     */
    public static Call<String> requestDynamicMyAttentionList(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        return AppClient.getInstance().service.getDynamicMyAttentionList(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 话题动态
     */
    public static Call<String> requestDynamicTopicDynamicList(String cursor, int pageNumber, int pageSize,String topic) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // The topic string is added without an emptiness check, unlike the optional topic in the
        // post upload.
        params.put("topic", topic);
        return AppClient.getInstance().service.getDynamicTopicDynamicList(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 动态广场
     */
    public static Call<String> requestDynamicTopicSqure(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // The square list sends only paging fields.
        return AppClient.getInstance().service.getDynamicTopicSqure(NetMapUtils.getNetHashMap(params));
    }


    /**
     * 阿里云图片 Token 获取
     */
    public static Call<String> requestOssToken() {
        // The OSS token request takes no fields and relies on whatever getNetHashMap(null) adds.
        return AppClient.getInstance().service.getCommonOssToken(NetMapUtils.getNetHashMap(null));
    }


    /**
     *  获取个人主页接口
     */
    public static Call<String> requestMyHomePage(){
        return AppClient.getInstance().service.getMyHomePage(NetMapUtils.getNetHashMap(null));
    }


    /**
     *  获取其他人首页面
     */
    public static Call<String> requestOtherUserHomePage(String otherId){
        HashMap<String, Object> params = new HashMap<>();
        // The other user's home page needs only otherUserId, while the user's own page takes no
        // fields.
        params.put("otherUserId", otherId);
        return AppClient.getInstance().service.getOtherUserHomePage(NetMapUtils.getNetHashMap(params));
    }


    /**
     *  反馈页面下拉列表
     */
    public static Call<String> requestFeedbackSelectContent(){
        return AppClient.getInstance().service.getFeedbackSelectContent(NetMapUtils.getNetHashMap(null));
    }

    /**
     *  反馈内容
     */
    public static Call<String> requestUserFeedback(String mark, String content,  ArrayList<String> pics){
        HashMap<String, Object> params = new HashMap<>();
        // The mark argument becomes "title" and is sent along with content without checks; images
        // are added only when the list has entries.
        params.put("title",mark);

        params.put("content",content);

        if (!NineGridTools.isListEmpty(pics)) {
            params.put("pics", NetMapUtils.getPicsTransform(pics));
        }

        return AppClient.getInstance().service.getUserFeedback(NetMapUtils.getNetHashMap(params));
    }



    /**
     *  关注用户
     */

    public static Call<String> requestAddAttention(String otherUserId ,int flag){
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherUserId",otherUserId);
        // The flag chooses the follow action and is sent as the caller's int.
        params.put("flag", flag);
        return AppClient.getInstance().service.getAddAttention(NetMapUtils.getNetHashMap(params));
    }


    /**
     *  我关注用户
     */
    public static Call<String> requestMyAttentionUsers(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // The follow list, fan list, guard list, footprint list and received gift list below each
        // send only paging fields to their own endpoint.
        return AppClient.getInstance().service.getMyAttentionUsers(NetMapUtils.getNetHashMap(params));
    }

    /**
     *  我的粉丝
     */
    public static Call<String> requestMyFans(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        return AppClient.getInstance().service.getMyFans(NetMapUtils.getNetHashMap(params));
    }

    /**
     *  添加守护
     */
    public static Call<String> requestAddGuard(String otherUserId,String price){
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherUserId", otherUserId);
        // price is sent only when the caller gives one; otherUserId is always included.
        if(!PageTools.isEmpty(price)){
            params.put("price", price);
        }


        return AppClient.getInstance().service.getAddGuard(NetMapUtils.getNetHashMap(params));


    }


    /**
     * 我的守护
     */
    public static Call<String> requestMyGuard(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        return AppClient.getInstance().service.getMyGuard(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 我的足迹
     */
    public static Call<String> requestFootPrint(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        return AppClient.getInstance().service.getMyFootPrint(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 我的收到礼物
     */
    public static Call<String> requestMyReceiveGifts(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        return AppClient.getInstance().service.getMyReceiveGifts(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 充值金额列表
     */
    public static Call<String> requestPayRechargeAmountList(int deviceType, int payMethod) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceType", deviceType);
        // The device type and payment method choose which recharge amounts the server lists.
        params.put("payMethod", payMethod);
        return AppClient.getInstance().service.getPayRechargeAmountList(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 付费充值
     */
    public static Call<String> requestPayRecharge(int payType, String amount, String arrivesAmount,
                                                  int rechargeId, int payMethod) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("amount", amount);
        // The arrivesAmount argument is sent under the key "arrivedAmount".
        params.put("arrivedAmount", arrivesAmount);
        params.put("rechargeId", rechargeId);
        params.put("payMethod", payMethod);
        return AppClient.getInstance().service.postPayRecharge(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 我的钱包
     */
    public static Call<String> requestPayMyPurseBalance(int deviceType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceType", deviceType);
        return AppClient.getInstance().service.getPayMyPurseBalance(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 申请提现
     */
    public static Call<String> requestApplyWithdraw(int payType, String amount, String rate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("amount", amount);
        // The rate argument is sent under the key "fee", next to payType and amount.
        params.put("fee", rate);
        return AppClient.getInstance().service.getApplyWithdraw(NetMapUtils.getNetHashMap(params));

    }

    /**
     * 我的消费
     */
    public static Call<String> requestPayMyConsumption(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // Consumption and revenue histories send only paging fields.
        return AppClient.getInstance().service.getPayMyConsumption(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 我的收益
     */
    public static Call<String> requestPayMyRevenue(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        return AppClient.getInstance().service.getPayMyRevenue(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 充值提现
     */
    public static Call<String> requestRechargeWithdraw(String cursor, int pageNumber, int pageSize) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // Unlike the other paged lists, this one also fixes deviceType at 1.
        params.put("deviceType", 1);
        return AppClient.getInstance().service.getRechargeWithdraw(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 是否有消费/收益
     */
    public static Call<String> requestConsumeNoteCount() {
        // This check takes no fields of its own.
        return AppClient.getInstance().service.getConsumeNoteCount(NetMapUtils.getNetHashMap(null));
    }

    /**
     * 消费者钱包转换充值金币
     */
    public static Call<String> requestPayBalanceToRechargeCoins(int coins) {
        HashMap<String, Object> params = new HashMap<>();
        // The coin count is sent under "changeCoins".
        params.put("changeCoins", coins);
        return AppClient.getInstance().service.getPayBalanceToRechargeCoins(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 用金币发送纸条
     */
    public static Call<String> requestNoteByCoins(String otherUserId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherUserId", otherUserId);
        return AppClient.getInstance().service.sendNoteByCoins(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 聊天列表 --> mActivity 为空时不传城市
     */
    public static Call<String> requestChatList(FragmentActivity mActivity, String cursor, int pageNumber, int pageSize,
                                               int selectType, int sex, String ageRange) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // selectType, sex and the ageRange string (sent as "ages") are always added, even when the
        // activity is null.
        params.put("selectType", selectType);
        params.put("sex", sex);
        params.put("ages", ageRange);

        if(mActivity!=null){
            params.put("city", PageTools.getDisplayCity(mActivity));
        }

        return AppClient.getInstance().service.getChatList(NetMapUtils.getNetHashMap(params));
    }

    /**
     * 搜索用户
     */
    public static Call<String> requestSearchList(String cursor, int pageNumber, int pageSize, String searchKey) {

        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // The search key is optional, so an empty key sends only the paging fields.
        if(!PageTools.isEmpty(searchKey)){
            params.put("searchKey", searchKey);
        }

        return AppClient.getInstance().service.getSearchList(NetMapUtils.getNetHashMap(params));
    }

    /**
     *  我的 排行榜
     */
    public static Call<String> requestRankList(String cursor, int pageNumber, int pageSize,
                                               int selectMenu1, int selectMenu2) {
        HashMap<String, Object> params = NetMapUtils.getLimitPageHashMap(cursor, pageNumber, pageSize);
        // Both menu selections are sent as the caller's ints.
        params.put("selectMenu1", selectMenu1);
        params.put("selectMenu2", selectMenu2);
        return AppClient.getInstance().service.getRankList(NetMapUtils.getNetHashMap(params));

    }

    /**
     *  获取云信的TOKEN
     */
    public static Call<String> requestYunXinToken(){
        return AppClient.getInstance().service.getYunxinToken(NetMapUtils.getNetHashMap(null));
    }



    /**
     * 令牌刷新
     */
    public static Call<String> requestFreshYunXinToken(){
        // The token fetch and the token refresh both take no fields and differ only in the service
        // method they call.
        return AppClient.getInstance().service.freshYunxinToken(NetMapUtils.getNetHashMap(null));
    }


    /**
     *  聊天接口结算
     */
    public static Call<String> requestChatSettlement(String userId,int type,int minute,
                                                     int status,String recordId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("otherUserId", userId);
        params.put("type", type);
        params.put("minute", minute);
        params.put("status", status);
        // chatRecordId is added only when present; other user, type, minute and status are always
        // sent.
        if(!PageTools.isEmpty(recordId)){
            params.put("chatRecordId", recordId);
        }

        return AppClient.getInstance().service.getChatSettlement(NetMapUtils.getNetHashMap(params));
    }


    /**
     * 获取聊天记录ID
     */
    public static Call<String> requestChatRecordId(){
        // This request takes no fields of its own.
        return AppClient.getInstance().service.getChatRecordId(NetMapUtils.getNetHashMap(null));
    }


    /**
     * 聊天记录信息
     */
    public static Call<String> requestChatRecordInfo(int type,String recordId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Here the record id is always sent, unlike the optional id in settlement.
        params.put("chatRecordId", recordId);

        return AppClient.getInstance().service.getChatRecordInfo(NetMapUtils.getNetHashMap(params));
    }



    /**
     * 获取邀请 URL
     */
    public static String getRecommend(String token, String userId) {
        // Token and userId are joined directly after URL.WEB_RECOMMEND with no encoding step here,
        // so any "?" before the first field has to come from that constant.
        return URL.getBaseUrlWeb() + URL.WEB_RECOMMEND
                + "token=" + token
                + "&userId=" + userId;

    }

    /**
     * 下载页面分享
     */
    public static String getDownLoadPage(String code) {
        // The code is appended as the only field after the download page path.
        return URL.getBaseUrlWeb() + URL.WEB_DOWNLOAD_PAGE
                + "code=" + code;
    }


    /**
     * 常见问题
     */
    public static String getComQuestion() {
        // The question page and guide page are built on getBaseUrlWeb with no fields.
        return URL.getBaseUrlWeb() + URL.WEB_PROBLEM;
    }


    /**
     * 新人指导
     */
    public static String getGuide() {
        return URL.getBaseUrlWeb() + URL.WEB_BEGINNER;
    }


    /**
     * 下载
     */
    public static String getDownLoad() {
        // The download and document pages use getDownLoadWeb as their base, not the getBaseUrlWeb
        // used above.
        return URL.getDownLoadWeb() + URL.WEB_DOWN_LOAD;
    }

    /**
     *  服务协议
     */
    public static String getDocService() {
        return URL.getDownLoadWeb() + URL.WEB_SERVICE;
    }


    /**
     * 隐私政策
     */
    public static String getDocPrivacy() {
        return URL.getDownLoadWeb() + URL.WEB_PRIVACY;
    }

    /**
     * 说明文档
     */
    public static String getDocDirections() {
        // Like the service and privacy pages, this is the download base plus a fixed path, with no
        // fields.
        return URL.getDownLoadWeb() + URL.WEB_DIRECTIONS;
    }

}
