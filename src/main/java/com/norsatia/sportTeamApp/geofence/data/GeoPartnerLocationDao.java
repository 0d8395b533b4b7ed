/*
 * Declares Room access to partner_locations for GeoPartnerLocation rows, keyed by the string
 * location id. It can read one or all, insert or replace one or many, delete one by key, or clear
 * the table.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GeoPartnerLocationDao {
    @Query("SELECT * FROM partner_locations WHERE id = :id")
    GeoPartnerLocation get(String id);

    @Query("SELECT * FROM partner_locations")
    List<GeoPartnerLocation> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GeoPartnerLocation offer);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<GeoPartnerLocation> offers);

    /**
     * Deletes by primary key, so only the location id of the passed object matters.
     */
    @Delete
    void delete(GeoPartnerLocation offer);

    @Query("DELETE FROM partner_locations")
    void deleteAll();
}
