/*
 * Reads typed values out of org.json objects, or out of JSON text, catching JSONException and
 * returning the caller's default instead. The opt methods return that default when the object or
 * text is null or empty, the text does not parse, or the value is absent or of the wrong type.
 * Methods that take a String first parse it into a JSONObject, then hand off to the matching
 * JSONObject method, so each type's lookup logic sits in one place. Primitive variants box their
 * default, call a boxed variant and unbox the result. Some methods walk nested levels, either
 * through nested objects or through JSON objects stored as string values.
 */
package app.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods, and the only shared state is logErrors. Every catch block reads that
 * flag, so changing it affects every caller in the process.
 */
public class JsonUtils {


    /**
     * When true, a caught {@link JSONException} has its stack trace printed.
     */
    public static boolean logErrors = true;

    /**
     * A null object, or a key that StringUtils.isEmpty rejects, returns defValue before any
     * lookup. A missing key, or a value that getLong cannot read, throws JSONException, which is
     * caught and also yields defValue. Because defValue is a Long, it may be null, so callers can
     * tell absence apart from any number.
     */
    public static Long optLongObject(JSONObject jObject, String key, Long defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return jObject.getLong(key);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Boxes defValue into a Long, so the result from optLongObject is never null and unboxing it
     * back to long needs no check.
     */
    public static long optLong(JSONObject jObject, String key, long defValue) {
        return optLongObject(jObject, key, defValue);
    }

    /**
     * Returns the String value of key, or defValue if it is missing or not readable.
     * @param jObject
     * @param key
     * @param defValue
     * @return
     */
    public static String optString(JSONObject jObject, String key, String defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return jObject.getString(key);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Parses jOrJsonInt as a {@link JSONObject} and returns the int value of key,
     * or defValue on error.
     * @param jOrJsonInt
     * @param key
     * @param defValue
     * @return
     */
    public static int optIntFromString(String jOrJsonInt, String key, int defValue) {
        return optInteger(jOrJsonInt, key, defValue);
    }

    /**
     * A key that holds a non-object value, such as a string or an array, makes getJSONObject
     * throw, and the method returns defValue.
     */
    public static JSONObject optObject(JSONObject jObject, String key, JSONObject defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return jObject.getJSONObject(key);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    public static Double optDoubleBoxed(JSONObject jObject, String key, Double defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return jObject.getDouble(key);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Parse failures are caught here and lookup failures inside optDoubleBoxed, so both paths end
     * in defValue. Example: text {"p":1.5} with key p gives 1.5, while unparseable text gives
     * defValue.
     */
    public static Double optDouble(String jOrJsonDouble, String key, Double defValue) {
        if (StringUtils.isEmpty(jOrJsonDouble)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jOrJsonDouble);
            return optDoubleBoxed(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * The double defValue is boxed before the call, so the returned Double is never null and
     * unboxes without a check.
     */
    public static double optDouble(JSONObject jObject, String key, double defValue) {
        return optDoubleBoxed(jObject, key, defValue);
    }

    /**
     * Each value goes through optString with an empty-string fallback, so a value that getString
     * rejects becomes "" instead of failing the whole map. A null object gives null, and an empty
     * object gives an empty map.
     */
    public static Map<String, String> toStringMap(JSONObject jObject) {
        if (jObject == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> iterator = jObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, optString(jObject, key, ""));
        }
        return map;
    }

    /**
     * Reads the value under key as a string, then parses that string as its own JSON object, so it
     * expects JSON text stored as a string value. Example: key m holding the string text {"a":"1"}
     * gives a map of a to 1. A missing key makes optString return null, and parseMap then returns
     * null.
     */
    public static Map<String, String> getStringMap(JSONObject jObject, String key) {
        return parseMap(optString(jObject, key, null));
    }

    /**
     * Handles empty text differently from parseMap: null gives null, "" gives an empty map, and
     * text that fails to parse gives null.
     */
    public static Map<String, String> parseStringMap(String jsonString, String key) {
        if (jsonString == null) {
            return null;
        }
        if (jsonString.length() == 0) {
            return new HashMap<>();
        }
        try {
            JSONObject j = new JSONObject(jsonString);
            return getStringMap(j, key);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike parseStringMap, empty text returns null here. Otherwise the whole text is parsed as
     * one object and flattened by toStringMap.
     */
    public static Map<String, String> parseMap(String jsonString) {
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject j = new JSONObject(jsonString);
            return toStringMap(j);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses jsonString as a {@link JSONObject} and returns the String value of key,
     * or defValue on error.
     * @param jsonString
     * @param key
     * @param defValue
     * @return
     */
    public static String optStringOf(String jsonString, String key, String defValue) {
        // Performs the single-level step that replaceAll repeats. It returns defValue both for
        // unparseable text and for a missing or unreadable key.
        if (StringUtils.isEmpty(jsonString)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jsonString);
            return optString(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Boxes defValue, so optIntegerBoxed never returns null here and unboxing back to int needs no
     * check.
     */
    public static int optInt(JSONObject jObject, String key, int defValue) {
        return optIntegerBoxed(jObject, key, defValue);
    }

    public static Integer optIntegerBoxed(JSONObject jObject, String key, Integer defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return jObject.getInt(key);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Also serves optIntFromString. Parse errors are caught here, and lookup errors inside
     * optIntegerBoxed.
     */
    public static Integer optInteger(String jsonString, String key, Integer defValue) {
        if (StringUtils.isEmpty(jsonString)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jsonString);
            return optIntegerBoxed(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    public static boolean optBoolean(JSONObject jObject, String key, Boolean defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return jObject.getBoolean(key);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Parses the text, then reuses optBoolean for the lookup and the fallback rules.
     */
    public static boolean optBooleanFromString(String jOrJsonBoolean, String key, Boolean defValue) {
        if (StringUtils.isEmpty(jOrJsonBoolean)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jOrJsonBoolean);
            return optBoolean(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Reads every element with getString. One element that getString rejects throws out of the
     * loop, so the caller gets defValue rather than a partly filled array. An empty JSON array
     * gives a zero-length array, not defValue.
     */
    public static String[] optStringArray(JSONObject jObject, String key, String[] defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            JSONArray arr = jObject.getJSONArray(key);
            if (arr != null) {
                String[] ss = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    ss[i] = arr.getString(i);
                }
                return ss;
            }
            return defValue;
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    public static String[] optStringArrayFromString(String jsonString, String key, String[] defValue) {
        if (StringUtils.isEmpty(jsonString)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jsonString);
            return optStringArray(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Builds a new ArrayList on each call and follows the same all-or-nothing rule as
     * optStringArray. Example: {"k":["a","b"]} with key k gives [a, b].
     */
    public static List<String> optList(JSONObject jObject, String key, List<String> defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            JSONArray arr = jObject.getJSONArray(key);
            if (arr != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    String ss = arr.getString(i);
                    list.add(ss);
                }
                return list;
            }
            return defValue;
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /** Same as {@link #optList(JSONObject, String, List)} but accepts a String (jOrJsonList) */
    public static List<String> optStringList(String jOrJsonList, String key, List<String> defValue) {
        if (StringUtils.isEmpty(jOrJsonList)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jOrJsonList);
            return optList(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /** Parses jsonObjectString as a {@link JSONObject} and returns the
     * {@link JSONArray} under key.
     * defValue is returned on error! */
    public static JSONArray optJsonArray(String jsonObjectString, String key, JSONArray defValue) {
        // Delegates the lookup to optArray, which returns defValue when key is missing, holds no
        // array, or is rejected by StringUtils.isEmpty.
        if (StringUtils.isEmpty(jsonObjectString)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jsonObjectString);
            return optArray(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /** Parses jsonObjectString as a {@link JSONObject} and returns the
     * nested {@link JSONObject} under key.
     * defValue is returned on error! */
    public static JSONObject optJsonObject(String jsonObjectString, String key, JSONObject defValue) {
        // Follows the same steps as optJsonArray, with optObject doing the lookup.
        if (StringUtils.isEmpty(jsonObjectString)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jsonObjectString);
            return optObject(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    public static JSONArray optArray(JSONObject jObject, String key, JSONArray defValue) {
        if (jObject == null || StringUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return jObject.getJSONArray(key);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Walks the nested objects named by paths, one key per level.
     * @param jObject
     * @param defValue returned if the start object is null, paths is empty or a level is missing
     * @param paths
     * @return
     */
    public static JSONObject optJsonObjectPath(JSONObject jObject, JSONObject defValue, String ... paths) {
        if (jObject == null || ArrayUtils.isEmpty(paths)) {
            return defValue;
        }
        // Each pass replaces jObject with its child under the next key, so after the loop it holds
        // the deepest object. Example: paths a, b on {"a":{"b":{"c":1}}} return {"c":1}.
        for (String s : paths) {
            // A missing level stops the walk and gives defValue itself.
            jObject = optObject(jObject, s, null);
            // optObject was given null as its fallback, so a missing level shows up here as null
            // and cannot be confused with a real object.
            if (jObject == null) {
                return defValue;
            }
        }
        return jObject;
    }

    /**
     * Empty or unparseable text returns defValue. Otherwise the parsed object starts the same walk
     * as optJsonObjectPath.
     */
    public static JSONObject optJsonObjectPathFromString(String jOrJson, JSONObject defValue, String ... paths) {
        if (StringUtils.isEmpty(jOrJson)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jOrJson);
            return optJsonObjectPath(j, defValue, paths);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }

    }

    /**
     * Only the top level is an object; every level below it is read as a string holding JSON text,
     * not as a nested object. Example: if key a holds the string {"b":"x"}, paths a, b give x. The
     * object is serialized, reading a yields the string {"b":"x"}, and the next pass parses it and
     * reads b.
     */
    public static String toStringReplaced(JSONObject jObject, String valueToReplace, String ... paths) {
        if (jObject == null || ArrayUtils.isEmpty(paths)) {
            return valueToReplace;
        }
        // Serializing first lets the top level go through the same string-based step as the lower
        // levels.
        String jObjectString = jObject.toString();
        for (String s : paths) {
            // Each paths element is the key followed at this level, with valueToReplace as the
            // fallback. A level that is missing or unreadable yields valueToReplace, and the next
            // pass parses it.
            jObjectString = replaceAll(jObjectString, valueToReplace, s);
            // A null here can come from a null valueToReplace, since that is the fallback passed
            // down to each level.
            if (jObjectString == null) {
                return valueToReplace;
            }
        }
        return jObjectString;
    }

    /**
     * Follows the keys in defValue through nested JSON strings, one key per level,
     * and returns the String found at the end.
     * @param jsonString
     * @param valueToReplace returned if jsonString is empty or a level is missing
     * @param defValue the keys to follow
     * @return
     */
    public static String replaceAll(String jsonString, String valueToReplace, String ... defValue) {
        // Empty starting text returns valueToReplace. With no keys given, the loop does nothing
        // and the text comes back unchanged.
        if (StringUtils.isEmpty(jsonString)) {
            return valueToReplace;
        }
        for (String s : defValue) {
            // Each level's result becomes the next level's input. Once a level falls back to
            // valueToReplace, later levels parse that value, and if it is not JSON object text
            // they keep returning valueToReplace.
            jsonString = optStringOf(jsonString, s, valueToReplace);
            if (jsonString == null) {
                return valueToReplace;
            }
        }
        return jsonString;
    }

    /**
     * The String first argument selects the optDouble overload that parses text. defValue is
     * boxed, so the Double result is never null when unboxed.
     */
    public static double optDoubleFromString(String jOrJsonDouble, String key, double defValue) {
        return optDouble(jOrJsonDouble, key, defValue);
    }

    /**
     * Boxes defValue and unboxes the result, which cannot be null because the fallback is
     * non-null.
     */
    public static long optLongFromString(String jOrJsonNumber, String key, long defValue) {
        return optLongBoxedFromString(jOrJsonNumber, key, defValue);
    }

    /**
     * Handles parse errors here, while missing keys and unreadable values are handled inside
     * optLongObject.
     */
    public static Long optLongBoxedFromString(String jOrJsonNumber, String key, Long defValue) {
        if (StringUtils.isEmpty(jOrJsonNumber)) {
            return defValue;
        }
        try {
            JSONObject j = new JSONObject(jOrJsonNumber);
            return optLongObject(j, key, defValue);
        } catch (JSONException e) {
            if (logErrors) e.printStackTrace();
            return defValue;
        }
    }

}
