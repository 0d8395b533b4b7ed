/*
 * Concrete Room database for the offers table. Its open helper callback creates, drops and
 * validates the schema, an invalidation tracker watches the offers table, and offerDao hands out
 * one shared DAO. Room calls createOpenHelper when the database is first built. The callback's
 * onOpen then stores the opened database and starts invalidation tracking before any registered
 * callbacks run.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * This field is volatile so that a DAO published by one thread in offerDao is seen fully built
   * by other threads that read it without the lock.
   */
  private volatile GeoOfferDao _geoOfferDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 8 here matches the version on AppDatabase, and the two hash strings let Room
    // tell whether the stored schema matches this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The NOT NULL columns mirror GeoOffer's @NonNull and primitive fields; partner_name and
        // notification_title are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offers` (`id` TEXT NOT NULL, `partner_name` TEXT, `notification_title` TEXT, `message` TEXT NOT NULL, `locations` TEXT NOT NULL, `geofence_hit_count` INTEGER NOT NULL, `last_geofence_hit_timestamp` INTEGER NOT NULL, `notification_display_count` INTEGER NOT NULL, `last_notification_display_timestamp` INTEGER NOT NULL, `repeat_notification_delay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Storing the identity hash in room_master_table lets Room compare it on the next open and
        // detect a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"da3ddd25df26069ada990fd17c2b9d40\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `offers`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first and tracking starts next, so each registered callback after it
        // sees a database that is already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: ten columns, with id as primary key position 1 and every other column
        // at position 0, meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsOffers = new HashMap<String, TableInfo.Column>(10);
        _columnsOffers.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOffers.put("partner_name", new TableInfo.Column("partner_name", "TEXT", false, 0));
        _columnsOffers.put("notification_title", new TableInfo.Column("notification_title", "TEXT", false, 0));
        _columnsOffers.put("message", new TableInfo.Column("message", "TEXT", true, 0));
        _columnsOffers.put("locations", new TableInfo.Column("locations", "TEXT", true, 0));
        _columnsOffers.put("geofence_hit_count", new TableInfo.Column("geofence_hit_count", "INTEGER", true, 0));
        _columnsOffers.put("last_geofence_hit_timestamp", new TableInfo.Column("last_geofence_hit_timestamp", "INTEGER", true, 0));
        _columnsOffers.put("notification_display_count", new TableInfo.Column("notification_display_count", "INTEGER", true, 0));
        _columnsOffers.put("last_notification_display_timestamp", new TableInfo.Column("last_notification_display_timestamp", "INTEGER", true, 0));
        _columnsOffers.put("repeat_notification_delay", new TableInfo.Column("repeat_notification_delay", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOffers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffers = new TableInfo("offers", _columnsOffers, _foreignKeysOffers, _indicesOffers);
        final TableInfo _existingOffers = TableInfo.read(_db, "offers");
        // Any difference between the expected and the actual table, such as a missing column or
        // changed nullability, throws and stops the database from opening.
        if (! _infoOffers.equals(_existingOffers)) {
          throw new IllegalStateException("Migration didn't properly handle offers(com.norsatia.sportTeamApp.geofence.data.GeoOffer).\n"
                  + " Expected:\n" + _infoOffers + "\n"
                  + " Found:\n" + _existingOffers);
        }
      }
    }, "da3ddd25df26069ada990fd17c2b9d40", "f376f7d8de995aeb6c4af3f45cfd3f17");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration builds the helper, so the callback above runs
    // whenever that helper opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "offers");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since deleting rows and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after the transaction ends, whether or not it succeeded. The full checkpoint
      // pushes the WAL into the main file, and VACUUM runs only outside a transaction because
      // SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GeoOfferDao offerDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two threads from each creating a GeoOfferDao_Impl.
    if (_geoOfferDao != null) {
      return _geoOfferDao;
    } else {
      synchronized(this) {
        if(_geoOfferDao == null) {
          _geoOfferDao = new GeoOfferDao_Impl(this);
        }
        return _geoOfferDao;
      }
    }
  }
}
