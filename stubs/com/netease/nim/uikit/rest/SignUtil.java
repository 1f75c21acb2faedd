// Stand-in for the UI kit's request signing: adds "sign", the MD5 of the other parameters sorted
// by key and joined as k=v&..., followed by the shared secret. The backend stand-in checks it.
package com.netease.nim.uikit.rest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
    private static final String SECRET = "dingdatacontact";

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void genParams(Map params) {
        params.remove("sign");
        params.put("sign", sign(params));
    }

    /** The sign of every parameter but "sign" itself. */
    public static String sign(Map<?, ?> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<?, ?> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append(SECRET);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
