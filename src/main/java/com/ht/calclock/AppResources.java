/*
 * Maps resource names to fixed int numbers, grouped by kind into nested classes: anim, attr,
 * color, dimen, drawable, id, layout, menu, mipmap, string, style, styleable and xml. Callers
 * write a name such as AppResources.layout.activity_main instead of a bare number. No class here
 * has methods or per-instance state, so there is no call order to follow. Reading a field only
 * triggers static initialization of the nested class that holds it. The styleable class links back
 * to attr: each of its int arrays lists attr values in ascending order, and its int index fields
 * are positions into those arrays, so the two must change together.
 */
package com.ht.calclock;

/**
 * Declared final and holding only static nested classes, so it is never subclassed and is used
 * purely as a namespace. Every lookup has the form AppResources.kind.name, and the same simple
 * name can exist in several kinds with different numbers.
 */
public final class AppResources {
    /**
     * Seven values that rise in declaration order but are not consecutive: 2130771980, then
     * 2130771999, then 2130772000. One entry therefore cannot be reached by adding an offset to
     * another; each must be referenced by its own name.
     */
    public static final class anim {
        /**
         * Like every field in every nested class here, this is public static but not final. Java
         * reads it at run time rather than inlining it, and because it is not a constant
         * expression it cannot be a switch case label; compare values with if/else instead. Any
         * assignment to it in the program changes the value every later reader sees.
         */
        public static int alpha_animation = 2130771980;
        /**
         * dialog_in_b and dialog_out_b hold 2130771999 and 2130772000, adjacent numbers for a
         * paired in/out entry. Code should still pair them by name, since other pairs here, such
         * as in_from_left and out_from_left, are not adjacent.
         */
        public static int dialog_in_b = 2130771999;
        public static int dialog_out_b = 2130772000;
        /**
         * in_from_left and in_from_right are adjacent (2130772002, 2130772003), as are
         * out_from_left and out_from_right (2130772021, 2130772022). The in and out groups sit 19
         * apart, so no fixed offset links an in entry to its out counterpart.
         */
        public static int in_from_left = 2130772002;
        public static int in_from_right = 2130772003;
        public static int out_from_left = 2130772021;
        public static int out_from_right = 2130772022;
    }

    /**
     * Ninety-one values, ascending in declaration order. Every one appears in exactly one of the
     * ten arrays in styleable: 3+2+31+13+8+9+12+9+3+1 entries, which totals 91. Renumbering,
     * adding or removing an entry here means the matching styleable array entry and index field
     * must be updated to keep the pairing intact.
     */
    public static final class attr {
        /**
         * Value 2130968648 is the first entry of styleable.Pattern, at index Pattern_aspect, which
         * is 0 by default. It is far below the other Pattern entries (the next is 2130969687), so
         * Pattern's members are not one consecutive run.
         */
        public static int aspect = 2130968648;
        /**
         * The four bubble entries, 2130968985 through 2130968988, are consecutive and fill
         * styleable.RecyclerRight positions 0 to 3 in this same order.
         */
        public static int bubbleColor = 2130968985;
        public static int bubbleSize = 2130968986;
        public static int bubbleTextColor = 2130968987;
        public static int bubbleTextSize = 2130968988;
        /**
         * Value 2130969121 is styleable.RatingBar position 0, which is why RatingBar_clickable has
         * no initializer and takes Java's default of 0.
         */
        public static int clickable = 2130969121;
        /**
         * Spelled halfstart as it stands. Any reference, in Java or in a layout, must match this
         * exact spelling. It is styleable.RatingBar position 1, value 2130969468.
         */
        public static int halfstart = 2130969468;
        /**
         * handleColor (2130969471) and hideScrollbar (2130969484) are styleable.RecyclerRight
         * positions 4 and 5. They are not adjacent to the bubble values before them, so membership
         * in RecyclerRight comes from the array, not from number ranges.
         */
        public static int handleColor = 2130969471;
        public static int hideScrollbar = 2130969484;
        /**
         * Value 2130969687 is styleable.Pattern position 1, matching Pattern_lockPatternArrowSrc =
         * 1.
         */
        public static int lockPatternArrowSrc = 2130969687;
        /**
         * ls_backgroundColor (2130969713) and ls_state (2130969714) make up all of
         * styleable.LoadStateView, at positions 0 and 1.
         */
        public static int ls_backgroundColor = 2130969713;
        public static int ls_state = 2130969714;
        /**
         * maxSize (2130969775) and maxTextSize (2130969776) are adjacent numbers but belong to
         * different groups: styleable.InputTV position 0 and styleable.ResizeET position 0.
         * Adjacent values therefore say nothing about grouping. minSize and minTextSize below
         * follow the same split.
         */
        public static int maxSize = 2130969775;
        public static int maxTextSize = 2130969776;
        /**
         * minSize (2130969815) is styleable.InputTV position 1. minTextSize (2130969816) is
         * styleable.ResizeET position 1.
         */
        public static int minSize = 2130969815;
        public static int minTextSize = 2130969816;
        /**
         * Thirteen consecutive values, 2130969871 through 2130969883, that fill
         * styleable.MaterialProgressBar positions 0 to 12 in declaration order. For example,
         * mpb_progressTint is 2130969877, which is 6 above the first, matching
         * MaterialProgressBar_mpb_progressTint = 6.
         */
        public static int mpb_determinateCircularProgressStyle = 2130969871;
        public static int mpb_indeterminateTint = 2130969872;
        public static int mpb_indeterminateTintMode = 2130969873;
        public static int mpb_progressBackgroundTint = 2130969874;
        public static int mpb_progressBackgroundTintMode = 2130969875;
        public static int mpb_progressStyle = 2130969876;
        public static int mpb_progressTint = 2130969877;
        public static int mpb_progressTintMode = 2130969878;
        public static int mpb_secondaryProgressTint = 2130969879;
        public static int mpb_secondaryProgressTintMode = 2130969880;
        public static int mpb_setBothDrawables = 2130969881;
        public static int mpb_showProgressBackground = 2130969882;
        public static int mpb_useIntrinsicPadding = 2130969883;
        /**
         * Eight consecutive values, 2130969898 through 2130969905, forming styleable.Number
         * positions 0 to 7. numberTextSize, at 2130969905, is the last entry, at index 7.
         */
        public static int numberBg = 2130969898;
        public static int numberClearBg = 2130969899;
        public static int numberClearRes = 2130969900;
        public static int numberDeleteBg = 2130969901;
        public static int numberDeleteRes = 2130969902;
        /**
         * Spelled numberITextColor as it stands. It is styleable.Number position 5 (value
         * 2130969903), and a layout attribute with any other spelling will not match it.
         */
        public static int numberITextColor = 2130969903;
        public static int numberSize = 2130969904;
        public static int numberTextSize = 2130969905;
        /**
         * The six pattern entries, 2130969939 through 2130969944, are consecutive and fill
         * styleable.Pattern positions 2 to 7. They sit between lockPatternArrowSrc at position 1
         * and willSecretDrawLine at position 8.
         */
        public static int patternDrawLineColor = 2130969939;
        public static int patternError = 2130969940;
        public static int patternErrorLineColor = 2130969941;
        public static int patternNormal = 2130969942;
        public static int patternRightLineColor = 2130969943;
        public static int patternSelected = 2130969944;
        /**
         * showBubble (2130970060) and showTrack (2130970071) are styleable.RecyclerRight positions
         * 6 and 7. They are not adjacent to each other, although their positions are.
         */
        public static int showBubble = 2130970060;
        public static int showTrack = 2130970071;
        /**
         * Ten consecutive values, 2130970172 (starCount) through 2130970181 (starNum), forming
         * styleable.RatingBar positions 2 to 11. For example, starImageSize is 2130970179, which
         * is 7 past starCount, so its position is 2 + 7 = 9. That matches RatingBar_starImageSize
         * = 9.
         */
        public static int starCount = 2130970172;
        public static int starEmpty = 2130970173;
        public static int starFill = 2130970174;
        public static int starHalf = 2130970175;
        public static int starImageHeight = 2130970176;
        public static int starImageMargin = 2130970177;
        public static int starImagePadding = 2130970178;
        public static int starImageSize = 2130970179;
        public static int starImageWidth = 2130970180;
        public static int starNum = 2130970181;
        /**
         * stepSize (2130970203) is styleable.InputTV position 2. stepTextSize (2130970204) is
         * styleable.ResizeET position 2. As with the min and max pairs, adjacent numbers land in
         * different arrays.
         */
        public static int stepSize = 2130970203;
        public static int stepTextSize = 2130970204;
        /**
         * Thirty-one consecutive values, 2130970259 through 2130970289, forming all of
         * styleable.MaskTabView in order. For example, tabme_tabGravity is 2130970265, and
         * 2130970265 − 2130970259 = 6, which equals MaskTabView_tabme_tabGravity. That subtraction
         * only works because this run has no gaps; do not use it for RatingBar or RecyclerRight.
         */
        public static int tabme_leftPadding = 2130970259;
        public static int tabme_rightPadding = 2130970260;
        public static int tabme_smoothScroll = 2130970261;
        public static int tabme_tabDividerColor = 2130970262;
        public static int tabme_tabDividerPadding = 2130970263;
        public static int tabme_tabDividerWidth = 2130970264;
        public static int tabme_tabGravity = 2130970265;
        public static int tabme_tabIndicator = 2130970266;
        public static int tabme_tabIndicatorColor = 2130970267;
        public static int tabme_tabIndicatorCornerRadius = 2130970268;
        public static int tabme_tabIndicatorCreep = 2130970269;
        public static int tabme_tabIndicatorGravity = 2130970270;
        public static int tabme_tabIndicatorHeight = 2130970271;
        public static int tabme_tabIndicatorMarginBottom = 2130970272;
        public static int tabme_tabIndicatorMarginTop = 2130970273;
        public static int tabme_tabIndicatorWidth = 2130970274;
        /**
         * Spelled tabme_tabIndicatorWidthRatio. It is MaskTabView position 16 (2130970275 −
         * 2130970259), next to tabme_tabIndicatorWidth at 15. Both names must be matched exactly,
         * since they differ only by the suffix.
         */
        public static int tabme_tabIndicatorWidthRatio = 2130970275;
        public static int tabme_tabLayout = 2130970276;
        public static int tabme_tabMode = 2130970277;
        public static int tabme_tabPadding = 2130970278;
        public static int tabme_tabPaddingBottom = 2130970279;
        public static int tabme_tabPaddingEnd = 2130970280;
        public static int tabme_tabPaddingStart = 2130970281;
        public static int tabme_tabPaddingTop = 2130970282;
        public static int tabme_tabSelectedTextColor = 2130970283;
        public static int tabme_tabSelectedTextSize = 2130970284;
        public static int tabme_tabTextBold = 2130970285;
        public static int tabme_tabTextColor = 2130970286;
        public static int tabme_tabTextSelectedBold = 2130970287;
        public static int tabme_tabTextShowScaleAnim = 2130970288;
        /**
         * The last tabme entry, 2130970289, at MaskTabView position 30. The array has 31 entries,
         * so valid positions run from 0 to 30.
         */
        public static int tabme_tabTextSize = 2130970289;
        /**
         * Value 2130970389 is the only entry of styleable.SettingItem. The simple name title also
         * exists in id (2131363350) and string (2131952837) with different numbers, so always
         * qualify it by its nested class.
         */
        public static int title = 2130970389;
        /**
         * Value 2130970419 is styleable.RecyclerRight position 8, the last of its nine entries.
         */
        public static int trackColor = 2130970419;
        /**
         * The largest attr value, 2130970467. It is styleable.Pattern position 8, the last of that
         * array's nine entries.
         */
        public static int willSecretDrawLine = 2130970467;
    }

    /**
     * Holds resource numbers, not color values. For example, color_FF275AF0 stores 2131099749, not
     * the hex in its name. Code that needs the actual color must look it up rather than parse the
     * field name, and renaming a field does not change any color.
     */
    public static final class color {
        public static int bg_color_1 = 2131099681;
        public static int black = 2131099683;
        public static int blue_light = 2131099684;
        public static int blue_medium = 2131099685;
        public static int blue_wordpress = 2131099686;
        /**
         * Some names carry eight hex-like digits and others six, in mixed case. Java names are
         * case-sensitive, so color_FFE9EFFF (2131099763) and color_e9efff (2131099785) are
         * separate fields with separate numbers.
         */
        public static int color_08000000 = 2131099727;
        public static int color_0A000000 = 2131099728;
        public static int color_0D333333 = 2131099729;
        public static int color_14000000 = 2131099730;
        public static int color_1A1A1A = 2131099731;
        public static int color_1FF19854 = 2131099732;
        public static int color_4D000000 = 2131099733;
        public static int color_4DFFFFFF = 2131099734;
        public static int color_4d4d4d = 2131099735;
        public static int color_66000000 = 2131099736;
        public static int color_8A8D99 = 2131099737;
        public static int color_99000000 = 2131099738;
        public static int color_CEE0FF = 2131099739;
        public static int color_E7E7E7 = 2131099740;
        public static int color_EAF2FF = 2131099741;
        public static int color_F19854 = 2131099742;
        public static int color_F4B789 = 2131099743;
        public static int color_F5F6F7 = 2131099744;
        /**
         * color_F5F6F7 (2131099744) and color_F5F6F8 (2131099745) differ by one character and have
         * adjacent values. A typo between them still compiles and silently picks the other entry.
         */
        public static int color_F5F6F8 = 2131099745;
        public static int color_FAFAFA = 2131099746;
        public static int color_FAFBFC = 2131099747;
        public static int color_FBFCFD = 2131099748;
        public static int color_FF275AF0 = 2131099749;
        public static int color_FF285DF7 = 2131099750;
        public static int color_FF333333 = 2131099751;
        public static int color_FF4677FF = 2131099752;
        public static int color_FF5C83F8 = 2131099753;
        public static int color_FF666666 = 2131099754;
        public static int color_FF6FA4FF = 2131099755;
        public static int color_FF999999 = 2131099756;
        public static int color_FF9B9B = 2131099757;
        public static int color_FFDCDEE1 = 2131099758;
        public static int color_FFE0E5F5 = 2131099759;
        public static int color_FFE4E4E4 = 2131099760;
        public static int color_FFE6E6E6 = 2131099761;
        public static int color_FFE8F4 = 2131099762;
        public static int color_FFE9EFFF = 2131099763;
        public static int color_FFE9F2FF = 2131099764;
        public static int color_FFE9F3FC = 2131099765;
        public static int color_FFEBEDF0 = 2131099766;
        public static int color_FFECECF0 = 2131099767;
        public static int color_FFEDCF = 2131099768;
        public static int color_FFF0F0FB = 2131099769;
        public static int color_FFF2F2F2 = 2131099770;
        public static int color_FFF4F4F8 = 2131099771;
        public static int color_FFF4F7FF = 2131099772;
        /**
         * color_FFF5F7FA (2131099773) and color_f5f7fa (2131099787), below, are distinct entries.
         * Choose by exact name.
         */
        public static int color_FFF5F7FA = 2131099773;
        public static int color_FFF6F8FB = 2131099774;
        public static int color_FFFAFBFF = 2131099775;
        public static int color_FFFBFCFF = 2131099776;
        public static int color_FFFF5858 = 2131099777;
        public static int color_FFFF8181 = 2131099778;
        public static int color_FFFFBC7D = 2131099779;
        public static int color_FFFFF7F7 = 2131099780;
        public static int color_b7c9f9 = 2131099781;
        public static int color_dfe8ff = 2131099782;
        public static int color_e6e6e6 = 2131099783;
        public static int color_e6ebe8 = 2131099784;
        public static int color_e9efff = 2131099785;
        public static int color_eceef1 = 2131099786;
        public static int color_f5f7fa = 2131099787;
        public static int color_ffeeee = 2131099788;
        /**
         * Value 2131099789 is distinct from color_FF333333 (2131099751). The two are separate
         * entries, and nothing in this code links one to the other.
         */
        public static int color_night_333333 = 2131099789;
        /**
         * divider_color (2131099856) and divider_color_1 (2131099857) are separate entries. The _1
         * suffix is part of the name, not an index into anything.
         */
        public static int divider_color = 2131099856;
        public static int divider_color_1 = 2131099857;
        /**
         * font_color_1 through font_color_3 are consecutive (2131099867 to 2131099869), but code
         * should still name each one rather than add an offset to font_color_1.
         */
        public static int font_color_1 = 2131099867;
        public static int font_color_2 = 2131099868;
        public static int font_color_3 = 2131099869;
        /**
         * Six consecutive values, 2131100617 through 2131100622, for the selector_ entries. They
         * share the color namespace with the plain entries above, so a lookup by name must include
         * the selector_ prefix.
         */
        public static int selector_blue_text = 2131100617;
        public static int selector_blue_text_select = 2131100618;
        public static int selector_change_music_btn = 2131100619;
        public static int selector_white_key_text = 2131100620;
        public static int selector_white_text = 2131100621;
        public static int selector_white_text_tv = 2131100622;
        public static int transparent = 2131100632;
        /**
         * The highest color value, 2131100689. It is not adjacent to transparent (2131100632),
         * which again shows the numbers in this class are not a dense range.
         */
        public static int white = 2131100689;
    }

    /**
     * Three values. sp_36 and sp_48 are adjacent (2131166095, 2131166096), while toolbarSize jumps
     * to 2131166100. The digits in the first two names are part of the names, not values this code
     * uses.
     */
    public static final class dimen {
        public static int sp_36 = 2131166095;
        public static int sp_48 = 2131166096;
        public static int toolbarSize = 2131166100;
    }

    /**
     * The drawable entries, ascending in declaration order with gaps (for example 2131231611 to
     * 2131231612 is consecutive, while 2131231636 to 2131231970 is not). No entry can be derived
     * from another. Many names differ only by a suffix such as _1, _gray, _select or _unselect,
     * and each suffix is a separate entry.
     */
    public static final class drawable {
        public static int back_dialog = 2131230889;
        public static int back_editext = 2131230890;
        /**
         * back_key_ac, back_key_ac_enabled_false and back_key_ac_enabled_true are three
         * consecutive entries (2131230891 to 2131230893). The boolean-looking suffixes are plain
         * name text; nothing here maps a boolean onto them.
         */
        public static int back_key_ac = 2131230891;
        public static int back_key_ac_enabled_false = 2131230892;
        public static int back_key_ac_enabled_true = 2131230893;
        public static int back_key_blue = 2131230894;
        public static int back_key_blue_select = 2131230895;
        public static int back_key_white = 2131230896;
        public static int c_f3f7ff_r4 = 2131230905;
        public static int cir_2f80ed = 2131230962;
        public static int cir_f5f7fa = 2131230963;
        public static int cir_red = 2131230964;
        public static int divider_horizontal = 2131231018;
        public static int et_cursor = 2131231020;
        /**
         * The redo and undo groups each hold three entries, 2131231106–108 and 2131231109–111.
         * Each group has a _selector name and two size-suffixed names. Choose by exact name.
         */
        public static int ic_action_redo_selector = 2131231106;
        public static int ic_action_redo_white_24dp = 2131231107;
        public static int ic_action_redo_white_30_24dp = 2131231108;
        public static int ic_action_undo_selector = 2131231109;
        public static int ic_action_undo_white_24dp = 2131231110;
        public static int ic_action_undo_white_30_24dp = 2131231111;
        public static int ic_add_folder = 2131231112;
        /**
         * Spelled perviews here and at the next line, but previews at ic_all_previews_video
         * (2131231115). Both spellings are real, separate names, so references must copy each one
         * as it stands.
         */
        public static int ic_all_perviews_empty = 2131231113;
        public static int ic_all_perviews_folder = 2131231114;
        public static int ic_all_previews_video = 2131231115;
        public static int ic_arrow_expand = 2131231117;
        public static int ic_arrow_expand_21 = 2131231118;
        public static int ic_arrow_right_blue = 2131231119;
        public static int ic_arrow_right_small = 2131231120;
        public static int ic_audio_playable = 2131231121;
        public static int ic_aztec_toolbar_font = 2131231124;
        public static int ic_aztec_toolbar_media = 2131231125;
        public static int ic_aztec_toolbar_task_list = 2131231126;
        public static int ic_aztec_toolbar_undo = 2131231127;
        public static int ic_back = 2131231128;
        public static int ic_border_color = 2131231129;
        public static int ic_bottom_cancel = 2131231130;
        public static int ic_bottom_delete = 2131231131;
        public static int ic_bottom_delete_gray = 2131231132;
        public static int ic_bottom_export = 2131231133;
        public static int ic_bottom_export_gray = 2131231134;
        public static int ic_bottom_move = 2131231135;
        public static int ic_bottom_move_gray = 2131231136;
        public static int ic_bottom_recover = 2131231137;
        public static int ic_bottom_rotate = 2131231138;
        public static int ic_bottom_share = 2131231139;
        public static int ic_bro_close = 2131231140;
        public static int ic_bro_down_guide_new = 2131231141;
        public static int ic_bro_home_down = 2131231142;
        public static int ic_bro_home_page = 2131231143;
        public static int ic_bro_search = 2131231144;
        public static int ic_bro_ws = 2131231145;
        public static int ic_browse_bg = 2131231146;
        public static int ic_browser_refresh = 2131231147;
        public static int ic_calculator_history_empty = 2131231148;
        public static int ic_calculator_success = 2131231149;
        public static int ic_camera_permission = 2131231156;
        public static int ic_change = 2131231157;
        public static int ic_change_music = 2131231158;
        public static int ic_change_music_disable = 2131231159;
        public static int ic_check_list = 2131231160;
        /**
         * ic_close_19dp (2131231164) and ic_close_2 (2131231165) are separate entries. The
         * trailing numbers are part of the names.
         */
        public static int ic_close_19dp = 2131231164;
        public static int ic_close_2 = 2131231165;
        public static int ic_cloud_backup_top = 2131231166;
        public static int ic_cloud_info = 2131231167;
        public static int ic_def_folder_all = 2131231168;
        public static int ic_delete_intruder_photos = 2131231169;
        public static int ic_delete_number = 2131231170;
        public static int ic_dialog_close = 2131231171;
        public static int ic_dialog_export_folder = 2131231174;
        public static int ic_dialog_file_drive_audio = 2131231175;
        public static int ic_dialog_file_drive_doc = 2131231176;
        public static int ic_dialog_file_drive_file = 2131231177;
        public static int ic_dialog_file_drive_note = 2131231178;
        public static int ic_dialog_file_drive_pic = 2131231179;
        public static int ic_dialog_file_drive_video = 2131231180;
        public static int ic_dialog_success = 2131231181;
        public static int ic_dialog_vi = 2131231182;
        public static int ic_down = 2131231183;
        public static int ic_download_down_21 = 2131231184;
        public static int ic_download_up_21 = 2131231185;
        public static int ic_drive_audio = 2131231186;
        public static int ic_drive_complete = 2131231187;
        public static int ic_drive_delete = 2131231188;
        public static int ic_drive_doc = 2131231189;
        public static int ic_drive_exit = 2131231190;
        public static int ic_drive_fail = 2131231191;
        public static int ic_drive_file = 2131231192;
        public static int ic_drive_interrupt = 2131231193;
        public static int ic_drive_log_out = 2131231194;
        public static int ic_drive_no_permission = 2131231195;
        public static int ic_drive_no_permission_icon = 2131231196;
        public static int ic_drive_note = 2131231197;
        public static int ic_drive_notice = 2131231198;
        public static int ic_drive_pic = 2131231199;
        public static int ic_drive_restore = 2131231200;
        public static int ic_drive_tips = 2131231201;
        public static int ic_drive_video = 2131231202;
        public static int ic_drive_warning = 2131231203;
        public static int ic_editor_background = 2131231204;
        public static int ic_editor_camera = 2131231205;
        public static int ic_editor_checkbox = 2131231206;
        public static int ic_editor_close_bottom_sheet = 2131231207;
        public static int ic_editor_close_keyboard = 2131231208;
        public static int ic_editor_font = 2131231209;
        public static int ic_editor_new_text = 2131231210;
        public static int ic_editor_table = 2131231211;
        public static int ic_email = 2131231212;
        public static int ic_error = 2131231213;
        public static int ic_expand = 2131231214;
        public static int ic_fail = 2131231215;
        public static int ic_file_drive_backup = 2131231216;
        public static int ic_file_drive_no_backup = 2131231217;
        public static int ic_file_drive_top = 2131231218;
        public static int ic_file_other_drive_backup = 2131231219;
        public static int ic_file_other_drive_no_backup = 2131231220;
        public static int ic_file_permission = 2131231221;
        public static int ic_find_more = 2131231222;
        public static int ic_fold = 2131231223;
        public static int ic_folder = 2131231224;
        public static int ic_folder_1 = 2131231225;
        public static int ic_font_through = 2131231226;
        public static int ic_forget_pwd_help_arrow = 2131231227;
        public static int ic_format_align_center = 2131231228;
        public static int ic_format_align_justify = 2131231229;
        public static int ic_format_align_left = 2131231230;
        public static int ic_format_align_right = 2131231231;
        public static int ic_garbage_bin = 2131231232;
        public static int ic_gd_drive_avatar_de = 2131231233;
        public static int ic_gd_drive_bg = 2131231234;
        public static int ic_go_down = 2131231235;
        public static int ic_go_up = 2131231236;
        public static int ic_google_doc = 2131231237;
        public static int ic_grid = 2131231238;
        /**
         * ic_history_empty (2131231271) and ic_calculator_history_empty (2131231148) are separate
         * entries.
         */
        public static int ic_history_empty = 2131231271;
        public static int ic_home_add = 2131231272;
        public static int ic_home_audio = 2131231273;
        public static int ic_home_d = 2131231274;
        public static int ic_home_docs = 2131231275;
        public static int ic_home_file = 2131231276;
        public static int ic_home_guide_import = 2131231277;
        public static int ic_home_notes = 2131231278;
        public static int ic_home_phone = 2131231279;
        public static int ic_home_phone_bg = 2131231280;
        public static int ic_home_pic = 2131231281;
        public static int ic_home_recycle = 2131231282;
        public static int ic_home_search2 = 2131231283;
        public static int ic_home_top_drive_default = 2131231284;
        public static int ic_home_top_drive_fail = 2131231285;
        public static int ic_home_top_drive_login = 2131231286;
        public static int ic_home_video = 2131231287;
        public static int ic_hori = 2131231288;
        public static int ic_how_to_download_1 = 2131231289;
        public static int ic_how_to_download_2 = 2131231290;
        public static int ic_how_to_download_top = 2131231291;
        /**
         * Spelled dwonload as it stands, next to ic_how_to_download_top (2131231291). A reference
         * typed with the other spelling will not compile.
         */
        public static int ic_how_to_dwonload_video = 2131231292;
        public static int ic_image = 2131231293;
        public static int ic_import_dialog_add_folder = 2131231294;
        public static int ic_import_dialog_audio = 2131231295;
        public static int ic_import_dialog_doc = 2131231296;
        public static int ic_import_dialog_file = 2131231297;
        public static int ic_import_dialog_note = 2131231298;
        public static int ic_import_dialog_pic = 2131231299;
        public static int ic_import_dialog_take_photo = 2131231300;
        public static int ic_import_dialog_take_video = 2131231301;
        public static int ic_import_dialog_video = 2131231302;
        public static int ic_import_file_preview = 2131231303;
        public static int ic_import_success = 2131231304;
        public static int ic_item_add_file = 2131231305;
        public static int ic_launcher_background = 2131231307;
        public static int ic_launcher_foreground = 2131231308;
        public static int ic_left_back_24dp = 2131231309;
        public static int ic_lock = 2131231311;
        public static int ic_mask_error_forgot_password = 2131231315;
        /**
         * ic_media_selected (2131231320) is followed by ic_media_unselect and its _1, _2 and _3
         * variants (2131231323 to 2131231326). Values 2131231321 and 2131231322 are not in this
         * class, so the set is not a consecutive block.
         */
        public static int ic_media_selected = 2131231320;
        public static int ic_media_unselect = 2131231323;
        public static int ic_media_unselect_1 = 2131231324;
        public static int ic_media_unselect_2 = 2131231325;
        public static int ic_media_unselect_3 = 2131231326;
        public static int ic_menu_more = 2131231327;
        /**
         * ic_music_pause and ic_music_play (2131231461, 2131231462) are a separate pair from
         * ic_pause and ic_play (2131231485, 2131231486). Choose the pair by name.
         */
        public static int ic_music_pause = 2131231461;
        public static int ic_music_play = 2131231462;
        public static int ic_music_type_music = 2131231463;
        public static int ic_music_type_record = 2131231464;
        public static int ic_mute = 2131231465;
        public static int ic_new_folder = 2131231466;
        public static int ic_new_note = 2131231467;
        public static int ic_next = 2131231468;
        public static int ic_no_icon_35 = 2131231469;
        public static int ic_note_delete = 2131231470;
        public static int ic_note_edit = 2131231471;
        public static int ic_note_editor_delete = 2131231472;
        public static int ic_note_editor_move = 2131231473;
        public static int ic_note_editor_pin = 2131231474;
        public static int ic_note_editor_share = 2131231475;
        public static int ic_note_empty = 2131231476;
        public static int ic_note_move = 2131231477;
        public static int ic_note_pin = 2131231478;
        public static int ic_note_pop_add_folder = 2131231479;
        public static int ic_note_pop_sort = 2131231480;
        public static int ic_note_search = 2131231481;
        public static int ic_note_share = 2131231482;
        public static int ic_note_sort = 2131231483;
        public static int ic_notification_permission = 2131231484;
        public static int ic_pause = 2131231485;
        public static int ic_play = 2131231486;
        public static int ic_power_saving_optimization = 2131231487;
        public static int ic_preview_back = 2131231488;
        public static int ic_preview_delete = 2131231489;
        public static int ic_preview_export = 2131231490;
        public static int ic_preview_move = 2131231491;
        public static int ic_preview_rotate = 2131231492;
        public static int ic_preview_share = 2131231493;
        /**
         * ic_rate_fill and ic_rate_nofill are adjacent (2131231494, 2131231495). They are
         * independent of the star-related entries in attr, which are attribute numbers rather than
         * drawable numbers.
         */
        public static int ic_rate_fill = 2131231494;
        public static int ic_rate_nofill = 2131231495;
        public static int ic_rating_dialog_logo = 2131231496;
        public static int ic_recycle_backups = 2131231497;
        public static int ic_recycle_media_preview = 2131231498;
        public static int ic_recycle_preview = 2131231499;
        public static int ic_recycle_un_backups = 2131231500;
        public static int ic_recycle_video = 2131231501;
        public static int ic_red = 2131231502;
        public static int ic_rename = 2131231503;
        public static int ic_replace_app_icon_select = 2131231504;
        public static int ic_replace_top = 2131231505;
        public static int ic_right_arrow_16dp = 2131231506;
        public static int ic_right_arrow_22dp = 2131231507;
        public static int ic_right_more_19dp = 2131231508;
        public static int ic_right_more_24dp = 2131231509;
        public static int ic_right_refresh = 2131231510;
        public static int ic_scorller = 2131231511;
        public static int ic_screen = 2131231512;
        public static int ic_sear_candidate_mark = 2131231513;
        public static int ic_sear_candidate_web = 2131231514;
        public static int ic_sear_candidate_word = 2131231515;
        public static int ic_search_type_baidu = 2131231517;
        public static int ic_search_type_bing = 2131231518;
        public static int ic_search_type_ddg = 2131231519;
        public static int ic_search_type_google = 2131231520;
        public static int ic_search_type_yandex = 2131231521;
        public static int ic_search_type_yh = 2131231522;
        public static int ic_selected_circle = 2131231523;
        public static int ic_settings_24dp = 2131231524;
        /**
         * The sort icons come in select and unselect variants with uneven naming. The time-up pair
         * uses ic_sort_time_up_select and ic_sort_time_up_unselect, while time-down uses
         * ic_sort_time_down and ic_sort_time_down_unselect. Code choosing an icon by state must
         * name each exactly.
         */
        public static int ic_sort_size_down = 2131231525;
        public static int ic_sort_size_down_unselect = 2131231526;
        public static int ic_sort_size_up = 2131231527;
        public static int ic_sort_size_up_unselect = 2131231528;
        public static int ic_sort_time_down = 2131231529;
        public static int ic_sort_time_down_unselect = 2131231530;
        /**
         * Value 2131231531. This is the one sort entry with a _select suffix; its size and
         * time-down counterparts have no suffix.
         */
        public static int ic_sort_time_up_select = 2131231531;
        public static int ic_sort_time_up_unselect = 2131231532;
        public static int ic_sp_top = 2131231533;
        public static int ic_square_selected = 2131231534;
        public static int ic_square_un_selected = 2131231535;
        public static int ic_success = 2131231536;
        public static int ic_switch_icon_dialog = 2131231537;
        public static int ic_switch_off = 2131231538;
        public static int ic_switch_off_yel = 2131231539;
        public static int ic_switch_on = 2131231540;
        public static int ic_text_fields = 2131231541;
        public static int ic_text_format = 2131231542;
        public static int ic_tip = 2131231544;
        public static int ic_toolbar_confirm = 2131231545;
        public static int ic_top_back = 2131231546;
        public static int ic_unmute = 2131231548;
        public static int ic_vert = 2131231549;
        public static int ic_video_delete = 2131231550;
        public static int ic_warning = 2131231559;
        public static int ic_warning_1 = 2131231560;
        public static int ic_warning_yel = 2131231561;
        public static int ic_webs_go = 2131231562;
        public static int ic_zip_with_pwd = 2131231563;
        /**
         * The icon_ entries, 2131231564 through 2131231611, run consecutively and are separate
         * from the ic_ entries with similar endings. For example, icon_audio (2131231565) is not
         * ic_drive_audio (2131231186).
         */
        public static int icon_apk = 2131231564;
        public static int icon_audio = 2131231565;
        public static int icon_bookmark_left_top = 2131231566;
        public static int icon_bookmark_more = 2131231567;
        public static int icon_browser_bookmarks = 2131231568;
        public static int icon_browser_copy = 2131231569;
        public static int icon_browser_fav = 2131231570;
        public static int icon_browser_fav_c = 2131231571;
        public static int icon_browser_history = 2131231572;
        public static int icon_browser_setting = 2131231573;
        public static int icon_common_add_24 = 2131231574;
        public static int icon_default_download_cover_img = 2131231575;
        public static int icon_dialog_image_filter = 2131231576;
        public static int icon_download_msg = 2131231577;
        public static int icon_downloaded_img = 2131231578;
        public static int icon_downloader_cancel = 2131231579;
        public static int icon_downloader_delete = 2131231580;
        public static int icon_downloader_link = 2131231581;
        public static int icon_downloader_link_expired = 2131231582;
        public static int icon_downloader_link_fail = 2131231583;
        public static int icon_downloader_pause = 2131231584;
        public static int icon_downloader_play = 2131231585;
        public static int icon_downloader_select_all = 2131231586;
        public static int icon_downloader_select_all_un = 2131231587;
        public static int icon_downloader_video = 2131231588;
        public static int icon_excel = 2131231589;
        public static int icon_file = 2131231590;
        public static int icon_image = 2131231591;
        public static int icon_menu_downloader_more_delete = 2131231592;
        public static int icon_menu_downloader_more_pause_all = 2131231593;
        public static int icon_menu_downloader_more_resume_all = 2131231594;
        public static int icon_note = 2131231595;
        public static int icon_pdf = 2131231596;
        public static int icon_ppt = 2131231597;
        public static int icon_rar = 2131231598;
        public static int icon_record = 2131231599;
        public static int icon_serch_ws = 2131231600;
        public static int icon_sniffing_expand = 2131231601;
        public static int icon_sniffing_image_dark = 2131231602;
        public static int icon_sniffing_image_light = 2131231603;
        public static int icon_sniffing_video_dark = 2131231604;
        public static int icon_sniffing_video_light = 2131231605;
        public static int icon_sort_by_down = 2131231606;
        public static int icon_sort_by_down_blue = 2131231607;
        public static int icon_text = 2131231608;
        public static int icon_video = 2131231609;
        public static int icon_word = 2131231610;
        public static int icon_zip = 2131231611;
        /**
         * image_ac through image_white are seven consecutive entries, 2131231612 to 2131231618.
         * image_sort_by_down (2131231617) is distinct from icon_sort_by_down (2131231606).
         */
        public static int image_ac = 2131231612;
        public static int image_blue = 2131231613;
        public static int image_dblue = 2131231614;
        public static int image_grey = 2131231615;
        public static int image_grey_ac = 2131231616;
        public static int image_sort_by_down = 2131231617;
        public static int image_white = 2131231618;
        public static int img_audio_placeholder = 2131231619;
        public static int img_audio_play_error = 2131231620;
        public static int img_file_not_found = 2131231621;
        public static int img_forget_pwd = 2131231622;
        public static int img_intruder_photo_placeholder = 2131231623;
        public static int img_load_error = 2131231624;
        public static int img_music_cover_bg = 2131231625;
        public static int img_music_disc = 2131231626;
        public static int img_no_file = 2131231627;
        public static int img_password_setting = 2131231628;
        public static int img_placeholder = 2131231629;
        public static int img_security_email = 2131231630;
        public static int img_uninstall_dialog_top = 2131231631;
        public static int img_upgrage_dialog_top = 2131231632;
        public static int img_video_cant_play = 2131231633;
        /**
         * Three consecutive entries, 2131231634 to 2131231636, suffixed _blue, _red and _yel. They
         * match the suffixes on the shape_progressbar_progress_ entries (2131232034 to
         * 2131232036), but the values differ, so each must be named directly.
         */
        public static int layer_list_progress_drawable_blue = 2131231634;
        public static int layer_list_progress_drawable_red = 2131231635;
        public static int layer_list_progress_drawable_yel = 2131231636;
        /**
         * progressbar_bg (2131231970) and shape_progressbar_bg (2131232033) are two different
         * entries despite the shared stem.
         */
        public static int progressbar_bg = 2131231970;
        /**
         * selector_icon plus selector_icon_1 through _6 are seven consecutive entries, 2131232013
         * to 2131232019. The bare name is a separate entry, not an alias of _1.
         */
        public static int selector_icon = 2131232013;
        public static int selector_icon_1 = 2131232014;
        public static int selector_icon_2 = 2131232015;
        public static int selector_icon_3 = 2131232016;
        public static int selector_icon_4 = 2131232017;
        public static int selector_icon_5 = 2131232018;
        public static int selector_icon_6 = 2131232019;
        public static int selector_music_change_btn = 2131232020;
        public static int selector_note_editor_bg = 2131232021;
        public static int selector_size_down = 2131232022;
        public static int selector_size_up = 2131232023;
        public static int selector_time_down = 2131232024;
        public static int selector_time_up = 2131232025;
        /**
         * shape_000000_8_placeholder and shape_e4e4e4_8_placeholder contain hex-like text, but the
         * stored values (2131232026, 2131232030) are resource numbers, as in the color class.
         */
        public static int shape_000000_8_placeholder = 2131232026;
        public static int shape_6fa4ff_4677ff_12dp = 2131232027;
        public static int shape_bottom_r12 = 2131232028;
        public static int shape_dashed_line = 2131232029;
        public static int shape_e4e4e4_8_placeholder = 2131232030;
        public static int shape_f2f2f2_12dp = 2131232031;
        public static int shape_menu_8dp = 2131232032;
        public static int shape_progressbar_bg = 2131232033;
        public static int shape_progressbar_progress_blue = 2131232034;
        public static int shape_progressbar_progress_red = 2131232035;
        public static int shape_progressbar_progress_yel = 2131232036;
        public static int shape_tab_no_icon_bg = 2131232037;
        public static int shape_top_r12 = 2131232038;
        /**
         * Four consecutive entries, 2131232039 to 2131232042: back and next, each with _close and
         * _open suffixes.
         */
        public static int svg_his_back_close = 2131232039;
        public static int svg_his_back_open = 2131232040;
        public static int svg_his_next_close = 2131232041;
        public static int svg_his_next_open = 2131232042;
        /**
         * A large jump from 2131232042 to 2131232297 just before the last three drawable entries.
         * This confirms the numbering cannot be assumed dense.
         */
        public static int video_seek_progress_white = 2131232297;
        public static int web_progress = 2131232306;
        /**
         * The last and highest drawable value, 2131232307.
         */
        public static int white_r4 = 2131232307;
    }

    /**
     * Holds int fields whose simple names often repeat names in other classes with different
     * values. For example, id.cancel is 2131362022 while string.cancel is 2131951756. Several
     * fields here have names that differ only by case or underscores, and each is a distinct
     * entry.
     */
    public static final class id {
        public static int abl = 2131361816;
        public static int action_delete = 2131361864;
        public static int action_delete_folder = 2131361865;
        public static int action_export = 2131361867;
        public static int action_move = 2131361874;
        public static int action_open_with = 2131361875;
        public static int action_rename = 2131361876;
        public static int action_share = 2131361877;
        /**
         * add (2131361891), addFolderBtn (2131361892) and add_folder (2131361893) are three
         * distinct entries. string.add_folder (2131951648) is a fourth with the same simple name
         * as the last, so the nested class must be given.
         */
        public static int add = 2131361891;
        public static int addFolderBtn = 2131361892;
        public static int add_folder = 2131361893;
        public static int allFolderList = 2131361899;
        public static int allIv = 2131361900;
        public static int allLl = 2131361901;
        public static int allPreviewsList = 2131361902;
        public static int allSizeBtn = 2131361903;
        public static int arrow = 2131361915;
        public static int audio = 2131361918;
        public static int audioSyncBox = 2131361919;
        public static int audioSyncCl = 2131361920;
        public static int audioSyncTv = 2131361921;
        public static int audios = 2131361923;
        public static int audiosQuantityTv = 2131361924;
        /**
         * auto_complete1 through auto_complete3 are consecutive (2131361929 to 2131361931). The
         * container entry that follows is 2131361932.
         */
        public static int auto_complete1 = 2131361929;
        public static int auto_complete2 = 2131361930;
        public static int auto_complete3 = 2131361931;
        public static int auto_complete_container = 2131361932;
        public static int automaticSyncBox = 2131361934;
        public static int automaticSyncCl = 2131361935;
        public static int back = 2131361936;
        public static int backIv = 2131361937;
        public static int back_tiny = 2131361938;
        public static int back_to_parent = 2131361939;
        public static int backupIv = 2131361942;
        public static int backupTipsTv = 2131361943;
        public static int backup_status = 2131361944;
        public static int backupsIv = 2131361945;
        public static int barrier1 = 2131361948;
        public static int baseLine = 2131361949;
        public static int baseTitleBarCl = 2131361950;
        /**
         * baseLine (2131361949) and baseline (2131361952) differ only in case and are separate
         * entries. Java will not warn if the wrong one is typed.
         */
        public static int baseline = 2131361952;
        public static int bgOfPopup = 2131361956;
        public static int biometric_label = 2131361957;
        public static int biometric_setting = 2131361958;
        public static int biometric_switch = 2131361959;
        public static int biometric_tips = 2131361960;
        public static int bookmark = 2131361963;
        public static int bookmarkCl = 2131361964;
        public static int bookmarkEmptyCl = 2131361965;
        public static int bookmarkList = 2131361966;
        public static int bookmarkLl = 2131361967;
        public static int bookmark_and_history_container = 2131361968;
        public static int bookmark_copy_link = 2131361969;
        public static int bookmark_delete = 2131361970;
        public static int bookmark_ed = 2131361971;
        public static int bookmark_pin_to_top = 2131361972;
        public static int bookmark_un_pin = 2131361973;
        /**
         * bottom, bottomBar, bottomCL, bottomLl, bottomView, bottom_bar, bottom_container and
         * others are all separate entries. For example, bottomBar is 2131361976 and bottom_bar is
         * 2131361983, so a camelCase/underscore mix-up compiles but selects a different number.
         */
        public static int bottom = 2131361975;
        public static int bottomBar = 2131361976;
        public static int bottomCL = 2131361977;
        public static int bottomLl = 2131361980;
        public static int bottomView = 2131361982;
        public static int bottom_bar = 2131361983;
        public static int bottom_container = 2131361984;
        public static int bottom_progressbar = 2131361985;
        public static int bottom_recyclerview = 2131361986;
        public static int btn = 2131361997;
        public static int btnCancel = 2131361998;
        public static int btnConform = 2131361999;
        public static int button_container = 2131362012;
        public static int calculateTv = 2131362015;
        public static int calculatorHistoryRv = 2131362016;
        public static int calculatorOutTv = 2131362017;
        public static int camera = 2131362019;
        public static int camera_icon = 2131362020;
        public static int camera_label = 2131362021;
        public static int cancel = 2131362022;
        public static int cancelBtn = 2131362023;
        public static int cancelLl = 2131362024;
        public static int cardView = 2131362027;
        public static int center = 2131362053;
        public static int change_password = 2131362063;
        public static int change_screen = 2131362064;
        public static int check = 2131362065;
        public static int checkIv = 2131362066;
        public static int circular = 2131362071;
        public static int cl = 2131362072;
        public static int clearCacheCl = 2131362073;
        public static int clearCacheTv = 2131362074;
        public static int clearCookiesCl = 2131362075;
        public static int clearInvalidRecordCl = 2131362076;
        public static int clearInvalidRecordTv = 2131362077;
        public static int close = 2131362082;
        public static int closeIv = 2131362083;
        public static int cloud = 2131362085;
        public static int confirm = 2131362098;
        public static int conformLayout = 2131362101;
        public static int container = 2131362104;
        public static int content = 2131362107;
        public static int contentTv = 2131362109;
        public static int controller_container = 2131362112;
        public static int count = 2131362116;
        public static int cover = 2131362118;
        public static int coverImg = 2131362119;
        public static int coverIv = 2131362120;
        public static int cover_container = 2131362121;
        public static int cover_image_container = 2131362122;
        public static int cover_placeholder = 2131362123;
        public static int current = 2131362147;
        public static int current_time = 2131362149;
        public static int date = 2131362155;
        public static int defaultIv = 2131362160;
        /**
         * The delete group includes delete, deleteBtn, deleteCL, deleteIv, deleteLl, deleteLv,
         * deleteTv and more, ascending from 2131362162. Each suffix variant is its own entry with
         * its own number.
         */
        public static int delete = 2131362162;
        public static int deleteBtn = 2131362163;
        public static int deleteCL = 2131362164;
        public static int deleteDriveCl = 2131362165;
        public static int deleteDriveTv = 2131362166;
        public static int deleteIv = 2131362167;
        public static int deleteLl = 2131362168;
        public static int deleteLv = 2131362169;
        public static int deleteOrRestoreCl = 2131362170;
        public static int deleteOrRestoreRight = 2131362171;
        public static int deleteTips = 2131362172;
        public static int deleteTv = 2131362173;
        public static int desc = 2131362176;
        public static int desc_title = 2131362177;
        public static int detailedInformationTv = 2131362183;
        public static int deviceStorage = 2131362184;
        public static int discover_container = 2131362193;
        public static int divider = 2131362195;
        public static int doc = 2131362196;
        public static int docSyncBox = 2131362197;
        public static int docSyncCl = 2131362198;
        public static int docSyncTv = 2131362199;
        public static int docs = 2131362200;
        public static int docsIv = 2131362201;
        public static int docsQuantityTv = 2131362202;
        public static int downCountTv = 2131362204;
        public static int downloadPage = 2131362205;
        public static int downloadRed = 2131362206;
        public static int downloadView = 2131362207;
        public static int downloaderTitle = 2131362208;
        public static int duration = 2131362218;
        public static int durationLl = 2131362219;
        public static int durationTv = 2131362220;
        public static int dynamic = 2131362223;
        public static int edTitle = 2131362228;
        public static int edUrl = 2131362229;
        public static int edit = 2131362231;
        public static int edit_more = 2131362232;
        public static int editor_toolbar = 2131362235;
        public static int email = 2131362237;
        public static int email_container = 2131362238;
        public static int empty = 2131362240;
        public static int emptyGroup = 2131362241;
        public static int emptyImg = 2131362242;
        public static int emptyIv = 2131362243;
        public static int emptyLl = 2131362244;
        public static int emptyMask = 2131362245;
        public static int emptyTitleTv = 2131362246;
        public static int emptyTv = 2131362247;
        /**
         * empty_view (2131362248) is separate from empty (2131362240) and from emptyTv, emptyIv
         * and the other emptyX names around it.
         */
        public static int empty_view = 2131362248;
        public static int engineIcon = 2131362255;
        public static int engineList = 2131362256;
        public static int engineName = 2131362257;
        public static int error = 2131362260;
        public static int errorCl = 2131362261;
        public static int errorTv = 2131362262;
        public static int error_container = 2131362263;
        public static int et = 2131362264;
        public static int etSearch = 2131362265;
        public static int exitTv = 2131362266;
        public static int expandBtn = 2131362318;
        public static int expandIcon = 2131362319;
        public static int f1 = 2131362323;
        public static int f2 = 2131362324;
        public static int failImg = 2131362326;
        public static int fail_container = 2131362327;
        public static int fail_count = 2131362328;
        public static int faq = 2131362329;
        /**
         * The four fastscroll entries are consecutive, 2131362330 to 2131362333.
         */
        public static int fastscroll_bubble = 2131362330;
        public static int fastscroll_handle = 2131362331;
        public static int fastscroll_track = 2131362332;
        public static int fastscroller = 2131362333;
        public static int feedback = 2131362334;
        public static int feedbackTv = 2131362335;
        public static int file = 2131362336;
        public static int fileExceedsSizeLimitCl = 2131362337;
        public static int fileExceedsSizeLimitTv = 2131362338;
        public static int fileIcon = 2131362339;
        public static int fileInformationTv = 2131362340;
        public static int fileName = 2131362341;
        public static int fileNameTv = 2131362342;
        public static int fileSyncBox = 2131362343;
        public static int fileSyncCl = 2131362344;
        public static int fileSyncTv = 2131362345;
        public static int file_icon = 2131362346;
        public static int file_label = 2131362347;
        public static int file_name = 2131362348;
        public static int file_size_container = 2131362349;
        public static int files = 2131362350;
        public static int filesQuantityTv = 2131362351;
        public static int finished_layout = 2131362366;
        public static int fixed = 2131362373;
        public static int fl = 2131362376;
        public static int flVideo = 2131362377;
        public static int fold_container = 2131362383;
        public static int folderDetailsList = 2131362384;
        public static int folderNameTv = 2131362385;
        public static int folder_name = 2131362386;
        public static int follow_system = 2131362387;
        public static int follow_system_label = 2131362388;
        public static int follow_system_select = 2131362389;
        public static int font = 2131362390;
        public static int fullscreen = 2131362396;
        public static int gallery_photo = 2131362398;
        public static int gallery_video = 2131362399;
        public static int gifImg = 2131362403;
        public static int goIv = 2131362406;
        public static int google_doc_label = 2131362408;
        public static int groupFixed = 2131362411;
        public static int groupIng = 2131362412;
        public static int groupOrigin = 2131362413;
        public static int guideCl = 2131362417;
        public static int guideIv = 2131362418;
        public static int guideMaskIv = 2131362419;
        public static int guideTv = 2131362420;
        public static int height = 2131362423;
        public static int hint = 2131362428;
        public static int history = 2131362429;
        public static int historyEmptyCl = 2131362430;
        public static int historyList = 2131362431;
        public static int historyTv = 2131362432;
        public static int homeAddIv = 2131362434;
        public static int homeStateLv = 2131362436;
        public static int horizontal = 2131362438;
        public static int howDownloadVideoTv = 2131362440;
        /**
         * ic_close and ic_next here (2131362441, 2131362442) share simple names with drawable
         * entries that hold different numbers, for example drawable.ic_next = 2131231468. Qualify
         * by class to avoid mixing them up.
         */
        public static int ic_close = 2131362441;
        public static int ic_next = 2131362442;
        public static int ic_state = 2131362443;
        public static int icon = 2131362444;
        public static int iconImg = 2131362445;
        public static int iconImgDft = 2131362446;
        public static int iconIv = 2131362447;
        public static int image = 2131362454;
        /**
         * imageAllSize, imageAllSize1000 and imageAllSize500 are consecutive (2131362455 to
         * 2131362457). As names, 1000 sorts before 500 here, so the trailing digits do not give
         * numeric order.
         */
        public static int imageAllSize = 2131362455;
        public static int imageAllSize1000 = 2131362456;
        public static int imageAllSize500 = 2131362457;
        public static int imageSortBySize = 2131362458;
        public static int imageSortByTime = 2131362459;
        public static int imageViewEmpty = 2131362460;
        public static int imageViewSelectFixed = 2131362461;
        public static int imageViewSelectOrigin = 2131362462;
        public static int importIv = 2131362467;
        public static int importOptions = 2131362468;
        public static int importOptionsTake = 2131362469;
        public static int import_count = 2131362470;
        public static int import_folder = 2131362471;
        public static int importing = 2131362472;
        public static int info = 2131362475;
        public static int input = 2131362477;
        public static int inputTv = 2131362478;
        public static int input_filed = 2131362479;
        public static int interruptBtn = 2131362482;
        public static int intruderSelfie = 2131362483;
        public static int intruderSelfieCL = 2131362484;
        public static int intruder_label = 2131362485;
        public static int intruder_switch = 2131362486;
        public static int intruder_tips = 2131362487;
        public static int isSelected = 2131362490;
        public static int isSelectedImg = 2131362491;
        /**
         * Names that begin with item followed by a capital letter run consecutively from
         * 2131362494 to 2131362508, except that item itself starts the run. All are distinct
         * entries.
         */
        public static int item = 2131362494;
        public static int itemAudioCL = 2131362495;
        public static int itemCancel = 2131362496;
        public static int itemDelete = 2131362497;
        public static int itemDocsCL = 2131362498;
        public static int itemFilesCL = 2131362499;
        public static int itemNotesCL = 2131362500;
        public static int itemPicCL = 2131362501;
        public static int itemRecover = 2131362502;
        public static int itemRecycleCL = 2131362503;
        public static int itemRecycleTemporaryCL = 2131362504;
        public static int itemRotate = 2131362505;
        public static int itemTransfer = 2131362506;
        public static int itemUnMask = 2131362507;
        public static int itemVideoCL = 2131362508;
        public static int iv = 2131362510;
        public static int iv1 = 2131362511;
        public static int iv2 = 2131362512;
        public static int ivAddMoreMask = 2131362513;
        public static int ivBack = 2131362514;
        public static int ivChangeName = 2131362515;
        public static int ivChoose = 2131362516;
        public static int ivClose = 2131362517;
        public static int ivDown = 2131362518;
        public static int ivFunBack = 2131362519;
        public static int ivFunNext = 2131362520;
        public static int ivHisClear = 2131362521;
        public static int ivIcon = 2131362522;
        public static int ivIng = 2131362523;
        public static int ivLargeImage = 2131362524;
        public static int ivMore = 2131362525;
        public static int ivRefresh = 2131362526;
        public static int ivSearch = 2131362527;
        public static int ivStatus = 2131362528;
        public static int ivTopIcon = 2131362529;
        public static int iv_app_icon = 2131362530;
        public static int iv_down = 2131362531;
        public static int iv_fold = 2131362532;
        public static int iv_img = 2131362533;
        public static int iv_slid_tab = 2131362534;
        public static int label_state = 2131362538;
        public static int language = 2131362540;
        public static int language_local = 2131362541;
        public static int latView = 2131362542;
        public static int layoutGroup = 2131362544;
        public static int layout_bottom = 2131362545;
        public static int layout_top = 2131362546;
        public static int leftBackBtn = 2131362548;
        public static int leftBtn = 2131362549;
        public static int leftSubTv = 2131362550;
        public static int leftTv = 2131362552;
        public static int line = 2131362555;
        public static int lineView = 2131362558;
        public static int lineWithShadow = 2131362559;
        public static int linkBtn = 2131362561;
        public static int listRv = 2131362563;
        /**
         * ll (2131362568) and the llX names after it are consecutive entries from 2131362569 to
         * 2131362580. Each is a separate name.
         */
        public static int ll = 2131362568;
        public static int llBarHome = 2131362569;
        public static int llBarWeb = 2131362570;
        public static int llConform = 2131362571;
        public static int llDefinition = 2131362572;
        public static int llDownItem = 2131362573;
        public static int llDownTip = 2131362574;
        public static int llFunBack = 2131362575;
        public static int llFunHome = 2131362576;
        public static int llFunNext = 2131362577;
        public static int llHistory = 2131362578;
        public static int llNavigation = 2131362579;
        public static int llParent = 2131362580;
        public static int loadStateView = 2131362581;
        public static int load_state = 2131362586;
        public static int loading = 2131362587;
        public static int loadingView = 2131362588;
        public static int loading_img = 2131362589;
        public static int loading_tv = 2131362593;
        public static int lock_screen = 2131362595;
        public static int logOutDriveBtn = 2131362596;
        public static int loginBtn = 2131362597;
        public static int lot_guide = 2131362598;
        public static int lottieAnimation = 2131362599;
        public static int ltView = 2131362601;
        public static int lv = 2131362602;
        public static int main = 2131362604;
        public static int mainRoot = 2131362605;
        public static int maskView = 2131362607;
        public static int maxTaskCl = 2131362632;
        public static int maxTaskList = 2131362633;
        public static int maxTaskTv = 2131362634;
        public static int maxTv = 2131362635;
        public static int media = 2131362816;
        /**
         * The menu_ prefixed names here (2131362819 to 2131362831) are distinct from both the menu
         * class entries and the drawable icon_menu_ entries, even where the wording overlaps.
         */
        public static int menu_downloader_delete = 2131362819;
        public static int menu_downloader_more_delete = 2131362820;
        public static int menu_downloader_more_pause_all = 2131362821;
        public static int menu_downloader_more_resume_all = 2131362822;
        public static int menu_downloader_more_setting = 2131362823;
        public static int menu_downloader_pause = 2131362824;
        public static int menu_downloader_resume = 2131362825;
        public static int menu_private_browser_add_fav = 2131362826;
        public static int menu_private_browser_bookmarks = 2131362827;
        public static int menu_private_browser_cancel_fav = 2131362828;
        public static int menu_private_browser_copy_link = 2131362829;
        public static int menu_private_browser_history = 2131362830;
        public static int menu_private_browser_setting = 2131362831;
        public static int middleTv = 2131362834;
        public static int more = 2131362842;
        public static int moreBtn = 2131362843;
        public static int moreIv = 2131362844;
        public static int move = 2131362846;
        public static int multiply = 2131362923;
        public static int name = 2131362924;
        public static int nameTv = 2131362925;
        public static int navigation_bar = 2131362928;
        public static int new_folder = 2131362939;
        public static int new_note = 2131362940;
        public static int next = 2131362941;
        public static int nextBtn = 2131362942;
        public static int noPermissionBtn = 2131362943;
        public static int normal = 2131362947;
        public static int normal_toolbar = 2131362948;
        public static int note = 2131362950;
        public static int noteSyncBox = 2131362951;
        public static int noteSyncCl = 2131362952;
        public static int noteSyncTv = 2131362953;
        public static int note_editor_root = 2131362954;
        public static int notes = 2131362955;
        public static int notesIv = 2131362956;
        public static int notesQuantityTv = 2131362957;
        public static int notification = 2131362958;
        public static int notification_icon = 2131362960;
        public static int notification_label = 2131362961;
        public static int numberOfFilesTv = 2131362965;
        public static int ok = 2131362971;
        public static int okBtn = 2131362972;
        public static int oneTips = 2131362978;
        public static int oneTipsMaskView = 2131362979;
        public static int operation_container = 2131362995;
        public static int overlay = 2131362999;
        public static int pView = 2131363001;
        public static int password = 2131363009;
        public static int passwordKeyboardRv = 2131363010;
        public static int path = 2131363012;
        public static int pb = 2131363014;
        public static int phone = 2131363018;
        public static int photo_container = 2131363019;
        public static int pic = 2131363020;
        public static int picImg = 2131363021;
        public static int picQuantityTv = 2131363022;
        public static int picSyncBox = 2131363023;
        public static int picSyncCl = 2131363024;
        public static int picSyncTv = 2131363025;
        public static int pictures = 2131363026;
        public static int pin = 2131363027;
        public static int pinView = 2131363028;
        public static int placeholder = 2131363029;
        public static int play = 2131363030;
        public static int playIv = 2131363031;
        public static int powerSavingOptimizationTv = 2131363035;
        public static int pre = 2131363036;
        public static int preview = 2131363038;
        public static int previewBottom = 2131363039;
        public static int privacy_policy = 2131363041;
        public static int problem = 2131363042;
        public static int progress = 2131363043;
        public static int progressBar = 2131363044;
        public static int progressView = 2131363045;
        public static int protocolTv = 2131363049;
        public static int pwd = 2131363050;
        public static int pwd_container = 2131363051;
        public static int pwd_input_container = 2131363052;
        /**
         * qa_1 through qa_3 each have four entries (base, _a, _arrow, _title). These form twelve
         * consecutive values from 2131363053 to 2131363064. string also has qa_1_a and similar
         * names with other numbers.
         */
        public static int qa_1 = 2131363053;
        public static int qa_1_a = 2131363054;
        public static int qa_1_arrow = 2131363055;
        public static int qa_1_title = 2131363056;
        public static int qa_2 = 2131363057;
        public static int qa_2_a = 2131363058;
        public static int qa_2_arrow = 2131363059;
        public static int qa_2_title = 2131363060;
        public static int qa_3 = 2131363061;
        public static int qa_3_a = 2131363062;
        public static int qa_3_arrow = 2131363063;
        public static int qa_3_title = 2131363064;
        public static int rateTv = 2131363067;
        public static int ratingBar = 2131363068;
        public static int ratingDone = 2131363069;
        public static int ratingTitle = 2131363070;
        public static int record_empty_tips = 2131363072;
        public static int record_empty_tips_text = 2131363073;
        public static int recycle = 2131363076;
        public static int recycleBinList = 2131363077;
        public static int recycleQuantityTemporaryTv = 2131363078;
        public static int recycleQuantityTv = 2131363079;
        public static int recycleTemporary = 2131363080;
        public static int recycleTemporaryIv = 2131363081;
        /**
         * recyclerView, recycler_view and recyclerview are three separate entries (2131363082,
         * 2131363083, 2131363084). Any mix-up between them compiles without error.
         */
        public static int recyclerView = 2131363082;
        public static int recycler_view = 2131363083;
        public static int recyclerview = 2131363084;
        public static int rename = 2131363085;
        public static int replaceAppIconCL = 2131363086;
        public static int replaceBtn = 2131363087;
        public static int replaceListRv = 2131363088;
        public static int resolvingPowerTv = 2131363090;
        public static int restoreCL = 2131363092;
        public static int restoreIv = 2131363093;
        public static int restoreLv = 2131363094;
        public static int restoreTipsTv = 2131363095;
        public static int restoreTv = 2131363096;
        public static int retry = 2131363097;
        public static int rightBtn = 2131363101;
        public static int rightIv = 2131363102;
        public static int rightIv2 = 2131363103;
        public static int rl1 = 2131363108;
        public static int rlBar = 2131363109;
        public static int rlBg = 2131363110;
        public static int rlFold = 2131363111;
        public static int rlFunDown = 2131363112;
        public static int rlHisTitle = 2131363113;
        public static int rlPath = 2131363114;
        public static int rlSearch = 2131363115;
        public static int root = 2131363116;
        public static int rootBannerCl = 2131363117;
        public static int rootCl = 2131363118;
        public static int rvHistory = 2131363123;
        public static int rvHotSearch = 2131363124;
        public static int rvImage = 2131363125;
        public static int rvList = 2131363126;
        public static int rvWords = 2131363127;
        public static int scanning = 2131363132;
        public static int scheduleBar = 2131363133;
        public static int scheduleTv = 2131363134;
        public static int scoller_right = 2131363135;
        public static int screen = 2131363136;
        public static int scroll_view = 2131363141;
        public static int scrollable = 2131363142;
        public static int searchEngineCl = 2131363143;
        public static int searchEngineTv = 2131363144;
        public static int searchIv = 2131363145;
        public static int searchTv = 2131363146;
        public static int searchView = 2131363147;
        public static int security_email = 2131363158;
        public static int select = 2131363161;
        public static int selectAllBtn = 2131363162;
        public static int selectAllImg = 2131363163;
        public static int selectAllLl = 2131363164;
        public static int selectIv = 2131363165;
        public static int select_all = 2131363166;
        public static int select_count = 2131363167;
        public static int select_toolbar = 2131363169;
        public static int selector = 2131363172;
        public static int setEmail = 2131363200;
        public static int setEmailCL = 2131363201;
        public static int setEmailRed = 2131363202;
        public static int set_security_email = 2131363203;
        public static int share = 2131363204;
        public static int shareItem = 2131363205;
        public static int share_app = 2131363206;
        public static int singleFileLimit = 2131363214;
        public static int singleFileLimitCl = 2131363215;
        public static int singleFileLimitTv = 2131363216;
        public static int sizeTv = 2131363217;
        public static int small = 2131363221;
        public static int small_close = 2131363222;
        public static int sniffingImageBtn = 2131363228;
        public static int sniffingVideoBtn = 2131363229;
        public static int sort = 2131363231;
        public static int sortByBtn = 2131363232;
        public static int sortTitle = 2131363233;
        public static int sort_by = 2131363234;
        public static int square = 2131363247;
        public static int src_atop = 2131363248;
        public static int src_in = 2131363249;
        public static int src_over = 2131363250;
        public static int start = 2131363256;
        public static int state = 2131363262;
        public static int stateIv = 2131363263;
        public static int stateLv = 2131363264;
        public static int stateSubtitleTv = 2131363265;
        public static int stateTv = 2131363266;
        public static int state_container = 2131363267;
        public static int state_layout = 2131363268;
        public static int statusImg = 2131363271;
        public static int statusImg2 = 2131363272;
        public static int statusTv = 2131363273;
        public static int status_bar = 2131363274;
        public static int storageTv = 2131363278;
        public static int submit = 2131363281;
        public static int success = 2131363284;
        public static int success_container = 2131363285;
        public static int success_count = 2131363286;
        public static int suggestion = 2131363287;
        public static int surface_container = 2131363289;
        public static int sv = 2131363291;
        public static int tabDownload = 2131363293;
        public static int tabView = 2131363295;
        public static int tag_video_play = 2131363309;
        public static int take_photo = 2131363311;
        public static int take_video = 2131363312;
        public static int task_list = 2131363313;
        public static int textFixedDes = 2131363317;
        public static int textFixedPath = 2131363318;
        public static int textOriginPath = 2131363319;
        public static int textView = 2131363325;
        public static int textViewEmptyDes = 2131363326;
        public static int thumb = 2131363339;
        public static int thumbImage = 2131363340;
        public static int tileBar = 2131363341;
        public static int timeTv = 2131363343;
        public static int time_container = 2131363344;
        public static int tips = 2131363345;
        public static int tips1 = 2131363346;
        public static int tips2 = 2131363347;
        public static int tipsIv = 2131363348;
        public static int tipsTv = 2131363349;
        /**
         * id.title (2131363350) shares its simple name with attr.title and string.title. titleBar,
         * titleCl, titleLinView, titleTv and title_input follow as separate entries.
         */
        public static int title = 2131363350;
        public static int titleBar = 2131363351;
        public static int titleCl = 2131363352;
        public static int titleLinView = 2131363354;
        public static int titleTv = 2131363355;
        public static int title_input = 2131363356;
        public static int toolbar = 2131363360;
        public static int top = 2131363363;
        public static int topImg = 2131363366;
        public static int topIv = 2131363367;
        public static int topRightBtn = 2131363369;
        public static int topRv = 2131363370;
        public static int top_recyclerview = 2131363372;
        public static int toppingImg = 2131363373;
        public static int total = 2131363374;
        public static int total_time = 2131363375;
        /**
         * tv, tv1 and tv2 are consecutive (2131363479 to 2131363481), followed by many tvX names.
         * tvCaclunput (2131363484) is spelled as it stands.
         */
        public static int tv = 2131363479;
        public static int tv1 = 2131363480;
        public static int tv2 = 2131363481;
        public static int tvBroDownCount = 2131363482;
        public static int tvCacluOut = 2131363483;
        public static int tvCaclunput = 2131363484;
        public static int tvCancel = 2131363485;
        public static int tvContent = 2131363486;
        public static int tvDialogContent = 2131363487;
        public static int tvDialogSubContent = 2131363488;
        public static int tvDown = 2131363489;
        public static int tvDownTips = 2131363490;
        public static int tvDownloadContent = 2131363491;
        public static int tvDownloadSize = 2131363492;
        public static int tvFoldName = 2131363493;
        public static int tvFoldTip = 2131363494;
        public static int tvHotSearch = 2131363495;
        public static int tvIconDft = 2131363496;
        public static int tvInfo = 2131363497;
        public static int tvInfo2 = 2131363498;
        public static int tvInfo3 = 2131363499;
        public static int tvIng = 2131363500;
        public static int tvItemTitle = 2131363501;
        /**
         * tvLeft (2131363502) and tv_left (2131363521) are distinct entries, as are
         * tvRight/tv_right and tvTitle/tv_title further down.
         */
        public static int tvLeft = 2131363502;
        public static int tvMaskCancel = 2131363503;
        public static int tvMaskConform = 2131363504;
        public static int tvMaskName = 2131363505;
        public static int tvMaskTips = 2131363506;
        public static int tvName = 2131363507;
        public static int tvNewFolder = 2131363508;
        public static int tvOk = 2131363509;
        public static int tvRight = 2131363510;
        public static int tvSearch = 2131363511;
        public static int tvSize = 2131363512;
        public static int tvTitle = 2131363513;
        public static int tvTransferContent = 2131363514;
        public static int tvUnHideConform = 2131363515;
        public static int tv_clean = 2131363516;
        public static int tv_content = 2131363517;
        public static int tv_left = 2131363521;
        public static int tv_ok = 2131363522;
        public static int tv_right = 2131363523;
        public static int tv_slid_tab = 2131363524;
        public static int tv_title = 2131363525;
        public static int unIv = 2131363526;
        public static int unLl = 2131363527;
        public static int undo = 2131363529;
        public static int urlTv = 2131363534;
        public static int valueLl = 2131363536;
        public static int valueTv = 2131363537;
        public static int version = 2131363538;
        public static int version_name = 2131363539;
        public static int vibration_prompt_label = 2131363542;
        public static int vibration_setting = 2131363543;
        public static int vibration_switch = 2131363544;
        public static int vibration_tips = 2131363545;
        public static int video = 2131363546;
        public static int videoDurationTv = 2131363547;
        public static int videoQuantityTv = 2131363548;
        public static int videoSyncBox = 2131363549;
        public static int videoSyncCl = 2131363550;
        public static int videoSyncTv = 2131363551;
        public static int video_item_player = 2131363553;
        public static int video_mark = 2131363554;
        public static int videos = 2131363555;
        public static int vierRoot = 2131363556;
        public static int view = 2131363557;
        public static int viewCir = 2131363558;
        public static int viewItemClick = 2131363559;
        public static int viewLine = 2131363560;
        /**
         * viewPager (2131363561), view_pager (2131363569) and viewpager (2131363575) are three
         * distinct entries.
         */
        public static int viewPager = 2131363561;
        public static int viewPictureItem = 2131363562;
        public static int viewSizeDown = 2131363563;
        public static int viewSizeUp = 2131363564;
        public static int viewTimeDown = 2131363565;
        public static int viewTimeUp = 2131363566;
        public static int view_bar = 2131363567;
        public static int view_pager = 2131363569;
        public static int viewpager = 2131363575;
        public static int voice_control = 2131363578;
        public static int waitingBackedUpCl = 2131363581;
        public static int waitingBackedUpTv = 2131363582;
        public static int webPageImg = 2131363583;
        public static int webPageTitleTv = 2131363584;
        public static int webView = 2131363585;
        public static int width = 2131363590;
        public static int wifiCheckBox = 2131363591;
        public static int wifiCl = 2131363592;
        public static int wifiSyncBox = 2131363593;
        public static int wifiSyncCl = 2131363594;
        /**
         * The highest value in this class, 2131363603.
         */
        public static int xWebView = 2131363603;
    }

    /**
     * The layout entries. The activity_, dialog_ and popup_ prefixes each form a consecutive run,
     * but the runs are separated by gaps, so no arithmetic links one run to another.
     */
    public static final class layout {
        /**
         * Forty activity_ entries, consecutive from 2131558428 to 2131558467 in declaration order.
         */
        public static int activity_all_previews = 2131558428;
        public static int activity_audio_play = 2131558429;
        public static int activity_bookmark = 2131558430;
        public static int activity_browser = 2131558431;
        public static int activity_browser_settings = 2131558432;
        public static int activity_calculator_history = 2131558433;
        public static int activity_cloud_backup = 2131558434;
        public static int activity_cloud_backup_login = 2131558435;
        public static int activity_create_password = 2131558436;
        public static int activity_delete_and_backup = 2131558437;
        public static int activity_download_management = 2131558438;
        public static int activity_feedback = 2131558439;
        public static int activity_folder_details = 2131558440;
        /**
         * activity_forget_pwd_step_two (2131558441) and activity_forgot_pwd_step_one (2131558442)
         * use forget and forgot as they stand. References must match each spelling.
         */
        public static int activity_forget_pwd_step_two = 2131558441;
        public static int activity_forgot_pwd_step_one = 2131558442;
        public static int activity_history = 2131558443;
        public static int activity_import_from_file = 2131558444;
        public static int activity_import_media = 2131558445;
        public static int activity_import_record_help = 2131558446;
        public static int activity_intruder_selfie = 2131558447;
        public static int activity_main = 2131558448;
        public static int activity_note_editor_ver2 = 2131558449;
        public static int activity_note_folder_detail = 2131558450;
        public static int activity_note_index = 2131558451;
        public static int activity_note_search = 2131558452;
        public static int activity_picture_preview = 2131558453;
        public static int activity_preview = 2131558454;
        public static int activity_recycle_bin = 2131558455;
        public static int activity_replace_app_icon = 2131558456;
        public static int activity_set_security_email = 2131558457;
        public static int activity_setting_faq = 2131558458;
        public static int activity_setting_language = 2131558459;
        public static int activity_setting_password = 2131558460;
        /**
         * Spelled settting, with three t's, as it stands. A reference typed with the usual
         * spelling will not compile.
         */
        public static int activity_settting = 2131558461;
        public static int activity_splash = 2131558462;
        public static int activity_transparent = 2131558463;
        public static int activity_unlock = 2131558464;
        public static int activity_video_player = 2131558465;
        public static int activity_web = 2131558466;
        public static int activity_zip_preview = 2131558467;
        /**
         * The two cloud_backup_notification entries are adjacent (2131558480, 2131558481) and
         * follow a gap after the activity run.
         */
        public static int cloud_backup_notification = 2131558480;
        public static int cloud_backup_notification_big = 2131558481;
        public static int custom_aztec_toolbar = 2131558497;
        /**
         * Fifty-six dialog_ entries, consecutive from 2131558514 to 2131558569. Several names keep
         * irregular spellings, for example dialog_clear_inavlid_record and dialog_eror_tips, and
         * must be copied exactly.
         */
        public static int dialog_audio_preview = 2131558514;
        public static int dialog_backup_instructions = 2131558515;
        public static int dialog_choose_path = 2131558516;
        public static int dialog_clean_recycle = 2131558517;
        public static int dialog_clear_history = 2131558518;
        public static int dialog_clear_inavlid_record = 2131558519;
        public static int dialog_conform = 2131558520;
        public static int dialog_cutting_board_sniffing = 2131558521;
        public static int dialog_delete = 2131558522;
        public static int dialog_delete_all_intruder_photos = 2131558523;
        public static int dialog_downloader_delete_tips = 2131558524;
        public static int dialog_downloader_tips = 2131558525;
        public static int dialog_eror_tips = 2131558526;
        public static int dialog_error_2_bt_tips = 2131558527;
        public static int dialog_file_backup_instructions = 2131558528;
        public static int dialog_file_processing_process = 2131558529;
        public static int dialog_file_renaming = 2131558530;
        public static int dialog_first_import_success = 2131558531;
        public static int dialog_folder_delete_error = 2131558532;
        public static int dialog_forget_pwd_help = 2131558533;
        public static int dialog_forgot_password = 2131558534;
        public static int dialog_how_to_download = 2131558535;
        public static int dialog_image_down = 2131558536;
        public static int dialog_image_preview = 2131558537;
        public static int dialog_images_all = 2131558538;
        public static int dialog_import_options = 2131558539;
        public static int dialog_import_state = 2131558540;
        public static int dialog_import_uri = 2131558541;
        public static int dialog_input = 2131558542;
        public static int dialog_interrupt_operation = 2131558543;
        public static int dialog_mask_append_folder = 2131558544;
        public static int dialog_modify_bookmark = 2131558545;
        public static int dialog_modify_engine = 2131558546;
        public static int dialog_modify_max_task = 2131558547;
        public static int dialog_new_intruder_photo = 2131558548;
        public static int dialog_new_user_permission = 2131558549;
        public static int dialog_no_enrolled_fingerprints = 2131558550;
        public static int dialog_no_video_found = 2131558551;
        public static int dialog_note_image_preview = 2131558552;
        public static int dialog_open_with = 2131558553;
        public static int dialog_permission_compensation = 2131558554;
        public static int dialog_picture_sort = 2131558555;
        public static int dialog_power_saving_optimization = 2131558556;
        public static int dialog_quit = 2131558557;
        public static int dialog_rating = 2131558558;
        public static int dialog_replace_app_icon = 2131558559;
        public static int dialog_select_folder = 2131558560;
        public static int dialog_success_prompt = 2131558561;
        public static int dialog_switch_icons = 2131558562;
        public static int dialog_transfer = 2131558563;
        public static int dialog_unexcept_file_uri = 2131558564;
        public static int dialog_uninstall = 2131558565;
        public static int dialog_up_app = 2131558566;
        public static int dialog_upload_document = 2131558567;
        public static int dialog_video_down = 2131558568;
        public static int dialog_video_preview = 2131558569;
        public static int download_nc_clean = 2131558570;
        public static int fm_browser_home = 2131558582;
        public static int fm_search = 2131558583;
        public static int fm_webview = 2131558584;
        public static int fragment_all_note = 2131558585;
        public static int fragment_import_folder_detail = 2131558586;
        public static int fragment_import_media_index = 2131558587;
        public static int fragment_note_folder_list = 2131558588;
        public static int guide_home_import = 2131558589;
        public static int helper_all_folder = 2131558590;
        public static int helper_all_previews = 2131558591;
        public static int history_item = 2131558592;
        public static int history_title = 2131558593;
        public static int include_base_title_bar = 2131558596;
        public static int include_empty_previews = 2131558597;
        public static int include_loading = 2131558598;
        /**
         * item_all_perviews_folder and item_all_perviews_other use perviews, while
         * item_all_previews_pic_or_video below uses previews. These are three separate names that
         * must be copied exactly.
         */
        public static int item_all_perviews_folder = 2131558599;
        public static int item_all_perviews_other = 2131558600;
        public static int item_all_previews_pic_or_video = 2131558601;
        public static int item_board_view = 2131558602;
        public static int item_bookmark = 2131558603;
        public static int item_bottom_handle = 2131558604;
        public static int item_bro_his = 2131558605;
        public static int item_bro_his_hot = 2131558606;
        public static int item_browser_home_action = 2131558607;
        public static int item_browser_home_action_2 = 2131558608;
        public static int item_calcu_input = 2131558609;
        public static int item_download_content = 2131558610;
        public static int item_download_root = 2131558611;
        public static int item_download_title = 2131558612;
        public static int item_empty_view = 2131558613;
        public static int item_engine_list = 2131558614;
        public static int item_home_banner = 2131558615;
        public static int item_image_video_file_header = 2131558616;
        public static int item_import_media = 2131558617;
        public static int item_import_media_detail_title = 2131558618;
        public static int item_import_media_index = 2131558619;
        public static int item_import_options = 2131558620;
        public static int item_import_other_file = 2131558621;
        public static int item_intruder_photo = 2131558622;
        public static int item_language = 2131558623;
        public static int item_ll_definition = 2131558624;
        public static int item_max_task = 2131558625;
        public static int item_note = 2131558626;
        public static int item_note_folder = 2131558627;
        public static int item_note_list_header = 2131558628;
        public static int item_note_search = 2131558629;
        public static int item_note_search_result = 2131558630;
        public static int item_preview = 2131558631;
        public static int item_recycle_bin = 2131558632;
        public static int item_replace_app_icon = 2131558633;
        public static int item_rv_image_list = 2131558634;
        public static int item_rv_search_candidate = 2131558635;
        public static int item_rv_video_list = 2131558636;
        public static int item_scan_more = 2131558637;
        public static int item_select_folder = 2131558638;
        public static int item_transfer = 2131558639;
        public static int item_viewpager_video_player = 2131558640;
        public static int item_zip_preview = 2131558641;
        public static int layout_import_bottom_bar = 2131558642;
        /**
         * Six popup_ entries, consecutive from 2131558779 to 2131558784, after a gap from the item
         * and layout_ entries that end at 2131558642.
         */
        public static int popup_calculator_more = 2131558779;
        public static int popup_image_all_size = 2131558780;
        public static int popup_image_sort_by = 2131558781;
        public static int popup_note_edit = 2131558782;
        public static int popup_note_folder_context = 2131558783;
        public static int popup_note_index = 2131558784;
        public static int us_bottom_mask = 2131558823;
        public static int video_layout_cover = 2131558826;
        public static int view_load_state = 2131558833;
        public static int view_loading_read = 2131558834;
        public static int view_scroller = 2131558835;
        /**
         * The highest layout value, 2131558836.
         */
        public static int view_setting_item = 2131558836;
    }

    /**
     * Twelve entries, consecutive from 2131689472 to 2131689483 in declaration order. Their names
     * overlap in wording with id.menu_ entries but hold different numbers.
     */
    public static final class menu {
        public static int menu_downloader_delete_pause = 2131689472;
        public static int menu_downloader_delete_resume = 2131689473;
        public static int menu_downloader_more = 2131689474;
        /**
         * menu_downloader_only_delete sits between the more and file entries by value
         * (2131689475). The name order and number order agree throughout this class.
         */
        public static int menu_downloader_only_delete = 2131689475;
        public static int menu_file_more = 2131689476;
        public static int menu_folder_one = 2131689477;
        public static int menu_folder_two = 2131689478;
        public static int menu_media = 2131689479;
        public static int menu_private_browser = 2131689480;
        public static int menu_private_browser_c = 2131689481;
        public static int menu_topping = 2131689482;
        public static int menu_un_topping = 2131689483;
    }

    /**
     * Seventeen entries, consecutive from 2131755008 to 2131755024 in declaration order.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;
        /**
         * ic_notice_icon_1 through ic_notice_icon_5 are consecutive (2131755010 to 2131755014).
         * Selecting one by a computed index would depend on this adjacency, so naming each is the
         * dependable form.
         */
        public static int ic_notice_icon_1 = 2131755010;
        public static int ic_notice_icon_2 = 2131755011;
        public static int ic_notice_icon_3 = 2131755012;
        public static int ic_notice_icon_4 = 2131755013;
        public static int ic_notice_icon_5 = 2131755014;
        /**
         * ic_replace_N and ic_replace_round_N pair by their numeric suffix. For example,
         * ic_replace_3 is 2131755017 and ic_replace_round_3 is 2131755022, five apart. Code that
         * pairs them should still go by name.
         */
        public static int ic_replace_1 = 2131755015;
        public static int ic_replace_2 = 2131755016;
        public static int ic_replace_3 = 2131755017;
        public static int ic_replace_4 = 2131755018;
        public static int ic_replace_5 = 2131755019;
        public static int ic_replace_round_1 = 2131755020;
        public static int ic_replace_round_2 = 2131755021;
        public static int ic_replace_round_3 = 2131755022;
        public static int ic_replace_round_4 = 2131755023;
        public static int ic_replace_round_5 = 2131755024;
    }

    /**
     * The string entries, the largest class by count. Several simple names repeat ones in other
     * classes, such as cancel, title, add_folder, faq and feedback. Some entries carry
     * misspellings, such as delete_permanetly and srot_by, which must be referenced as they stand.
     */
    public static final class string {
        public static int No_files_to_back_up = 2131951616;
        public static int account_exited = 2131951644;
        public static int ad_appid = 2131951645;
        public static int ad_inter = 2131951646;
        public static int add_fav = 2131951647;
        public static int add_folder = 2131951648;
        public static int all_pictures = 2131951649;
        public static int allow_running_in_the_background = 2131951650;
        public static int an_error_ocured = 2131951651;
        public static int an_exception_occurs = 2131951652;
        public static int analyzing_ing = 2131951653;
        public static int analyzing_please_wait = 2131951654;
        /**
         * Language entries appear twice: under a plain name (arabic, 2131951659) and under a lang_
         * prefix (lang_arabic, 2131952185). The two sets are unrelated by value, so code must
         * choose the set it means by prefix.
         */
        public static int arabic = 2131951659;
        public static int are_you_sure_delete = 2131951660;
        public static int are_you_sure_delete_cloud_backup = 2131951661;
        public static int are_you_sure_to_exit = 2131951662;
        public static int are_you_sure_to_open = 2131951663;
        public static int auto_sync_is_off = 2131951664;
        public static int automatic_sync = 2131951665;
        public static int avoid_task_interruptions = 2131951666;
        public static int azerbaijani = 2131951667;
        public static int backing_up = 2131951668;
        public static int backup_failed = 2131951669;
        public static int backup_instructions = 2131951670;
        public static int backup_options = 2131951671;
        public static int batch_selection = 2131951682;
        public static int belarusian = 2131951683;
        public static int bengali = 2131951684;
        public static int biometric_unlock_tips = 2131951687;
        public static int body = 2131951688;
        public static int bookmark_enter_title = 2131951689;
        public static int bookmark_enter_url = 2131951690;
        public static int bookmark_please_enter_title = 2131951691;
        public static int bookmark_please_enter_url = 2131951692;
        public static int bookmark_removed = 2131951693;
        public static int bookmark_saved = 2131951694;
        public static int browser = 2131951701;
        public static int browser_bookmarks = 2131951702;
        public static int browser_clear_cache = 2131951703;
        public static int browser_clear_cookies = 2131951704;
        public static int browser_history = 2131951705;
        public static int burmese = 2131951710;
        public static int cache_space = 2131951711;
        /**
         * The caclu_board_ keys mostly come in pairs, a plain name and a _math variant with
         * consecutive values. For example, caclu_board_div is 2131951725 and caclu_board_div_math
         * is 2131951726. caclu_board_negation (2131951735) has no _math partner.
         */
        public static int caclu_board_clear = 2131951712;
        public static int caclu_board_clear_math = 2131951713;
        /**
         * Digit entries run from 2131951714 to 2131951724 in name order: digit0, then digit00,
         * then digit1 to digit9. digit00 sits between 0 and 1, so code mapping a digit to an entry
         * cannot add the digit to digit0's value.
         */
        public static int caclu_board_digit0 = 2131951714;
        public static int caclu_board_digit00 = 2131951715;
        public static int caclu_board_digit1 = 2131951716;
        public static int caclu_board_digit2 = 2131951717;
        public static int caclu_board_digit3 = 2131951718;
        public static int caclu_board_digit4 = 2131951719;
        public static int caclu_board_digit5 = 2131951720;
        public static int caclu_board_digit6 = 2131951721;
        public static int caclu_board_digit7 = 2131951722;
        public static int caclu_board_digit8 = 2131951723;
        public static int caclu_board_digit9 = 2131951724;
        public static int caclu_board_div = 2131951725;
        public static int caclu_board_div_math = 2131951726;
        public static int caclu_board_dot = 2131951727;
        public static int caclu_board_dot_math = 2131951728;
        public static int caclu_board_equal = 2131951729;
        public static int caclu_board_equal_math = 2131951730;
        public static int caclu_board_minus = 2131951731;
        public static int caclu_board_minus_math = 2131951732;
        public static int caclu_board_mul = 2131951733;
        public static int caclu_board_mul_math = 2131951734;
        public static int caclu_board_negation = 2131951735;
        public static int caclu_board_paren = 2131951736;
        public static int caclu_board_paren_math = 2131951737;
        public static int caclu_board_plus = 2131951738;
        public static int caclu_board_plus_math = 2131951739;
        public static int caclu_board_remainder = 2131951740;
        public static int caclu_board_remainder_math = 2131951741;
        public static int calculator_one_tips = 2131951742;
        public static int calculator_to_set = 2131951743;
        public static int camera_permission_desc = 2131951751;
        public static int camera_permission_label = 2131951752;
        public static int cancel = 2131951756;
        public static int cancel_fav = 2131951757;
        public static int cancel_successful = 2131951758;
        public static int change_password = 2131951811;
        public static int check = 2131951815;
        public static int check_space_content = 2131951816;
        public static int checking_sync = 2131951817;
        public static int choose_download_path = 2131951818;
        public static int clear_all_bookmarks = 2131951819;
        public static int clear_all_browser_cache = 2131951820;
        public static int clear_all_browser_cookies = 2131951821;
        public static int clear_all_history = 2131951822;
        public static int clear_invalid_record = 2131951823;
        /**
         * The suffixes 14, 30 and 7 sort by name, so the values come out as 2131951824 for 14,
         * 2131951825 for 30 and 2131951826 for 7. Value order therefore does not follow the day
         * counts; choose by name.
         */
        public static int clear_invalid_record_days_later_14 = 2131951824;
        public static int clear_invalid_record_days_later_30 = 2131951825;
        public static int clear_invalid_record_days_later_7 = 2131951826;
        public static int clear_invalid_record_title = 2131951827;
        public static int cloud_backup = 2131951831;
        public static int cloud_backup_failed_no_permissions = 2131951832;
        public static int cloud_closing_stop = 2131951833;
        public static int cloud_error_1 = 2131951834;
        public static int cloud_error_2 = 2131951835;
        public static int cloud_loading = 2131951836;
        public static int cloud_preview_tips = 2131951837;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951838;
        public static int compress_file_need_pwd = 2131951880;
        public static int compress_file_preview_fail = 2131951881;
        public static int conform_mask = 2131951883;
        public static int contact = 2131951884;
        public static int contact_information = 2131951885;
        public static int content = 2131951886;
        public static int copy_link = 2131951887;
        public static int create_password_prompt_1 = 2131951889;
        public static int create_password_prompt_2 = 2131951890;
        public static int czech = 2131951891;
        public static int danish = 2131951892;
        public static int delete_cloud_backup = 2131951898;
        public static int delete_cloud_backup_tips = 2131951899;
        public static int delete_failed_unstable_network = 2131951900;
        public static int delete_folder = 2131951901;
        public static int delete_folder_abnormal = 2131951902;
        public static int delete_notes_title = 2131951903;
        public static int delete_or_restore_backup = 2131951904;
        /**
         * Spelled permanetly as it stands, here and in delete_permanetly_tips. References must
         * match that spelling.
         */
        public static int delete_permanetly = 2131951905;
        public static int delete_permanetly_tips = 2131951906;
        public static int delete_photos = 2131951907;
        public static int delete_recycle_bin_tips_1 = 2131951908;
        /**
         * delete_succe (2131951909) and delete_success (2131951910) are two separate entries, and
         * delete_success_recycler is a third.
         */
        public static int delete_succe = 2131951909;
        public static int delete_success = 2131951910;
        public static int delete_success_recycler = 2131951911;
        public static int delete_this_bookmark = 2131951912;
        public static int deleting_cloud_backup = 2131951913;
        public static int detected_crack_password = 2131951914;
        public static int device_free_spaces = 2131951915;
        public static int device_storage = 2131951916;
        public static int device_storage_is_full = 2131951917;
        public static int dialog_rate_first = 2131951918;
        public static int disable_caclu_success = 2131951919;
        public static int discover = 2131951920;
        public static int document_open_fail = 2131951921;
        public static int down_link_exist = 2131951922;
        public static int download = 2131951923;
        public static int download_all_sizes = 2131951924;
        public static int download_all_sizes_1000 = 2131951925;
        public static int download_all_sizes_500 = 2131951926;
        public static int download_dialog_selected_quantity = 2131951927;
        public static int download_image_existence_tips = 2131951928;
        public static int download_insufficient_memory1 = 2131951929;
        public static int download_insufficient_memory2 = 2131951930;
        public static int download_max_tasks = 2131951931;
        public static int download_no_network = 2131951932;
        public static int download_only_wifi = 2131951933;
        public static int download_policy_restrictions = 2131951934;
        public static int download_tasks = 2131951935;
        public static int download_video = 2131951936;
        public static int download_wifi_tips = 2131951937;
        public static int downloaded = 2131951938;
        public static int downloader = 2131951939;
        public static int downloader_also_delete_downloaded_files = 2131951940;
        public static int downloader_exported = 2131951941;
        public static int downloader_link_expired_tips = 2131951942;
        public static int downloader_original_deleted = 2131951943;
        public static int downloader_pause_all = 2131951944;
        public static int downloader_resume_all = 2131951945;
        public static int downloader_select_all = 2131951946;
        public static int downloader_would_you_like_to_delete_this_task = 2131951947;
        public static int downloading = 2131951948;
        public static int downloading_connecting = 2131951949;
        public static int downloading_link_expired = 2131951950;
        public static int downloading_pause = 2131951951;
        public static int downloading_paused = 2131951952;
        public static int downloading_resume = 2131951953;
        public static int downloading_transcoding = 2131951954;
        public static int downloading_waiting = 2131951955;
        public static int downloder_tips = 2131951956;
        public static int dutch = 2131951960;
        public static int e_mail_format_is_incorrect = 2131951978;
        public static int edit_bookmark = 2131951979;
        public static int email_does_not_match = 2131951980;
        public static int email_don_t_receive_verification_code = 2131951981;
        public static int email_saved = 2131951982;
        public static int empty_password = 2131951983;
        public static int english = 2131951984;
        public static int enter_support_desc = 2131951985;
        public static int export_success = 2131952057;
        public static int export_to_files = 2131952058;
        public static int facebook_app_id = 2131952064;
        public static int facebook_client_token = 2131952065;
        public static int fail_load_tips = 2131952066;
        public static int failed_to_obtain_resource = 2131952067;
        public static int faq = 2131952071;
        public static int feedback = 2131952072;
        public static int feedback_failure = 2131952073;
        public static int feedback_hint = 2131952074;
        public static int feedback_success = 2131952075;
        public static int file_backups_stopped = 2131952076;
        public static int file_does_not_exist = 2131952077;
        public static int file_exceeds_size_limit = 2131952078;
        public static int file_not_backed_up_yet = 2131952079;
        public static int file_permission_desc = 2131952080;
        public static int file_permission_label = 2131952081;
        public static int file_recovery = 2131952082;
        public static int file_recovery_stopped = 2131952083;
        public static int files = 2131952084;
        public static int files_waiting_backed_up = 2131952085;
        public static int filipino = 2131952086;
        public static int find_more = 2131952087;
        public static int fingerprint_unlock = 2131952098;
        public static int finnish = 2131952099;
        public static int fixed_path = 2131952100;
        public static int folder = 2131952101;
        public static int folder_already_exist = 2131952102;
        public static int folder_create_done = 2131952103;
        public static int folder_create_fail = 2131952104;
        public static int folder_rename = 2131952105;
        public static int following_system = 2131952106;
        public static int forget_password = 2131952107;
        public static int forget_password_1 = 2131952108;
        public static int forget_pwd_help = 2131952109;
        public static int forget_pwd_verify_code_help = 2131952110;
        public static int forget_pwd_verify_code_tips = 2131952111;
        public static int french = 2131952112;
        public static int fst_share_tip = 2131952113;
        public static int gcm_defaultSenderId = 2131952114;
        public static int german = 2131952118;
        public static int google_api_key = 2131952119;
        public static int google_app_id = 2131952120;
        public static int google_appid = 2131952121;
        public static int google_crash_reporting_api_key = 2131952122;
        public static int google_storage_bucket = 2131952123;
        public static int greek = 2131952124;
        public static int guide_home_import = 2131952125;
        public static int gujarati = 2131952126;
        public static int has_file_in = 2131952127;
        public static int heading = 2131952128;
        public static int hebrew = 2131952129;
        public static int help = 2131952130;
        public static int help_instructions = 2131952131;
        public static int hindi = 2131952133;
        public static int history_no_bookmark = 2131952134;
        public static int history_no_record = 2131952135;
        public static int history_today = 2131952136;
        public static int history_yesterday = 2131952137;
        public static int home_title = 2131952138;
        public static int hot_search = 2131952139;
        public static int how_to_download_content1 = 2131952140;
        public static int how_to_download_content2 = 2131952141;
        public static int how_to_download_content3 = 2131952142;
        public static int how_to_download_content4 = 2131952143;
        public static int how_to_download_content5 = 2131952144;
        public static int how_to_download_video_tips = 2131952145;
        public static int how_to_import_record = 2131952146;
        public static int hungarian = 2131952147;
        public static int icon_has_been_replaced = 2131952149;
        public static int icon_unchanged = 2131952150;
        public static int import_audio = 2131952152;
        public static int import_count = 2131952153;
        public static int import_docs = 2131952154;
        public static int import_failed_file_abnormal = 2131952155;
        public static int import_files = 2131952156;
        public static int import_multi_files = 2131952157;
        public static int import_pictures = 2131952158;
        public static int import_record_steps = 2131952159;
        public static int import_success = 2131952160;
        public static int import_success_tips = 2131952161;
        public static int import_this_file = 2131952162;
        public static int import_videos = 2131952163;
        public static int importing_and_encrypting = 2131952164;
        public static int indonesian = 2131952167;
        public static int input_file_name = 2131952168;
        public static int input_folder_name = 2131952169;
        public static int insufficient_storage_space = 2131952170;
        public static int interrupt_operation = 2131952171;
        public static int intruder_reminder = 2131952172;
        public static int intruder_selfie = 2131952173;
        public static int intruder_selfie_intro = 2131952174;
        public static int intrusion_records = 2131952175;
        public static int it_has_bean_remove = 2131952176;
        public static int italian = 2131952177;
        public static int item_selected = 2131952178;
        public static int japanese = 2131952180;
        public static int kazakh = 2131952182;
        public static int khmer = 2131952183;
        public static int korean = 2131952184;
        /**
         * Forty-six lang_ language entries run from 2131952185 to 2131952231. lang_switch_success
         * (2131952224) sits inside that range by name order but is not a language entry, so
         * iterating the range by value would pick it up.
         */
        public static int lang_arabic = 2131952185;
        public static int lang_azerbaijani = 2131952186;
        public static int lang_belarusian = 2131952187;
        public static int lang_bengali = 2131952188;
        public static int lang_burmese = 2131952189;
        public static int lang_czech = 2131952190;
        public static int lang_danish = 2131952191;
        public static int lang_dutch = 2131952192;
        public static int lang_english = 2131952193;
        public static int lang_filipino = 2131952194;
        public static int lang_finnish = 2131952195;
        public static int lang_french = 2131952196;
        public static int lang_german = 2131952197;
        public static int lang_greek = 2131952198;
        public static int lang_gujarati = 2131952199;
        public static int lang_hebrew = 2131952200;
        public static int lang_hindi = 2131952201;
        public static int lang_hungarian = 2131952202;
        public static int lang_indonesian = 2131952203;
        public static int lang_italian = 2131952204;
        public static int lang_japanese = 2131952205;
        public static int lang_kazakh = 2131952206;
        public static int lang_khmer = 2131952207;
        public static int lang_korean = 2131952208;
        public static int lang_malay = 2131952209;
        public static int lang_malayalam = 2131952210;
        public static int lang_marathi = 2131952211;
        public static int lang_nepali = 2131952212;
        public static int lang_norwegian = 2131952213;
        public static int lang_persian = 2131952214;
        public static int lang_polish = 2131952215;
        public static int lang_portuguese = 2131952216;
        public static int lang_punjabi = 2131952217;
        public static int lang_russian = 2131952218;
        public static int lang_simplified_chinese = 2131952219;
        public static int lang_slovak = 2131952220;
        public static int lang_spanish = 2131952221;
        public static int lang_swahili = 2131952222;
        public static int lang_swedish = 2131952223;
        public static int lang_switch_success = 2131952224;
        public static int lang_tamil = 2131952225;
        public static int lang_telugu = 2131952226;
        public static int lang_thai = 2131952227;
        public static int lang_traditional_chinese_hk = 2131952228;
        public static int lang_traditional_chinese_tw = 2131952229;
        public static int lang_urdu = 2131952230;
        public static int lang_vietnamese = 2131952231;
        public static int language = 2131952232;
        public static int last_sync = 2131952233;
        public static int life = 2131952234;
        public static int link_copied = 2131952235;
        public static int loading_failed = 2131952236;
        public static int log_in = 2131952237;
        public static int log_in_tips1 = 2131952238;
        public static int log_in_tips2 = 2131952239;
        public static int log_in_tips3 = 2131952240;
        public static int log_in_tips4 = 2131952241;
        public static int log_in_tips5 = 2131952242;
        public static int log_in_tips6 = 2131952243;
        public static int login_failed = 2131952244;
        public static int malay = 2131952323;
        public static int malayalam = 2131952324;
        public static int marathi = 2131952325;
        /**
         * mask_ entries run consecutively from 2131952326 (mask_all_file) to 2131952359 (mask_yes)
         * in declaration order.
         */
        public static int mask_all_file = 2131952326;
        public static int mask_audios = 2131952327;
        public static int mask_calculator = 2131952328;
        public static int mask_cancel = 2131952329;
        public static int mask_cleared = 2131952330;
        public static int mask_decrypting = 2131952331;
        public static int mask_delete = 2131952332;
        public static int mask_docs = 2131952333;
        public static int mask_exit = 2131952334;
        public static int mask_fail = 2131952335;
        public static int mask_feedback = 2131952336;
        public static int mask_files = 2131952337;
        public static int mask_folder = 2131952338;
        public static int mask_gose_wrong = 2131952339;
        public static int mask_history = 2131952340;
        public static int mask_import = 2131952341;
        public static int mask_move = 2131952342;
        public static int mask_notes = 2131952343;
        public static int mask_ok = 2131952344;
        public static int mask_open_with = 2131952345;
        public static int mask_pictures = 2131952346;
        public static int mask_recover = 2131952347;
        public static int mask_recycle = 2131952348;
        public static int mask_rename = 2131952349;
        public static int mask_replace = 2131952350;
        public static int mask_rotate = 2131952351;
        public static int mask_share = 2131952352;
        public static int mask_size = 2131952353;
        public static int mask_successful = 2131952354;
        public static int mask_time = 2131952355;
        public static int mask_unhide = 2131952356;
        public static int mask_unlimited = 2131952357;
        public static int mask_videos = 2131952358;
        public static int mask_yes = 2131952359;
        public static int memo = 2131952415;
        public static int menu_bookmark_pin_to_top = 2131952416;
        public static int menu_bookmark_unpin = 2131952417;
        public static int menu_edit = 2131952418;
        public static int move_succed = 2131952419;
        public static int move_to_folder = 2131952420;
        public static int nc_tasks_downloading = 2131952512;
        public static int nepali = 2131952513;
        public static int network_is_unstable = 2131952527;
        public static int new_folder = 2131952528;
        public static int new_user_permission_tip_title = 2131952529;
        public static int new_version = 2131952530;
        public static int no_cloud_backup_files = 2131952531;
        public static int no_drive_permission = 2131952532;
        public static int no_file_found = 2131952534;
        public static int no_files = 2131952535;
        public static int no_files_to_restore = 2131952536;
        public static int no_local_files = 2131952537;
        public static int no_matching_files = 2131952538;
        public static int no_record = 2131952541;
        public static int no_record_file_tip = 2131952542;
        public static int no_task_currently = 2131952543;
        public static int no_video_find = 2131952545;
        public static int no_video_find_tip_1 = 2131952546;
        public static int no_video_find_tip_2 = 2131952547;
        public static int no_video_find_tip_3 = 2131952548;
        public static int no_watermark = 2131952549;
        public static int norwegian = 2131952550;
        public static int not_network = 2131952551;
        public static int not_syncing = 2131952553;
        public static int notification_desc = 2131952554;
        public static int notification_message_label = 2131952555;
        public static int now_you_only_digits = 2131952559;
        public static int num_file_not_backed_up_yet = 2131952560;
        public static int number_of_files = 2131952561;
        public static int old_version_not_use = 2131952570;
        public static int open = 2131952571;
        public static int open_share_failed = 2131952572;
        public static int origin_path = 2131952573;
        public static int page_bg_color = 2131952574;
        public static int password = 2131952575;
        public static int password_changed_successfully = 2131952576;
        public static int password_mismatch = 2131952577;
        public static int permission_compensation_tips = 2131952583;
        public static int persian = 2131952584;
        public static int play_failed = 2131952585;
        public static int play_failed_2 = 2131952586;
        public static int please_choose_folder = 2131952587;
        public static int please_choose_one_folder = 2131952588;
        public static int please_enter_a_valid_email_address = 2131952589;
        public static int please_enter_file_name = 2131952590;
        public static int please_enter_your_email = 2131952591;
        public static int please_enter_your_feedback = 2131952592;
        public static int please_enter_your_secure_email = 2131952593;
        public static int please_grant_necessary_permissions = 2131952594;
        public static int please_input = 2131952595;
        public static int please_input_file_name = 2131952596;
        public static int please_input_video_name = 2131952597;
        public static int please_record_biometric_first = 2131952598;
        public static int please_select_a_task_first = 2131952599;
        public static int please_select_files_first = 2131952600;
        public static int pls_choose_down_image = 2131952601;
        public static int pls_choose_down_video = 2131952602;
        public static int policy_content = 2131952603;
        public static int polish = 2131952604;
        public static int portuguese = 2131952605;
        public static int power_saving_optimization = 2131952606;
        public static int privacy_policy = 2131952607;
        public static int private_browser = 2131952608;
        public static int problem = 2131952609;
        public static int project_id = 2131952610;
        public static int punjabi = 2131952611;
        /**
         * qa_1_a is ordered before qa_1_q by name, so each answer entry has the lower value (for
         * example 2131952612 against 2131952613).
         */
        public static int qa_1_a = 2131952612;
        public static int qa_1_q = 2131952613;
        public static int qa_2_a = 2131952614;
        public static int qa_2_q = 2131952615;
        public static int qa_3_a = 2131952616;
        public static int qa_3_q = 2131952617;
        public static int recover_files = 2131952620;
        public static int recover_files_tips = 2131952621;
        public static int recovered_success = 2131952622;
        public static int recycle_bin_tips = 2131952623;
        public static int recycler_bin = 2131952624;
        public static int rename_failed = 2131952625;
        public static int rename_files = 2131952626;
        public static int rename_success = 2131952627;
        public static int rename_task = 2131952628;
        public static int replace_app_icon = 2131952629;
        public static int replace_app_icon_tips = 2131952630;
        public static int report = 2131952631;
        public static int residue_hint = 2131952633;
        public static int restore_failed = 2131952634;
        public static int restore_from_cloud_backup = 2131952635;
        public static int restore_from_cloud_backup_tips = 2131952636;
        public static int restoring_files = 2131952637;
        public static int restrictions_downloads_tips = 2131952638;
        public static int retry = 2131952639;
        public static int russian = 2131952640;
        public static int scan_completed = 2131952648;
        public static int scanning_now = 2131952649;
        public static int search = 2131952651;
        public static int search_engine = 2131952652;
        public static int search_input_history = 2131952653;
        public static int search_or_type_web_address = 2131952655;
        public static int search_or_type_web_address2 = 2131952656;
        public static int security_email = 2131952660;
        public static int security_email_desc = 2131952661;
        public static int send_email_failed = 2131952663;
        public static int send_email_toast = 2131952664;
        public static int send_me_an_email = 2131952665;
        public static int sending_failed_tip = 2131952666;
        public static int sent_successfully = 2131952762;
        public static int set_security_email = 2131952763;
        public static int settings = 2131952764;
        public static int share_app = 2131952765;
        public static int share_content = 2131952766;
        public static int simplified_chinese = 2131952769;
        public static int single_file_limit = 2131952770;
        public static int single_file_limit_suc = 2131952771;
        public static int single_file_limit_tips = 2131952772;
        public static int singular_key = 2131952773;
        public static int singular_secret = 2131952774;
        public static int slovak = 2131952775;
        public static int sniff_the_image_and_click_tips = 2131952776;
        /**
         * sort_by (2131952777) and srot_by (2131952789) both exist as separate entries with
         * different numbers. A reference to either compiles.
         */
        public static int sort_by = 2131952777;
        public static int sp_tips_1 = 2131952778;
        public static int spanish = 2131952779;
        public static int srot_by = 2131952789;
        public static int ssl_certificate_error = 2131952790;
        public static int start = 2131952791;
        public static int string_praise = 2131952796;
        public static int string_rating_hint = 2131952797;
        public static int subheading = 2131952798;
        public static int submit = 2131952799;
        public static int success = 2131952800;
        public static int successfully = 2131952801;
        public static int such_as_an = 2131952802;
        public static int suggestion = 2131952803;
        public static int sure_delete_cloud_backup_file = 2131952804;
        public static int sure_to_delete_all_records = 2131952805;
        public static int swahili = 2131952806;
        public static int swedish = 2131952807;
        public static int switch_dialog_icon_tips = 2131952808;
        public static int sync_aborted = 2131952810;
        public static int sync_completed = 2131952811;
        public static int sync_failed = 2131952812;
        public static int sync_only_on_wifi = 2131952813;
        public static int syncing_turned_off = 2131952814;
        public static int syncing_with_the_cloud = 2131952815;
        public static int take_photo = 2131952817;
        public static int take_video = 2131952818;
        public static int tamil = 2131952819;
        public static int task_exists = 2131952820;
        public static int telugu = 2131952821;
        public static int text_copied = 2131952823;
        public static int thai = 2131952824;
        public static int the_app_icon_will_be_replaced_soon = 2131952825;
        public static int the_cloud_space_is_full = 2131952826;
        public static int the_url_already_exists = 2131952827;
        public static int tips_import_audio = 2131952829;
        public static int tips_import_docs = 2131952830;
        public static int tips_import_file = 2131952831;
        public static int tips_import_photos = 2131952832;
        public static int tips_import_video = 2131952833;
        public static int title = 2131952837;
        public static int title_size = 2131952839;
        public static int title_time = 2131952840;
        public static int todo_list = 2131952841;
        public static int totla_file_size = 2131952844;
        public static int traditional_chinese_hk = 2131952853;
        public static int traditional_chinese_tw = 2131952854;
        public static int transfer_to_trash = 2131952855;
        public static int turn_off_automatic_sync = 2131953007;
        public static int type = 2131953008;
        public static int undownloaded_picture = 2131953009;
        public static int uninstall_hint = 2131953010;
        public static int upgrade = 2131953011;
        public static int upload_url = 2131953012;
        public static int urdu = 2131953013;
        public static int various_pwd = 2131953021;
        public static int vebview_version_tip = 2131953022;
        public static int verification_code_not_match = 2131953023;
        public static int verified_successfully = 2131953024;
        public static int verify_by_email_account = 2131953025;
        public static int verify_secure_email = 2131953026;
        public static int version = 2131953027;
        public static int vibration_prompt = 2131953028;
        public static int vibration_tips = 2131953029;
        public static int vietnamese = 2131953030;
        public static int wifi_backups_tips = 2131953032;
        public static int wifi_open_tips = 2131953033;
        public static int wifi_recovery_tips = 2131953034;
        public static int with_watermark = 2131953035;
        public static int words_his_clear_tips = 2131953036;
        public static int you_can_restore_cloud_backup = 2131953037;
        public static int you_canceled_previewing_files = 2131953038;
        public static int you_canceled_sharing_files = 2131953039;
        public static int you_interrupt_the_import_task = 2131953040;
        public static int you_want_remove_once = 2131953041;
        /**
         * The highest string value, 2131953042.
         */
        public static int you_want_remove_wto = 2131953042;
    }

    /**
     * The style entries. Names use underscores and mixed case (Base_Theme_CalcLock,
     * Theme_CalcLock_Editor), and each is a distinct entry referenced by its exact spelling.
     */
    public static final class style {
        public static int AppTheme = 2132017164;
        public static int Base_Theme_CalcLock = 2132017243;
        public static int BottomDialog = 2132017442;
        public static int BottomSheetDialogStyle = 2132017443;
        public static int BottomSheetStyle = 2132017444;
        public static int Button = 2132017445;
        public static int FullScreenDialog = 2132017489;
        public static int InputMaskDialog = 2132017490;
        public static int Left_Right_AnimTheme = 2132017491;
        public static int MaskDialog = 2132017493;
        public static int MaskDialogAnimation = 2132017494;
        public static int MyPopupMenuStyle = 2132017515;
        public static int NoDragBottomSheetDialog = 2132017516;
        public static int Theme_CalcLock = 2132017777;
        public static int Theme_CalcLock_Editor = 2132017778;
        public static int TranslucentStyle = 2132017981;
        /**
         * The two MaterialProgressBar widget style entries are adjacent (2132018359, 2132018360).
         * The NoPadding variant is a separate entry, not a flag on the first.
         */
        public static int Widget_MaterialProgressBar_ProgressBar_Horizontal = 2132018359;
        public static int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 2132018360;
        /**
         * imageCorner12 (2132018370) has a lower value than imageCorner8 (2132018371) because 12
         * sorts before 8 by name. The digits are not a numeric order here.
         */
        public static int imageCorner12 = 2132018370;
        public static int imageCorner8 = 2132018371;
    }

    /**
     * Holds two kinds of member: int[] arrays named after a group (for example Pattern) and int
     * index fields named Group_attr. Each array lists attr values in ascending order, and each
     * index field gives the position of its attr in that array. Fields with no initializer take
     * Java's default of 0, which is correct because they are always the first position.
     */
    public static final class styleable {
        /**
         * Has no initializer, so it is 0 by Java's default. InputTV[0] is 2130969775, which equals
         * attr.maxSize.
         */
        public static int InputTV_maxSize;
        public static int InputTV_minSize = 1;
        /**
         * Index 2 into InputTV, whose entry there is 2130970203 (attr.stepSize). An array of this
         * form, passed to the platform's obtainStyledAttributes, yields a TypedArray indexed by
         * these same positions.
         */
        public static int InputTV_stepSize = 2;
        /**
         * Defaults to 0. LoadStateView[0] is 2130969713 (attr.ls_backgroundColor), and
         * LoadStateView_ls_state = 1 points at 2130969714.
         */
        public static int LoadStateView_ls_backgroundColor;
        public static int LoadStateView_ls_state = 1;
        /**
         * Defaults to 0, the first of 31 MaskTabView positions that run to
         * MaskTabView_tabme_tabTextSize = 30.
         */
        public static int MaskTabView_tabme_leftPadding;
        public static int MaskTabView_tabme_rightPadding = 1;
        public static int MaskTabView_tabme_smoothScroll = 2;
        public static int MaskTabView_tabme_tabDividerColor = 3;
        public static int MaskTabView_tabme_tabDividerPadding = 4;
        public static int MaskTabView_tabme_tabDividerWidth = 5;
        /**
         * Position 6. MaskTabView[6] is 2130970265, which is attr.tabme_tabGravity. Position and
         * value line up here only because the tabme attr values are consecutive.
         */
        public static int MaskTabView_tabme_tabGravity = 6;
        public static int MaskTabView_tabme_tabIndicator = 7;
        public static int MaskTabView_tabme_tabIndicatorColor = 8;
        public static int MaskTabView_tabme_tabIndicatorCornerRadius = 9;
        public static int MaskTabView_tabme_tabIndicatorCreep = 10;
        public static int MaskTabView_tabme_tabIndicatorGravity = 11;
        public static int MaskTabView_tabme_tabIndicatorHeight = 12;
        public static int MaskTabView_tabme_tabIndicatorMarginBottom = 13;
        public static int MaskTabView_tabme_tabIndicatorMarginTop = 14;
        public static int MaskTabView_tabme_tabIndicatorWidth = 15;
        public static int MaskTabView_tabme_tabIndicatorWidthRatio = 16;
        public static int MaskTabView_tabme_tabLayout = 17;
        public static int MaskTabView_tabme_tabMode = 18;
        public static int MaskTabView_tabme_tabPadding = 19;
        public static int MaskTabView_tabme_tabPaddingBottom = 20;
        public static int MaskTabView_tabme_tabPaddingEnd = 21;
        public static int MaskTabView_tabme_tabPaddingStart = 22;
        public static int MaskTabView_tabme_tabPaddingTop = 23;
        public static int MaskTabView_tabme_tabSelectedTextColor = 24;
        public static int MaskTabView_tabme_tabSelectedTextSize = 25;
        public static int MaskTabView_tabme_tabTextBold = 26;
        public static int MaskTabView_tabme_tabTextColor = 27;
        public static int MaskTabView_tabme_tabTextSelectedBold = 28;
        public static int MaskTabView_tabme_tabTextShowScaleAnim = 29;
        /**
         * Position 30, the last valid index. The MaskTabView array has exactly 31 elements, so any
         * new index added to this group must also extend the array.
         */
        public static int MaskTabView_tabme_tabTextSize = 30;
        /**
         * Defaults to 0. MaterialProgressBar[0] is 2130969871
         * (attr.mpb_determinateCircularProgressStyle). The index fields continue to 12 for
         * mpb_useIntrinsicPadding.
         */
        public static int MaterialProgressBar_mpb_determinateCircularProgressStyle;
        public static int MaterialProgressBar_mpb_indeterminateTint = 1;
        public static int MaterialProgressBar_mpb_indeterminateTintMode = 2;
        public static int MaterialProgressBar_mpb_progressBackgroundTint = 3;
        public static int MaterialProgressBar_mpb_progressBackgroundTintMode = 4;
        public static int MaterialProgressBar_mpb_progressStyle = 5;
        public static int MaterialProgressBar_mpb_progressTint = 6;
        public static int MaterialProgressBar_mpb_progressTintMode = 7;
        public static int MaterialProgressBar_mpb_secondaryProgressTint = 8;
        public static int MaterialProgressBar_mpb_secondaryProgressTintMode = 9;
        public static int MaterialProgressBar_mpb_setBothDrawables = 10;
        public static int MaterialProgressBar_mpb_showProgressBackground = 11;
        /**
         * Position 12, the last of MaterialProgressBar's 13 entries. MaterialProgressBar[12] is
         * 2130969883.
         */
        public static int MaterialProgressBar_mpb_useIntrinsicPadding = 12;
        /**
         * Defaults to 0, the first of eight Number positions. Number[0] is 2130969898
         * (attr.numberBg).
         */
        public static int Number_numberBg;
        public static int Number_numberClearBg = 1;
        public static int Number_numberClearRes = 2;
        public static int Number_numberDeleteBg = 3;
        public static int Number_numberDeleteRes = 4;
        public static int Number_numberITextColor = 5;
        public static int Number_numberSize = 6;
        public static int Number_numberTextSize = 7;
        /**
         * Defaults to 0. Pattern[0] is 2130968648 (attr.aspect), well below Pattern[1] =
         * 2130969687, so the array is ascending but not consecutive.
         */
        public static int Pattern_aspect;
        public static int Pattern_lockPatternArrowSrc = 1;
        public static int Pattern_patternDrawLineColor = 2;
        public static int Pattern_patternError = 3;
        public static int Pattern_patternErrorLineColor = 4;
        public static int Pattern_patternNormal = 5;
        public static int Pattern_patternRightLineColor = 6;
        public static int Pattern_patternSelected = 7;
        /**
         * Position 8, the last Pattern entry. Pattern[8] is 2130970467 (attr.willSecretDrawLine).
         */
        public static int Pattern_willSecretDrawLine = 8;
        /**
         * Defaults to 0. RatingBar[0] is 2130969121 (attr.clickable), and RatingBar_halfstart = 1
         * points at 2130969468.
         */
        public static int RatingBar_clickable;
        public static int RatingBar_halfstart = 1;
        public static int RatingBar_starCount = 2;
        public static int RatingBar_starEmpty = 3;
        public static int RatingBar_starFill = 4;
        public static int RatingBar_starHalf = 5;
        public static int RatingBar_starImageHeight = 6;
        public static int RatingBar_starImageMargin = 7;
        public static int RatingBar_starImagePadding = 8;
        public static int RatingBar_starImageSize = 9;
        public static int RatingBar_starImageWidth = 10;
        /**
         * Position 11, the last of RatingBar's 12 entries. RatingBar[11] is 2130970181
         * (attr.starNum).
         */
        public static int RatingBar_starNum = 11;
        /**
         * Defaults to 0. RecyclerRight[0] is 2130968985 (attr.bubbleColor). Positions continue to
         * 8 for trackColor.
         */
        public static int RecyclerRight_bubbleColor;
        public static int RecyclerRight_bubbleSize = 1;
        public static int RecyclerRight_bubbleTextColor = 2;
        public static int RecyclerRight_bubbleTextSize = 3;
        public static int RecyclerRight_handleColor = 4;
        public static int RecyclerRight_hideScrollbar = 5;
        public static int RecyclerRight_showBubble = 6;
        public static int RecyclerRight_showTrack = 7;
        /**
         * Position 8, the last RecyclerRight entry. RecyclerRight[8] is 2130970419
         * (attr.trackColor).
         */
        public static int RecyclerRight_trackColor = 8;
        /**
         * Defaults to 0. ResizeET[0] is 2130969776 (attr.maxTextSize), one above InputTV[0] but in
         * a different array.
         */
        public static int ResizeET_maxTextSize;
        public static int ResizeET_minTextSize = 1;
        public static int ResizeET_stepTextSize = 2;
        /**
         * Defaults to 0, the only position in SettingItem. SettingItem[0] is 2130970389
         * (attr.title).
         */
        public static int SettingItem_title;
        /**
         * Three entries matching the InputTV index fields at 0, 1 and 2. Like every field here it
         * is not final, and the array contents can be changed by any code that reads the
         * reference, which would change what later readers see.
         */
        public static int[] InputTV = {2130969775, 2130969815, 2130970203};
        /**
         * Two entries, attr.ls_backgroundColor and attr.ls_state, read at positions 0 and 1.
         */
        public static int[] LoadStateView = {2130969713, 2130969714};
        /**
         * Thirty-one consecutive attr values, 2130970259 through 2130970289, matching the index
         * fields MaskTabView_tabme_leftPadding (0) through MaskTabView_tabme_tabTextSize (30).
         */
        public static int[] MaskTabView = {2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970264,
                2130970265, 2130970266, 2130970267, 2130970268, 2130970269, 2130970270, 2130970271, 2130970272,
                2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279, 2130970280,
                2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288,
                2130970289};
        /**
         * Thirteen consecutive values, 2130969871 through 2130969883, for positions 0 to 12.
         */
        public static int[] MaterialProgressBar = {2130969871, 2130969872, 2130969873, 2130969874, 2130969875,
                2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883};
        /**
         * Eight consecutive values, 2130969898 through 2130969905, for positions 0 to 7.
         */
        public static int[] Number = {2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903,
                2130969904, 2130969905};
        /**
         * Nine values in ascending order but with gaps: aspect, then lockPatternArrowSrc, then the
         * six pattern entries, then willSecretDrawLine. Positions 0 to 8 match the Pattern_ index
         * fields.
         */
        public static int[] Pattern = {2130968648, 2130969687, 2130969939, 2130969940, 2130969941, 2130969942,
                2130969943, 2130969944, 2130970467};
        /**
         * Twelve values: clickable and halfstart, then the ten consecutive star entries. Positions
         * 0 to 11 match the RatingBar_ index fields.
         */
        public static int[] RatingBar = {2130969121, 2130969468, 2130970172, 2130970173, 2130970174, 2130970175,
                2130970176, 2130970177, 2130970178, 2130970179, 2130970180, 2130970181};
        /**
         * Nine values, ascending with gaps: four bubble entries, handleColor, hideScrollbar,
         * showBubble, showTrack and trackColor, at positions 0 to 8.
         */
        public static int[] RecyclerRight = {2130968985, 2130968986, 2130968987, 2130968988, 2130969471, 2130969484,
                2130970060, 2130970071, 2130970419};
        /**
         * Three values, maxTextSize, minTextSize and stepTextSize, at positions 0 to 2. Each is
         * one above its InputTV counterpart for max and min, but stepTextSize is 2130970204
         * against stepSize's 2130970203.
         */
        public static int[] ResizeET = {2130969776, 2130969816, 2130970204};
        /**
         * A single entry, attr.title (2130970389), read at SettingItem_title = 0.
         */
        public static int[] SettingItem = {2130970389};
    }

    /**
     * Four values. backup_rules and data_extraction_rules are adjacent (2132148224, 2132148225),
     * then a gap to localpath (2132148229) and network_security_config (2132148230).
     */
    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int localpath = 2132148229;
        public static int network_security_config = 2132148230;
    }
}
