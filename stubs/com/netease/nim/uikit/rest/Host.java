// Stand-in for the UI kit's server address book (com.netease.nim.uikit.rest.Host): one base URL,
// set when a line is chosen, and the API paths that the backend stand-in (stubs/standin/backend) serves.
package com.netease.nim.uikit.rest;

public class Host {
    /** Base URL before any line is chosen: the backend stand-in on this machine. */
    private static String baseUrl = System.getProperty("backend.url", "http://127.0.0.1:18080");

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getApi_GetDomainsUrl(String initUrl) {
        return initUrl + "/api/domains";
    }

    /** Line4: the node list. */
    public static String getApi_Nodes() {
        return baseUrl + "/api/nodes";
    }

    /** Line3: AES text of hosts. */
    public static String getApi_GetThirdDomainsUrl() {
        return baseUrl + "/api/lines/third";
    }

    /** Line2: AES text of hosts. */
    public static String getApi_GetOtherDomainsUrl() {
        return baseUrl + "/api/lines/other";
    }

    public static String getApi_Tansuo() {
        return baseUrl + "/api/discover";
    }

    public static String getApi_WalletBillList() {
        return baseUrl + "/api/wallet/bills";
    }

    public static String getApi_WalletGiveRed() {
        return baseUrl + "/api/wallet/red/send";
    }

    public static String getApi_WalletRedDetail() {
        return baseUrl + "/api/wallet/red/detail";
    }

    public static String getApi_LikeAdd() {
        return baseUrl + "/api/like/add";
    }

    public static String getApi_LikeDelete() {
        return baseUrl + "/api/like/delete";
    }
}
