/*
 * Stand-in for Flexbox's FlexDirection (com.google.android.flexbox), written from the app's callers;
 * not the real library.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    /** Items run left to right. */
    int ROW = 0;
}
