/*
 * Routes clicks from ViewRealNameTip's views to its hooks by comparing the clicked view with the
 * tip's stored fields by identity, in the order close, cancel, confirm, then the single dismiss
 * button, which also calls onClickCancelButton. Any other view is ignored.
 */
package com.welrono.sdk.realname.core.ui;

import android.view.View;

class TipClickListener implements View.OnClickListener {
    /**
     * The listener reads the tip's package-private fields, so it must stay in the same package.
     */
    final ViewRealNameTip tip;

    TipClickListener(ViewRealNameTip viewRealNameTip) {
        tip = viewRealNameTip;
    }

    @Override
    public void onClick(View view) {
        if (tip.mCloseBtn == view) {
            tip.onClickClosetButton();
        } else if (tip.mCancelBtn == view) {
            tip.onClickCancelButton();
        } else if (tip.mConfirmBtn == view) {
            tip.onClickConfirmButton();
        } else {
            if (tip.mBlankView == view) {
                tip.onClickCancelButton();
                return;
            }
        }
    }
}
