/*
 * Declares Room access to partner_locations for GeoPartner rows. It can look one up by id, list
 * all, insert or replace, delete by key, and clear the table.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GeoPartnerDao {
    @Query("SELECT * FROM partner_locations WHERE id = :id")
    GeoPartner get(String id);

    @Query("SELECT * FROM partner_locations")
    List<GeoPartner> getAll();

    /**
     * REPLACE overwrites an existing row that has the same id instead of rejecting it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GeoPartner offer);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<GeoPartner> offers);

    @Delete
    void delete(GeoPartner offer);

    @Query("DELETE FROM partner_locations")
    void deleteAll();
}
