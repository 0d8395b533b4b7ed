package com.ralberia.chatsdk.dao.entities;

/**
 * Part of the small replacement for the chat SDK core: the kind of a stored chat entity. Nothing
 * asks an entity for its kind, so it holds no values.
 */
public final class Type {

    private Type() {
    }
}
