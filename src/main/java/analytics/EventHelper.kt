/*
 * Sends analytics events to two back ends at once: Firebase Analytics and Sensors Data. Callers
 * pass an event name, usually one of the EventNames constants, and an optional parameter map to
 * trackEvent or to one of its four forwarding aliases. trackEvent builds two payloads from the
 * same input. The Firebase Bundle holds only the caller's parameters, each as a string capped at
 * 99 characters. The Sensors Data JSONObject holds shared device and app properties followed by
 * the caller's parameters, with strings capped at 254 characters. Nothing is kept between calls;
 * each call reads the app context, locale and AppConfig.initAppTime afresh.
 */
package analytics

import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ht.calclock.App
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.AppHelp
import com.ht.calclock.util.LogHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Stateless singleton, so any thread or screen can call it without an instance; every public
 * function ends in trackEvent.
 */
object EventHelper {
        /**
         * Holds the simple class name. Inside trackEvent a local TAG of the same name shadows it,
         * so the debug log there uses the local text instead.
         */
        val TAG = EventHelper::class.java.simpleName

    /**
     * Every event name used with trackEvent. Each value is sent verbatim as the event name to both
     * back ends. Renaming a constant only changes Kotlin code, but changing a string makes later
     * calls report under a different event name than earlier ones.
     */
    object EventNames {
        /**
         * App start, service, activity lifecycle, internal error and failed API load events.
         */
        const val APP_OPEN = "app_open"
        const val APP_SERVICE = "app_service"
        const val AC_LIFECYCLE = "ac_lifecycle"
        const val ERROR_SELF = "error_self"
        const val API_LOAD_FAIL = "api_load_fail"

        /**
         * Splash and lock screen events. START_* and COLD_* are separate strings, so they report
         * as separate events.
         */
        const val START_SPLASH_SHOW = "start_splash_show"
        const val COLD_SPLASH_SHOW = "cold_splash_show"
        const val START_LOCK_SHOW = "start_lock_show"
        const val START_LOCK_MORE_CLICK = "start_lock_more_click"
        const val START_UNLOCK_SUC = "start_unlock_suc"

        /**
         * Home screen events; HOME_EXIT_TIPS_* cover the exit prompt being shown and clicked.
         */
        const val HOME_MORE_SHOW = "home_more_show"
        const val HOME_MORE_CLICK = "home_more_click"
        const val HOME_VAULT_SHOW = "home_vault_show"
        const val HOME_VAULT_CLICK = "home_vault_click"
        const val HOME_OTHER_CLICK = "home_other_click"
        const val HOME_IMPORT_CLICK = "home_import_click"
        const val HOME_EXIT_TIPS_SHOW = "home_exit_tips_show"
        const val HOME_EXIT_TIPS_CLICK = "home_exit_tips_click"

        const val MORE_LOCK_SHOW = "more_lock_show"
        const val MORE_LOCK_CLICK = "more_lock_click"
        const val MORE_FEEDBACK_SHOW = "more_feedback_show"
        const val MORE_FEEDBACK_SUBMIT = "more_feedback_submit"



        /**
         * The lock email entries sit under MORE_*, while the similar settings entries further down
         * use SETS_SAFE_EMAIL_*. They are different strings and are counted apart.
         */
        const val MORE_LOCK_EMAIL_SHOW = "more_lock_email_show"
        const val MORE_LOCK_EMAIL_EDIT = "more_lock_email_edit"
        const val ADV_REPLACE_ICON_SWITCH = "adv_replace_icon_switch"
        const val ADV_REPLACE_ICON_SHOW = "adv_replace_icon_show"


        /**
         * Picture preview show and failure; PREVIEW_PICS_CLICK is declared much further down.
         */
        const val PREVIEW_PICS_SHOW = "preview_pics_show"
        const val PREVIEW_PICS_FAIL = "preview_pics_fail"

        //图片预览
        const val VAULT_PREVIEW_IMG_SHOW = "vault_preview_img_show"
        const val VAULT_PREVIEW_IMG_CLICK = "vault_preview_img_click"

        /**
         * Import flow events, split across the entry point, the index page, the media picker, the
         * find page, and the task start, cancel and result.
         */
        const val VAULT_IMPORT_CLICK = "vault_import_click"
        const val VAULT_IMPORT_INDEX_SHOW = "vault_import_index_show"
        const val VAULT_IMPORT_INDEX_CLICK = "vault_import_index_click"
        const val VAULT_IMPORT_MEDIA_SHOW = "vault_import_media_show"
        const val VAULT_IMPORT_MEDIA_CLICK_FILE = "vault_import_media_click_file"
        const val VAULT_IMPORT_MEDIA_CLICK_FUC = "vault_import_media_click_fuc"
        const val VAULT_IMPORT_FIND_SHOW = "vault_import_find_show"
        const val VAULT_IMPORT_FIND_CLICK_FILE = "vault_import_find_click_file"
        const val VAULT_IMPORT_FIND_CLICK_FUC = "vault_import_find_click_fuc"

        const val VAULT_IMPORT_TASK_START = "vault_import_task_start"
        const val VAULT_IMPORT_TASK_CANCEL = "vault_import_task_cancel"
        const val VAULT_IMPORT_TASK_RESULT = "vault_import_task_result"

        /**
         * Vault list, player, document and zip preview, and file operation events. The
         * VAULT_OPERATE_* and VAULT_MENU_* families are distinct strings for the same kinds of
         * actions.
         */
        const val VAULT_BATCH_LIST_SHOW = "vault_batch_list_show"
        const val VAULT_BATCH_LIST_CLICK = "vault_batch_list_click"

        const val VAULT_AUDIOS_LIST_SHOW = "vault_audios_list_show"
        const val VAULT_DOCS_LIST_SHOW = "vault_docs_list_show"
        const val PLAYER_AUDIO_SHOW = "player_audio_show"
        const val PLAYER_AUDIO_FAIL = "player_audio_fail"
        const val PLAYER_AUDIO_CLICK = "player_audio_click"
        const val PREVIEW_DOCS_LOAD = "preview_docs_load"
        const val PREVIEW_DOCS_SHOW = "preview_docs_show"
        const val PREVIEW_ZIP_SHOW = "preview_zip_show"
        const val VAULT_FILES_LIST_SHOW = "vault_files_list_show"
        const val VAULT_OTHERS_LIST_CLICK = "vault_others_list_click"
        const val VAULT_VIDEOS_LIST_SHOW = "vault_videos_list_show"
        const val VAULT_OPERATE_SHARE_SHOW = "vault_operate_share_show"
        const val VAULT_OPERATE_EXPORT_SHOW = "vault_operate_export_show"
        const val VAULT_OPERATE_EXPORT_RESULT = "vault_operate_export_result"
        const val VAULT_OPERATE_MOVE_SHOW = "vault_operate_move_show"
        const val VAULT_OPERATE_MOVE_CLICK = "vault_operate_move_click"
        const val VAULT_OPERATE_MOVE_RESULT = "vault_operate_move_result"
        const val VAULT_OPERATE_DELETE_SHOW = "vault_operate_delete_show"
        const val VAULT_OPERATE_DELETE_CLICK = "vault_operate_delete_click"
        const val VAULT_OPERATE_DELETE_RESULT = "vault_operate_delete_result"
        const val VAULT_TIPS_CACHE_SPACE = "vault_tips_cache_space"

        const val VAULT_MENU_DELETE_SHOW = "vault_menu_delete_show"
        const val VAULT_MENU_DELETE_CLICK = "vault_menu_delete_click"
        const val VAULT_MENU_SHARE_SHOW = "vault_menu_share_show"
        const val VAULT_MENU_EXPORT_SHOW = "vault_menu_export_show"
        const val VAULT_MENU_EXPORT_RESULT = "vault_menu_export_result"
        const val VAULT_MENU_MOVE_SHOW = "vault_menu_move_show"
        const val VAULT_MENU_MOVE_CLICK = "vault_menu_move_click"
        /**
         * Cloud sync check, backup and restore, each paired with a *_RESULT event.
         */
        const val CLOUD_SYNC_CHECK = "cloud_sync_check"
        const val CLOUD_SYNC_CHECK_RESULT = "cloud_sync_check_result"
        const val CLOUD_SYNC_BACKUP = "cloud_sync_backup"
        const val CLOUD_SYNC_BACKUP_RESULT = "cloud_sync_backup_result"
        const val CLOUD_SYNC_RESTORE = "cloud_sync_restore"
        const val CLOUD_SYNC_RESTORE_RESULT = "cloud_sync_restore_result"


        /**
         * Settings events for the password, safe email, feedback and language screens.
         */
        const val SETS_PWD_SHOW = "sets_pwd_show"
        const val SETS_PWD_SWITCH_TYPE = "sets_pwd_switch_type"
        const val SETS_PWD_CLICK = "sets_pwd_click"
        const val SETS_SAFE_EMAIL_SHOW = "sets_safe_email_show"
        const val SETS_SAFE_EMAIL_EDIT = "sets_safe_email_edit"
        const val SETS_CLICK = "sets_click"
        const val SETS_SHOW = "sets_show"
        const val SETS_FEEDBACK_SHOW = "sets_feedback_show"
        const val SETS_FEEDBACK_SUBMIT = "sets_feedback_submit"
        const val SETS_LANGUAGE_SHOW = "sets_language_show"
        const val SETS_LANGUAGE_SWITCH = "sets_language_switch"

        /**
         * Browser input return and note editor events.
         */
        const val BROWSER_INPUT_RETURN = "browser_input_return"
        const val NOTES_EDIT_SHOW = "notes_edit_show"
        const val NOTES_PREVIEW_SHOW = "notes_preview_show"
        const val NOTES_EDIT_NEW_SHOW = "notes_edit_new_show"
        const val NOTES_EDIT_FUC_CLICK = "notes_edit_fuc_click"
        const val NOTES_EDIT_MENU_CLICK = "notes_edit_menu_click"
        const val NOTES_EDIT_STYLE_CLICK = "notes_edit_style_click"
        const val NOTES_EDIT_INSERT_PIC = "notes_edit_insert_pic"

        /**
         * Notes list and search events; VAULT_NOTES_SEARCH_SHOW is declared at the end of the
         * object.
         */
        const val VAULT_NOTES_SEARCH_CLICK = "vault_notes_search_click"
        const val VAULT_NOTES_LIST_SHOW = "vault_notes_list_show"
        const val VAULT_NOTES_LIST_CLICK = "vault_notes_list_click"
        //cloud

        const val CLOUD_DEL_TASK = "cloud_del_task"
        /**
         * Cloud tip and login events; CLOUD_LOGIN_START is paired with CLOUD_LOGIN_RESULT.
         */
        const val VAULT_CLOUD_TIPS_SHOW = "vault_cloud_tips_show"
        const val CLOUD_TIPS_SHOW = "cloud_tips_show"
        const val CLOUD_LOGIN_START = "cloud_login_start"

        const val CLOUD_LOGIN_RESULT = "cloud_login_result"


        /**
         * Browser bookmark events; BROWSER_BOOKMARK_CLICK_FUC is declared further down.
         */
        const val BROWSER_BOOKMARK_SHOW = "browser_bookmark_show"
        const val BROWSER_BOOKMARK_CLICK = "browser_bookmark_click"
        const val BROWSER_BOOKMARK_EDIT_SAVE = "browser_bookmark_edit_save"
        const val BROWSER_BOOKMARK_CLEAR_CLICK = "browser_bookmark_clear_click"

        //help
        const val FIND_PWD_VER_CODE2_HELP_SHOW = "find_pwd_ver_code2_help_show"

        //忘记密码
        const val TIPS_FORGET_PWD_CLICK = "tips_forget_pwd_click"
        /**
         * Password recovery steps. Each *_SHOW has a matching *_RESULT, and the email variant
         * FIND_PWD_VER_EMAIL_* comes later.
         */
        const val FIND_PWD_VER_CODE1_SHOW = "find_pwd_ver_code1_show"
        const val FIND_PWD_VER_CODE1_RESULT = "find_pwd_ver_code1_result"
        const val FIND_PWD_VER_CODE2_SHOW = "find_pwd_ver_code2_show"
        const val FIND_PWD_VER_CODE2_RESULT = "find_pwd_ver_code2_result"
        const val REC_FIND_FILES = "rec_find_files"
        const val REC_REINSTALL = "rec_reinstall"


        /**
         * Rating prompt and delete confirmation events for the vault list, the recycle bin and the
         * downloader list.
         */
        const val TIPS_PRAISE_GUIDE_SUBMIT = "tips_praise_guide_submit"
        const val TIPS_PRAISE_GUIDE_CLICK = "tips_praise_guide_click"
        const val TIPS_PRAISE_GUIDE_SHOW = "tips_praise_guide_show"
        const val VAULT_LIST_DEL_TIPS = "vault_list_del_tips"
        const val VAULT_RECYCLE_DEL_TIPS = "vault_recycle_del_tips"
        const val DOWNLOADER_LIST_DEL_TIPS = "downloader_list_del_tips"

        /**
         * Dialog events. TIPS_PERMISSION_*, TIPS_PERMISSION_NEW_* and COLD_TIPS_PERMISSION_* are
         * three separate event families.
         */
        const val TIPS_OLD_APP_SHOW = "tips_old_app_show"
        const val TIPS_OLD_APP_CLICK = "tips_old_app_click"
        const val TIPS_PERMISSION_NEW_SHOW = "tips_permission_new_show"
        const val TIPS_PERMISSION_NEW_CLICK = "tips_permission_new_click"
        const val TIPS_PERMISSION_NEW_SUC = "tips_permission_new_suc"
        const val TIPS_PERMISSION_SHOW = "tips_permission_show"
        const val TIPS_PERMISSION_CLICK = "tips_permission_click"
        const val TIPS_DOWNLOAD_HELPS_SHOW = "tips_download_helps_show"
        const val TIPS_DOWNLOAD_DISCLAIMER_SHOW = "tips_download_disclaimer_show"
        const val TIPS_UPGRADE_CLOSE = "tips_upgrade_close"
        const val TIPS_UPGRADE_CLICK = "tips_upgrade_click"
        const val TIPS_UPGRADE_SHOW = "tips_upgrade_show"
        const val TIPS_PERMISSION_SUC = "tips_permission_suc"
        const val TIPS_FORGET_PWD_SHOW = "tips_forget_pwd_show"
        /**
         * Browser settings, input, page load and sniffing events, mixed with lock creation and
         * intruder events in no grouped order.
         */
        const val BROWSER_SETS_SHOW = "browser_sets_show"
        const val BROWSER_SETS_CLICK = "browser_sets_click"
        const val BROWSER_INPUT_HOME_SHOW = "browser_input_home_show"
        const val BROWSER_INPUT_HOME_CLICK = "browser_input_home_click"
        const val BROWSER_INPUT_SUGGEST_SHOW = "browser_input_suggest_show"
        const val BROWSER_INPUT_SUGGEST_CLICK = "browser_input_suggest_click"
        const val BROWSER_INPUT_EDIT_SHOW = "browser_input_edit_show"
        const val BROWSER_LOAD_PAGE = "browser_load_page"
        const val BROWSER_LOAD_FAIL = "browser_load_fail"
        const val BROWSER_SNIFF_TIPS_NULL_SHOW = "browser_sniff_tips_null_show"
        const val BROWSER_SNIFF_TIPS_NULL_CLICK = "browser_sniff_tips_null_click"
        const val BROWSER_SNIFF_TIPS_WEBKIT_SHOW = "browser_sniff_tips_webkit_show"
        const val BROWSER_SNIFF_TIPS_WEBKIT_CLICK = "browser_sniff_tips_webkit_click"
        const val BROWSER_SNIFF_WIGET_SHOW = "browser_sniff_wiget_show"
        const val BROWSER_SNIFF_WIGET_LIGHT_SHOW = "browser_sniff_wiget_light_show"
        const val BROWSER_SNIFF_WIGET_CLICK = "browser_sniff_wiget_click"
        const val BROWSER_SNIFF_SOCAI_CREAT_TASK = "browser_sniff_socai_creat_task"
        const val BROWSER_SNIFF_VIDEO_SHOW = "browser_sniff_video_show"
        const val BROWSER_SNIFF_VIDEO_CLICK = "browser_sniff_video_click"
        const val BROWSER_SNIFF_VIDEO_CREAT = "browser_sniff_video_creat"
        const val LOCK_CREAT_PWD_SHOW = "lock_creat_pwd_show"
        const val BROWSER_SNIFF_IMG_SHOW = "browser_sniff_img_show"
        const val BROWSER_SNIFF_IMG_CLICK = "browser_sniff_img_click"
        const val BROWSER_SNIFF_TIPS_CPRIGHT_SHOW = "browser_sniff_tips_cpright_show"
        const val BROWSER_SNIFF_TIPS_CPRIGHT_CLICK = "browser_sniff_tips_cpright_click"
        const val BROWSER_SNIFF_TIPS_REPEAT_SHOW = "browser_sniff_tips_repeat_show"
        const val BROWSER_SNIFF_TIPS_REPEAT_CLICK = "browser_sniff_tips_repeat_click"
        const val DOWNLOADER_LIST_TIPS_SHOW = "downloader_list_tips_show"
        const val BROWSER_SNIFF_SOCAIL_TIPS_SHOW = "browser_sniff_socail_tips_show"
        const val LOCK_CREAT_SWITCH_SUC = "lock_creat_switch_suc"
        const val BROWSER_TIPS_DOWNLOAD_SHOW = "browser_tips_download_show"
        const val BROWSER_TABS_SIDE_SHOW = "browser_tabs_side_show"
        const val BROWSER_TABS_SIDE_CLICK = "browser_tabs_side_click"
        const val TIPS_INTRUDER_SHOW = "tips_intruder_show"
        const val TIPS_INTRUDER_CLICK = "tips_intruder_click"
        const val LOCK_CREAT_EMAIL_SHOW = "lock_creat_email_show"
        const val ADV_INTRUDER_SHOW = "adv_intruder_show"
        const val ADV_INTRUDER_SWITCH = "adv_intruder_switch"
        const val ADV_INTRUDER_CLICK = "adv_intruder_click"
        /**
         * First-run password creation events; PWD2 is declared before PWD1.
         */
        const val COLD_CREAT_PWD2_SHOW = "cold_creat_pwd2_show"
        const val COLD_CREAT_PWD1_SHOW = "cold_creat_pwd1_show"

        const val COLD_CREAT_PWD_SUC = "cold_creat_pwd_suc"
        const val COLD_HOME_HELP_SHOW = "cold_home_help_show"
        const val COLD_TIPS_PERMISSION_SHOW = "cold_tips_permission_show"
        const val COLD_TIPS_PERMISSION_CLICK = "cold_tips_permission_click"
        const val COLD_TIPS_PERMISSION_SUC = "cold_tips_permission_suc"
        const val HOME_DOWNLOAD_SHOW = "home_download_show"

        /**
         * Download list and cloud login state events.
         */
        const val DOWNLOAD_LIST_CLICK = "download_list_click"
        const val CLOUD_HAS_LOGIN_SHOW = "cloud_has_login_show"
        const val CLOUD_HAS_LOGIN_CLICK = "cloud_has_login_click"

        const val CLOUD_UN_LOGIN_SHOW = "cloud_un_login_show"
        const val HOME_CLOUD_CLICK = "home_cloud_click"
        /**
         * Recycle bin list, vault sort and downloader list events.
         */
        const val VAULT_RECYCLE_LIST_SELECT_CLICK = "vault_recycle_list_select_click"
        const val VAULT_RECYCLE_LIST_CLICK = "vault_recycle_list_click"
        const val VAULT_RECYCLE_LIST_SHOW = "vault_recycle_list_show"
        const val VAULT_RECYCLE_BATCH_LIST_SHOW = "vault_recycle_batch_list_show"
        const val VAULT_RECYCLE_BATCH_LIST_CLICK = "vault_recycle_batch_list_click"
        const val VAULT_SORT_SWITCH = "vault_sort_switch"
        const val DOWNLOADER_NULL_SHOW = "downloader_null_show"
        const val DOWNLOADER_LIST_SHOW = "downloader_list_show"
        const val DOWNLOADER_LIST_CLICK = "downloader_list_click"
        /**
         * DOWNLOADER_TASK_RESULT and the later DOWNLOAD_TASK_RESULT are different strings, so
         * results sent under each name are counted apart.
         */
        const val DOWNLOADER_TASK_RESULT = "downloader_task_result"

        /**
         * Events for the import that starts from another app's share.
         */
        const val VAULT_IMPORT_SHARE_SHOW = "vault_import_share_show"
        const val VAULT_IMPORT_SHARE_TASK_RESULT = "vault_import_share_task_result"

        const val DOWNLOADER_TASK_IMG_RESULT = "downloader_task_img_result"
        const val DOWNLOADER_TASK_ERR = "downloader_task_err"
        /**
         * Interstitial ad events, one per placement, plus a shared click event and the
         * AD_INSERT_LOAD event declared later.
         */
        const val AD_INSERT_SHOW_UNLOCK = "ad_insert_show_unlock"
        const val AD_INSERT_SHOW_BACKHOME = "ad_insert_show_backhome"
        const val AD_INSERT_SHOW_PLAYER = "ad_insert_show_player"
        const val AD_INSERT_SHOW_PLAYER_CONTROL = "ad_insert_show_player_control"
        const val AD_INSERT_SHOW_FILE_RESULTS = "ad_insert_show_file_results"
        const val AD_INSERT_SHOW_BROWSER = "ad_insert_show_browser"
        const val AD_INSERT_SHOW_SNIFF = "ad_insert_show_sniff"
        const val AD_INSERT_SHOW_IMG_PREV = "ad_insert_show_img_prev"
        const val VAULT_IMPORT_HELP_RECORD_SHOW = "vault_import_help_record_show"
        const val AD_INSERT_CLICK = "ad_insert_click"

        /**
         * Data upgrade, keep-alive trigger and file check events. The ALIVE_* names record what
         * woke or restarted the background service.
         */
        const val DATA_UPGRADE_TIPS_SHOW = "data_upgrade_tips_show"
        const val DATA_UPGRADE_SUC = "data_upgrade_suc"
        const val PREVIEW_PICS_CLICK = "preview_pics_click"
        const val ALIVE_TIMER_FOR_NETWORK = "alive_timer_for_network"
        const val ALIVE_MONITOR_FOR_POWER_DISCONNECTED = "alive_monitor_for_power_disconnected"
        const val ALIVE_MONITOR_FOR_POWER_CONNECTED = "alive_monitor_for_power_connected"
        const val ALIVE_HEART_BEAT = "alive_heart_beat"
        const val ALIVE_TIMER_FOR_PERIODIC = "alive_timer_for_periodic"
        const val ALIVE_TIMER_FOR_IDLE = "alive_timer_for_idle"
        const val ALIVE_MONITOR_FOR_NET_CHANGE = "alive_monitor_for_net_change"
        const val ALIVE_MONITOR_FOR_SCREEN_OFF = "alive_monitor_for_screen_off"
        const val ALIVE_MONITOR_FOR_SCREEN_ON = "alive_monitor_for_screen_on"
        const val CHECK_FILE_TYPE = "check_file_type"
        const val DOWN_FILE_UNKNOWN = "down_file_unknown"
        const val FIND_PWD_VER_EMAIL_RESULT = "find_pwd_ver_email_result"
        const val FIND_PWD_VER_EMAIL_SHOW = "find_pwd_ver_email_show"
        const val ALIVE_NOTIFICATION_START_SERVICE = "alive_notification_start_service"
        const val ALIVE_DESTROY_RESTART_SERVICE = "alive_destroy_restart_service"
        const val ALIVE_MAIN_ACTIVITY_START_SERVICE = "alive_main_activity_start_service"
        const val ALIVE_SPLASH_ACTIVITY_START_SERVICE = "alive_splash_activity_start_service"
        const val ALIVE_TIMER_FOR_CHARGING = "alive_timer_for_charging"
        const val ALIVE_SYNC_ACCOUNT = "alive_sync_account"
        const val ALIVE_MONITOR_FOR_BOOT = "alive_monitor_for_boot"
        const val ALIVE_MONITOR_FOR_SCREEN_ON_STATIC = "alive_monitor_for_screen_on_static"
        /**
         * Browser history, social site, menu, settings and home page events.
         */
        const val BROWSER_HISTORY_SHOW = "browser_history_show"
        const val BROWSER_HISTORY_CLICK = "browser_history_click"
        const val BROWSER_HISTORY_CLEAR_CLICK = "browser_history_clear_click"
        const val BROWSER_SOCAIL_TIPS_ANALYZE_SHOW = "browser_socail_tips_analyze_show"
        const val BROWSER_SOCAIL_TIPS_LOGIN_SHOW = "browser_socail_tips_login_show"
        const val BROWSER_SOCAIL_TIPS_ANALYZE_CLICK = "browser_socail_tips_analyze_click"
        const val BROWSER_MENU_CLICK = "browser_menu_click"
        const val DOWNLOAD_TASK_ERR = "download_task_err"
        const val BROWSER_SETS_CLEAR_COOKIES = "browser_sets_clear_cookies"
        const val BROWSER_SETS_ENGINE_SWITCH = "browser_sets_engine_switch"
        const val BROWSER_SETS_CLEAR_CACHE = "browser_sets_clear_cache"
        const val BROWSER_HOME_SHOW = "browser_home_show"
        const val BROWSER_HOME_CLICK_URL = "browser_home_click_url"
        const val HOME_DOWNLOAD_NULL_SHOW = "home_download_null_show"
        const val BROWSER_BOOKMARK_CLICK_FUC = "browser_bookmark_click_fuc"
        const val BROWSER_SOCAIL_TIKTOK_SHOW = "browser_socail_tiktok_show"
        const val BROWSER_SOCAIL_TIKTOK_CREAT = "browser_socail_tiktok_creat"
        const val BROWSER_SOCAIL_GRID_SHOW = "browser_socail_grid_show"
        const val BROWSER_SOCAIL_GRID_CREAT = "browser_socail_grid_creat"
        const val BROWSER_SOCAIL_TIPS_LOGIN_CLICK = "browser_socail_tips_login_click"
        const val VAULT_PICS_LIST_SHOW = "vault_pics_list_show"
        const val BROWSER_SOCAIL_TIPS_FAIL_SHOW = "browser_socail_tips_fail_show"
        const val BROWSER_SOCAIL_TIPS_FAIL_CLICK = "browser_socail_tips_fail_click"
        const val BROWSER_SOCAIL_TIPS_CHECKED_SHOW = "browser_socail_tips_checked_show"
        const val BROWSER_SOCAIL_TIPS_CHECKED_CLICK = "browser_socail_tips_checked_click"
        const val BROWSER_SNIFF_SOCAI_TIPS_CLICK = "browser_sniff_socai_tips_click"
        const val BROWSER_SNIFF_IMG_CREAT = "browser_sniff_img_creat"
        const val BROWSER_SNIFF_TIPS_FORBID_SHOW = "browser_sniff_tips_forbid_show"
        const val BROWSER_TIPS_GUIDE_SHOW = "browser_tips_guide_show"
        const val BROWSER_CRASH_LOG = "browser_crash_log"
        const val BROWSER_HOME_CLICK_FUC = "browser_home_click_fuc"
        const val BROWSER_LOAD_BLOCK = "browser_load_block"
        const val BROWSER_HISTORY_CLICK_FUC = "browser_history_click_fuc"
        const val BROWSER_EXLINK_TIPS_SHOW = "browser_exlink_tips_show"
        const val BROWSER_EXLINK_TIPS_CLICK = "browser_exlink_tips_click"
        /**
         * More events added without grouping. DOWNLOAD_TASK_* and PLAYER_* sit beside the
         * DOWNLOADER_TASK_* and PLAYER_AUDIO_* families declared earlier.
         */
        const val AD_INSERT_LOAD = "ad_insert_load"
        const val TIPS_PRAISE_GUIDE_RESULT = "tips_praise_guide_result"
        const val DOWNLOAD_LIST_TIPS_SHOW = "download_list_tips_show"
        const val DOWNLOAD_TASK_RESULT = "download_task_result"
        const val DOWNLOAD_TASK_IMG_RESULT = "download_task_img_result"
        const val SETS_PWD_EDIT_SHOW = "sets_pwd_edit_show"
        const val SETS_PWD_EDIT_SUC = "sets_pwd_edit_suc"
        const val PLAYER_SHOW = "player_show"
        const val PLAYER_FAIL = "player_fail"
        const val PLAYER_CLICK = "player_click"
        const val TIPS_PERM_BG_WORK_SHOW = "tips_perm_bg_work_show"
        const val TIPS_PERM_BG_WORK_CLICK = "tips_perm_bg_work_click"
        const val TIPS_PERM_BG_WORK_SUC = "tips_perm_bg_work_suc"
        const val HOME_SOCAIL_SHOW = "home_socail_show"
        const val HOME_SOCAIL_CLICK = "home_socail_click"
        const val CHECK_FILE_NUM = "check_file_num"
        const val CHECK_FILE_LOST = "check_file_lost"
        const val VAULT_NOTES_SEARCH_SHOW = "vault_notes_search_show"
    }

    /**
     * Blank values are not filtered, but null values are dropped per key. Type rules: strings are
     * truncated, Ints become decimal text, and other types pass through to Sensors Data as they
     * are and to Firebase as their toString text.
     */
    fun trackEvent(eventName: String, params: Map<String, Any?>? = null) {
        // With no application context nothing is sent at all. The context is needed below for the
        // device id and the Firebase instance.
        if (App.getContext() == null) return //检测app状态

        // Used only for the debug log written when a parameter value is null.
        val TAG = "上报事件"
        // Firebase payload. It receives only the caller's parameters; the shared properties below
        // are never added to it.
        val map = Bundle()
        // Sensors Data payload. Insertion order keeps the shared properties first. A caller key
        // equal to a shared one, for example "user_id", replaces that value but keeps its
        // position.
        val ee = LinkedHashMap<String, Any?>()
        //app属性
        ee["dev_vn"] = Build.VERSION.RELEASE //系统版本
        ee["user_id"] = AppHelp.getDeviceId(App.getContext())//设备Id
        ee["user_lang"] = AppHelp.getLanguage2() //当前App语言
        // App version name and code are fixed literals here, not read from package info, so every
        // build reports exactly these values.
        ee["app_vn"] = "1.4.0"
        ee["app_vc"] = 140
        ee["dev_info"] = AppHelp.getPhoneData2()
        ee["user_country"] = App.getLocale().country
        val currentTime = System.currentTimeMillis()
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. The product is computed in Int and fits well below
        // Int.MAX_VALUE before the widening to Long.
        val oneDay = (24 * 60 * 60 * 1000).toLong()
        // "old" only when initAppTime is set and at least one full day has passed. With
        // initAppTime = 1,000,000,000,000 and now = 1,000,086,400,000, the result is "old"; one
        // millisecond earlier it is "new". An initAppTime of 0 always gives "new".
        ee["user_new"] = if (currentTime >= AppConfig.initAppTime + oneDay && AppConfig.initAppTime != 0L) "old" else "new"
        //上报字符串最大值处理
        if (params != null) {
            for ((key, value) in params) {
                // A null value drops its key from both payloads, not only one, and the loop goes
                // on with the next entry.
                if (value == null) {
                    LogHelper.debugStatic(TAG, "自定义事件上报错误 name:$eventName 参数:${key}的value值为null")
                    continue
                }
                // Despite its name, this is the value sent to Sensors Data. A 300-character string
                // becomes its first 254 characters, and a 255-character string is kept whole,
                // because only lengths above 255 are cut.
                val new_key =
                    if (value is String) {
                        if (value.length > 255) {
                            value.substring(0, 254)
                        } else {
                            value
                        }
                    } else if (value is Int) {
                        value.toString()
                    } else {
                        value
                    }
                // Value sent to Firebase. It has a tighter cap than the Sensors Data value: a
                // 150-character string becomes its first 99 characters, and a string of exactly
                // 100 is kept.
                val new_value =
                    if (value is String) {
                        if (value.length > 100) {
                            value.substring(0, 99)
                        } else {
                            value
                        }
                    } else {
                        // Ints become their decimal text here too; the putString below turns every
                        // other type into text as well.
                        if (value is Int) {
                            value.toString()
                        } else
                            value
                    }

                // Firebase always receives text. A Double 3.5 is sent as "3.5", and a Boolean true
                // is sent as "true".
                map.putString(key, new_value.toString())

                // Written under the caller's own key, after the shared properties, so it can
                // override them for Sensors Data only.
                ee.put(key, if (new_key == null) "" else new_key)
            }

        }

        // Firebase is called before Sensors Data, in the same call on the caller's thread, with
        // the event name unchanged.
        FirebaseAnalytics.getInstance(App.getContext()).logEvent(eventName, map)

        // The JSONObject is built from the ordered map, so the shared properties come first,
        // followed by the caller's parameters.
        SensorsDataAPI.sharedInstance().track(eventName, JSONObject(ee))

    }

    /**
     * Alias with the same signature and behaviour as trackEvent.
     */
    fun logEvent(eventName: String, params: Map<String, Any?>? = null) = trackEvent(eventName, params)

    /**
     * Single-parameter form. The argument order is reversed, with the pair first and the event
     * name second. A pair with a null value sends the event with no parameters.
     */
    fun logEvent(param: Pair<String, Any?>, eventName: String) = trackEvent(eventName, mapOf(param))

    /**
     * Alias with the same signature and behaviour as trackEvent.
     */
    fun track(eventName: String, params: Map<String, Any?>? = null) = trackEvent(eventName, params)

    /**
     * Alias with the same signature and behaviour as trackEvent.
     */
    fun triggerEvent(eventName: String, params: Map<String, Any?>? = null) = trackEvent(eventName, params)

}
