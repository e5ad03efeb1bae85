/*
 * Holds one record of five values that are parsed from a string into an integer-keyed map under
 * keys 0 to 4, and rebuilds that map on request. Missing keys keep their defaults: empty text, or
 * -1 for the number.
 */
package com.mivavan.gboff;

import java.util.HashMap;

public final class ParsedRecord extends MapBackedRecord {

    public String firstText;
    public long numericValue;
    public String secondText;
    public String thirdText;
    public String fourthText;

    public ParsedRecord(String str) {
        super(17);
        firstText = "";
        numericValue = -1;
        secondText = "";
        thirdText = "";
        fourthText = "";
        HashMap<Integer, Object> valueMap =
                MapBackedRecord.parseMap(str);
        // If the string yields no map, every field keeps its default.
        if (valueMap == null) {
            return;
        }
        firstText = (String) (valueMap.get(0) != null ?
                valueMap.get(0) : "");
        // Key 1 must hold a Long, because the cast unboxes through Long; an Integer there would
        // throw ClassCastException.
        numericValue = (long) (valueMap.get(1) != null ?
                valueMap.get(1) : -1L);
        secondText = (String) (valueMap.get(2) != null ?
                valueMap.get(2) : "");
        thirdText = (String) (valueMap.get(3) != null ?
                valueMap.get(3) : "");
        fourthText = (String) (valueMap.get(4) != null ?
                valueMap.get(4) : "");
    }

    @Override
    public final HashMap<Integer, Object> toMap() {
        // Uses the same keys the constructor reads, so a record's values map back to the keys they
        // came from; the order of the puts does not matter in a HashMap.
        HashMap<Integer, Object> jsonObj =
                new HashMap<Integer, Object>();
        jsonObj.put(0, firstText);
        jsonObj.put(4, fourthText);
        jsonObj.put(3, thirdText);
        jsonObj.put(2, secondText);
        jsonObj.put(1, numericValue);
        return jsonObj;
    }

}
