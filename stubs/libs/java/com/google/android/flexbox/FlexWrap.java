/*
 * Stand-in for Flexbox's FlexWrap (com.google.android.flexbox), written from the app's callers;
 * not the real library.
 */
package com.google.android.flexbox;

public interface FlexWrap {
    /** An item that does not fit starts a new line. */
    int WRAP = 1;
}
