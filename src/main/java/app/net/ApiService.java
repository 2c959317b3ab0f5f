package app.net;

import h.b_2;
import h.z.a_2;
import h.z.f_2;
import h.z.o;
import h.z.u;

import java.util.Map;

public interface ApiService {

    @f_2("rank/list")
    b_2<String> getRankList(@u Map<String, Object> params);

    @f_2("user/auth/login")
    b_2<String> loginUser(@u Map<String, Object> params);

    @f_2("pay/myConsumption")
    b_2<String> getMyConsumption(@u Map<String, Object> params);

    @f_2("app/union/income/list")
    b_2<String> getUnionIncomeList(@u Map<String, Object> params);

    @f_2("user/bind/phoneNumber")
    b_2<String> bindPhoneNumber(@u Map<String, Object> params);

    @o("pay/vip/recharge")
    b_2<String> postVipRecharge(@u Map<String, Object> params);

    @f_2("user/update")
    b_2<String> updateUser(@u Map<String, Object> params);

    @f_2("pay/recharge/withdraw/list")
    b_2<String> getWithdrawList(@u Map<String, Object> params);

    @f_2("dynamic/myReceiveGifts")
    b_2<String> getMyReceivedGifts(@u Map<String, Object> params);

    @f_2("app/surbordinate/anchor/income/statistics")
    b_2<String> getAnchorIncomeStatistics(@u Map<String, Object> params);

    @f_2("chat/create/live/room")
    b_2<String> createLiveRoom(@u Map<String, Object> params);

    @f_2("app/union/detail")
    b_2<String> getUnionDetail(@u Map<String, Object> params);

    @f_2("app/union/setUp/ahchor/rechargeIncomeRate")
    b_2<String> setAnchorRechargeIncomeRate(@u Map<String, Object> params);

    @f_2("web/myRecommendUserChargeList")
    b_2<String> getRecommendUserChargeList(@u Map<String, Object> params);

    @f_2("pay/apply/withdraw")
    b_2<String> applyWithdraw(@u Map<String, Object> params);

    @f_2("user/authentication")
    b_2<String> authenticateUser(@u Map<String, Object> params);

    @f_2("dynamic/myGuard")
    b_2<String> getMyGuards(@u Map<String, Object> params);

    @f_2("chat/yunxin/getToken")
    b_2<String> getYunxinToken(@u Map<String, Object> params);

    @f_2("pay/rechargeAmountList")
    b_2<String> getRechargeAmountList(@u Map<String, Object> params);

    @f_2("user/otherUserHomePage")
    b_2<String> getOtherUserHomePage(@u Map<String, Object> params);

    @f_2("pay/myPurseBalance")
    b_2<String> getPurseBalance(@u Map<String, Object> params);

    @f_2("user/auth/homePage")
    b_2<String> getAuthHomePage(@u Map<String, Object> params);

    @f_2("app/union/purse/balance")
    b_2<String> getUnionPurseBalance(@u Map<String, Object> params);

    @f_2("chat/user/heart/beat")
    b_2<String> sendHeartbeat(@u Map<String, Object> params);

    @f_2("dynamic/present/gift")
    b_2<String> presentGift(@u Map<String, Object> params);

    @f_2("dynamic/other/photoList")
    b_2<String> getOtherPhotoList(@u Map<String, Object> params);

    @f_2("dynamic/list")
    b_2<String> getDynamicList(@u Map<String, Object> params);

    /**
     * Unlike the other calls, the two uploads take one ready-made String body instead of a
     * parameter map.
     */
    @o("user/photos/upload")
    b_2<String> uploadPhotos(@a_2 String body);

    @f_2("chat/yunxin/freshToken")
    b_2<String> refreshYunxinToken(@u Map<String, Object> params);

    @f_2("dynamic/giftList")
    b_2<String> getGiftList(@u Map<String, Object> params);

    @o("dynamic/upload")
    b_2<String> uploadDynamic(@a_2 String body);

    @f_2("user/delete/photo")
    b_2<String> deletePhoto(@u Map<String, Object> params);

    @f_2("user/myAttentionUsers")
    b_2<String> getMyAttentionUsers(@u Map<String, Object> params);

    @f_2("app/union/apply/withdraw")
    b_2<String> applyUnionWithdraw(@u Map<String, Object> params);

    @f_2("user/myHomePage")
    b_2<String> getMyHomePage(@u Map<String, Object> params);

    @f_2("web/myRecommendUserList")
    b_2<String> getRecommendUserList(@u Map<String, Object> params);

    @f_2("chat/settlement")
    b_2<String> settleChat(@u Map<String, Object> params);

    @f_2("dynamic/myFootprint")
    b_2<String> getMyFootprints(@u Map<String, Object> params);

    @f_2("dynamic/topic/dynamicList")
    b_2<String> getTopicDynamicList(@u Map<String, Object> params);

    @f_2("user/my/recommend/page/data")
    b_2<String> getMyRecommendPageData(@u Map<String, Object> params);

    @f_2("pay/balanceToRechargeCoins")
    b_2<String> convertBalanceToCoins(@u Map<String, Object> params);

    @f_2("user/myFans")
    b_2<String> getMyFans(@u Map<String, Object> params);

    @f_2("app/surbordinate/anchor/invite/statistics")
    b_2<String> getAnchorInviteStatistics(@u Map<String, Object> params);

    @f_2("user/logout")
    b_2<String> logout(@u Map<String, Object> params);

    @f_2("dynamic/delete")
    b_2<String> deleteDynamic(@u Map<String, Object> params);

    @f_2("user/feedback")
    b_2<String> submitFeedback(@u Map<String, Object> params);

    @f_2("chat/get/ChatRecordId")
    b_2<String> getChatRecordId(@u Map<String, Object> params);

    @o("pay/recharge")
    b_2<String> postRecharge(@u Map<String, Object> params);

    @f_2("dynamic/myAttentionlist")
    b_2<String> getMyAttentionDynamics(@u Map<String, Object> params);

    @f_2("user/auth/sendSms")
    b_2<String> sendSmsCode(@u Map<String, Object> params);

    @f_2("dynamic/get/dynamicTopics")
    b_2<String> getDynamicTopics(@u Map<String, Object> params);

    @f_2("user/setUp/chatPrice")
    b_2<String> setChatPrice(@u Map<String, Object> params);

    @f_2("user/report")
    b_2<String> reportUser(@u Map<String, Object> params);

    @f_2("dynamic/photoList")
    b_2<String> getPhotoList(@u Map<String, Object> params);

    @o("pay/rechargeVipList")
    b_2<String> postRechargeVipList(@u Map<String, Object> params);

    @f_2("app/union/surbordinate/anchor/detail")
    b_2<String> getUnionAnchorDetail(@u Map<String, Object> params);

    @f_2("dynamic/view/payPhoto")
    b_2<String> viewPayPhoto(@u Map<String, Object> params);

    @f_2("chat/get/ChatRecordInfo")
    b_2<String> getChatRecordInfo(@u Map<String, Object> params);

    @f_2("user/auth/resetPassword")
    b_2<String> resetPassword(@u Map<String, Object> params);

    @f_2("dynamic/detail")
    b_2<String> getDynamicDetail(@u Map<String, Object> params);

    @f_2("chat/search")
    b_2<String> searchChat(@u Map<String, Object> params);

    @f_2("common/getOssToken")
    b_2<String> getOssToken(@u Map<String, Object> params);

    @f_2("app/union/apply/withdraw/list")
    b_2<String> getUnionWithdrawList(@u Map<String, Object> params);

    @f_2("user/auth/register")
    b_2<String> registerUser(@u Map<String, Object> params);

    @f_2("dynamic/sameCityFriends")
    b_2<String> getSameCityFriends(@u Map<String, Object> params);

    @f_2("dynamic/add/guard")
    b_2<String> addGuard(@u Map<String, Object> params);

    @f_2("pay/myRevenue")
    b_2<String> getMyRevenue(@u Map<String, Object> params);

    @f_2("pay/consume/noteCount")
    b_2<String> getConsumeNoteCount(@u Map<String, Object> params);

    @f_2("user/share/promoteUrl")
    b_2<String> getSharePromoteUrl(@u Map<String, Object> params);

    @f_2("user/add/attention")
    b_2<String> addAttention(@u Map<String, Object> params);

    @f_2("dynamic/comment/detail")
    b_2<String> getCommentDetail(@u Map<String, Object> params);

    @f_2("user/get/feedbackSelectContent")
    b_2<String> getFeedbackOptions(@u Map<String, Object> params);

    @f_2("chat/list")
    b_2<String> getChatList(@u Map<String, Object> params);

    @f_2("pay/sendNoteByCoins")
    b_2<String> sendNoteByCoins(@u Map<String, Object> params);

    @f_2("dynamic/other/list")
    b_2<String> getOtherDynamicList(@u Map<String, Object> params);

    @f_2("dynamic/add/comment")
    b_2<String> addComment(@u Map<String, Object> params);

    @f_2("dynamic/topicSqure")
    b_2<String> getTopicSquare(@u Map<String, Object> params);

    @f_2("app/surbordinate/anchor/commission/statistics")
    b_2<String> getAnchorCommissionStatistics(@u Map<String, Object> params);

    @f_2("dynamic/delete/comment")
    b_2<String> deleteComment(@u Map<String, Object> params);

    @f_2("dynamic/add/like")
    b_2<String> addLike(@u Map<String, Object> params);

    @f_2("dynamic/sameCitylist")
    b_2<String> getSameCityList(@u Map<String, Object> params);
}
