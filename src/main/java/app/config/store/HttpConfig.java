/*
 * Holds mutable HTTP client settings as one object whose accessors are mostly synchronized on the
 * instance. Callers configure it through setters, most of which return this so calls can be
 * chained, and other code reads the values back through getters. Label, user agent and base path
 * fall back to DefaultConfig.getDefaults() while their own field is null. Host, content type,
 * endpoint, codes and handler type have no fallback and stay null until set. The nested Level type
 * groups integer level constants with two payload methods.
 */
package app.config.store;

import app.config.store.prefs.DefaultConfig;

import java.util.Map;

public class HttpConfig {
    private String host;
    private String userAgent;
    private long timeoutMillis;
    private String basePath;
    private String contentType;
    private String endpoint;
    private String label;
    /**
     * Null until setCodes stores a Level, and getCodes hands back whatever was stored without
     * substituting a default.
     */
    private Level codes;
    /**
     * These flags start enabled except retry and trustAll, which start false, as does legacyMode
     * further down.
     */
    private boolean useSsl = true;
    private boolean followRedirects = true;
    private boolean cacheEnabled = true;
    private boolean retry = false;
    private boolean compress = true;
    /**
     * Stays null until setHandlerType is called, and getHandlerType returns it as stored.
     */
    private Class<?> handlerType = null;
    private boolean validate = true;
    private boolean keepAlive = true;
    private boolean gzip = true;
    private boolean debug = true;
    private boolean trustAll = false;
    /**
     * Starts at 0x1f, which is 31; setBufferSize overwrites it with any int without a range check.
     */
    public int bufferSize = 0x1f;
    public boolean quiet = false;

    public synchronized Class<?> getHandlerType() {
        return handlerType;
    }

    public synchronized String getContentType() {
        return contentType;
    }

    public synchronized boolean isTrustAll() {
        return trustAll;
    }

    /**
     * Its getter and setter carry no synchronized modifier, unlike most accessors here.
     */
    private boolean legacyMode = false;

    public boolean isLegacyMode() {
        return legacyMode;
    }

    public synchronized HttpConfig setFollowRedirects(boolean enabled) {
        followRedirects = enabled;
        return this;
    }


    public synchronized int getBufferSize() {
        return bufferSize;
    }

    public synchronized boolean isValidate() {
        return validate;
    }

    public synchronized boolean isFollowRedirects() {
        return followRedirects;
    }

    public synchronized boolean isCompress() {
        return compress;
    }

    public synchronized HttpConfig setEndpoint(String value) {
        endpoint = value;
        return this;
    }

    public synchronized long getTimeoutMillis() {
        return timeoutMillis;
    }

    public synchronized boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public synchronized HttpConfig setUseSsl(boolean enabled) {
        useSsl = enabled;
        return this;
    }

    public synchronized HttpConfig setHandlerType(Class<?> type) {
        handlerType = type;
        return this;
    }

    public synchronized HttpConfig setLabel(String value) {
        label = value;
        return this;
    }

    public synchronized String getEndpoint() {
        return endpoint;
    }

    public synchronized boolean isGzip() {
        return gzip;
    }

    /**
     * Returns void and takes no lock, so unlike most setters it cannot be chained.
     */
    public void setRetry(boolean value) {
        retry = value;
    }

    public synchronized String getLabel() {
        // The default is fetched on every call rather than copied into the field, so
        // setLabel(null) brings the fallback back.
        return label != null ? label : DefaultConfig.getDefaults().label;
    }

    public synchronized String getUserAgent() {
        // Falls back the same way as getLabel, reading DefaultConfig's userAgent whenever no value
        // is set here.
        return userAgent != null ? userAgent : DefaultConfig.getDefaults().userAgent;
    }

    public synchronized HttpConfig setCompress(boolean enabled) {
        compress = enabled;
        return this;
    }

    public synchronized Level getCodes() {
        return codes;
    }

    /**
     * Returns void, so it cannot be chained like the builder-style setters.
     */
    public synchronized void setDebug(boolean enabled) {
        debug = enabled;
    }

    public synchronized HttpConfig setTrustAll(boolean trustAll) {
        this.trustAll = trustAll;
        return this;
    }

    public synchronized HttpConfig setContentType(String value) {
        contentType = value;
        return this;
    }

    public synchronized HttpConfig setValidate(boolean enabled) {
        validate = enabled;
        return this;
    }

    public synchronized void setQuiet(boolean value) {
        quiet = value;
    }

    public boolean isRetry() {
        return retry;
    }

    public synchronized HttpConfig setCodes(Level value) {
        codes = value;
        return this;
    }

    public synchronized boolean isQuiet() {
        return quiet;
    }

    public synchronized HttpConfig setBasePath(String value) {
        basePath = value;
        return this;
    }

    public synchronized boolean isUseSsl() {
        return useSsl;
    }

    public synchronized String getBasePath() {
        // Same fallback rule as getLabel, using DefaultConfig's basePath.
        return basePath != null ? basePath : DefaultConfig.getDefaults().basePath;
    }

    public synchronized boolean isDebug() {
        return debug;
    }

    public synchronized String getHost() {
        // Has no default, so this returns null until setHost is called.
        return host;
    }

    public synchronized void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public synchronized HttpConfig setGzip(boolean enabled) {
        gzip = enabled;
        return this;
    }

    public synchronized HttpConfig setHost(String value) {
        host = value;
        return this;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public synchronized HttpConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    @Deprecated
    public void setLegacyMode(boolean legacyMode) {
        this.legacyMode = legacyMode;
    }

    /**
     * Any long is accepted as is; the field starts at 0 until this is called.
     */
    public synchronized HttpConfig setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Constants run from NONE at 0 up to VERBOSE at 7, with MAX_LINES and MAX_BYTES as separate
     * limits of 100 and 100000.
     */
    public static class Level {
        public static final int NONE = 0;
        public static final int BASIC = 1;
        public static final int HEADERS = 2;
        public static final int BODY = 3;
        public static final int FULL = 4;
        public static final int TRACE = 5;
        public static final int LEVEL_SIX_UNUSED = 6;
        public static final int VERBOSE = 7;
        public static final int MAX_LINES = 100;
        public static final int MAX_BYTES = 100_000;

        public synchronized byte[] encodePayload(int statusCode, String headersLog, String bodyLog, String contentTypeHeader) {
            return null;
        }

        public synchronized Map<String, String> parseHeaders(int statusCode, String headersLog, String bodyLog, String contentTypeHeader) {
            return null;
        }
    }
}
