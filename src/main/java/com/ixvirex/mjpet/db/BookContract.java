/*
 * Holds the provider authority and the content URIs for the bookshelf and reading-history tables.
 * Both URIs are built once, when the class initializes, from the AUTHORITY value at that moment.
 */
package com.ixvirex.mjpet.db;

import android.net.Uri;

import com.ixvirex.mjpet.util.HttpClient;

public final class BookContract {
    public static String AUTHORITY = HttpClient.providerAuthority;

    public static final Uri BOOKSELF_URI = Uri.parse("content://" + AUTHORITY + "/bookself");

    public static final Uri BOOKHISTORY_URI = Uri.parse("content://" + AUTHORITY + "/bookhistory");
}
