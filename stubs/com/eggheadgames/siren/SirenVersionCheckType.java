// Stand-in for the Siren app-update checker library (not served by the Maven registry).
package com.eggheadgames.siren;

/** When checkVersion looks for a new version; the app only checks at once. */
public enum SirenVersionCheckType {
    IMMEDIATELY
}
