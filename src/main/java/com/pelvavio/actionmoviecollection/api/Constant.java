package com.pelvavio.actionmoviecollection.api;

/**
 * Addresses of the playlist API. Its root is the system property "api.url", by default the API
 * stand-in on this machine.
 */
public class Constant {
    public static final String API_URL = System.getProperty("api.url", "http://127.0.0.1:8080/api/");
    public static final String API_URL_LATEST = API_URL + "latest";
    public static final String API_URL_POPULAR = API_URL + "popular?page=%d";
    public static final String API_URL_SEARCH = API_URL + "search?text=%s";
    // When set, the tabs make no request and show their title instead of a list.
    public static boolean isBlocked = false;
}
