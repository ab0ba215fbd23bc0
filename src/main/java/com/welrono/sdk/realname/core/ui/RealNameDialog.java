/*
 * Builds a real-name verification dialog entirely in code, with no XML layouts: name and ID-number
 * inputs, a save button, a close control, a loading overlay and tip banners, and passes the
 * entered values to an OnRealNameListener. The constructor runs init, which creates the Dialog,
 * builds the view tree in initView and installs the cancel and dismiss listeners. Callers then set
 * it up with setType, setFrom and setOnRealNameListener before calling show. Sections are
 * positioned by fixed view IDs and RelativeLayout BELOW rules. Any dismissal runs release, which
 * clears the listener, dialog and context, so an instance is used only once.
 */
package com.welrono.sdk.realname.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;

/**
 * 实名认证弹窗
 */
public class RealNameDialog{



	/**
	 * 实名认证回调接口
	 */
	public interface OnRealNameListener{
		
		/**
		 * 保存监听
		 */
		public void onClickSave(RealNameDialog instance, String username, String idNo);
		
		/**
		 * 关闭按钮点击监听
		 */
		public void onCancel();
		
	}
	
	/**
	 * 横屏宽度
	 */
	private final int width_landscape = 500;
	/**
	 * 横屏高度
	 */
	private final int height_landscape = 300;
	/**
	 * 竖屏宽度
	 */
	private final int width_portrail = 341;
	/**
	 * 竖屏高度
	 */
	private final int height_protrail = 340;

	/**
	 * 提示文本ID
	 */
	private final int id_tip_id = 1003;
	/**
	 * 关闭按钮ID
	 */
	private final int id_close_btn = 1004;
	/**
	 * 标题内容区域ID
	 */
	private final int titleContent_id = 9997;
	/**
	 * 标题区域ID
	 */
	private final int title_id = 9998;
	/**
	 * 分割区域ID
	 */
	private final int divideline_id = 10002;
	/**
	 * 内容区域ID
	 */
	private final int main_id = 10003;
	/**
	 * 姓名输入框ID
	 */
	private final int nameInput_id = 10000;
	/**
	 * 身份ID输入框ID
	 */
	private final int idInput_id = 10001;
	/**
	 * 保存按钮ID
	 */
	private final int saveBtn_id = 9999;

	/**
	 * 顶部关闭按钮
	 */
	TextView closeBtn = null;
	/**
	 * 内容区域
	 */
	private RelativeLayout layoutContent;
	/**
	 * 姓名输入框
	 */
	public EditText nameEdit = null;
	/**
	 * 身份ID输入框
	 */
	public EditText idEdit = null;
	/**
	 * 保存按钮
	 */
	Button saveBtn = null;
	/**
	 * 标题
	 */
	private String title = "实名认证";
	/**
	 * 正文
	 */
	private String mainText = "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。";

	/**
	 * Root container passed to setContentView; initDialogSize adds layoutContent to it with
	 * centered gravity.
	 */
	private FrameLayout layoutAll;
	/**
	 * Holds the name row, ID row, hint and save button; it carries main_id so the bottom tips can
	 * anchor below it.
	 */
	private RelativeLayout layoutMain;
	private TextView mHintText;
	/**
	 * Created in initLoadingView and set to null by release, after which showLoading and
	 * hideLoading do nothing.
	 */
	private ViewLoading mLoadingView = null;
	/**
	 * Guards showLoading and hideLoading so repeated calls do not toggle the overlay or the button
	 * states twice.
	 */
	boolean isShowingLoading = false;
	/**
	 * 弹窗类型
	 */
	private int type = 1;

	/**
	 * Both references are set to null by release, so getContext returns null and show, dismiss and
	 * setType do nothing after a dismissal.
	 */
	Context context;
	Dialog dialog;

	/**
	 * Keeps "login" unless setFrom receives one of its four accepted values.
	 */
	private String from = "login";



	/**
	 * Set to null in release, so late clicks after dismissal call no listener.
	 */
	OnRealNameListener mOnRealNameListener;
	
	/**
	 * Only reports the cancel; it does not dismiss the dialog, so closing is left to the listener.
	 */
	void doClose(){
	    if (mOnRealNameListener != null) {
	    	mOnRealNameListener.onCancel();
        }
	}
	
	/**
	 * Both fields are trimmed, so " abc " reaches the listener as "abc". No validation happens
	 * here, so empty strings are passed on. Passing this lets the listener call showLoading,
	 * hideLoading or dismiss on this dialog.
	 */
	void doSave(){
		if (mOnRealNameListener != null) {
			String username = nameEdit.getText().toString().trim();
			String idNo = idEdit.getText().toString().trim();
			mOnRealNameListener.onClickSave(this, username, idNo);
        }
	}
	
	/**
	 * @param focusedDrawable	获取焦点时的drawable
	 * @param normalDrawable	未获取焦点时的drawable
	 * @return			状态设置drawable
	 */
	private Drawable getDrawable(Drawable focusedDrawable, Drawable normalDrawable){
		// A StateListDrawable uses the first entry whose states match, so the focused look is
		// tried first and the unfocused look covers the rest.
		StateListDrawable stateList = new StateListDrawable();
		stateList.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
		stateList.addState(new int[]{-android.R.attr.state_focused}, normalDrawable);
		
		return stateList;
	}
	
	/**
	 * Creates new drawables on every call, so the name row and the ID row each get their own state
	 * list.
	 */
	private Drawable getEditTextDrawable(){
		GradientDrawable focusedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-0x1,-0x1});
		focusedDrawable.setStroke( Config.dpiToPx( 0.4f ), 0xffff7800 );

		GradientDrawable normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-0x1,-0x1});
		normalDrawable.setStroke( Config.dpiToPx( 0.4f ), 0xffababab );
		
		return getDrawable(focusedDrawable, normalDrawable);
	}
	
	/**
	 * Gives the same two bordered looks as getEditTextDrawable, but picks one by the flag instead
	 * of by view state, and returns a new instance each time.
	 */
	final Drawable getFocusedDrawable(boolean focused){
		GradientDrawable rightWordbg = null;
		if(focused){
			rightWordbg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-0x1,-0x1});
			rightWordbg.setStroke( Config.dpiToPx( 0.4f ), 0xffff7800 );
		}else{
			rightWordbg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-0x1,-0x1});
			rightWordbg.setStroke( Config.dpiToPx( 0.4f ), 0xffababab );
		}
		return rightWordbg;
	}
		
	public RealNameDialog(Context context){
		this.context = context;
		init();
	}
	
	private void init() {
        // Starts non-cancelable; setType(1) later turns back-key and outside-touch cancelling on.
        dialog = SdkDialog.getDialog(context, new RealNameDialogBackHandler(this));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Must run before setContentView, because layoutAll is only created inside initView.
        initView();
        dialog.setContentView(layoutAll);
        // cancelListener and dismissListener are field initializers, which run before the
        // constructor body, so they are non-null here even though they are declared further down.
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
    }
	
	/**
	 * 初始化背景颜色与圆角
	 */
	private void initConner(){
		// The same 5dp radius is used for the tips box, so their corners match.
		int radius = Config.dpiToPx( 5 );
		GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-0x1,-0x1});
		background.setCornerRadius(radius);
		layoutContent.setBackgroundDrawable( background );
	}
	
	/**
	 * 初始化提示文字
	 */
	private void initContentTips(){
		// Anchored BELOW main_id, so this box sits under the whole input area, including the save
		// button.
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		
		int radius = Config.dpiToPx( 5 );
		int colors[] = new int[]{0xffe6e5e4,0xffe6e5e4};
		GradientDrawable tipsContainerDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, colors);
		tipsContainerDrawable.setCornerRadius(radius);
		container.setBackgroundDrawable(tipsContainerDrawable);
		
		ImageView imgNoticeIcon = new ImageView(context);
		Drawable drNoticeIcon = Config.getDrawable( "pay_real_name_notice.png" );
		imgNoticeIcon.setImageDrawable( drNoticeIcon );
		int padding = Config.dpiToPx( 3 );
		imgNoticeIcon.setPadding(padding, padding, padding, padding);
		
		LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		iparams.width = Config.dpiToPx( 25 );
		iparams.height = Config.dpiToPx( 25 );
		iparams.rightMargin = Config.dpiToPx( 6 );
		container.addView(imgNoticeIcon, iparams);
		
		TextView txtTips = new TextView(context);
		txtTips.setTextColor(0xffa7a3a2);
		txtTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx( 12 ));
		// Replaces the default mainText with the tip at index 1 from RealNameControl, so the
		// field's initial string is never shown here.
		mainText = RealNameControl.getInstance().getTipByIndex(1);
		txtTips.setText( mainText );
		txtTips.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		container.addView( txtTips,lparams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		padding = Config.dpiToPx( 10 );
		container.setPadding(Config.dpiToPx(20), padding, Config.dpiToPx(20), padding);
		params.addRule( RelativeLayout.BELOW, main_id );
		layoutContent.addView( container,params );
	}
	
	/**
	 * Only the width depends on orientation; the height stays WRAP_CONTENT. Example: if
	 * dpiToPx(500) returns 1000 and dpiToPx(10) returns 20 on a 900px-wide landscape screen,
	 * maxWidth is 900 - 40 = 860, so the width is capped at 860.
	 */
	private void initDialogSize(){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		params.gravity = Gravity.CENTER;
		
		int minPadding = Config.dpiToPx( 10 );
		int maxWidth = Config.screenWidth - 2 * minPadding;
		int maxHeight = Config.screenHeight - 2 * minPadding;

		// Width greater than height counts as landscape; a square screen takes the portrait width.
		if(Config.screenWidth > Config.screenHeight ){
			//横屏
			params.width = Config.dpiToPx( width_landscape );
		}else{
			params.width = Config.dpiToPx( width_portrail );
		}

		if(params.width > maxWidth) params.width = maxWidth;
		if(params.height > maxHeight) params.height = maxHeight;
		
		layoutAll.addView(layoutContent, params);
	}
	
    /**
	 * 初始化身份证输入框
	 */
	private void initIdInput(){
		// Builds the ID-number row in the same pattern as initNameInput, then adds the format hint
		// below it.
		LinearLayout container = new LinearLayout(context);
		// The row carries idInput_id so the hint text can anchor BELOW it.
		container.setId(idInput_id);
		container.setBackgroundDrawable( getEditTextDrawable() );
		
		ImageView imgNoticeIcon = new ImageView(context);
		Drawable drNoticeIcon = Config.getDrawable( "pay_real_name_shengfen.png" );
		imgNoticeIcon.setImageDrawable( drNoticeIcon );
		int padding = Config.dpiToPx( 3 );
		imgNoticeIcon.setPadding(padding, padding, padding, padding);
		
		LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		iparams.width = Config.dpiToPx( 30 );
		iparams.height = Config.dpiToPx( 30 );
		iparams.setMargins(Config.dpiToPx(6), Config.dpiToPx(3), Config.dpiToPx(6), Config.dpiToPx(3));
		container.addView(imgNoticeIcon, iparams);
		
		EditText edit = new EditText(context);
		padding = Config.dpiToPx( 6 );
		edit.setPadding(0, padding, 0, padding);
		edit.setTextColor(0xff000000);
		edit.setHintTextColor(0xffa9a9a8);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx( 17 ));
		edit.setHint("请输入身份证号码");
		edit.setBackgroundColor(0xffffffff);
		edit.setSingleLine(true);
		edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edit.setOnFocusChangeListener(new IdFocusListener(this, container));
		
		// A zero width with weight 1 makes the field take all the space left between the two 30dp
		// icons.
		LinearLayout.LayoutParams eparams = new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT );
		eparams.weight = 1;
		eparams.setMargins(0, Config.dpiToPx(1), 0, Config.dpiToPx(1));
		idEdit = edit;
		container.addView(edit, eparams);

		ImageView imgClear = new ImageView(context);
		// INVISIBLE rather than GONE keeps the 30dp slot reserved, so the row layout does not
		// shift when the icon is shown.
		imgClear.setVisibility(ImageView.INVISIBLE);
		edit.addTextChangedListener(new ClearIconLogWatcher(this, imgClear));
		Drawable drClear = Config.getDrawable("pay_real_name_reset.png" );
		imgClear.setImageDrawable( drClear );
		padding = Config.dpiToPx( 3 );
		imgClear.setPadding(padding, padding, padding, padding);
		imgClear.setOnClickListener(new IdClearClickListener(this, edit));
		
		LinearLayout.LayoutParams iparams2 = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		iparams2.width = Config.dpiToPx( 30 );
		iparams2.height = Config.dpiToPx( 30 );
		iparams2.setMargins(Config.dpiToPx(6), Config.dpiToPx(3), Config.dpiToPx(6), Config.dpiToPx(3));
		container.addView(imgClear, iparams2);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		params.setMargins(Config.dpiToPx(20), Config.dpiToPx(12), Config.dpiToPx(20), Config.dpiToPx(0));
		// Places the ID row under the name row, which carries nameInput_id.
		params.addRule( RelativeLayout.BELOW, nameInput_id );
		layoutMain.addView(container, params);


		mHintText = new TextView(context);
		mHintText.setId(id_tip_id);
		mHintText.setTextColor(0xffa9a9a8);
		mHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx( 14 ));
		// Appends the example ID from the fetched config after a fixed prefix.
		String exampleId = RealNameControl.getInstance().getConfig().mRealNameExt.realNameID;
		String hintText = "身份证格式如："+exampleId;
		mHintText.setText(hintText);
		mHintText.setOnClickListener(new HintClickListener(this));
		
		
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		params2.setMargins(Config.dpiToPx(20), Config.dpiToPx(8), Config.dpiToPx(20), Config.dpiToPx(12));
		params2.addRule( RelativeLayout.BELOW, idInput_id );
		layoutMain.addView( mHintText, params2 );

		//从后台根据配置判断是否显示提示
		if(RealNameControl.getInstance().getConfig().mAuthInfo.guideChange == RealNameConfigAbs.GUIDE_CHANGE_IDCARD_NEED){
			mHintText.setVisibility(TextView.VISIBLE);
		}else{
			mHintText.setVisibility(TextView.GONE);
		}
	}
	
	/**
	 * Runs for every dismissal, whether it comes from dismiss() or a cancel, so release always
	 * follows.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
            release();
		}

	};
	
	/**
	 * Added after all other children of layoutContent, so the overlay draws on top of them; -1 is
	 * RelativeLayout.TRUE.
	 */
	private void initLoadingView(){
		mLoadingView = new ViewLoading(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule( RelativeLayout.CENTER_HORIZONTAL, -1);
		params.addRule( RelativeLayout.CENTER_VERTICAL, -1);
		layoutContent.addView(mLoadingView.getView(), params);
	}
	
	/**
	 * 创建内容布局
	 */
	private void initMainView(){
		// The save button anchors to the hint from initIdInput, and the ID row anchors to the name
		// row, so all three must stay children of this same layoutMain.
		layoutMain = new RelativeLayout(context);
		layoutMain.setId( main_id );
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		// Sits under the divider made in initTitle, which initView runs first.
		params.addRule( RelativeLayout.BELOW, divideline_id );
		layoutContent.addView( layoutMain, params );
		
		initNameInput();
		initIdInput();
		initSaveBtn();
	}

	/**
	 * 初始化姓名输入框
	 */
	private void initNameInput(){
		LinearLayout container = new LinearLayout(context);
		container.setId(nameInput_id);
		container.setBackgroundDrawable( getEditTextDrawable() );
		
		ImageView imgNoticeIcon = new ImageView(context);
		Drawable drNoticeIcon = Config.getDrawable( "pay_real_name_username.png" );
		imgNoticeIcon.setImageDrawable( drNoticeIcon );
		int padding = Config.dpiToPx( 3 );
		imgNoticeIcon.setPadding(padding, padding, padding, padding);
		
		LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		iparams.width = Config.dpiToPx( 30 );
		iparams.height = Config.dpiToPx( 30 );
		iparams.setMargins(Config.dpiToPx(6), Config.dpiToPx(3), Config.dpiToPx(6), Config.dpiToPx(3));
		container.addView(imgNoticeIcon, iparams);
		
		EditText edit = new EditText(context);
		padding = Config.dpiToPx( 6 );
		edit.setPadding(0, padding, 0, padding);
		edit.setTextColor(0xff000000);
		edit.setHintTextColor(0xffa9a9a8);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx( 17 ));
		edit.setHint("请输入真实姓名");
		edit.setBackgroundColor(0xffffffff);
		edit.setSingleLine(true);
		edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edit.setOnFocusChangeListener(new NameFocusListener(this, container));
		
		LinearLayout.LayoutParams eparams = new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT );
		eparams.weight = 1;
		eparams.setMargins(0, Config.dpiToPx(1), 0, Config.dpiToPx(1));
		// doSave reads this reference, so it must be assigned whenever the row is built.
		nameEdit = edit;
		container.addView(edit, eparams);
		
		ImageView imgClear = new ImageView(context);
		imgClear.setVisibility(ImageView.INVISIBLE);
		edit.addTextChangedListener(new ClearIconWatcher(this, imgClear));
		Drawable drClear = Config.getDrawable("pay_real_name_reset.png" );
		imgClear.setImageDrawable( drClear );
		padding = Config.dpiToPx( 3 );
		imgClear.setPadding(padding, padding, padding, padding);
		imgClear.setOnClickListener(new NameClearClickListener(this, edit));
		
		LinearLayout.LayoutParams iparams2 = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		iparams2.width = Config.dpiToPx( 30 );
		iparams2.height = Config.dpiToPx( 30 );
		iparams2.setMargins(Config.dpiToPx(6), Config.dpiToPx(3), Config.dpiToPx(6), Config.dpiToPx(3));
		container.addView(imgClear, iparams2);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		params.setMargins(Config.dpiToPx(20), Config.dpiToPx(20), Config.dpiToPx(20), 0);
		layoutMain.addView(container, params);
	}

	/**
	 * 初始化保存按钮
	 */
	private void initSaveBtn(){
		// Shares the onClick listener with closeBtn, so that listener tells the two apart by view.
		Button btn = new Button(context);
		btn.setId(saveBtn_id);
		btn.setTextColor(0xffffffff);
		btn.setText("保存");
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx( 17 ));
		
		GradientDrawable normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffff7800,0xffff7800});
		GradientDrawable pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffe66c00,0xffe66c00});
		
		normalDrawable.setCornerRadius( Config.dpiToPx( 3 ) );
		pressedDrawable.setCornerRadius( Config.dpiToPx( 3 ) );
		
		btn.setBackgroundDrawable( Config.getDrawable(normalDrawable, pressedDrawable) );
		saveBtn = btn;
		
		saveBtn.setOnClickListener( onClick );

		// Fixed 45dp height instead of WRAP_CONTENT.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, Config.dpiToPx( 45 ));
		// Anchored below the hint text, whose id is id_tip_id.
		params.addRule( RelativeLayout.BELOW, id_tip_id );
		params.setMargins(Config.dpiToPx(20), Config.dpiToPx(12), Config.dpiToPx(20), Config.dpiToPx(12));
		layoutMain.addView( btn, params );
	} 
	
	/**
	 * 初始化标题
	 */
	private void initTitle(){
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(title_id);
		
		TextView txtTitle = new TextView(context);
		txtTitle.setId(titleContent_id);
		txtTitle.setTextColor(0xff000000);
		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx( 20 ));
		txtTitle.setText(title);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		params.setMargins(Config.dpiToPx(10), Config.dpiToPx(10), Config.dpiToPx(10), Config.dpiToPx(10));
		params.addRule( RelativeLayout.CENTER_HORIZONTAL, -1 );
		titleLayout.addView(txtTitle, params);
		
		closeBtn = new TextView(context);
		closeBtn.setPadding(Config.dpiToPx(7), Config.dpiToPx(7), 0, Config.dpiToPx(7));
		closeBtn.setOnClickListener(onClick);
		closeBtn.setTextColor(0xff888888);
		closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx( 15 ));
		// The tip at index 0 is parsed with Html.fromHtml, so markup in it is rendered rather than
		// shown as raw text.
		closeBtn.setText(Html.fromHtml(RealNameControl.getInstance().getTipByIndex(0)));
		closeBtn.setGravity(Gravity.CENTER);
		closeBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		closeBtn.setId(id_close_btn);
		RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		lpClose.setMargins(0, Config.dpiToPx(15), Config.dpiToPx(20), 0);
		// Pinned to the right edge of the title bar while the title text stays centered.
		lpClose.addRule(  RelativeLayout.ALIGN_PARENT_RIGHT, -1 );
		titleLayout.addView(closeBtn, lpClose);
		
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		layoutContent.addView(titleLayout, params2);
		
		View divideLine = new View(context);
		divideLine.setId(divideline_id);
		RelativeLayout.LayoutParams vparams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		// A 1px-style rule: its height is fixed to dpiToPx(1), overriding WRAP_CONTENT.
		vparams.height = Config.dpiToPx( 1 );
		vparams.addRule( RelativeLayout.BELOW, title_id );
		divideLine.setBackgroundColor(0xffd9d9d9);
		layoutContent.addView(divideLine, vparams);


		LinearLayout awardTipsContent = new LinearLayout(context);
		awardTipsContent.setOrientation(LinearLayout.HORIZONTAL);
		awardTipsContent.setBackgroundColor(0xffee9922);

		ImageView imgNoticeIcon = new ImageView(context);
		Drawable drNoticeIcon = Config.getDrawable( "real_name_award_tip_icon.png" );
		imgNoticeIcon.setImageDrawable( drNoticeIcon );
		int padding = Config.dpiToPx( 3 );
		imgNoticeIcon.setPadding(padding, padding, padding, padding);

		LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		iparams.width = Config.dpiToPx( 25 );
		iparams.height = Config.dpiToPx( 25 );
		iparams.rightMargin = Config.dpiToPx( 6 );
		awardTipsContent.addView(imgNoticeIcon, iparams);

		TextView txtTips = new TextView(context);
		txtTips.setTextColor(Color.WHITE);
		txtTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx( 14 ));
		txtTips.setText( RealNameControl.getInstance().getConfig().mRealNameAward.awardTips);
		txtTips.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		awardTipsContent.addView( txtTips,lparams);
		awardTipsContent.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		// The negative top margin pulls the banner up 7dp over the divider.
		params3.setMargins(Config.dpiToPx(0), Config.dpiToPx(-7), Config.dpiToPx(0), Config.dpiToPx(0));
		params3.addRule( RelativeLayout.BELOW, divideline_id );
		layoutContent.addView(awardTipsContent, params3);
		// Hidden by default and only shown when RealNameManager reports that award tips are on, so
		// a missing flag keeps it hidden.
		awardTipsContent.setVisibility(View.GONE);
		if (RealNameManager.getInstance().isShowAwardTips()) {
			awardTipsContent.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * layoutAll and layoutContent are created first because every init step adds to layoutContent,
	 * and initDialogSize attaches it to the root.
	 */
	private void initView(){
		layoutAll = new DialogRootLayout(this, context);
		layoutContent = new RelativeLayout(context);

		initDialogSize();
		initConner();
		initTitle();
		initMainView();
		initContentTips();
		initLoadingView();
	}

	/**
	 * Does nothing when the dialog is not showing or has already been released.
	 */
	public void dismiss(){
		if(dialog != null && dialog.isShowing()) dialog.dismiss();
	}
	
	public Context getContext() {
		return context;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * Re-enables the close and save controls that showLoading disabled; it runs only when the
	 * overlay is actually showing.
	 */
	public void hideLoading() {
		if(mLoadingView != null && isShowingLoading ){
			mLoadingView.hide();
			closeBtn.setEnabled(true);
			saveBtn.setEnabled(true);
			isShowingLoading = false;
		}
	}
	
	public boolean isShowing(){
		if( dialog != null ){
			return dialog.isShowing();
		}else{
			return false;
		}
	}
	
	/**
	 * Leaves the instance unusable: with dialog null, show, dismiss and isShowing all take their
	 * no-op paths.
	 */
	protected void release(){
		if(mLoadingView != null){
			mLoadingView.hide();
			mLoadingView = null;
		}

		mOnRealNameListener = null;
		dialog = null;
		context = null;
	}

	/**
	 * Empty or unknown values are ignored, and the previous value (by default "login") is kept.
	 */
	public void setFrom(String from) {
		if(TextUtils.isEmpty(from))
			return;
		if("assi".equals(from)||"login".equals(from)||"pay".equals(from)||"accountset".equals(from)){
			this.from = from;
		}
		
	}


	/**
	 * Only type 1 dismisses on cancel; with type 2 the dialog is also set non-cancelable, so the
	 * back key and outside touches do not reach here.
	 */
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			if( type == 1 ){
				dismiss();
			}
		}
	};
	
	public void setOnRealNameListener(OnRealNameListener onRealNameListener){
		mOnRealNameListener = onRealNameListener;
	}
	
	
	/**
	 * A value other than 1 or 2 changes neither the stored type nor the dialog. closeBtn is always
	 * built in the constructor, so it is non-null here.
	 */
	public void setType(int type) {
		if(type == 1 || type == 2){
			this.type = type;
		}
		
		if(type == 1){
			if( dialog != null ){
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				// With type 1 the close control is visible and the back key or an outside touch
				// can cancel the dialog.
				closeBtn.setVisibility(View.VISIBLE);
			}
		}else if(type == 2){
			if( dialog != null ){
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				// INVISIBLE hides the close control but keeps its space, so the title layout stays
				// the same.
				closeBtn.setVisibility(View.INVISIBLE);
			}
		}
		
	}

	/**
	 * After release dialog is null, so a dismissed instance cannot be shown again; a new
	 * RealNameDialog is needed.
	 */
	public void show(){
		if( dialog != null && layoutAll != null ){
			dialog.show();
		}
	}

	/**
	 * Shared by saveBtn and closeBtn.
	 */
	private View.OnClickListener onClick = new OnClickListener(this);

	/**
	 * Disables close and save while verification runs, so the user cannot submit again or close
	 * the dialog until hideLoading is called.
	 */
	public void showLoading() {
		if(mLoadingView != null && !isShowingLoading ){
			mLoadingView.show( "验证中...");
			closeBtn.setEnabled(false);
			saveBtn.setEnabled(false);
			isShowingLoading = true;
		}
	}

}
