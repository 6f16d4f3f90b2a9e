/*
 * Turns a JSON object string into an MRGSMap of its top-level keys, or null when the text does not
 * parse.
 */
package ru.pelraro.mrgservice;

import org.json.JSONException;
import org.json.JSONObject;

class MRGSJson {
    static MRGSMap mapWithString( String json ) {
        try {
            JSONObject object = new JSONObject(json);
            MRGSMap map = new MRGSMap();
            // Nested objects and arrays stay as org.json values and are not converted.
            object.keys().forEachRemaining(key -> map.put(key, object.opt(key)));
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
