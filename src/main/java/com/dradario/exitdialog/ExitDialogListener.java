package com.dradario.exitdialog;

/**
 * The exit dialog's answers: its three buttons, the banner, and its being shown.
 */
public interface ExitDialogListener {
    void onExitNo();

    void onExitYes();

    void onBannerClick();

    void onMoreAppsClick();

    void onImpression();
}
