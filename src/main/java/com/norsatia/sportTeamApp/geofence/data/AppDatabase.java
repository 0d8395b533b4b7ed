/*
 * Gives the app one Room database, stored as offer.db, that holds the GeoOffer table and is
 * reached through getInstance.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norsatia.sportTeamApp.application.LocalApplication;

@Database( entities = { GeoOffer.class }, version = 8)
public abstract class AppDatabase extends RoomDatabase {


    // The JVM builds INSTANCE once, on the first getInstance call, under class initialization
    // locking. Destructive fallback drops and recreates the tables when the version changes
    // without a migration, so stored offers are lost.
    private static final class LazyLoader {
        @NonNull
        private static final AppDatabase INSTANCE = Room.databaseBuilder( LocalApplication.getInstance(), AppDatabase.class, "offer.db" )
                                                        .fallbackToDestructiveMigration()
                                                        .build();
    }

    @NonNull
    public static AppDatabase getInstance() {
        return LazyLoader.INSTANCE;
    }

    @NonNull
    public abstract GeoOfferDao offerDao();
}
