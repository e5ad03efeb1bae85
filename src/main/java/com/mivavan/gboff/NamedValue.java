/*
 * Immutable pair of a name string and a value string, either possibly null.
 */
package com.mivavan.gboff;

public final class NamedValue {
    public final String name;
    public final String value;

    public NamedValue(String str, String str2) {
        this.name = str;
        this.value = str2;
    }
}
