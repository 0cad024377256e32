/*
 * Keeps events in one shared list: onEvent appends and trims from the front, and getEvents copies
 * under the same lock.
 */
package com.ss.android.common.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event log. Every event the code reports (through EventLogger, MobClickCombiner,
 * StatsLogger or here) is kept in memory, the last MAX_EVENTS of them, and can be read back
 * with getEvents(); nothing is sent anywhere.
 */
public class AppLog {

    /** How many events are kept. */
    public static final int MAX_EVENTS = 1000;

    /** One reported event. */
    public static class Event {
        public final String category;
        public final String tag;
        public final String label;
        public final long value;
        public final long extValue;
        public final long time;

        /**
         * The time is stamped here, when onEvent records the event; the caller does not supply it.
         */
        Event(String category, String tag, String label, long value, long extValue) {
            this.category = category;
            this.tag = tag;
            this.label = label;
            this.value = value;
            this.extValue = extValue;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            // The time is left out of the text form.
            return category + "/" + tag + "/" + label + "/" + value + "/" + extValue;
        }
    }

    /**
     * Every read and write locks this list, because ArrayList does not guard against use from
     * several threads.
     */
    private static final List<Event> events = new ArrayList<Event>();
    private static SessionListener sessionListener;

    /** Records an event; the context may be null. */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        synchronized (events) {
            events.add(new Event(category, tag, label, value, extValue));
            // Only one event can be over the limit at this point, so one removal keeps the cap:
            // the 1001st add drops index 0, the oldest.
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
    }

    /** The events kept, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            // A copy, so callers can iterate it while other threads keep adding.
            return new ArrayList<Event>(events);
        }
    }

    public static void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }
}
