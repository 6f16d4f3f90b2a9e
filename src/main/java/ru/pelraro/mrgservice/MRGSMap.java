/*
 * HashMap that can also look up values along a path through nested maps.
 */
package ru.pelraro.mrgservice;

import java.util.HashMap;

public class MRGSMap extends HashMap<Object, Object> {
    Object valueForKey( Object key ) {
        return get(key);
    }

    Object getFromPath( Object... keys ) {
        Object value = this;
        for (Object key : keys) {
            // Gives null once a key is missing or a step is not an MRGSMap; with no keys, the map
            // itself is returned.
            value = (value instanceof MRGSMap) ? ((MRGSMap) value).get(key) : null;
        }
        return value;
    }
}
