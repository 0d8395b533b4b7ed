// Stand-in for Play services location, which is absent here: the geofence event that
// GeofencingClient.sendTransitionForTest delivers. The app's PendingIntent is immutable, so it takes
// no extras: each event waits in a queue beside the broadcast it goes with, and fromIntent takes it.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GeofencingEvent {
    private static final ConcurrentLinkedQueue<GeofencingEvent> sent = new ConcurrentLinkedQueue<>();

    private final int transition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int transition, List<Geofence> triggeringGeofences) {
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
    }

    static GeofencingEvent enqueue(int transition, List<Geofence> geofences) {
        GeofencingEvent event = new GeofencingEvent(transition, geofences);
        sent.add(event);
        return event;
    }

    static void drop(GeofencingEvent event) {
        sent.remove(event);
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        // The intent's contents are ignored: the oldest queued event is taken, and an empty queue
        // gives transition -1 with a null geofence list.
        GeofencingEvent event = sent.poll();
        return event != null ? event : new GeofencingEvent(-1, null);
    }

    public boolean hasError() {
        // nothing here watches the fences, so no event carries an error
        return false;
    }

    public int getErrorCode() {
        return -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
