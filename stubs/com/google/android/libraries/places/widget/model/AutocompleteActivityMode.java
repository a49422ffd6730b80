// Stand-in for Google's Places SDK (not served in a usable form by the Maven registry).
package com.google.android.libraries.places.widget.model;

/** How the place-picking screen is shown; the stand-in's screen looks the same in both. */
public enum AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}
