/*
 * Stand-in for Flexbox's AlignItems (com.google.android.flexbox), written from the app's callers;
 * not the real library.
 */
package com.google.android.flexbox;

public interface AlignItems {
    /** Items keep their own height at the top of their line. */
    int FLEX_START = 0;
    /** Items take the height of their line. */
    int STRETCH = 4;
}
