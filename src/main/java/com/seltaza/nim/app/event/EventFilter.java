/*
 * Process-wide singleton that drops events older than the newest one already accepted for the same
 * event type and publisher account. The timeFilter map keeps that newest publish time for each key
 * across calls, so each call depends on every earlier one.
 */
package com.seltaza.nim.app.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过滤器
 */
public class EventFilter {

    /**
     * Keyed by event type plus publisher account, holding the latest publish time accepted for
     * that key.
     */
    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private EventFilter() {

    }

    public static EventFilter getInstance() {
        return Instance.instance;
    }

    public List<Event> filterOlderEvent(List<Event> events) {
        if (events == null || events.isEmpty()) {
            // Null or empty input yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }

        List<Event> newList = new ArrayList<>();
        for (Event event : events) {
            KeyModel keyModel = new KeyModel(event.getEventType(), event.getPublisherAccount());
            long ts = event.getPublishTime();
            // The comparison is strict: with 100 stored, an event at 90 is dropped, one at 100 is
            // kept, and one at 120 is kept and stores 120.
            if (timeFilter.containsKey(keyModel) && ts < timeFilter.get(keyModel)) {
            } else {
                timeFilter.put(keyModel, ts);
                newList.add(event);
            }
        }

        return newList;
    }

    private static class KeyModel {
        private int eventType;

        private String id = "";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            if (id == null) {
                return eventType;
            }

            // A null id hashes to the type alone, which matches equals treating two null ids as
            // equal.
            return eventType + id.hashCode() * 32;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof KeyModel)) {
                return false;
            }
            KeyModel target = (KeyModel) obj;

            if (eventType == target.eventType) {
                if (id == null) {
                    return target.id == null;
                }

                return id.equals(target.id);
            }

            return false;
        }
    }

    /**
     * Holder class, so the singleton is created only when getInstance first touches this class.
     */
    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }
}
