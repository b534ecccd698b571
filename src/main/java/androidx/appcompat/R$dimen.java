/*
 * Maps each named dimension of the appcompat resources to an int identifier through public static
 * final fields, with no methods and no per-instance state. A caller hands one of these ints to the
 * Android resource system to get the actual measurement, so the numbers are lookup keys, not
 * sizes. Values rise in the order the fields are listed, in separate unbroken runs with jumps
 * between them. Most fields are compile-time constants set at their declarations, but four tooltip
 * fields are blank finals filled in by the static initializer at the end.
 */
package androidx.appcompat;

/**
 * Only static members are declared, so a caller reads each field directly as R$dimen.name and
 * never needs an instance; because every field is final, no value can be reassigned after class
 * initialization.
 */
public final class R$dimen {
     /**
      * Starts the first unbroken run: each field from here through
      * abc_text_size_title_material_toolbar is one more than the previous, for example 2131165190,
      * 2131165191, 2131165192, ending at 2131165267 after 78 entries.
      */
     public static final int abc_action_bar_content_inset_material = 2131165190;
     public static final int abc_action_bar_content_inset_with_nav = 2131165191;
     public static final int abc_action_bar_default_height_material = 2131165192;
     public static final int abc_action_bar_default_padding_end_material = 2131165193;
     public static final int abc_action_bar_default_padding_start_material = 2131165194;
     public static final int abc_action_bar_elevation_material = 2131165195;
     public static final int abc_action_bar_icon_vertical_padding_material = 2131165196;
     public static final int abc_action_bar_overflow_padding_end_material = 2131165197;
     public static final int abc_action_bar_overflow_padding_start_material = 2131165198;
     public static final int abc_action_bar_stacked_max_height = 2131165199;
     public static final int abc_action_bar_stacked_tab_max_width = 2131165200;
     public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165201;
     public static final int abc_action_bar_subtitle_top_margin_material = 2131165202;
     public static final int abc_action_button_min_height_material = 2131165203;
     public static final int abc_action_button_min_width_material = 2131165204;
     public static final int abc_action_button_min_width_overflow_material = 2131165205;
     public static final int abc_alert_dialog_button_bar_height = 2131165206;
     public static final int abc_alert_dialog_button_dimen = 2131165207;
     public static final int abc_button_inset_horizontal_material = 2131165208;
     public static final int abc_button_inset_vertical_material = 2131165209;
     public static final int abc_button_padding_horizontal_material = 2131165210;
     public static final int abc_button_padding_vertical_material = 2131165211;
     public static final int abc_cascading_menus_min_smallest_width = 2131165212;
     public static final int abc_config_prefDialogWidth = 2131165213;
     public static final int abc_control_corner_material = 2131165214;
     public static final int abc_control_inset_material = 2131165215;
     public static final int abc_control_padding_material = 2131165216;
     public static final int abc_dialog_corner_radius_material = 2131165217;
     /**
      * The fixed height and width entries come in major and minor pairs, and each pair holds two
      * consecutive identifiers, such as 2131165218 and 2131165219 here.
      */
     public static final int abc_dialog_fixed_height_major = 2131165218;
     public static final int abc_dialog_fixed_height_minor = 2131165219;

     public static final int abc_dialog_fixed_width_major = 2131165220;
     public static final int abc_dialog_fixed_width_minor = 2131165221;
     public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165222;
     public static final int abc_dialog_list_padding_top_no_title = 2131165223;
     public static final int abc_dialog_min_width_major = 2131165224;
     public static final int abc_dialog_min_width_minor = 2131165225;
     public static final int abc_dialog_padding_material = 2131165226;
     public static final int abc_dialog_padding_top_material = 2131165227;
     public static final int abc_dialog_title_divider_material = 2131165228;
     /**
      * Although the name mentions alpha, this field stores only the identifier 2131165229; the
      * fraction itself exists only after a resource lookup, and the dark and light variants are
      * one apart.
      */
     public static final int abc_disabled_alpha_material_dark = 2131165229;
     public static final int abc_disabled_alpha_material_light = 2131165230;
     public static final int abc_dropdownitem_icon_width = 2131165231;
     public static final int abc_dropdownitem_text_padding_left = 2131165232;
     public static final int abc_dropdownitem_text_padding_right = 2131165233;
     public static final int abc_edit_text_inset_bottom_material = 2131165234;
     public static final int abc_edit_text_inset_horizontal_material = 2131165235;
     public static final int abc_edit_text_inset_top_material = 2131165236;
     public static final int abc_floating_window_z = 2131165237;
     public static final int abc_list_item_height_large_material = 2131165238;
     public static final int abc_list_item_height_material = 2131165239;
     public static final int abc_list_item_height_small_material = 2131165240;
     public static final int abc_list_item_padding_horizontal_material = 2131165241;
     public static final int abc_panel_menu_list_width = 2131165242;
     public static final int abc_progress_bar_height_material = 2131165243;
     public static final int abc_search_view_preferred_height = 2131165244;

     /**
      * Continues the first run without a break: the previous field is 2131165244 and this one is
      * 2131165245.
      */
     public static final int abc_search_view_preferred_width = 2131165245;
     public static final int abc_seekbar_track_background_height_material = 2131165246;
     public static final int abc_seekbar_track_progress_height_material = 2131165247;
     public static final int abc_select_dialog_padding_start_material = 2131165248;
     public static final int abc_switch_padding = 2131165249;
     public static final int abc_text_size_body_1_material = 2131165250;
     public static final int abc_text_size_body_2_material = 2131165251;
     public static final int abc_text_size_button_material = 2131165252;
     public static final int abc_text_size_caption_material = 2131165253;
     public static final int abc_text_size_display_1_material = 2131165254;
     public static final int abc_text_size_display_2_material = 2131165255;
     public static final int abc_text_size_display_3_material = 2131165256;
     public static final int abc_text_size_display_4_material = 2131165257;
     public static final int abc_text_size_headline_material = 2131165258;
     public static final int abc_text_size_large_material = 2131165259;
     public static final int abc_text_size_medium_material = 2131165260;
     public static final int abc_text_size_menu_header_material = 2131165261;
     public static final int abc_text_size_menu_material = 2131165262;
     public static final int abc_text_size_small_material = 2131165263;
     public static final int abc_text_size_subhead_material = 2131165264;
     public static final int abc_text_size_subtitle_material_toolbar = 2131165265;
     public static final int abc_text_size_title_material = 2131165266;
     public static final int abc_text_size_title_material_toolbar = 2131165267;
     /**
      * Numbering jumps here from 2131165267 to 2131165278, a step of 11, so the identifiers are
      * not contiguous across the class; no field's value can be computed from another's by adding
      * an offset.
      */
     public static final int compat_button_inset_horizontal_material = 2131165278;
     public static final int compat_button_inset_vertical_material = 2131165279;
     public static final int compat_button_padding_horizontal_material = 2131165280;
     public static final int compat_button_padding_vertical_material = 2131165281;
     public static final int compat_control_corner_material = 2131165282;
     public static final int compat_notification_large_icon_max_height = 2131165283;
     public static final int compat_notification_large_icon_max_width = 2131165284;
     /**
      * Another jump, from 2131165284 to 2131165333, and again the dark and light alpha variants
      * sit one apart.
      */
     public static final int disabled_alpha_material_dark = 2131165333;
     public static final int disabled_alpha_material_light = 2131165334;
     /**
      * Resumes at 2131165341 and runs without gaps through the hint entries to 2131165347, seven
      * values in all.
      */
     public static final int highlight_alpha_material_colored = 2131165341;
     public static final int highlight_alpha_material_dark = 2131165342;
     public static final int highlight_alpha_material_light = 2131165343;
     public static final int hint_alpha_material_dark = 2131165344;
     public static final int hint_alpha_material_light = 2131165345;
     public static final int hint_pressed_alpha_material_dark = 2131165346;
     public static final int hint_pressed_alpha_material_light = 2131165347;
     /**
      * After a jump from 2131165347 to 2131165537, the notification entries form one unbroken run
      * of fifteen values ending at 2131165551.
      */
     public static final int notification_action_icon_size = 2131165537;
     public static final int notification_action_text_size = 2131165538;
     public static final int notification_big_circle_margin = 2131165539;
     public static final int notification_content_margin_start = 2131165540;
     public static final int notification_large_icon_height = 2131165541;
     public static final int notification_large_icon_width = 2131165542;
     public static final int notification_main_column_padding_top = 2131165543;
     public static final int notification_media_narrow_margin = 2131165544;
     public static final int notification_right_icon_size = 2131165545;
     public static final int notification_right_side_padding_top = 2131165546;
     public static final int notification_small_icon_background_padding = 2131165547;
     public static final int notification_small_icon_size_as_large = 2131165548;
     public static final int notification_subtext_size = 2131165549;
     public static final int notification_top_pad = 2131165550;
     public static final int notification_top_pad_large_text = 2131165551;
     /**
      * The tooltip run spans 2131165562 to 2131165569 with no gaps, even though half of its fields
      * are assigned in the static initializer instead of at their declarations.
      */
     public static final int tooltip_corner_radius = 2131165562;
     public static final int tooltip_horizontal_padding = 2131165563;
     public static final int tooltip_margin = 2131165564;
     /**
      * Declared without a value, this blank final receives 2131165565 in the static initializer;
      * any read from another class first triggers that initialization, so callers see the assigned
      * value.
      */
     public static final int tooltip_precise_anchor_extra_offset;
     public static final int tooltip_precise_anchor_threshold;
     /**
      * Inline constant 2131165567, placed between the two pairs of statically assigned fields in
      * both listing order and value order.
      */
     public static final int tooltip_vertical_padding = 2131165567;
     public static final int tooltip_y_offset_non_touch;
     public static final int tooltip_y_offset_touch;
     static {
          // Because these four are assigned here and not by constant expressions at their
          // declarations, they are not compile-time constants: other classes read them at run time
          // instead of having the number inlined, and none of them can be used as a switch case
          // label or an annotation value.
          tooltip_precise_anchor_extra_offset = 2131165565;
          // Set to 2131165566, one above the extra-offset field, which keeps the precise-anchor
          // pair consecutive.
          tooltip_precise_anchor_threshold = 2131165566;
          // 2131165568 follows tooltip_vertical_padding's 2131165567, so these static assignments
          // fill exactly the slots the inline tooltip fields leave open.
          tooltip_y_offset_non_touch = 2131165568;
          // Highest identifier in the class; after initialization all eight tooltip fields hold
          // distinct values from 2131165562 to 2131165569.
          tooltip_y_offset_touch = 2131165569;
     }
}
