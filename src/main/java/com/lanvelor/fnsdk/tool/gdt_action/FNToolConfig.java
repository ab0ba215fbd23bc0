/*
 * Plugin settings held as public static mutable fields, so any code can read or overwrite them at
 * runtime. They fall into switches for automatic register, login and pay event logging, filters
 * that narrow which events qualify, and the action-set credentials.
 */
package com.lanvelor.fnsdk.tool.gdt_action;

public class FNToolConfig {

	public static String fn_pluginId = "124";
	public static String fn_pluginTag = "gdt_action";
	public static boolean useCreateRoleReplaceRegister = false;				// 使用创角替代注册
	public static boolean isLogRegAuto = true;								// 是否记录注册事件
	public static boolean isLogLoginAuto = false;							// 是否记录登录事件
	public static boolean isLogPayAuto = false;								// 是否记录支付事件
	public static boolean isRegOnlyOnce = false;							// 注册事件是否仅上报第一次
	public static boolean isLogPayJustFirstDay = false;						// 支付事件是否仅上报开服当天(默认false)
	public static boolean isLogPayJustOneCount = false;						// 支付事件是否仅上报第一次(默认false)
	/**
	 * The level and delay rules here, and the price threshold and multiplier below, are kept as
	 * strings, so they must be parsed before any numeric comparison.
	 */
	public static String	upRegByLevel 			= "";							// 上报注册-按等级，例如要设置40级，填写："40"
	public static String	upLevelChangeYD 			= "";					// 上报等级变化-注册延迟，例如要设置延迟1天后上报等级为1-10的用户，填写："1:1-10"
	
	public static String	openPluginRate = "100";
	public static boolean	isReOpenActivePlugin = false;					// 是否每次打开游戏都上报激活CPA
	
	public static String upPayByPrice = "0";								// 充值大于设定价格，才执行上报支付事件，例如超过50元，填写："50"
	/**
	 * Unlike the price threshold, the hour window is a plain int and defaults to zero.
	 */
	public static int upPayByHours = 0;										// 上报支付-按注册日期，例如：只上报支付开服后2小时的用户，填写：2
	
	public static String gdtActionSetID = "YOUR_ACTION_SET_ID";				// ActionSetId
	public static String gdtAppSecretKey = "YOUR_APP_SECRET_KEY";			// app_secret_key
	
	public static String logPayPriceRate = "1";								// 支付事件金额倍数
	
	public static boolean isNeedUploadUid = false;							// 用户上传了uid的时候，填true，未上传uid的时候，填false
}
