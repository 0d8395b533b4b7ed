// Stand-in for the Google Places SDK, whose backend is absent here: a place (none is ever found).
package com.google.android.libraries.places.api.model;

public final class Place {
    public enum Field {
        /**
         * Only three fields exist here; the Places SDK has many more.
         */
        ID, NAME, ADDRESS
    }

    private final String id;
    private final String name;
    private final String address;

    Place(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
