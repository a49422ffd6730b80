// Stand-in for the Siren app-update checker library (not served by the Maven registry).
package com.eggheadgames.siren;

/** What Siren reports back about a version check and the user's answer to its dialog. */
public interface ISirenListener {
    void onShowUpdateDialog();

    void onLaunchGooglePlay();

    void onSkipVersion();

    void onCancel();

    void onDetectNewVersionWithoutAlert(String message);

    void onError(Exception e);
}
