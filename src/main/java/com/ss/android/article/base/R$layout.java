/*
 * Maps each layout name to a fixed int identifier, held as public static final int constants with
 * no state, methods or required call order. Values start at 2130903040, which is 0x7F030000 in
 * hexadecimal, and rise by exactly one per field, ending at 2130903247 for 208 entries. The names
 * run in ASCII order, so a field's value equals the first value plus its position in the list.
 * Because these are compile-time constants, Java copies their values into every class that reads
 * them, so a changed value only takes effect once those classes are recompiled too.
 */
package com.ss.android.article.base;

/**
 * Declared final so it cannot be subclassed; no constructor is written, so Java supplies a public
 * no-argument one, although every member is static and no instance is ever needed to read a value.
 */
public final class R$layout
{
    /**
     * Lowest value in the table and the base for all the others: abc_action_bar_tab, four fields
     * further down, holds 2130903040 + 4 = 2130903044.
     */
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_view_list_nav_layout = 2130903047;
    public static final int abc_action_menu_item_layout = 2130903048;
    public static final int abc_action_menu_layout = 2130903049;
    public static final int abc_action_mode_bar = 2130903050;
    public static final int abc_action_mode_close_item = 2130903051;
    public static final int abc_activity_chooser_view = 2130903052;
    public static final int abc_activity_chooser_view_include = 2130903053;
    public static final int abc_activity_chooser_view_list_item = 2130903054;
    public static final int abc_expanded_menu_layout = 2130903055;
    public static final int abc_list_menu_item_checkbox = 2130903056;
    public static final int abc_list_menu_item_icon = 2130903057;
    public static final int abc_list_menu_item_layout = 2130903058;
    public static final int abc_list_menu_item_radio = 2130903059;
    public static final int abc_popup_menu_item_layout = 2130903060;
    public static final int abc_screen = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    /**
     * Closes the run of abc_ prefixed names, which fills 2130903040 through 2130903063, 24 values,
     * because those names sort ahead of every other entry.
     */
    public static final int abc_search_view = 2130903063;
    /**
     * Follows abc_search_view directly, at 2130903063 + 1 = 2130903064, since "abc" sorts before
     * "act" where 'b' comes before 'c'.
     */
    public static final int action_item = 2130903064;
    public static final int addr_edit_dialog = 2130903065;
    public static final int alert_image_dlg = 2130903066;
    public static final int alert_notify_dialog = 2130903067;
    public static final int article_91widget_row = 2130903068;
    public static final int article_appwidget = 2130903069;
    public static final int article_appwidget_list = 2130903070;
    public static final int article_appwidget_row = 2130903071;
    public static final int article_list = 2130903072;
    public static final int article_widget91 = 2130903073;
    public static final int auth_introduction = 2130903074;
    public static final int bind_app_fragment = 2130903075;
    public static final int browser_activity = 2130903076;
    public static final int browser_fragment = 2130903077;
    public static final int category_edit_activity = 2130903078;
    public static final int category_edit_item = 2130903079;
    public static final int category_fragment = 2130903080;
    public static final int category_item = 2130903081;
    public static final int category_list_header = 2130903082;
    /**
     * Comes after every category_ name because '_' (0x5F) sorts before 's' (0x73), so it takes
     * 2130903083, one above category_list_header.
     */
    public static final int categoryscrolllayout = 2130903083;
    public static final int city_category_list_tip = 2130903084;
    public static final int city_item_content = 2130903085;
    public static final int city_item_section = 2130903086;
    public static final int city_list_activity = 2130903087;
    public static final int city_list_fragment = 2130903088;
    public static final int comment_empty_view = 2130903089;
    public static final int comment_hint = 2130903090;
    public static final int daily_sign_dialog = 2130903091;
    public static final int detail_activity = 2130903092;
    public static final int detail_info_action = 2130903093;
    public static final int detail_info_related = 2130903094;
    public static final int detail_listview = 2130903095;
    public static final int detail_loading_dlg = 2130903096;
    public static final int detail_more_dialog = 2130903097;
    public static final int detail_more_item = 2130903098;
    public static final int detail_more_pager_adapter = 2130903099;
    public static final int detail_more_title_dialog = 2130903100;
    public static final int detail_more_title_item = 2130903101;
    public static final int detail_more_title_option = 2130903102;
    public static final int detail_more_title_seekbar = 2130903103;
    public static final int detail_more_title_switch = 2130903104;
    public static final int detail_page = 2130903105;
    public static final int detail_title_bar = 2130903106;
    public static final int detail_webview = 2130903107;
    public static final int dislike_dialog = 2130903108;
    /**
     * A name that only adds a suffix to another sorts right after it, so dislike_dialog and this
     * entry get adjacent values 2130903108 and 2130903109; the same holds for the other _night
     * pairs below.
     */
    public static final int dislike_dialog_night = 2130903109;
    public static final int dislike_tip_dlg = 2130903110;
    public static final int empty_activity = 2130903111;
    public static final int essay_image_detail_header = 2130903112;
    public static final int essay_image_list_item = 2130903113;
    public static final int essay_list_fragment = 2130903114;
    /**
     * Sorts after all essay_ names because '_' precedes 'i' in ASCII, giving 2130903115 just above
     * essay_list_fragment at 2130903114.
     */
    public static final int essayimage_detail_activity = 2130903115;
    public static final int favor_user_list_item = 2130903116;
    public static final int favor_users_activity = 2130903117;
    public static final int favorite_activity = 2130903118;
    public static final int favorite_article_fragment = 2130903119;
    public static final int favorite_image_fragment = 2130903120;
    public static final int feedback_activity = 2130903121;
    public static final int feedback_item = 2130903122;
    public static final int feedback_tab_indicator = 2130903123;
    public static final int feedback_title_bar = 2130903124;
    public static final int flow_cell = 2130903125;
    public static final int flow_pipe = 2130903126;
    public static final int fragment_activity = 2130903127;
    public static final int full_image_dlg = 2130903128;
    public static final int full_image_page = 2130903129;
    public static final int guide_page = 2130903130;
    public static final int guide_page_item = 2130903131;
    public static final int hotword_item = 2130903132;
    public static final int item_as_banner = 2130903133;
    public static final int item_for_recommend_list = 2130903134;
    public static final int left_drawer_fragment = 2130903135;
    public static final int list_ad_item = 2130903136;
    public static final int list_appad_item = 2130903137;
    public static final int list_appad_item_layout = 2130903138;
    public static final int list_footer = 2130903139;
    /**
     * Sits exactly 100 entries past the first value: 2130903040 + 100 = 2130903140, which is
     * 0x7F030064, showing that only the low byte changes across the table.
     */
    public static final int list_item = 2130903140;
    public static final int list_item_section = 2130903141;
    public static final int list_user_item = 2130903142;
    public static final int list_user_item_layout = 2130903143;
    public static final int login_fragment = 2130903144;
    public static final int main_layout = 2130903145;
    public static final int media_player_activity = 2130903146;
    public static final int menu_frame = 2130903147;
    public static final int menu_frame_two = 2130903148;
    public static final int my_feedback_fragment = 2130903149;
    public static final int notification_text = 2130903150;
    public static final int pgc_activity = 2130903151;
    public static final int pgc_article_fragment = 2130903152;
    public static final int pgc_list_header = 2130903153;
    public static final int pgc_reader_fragment = 2130903154;
    public static final int player_controller_dlg = 2130903155;
    public static final int player_controller_dlg_night = 2130903156;
    public static final int popup_toast = 2130903157;
    public static final int profile_drawer_right = 2130903158;
    public static final int profile_friend_activity = 2130903159;
    public static final int profile_friend_fragment = 2130903160;
    public static final int profile_friend_invite_activity = 2130903161;
    public static final int profile_friend_invite_message = 2130903162;
    public static final int profile_friend_item_section = 2130903163;
    public static final int profile_friend_user_adapter = 2130903164;
    public static final int profile_message_fragment = 2130903165;
    public static final int pull_to_refresh_header = 2130903166;
    public static final int pull_to_refresh_header_horizontal = 2130903167;
    public static final int pull_to_refresh_header_vertical = 2130903168;
    public static final int quickaction = 2130903169;
    public static final int recommend_activity = 2130903170;
    public static final int recommend_fragment = 2130903171;
    public static final int recommend_header = 2130903172;
    public static final int recommend_tail = 2130903173;
    public static final int related_news_item = 2130903174;
    public static final int report_activity = 2130903175;
    public static final int report_input_dlg = 2130903176;
    public static final int report_item = 2130903177;
    public static final int report_item_night = 2130903178;
    public static final int repost_activity = 2130903179;
    public static final int search_fragment = 2130903180;
    public static final int setting_activity = 2130903181;
    public static final int slide_hint = 2130903182;
    /**
     * Follows slide_hint because "slide" and "slidi" first differ at 'e' versus 'i', and 'e' comes
     * first.
     */
    public static final int slidingmenumain = 2130903183;
    public static final int social_action_list_footer = 2130903184;
    public static final int social_error_page = 2130903185;
    public static final int social_homepage_activity = 2130903186;
    public static final int social_homepage_title_bar = 2130903187;
    public static final int social_invite_adapter = 2130903188;
    public static final int social_list_fragment = 2130903189;
    public static final int social_profile_fragment = 2130903190;
    public static final int social_title_bar = 2130903191;
    public static final int splash_activity = 2130903192;
    public static final int ss_account_fragment = 2130903193;
    public static final int ss_account_fragment2 = 2130903194;
    public static final int ss_account_item = 2130903195;
    /**
     * Digits sort before '_' in ASCII ('2' is 0x32, '_' is 0x5F), so this entry at 2130903196
     * precedes ss_account_item_center at 2130903197 even though both extend ss_account_item.
     */
    public static final int ss_account_item2 = 2130903196;
    public static final int ss_account_item_center = 2130903197;
    public static final int ss_account_item_end = 2130903198;
    public static final int ss_account_item_head = 2130903199;
    public static final int ss_account_item_sole = 2130903200;
    public static final int ss_ad_layout = 2130903201;
    public static final int ss_auth_activity = 2130903202;
    /**
     * "ss_auth_" sorts before "ss_autho" since '_' precedes 'o', so this entry lands one above
     * ss_auth_activity.
     */
    public static final int ss_authorize_activity = 2130903203;
    public static final int ss_comment_activity = 2130903204;
    public static final int ss_comment_dialog = 2130903205;
    public static final int ss_comment_dlg_title = 2130903206;
    public static final int ss_comment_footer = 2130903207;
    public static final int ss_comment_section = 2130903208;
    public static final int ss_comment_section_footer = 2130903209;
    public static final int ss_comment_triple_section = 2130903210;
    public static final int ss_detail_activity = 2130903211;
    public static final int ss_detail_page = 2130903212;
    public static final int ss_detail_summary = 2130903213;
    public static final int ss_digg_anim = 2130903214;
    public static final int ss_login_fragment = 2130903215;
    public static final int ss_merged_ad_layout = 2130903216;
    public static final int ss_modify_userdesc = 2130903217;
    public static final int ss_modify_username = 2130903218;
    public static final int ss_new_comment_footer = 2130903219;
    public static final int ss_new_comment_row = 2130903220;
    public static final int ss_option_item = 2130903221;
    public static final int ss_platform_item = 2130903222;
    public static final int ss_platform_item2 = 2130903223;
    public static final int ss_platform_item3 = 2130903224;
    public static final int ss_spipe_view = 2130903225;
    /**
     * Comes after every ss_ name because "ss_" and "ssl" first differ at '_' versus 'l', and '_'
     * is lower, so it takes 2130903226 right after ss_spipe_view.
     */
    public static final int ssl_notification_progress = 2130903226;
    public static final int subcribe_category_item = 2130903227;
    public static final int subcribe_category_item_night = 2130903228;
    public static final int submit_feedback_activity = 2130903229;
    public static final int subscribe_activity = 2130903230;
    public static final int support_simple_spinner_dropdown_item = 2130903231;
    public static final int tab_activity = 2130903232;
    public static final int tab_indicator = 2130903233;
    public static final int tag_item = 2130903234;
    public static final int tiled_share_dlg = 2130903235;
    public static final int title_bar = 2130903236;
    public static final int tool_bar = 2130903237;
    public static final int tool_bar_comment = 2130903238;
    public static final int tts_init_dlg = 2130903239;
    public static final int umeng_common_download_notification = 2130903240;
    public static final int update_activity = 2130903241;
    public static final int update_comment_dialog = 2130903242;
    /**
     * Pairs with the entry above as a _night suffix variant, so the two hold consecutive values
     * 2130903242 and 2130903243.
     */
    public static final int update_comment_dialog_night = 2130903243;
    public static final int update_drawer_item = 2130903244;
    public static final int update_fragment = 2130903245;
    public static final int update_item = 2130903246;
    /**
     * Highest value, 2130903247, which is 207 above the base and so 0x7F0300CF; together the 208
     * entries fill low bytes 0x00 through 0xCF with no gaps or duplicates, and every value stays
     * below Integer.MAX_VALUE, so all are positive ints.
     */
    public static final int why_page_item = 2130903247;
}
