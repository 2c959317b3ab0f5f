/*
 * Single callback reporting, as a set, the accounts whose online status changed.
 */
package app.base.nim.im.api.model.online;

import java.util.Set;

/**
 * 在线状态变更观察者。
 */
public interface OnlineStatusListener {
    void onStatusChanged(Set<String> accounts);
}
