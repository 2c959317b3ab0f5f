package com.seltaza.backend;

import java.util.Map;

/**
 * Part of the backend stand-in ({@link FakeServer}): the web pages the app opens from the site
 * root (agreement, privacy, directions, phone page, share page) and from the web root, a
 * hash-routed page (#/comQuestion FAQ, #/guide beginner guide, #/recommend promotion), served as
 * plain HTML.
 */
final class WebPages {

    private static final String[] ROUTES = {"comQuestion", "guide", "recommend"};

    private WebPages() {
    }

    static String page(String path, Map<String, String> query) {
        if (path.equals("/")) {
            StringBuilder body = new StringBuilder();
            for (String route : ROUTES) {
                String[] part = content("/" + route, query);
                body.append("<div id=\"").append(route).append("\"><h2>").append(part[0]).append("</h2>").append(part[1]).append("</div>");
            }
            body.append("<script>var r=(location.hash.replace('#/','').split('?')[0])||'comQuestion';")
                    .append("['comQuestion','guide','recommend'].forEach(function(id){")
                    .append("document.getElementById(id).style.display=id==r?'block':'none';});</script>");
            return html("帮助", body.toString(), false);
        }
        String[] part = content(path, query);
        return part == null ? null : html(part[0], part[1], true);
    }

    /** Title and body of a page, or null when there is no such page. */
    private static String[] content(String path, Map<String, String> query) {
        switch (path) {
            case "/doc/service.html":
                return new String[]{"用户服务协议", "<p>欢迎使用本应用。注册即表示您同意遵守本协议。</p>"
                        + "<p>用户应保证注册信息真实，不得发布违法、侵权或骚扰他人的内容；违反者平台有权删除内容或停用账号。</p>"
                        + "<p>金币一经充值不予退还；收益提现按钱包页面所示的比例、范围和手续费结算。</p>"};
            case "/doc/privacy.html":
                return new String[]{"隐私政策", "<p>我们收集手机号、昵称、头像、位置等信息，用于账号登录、同城推荐和消息服务。</p>"
                        + "<p>您上传的照片和动态仅按您的设置展示，我们不会向第三方出售您的个人信息。</p>"};
            case "/doc/directions.html":
                return new String[]{"使用说明", "<p>发布动态、关注好友、语音视频聊天均可在首页进入。</p>"};
            case "/phone/index.html":
                return new String[]{"下载", "<p>扫码或点击下载最新版本。</p>"};
            case "/share/share.html":
                String code = query.get("invitateCode");
                return new String[]{"邀请你加入", "<p>好友邀请你加入，注册时填写邀请码：<b>" + escape(code == null ? "" : code) + "</b></p>"};
            case "/comQuestion":
                return new String[]{"常见问题", "<p>问：如何充值？答：在“我的”-钱包中选择充值金额和支付方式。</p>"
                        + "<p>问：如何提现？答：在钱包中点击提现，按页面提示填写账户。</p>"
                        + "<p>问：如何开启语音视频收费？答：先完成真人认证，再在“我的”中开启并设置价格。</p>"};
            case "/guide":
                return new String[]{"新手指南", "<p>第一步：完善资料并上传头像。</p><p>第二步：在广场发布动态。</p><p>第三步：找到喜欢的人开始聊天。</p>"};
            case "/recommend":
                return new String[]{"邀请好友", "<p>邀请好友注册并充值，可获得奖励。</p>"};
            default:
                return null;
        }
    }

    private static String html(String title, String body, boolean heading) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + (heading ? "<h2>" + title + "</h2>" : "") + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
