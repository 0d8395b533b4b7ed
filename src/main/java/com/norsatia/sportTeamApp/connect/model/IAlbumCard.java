/*
 * Exposes only getters, so callers can read an album but not change it through this interface.
 */
package com.norsatia.sportTeamApp.connect.model;

import java.util.List;

/**
 * An album as the push handler reads it: its id and the photos the album list carries.
 */
public interface IAlbumCard {
    String getId();

    List<IConnectPhoto> getPhotos();
}
