package com.ralberia.chatsdk.network;

/**
 * Part of the small replacement for the chat SDK core: the database location of an entity.
 * Nothing asks an entity for it; locations are made by FirebasePaths.
 */
public class BPath {
}
