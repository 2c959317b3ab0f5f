/*
 * Holds one event type's events in two lists: the once list for newly added events not yet
 * sendable, and the retry list for events already placed in a report that has not yet succeeded.
 * toJson promotes ready events and serialises the whole retry list, markRetry then clears that
 * list or counts a failure against each event, and the two next-time methods give the reporter the
 * soonest retry delay.
 */
package com.netease.yunxin.report.sdk;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbsEventTracker {

    /**
     * Integer.MAX_VALUE also starts every minimum search, so a result still equal to it means
     * nothing is due.
     */
    static final int NONE_TIME = Integer.MAX_VALUE;

    private ArrayList<IEvent> onceList = new ArrayList<>();
    private ArrayList<IEvent> retryList = new ArrayList<>();

    /**
     * Plain events move at once; a file event moves only after its URL is set, and is dropped for
     * good once its file retries are used up. The returned list is retryList itself, so every
     * report resends all events still in it.
     */
    private ArrayList<IEvent> collectAvailableEvents() {

        Iterator<IEvent> iterator = onceList.iterator();
        while (iterator.hasNext()) {
            IEvent event = iterator.next();
            if (event instanceof AbsFileEvent) {
                AbsFileEvent f = (AbsFileEvent) event;
                if (f.fileUploaded()) {
                    retryList.add(event);
                    iterator.remove();
                } else {
                    if (f.fileRetryUseUp()) {
                        iterator.remove();
                    }
                }
            } else {
                retryList.add(event);
                iterator.remove();
            }
        }

        return retryList;
    }

    protected static JSONArray convertEventToJsonArray(ArrayList<IEvent> events) throws JSONException {
        JSONArray array = new JSONArray();
        for (IEvent event : events) {
            array.put(event.toJson());
        }
        return array;
    }

    protected abstract String eventName();

    /**
     * A single event yields a bare object and two or more a JSON array, so the value under
     * eventName changes shape with the count.
     */
    protected Object collectJson(ArrayList<IEvent> retryEvents) throws JSONException {
        if (retryEvents.size() == 1) {
            return retryEvents.get(0).toJson();
        } else {
            return convertEventToJsonArray(retryEvents);
        }
    }

    void addEvent(IEvent event) {
        onceList.add(event);
    }

    public void clear() {
        onceList.clear();
        retryList.clear();
    }

    ArrayList<AbsFileEvent> findAllNeedUploadFileEvent() {
        ArrayList<AbsFileEvent> needUploadFileEvents = new ArrayList<AbsFileEvent>();
        for (IEvent event : onceList) {
            if (event instanceof AbsFileEvent) {
                needUploadFileEvents.add((AbsFileEvent) event);
            }
        }
        return needUploadFileEvents;
    }

    void markRetry(boolean retry) {

        //不需要重试，清空重试列表
        if (!retry) {
            retryList.clear();
            return;
        }

        //否则标记重试列表中所有事件，移除重试次数用完的事件
        Iterator<IEvent> iterator = retryList.iterator();
        while (iterator.hasNext()) {
            IEvent event = iterator.next();
            event.markRetry();
            if (event.retryUseUp()) {
                iterator.remove();
            }
        }
    }

    /**
     * Also removes file events whose retries are used up, so calling it prunes the once list;
     * plain events there are not counted.
     */
    int nextRetryFileTime() {

        if (onceList.isEmpty()) {
            return NONE_TIME;
        }

        Iterator<IEvent> iterator = onceList.iterator();
        int nextTime = NONE_TIME;
        while (iterator.hasNext()) {
            IEvent event = iterator.next();
            if (event instanceof AbsFileEvent) {
                AbsFileEvent f = (AbsFileEvent) event;
                if (f.fileRetryUseUp()) {
                    iterator.remove();
                } else {
                    int n = f.nextRetryFileTime();
                    if (nextTime > n) {
                        nextTime = n;
                    }
                }
            }
        }
        return nextTime;
    }

    int nextRetryTime() {

        if (retryList.isEmpty()) {
            return NONE_TIME;
        }

        int nextTime = NONE_TIME;
        for (IEvent event : retryList) {
            int n = event.nextRetryTime();
            if (nextTime > n) {
                nextTime = n;
            }
        }
        return nextTime;
    }

    /**
     * The null result lets the reporter leave this tracker's key out of the batch.
     */
    Object toJson() throws JSONException {

        ArrayList<IEvent> retryEvents = collectAvailableEvents();

        if (retryEvents == null || retryEvents.isEmpty()) {
            return null;
        }

        return collectJson(retryEvents);
    }
}
