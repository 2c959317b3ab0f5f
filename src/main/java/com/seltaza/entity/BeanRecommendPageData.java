/*
 * Public-field holder for the recommendation page: counts, rates and the user's own invitation
 * code.
 */
package com.seltaza.entity;

public class BeanRecommendPageData {
    public int income; // 推荐的收入
    public int inventUserCount;
    public int inviteIncomeRate;
    public int commisionRate;
    public int chargeRewardRate;
    public String invitateSelfCode; // Invitate code
}
