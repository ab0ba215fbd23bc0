/*
 * Builds the phone login page inside a FrameLayout: a back link, a title, a phone input, an
 * agreement check box and a code button on one page. Clicks on the link and the button go through
 * PhoneLoginViewClickListener to PhoneLoginListener.
 */
package com.welrono.sdk.login.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 手机号登录界面：输入手机号并同意协议后获取验证码
 */
public class PhoneLoginView extends FrameLayout {

    public interface PhoneLoginListener {
        void onBack(PhoneLoginView phoneLoginView);

        void onPhoneLogin(PhoneLoginView phoneLoginView, String phone);
    }

    public final InputRow phoneInput;
    public final CheckBox agreementCheck;
    final PhoneLoginListener listener;
    final TextView backLink;
    final Button codeButton;

    public PhoneLoginView(Context context, PhoneLoginListener listener) {
        super(context);
        this.listener = listener;
        View.OnClickListener onClick = new PhoneLoginViewClickListener(this);
        LinearLayout page = Views.page(context);
        addView(page);
        // Kept as a field so the click listener can tell it apart from codeButton by identity.
        backLink = Views.link(page, "账号登录", onClick);
        Views.title(page, "手机号登录");
        phoneInput = new InputRow(context, "请输入手机号", InputType.TYPE_CLASS_PHONE);
        page.addView(phoneInput);
        // The click listener never reads this box; callers can see its state only through this
        // public field.
        agreementCheck = new CheckBox(context);
        agreementCheck.setText("我已阅读并同意《用户协议守则》");
        page.addView(agreementCheck);
        codeButton = Views.button(page, "获取验证码", onClick);
    }
}
