/*
 * Immutable event holding one non-null gamesheet file, which is set once in the constructor and
 * read back through getGamesheetFile.
 */
package com.norsatia.sportTeamApp.score;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Event carrying the downloaded gamesheet file, posted before the gamesheet is opened.
 */
public class GamesheetUpdateEvent {

    @NonNull
    private final File mGamesheetFile;

    public GamesheetUpdateEvent(@NonNull File gamesheetFile) {
        this.mGamesheetFile = gamesheetFile;
    }

    @NonNull
    public File getGamesheetFile() {
        return mGamesheetFile;
    }
}
