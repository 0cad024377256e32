/*
 * Holds named int IDs for color entries that other code can use instead of bare numbers. There are
 * no declared methods or constructors and no mutable state, so nothing must be called in any order
 * and every read sees a value fixed at compile time. Many names come as a day form plus a matching
 * _night form, and many also split by state such as _normal, _pressed, _selected or _highlight. No
 * field's number can be worked out from another's, because the offset between a day entry and its
 * night entry changes from group to group.
 */
package com.ss.android.article.base;

/**
 * Declared final with no constructor, so Java supplies a public no-argument one, and an instance
 * would carry no state because every member is static. Each field is public static final with a
 * literal initializer, which makes it a compile-time constant that javac copies into every class
 * that reads it. A changed number here therefore reaches a caller only once that caller is
 * compiled again. The $ is a legal identifier character and matches the binary-name form Java uses
 * for a nested class color inside a class R.
 */
public final class R$color
{
  /**
   * Opens a contiguous run of values from 2131296884 up to 2131296960, called the high run below,
   * whose members follow the same name order as the fields. Several of them are base names whose
   * _normal, _pressed or _selected siblings sit in the lower range, as with the three entries that
   * follow.
   */
  public static final int abc_search_url_text_holo = 2131296884;
  public static final int abc_search_url_text_normal = 2131296256;
  public static final int abc_search_url_text_pressed = 2131296258;
  /**
   * Within one group the numbers need not follow listing order: _selected gets 2131296257, one
   * below _pressed at 2131296258, though it is listed after it.
   */
  public static final int abc_search_url_text_selected = 2131296257;
  /**
   * This group has a _normal and a _selected entry (2131296408 and 2131296409) but no _pressed
   * one, so the set of state suffixes differs from group to group.
   */
  public static final int account_account_action = 2131296885;
  public static final int account_account_action_normal = 2131296408;
  public static final int account_account_action_selected = 2131296409;
  /**
   * In this group each night value is one above its day value: 2131296402 becomes 2131296403, and
   * the shadow pair goes from 2131296404 to 2131296405. That step holds here only; default_text
   * and its night entry further down are 90 apart in the other direction.
   */
  public static final int account_account_bind = 2131296402;
  public static final int account_account_bind_night = 2131296403;
  public static final int account_account_bind_shadow = 2131296404;
  public static final int account_account_bind_shadow_night = 2131296405;
  public static final int account_account_logout = 2131296410;
  public static final int account_account_logout_night = 2131296411;
  public static final int account_account_name = 2131296406;
  public static final int account_account_name_night = 2131296407;
  public static final int account_item_name = 2131296396;
  public static final int account_item_name_night = 2131296397;
  public static final int account_user_desc = 2131296400;
  public static final int account_user_desc_night = 2131296401;
  public static final int account_user_name = 2131296398;
  public static final int account_user_name_night = 2131296399;
  /**
   * The bg pair has higher numbers than the text pair, 2131296730 against 2131296728, yet it is
   * listed first. Fields follow name order, not value order, so finding the name for a given
   * number means scanning every field.
   */
  public static final int action_comment_bg = 2131296730;
  public static final int action_comment_bg_night = 2131296731;
  public static final int action_comment_text = 2131296728;
  public static final int action_comment_text_night = 2131296729;
  /**
   * No action_item_bg_night field exists, so 2131296886 has no night value to pair with.
   */
  public static final int action_item_bg = 2131296886;
  public static final int activity_bg_color = 2131296441;
  public static final int activity_bg_color_night = 2131296442;
  public static final int alert_image_dlg_btn = 2131296887;
  public static final int alert_image_dlg_btn_normal = 2131296430;
  public static final int alert_image_dlg_btn_pressed = 2131296431;
  /**
   * Here the pressed entry holds the lower number, 2131296338 against 2131296339 for normal, so
   * _pressed is not always one above _normal.
   */
  public static final int alert_notify_dialog_btn_bg_normal = 2131296339;
  public static final int alert_notify_dialog_btn_bg_pressed = 2131296338;
  public static final int anim_increase_text = 2131296386;
  public static final int anim_increase_text_night = 2131296387;
  public static final int arc_progress_background = 2131296280;
  public static final int arc_progress_sweeping_color = 2131296281;
  public static final int avatar_stroke = 2131296785;
  public static final int avatar_stroke_night = 2131296786;
  /**
   * bg_full_image (2131296312) and bg_login_page (2131296311) have no night forms, unlike the
   * bg_option and bg_row families after them.
   */
  public static final int bg_full_image = 2131296312;
  public static final int bg_login_page = 2131296311;
  /**
   * The option family forms a nine-entry run of day values from 2131296847 to 2131296855,
   * including setting_option_text_normal and _highlight further down. Its night values run from
   * 2131296856 to 2131296864 in the same order, so within this family each night value is the day
   * value plus nine, e.g. bg_option_highlight_center 2131296852 becomes 2131296861.
   */
  public static final int bg_option_border = 2131296847;
  public static final int bg_option_border_night = 2131296856;
  public static final int bg_option_highlight_center = 2131296852;
  public static final int bg_option_highlight_center_night = 2131296861;
  public static final int bg_option_highlight_end = 2131296853;
  public static final int bg_option_highlight_end_night = 2131296862;
  public static final int bg_option_highlight_start = 2131296851;
  public static final int bg_option_highlight_start_night = 2131296860;
  public static final int bg_option_normal_center = 2131296849;
  public static final int bg_option_normal_center_night = 2131296858;
  public static final int bg_option_normal_end = 2131296850;
  public static final int bg_option_normal_end_night = 2131296859;
  public static final int bg_option_normal_start = 2131296848;
  public static final int bg_option_normal_start_night = 2131296857;
  /**
   * Row values do not keep one offset even within their own family. Pressed entries gain eight at
   * night (bg_row_pressed_start 2131296296 becomes 2131296304). The start, center, end and border
   * entries gain seven (bg_row_normal_start 2131296300 becomes 2131296307). bg_row_normal itself
   * jumps from 2131296299 to 2131296473.
   */
  public static final int bg_row_border = 2131296303;
  public static final int bg_row_border_night = 2131296310;
  public static final int bg_row_normal = 2131296299;
  public static final int bg_row_normal_center = 2131296301;
  public static final int bg_row_normal_center_night = 2131296308;
  public static final int bg_row_normal_end = 2131296302;
  public static final int bg_row_normal_end_night = 2131296309;
  public static final int bg_row_normal_night = 2131296473;
  public static final int bg_row_normal_start = 2131296300;
  public static final int bg_row_normal_start_night = 2131296307;
  public static final int bg_row_pressed_center = 2131296297;
  public static final int bg_row_pressed_center_night = 2131296305;
  public static final int bg_row_pressed_end = 2131296298;
  public static final int bg_row_pressed_end_night = 2131296306;
  public static final int bg_row_pressed_start = 2131296296;
  public static final int bg_row_pressed_start_night = 2131296304;
  /**
   * Like every field, this is an int identifier. The color word in the name does not make
   * 2131296269 a color value, and nothing in this class converts it into one.
   */
  public static final int black = 2131296269;
  public static final int blue = 2131296437;
  public static final int browser_fragment_bg = 2131296332;
  public static final int browser_fragment_bg_night = 2131296333;
  public static final int browser_fragment_tool_bar_bg = 2131296334;
  public static final int browser_fragment_tool_bar_border = 2131296335;
  /**
   * Both halves of this pair, 2131296888 and 2131296889, lie in the high run rather than in the
   * lower range.
   */
  public static final int btn_common_text = 2131296888;
  public static final int btn_common_text_night = 2131296889;
  public static final int category_background = 2131296472;
  public static final int category_item_other = 2131296569;
  public static final int category_item_other_night = 2131296570;
  public static final int category_list_header = 2131296771;
  public static final int category_list_header_night = 2131296772;
  public static final int category_subscribe_text = 2131296571;
  public static final int category_subscribe_text_night = 2131296572;
  public static final int close_introduction_text = 2131296890;
  public static final int comment_diggup_anim = 2131296543;
  /**
   * The bg pair is one apart (2131296428 and 2131296429). The four text entries below take
   * 2131296420 to 2131296423 by day and 2131296424 to 2131296427 by night in the same order, so
   * each of those is four higher at night, e.g. text_hint 2131296421 becomes 2131296425.
   */
  public static final int comment_dlg_bg = 2131296428;
  public static final int comment_dlg_bg_night = 2131296429;
  public static final int comment_dlg_bottom_hint = 2131296422;
  public static final int comment_dlg_bottom_hint_night = 2131296426;
  public static final int comment_dlg_repost_label = 2131296423;
  public static final int comment_dlg_repost_label_night = 2131296427;
  public static final int comment_dlg_text = 2131296420;
  public static final int comment_dlg_text_hint = 2131296421;
  public static final int comment_dlg_text_hint_night = 2131296425;
  public static final int comment_dlg_text_night = 2131296424;
  public static final int comment_line = 2131296488;
  public static final int comment_line_night = 2131296489;
  /**
   * The entries named after plain colors gather in a low band, from white at 2131296261 to red at
   * 2131296270. Their numbers do not follow name order, and blue and green sit far away at
   * 2131296437 and 2131296438.
   */
  public static final int darkgray = 2131296264;
  public static final int default_desc = 2131296433;
  public static final int default_desc_night = 2131296434;
  /**
   * The night value 2131296342 is 90 below the day value 2131296432. An offset taken from another
   * pair, such as the +1 of account_account_bind, would give a wrong number here.
   */
  public static final int default_text = 2131296432;
  public static final int default_text_night = 2131296342;
  public static final int default_window_bg = 2131296291;
  public static final int default_window_bg_night = 2131296292;
  public static final int detail_action = 2131296769;
  public static final int detail_action_count_text = 2131296891;
  public static final int detail_action_count_text_night = 2131296892;
  public static final int detail_action_desc_text = 2131296893;
  public static final int detail_action_desc_text_night = 2131296894;
  public static final int detail_action_night = 2131296770;
  public static final int detail_activity_bg_color = 2131296443;
  public static final int detail_activity_bg_color_night = 2131296444;
  /**
   * Each ad banner, label and textlink entry has a night form one higher, e.g. detail_ad_label_bg
   * 2131296823 becomes 2131296824. The sub-groups are not adjacent, though: label_text sits at
   * 2131296845.
   */
  public static final int detail_ad_banner_desc = 2131296821;
  public static final int detail_ad_banner_desc_night = 2131296822;
  public static final int detail_ad_banner_title = 2131296819;
  public static final int detail_ad_banner_title_night = 2131296820;
  public static final int detail_ad_label_bg = 2131296823;
  public static final int detail_ad_label_bg_night = 2131296824;
  public static final int detail_ad_label_text = 2131296845;
  public static final int detail_ad_label_text_night = 2131296846;
  public static final int detail_ad_textlink_title = 2131296895;
  public static final int detail_ad_textlink_title_night = 2131296896;
  public static final int detail_digg_hint = 2131296484;
  public static final int detail_digg_hint_night = 2131296485;
  /**
   * Here both sides carry a suffix, _day and _night, whereas many pairs leave the day name bare.
   * No field named plain detail_divider exists.
   */
  public static final int detail_divider_day = 2131296742;
  public static final int detail_divider_night = 2131296743;
  /**
   * Offsets inside the detail_more family change by sub-group. The bg pair is 23 apart (2131296646
   * and 2131296669). The cancel button, item text and page position entries are 16 apart
   * (2131296642 and 2131296658). The title entries are 15 apart (2131296648 and 2131296663), and
   * the menu item text entries are 2 apart (2131296672 and 2131296674).
   */
  public static final int detail_more_bg = 2131296646;
  public static final int detail_more_bg_night = 2131296669;
  /**
   * detail_more_bg_shadow, detail_more_title_bg and detail_more_menu_bg have no night forms, so
   * each has only one number.
   */
  public static final int detail_more_bg_shadow = 2131296670;
  public static final int detail_more_cancel_btn_bg = 2131296897;
  public static final int detail_more_cancel_btn_bg_night = 2131296898;
  public static final int detail_more_cancel_btn_bg_normal = 2131296642;
  public static final int detail_more_cancel_btn_bg_normal_night = 2131296658;
  public static final int detail_more_cancel_btn_bg_pressed = 2131296643;
  public static final int detail_more_cancel_btn_bg_pressed_night = 2131296659;
  public static final int detail_more_cancel_btn_stroke = 2131296644;
  public static final int detail_more_cancel_btn_stroke_night = 2131296660;
  public static final int detail_more_cancel_btn_text = 2131296645;
  public static final int detail_more_cancel_btn_text_night = 2131296661;
  public static final int detail_more_item_text = 2131296639;
  public static final int detail_more_item_text_night = 2131296655;
  public static final int detail_more_menu_bg = 2131296671;
  public static final int detail_more_menu_item_text = 2131296899;
  public static final int detail_more_menu_item_text_night = 2131296900;
  public static final int detail_more_menu_item_text_normal = 2131296672;
  public static final int detail_more_menu_item_text_normal_night = 2131296674;
  public static final int detail_more_menu_item_text_selected = 2131296673;
  public static final int detail_more_menu_item_text_selected_night = 2131296675;
  /**
   * The _selected entry takes 2131296640, one below _normal at 2131296641, and the two night
   * entries keep that reversed order at 2131296656 and 2131296657.
   */
  public static final int detail_more_page_position = 2131296901;
  public static final int detail_more_page_position_night = 2131296902;
  public static final int detail_more_page_position_normal = 2131296641;
  public static final int detail_more_page_position_normal_night = 2131296657;
  public static final int detail_more_page_position_selected = 2131296640;
  public static final int detail_more_page_position_selected_night = 2131296656;
  public static final int detail_more_title_bg = 2131296654;
  public static final int detail_more_title_cancel_btn_bg_normal = 2131296648;
  public static final int detail_more_title_cancel_btn_bg_normal_night = 2131296663;
  public static final int detail_more_title_cancel_btn_bg_pressed = 2131296649;
  public static final int detail_more_title_cancel_btn_bg_pressed_night = 2131296664;
  public static final int detail_more_title_cancel_btn_stroke = 2131296650;
  public static final int detail_more_title_cancel_btn_stroke_night = 2131296665;
  public static final int detail_more_title_cancel_btn_text = 2131296651;
  public static final int detail_more_title_cancel_btn_text_night = 2131296666;
  public static final int detail_more_title_item_text = 2131296647;
  public static final int detail_more_title_item_text_night = 2131296662;
  public static final int detail_more_title_seekbar_bg = 2131296652;
  public static final int detail_more_title_seekbar_bg_night = 2131296667;
  public static final int detail_more_title_seekbar_progress = 2131296653;
  public static final int detail_more_title_seekbar_progress_night = 2131296668;
  public static final int detail_tag = 2131296486;
  public static final int detail_tag_night = 2131296487;
  public static final int detail_title_background = 2131296711;
  public static final int detail_title_bar_back = 2131296707;
  public static final int detail_title_bar_back_night = 2131296708;
  /**
   * The night form of the pressed state is named back_night_pressed (2131296710), with the night
   * marker before the state. Entries such as detail_more_cancel_btn_bg_pressed_night put the
   * marker last, so names do not follow one fixed suffix order.
   */
  public static final int detail_title_bar_back_night_pressed = 2131296710;
  public static final int detail_title_bar_back_pressed = 2131296709;
  public static final int detail_title_bar_url = 2131296705;
  public static final int detail_title_bar_url_night = 2131296706;
  public static final int detail_title_text_color = 2131296439;
  public static final int detail_title_text_color_night = 2131296440;
  public static final int dialog_listpage_text = 2131296903;
  public static final int dialog_listpage_text_night = 2131296904;
  public static final int dimgray = 2131296267;
  /**
   * The day normal and pressed entries are consecutive (2131296633 and 2131296634), and their
   * night forms follow at 2131296635 and 2131296636. Each night value is therefore two higher
   * within this group.
   */
  public static final int dislike_bg_normal = 2131296633;
  public static final int dislike_bg_normal_night = 2131296635;
  public static final int dislike_bg_pressed = 2131296634;
  public static final int dislike_bg_pressed_night = 2131296636;
  public static final int dislike_line_color = 2131296637;
  public static final int dislike_line_color_night = 2131296638;
  /**
   * divider_day and divider_night (2131296738 and 2131296739) carry explicit suffixes on both
   * sides. The left and right divider pairs beside them leave the day name bare.
   */
  public static final int divider_day = 2131296738;
  public static final int divider_left_bg = 2131296734;
  public static final int divider_left_bg_night = 2131296735;
  public static final int divider_night = 2131296739;
  public static final int divider_right_bg = 2131296736;
  public static final int divider_right_bg_night = 2131296737;
  /**
   * The _select entry is listed before _unselect but has the higher number, 2131296278 against
   * 2131296277.
   */
  public static final int dot_bg = 2131296276;
  public static final int dot_select_color = 2131296278;
  public static final int dot_unselect_color = 2131296277;
  /**
   * There are three separate entries here. The plain name holds 2131296753 and the _day name holds
   * 2131296754, so the plain form and the _day form are different numbers and cannot stand in for
   * each other.
   */
  public static final int drawer_article_title_bg = 2131296753;
  public static final int drawer_article_title_bg_day = 2131296754;
  public static final int drawer_article_title_bg_night = 2131296755;
  public static final int drawer_description_text = 2131296750;
  /**
   * drawer_digg_count and drawer_digg_count_text lie in the high run and have no night forms.
   * drawer_digg_text has day, _highlight and _night entries at 2131296767, 2131296766 and
   * 2131296768.
   */
  public static final int drawer_digg_count = 2131296905;
  public static final int drawer_digg_count_text = 2131296906;
  public static final int drawer_digg_text = 2131296767;
  public static final int drawer_digg_text_highlight = 2131296766;
  public static final int drawer_digg_text_night = 2131296768;
  public static final int drawer_divider = 2131296747;
  public static final int drawer_divider_left = 2131296748;
  public static final int drawer_divider_right = 2131296749;
  /**
   * drawer_title_bg_night (2131296626) has no day counterpart named drawer_title_bg, and neither
   * drawer_item_bg nor drawer_line_color has a night one.
   */
  public static final int drawer_item_bg = 2131296627;
  public static final int drawer_line_color = 2131296625;
  public static final int drawer_right_bg = 2131296746;
  public static final int drawer_right_logout_bg = 2131296779;
  public static final int drawer_right_logout_bg_night = 2131296780;
  /**
   * The night partner of this entry drops the _bg part of its name.
   * drawer_right_logout_hint_text_night, at 2131296782, is the next number after 2131296781, so
   * adding _night to this name would not find its partner.
   */
  public static final int drawer_right_logout_hint_text_bg = 2131296781;
  public static final int drawer_right_logout_hint_text_night = 2131296782;
  public static final int drawer_right_logout_op_layout_bg = 2131296777;
  public static final int drawer_right_logout_op_layout_bg_night = 2131296778;
  public static final int drawer_right_update_text_link = 2131296795;
  public static final int drawer_text = 2131296751;
  public static final int drawer_text_little = 2131296752;
  public static final int drawer_title_bg_night = 2131296626;
  public static final int empty_comment_hint = 2131296482;
  public static final int empty_comment_hint_night = 2131296483;
  /**
   * The day name lies in the high run at 2131296907, while its night form is far below at
   * 2131296313.
   */
  public static final int error_tip_btn = 2131296907;
  public static final int error_tip_btn_night = 2131296313;
  /**
   * _disable is listed first yet has the largest number in its group, 2131296548. It follows
   * normal 2131296544, pressed 2131296545, selected 2131296546 and selected_night 2131296547, and
   * only the selected state has a night form.
   */
  public static final int essay_image_list_btn = 2131296908;
  public static final int essay_image_list_btn_disable = 2131296548;
  public static final int essay_image_list_btn_normal = 2131296544;
  public static final int essay_image_list_btn_pressed = 2131296545;
  public static final int essay_image_list_btn_selected = 2131296546;
  public static final int essay_image_list_btn_selected_night = 2131296547;
  public static final int essay_image_list_diggbury = 2131296909;
  public static final int essay_image_list_diggbury_night = 2131296910;
  public static final int favor_user_description = 2131296496;
  public static final int favor_user_description_night = 2131296497;
  public static final int favor_user_name = 2131296494;
  public static final int favor_user_name_night = 2131296495;
  public static final int favorite_gallery_des_text = 2131296549;
  public static final int favorite_gallery_des_text_night = 2131296550;
  /**
   * Each feed_appad day entry has a night entry one higher, e.g. title text 2131296806 becomes
   * 2131296807. The divider pair instead uses _day and _night names and sits apart at 2131296740
   * and 2131296741.
   */
  public static final int feed_appad_action_text = 2131296810;
  public static final int feed_appad_action_text_night = 2131296811;
  public static final int feed_appad_bg = 2131296812;
  public static final int feed_appad_bg_night = 2131296813;
  public static final int feed_appad_desc_text = 2131296808;
  public static final int feed_appad_desc_text_night = 2131296809;
  public static final int feed_appad_divider_day = 2131296740;
  public static final int feed_appad_divider_night = 2131296741;
  public static final int feed_appad_label_text = 2131296825;
  public static final int feed_appad_label_text_night = 2131296826;
  public static final int feed_appad_title_text = 2131296806;
  public static final int feed_appad_title_text_night = 2131296807;
  /**
   * Normal and pressed each pair a day value with a night value: 2131296814 becomes 2131296815,
   * and 2131296816 becomes 2131296817. Here the mode changes fastest and the state second, the
   * opposite of the dislike group.
   */
  public static final int feed_hint_normal = 2131296814;
  public static final int feed_hint_normal_night = 2131296815;
  public static final int feed_hint_pressed = 2131296816;
  public static final int feed_hint_pressed_night = 2131296817;
  /**
   * feed_user_action_text and its night form sit in the high run (2131296911 and 2131296912). The
   * other feed_user entries fill 2131296796 to 2131296805 in day-night pairs.
   */
  public static final int feed_user_action_text = 2131296911;
  public static final int feed_user_action_text_night = 2131296912;
  public static final int feed_user_desc_text = 2131296804;
  public static final int feed_user_desc_text_night = 2131296805;
  public static final int feed_user_hint_text = 2131296800;
  public static final int feed_user_hint_text_night = 2131296801;
  public static final int feed_user_more_bg = 2131296798;
  public static final int feed_user_more_bg_night = 2131296799;
  public static final int feed_user_more_text = 2131296796;
  public static final int feed_user_more_text_night = 2131296797;
  public static final int feed_user_name_text = 2131296802;
  public static final int feed_user_name_text_night = 2131296803;
  /**
   * Most feedback pairs are one apart, e.g. contact tip 2131296327 becomes 2131296328. The input
   * text entries interleave differently from their listing order: input_text is 2131296323, its
   * hint is 2131296325, hint_night is 2131296326 and input_text_night is 2131296324.
   */
  public static final int feedback_contact_tip = 2131296327;
  public static final int feedback_contact_tip_night = 2131296328;
  public static final int feedback_content_text = 2131296319;
  public static final int feedback_content_text_night = 2131296320;
  public static final int feedback_fragment_bg = 2131296329;
  public static final int feedback_fragment_bg_night = 2131296330;
  public static final int feedback_input_text = 2131296323;
  public static final int feedback_input_text_hint = 2131296325;
  public static final int feedback_input_text_hint_night = 2131296326;
  public static final int feedback_input_text_night = 2131296324;
  public static final int feedback_pubdate_text = 2131296321;
  public static final int feedback_pubdate_text_night = 2131296322;
  /**
   * The tab title base pair is in the high run at 2131296913 and 2131296914. Its _normal and
   * _selected states take 2131296315 and 2131296316 by day and 2131296317 and 2131296318 by night,
   * so each is two higher at night.
   */
  public static final int feedback_tab_title = 2131296913;
  public static final int feedback_tab_title_night = 2131296914;
  public static final int feedback_tab_title_normal = 2131296315;
  public static final int feedback_tab_title_normal_night = 2131296317;
  public static final int feedback_tab_title_selected = 2131296316;
  public static final int feedback_tab_title_selected_night = 2131296318;
  /**
   * _alpha is listed first but holds 2131296260, one above gallery_background at 2131296259.
   */
  public static final int gallery_alpha = 2131296260;
  public static final int gallery_background = 2131296259;
  public static final int gray = 2131296263;
  public static final int green = 2131296438;
  /**
   * The start button text (2131296340) comes before the download button text (2131296341) by
   * value, the reverse of their listing.
   */
  public static final int guide_download_btn_text = 2131296341;
  public static final int guide_start_btn_text = 2131296340;
  public static final int guide_view_bg = 2131296287;
  public static final int homepage_name_text = 2131296756;
  public static final int homepage_signature_text = 2131296757;
  public static final int hotword_text = 2131296577;
  public static final int hotword_text_night = 2131296578;
  public static final int image_loading_bg = 2131296573;
  public static final int image_loading_bg_night = 2131296574;
  public static final int integration_content_color = 2131296337;
  public static final int integration_title_color = 2131296336;
  /**
   * item_title, further down, has both its base and its night form in the high run (2131296916 and
   * 2131296917). item_abstract differs: its base is at 2131296915 but its night form is down at
   * 2131296455, next to _disabled at 2131296454 and _normal at 2131296453. item_abstract_disabled
   * has no night form.
   */
  public static final int item_abstract = 2131296915;
  public static final int item_abstract_disabled = 2131296454;
  public static final int item_abstract_night = 2131296455;
  public static final int item_abstract_normal = 2131296453;
  /**
   * Background normal, background pressed and text take 2131296445 to 2131296447 by day and
   * 2131296448 to 2131296450 by night, a step of three.
   */
  public static final int item_ad_download_bg_normal = 2131296445;
  public static final int item_ad_download_bg_normal_night = 2131296448;
  public static final int item_ad_download_bg_pressed = 2131296446;
  public static final int item_ad_download_bg_pressed_night = 2131296449;
  public static final int item_ad_download_text = 2131296447;
  public static final int item_ad_download_text_night = 2131296450;
  public static final int item_divider_day = 2131296451;
  public static final int item_divider_night = 2131296452;
  public static final int item_local = 2131296456;
  public static final int item_local_night = 2131296457;
  public static final int item_read_shadow_color = 2131296462;
  public static final int item_read_shadow_color_night = 2131296463;
  public static final int item_secondary_text = 2131296762;
  public static final int item_secondary_text_night = 2131296763;
  /**
   * Each state's night value is two above its day value: normal 2131296458 becomes 2131296460, and
   * disabled 2131296459 becomes 2131296461.
   */
  public static final int item_title = 2131296916;
  public static final int item_title_disabled = 2131296459;
  public static final int item_title_disabled_night = 2131296461;
  public static final int item_title_night = 2131296917;
  public static final int item_title_normal = 2131296458;
  public static final int item_title_normal_night = 2131296460;
  /**
   * Each label_bg pair is one apart. The pairs fill 2131296829 (zhuanti) up to 2131296844 (meitu
   * night) in an order unrelated to the names, and label_text sits just before them at 2131296827
   * and 2131296828.
   */
  public static final int label_bg_difang = 2131296841;
  public static final int label_bg_difang_night = 2131296842;
  public static final int label_bg_duanzi = 2131296837;
  public static final int label_bg_duanzi_night = 2131296838;
  public static final int label_bg_gif = 2131296839;
  public static final int label_bg_gif_night = 2131296840;
  public static final int label_bg_manhua = 2131296835;
  public static final int label_bg_manhua_night = 2131296836;
  public static final int label_bg_meitu = 2131296843;
  public static final int label_bg_meitu_night = 2131296844;
  public static final int label_bg_tuiguang = 2131296833;
  public static final int label_bg_tuiguang_night = 2131296834;
  public static final int label_bg_yaowen = 2131296831;
  public static final int label_bg_yaowen_night = 2131296832;
  public static final int label_bg_zhuanti = 2131296829;
  public static final int label_bg_zhuanti_night = 2131296830;
  public static final int label_text = 2131296827;
  public static final int label_text_night = 2131296828;
  /**
   * None of the left_drawer entries has a _night partner. left_drawer_night_mode_text is a single
   * field with night inside its name, not as a suffix.
   */
  public static final int left_drawer_item_bg_normal = 2131296695;
  public static final int left_drawer_item_bg_pressed = 2131296696;
  public static final int left_drawer_item_line = 2131296697;
  public static final int left_drawer_item_text = 2131296918;
  public static final int left_drawer_item_text_normal = 2131296692;
  public static final int left_drawer_item_text_pressed = 2131296693;
  public static final int left_drawer_item_text_tip = 2131296694;
  public static final int left_drawer_night_mode_text = 2131296700;
  public static final int left_drawer_no_login_tip_text = 2131296690;
  public static final int left_drawer_offline_hint = 2131296699;
  public static final int left_drawer_offline_line = 2131296698;
  public static final int left_drawer_user_name = 2131296691;
  public static final int lighter_gray = 2131296262;
  public static final int lightgray = 2131296265;
  /**
   * The list_city pairs are mostly one apart, but the divider entries interleave. The order is up
   * 2131296563, down 2131296564, up_night 2131296565 and down_night 2131296566, so those night
   * values are two higher.
   */
  public static final int list_city_category_hint_text = 2131296559;
  public static final int list_city_category_hint_text_night = 2131296560;
  public static final int list_city_category_tip_bg = 2131296555;
  public static final int list_city_category_tip_bg_night = 2131296556;
  public static final int list_city_category_tip_text = 2131296557;
  public static final int list_city_category_tip_text_night = 2131296558;
  public static final int list_city_item_bg = 2131296567;
  public static final int list_city_item_bg_night = 2131296568;
  public static final int list_city_item_divider_down = 2131296564;
  public static final int list_city_item_divider_down_night = 2131296566;
  public static final int list_city_item_divider_up = 2131296563;
  public static final int list_city_item_divider_up_night = 2131296565;
  public static final int list_city_item_text = 2131296561;
  public static final int list_city_item_text_night = 2131296562;
  public static final int list_foot_loading = 2131296575;
  public static final int list_foot_loading_night = 2131296576;
  /**
   * By value the order is text, btn, more text, at 2131296414 to 2131296416. Their night forms
   * follow three higher in the same order, e.g. list_footer_btn 2131296415 becomes 2131296418.
   */
  public static final int list_footer_btn = 2131296415;
  public static final int list_footer_btn_night = 2131296418;
  public static final int list_footer_more_text = 2131296416;
  public static final int list_footer_more_text_night = 2131296419;
  public static final int list_footer_text = 2131296414;
  public static final int list_footer_text_night = 2131296417;
  public static final int list_item_essay_content = 2131296553;
  public static final int list_item_essay_content_night = 2131296554;
  public static final int list_notify_text = 2131296498;
  public static final int list_notify_text_night = 2131296499;
  public static final int list_section_text_color = 2131296551;
  public static final int list_section_text_color_night = 2131296552;
  /**
   * The three login_tip pairs fill 2131296874 to 2131296879, with each night value one above its
   * day value.
   */
  public static final int login_tip_bg = 2131296874;
  public static final int login_tip_bg_night = 2131296875;
  public static final int login_tip_btn_color = 2131296878;
  public static final int login_tip_btn_color_night = 2131296879;
  public static final int login_tip_text_color = 2131296876;
  public static final int login_tip_text_color_night = 2131296877;
  /**
   * The base name is in the high run at 2131296919. Its _normal and _pressed states are 2131296500
   * and 2131296501, and none of the three has a night form.
   */
  public static final int media_btn_finish = 2131296919;
  public static final int media_btn_finish_normal = 2131296500;
  public static final int media_btn_finish_pressed = 2131296501;
  /**
   * menu_item_highlight (2131296295) is numbered above both text entries, where normal
   * (2131296293) comes before highlight (2131296294).
   */
  public static final int menu_item_highlight = 2131296295;
  public static final int menu_item_text_highlight = 2131296294;
  public static final int menu_item_text_normal = 2131296293;
  /**
   * night_mode_icon and night_mode_icon_dark are separate fields whose names begin with night.
   * They are not night forms of any other field, and night_mode_overlay sits apart at 2131296314.
   */
  public static final int night_mode_icon = 2131296435;
  public static final int night_mode_icon_dark = 2131296436;
  public static final int night_mode_overlay = 2131296314;
  public static final int notify_count_text = 2131296789;
  public static final int notify_count_text_night = 2131296790;
  public static final int notify_view_divider = 2131296787;
  public static final int notify_view_divider_night = 2131296788;
  public static final int offline_text = 2131296818;
  /**
   * pgc_subscribe_text and its night form are in the high run (2131296920 and 2131296921). The
   * name, normal and verified pairs fill 2131296722 to 2131296727, each night value one above its
   * day value.
   */
  public static final int pgc_empty_text = 2131296775;
  public static final int pgc_empty_text_night = 2131296776;
  public static final int pgc_subscribe_text = 2131296920;
  public static final int pgc_subscribe_text_night = 2131296921;
  public static final int pgc_text_name = 2131296724;
  public static final int pgc_text_name_night = 2131296725;
  public static final int pgc_text_normal = 2131296722;
  public static final int pgc_text_normal_night = 2131296723;
  public static final int pgc_text_verified = 2131296726;
  public static final int pgc_text_verified_night = 2131296727;
  public static final int pinyin_bg = 2131296773;
  public static final int pinyin_bg_night = 2131296774;
  /**
   * The bg and text entries each pair day and night one apart, at 2131296628 and 2131296629 and at
   * 2131296630 and 2131296631.
   */
  public static final int player_controller_bg = 2131296628;
  public static final int player_controller_bg_night = 2131296629;
  public static final int player_controller_text = 2131296630;
  public static final int player_controller_text_night = 2131296631;
  public static final int popup_window_pressed_bg = 2131296288;
  /**
   * The base is in the high run at 2131296922. Its four states take 2131296502 to 2131296505 in
   * the order normal, pressed, selected, selected_pressed, and none has a night form.
   */
  public static final int profile_drawer_btn_friend = 2131296922;
  public static final int profile_drawer_btn_friend_normal = 2131296502;
  public static final int profile_drawer_btn_friend_pressed = 2131296503;
  public static final int profile_drawer_btn_friend_selected = 2131296504;
  public static final int profile_drawer_btn_friend_selected_pressed = 2131296505;
  public static final int profile_drawer_error_btn_normal = 2131296506;
  public static final int profile_drawer_error_btn_pressed = 2131296507;
  public static final int profile_friend_adapter_name = 2131296520;
  public static final int profile_friend_adapter_name_night = 2131296521;
  public static final int profile_friend_adapter_section_text = 2131296524;
  public static final int profile_friend_adapter_section_text_night = 2131296525;
  public static final int profile_friend_adapter_update = 2131296522;
  public static final int profile_friend_adapter_update_night = 2131296523;
  /**
   * _add has only normal and pressed (2131296516 and 2131296517). _friend and _number each have a
   * high-run base (2131296923 and 2131296924) plus four consecutive states, e.g. _number runs from
   * normal 2131296512 up to selected_pressed 2131296515.
   */
  public static final int profile_friend_btn_add_normal = 2131296516;
  public static final int profile_friend_btn_add_pressed = 2131296517;
  public static final int profile_friend_btn_friend = 2131296923;
  public static final int profile_friend_btn_friend_normal = 2131296508;
  public static final int profile_friend_btn_friend_pressed = 2131296509;
  public static final int profile_friend_btn_friend_selected = 2131296510;
  public static final int profile_friend_btn_friend_selected_pressed = 2131296511;
  public static final int profile_friend_btn_number = 2131296924;
  public static final int profile_friend_btn_number_normal = 2131296512;
  public static final int profile_friend_btn_number_pressed = 2131296513;
  public static final int profile_friend_btn_number_selected = 2131296514;
  public static final int profile_friend_btn_number_selected_pressed = 2131296515;
  public static final int profile_friend_invite_name = 2131296526;
  public static final int profile_friend_invite_name_night = 2131296527;
  /**
   * The subscribe background entries are ordered by state first: normal 2131296534, pressed
   * 2131296535, then normal_night 2131296536 and pressed_night 2131296537. item_remove_text has no
   * night form.
   */
  public static final int profile_friend_item_remove_text = 2131296533;
  public static final int profile_friend_item_subscribe_bg_normal = 2131296534;
  public static final int profile_friend_item_subscribe_bg_normal_night = 2131296536;
  public static final int profile_friend_item_subscribe_bg_pressed = 2131296535;
  public static final int profile_friend_item_subscribe_bg_pressed_night = 2131296537;
  public static final int profile_friend_item_subscribe_text = 2131296531;
  public static final int profile_friend_item_subscribe_text_night = 2131296532;
  public static final int profile_message_new_text = 2131296518;
  public static final int profile_message_new_text_night = 2131296519;
  public static final int profile_titlebar_text = 2131296538;
  public static final int profile_titlebar_text_night = 2131296539;
  public static final int progressbar_app = 2131296279;
  public static final int pull_list_head_text = 2131296412;
  public static final int pull_list_head_text_night = 2131296413;
  public static final int pull_to_refresh_label_color = 2131296275;
  public static final int red = 2131296270;
  /**
   * The base and night base are both in the high run (2131296925 and 2131296926). The normal and
   * disabled states take 2131296490 and 2131296491 by day and are two higher by night.
   */
  public static final int related_news_title = 2131296925;
  public static final int related_news_title_disabled = 2131296491;
  public static final int related_news_title_disabled_night = 2131296493;
  public static final int related_news_title_night = 2131296926;
  public static final int related_news_title_normal = 2131296490;
  public static final int related_news_title_normal_night = 2131296492;
  /**
   * Most report entries gain eight at night: activity background 2131296676 becomes 2131296684,
   * and item text 2131296677 becomes 2131296685. The button stroke gains six (2131296683 becomes
   * 2131296689). The button background normal and pressed entries have no night forms.
   */
  public static final int report_activity_bg = 2131296676;
  public static final int report_activity_bg_night = 2131296684;
  public static final int report_btn_bg_normal = 2131296681;
  public static final int report_btn_bg_pressed = 2131296682;
  public static final int report_btn_stroke = 2131296683;
  public static final int report_btn_stroke_night = 2131296689;
  public static final int report_btn_text = 2131296680;
  public static final int report_btn_text_night = 2131296688;
  public static final int report_edit_hint_color = 2131296678;
  public static final int report_edit_hint_color_night = 2131296686;
  public static final int report_edit_text_color = 2131296679;
  public static final int report_edit_text_color_night = 2131296687;
  public static final int report_item_text_color = 2131296677;
  public static final int report_item_text_color_night = 2131296685;
  public static final int sandybrown = 2131296266;
  public static final int search_keyword_highlight = 2131296583;
  public static final int search_keyword_highlight_night = 2131296584;
  /**
   * search_text (2131296579) and its hint (2131296580) come first, with their night forms two
   * higher at 2131296581 and 2131296582. The keyword highlight pair is one apart.
   */
  public static final int search_text = 2131296579;
  public static final int search_text_hint = 2131296580;
  public static final int search_text_hint_night = 2131296582;
  public static final int search_text_night = 2131296581;
  /**
   * The high-run base is 2131296927, with _normal at 2131296464 and _selected at 2131296465, and
   * none of them has a night form.
   */
  public static final int setting_alt_text = 2131296927;
  public static final int setting_alt_text_normal = 2131296464;
  public static final int setting_alt_text_selected = 2131296465;
  public static final int setting_copyright = 2131296585;
  public static final int setting_copyright_night = 2131296586;
  public static final int setting_item_text = 2131296470;
  public static final int setting_item_text_night = 2131296471;
  /**
   * The _normal and _highlight entries here belong to the nine-entry run that starts at
   * bg_option_border. They therefore gain nine at night: 2131296854 becomes 2131296863, and
   * 2131296855 becomes 2131296864.
   */
  public static final int setting_option_text = 2131296928;
  public static final int setting_option_text_highlight = 2131296855;
  public static final int setting_option_text_highlight_night = 2131296864;
  public static final int setting_option_text_night = 2131296929;
  public static final int setting_option_text_normal = 2131296854;
  public static final int setting_option_text_normal_night = 2131296863;
  public static final int silver = 2131296268;
  public static final int simple_333333 = 2131296271;
  public static final int simple_cccccc = 2131296274;
  public static final int simple_eeeeee = 2131296273;
  public static final int social_action_more_text = 2131296791;
  public static final int social_action_more_text_night = 2131296792;
  public static final int social_adapter_name = 2131296872;
  public static final int social_adapter_name_night = 2131296873;
  public static final int social_friend_action_text = 2131296930;
  public static final int social_friend_action_text_night = 2131296931;
  public static final int social_friend_tab_btn = 2131296932;
  /**
   * Four states are spelled as two suffixes, normal_normal through selected_pressed, and take
   * 2131296865 to 2131296868 in that order. Unlike profile_friend_btn, the selected state that is
   * not pressed ends in _normal here rather than in a bare _selected.
   */
  public static final int social_friend_tab_normal_normal = 2131296865;
  public static final int social_friend_tab_normal_pressed = 2131296866;
  public static final int social_friend_tab_selected_normal = 2131296867;
  public static final int social_friend_tab_selected_pressed = 2131296868;
  public static final int social_message_tip_shadow = 2131296870;
  public static final int social_message_tip_text = 2131296869;
  public static final int social_new_hint_text = 2131296793;
  public static final int social_new_hint_text_night = 2131296794;
  public static final int social_profile_action_text = 2131296933;
  public static final int social_profile_action_text_night = 2131296934;
  public static final int social_profile_article_title = 2131296760;
  public static final int social_profile_article_title_night = 2131296761;
  public static final int social_profile_head_num_text = 2131296759;
  public static final int social_profile_head_text = 2131296758;
  public static final int social_profile_item_bg_normal = 2131296880;
  public static final int social_profile_item_bg_pressed = 2131296881;
  public static final int social_profile_middle_name_text = 2131296935;
  public static final int social_profile_middle_name_text_night = 2131296936;
  public static final int social_profile_recommand_text = 2131296937;
  /**
   * The day value sits in the high run at 2131296938, while its night form is 410 lower at
   * 2131296528.
   */
  public static final int social_update_names_color = 2131296938;
  public static final int social_update_names_color_night = 2131296528;
  public static final int social_user_adapter_line = 2131296871;
  public static final int sofa_view_hint = 2131296783;
  public static final int sofa_view_hint_night = 2131296784;
  public static final int splash_info_text = 2131296632;
  /**
   * The normal and highlight entries of the action, digg and bury groups take 2131296352 to
   * 2131296357 by day and 2131296358 to 2131296363 by night. Each therefore gains six, e.g.
   * ss_bury_text_highlight 2131296357 becomes 2131296363.
   */
  public static final int ss_action_bg = 2131296364;
  public static final int ss_action_text = 2131296939;
  public static final int ss_action_text_highlight = 2131296353;
  public static final int ss_action_text_highlight_night = 2131296359;
  public static final int ss_action_text_night = 2131296940;
  public static final int ss_action_text_normal = 2131296352;
  public static final int ss_action_text_normal_night = 2131296358;
  public static final int ss_bury_text = 2131296941;
  public static final int ss_bury_text_highlight = 2131296357;
  public static final int ss_bury_text_highlight_night = 2131296363;
  public static final int ss_bury_text_night = 2131296942;
  public static final int ss_bury_text_normal = 2131296356;
  public static final int ss_bury_text_normal_night = 2131296362;
  /**
   * The comment digg text splits into normal 2131296380 and highlight 2131296381 by day, with
   * night forms two higher at 2131296382 and 2131296383. The footer background states use the same
   * two-step, e.g. 2131296476 becomes 2131296478.
   */
  public static final int ss_comment_content = 2131296372;
  public static final int ss_comment_content_night = 2131296373;
  public static final int ss_comment_digg_text = 2131296943;
  public static final int ss_comment_digg_text_highlight = 2131296381;
  public static final int ss_comment_digg_text_highlight_night = 2131296383;
  public static final int ss_comment_digg_text_night = 2131296944;
  public static final int ss_comment_digg_text_normal = 2131296380;
  public static final int ss_comment_digg_text_normal_night = 2131296382;
  public static final int ss_comment_dlg_bg = 2131296391;
  public static final int ss_comment_from = 2131296374;
  public static final int ss_comment_from_night = 2131296375;
  public static final int ss_comment_nickname = 2131296370;
  public static final int ss_comment_nickname_night = 2131296371;
  public static final int ss_comment_section = 2131296378;
  public static final int ss_comment_section_footer_bg_normal = 2131296476;
  public static final int ss_comment_section_footer_bg_normal_night = 2131296478;
  public static final int ss_comment_section_footer_bg_pressed = 2131296477;
  public static final int ss_comment_section_footer_bg_pressed_night = 2131296479;
  public static final int ss_comment_section_night = 2131296379;
  public static final int ss_comment_time = 2131296376;
  public static final int ss_comment_time_night = 2131296377;
  public static final int ss_comment_triple_section_bg = 2131296480;
  public static final int ss_comment_triple_section_bg_night = 2131296481;
  public static final int ss_comment_triple_section_text = 2131296474;
  public static final int ss_comment_triple_section_text_night = 2131296475;
  public static final int ss_comment_window_bg = 2131296368;
  public static final int ss_comment_window_bg_night = 2131296369;
  public static final int ss_digg_text = 2131296945;
  public static final int ss_digg_text_highlight = 2131296355;
  public static final int ss_digg_text_highlight_night = 2131296361;
  public static final int ss_digg_text_night = 2131296946;
  public static final int ss_digg_text_normal = 2131296354;
  public static final int ss_digg_text_normal_night = 2131296360;
  public static final int ss_dot_color = 2131296345;
  public static final int ss_dot_current_color = 2131296344;
  public static final int ss_dot_image_color = 2131296343;
  /**
   * The four embedded comment entries take 2131296392 to 2131296395 in the order nickname,
   * content, from, time. None has a night form, unlike the ss_comment entries with the same
   * endings.
   */
  public static final int ss_embedded_comment_content = 2131296393;
  public static final int ss_embedded_comment_from = 2131296394;
  public static final int ss_embedded_comment_nickname = 2131296392;
  public static final int ss_embedded_comment_time = 2131296395;
  public static final int ss_list_selector_highlight = 2131296346;
  public static final int ss_list_selector_normal = 2131296347;
  public static final int ss_menu_text = 2131296367;
  public static final int ss_panel_bg = 2131296366;
  public static final int ss_progressbar_color = 2131296390;
  /**
   * The disable and normal states gain two at night (2131296349 becomes 2131296351, and 2131296348
   * becomes 2131296350), while the base pair is in the high run.
   */
  public static final int ss_quick_button_text = 2131296947;
  public static final int ss_quick_button_text_disable = 2131296349;
  public static final int ss_quick_button_text_disable_night = 2131296351;
  public static final int ss_quick_button_text_night = 2131296948;
  public static final int ss_quick_button_text_normal = 2131296348;
  public static final int ss_quick_button_text_normal_night = 2131296350;
  public static final int ss_spipe_view_bg = 2131296365;
  public static final int submit_feedback_fragment_bg = 2131296331;
  public static final int subscribe_activity_bg = 2131296594;
  public static final int subscribe_activity_bg_night = 2131296595;
  public static final int subscribe_bg = 2131296589;
  public static final int subscribe_bg_night = 2131296590;
  /**
   * subscribe_icon_day (2131296591) has no _night partner.
   */
  public static final int subscribe_icon_day = 2131296591;
  public static final int subscribe_item_disabled_bg = 2131296609;
  public static final int subscribe_item_disabled_bg_night = 2131296619;
  public static final int subscribe_item_disabled_stroke = 2131296610;
  public static final int subscribe_item_disabled_stroke_night = 2131296620;
  public static final int subscribe_item_drag_bg = 2131296604;
  public static final int subscribe_item_drag_bg_night = 2131296606;
  public static final int subscribe_item_drag_stroke = 2131296603;
  public static final int subscribe_item_drag_stroke_night = 2131296605;
  /**
   * subscribe_item_focused_bg_night (2131296615) has no day field. The focused stroke gains
   * fourteen at night (2131296602 becomes 2131296616). The selected, pressed, normal and disabled
   * entries gain ten, e.g. selected_bg 2131296607 becomes 2131296617, and the drag entries gain
   * two.
   */
  public static final int subscribe_item_focused_bg_night = 2131296615;
  public static final int subscribe_item_focused_stroke = 2131296602;
  public static final int subscribe_item_focused_stroke_night = 2131296616;
  public static final int subscribe_item_normal_bg = 2131296613;
  public static final int subscribe_item_normal_bg_night = 2131296623;
  public static final int subscribe_item_normal_stroke = 2131296614;
  public static final int subscribe_item_normal_stroke_night = 2131296624;
  public static final int subscribe_item_pressed_bg = 2131296611;
  public static final int subscribe_item_pressed_bg_night = 2131296621;
  public static final int subscribe_item_pressed_stroke = 2131296612;
  public static final int subscribe_item_pressed_stroke_night = 2131296622;
  public static final int subscribe_item_selected_bg = 2131296607;
  public static final int subscribe_item_selected_bg_night = 2131296617;
  public static final int subscribe_item_selected_stroke = 2131296608;
  public static final int subscribe_item_selected_stroke_night = 2131296618;
  public static final int subscribe_item_text_color = 2131296949;
  public static final int subscribe_item_text_color_night = 2131296950;
  public static final int subscribe_item_text_color_normal = 2131296598;
  public static final int subscribe_item_text_color_normal_night = 2131296600;
  public static final int subscribe_item_text_color_pressed = 2131296599;
  public static final int subscribe_item_text_color_pressed_night = 2131296601;
  public static final int subscribe_line_color = 2131296587;
  public static final int subscribe_line_color_night = 2131296588;
  public static final int subscribe_seperate_line = 2131296596;
  public static final int subscribe_seperate_line_night = 2131296597;
  public static final int subscribe_tip_text = 2131296592;
  public static final int subscribe_tip_text_night = 2131296593;
  /**
   * system_message_name (2131296744 and 2131296745) and system_message_name_text (in the high run,
   * 2131296951 and 2131296952) are separate pairs that differ only by the _text suffix.
   */
  public static final int system_message_name = 2131296744;
  public static final int system_message_name_night = 2131296745;
  public static final int system_message_name_text = 2131296951;
  public static final int system_message_name_text_night = 2131296952;
  /**
   * tabDark, tabMedium and tabTransparent use mixed case, so they sort before tab_indicator_text,
   * since uppercase letters come before the underscore in character order. Their values are
   * 2131296285, 2131296284 and 2131296286.
   */
  public static final int tabDark = 2131296285;
  public static final int tabMedium = 2131296284;
  public static final int tabTransparent = 2131296286;
  public static final int tab_indicator_text = 2131296953;
  public static final int tab_text_highlight = 2131296283;
  public static final int tab_text_normal = 2131296282;
  public static final int title_text_color = 2131296289;
  public static final int title_text_color_night = 2131296290;
  public static final int toolbar_bg = 2131296732;
  public static final int toolbar_bg_night = 2131296733;
  /**
   * Here the night background takes the lower number, 2131296712, against 2131296713 for the day
   * form.
   */
  public static final int top_category_bar_background_day = 2131296713;
  public static final int top_category_bar_background_night = 2131296712;
  public static final int top_category_scroll_text_color_day = 2131296954;
  public static final int top_category_scroll_text_color_night = 2131296955;
  public static final int top_category_scroll_view_background_selected_day = 2131296718;
  public static final int top_category_scroll_view_background_selected_night = 2131296719;
  public static final int top_category_scroll_view_shadow_day = 2131296720;
  public static final int top_category_scroll_view_shadow_night = 2131296721;
  /**
   * top_category_scroll_view_text_bg_day (2131296956) has no _night partner, and
   * top_category_scroll_view_text_color_night (2131296957) has no _day partner. These two adjacent
   * high-run entries therefore do not form a pair by name.
   */
  public static final int top_category_scroll_view_text_bg_day = 2131296956;
  public static final int top_category_scroll_view_text_color_night = 2131296957;
  public static final int top_category_scroll_view_text_normal_day = 2131296714;
  public static final int top_category_scroll_view_text_normal_night = 2131296716;
  public static final int top_category_scroll_view_text_selected_day = 2131296715;
  public static final int top_category_scroll_view_text_selected_night = 2131296717;
  public static final int transparent = 2131296272;
  public static final int update_action_btn_text = 2131296468;
  public static final int update_action_btn_text_night = 2131296469;
  /**
   * Both update_article_layout entries and update_item_layout_bg_night exist only in night form,
   * at 2131296541, 2131296542 and 2131296540.
   */
  public static final int update_article_layout_bg_normal_night = 2131296541;
  public static final int update_article_layout_bg_pressed_night = 2131296542;
  public static final int update_comment_dialog_text = 2131296958;
  public static final int update_comment_dialog_text_night = 2131296959;
  /**
   * Normal and pressed take 2131296701 and 2131296702 by day, and their night forms are two higher
   * at 2131296703 and 2131296704.
   */
  public static final int update_comment_dialog_text_normal = 2131296701;
  public static final int update_comment_dialog_text_normal_night = 2131296703;
  public static final int update_comment_dialog_text_pressed = 2131296702;
  public static final int update_comment_dialog_text_pressed_night = 2131296704;
  /**
   * The base closes the high run at 2131296960. Its _normal and _highlight states are 2131296466
   * and 2131296467, and none of the three has a night form.
   */
  public static final int update_comment_digg_text = 2131296960;
  public static final int update_comment_digg_text_highlight = 2131296467;
  public static final int update_comment_digg_text_normal = 2131296466;
  public static final int update_comment_text = 2131296764;
  public static final int update_comment_text_night = 2131296765;
  public static final int update_description = 2131296529;
  public static final int update_description_night = 2131296530;
  public static final int update_item_layout_bg_night = 2131296540;
  /**
   * white holds 2131296261, the first number of the plain color band. transparent, at 2131296272,
   * lies just past red in the same low band.
   */
  public static final int white = 2131296261;
  /**
   * _selected (2131296388) comes before _unselected (2131296389), the reverse of the dot entries,
   * where the unselected number is the lower one.
   */
  public static final int why_indicator_selected = 2131296388;
  public static final int why_indicator_unselected = 2131296389;
  /**
   * This is the last field by name. Its night form is one higher at 2131296385, and the pair sits
   * just below the why_indicator pair in the lower range.
   */
  public static final int write_comment_hint_text = 2131296384;
  public static final int write_comment_hint_text_night = 2131296385;
}
