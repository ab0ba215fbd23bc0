/*
 * Builds the account login screen as a FrameLayout with two stacked pages: the form, and a save
 * panel that is added last so it covers the form while it is visible. Every link and button shares
 * one LoginViewClickListener, which matches the clicked view against the package-visible fields
 * below and forwards the action to LoginListener. setMode sets the texts for login, unify or
 * register mode. showAccount fills the form and reveals the panel, and capture draws that panel
 * into a Bitmap.
 */
package com.welrono.sdk.login.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrono.sdk.login.core.AccountInfo;

import java.util.ArrayList;

/**
 * 账号登录界面：登录、注册（需同意协议）、登录或注册，本机账号列表，一键注册及保存账号图片
 */
public class LoginView extends FrameLayout {

    /**
     * All user actions leave through this interface; the view itself handles only the register
     * link's mode toggle.
     */
    public interface LoginListener {
        void onForgotPassword();

        void onSwitchMode(LoginView loginView);

        void onLogin(LoginView loginView, int mode, String username, String password);

        void onCustomerService();

        void onBack(LoginView loginView);

        void onSavePassword();

        void onCancel(LoginView loginView);

        void onQuickRegister(LoginView loginView);

        /**
         * Called once, from inside the constructor. Each element is cast to AccountInfo, so
         * another type throws ClassCastException and a null list throws NullPointerException.
         */
        ArrayList onGetAccounts(LoginView loginView);
    }

    /**
     * Mode 1 (plain login) has no constant, and the click listener sends 3 for picks from the
     * account list.
     */
    public static final int MODE_UNIFY = 2;
    public static final int MODE_REGISTER = 4;

    public final InputRow usernameInput;
    public final InputRow passwordInput;
    public final CheckBox agreementCheck;
    final LoginListener listener;
    /**
     * Only setMode writes this, and the click listener reads it when the form is submitted.
     */
    int mode;
    final TextView title;
    /**
     * The click listener treats any child of this layout as an account pick, so nothing else may
     * be added here.
     */
    final LinearLayout accountList;
    final Button submitButton;
    final TextView registerLink;
    final TextView switchLink;
    final TextView forgotLink;
    final TextView serviceLink;
    final TextView backLink;
    final TextView closeLink;
    final Button quickRegisterButton;
    final LinearLayout savePanel;
    final TextView accountText;
    final Button saveButton;

    public LoginView(Context context, LoginListener listener, int mode) {
        super(context);
        this.listener = listener;
        View.OnClickListener onClick = new LoginViewClickListener(this);
        LinearLayout page = Views.page(context);
        addView(page);
        LinearLayout top = Views.row(page);
        backLink = Views.link(top, "返回", onClick);
        closeLink = Views.link(top, "关闭", onClick);
        title = Views.title(page, "");
        usernameInput = new InputRow(context, "请输入用户名", InputType.TYPE_CLASS_TEXT);
        page.addView(usernameInput);
        accountList = new LinearLayout(context);
        accountList.setOrientation(LinearLayout.VERTICAL);
        page.addView(accountList);
        // This runs before passwordInput and the later fields are assigned, so the listener
        // receives a partly built view.
        for (Object item : listener.onGetAccounts(this)) {
            Views.link(accountList, ((AccountInfo) item).username, onClick);
        }
        passwordInput = new InputRow(context, "请输入密码", InputRow.password());
        page.addView(passwordInput);
        agreementCheck = new CheckBox(context);
        agreementCheck.setText("我已阅读并同意《用户协议守则》");
        page.addView(agreementCheck);
        submitButton = Views.button(page, "", onClick);
        quickRegisterButton = Views.button(page, "一键注册", onClick);
        LinearLayout links = Views.row(page);
        registerLink = Views.link(links, "", onClick);
        switchLink = Views.link(links, "切换账号", onClick);
        forgotLink = Views.link(links, "忘记密码", onClick);
        serviceLink = Views.link(links, "客服", onClick);
        savePanel = Views.page(context);
        accountText = Views.title(savePanel, "");
        saveButton = Views.button(savePanel, "保存到相册", onClick);
        savePanel.setVisibility(View.GONE);
        addView(savePanel);
        // setMode has to come last because it writes to title, submitButton, registerLink and
        // agreementCheck, which must already exist.
        setMode(mode);
    }

    /** 1 登录，MODE_REGISTER 注册，MODE_UNIFY 登录或注册 */
    void setMode(int mode) {
        this.mode = mode;
        boolean register = mode == MODE_REGISTER;
        // Example: mode 2 gives the title 登录/注册, the button 登录, the link 注册账号 and a hidden check
        // box. Any value other than 4 or 2 gets the login texts.
        title.setText(register ? "注册账号" : mode == MODE_UNIFY ? "登录/注册" : "账号登录");
        submitButton.setText(register ? "注册" : "登录");
        registerLink.setText(register ? "返回登录" : "注册账号");
        agreementCheck.setVisibility(register ? View.VISIBLE : View.GONE);
    }

    /** 显示一键注册的账号和密码，供玩家保存 */
    public void showAccount(String username, String password) {
        // The inputs are filled as well, so a following submit sends the same credentials.
        usernameInput.editText.setText(username);
        passwordInput.editText.setText(password);
        accountText.setText("账号：" + username + "\n密码：" + password);
        savePanel.setVisibility(View.VISIBLE);
    }

    public void hideAccount() {
        savePanel.setVisibility(View.GONE);
    }

    /** 账号和密码的图片 */
    public Bitmap capture() {
        // A panel that has never been laid out reports width 0. It is then forced to 600 by 300
        // and measured and laid out here so the drawing has a size to fill. A panel that is
        // already laid out keeps its real size.
        int width = savePanel.getWidth() > 0 ? savePanel.getWidth() : 600;
        int height = savePanel.getHeight() > 0 ? savePanel.getHeight() : 300;
        if (savePanel.getWidth() == 0) {
            savePanel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            savePanel.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        savePanel.draw(new Canvas(bitmap));
        return bitmap;
    }
}
