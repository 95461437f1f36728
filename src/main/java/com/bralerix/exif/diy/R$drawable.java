/*
 * Maps each drawable resource name to a fixed int ID through public static final fields, with no
 * methods, state or call order to respect. Every value shares the high part 0x7f07, and the low 16
 * bits rise by exactly one per field in declaration order, from 0x0006 on the first field to
 * 0x0264 on the last: 607 fields, 607 consecutive values. Names are sorted as plain strings, not
 * by any number inside them, so numbered families interleave in ways that look odd at first.
 * Callers read a field and hand the int to an Android call that takes a drawable resource ID.
 */
package com.bralerix.exif.diy;

/**
 * Final with a private constructor, so it can neither be subclassed nor instantiated and serves
 * only as a namespace of constants. Every field is a compile-time constant, so javac copies the
 * literal value into each class that reads it. If a value here changes and a caller is not
 * recompiled, that caller silently keeps the old number. Constant fields are also legal as switch
 * case labels and annotation arguments, which a plain static int would not be.
 */
public final class R$drawable {
	/**
	 * First ID in the table, 0x7f070006, which is 2131165190 in decimal as it would show in a log.
	 * Each later field is this value plus its distance from here, so the tenth field down is
	 * 0x7f07000f.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
	public static final int abc_action_bar_item_background_material=0x7f070007;
	public static final int abc_btn_borderless_material=0x7f070008;
	/**
	 * The _anim variant sorts directly after its base name because a string that is a prefix of
	 * another sorts first. Here abc_btn_check_material gets 0x7f070009 and
	 * abc_btn_check_material_anim gets 0x7f07000a.
	 */
	public static final int abc_btn_check_material=0x7f070009;
	public static final int abc_btn_check_material_anim=0x7f07000a;
	/**
	 * The _000 and _015 suffixes are compared character by character, not as numbers. They happen
	 * to land in numeric order only because both are zero-padded to the same width: '0' (0x30) is
	 * below '1' (0x31) at the first differing position.
	 */
	public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
	public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
	public static final int abc_btn_colored_material=0x7f07000d;
	public static final int abc_btn_default_mtrl_shape=0x7f07000e;
	public static final int abc_btn_radio_material=0x7f07000f;
	public static final int abc_btn_radio_material_anim=0x7f070010;
	public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
	public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
	/**
	 * Same zero-padded pattern with five digits: _00001 and _00012 first differ at their fourth
	 * digit, where '0' sorts below '1'. The result is 0x7f070013 and 0x7f070014.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
	public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
	public static final int abc_cab_background_internal_bg=0x7f070015;
	public static final int abc_cab_background_top_material=0x7f070016;
	public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
	public static final int abc_control_background_material=0x7f070018;
	public static final int abc_dialog_material_background=0x7f070019;
	public static final int abc_edit_text_material=0x7f07001a;
	public static final int abc_ic_ab_back_material=0x7f07001b;
	public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
	public static final int abc_ic_clear_material=0x7f07001d;
	public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
	public static final int abc_ic_go_search_api_material=0x7f07001f;
	public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
	public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
	public static final int abc_ic_menu_overflow_material=0x7f070022;
	public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
	public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
	public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
	public static final int abc_ic_search_api_material=0x7f070026;
	public static final int abc_ic_voice_search_api_material=0x7f070027;
	/**
	 * Paired _dark and _light variants always come out in that order, since 'd' (0x64) sorts below
	 * 'l' (0x6c). The two IDs of a pair differ by one here, but nothing in the table keeps them
	 * adjacent once a name sorting between them is added.
	 */
	public static final int abc_item_background_holo_dark=0x7f070028;
	public static final int abc_item_background_holo_light=0x7f070029;
	public static final int abc_list_divider_material=0x7f07002a;
	public static final int abc_list_divider_mtrl_alpha=0x7f07002b;
	public static final int abc_list_focused_holo=0x7f07002c;
	public static final int abc_list_longpressed_holo=0x7f07002d;
	public static final int abc_list_pressed_holo_dark=0x7f07002e;
	public static final int abc_list_pressed_holo_light=0x7f07002f;
	/**
	 * Long names take up no more room than short ones. Each field is one int, and the name matters
	 * only to Java source that refers to it.
	 */
	public static final int abc_list_selector_background_transition_holo_dark=0x7f070030;
	public static final int abc_list_selector_background_transition_holo_light=0x7f070031;
	public static final int abc_list_selector_disabled_holo_dark=0x7f070032;
	public static final int abc_list_selector_disabled_holo_light=0x7f070033;
	public static final int abc_list_selector_holo_dark=0x7f070034;
	public static final int abc_list_selector_holo_light=0x7f070035;
	public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070036;
	public static final int abc_popup_background_mtrl_mult=0x7f070037;
	public static final int abc_ratingbar_indicator_material=0x7f070038;
	public static final int abc_ratingbar_material=0x7f070039;
	public static final int abc_ratingbar_small_material=0x7f07003a;
	public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003b;
	public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003c;
	public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003d;
	public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003e;
	public static final int abc_scrubber_track_mtrl_alpha=0x7f07003f;
	public static final int abc_seekbar_thumb_material=0x7f070040;
	public static final int abc_seekbar_tick_mark_material=0x7f070041;
	public static final int abc_seekbar_track_material=0x7f070042;
	public static final int abc_spinner_mtrl_am_alpha=0x7f070043;
	public static final int abc_spinner_textfield_background_material=0x7f070044;
	public static final int abc_star_black_48dp=0x7f070045;
	public static final int abc_star_half_black_48dp=0x7f070046;
	public static final int abc_switch_thumb_material=0x7f070047;
	public static final int abc_switch_track_mtrl_alpha=0x7f070048;
	public static final int abc_tab_indicator_material=0x7f070049;
	public static final int abc_tab_indicator_mtrl_alpha=0x7f07004a;
	public static final int abc_text_cursor_material=0x7f07004b;
	public static final int abc_text_select_handle_left_mtrl=0x7f07004c;
	public static final int abc_text_select_handle_middle_mtrl=0x7f07004d;
	public static final int abc_text_select_handle_right_mtrl=0x7f07004e;
	public static final int abc_textfield_activated_mtrl_alpha=0x7f07004f;
	public static final int abc_textfield_default_mtrl_alpha=0x7f070050;
	public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070051;
	public static final int abc_textfield_search_default_mtrl_alpha=0x7f070052;
	public static final int abc_textfield_search_material=0x7f070053;
	/**
	 * The IDs are dense with no gaps. Counting from the first field, abc_vector_test is the 80th
	 * entry, so its value is 0x7f070006 + 79 = 0x7f070055 - 1 = 0x7f070054.
	 */
	public static final int abc_vector_test=0x7f070054;
	/**
	 * The unsuffixed name sorts before its "1" variant because it is a prefix of it. app_seek_bar
	 * is 0x7f070055 and app_seek_bar1 is 0x7f070056.
	 */
	public static final int app_seek_bar=0x7f070055;
	public static final int app_seek_bar1=0x7f070056;
	public static final int avd_hide_password=0x7f070057;
	public static final int avd_show_password=0x7f070058;
	public static final int bg_circle=0x7f070059;
	public static final int bg_dialog=0x7f07005a;
	public static final int bg_msg_num=0x7f07005b;
	public static final int bg_search=0x7f07005c;
	public static final int bg_update_btn=0x7f07005d;
	public static final int bg_update_dialog=0x7f07005e;
	public static final int bg_version=0x7f07005f;
	public static final int border_compress_select=0x7f070060;
	/**
	 * Three related names show ASCII ordering. "border_pink" is a prefix of the others, so it
	 * comes first. '1' (0x31) sorts below '_' (0x5f), so border_pink1 (0x7f070062) precedes
	 * border_pink_2 (0x7f070063), even though the underscore form looks like it should come first.
	 */
	public static final int border_pink=0x7f070061;
	public static final int border_pink1=0x7f070062;
	public static final int border_pink_2=0x7f070063;
	public static final int border_trans_ic=0x7f070064;
	public static final int border_trans_type_default=0x7f070065;
	public static final int border_trans_type_select=0x7f070066;
	public static final int brvah_sample_footer_loading=0x7f070067;
	public static final int brvah_sample_footer_loading_progress=0x7f070068;
	public static final int btn_border_pink=0x7f070069;
	public static final int btn_border_solid_pink=0x7f07006a;
	/**
	 * Within the btn_ group, "checkbox" sorts before "dialog", which sorts before "graffiti" and
	 * "radio". The checkbox and radio states are therefore split apart, with unrelated entries
	 * between them, rather than being grouped by widget behaviour.
	 */
	public static final int btn_checkbox_checked_mtrl=0x7f07006b;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f07006c;
	public static final int btn_checkbox_unchecked_mtrl=0x7f07006d;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f07006e;
	public static final int btn_dialog_positive=0x7f07006f;
	public static final int btn_graffiti=0x7f070070;
	public static final int btn_graffiti_eraser=0x7f070071;
	public static final int btn_radio_off_mtrl=0x7f070072;
	public static final int btn_radio_off_to_on_mtrl_animation=0x7f070073;
	public static final int btn_radio_on_mtrl=0x7f070074;
	public static final int btn_radio_on_to_off_mtrl_animation=0x7f070075;
	public static final int checkbox_pay_agreement=0x7f070076;
	/**
	 * A single field may be read by library code as well as app code. Since all fields are public,
	 * any class in the package or outside it can take the value directly.
	 */
	public static final int compat_splash_screen=0x7f070077;
	public static final int design_fab_background=0x7f070078;
	public static final int design_ic_visibility=0x7f070079;
	public static final int design_ic_visibility_off=0x7f07007a;
	public static final int design_password_eye=0x7f07007b;
	public static final int design_snackbar_background=0x7f07007c;
	/**
	 * The doodle_ block runs from 0x7f07007d to 0x7f0700a9, 45 consecutive IDs. Within it, entries
	 * are sorted by their full name, so doodle_btn_ entries come before doodle_hide_ and
	 * doodle_ic_.
	 */
	public static final int doodle_bar_background=0x7f07007d;
	public static final int doodle_bar_progress=0x7f07007e;
	public static final int doodle_btn_back=0x7f07007f;
	public static final int doodle_btn_effect_panel=0x7f070080;
	public static final int doodle_btn_effect_rect_line=0x7f070081;
	public static final int doodle_btn_effect_rect_pressed_black=0x7f070082;
	public static final int doodle_btn_effect_round=0x7f070083;
	public static final int doodle_btn_finish=0x7f070084;
	public static final int doodle_hide_panel=0x7f070085;
	public static final int doodle_hide_panel_pressed=0x7f070086;
	public static final int doodle_ic_arrow=0x7f070087;
	public static final int doodle_ic_clear=0x7f070088;
	public static final int doodle_ic_copy=0x7f070089;
	public static final int doodle_ic_eraser=0x7f07008a;
	public static final int doodle_ic_fill_circle=0x7f07008b;
	public static final int doodle_ic_fill_rect=0x7f07008c;
	public static final int doodle_ic_handwrite=0x7f07008d;
	public static final int doodle_ic_hollow_circle=0x7f07008e;
	public static final int doodle_ic_hollow_rect=0x7f07008f;
	public static final int doodle_ic_line=0x7f070090;
	public static final int doodle_ic_mosaic=0x7f070091;
	public static final int doodle_ic_move=0x7f070092;
	public static final int doodle_ic_pen=0x7f070093;
	public static final int doodle_ic_text=0x7f070094;
	public static final int doodle_ic_texture=0x7f070095;
	public static final int doodle_ic_undo=0x7f070096;
	/**
	 * doodle_ic_undo and doodle_ic_undo_white differ by one (0x7f070096 and 0x7f070097) because
	 * the shorter name is a prefix of the longer one and no other name sorts between them.
	 */
	public static final int doodle_ic_undo_white=0x7f070097;
	public static final int doodle_ic_zoomer=0x7f070098;
	public static final int doodle_imageselector_image_selected=0x7f070099;
	public static final int doodle_imageselector_loading=0x7f07009a;
	public static final int doodle_rotate=0x7f07009b;
	public static final int doodle_seekbar_bg=0x7f07009c;
	/**
	 * The numbered doodle_shader1 to doodle_shader5 values run 0x7f07009d to 0x7f0700a1. Only
	 * single-digit suffixes appear, so string order and numeric order agree here. A sixth through
	 * ninth entry would keep that, but a tenth would sort between shader1 and shader2.
	 */
	public static final int doodle_shader1=0x7f07009d;
	public static final int doodle_shader2=0x7f07009e;
	public static final int doodle_shader3=0x7f07009f;
	public static final int doodle_shader4=0x7f0700a0;
	public static final int doodle_shader5=0x7f0700a1;
	public static final int doodle_shape_circle_normal=0x7f0700a2;
	public static final int doodle_shape_circle_pressed=0x7f0700a3;
	public static final int doodle_shape_rect_pressed_black=0x7f0700a4;
	public static final int doodle_shape_rect_stroke_normal=0x7f0700a5;
	public static final int doodle_shape_rect_stroke_pressed=0x7f0700a6;
	public static final int doodle_thumb_normal=0x7f0700a7;
	public static final int doodle_thumb_pressed=0x7f0700a8;
	public static final int doodle_thumb_seekbarr=0x7f0700a9;
	/**
	 * String sorting splits the emoji_kf_ numbers unexpectedly: _1 is followed by _10 through _19
	 * before _2 appears. emoji_kf_1 is 0x7f0700aa, and the eleven entries _1, _10…_19 push
	 * emoji_kf_2 to 0x7f0700aa + 11 = 0x7f0700b5. Code that derives an emoji ID by adding its
	 * number to emoji_kf_1 would land on the wrong entry.
	 */
	public static final int emoji_kf_1=0x7f0700aa;
	public static final int emoji_kf_10=0x7f0700ab;
	public static final int emoji_kf_11=0x7f0700ac;
	public static final int emoji_kf_12=0x7f0700ad;
	public static final int emoji_kf_13=0x7f0700ae;
	public static final int emoji_kf_14=0x7f0700af;
	public static final int emoji_kf_15=0x7f0700b0;
	public static final int emoji_kf_16=0x7f0700b1;
	public static final int emoji_kf_17=0x7f0700b2;
	public static final int emoji_kf_18=0x7f0700b3;
	public static final int emoji_kf_19=0x7f0700b4;
	/**
	 * emoji_kf_2 (0x7f0700b5) is followed by _20 through _29, then _3 at 0x7f0700c0. The same
	 * pattern repeats for _3 with _30 through _39.
	 */
	public static final int emoji_kf_2=0x7f0700b5;
	public static final int emoji_kf_20=0x7f0700b6;
	public static final int emoji_kf_21=0x7f0700b7;
	public static final int emoji_kf_22=0x7f0700b8;
	public static final int emoji_kf_23=0x7f0700b9;
	public static final int emoji_kf_24=0x7f0700ba;
	public static final int emoji_kf_25=0x7f0700bb;
	public static final int emoji_kf_26=0x7f0700bc;
	public static final int emoji_kf_27=0x7f0700bd;
	public static final int emoji_kf_28=0x7f0700be;
	public static final int emoji_kf_29=0x7f0700bf;
	public static final int emoji_kf_3=0x7f0700c0;
	public static final int emoji_kf_30=0x7f0700c1;
	public static final int emoji_kf_31=0x7f0700c2;
	public static final int emoji_kf_32=0x7f0700c3;
	public static final int emoji_kf_33=0x7f0700c4;
	public static final int emoji_kf_34=0x7f0700c5;
	public static final int emoji_kf_35=0x7f0700c6;
	public static final int emoji_kf_36=0x7f0700c7;
	public static final int emoji_kf_37=0x7f0700c8;
	public static final int emoji_kf_38=0x7f0700c9;
	public static final int emoji_kf_39=0x7f0700ca;
	/**
	 * emoji_kf_4 is followed directly by _40, the highest emoji number present. Then come _5
	 * through _9 with no two-digit followers. The emoji_kf_ block spans 0x7f0700aa to 0x7f0700d1,
	 * which is 40 IDs for 40 names.
	 */
	public static final int emoji_kf_4=0x7f0700cb;
	public static final int emoji_kf_40=0x7f0700cc;
	public static final int emoji_kf_5=0x7f0700cd;
	public static final int emoji_kf_6=0x7f0700ce;
	public static final int emoji_kf_7=0x7f0700cf;
	public static final int emoji_kf_8=0x7f0700d0;
	public static final int emoji_kf_9=0x7f0700d1;
	/**
	 * The ic_ group sorts "clock" before "keyboard" before "mtrl" before "update". IDs resume
	 * counting by one right after the last emoji entry at 0x7f0700d1.
	 */
	public static final int ic_clock_black_24dp=0x7f0700d2;
	public static final int ic_keyboard_black_24dp=0x7f0700d3;
	public static final int ic_mtrl_checked_circle=0x7f0700d4;
	public static final int ic_mtrl_chip_checked_black=0x7f0700d5;
	public static final int ic_mtrl_chip_checked_circle=0x7f0700d6;
	public static final int ic_mtrl_chip_close_circle=0x7f0700d7;
	public static final int ic_update_logo=0x7f0700d8;
	public static final int jz_add_volume=0x7f0700d9;
	public static final int jz_back_normal=0x7f0700da;
	public static final int jz_back_pressed=0x7f0700db;
	public static final int jz_back_tiny_normal=0x7f0700dc;
	public static final int jz_back_tiny_pressed=0x7f0700dd;
	public static final int jz_backward_icon=0x7f0700de;
	/**
	 * Battery levels are again ordered as strings: _10, _100, _30, _50, _70, _90. _100 sits
	 * between _10 and _30 at 0x7f0700e0 because "10" is a prefix of "100". Picking an entry by
	 * comparing these IDs numerically would not follow the percentage order.
	 */
	public static final int jz_battery_level_10=0x7f0700df;
	public static final int jz_battery_level_100=0x7f0700e0;
	public static final int jz_battery_level_30=0x7f0700e1;
	public static final int jz_battery_level_50=0x7f0700e2;
	public static final int jz_battery_level_70=0x7f0700e3;
	public static final int jz_battery_level_90=0x7f0700e4;
	public static final int jz_bottom_bg=0x7f0700e5;
	public static final int jz_bottom_progress=0x7f0700e6;
	public static final int jz_bottom_seek_poster=0x7f0700e7;
	public static final int jz_bottom_seek_progress=0x7f0700e8;
	public static final int jz_brightness_video=0x7f0700e9;
	public static final int jz_clarity_popwindow_bg=0x7f0700ea;
	/**
	 * Selector-style names (_selector suffix) sort alongside the others by their full text.
	 * jz_click_back_selector precedes jz_click_back_tiny_selector because "selector" begins with
	 * 's' and "tiny" with 't'.
	 */
	public static final int jz_click_back_selector=0x7f0700eb;
	public static final int jz_click_back_tiny_selector=0x7f0700ec;
	public static final int jz_click_pause_selector=0x7f0700ed;
	public static final int jz_click_play_selector=0x7f0700ee;
	public static final int jz_click_replay_selector=0x7f0700ef;
	public static final int jz_click_share_selector=0x7f0700f0;
	public static final int jz_close_volume=0x7f0700f1;
	public static final int jz_dialog_progress=0x7f0700f2;
	public static final int jz_dialog_progress_bg=0x7f0700f3;
	public static final int jz_enlarge=0x7f0700f4;
	public static final int jz_forward_icon=0x7f0700f5;
	public static final int jz_loading=0x7f0700f6;
	public static final int jz_loading_bg=0x7f0700f7;
	/**
	 * Each _normal entry is followed by its _pressed partner, since 'n' sorts below 'p'. The pause
	 * pair is 0x7f0700f8 and 0x7f0700f9, and the play pair is 0x7f0700fa and 0x7f0700fb.
	 */
	public static final int jz_pause_normal=0x7f0700f8;
	public static final int jz_pause_pressed=0x7f0700f9;
	public static final int jz_play_normal=0x7f0700fa;
	public static final int jz_play_pressed=0x7f0700fb;
	public static final int jz_restart_normal=0x7f0700fc;
	public static final int jz_restart_pressed=0x7f0700fd;
	public static final int jz_retry=0x7f0700fe;
	public static final int jz_seek_poster_normal=0x7f0700ff;
	public static final int jz_seek_poster_pressed=0x7f070100;
	public static final int jz_share_normal=0x7f070101;
	public static final int jz_share_pressed=0x7f070102;
	public static final int jz_shrink=0x7f070103;
	public static final int jz_title_bg=0x7f070104;
	public static final int jz_volume_icon=0x7f070105;
	public static final int jz_volume_progress_bg=0x7f070106;
	/**
	 * Entries from here sort by prefixes "live", "login", "marker" and "material". A one-word name
	 * like marker takes a slot like any other, at 0x7f07010b.
	 */
	public static final int live_loading_anim=0x7f070107;
	public static final int live_loading_background=0x7f070108;
	public static final int login_btn_cancellation=0x7f070109;
	public static final int login_btn_logout=0x7f07010a;
	public static final int marker=0x7f07010b;
	public static final int material_cursor_drawable=0x7f07010c;
	public static final int material_ic_calendar_black_24dp=0x7f07010d;
	public static final int material_ic_clear_black_24dp=0x7f07010e;
	public static final int material_ic_edit_black_24dp=0x7f07010f;
	/**
	 * The four keyboard-arrow names sort as left, next, previous, right because only the word
	 * after "arrow_" differs. The IDs run 0x7f070110 through 0x7f070113.
	 */
	public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f070110;
	public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f070111;
	public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f070112;
	public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f070113;
	public static final int material_ic_menu_arrow_down_black_24dp=0x7f070114;
	public static final int material_ic_menu_arrow_up_black_24dp=0x7f070115;
	/**
	 * media_picker_bg_check_num, _oval and _oval_black show nested prefix ordering. Each shorter
	 * name comes directly before the longer ones that extend it, giving 0x7f070117, 0x7f070118 and
	 * 0x7f070119.
	 */
	public static final int media_picker_audio=0x7f070116;
	public static final int media_picker_bg_check_num=0x7f070117;
	public static final int media_picker_bg_check_num_oval=0x7f070118;
	public static final int media_picker_bg_check_num_oval_black=0x7f070119;
	public static final int media_picker_bg_permission_description=0x7f07011a;
	public static final int media_picker_bg_preview_back=0x7f07011b;
	public static final int media_picker_pause=0x7f07011c;
	public static final int media_picker_play=0x7f07011d;
	public static final int moor_shape_indicator_bg=0x7f07011e;
	public static final int mtrl_dialog_background=0x7f07011f;
	public static final int mtrl_dropdown_arrow=0x7f070120;
	public static final int mtrl_ic_arrow_drop_down=0x7f070121;
	public static final int mtrl_ic_arrow_drop_up=0x7f070122;
	public static final int mtrl_ic_cancel=0x7f070123;
	public static final int mtrl_ic_error=0x7f070124;
	public static final int mtrl_navigation_bar_item_background=0x7f070125;
	public static final int mtrl_popupmenu_background=0x7f070126;
	public static final int mtrl_popupmenu_background_dark=0x7f070127;
	public static final int mtrl_tabs_default_indicator=0x7f070128;
	public static final int navigation_empty_icon=0x7f070129;
	/**
	 * The notification_ group holds eleven entries from 0x7f07012a to 0x7f070134.
	 * notify_panel_notification_icon_bg follows them because "notif" then 'i' sorts before "notif"
	 * then 'y'.
	 */
	public static final int notification_action_background=0x7f07012a;
	public static final int notification_bg=0x7f07012b;
	public static final int notification_bg_low=0x7f07012c;
	public static final int notification_bg_low_normal=0x7f07012d;
	public static final int notification_bg_low_pressed=0x7f07012e;
	public static final int notification_bg_normal=0x7f07012f;
	public static final int notification_bg_normal_pressed=0x7f070130;
	public static final int notification_icon_background=0x7f070131;
	public static final int notification_template_icon_bg=0x7f070132;
	public static final int notification_template_icon_low_bg=0x7f070133;
	public static final int notification_tile_bg=0x7f070134;
	public static final int notify_panel_notification_icon_bg=0x7f070135;
	/**
	 * The qmui_ block spans 0x7f070136 through 0x7f070156. qmui_s_ names sort after qmui_popup_
	 * and before qmui_switch_, because "s_" compares '_' (0x5f) against "sw" 'w' (0x77).
	 */
	public static final int qmui_divider=0x7f070136;
	public static final int qmui_divider_bottom_bitmap=0x7f070137;
	public static final int qmui_divider_top_bitmap=0x7f070138;
	public static final int qmui_icon_checkbox_checked=0x7f070139;
	public static final int qmui_icon_checkbox_normal=0x7f07013a;
	public static final int qmui_icon_checkmark=0x7f07013b;
	public static final int qmui_icon_chevron=0x7f07013c;
	public static final int qmui_icon_notify_done=0x7f07013d;
	public static final int qmui_icon_notify_error=0x7f07013e;
	public static final int qmui_icon_notify_info=0x7f07013f;
	public static final int qmui_icon_popup_close=0x7f070140;
	public static final int qmui_icon_popup_close_with_bg=0x7f070141;
	public static final int qmui_icon_pull_down=0x7f070142;
	public static final int qmui_icon_quick_action_more_arrow_left=0x7f070143;
	public static final int qmui_icon_quick_action_more_arrow_right=0x7f070144;
	public static final int qmui_icon_scroll_bar=0x7f070145;
	public static final int qmui_icon_switch_checked=0x7f070146;
	public static final int qmui_icon_switch_normal=0x7f070147;
	public static final int qmui_icon_tip_new=0x7f070148;
	public static final int qmui_icon_topbar_back=0x7f070149;
	public static final int qmui_popup_arrow_down=0x7f07014a;
	public static final int qmui_popup_bg=0x7f07014b;
	/**
	 * qmui_s_checkbox and qmui_switch_thumb look alike but are different fields with different
	 * values, 0x7f07014c and 0x7f070152. Code must refer to the exact name.
	 */
	public static final int qmui_s_checkbox=0x7f07014c;
	public static final int qmui_s_icon_switch=0x7f07014d;
	public static final int qmui_s_list_item_bg_1=0x7f07014e;
	public static final int qmui_s_list_item_bg_2=0x7f07014f;
	public static final int qmui_s_switch_thumb=0x7f070150;
	public static final int qmui_s_switch_track=0x7f070151;
	public static final int qmui_switch_thumb=0x7f070152;
	public static final int qmui_switch_thumb_checked=0x7f070153;
	public static final int qmui_switch_track=0x7f070154;
	public static final int qmui_switch_track_checked=0x7f070155;
	public static final int qmui_tips_point=0x7f070156;
	/**
	 * rb_crop0 to rb_crop4 are consecutive, so rb_cropN equals 0x7f070157 + N for N from 0 to 4;
	 * rb_crop3, for instance, is 0x7f07015a. That arithmetic holds only for these values as
	 * written. Inserting a name that sorts between them would shift every later ID.
	 */
	public static final int rb_crop0=0x7f070157;
	public static final int rb_crop1=0x7f070158;
	public static final int rb_crop2=0x7f070159;
	public static final int rb_crop3=0x7f07015a;
	public static final int rb_crop4=0x7f07015b;
	/**
	 * rb_cut sorts after the rb_crop entries because 'u' follows 'r' at the third letter.
	 * rb_rotate comes last in the group.
	 */
	public static final int rb_cut=0x7f07015c;
	public static final int rb_rotate=0x7f07015d;
	public static final int rsb_default_thumb=0x7f07015e;
	public static final int seek_bar=0x7f07015f;
	/**
	 * The select_ group pairs each base name with a _y variant, and the variant directly follows
	 * its base: select_eraser 0x7f070160, select_eraser_y 0x7f070161. select_img_y has no base
	 * entry, so it stands alone between the eraser and pen pairs.
	 */
	public static final int select_eraser=0x7f070160;
	public static final int select_eraser_y=0x7f070161;
	public static final int select_img_y=0x7f070162;
	public static final int select_pen=0x7f070163;
	public static final int select_pen_y=0x7f070164;
	public static final int select_size=0x7f070165;
	public static final int selector_pickerview_btn=0x7f070166;
	/**
	 * The four shadow_ directions sort alphabetically as bottom, left, right, top, not in any
	 * spatial order. Their IDs run 0x7f070167 to 0x7f07016a.
	 */
	public static final int shadow_bottom=0x7f070167;
	public static final int shadow_left=0x7f070168;
	public static final int shadow_right=0x7f070169;
	public static final int shadow_top=0x7f07016a;
	public static final int shape_corlo=0x7f07016b;
	/**
	 * The slt_rt_ names sort as l, mr, r because 'l' < 'm' < 'r'. The three IDs are 0x7f07016c,
	 * 0x7f07016d and 0x7f07016e.
	 */
	public static final int slt_rt_l=0x7f07016c;
	public static final int slt_rt_mr=0x7f07016d;
	public static final int slt_rt_r=0x7f07016e;
	public static final int test_custom_background=0x7f07016f;
	public static final int tooltip_frame_dark=0x7f070170;
	public static final int tooltip_frame_light=0x7f070171;
	/**
	 * The tt_appdownloader_ entries precede the ttdownloader_ entries because, at the third
	 * character, '_' (0x5f) sorts below 'd' (0x64). The two prefixes look similar but form
	 * separate runs, 0x7f070172–0x7f070178 and 0x7f070179–0x7f070183.
	 */
	public static final int tt_appdownloader_action_bg=0x7f070172;
	public static final int tt_appdownloader_action_new_bg=0x7f070173;
	public static final int tt_appdownloader_ad_detail_download_progress=0x7f070174;
	public static final int tt_appdownloader_detail_download_success_bg=0x7f070175;
	/**
	 * Three progress-bar variants sort by suffix: the bare name first, then _new, then _night,
	 * since "ne" precedes "ni". Their IDs are 0x7f070176, 0x7f070177 and 0x7f070178.
	 */
	public static final int tt_appdownloader_download_progress_bar_horizontal=0x7f070176;
	public static final int tt_appdownloader_download_progress_bar_horizontal_new=0x7f070177;
	public static final int tt_appdownloader_download_progress_bar_horizontal_night=0x7f070178;
	public static final int ttdownloader_bg_appinfo_btn=0x7f070179;
	public static final int ttdownloader_bg_appinfo_dialog=0x7f07017a;
	public static final int ttdownloader_bg_button_blue_corner=0x7f07017b;
	public static final int ttdownloader_bg_kllk_btn1=0x7f07017c;
	public static final int ttdownloader_bg_kllk_btn2=0x7f07017d;
	public static final int ttdownloader_bg_transparent=0x7f07017e;
	public static final int ttdownloader_bg_white_corner=0x7f07017f;
	public static final int ttdownloader_dash_line=0x7f070180;
	public static final int ttdownloader_icon_back_arrow=0x7f070181;
	public static final int ttdownloader_icon_download=0x7f070182;
	public static final int ttdownloader_icon_yes=0x7f070183;
	/**
	 * In the ucrop_ block, each _ic_ name with an _unselected variant has that variant immediately
	 * after it. For example, ucrop_ic_crop is 0x7f070186 and ucrop_ic_crop_unselected is
	 * 0x7f070187.
	 */
	public static final int ucrop_crop=0x7f070184;
	public static final int ucrop_ic_angle=0x7f070185;
	public static final int ucrop_ic_crop=0x7f070186;
	public static final int ucrop_ic_crop_unselected=0x7f070187;
	public static final int ucrop_ic_cross=0x7f070188;
	public static final int ucrop_ic_done=0x7f070189;
	public static final int ucrop_ic_next=0x7f07018a;
	public static final int ucrop_ic_reset=0x7f07018b;
	public static final int ucrop_ic_rotate=0x7f07018c;
	public static final int ucrop_ic_rotate_unselected=0x7f07018d;
	public static final int ucrop_ic_scale=0x7f07018e;
	public static final int ucrop_ic_scale_unselected=0x7f07018f;
	public static final int ucrop_rotate=0x7f070190;
	public static final int ucrop_scale=0x7f070191;
	public static final int ucrop_shadow_upside=0x7f070192;
	public static final int ucrop_vector_ic_crop=0x7f070193;
	/**
	 * ucrop_vector_loader and ucrop_vector_loader_animated differ only by suffix, so the animated
	 * one gets the next ID, 0x7f070195.
	 */
	public static final int ucrop_vector_loader=0x7f070194;
	public static final int ucrop_vector_loader_animated=0x7f070195;
	public static final int ucrop_wrapper_controls_shape=0x7f070196;
	/**
	 * utils_toast_bg sits between the ucrop_ and ykfsdk_ runs purely by alphabetical position. Its
	 * value 0x7f070197 is one past ucrop_wrapper_controls_shape.
	 */
	public static final int utils_toast_bg=0x7f070197;
	/**
	 * The ykfsdk_ block is the largest run here, from 0x7f070198 to 0x7f070264, which is 0xcd =
	 * 205 entries. Its inner prefixes ykfsdk_kf_ and ykfsdk_ykf_ are interleaved with plain
	 * ykfsdk_ names by string order, not grouped separately.
	 */
	public static final int ykfsdk_arrow_down=0x7f070198;
	public static final int ykfsdk_arrow_up=0x7f070199;
	public static final int ykfsdk_bg_bottom_sheet=0x7f07019a;
	public static final int ykfsdk_bg_card_button_bule=0x7f07019b;
	public static final int ykfsdk_bg_card_button_white=0x7f07019c;
	public static final int ykfsdk_bg_chage_robot_bg=0x7f07019d;
	public static final int ykfsdk_bg_chage_robot_dialog=0x7f07019e;
	public static final int ykfsdk_bg_chat_referen=0x7f07019f;
	public static final int ykfsdk_bg_chat_tag_label=0x7f0701a0;
	public static final int ykfsdk_bg_circle_fe6b6b=0x7f0701a1;
	public static final int ykfsdk_bg_common_bottom_sheet=0x7f0701a2;
	public static final int ykfsdk_bg_common_button=0x7f0701a3;
	public static final int ykfsdk_bg_dialog_permission=0x7f0701a4;
	public static final int ykfsdk_bg_edittext=0x7f0701a5;
	public static final int ykfsdk_bg_flow_item=0x7f0701a6;
	public static final int ykfsdk_bg_item_click=0x7f0701a7;
	public static final int ykfsdk_bg_order_bg_radis=0x7f0701a8;
	public static final int ykfsdk_bg_order_button=0x7f0701a9;
	public static final int ykfsdk_bg_order_button_fill=0x7f0701aa;
	public static final int ykfsdk_bg_quickitem=0x7f0701ab;
	public static final int ykfsdk_bg_search=0x7f0701ac;
	public static final int ykfsdk_bg_voice_to_text=0x7f0701ad;
	public static final int ykfsdk_bg_white_coner=0x7f0701ae;
	public static final int ykfsdk_bt_scale=0x7f0701af;
	public static final int ykfsdk_chage_robot_icon=0x7f0701b0;
	public static final int ykfsdk_chat_tips_bg=0x7f0701b1;
	/**
	 * ykfsdk_chat_unreadcount and ykfsdk_kf_chat_unreadcount are distinct fields with values
	 * 0x7f0701b2 and 0x7f0701ef. Matching names after a prefix do not mean matching IDs.
	 */
	public static final int ykfsdk_chat_unreadcount=0x7f0701b2;
	public static final int ykfsdk_chatrow_video_red=0x7f0701b3;
	public static final int ykfsdk_common_line_draw_dash=0x7f0701b4;
	public static final int ykfsdk_dialog_background=0x7f0701b5;
	public static final int ykfsdk_flex_divider=0x7f0701b6;
	public static final int ykfsdk_ic_get_app_grey600_36dp=0x7f0701b7;
	public static final int ykfsdk_ic_icon_hide=0x7f0701b8;
	public static final int ykfsdk_ic_in_star=0x7f0701b9;
	public static final int ykfsdk_ic_in_star_true=0x7f0701ba;
	public static final int ykfsdk_ic_ishelp=0x7f0701bb;
	public static final int ykfsdk_ic_ishelp_true=0x7f0701bc;
	public static final int ykfsdk_ic_kf_tabquestion=0x7f0701bd;
	public static final int ykfsdk_ic_rating_star_border=0x7f0701be;
	public static final int ykfsdk_ic_rating_star_solid=0x7f0701bf;
	public static final int ykfsdk_ic_unhelp=0x7f0701c0;
	public static final int ykfsdk_ic_unhelp_true=0x7f0701c1;
	public static final int ykfsdk_ico_make=0x7f0701c2;
	public static final int ykfsdk_icon_address_arrow_selected=0x7f0701c3;
	public static final int ykfsdk_icon_back=0x7f0701c4;
	public static final int ykfsdk_icon_chat_camera=0x7f0701c5;
	public static final int ykfsdk_icon_chat_pic=0x7f0701c6;
	public static final int ykfsdk_icon_chat_video=0x7f0701c7;
	public static final int ykfsdk_icon_checkmore=0x7f0701c8;
	public static final int ykfsdk_icon_common_problem_group_close=0x7f0701c9;
	public static final int ykfsdk_icon_common_problem_group_open=0x7f0701ca;
	public static final int ykfsdk_icon_common_problem_search_close=0x7f0701cb;
	public static final int ykfsdk_icon_cpmmon_problem_child=0x7f0701cc;
	public static final int ykfsdk_icon_delete_emoji=0x7f0701cd;
	public static final int ykfsdk_icon_download_new=0x7f0701ce;
	public static final int ykfsdk_icon_main_button=0x7f0701cf;
	public static final int ykfsdk_icon_shop_close=0x7f0701d0;
	public static final int ykfsdk_icon_video_big=0x7f0701d1;
	public static final int ykfsdk_icon_video_small=0x7f0701d2;
	public static final int ykfsdk_image_download_fail_icon=0x7f0701d3;
	public static final int ykfsdk_investigate_unselect=0x7f0701d4;
	public static final int ykfsdk_kf_accept_call=0x7f0701d5;
	public static final int ykfsdk_kf_ask_like_icon_liked=0x7f0701d6;
	public static final int ykfsdk_kf_bg_coner_cancel=0x7f0701d7;
	public static final int ykfsdk_kf_bg_coner_inves_help=0x7f0701d8;
	public static final int ykfsdk_kf_bg_coner_inves_unhelp=0x7f0701d9;
	public static final int ykfsdk_kf_bg_my_label_selected=0x7f0701da;
	public static final int ykfsdk_kf_bg_my_label_unselected=0x7f0701db;
	public static final int ykfsdk_kf_bg_quit_queue=0x7f0701dc;
	public static final int ykfsdk_kf_bg_white_corners=0x7f0701dd;
	public static final int ykfsdk_kf_bg_xbot_tiem=0x7f0701de;
	public static final int ykfsdk_kf_bg_xbot_tiempress=0x7f0701df;
	public static final int ykfsdk_kf_btn_recorder_normal=0x7f0701e0;
	public static final int ykfsdk_kf_btn_recorder_press=0x7f0701e1;
	public static final int ykfsdk_kf_calling_linear=0x7f0701e2;
	public static final int ykfsdk_kf_camera_switch=0x7f0701e3;
	public static final int ykfsdk_kf_cancel=0x7f0701e4;
	public static final int ykfsdk_kf_chat_camera=0x7f0701e5;
	public static final int ykfsdk_kf_chat_camera_f=0x7f0701e6;
	public static final int ykfsdk_kf_chat_camera_t=0x7f0701e7;
	public static final int ykfsdk_kf_chat_failure_msgs=0x7f0701e8;
	public static final int ykfsdk_kf_chat_file_download=0x7f0701e9;
	public static final int ykfsdk_kf_chat_file_icon=0x7f0701ea;
	public static final int ykfsdk_kf_chat_file_icon_from=0x7f0701eb;
	public static final int ykfsdk_kf_chat_input_bg=0x7f0701ec;
	public static final int ykfsdk_kf_chat_press_speak_btn=0x7f0701ed;
	public static final int ykfsdk_kf_chat_send_btn_selector=0x7f0701ee;
	public static final int ykfsdk_kf_chat_unreadcount=0x7f0701ef;
	/**
	 * The voice-playing frames sort as the base name then _f1, _f2, _f3, so each frame is one
	 * above the previous: 0x7f0701f0 through 0x7f0701f3. Only single-digit frame numbers appear,
	 * so string and numeric order agree.
	 */
	public static final int ykfsdk_kf_chatfrom_voice_playing=0x7f0701f0;
	public static final int ykfsdk_kf_chatfrom_voice_playing_f1=0x7f0701f1;
	public static final int ykfsdk_kf_chatfrom_voice_playing_f2=0x7f0701f2;
	public static final int ykfsdk_kf_chatfrom_voice_playing_f3=0x7f0701f3;
	public static final int ykfsdk_kf_chatrow_video=0x7f0701f4;
	public static final int ykfsdk_kf_chatting_setmode_keyboard_btn_normal=0x7f0701f5;
	/**
	 * The "chatto" frames sort after "chatting" because "chatti" precedes "chatto" ('i' below
	 * 'o'). They run 0x7f0701f6 to 0x7f0701f9, in the same base, _f1, _f2, _f3 order as the
	 * "chatfrom" frames above.
	 */
	public static final int ykfsdk_kf_chatto_voice_playing=0x7f0701f6;
	public static final int ykfsdk_kf_chatto_voice_playing_f1=0x7f0701f7;
	public static final int ykfsdk_kf_chatto_voice_playing_f2=0x7f0701f8;
	public static final int ykfsdk_kf_chatto_voice_playing_f3=0x7f0701f9;
	public static final int ykfsdk_kf_checkbox_bg=0x7f0701fa;
	public static final int ykfsdk_kf_coner_bg=0x7f0701fb;
	public static final int ykfsdk_kf_d1=0x7f0701fc;
	public static final int ykfsdk_kf_d2=0x7f0701fd;
	public static final int ykfsdk_kf_dialog_loading_bg=0x7f0701fe;
	public static final int ykfsdk_kf_end_call=0x7f0701ff;
	public static final int ykfsdk_kf_face_del_ico_dafeult=0x7f070200;
	public static final int ykfsdk_kf_face_del_ico_pressed=0x7f070201;
	public static final int ykfsdk_kf_face_del_icon=0x7f070202;
	public static final int ykfsdk_kf_head_default_local=0x7f070203;
	public static final int ykfsdk_kf_head_default_right=0x7f070204;
	public static final int ykfsdk_kf_head_default_robot=0x7f070205;
	public static final int ykfsdk_kf_ic_arrow_left=0x7f070206;
	public static final int ykfsdk_kf_ic_check_normal=0x7f070207;
	public static final int ykfsdk_kf_ic_check_pressed=0x7f070208;
	public static final int ykfsdk_kf_ic_cycle=0x7f070209;
	public static final int ykfsdk_kf_ic_launcher=0x7f07020a;
	public static final int ykfsdk_kf_ic_remove=0x7f07020b;
	public static final int ykfsdk_kf_ic_upfile=0x7f07020c;
	public static final int ykfsdk_kf_ic_voiceok=0x7f07020d;
	public static final int ykfsdk_kf_icon_autotext=0x7f07020e;
	public static final int ykfsdk_kf_icon_chat_emoji_checked=0x7f07020f;
	public static final int ykfsdk_kf_icon_chat_emoji_normal=0x7f070210;
	public static final int ykfsdk_kf_icon_chat_file=0x7f070211;
	public static final int ykfsdk_kf_icon_chat_investigate=0x7f070212;
	public static final int ykfsdk_kf_icon_chat_photo=0x7f070213;
	public static final int ykfsdk_kf_icon_chat_pic=0x7f070214;
	public static final int ykfsdk_kf_icon_chat_question=0x7f070215;
	public static final int ykfsdk_kf_icon_chat_vedio=0x7f070216;
	public static final int ykfsdk_kf_icon_chat_voice=0x7f070217;
	public static final int ykfsdk_kf_icon_chattype_add=0x7f070218;
	public static final int ykfsdk_kf_icon_chattype_x=0x7f070219;
	public static final int ykfsdk_kf_icon_close=0x7f07021a;
	public static final int ykfsdk_kf_icon_closeo=0x7f07021b;
	public static final int ykfsdk_kf_icon_question_down=0x7f07021c;
	public static final int ykfsdk_kf_icon_question_up=0x7f07021d;
	public static final int ykfsdk_kf_icon_send=0x7f07021e;
	public static final int ykfsdk_kf_image_download_fail_icon=0x7f07021f;
	public static final int ykfsdk_kf_investigate_cancel_btn=0x7f070220;
	public static final int ykfsdk_kf_investigate_edittext=0x7f070221;
	public static final int ykfsdk_kf_investigate_ok_btn=0x7f070222;
	public static final int ykfsdk_kf_investigate_select=0x7f070223;
	public static final int ykfsdk_kf_item_viewpager=0x7f070224;
	public static final int ykfsdk_kf_main_background=0x7f070225;
	public static final int ykfsdk_kf_offlinedialog_et_bg=0x7f070226;
	public static final int ykfsdk_kf_pic_thumb_bg=0x7f070227;
	public static final int ykfsdk_kf_progress_horizontal=0x7f070228;
	public static final int ykfsdk_kf_radiobutton_selector=0x7f070229;
	public static final int ykfsdk_kf_robot_useful_grey=0x7f07022a;
	public static final int ykfsdk_kf_robot_useless_blue=0x7f07022b;
	public static final int ykfsdk_kf_robot_useless_grey=0x7f07022c;
	public static final int ykfsdk_kf_selector_firstmine_text_color=0x7f07022d;
	public static final int ykfsdk_kf_selector_select_my_labels=0x7f07022e;
	/**
	 * ykfsdk_kf_v1 through _v7 come before ykfsdk_kf_v_anim1 because every digit sorts below '_'.
	 * The seven numbered entries occupy 0x7f07022f to 0x7f070235.
	 */
	public static final int ykfsdk_kf_v1=0x7f07022f;
	public static final int ykfsdk_kf_v2=0x7f070230;
	public static final int ykfsdk_kf_v3=0x7f070231;
	public static final int ykfsdk_kf_v4=0x7f070232;
	public static final int ykfsdk_kf_v5=0x7f070233;
	public static final int ykfsdk_kf_v6=0x7f070234;
	public static final int ykfsdk_kf_v7=0x7f070235;
	/**
	 * Each v_animN is directly followed by its _left variant, since the shorter name is a prefix.
	 * v_anim1 is 0x7f070236 and v_anim1_left is 0x7f070237, and the pattern continues to
	 * v_anim3_left at 0x7f07023b.
	 */
	public static final int ykfsdk_kf_v_anim1=0x7f070236;
	public static final int ykfsdk_kf_v_anim1_left=0x7f070237;
	public static final int ykfsdk_kf_v_anim2=0x7f070238;
	public static final int ykfsdk_kf_v_anim2_left=0x7f070239;
	public static final int ykfsdk_kf_v_anim3=0x7f07023a;
	public static final int ykfsdk_kf_v_anim3_left=0x7f07023b;
	public static final int ykfsdk_kf_voice_to_short=0x7f07023c;
	public static final int ykfsdk_pic_thumb_bg=0x7f07023d;
	public static final int ykfsdk_progressbar_back=0x7f07023e;
	public static final int ykfsdk_progressbar_color=0x7f07023f;
	public static final int ykfsdk_progressbar_full=0x7f070240;
	public static final int ykfsdk_progressbar_refresh=0x7f070241;
	public static final int ykfsdk_ratingbar_bg=0x7f070242;
	public static final int ykfsdk_recorder=0x7f070243;
	public static final int ykfsdk_robot_useful_blue=0x7f070244;
	public static final int ykfsdk_selector_button=0x7f070245;
	public static final int ykfsdk_selector_emoji_focus=0x7f070246;
	public static final int ykfsdk_selector_more_focus=0x7f070247;
	public static final int ykfsdk_setting=0x7f070248;
	public static final int ykfsdk_timelline_dot_bottom=0x7f070249;
	public static final int ykfsdk_timelline_dot_first=0x7f07024a;
	public static final int ykfsdk_timelline_dot_normal=0x7f07024b;
	public static final int ykfsdk_title_bar_back=0x7f07024c;
	public static final int ykfsdk_useless_textview_select=0x7f07024d;
	public static final int ykfsdk_useless_textview_unselect=0x7f07024e;
	public static final int ykfsdk_white_shape_radius=0x7f07024f;
	public static final int ykfsdk_white_shape_radius2=0x7f070250;
	public static final int ykfsdk_ykf_bg_flow_btn=0x7f070251;
	public static final int ykfsdk_ykf_bg_flowcount=0x7f070252;
	public static final int ykfsdk_ykf_bg_offline_tittle=0x7f070253;
	public static final int ykfsdk_ykf_ic_choose_flow=0x7f070254;
	public static final int ykfsdk_ykf_ic_hold_speak=0x7f070255;
	public static final int ykfsdk_ykf_ic_playvideo=0x7f070256;
	/**
	 * The file-type icons sort by their final word, from default through xls. Their eight IDs are
	 * consecutive from 0x7f070257 to 0x7f07025e, with no entries between them.
	 */
	public static final int ykfsdk_ykf_icon_file_default=0x7f070257;
	public static final int ykfsdk_ykf_icon_file_jpg=0x7f070258;
	public static final int ykfsdk_ykf_icon_file_music=0x7f070259;
	public static final int ykfsdk_ykf_icon_file_pdf=0x7f07025a;
	public static final int ykfsdk_ykf_icon_file_ppt=0x7f07025b;
	public static final int ykfsdk_ykf_icon_file_video=0x7f07025c;
	public static final int ykfsdk_ykf_icon_file_word=0x7f07025d;
	public static final int ykfsdk_ykf_icon_file_xls=0x7f07025e;
	public static final int ykfsdk_ykf_main_btn_bg=0x7f07025f;
	public static final int ykfsdk_ykf_push_btn_bg=0x7f070260;
	public static final int ykfsdk_ykf_radio_select_bg=0x7f070261;
	public static final int ykfsdk_ykf_radio_selected_bg=0x7f070262;
	public static final int ykfsdk_ykf_receive_msg_bg=0x7f070263;
	/**
	 * Last and highest ID, 0x7f070264, or 2131165796 in decimal. The value is still below
	 * 0x80000000, so every field in the table is a positive int.
	 */
	public static final int ykfsdk_ykf_send_msg_bg=0x7f070264;
	/**
	 * Private so the class cannot be instantiated. Nothing here needs an instance, and all access
	 * goes through the static fields.
	 */
	private R$drawable(){}
}
