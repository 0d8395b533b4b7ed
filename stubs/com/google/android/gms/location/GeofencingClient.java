// Stand-in for Play services location, which is absent here: it really keeps the registered
// geofences (one registry per device, at most 100 fences, as Play services allows), but nothing
// watches the device's position. A test delivers a transition with the test-only hooks
// sendTransitionForTest (named fences) or sendLocationForTest (the fences around a place), which
// fire the PendingIntent the fences were added with; the receiver's GeofencingEvent.fromIntent
// then reads that event.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingClient {
    private static final int MAX_GEOFENCES = 100;

    // request id -> the fence and the PendingIntent it was added with
    private static final Map<String, Registered> registry = new LinkedHashMap<>();

    private static final class Registered {
        final Geofence geofence;
        final PendingIntent pendingIntent;

        Registered(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }

    GeofencingClient(Context context) {
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        // No location permission or setting is checked; Play services fails the task without
        // location access, or with GEOFENCE_NOT_AVAILABLE when location is off.
        synchronized (registry) {
            int added = 0;
            for (Geofence g : request.getGeofences()) {
                if (!registry.containsKey(g.getRequestId())) added++;
            }
            if (registry.size() + added > MAX_GEOFENCES) {
                return Tasks.forException(new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES)));
            }
            // The request's initial trigger is not acted on, where Play services would at once
            // report fences the device is already in; here only sendLocationForTest does so.
            for (Geofence g : request.getGeofences()) {
                registry.put(g.getRequestId(), new Registered(g, pendingIntent));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (registry) {
            for (Iterator<Registered> it = registry.values().iterator(); it.hasNext(); ) {
                if (it.next().pendingIntent.equals(pendingIntent)) it.remove();
            }
        }
        return Tasks.forResult(null);
    }

    /** Test-only: the fences registered now, in the order they were added. */
    public static List<Geofence> getRegisteredGeofencesForTest() {
        List<Geofence> list = new ArrayList<>();
        synchronized (registry) {
            for (Registered r : registry.values()) list.add(r.geofence);
        }
        return list;
    }

    /**
     * Test-only: the device crosses the given registered fences with the given transition
     * (Geofence.GEOFENCE_TRANSITION_*): each of their PendingIntents is sent once with the event.
     * Returns false when none of the ids is registered.
     */
    public static boolean sendTransitionForTest(int transition, String... requestIds) {
        Map<PendingIntent, List<Geofence>> byIntent = new LinkedHashMap<>();
        synchronized (registry) {
            for (String id : requestIds) {
                Registered r = registry.get(id);
                if (r == null) continue;
                List<Geofence> fences = byIntent.get(r.pendingIntent);
                if (fences == null) {
                    fences = new ArrayList<>();
                    byIntent.put(r.pendingIntent, fences);
                }
                fences.add(r.geofence);
            }
        }
        for (Map.Entry<PendingIntent, List<Geofence>> e : byIntent.entrySet()) {
            GeofencingEvent event = GeofencingEvent.enqueue(transition, e.getValue());
            try {
                e.getKey().send();
            } catch (PendingIntent.CanceledException canceled) {
                GeofencingEvent.drop(event);
            }
        }
        return !byIntent.isEmpty();
    }

    /**
     * Test-only: the device stays at this place. Play services reports, for each registered fence
     * whose circle holds the place, the dwell after the loitering delay (or the entry, for a fence
     * that watches entries only); this sends those transitions at once. Returns false when the
     * place is in no registered fence.
     */
    public static boolean sendLocationForTest(double latitude, double longitude) {
        List<String> dwell = new ArrayList<>();
        List<String> enter = new ArrayList<>();
        float[] distance = new float[1];
        synchronized (registry) {
            for (Registered r : registry.values()) {
                Geofence g = r.geofence;
                Location.distanceBetween(latitude, longitude, g.getLatitude(), g.getLongitude(), distance);
                if (distance[0] > g.getRadius()) continue;
                if ((g.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_DWELL) != 0) {
                    dwell.add(g.getRequestId());
                } else if ((g.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    enter.add(g.getRequestId());
                }
            }
        }
        boolean sent = sendTransitionForTest(Geofence.GEOFENCE_TRANSITION_DWELL, dwell.toArray(new String[0]));
        return sendTransitionForTest(Geofence.GEOFENCE_TRANSITION_ENTER, enter.toArray(new String[0])) || sent;
    }
}
