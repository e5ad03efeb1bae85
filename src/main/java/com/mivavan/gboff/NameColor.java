/*
 * A plain holder pairing a name with a colour int.
 */
package com.mivavan.gboff;

/** The colour a group member's name is shown in. */
public class NameColor {
    public String name;
    public int color;
}
