/*
 * Holds string keys for requests and their results. Names starting FUNCTION_ or GALA_IM_ label
 * requests, and names starting CALLBACK_ or ON_BASE_CALL_BACK_ label results. A request and its
 * results usually share a stem, as FUNCTION_SDK_PAY does with the three CALLBACK_SDK_PAY_ keys.
 * Each value is a compile-time constant, so Java copies it into every class that uses it, and a
 * changed value takes effect only in classes that are recompiled.
 */
package com.rendario.galabasesdk.utils.macro;

public class GalaSdkFunctionKeys {

    /**
     * The only other key with start_way in its value is CALLBACK_CALL_START_WAY, whose name does
     * not share this constant's stem, so the pair cannot be found by name alone.
     */
    public static final String FUNCTION_CUSTOM_APP_START_WAY = "gala_base_app_start_way";

    public static final String CALLBACK_CALL_START_WAY = "gala_base_start_way_callback";

    /**
     * No CALLBACK_ key in this class has preload in its value.
     */
    public static final String FUNCTION_CALL_PLATFORM_MODULE_PRELOAD = "gala_base_call_platform_module_preload";

    /**
     * 安装指定包名的应用
     */
    public static final String FUNCTION_JUMP_APP = "gala_base_jump_app";

    /**
     * 关闭指定包名的应用
     */
    public static final String FUNCTION_CLOSE_APP = "gala_base_close_app";

    /**
     * 查询设备是否安装指定包名应用
     */
    public static final String FUNCTION_CHECK_IF_APP_INSTALLED = "gala_base_check_if_app_installed";

    /**
     * 初始化SDK
     */
    public static final String FUNCTION_INIT_SDK = "gala_base_init_sdk";
    /**
     * Init reports each outcome under its own key rather than one key with a status; login, init
     * pay, share, media files, upload and recording split their outcomes the same way.
     */
    public static final String CALLBACK_INITSDK_SUCCESS = "gala_base_init_sdk_success";
    public static final String CALLBACK_INITSDK_FAIL = "gala_base_init_sdk_fail";

    /**
     * 登录
     */
    public static final String FUNCTION_SDK_LOGIN = "gala_base_sdk_login";
    /**
     * The value is FUNCTION_SDK_LOGIN's value plus an outcome suffix; logout, exit, pay and share
     * results follow the same pattern.
     */
    public static final String CALLBACK_SDK_LOGIN_SUCCESS = "gala_base_sdk_login_success";
    public static final String CALLBACK_SDK_LOGIN_FAIL = "gala_base_sdk_login_fail";

    /**
     * 授权
     */
    public static final String CALLBACK_SDK_AUTHORIZATION_SUCCESS = "on_base_call_back_sdk_authorization_success";
    /**
     * Both authorization keys use the on_base_call_back_ prefix instead of gala_base_, and no
     * FUNCTION_ key in this class names authorization, so a check for the gala_base_ prefix does
     * not cover them.
     */
    public static final String CALLBACK_SDK_AUTHORIZATION_FAIL = "on_base_call_back_sdk_authorization_fail";

    /**
     * 登出
     */
    public static final String FUNCTION_SDK_LOGOUT = "gala_base_sdk_logout";
    /**
     * Logout and exit each have only a success key; this class has no fail key for either.
     */
    public static final String CALLBACK_SDK_LOGOUT_SUCCESS = "gala_base_sdk_logout_success";

    /**
     * 退出
     */
    public static final String FUNCTION_SDK_EXIT = "gala_base_sdk_exit";
    public static final String CALLBACK_SDK_EXIT_SUCCESS = "gala_base_sdk_exit_success";

    /**
     * 获取lua信息
     */
    public static final String FUNCTION_SDK_PARAMETER_FOR_ADS = "gala_base_sdk_parameter_for_ads";

    /**
     * 获取pushToken
     */
    public static final String FUNCTION_SDK_GET_PUSH = "gala_base_get_device_push_token";
    /**
     * The stem of the success value is get_push_token, which is not the request value
     * get_device_push_token, so this key is not the request value plus a suffix.
     */
    public static final String CALLBACK_GET_PUSH_TOKEN_SUCCESS = "gala_base_get_push_token_success";

    /**
     * 游戏聊天主页面
     */
    public static final String FUNCTION_SDK_SHOWCENTER = "gala_base_sdk_showcenter";

    /**
     * 初始化支付模块
     */
    public static final String FUNCTION_SDK_INIT_PAY = "gala_base_sdk_init_pay";
    /**
     * The value contains init_pay with an underscore while the constant name has INITPAY; anything
     * comparing keys sees only the value.
     */
    public static final String CALLBACK_SDK_INITPAY_SUCCESS = "gala_base_sdk_init_pay_success";
    public static final String CALLBACK_SDK_INITPAY_FAIL = "gala_base_sdk_init_pay_fail";

    public static final String FUNCTION_SDK_GET_INSTALLED_APP = "gala_base_get_installed_app";

    /**
     * 支付
     */
    public static final String FUNCTION_SDK_PAY = "gala_base_sdk_pay";
    /**
     * Pay has three outcome keys. Cancel has its own key, so a handler that covers only success
     * and fail leaves cancel unhandled.
     */
    public static final String CALLBACK_SDK_PAY_SUCCESS = "gala_base_sdk_pay_success";
    public static final String CALLBACK_SDK_PAY_FAIL = "gala_base_sdk_pay_fail";
    public static final String CALLBACK_SDK_PAY_CANCEL = "gala_base_sdk_pay_cancel";

    /**
     * 分享
     */
    public static final String FUNCTION_SDK_SHARE = "gala_base_sdk_share";
    public static final String CALLBACK_SDK_SHARE_SUCCESS = "gala_base_sdk_share_success";
    public static final String CALLBACK_SDK_SHARE_FAIL = "gala_base_sdk_share_fail";

    /**
     * 播放广告视频
     */
    public static final String FUNCTION_SDK_PLAY_AD_VIDEO = "gala_base_play_ad_video";

    /**
     * The only result key in this class that names reward video is CALLBACK_REWARD_VIDEO_EVENT,
     * one key for every event instead of a key for each outcome.
     */
    public static final String FUNCTION_SDK_AD_REWARD_VIDEO = "gala_base_ad_reward_video";
    /**
     * 展示奖励视频的回调信息
     **/
    public static final String CALLBACK_REWARD_VIDEO_EVENT = "gala_base_reward_video_event";

    /**
     * This value and FUNCTION_SDK_LOG_TA's value differ only by the _ta suffix, so a prefix match
     * on gala_base_sdk_log catches both.
     */
    public static final String FUNCTION_SDK_LOG = "gala_base_sdk_log";

    /**
     * 封装了GalaSdkTraceUtil和AppsFlyer的打点
     */
    public static final String FUNCTION_SDK_TRACE = "gala_base_sdk_trace";

    /**
     * 支付前的检查登录状态
     */
    public static final String FUNCTION_SDK_PAY_CHECK_LIGON = "gala_base_sdk_pay_check_login";

    /**
     * 支付上传订单到渠道
     */
    public static final String FUNCTION_SDK_PAY_END_ORDER = "gala_base_sdk_pay_endorder";

    /**
     * 支付上传订单到服务器时需要的订单参数
     */
    public static final String FUNCTION_SDK_PAY_CREATE_ORDER_PARAMETER = "gala_base_sdk_pay_create_order_parameter";

    /**
     * 日志TA打点
     */
    public static final String FUNCTION_SDK_LOG_TA = "gala_base_sdk_log_ta";

    /**
     * 打开外部浏览器
     */
    public static final String FUNCTION_OPEN_WEB_COMMUNITY = "gala_base_open_web_community";
    /**
     * The open and close results for the web community use the on_base_call_back_ prefix, while
     * their request values use gala_base_.
     */
    public static final String ON_BASE_CALL_BACK_WEB_COMMUNITY_OPEN = "on_base_call_back_web_community_open";

    /**
     * 关闭WEB
     */
    public static final String FUNCTION_CLOSE_WEB_COMMUNITY = "gala_base_close_web_community";
    public static final String ON_BASE_CALL_BACK_WEB_COMMUNITY_CLOSE = "on_base_call_back_web_community_close";

    /**
     * 打开内置浏览器
     */
    public static final String FUNCTION_OPEN_INTERNAL_BROWSER = "gala_base_open_internal_browser";

    public static final String FUNCTION_CALL_MODULE = "gala_base_call_module";
    /**
     * The result value is the request value gala_base_call_module with _callback added.
     */
    public static final String CALLBACK_CALL_GALA_MODULE_VIEW = "gala_base_call_module_callback";

    public static final String FUNCTION_GET_VERSION_INFO_BY_PACKAGE_NAME = "gala_base_get_version_info_by_package_name";

    /**
     * This key, FUNCTION_GET_DEVICE_INFO and FUNCTION_GETDEVICEIDINFO are three different strings;
     * the last one's value ends in get_device_system_info, so choose a key by its value, not by
     * how similar the names look.
     */
    public static final String FUNCTION_GETDEVICEID = "gala_base_get_device_id";

    public static final String FUNCTION_GET_DEVICE_INFO = "gala_base_get_device_info";

    public static final String FUNCTION_GETDEVICEIDINFO = "gala_base_get_device_system_info";

    public static final String FUNCTION_FILE_INFORMATION = "gala_base_file_information";
    public static final String FUNCTION_FETCH_TXT_FOR_FILE = "gala_base_fetch_txt_for_file";
    public static final String FUNCTION_COPY_FILE_2_PATH = "gala_base_copy_file_2_path";
    /**
     * Copying to a path reports through this one state key rather than separate success and fail
     * keys.
     */
    public static final String CALLBACK_COPY_FILE_2_PATH_STATE = "gala_base_copy_file_2_path_state";

    /// <summary>
    /// Get media file paths function
    /// </summary>
    public static final String FUNCTION_GETMEDIAFILES = "gala_base_get_media_files";
    /**
     * Media file results come as separate success and fail keys that both extend the request
     * value.
     */
    public static final String CALLBACK_GET_MEDIA_FILES_SUCCESS = "gala_base_get_media_files_success";
    public static final String CALLBACK_GET_MEDIA_FILES_FAIL = "gala_base_get_media_files_fail";

    public static final String FUNCTION_START_RECORDING = "gala_base_start_recording";
    /**
     * This value has sdk_ before start_recording, so it is not the request value with a suffix
     * added.
     */
    public static final String CALLBACK_SDK_START_RECORDING = "gala_base_sdk_start_recording";

    public static final String FUNCTION_STOP_RECORDING = "gala_base_stop_recording";
    /**
     * The stop results leave out the word stop: their values end in sdk_recording_success and
     * sdk_recording_fail.
     */
    public static final String CALLBACK_SDK_RECORDING_SUCCESS = "gala_base_sdk_recording_success";
    public static final String CALLBACK_SDK_RECORDING_FAIL = "gala_base_sdk_recording_fail";

    public static final String FUNCTION_REQUEST_RECORDING = "gala_base_request_recording";
    /**
     * The two outcomes of FUNCTION_REQUEST_RECORDING are separate keys, permitted and disallowed,
     * rather than success and fail.
     */
    public static final String CALLBACK_SDK_RECORDING_PERMITTED = "gala_base_sdk_recording_permitted";
    public static final String CALLBACK_SDK_RECORDING_DISALLOWED = "gala_base_sdk_recording_disallowed";

    /**
     * This class has no result keys for opening or closing a new web view, unlike the web
     * community pair above.
     */
    public static final String FUNCTION_OPEN_NEW_WEB = "gala_base_open_new_web";

    public static final String FUNCTION_CLOSE_NEW_WEB = "gala_base_close_new_web";

    /**
     * The orientation and display size keys have no FUNCTION_ counterpart in this class; only a
     * result key exists for each.
     */
    public static final String CALLBACK_ON_SCREEN_ORIENTATION_CHANGE = "gala_base_on_screen_orientation_change";
    public static final String CALLBACK_DISPLAY_SIZE_CHANGED = "gala_base_display_size_changed";

    public static final String FUNCTION_CUSTOM_FUNCTION = "gala_base_custom_function";
    /**
     * Only the value text is seen by code that compares keys, so renaming a constant changes
     * nothing there, while editing a value does.
     */
    public static final String FUNCTION_SENDMAINL = "gala_base_send_mail";
    public static final String FUNCTION_UPATENOTIFICATION = "gala_base_update_notification";

    /// <summary>
    /// 获取系统信息
    /// </summary>
    public static final String FUNCTION_GET_SYSTEM_USAGE_INFO = "gala_base_get_system_usage_info";

    /// <summary>
    /// 获取网络状态
    /// </summary>
    public static final String FUNCTION_GET_NETWORK_INFO = "gala_base_get_network_info";

    /// <summary>
    /// 获取设备温度
    /// </summary>
    public static final String FUNCTION_GET_DEVICE_TEMPERATURE = "gala_base_get_device_temperature";

    /// <summary>
    /// 获取网络运营商
    /// </summary>
    public static final String FUNCTION_GET_NETWORK_OPERATOR = "gala_base_get_network_operator";

    /// <summary>
    /// 获取GPS信息
    /// </summary>
    public static final String FUNCTION_GET_LOCATION_INFO = "gala_base_get_location_info";
    /**
     * The location result uses the on_base_call_back_sdk_ prefix, while its request value starts
     * with gala_base_.
     */
    public static final String CALLBACK_GET_LOCATION_INFO = "on_base_call_back_sdk_get_location_info";

    /// <summary>
    /// 获取wifi使用信息
    /// </summary>
    public static final String FUNCTION_GET_WIFI_FREQUENCY = "gala_base_get_wifi_frequency";

    /// <summary>
    /// 获取第三方统计SDK信息
    /// </summary>
    public static final String FUNCTION_GET_TRACKING_SDK_INFO = "gala_base_get_tracking_sdk_info";

    /// <summary>
    /// 获取蓝牙设备状态
    /// </summary>
    public static final String FUNCTION_GET_BLUETOOTH_STATE = "gala_base_get_bluetooth_state";

    /// <summary>
    /// 换算陀螺仪状态
    /// </summary>
    public static final String FUNCTION_CHANGEGYROSCOPE = "gala_base_change_gyroscope";
    /**
     * The result value has the words in the order sdk_gyroscope_change, while the request value
     * has change_gyroscope.
     */
    public static final String CALLBACK_SDK_GYROSCOPE_CHANGE = "gala_base_sdk_gyroscope_change";

    /// <summary>
    /// 获取设备电量
    /// </summary>
    public static final String FUNCTION_GET_BATTERY_LEVEL = "gala_base_get_battery_level";

    /// <summary>
    /// 播放手机震动
    /// </summary>
    public static final String FUNCTION_PLAYVIBRATION = "gala_base_play_vibration";

    /// <summary>
    /// 音乐播放器，显示在全屏带播放按钮的控件
    /// </summary>
    public static final String FUNCTION_MUSICPLAYER = "gala_base_musicplayer";
    /**
     * One key carries every player state; its value has music_player with an underscore, while the
     * request value has musicplayer.
     */
    public static final String CALLBACK_MUSICPLAYERSTATE = "gala_base_music_player_state";

    /// <summary>
    /// 返回json对象，包含指定的key-value对
    /// </summary>
    public static final String FUNCTION_PREFS_GET_STRING = "gala_base_prefs_get_string";

    /// <summary>
    /// 接收一组键值对topass，包含到json对象里面并返回
    /// </summary>
    public static final String FUNCTION_PREFS_SET_STRING = "gala_base_prefs_set_string";
    public static final String FUNCTION_SDK_TOKEN = "gala_base_sdk_token";
    /**
     * Neither this key nor FUNCTION_SDK_TOKEN has a result key in this class; this value has no
     * sdk_ part even though the constant name contains SDK.
     */
    public static final String FUNCTION_SDK_INCREMENTAL_UPDATE = "gala_base_incremental_update";

    /**
     * 播放视频
     */
    public static final String FUNCTION_CALL_VIDEO_PLAYER = "gala_base_call_Video_Player";
    /**
     * 访问网络配置系统是否是模拟器
     */
    public static final String FUNCTION_SDK_IS_EMULATOR = "gala_base_is_emulator";

    /// <summary>
    /// 游戏内评分弹窗
    /// </summary>
    public static final String FUNCTION_EVALUATE_INAPP = "gala_base_evaluate_inapp";

    /// <summary>
    /// 更新用户
    /// </summary>
    public static final String FUNCTION_SDK_UPDATE_USERINFO = "gala_base_sdk_update_userinfo";

    /// <summary>
    /// 拍照或者选择照片（可以裁切）
    /// </summary>
    public static final String FUNCTION_CALL_PHOTO_VIEWER = "gala_base_call_photo_viewer";

    /**
     * GalaBase执行命令回调
     **/
    public static final String CALLBACK_CALL_SCHEME_CALL_UNITY = "gala_base_scheme_call_unity";

    public static final String FUNCTION_CALL_UPLOAD_FILE = "gala_base_call_upload_file";
    /**
     * The success value ends in succ, while every other success key in this class spells out
     * success, so a suffix match on _success misses it.
     */
    public static final String CALLBACK_ON_UPLOAD_FILE_SUCC = "gala_base_on_upload_file_succ";
    public static final String CALLBACK_ON_UPLOAD_FILE_FAIL = "gala_base_on_upload_file_fail";
    /**
     * These two upload-related keys use different prefixes: the OSS result uses
     * on_base_call_back_, and the device log extra uses gala_base_.
     */
    public static final String CALLBACK_UPLOAD_OSS_RESULT = "on_base_call_back_upload_oss_result";
    public static final String CALLBACK_DEVICE_LOG_OSS_EXTRA = "gala_base_device_log_oss_extra";

    // 检测设备是否安装指点应用
    public static final String CALLBACK_SDK_APP_NOT_INSTALLED = "gala_base_sdk_app_not_installed";

    /**文件和文件夹大小上限相关判断*/
    public static final String FUNCTION_UPLOAD_ANY_FILE = "gala_base_sdk_upload_any_file";

    /***************************Log Manager数据METHOD********************************/
    public static final String CALLBACK_SDK_LOG_MANAGER_NETWORK_DATA = "gala_base_log_manager_network_data";

    /**
     * IM SDK
     */
    public static final String CALLBACK_SDK_IM_SDK_EVENT = "gala_base_call_im_sdk_event";
    /**
     * IM values are upper case and equal to their constant names, unlike the lower-case gala_base_
     * scheme; the only IM result key in this class is CALLBACK_SDK_IM_SDK_EVENT.
     */
    public static final String GALA_IM_FUNCTION_INIT_SDK = "GALA_IM_FUNCTION_INIT_SDK";
    public static final String GALA_IM_FUNCTION_LOGIN = "GALA_IM_FUNCTION_LOGIN";
    public static final String GALA_IM_FUNCTION_LOGOUT = "GALA_IM_FUNCTION_LOGOUT";
    public static final String GALA_IM_FUNCTION_SEND_MSG = "GALA_IM_FUNCTION_SEND_MSG";
    public static final String GALA_IM_FUNCTION_UPDATE_USER_INFO = "GALA_IM_FUNCTION_UPDATE_USER_INFO";
    /**
     * From here on, the IM keys have no FUNCTION in their name or value, so a filter on
     * GALA_IM_FUNCTION_ skips these six.
     */
    public static final String GALA_IM_GET_MESSAGE_LIST = "GALA_IM_GET_MESSAGE_LIST";
    public static final String GALA_IM_DEL_MESSAGE_LIST = "GALA_IM_DEL_MESSAGE_LIST";
    public static final String GALA_IM_GET_CONVERSATION_LIST = "GALA_IM_GET_CONVERSATION_LIST";
    public static final String GALA_IM_DEL_CONVERSATION_LIST = "GALA_IM_DEL_CONVERSATION_LIST";
    public static final String GALA_IM_MARK_MESSAGE_AS_READ = "GALA_IM_MARK_MESSAGE_AS_READ";
    public static final String GALA_IM_REVOKE_MSG = "GALA_IM_REVOKE_MSG";

    /**
     * ****************** 日历事件相关 *******************
     **/
    /**监听日历事件回调*/
    public static final String CALLBACK_ADD_CALENDAR_EVENT = "on_base_call_back_sdk_add_calender_event";
    /**
     * The calendar result values, and the request values below them, spell the word calender; code
     * that compares keys as text must use that exact spelling.
     */
    public static final String CALLBACK_DELETE_CALENDAR_EVENT = "on_base_call_back_sdk_delete_calender_event";
    /** 添加日历 */
    public static final String FUNCTION_ADD_CALENDAR_EVENT = "gala_base_add_calender_event";
    /** 删除日历 */
    public static final String FUNCTION_DELETE_CALENDAR_EVENT = "gala_base_delete_calender_event";

    /*****************音频焦点变化/系统音量变化********************/
    /** 监听音频焦点（音量变化回调） AudioFocusChange*/
    public static final String CALLBACK_AUDIO_FOCUS_CHANGE = "on_base_call_back_audio_focus_change";

}
