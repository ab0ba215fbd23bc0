/*
 * One tick of the register view's code-button countdown. It shows the seconds left and reposts
 * itself each second, then restores and enables the button at zero. For example, starting at 3
 * shows 3, 2, 1, and the fourth run resets the button.
 */
package com.welrono.sdk.login.view;

class CountdownRunnable implements Runnable {
    final RegisterView view;

    CountdownRunnable(RegisterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.secondsLeft > 0) {
            view.codeButton.setText(view.secondsLeft + "秒后重新获取");
            view.secondsLeft--;
            view.postDelayed(this, 1000);
        } else {
            view.codeButton.setText("获取验证码");
            view.codeButton.setBackgroundColor(0xffff7800);
            view.codeButton.setEnabled(true);
        }
    }
}
