/*
 * Integer codes for linked account kinds, with Entity's placeholder identity methods.
 */
package com.ralberia.chatsdk.dao.entities;

public class BLinkedAccountEntity extends Entity {

    public static class Type {
        public static final int TWITTER = 1, PASSWORD = 2, GOOGLE = 3;
    }
}
