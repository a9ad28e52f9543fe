/*
 * Immutable pair of a display name and a flag resource id; toString returns only the name.
 */
package com.talralix.salaty.model;

public class CountryItem {
    public final String name;
    public final int flagRes;

    public CountryItem(String name, int flagRes) {
        this.name = name;
        this.flagRes = flagRes;
    }

    @Override
    public String toString() {
        return name;
    }
}
