/*
 * Stand-in for Flexbox's AlignItems (com.google.android.flexbox), written from the app's callers;
 * not the real library.
 */
package com.google.android.flexbox;

public interface AlignItems {
    /** Items take the height of their line. */
    int STRETCH = 4;
}
