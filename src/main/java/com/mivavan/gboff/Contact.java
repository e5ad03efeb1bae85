/*
 * Holds one copied contact, which DatabaseHelper.readContacts builds and ContactsAdapter shows and
 * filters; its public fields are mutable, and isBuss is set after construction.
 */
package com.mivavan.gboff;

/**
 * A WhatsApp contact of the phone: its name, its number as WhatsApp keeps it (country code and
 * digits, no plus) and the ids of its WhatsApp voice-call and video-call rows in the phone's
 * contacts data (-1 when it has none). Sorted by name.
 */
public class Contact implements Comparable<Contact> {
    public String name;
    public String number;
    public long voiceId;
    public long videoId;
    /** 0 for a WhatsApp contact, 1 for a WhatsApp Business one. */
    public int isBuss;

    public Contact(String name, String number, long voiceId, long videoId) {
        this.name = name;
        this.number = number;
        this.voiceId = voiceId;
        this.videoId = videoId;
    }

    @Override
    public int compareTo(Contact other) {
        // Only names are compared, ignoring case, so two contacts with the same name compare equal
        // whatever their numbers; a null name throws NullPointerException here.
        return String.CASE_INSENSITIVE_ORDER.compare(name, other.name);
    }
}
