/*
 * Holds one command message: a numeric command, a content string, a response code, and
 * registration, app, alias and SDK strings, all read and set through plain accessors with no
 * checks. Its message type is fixed at 0x1009. Static helpers join a list into an
 * ampersand-separated string, split such a string back into a list, and parse a JSON content
 * string into SubscribeResult entries.
 */
package app.push.sdk.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.DebugLog;

public class CommandMessage extends BaseMessage {

    public CommandMessage() {
    }

    /**
     * Used by both joinWithSeparator and splitToList, so the two stay inverse for values that
     * contain no ampersand.
     */
    private static final String SEPARATOR = "&";
    private int command;
    private String content;
    /**
     * Starts at -2, so getResponseCode returns -2 until setResponseCode is called.
     */
    private int responseCode = -2;
    private String registerId;
    private String appSecret;
    private String appKey;
    private String alias;
    private String sdkVersion;

    public  static final String SDK_VERSION_KEY = "sdkVersion";
    public  static final String APP_KEY_KEY = "appKey";
    public static final  String APP_SECRET_KEY = "appSecret";
    public static final  String PARAMS_KEY = "params";
    public  static final String ALIAS_KEY = "alias";
    public  static final String TAGS_KEY = "tags";
    public static final String REGISTER_ID_KEY = "registerID";
    public  static final String COMMAND_KEY = "command";
    public  static final String CODE_KEY = "code";
    public static final int CODE_12288 = 12288;
    public static final int CODE_12289 = 12289;
    public static final int CODE_12290 = 12290;
    public static final int CODE_12291 = 12291;
    public static final int CODE_12292 = 12292;
    public static final int CODE_12293 = 12293;
    public static final int CODE_12294 = 12294;
    public static final int CODE_12295 = 12295;
    public static final int CODE_12296 = 12296;
    public static final int CODE_12297 = 12297;
    public static final int CODE_12298 = 12298;
    public static final int CODE_12299 = 12299;
    public static final int CODE_12300= 12300;
    public static final int CODE_12301 = 12301;
    public static final int CODE_12302= 12302;
    public static final int CODE_12303 = 12303;
    public static final int CODE_12304 = 12304;
    public static final int CODE_12305 = 12305;
    public static final int CODE_12306 = 12306;
    public static final int CODE_12307 = 12307;
    public static final int CODE_12308 = 12308;
    public static final int CODE_12309 = 12309;
    public static final int CODE_12310 = 12310;
    public static final int CODE_12311 = 12311;
    public static final int CODE_12312 = 12312;
    public static final int CODE_12313 = 12313;

    /**
     * Holds null, not an empty string.
     */
    public static final  String EMPTY_CONTENT = null;




    public int getCommand() {
        return command;
    }

    public String getAlias() {
        return alias;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public String getContent() {
        return content;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setResponseCode(int code) {
        this.responseCode = code;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    @Override
    public int getMessageType() {
        // Fixed at 0x1009 (4105) for every instance, whatever the command.
        return 0x1009;
    }

    @Override
    public String toString() {
        // Prints only registerId, sdkVersion, command, content and responseCode; appKey, appSecret
        // and alias are left out.
        return "CommandMessage{" + ", mRegisterID='" + registerId + '\''
                + ", mSdkVersion='" + sdkVersion + '\''
                + ", mCommand=" +command
                + ", mContent='" + content + '\''
                + ", mResponseCode=" + responseCode + '}';
    }

    /**
     * Appends each value's string form followed by the separator, so a non-empty result always
     * ends with one: [a, b] gives "a&b&", an empty list gives "", and a null element becomes
     * "null".
     */
    public static <T>String joinWithSeparator(List<T> values) {
        StringBuilder sb = new StringBuilder();
        for(T value : values) {
            sb.append(value);
            sb.append(SEPARATOR);
        }
        return sb.toString();
    }

    /**
     * Returns null for null or empty input; otherwise splits on the ampersand and keeps only
     * non-empty pieces, so "a&b&" gives [a, b] and "&&a" gives [a].
     */
    public static List<String> splitToList(String joinedValue) {
        if(TextUtils.isEmpty(joinedValue)) {
            return null;
        }
        String[] strs = joinedValue.split(SEPARATOR);
        // A string made only of separators, such as "&&", splits into a zero-length array because
        // trailing empty pieces are dropped, so it falls through to null; any list returned here
        // holds at least one element.
        if(strs.length > 0) {
            List<String> set = new ArrayList<>();
            for(String s : strs) {
                if(!TextUtils.isEmpty(s)) {
                    set.add(s);
                }
            }
            return set;
        }
        return null;
    }

    /**
     * Reads the array under topicsKey and turns each object into a SubscribeResult, taking
     * registerId from registerIdKey and messageType from commandKey; the caller supplies all three
     * key names.
     */
    public static List<SubscribeResult> parseSubscribeResults(String contentString, String topicsKey, String commandKey, String registerIdKey) {
        // Empty or null content returns null without parsing or logging.
        if(TextUtils.isEmpty(contentString)) {
            return null;
        }
        List<SubscribeResult> subscribeResultList = null;
        try {
            JSONObject contentJson = new JSONObject(contentString);
            JSONArray subScribeInfoArray = contentJson.getJSONArray(topicsKey);
            // The list is created only after the array is found, so a parse failure or missing
            // topicsKey leaves null, while a bad element later keeps the entries added before it.
            subscribeResultList = new ArrayList<>();
            for (int i = 0; i < subScribeInfoArray.length(); i++) {
                JSONObject subScribeInfo = subScribeInfoArray.getJSONObject(i);

                SubscribeResult subscribeResult = new SubscribeResult();
                subscribeResult.setRegisterId(subScribeInfo.getString(registerIdKey));
                subscribeResult.setMessageType(subScribeInfo.getString(commandKey));
                subscribeResultList.add(subscribeResult);
            }
        } catch (JSONException e) {
            // Errors are printed, not thrown; the method still logs and returns whatever was
            // built.
            e.printStackTrace();
        }
        DebugLog.logDebugText("parseToSubscribeResultList--" + subscribeResultList);
        return subscribeResultList;
    }
}
