/*
 * Room queries for the offers table: deleting one row or all rows, lookup by id, row count, full
 * listing, and inserts that replace any row with the same id.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GeoOfferDao {

    @Query( "DELETE FROM offers" )
    void deleteAll();

    @Delete
    void delete( GeoOffer offer );

    /**
     * Returns null when no row has the id.
     */
    @Query( "SELECT * FROM offers WHERE id = :id" )
    GeoOffer get( String id );

    @Query( "SELECT COUNT(id) FROM offers" )
    int getOfferCount();

    @Insert( onConflict = OnConflictStrategy.REPLACE )
    void insert( GeoOffer offer );

    @Insert( onConflict = OnConflictStrategy.REPLACE )
    void insertAll( List<GeoOffer> offer );

    @Query( "SELECT * FROM offers" )
    List<GeoOffer> getAll();
}
