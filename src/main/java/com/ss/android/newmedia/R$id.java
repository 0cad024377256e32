/*
 * Holds int constants in the Android resource-ID style: each public static final field ties a name
 * to a fixed int, and other code refers to the name instead of the number. There are no methods
 * and no mutable state, so there is no call order to keep. Each field is a compile-time constant,
 * so the Java compiler copies its value into any class that reads it. A changed number here
 * reaches such callers only after they are recompiled. Fields are arranged by name rather than by
 * value, so a field's position says nothing about its number.
 */
package com.ss.android.newmedia;

/**
 * Declared final with no declared constructor, so it cannot be subclassed but still gets the
 * implicit public constructor. An instance carries nothing, and every member is read statically as
 * R$id.name.
 */
public final class R$id
{
  /**
   * account_desc_progress (2131165898) comes before account_desc_text (2131165897) although its
   * value is one larger. This is one case where textual order and numeric order disagree, so no
   * code should infer a value from a neighbour in this list.
   */
  public static final int account_desc_progress = 2131165898;
  public static final int account_desc_text = 2131165897;
  public static final int account_head_image = 2131165887;
  public static final int account_head_progress = 2131165888;
  public static final int account_name_progress = 2131165891;
  public static final int account_name_text = 2131165890;
  public static final int account_user_desc = 2131165896;
  public static final int account_user_gender = 2131165892;
  /**
   * account_user_head (2131165886) opens a run that ends at account_desc_progress (2131165898).
   * The account_* fields and the three gender_* fields fill those thirteen numbers between them
   * with no gap.
   */
  public static final int account_user_head = 2131165886;
  public static final int account_user_name = 2131165889;
  public static final int action_bar = 2131165256;
  public static final int action_bar_activity_content = 2131165205;
  public static final int action_bar_container = 2131165255;
  public static final int action_bar_overlay_layout = 2131165259;
  public static final int action_bar_root = 2131165254;
  public static final int action_bar_subtitle = 2131165263;
  public static final int action_bar_title = 2131165262;
  public static final int action_context_bar = 2131165257;
  public static final int action_layout = 2131165594;
  public static final int action_menu_divider = 2131165206;
  public static final int action_menu_presenter = 2131165207;
  public static final int action_mode_bar = 2131165275;
  public static final int action_mode_bar_stub = 2131165274;
  public static final int action_mode_close_button = 2131165264;
  public static final int activity_chooser_view_content = 2131165265;
  public static final int ad_container = 2131165927;
  public static final int ad_layout = 2131165421;
  public static final int alert_image = 2131165302;
  /**
   * always (2131165195), never (2131165193), ifRoom (2131165194), withText (2131165196) and
   * collapseActionView (2131165197) are consecutive numbers spread across the listing. Compare
   * against the named field, because a neighbouring number belongs to a different name.
   */
  public static final int always = 2131165195;
  public static final int arrow = 2131165384;
  public static final int arrow_down = 2131165761;
  public static final int arrow_up = 2131165759;
  public static final int avatar_left = 2131165522;
  public static final int avatar_right = 2131165529;
  public static final int back = 2131165464;
  public static final int back_btn = 2131165991;
  public static final int backbtn = 2131165366;
  /**
   * none (2131165200), beginning (2131165201), middle (2131165202) and end (2131165203) are four
   * consecutive values. A stray plus or minus one in a comparison would quietly match the wrong
   * one of these names.
   */
  public static final int beginning = 2131165201;
  public static final int both = 2131165216;
  public static final int bottom_padding = 2131165530;
  public static final int bottom_vertical_line = 2131165242;
  public static final int browser_fragment = 2131165363;
  public static final int browser_toolbar = 2131165365;
  public static final int btn_left = 2131165306;
  public static final int btn_right = 2131165307;
  public static final int cancel_btn = 2131165304;
  public static final int checkbox = 2131165246;
  public static final int close_ad = 2131165928;
  public static final int collapseActionView = 2131165197;
  public static final int comment_bottom_hint = 2131165778;
  public static final int comment_item_bg = 2131165238;
  public static final int comment_time = 2131165937;
  public static final int confirm_btn = 2131165303;
  public static final int contact = 2131165950;
  public static final int contact_tip = 2131165951;
  /**
   * content (2131165305), content_layout (2131165301) and ss_content (2131165938) are three
   * unrelated numbers despite the shared word. Swapping one for another compiles fine and simply
   * matches nothing, or the wrong thing.
   */
  public static final int content = 2131165305;
  public static final int content_layout = 2131165301;
  /**
   * copylink holds 2131166013, the largest value in the class. Subtracting the smallest,
   * 2131165184 for normal, gives 829. So the lower 16 bits of the constants run from 0x0000 to
   * 0x033D while the upper bits stay the same.
   */
  public static final int copylink = 2131166013;
  public static final int customview_layout = 2131165371;
  public static final int default_activity_button = 2131165267;
  public static final int desc = 2131165551;
  public static final int detail_page_listview = 2131165915;
  public static final int detail_page_scrollview = 2131165914;
  public static final int dialog = 2131165198;
  public static final int digg_anim = 2131165486;
  public static final int digg_count = 2131165930;
  public static final int digg_layout = 2131165237;
  /**
   * disableHome (2131165192) sits in a run of camelCase names from useLogo (2131165187) through
   * showHome (2131165188), homeAsUp (2131165189), showTitle (2131165190) and showCustom
   * (2131165191). That run continues into never at 2131165193.
   */
  public static final int disableHome = 2131165192;
  public static final int disabled = 2131165213;
  public static final int divider = 2131165374;
  public static final int divider_0 = 2131165550;
  public static final int dot_container = 2131165765;
  public static final int dot_imageview = 2131165766;
  public static final int dot_placeholder = 2131165764;
  public static final int download = 2131165542;
  public static final int download_btn = 2131165359;
  public static final int dropdown = 2131165199;
  public static final int edit_query = 2131165282;
  public static final int empty_sofa_view = 2131165248;
  public static final int empty_view = 2131165349;
  public static final int empty_view_image = 2131165753;
  public static final int end = 2131165203;
  public static final int expand_activities_button = 2131165266;
  public static final int expanded_menu = 2131165271;
  public static final int feedback_image = 2131165526;
  public static final int feedback_item_area = 2131165524;
  public static final int feedback_item_text = 2131165525;
  public static final int feedback_item_time = 2131165527;
  public static final int feedback_tab_layout = 2131165520;
  public static final int fl_inner = 2131165757;
  public static final int flip = 2131165221;
  public static final int flow_layout = 2131165239;
  public static final int forwardBtn = 2131165367;
  public static final int fragment_container = 2131165539;
  public static final int full_image = 2131165544;
  public static final int full_image_root = 2131165540;
  public static final int fullscreen = 2131165228;
  public static final int gallery_placeholder = 2131165763;
  /**
   * gender_group, gender_male_button and gender_famale_button hold 2131165893, 2131165894 and
   * 2131165895. These lie between account_user_gender (2131165892) and account_user_desc
   * (2131165896), which is how the account block stays gap-free. The field name is used exactly as
   * spelled, and any reference must match it.
   */
  public static final int gender_famale_button = 2131165895;
  public static final int gender_group = 2131165893;
  public static final int gender_male_button = 2131165894;
  public static final int gridview = 2131165222;
  public static final int guide_fragment = 2131165880;
  public static final int guide_image = 2131165358;
  public static final int guide_pager = 2131165546;
  public static final int hint_text = 2131165360;
  public static final int home = 2131165204;
  /**
   * homeAsUp is one more than showHome and one less than showTitle. Adding a field with a value in
   * this run would collide with an existing name, since every number from 2131165187 to 2131165197
   * is already taken.
   */
  public static final int homeAsUp = 2131165189;
  public static final int icon = 2131165269;
  public static final int ifRoom = 2131165194;
  public static final int image = 2131165240;
  public static final int image_btn = 2131165949;
  public static final int image_layout = 2131165241;
  public static final int image_pager = 2131165541;
  public static final int imageview = 2131165548;
  public static final int indicator_icon = 2131165960;
  public static final int indicator_new = 2131165961;
  public static final int indicator_number = 2131165962;
  public static final int indicator_title = 2131165531;
  public static final int input = 2131165770;
  public static final int input_layout = 2131165775;
  public static final int install_btn = 2131165989;
  public static final int integration_content = 2131165402;
  public static final int integration_title = 2131165401;
  public static final int item_desc = 2131165549;
  public static final int left = 2131165225;
  public static final int left_icon = 2131165277;
  public static final int left_margin = 2131165523;
  public static final int left_number = 2131165771;
  public static final int link_ad = 2131165244;
  public static final int listMode = 2131165185;
  public static final int list_container = 2131165767;
  public static final int list_item = 2131165268;
  public static final int list_placeholder = 2131165768;
  public static final int listview = 2131165342;
  public static final int logout = 2131165885;
  public static final int manualOnly = 2131165217;
  public static final int margin = 2131165227;
  public static final int mark_v = 2131165629;
  public static final int middle = 2131165202;
  public static final int morebtn = 2131165368;
  public static final int name = 2131165375;
  public static final int never = 2131165193;
  public static final int night_mode_overlay = 2131165234;
  public static final int none = 2131165200;
  /**
   * normal holds 2131165184, the smallest value here, with listMode and tabMode at 2131165185 and
   * 2131165186. In hex 2131165184 is 0x7F070000. Since every constant lies between it and
   * 0x7F07033D, all of them share the upper half 0x7F07.
   */
  public static final int normal = 2131165184;
  public static final int notify_app_notice = 2131165232;
  public static final int notify_download_done = 2131165231;
  public static final int notify_downloading = 2131165230;
  public static final int notify_view = 2131165343;
  public static final int number = 2131165552;
  public static final int openwithbrowser = 2131166012;
  public static final int page_number = 2131165543;
  /**
   * pager (2131165599), guide_pager (2131165546), image_pager (2131165541) and why_pager
   * (2131166011) are separate values. Code looking for one of them will not match the others.
   */
  public static final int pager = 2131165599;
  public static final int pager_bottom_shower = 2131165547;
  public static final int parting_line = 2131165985;
  public static final int platform_layout = 2131165908;
  public static final int pm_share_line = 2131165294;
  public static final int popicon = 2131165249;
  public static final int post_comment = 2131165972;
  /**
   * progress (2131165314), progressbar (2131165461), progress_circular (2131165280),
   * progress_horizontal (2131165281), progress_container (2131165984) and progress_text
   * (2131165545) are six distinct ints. Only progress_circular and progress_horizontal are numeric
   * neighbours.
   */
  public static final int progress = 2131165314;
  public static final int progressbar = 2131165461;
  public static final int progress_circular = 2131165280;
  public static final int progress_container = 2131165984;
  public static final int progress_horizontal = 2131165281;
  public static final int progress_text = 2131165545;
  /**
   * pullFromStart (2131165214), pullFromEnd (2131165215), both (2131165216), manualOnly
   * (2131165217), this field at 2131165218, pullUpFromBottom (2131165219), rotate (2131165220) and
   * flip (2131165221) form one consecutive run. The run is scattered across the alphabetical
   * listing.
   */
  public static final int pullDownFromTop = 2131165218;
  public static final int pullFromEnd = 2131165215;
  public static final int pullFromStart = 2131165214;
  public static final int pullUpFromBottom = 2131165219;
  public static final int pull_to_refresh_image = 2131165756;
  public static final int pull_to_refresh_progress = 2131165755;
  public static final int pull_to_refresh_sub_text = 2131165758;
  public static final int pull_to_refresh_text = 2131165754;
  public static final int radio = 2131165273;
  public static final int realtabcontent = 2131165212;
  public static final int refresh = 2131165313;
  public static final int report_content = 2131165247;
  public static final int report_layout = 2131165245;
  public static final int repost_label = 2131165907;
  public static final int retry = 2131165462;
  public static final int right = 2131165226;
  public static final int right_container = 2131165278;
  public static final int right_icon = 2131165279;
  public static final int right_margin = 2131165528;
  public static final int right_progress = 2131165963;
  public static final int right_text = 2131165532;
  public static final int root_view = 2131165372;
  public static final int rotate = 2131165220;
  /**
   * scroll (2131165536), scrollview (2131165224) and scroll_view (2131165762) differ only by an
   * underscore or suffix yet carry unrelated numbers. The exact field name decides which value a
   * caller gets.
   */
  public static final int scroll = 2131165536;
  public static final int scrollview = 2131165224;
  public static final int scroll_view = 2131165762;
  public static final int search_badge = 2131165284;
  public static final int search_bar = 2131165283;
  public static final int search_button = 2131165285;
  public static final int search_close_btn = 2131165290;
  public static final int search_edit_frame = 2131165286;
  public static final int search_go_btn = 2131165292;
  public static final int search_mag_icon = 2131165287;
  public static final int search_plate = 2131165288;
  public static final int search_src_text = 2131165289;
  public static final int search_voice_btn = 2131165293;
  public static final int section_text = 2131165396;
  public static final int selected_view = 2131165229;
  public static final int share_buttons = 2131165923;
  public static final int shortcut = 2131165272;
  public static final int showCustom = 2131165191;
  public static final int showHome = 2131165188;
  public static final int showTitle = 2131165190;
  public static final int show_login_tip = 2131165515;
  public static final int slidingmenumain = 2131165840;
  public static final int social_btn_login = 2131165236;
  public static final int social_btn_update_addfriend = 2131165235;
  public static final int social_homepage_action = 2131165846;
  public static final int social_homepage_action_layout = 2131165845;
  public static final int social_homepage_action_progress = 2131165847;
  public static final int social_homepage_avatar = 2131165848;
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
  public static final int social_homepage_middle = 2131165859;
  public static final int social_homepage_name = 2131165857;
  /**
   * The social_homepage_* fields spread from this root value 2131165843 to
   * social_homepage_layout_favorite at 2131165869. Numbers inside that span, such as 2131165849,
   * 2131165850, 2131165861, 2131165863 and 2131165865, match no field in this class, so a range
   * check over the span would be wrong.
   */
  public static final int social_homepage_root = 2131165843;
  public static final int social_homepage_signature = 2131165858;
  public static final int social_homepage_subscribe_layout = 2131165851;
  public static final int social_homepage_subscribe_number = 2131165852;
  public static final int splash_view = 2131165879;
  public static final int split_action_bar = 2131165258;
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
  public static final int ss_text = 2131165603;
  public static final int ss_top_divider = 2131165916;
  public static final int ss_top_divider2 = 2131165922;
  public static final int ss_unbind_tip = 2131165884;
  public static final int ss_user = 2131165936;
  /**
   * ss_webview (2131165369) and webview (2131165223) are different constants. Code expecting one
   * will not match the other.
   */
  public static final int ss_webview = 2131165369;
  public static final int ss_write_comment = 2131165500;
  public static final int ss_write_comment_layout = 2131165499;
  public static final int ss_write_icon = 2131165243;
  /**
   * The ssl_notify_* fields are consecutive: downloading is 2131165208, update_avail 2131165209,
   * download_fail 2131165210 and download_ok 2131165211. They are listed in name order, so
   * download_fail appears first despite not being the lowest.
   */
  public static final int ssl_notify_download_fail = 2131165210;
  public static final int ssl_notify_download_ok = 2131165211;
  public static final int ssl_notify_downloading = 2131165208;
  public static final int ssl_notify_update_avail = 2131165209;
  public static final int start_btn = 2131165361;
  public static final int stop_btn = 2131165990;
  public static final int submit_area = 2131165291;
  public static final int swipe_overlay = 2131165233;
  public static final int tabMode = 2131165186;
  public static final int text = 2131165440;
  public static final int time = 2131165675;
  public static final int tip_close_btn = 2131165519;
  public static final int tip_login_btn = 2131165518;
  public static final int tip_text = 2131165517;
  public static final int tip_text_layout = 2131165516;
  public static final int tip_why = 2131165924;
  public static final int tip_why_text = 2131165925;
  public static final int title = 2131165270;
  public static final int title_bar = 2131165362;
  public static final int title_container = 2131165276;
  public static final int toolbar_layout = 2131165364;
  public static final int top_action_bar = 2131165260;
  public static final int top_layout = 2131165774;
  public static final int top_margin_layout = 2131165521;
  public static final int top_view = 2131165929;
  public static final int tracks = 2131165760;
  public static final int tv_title = 2131165295;
  /**
   * The umeng_common_* fields fill 2131165973 through 2131165982 without a gap, for example
   * progress_text at 2131165975 and progress_bar at 2131165982. The two progress fields are
   * distinct values even though their names are close.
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
  public static final int update_btn = 2131165988;
  public static final int update_title = 2131165983;
  public static final int useLogo = 2131165187;
  public static final int user_container = 2131165935;
  /**
   * username (2131165881), ss_nickname (2131165882) and account_user_name (2131165889) are three
   * different numbers. A lookup must name the exact field rather than assume they are
   * interchangeable.
   */
  public static final int username = 2131165881;
  public static final int webview = 2131165223;
  public static final int whatsnew = 2131165987;
  public static final int whatsnew_container = 2131165986;
  public static final int why_image = 2131166011;
  public static final int why_pager = 2131165926;
  public static final int withText = 2131165196;
  /**
   * write_btn (2131165971) and post_comment (2131165972) sit directly below the umeng_common_* run
   * that starts at 2131165973. A new value placed just above either of them would land on an
   * existing field.
   */
  public static final int write_btn = 2131165971;
}
