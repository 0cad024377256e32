/*
 * Holds a flat table of named int constants and no behaviour: no methods, no mutable state and no
 * code of its own that runs. Every field is public static final and set from a literal, which
 * makes it a compile-time constant that javac copies into each class that reads it, so a reader
 * keeps the value it was compiled with until it is rebuilt. The fields are independent literals:
 * related names often hold neighbouring values, but nothing here computes, checks or enforces
 * that, and no field refers to another. Being constants, the values can also serve as switch case
 * labels and annotation arguments in other code.
 */
package com.ss.android.article.c1007news;

/**
 * Declared final with no explicit constructor, so the compiler supplies a public no-argument one;
 * an instance would carry no data because every member is static, and no class can extend this
 * one.
 */
public final class R$id
{
    /**
     * The account_ fields here and gender_group, gender_male_button and gender_famale_button
     * further down fill one unbroken run of values, from account_user_head at 2131165886 to
     * account_desc_progress at 2131165898. Locally the lines run by name, so neighbouring lines
     * are not neighbouring values: account_desc_progress (2131165898) is listed first but holds
     * the highest number of the run. Finding a free number or a related field therefore means
     * searching by value, not reading the listing in order.
     */
    public static final int account_desc_progress = 2131165898;
    public static final int account_desc_text = 2131165897;
    public static final int account_head_image = 2131165887;
    public static final int account_head_progress = 2131165888;
    public static final int account_name_progress = 2131165891;
    public static final int account_name_text = 2131165890;
    public static final int account_user_desc = 2131165896;
    public static final int account_user_gender = 2131165892;
    public static final int account_user_head = 2131165886;
    public static final int account_user_name = 2131165889;
    /**
     * action, action_img and action_layout hold 2131165596, 2131165595 and 2131165594, one apart
     * in the reverse of their listing order. A name that is a prefix of other names, like action
     * here, is a separate field with its own number, not a parent or base that the others are
     * computed from.
     */
    public static final int action = 2131165596;
    public static final int action_bar = 2131165256;
    /**
     * action_bar_activity_content, action_menu_divider and action_menu_presenter hold 2131165205
     * to 2131165207, and the four ssl_notify_ fields continue straight on at 2131165208 to
     * 2131165211, so runs of consecutive values cross name prefixes that share nothing.
     */
    public static final int action_bar_activity_content = 2131165205;
    public static final int action_bar_container = 2131165255;
    public static final int action_bar_overlay_layout = 2131165259;
    /**
     * action_bar_root at 2131165254 opens a run that ends with progress_horizontal at 2131165281
     * and takes in fields with short plain names such as up (2131165261), list_item (2131165268),
     * icon (2131165269), title (2131165270) and radio (2131165273); edit_query and the search_
     * fields carry it on from 2131165282 to 2131165293.
     */
    public static final int action_bar_root = 2131165254;
    public static final int action_bar_subtitle = 2131165263;
    public static final int action_bar_title = 2131165262;
    public static final int action_btn = 2131166005;
    /**
     * The action_ fields named after article actions run in value from action_favor at 2131165965
     * through action_write_comment, action_view_comment, action_comment_count, action_repost and
     * action_report to 2131165970, with toolbar_divider just before at 2131165964 and write_btn
     * and post_comment just after at 2131165971 and 2131165972.
     */
    public static final int action_comment_count = 2131165968;
    public static final int action_context_bar = 2131165257;
    public static final int action_desc = 2131165420;
    public static final int action_favor = 2131165965;
    public static final int action_img = 2131165595;
    public static final int action_layout = 2131165594;
    public static final int action_menu_divider = 2131165206;
    public static final int action_menu_presenter = 2131165207;
    public static final int action_mode_bar = 2131165275;
    public static final int action_mode_bar_stub = 2131165274;
    public static final int action_mode_close_button = 2131165264;
    public static final int action_report = 2131165970;
    public static final int action_repost = 2131165969;
    public static final int action_view_comment = 2131165967;
    public static final int action_write_comment = 2131165966;
    public static final int activity_chooser_view_content = 2131165265;
    public static final int activity_comment_divider = 2131165861;
    /**
     * From ad_layout at 2131165421 the ad_banner_ fields take 2131165422 to 2131165427 and the
     * ad_textlink_ fields 2131165428 to 2131165430; related_news_layout starts the next group at
     * 2131165431. The other ad_ fields, such as ad_item_layout at 2131165493 and ad_container at
     * 2131165927, lie far from these, so the prefix alone does not place a value.
     */
    public static final int ad_banner_content = 2131165424;
    public static final int ad_banner_desc = 2131165426;
    public static final int ad_banner_image = 2131165423;
    public static final int ad_banner_label = 2131165427;
    public static final int ad_banner_layout = 2131165422;
    public static final int ad_banner_title = 2131165425;
    public static final int ad_btn = 2131165497;
    public static final int ad_container = 2131165927;
    public static final int ad_image = 2131165494;
    public static final int ad_item_content = 2131165495;
    public static final int ad_item_layout = 2131165493;
    public static final int ad_large_image = 2131165496;
    public static final int ad_layout = 2131165421;
    public static final int ad_textlink_label = 2131165429;
    public static final int ad_textlink_layout = 2131165428;
    public static final int ad_textlink_title = 2131165430;
    /**
     * addr_bar_cancel, address_layout, address_stop_btn and address_edit hold 2131165296 to
     * 2131165299, inside a run from pm_share_line at 2131165294 to btn_right at 2131165307 that
     * also covers tv_title, load_progress, content_layout, alert_image, confirm_btn, cancel_btn,
     * content and btn_left.
     */
    public static final int addr_bar_cancel = 2131165296;
    public static final int address_edit = 2131165299;
    public static final int address_layout = 2131165297;
    /**
     * address_refresh_btn is 2131165465, well away from the other address_ fields at 2131165297 to
     * 2131165299; it sits between back at 2131165464 and top_more_title at 2131165466.
     */
    public static final int address_refresh_btn = 2131165465;
    public static final int address_stop_btn = 2131165298;
    public static final int alert_image = 2131165302;
    public static final int all_item_divier = 2131165383;
    public static final int alt_mark = 2131165620;
    public static final int alt_view = 2131165460;
    /**
     * always, ifRoom and never hold 2131165195, 2131165194 and 2131165193 and belong to the lowest
     * block of values, which starts with normal at 2131165184 and runs through listMode, tabMode,
     * useLogo, showHome, homeAsUp, showTitle, showCustom and disableHome before them. These are
     * ordinary distinct integers; nothing in this class gives them any bit, flag or ordering
     * meaning beyond the number itself.
     */
    public static final int always = 2131165195;
    public static final int app_activity_btn = 2131165574;
    public static final int app_activity_layout = 2131165573;
    public static final int app_activity_text = 2131165575;
    public static final int appstore_btn = 2131165579;
    public static final int appstore_line = 2131165580;
    public static final int arrow = 2131165384;
    public static final int arrow_down = 2131165761;
    public static final int arrow_up = 2131165759;
    public static final int article_image_divider = 2131165507;
    public static final int article_layout = 2131165606;
    public static final int article_top_layout = 2131165607;
    public static final int avatar = 2131165503;
    public static final int avatar_layout = 2131165591;
    public static final int avatar_left = 2131165522;
    public static final int avatar_right = 2131165529;
    /**
     * back (2131165464), back_btn (2131165991), backbtn (2131165366) and backward (2131165315) are
     * four unrelated constants despite the similar names, so picking one by name is the only thing
     * that decides which number a caller compares against.
     */
    public static final int back = 2131165464;
    public static final int back_btn = 2131165991;
    public static final int backbtn = 2131165366;
    public static final int backward = 2131165315;
    public static final int badge_btn = 2131165708;
    /**
     * beginning, middle and end hold 2131165201, 2131165202 and 2131165203 in that order even
     * though middle and end are listed much further down; home follows at 2131165204.
     */
    public static final int beginning = 2131165201;
    /**
     * both sits at 2131165216 between pullFromStart and pullFromEnd (2131165214 and 2131165215)
     * and manualOnly, pullDownFromTop and pullUpFromBottom (2131165217 to 2131165219); disabled
     * just before them is 2131165213, and rotate and flip follow at 2131165220 and 2131165221.
     */
    public static final int both = 2131165216;
    public static final int bottom_gap = 2131165586;
    public static final int bottom_listview = 2131165459;
    public static final int bottom_padding = 2131165530;
    public static final int bottom_vertical_line = 2131165242;
    public static final int bright_adjust_seekbar = 2131165453;
    public static final int browser_fragment = 2131165363;
    public static final int browser_toolbar = 2131165365;
    /**
     * The btn_ prefix does not group values: btn_category is 2131165641, btn_left 2131165306,
     * btn_subscribe 2131165376, btn_offline 2131165380 and btn_load_more 2131165537. btn_category
     * belongs instead to the run from main_layout at 2131165640 to category_line at 2131165658,
     * which holds the top_ head, count, refresh and progress fields and topcategoryscroll.
     */
    public static final int btn_category = 2131165641;
    public static final int btn_kaixin = 2131165637;
    public static final int btn_left = 2131165306;
    public static final int btn_load_more = 2131165537;
    public static final int btn_offline = 2131165380;
    public static final int btn_qzone = 2131165353;
    public static final int btn_renren = 2131165356;
    public static final int btn_right = 2131165307;
    public static final int btn_search = 2131165379;
    public static final int btn_sina = 2131165354;
    public static final int btn_subscribe = 2131165376;
    public static final int btn_subscribe_icon = 2131165377;
    public static final int btn_subscribe_text = 2131165378;
    public static final int btn_tencent = 2131165355;
    /**
     * bury and bury_anim hold 2131165487 and 2131165488, in a run from list_item_bottom_bar at
     * 2131165484 through digg, digg_anim, favorite, comment and repost to favorite_del_btn at
     * 2131165492; bury_layout and bury_dislike_line are far away at 2131165992 and 2131165993.
     */
    public static final int bury = 2131165487;
    public static final int bury_anim = 2131165488;
    public static final int bury_dislike_line = 2131165993;
    public static final int bury_layout = 2131165992;
    /**
     * cache_size is 2131165808, inside the clear row: clear 2131165806, clear_text 2131165807,
     * cache_size, then clear_arrow 2131165809, so the row's arrow comes after cache_size in value
     * though it is listed before it.
     */
    public static final int cache_size = 2131165808;
    public static final int cancel_btn = 2131165304;
    public static final int cancel_search = 2131165781;
    /**
     * category_header at 2131165373 opens a run to tag_container at 2131165413 that includes name,
     * the btn_subscribe trio, btn_search, btn_offline, categoryscroll, category_list, city_name,
     * the sofa_ fields, the info_ title bar fields, tool_bar and detail_page, mixing many prefixes
     * in one stretch of numbers.
     */
    public static final int category_header = 2131165373;
    public static final int category_layout = 2131165653;
    public static final int category_line = 2131165658;
    public static final int category_list = 2131165386;
    public static final int categoryscroll = 2131165385;
    public static final int channel_shadow = 2131165657;
    public static final int check_btn = 2131165772;
    /**
     * checkbox alone is 2131165246, unrelated to the checkbox_ fields, each of which sits right
     * after its own setting row: checkbox_notify at 2131165812 follows notify and notify_text at
     * 2131165810 and 2131165811, and checkbox_switch_domain at 2131165834 follows switch_domain
     * and switch_domain_text at 2131165832 and 2131165833.
     */
    public static final int checkbox = 2131165246;
    public static final int checkbox_close_shake_hand = 2131165817;
    public static final int checkbox_interactive = 2131165815;
    public static final int checkbox_list_mode = 2131165789;
    public static final int checkbox_night_mode = 2131165786;
    public static final int checkbox_notify = 2131165812;
    public static final int checkbox_share_when_diggbury = 2131165823;
    public static final int checkbox_share_when_favor = 2131165820;
    public static final int checkbox_switch_domain = 2131165834;
    public static final int choose_city_divider = 2131165391;
    public static final int choose_city_hint = 2131165392;
    public static final int chose_city_tip = 2131165390;
    public static final int city_name = 2131165394;
    public static final int clear = 2131165806;
    public static final int clear_arrow = 2131165809;
    public static final int clear_text = 2131165807;
    public static final int close_ad = 2131165928;
    public static final int close_btn = 2131165474;
    public static final int close_introduction = 2131165357;
    public static final int close_shake_hand = 2131165816;
    /**
     * Field names mix camelCase and underscores; Java treats both alike, but any source or
     * reflective lookup uses the exact spelling and case, so collapseActionView and a differently
     * cased name would be two different fields.
     */
    public static final int collapseActionView = 2131165197;
    public static final int comment = 2131165490;
    public static final int comment_arrow = 2131165623;
    public static final int comment_bottom_hint = 2131165778;
    public static final int comment_content = 2131165622;
    /**
     * The unsuffixed item_title, item_source, media_mark, comment_count and publish_time run
     * 2131165308 to 2131165312 in that value order, followed by refresh, progress, backward and
     * forward at 2131165313 to 2131165316.
     */
    public static final int comment_count = 2131165311;
    /**
     * The four indexed sets interleave in blocks of six: for index 0, list_item_0 is 2131165317,
     * item_title_0 2131165318, item_source_0 2131165319, media_mark_0 2131165320, comment_count_0
     * 2131165321 and publish_time_0 2131165322; index 1 then starts with list_item_1 at
     * 2131165323. So each field steps by 6 from one index to the next, as comment_count_0
     * 2131165321 to comment_count_1 2131165327, but only because each literal was written that
     * way.
     */
    public static final int comment_count_0 = 2131165321;
    public static final int comment_count_1 = 2131165327;
    public static final int comment_count_2 = 2131165333;
    public static final int comment_count_3 = 2131165339;
    public static final int comment_dislike_line = 2131165994;
    public static final int comment_favorite_divider = 2131165863;
    public static final int comment_item_bg = 2131165238;
    public static final int comment_layout = 2131165621;
    public static final int comment_time = 2131165937;
    public static final int comment_vertical_line = 2131165501;
    public static final int confirm_btn = 2131165303;
    public static final int contact = 2131165950;
    public static final int contact_tip = 2131165951;
    public static final int content = 2131165305;
    public static final int content_bg = 2131165393;
    public static final int content_image = 2131165482;
    public static final int content_layout = 2131165301;
    public static final int controller_bg = 2131165698;
    public static final int copylink = 2131166013;
    public static final int copyright = 2131165838;
    public static final int current_version = 2131165827;
    public static final int custom_more_title = 2131165446;
    public static final int customview_layout = 2131165371;
    public static final int default_activity_button = 2131165267;
    public static final int delete = 2131165996;
    public static final int delete_dislike_line = 2131165997;
    public static final int delete_layout = 2131165995;
    public static final int desc = 2131165551;
    public static final int desc_more_title = 2131165445;
    public static final int description = 2131165504;
    public static final int detail_bg = 2131165437;
    /**
     * detail_bury and detail_bury_text hold 2131165418 and 2131165419, after detail_digg and
     * detail_digg_text at 2131165416 and 2131165417, inside a run from digg_bury_layout_divider at
     * 2131165414 to action_desc at 2131165420.
     */
    public static final int detail_bury = 2131165418;
    public static final int detail_bury_text = 2131165419;
    public static final int detail_digg = 2131165416;
    public static final int detail_digg_text = 2131165417;
    public static final int detail_font_size = 2131165448;
    public static final int detail_loading = 2131165463;
    /**
     * detail_more_title_layout and detail_more_title_lv hold 2131165442 and 2131165443, in a run
     * from detail_bg at 2131165437 through view_pager, indicator, text and grid_view to
     * divider_more_title at 2131165447 and detail_font_size at 2131165448, which the rb_font_size_
     * fields continue.
     */
    public static final int detail_more_title_layout = 2131165442;
    public static final int detail_more_title_lv = 2131165443;
    public static final int detail_page = 2131165409;
    public static final int detail_page_listview = 2131165915;
    public static final int detail_page_scrollview = 2131165914;
    /**
     * dialog and dropdown hold 2131165198 and 2131165199 and none follows at 2131165200, all in
     * the low block that also holds the action-bar-like names such as showHome and
     * collapseActionView.
     */
    public static final int dialog = 2131165198;
    public static final int digg = 2131165485;
    public static final int digg_anim = 2131165486;
    public static final int digg_bury_layout = 2131165415;
    public static final int digg_bury_layout_divider = 2131165414;
    public static final int digg_count = 2131165930;
    public static final int digg_layout = 2131165237;
    public static final int disableHome = 2131165192;
    public static final int disabled = 2131165213;
    public static final int dislike = 2131165473;
    public static final int dislike_layout = 2131165472;
    public static final int dislike_line = 2131165469;
    public static final int divider = 2131165374;
    public static final int divider_0 = 2131165550;
    public static final int divider_line = 2131165709;
    public static final int divider_more_title = 2131165447;
    public static final int dot_container = 2131165765;
    public static final int dot_imageview = 2131165766;
    public static final int dot_placeholder = 2131165764;
    /**
     * download at 2131165542 sits in a run from scroll at 2131165536 through btn_load_more,
     * list_footer, fragment_container, full_image_root and image_pager to page_number, full_image,
     * progress_text, guide_pager, pager_bottom_shower and imageview at 2131165548.
     */
    public static final int download = 2131165542;
    public static final int download_btn = 2131165359;
    public static final int drawer_shadow = 2131165410;
    public static final int dropdown = 2131165199;
    public static final int dump = 2131165475;
    public static final int edit_query = 2131165282;
    /**
     * empty_notify_view and empty_view hold 2131165348 and 2131165349, closing the notify_view run
     * that starts at 2131165343 and goes notify_view_text, notify_view_cancel_layout,
     * notify_view_divider and notify_view_cancel; the cancel field comes after its own layout in
     * value.
     */
    public static final int empty_notify_view = 2131165348;
    public static final int empty_overlay = 2131165436;
    public static final int empty_sofa_view = 2131165248;
    public static final int empty_view = 2131165349;
    public static final int empty_view_image = 2131165753;
    public static final int end = 2131165203;
    /**
     * error_info at 2131165341 comes right after publish_time_3 at 2131165340, so it closes the
     * indexed blocks, and listview follows at 2131165342.
     */
    public static final int error_info = 2131165341;
    /**
     * essay_image_item, essay_item_all_layout and essay_item_layout hold 2131165476, 2131165479
     * and 2131165480, with top_gap_layout and top_gap at 2131165477 and 2131165478 in between.
     */
    public static final int essay_image_item = 2131165476;
    public static final int essay_item_all_layout = 2131165479;
    public static final int essay_item_layout = 2131165480;
    public static final int expand_activities_button = 2131165266;
    public static final int expanded_menu = 2131165271;
    public static final int favor = 2131165471;
    public static final int favor_layout = 2131165470;
    public static final int favorite = 2131165489;
    /**
     * favorite_article, favorite_image and favorite_essay hold 2131165512 to 2131165514 and follow
     * the favorite_title_ fields and their dividers, which alternate from favorite_type_layout at
     * 2131165505 to tab_layout_divider at 2131165511; the run ends at tip_close_btn, 2131165519.
     */
    public static final int favorite_article = 2131165512;
    public static final int favorite_btn = 2131165562;
    public static final int favorite_del_btn = 2131165492;
    public static final int favorite_essay = 2131165514;
    public static final int favorite_image = 2131165513;
    public static final int favorite_image_del_btn = 2131165535;
    public static final int favorite_title_article = 2131165506;
    public static final int favorite_title_essay = 2131165510;
    public static final int favorite_title_image = 2131165508;
    public static final int favorite_type_layout = 2131165505;
    public static final int feedback_btn = 2131165578;
    /**
     * feedback_image at 2131165526 lies between feedback_item_text and feedback_item_time in a run
     * that runs from feedback_tab_layout at 2131165520 through avatar_left and the margins to
     * bottom_padding at 2131165530.
     */
    public static final int feedback_image = 2131165526;
    public static final int feedback_item_area = 2131165524;
    public static final int feedback_item_text = 2131165525;
    public static final int feedback_item_time = 2131165527;
    public static final int feedback_tab_layout = 2131165520;
    public static final int fl_inner = 2131165757;
    public static final int flip = 2131165221;
    public static final int flow_layout = 2131165239;
    public static final int follow_fan_divider = 2131165720;
    public static final int font_size = 2131165792;
    public static final int font_size_arrow = 2131165793;
    public static final int font_size_text = 2131165791;
    public static final int forward = 2131165316;
    public static final int forwardBtn = 2131165367;
    public static final int fragment_container = 2131165539;
    public static final int fragment_frame = 2131165397;
    public static final int fragment_friend = 2131165710;
    public static final int fragment_invite = 2131165743;
    public static final int fragment_message = 2131165744;
    /**
     * friend_fragment_subscribe, friend_fragment_follow and friend_fragment_fan hold 2131165724,
     * 2131165725 and 2131165726, the reverse of how they are listed.
     */
    public static final int friend_fragment_fan = 2131165726;
    public static final int friend_fragment_follow = 2131165725;
    public static final int friend_fragment_subscribe = 2131165724;
    public static final int full_image = 2131165544;
    public static final int full_image_root = 2131165540;
    public static final int fullscreen = 2131165228;
    public static final int gallery_placeholder = 2131165763;
    /**
     * gender_famale_button is 2131165895, after gender_group at 2131165893 and gender_male_button
     * at 2131165894, all three inside the account_ run.
     */
    public static final int gender_famale_button = 2131165895;
    public static final int gender_group = 2131165893;
    public static final int gender_male_button = 2131165894;
    public static final int grid_view = 2131165441;
    public static final int gridview = 2131165222;
    public static final int guide_fragment = 2131165880;
    /**
     * guide_image at 2131165358 and download_btn, hint_text and start_btn at 2131165359 to
     * 2131165361 close a run that opens with top_bar and title_icon at 2131165350 and 2131165351
     * and includes the btn_ fields at 2131165353 to 2131165356 and close_introduction at
     * 2131165357.
     */
    public static final int guide_image = 2131165358;
    public static final int guide_pager = 2131165546;
    public static final int head = 2131165878;
    public static final int head_up = 2131165849;
    public static final int hint = 2131165632;
    public static final int hint_text = 2131165360;
    /**
     * home is 2131165204, next to end, while homeAsUp is 2131165189 among the show fields; a
     * shared prefix says nothing about how close two values are.
     */
    public static final int home = 2131165204;
    public static final int homeAsUp = 2131165189;
    public static final int horizontal_divider = 2131165631;
    public static final int hotword_layout = 2131165782;
    public static final int ic_more_title = 2131165444;
    public static final int ic_video = 2131165610;
    public static final int icon = 2131165269;
    public static final int icon_category = 2131165654;
    public static final int icon_new = 2131165948;
    public static final int ifRoom = 2131165194;
    public static final int image = 2131165240;
    public static final int image_btn = 2131165949;
    public static final int image_essay_divider = 2131165509;
    public static final int image_holder = 2131165534;
    public static final int image_layout = 2131165241;
    public static final int image_overlay = 2131165483;
    public static final int image_pager = 2131165541;
    public static final int imageview = 2131165548;
    /**
     * indicator (2131165439) is apart from indicator_icon, indicator_new and indicator_number,
     * which run 2131165960 to 2131165962, and from indicator_title at 2131165531.
     */
    public static final int indicator = 2131165439;
    public static final int indicator_icon = 2131165960;
    public static final int indicator_new = 2131165961;
    public static final int indicator_number = 2131165962;
    public static final int indicator_title = 2131165531;
    public static final int info_back = 2131165404;
    public static final int info_layout = 2131165611;
    public static final int info_shadow = 2131165458;
    public static final int info_title = 2131165405;
    public static final int info_title_bar = 2131165403;
    public static final int input = 2131165770;
    public static final int input_layout = 2131165775;
    public static final int install_btn = 2131165989;
    public static final int integration_content = 2131165402;
    public static final int integration_title = 2131165401;
    public static final int interactive = 2131165813;
    public static final int interactive_text = 2131165814;
    public static final int intruduce_oridinary = 2131165352;
    public static final int item_abstract = 2131165615;
    public static final int item_ad_info = 2131165584;
    public static final int item_all_layout = 2131165382;
    public static final int item_desc = 2131165549;
    public static final int item_divider = 2131165587;
    public static final int item_image_0 = 2131165617;
    public static final int item_image_1 = 2131165618;
    public static final int item_image_2 = 2131165619;
    public static final int item_image_layout = 2131165616;
    public static final int item_layout = 2131165533;
    public static final int item_main_layout = 2131165628;
    /**
     * item_reuse_tag at 2131165253 follows webview_url_key, webview_history_key and
     * webview_mul_history_key at 2131165250 to 2131165252; in this class all four are plain ints
     * like every other field.
     */
    public static final int item_reuse_tag = 2131165253;
    public static final int item_source = 2131165309;
    public static final int item_source_0 = 2131165319;
    public static final int item_source_1 = 2131165325;
    public static final int item_source_2 = 2131165331;
    public static final int item_source_3 = 2131165337;
    public static final int item_title = 2131165308;
    public static final int item_title_0 = 2131165318;
    public static final int item_title_1 = 2131165324;
    public static final int item_title_2 = 2131165330;
    public static final int item_title_3 = 2131165336;
    public static final int label = 2131165592;
    public static final int large_image = 2131165585;
    public static final int left = 2131165225;
    public static final int left_divider = 2131165932;
    public static final int left_icon = 2131165277;
    public static final int left_margin = 2131165523;
    public static final int left_number = 2131165771;
    public static final int left_text = 2131165871;
    public static final int leftblock = 2131165387;
    public static final int link_ad = 2131165244;
    public static final int listMode = 2131165185;
    public static final int list_comment_arrow = 2131165797;
    public static final int list_comment_mode = 2131165796;
    public static final int list_comment_text = 2131165795;
    public static final int list_container = 2131165767;
    public static final int list_footer = 2131165538;
    /**
     * list_item is 2131165268, inside the action-bar run, and is not the base of list_item_0 to
     * list_item_3, which start at 2131165317.
     */
    public static final int list_item = 2131165268;
    public static final int list_item_0 = 2131165317;
    public static final int list_item_1 = 2131165323;
    public static final int list_item_2 = 2131165329;
    public static final int list_item_3 = 2131165335;
    public static final int list_item_bottom_bar = 2131165484;
    public static final int list_item_favorite_delete = 2131165624;
    public static final int list_item_image_layout = 2131165481;
    public static final int list_item_local = 2131165612;
    public static final int list_mode_text = 2131165788;
    public static final int list_placeholder = 2131165768;
    public static final int listview = 2131165342;
    public static final int load_image_arrow = 2131165805;
    public static final int load_image_mode = 2131165804;
    public static final int load_image_text = 2131165803;
    public static final int load_progress = 2131165300;
    public static final int loading_icon = 2131165784;
    public static final int loading_view = 2131165783;
    /**
     * login_layout at 2131165553 opens a long run of screen buttons and labels that ends with
     * night_mode_text at 2131165582, passing through user_name, logout_layout, the sharing
     * buttons, pgc_btn, search_btn, favorite_btn, the message fields, the offline_ fields, the
     * app_activity_ fields, setting_btn, feedback_btn, appstore_btn and night_mode_btn.
     */
    public static final int login_layout = 2131165553;
    public static final int logout = 2131165885;
    public static final int logout_layout = 2131165555;
    public static final int logout_op_layout = 2131165636;
    public static final int main_layout = 2131165640;
    public static final int manualOnly = 2131165217;
    public static final int margin = 2131165227;
    public static final int mark_v = 2131165629;
    public static final int media_mark = 2131165310;
    public static final int media_mark_0 = 2131165320;
    public static final int media_mark_1 = 2131165326;
    public static final int media_mark_2 = 2131165332;
    public static final int media_mark_3 = 2131165338;
    /**
     * The menu_ action fields hold consecutive values in an order unlike their listing: menu_write
     * 2131166014, menu_comment 2131166015, menu_repost 2131166016, menu_dislike 2131166017,
     * menu_report 2131166018, menu_garbage 2131166019, menu_share 2131166020 and menu_statistics
     * 2131166021, the highest value here. menu_frame and menu_frame_two are apart at 2131165673
     * and 2131165674.
     */
    public static final int menu_comment = 2131166015;
    public static final int menu_dislike = 2131166017;
    public static final int menu_frame = 2131165673;
    public static final int menu_frame_two = 2131165674;
    public static final int menu_garbage = 2131166019;
    public static final int menu_report = 2131166018;
    public static final int menu_repost = 2131166016;
    public static final int menu_share = 2131166020;
    public static final int menu_statistics = 2131166021;
    public static final int menu_write = 2131166014;
    public static final int message_btn = 2131165563;
    public static final int message_text = 2131165564;
    public static final int middle = 2131165202;
    public static final int middle_end_divider = 2131165865;
    public static final int more_category = 2131165959;
    public static final int more_category_text = 2131165958;
    public static final int more_layout = 2131165634;
    public static final int more_text = 2131165635;
    public static final int morebtn = 2131165368;
    public static final int my_category = 2131165956;
    public static final int my_category_text = 2131165953;
    public static final int my_category_tip_text = 2131165954;
    public static final int name = 2131165375;
    public static final int name_layout = 2131166000;
    public static final int never = 2131165193;
    public static final int new_category_tip = 2131165655;
    public static final int new_hint = 2131165750;
    public static final int news_layout = 2131165583;
    public static final int news_message = 2131165999;
    public static final int next_btn = 2131165701;
    public static final int night_mode = 2131165785;
    public static final int night_mode_btn = 2131165581;
    public static final int night_mode_overlay = 2131165234;
    public static final int night_mode_switch = 2131165454;
    public static final int night_mode_text = 2131165582;
    public static final int no_login_hint = 2131165639;
    public static final int no_login_view = 2131165638;
    public static final int none = 2131165200;
    public static final int normal = 2131165184;
    public static final int notify = 2131165810;
    /**
     * notify_downloading, notify_download_done and notify_app_notice hold 2131165230 to
     * 2131165232, separate both from the ssl_notify_ fields at 2131165208 to 2131165211 and from
     * notify_new_update_view and notify_recommand_view at 2131166009 and 2131166010.
     */
    public static final int notify_app_notice = 2131165232;
    public static final int notify_download_done = 2131165231;
    public static final int notify_downloading = 2131165230;
    public static final int notify_new_update_view = 2131166009;
    public static final int notify_recommand_view = 2131166010;
    public static final int notify_text = 2131165811;
    public static final int notify_view = 2131165343;
    public static final int notify_view_cancel = 2131165347;
    public static final int notify_view_cancel_layout = 2131165345;
    public static final int notify_view_divider = 2131165346;
    public static final int notify_view_text = 2131165344;
    public static final int number = 2131165552;
    /**
     * offline_btn is 2131165567 in a run from offline_layout at 2131165566 through offline_icon,
     * offline_btn_text, offline_hint and offline_progressbar to offline_divider at 2131165572.
     */
    public static final int offline_btn = 2131165567;
    public static final int offline_btn_text = 2131165569;
    public static final int offline_divider = 2131165572;
    public static final int offline_hint = 2131165570;
    public static final int offline_icon = 2131165568;
    public static final int offline_layout = 2131165566;
    public static final int offline_progressbar = 2131165571;
    public static final int op_layout = 2131165850;
    public static final int openwithbrowser = 2131166012;
    public static final int option_text = 2131165773;
    public static final int overlay = 2131166008;
    public static final int page_number = 2131165543;
    public static final int pager = 2131165599;
    public static final int pager_bottom_shower = 2131165547;
    public static final int pager_container = 2131165598;
    public static final int parting_line = 2131165985;
    /**
     * The pgc_ layout fields run from pgc_article_layout at 2131165676 through pgc_layout,
     * pgc_subscribe, pgc_subscribe_progress, the avatar pair, pgc_markv, pgc_content and the
     * verified trio to pgc_description at 2131165687 and pgc_reader_layout at 2131165688; pgc_btn
     * and pgc_name sit far off at 2131165559 and 2131165560.
     */
    public static final int pgc_article_layout = 2131165676;
    public static final int pgc_avatar = 2131165681;
    public static final int pgc_avatar_layout = 2131165680;
    public static final int pgc_btn = 2131165559;
    public static final int pgc_content = 2131165683;
    public static final int pgc_description = 2131165687;
    public static final int pgc_layout = 2131165677;
    public static final int pgc_markv = 2131165682;
    public static final int pgc_name = 2131165560;
    public static final int pgc_reader_fragment_digg = 2131165697;
    public static final int pgc_reader_fragment_repin = 2131165696;
    public static final int pgc_reader_layout = 2131165688;
    public static final int pgc_subscribe = 2131165678;
    public static final int pgc_subscribe_progress = 2131165679;
    public static final int pgc_verified = 2131165686;
    public static final int pgc_verified_layout = 2131165684;
    public static final int pgc_verified_title = 2131165685;
    public static final int platform = 2131165630;
    public static final int platform_layout = 2131165908;
    /**
     * play_btn (2131165700) lies between pre_btn (2131165699) and next_btn (2131165701), with
     * controller_bg just before at 2131165698 and play_text after at 2131165702.
     */
    public static final int play_btn = 2131165700;
    public static final int play_text = 2131165702;
    /**
     * The player_ fields run from player_surface at 2131165659 to player_progress at 2131165672.
     * The half and full groups order their fields differently: player_half_seekbar 2131165663,
     * sum_length 2131165664, left_length 2131165665, but player_full_sum_length 2131165667,
     * seekbar 2131165668, left_length 2131165669, so mapping one group onto the other by a fixed
     * offset does not hold.
     */
    public static final int player_back_btn = 2131165671;
    public static final int player_full_btn = 2131165670;
    public static final int player_full_layout = 2131165666;
    public static final int player_full_left_length = 2131165669;
    public static final int player_full_seekbar = 2131165668;
    public static final int player_full_sum_length = 2131165667;
    public static final int player_half_layout = 2131165662;
    public static final int player_half_left_length = 2131165665;
    public static final int player_half_seekbar = 2131165663;
    public static final int player_half_sum_length = 2131165664;
    public static final int player_player_btn = 2131165661;
    public static final int player_progress = 2131165672;
    public static final int player_show = 2131165660;
    public static final int player_surface = 2131165659;
    public static final int pm_share_line = 2131165294;
    public static final int popicon = 2131165249;
    public static final int popicon_anchor = 2131165614;
    public static final int popicon_layout = 2131165934;
    public static final int post_comment = 2131165972;
    public static final int pre_btn = 2131165699;
    /**
     * Each profile_drawer_ pair follows its profile_friend_btn_: btn_subscribe 2131165713,
     * drawer_subscribe 2131165714, drawer_subscribe_text 2131165715, subscribe_follow_divider
     * 2131165716, and the follow and fan groups repeat that shape from 2131165717 and 2131165721.
     */
    public static final int profile_drawer_fan = 2131165722;
    public static final int profile_drawer_fan_text = 2131165723;
    public static final int profile_drawer_follow = 2131165718;
    public static final int profile_drawer_follow_text = 2131165719;
    public static final int profile_drawer_name = 2131165705;
    public static final int profile_drawer_subscribe = 2131165714;
    public static final int profile_drawer_subscribe_text = 2131165715;
    public static final int profile_friend_btn_fan = 2131165721;
    public static final int profile_friend_btn_follow = 2131165717;
    public static final int profile_friend_btn_subscribe = 2131165713;
    public static final int profile_friend_fragment = 2131165711;
    public static final int profile_friend_layout = 2131165712;
    public static final int profile_friend_mail_arrow = 2131165741;
    public static final int profile_friend_mail_divider = 2131165738;
    public static final int profile_friend_mail_icon = 2131165739;
    public static final int profile_friend_mail_text = 2131165740;
    public static final int profile_friend_message_arrow = 2131165736;
    public static final int profile_friend_message_divider = 2131165733;
    public static final int profile_friend_message_icon = 2131165734;
    public static final int profile_friend_message_text = 2131165735;
    public static final int profile_friend_weixin_arrow = 2131165731;
    public static final int profile_friend_weixin_divider = 2131165728;
    public static final int profile_friend_weixin_icon = 2131165729;
    public static final int profile_friend_weixin_text = 2131165730;
    /**
     * profile_home_btn at 2131165703 opens a run to fragment_message at 2131165744 covering the
     * drawer, friend and invite fields; each invite group steps by five, as profile_invite_message
     * 2131165732 through its divider, icon, text and arrow to 2131165736, then profile_invite_mail
     * at 2131165737.
     */
    public static final int profile_home_btn = 2131165703;
    public static final int profile_invite_mail = 2131165737;
    public static final int profile_invite_message = 2131165732;
    public static final int profile_invite_section = 2131165742;
    public static final int profile_invite_weixin = 2131165727;
    public static final int progress = 2131165314;
    public static final int progress_bar = 2131165707;
    public static final int progress_circular = 2131165280;
    public static final int progress_container = 2131165984;
    public static final int progress_horizontal = 2131165281;
    public static final int progress_text = 2131165545;
    public static final int progressbar = 2131165461;
    public static final int publish_time = 2131165312;
    public static final int publish_time_0 = 2131165322;
    public static final int publish_time_1 = 2131165328;
    public static final int publish_time_2 = 2131165334;
    public static final int publish_time_3 = 2131165340;
    /**
     * pullDownFromTop and pullUpFromBottom hold 2131165218 and 2131165219, directly after
     * manualOnly, in the same low block as pullFromStart and pullFromEnd.
     */
    public static final int pullDownFromTop = 2131165218;
    public static final int pullFromEnd = 2131165215;
    public static final int pullFromStart = 2131165214;
    public static final int pullUpFromBottom = 2131165219;
    /**
     * The pull_to_refresh_ fields are not consecutive in name order: text 2131165754, progress
     * 2131165755, image 2131165756, then fl_inner 2131165757 and sub_text 2131165758; the run goes
     * on through arrow_up, tracks, arrow_down, scroll_view and the placeholders to
     * list_placeholder at 2131165768.
     */
    public static final int pull_to_refresh_image = 2131165756;
    public static final int pull_to_refresh_progress = 2131165755;
    public static final int pull_to_refresh_sub_text = 2131165758;
    public static final int pull_to_refresh_text = 2131165754;
    public static final int qzone_btn = 2131165556;
    public static final int radio = 2131165273;
    /**
     * Listed big, large, medium, small, the rb_font_size_ values run the other way by size name:
     * small 2131165449, medium 2131165450, big 2131165451, large 2131165452.
     */
    public static final int rb_font_size_big = 2131165451;
    public static final int rb_font_size_large = 2131165452;
    public static final int rb_font_size_medium = 2131165450;
    public static final int rb_font_size_small = 2131165449;
    public static final int realtabcontent = 2131165212;
    public static final int recent_empty_view = 2131165498;
    public static final int recommendation = 2131165829;
    public static final int recommendation_arrow = 2131165831;
    public static final int recommendation_text = 2131165830;
    public static final int refresh = 2131165313;
    public static final int refresh_btn = 2131165706;
    public static final int refresh_list_arrow = 2131165801;
    public static final int refresh_list_mode = 2131165800;
    public static final int refresh_list_text = 2131165799;
    /**
     * related_news at 2131165435 closes the related group from related_news_layout at 2131165431
     * through related_section, related_section_text and related_section_avatar, and empty_overlay
     * follows at 2131165436.
     */
    public static final int related_news = 2131165435;
    public static final int related_news_layout = 2131165431;
    public static final int related_section = 2131165432;
    public static final int related_section_avatar = 2131165434;
    public static final int related_section_text = 2131165433;
    public static final int release_info = 2131165839;
    public static final int repin_digg_divider = 2131165692;
    public static final int report_content = 2131165247;
    public static final int report_layout = 2131165245;
    public static final int report_options = 2131165769;
    public static final int repost = 2131165491;
    public static final int repost_label = 2131165907;
    public static final int retry = 2131165462;
    public static final int right = 2131165226;
    public static final int right_container = 2131165278;
    public static final int right_divider = 2131165933;
    public static final int right_icon = 2131165279;
    public static final int right_image = 2131165609;
    public static final int right_margin = 2131165528;
    public static final int right_padding_view = 2131165613;
    public static final int right_progress = 2131165963;
    public static final int right_text = 2131165532;
    public static final int rightblock = 2131165388;
    public static final int root = 2131165597;
    public static final int root_layout = 2131165588;
    public static final int root_view = 2131165372;
    public static final int rotate = 2131165220;
    public static final int scroll = 2131165536;
    public static final int scroll_view = 2131165762;
    public static final int scrollview = 2131165224;
    /**
     * search_badge at 2131165284 sits in the run from edit_query at 2131165282 to search_voice_btn
     * at 2131165293, separate from search_btn at 2131165561 and from search_layout, search_input
     * and cancel_search at 2131165779 to 2131165781.
     */
    public static final int search_badge = 2131165284;
    public static final int search_bar = 2131165283;
    public static final int search_btn = 2131165561;
    public static final int search_button = 2131165285;
    public static final int search_close_btn = 2131165290;
    public static final int search_edit_frame = 2131165286;
    public static final int search_go_btn = 2131165292;
    public static final int search_input = 2131165780;
    public static final int search_layout = 2131165779;
    public static final int search_mag_icon = 2131165287;
    public static final int search_plate = 2131165288;
    public static final int search_src_text = 2131165289;
    public static final int search_voice_btn = 2131165293;
    public static final int section_bg = 2131165395;
    public static final int section_day = 2131165625;
    public static final int section_divider = 2131165626;
    public static final int section_text = 2131165396;
    public static final int selected_view = 2131165229;
    public static final int seperate_line = 2131165955;
    public static final int seperate_line2 = 2131165957;
    public static final int setting_btn = 2131165577;
    /**
     * The setting_ rows step by four, row, text, mode, arrow: setting_list_comment 2131165794,
     * list_comment_text 2131165795, list_comment_mode 2131165796, list_comment_arrow 2131165797,
     * then setting_refresh_list at 2131165798 and setting_load_image at 2131165802 repeat it.
     * setting_font_size at 2131165790 keeps the shape with font_size_text, font_size and
     * font_size_arrow up to 2131165793.
     */
    public static final int setting_font_size = 2131165790;
    public static final int setting_list_comment = 2131165794;
    public static final int setting_list_mode = 2131165787;
    public static final int setting_load_image = 2131165802;
    public static final int setting_refresh_list = 2131165798;
    public static final int share_buttons = 2131165923;
    public static final int share_when_diggbury = 2131165821;
    public static final int share_when_diggbury_text = 2131165822;
    public static final int share_when_favor = 2131165818;
    public static final int share_when_favor_text = 2131165819;
    public static final int shortcut = 2131165272;
    public static final int showCustom = 2131165191;
    public static final int showHome = 2131165188;
    public static final int showTitle = 2131165190;
    public static final int show_login_tip = 2131165515;
    public static final int slidingmenumain = 2131165840;
    /**
     * The social_adapter_ fields run from social_adapter_head at 2131165746 through action,
     * progress and name to social_adapter_last_update at 2131165752, with new_hint and
     * social_platform in between; social_adapter_flag is apart at 2131165872.
     */
    public static final int social_adapter_action = 2131165747;
    public static final int social_adapter_flag = 2131165872;
    public static final int social_adapter_head = 2131165746;
    public static final int social_adapter_last_update = 2131165752;
    public static final int social_adapter_name = 2131165749;
    public static final int social_adapter_progress = 2131165748;
    public static final int social_add_section_text = 2131165745;
    public static final int social_btn_login = 2131165236;
    public static final int social_btn_update_addfriend = 2131165235;
    public static final int social_error_button = 2131165842;
    public static final int social_error_tip = 2131165841;
    public static final int social_homepage_action = 2131165846;
    public static final int social_homepage_action_layout = 2131165845;
    public static final int social_homepage_action_progress = 2131165847;
    public static final int social_homepage_avatar = 2131165848;
    /**
     * The social_homepage_ fields run from social_homepage_root at 2131165843 to
     * social_homepage_layout_message at 2131165870, with head_up, op_layout and three dividers
     * mixed in; each button, such as social_homepage_button_comment at 2131165862, is separated
     * from the next by a divider value.
     */
    public static final int social_homepage_button_activity = 2131165860;
    public static final int social_homepage_button_comment = 2131165862;
    public static final int social_homepage_button_favorite = 2131165864;
    public static final int social_homepage_end = 2131165866;
    public static final int social_homepage_fan_layout = 2131165855;
    public static final int social_homepage_fan_number = 2131165856;
    public static final int social_homepage_follow_layout = 2131165853;
    public static final int social_homepage_follow_number = 2131165854;
    public static final int social_homepage_head = 2131165844;
    public static final int social_homepage_layout_activity = 2131165867;
    public static final int social_homepage_layout_comment = 2131165868;
    public static final int social_homepage_layout_favorite = 2131165869;
    public static final int social_homepage_layout_message = 2131165870;
    public static final int social_homepage_middle = 2131165859;
    public static final int social_homepage_name = 2131165857;
    public static final int social_homepage_root = 2131165843;
    public static final int social_homepage_signature = 2131165858;
    public static final int social_homepage_subscribe_layout = 2131165851;
    public static final int social_homepage_subscribe_number = 2131165852;
    /**
     * social_list_normal, social_list_list, social_list_progress and social_list_error hold
     * 2131165873 to 2131165876 in that order, not in the order listed.
     */
    public static final int social_list_error = 2131165876;
    public static final int social_list_list = 2131165874;
    public static final int social_list_normal = 2131165873;
    public static final int social_list_progress = 2131165875;
    public static final int social_platform = 2131165751;
    public static final int sofa_image = 2131165399;
    public static final int sofa_layout = 2131165398;
    public static final int sofa_section = 2131165905;
    public static final int sofa_text = 2131165400;
    public static final int space = 2131166007;
    public static final int speech = 2131165468;
    public static final int speech_layout = 2131165467;
    public static final int splash_view = 2131165879;
    public static final int split_action_bar = 2131165258;
    /**
     * The ss_ prefix spans most of the value range: ss_write_icon is 2131165243, ss_webview
     * 2131165369, ss_list 2131165502, ss_alt_view 2131165601, ss_limit_text 2131165777 and
     * ss_more_view 2131165946, so the prefix groups names, not numbers.
     */
    public static final int ss_accounts_container = 2131165883;
    public static final int ss_alt_view = 2131165601;
    public static final int ss_avatar = 2131165906;
    public static final int ss_bottom_bar = 2131165902;
    public static final int ss_bury = 2131165919;
    public static final int ss_checkbox = 2131165903;
    public static final int ss_comment_container = 2131165945;
    public static final int ss_comment_count = 2131165920;
    public static final int ss_content = 2131165938;
    public static final int ss_digg = 2131165918;
    public static final int ss_embedded_view = 2131165942;
    public static final int ss_error = 2131165944;
    public static final int ss_favor_count = 2131165921;
    public static final int ss_footer_bottom_divider = 2131165913;
    public static final int ss_footer_content = 2131165600;
    public static final int ss_footer_top_divider = 2131165911;
    public static final int ss_header_cover = 2131165909;
    public static final int ss_hint = 2131165901;
    public static final int ss_htmlprogessbar = 2131165370;
    public static final int ss_icon = 2131165899;
    public static final int ss_indicator = 2131165941;
    public static final int ss_limit_text = 2131165777;
    public static final int ss_list = 2131165502;
    public static final int ss_loading = 2131165602;
    public static final int ss_more = 2131165605;
    public static final int ss_more_view = 2131165946;
    public static final int ss_name = 2131165900;
    public static final int ss_nickname = 2131165882;
    public static final int ss_option_arrow = 2131165940;
    public static final int ss_option_text = 2131165939;
    public static final int ss_progress = 2131165943;
    public static final int ss_recommend_auth = 2131165904;
    public static final int ss_retry = 2131165604;
    public static final int ss_share_btn = 2131165910;
    public static final int ss_share_text = 2131165776;
    public static final int ss_sofa = 2131165912;
    public static final int ss_summary = 2131165917;
    public static final int ss_top_divider = 2131165916;
    public static final int ss_top_divider2 = 2131165922;
    public static final int ss_unbind_tip = 2131165884;
    public static final int ss_user = 2131165936;
    public static final int ss_webview = 2131165369;
    public static final int ss_write_comment = 2131165500;
    public static final int ss_write_comment_layout = 2131165499;
    public static final int ss_write_icon = 2131165243;
    /**
     * ssl_notify_downloading, ssl_notify_update_avail, ssl_notify_download_fail and
     * ssl_notify_download_ok hold 2131165208 to 2131165211 in that value order; realtabcontent
     * follows at 2131165212.
     */
    public static final int ssl_notify_download_fail = 2131165210;
    public static final int ssl_notify_download_ok = 2131165211;
    public static final int ssl_notify_downloading = 2131165208;
    public static final int ssl_notify_update_avail = 2131165209;
    public static final int start_btn = 2131165361;
    public static final int stop_btn = 2131165990;
    public static final int submit_area = 2131165291;
    public static final int subscribe_follow_divider = 2131165716;
    public static final int subscribe_main_layout = 2131165952;
    public static final int swipe_overlay = 2131165233;
    public static final int switch_domain = 2131165832;
    public static final int switch_domain_text = 2131165833;
    public static final int tabMode = 2131165186;
    /**
     * The tab_ fields bracket repin_digg_divider: tab_repin_layout, count and text at 2131165689
     * to 2131165691, the divider at 2131165692, tab_digg_layout, count and text at 2131165693 to
     * 2131165695, then pgc_reader_fragment_repin and pgc_reader_fragment_digg at 2131165696 and
     * 2131165697.
     */
    public static final int tab_digg_count = 2131165694;
    public static final int tab_digg_layout = 2131165693;
    public static final int tab_digg_text = 2131165695;
    public static final int tab_layout_divider = 2131165511;
    public static final int tab_repin_count = 2131165690;
    public static final int tab_repin_layout = 2131165689;
    public static final int tab_repin_text = 2131165691;
    public static final int tag_container = 2131165413;
    public static final int tag_icon = 2131165412;
    public static final int tag_layout = 2131165411;
    public static final int tencent_btn = 2131165558;
    public static final int text = 2131165440;
    public static final int text_item = 2131165947;
    public static final int time = 2131165675;
    public static final int tip_close_btn = 2131165519;
    public static final int tip_login_btn = 2131165518;
    public static final int tip_text = 2131165517;
    public static final int tip_text_layout = 2131165516;
    public static final int tip_view = 2131165389;
    public static final int tip_why = 2131165924;
    public static final int tip_why_text = 2131165925;
    public static final int title = 2131165270;
    public static final int title_bar = 2131165362;
    public static final int title_bar_divider = 2131165406;
    public static final int title_click_layout = 2131165647;
    public static final int title_container = 2131165276;
    public static final int title_divier = 2131165381;
    public static final int title_icon = 2131165351;
    public static final int title_layout = 2131165608;
    public static final int title_parent = 2131165648;
    public static final int title_recent = 2131165649;
    public static final int titlebar_layout = 2131165704;
    public static final int tool_bar = 2131165408;
    public static final int tool_bar_layout = 2131165407;
    public static final int toolbar_divider = 2131165964;
    public static final int toolbar_layout = 2131165364;
    public static final int top_action_bar = 2131165260;
    public static final int top_appactivity_count = 2131165576;
    public static final int top_avatar = 2131165590;
    public static final int top_avatar_layout = 2131165589;
    public static final int top_bar = 2131165350;
    public static final int top_gap = 2131165478;
    public static final int top_gap_layout = 2131165477;
    public static final int top_head = 2131165643;
    public static final int top_head_container = 2131165642;
    public static final int top_layout = 2131165774;
    public static final int top_left_count = 2131165644;
    public static final int top_margin_layout = 2131165521;
    public static final int top_message_count = 2131165565;
    public static final int top_more = 2131165645;
    public static final int top_more_title = 2131165466;
    public static final int top_padding = 2131165627;
    public static final int top_progress = 2131165651;
    public static final int top_progress_night = 2131165652;
    public static final int top_refresh = 2131165650;
    public static final int top_right_count = 2131165646;
    public static final int top_view = 2131165929;
    public static final int top_webview = 2131165456;
    public static final int topcategoryscroll = 2131165656;
    public static final int tracks = 2131165760;
    public static final int tv_title = 2131165295;
    /**
     * The umeng_common_ fields run 2131165973 to 2131165982 in an order unlike the listing: app,
     * appIcon, progress_text, notification_controller, rich_notification_continue,
     * rich_notification_cancel, notification, title, description, progress_bar.
     */
    public static final int umeng_common_app = 2131165973;
    public static final int umeng_common_appIcon = 2131165974;
    public static final int umeng_common_description = 2131165981;
    public static final int umeng_common_notification = 2131165979;
    public static final int umeng_common_notification_controller = 2131165976;
    public static final int umeng_common_progress_bar = 2131165982;
    public static final int umeng_common_progress_text = 2131165975;
    public static final int umeng_common_rich_notification_cancel = 2131165978;
    public static final int umeng_common_rich_notification_continue = 2131165977;
    public static final int umeng_common_title = 2131165980;
    public static final int up = 2131165261;
    /**
     * update, update_text, version_new, current_version and update_arrow hold 2131165824 to
     * 2131165828, another row where the arrow comes last in value.
     */
    public static final int update = 2131165824;
    public static final int update_arrow = 2131165828;
    public static final int update_btn = 2131165988;
    /**
     * update_description at 2131166003 sits in the late run from update_title at 2131165983 to
     * why_image at 2131166011, which mixes update, whatsnew, install, stop and back buttons with
     * the bury, comment and delete dislike lines and the name layouts.
     */
    public static final int update_description = 2131166003;
    public static final int update_item_layout = 2131165998;
    public static final int update_name_layout = 2131166001;
    public static final int update_names = 2131166002;
    public static final int update_number = 2131165877;
    public static final int update_shadow = 2131166006;
    public static final int update_text = 2131165825;
    public static final int update_time = 2131166004;
    public static final int update_title = 2131165983;
    public static final int useLogo = 2131165187;
    public static final int use_help = 2131165835;
    public static final int use_help_arrow = 2131165837;
    public static final int use_help_text = 2131165836;
    public static final int user_container = 2131165935;
    public static final int user_layout = 2131165633;
    public static final int user_name = 2131165554;
    public static final int username = 2131165881;
    public static final int version_new = 2131165826;
    public static final int vertical_divider = 2131165593;
    public static final int vertical_divider_layout = 2131165931;
    public static final int vertical_line = 2131165457;
    public static final int view_pager = 2131165438;
    public static final int webview = 2131165223;
    /**
     * webview_history_key is 2131165251, between webview_url_key at 2131165250 and
     * webview_mul_history_key at 2131165252, while webview and webview_layout are unrelated at
     * 2131165223 and 2131165455.
     */
    public static final int webview_history_key = 2131165251;
    public static final int webview_layout = 2131165455;
    public static final int webview_mul_history_key = 2131165252;
    public static final int webview_url_key = 2131165250;
    public static final int weibo_btn = 2131165557;
    public static final int whatsnew = 2131165987;
    public static final int whatsnew_container = 2131165986;
    /**
     * why_image at 2131166011 is followed by openwithbrowser and copylink at 2131166012 and
     * 2131166013 and then the menu_ action run, so these three sit just below the highest values
     * here.
     */
    public static final int why_image = 2131166011;
    public static final int why_pager = 2131165926;
    public static final int withText = 2131165196;
    /**
     * write_btn at 2131165971 closes the action_ run that starts at toolbar_divider, and
     * post_comment at 2131165972 sits between it and the umeng_common_ run from 2131165973, though
     * all three are listed far apart.
     */
    public static final int write_btn = 2131165971;
}
