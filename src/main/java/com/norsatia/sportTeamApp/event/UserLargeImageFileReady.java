package com.norsatia.sportTeamApp.event;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Event carrying the file of the user's large image once it is ready.
 */
public class UserLargeImageFileReady {

    /**
     * The file is fixed at construction and marked non-null, so receivers need no null check.
     */
    @NonNull
    private final File mUserLargeImageFile;

    public UserLargeImageFileReady(@NonNull File mUserLargeImageFile) {
        this.mUserLargeImageFile = mUserLargeImageFile;
    }

    @NonNull
    public File getUserLargeImageFile() {
        return mUserLargeImageFile;
    }
}
