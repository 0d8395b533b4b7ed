/*
 * Two getters only, so callers can read a photo but not change it.
 */
package com.norsatia.sportTeamApp.connect.model;

/**
 * A photo of an album as the push handler reads it.
 */
public interface IConnectPhoto {
    String getId();

    String getImageUrl();
}
