/*
 * Defines the string keys of the chat service's feature switches, plus two package-private maps
 * that give some of those keys a default Boolean value. Each key is a public static String, so
 * callers share one spelling of each switch name. The static block below fills NATIVE_DEFAULT and
 * CHAT_DEFAULT once, when the class is initialized, and every value it stores is false. No key is
 * put into both maps, so which map a caller reads decides whether a key has a default at all. Keys
 * left out of both maps get null from HashMap.get.
 */
package com.dalrolio.chatservice.gswitch;

import java.util.HashMap;

/**
 * Every member is static, so callers read Constant.X directly. The literal string of each
 * constant, not its Java name, is what acts as the switch key and the map key.
 */
public class Constant {
    /**
     * The Java name and the key text differ: CHAT_ENABLE holds "ecg_chat". Renaming the constant
     * changes nothing at run time, but editing the literal changes which map entry and which
     * switch is looked up.
     */
    public static final String CHAT_ENABLE = "ecg_chat";
    public static final String CHAT_ELEXIMG_HTTPS = "ecg_eleximg_domain_use_https";
    public static final String CHAT_SEND_ENABLE = "ecg_chat_send_enable";
    public static final String CHAT_CREATE_GROUP_ENABLE = "ecg_chat_create_group_enable";
    /**
     * The key text ends in "3" while the Java name does not; use the literal when matching this
     * switch elsewhere.
     */
    public static final String CHAT_SHOW_GM = "ecg_chat_show_gm3";
    public static final String CHAT_TRANSLATE = "ecg_chat_translate";
    public static final String CHAT_AUTO_TRANSLATE = "ecg_chat_auto_translate";
    public static final String CHAT_HORN_SHOW = "ecg_chat_horn";
    public static final String CHAT_COUNTRY_HIDE_OTHER = "ecg_chat_country_hide_other_send";
    /**
     * This key has no entry in either default map, so NATIVE_DEFAULT.get or CHAT_DEFAULT.get
     * returns null for it. Unboxing that null Boolean into a boolean would throw
     * NullPointerException.
     */
    public static final String CHAT_KNIGHT_ICON_SHOW = "ecg_chat_knight_icon_show";//骑士图标展示开关,1-展示 null/0-不展示
    /**
     * Unlike the "ecg_" keys this literal has no prefix, and it has no entry in the Boolean
     * default maps.
     */
    public static final String CHAT_KNIGHT_ICON_SHOW_GAME = "knight_arena";//展示骑士入口的游戏渠道，逗号分割
    public static final String CHAT_LOAD_CHANNEL_OPT = "ecg_dot_block_list";//分频道加载消息优化，值含有ga代表web端,值含有gc代表客户端，逗号分割
    public static final String CHAT_OLD_DELETE_OPT = "old_delete_opt";//每个消息bubble单独控制长按删除事件，优化群内消息顶部bubble点击长按删除优化
    public static final String CHAT_MESSAGE_DELETE = "ecg_chat_message_delete_android";//消息长按中的外层view增加弹框，控制删除按钮
    public static final String CHAT_SHOW_NORMAL_GROUP = "ecg_chat_show_normal_group";//新增渠道，展示普通群开关
    /**
     * The Java name and the key text describe different things; search the code base by the
     * literal, not by the constant name.
     */
    public static final String CHAT_GAME_KEEP_SCREEN = "ecg_game_diable_idle";//游戏进入新胶片
    /**
     * CHAT_DEFAULT maps this key to false. How that Boolean relates to the on/off strings named
     * beside the key is not settled in this class.
     */
    public static final String CHAT_SHOW_COUNTRY_FLAG = "ecg_chat_show_country_flag";//压掉国旗,off开启,on关闭
    public static final String CHAT_BASE_CONFIG_NEW = "ecg_chat_new_base_config";//新增应用层未审核敏感词出错控制等
    public static final String CHAT_ACTIVITY_EXIT_OPT ="ecg_activity_exit_opt_android"; //聊天页面复用，chatFragment中异常退出界面退出优化
    public static final String CHAT_ALLIANCE_SYSTEM_NOTICE = "ecg_chat_alliance_system_notice_android"; // 盟内携带系统消息
    public static final String CHAT_ALLIANCE_SYSTEM_NOTICE2 = "ecg_chat_alliance_system_notice_android2"; // 系统通知独立频道
    public static final String CHAT_SHOW_BUBBLE_OP = "ecg_chat_bubble_op_android"; //点击气泡隐藏删除，优化气泡提示
    public static final String CHAT_VOICE_MESSAGE_SUPPORT = "ecg_support_audio_message"; //支持发送语音
    public static final String CHAT_GROUP_VOICE_MESSAGE_SUPPORT="ecg_support_audio_message_group"; //群聊支持发送语音
    public static final String CHAT_SINGLE_VOICE_MESSAGE_SUPPORT="ecg_support_audio_message_single"; //单聊支持发送语音
    public static final String CHAT_SINGLE_MOD_VOICE_MESSAGE_SUPPORT="ecg_support_audio_message_single_mod"; //MOD单聊支持发送语音
    public static final String CHAT_COUNTRY_VOICE_MESSAGE_SUPPORT="ecg_support_audio_message_country"; //cc支持发送语音
    public static final String CHAT_ALLIANCE_VOICE_MESSAGE_SUPPORT="ecg_support_audio_message_alliance"; //联盟支持发送语音
    public static final String CHAT_IMAGE_LOAD_OPT = "ecg_chat_image_load_opt_android"; //图片加载优化
    public static final String CHAT_LOAD_THREAD_OPT = "ecg_chat_load_thread_opt_android"; //开启线程，加载界面与耗时操作做异步剥离开
    public static final String CHAT_USE_NEW_CHAT = "ecg_use_new_chat_ui_log"; // 日志使用新聊天页面
    public static final String CHAT_TEXT_EMOJI = "ecg_text_emoji_mixed_input"; //chatfragment text和emoji转换优化
    /**
     * Not to be confused with CHAT_LATEST_MESSAGE_OP below: the two names differ by one letter and
     * hold different key strings. Each has its own false entry in CHAT_DEFAULT.
     */
    public static final String CHAT_LATEST_MESSAGE_OPT = "ecg_chat_latest_message_opt_android"; //最新消息返回请求优化
    public static final String CHAT_TITLE_DIALOG = "chat_title_dialog"; //title处用户名称点击按钮，显示dialog
    public static final String CHAT_MESSAGE_UPDATE_DISABLE_OPT = "ecg_message_update_op_disable_android"; //禁用了更新的优化
    public static final String CHAT_DEBUG_DB = "chat_debug_db_android"; //debug日志优化，在后台输出消息列表
    public static final String CHAT_MESSAGE_BUBBLE_OPT = "ecg_message_bubble_pressed_opt_android"; //点击bubble优化
    /**
     * This key has no default in either map, so a lookup on it returns null.
     */
    public static final String CHAT_SEND_LATEST_MSG_BY_SUB_FRAGMENT = "ecg_chat_send_latest_msg_by_sub_fragment"; //控制从子fragment请求消息 ----- on 打开 off关闭
    public static final String CHAT_LIST_LOAD_OP = "ecg_chat_list_load_op_ad"; //cc列表加载开关
    public static final String CHAT_DEVELOPER_SWITCH_AD = "ecg_chat_developer_switch_ad"; //开发者开关
    public static final String CHAT_GET_HISTORY_MSG_OPT = "ecg_get_history_msg_opt"; //修复历史消息分页加载逻辑
    public static final String CHAT_REPORT_OPT = "ecg_chat_report_opt"; //举报优化
    public static final String FEEDBACK = "haptic_feedback_android"; //客户端触发反馈上报事件
    public static final String REPORT_PUSH_INFO = "report_push_info"; //上报推送信息
    public static final String EQUIP_MESSAGE_OPT = "equip_message_opt_android"; //装备点过去直接显示大图
    public static final String CUSTOM_WEBSOCKET = "cs_custom_room_socket"; //项目进入是否开启c开头的Custom房间连接socket，已服务器开关为结果
    public static final String CROSS_SERVICE_CHAT = "cross_service_join_alliance_chat"; //是否跨服进入联盟频道
    /**
     * The literal mixes upper and lower case. HashMap lookups use String.equals, which is
     * case-sensitive, so "webview_jumpbrowser" would not find this entry.
     */
    public static final String WEBVIEW_JUMP_BROWSER = "webView_jumpBrowser"; //WebView加载http协议动态切换显示
    public static final String WEBVIEW_LOCAL_CACHE = "webview_local_cache"; //WebView本地缓存
    public static final String MASK_WORD_LANGUAGE = "ecg_chat_language_white_list"; //是否打开屏蔽词白名单语言过滤
    public static final String WHITE_LIST = "ecg_white_list";
    public static final String NO_NEED_REALNAME_AUTH = "ecg_no_need_realname_auth"; //是否不需要实名认证，默认需要
    public static final String CHAT_RED_PACKAGE_ENABLE = "ecg_chat_send_red_envelope"; //是否打开聊天页发送红包开关
    public static final String CHAT_RED_PACKAGE_STATUS = "ecg_opt_red_envelope_status";//拆红包界面逻辑优化
    public static final String CHAT_RED_PACKAGE_COUNTRY_ENABLE = "ecg_chat_send_red_envelope_country"; //是否打开国家频道发送红包
    public static final String CHAT_RED_PACKAGE_ALLIANCE_ENABLE = "ecg_chat_send_red_envelope_alliance"; //是否打开盟内发送红包
    public static final String CHAT_RED_PACKAGE_ICON = "red_envelope_display_props_icon"; //红包有道具图标时候是否显示
    public static final String CHAT_SEND_RE_PACKAGE = "ecg_chat_send_red_envelope_log_click"; //是否打开点击发送红包
    public static final String CHAT_RED_PACKAGE_DETAIL = "ecg_chat_send_red_envelope_log_detail";//拆红包查看详情
    public static final String CHAT_RED_PACKAGE_SWITCH = "ecg_chat_send_red_envelope_log_click_switch";//打开发送红包界面后点击左右切换按钮
    public static final String CHAT_RED_PACKAGE_SELECT = "ecg_chat_send_red_envelope_log_select_gift";//选择礼物
    public static final String CHAT_RED_PACKAGE_NEW_UI = "new_redpacket_result_ui";//原生切红包样式
    public static final String CHAT_BUY_RED_PACKAGE = "ecg_chat_send_red_envelope_log_buy";//红包界面点击购买红包
    public static final String CHAT_BUILD_UP_MESSAGE = "ecg_opt_build_up_message_show";//各个频道新手关闭消息打点逻辑
    public static final String CHAT_SEND_MESSAGE_FAILD = "log_send_message_fail";//发送消息失败打点
    public static final String CHAT_UNREAD_RED_ENVELOPE = "unread_red_envelope";//未拆的红包是否合并为一条
    /**
     * Distinct from CHAT_LATEST_MESSAGE_OPT above despite the similar name; both are separate keys
     * in CHAT_DEFAULT.
     */
    public static final String CHAT_LATEST_MESSAGE_OP = "ecg_query_last_msg_op_android";//模糊查询频道列表信息（所有频道列表的最后一条信息）
    public static final String CHAT_MOD_MESSAGE_OP = "ecg_chat_mod_msg_op_android";//点击用户信息按钮原生逻辑
    public static final String CHAT_ACCOUNT_CHANGE_INITDB_OPT = "account_change_initDB_opt";//退出账号的时候，不对db进行删除
    /**
     * This key and CHAT_UI_SETTING carry the same description but differ by the "_android" suffix.
     * They are two separate entries in NATIVE_DEFAULT, each defaulting to false.
     */
    public static final String CHAT_NEW_SETTING = "new_chat_setting_android";//新的聊天页面设置（装备发送传大图、不翻译展示）
    public static final String CHAT_UI_SETTING = "new_chat_setting";//新的聊天页面设置（装备发送传大图、不翻译展示）
    public static final String CHAT_EMOJI_SUBSCRIBE_OPT = "ecg_chat_emoji_subscibe_opt";
    public static final String CHAT_UNREAD_CLICK = "ecg_chat_unread_click";
    public static final String CHAT_ANONYMOUS_RED_PACKAGE="ecg_chat_anonymous_red_package"; //红包匿名发送
    public static final String CHAT_AUTO_TRANSLATE_BUTTON="show_button_when_auto_translate_disable";
    public static final String CHAT_LAUNCH_GROUP_CHAT="launch_group_chat_from_room";
    public static final String CHAT_LAUNCH_GROUP_CHAT_DOT="log_launch_group_chat";
    /**
     * These three keys share the same stem and differ only by suffix. Each is its own entry in
     * CHAT_DEFAULT, so turning one on does not affect the others.
     */
    public static final String CHAT_COMMON_MESSAGE="ecg_universal_message_format_39_40";
    public static final String CHAT_COMMON_MESSAGE_CLICK="ecg_universal_message_format_39_40_click";
    public static final String CHAT_COMMON_MESSAGE_BUBBLE_OPT="ecg_universal_message_format_39_40_bubble_opt";

    public static final String CHAT_MYSTERIOUS_SEA="ecg_mysterious_sea_chat"; //新渠道
    public static final String CHAT_SHOW_ADDRESS_BOOK = "ecg_chat_show_address_book"; //打开/关闭通讯录

    public static final String AD_MOB_DOT = "ecg_admob_post_event";//admob事件上报开关

    public static final String CHAT_TRANSLATE_URL_SWITCH = "ecg_chat_translate_url_update_android";//是否重置原生message url

    public static final String CHAT_TRANSLATE_OP = "ecg_translate_message_op_android";

    public static final String FORUM_LOG = "forum_log_android";
    public static final String FORUM_ANDROID = "forum_android";
    public static final String FORM_MERGE_CHAT_ANDROID = "forum_merge_to_chat_android";
    public static final String FORUM_REGULATION = "forum_regulation_android";
    public static final String FORUM_REVIEW = "forum_need_review_android";

    public static final String INVITATION_CODE_LAUNCH = "invitation_code_launch";
    /**
     * This literal is camelCase rather than snake_case. It must be matched exactly, because map
     * lookups compare the whole string with case.
     */
    public static final String CHAT_LOG_WEBSOCKET_CONNECT = "logFirstSocketConnectTime";
    public static final String CHAT_LOG_DOT = "analysis_click_new_chat_crash_android";
    public static final String CHAT_LOG_SEND_MESSAGE = "logSendFirstMessageTime";
    public static final String LOG_INIT_COST_TIME="logInitCostTime";
    public static final String H5_SHARE = "h5_native_share_android";
    public static final String TWITTER_SHARE = "share_twitter";
    public static final String CHAT_UI_V2 = "chat_ui_android_v2";
    public static final String CHAT_UI_SCROLL_OP = "chat_ui_scroll_op_android";
    public static final String CHAT_UI_SCROLL_BOTTOM_OP = "chat_ui_scroll_bottom_op_android";
    public static final String CHAT_EXPIRED_CONVERSATION = "ecg_gray_expired_convocation_message";
    public static final String CHAT_SHOW_EXPIRED_MESSAGE = "ecg_show_expired_messages";
    public static final String CHAT_SHOW_CUSTOM_HEAD_PIC = "ecg_show_custom_head_pic";
    public static final String CHAT_UI_ANDROID_V1 = "chat_ui_android_v1";
    public static final String CHAT_GAME_REWARD_VIDEO = "game_reward_video_timer_ignore_is_play";
    public static final String CHAT_NO_PLAY_LAUNCH_VIDEO = "ecg_do_not_play_launch_video";
    public static final String CHAT_IGNORE_USER_SET = "ecg_new_chat_ignore_user_set";
    public static final String CHAT_OTHER_TAB_LAST_MESSAGE = "sync_game_other_tab_latest_message";
    public static final String CHAT_NOTIFY_NATIVE_SHOW = "game_notify_native_show_tip";


    /**
     * 原生端默认值
     */
    static final HashMap<String, Boolean> NATIVE_DEFAULT = new HashMap<>();
    /**
     * Holds the default for each key listed in the static block. For a listed key, get returns
     * Boolean.FALSE; for any other key it returns null. The final modifier fixes only the
     * reference: code in this package can still put or remove entries at run time.
     */
    static final HashMap<String, Boolean> CHAT_DEFAULT = new HashMap<>();

    static {

        // NATIVE_DEFAULT gets four keys, all false, and none of them appears in CHAT_DEFAULT. For
        // example, NATIVE_DEFAULT.get(TWITTER_SHARE) yields false while
        // CHAT_DEFAULT.get(TWITTER_SHARE) yields null.
        NATIVE_DEFAULT.put(TWITTER_SHARE,false);
        NATIVE_DEFAULT.put(CHAT_UI_SETTING,false);
        NATIVE_DEFAULT.put(CHAT_NEW_SETTING,false);
        NATIVE_DEFAULT.put(CHAT_RED_PACKAGE_NEW_UI,false);



        //后端游戏默认值
        CHAT_DEFAULT.put(H5_SHARE, false);
        // A HashMap keeps no insertion order, so the order of these puts has no effect. A second
        // put on the same key would replace the first; as written, each key is put once.
        CHAT_DEFAULT.put(FORUM_ANDROID, false);
        CHAT_DEFAULT.put(FORUM_REVIEW, false);
        CHAT_DEFAULT.put(FORUM_LOG, false);
        CHAT_DEFAULT.put(FORUM_REGULATION, false);
        CHAT_DEFAULT.put(FEEDBACK, false);
        CHAT_DEFAULT.put(EQUIP_MESSAGE_OPT, false);
        CHAT_DEFAULT.put(CUSTOM_WEBSOCKET, false);
        CHAT_DEFAULT.put(WEBVIEW_JUMP_BROWSER, false);
        CHAT_DEFAULT.put(REPORT_PUSH_INFO, false);
        CHAT_DEFAULT.put(CHAT_UI_ANDROID_V1, false);
        CHAT_DEFAULT.put(FORM_MERGE_CHAT_ANDROID, false);
        CHAT_DEFAULT.put(LOG_INIT_COST_TIME, false);
        CHAT_DEFAULT.put(WEBVIEW_LOCAL_CACHE, false);
        CHAT_DEFAULT.put(INVITATION_CODE_LAUNCH, false);
        CHAT_DEFAULT.put(CROSS_SERVICE_CHAT, false);
        CHAT_DEFAULT.put(WHITE_LIST, false);
        CHAT_DEFAULT.put(CHAT_LIST_LOAD_OP, false);
        CHAT_DEFAULT.put(CHAT_DEVELOPER_SWITCH_AD, false);
        CHAT_DEFAULT.put(NO_NEED_REALNAME_AUTH, false);
        CHAT_DEFAULT.put(CHAT_TRANSLATE, false);
        CHAT_DEFAULT.put(MASK_WORD_LANGUAGE, false);
        CHAT_DEFAULT.put(CHAT_HORN_SHOW, false);
        CHAT_DEFAULT.put(CHAT_SEND_ENABLE, false);
        CHAT_DEFAULT.put(CHAT_CREATE_GROUP_ENABLE, false);
        CHAT_DEFAULT.put(CHAT_SHOW_ADDRESS_BOOK, false);
        CHAT_DEFAULT.put(CHAT_ENABLE, false);
        CHAT_DEFAULT.put(CHAT_SHOW_GM, false);
        CHAT_DEFAULT.put(CHAT_REPORT_OPT, false);
        CHAT_DEFAULT.put(CHAT_UNREAD_CLICK, false);
        CHAT_DEFAULT.put(CHAT_COUNTRY_HIDE_OTHER, false);
        CHAT_DEFAULT.put(CHAT_MESSAGE_DELETE, false);
        CHAT_DEFAULT.put(CHAT_SHOW_NORMAL_GROUP, false);
        CHAT_DEFAULT.put(CHAT_GAME_KEEP_SCREEN, false);
        CHAT_DEFAULT.put(CHAT_UI_V2, false);
        CHAT_DEFAULT.put(CHAT_UI_SCROLL_OP, false);
        CHAT_DEFAULT.put(CHAT_EXPIRED_CONVERSATION, false);
        // This is CHAT_LATEST_MESSAGE_OP ("ecg_query_last_msg_op_android"). The similarly named
        // CHAT_LATEST_MESSAGE_OPT is put separately at the end of this block.
        CHAT_DEFAULT.put(CHAT_LATEST_MESSAGE_OP, false);
        CHAT_DEFAULT.put(CHAT_TRANSLATE_OP, false);
        CHAT_DEFAULT.put(CHAT_NO_PLAY_LAUNCH_VIDEO, false);
        CHAT_DEFAULT.put(CHAT_SHOW_CUSTOM_HEAD_PIC, false);
        CHAT_DEFAULT.put(CHAT_SHOW_BUBBLE_OP, false);
        CHAT_DEFAULT.put(CHAT_MOD_MESSAGE_OP, false);
        CHAT_DEFAULT.put(CHAT_COMMON_MESSAGE, false);
        CHAT_DEFAULT.put(CHAT_USE_NEW_CHAT, false);
        CHAT_DEFAULT.put(CHAT_COMMON_MESSAGE_CLICK, false);
        CHAT_DEFAULT.put(CHAT_SHOW_COUNTRY_FLAG, false);
        CHAT_DEFAULT.put(CHAT_IGNORE_USER_SET, false);
        CHAT_DEFAULT.put(CHAT_ELEXIMG_HTTPS, false);
        CHAT_DEFAULT.put(CHAT_TEXT_EMOJI, false);
        // The general voice key and the five per-channel voice keys each get their own false
        // default. The map records no link between them, so each lookup stands alone.
        CHAT_DEFAULT.put(CHAT_VOICE_MESSAGE_SUPPORT, false);
        CHAT_DEFAULT.put(CHAT_COUNTRY_VOICE_MESSAGE_SUPPORT, false);
        CHAT_DEFAULT.put(CHAT_ALLIANCE_VOICE_MESSAGE_SUPPORT, false);
        CHAT_DEFAULT.put(CHAT_SINGLE_VOICE_MESSAGE_SUPPORT, false);
        CHAT_DEFAULT.put(CHAT_SINGLE_MOD_VOICE_MESSAGE_SUPPORT, false);
        CHAT_DEFAULT.put(CHAT_GROUP_VOICE_MESSAGE_SUPPORT, false);
        CHAT_DEFAULT.put(CHAT_BUILD_UP_MESSAGE, false);
        CHAT_DEFAULT.put(AD_MOB_DOT, false);
        // The seven red-envelope keys put here each default to false. CHAT_RED_PACKAGE_NEW_UI sits
        // in NATIVE_DEFAULT instead, and CHAT_ANONYMOUS_RED_PACKAGE is in neither map.
        CHAT_DEFAULT.put(CHAT_RED_PACKAGE_ENABLE, false);
        CHAT_DEFAULT.put(CHAT_RED_PACKAGE_STATUS, false);
        CHAT_DEFAULT.put(CHAT_BUY_RED_PACKAGE, false);
        CHAT_DEFAULT.put(CHAT_SEND_RE_PACKAGE, false);
        CHAT_DEFAULT.put(CHAT_RED_PACKAGE_DETAIL, false);
        CHAT_DEFAULT.put(CHAT_RED_PACKAGE_SWITCH, false);
        CHAT_DEFAULT.put(CHAT_RED_PACKAGE_SELECT, false);
        CHAT_DEFAULT.put(CHAT_SEND_MESSAGE_FAILD, false);
        CHAT_DEFAULT.put(CHAT_UNREAD_RED_ENVELOPE,false);
        CHAT_DEFAULT.put(CHAT_GAME_REWARD_VIDEO,false);
        // These two keys are camelCase literals, unlike most keys in this block. They still get a
        // false default like the rest.
        CHAT_DEFAULT.put(CHAT_LOG_WEBSOCKET_CONNECT,false);
        CHAT_DEFAULT.put(CHAT_LOG_SEND_MESSAGE, false);
        CHAT_DEFAULT.put(CHAT_LOG_DOT, false);
        CHAT_DEFAULT.put(CHAT_AUTO_TRANSLATE, false);
        CHAT_DEFAULT.put(CHAT_OTHER_TAB_LAST_MESSAGE, false);
        CHAT_DEFAULT.put(CHAT_RED_PACKAGE_ICON, false);
        CHAT_DEFAULT.put(CHAT_LAUNCH_GROUP_CHAT, false);
        CHAT_DEFAULT.put(CHAT_LAUNCH_GROUP_CHAT_DOT, false);
        CHAT_DEFAULT.put(CHAT_AUTO_TRANSLATE_BUTTON,false);
        CHAT_DEFAULT.put(CHAT_DEBUG_DB,false);
        CHAT_DEFAULT.put(CHAT_NOTIFY_NATIVE_SHOW,false);
        CHAT_DEFAULT.put(CHAT_COMMON_MESSAGE_BUBBLE_OPT,false);
        CHAT_DEFAULT.put(CHAT_LOAD_THREAD_OPT,false);
        CHAT_DEFAULT.put(CHAT_MESSAGE_BUBBLE_OPT,false);
        CHAT_DEFAULT.put(CHAT_ACTIVITY_EXIT_OPT,false);
        CHAT_DEFAULT.put(CHAT_MESSAGE_UPDATE_DISABLE_OPT,false);
        // A new switch needs both a constant above and a put here (or in NATIVE_DEFAULT). Without
        // the put, a lookup on it returns null instead of false.
        CHAT_DEFAULT.put(CHAT_LATEST_MESSAGE_OPT,false);

    }
}
