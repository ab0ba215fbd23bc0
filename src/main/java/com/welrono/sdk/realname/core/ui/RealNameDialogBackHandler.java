/*
 * Back-press callback for RealNameDialog in which both paths return without acting, so when
 * BackPressDialog routes the key here, the default dismissal never runs.
 */
package com.welrono.sdk.realname.core.ui;

class RealNameDialogBackHandler implements SdkDialog.OnBackPressedCallback {
    final RealNameDialog dialog;

    RealNameDialogBackHandler(RealNameDialog realNameDialog) {
        dialog = realNameDialog;
    }

    @Override
    public void onBackPressed() {
        if (dialog.isShowingLoading) {
            return;
        }
    }
}
