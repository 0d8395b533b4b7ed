/*
 * Implements GeoOfferDao over Room for the offers table. The constructor builds three statement
 * objects once: an insert-or-replace adapter, a delete-by-id adapter and a delete-all statement.
 * Each write method runs inside its own transaction, which commits only when
 * setTransactionSuccessful is reached. The query methods read cursor rows back into new GeoOffer
 * objects. The location list travels through LocationConverters as one text column in both
 * directions, so writing and reading depend on the same JSON form. Every query closes its cursor
 * and releases its statement in a finally block.
 */
package com.norsatia.sportTeamApp.geofence.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class GeoOfferDao_Impl implements GeoOfferDao {
  /**
   * The database that owns every adapter, statement and transaction used here; all three statement
   * objects below are created against it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement. Inserting an offer whose id is already
   * stored overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGeoOffer;

  /**
   * Binds only the id, so a delete needs just a GeoOffer whose id matches a stored row; its other
   * fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGeoOffer;

  /**
   * A compiled DELETE with no WHERE clause, reused across calls; it must be acquired before each
   * use and released afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GeoOfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeoOffer = new EntityInsertionAdapter<GeoOffer>(__db) {
      @Override
      public String createQuery() {
        // The ten column names are listed in the same order as bind indexes 1 to 10 below, so
        // adding or moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `offers`(`id`,`partner_name`,`notification_title`,`message`,`locations`,`geofence_hit_count`,`last_geofence_hit_timestamp`,`notification_display_count`,`last_notification_display_timestamp`,`repeat_notification_delay`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoOffer value) {
        // Each nullable text field binds SQL NULL when absent, rather than passing null to
        // bindString.
        if (value.getOfferId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOfferId());
        }
        if (value.getPartnerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartnerName());
        }
        if (value.getNotificationTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotificationTitle());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
        final String _tmp;
        // The whole location list is written as one JSON string in the locations column; for
        // example, a two-entry list becomes a JSON array of two objects.
        _tmp = LocationConverters.LocationListToString(value.getLocations());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Counters and timestamps bind directly as integers. The two counts are read back with
        // getInt, so stored counts must stay within int range.
        stmt.bindLong(6, value.getGeofenceHitCount());
        stmt.bindLong(7, value.getLastGeofenceHitTimestamp());
        stmt.bindLong(8, value.getNotificationDisplayCount());
        stmt.bindLong(9, value.getLastNotificationDisplayTimestamp());
        stmt.bindLong(10, value.getRepeatNotificationDelay());
      }
    };
    this.__deletionAdapterOfGeoOffer = new EntityDeletionOrUpdateAdapter<GeoOffer>(__db) {
      @Override
      public String createQuery() {
        // If the bound id is NULL, `id = ?` is never true in SQL, so nothing is deleted.
        return "DELETE FROM `offers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoOffer value) {
        if (value.getOfferId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOfferId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offers";
        return _query;
      }
    };
  }

  @Override
  public void insert(GeoOffer offer) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeoOffer.insert(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<GeoOffer> offers) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part-way leaves none of its
      // rows stored; an empty list commits no change.
      __insertionAdapterOfGeoOffer.insert(offers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(GeoOffer offer) {
    __db.beginTransaction();
    try {
      // handle binds the offer's id and runs the DELETE; an offer with no matching row leaves the
      // table unchanged.
      __deletionAdapterOfGeoOffer.handle(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction begins and released after
    // endTransaction in finally, so it returns to reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public GeoOffer get(String offerId) {
    // Selects by id and returns null when no row matches.
    final String _sql = "SELECT * FROM offers WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null offerId binds SQL NULL, which matches no row under `=`, so the method then returns
    // null.
    if (offerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws IllegalArgumentException instead of silently reading the wrong field.
      final int _cursorIndexOfOfferId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPartnerName = _cursor.getColumnIndexOrThrow("partner_name");
      final int _cursorIndexOfNotificationTitle = _cursor.getColumnIndexOrThrow("notification_title");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("locations");
      final int _cursorIndexOfGeofenceHitCount = _cursor.getColumnIndexOrThrow("geofence_hit_count");
      final int _cursorIndexOfLastGeofenceHitTimestamp = _cursor.getColumnIndexOrThrow("last_geofence_hit_timestamp");
      final int _cursorIndexOfNotificationDisplayCount = _cursor.getColumnIndexOrThrow("notification_display_count");
      final int _cursorIndexOfLastNotificationDisplayTimestamp = _cursor.getColumnIndexOrThrow("last_notification_display_timestamp");
      final int _cursorIndexOfRepeatNotificationDelay = _cursor.getColumnIndexOrThrow("repeat_notification_delay");
      final GeoOffer _result;
      // Only the first matching row is turned into a GeoOffer; if the cursor is empty, the result
      // is null.
      if(_cursor.moveToFirst()) {
        _result = new GeoOffer();
        final String _tmpOfferId;
        _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        _result.setOfferId(_tmpOfferId);
        final String _tmpPartnerName;
        _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
        _result.setPartnerName(_tmpPartnerName);
        final String _tmpNotificationTitle;
        _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        _result.setNotificationTitle(_tmpNotificationTitle);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final List<GeoOffer.Location> _tmpLocations;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLocations);
        // A NULL locations column comes back from the converter as an empty list, not null.
        _tmpLocations = LocationConverters.stringToLocationList(_tmp);
        _result.setLocations(_tmpLocations);
        final int _tmpGeofenceHitCount;
        _tmpGeofenceHitCount = _cursor.getInt(_cursorIndexOfGeofenceHitCount);
        _result.setGeofenceHitCount(_tmpGeofenceHitCount);
        final long _tmpLastGeofenceHitTimestamp;
        _tmpLastGeofenceHitTimestamp = _cursor.getLong(_cursorIndexOfLastGeofenceHitTimestamp);
        _result.setLastGeofenceHitTimestamp(_tmpLastGeofenceHitTimestamp);
        final int _tmpNotificationDisplayCount;
        _tmpNotificationDisplayCount = _cursor.getInt(_cursorIndexOfNotificationDisplayCount);
        _result.setNotificationDisplayCount(_tmpNotificationDisplayCount);
        final long _tmpLastNotificationDisplayTimestamp;
        _tmpLastNotificationDisplayTimestamp = _cursor.getLong(_cursorIndexOfLastNotificationDisplayTimestamp);
        _result.setLastNotificationDisplayTimestamp(_tmpLastNotificationDisplayTimestamp);
        final long _tmpRepeatNotificationDelay;
        _tmpRepeatNotificationDelay = _cursor.getLong(_cursorIndexOfRepeatNotificationDelay);
        _result.setRepeatNotificationDelay(_tmpRepeatNotificationDelay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanups run on every exit, including the normal return and any exception thrown by a
      // column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GeoOffer> getAll() {
    final String _sql = "SELECT * FROM offers";
    // No placeholders in this query, so zero arguments are declared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOfferId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPartnerName = _cursor.getColumnIndexOrThrow("partner_name");
      final int _cursorIndexOfNotificationTitle = _cursor.getColumnIndexOrThrow("notification_title");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("locations");
      final int _cursorIndexOfGeofenceHitCount = _cursor.getColumnIndexOrThrow("geofence_hit_count");
      final int _cursorIndexOfLastGeofenceHitTimestamp = _cursor.getColumnIndexOrThrow("last_geofence_hit_timestamp");
      final int _cursorIndexOfNotificationDisplayCount = _cursor.getColumnIndexOrThrow("notification_display_count");
      final int _cursorIndexOfLastNotificationDisplayTimestamp = _cursor.getColumnIndexOrThrow("last_notification_display_timestamp");
      final int _cursorIndexOfRepeatNotificationDelay = _cursor.getColumnIndexOrThrow("repeat_notification_delay");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<GeoOffer> _result = new ArrayList<GeoOffer>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final GeoOffer _item;
        _item = new GeoOffer();
        final String _tmpOfferId;
        _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        _item.setOfferId(_tmpOfferId);
        final String _tmpPartnerName;
        _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
        _item.setPartnerName(_tmpPartnerName);
        final String _tmpNotificationTitle;
        _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
        _item.setNotificationTitle(_tmpNotificationTitle);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final List<GeoOffer.Location> _tmpLocations;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLocations);
        _tmpLocations = LocationConverters.stringToLocationList(_tmp);
        _item.setLocations(_tmpLocations);
        final int _tmpGeofenceHitCount;
        _tmpGeofenceHitCount = _cursor.getInt(_cursorIndexOfGeofenceHitCount);
        _item.setGeofenceHitCount(_tmpGeofenceHitCount);
        final long _tmpLastGeofenceHitTimestamp;
        _tmpLastGeofenceHitTimestamp = _cursor.getLong(_cursorIndexOfLastGeofenceHitTimestamp);
        _item.setLastGeofenceHitTimestamp(_tmpLastGeofenceHitTimestamp);
        final int _tmpNotificationDisplayCount;
        _tmpNotificationDisplayCount = _cursor.getInt(_cursorIndexOfNotificationDisplayCount);
        _item.setNotificationDisplayCount(_tmpNotificationDisplayCount);
        final long _tmpLastNotificationDisplayTimestamp;
        _tmpLastNotificationDisplayTimestamp = _cursor.getLong(_cursorIndexOfLastNotificationDisplayTimestamp);
        _item.setLastNotificationDisplayTimestamp(_tmpLastNotificationDisplayTimestamp);
        final long _tmpRepeatNotificationDelay;
        _tmpRepeatNotificationDelay = _cursor.getLong(_cursorIndexOfRepeatNotificationDelay);
        _item.setRepeatNotificationDelay(_tmpRepeatNotificationDelay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getOfferCount() {
    // COUNT(id) counts only rows whose id is not NULL.
    final String _sql = "SELECT COUNT(id) FROM offers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate COUNT returns one row even for an empty table, and there it reads 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
