/*
 * Maps each string resource name of the app to the int ID that Android lookups such as
 * Context.getString and Resources.getString take, so code refers to text by constant instead of by
 * literal. The class is a flat table of 259 public static final int fields with no state or
 * behavior. Every field is a compile-time constant, so javac copies its value into each class that
 * reads it, and callers must be recompiled to see a changed number. Values run without gaps from
 * 2131689472 to 2131689730, one per name, in the ASCII order of the names.
 */
package quavabex.movies.hanju;

public final class R$string {
    /**
     * Declared first but numbered in sequence with the rest: 2131689724 falls exactly between
     * suggestion (2131689723) and tips_not_wifi (2131689725), which is where tip sorts by name.
     * Its position in the source therefore changes neither its value nor any lookup.
     */
    public static final int tip = 2131689724;


    /**
     * Lowest ID in the table. An Android resource ID packs a package byte, a type byte and a
     * 16-bit entry, so 2131689472 is 0x7F0F0000: package 0x7F, type 0x0F, entry 0. Every later
     * field keeps the 0x7F0F prefix and only raises the entry by one.
     */
    public static final int MediaControlView_ad_remaining_time = 2131689472;

    public static final int MediaControlView_ad_skip_wait_time = 2131689473;

    public static final int MediaControlView_ad_text = 2131689474;

    public static final int MediaControlView_audio_track_none_text = 2131689475;

    public static final int MediaControlView_audio_track_number_text = 2131689476;

    public static final int MediaControlView_audio_track_text = 2131689477;

    public static final int MediaControlView_custom_playback_speed_text = 2131689478;

    public static final int MediaControlView_playback_speed_normal = 2131689479;

    public static final int MediaControlView_playback_speed_text = 2131689480;

    public static final int MediaControlView_subtitle_off_text = 2131689481;

    public static final int MediaControlView_subtitle_track_number_and_lang_text = 2131689482;

    public static final int MediaControlView_subtitle_track_number_text = 2131689483;

    public static final int MediaControlView_time_placeholder = 2131689484;

    public static final int MediaControlView_video_quality_auto_text = 2131689485;

    /**
     * Takes 2131689486, right after the last MediaControlView entry (2131689485), because ASCII
     * places every uppercase letter before any lowercase one. That is why the fourteen capitalised
     * names hold entries 0 to 13.
     */
    public static final int abc_action_bar_home_description = 2131689486;

    public static final int abc_action_bar_up_description = 2131689487;

    public static final int abc_action_menu_overflow_description = 2131689488;

    public static final int abc_action_mode_done = 2131689489;

    public static final int abc_activity_chooser_view_see_all = 2131689490;

    public static final int abc_activitychooserview_choose_application = 2131689491;

    public static final int abc_capital_off = 2131689492;

    public static final int abc_capital_on = 2131689493;

    public static final int abc_menu_alt_shortcut_label = 2131689494;

    public static final int abc_menu_ctrl_shortcut_label = 2131689495;

    public static final int abc_menu_delete_shortcut_label = 2131689496;

    public static final int abc_menu_enter_shortcut_label = 2131689497;

    public static final int abc_menu_function_shortcut_label = 2131689498;

    public static final int abc_menu_meta_shortcut_label = 2131689499;

    public static final int abc_menu_shift_shortcut_label = 2131689500;

    public static final int abc_menu_space_shortcut_label = 2131689501;

    public static final int abc_menu_sym_shortcut_label = 2131689502;

    public static final int abc_prepend_shortcut_label = 2131689503;

    public static final int abc_search_hint = 2131689504;

    public static final int abc_searchview_description_clear = 2131689505;

    public static final int abc_searchview_description_query = 2131689506;

    public static final int abc_searchview_description_search = 2131689507;

    public static final int abc_searchview_description_submit = 2131689508;

    public static final int abc_searchview_description_voice = 2131689509;

    public static final int abc_shareactionprovider_share_with = 2131689510;

    public static final int abc_shareactionprovider_share_with_application = 2131689511;

    public static final int abc_toolbar_collapse_description = 2131689512;

    /**
     * Names without a shared prefix, such as about, app_name and cancel, are interleaved with
     * prefixed groups purely by spelling. Neighbouring IDs therefore say nothing about whether two
     * strings are related.
     */
    public static final int about = 2131689513;

    public static final int about_us = 2131689514;

    public static final int app_name = 2131689515;

    public static final int appbar_scrolling_view_behavior = 2131689516;

    public static final int back_press = 2131689517;

    public static final int bottom_sheet_behavior = 2131689518;

    /**
     * The four brvah_* names sort together and so hold the consecutive IDs 2131689519 to
     * 2131689522, with load_complete, load_end and load_failed ahead of loading because '_' (0x5F)
     * sorts before 'i'.
     */
    public static final int brvah_load_complete = 2131689519;

    public static final int brvah_load_end = 2131689520;

    public static final int brvah_load_failed = 2131689521;

    public static final int brvah_loading = 2131689522;

    public static final int cancel = 2131689523;

    public static final int category = 2131689524;

    public static final int character_counter_content_description = 2131689525;

    public static final int character_counter_overflowed_content_description = 2131689526;

    public static final int character_counter_pattern = 2131689527;

    public static final int check_all = 2131689528;

    public static final int chip_text = 2131689529;

    public static final int clear_all = 2131689530;

    public static final int clear_text_end_icon_content_description = 2131689531;

    public static final int com_crashlytics_android_build_id = 2131689532;

    public static final int com_mopub_nativeads_sponsored_by = 2131689533;

    public static final int common_google_play_services_enable_button = 2131689534;

    public static final int common_google_play_services_enable_text = 2131689535;

    public static final int common_google_play_services_enable_title = 2131689536;

    public static final int common_google_play_services_install_button = 2131689537;

    public static final int common_google_play_services_install_text = 2131689538;

    public static final int common_google_play_services_install_title = 2131689539;

    public static final int common_google_play_services_notification_channel_name = 2131689540;

    public static final int common_google_play_services_notification_ticker = 2131689541;

    public static final int common_google_play_services_unknown_issue = 2131689542;

    public static final int common_google_play_services_unsupported_text = 2131689543;

    public static final int common_google_play_services_update_button = 2131689544;

    public static final int common_google_play_services_update_text = 2131689545;

    public static final int common_google_play_services_update_title = 2131689546;

    public static final int common_google_play_services_updating_text = 2131689547;

    public static final int common_google_play_services_wear_update_text = 2131689548;

    public static final int common_open_on_phone = 2131689549;

    public static final int common_signin_button_text = 2131689550;

    public static final int common_signin_button_text_long = 2131689551;

    public static final int complete_hint = 2131689552;

    public static final int continue_watch = 2131689553;

    public static final int default_notification_channel_name = 2131689554;

    /**
     * Only the lookup key lives here. The text a lookup returns for this or any other field comes
     * from the packaged string resources, so changing that text needs no edit in this class.
     */
    public static final int default_web_client_id = 2131689555;

    public static final int delete = 2131689556;

    /**
     * Shows the sort rule on a shared stem: download (2131689557) comes first as the shortest
     * string, then the download_* group from 2131689558 to 2131689562, then downloaded and
     * downloading, because '_' (0x5F) is lower than 'e' (0x65).
     */
    public static final int download = 2131689557;

    public static final int download_connectiong = 2131689558;

    public static final int download_merge = 2131689559;

    public static final int download_pause = 2131689560;

    public static final int download_progress = 2131689561;

    public static final int download_waiting = 2131689562;

    public static final int downloaded = 2131689563;

    public static final int downloading = 2131689564;

    public static final int edit = 2131689565;

    public static final int empty_tip = 2131689566;

    public static final int empty_txt = 2131689567;

    public static final int error_icon_content_description = 2131689568;

    public static final int exposed_dropdown_menu_content_description = 2131689569;

    public static final int fab_transformation_scrim_behavior = 2131689570;

    public static final int fab_transformation_sheet_behavior = 2131689571;

    public static final int favourite = 2131689572;

    public static final int favourite_del_tip = 2131689573;

    public static final int favourite_null = 2131689574;

    /**
     * Because numbers follow name order rather than meaning, code should reference these fields
     * and never copy a literal such as 2131689575.
     */
    public static final int firebase_database_url = 2131689575;

    public static final int gcm_defaultSenderId = 2131689576;

    public static final int good = 2131689577;

    public static final int good_for_us = 2131689578;

    public static final int google_api_key = 2131689579;

    public static final int google_app_id = 2131689580;

    public static final int google_crash_reporting_api_key = 2131689581;

    public static final int google_storage_bucket = 2131689582;

    public static final int gourp = 2131689583;

    public static final int hide_bottom_view_on_scroll_behavior = 2131689584;

    public static final int history_del_tip = 2131689585;

    public static final int history_null = 2131689586;

    public static final int home = 2131689587;

    public static final int hot_ju = 2131689588;

    public static final int icon_content_description = 2131689589;

    public static final int ijkplayer_dummy = 2131689590;

    public static final int item_view_role_description = 2131689591;

    public static final int jump = 2131689592;

    public static final int jump_ad = 2131689593;

    public static final int like = 2131689594;

    public static final int line = 2131689595;

    public static final int material_slider_range_end = 2131689596;

    public static final int material_slider_range_start = 2131689597;

    /**
     * The mcv2_* names form one run of 22 IDs, 2131689598 to 2131689619, each followed by the next
     * in name order.
     */
    public static final int mcv2_back_button_desc = 2131689598;

    public static final int mcv2_cc_is_off = 2131689599;

    public static final int mcv2_cc_is_on = 2131689600;

    public static final int mcv2_error_dialog_button = 2131689601;

    public static final int mcv2_ffwd_button_desc = 2131689602;

    public static final int mcv2_full_screen_button_desc = 2131689603;

    public static final int mcv2_launch_button_desc = 2131689604;

    public static final int mcv2_music_artist_unknown_text = 2131689605;

    public static final int mcv2_music_title_unknown_text = 2131689606;

    public static final int mcv2_next_button_desc = 2131689607;

    public static final int mcv2_non_music_title_unknown_text = 2131689608;

    public static final int mcv2_overflow_left_button_desc = 2131689609;

    public static final int mcv2_overflow_right_button_desc = 2131689610;

    public static final int mcv2_pause_button_desc = 2131689611;

    public static final int mcv2_play_button_desc = 2131689612;

    public static final int mcv2_playback_error_text = 2131689613;

    public static final int mcv2_previous_button_desc = 2131689614;

    public static final int mcv2_replay_button_desc = 2131689615;

    public static final int mcv2_rewind_button_desc = 2131689616;

    public static final int mcv2_seek_bar_desc = 2131689617;

    public static final int mcv2_settings_button_desc = 2131689618;

    public static final int mcv2_video_quality_button_desc = 2131689619;

    public static final int mine = 2131689620;

    /**
     * The mtrl_* names span 35 consecutive IDs, 2131689621 to 2131689655. The 31 mtrl_picker_*
     * entries start at 2131689625, after the four badge and chip names, which sort earlier because
     * 'b' and 'c' come before 'p'.
     */
    public static final int mtrl_badge_numberless_content_description = 2131689621;

    public static final int mtrl_chip_close_icon_content_description = 2131689622;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131689623;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131689624;

    public static final int mtrl_picker_a11y_next_month = 2131689625;

    public static final int mtrl_picker_a11y_prev_month = 2131689626;

    public static final int mtrl_picker_announce_current_selection = 2131689627;

    public static final int mtrl_picker_cancel = 2131689628;

    public static final int mtrl_picker_confirm = 2131689629;

    public static final int mtrl_picker_date_header_selected = 2131689630;

    public static final int mtrl_picker_date_header_title = 2131689631;

    public static final int mtrl_picker_date_header_unselected = 2131689632;

    public static final int mtrl_picker_day_of_week_column_header = 2131689633;

    public static final int mtrl_picker_invalid_format = 2131689634;

    public static final int mtrl_picker_invalid_format_example = 2131689635;

    public static final int mtrl_picker_invalid_format_use = 2131689636;

    public static final int mtrl_picker_invalid_range = 2131689637;

    public static final int mtrl_picker_navigate_to_year_description = 2131689638;

    public static final int mtrl_picker_out_of_range = 2131689639;

    public static final int mtrl_picker_range_header_only_end_selected = 2131689640;

    public static final int mtrl_picker_range_header_only_start_selected = 2131689641;

    public static final int mtrl_picker_range_header_selected = 2131689642;

    public static final int mtrl_picker_range_header_title = 2131689643;

    public static final int mtrl_picker_range_header_unselected = 2131689644;

    public static final int mtrl_picker_save = 2131689645;

    public static final int mtrl_picker_text_input_date_hint = 2131689646;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131689647;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131689648;

    public static final int mtrl_picker_text_input_day_abbr = 2131689649;

    public static final int mtrl_picker_text_input_month_abbr = 2131689650;

    public static final int mtrl_picker_text_input_year_abbr = 2131689651;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689652;

    public static final int mtrl_picker_toggle_to_day_selection = 2131689653;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131689654;

    public static final int mtrl_picker_toggle_to_year_selection = 2131689655;

    public static final int my_download = 2131689656;

    public static final int my_favourite = 2131689657;

    public static final int native_icon_image = 2131689658;

    public static final int native_main_image = 2131689659;

    public static final int native_privacy_information_icon_image = 2131689660;

    public static final int no_net = 2131689661;

    public static final int no_url = 2131689662;

    public static final int not_search = 2131689663;

    public static final int offline_notification_text = 2131689664;

    public static final int offline_notification_title = 2131689665;

    public static final int offline_opt_in_confirm = 2131689666;

    public static final int offline_opt_in_confirmation = 2131689667;

    public static final int offline_opt_in_decline = 2131689668;

    public static final int offline_opt_in_message = 2131689669;

    public static final int offline_opt_in_title = 2131689670;

    public static final int password_toggle_content_description = 2131689671;

    public static final int path_password_eye = 2131689672;

    public static final int path_password_eye_mask_strike_through = 2131689673;

    public static final int path_password_eye_mask_visible = 2131689674;

    public static final int path_password_strike_through = 2131689675;

    public static final int pause_button_content_description = 2131689676;

    public static final int permission_dialog_title = 2131689677;

    public static final int play_button_content_description = 2131689678;

    public static final int praise_title = 2131689679;

    public static final int project_id = 2131689680;

    public static final int rank = 2131689681;

    public static final int read_me = 2131689682;

    public static final int recommend = 2131689683;

    public static final int recommend_null = 2131689684;

    public static final int retry = 2131689685;

    /**
     * s1 through s7 hold 2131689686 to 2131689692. Digits sort before letters, which places all
     * seven ahead of sdcardused (2131689693).
     */
    public static final int s1 = 2131689686;

    public static final int s2 = 2131689687;

    public static final int s3 = 2131689688;

    public static final int s4 = 2131689689;

    public static final int s5 = 2131689690;

    public static final int s6 = 2131689691;

    public static final int s7 = 2131689692;

    public static final int sdcardused = 2131689693;

    public static final int search = 2131689694;

    public static final int search_hint = 2131689695;

    public static final int search_menu_title = 2131689696;

    public static final int search_recently = 2131689697;

    public static final int search_result_null = 2131689698;

    public static final int servicebusy = 2131689699;

    public static final int share = 2131689700;

    public static final int skip_to_next_item_button_content_description = 2131689701;

    public static final int skip_to_previous_item_button_content_description = 2131689702;

    public static final int speed = 2131689703;

    /**
     * The 17 srl_* names take 2131689704 to 2131689720. The component and content entries come
     * first, then the footer entries and finally the header entries, following the letters c, f
     * and h.
     */
    public static final int srl_component_falsify = 2131689704;

    public static final int srl_content_empty = 2131689705;

    public static final int srl_footer_failed = 2131689706;

    public static final int srl_footer_finish = 2131689707;

    public static final int srl_footer_loading = 2131689708;

    public static final int srl_footer_nothing = 2131689709;

    public static final int srl_footer_pulling = 2131689710;

    public static final int srl_footer_refreshing = 2131689711;

    public static final int srl_footer_release = 2131689712;

    public static final int srl_header_failed = 2131689713;

    public static final int srl_header_finish = 2131689714;

    public static final int srl_header_loading = 2131689715;

    public static final int srl_header_pulling = 2131689716;

    public static final int srl_header_refreshing = 2131689717;

    public static final int srl_header_release = 2131689718;

    public static final int srl_header_secondary = 2131689719;

    public static final int srl_header_update = 2131689720;

    public static final int start_watch = 2131689721;

    public static final int status_bar_notification_info_overflow = 2131689722;

    /**
     * Entry 0xFB (251), one below tip. Counting from the first field, 2131689472 + 251 gives
     * 2131689723, which confirms that no number is skipped up to here.
     */
    public static final int suggestion = 2131689723;


    /**
     * Sorts after tip because tip is its prefix and a shorter string comes first. The _cancel
     * (2131689726) and _confirm (2131689727) variants follow since 'a' precedes 'o' in "ca" and
     * "co".
     */
    public static final int tips_not_wifi = 2131689725;

    public static final int tips_not_wifi_cancel = 2131689726;

    public static final int tips_not_wifi_confirm = 2131689727;

    public static final int version = 2131689728;

    public static final int watch_history = 2131689729;

    /**
     * Highest value in the table: 2131689472 + 258 = 2131689730, or entry 0x0102. With the prefix
     * 0x7F0F fixed, entries 0 through 258 are all used, which gives the 259 fields.
     */
    public static final int youtube_not_install = 2131689730;
}
