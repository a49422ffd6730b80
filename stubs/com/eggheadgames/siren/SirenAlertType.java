// Stand-in for the Siren app-update checker library (not served by the Maven registry).
package com.eggheadgames.siren;

/** What Siren shows for one kind of version change. */
public enum SirenAlertType {
    /** A dialog with an update button only. */
    FORCE,
    /** A dialog with update and next time. */
    OPTION,
    /** A dialog with update, skip this version and next time. */
    SKIP,
    /** No dialog: the listener hears of the new version only. */
    NONE
}
