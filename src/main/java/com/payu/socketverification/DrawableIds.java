/*
 * Holds a flat table of named integer identifiers for drawables, one public static int per entry,
 * each set by its initializer when the class is first loaded. Nothing here computes or checks
 * anything: callers read a field by name and pass the number on. The fields appear in alphabetical
 * order of name, and their hexadecimal values rise strictly with that order, so no two are equal,
 * though many numbers between neighbours are skipped.
 */
package com.payu.socketverification;

/**
 * The class is final and has only static members, so it works purely as a namespace. An instance
 * could still be made through the implicit public constructor, but it would carry no state of its
 * own.
 */
public final class DrawableIds {
  /**
   * Because these fields are static but not final, they are not compile-time constants. The
   * compiler does not inline them into other classes, each read goes to the field at run time, and
   * they cannot serve as case labels in a switch. Any code may also assign a new value, which
   * every later reader in the process would then see.
   */
  public static int abc_ab_share_pack_mtrl_alpha=0x7f08008c;
  /**
   * For matching against numbers printed in decimal: 0x7f08008c above is 2131230860, and this
   * entry's 0x7f08008d is 2131230861.
   */
  public static int abc_action_bar_item_background_material=0x7f08008d;
  public static int abc_btn_borderless_material=0x7f08008e;
  public static int abc_btn_check_material=0x7f08008f;
  public static int abc_btn_check_material_anim=0x7f080090;
  public static int abc_btn_check_to_on_mtrl_000=0x7f080091;
  public static int abc_btn_check_to_on_mtrl_015=0x7f080092;
  public static int abc_btn_colored_material=0x7f080093;
  public static int abc_btn_default_mtrl_shape=0x7f080094;
  public static int abc_btn_radio_material=0x7f080095;
  public static int abc_btn_radio_material_anim=0x7f080096;
  public static int abc_btn_radio_to_on_mtrl_000=0x7f080097;
  public static int abc_btn_radio_to_on_mtrl_015=0x7f080098;
  public static int abc_btn_switch_to_on_mtrl_00001=0x7f080099;
  public static int abc_btn_switch_to_on_mtrl_00012=0x7f08009a;
  public static int abc_cab_background_internal_bg=0x7f08009b;
  public static int abc_cab_background_top_material=0x7f08009c;
  public static int abc_cab_background_top_mtrl_alpha=0x7f08009d;
  public static int abc_control_background_material=0x7f08009e;
  public static int abc_dialog_material_background=0x7f08009f;
  public static int abc_edit_text_material=0x7f0800a0;
  public static int abc_ic_ab_back_material=0x7f0800a1;
  public static int abc_ic_arrow_drop_right_black_24dp=0x7f0800a2;
  public static int abc_ic_clear_material=0x7f0800a3;
  public static int abc_ic_commit_search_api_mtrl_alpha=0x7f0800a4;
  public static int abc_ic_go_search_api_material=0x7f0800a5;
  public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f0800a6;
  public static int abc_ic_menu_cut_mtrl_alpha=0x7f0800a7;
  public static int abc_ic_menu_overflow_material=0x7f0800a8;
  public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f0800a9;
  public static int abc_ic_menu_selectall_mtrl_alpha=0x7f0800aa;
  public static int abc_ic_menu_share_mtrl_alpha=0x7f0800ab;
  public static int abc_ic_search_api_material=0x7f0800ac;
  public static int abc_ic_voice_search_api_material=0x7f0800ad;
  public static int abc_item_background_holo_dark=0x7f0800ae;
  public static int abc_item_background_holo_light=0x7f0800af;
  public static int abc_list_divider_material=0x7f0800b0;
  public static int abc_list_divider_mtrl_alpha=0x7f0800b1;
  public static int abc_list_focused_holo=0x7f0800b2;
  public static int abc_list_longpressed_holo=0x7f0800b3;
  public static int abc_list_pressed_holo_dark=0x7f0800b4;
  public static int abc_list_pressed_holo_light=0x7f0800b5;
  public static int abc_list_selector_background_transition_holo_dark=0x7f0800b6;
  public static int abc_list_selector_background_transition_holo_light=0x7f0800b7;
  public static int abc_list_selector_disabled_holo_dark=0x7f0800b8;
  public static int abc_list_selector_disabled_holo_light=0x7f0800b9;
  public static int abc_list_selector_holo_dark=0x7f0800ba;
  public static int abc_list_selector_holo_light=0x7f0800bb;
  public static int abc_menu_hardkey_panel_mtrl_mult=0x7f0800bc;
  public static int abc_popup_background_mtrl_mult=0x7f0800bd;
  public static int abc_ratingbar_indicator_material=0x7f0800be;
  public static int abc_ratingbar_material=0x7f0800bf;
  public static int abc_ratingbar_small_material=0x7f0800c0;
  public static int abc_scrubber_control_off_mtrl_alpha=0x7f0800c1;
  public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f0800c2;
  public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f0800c3;
  public static int abc_scrubber_primary_mtrl_alpha=0x7f0800c4;
  public static int abc_scrubber_track_mtrl_alpha=0x7f0800c5;
  public static int abc_seekbar_thumb_material=0x7f0800c6;
  public static int abc_seekbar_tick_mark_material=0x7f0800c7;
  public static int abc_seekbar_track_material=0x7f0800c8;
  public static int abc_spinner_mtrl_am_alpha=0x7f0800c9;
  public static int abc_spinner_textfield_background_material=0x7f0800ca;
  public static int abc_star_black_48dp=0x7f0800cb;
  public static int abc_star_half_black_48dp=0x7f0800cc;
  public static int abc_switch_thumb_material=0x7f0800cd;
  public static int abc_switch_track_mtrl_alpha=0x7f0800ce;
  public static int abc_tab_indicator_material=0x7f0800cf;
  public static int abc_tab_indicator_mtrl_alpha=0x7f0800d0;
  public static int abc_text_cursor_material=0x7f0800d1;
  public static int abc_text_select_handle_left_mtrl=0x7f0800d2;
  public static int abc_text_select_handle_middle_mtrl=0x7f0800d3;
  public static int abc_text_select_handle_right_mtrl=0x7f0800d4;
  public static int abc_textfield_activated_mtrl_alpha=0x7f0800d5;
  public static int abc_textfield_default_mtrl_alpha=0x7f0800d6;
  public static int abc_textfield_search_activated_mtrl_alpha=0x7f0800d7;
  public static int abc_textfield_search_default_mtrl_alpha=0x7f0800d8;
  public static int abc_textfield_search_material=0x7f0800d9;
  /**
   * The entries from abc_ab_share_pack_mtrl_alpha through this one form an unbroken run from
   * 0x7f08008c to 0x7f0800da. That is 0xda - 0x8c + 1 = 79 values for 79 fields.
   */
  public static int abc_vector_test=0x7f0800da;
  /**
   * The sequence jumps here from 0x7f0800da to 0x7f0800f1, skipping the 22 values 0x7f0800db to
   * 0x7f0800f0. A field's value therefore cannot be found by adding its position in the list to
   * the first entry's value.
   */
  public static int avd_hide_password=0x7f0800f1;
  public static int avd_show_password=0x7f0800f2;
  public static int btn_checkbox_checked_mtrl=0x7f080154;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080155;
  public static int btn_checkbox_unchecked_mtrl=0x7f080156;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080157;
  /**
   * The four btn_checkbox values end at 0x7f080157 and the btn_radio values resume at 0x7f08015c,
   * so 0x7f080158 to 0x7f08015b belong to no field in this class.
   */
  public static int btn_radio_off_mtrl=0x7f08015c;
  public static int btn_radio_off_to_on_mtrl_animation=0x7f08015d;
  public static int btn_radio_on_mtrl=0x7f08015e;
  public static int btn_radio_on_to_off_mtrl_animation=0x7f08015f;
  public static int cb_edit_text=0x7f0801af;
  public static int cb_otp_ic_lock=0x7f0801b8;
  public static int cb_otp_pay_u_logo=0x7f0801bb;
  public static int design_fab_background=0x7f080226;
  public static int design_ic_visibility=0x7f080227;
  public static int design_ic_visibility_off=0x7f080228;
  public static int design_password_eye=0x7f080229;
  public static int design_snackbar_background=0x7f08022a;
  /**
   * Neighbouring names can be far apart in value. ic_clock_black_24dp is 0x7f08043e, while the
   * next entry is 0x7f08057f, a difference of 0x141, or 321.
   */
  public static int ic_clock_black_24dp=0x7f08043e;
  public static int ic_keyboard_black_24dp=0x7f08057f;
  public static int ic_m3_chip_check=0x7f0805ae;
  public static int ic_m3_chip_checked_circle=0x7f0805af;
  public static int ic_m3_chip_close=0x7f0805b0;
  public static int ic_mtrl_checked_circle=0x7f0805cc;
  public static int ic_mtrl_chip_checked_black=0x7f0805cd;
  public static int ic_mtrl_chip_checked_circle=0x7f0805ce;
  public static int ic_mtrl_chip_close_circle=0x7f0805cf;
  /**
   * l_icon1 to l_icon4 take consecutive values 0x7f0807ac to 0x7f0807af. So l_icon4 - l_icon1 is
   * 3, but only as long as none of the four is reassigned.
   */
  public static int l_icon1=0x7f0807ac;
  public static int l_icon2=0x7f0807ad;
  public static int l_icon3=0x7f0807ae;
  public static int l_icon4=0x7f0807af;
  public static int m3_popupmenu_background_overlay=0x7f0807c1;
  public static int m3_radiobutton_ripple=0x7f0807c2;
  public static int m3_selection_control_ripple=0x7f0807c3;
  public static int m3_tabs_background=0x7f0807c4;
  public static int m3_tabs_line_indicator=0x7f0807c5;
  public static int m3_tabs_rounded_line_indicator=0x7f0807c6;
  public static int m3_tabs_transparent_background=0x7f0807c7;
  /**
   * material_cursor_drawable through material_ic_menu_arrow_up_black_24dp fill 0x7f0807cd to
   * 0x7f0807d6 with no gap: ten values for ten fields.
   */
  public static int material_cursor_drawable=0x7f0807cd;
  public static int material_ic_calendar_black_24dp=0x7f0807ce;
  public static int material_ic_clear_black_24dp=0x7f0807cf;
  public static int material_ic_edit_black_24dp=0x7f0807d0;
  public static int material_ic_keyboard_arrow_left_black_24dp=0x7f0807d1;
  public static int material_ic_keyboard_arrow_next_black_24dp=0x7f0807d2;
  public static int material_ic_keyboard_arrow_previous_black_24dp=0x7f0807d3;
  public static int material_ic_keyboard_arrow_right_black_24dp=0x7f0807d4;
  public static int material_ic_menu_arrow_down_black_24dp=0x7f0807d5;
  public static int material_ic_menu_arrow_up_black_24dp=0x7f0807d6;
  public static int mtrl_dialog_background=0x7f0807f3;
  public static int mtrl_dropdown_arrow=0x7f0807f4;
  public static int mtrl_ic_arrow_drop_down=0x7f0807f5;
  public static int mtrl_ic_arrow_drop_up=0x7f0807f6;
  public static int mtrl_ic_cancel=0x7f0807f7;
  /**
   * After mtrl_ic_cancel at 0x7f0807f7, the values 0x7f0807f8 to 0x7f0807fa are skipped, and
   * 0x7f0807fc is skipped after this entry.
   */
  public static int mtrl_ic_error=0x7f0807fb;
  public static int mtrl_navigation_bar_item_background=0x7f0807fd;
  public static int mtrl_popupmenu_background=0x7f0807fe;
  public static int mtrl_popupmenu_background_overlay=0x7f0807ff;
  public static int mtrl_tabs_default_indicator=0x7f08080c;
  public static int navigation_empty_icon=0x7f080810;
  public static int notification_action_background=0x7f080813;
  /**
   * The notification entries are not contiguous either. 0x7f080814 is missing between
   * notification_action_background and this field, and 0x7f08081c and 0x7f08081d are missing
   * before notification_template_icon_bg.
   */
  public static int notification_bg=0x7f080815;
  public static int notification_bg_low=0x7f080816;
  public static int notification_bg_low_normal=0x7f080817;
  public static int notification_bg_low_pressed=0x7f080818;
  public static int notification_bg_normal=0x7f080819;
  public static int notification_bg_normal_pressed=0x7f08081a;
  public static int notification_icon_background=0x7f08081b;
  public static int notification_template_icon_bg=0x7f08081e;
  public static int notification_template_icon_low_bg=0x7f08081f;
  public static int notification_tile_bg=0x7f080820;
  public static int notify_panel_notification_icon_bg=0x7f080821;
  public static int payu_loader=0x7f080833;
  public static int payu_rounded_corner_low_balance_item=0x7f080839;
  public static int shape_progress=0x7f0808bf;
  /**
   * As a decimal example near the end of the table, 0x7f0808f3 is 2131233011.
   */
  public static int tooltip_frame_dark=0x7f0808f3;
  /**
   * This last field holds the largest value in the table, 0x7f0808f4. Every value lies between
   * 0x7f08008c and this one, and all share the upper hexadecimal digits 0x7f08, so they differ
   * only in the low 16 bits. The span covers 0x8f4 - 0x8c + 1 = 2153 numbers, of which the 155
   * fields use 155.
   */
  public static int tooltip_frame_light=0x7f0808f4;

}
