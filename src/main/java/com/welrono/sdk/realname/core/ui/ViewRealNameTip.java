/*
 * Builds a rounded white real-name prompt in code and returns it through getView. The constructor
 * runs initView, whose steps add a title row, divider, message, award strip, button container and
 * tip panel to one RelativeLayout, tied together by sibling ids in BELOW rules. Setters later
 * change the texts on the views already built. switchMode chooses between a single dismiss button
 * and a two-button row shown with the tip panel. Every clickable view shares one TipClickListener,
 * which maps the clicked view to one of the empty protected onClick hooks that subclasses
 * override.
 */
package com.welrono.sdk.realname.core.ui;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.TRUE;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.utils.LogUtil;

public class ViewRealNameTip extends ViewBase {

    /**
     * Values accepted by switchMode; any other value leaves all visibility unchanged.
     */
    public static final int MODE_NO_BUTTON = 1;
    public static final int MODE_TWO_BUTTON = 2;
    /**
     * These button fields are package-visible so TipClickListener can match the clicked view
     * against them by identity.
     */
    View mBlankView;
    TextView mCancelBtn;
    TextView mConfirmBtn;
    /**
     * Horizontal row holding both cancel and confirm, hidden until switchMode(MODE_TWO_BUTTON).
     */
    private View mBtnLayout;
    TextView mCloseBtn = null;
    private LinearLayout mAwardLl;
    /**
     * Ids for the RelativeLayout BELOW rules; each must stay distinct among mLayoutAll's children,
     * or a rule would anchor to the wrong view.
     */
    private int title_id = 10002;
    private int main_id = 10004;
    private int btn_rl_id = 1006;
    private int divideline_id = 10005;
    private RelativeLayout mLayoutAll;
    private TextView mTitleTv;
    private TextView mMainTv;
    private RelativeLayout mButton_rl;
    /**
     * Default texts read once when initView builds the views; each setter overwrites both the
     * field and the live view.
     */
    private String title = "SMinsss";

    private String message = "您未填写真实姓名及身份证号码，无法充值。请先完善身份信息。" +
            "您未填写真实姓名及身份证号码，无法充值。请先完善身份信息";
    private String cancelText = "我知道了";
    private String confirmText = "完善身份信息";
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it to the close label and the buttons.
     */
    private View.OnClickListener mOnClick = new TipClickListener(this);
    private LinearLayout mTipsMessage_ll;

    /**
     * initContentTips replaces this with getTipByIndex(12) before setting the text, so this
     * initial value is never displayed.
     */
    private String mTipsContent ="温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏";

    /**
     * The whole view tree exists once the constructor returns, so setters and switchMode can be
     * called on a new instance right away.
     */
    public ViewRealNameTip(Context context) {
        super(context);
        initView();
    }

    /**
     * 显示奖励信息
     */
    private void initAwardTips() {
        // Orange strip holding an icon and the award text from the RealNameControl config,
        // anchored below the title row like the divider.
        mAwardLl = new LinearLayout(context);
        mAwardLl.setOrientation(LinearLayout.HORIZONTAL);
        mAwardLl.setBackgroundColor(0xFFEE9922);

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(Config.getDrawable("real_name_award_tip_icon.png"));
        imageView.setPadding(Config.dpiToPx(3), Config.dpiToPx(3), Config.dpiToPx(3), Config.dpiToPx(3));
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        imageLayoutParams.width = Config.dpiToPx(25);
        imageLayoutParams.height = Config.dpiToPx(25);
        imageLayoutParams.rightMargin = Config.dpiToPx(6);
        mAwardLl.addView(imageView, imageLayoutParams);

        TextView errorText = new TextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(14));
        errorText.setText(RealNameControl.getInstance().getConfig().mRealNameAward.awardTips);
        errorText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams msgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mAwardLl.addView(errorText, msgLayoutParams);
        mAwardLl.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The top margin of -2 makes the strip overlap the bottom edge of the title row by two
        // converted units.
        btnLayoutParams.setMargins(Config.dpiToPx(0), Config.dpiToPx(-2), Config.dpiToPx(0), Config.dpiToPx(0));
        btnLayoutParams.addRule(RelativeLayout.BELOW, title_id);
        mLayoutAll.addView(mAwardLl, btnLayoutParams);

        // The strip starts GONE and becomes visible only when isShowAwardTips is true, so it takes
        // no space otherwise; setMessage can hide it again.
        mAwardLl.setVisibility(View.GONE);
        if (RealNameManager.getInstance().isShowAwardTips()) {
            mAwardLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提示没有按钮的
     */
    private void initBlank() {
        // Builds the single orange button inside mButton_rl, so this step must run after
        // initButton creates that container. It shares the top of mButton_rl with the two-button
        // row, and switchMode shows only one of the two.
        int radius = Config.dpiToPx(2);
        GradientDrawable cancelbutton = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFF7800, 0xFFFF7800});
        cancelbutton.setCornerRadius(radius);

        TextView messageText = new TextView(context);
        messageText.setPadding(0, Config.dpiToPx(8), 0, Config.dpiToPx(8));
        messageText.setBackgroundDrawable(cancelbutton);
        // This label is fixed here and is not tied to cancelText, so setCancelText does not change
        // it.
        messageText.setText("我知道了");
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(Color.WHITE);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17));
        mBlankView = messageText;
        // Hidden until switchMode(MODE_NO_BUTTON) is called.
        mBlankView.setVisibility(View.GONE);
        mBlankView.setOnClickListener(mOnClick);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayoutParams.setMargins(Config.dpiToPx(24), 0, Config.dpiToPx(24), Config.dpiToPx(24));
        btnLayoutParams.addRule(RelativeLayout.BELOW, main_id);
        mButton_rl.addView(messageText, btnLayoutParams);
    }

    private void initButton() {
        // The id btn_rl_id is the anchor that keeps the tip panel below this container.
        mButton_rl = new RelativeLayout(context);
        mButton_rl.setId(btn_rl_id);

        LinearLayout llAll = new LinearLayout(context);
        llAll.setOrientation(LinearLayout.HORIZONTAL);
        int radius = Config.dpiToPx(2);
        GradientDrawable cancelbutton = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFF7800, 0xFFFF7800});
        cancelbutton.setCornerRadius(radius);

        TextView cancel = new TextView(context);
        cancel.setPadding(0, Config.dpiToPx(8), 0, Config.dpiToPx(8));
        cancel.setBackgroundDrawable(cancelbutton);
        cancel.setText(cancelText);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.WHITE);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17));
        mCancelBtn = cancel;
        mCancelBtn.setOnClickListener(mOnClick);

        // With zero width and weight 1 on both buttons, the remaining width is split evenly: the
        // outer margins are 24 each, and the two inner margins of 12 leave a gap of 24 between the
        // buttons.
        LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelLayoutParams.setMargins(Config.dpiToPx(24), 0, Config.dpiToPx(12), Config.dpiToPx(24));
        cancelLayoutParams.weight = 1;
        llAll.addView(cancel, cancelLayoutParams);

        // 确定按钮
        GradientDrawable okbackup = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF6495ED, 0xFF6495ED});
        okbackup.setCornerRadius(radius);

        TextView ok = new TextView(context);
        ok.setPadding(0, Config.dpiToPx(8), 0, Config.dpiToPx(8));
        ok.setText(confirmText);
        ok.setBackgroundDrawable(okbackup);
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.WHITE);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17));
        mConfirmBtn = ok;
        mConfirmBtn.setOnClickListener(mOnClick);

        LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        okLayoutParams.setMargins(Config.dpiToPx(12), 0, Config.dpiToPx(24), Config.dpiToPx(24));
        okLayoutParams.weight = 1;
        llAll.addView(ok, okLayoutParams);

        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mButton_rl.addView(llAll, btnLayoutParams);
        RelativeLayout.LayoutParams mButton_rl_Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The container sits below the message block. Both of its children start GONE, so it has
        // no height until a mode is chosen.
        mButton_rl_Params.addRule(RelativeLayout.BELOW, main_id);
        mBtnLayout = llAll;
        mBtnLayout.setVisibility(View.GONE);
        mLayoutAll.addView(mButton_rl, mButton_rl_Params);
    }

    private void initContentTips() {
        // Grey rounded panel with a notice icon and tip text, anchored below mButton_rl. It is
        // visible from the start, and only switchMode(MODE_NO_BUTTON) hides it.
        mTipsMessage_ll = new LinearLayout(context);
        mTipsMessage_ll.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable noticeDrawableBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFE6E5E5, 0xFFE6E5E5});
        noticeDrawableBg.setCornerRadius(Config.dpiToPx(5));
        mTipsMessage_ll.setBackgroundDrawable(noticeDrawableBg);


        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(Config.getDrawable("pay_real_name_notice.png"));
        imageView.setPadding(Config.dpiToPx(3), Config.dpiToPx(3), Config.dpiToPx(3), Config.dpiToPx(3));
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        imageLayoutParams.width = Config.dpiToPx(25);
        imageLayoutParams.height = Config.dpiToPx(25);
        imageLayoutParams.rightMargin = Config.dpiToPx(6);
        mTipsMessage_ll.addView(imageView, imageLayoutParams);

        TextView errorText = new TextView(context);
        errorText.setTextColor(0xFFA7A3A3);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(14));
        mTipsContent = RealNameControl.getInstance().getTipByIndex(12);
        errorText.setText(mTipsContent);
        errorText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams msgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mTipsMessage_ll.addView(errorText, msgLayoutParams);


        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The padding gives 24 at the sides and 18 above and below, inside the rounded background.
        mTipsMessage_ll.setPadding(Config.dpiToPx(24), Config.dpiToPx(18), Config.dpiToPx(24), Config.dpiToPx(18));
        btnLayoutParams.addRule(RelativeLayout.BELOW, btn_rl_id);
        mLayoutAll.addView(mTipsMessage_ll, btnLayoutParams);
    }

    private void initMainText() {
        LinearLayout llmain = new LinearLayout(context);
        // main_id lets the button container anchor below this message block.
        llmain.setId(main_id);

        llmain.setOrientation(LinearLayout.HORIZONTAL);
        TextView messageText = new TextView(context);
        messageText.setTextColor(Color.BLACK);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(17));
        // The initial text is set as plain text; only setMessage parses the text as HTML.
        messageText.setText(message);
        mMainTv = messageText;
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llmain.addView(messageText, mainLayoutParams);
        RelativeLayout.LayoutParams mainRlLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainRlLayoutParams.setMargins(Config.dpiToPx(24), Config.dpiToPx(24), Config.dpiToPx(24), Config.dpiToPx(24));
        // Anchored under the divider, with margins of 24 on every side.
        mainRlLayoutParams.addRule(RelativeLayout.BELOW, divideline_id);
        mLayoutAll.addView(llmain, mainRlLayoutParams);
    }

    private void initTitle() {
        RelativeLayout rlabove = new RelativeLayout(context);
        // title_id anchors both the award strip and the divider below this row.
        rlabove.setId(title_id);

        TextView titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(20));
        titleText.setText(title);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(Config.dpiToPx(12), Config.dpiToPx(12), Config.dpiToPx(12), Config.dpiToPx(12));
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rlabove.addView(titleText, titleLp);
        mTitleTv = titleText;


        TextView tvClose = new TextView(context);
        tvClose.setPadding(Config.dpiToPx(7), Config.dpiToPx(7), 0, Config.dpiToPx(7));
        tvClose.setOnClickListener(mOnClick);
        tvClose.setTextColor(0xFF888888);
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(15));
        // The close label comes from getTipByIndex(0) and is parsed as HTML, so any markup in that
        // string is rendered instead of shown as text.
        tvClose.setText(Html.fromHtml(RealNameControl.getInstance().getTipByIndex(0)));
        tvClose.setGravity(Gravity.CENTER);
        tvClose.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        closeLayoutParams.setMargins(0, Config.dpiToPx(15), Config.dpiToPx(20), 0);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        rlabove.addView(tvClose, closeLayoutParams);
        // INVISIBLE rather than GONE keeps the label's space reserved, so setShowCloseBtn never
        // shifts the row; the title stays centred either way.
        tvClose.setVisibility(View.INVISIBLE);
        mCloseBtn = tvClose;
        RelativeLayout.LayoutParams titleparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutAll.addView(rlabove, titleparams);

        // One-unit grey divider placed below the title row; its id is the anchor for the message
        // block.
        View view = new View(context);
        view.setId(divideline_id);
        RelativeLayout.LayoutParams view_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view_params.height = Config.dpiToPx(1);
        view_params.addRule(RelativeLayout.BELOW, title_id);
        view.setBackgroundColor(0xFFB8B8B8);
        mLayoutAll.addView(view, view_params);
    }

    private void initTop() {
        // Gives the whole prompt a white background with corner radius 5, converted by
        // Config.dpiToPx.
        int radius = Config.dpiToPx(5);
        GradientDrawable khdialogbg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0xFFFFFFFF});

        khdialogbg.setCornerRadius(radius);
        mLayoutAll.setBackgroundDrawable(khdialogbg);
    }

    /**
     * mLayoutAll must exist before any step adds to it, and initBlank needs the mButton_rl that
     * initButton creates. BELOW rules resolve by id at layout time, so the add order mainly sets
     * drawing order, with later children drawn on top.
     */
    private void initView() {
        mLayoutAll = new RelativeLayout(context);
        initTop();
        initTitle();
        initMainText();
        initAwardTips();
        initButton();
        initBlank();
        initContentTips();

    }

    @Override
    public View getView() {
        return mLayoutAll;
    }

    /**
     * Empty hooks called by TipClickListener. The single dismiss button also calls
     * onClickCancelButton, so overriding it covers both cancel paths.
     */
    protected void onClickCancelButton() {
    }

    protected void onClickClosetButton() {
    }

    protected void onClickConfirmButton() {
    }

    /**
     * Updates the stored label and the live cancel button; the MODE_NO_BUTTON button keeps its own
     * label.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        mCancelBtn.setText(cancelText);
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        mConfirmBtn.setText(confirmText);
    }

    /**
     * The message field keeps the raw text, while the view shows the text parsed as HTML. Newlines
     * are first turned into <br> because HTML parsing folds them into spaces, so text written over
     * two lines still shows on two lines.
     */
    public void setMessage(String text) {
        this.message = text;
        if (!TextUtils.isEmpty(text)) {
            text = text.replace("\n", "<br>");
        } else {
            text = "";
        }
        // When the text contains the verified-success phrase, the award strip is hidden, and on
        // API 24 and above the parsed text is logged.
        if (text.contains("您的实名认证信息已认证成功")) {
            mAwardLl.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LogUtil.i("设置的信息为：" + Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            }
        }
        // FROM_HTML_MODE_LEGACY on API 24 and above gives the same parsing as the single-argument
        // fromHtml used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMainTv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mMainTv.setText(Html.fromHtml(text));
        }
    }

    /**
     * Hiding uses INVISIBLE, so the title row keeps its layout.
     */
    public void setShowCloseBtn(boolean isShow) {
        mCloseBtn.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle(String title) {
        this.title = title;
        mTitleTv.setText(title);
    }

    /**
     * MODE_NO_BUTTON shows only the single button and hides the tip panel. MODE_TWO_BUTTON shows
     * the button row and the tip panel.
     */
    public void switchMode(int mode) {
        switch (mode) {
            case MODE_NO_BUTTON:
                mBlankView.setVisibility(View.VISIBLE);
                mBtnLayout.setVisibility(View.GONE);
                mTipsMessage_ll.setVisibility(View.GONE);
                break;
            case MODE_TWO_BUTTON:
                mBlankView.setVisibility(View.GONE);
                mBtnLayout.setVisibility(View.VISIBLE);
                mTipsMessage_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

}
