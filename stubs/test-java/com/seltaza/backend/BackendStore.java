package com.seltaza.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in ({@link FakeServer}): the in-memory records of the app's server
 * (accounts, posts, comments, photos, coins and money records, unions, calls) and the catalogues
 * an operator would fill in (topics, gifts, recharge packages, VIP plans, feedback choices).
 */
class BackendStore {

    /** Coins per yuan: income coins convert to the withdrawable balance at this rate. */
    static final int COIN_RATE = 10;
    static final String WITHDRAW_SCOPE = "10,5000";
    static final String WITHDRAW_COINS_SCOPE = "100,50000";
    static final String WITHDRAW_RATE = "0.006";
    static final String WITHDRAW_HIGH_FEE = "25";
    static final int FREE_NOTES = 3;
    static final int SMALL_NOTE_PRICE = 10;
    static final int GUARD_PRICE = 520;
    static final int PHOTO_PRICE = 20;
    static final int INVITE_INCOME_RATE = 10;
    static final int COMMISSION_RATE = 5;
    static final int CHARGE_REWARD_RATE = 10;
    static final String CUSTOMER_SERVICE_QQ = "800000000";

    static class User {
        String id, mobile, password, token, imToken, name, avatar, background, birthday, province, city, area;
        String mark, emotion, constellation, characters, roomNumber, invitedBy, identityReason;
        String weChatToken, qqToken, weixinNickName, qqNickName, coordinate, coordinateCity;
        int sex, age, unionId, identity, identityStatus, vipType, lvLevel = 1;
        long vipEndTime, createTime, updateTime, tokenExpire, lastSeen;
        int chargeCoins, blanceCoins, chatIncome, giftGuardIncome, inviteIncome, noteCount = FREE_NOTES;
        int voiceFee, videoFee, voiceFeeCoins = 100, videoFeeCoins = 200, guardPrice = GUARD_PRICE;
        int magnateShow = 1, giftShow = 1, guardShow = 1, wealthShow = 1, secretFreePayment;
        double unionRechargeRate;
        final Set<String> following = new HashSet<>();
    }

    static class Dynamic {
        String id, userId, content, topicId, city;
        long createTime;
        int giftCount;
        final List<Map<String, Object>> imgs = new ArrayList<>();
        final Set<String> likes = new HashSet<>();
    }

    static class Comment {
        String id, dynamicId, userId, content, replyUserId, replyUserName, replyCommentId, topCommentId;
        int type, floor;
        long createTime;
    }

    static class Photo {
        int id;
        String userId, img, width, height;
        int batch, free, price;
        long createTime;
        final Set<String> buyers = new HashSet<>();
    }

    static class Topic {
        String id, topic, topicDetail, topicImg;
        int browseCount;
    }

    static class Gift {
        String id, name, img;
        int coins;
    }

    /** A gift or a guard given, the source of receiver income and of the ranks. */
    static class Present {
        String fromId, toId, giftId, giftName, dynamicId;
        int coins;
        boolean guard;
        long time;
    }

    /** One money movement of a user: kind "consume" or "revenue"; type tells what for. */
    static class Bill {
        String id, userId, remark;
        int type, amount;
        boolean revenue;
        long time;
    }

    static class Order {
        String id, userId, amount;
        int payType, coins, rechargeId, vipPlanId, status;
        boolean vip;
        long time, paidTime;
    }

    static class Withdrawal {
        String id, userId, account, name, mobile, amount;
        int payType, status, unionId;
        long time, updateTime;
    }

    static class Footprint {
        String viewerId, ownerId;
        long time;
    }

    static class ChatRecord {
        String id, payerId, receiverId, roomId;
        int type, minutes, coins;
        long startTime, updateTime;
    }

    static class Union {
        int id, status = 1;
        String ownerId, name, contact, mobile, inviteCode, rateRange = "0,0.2";
        double incomeRate = 0.1, rechargeIncomeRate = 0.05;
        int balanceCoins;
        long date;
    }

    static class UnionIncome {
        String id, anchorId, mark;
        int unionId, type, income;
        long time;
    }

    static class Sms {
        String code;
        int type;
        long expire;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();
    final Map<String, Dynamic> dynamics = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Gift> gifts = new LinkedHashMap<>();
    final List<Present> presents = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Footprint> footprints = new ArrayList<>();
    final Map<String, ChatRecord> chatRecords = new LinkedHashMap<>();
    final Map<Integer, Union> unions = new LinkedHashMap<>();
    final List<UnionIncome> unionIncomes = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> rechargePackages = new ArrayList<>();
    final List<Map<String, Object>> vipPlans = new ArrayList<>();
    final List<String> feedbackChoices = new ArrayList<>();
    /** App config of user/auth/homePage. */
    String appVersion = "3.0.2", updateText = "", downloadPath = "download/partyboy.apk";
    int updateFlag = 1, shareDisplay;
    private long seq = 10000;

    BackendStore() {
        String[][] topicSeed = {
                {"今日穿搭", "晒出你今天的穿搭"}, {"周末去哪儿", "分享你的周末好去处"}, {"美食日记", "记录每一顿好吃的"},
                {"宠物萌照", "家里的毛孩子"}, {"旅行的意义", "路上的风景和故事"}, {"健身打卡", "坚持就是胜利"}};
        for (String[] t : topicSeed) {
            Topic topic = new Topic();
            topic.id = nextId();
            topic.topic = t[0];
            topic.topicDetail = t[1];
            topic.topicImg = "static/topic/" + topic.id + ".png";
            topics.put(topic.id, topic);
        }
        Object[][] giftSeed = {{"玫瑰", 10}, {"棒棒糖", 20}, {"香水", 99}, {"钻戒", 520}, {"跑车", 1314}, {"城堡", 5200}};
        for (Object[] g : giftSeed) {
            Gift gift = new Gift();
            gift.id = nextId();
            gift.name = (String) g[0];
            gift.coins = (Integer) g[1];
            gift.img = "static/gift/" + gift.id + ".png";
            gifts.put(gift.id, gift);
        }
        int[][] packages = {{6, 60, 1}, {30, 300, 5}, {68, 680, 12}, {198, 1980, 40}, {518, 5180, 120}, {998, 9980, 250}};
        for (int i = 0; i < packages.length; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", i + 1);
            p.put("payAmount", String.valueOf(packages[i][0]));
            p.put("rechargeAmount", String.valueOf(packages[i][1]));
            p.put("smallNoteCount", packages[i][2]);
            rechargePackages.add(p);
        }
        Object[][] plans = {{1, "298", "终身会员", 1, -1}, {2, "198", "1年会员", 0, 365}, {3, "68", "3个月会员", 0, 90}};
        for (Object[] v : plans) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", v[0]);
            p.put("payAmount", v[1]);
            p.put("vipDes", v[2]);
            p.put("vipType", v[3]);
            p.put("days", v[4]);
            int days = (Integer) v[4];
            p.put("dayPrice", days > 0 ? String.format("%.2f", Double.parseDouble((String) v[1]) / days) : "0");
            vipPlans.add(p);
        }
        feedbackChoices.add("功能异常");
        feedbackChoices.add("充值问题");
        feedbackChoices.add("提现问题");
        feedbackChoices.add("举报骚扰");
        feedbackChoices.add("产品建议");
        feedbackChoices.add("其他");
    }

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User userByRoomNumber(String code) {
        for (User u : users.values()) if (code != null && code.equals(u.roomNumber)) return u;
        return null;
    }

    Union unionByCode(String code) {
        for (Union un : unions.values()) if (code != null && code.equals(un.inviteCode)) return un;
        return null;
    }

    Union unionOwnedBy(String userId) {
        for (Union un : unions.values()) if (un.ownerId.equals(userId)) return un;
        return null;
    }

    boolean isVip(User u) {
        return u.vipEndTime < 0 || u.vipEndTime > System.currentTimeMillis();
    }

    boolean isOnline(User u) {
        return u.token != null && System.currentTimeMillis() - u.lastSeen < 10 * 60 * 1000L;
    }

    static int ageOf(String birthday, int fallback) {
        try {
            Calendar b = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
            return age;
        } catch (Exception e) {
            return fallback;
        }
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** Start of the rank period: 0 today, 1 this week, 2 this month, other values all time. */
    static long periodStart(int scope) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        switch (scope) {
            case 0:
                return c.getTimeInMillis();
            case 1:
                c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                return c.getTimeInMillis();
            case 2:
                c.set(Calendar.DAY_OF_MONTH, 1);
                return c.getTimeInMillis();
            default:
                return 0;
        }
    }

    void bill(User u, boolean revenue, int type, int amount, String remark) {
        Bill b = new Bill();
        b.id = nextId();
        b.userId = u.id;
        b.revenue = revenue;
        b.type = type;
        b.amount = amount;
        b.remark = remark;
        b.time = System.currentTimeMillis();
        bills.add(b);
    }

    /**
     * Income of a receiver: the coins go to the withdrawable income balance and to the named
     * figure (type 1 chat, 3 invite, 4 notes, other gifts and guards), billed as the app's bill type; the union of the receiver takes its commission on top of that, from the platform.
     */
    void addIncome(User to, int coins, int type, int billType, String remark, String fromName) {
        to.blanceCoins += coins;
        if (type == 1) to.chatIncome += coins;
        else if (type == 3) to.inviteIncome += coins;
        else to.giftGuardIncome += coins;
        bill(to, true, billType, coins, remark);
        Union un = unions.get(to.unionId);
        if (un != null && !un.ownerId.equals(to.id)) {
            int commission = (int) Math.round(coins * un.incomeRate);
            UnionIncome ui = new UnionIncome();
            ui.id = nextId();
            ui.unionId = un.id;
            ui.anchorId = to.id;
            ui.type = type;
            ui.income = commission;
            ui.mark = remark + (fromName == null ? "" : " - " + fromName);
            ui.time = System.currentTimeMillis();
            unionIncomes.add(ui);
            un.balanceCoins += commission;
        }
    }
}
