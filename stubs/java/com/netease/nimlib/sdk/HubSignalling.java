// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Signalling channels between the logged-in account and one other account: call (create, join, invite),
 * invitations answered, cancelled, channels left and closed. Events of the other side are observed through
 * observeOnlineNotification.
 */
final class HubSignalling implements SignallingService, SignallingServiceObserver {
    private final NimHub.Observers<ChannelCommonEvent> observers = new NimHub.Observers<>();
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private long nextUid = 1000;

    /** A channel, its members and the one invitation that is not answered yet. */
    private static final class Channel {
        final ChannelBaseInfo info;
        final List<MemberInfo> members = new ArrayList<>();
        /** the other account of this channel */
        final String peer;
        boolean outgoing;
        String requestId;

        Channel(ChannelBaseInfo info, String peer) {
            this.info = info;
            this.peer = peer;
        }

        ChannelFullInfo full() {
            return new ChannelFullInfo(info, members);
        }
    }

    void reset() {
        channels.clear();
        observers.clear();
    }

    /** Logout: channels of the session are gone. */
    void endAll() {
        for (Channel c : channels.values()) c.info.setInvalid(true);
        channels.clear();
    }

    private Channel create(ChannelType type, String creator, String peer) {
        // Channel ids come from a random UUID here, whereas in the SDK the server assigns them.
        String id = UUID.randomUUID().toString().replace("-", "");
        Channel c = new Channel(new ChannelBaseInfo(id, null, type, creator, System.currentTimeMillis()), peer);
        channels.put(id, c);
        return c;
    }

    private MemberInfo join(Channel c, String account, long uid) {
        MemberInfo m = new MemberInfo(c.info.getChannelId(), account, uid, System.currentTimeMillis());
        c.members.add(m);
        return m;
    }

    private void close(Channel c) {
        c.info.setInvalid(true);
        channels.remove(c.info.getChannelId());
    }

    // ------------------------------------------------------------------------------------------------ this account

    @Override
    public InvocationFuture<ChannelFullInfo> call(CallParamBuilder param) {
        if (!NimHub.online()) return NimFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        Channel c = create(param.getChannelType(), NimHub.account, param.getAccountId());
        join(c, NimHub.account, param.getSelfUid());
        c.outgoing = true;
        c.requestId = param.getRequestId() != null ? param.getRequestId() : UUID.randomUUID().toString();
        // Where the SDK sends the invitation through its server to the invitee, here it only goes
        // to the log and the local channel map; the invitee's answer comes from the driver through
        // peerAccept or peerHangUp.
        NimHub.log("invite to " + param.getAccountId() + ": channel " + c.info.getChannelId() + " "
                + (param.getCustomInfo() == null ? "" : param.getCustomInfo()));
        return NimFuture.success(c.full());
    }

    /** Finds the unanswered invitation the parameters name. */
    private Channel invitation(InviteParamBuilder param, boolean outgoing) {
        Channel c = channels.get(param.getChannelId());
        if (c == null || c.requestId == null || c.outgoing != outgoing) return null;
        if (param.getRequestId() != null && !param.getRequestId().equals(c.requestId)) return null;
        return c;
    }

    @Override
    public InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder param, long selfUid) {
        if (!NimHub.online()) return NimFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        Channel c = invitation(param, false);
        if (c == null) return NimFuture.failure(ResponseCode.RES_ENONEXIST);
        c.requestId = null;
        join(c, NimHub.account, selfUid);
        NimHub.log("accept from " + c.peer + ": channel " + c.info.getChannelId() + " "
                + (param.getCustomInfo() == null ? "" : param.getCustomInfo()));
        return NimFuture.success(c.full());
    }

    @Override
    public InvocationFuture<Void> rejectInvite(InviteParamBuilder param) {
        if (!NimHub.online()) return NimFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        Channel c = invitation(param, false);
        if (c == null) return NimFuture.failure(ResponseCode.RES_ENONEXIST);
        // The SDK passes the refusal to the inviter through its server; here it only reaches the
        // log.
        close(c);
        NimHub.log("reject from " + c.peer + ": channel " + c.info.getChannelId() + " "
                + (param.getCustomInfo() == null ? "" : param.getCustomInfo()));
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> cancelInvite(InviteParamBuilder param) {
        if (!NimHub.online()) return NimFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        Channel c = invitation(param, true);
        if (c == null) return NimFuture.failure(ResponseCode.RES_ENONEXIST);
        close(c);
        NimHub.log("cancel to " + c.peer + ": channel " + c.info.getChannelId() + " "
                + (param.getCustomInfo() == null ? "" : param.getCustomInfo()));
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        // offlineEnabled and customInfo are ignored here and by close, whereas in the SDK they
        // decide whether the notice is kept for an offline peer and carry extra data with it.
        Channel c = channels.get(channelId);
        if (c == null) return NimFuture.failure(ResponseCode.RES_ENONEXIST);
        for (Iterator<MemberInfo> it = c.members.iterator(); it.hasNext(); ) {
            if (it.next().getAccountId().equals(NimHub.account)) it.remove();
        }
        NimHub.log("leave to " + c.peer + ": channel " + channelId);
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo) {
        Channel c = channels.get(channelId);
        if (c == null) return NimFuture.failure(ResponseCode.RES_ENONEXIST);
        close(c);
        NimHub.log("close to " + c.peer + ": channel " + channelId);
        return NimFuture.success(null);
    }

    @Override
    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        observers.set(observer, register);
    }

    // ------------------------------------------------------------------------------------------------ other side

    /** The latest channel of this session, the unanswered invitation of the given direction first. */
    private Channel latest(boolean pendingOutgoing) {
        Channel found = null;
        for (Channel c : channels.values()) {
            if (!pendingOutgoing || (c.outgoing && c.requestId != null)) found = c;
        }
        return found;
    }

    /** The other account makes a video channel, joins it and invites the logged-in account; the channel id, or null. */
    String peerInvite(String from) {
        // Not part of the SDK: the driver calls this, peerAccept and peerHangUp to play the other
        // account, whose events in the SDK come from the server.
        if (!NimHub.online()) return null;
        Channel c = create(ChannelType.VIDEO, from, from);
        join(c, from, ++nextUid);
        c.requestId = UUID.randomUUID().toString();
        observers.post(new InvitedEvent(c.info, from, NimHub.account, c.requestId, null));
        return c.info.getChannelId();
    }

    /** The invitee accepts the app's invitation with the room it made, and joins the channel. */
    boolean peerAccept(String customInfo) {
        Channel c = latest(true);
        if (c == null) return false;
        String requestId = c.requestId;
        c.requestId = null;
        NimHub.avChat.peerOpenRoom(customInfo);
        observers.post(new InviteAckEvent(c.info, c.peer, NimHub.account, requestId, InviteAckStatus.ACCEPT, customInfo));
        observers.post(new UserJoinEvent(c.info, join(c, c.peer, ++nextUid), customInfo));
        return true;
    }

    /** The other account withdraws its unanswered invitation, or leaves and closes the channel. */
    boolean peerHangUp(String customInfo) {
        Channel c = latest(false);
        if (c == null) return false;
        if (!c.outgoing && c.requestId != null) {
            observers.post(new CanceledInviteEvent(c.info, c.peer, c.requestId, customInfo));
        } else {
            for (MemberInfo m : new ArrayList<>(c.members)) {
                if (m.getAccountId().equals(c.peer)) {
                    c.members.remove(m);
                    observers.post(new UserLeaveEvent(c.info, m, customInfo));
                }
            }
            observers.post(new ChannelCommonEvent(SignallingEventType.CLOSE, c.info, c.peer, customInfo));
        }
        close(c);
        return true;
    }
}
