package com.norsatia.sportTeamApp.util;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionHelper {
    /**
     * Builds the shared-element transition participants: the system status bar background
     * (optional) and navigation bar background when they exist, followed by the given pairs.
     * Null system views are skipped, and a single null pair is ignored.
     */
    public static Pair<View, String>[] createSafeTransitionParticipants(@NonNull Activity activity, boolean includeStatusBar, @Nullable Pair... otherParticipants) {
        // The status bar background is looked up only when requested, so callers can keep it out
        // of the transition.
        View decor = activity.getWindow().getDecorView();
        View statusBar = null;
        if (includeStatusBar) {
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        View navBar = decor.findViewById(android.R.id.navigationBarBackground);

        // Order is fixed: status bar, then navigation bar, then the caller's pairs.
        List<Pair> participants = new ArrayList<>(3);
        // Add system bar participants.
        addNonNullViewToTransitionParticipants(statusBar, participants);
        addNonNullViewToTransitionParticipants(navBar, participants);
        // Add external participants.
        if (otherParticipants != null && !(otherParticipants.length == 1 && otherParticipants[0] == null)) {
            participants.addAll(Arrays.asList(otherParticipants));
        }
        return participants.toArray(new Pair[participants.size()]);
    }

    private static void addNonNullViewToTransitionParticipants(View view, List<Pair> participants) {
        if (view == null) {
            return;
        }
        // The pair uses the view's current transition name, so the destination must use the same
        // name to match it.
        participants.add(new Pair<>(view, view.getTransitionName()));
    }
}
