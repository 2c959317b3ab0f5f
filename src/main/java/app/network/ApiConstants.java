/*
 * Declares the JSON field names and server result codes that the network layer reads, plus a set
 * of numbered int constants. BaseApi implements this interface, so its subclasses use these names
 * unqualified; RetryApi, for example, uses CODE_NO_NETWORK that way. As interface fields, every
 * entry is implicitly public, static and final. Each is therefore a compile-time constant that can
 * serve as a switch case label, as handleResponse does with the CODE_ values.
 */
package app.network;

/**
 * API常量信息
 */

public interface ApiConstants {

    /**
     * Each String value is a JSON field name and is matched exactly and case-sensitively by
     * lookups such as getInteger(codeKey). Renaming the Java constant is harmless; changing its
     * value changes which field is read.
     */
    String dynamicTopicKey = "dynamicTopic";
    /**
     * Every GROUPn_m constant holds its suffix m as its value. Many share a value, for example
     * GROUP28_0 and GROUP29_0 are both 0, so they can be told apart only by name, not at runtime.
     */
    int GROUP13_6 = 6;
    int GROUP27_3 = 3;

    String rechargeBalanceKey = "rechargeBlance";
    int GROUP13_7 = 7;
    int GROUP27_4 = 4;

    String chargeCoinsKey = "chargeCoins";
    int GROUP13_8 = 8;
    int GROUP28_0 = 0;

    String rechargeCoinsKey = "rechargeCoins";
    int GROUP13_9 = 9;
    int GROUP28_1 = 1;

    String leftContKey = "leftCont";
    int GROUP13_10 = 10;
    int GROUP29_0 = 0;

    String chatRecordIdKey = "chatRecordId";
    int GROUP13_11 = 11;
    int GROUP29_1 = 1;

    String coinsKey = "coins";
    int GROUP13_12 = 12;

    String anchorListKey = "anchorList";
    int GROUP14_0 = 0;

    String incomeKey = "income";
    int GROUP14_2 = 2;

    String maleCountKey = "maleCount";
    int GROUP15_1 = 1;

    String femaleCountKey = "femaleCount";
    int GROUP16_0 = 0;

    // 服务器返回的结果码
    int CODE_SUCCESS = 0;
    int GROUP16_1 = 1;

    /**
     * In handleResponse this code skips all toast logic and passes the server msg to onTextChosen.
     * Each of the four request classes hands that to AppUtils.authorizeOnce.
     */
    int CODE_AUTHORIZE = 1001;
    int GROUP16_2 = 2;

    /**
     * 14004 and 14005 have no case of their own in handleResponse and take the default path: a
     * toast for log actions 1, 2 and 4, then onRangeChanged(3, code).
     */
    int CODE_14004 = 14004;
    int GROUP17_0 = 0;

    int CODE_14005 = 14005;
    int GROUP17_1 = 1;

    /**
     * 14007 has its own case, which never toasts and reports onRangeChanged(3, 14007) even for
     * callers whose log action would otherwise show a toast.
     */
    int CODE_14007 = 14007;
    int GROUP17_2 = 2;

    /**
     * Passed by parseResponse when parsing or handling throws.
     */
    int CODE_JSON_ERROR = 10000;
    int GROUP17_3 = 3;

    /**
     * Passed for a null or empty body. RetryApi also sends it on transport failure.
     */
    int CODE_REQUEST_FAILED = 10001;
    int GROUP18_0 = 0;

    /**
     * Sent by RetryApi from onUnexpectedFailure.
     */
    int CODE_NO_NETWORK = 10002;
    int GROUP18_1 = 1;

    int GROUP1_0 = 0;
    int GROUP18_2 = 2;

    // 返回的code码键
    String codeKey = "code"; // 返回的code码键
    int GROUP1_1 = 1;
    int GROUP18_3 = 3;

    // 返回的msg信息键
    String msgKey = "msg"; // 返回的msg信息键
    int GROUP2_1 = 1;
    int GROUP19_0 = 0;

    /**
     * Unlike codeKey and msgKey, this key and the ones after it are not read in handleResponse.
     * That method hands the whole parsed object to onItemChosen, so any lookup by these names
     * happens on the receiving side.
     */
    String dataKey = "data";
    int GROUP3_1 = 1;
    int GROUP19_1 = 1;

    String retKey = "ret";
    int GROUP4_0 = 0;
    int GROUP19_2 = 2;

    String tokenKey = "token";
    int GROUP4_1 = 1;
    int GROUP19_3 = 3;

    String infoKey = "info";
    int GROUP4_2 = 2;
    int GROUP20_0 = 0;

    String accessTokenKey = "accessToken";
    int GROUP5_1 = 1;
    int GROUP20_1 = 1;

    String userIdKey = "userId";
    int GROUP5_2 = 2;
    int GROUP20_2 = 2;

    String unionIdKey = "unionId";
    int GROUP5_3 = 3;
    int GROUP21_0 = 0;

    String dataStatusKey = "dataStatus";
    int GROUP5_4 = 4;
    int GROUP21_1 = 1;

    String newUserKey = "newUser";
    int GROUP6_0 = 0;
    int GROUP21_2 = 2;

    String mobileKey = "mobile";
    int GROUP6_1 = 1;
    int GROUP21_3 = 3;

    String dateKey = "date";
    int GROUP7_0 = 0;

    int GROUP22_0 = 0;

    String magnateShowKey = "magnateShow";
    int GROUP7_1 = 1;

    int GROUP22_1 = 1;

    String giftShowKey = "giftShow";
    int GROUP8_0 = 0;

    int GROUP22_2 = 2;

    String guardShowKey = "guardShow";
    int GROUP8_1 = 1;

    int GROUP22_3 = 3;

    String wealthShowKey = "wealthShow";
    int GROUP9_0 = 0;

    int GROUP22_4 = 4;

    String voiceFeeKey = "voiceFee";
    int GROUP9_1 = 1;

    int GROUP22_5 = 5;

    String videoFeeKey = "videoFee";
    int GROUP10_0 = 0;

    /**
     * The only negative constant in the interface.
     */
    int GROUP23_MINUS_1 = -1;

    String voiceFeeCoinsKey = "voiceFeeCoins";
    int GROUP10_1 = 1;

    int GROUP24_0 = 0;

    String videoFeeCoinsKey = "videoFeeCoins";
    String TEXT_ONE = "1";

    int GROUP24_1 = 1;

    String secretFreePaymentKey = "secretFreePayment";
    int GROUP11_0 = 0;

    int GROUP24_2 = 2;

    String packageKey = "package";
    int GROUP11_1 = 1;

    String promoteUrlKey = "promoteUrl";
    int GROUP24_3 = 3;

    String userListKey = "userList";
    int GROUP12_1 = 1;

    int GROUP25_0 = 0;

    String dynamicTopicListKey = "dynamicTopiclist";
    int GROUP12_2 = 2;

    int GROUP25_1 = 1;

    int GROUP12_3 = 3;

    int GROUP25_2 = 2;

    String attentionUserListKey = "attentionUserList";
    int GROUP13_1 = 1;

    int GROUP26_0 = 0;

    String dynamicListKey = "dynamicList";
    String commentKey = "comment";
    int GROUP13_2 = 2;

    int GROUP26_1 = 1;

    String guardListKey = "guardList";
    int GROUP13_3 = 3;

    int GROUP26_4 = 4;

    String giftListKey = "giftList";
    int GROUP13_4 = 4;

    int GROUP27_1 = 1;

    String replyCommentsKey = "replyComments";
    int GROUP13_5 = 5;

    int GROUP27_2 = 2;
}
