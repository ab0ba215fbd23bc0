/*
 * Shows a non-blocking banner at the top of the screen with a notice, a tip line and a close text,
 * and closes it after a delay. The Builder fills in defaults for empty texts and copies them and
 * the delay into a new instance. It then calls initView, which builds the view tree from those
 * fields and sets it on the dialog made in the constructor. show() starts a main-thread delayed
 * message each time it opens the dialog. dismiss() closes the dialog, and clearVal() drops it and
 * any pending messages, so after dismiss() the instance can no longer be shown.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.realname.core.ui.Config;
import com.welrono.sdk.realname.core.ui.SdkDialog;
import com.welrono.sdk.realname.utils.LogUtil;

/**
 * 防沉迷提示弹窗
 */
public class ChenMiTipDialog {

  /**
   * Text sizes go through Config.dpiToPx and are then applied in pixel units.
   */
  private static final int CONTENT_TEXT_SIZE = 14;
  private static final int TIP_TEXT_SIZE = 14;
  private static final int CLOSE_BTN_TEXT_SIZE = 14;
  /**
   * Message code that show() queues after the dismiss delay.
   */
  private static final int MSG_DISMISS_SWITCH_ACCOUNT_DIALOG = 1;

  /**
   * Defaults for an instance built directly; Builder overwrites all three with its own values, or
   * with the same defaults when its input is empty.
   */
  String mContent = "根据国家相关政策规定，未成年人（未满18岁）在晚22：00至早8：00之间无法进行游戏，请您合理安排游戏时间。";
  String mTipContent = "还有10分钟即将下线";
  String mCloseText = "知道了";
  /**
   * Set by initView to the close text view; null until initView has run.
   */
  TextView mCloseButton;
  private Dialog mDialog;

  /**
   * Delay in milliseconds before the dismiss message is sent: 5000 unless Builder is given another.
   */
  private int mDismissDialogTime = 1000 * 5;
  //监听倒计时结束关闭消息
  private Handler handler = new Handler(Looper.getMainLooper(), new DismissMessageCallback(this));
  //关闭按钮点击
  private View.OnClickListener mOnClick = new CloseClickListener(this);
  /**
   * initDialog passes a null dialog straight through, so every later method checks mDialog before
   * using it.
   */
  public ChenMiTipDialog(Context context) {
    mDialog = initDialog(context);
  }
  /**
   * Nulling mDialog turns later show() and dismiss() calls into no-ops, and removing every
   * callback and message stops a pending delayed dismiss from arriving after a manual close.
   */
  final void clearVal() {
    mDialog = null;
    if (handler != null) handler.removeCallbacksAndMessages(null);
  }

  private Dialog initDialog(Context context) {
    Dialog dialog = SdkDialog.getDialog(context);
    if (dialog != null) {
      Window window = dialog.getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.gravity = Gravity.TOP;
      // Plain assignment replaces any flags already on the window. NOT_FOCUSABLE leaves key input
      // with the window behind, and NOT_TOUCH_MODAL lets touches outside the banner reach that
      // window.
      lp.flags = lp.FLAG_NOT_FOCUSABLE | lp.FLAG_NOT_TOUCH_MODAL | lp.FLAG_FULLSCREEN;
      lp.alpha = 1.f;
      window.setAttributes(lp);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.onWindowAttributesChanged(lp);

      // Neither the back key nor a touch outside the banner can close it.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setOnDismissListener(new DialogDismissListener(this));
    }
    return dialog;
  }

  public void dismiss() {
    LogUtil.i("关闭防沉迷提示弹窗");
    // Only a showing dialog is dismissed and cleared; if it is not showing, mDialog and pending
    // messages are left untouched, so a later show() still works.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
      clearVal();
    }
  }

  public int getStatusBarHeight(Context context) {
    int result = 0;
    // Looks up the platform dimension by name; if it is absent the id is 0 and the method returns
    // 0.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Must run after the text fields are set, because their values are copied into the text views
   * here; changing mContent or the other fields later does not update what is shown. The tree is
   * outer layout > vertical content layout > (text layout > content text, relative bottom row >
   * tip on the left, close on the right).
   */
  public void initView(Context context) {
    LinearLayout mMainLy = new LinearLayout(context);
    LinearLayout.LayoutParams mainLyParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mainLyParam.gravity = Gravity.CENTER;
    mMainLy.setBackgroundDrawable(Config.getDrawable("base_realname_tip_bg.png"));
    // An alpha of 240 out of 255 leaves the background slightly translucent.
    mMainLy.getBackground().setAlpha(240);
    mMainLy.setLayoutParams(mainLyParam);

    LinearLayout mContentLy = new LinearLayout(context);
    mContentLy.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams contentLyParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Landscape gets 50 dp side margins against 24 dp in portrait; the top margin is 8 dp in both.
    if (Config.isHorizontal()) {
      contentLyParam.topMargin = Config.dpiToPx(8.f);
      contentLyParam.leftMargin = Config.dpiToPx(50.f);
      contentLyParam.rightMargin = Config.dpiToPx(50.f);
    } else {
      contentLyParam.topMargin = Config.dpiToPx(8.f);
      contentLyParam.leftMargin = Config.dpiToPx(24.f);
      contentLyParam.rightMargin = Config.dpiToPx(24.f);
    }
    mContentLy.setLayoutParams(contentLyParam);

    LinearLayout mContentTextLy = new LinearLayout(context);
    mContentTextLy.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams contentTextLyParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mContentTextLy.setLayoutParams(contentTextLyParam);

    TextView mContentTv = new TextView(context);
    LinearLayout.LayoutParams contentTvParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Html.fromHtml renders any markup in the content; plain text shows unchanged.
    mContentTv.setText(Html.fromHtml(mContent));
    // COMPLEX_UNIT_PX means the user's font scale is not applied on top of the converted size.
    mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(CONTENT_TEXT_SIZE));
    mContentTv.setTextColor(0xFFFDF9F9);
    mContentTv.setLayoutParams(contentTvParam);

    mContentTextLy.addView(mContentTv);

    RelativeLayout mBottomLy = new RelativeLayout(context);
    RelativeLayout.LayoutParams bottomLyParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Portrait leaves 13 dp below the bottom row instead of 5 dp.
    if (Config.isHorizontal()) {
      bottomLyParam.topMargin = Config.dpiToPx(5.f);
      bottomLyParam.bottomMargin = Config.dpiToPx(5.f);
    }else {
      bottomLyParam.topMargin = Config.dpiToPx(5.f);
      bottomLyParam.bottomMargin = Config.dpiToPx(13.f);
    }
    mBottomLy.setLayoutParams(bottomLyParam);

    TextView mTipTv = new TextView(context);
    RelativeLayout.LayoutParams tipTvParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tipTvParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    mTipTv.setText(mTipContent);
    mTipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(TIP_TEXT_SIZE));
    mTipTv.setTextColor(0xFFD6D5D5);
    mTipTv.setGravity(Gravity.CENTER);
    mTipTv.setLayoutParams(tipTvParam);

    TextView mCloseTv = new TextView(context);
    RelativeLayout.LayoutParams closeTvParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    closeTvParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    mCloseTv.setText(mCloseText);
    mCloseTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(CLOSE_BTN_TEXT_SIZE));
    mCloseTv.setTextColor(0xFF448ACA);
    mCloseTv.setLayoutParams(closeTvParam);
    // Clicks go to mOnClick, which was created with a reference to this instance.
    mCloseTv.setOnClickListener(mOnClick);
    mCloseButton = mCloseTv;

    mBottomLy.addView(mTipTv);
    mBottomLy.addView(mCloseTv);

    mContentLy.addView(mContentTextLy);
    mContentLy.addView(mBottomLy);

    mMainLy.addView(mContentLy);
    // Without a dialog the views are still built but never attached.
    if (mDialog != null)
      mDialog.setContentView(mMainLy);
  }


  public void show() {
    // Calling show() while the dialog is already showing neither shows it again nor restarts the
    // timer.
    if (mDialog != null && !mDialog.isShowing()) {
      mDialog.show();
      if (handler != null) {
        // Clears any earlier pending message, so only one dismiss timer runs and it counts from
        // this show.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MSG_DISMISS_SWITCH_ACCOUNT_DIALOG, mDismissDialogTime);
      }
    }
  }

  public static class Builder {

    Context context;
    String content;
    String tip;
    String close;
    int disTime;

    /**
     * Throws IllegalStateException without a context, and replaces null or empty texts with the
     * defaults. disTime is copied only when set, so without it show() keeps the 5000 ms delay.
     */
    public ChenMiTipDialog build() {
      if (context == null)
        throw new IllegalStateException("MainHost is empty or invalid");
      ChenMiTipDialog mChenMiTipDialog = new ChenMiTipDialog(this.context);
      if (TextUtils.isEmpty(this.content)) {
        this.content = "根据国家相关政策规定，未成年人（未满18岁）在晚22：00至早8：00之间无法进行游戏，请您合理安排游戏时间。";
      }
      if (TextUtils.isEmpty(this.tip)) {
        this.tip = "还有10分钟即将下线";
      }
      if (TextUtils.isEmpty(this.close)) {
        this.close = "知道了";
      }
      mChenMiTipDialog.mCloseText = this.close;
      mChenMiTipDialog.mTipContent = this.tip;
      mChenMiTipDialog.mContent = this.content;
      if (disTime > 0)
        mChenMiTipDialog.mDismissDialogTime = disTime;
      // initView has to come after the fields are copied so the views show the Builder's texts.
      mChenMiTipDialog.initView(this.context);
      return mChenMiTipDialog;
    }

    public Builder context(Context context) {
      this.context = context;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder tip(String tip) {
      this.tip = tip;
      return this;
    }

    public Builder closeText(String close) {
      this.close = close;
      return this;
    }

    public Builder disTime(int disTime) {
      this.disTime = disTime;
      return this;
    }

  }
}
