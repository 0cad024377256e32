/*
 * Holds Android dimension resource identifiers as int constants, one per named dimension, for code
 * that passes them to resource lookups such as getDimensionPixelSize to get sizes, paddings,
 * margins and radii. The class has no methods or state, and each field is a compile-time constant,
 * so javac copies its value into every class that reads it. The 76 values are distinct and
 * together fill the unbroken range 2131361792 to 2131361867.
 */
package com.ss.android.newmedia;

/**
 * Final and made only of fields, so nothing here is created or changed; the one contract is that
 * each name maps to the same int that the packaged resource table uses.
 */
public final class R$dimen
{
  /**
   * Fields are ordered by name, not by value: this first field is 2131361794, the next is
   * 2131361795 and the third is 2131361801, so no rule links a field's position to its value.
   */
  public static final int abc_action_bar_default_height = 2131361794;
  public static final int abc_action_bar_icon_vertical_padding = 2131361795;
  public static final int abc_action_bar_stacked_max_height = 2131361801;
  public static final int abc_action_bar_stacked_tab_max_width = 2131361793;
  public static final int abc_action_bar_subtitle_bottom_margin = 2131361799;
  public static final int abc_action_bar_subtitle_text_size = 2131361797;
  public static final int abc_action_bar_subtitle_top_margin = 2131361798;
  public static final int abc_action_bar_title_text_size = 2131361796;
  public static final int abc_action_button_min_width = 2131361800;
  /**
   * Lowest value in the class, 2131361792; the sixteen abc_ fields take the first sixteen values,
   * 2131361792 through 2131361807.
   */
  public static final int abc_config_prefDialogWidth = 2131361792;
  public static final int abc_dropdownitem_icon_width = 2131361807;
  public static final int abc_dropdownitem_text_padding_left = 2131361805;
  public static final int abc_dropdownitem_text_padding_right = 2131361806;
  public static final int abc_panel_menu_list_width = 2131361802;
  public static final int abc_search_view_preferred_width = 2131361804;
  public static final int abc_search_view_text_min_width = 2131361803;
  /**
   * These values are inlined at compile time, so renumbering any field without rebuilding every
   * class that uses it leaves those classes holding the old number.
   */
  public static final int account_avatar_corner = 2131361842;
  public static final int account_avatar_size = 2131361841;
  public static final int alert_image_height = 2131361852;
  public static final int alert_image_width = 2131361851;
  public static final int arc_progress_radius = 2131361809;
  public static final int bg_row_border_width = 2131361836;
  public static final int bg_row_corner_radius = 2131361830;
  public static final int bg_row_corner_radius_none = 2131361831;
  public static final int bg_row_padding_bottom = 2131361835;
  public static final int bg_row_padding_left = 2131361832;
  public static final int bg_row_padding_right = 2131361833;
  public static final int bg_row_padding_top = 2131361834;
  public static final int corner_radius = 2131361817;
  public static final int feedback_avatar_corner = 2131361848;
  public static final int feedback_avatar_radius = 2131361849;
  public static final int feedback_avatar_size = 2131361847;
  public static final int feedback_image_padding = 2131361850;
  public static final int feedback_sumbit_thumbnail_size = 2131361846;
  public static final int header_footer_left_right_padding = 2131361828;
  public static final int header_footer_top_bottom_padding = 2131361829;
  public static final int indicator_corner_radius = 2131361826;
  public static final int indicator_internal_padding = 2131361827;
  public static final int indicator_new_margin_right = 2131361814;
  public static final int indicator_new_margin_top = 2131361813;
  public static final int indicator_number_margin_right = 2131361816;
  public static final int indicator_number_margin_top = 2131361815;
  public static final int indicator_right_padding = 2131361825;
  public static final int popover_drawable_padding = 2131361844;
  public static final int popover_item_width = 2131361843;
  public static final int popover_row_margin_top = 2131361845;
  /**
   * At 2131361808 this field comes right after the abc_ block; ss_shadow_height further down is a
   * separate identifier, 2131361864.
   */
  public static final int shadow_height = 2131361808;
  public static final int social_homepage_avatar_corner = 2131361840;
  public static final int social_homepage_avatar_size = 2131361839;
  public static final int social_list_avatar_corner = 2131361838;
  public static final int social_list_avatar_size = 2131361837;
  public static final int ss_action_offset_left = 2131361862;
  public static final int ss_action_text_size = 2131361863;
  public static final int ss_avatar_corner = 2131361855;
  public static final int ss_avatar_size = 2131361856;
  public static final int ss_dot_radius = 2131361860;
  public static final int ss_dot_spacing = 2131361861;
  public static final int ss_new_avatar_radius = 2131361858;
  public static final int ss_new_avatar_size = 2131361857;
  public static final int ss_platform_margin = 2131361853;
  public static final int ss_platform_margin_bottom = 2131361854;
  public static final int ss_profile_avatar_size = 2131361859;
  public static final int ss_shadow_height = 2131361864;
  /**
   * Highest value in the class, 2131361867; because the range has no gaps, adding a dimension
   * without regenerating the whole class can collide with a value already used here.
   */
  public static final int ss_share_dialog_pos_y = 2131361867;
  public static final int ss_share_diglog_margin_x = 2131361866;
  public static final int ss_share_titlebar_height = 2131361865;
  public static final int tab_bar_height = 2131361824;
  public static final int tab_indicator_height = 2131361810;
  public static final int tab_padding_bottom = 2131361812;
  public static final int tab_padding_top = 2131361811;
  public static final int tab_space = 2131361819;
  public static final int tab_space_bottom_line = 2131361821;
  public static final int tab_space_plus1 = 2131361820;
  public static final int tab_space_top = 2131361818;
  public static final int tab_space_unselected_top = 2131361822;
  /**
   * title_bar_height and tab_bar_height have adjacent numbers, 2131361823 and 2131361824, but are
   * separate resources, and neither value implies the other.
   */
  public static final int title_bar_height = 2131361823;
}
