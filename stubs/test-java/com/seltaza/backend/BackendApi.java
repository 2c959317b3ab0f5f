/*
 * Answers the app's api calls from in-memory state held in the BackendStore db: the constructor's
 * route methods fill a map from path to handler, and mark some paths as open. call looks up the
 * handler and, unless the path is open, signs the request in by matching the "token" parameter to
 * a live token of the user named by "userId". It then runs the handler and wraps the result, or
 * the code and message of a thrown Fail, in the app's answer object; an unknown path answers code
 * 404 instead. call and every test hook are synchronized on this object, so requests and tests
 * never touch the shared users, tokens, codes, coins and lists at the same time. Handlers move
 * coins through spend and db.addIncome, and build their lists with page and array.
 */
package com.seltaza.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimHub;

import com.seltaza.backend.BackendStore.Bill;
import com.seltaza.backend.BackendStore.ChatRecord;
import com.seltaza.backend.BackendStore.Comment;
import com.seltaza.backend.BackendStore.Dynamic;
import com.seltaza.backend.BackendStore.Footprint;
import com.seltaza.backend.BackendStore.Gift;
import com.seltaza.backend.BackendStore.Order;
import com.seltaza.backend.BackendStore.Photo;
import com.seltaza.backend.BackendStore.Present;
import com.seltaza.backend.BackendStore.Sms;
import com.seltaza.backend.BackendStore.Topic;
import com.seltaza.backend.BackendStore.Union;
import com.seltaza.backend.BackendStore.UnionIncome;
import com.seltaza.backend.BackendStore.User;
import com.seltaza.backend.BackendStore.Withdrawal;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Part of the backend stand-in ({@link FakeServer}): one handler per api path the app calls, with
 * the server's rules (accounts, SMS codes, tokens, coins ...). Answers are the app's wrapper
 * {"code", "msg", "data"}: 0 ok, 1001 token wrong or expired, 14004 refused, 14005 not enough
 * coins, 14007 nothing yet. The public methods at the end are test hooks, called by tests only.
 */
public class BackendApi {

    static final int OK = 0, TOKEN_EXPIRED = 1001, REFUSED = 14004, NO_COINS = 14005, NOT_YET = 14007;
    private static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;
    private static final long SMS_LIFE = 5 * 60 * 1000;

    /** A refused request: the code and message go back in the wrapper. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters, the JSON body if any, and the signed-in user. */
    static class Req {
        Map<String, String> p;
        JSONObject body;
        User me;

        String s(String key) {
            String v = p.get(key);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        String need(String key) {
            String v = s(key);
            if (v == null) throw new Fail(REFUSED, "缺少参数 " + key);
            return v;
        }

        int i(String key, int def) {
            try {
                return s(key) == null ? def : (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private final FakeServer server;
    final BackendStore db = new BackendStore();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    BackendApi(FakeServer server) {
        this.server = server;
        routeAccounts();
        routeProfiles();
        routeDynamics();
        routeChat();
        routePay();
        routeUnion();
    }

    synchronized JSONObject call(String path, Map<String, String> params, JSONObject body) {
        JSONObject answer = new JSONObject(true);
        Handler h = routes.get(path);
        if (h == null) {
            answer.put("code", 404);
            answer.put("msg", "no such path: " + path);
            return answer;
        }
        Req r = new Req();
        r.p = params;
        r.body = body;
        try {
            if (!open.contains(path)) r.me = authenticate(r);
            Object data = h.handle(r);
            answer.put("code", OK);
            answer.put("msg", "");
            answer.put("data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
        }
        return answer;
    }

    private User authenticate(Req r) {
        String token = r.s("token");
        String userId = token == null ? null : db.tokens.get(token);
        User u = userId == null ? null : db.users.get(userId);
        if (u == null || !userId.equals(r.s("userId")) || u.tokenExpire < System.currentTimeMillis()) {
            throw new Fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        u.lastSeen = System.currentTimeMillis();
        return u;
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void onOpen(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    /** "全国" (the app's nationwide label) or no city asks for every city. */
    private static boolean inCity(String asked, String city) {
        return asked == null || "全国".equals(asked) || asked.equals(city);
    }

    // ================================================================ accounts

    private void routeAccounts() {
        onOpen("user/auth/homePage", r -> {
            JSONObject d = new JSONObject(true);
            String client = r.s("androidVersion");
            boolean older = client != null && compareVersions(client, db.appVersion) < 0;
            d.put("androidVersion", db.appVersion);
            d.put("androidIsUpdate", older ? db.updateFlag : 0);
            d.put("androidUpdateText", db.updateText);
            d.put("androidDownloadUrl", server.baseUrl() + db.downloadPath);
            d.put("openScreen", server.baseUrl() + "static/launch.png");
            JSONObject share = new JSONObject(true);
            share.put("brandPic", server.baseUrl() + "static/brand.png");
            share.put("display", db.shareDisplay);
            share.put("url", server.baseUrl() + "share/share.html");
            share.put("title", "邀请你一起来玩");
            share.put("pic", server.baseUrl() + "static/share.png");
            share.put("shareDescribe", "同城交友，语音视频聊天");
            d.put("share", share);
            return d;
        });
        onOpen("user/auth/sendSms", r -> {
            String mobile = r.need("mobile");
            int type = r.i("type", 0);
            if (!mobile.matches("\\d{6,15}")) throw new Fail(REFUSED, "手机号格式不正确");
            User u = db.userByMobile(mobile);
            if (type == 0 && u != null) throw new Fail(REFUSED, "该手机号已注册");
            if ((type == 1 || type == 2) && u == null) throw new Fail(REFUSED, "该手机号未注册");
            Sms s = new Sms();
            s.code = String.format("%06d", random.nextInt(1000000));
            s.type = type;
            s.expire = System.currentTimeMillis() + SMS_LIFE;
            db.sms.put(mobile, s);
            server.log("sms code for " + mobile + ": " + s.code);
            return null;
        });
        onOpen("user/auth/register", r -> {
            String mobile = r.need("mobile");
            String password = r.need("password");
            if (db.userByMobile(mobile) != null) throw new Fail(REFUSED, "该手机号已注册");
            if (password.length() < 6) throw new Fail(REFUSED, "密码至少6位");
            String invite = r.s("invitateCode");
            if (invite != null && !"12345678".equals(invite) && db.unionByCode(invite) == null && db.userByRoomNumber(invite) == null) {
                throw new Fail(REFUSED, "邀请码不存在");
            }
            useCode(mobile, r.s("code"));
            User u = newUser();
            u.mobile = mobile;
            u.password = password;
            applyInviteCode(u, r.s("invitateCode"));
            return loginAnswer(u, 1);
        });
        onOpen("user/auth/login", r -> {
            int type = r.i("type", 1);
            User u;
            int created = 0;
            if (type == 1) {
                u = db.userByMobile(r.need("mobile"));
                if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
                    throw new Fail(REFUSED, "手机号或密码错误");
                }
            } else if (type == 4) {
                String mobile = r.need("mobile");
                u = db.userByMobile(mobile);
                if (u == null) throw new Fail(REFUSED, "该手机号未注册");
                useCode(mobile, r.s("code"));
            } else if (type == 2 || type == 3) {
                String key = type == 2 ? "weChatToken" : "qqToken";
                String id = r.need(key);
                u = null;
                for (User x : db.users.values()) if (id.equals(type == 2 ? x.weChatToken : x.qqToken)) u = x;
                if (u == null) {
                    u = newUser();
                    created = 1;
                    if (type == 2) {
                        u.weChatToken = id;
                        u.weixinNickName = r.s("weixinNickName");
                    } else {
                        u.qqToken = id;
                        u.qqNickName = r.s("qqNickName");
                    }
                }
            } else {
                throw new Fail(REFUSED, "不支持的登录方式");
            }
            return loginAnswer(u, created);
        });
        onOpen("user/auth/resetPassword", r -> {
            String mobile = r.need("mobile");
            User u = db.userByMobile(mobile);
            if (u == null) throw new Fail(REFUSED, "该手机号未注册");
            String password = r.need("password");
            if (password.length() < 6) throw new Fail(REFUSED, "密码至少6位");
            useCode(mobile, r.s("code"));
            u.password = password;
            dropToken(u);
            return null;
        });
        on("user/bind/phoneNumber", r -> {
            String mobile = r.need("mobile");
            User other = db.userByMobile(mobile);
            if (other != null && other != r.me) throw new Fail(REFUSED, "该手机号已被其他账号绑定");
            useCode(mobile, r.s("code"));
            r.me.mobile = mobile;
            return mine(r.me);
        });
        on("user/logout", r -> {
            dropToken(r.me);
            return null;
        });
        on("common/getOssToken", r -> server.issueOssCredentials(r.me.id));
        on("chat/yunxin/getToken", r -> imToken(r.me, false));
        on("chat/yunxin/freshToken", r -> imToken(r.me, true));
    }

    private void useCode(String mobile, String code) {
        Sms s = db.sms.get(mobile);
        if (s == null || code == null || s.expire < System.currentTimeMillis()) throw new Fail(REFUSED, "验证码已过期，请重新获取");
        if (!s.code.equals(code)) throw new Fail(REFUSED, "验证码错误");
        db.sms.remove(mobile);
    }

    private User newUser() {
        User u = new User();
        u.id = db.nextId();
        u.createTime = u.updateTime = System.currentTimeMillis();
        do {
            u.roomNumber = String.format("%08d", random.nextInt(100000000));
        } while (db.userByRoomNumber(u.roomNumber) != null || db.unionByCode(u.roomNumber) != null);
        db.users.put(u.id, u);
        return u;
    }

    /** An invite code is a union's code (joins the union) or a user's room number (inviter); the app sends 12345678 for "none". */
    private void applyInviteCode(User u, String code) {
        if (code == null || "12345678".equals(code) || u.invitedBy != null || u.unionId > 0) return;
        Union un = db.unionByCode(code);
        if (un != null) {
            u.unionId = un.id;
            u.invitedBy = un.ownerId;
            u.unionRechargeRate = un.rechargeIncomeRate;
            return;
        }
        User inviter = db.userByRoomNumber(code);
        if (inviter == null) throw new Fail(REFUSED, "邀请码不存在");
        if (inviter == u) throw new Fail(REFUSED, "不能填写自己的邀请码");
        u.invitedBy = inviter.id;
    }

    private JSONObject loginAnswer(User u, int created) {
        dropToken(u);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.tokenExpire = System.currentTimeMillis() + TOKEN_LIFE;
        u.lastSeen = System.currentTimeMillis();
        db.tokens.put(u.token, u.id);
        JSONObject d = mine(u);
        d.put("accessToken", u.token);
        d.put("userId", u.id);
        d.put("dataStatus", u.name != null ? 1 : 0);
        d.put("newUser", created);
        return d;
    }

    private void dropToken(User u) {
        if (u.token != null) db.tokens.remove(u.token);
        u.token = null;
    }

    private JSONObject imToken(User u, boolean fresh) {
        if (u.imToken == null || fresh) u.imToken = UUID.randomUUID().toString().replace("-", "");
        NimHub.setAccount(u.id, u.imToken);
        imCard(u);
        JSONObject info = new JSONObject(true);
        info.put("accid", u.id);
        info.put("token", u.imToken);
        JSONObject d = new JSONObject(true);
        d.put("code", 200);
        d.put("info", info);
        return d;
    }

    /** The user's IM card, as this server keeps it on the IM server: name, avatar and the figures the app reads from its extension. */
    private void imCard(User u) {
        JSONObject ext = new JSONObject(true);
        ext.put("sex", u.sex);
        ext.put("age", BackendStore.ageOf(u.birthday, u.age));
        ext.put("voiceFee", u.voiceFee);
        ext.put("voiceFeeCoin", u.voiceFeeCoins);
        ext.put("videoFee", u.videoFee);
        ext.put("videoFeeCoins", u.videoFeeCoins);
        NimHub.setUserInfo(u.id, u.name, u.avatar, ext.toJSONString());
    }

    /** The IM token of a user, or null. */
    public synchronized String imTokenOf(String accid) {
        User u = db.users.get(accid);
        return u == null ? null : u.imToken;
    }

    // ================================================================ users

    private JSONObject brief(User u, User viewer) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("userId", u.id);
        o.put("otherUserId", u.id);
        o.put("name", u.name);
        o.put("avatar", u.avatar);
        o.put("sex", u.sex);
        o.put("age", BackendStore.ageOf(u.birthday, u.age));
        o.put("birthday", u.birthday);
        o.put("mark", u.mark);
        o.put("city", u.city);
        o.put("vipStatus", db.isVip(u) ? 1 : 0);
        o.put("vipType", db.isVip(u) ? u.vipType : 0);
        o.put("identityStatus", u.identityStatus);
        o.put("onlineStatus", db.isOnline(u) ? 1 : 0);
        o.put("onLineStatus", db.isOnline(u) ? 1 : 0);
        o.put("lvLevel", u.lvLevel);
        o.put("voiceFee", u.voiceFee);
        o.put("videoFee", u.videoFee);
        o.put("voiceFeeCoins", u.voiceFeeCoins);
        o.put("videoFeeCoins", u.videoFeeCoins);
        o.put("roomNumber", u.roomNumber);
        o.put("distance", 0);
        if (viewer != null) o.put("attentionStatus", viewer.following.contains(u.id) ? 1 : 0);
        return o;
    }

    /** The signed-in user's own record (BeanHomePage / BeanUserMine shape). */
    private JSONObject mine(User u) {
        JSONObject o = brief(u, null);
        o.put("mobile", u.mobile);
        o.put("background", u.background);
        o.put("province", u.province);
        o.put("area", u.area);
        o.put("emotion", u.emotion);
        o.put("constellation", u.constellation);
        o.put("characters", u.characters);
        o.put("createTime", u.createTime);
        o.put("updateTime", u.updateTime);
        o.put("unionId", u.unionId);
        o.put("identity", db.unionOwnedBy(u.id) != null ? 4 : u.identity);
        o.put("identityReason", u.identityReason);
        o.put("vipEndTime", u.vipEndTime);
        o.put("chargeCoins", u.chargeCoins);
        o.put("blanceCoins", u.blanceCoins);
        o.put("chatIncome", u.chatIncome);
        o.put("giftGuardIncome", u.giftGuardIncome);
        o.put("inviteIncome", u.inviteIncome);
        o.put("noteCount", db.isVip(u) ? 0 : u.noteCount);
        o.put("smallNotePrice", BackendStore.SMALL_NOTE_PRICE);
        o.put("photoPrice", BackendStore.PHOTO_PRICE);
        o.put("magnateShow", u.magnateShow);
        o.put("giftShow", u.giftShow);
        o.put("guardShow", u.guardShow);
        o.put("wealthShow", u.wealthShow);
        o.put("secretFreePayment", u.secretFreePayment);
        o.put("weChatToken", u.weChatToken);
        o.put("qqToken", u.qqToken);
        o.put("QQToken", u.qqToken);
        o.put("weixinNickName", u.weixinNickName);
        o.put("qqNickName", u.qqNickName);
        o.put("attentionCount", u.following.size());
        o.put("fanCount", fans(u).size());
        o.put("footprintCount", footprintsOf(u).size());
        o.put("status", 1);
        return o;
    }

    private List<User> fans(User u) {
        List<User> list = new ArrayList<>();
        for (User x : db.users.values()) if (x.following.contains(u.id)) list.add(x);
        return list;
    }

    private List<Footprint> footprintsOf(User u) {
        List<Footprint> list = new ArrayList<>();
        for (int i = db.footprints.size() - 1; i >= 0; i--) {
            if (db.footprints.get(i).ownerId.equals(u.id)) list.add(db.footprints.get(i));
        }
        return list;
    }

    private User other(Req r) {
        User u = db.users.get(r.need("otherUserId"));
        if (u == null) throw new Fail(REFUSED, "用户不存在");
        return u;
    }

    private void routeProfiles() {
        on("user/myHomePage", r -> mine(r.me));
        on("user/otherUserHomePage", r -> {
            User u = other(r);
            if (u != r.me) {
                Footprint f = new Footprint();
                f.viewerId = r.me.id;
                f.ownerId = u.id;
                f.time = System.currentTimeMillis();
                db.footprints.removeIf(x -> x.viewerId.equals(f.viewerId) && x.ownerId.equals(f.ownerId));
                db.footprints.add(f);
            }
            JSONObject o = brief(u, r.me);
            for (String k : new String[]{"background", "province", "area", "emotion", "constellation", "characters", "createTime", "updateTime"}) {
                o.put(k, mine(u).get(k));
            }
            o.put("guardPrice", String.valueOf(u.guardPrice));
            int guards = 0, likes = 0;
            for (Present p : db.presents) if (p.guard && p.toId.equals(u.id)) guards++;
            for (Dynamic d : db.dynamics.values()) if (d.userId.equals(u.id)) likes += d.likes.size();
            o.put("guardCount", guards);
            o.put("likeCount", likes);
            o.put("attentionCount", fans(u).size());
            o.put("chargeCoins", r.me.chargeCoins);
            o.put("coins", r.me.chargeCoins);
            o.put("status", 1);
            return o;
        });
        on("user/update", r -> {
            User u = r.me;
            Map<String, String> p = r.p;
            if (r.s("sex") != null) u.sex = r.i("sex", u.sex);
            if (r.s("birthday") != null) u.birthday = r.s("birthday");
            if (r.s("age") != null && r.s("birthday") == null) u.age = r.i("age", u.age);
            if (r.s("name") != null) u.name = r.s("name");
            if (r.s("avatar") != null) u.avatar = r.s("avatar");
            if (r.s("background") != null) u.background = r.s("background");
            if (r.s("province") != null) u.province = r.s("province");
            if (r.s("city") != null) u.city = r.s("city");
            if (r.s("area") != null) u.area = r.s("area");
            if (r.s("mark") != null) u.mark = r.s("mark");
            if (r.s("emotion") != null) u.emotion = r.s("emotion");
            if (r.s("constellation") != null) u.constellation = r.s("constellation");
            if (r.s("characters") != null) u.characters = r.s("characters");
            if (r.s("coordinate") != null) u.coordinate = r.s("coordinate");
            if (r.s("coordinateCity") != null) u.coordinateCity = r.s("coordinateCity");
            if (r.s("weChatToken") != null) u.weChatToken = r.s("weChatToken");
            if (r.s("qqToken") != null) u.qqToken = r.s("qqToken");
            if (r.s("weixinNickName") != null) u.weixinNickName = r.s("weixinNickName");
            if (r.s("qqNickName") != null) u.qqNickName = r.s("qqNickName");
            if (r.s("invitateCode") != null) applyInviteCode(u, r.s("invitateCode"));
            for (String fee : new String[]{"voiceFee", "videoFee"}) {
                if (p.containsKey(fee)) {
                    int on = r.i(fee, 0);
                    if (on == 1 && u.identityStatus != 2) throw new Fail(REFUSED, "请先完成真人认证");
                    if (fee.equals("voiceFee")) u.voiceFee = on;
                    else u.videoFee = on;
                }
            }
            if (p.containsKey("magnateShow")) u.magnateShow = r.i("magnateShow", 1);
            if (p.containsKey("giftShow")) u.giftShow = r.i("giftShow", 1);
            if (p.containsKey("guardShow")) u.guardShow = r.i("guardShow", 1);
            if (p.containsKey("wealthShow")) u.wealthShow = r.i("wealthShow", 1);
            if (p.containsKey("secretFreePayment")) u.secretFreePayment = r.i("secretFreePayment", 0);
            u.updateTime = System.currentTimeMillis();
            imCard(u);
            return mine(u);
        });
        on("user/setUp/chatPrice", r -> {
            int voice = r.i("voiceFeeCoins", r.me.voiceFeeCoins);
            int video = r.i("videoFeeCoins", r.me.videoFeeCoins);
            if (voice < 0 || video < 0) throw new Fail(REFUSED, "价格不正确");
            r.me.voiceFeeCoins = voice;
            r.me.videoFeeCoins = video;
            imCard(r.me);
            return mine(r.me);
        });
        on("user/authentication", r -> {
            if (r.s("identityPhoto") == null && r.s("idFrontPhoto") == null) throw new Fail(REFUSED, "请上传认证照片");
            r.me.identityStatus = 1;
            r.me.identityReason = null;
            server.log("certification of " + r.me.id + " waits for review: " + r.s("identityPhoto"));
            return mine(r.me);
        });
        on("user/add/attention", r -> {
            User u = other(r);
            if (u == r.me) throw new Fail(REFUSED, "不能关注自己");
            if (r.i("flag", 1) == 1) r.me.following.add(u.id);
            else r.me.following.remove(u.id);
            JSONObject o = new JSONObject(true);
            o.put("attentionStatus", r.me.following.contains(u.id) ? 1 : 0);
            return o;
        });
        on("user/myAttentionUsers", r -> {
            List<User> list = new ArrayList<>();
            for (String id : r.me.following) if (db.users.containsKey(id)) list.add(db.users.get(id));
            return array(page(list, r, x -> x.id), x -> brief(x, r.me));
        });
        on("user/myFans", r -> array(page(fans(r.me), r, x -> x.id), x -> brief(x, r.me)));
        on("dynamic/myFootprint", r -> array(page(footprintsOf(r.me), r, f -> f.viewerId), f -> {
            JSONObject o = brief(db.users.get(f.viewerId), r.me);
            o.put("createTime", f.time);
            o.put("createDate", BackendStore.date(f.time));
            return o;
        }));
        on("user/report", r -> {
            Map<String, String> rep = new LinkedHashMap<>(r.p);
            rep.remove("token");
            rep.put("time", BackendStore.date(System.currentTimeMillis()));
            db.reports.add(rep);
            server.log("report from " + r.me.id + ": " + rep);
            return null;
        });
        on("user/get/feedbackSelectContent", r -> {
            JSONObject o = new JSONObject(true);
            o.put("customerServiceQQ", BackendStore.CUSTOMER_SERVICE_QQ);
            o.put("feedbackContent", new JSONArray(new ArrayList<>(db.feedbackChoices)));
            return o;
        });
        on("user/feedback", r -> {
            if (r.s("content") == null && r.s("title") == null) throw new Fail(REFUSED, "请填写反馈内容");
            Map<String, String> fb = new LinkedHashMap<>(r.p);
            fb.remove("token");
            fb.put("time", BackendStore.date(System.currentTimeMillis()));
            db.feedbacks.add(fb);
            server.log("feedback from " + r.me.id + ": " + fb);
            return null;
        });
        on("user/share/promoteUrl", r -> {
            JSONObject o = new JSONObject(true);
            o.put("promoteUrl", server.baseUrl() + "share/share.html?invitateCode=" + r.me.roomNumber);
            o.put("invitateCode", r.me.roomNumber);
            return o;
        });
        on("user/my/recommend/page/data", r -> {
            JSONObject o = new JSONObject(true);
            o.put("income", r.me.inviteIncome);
            o.put("inventUserCount", invited(r.me).size());
            o.put("inviteIncomeRate", BackendStore.INVITE_INCOME_RATE);
            o.put("commisionRate", BackendStore.COMMISSION_RATE);
            o.put("chargeRewardRate", BackendStore.CHARGE_REWARD_RATE);
            o.put("invitateSelfCode", r.me.roomNumber);
            return o;
        });
        on("web/myRecommendUserList", r -> {
            JSONObject o = new JSONObject(true);
            o.put("userList", array(page(invited(r.me), r, x -> x.id), x -> {
                JSONObject j = brief(x, null);
                j.put("createTime", x.createTime);
                return j;
            }));
            return o;
        });
        on("web/myRecommendUserChargeList", r -> {
            List<Order> paid = new ArrayList<>();
            for (Order ord : db.orders.values()) {
                User buyer = db.users.get(ord.userId);
                if (ord.status == 1 && buyer != null && r.me.id.equals(buyer.invitedBy)) paid.add(ord);
            }
            JSONObject o = new JSONObject(true);
            o.put("userList", array(page(paid, r, x -> x.id), ord -> {
                User buyer = db.users.get(ord.userId);
                JSONObject j = new JSONObject(true);
                j.put("id", ord.id);
                j.put("name", buyer.name);
                j.put("avatar", buyer.avatar);
                j.put("createTime", ord.paidTime);
                j.put("chargeAmount", (int) Double.parseDouble(ord.amount));
                j.put("rewardAmount", ord.coins * BackendStore.CHARGE_REWARD_RATE / 100);
                return j;
            }));
            return o;
        });
    }

    private List<User> invited(User u) {
        List<User> list = new ArrayList<>();
        for (User x : db.users.values()) if (u.id.equals(x.invitedBy)) list.add(x);
        return list;
    }

    // ================================================================ dynamics

    private JSONObject dynamicJson(Dynamic d, User viewer) {
        User u = db.users.get(d.userId);
        JSONObject o = brief(u, viewer);
        o.put("id", d.id);
        o.put("dynamicId", d.id);
        o.put("userId", u.id);
        o.put("content", d.content);
        Topic t = d.topicId == null ? null : db.topics.get(d.topicId);
        o.put("topic", t == null ? null : t.topic);
        o.put("topicId", d.topicId);
        o.put("city", d.city);
        o.put("createTime", d.createTime);
        o.put("createDate", BackendStore.date(d.createTime));
        o.put("likeCount", d.likes.size());
        o.put("likeStatus", viewer != null && d.likes.contains(viewer.id) ? 1 : 0);
        int comments = 0;
        for (Comment c : db.comments.values()) if (c.dynamicId.equals(d.id)) comments++;
        o.put("commentCount", comments);
        o.put("giftCount", d.giftCount);
        int follow = viewer != null && viewer.following.contains(u.id) ? 1 : 0;
        o.put("attentionStatus", follow);
        o.put("attention_flag", follow);
        JSONArray imgs = new JSONArray();
        JSONArray urls = new JSONArray();
        for (Map<String, Object> img : d.imgs) {
            imgs.add(new JSONObject(img));
            urls.add(img.get("img"));
        }
        o.put("imgs", imgs);
        o.put("pictureList", urls);
        return o;
    }

    private JSONObject commentJson(Comment c, boolean withReplies) {
        User u = db.users.get(c.userId);
        JSONObject o = brief(u, null);
        o.put("id", c.id);
        o.put("commentId", c.id);
        o.put("dynamicId", c.dynamicId);
        o.put("userId", c.userId);
        o.put("content", c.content);
        o.put("type", c.type);
        o.put("replyUserId", c.replyUserId);
        o.put("replyUserName", c.replyUserName);
        o.put("replyCommentId", c.replyCommentId);
        o.put("topCommentId", c.topCommentId);
        o.put("floor", c.floor);
        o.put("createTime", c.createTime);
        o.put("createDate", BackendStore.date(c.createTime));
        List<Comment> replies = replies(c);
        o.put("replyCount", replies.size());
        if (withReplies) {
            o.put("replyComments", array(replies, x -> commentJson(x, false)));
        }
        return o;
    }

    private List<Comment> replies(Comment top) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : db.comments.values()) if (top.id.equals(c.topCommentId)) list.add(c);
        Collections.reverse(list);
        return list;
    }

    private Dynamic dynamic(Req r) {
        Dynamic d = db.dynamics.get(r.need("dynamicId"));
        if (d == null) throw new Fail(REFUSED, "动态不存在或已删除");
        return d;
    }

    private List<Dynamic> dynamicsWhere(Function<Dynamic, Boolean> test) {
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic d : db.dynamics.values()) if (test.apply(d)) list.add(d);
        Collections.reverse(list);
        return list;
    }

    private JSONObject topicJson(Topic t) {
        JSONObject o = new JSONObject(true);
        o.put("id", t.id);
        o.put("topic", t.topic);
        o.put("topicDetail", t.topicDetail);
        o.put("topicImg", server.baseUrl() + t.topicImg);
        o.put("browseCount", t.browseCount);
        int releases = 0, hot = t.browseCount;
        for (Dynamic d : db.dynamics.values()) {
            if (t.id.equals(d.topicId)) {
                releases++;
                hot += d.likes.size();
            }
        }
        o.put("releaseCount", releases);
        o.put("hotCount", hot + releases);
        return o;
    }

    private List<Topic> topicsByHeat() {
        List<Topic> list = new ArrayList<>(db.topics.values());
        list.sort(Comparator.comparingInt((Topic t) -> topicJson(t).getIntValue("hotCount")).reversed());
        return list;
    }

    private void routeDynamics() {
        on("dynamic/upload", r -> {
            String content = r.s("content");
            JSONArray imgs = null;
            if (r.body != null) {
                for (String key : new String[]{"imgs", "img", "imgList", "pictures", "photos"}) {
                    if (r.body.get(key) instanceof JSONArray) imgs = r.body.getJSONArray(key);
                }
            }
            if ((content == null || content.trim().isEmpty()) && (imgs == null || imgs.isEmpty())) {
                throw new Fail(REFUSED, "请输入内容或选择图片");
            }
            if (imgs != null && imgs.size() > 9) throw new Fail(REFUSED, "最多9张图片");
            Dynamic d = new Dynamic();
            d.id = db.nextId();
            d.userId = r.me.id;
            d.content = content;
            d.city = r.s("city") != null ? r.s("city") : r.me.city;
            String topic = r.s("topic");
            if (topic != null) {
                for (Topic t : db.topics.values()) if (topic.equals(t.id) || topic.equals(t.topic)) d.topicId = t.id;
            }
            d.createTime = System.currentTimeMillis();
            if (imgs != null) for (int i = 0; i < imgs.size(); i++) d.imgs.add(imgs.getJSONObject(i).getInnerMap());
            db.dynamics.put(d.id, d);
            return dynamicJson(d, r.me);
        });
        on("dynamic/sameCitylist", r -> {
            String city = r.s("city");
            JSONObject o = new JSONObject(true);
            o.put("dynamicList", array(page(dynamicsWhere(d -> inCity(city, d.city)), r, d -> d.id), d -> dynamicJson(d, r.me)));
            o.put("dynamicTopiclist", array(topicsByHeat(), this::topicJson));
            return o;
        });
        on("dynamic/myAttentionlist", r -> {
            JSONObject o = new JSONObject(true);
            o.put("dynamicList", array(page(dynamicsWhere(d -> r.me.following.contains(d.userId)), r, d -> d.id), d -> dynamicJson(d, r.me)));
            List<User> followed = new ArrayList<>();
            for (String id : r.me.following) if (db.users.containsKey(id)) followed.add(db.users.get(id));
            o.put("attentionUserList", array(followed, u -> brief(u, r.me)));
            return o;
        });
        on("dynamic/list", r -> array(page(dynamicsWhere(d -> d.userId.equals(r.me.id)), r, d -> d.id), d -> dynamicJson(d, r.me)));
        on("dynamic/other/list", r -> {
            User u = other(r);
            return array(page(dynamicsWhere(d -> d.userId.equals(u.id)), r, d -> d.id), d -> dynamicJson(d, r.me));
        });
        on("dynamic/get/dynamicTopics", r -> array(new ArrayList<>(db.topics.values()), this::topicJson));
        on("dynamic/topicSqure", r -> array(page(topicsByHeat(), r, t -> t.id), this::topicJson));
        on("dynamic/topic/dynamicList", r -> {
            String key = r.need("topic");
            Topic topic = null;
            for (Topic t : db.topics.values()) if (key.equals(t.id) || key.equals(t.topic)) topic = t;
            if (topic == null) throw new Fail(REFUSED, "话题不存在");
            final String topicId = topic.id;
            if (r.s("lastId") == null) topic.browseCount++;
            JSONObject o = new JSONObject(true);
            o.put("dynamicTopic", topicJson(topic));
            o.put("dynamicList", array(page(dynamicsWhere(d -> topicId.equals(d.topicId)), r, d -> d.id), d -> dynamicJson(d, r.me)));
            return o;
        });
        on("dynamic/detail", r -> {
            Dynamic d = dynamic(r);
            JSONObject o = dynamicJson(d, r.me);
            List<Comment> tops = new ArrayList<>();
            for (Comment c : db.comments.values()) if (c.dynamicId.equals(d.id) && c.type == 0) tops.add(c);
            Collections.reverse(tops);
            o.put("comment", array(page(tops, r, c -> c.id), c -> commentJson(c, true)));
            return o;
        });
        on("dynamic/comment/detail", r -> {
            Comment c = db.comments.get(r.need("commentId"));
            if (c == null) throw new Fail(REFUSED, "评论不存在或已删除");
            JSONObject o = commentJson(c, false);
            o.put("replyComments", array(page(replies(c), r, x -> x.id), x -> commentJson(x, false)));
            return o;
        });
        on("dynamic/add/comment", r -> {
            Dynamic d = dynamic(r);
            String content = r.s("content");
            if (content == null || content.trim().isEmpty()) throw new Fail(REFUSED, "请输入评论内容");
            Comment c = new Comment();
            c.id = db.nextId();
            c.dynamicId = d.id;
            c.userId = r.me.id;
            c.content = content;
            c.type = r.i("type", 0);
            c.createTime = System.currentTimeMillis();
            if (c.type != 0) {
                Comment target = db.comments.get(r.need("replyCommentId"));
                if (target == null) throw new Fail(REFUSED, "评论不存在或已删除");
                c.replyCommentId = target.id;
                c.replyUserId = r.s("replyUserId") != null ? r.s("replyUserId") : target.userId;
                User replyUser = db.users.get(c.replyUserId);
                c.replyUserName = replyUser != null ? replyUser.name : r.s("replyUserName");
                c.topCommentId = target.topCommentId != null ? target.topCommentId : target.id;
            } else {
                int floor = 0;
                for (Comment x : db.comments.values()) if (x.dynamicId.equals(d.id) && x.type == 0) floor = Math.max(floor, x.floor);
                c.floor = floor + 1;
            }
            db.comments.put(c.id, c);
            return commentJson(c, true);
        });
        on("dynamic/delete/comment", r -> {
            Comment c = db.comments.get(r.need("commentId"));
            if (c == null) throw new Fail(REFUSED, "评论不存在或已删除");
            Dynamic d = db.dynamics.get(c.dynamicId);
            if (!c.userId.equals(r.me.id) && (d == null || !d.userId.equals(r.me.id))) throw new Fail(REFUSED, "只能删除自己的评论");
            db.comments.values().removeIf(x -> x == c || c.id.equals(x.topCommentId));
            return null;
        });
        on("dynamic/delete", r -> {
            Dynamic d = dynamic(r);
            if (!d.userId.equals(r.me.id)) throw new Fail(REFUSED, "只能删除自己的动态");
            db.dynamics.remove(d.id);
            db.comments.values().removeIf(c -> c.dynamicId.equals(d.id));
            return null;
        });
        on("dynamic/add/like", r -> {
            Dynamic d = dynamic(r);
            if (r.i("flag", 1) == 1) d.likes.add(r.me.id);
            else d.likes.remove(r.me.id);
            JSONObject o = new JSONObject(true);
            o.put("likeCount", d.likes.size());
            o.put("likeStatus", d.likes.contains(r.me.id) ? 1 : 0);
            return o;
        });
        on("dynamic/sameCityFriends", r -> {
            String city = r.s("city") != null ? r.s("city") : r.me.city;
            List<User> list = new ArrayList<>();
            for (User u : db.users.values()) if (u != r.me && u.name != null && inCity(city, u.city)) list.add(u);
            return array(page(list, r, u -> u.id), u -> brief(u, r.me));
        });
        on("user/photos/upload", r -> {
            JSONArray imgs = null;
            if (r.body != null) {
                for (String key : new String[]{"imgs", "img", "imgList", "photos"}) {
                    if (r.body.get(key) instanceof JSONArray) imgs = r.body.getJSONArray(key);
                }
            }
            if (imgs == null || imgs.isEmpty()) throw new Fail(REFUSED, "请选择照片");
            int batch = 1;
            for (Photo p : db.photos.values()) if (p.userId.equals(r.me.id)) batch = Math.max(batch, p.batch + 1);
            JSONArray out = new JSONArray();
            for (int i = 0; i < imgs.size(); i++) {
                JSONObject img = imgs.getJSONObject(i);
                Photo p = new Photo();
                p.id = Integer.parseInt(db.nextId());
                p.userId = r.me.id;
                p.img = img.getString("img");
                p.width = img.getString("width");
                p.height = img.getString("height");
                p.free = img.getIntValue("free");
                p.price = p.free == 1 ? 0 : img.getIntValue("price");
                p.batch = batch;
                p.createTime = System.currentTimeMillis();
                db.photos.put(p.id, p);
                out.add(photoJson(p, r.me));
            }
            return out;
        });
        on("dynamic/photoList", r -> photoBatch(r.me, r));
        on("dynamic/other/photoList", r -> photoBatch(other(r), r));
        on("user/delete/photo", r -> {
            String ids = r.s("photoIds") != null ? r.s("photoIds") : r.need("photoId");
            for (String id : ids.split(",")) {
                Photo p = db.photos.get(Integer.parseInt(id.trim()));
                if (p == null || !p.userId.equals(r.me.id)) throw new Fail(REFUSED, "照片不存在");
                db.photos.remove(p.id);
            }
            return null;
        });
        on("dynamic/view/payPhoto", r -> {
            Photo p = db.photos.get(r.i("photoId", -1));
            if (p == null) throw new Fail(REFUSED, "照片不存在");
            if (p.free != 1 && !p.userId.equals(r.me.id) && !p.buyers.contains(r.me.id)) {
                User owner = db.users.get(p.userId);
                spend(r.me, p.price, 9, "查看付费照片");
                p.buyers.add(r.me.id);
                db.addIncome(owner, p.price, 5, 9, "付费照片收益", r.me.name);
            }
            JSONObject o = photoJson(p, r.me);
            o.put("chargeCoins", r.me.chargeCoins);
            return o;
        });
    }

    private JSONObject photoJson(Photo p, User viewer) {
        JSONObject o = new JSONObject(true);
        o.put("id", p.id);
        o.put("userId", p.userId);
        o.put("img", p.img);
        o.put("width", p.width);
        o.put("height", p.height);
        o.put("free", p.free);
        o.put("price", p.price);
        o.put("payStatus", p.free == 1 || p.userId.equals(viewer.id) || p.buyers.contains(viewer.id) ? 1 : 0);
        o.put("createTime", p.createTime);
        o.put("createDate", BackendStore.date(p.createTime));
        return o;
    }

    /** Photos are listed one upload batch a page, newest batch first. */
    private JSONArray photoBatch(User owner, Req r) {
        List<Integer> batches = new ArrayList<>();
        for (Photo p : db.photos.values()) if (p.userId.equals(owner.id) && !batches.contains(p.batch)) batches.add(p.batch);
        batches.sort(Comparator.reverseOrder());
        int index = Math.max(1, r.i("page", 1)) - 1;
        JSONArray out = new JSONArray();
        if (index >= batches.size()) return out;
        for (Photo p : db.photos.values()) if (p.userId.equals(owner.id) && p.batch == batches.get(index)) out.add(photoJson(p, r.me));
        return out;
    }

    // ================================================================ chat, gifts, ranks

    private void spend(User u, int coins, int type, String remark) {
        if (coins < 0) throw new Fail(REFUSED, "金额不正确");
        if (u.chargeCoins < coins) throw new Fail(NO_COINS, "金币不足，请充值");
        u.chargeCoins -= coins;
        db.bill(u, false, type, coins, remark);
    }

    private JSONObject coinsLeft(User u) {
        JSONObject o = new JSONObject(true);
        o.put("chargeCoins", u.chargeCoins);
        o.put("rechargeBlance", u.chargeCoins);
        o.put("rechargeCoins", u.chargeCoins);
        return o;
    }

    private void routeChat() {
        on("chat/list", r -> {
            int selectType = r.i("selectType", 0);
            int sex = r.i("sex", 0); // the filter label: 1 men (sex 1), 2 women (sex 0); 0 all, 3 none picked
            int minAge = 0, maxAge = 200;
            String ages = r.s("ages");
            if (ages != null && ages.contains(",")) {
                minAge = Integer.parseInt(ages.split(",")[0].trim());
                maxAge = Integer.parseInt(ages.split(",")[1].trim());
            }
            String city = r.s("city");
            long week = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            List<User> list = new ArrayList<>();
            for (User u : db.users.values()) {
                int age = BackendStore.ageOf(u.birthday, u.age);
                if (u == r.me || u.name == null || ((sex == 1 || sex == 2) && u.sex != 2 - sex) || age < minAge || age > maxAge) continue;
                if (selectType == 1 && !inCity(city, u.city)) continue;
                if (selectType == 2 && !db.isOnline(u)) continue;
                if (selectType == 3 && u.createTime < week) continue;
                list.add(u);
            }
            if (selectType == 2) list.sort(Comparator.comparingLong((User u) -> u.lastSeen).reversed());
            else if (selectType == 3) list.sort(Comparator.comparingLong((User u) -> u.createTime).reversed());
            else list.sort(Comparator.comparingInt((User u) -> db.isOnline(u) ? 0 : 1));
            return array(page(list, r, u -> u.id), u -> chatUser(u, r.me));
        });
        on("chat/search", r -> {
            String key = r.need("searchKey");
            List<User> list = new ArrayList<>();
            for (User u : db.users.values()) {
                if (u != r.me && u.name != null && (key.equals(u.id) || key.equals(u.roomNumber) || (u.name != null && u.name.contains(key)))) list.add(u);
            }
            return array(page(list, r, u -> u.id), u -> chatUser(u, r.me));
        });
        on("chat/user/heart/beat", r -> null);
        on("chat/create/live/room", r -> {
            JSONObject ret = new JSONObject(true);
            String roomId = db.nextId();
            ret.put("roomId", roomId);
            ret.put("name", "room-" + roomId);
            ret.put("pushUrl", "rtmp://127.0.0.1/live/" + roomId);
            JSONObject o = new JSONObject(true);
            o.put("ret", ret);
            return o;
        });
        on("chat/settlement", r -> {
            User receiver = other(r);
            int type = r.i("type", 1);
            int minutes = r.i("minute", 1);
            // status 1 is the closing request at hang-up: its minute is the next one, not begun
            if (r.i("status", 0) == 1) minutes--;
            ChatRecord c = r.s("chatRecordId") == null ? null : db.chatRecords.get(r.s("chatRecordId"));
            if (c == null) {
                if (receiver == r.me) throw new Fail(REFUSED, "不能和自己通话");
                c = new ChatRecord();
                c.id = db.nextId();
                c.payerId = r.me.id;
                c.receiverId = receiver.id;
                c.type = type;
                c.roomId = r.s("roomId");
                c.startTime = System.currentTimeMillis();
                db.chatRecords.put(c.id, c);
            } else if (!c.payerId.equals(r.me.id)) {
                throw new Fail(REFUSED, "通话记录不属于当前用户");
            }
            int price = c.type == 2 ? receiver.videoFeeCoins : receiver.voiceFeeCoins;
            boolean charged = c.type == 2 ? receiver.videoFee == 1 : receiver.voiceFee == 1;
            while (c.minutes < minutes) {
                if (charged && price > 0) {
                    spend(r.me, price, c.type == 2 ? 10 : 7, c.type == 2 ? "视频聊天" : "语音聊天");
                    db.addIncome(receiver, price, 1, c.type == 2 ? 11 : 8, c.type == 2 ? "视频聊天收益" : "语音聊天收益", r.me.name);
                    c.coins += price;
                }
                c.minutes++;
            }
            c.updateTime = System.currentTimeMillis();
            JSONObject o = coinsLeft(r.me);
            o.put("chatRecordId", c.id);
            o.put("coins", c.coins);
            o.put("minute", c.minutes);
            return o;
        });
        Handler recordInfo = r -> {
            ChatRecord c = null;
            if (r.s("chatRecordId") != null) {
                c = db.chatRecords.get(r.s("chatRecordId"));
            } else {
                for (ChatRecord x : db.chatRecords.values()) if (x.receiverId.equals(r.me.id)) c = x;
            }
            if (c == null || (!c.payerId.equals(r.me.id) && !c.receiverId.equals(r.me.id))) throw new Fail(NOT_YET, "暂无通话记录");
            JSONObject o = new JSONObject(true);
            o.put("chatRecordId", c.id);
            o.put("coins", c.coins);
            o.put("minute", c.minutes);
            o.put("type", c.type);
            o.put("startTime", c.startTime);
            return o;
        };
        on("chat/get/ChatRecordInfo", recordInfo);
        on("chat/get/ChatRecordId", recordInfo);
        on("dynamic/giftList", r -> array(new ArrayList<>(db.gifts.values()), g -> {
            JSONObject o = new JSONObject(true);
            o.put("id", g.id);
            o.put("name", g.name);
            o.put("img", server.baseUrl() + g.img);
            o.put("coins", g.coins);
            return o;
        }));
        on("dynamic/present/gift", r -> {
            User to = other(r);
            Gift g = db.gifts.get(r.need("giftId"));
            if (g == null) throw new Fail(REFUSED, "礼物不存在");
            if (to == r.me) throw new Fail(REFUSED, "不能给自己送礼物");
            Dynamic d = r.s("dynamicId") == null ? null : dynamic(r);
            spend(r.me, g.coins, 6, "赠送礼物 " + g.name);
            db.addIncome(to, g.coins, 2, 5, "收到礼物 " + g.name, r.me.name);
            if (d != null) d.giftCount++;
            Present p = new Present();
            p.fromId = r.me.id;
            p.toId = to.id;
            p.giftId = g.id;
            p.giftName = g.name;
            p.dynamicId = d == null ? null : d.id;
            p.coins = g.coins;
            p.time = System.currentTimeMillis();
            db.presents.add(p);
            return coinsLeft(r.me);
        });
        on("dynamic/add/guard", r -> {
            User to = other(r);
            if (to == r.me) throw new Fail(REFUSED, "不能守护自己");
            int price = to.guardPrice;
            spend(r.me, price, 4, "守护 " + to.name);
            db.addIncome(to, price, 2, 3, "收到守护", r.me.name);
            Present p = new Present();
            p.fromId = r.me.id;
            p.toId = to.id;
            p.guard = true;
            p.giftName = "守护";
            p.coins = price;
            p.time = System.currentTimeMillis();
            db.presents.add(p);
            return coinsLeft(r.me);
        });
        on("dynamic/myReceiveGifts", r -> {
            List<Present> list = presentsTo(r.me, false);
            int all = 0;
            for (Present p : list) all += p.coins;
            JSONObject o = new JSONObject(true);
            o.put("giftAllIncome", all);
            o.put("giftCount", list.size());
            o.put("giftList", array(page(list, r, p -> String.valueOf(p.time)), p -> {
                JSONObject j = brief(db.users.get(p.fromId), r.me);
                j.put("giftName", p.giftName);
                j.put("coins", p.coins);
                j.put("createTime", p.time);
                return j;
            }));
            return o;
        });
        on("dynamic/myGuard", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            int all = 0;
            for (Present p : presentsTo(r.me, true)) {
                counts.merge(p.fromId, 1, Integer::sum);
                all += p.coins;
            }
            JSONObject o = new JSONObject(true);
            o.put("guardAllIncome", all);
            o.put("guardCount", counts.size());
            o.put("guardList", array(page(new ArrayList<>(counts.keySet()), r, id -> id), id -> {
                JSONObject j = brief(db.users.get(id), r.me);
                j.put("guardCount", counts.get(id));
                return j;
            }));
            return o;
        });
        on("rank/list", r -> {
            int type = r.i("selectMenu1", 0);
            long since = BackendStore.periodStart(r.i("selectMenu2", 0));
            Map<String, Integer> sums = new HashMap<>();
            for (Present p : db.presents) {
                if (p.time < since) continue;
                if (type == 0) sums.merge(p.fromId, p.coins, Integer::sum);
                else if (type == 1 && !p.guard) sums.merge(p.toId, p.coins, Integer::sum);
                else if (type == 2 && p.guard) sums.merge(p.toId, p.coins, Integer::sum);
                else if (type == 3) sums.merge(p.toId, p.coins, Integer::sum);
            }
            List<String> ids = new ArrayList<>();
            for (String id : sums.keySet()) {
                User u = db.users.get(id);
                int show = type == 0 ? u.magnateShow : type == 1 ? u.giftShow : type == 2 ? u.guardShow : u.wealthShow;
                if (show == 1) ids.add(id);
            }
            ids.sort(Comparator.comparingInt((String id) -> sums.get(id)).reversed());
            return array(page(ids, r, id -> id), id -> {
                JSONObject j = brief(db.users.get(id), r.me);
                j.put("coins", sums.get(id));
                return j;
            });
        });
    }

    private JSONObject chatUser(User u, User viewer) {
        JSONObject o = brief(u, viewer);
        int count = 0;
        for (ChatRecord c : db.chatRecords.values()) if (c.receiverId.equals(u.id)) count++;
        o.put("connectCount", count);
        return o;
    }

    private List<Present> presentsTo(User u, boolean guard) {
        List<Present> list = new ArrayList<>();
        for (int i = db.presents.size() - 1; i >= 0; i--) {
            Present p = db.presents.get(i);
            if (p.toId.equals(u.id) && p.guard == guard) list.add(p);
        }
        return list;
    }

    // ================================================================ pay

    private void routePay() {
        on("pay/rechargeAmountList", r -> new JSONArray(new ArrayList<>(db.rechargePackages)));
        on("pay/rechargeVipList", r -> new JSONArray(new ArrayList<>(db.vipPlans)));
        on("pay/recharge", r -> {
            Map<String, Object> pack = null;
            for (Map<String, Object> p : db.rechargePackages) if (p.get("id").equals(r.i("rechargeId", -1))) pack = p;
            if (pack == null) throw new Fail(REFUSED, "充值项不存在");
            Order o = newOrder(r, (String) pack.get("payAmount"));
            o.rechargeId = (Integer) pack.get("id");
            o.coins = Integer.parseInt((String) pack.get("rechargeAmount"));
            return payInfo(o);
        });
        on("pay/vip/recharge", r -> {
            Map<String, Object> plan = null;
            for (Map<String, Object> p : db.vipPlans) if (p.get("id").equals(r.i("rechargeVipId", -1))) plan = p;
            if (plan == null) throw new Fail(REFUSED, "会员套餐不存在");
            Order o = newOrder(r, (String) plan.get("payAmount"));
            o.vip = true;
            o.vipPlanId = (Integer) plan.get("id");
            return payInfo(o);
        });
        on("pay/myPurseBalance", r -> purse(r.me.blanceCoins));
        on("pay/apply/withdraw", r -> {
            if (r.me.sex == 1) throw new Fail(REFUSED, "男性用户请将余额兑换为金币");
            int coins = withdrawCoins(r, r.me.blanceCoins);
            r.me.blanceCoins -= coins;
            db.bill(r.me, false, 2, coins, "提现");
            return withdrawal(r, 0);
        });
        on("pay/balanceToRechargeCoins", r -> {
            int coins = r.i("changeCoins", 0);
            if (coins <= 0) throw new Fail(REFUSED, "请输入兑换数量");
            if (coins > r.me.blanceCoins) throw new Fail(REFUSED, "余额不足");
            r.me.blanceCoins -= coins;
            r.me.chargeCoins += coins;
            db.bill(r.me, false, 12, coins, "余额兑换金币");
            return coinsLeft(r.me);
        });
        on("pay/myConsumption", r -> bills(r, false));
        on("pay/myRevenue", r -> bills(r, true));
        on("pay/recharge/withdraw/list", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Order o : db.orders.values()) {
                if (!o.userId.equals(r.me.id)) continue;
                JSONObject j = new JSONObject(true);
                j.put("id", o.id);
                j.put("type", 1);
                j.put("amount", o.amount);
                j.put("payType", o.payType);
                j.put("status", o.status);
                j.put("createTime", o.time);
                list.add(j);
            }
            for (Withdrawal w : db.withdrawals) {
                if (!w.userId.equals(r.me.id) || w.unionId > 0) continue;
                list.add(withdrawJson(w));
            }
            list.sort(Comparator.comparingLong((JSONObject j) -> j.getLongValue("createTime")).reversed());
            return new JSONArray(new ArrayList<>(page(list, r, j -> j.getString("id"))));
        });
        on("pay/consume/noteCount", r -> {
            if (!db.isVip(r.me)) {
                if (r.me.noteCount <= 0) throw new Fail(REFUSED, "免费私信次数已用完");
                r.me.noteCount--;
            }
            JSONObject o = new JSONObject(true);
            o.put("leftCont", db.isVip(r.me) ? 0 : r.me.noteCount);
            return o;
        });
        on("pay/sendNoteByCoins", r -> {
            User to = other(r);
            spend(r.me, BackendStore.SMALL_NOTE_PRICE, 4, "私信 " + to.name);
            db.addIncome(to, BackendStore.SMALL_NOTE_PRICE, 4, 4, "私信收益", r.me.name);
            return coinsLeft(r.me);
        });
    }

    private Order newOrder(Req r, String amount) {
        int payType = r.i("payType", 0);
        if (payType != 1 && payType != 2) throw new Fail(REFUSED, "请选择支付方式");
        Order o = new Order();
        o.id = "PB" + db.nextId();
        o.userId = r.me.id;
        o.payType = payType;
        o.amount = amount;
        o.time = System.currentTimeMillis();
        db.orders.put(o.id, o);
        server.log("order " + o.id + " of " + r.me.id + " created, " + amount + " yuan, unpaid");
        return o;
    }

    /** The pay block the app hands to the pay SDK; no provider signs it here, so it stays unpaid. */
    private JSONObject payInfo(Order o) {
        JSONObject d = new JSONObject(true);
        d.put("payType", o.payType);
        d.put("orderId", o.id);
        if (o.payType == 1) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "");
            wx.put("partnerid", "");
            wx.put("prepayid", o.id);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(o.time / 1000));
            wx.put("sign", "");
            d.put("payInfo", wx.toJSONString());
        } else {
            d.put("payInfo", "out_trade_no=" + o.id + "&total_amount=" + o.amount + "&subject=recharge");
        }
        return d;
    }

    /** The withdraw page's figures: the withdrawable coins, their value in yuan, and the limits. */
    private JSONObject purse(int incomeCoins) {
        JSONObject o = new JSONObject(true);
        o.put("blance", Math.floor(incomeCoins * 100.0 / BackendStore.COIN_RATE) / 100);
        o.put("coins", incomeCoins);
        o.put("rate", (double) BackendStore.COIN_RATE);
        o.put("withdrawScope", BackendStore.WITHDRAW_SCOPE);
        o.put("withdrawCoinsScope", BackendStore.WITHDRAW_COINS_SCOPE);
        o.put("withdrawRate", BackendStore.WITHDRAW_RATE);
        o.put("withdrawHighFee", BackendStore.WITHDRAW_HIGH_FEE);
        return o;
    }

    /**
     * Checks a withdraw request against the balance, the limits the app shows and the SMS code sent to the
     * user's number; the coins it takes.
     */
    private int withdrawCoins(Req r, int balanceCoins) {
        int amount = r.i("amount", 0);
        String[] scope = BackendStore.WITHDRAW_SCOPE.split(",");
        if (amount * BackendStore.COIN_RATE > balanceCoins) throw new Fail(REFUSED, "余额不足");
        if (amount < Integer.parseInt(scope[0]) || amount > Integer.parseInt(scope[1])) {
            throw new Fail(REFUSED, "提现金额需在" + scope[0] + "到" + scope[1] + "元之间");
        }
        useCode(r.me.mobile, r.s("code"));
        return amount * BackendStore.COIN_RATE;
    }

    private JSONObject withdrawal(Req r, int unionId) {
        Withdrawal w = new Withdrawal();
        w.id = db.nextId();
        w.userId = r.me.id;
        w.unionId = unionId;
        w.payType = r.i("payType", 1);
        w.amount = r.s("amount");
        w.account = r.s("account");
        w.name = r.s("name");
        w.mobile = r.s("mobile");
        w.time = w.updateTime = System.currentTimeMillis();
        db.withdrawals.add(w);
        server.log("withdrawal " + w.id + " of " + w.amount + " yuan by " + r.me.id + " waits for payout");
        JSONObject o = withdrawJson(w);
        o.put("date", w.time + 3L * 24 * 3600 * 1000);
        return o;
    }

    private JSONObject withdrawJson(Withdrawal w) {
        JSONObject j = new JSONObject(true);
        j.put("id", w.id);
        j.put("type", 2);
        j.put("amount", w.amount);
        j.put("payType", w.payType);
        j.put("status", w.status);
        j.put("createTime", w.time);
        j.put("updateTime", w.updateTime);
        j.put("mark", "提现 " + w.amount + " 元" + (w.status == 0 ? "，审核中" : w.status == 1 ? "，已到账" : "，已驳回"));
        return j;
    }

    private JSONArray bills(Req r, boolean revenue) {
        List<Bill> list = new ArrayList<>();
        for (int i = db.bills.size() - 1; i >= 0; i--) {
            Bill b = db.bills.get(i);
            if (b.userId.equals(r.me.id) && b.revenue == revenue) list.add(b);
        }
        return array(page(list, r, b -> b.id), b -> {
            JSONObject j = new JSONObject(true);
            j.put("id", b.id);
            j.put("type", b.type);
            j.put("amount", b.amount);
            j.put("remark", b.remark);
            j.put("createTime", b.time);
            return j;
        });
    }

    // ================================================================ union

    private Union myUnion(Req r) {
        Union un = db.unionOwnedBy(r.me.id);
        if (un == null) throw new Fail(REFUSED, "您还不是公会长");
        return un;
    }

    private User anchor(Req r, Union un) {
        User u = other(r);
        if (u.unionId != un.id) throw new Fail(REFUSED, "该主播不属于您的公会");
        return u;
    }

    private void routeUnion() {
        on("app/union/detail", r -> {
            Union un = myUnion(r);
            JSONObject o = new JSONObject(true);
            o.put("id", un.id);
            o.put("userId", un.ownerId);
            o.put("name", un.name);
            o.put("contact", un.contact);
            o.put("mobile", un.mobile);
            o.put("date", un.date);
            o.put("status", un.status);
            o.put("incomeRate", un.incomeRate);
            o.put("rechargeIncomeRate", un.rechargeIncomeRate);
            o.put("invitateSelfCode", un.inviteCode);
            // the balance in fen, as the page reads it (12345 shows as 123.45 yuan)
            o.put("totalAmount", un.balanceCoins * 100 / BackendStore.COIN_RATE);
            List<User> anchors = new ArrayList<>();
            for (User u : db.users.values()) if (u.unionId == un.id && !u.id.equals(un.ownerId)) anchors.add(u);
            o.put("anchorList", array(page(anchors, r, u -> u.id), u -> {
                JSONObject j = brief(u, r.me);
                j.put("createTime", u.createTime);
                j.put("invitateSelfCode", u.roomNumber);
                return j;
            }));
            return o;
        });
        on("app/union/purse/balance", r -> purse(myUnion(r).balanceCoins));
        on("app/union/apply/withdraw", r -> {
            Union un = myUnion(r);
            un.balanceCoins -= withdrawCoins(r, un.balanceCoins);
            return withdrawal(r, un.id);
        });
        on("app/union/apply/withdraw/list", r -> {
            Union un = myUnion(r);
            List<Withdrawal> list = new ArrayList<>();
            for (Withdrawal w : db.withdrawals) if (w.unionId == un.id) list.add(0, w);
            return array(page(list, r, w -> w.id), this::withdrawJson);
        });
        on("app/union/income/list", r -> {
            Union un = myUnion(r);
            List<UnionIncome> list = new ArrayList<>();
            for (UnionIncome ui : db.unionIncomes) if (ui.unionId == un.id) list.add(0, ui);
            return array(page(list, r, ui -> ui.id), ui -> {
                JSONObject j = new JSONObject(true);
                j.put("id", ui.id);
                j.put("type", ui.type);
                j.put("income", ui.income);
                j.put("mark", ui.mark);
                j.put("name", db.users.get(ui.anchorId).name);
                j.put("createTime", ui.time);
                return j;
            });
        });
        on("app/union/surbordinate/anchor/detail", r -> {
            Union un = myUnion(r);
            User u = anchor(r, un);
            JSONObject o = brief(u, r.me);
            o.put("mobile", u.mobile);
            o.put("unionId", un.id);
            o.put("invitateSelfCode", u.roomNumber);
            o.put("unionIncomeFeeRate", un.incomeRate);
            o.put("unionRechargeRate", u.unionRechargeRate);
            o.put("rechargeIncomeRateRange", un.rateRange);
            return o;
        });
        on("app/union/setUp/ahchor/rechargeIncomeRate", r -> {
            Union un = myUnion(r);
            User u = anchor(r, un);
            double rate = Double.parseDouble(r.need("unionRechargeRate"));
            String[] range = un.rateRange.split(",");
            if (rate < Double.parseDouble(range[0]) || rate > Double.parseDouble(range[1])) {
                throw new Fail(REFUSED, "比例需在" + range[0] + "到" + range[1] + "之间");
            }
            u.unionRechargeRate = rate;
            return null;
        });
        on("app/surbordinate/anchor/income/statistics", r -> statistics(r, 0));
        on("app/surbordinate/anchor/commission/statistics", r -> statistics(r, 1));
        on("app/surbordinate/anchor/invite/statistics", r -> statistics(r, 2));
    }

    /**
     * An anchor's figures over a period (param "flag": 0 today, 1 this week, 2 this month, other
     * all time): what = 0 the anchor's income, 1 the union's commission from it, 2 the users the
     * anchor invited (maleCount / femaleCount).
     */
    private JSONObject statistics(Req r, int what) {
        Union un = myUnion(r);
        User u = anchor(r, un);
        long since = BackendStore.periodStart(r.i("flag", 3));
        JSONObject o = new JSONObject(true);
        int income = 0, male = 0, female = 0;
        if (what == 0) {
            for (Bill b : db.bills) if (b.revenue && b.userId.equals(u.id) && b.time >= since) income += b.amount;
        } else if (what == 1) {
            for (UnionIncome ui : db.unionIncomes) if (ui.anchorId.equals(u.id) && ui.time >= since) income += ui.income;
        } else {
            for (User x : invited(u)) {
                if (x.createTime < since) continue;
                if (x.sex == 1) male++;
                else female++;
            }
        }
        o.put("income", income);
        o.put("maleCount", male);
        o.put("femaleCount", female);
        return o;
    }

    // ================================================================ helpers

    /**
     * One page of a list: after the item whose id is "lastId" when given, otherwise page "page"
     * (from 1) of "limit" items (15 when not given).
     */
    private <T> List<T> page(List<T> all, Req r, Function<T, String> id) {
        int limit = r.i("limit", 15);
        if (limit <= 0) limit = 15;
        int from = 0;
        String lastId = r.s("lastId");
        if (lastId != null) {
            for (int i = 0; i < all.size(); i++) if (lastId.equals(id.apply(all.get(i)))) from = i + 1;
        } else {
            from = (int) Math.min((long) (Math.max(1, r.i("page", 1)) - 1) * limit, all.size());
        }
        int to = (int) Math.min((long) from + limit, all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    private static <T> JSONArray array(List<T> list, Function<T, JSONObject> f) {
        JSONArray a = new JSONArray();
        for (T t : list) a.add(f.apply(t));
        return a;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntSafe(x[i]) : 0, q = i < y.length ? parseIntSafe(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ================================================================ test hooks (tests only)

    /** Gives coins to an account, as an operator's top-up. */
    public synchronized void giveCoins(String userId, int coins) {
        db.users.get(userId).chargeCoins += coins;
        server.log("gave " + coins + " coins to " + userId);
    }

    /** Ids of the orders of an account, oldest first. */
    public synchronized List<String> ordersOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (Order o : db.orders.values()) if (o.userId.equals(userId)) ids.add(o.id);
        return ids;
    }

    /** Makes an account the owner of a new union, as an operator would; returns the union's invite code. */
    public synchronized String createUnion(String ownerUserId, String name) {
        Union un = new Union();
        un.id = db.unions.size() + 1;
        un.ownerId = ownerUserId;
        un.name = name;
        User owner = db.users.get(ownerUserId);
        un.mobile = owner.mobile;
        un.contact = owner.name;
        un.date = System.currentTimeMillis();
        un.inviteCode = "U" + owner.roomNumber;
        db.unions.put(un.id, un);
        owner.unionId = un.id;
        owner.identity = 4;
        return un.inviteCode;
    }

    /** Reviews a certification: passed (status 2) or refused with a reason (status 3). */
    public synchronized void reviewCertification(String userId, boolean passed, String reason) {
        User u = db.users.get(userId);
        u.identityStatus = passed ? 2 : 3;
        u.identityReason = passed ? null : reason;
    }

    /** Sets whether the config's share shows the splash ad (1) or not (0). */
    public synchronized void setShareDisplay(int display) {
        db.shareDisplay = display;
    }

    /** Sets the version the config announces and whether an update is optional (1) or forced (2). */
    public synchronized void setAppVersion(String version, int updateFlag, String text) {
        db.appVersion = version;
        db.updateFlag = updateFlag;
        db.updateText = text;
    }

    /** Sets the path, under the server's address, of the update package that the config announces. */
    public synchronized void setDownloadPath(String path) {
        db.downloadPath = path;
    }

    /** Coins an account can spend, and its income coins. */
    public synchronized int[] coinsOf(String userId) {
        User u = db.users.get(userId);
        return new int[]{u.chargeCoins, u.blanceCoins};
    }

    /** The account id of a mobile number, or null. */
    public synchronized String userIdOf(String mobile) {
        User u = db.userByMobile(mobile);
        return u == null ? null : u.id;
    }

    /** Reports and feedback kept, for checks. */
    public synchronized List<Map<String, String>> reportsAndFeedback() {
        List<Map<String, String>> all = new ArrayList<>(db.reports);
        all.addAll(db.feedbacks);
        return all;
    }
}
