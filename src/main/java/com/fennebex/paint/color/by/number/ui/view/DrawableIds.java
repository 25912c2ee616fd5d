/*
 * Gives each of several hundred names a fixed int value, so other code can refer to a value by
 * name instead of writing the literal. The class has no methods and no instance state, and every
 * member is a static final int read directly as DrawableIds.name. The values rise strictly from
 * the first field to the last and follow the lexicographic order of the field names, so sorting by
 * name and sorting by value give the same sequence. Every field except circle_bg gets its value
 * inline. circle_bg is declared blank and set once in the static initializer at the bottom of the
 * class.
 */
package com.fennebex.paint.color.by.number.ui.view;

/**
 * Because the class is final it cannot be subclassed, and because every field is static no
 * instance is ever needed. Each inline-initialized field is a constant variable in the Java sense.
 * The compiler therefore copies its literal into every class that reads it, and changing a value
 * here does not reach those classes until they are recompiled. Constant variables can also serve
 * as switch case labels and annotation arguments, and reading one does not trigger initialization
 * of this class.
 */
public final class DrawableIds {
    /**
     * Opens an unbroken run of values that rises by exactly one per field, from 2131230737 here to
     * 2131230953 at the last avd_ entry: 217 fields and 217 consecutive integers. Inside that run,
     * a field's value equals the first value plus the number of fields above it. For example, the
     * entry two lines down is 2131230737 + 2 = 2131230739.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230737;
    public static final int abc_action_bar_item_background_material = 2131230738;
    public static final int abc_btn_borderless_material = 2131230739;
    public static final int abc_btn_check_material = 2131230740;
    /**
     * Sits directly after its own prefix, abc_btn_check_material at 2131230740. A string that is a
     * prefix of another sorts first, so the longer name takes the next value, 2131230741. The same
     * rule places every "_anim" or longer variant after its base name in this table.
     */
    public static final int abc_btn_check_material_anim = 2131230741;
    /**
     * Numeric-looking suffixes are ordered as text. "000" sorts before "015" because the second
     * character '0' is lower than '1', which gives 2131230742 and 2131230743. Zero-padding keeps
     * that order the same as the numeric one here.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230742;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230743;
    public static final int abc_btn_colored_material = 2131230744;
    public static final int abc_btn_default_mtrl_shape = 2131230745;
    public static final int abc_btn_radio_material = 2131230746;
    public static final int abc_btn_radio_material_anim = 2131230747;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230748;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230749;
    /**
     * The five-digit suffixes "00001" and "00012" differ first at the fourth character, '0'
     * against '1', so they take 2131230750 and 2131230751 in that order.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230750;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230751;
    public static final int abc_cab_background_internal_bg = 2131230752;
    public static final int abc_cab_background_top_material = 2131230753;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230754;
    public static final int abc_control_background_material = 2131230755;
    public static final int abc_dialog_material_background = 2131230756;
    public static final int abc_edit_text_material = 2131230757;
    public static final int abc_ic_ab_back_material = 2131230758;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230759;
    public static final int abc_ic_clear_material = 2131230760;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230761;
    public static final int abc_ic_go_search_api_material = 2131230762;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230763;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230764;
    public static final int abc_ic_menu_overflow_material = 2131230765;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230766;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230767;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230768;
    public static final int abc_ic_search_api_material = 2131230769;
    public static final int abc_ic_star_black_16dp = 2131230770;
    public static final int abc_ic_star_black_36dp = 2131230771;
    public static final int abc_ic_star_black_48dp = 2131230772;
    public static final int abc_ic_star_half_black_16dp = 2131230773;
    public static final int abc_ic_star_half_black_36dp = 2131230774;
    public static final int abc_ic_star_half_black_48dp = 2131230775;
    public static final int abc_ic_voice_search_api_material = 2131230776;
    /**
     * In each dark/light pair the dark name comes first, because 'd' sorts before 'l'. Here the
     * values are 2131230777 for dark and 2131230778 for light. The same ordering holds for the
     * pressed, disabled, selector and text-select-handle pairs further down this prefix.
     */
    public static final int abc_item_background_holo_dark = 2131230777;
    public static final int abc_item_background_holo_light = 2131230778;
    public static final int abc_list_divider_material = 2131230779;
    public static final int abc_list_divider_mtrl_alpha = 2131230780;
    public static final int abc_list_focused_holo = 2131230781;
    public static final int abc_list_longpressed_holo = 2131230782;
    public static final int abc_list_pressed_holo_dark = 2131230783;
    public static final int abc_list_pressed_holo_light = 2131230784;
    /**
     * The transition pair takes 2131230785 and 2131230786. It sorts ahead of the disabled pair
     * because, after the shared "abc_list_selector_", the character 'b' of "background" is lower
     * than the 'd' of "disabled".
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230785;
    public static final int abc_list_selector_background_transition_holo_light = 2131230786;
    public static final int abc_list_selector_disabled_holo_dark = 2131230787;
    public static final int abc_list_selector_disabled_holo_light = 2131230788;
    public static final int abc_list_selector_holo_dark = 2131230789;
    public static final int abc_list_selector_holo_light = 2131230790;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;
    public static final int abc_popup_background_mtrl_mult = 2131230792;
    public static final int abc_ratingbar_indicator_material = 2131230793;
    public static final int abc_ratingbar_material = 2131230794;
    public static final int abc_ratingbar_small_material = 2131230795;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230800;
    public static final int abc_seekbar_thumb_material = 2131230801;
    public static final int abc_seekbar_tick_mark_material = 2131230802;
    public static final int abc_seekbar_track_material = 2131230803;
    public static final int abc_spinner_mtrl_am_alpha = 2131230804;
    public static final int abc_spinner_textfield_background_material = 2131230805;
    public static final int abc_switch_thumb_material = 2131230806;
    public static final int abc_switch_track_mtrl_alpha = 2131230807;
    public static final int abc_tab_indicator_material = 2131230808;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
    public static final int abc_text_cursor_material = 2131230810;
    /**
     * The left, middle and right handle names sort alphabetically, and each splits into dark and
     * light. That yields six consecutive values, 2131230811 to 2131230816, with dark before light
     * inside each position.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230811;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230812;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230813;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230814;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230815;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230816;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230817;
    public static final int abc_textfield_default_mtrl_alpha = 2131230818;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;
    public static final int abc_textfield_search_material = 2131230821;
    /**
     * The last name with this prefix holds 2131230822. The next prefix continues at 2131230823
     * with no gap, so a prefix boundary cannot be seen in the values themselves.
     */
    public static final int abc_vector_test = 2131230822;
    /**
     * These two names differ first at "black" versus "white", so the black variant takes
     * 2131230823 and the white one 2131230824.
     */
    public static final int admob_close_button_black_circle_white_cross = 2131230823;
    public static final int admob_close_button_white_circle_black_cross = 2131230824;
    /**
     * Starts a run of 44 consecutive values, 2131230825 to 2131230868, split by the next word of
     * the name. The "controls" sub-run holds 14 values (825 to 838), the "notification" sub-run 8
     * (839 to 846), and the "styled_controls" sub-run 22 (847 to 868). They appear in that order
     * because "c" < "n" < "s".
     */
    public static final int al_exo_controls_fastforward = 2131230825;
    public static final int al_exo_controls_fullscreen_enter = 2131230826;
    public static final int al_exo_controls_fullscreen_exit = 2131230827;
    public static final int al_exo_controls_next = 2131230828;
    public static final int al_exo_controls_pause = 2131230829;
    public static final int al_exo_controls_play = 2131230830;
    public static final int al_exo_controls_previous = 2131230831;
    /**
     * The three repeat variants are ordered as text. "all" comes first since 'a' < 'o', and "off"
     * comes before "one" since 'f' < 'n'. That gives 2131230832, 2131230833 and 2131230834.
     */
    public static final int al_exo_controls_repeat_all = 2131230832;
    public static final int al_exo_controls_repeat_off = 2131230833;
    public static final int al_exo_controls_repeat_one = 2131230834;
    public static final int al_exo_controls_rewind = 2131230835;
    public static final int al_exo_controls_shuffle_off = 2131230836;
    public static final int al_exo_controls_shuffle_on = 2131230837;
    public static final int al_exo_controls_vr = 2131230838;
    /**
     * The first "notification" entry takes 2131230839, one above the last "controls" entry
     * (2131230838). Counting from here, the eight notification fields end at 2131230846.
     */
    public static final int al_exo_notification_fastforward = 2131230839;
    public static final int al_exo_notification_next = 2131230840;
    public static final int al_exo_notification_pause = 2131230841;
    public static final int al_exo_notification_play = 2131230842;
    public static final int al_exo_notification_previous = 2131230843;
    public static final int al_exo_notification_rewind = 2131230844;
    public static final int al_exo_notification_small_icon = 2131230845;
    public static final int al_exo_notification_stop = 2131230846;
    /**
     * The "styled_controls" sub-run begins at 2131230847. Its 22 fields run without gaps to
     * 2131230868, which is the last value before the next prefix.
     */
    public static final int al_exo_styled_controls_audiotrack = 2131230847;
    public static final int al_exo_styled_controls_check = 2131230848;
    public static final int al_exo_styled_controls_fastforward = 2131230849;
    public static final int al_exo_styled_controls_fullscreen_enter = 2131230850;
    public static final int al_exo_styled_controls_fullscreen_exit = 2131230851;
    public static final int al_exo_styled_controls_next = 2131230852;
    /**
     * "hide" sorts before "show", so the overflow pair takes 2131230853 then 2131230854.
     */
    public static final int al_exo_styled_controls_overflow_hide = 2131230853;
    public static final int al_exo_styled_controls_overflow_show = 2131230854;
    public static final int al_exo_styled_controls_pause = 2131230855;
    public static final int al_exo_styled_controls_play = 2131230856;
    public static final int al_exo_styled_controls_previous = 2131230857;
    public static final int al_exo_styled_controls_repeat_all = 2131230858;
    public static final int al_exo_styled_controls_repeat_off = 2131230859;
    public static final int al_exo_styled_controls_repeat_one = 2131230860;
    public static final int al_exo_styled_controls_rewind = 2131230861;
    public static final int al_exo_styled_controls_settings = 2131230862;
    public static final int al_exo_styled_controls_shuffle_off = 2131230863;
    public static final int al_exo_styled_controls_shuffle_on = 2131230864;
    public static final int al_exo_styled_controls_speed = 2131230865;
    /**
     * "off" sorts before "on", because after the shared 'o' the character 'f' is lower than 'n'.
     * That gives 2131230866 and 2131230867.
     */
    public static final int al_exo_styled_controls_subtitle_off = 2131230866;
    public static final int al_exo_styled_controls_subtitle_on = 2131230867;
    public static final int al_exo_styled_controls_vr = 2131230868;
    /**
     * Starts the longest run so far under one prefix: 83 fields from 2131230869 to 2131230951.
     * That is 951 - 869 + 1 = 83 values, one per line with no gaps.
     */
    public static final int applovin_creative_debugger_report_ad_rounded_button = 2131230869;
    public static final int applovin_exo_edit_mode_logo = 2131230870;
    public static final int applovin_exo_ic_audiotrack = 2131230871;
    public static final int applovin_exo_ic_check = 2131230872;
    public static final int applovin_exo_ic_chevron_left = 2131230873;
    public static final int applovin_exo_ic_chevron_right = 2131230874;
    public static final int applovin_exo_ic_default_album_image = 2131230875;
    public static final int applovin_exo_ic_forward = 2131230876;
    public static final int applovin_exo_ic_fullscreen_enter = 2131230877;
    public static final int applovin_exo_ic_fullscreen_exit = 2131230878;
    public static final int applovin_exo_ic_pause_circle_filled = 2131230879;
    public static final int applovin_exo_ic_play_circle_filled = 2131230880;
    public static final int applovin_exo_ic_rewind = 2131230881;
    public static final int applovin_exo_ic_settings = 2131230882;
    public static final int applovin_exo_ic_skip_next = 2131230883;
    public static final int applovin_exo_ic_skip_previous = 2131230884;
    public static final int applovin_exo_ic_speed = 2131230885;
    public static final int applovin_exo_ic_subtitle_off = 2131230886;
    public static final int applovin_exo_ic_subtitle_on = 2131230887;
    /**
     * The "icon_" names sort after the "ic_" names because, after "ic", the character 'o' is
     * higher than '_'. This group therefore starts at 2131230888, directly after "ic_subtitle_on"
     * at 2131230887.
     */
    public static final int applovin_exo_icon_circular_play = 2131230888;
    public static final int applovin_exo_icon_fastforward = 2131230889;
    public static final int applovin_exo_icon_fullscreen_enter = 2131230890;
    public static final int applovin_exo_icon_fullscreen_exit = 2131230891;
    public static final int applovin_exo_icon_next = 2131230892;
    public static final int applovin_exo_icon_pause = 2131230893;
    public static final int applovin_exo_icon_play = 2131230894;
    public static final int applovin_exo_icon_previous = 2131230895;
    /**
     * This sub-group follows the same repeat ordering as the earlier controls: all, off, one take
     * 2131230896, 2131230897 and 2131230898.
     */
    public static final int applovin_exo_icon_repeat_all = 2131230896;
    public static final int applovin_exo_icon_repeat_off = 2131230897;
    public static final int applovin_exo_icon_repeat_one = 2131230898;
    public static final int applovin_exo_icon_rewind = 2131230899;
    public static final int applovin_exo_icon_shuffle_off = 2131230900;
    public static final int applovin_exo_icon_shuffle_on = 2131230901;
    public static final int applovin_exo_icon_stop = 2131230902;
    public static final int applovin_exo_icon_vr = 2131230903;
    public static final int applovin_exo_rounded_rectangle = 2131230904;
    public static final int applovin_ic_baseline_add_circle_outline = 2131230905;
    public static final int applovin_ic_check_mark_bordered = 2131230906;
    public static final int applovin_ic_check_mark_borderless = 2131230907;
    public static final int applovin_ic_disclosure_arrow = 2131230908;
    /**
     * The 27 names sharing this stem take 2131230909 to 2131230935 in plain alphabetical order.
     * The placeholder entry therefore lands at 2131230929, between its alphabetical neighbours,
     * and not at either end of the list.
     */
    public static final int applovin_ic_mediation_admob = 2131230909;
    public static final int applovin_ic_mediation_amazon_marketplace = 2131230910;
    public static final int applovin_ic_mediation_applovin = 2131230911;
    public static final int applovin_ic_mediation_bidmachine = 2131230912;
    public static final int applovin_ic_mediation_bigoads = 2131230913;
    public static final int applovin_ic_mediation_chartboost = 2131230914;
    public static final int applovin_ic_mediation_facebook = 2131230915;
    public static final int applovin_ic_mediation_fyber = 2131230916;
    public static final int applovin_ic_mediation_google_ad_manager = 2131230917;
    public static final int applovin_ic_mediation_hyprmx = 2131230918;
    public static final int applovin_ic_mediation_inmobi = 2131230919;
    public static final int applovin_ic_mediation_ironsource = 2131230920;
    public static final int applovin_ic_mediation_line = 2131230921;
    public static final int applovin_ic_mediation_maio = 2131230922;
    public static final int applovin_ic_mediation_mintegral = 2131230923;
    public static final int applovin_ic_mediation_mobilefuse = 2131230924;
    public static final int applovin_ic_mediation_mytarget = 2131230925;
    public static final int applovin_ic_mediation_nend = 2131230926;
    public static final int applovin_ic_mediation_ogury_presage = 2131230927;
    public static final int applovin_ic_mediation_pangle = 2131230928;
    public static final int applovin_ic_mediation_placeholder = 2131230929;
    public static final int applovin_ic_mediation_smaato = 2131230930;
    public static final int applovin_ic_mediation_tiktok = 2131230931;
    public static final int applovin_ic_mediation_unity = 2131230932;
    public static final int applovin_ic_mediation_verve = 2131230933;
    public static final int applovin_ic_mediation_vungle = 2131230934;
    public static final int applovin_ic_mediation_yandex = 2131230935;
    /**
     * This name and its reverse, seven lines below, are six apart: 2131230936 and 2131230942. The
     * five names that sort between "mute" and "unmute" (pause, play, two privacy entries, replay)
     * take the values in between.
     */
    public static final int applovin_ic_mute_to_unmute = 2131230936;
    public static final int applovin_ic_pause_icon = 2131230937;
    public static final int applovin_ic_play_icon = 2131230938;
    public static final int applovin_ic_privacy_icon = 2131230939;
    public static final int applovin_ic_privacy_icon_layered_list = 2131230940;
    public static final int applovin_ic_replay_icon = 2131230941;
    public static final int applovin_ic_unmute_to_mute = 2131230942;
    public static final int applovin_ic_warning = 2131230943;
    public static final int applovin_ic_warning_outline = 2131230944;
    public static final int applovin_ic_white_small = 2131230945;
    public static final int applovin_ic_x_mark = 2131230946;
    public static final int applovin_mediation_debugger_switch_thumb = 2131230947;
    public static final int applovin_mediation_debugger_switch_track = 2131230948;
    public static final int applovin_rounded_black_background = 2131230949;
    public static final int applovin_rounded_button = 2131230950;
    public static final int applovin_rounded_text_view_border = 2131230951;
    /**
     * The avd_ pair, 2131230952 and 2131230953, closes the unbroken run that began at the top of
     * the class. No field holds any value from 2131230954 up to 2131230988.
     */
    public static final int avd_hide_password = 2131230952;
    public static final int avd_show_password = 2131230953;
    /**
     * First gap in the table: the value jumps from 2131230953 to 2131230989, a step of 36. Across
     * this boundary, one field's value cannot be derived from the previous one by adding one.
     * Counting forward from an earlier value also lands on integers that no field here holds.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230989;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230990;
    /**
     * "checked" sorts before "unchecked", and each base name sorts before its longer
     * "_to_..._animation" form. Those two rules fix the order of the four checkbox values,
     * 2131230989 to 2131230992.
     */
    public static final int btn_checkbox_unchecked_mtrl = 2131230991;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230992;
    /**
     * The value steps from 2131230992 to 2131230995, so 2131230993 and 2131230994 belong to no
     * field in this class. The four radio fields then run 2131230995 to 2131230998, with "off"
     * before "on".
     */
    public static final int btn_radio_off_mtrl = 2131230995;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230996;
    public static final int btn_radio_on_mtrl = 2131230997;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230998;
    /**
     * A blank final. Because it has no initializer, it is not a constant variable, so its value is
     * not copied into other classes at compile time. Reading it from another class loads the field
     * at run time and first triggers this class's initialization. It also cannot be used as a
     * switch case label or annotation value. The compiler requires exactly one assignment to it,
     * which the static block provides.
     */
    public static final int circle_bg;
    /**
     * Resumes at 2131231215, which is 204 above circle_bg (2131231011) and 217 above the last btn_
     * value. Nineteen fields follow without gaps, up to 2131231233.
     */
    public static final int common_full_open_on_phone = 2131231215;
    /**
     * A base name always comes first, then its "_focused", "_normal" and "_normal_background"
     * extensions, matching the prefix and letter rules. For the dark icon, the four values are
     * 2131231216, 2131231217, 2131231218 and 2131231219.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231216;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231217;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231218;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231219;
    /**
     * "disabled" sits between the dark and light groups, at 2131231220, because 'd' of "dark" <
     * 'd','i' of "disabled" < 'l' of "light". The text entries repeat the same pattern, with
     * disabled at 2131231229.
     */
    public static final int common_google_signin_btn_icon_disabled = 2131231220;
    public static final int common_google_signin_btn_icon_light = 2131231221;
    public static final int common_google_signin_btn_icon_light_focused = 2131231222;
    public static final int common_google_signin_btn_icon_light_normal = 2131231223;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231224;
    public static final int common_google_signin_btn_text_dark = 2131231225;
    public static final int common_google_signin_btn_text_dark_focused = 2131231226;
    public static final int common_google_signin_btn_text_dark_normal = 2131231227;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231228;
    public static final int common_google_signin_btn_text_disabled = 2131231229;
    public static final int common_google_signin_btn_text_light = 2131231230;
    public static final int common_google_signin_btn_text_light_focused = 2131231231;
    public static final int common_google_signin_btn_text_light_normal = 2131231232;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231233;
    /**
     * The value jumps from 2131231233 to 2131231264, a step of 31. The five fields from here take
     * 2131231264 to 2131231268 in a row.
     */
    public static final int design_fab_background = 2131231264;
    public static final int design_ic_visibility = 2131231265;
    public static final int design_ic_visibility_off = 2131231266;
    public static final int design_password_eye = 2131231267;
    public static final int design_snackbar_background = 2131231268;
    /**
     * Jumps 52 from 2131231268 to 2131231320. These two fields and the next, which has a different
     * prefix, take three consecutive values: 2131231320, 2131231321 and 2131231322.
     */
    public static final int googleg_disabled_color_18 = 2131231320;
    public static final int googleg_standard_color_18 = 2131231321;
    public static final int gray_circle = 2131231322;
    /**
     * The ic_ fields are spread out rather than packed. They hold 2131231339, then 2131231362 and
     * 2131231363, then 2131231366 to 2131231372, then 2131231377. So neighbouring names here can
     * differ by 23, 1, 3 or 5.
     */
    public static final int ic_clock_black_24dp = 2131231339;
    public static final int ic_keyboard_black_24dp = 2131231362;
    public static final int ic_launcher = 2131231363;
    /**
     * "m3" sorts before "mtrl" because the digit '3' is lower than any letter. That is why the
     * three m3 chip entries (2131231366 to 2131231368) precede the four mtrl ones (2131231369 to
     * 2131231372).
     */
    public static final int ic_m3_chip_check = 2131231366;
    public static final int ic_m3_chip_checked_circle = 2131231367;
    public static final int ic_m3_chip_close = 2131231368;
    public static final int ic_mtrl_checked_circle = 2131231369;
    public static final int ic_mtrl_chip_checked_black = 2131231370;
    public static final int ic_mtrl_chip_checked_circle = 2131231371;
    public static final int ic_mtrl_chip_close_circle = 2131231372;
    public static final int ic_notify = 2131231377;
    /**
     * Jumps 185, from 2131231377 to 2131231562. This starts the second long unbroken run in the
     * class: 184 values through 2131231745, covering the m3_, material_, mbridge_ and md_ fields.
     */
    public static final int m3_appbar_background = 2131231562;
    public static final int m3_popupmenu_background_overlay = 2131231563;
    public static final int m3_radiobutton_ripple = 2131231564;
    public static final int m3_selection_control_ripple = 2131231565;
    public static final int m3_tabs_background = 2131231566;
    public static final int m3_tabs_line_indicator = 2131231567;
    public static final int m3_tabs_rounded_line_indicator = 2131231568;
    public static final int m3_tabs_transparent_background = 2131231569;
    /**
     * "material" follows "m3" because 'a' is higher than '3'. The material_ fields continue
     * directly at 2131231570 and run to 2131231579.
     */
    public static final int material_cursor_drawable = 2131231570;
    public static final int material_ic_calendar_black_24dp = 2131231571;
    public static final int material_ic_clear_black_24dp = 2131231572;
    public static final int material_ic_edit_black_24dp = 2131231573;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231574;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231575;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231576;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231577;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231578;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231579;
    /**
     * The 153 fields under this prefix take 2131231580 to 2131231732. That is 1732 - 1580 + 1 =
     * 153, one value per line with no gaps.
     */
    public static final int mbridge_arrow_down_white = 2131231580;
    public static final int mbridge_arrow_down_white_blackbg = 2131231581;
    public static final int mbridge_arrow_up_black = 2131231582;
    public static final int mbridge_arrow_up_white = 2131231583;
    public static final int mbridge_banner_close = 2131231584;
    public static final int mbridge_bottom_media_control = 2131231585;
    public static final int mbridge_cm_alertview_bg = 2131231586;
    public static final int mbridge_cm_alertview_cancel_bg = 2131231587;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231588;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231589;
    public static final int mbridge_cm_alertview_confirm_bg = 2131231590;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231591;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231592;
    /**
     * The bare name comes first and its suffixed forms follow in letter order, "disabled", "nor",
     * "selected", because 'd' < 'n' < 's'. The four values are 2131231593 to 2131231596. The
     * forward, exits and refresh sets below follow the same order.
     */
    public static final int mbridge_cm_backward = 2131231593;
    public static final int mbridge_cm_backward_disabled = 2131231594;
    public static final int mbridge_cm_backward_nor = 2131231595;
    public static final int mbridge_cm_backward_selected = 2131231596;
    public static final int mbridge_cm_browser = 2131231597;
    public static final int mbridge_cm_btn_shake = 2131231598;
    public static final int mbridge_cm_circle_50black = 2131231599;
    public static final int mbridge_cm_end_animation = 2131231600;
    public static final int mbridge_cm_exits = 2131231601;
    public static final int mbridge_cm_exits_nor = 2131231602;
    public static final int mbridge_cm_exits_selected = 2131231603;
    public static final int mbridge_cm_feedback_btn_bg = 2131231604;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231605;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231606;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231607;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231608;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231609;
    public static final int mbridge_cm_forward = 2131231610;
    public static final int mbridge_cm_forward_disabled = 2131231611;
    public static final int mbridge_cm_forward_nor = 2131231612;
    public static final int mbridge_cm_forward_selected = 2131231613;
    public static final int mbridge_cm_head = 2131231614;
    public static final int mbridge_cm_highlight = 2131231615;
    public static final int mbridge_cm_progress = 2131231616;
    public static final int mbridge_cm_progress_drawable = 2131231617;
    public static final int mbridge_cm_progress_icon = 2131231618;
    public static final int mbridge_cm_refresh = 2131231619;
    public static final int mbridge_cm_refresh_nor = 2131231620;
    public static final int mbridge_cm_refresh_selected = 2131231621;
    public static final int mbridge_cm_tail = 2131231622;
    public static final int mbridge_demo_star_nor = 2131231623;
    public static final int mbridge_demo_star_sel = 2131231624;
    /**
     * These two names share "download_message_d" and then differ at "ia" versus "il". Because 'a'
     * is lower than 'l', the "dialog" spelling takes 2131231625 and the "dilaog" spelling takes
     * 2131231626.
     */
    public static final int mbridge_download_message_dialog_star_sel = 2131231625;
    public static final int mbridge_download_message_dilaog_star_nor = 2131231626;
    public static final int mbridge_finger_media_control = 2131231627;
    public static final int mbridge_icon_click_circle = 2131231628;
    public static final int mbridge_icon_click_hand = 2131231629;
    public static final int mbridge_icon_play_bg = 2131231630;
    public static final int mbridge_native_bg_loading_camera = 2131231631;
    public static final int mbridge_nativex_close = 2131231632;
    public static final int mbridge_nativex_cta_land_nor = 2131231633;
    public static final int mbridge_nativex_cta_land_pre = 2131231634;
    public static final int mbridge_nativex_cta_por_nor = 2131231635;
    public static final int mbridge_nativex_cta_por_pre = 2131231636;
    public static final int mbridge_nativex_full_land_close = 2131231637;
    public static final int mbridge_nativex_full_protial_close = 2131231638;
    public static final int mbridge_nativex_fullview_background = 2131231639;
    public static final int mbridge_nativex_pause = 2131231640;
    public static final int mbridge_nativex_play = 2131231641;
    public static final int mbridge_nativex_play_bg = 2131231642;
    public static final int mbridge_nativex_play_progress = 2131231643;
    /**
     * The numbered names sound1 to sound8 take 2131231644 to 2131231651. They come before
     * "sound_animation" (2131231652) because digits sort below '_'. With only single-digit
     * suffixes, text order and numeric order agree here.
     */
    public static final int mbridge_nativex_sound1 = 2131231644;
    public static final int mbridge_nativex_sound2 = 2131231645;
    public static final int mbridge_nativex_sound3 = 2131231646;
    public static final int mbridge_nativex_sound4 = 2131231647;
    public static final int mbridge_nativex_sound5 = 2131231648;
    public static final int mbridge_nativex_sound6 = 2131231649;
    public static final int mbridge_nativex_sound7 = 2131231650;
    public static final int mbridge_nativex_sound8 = 2131231651;
    public static final int mbridge_nativex_sound_animation = 2131231652;
    public static final int mbridge_nativex_sound_bg = 2131231653;
    public static final int mbridge_nativex_sound_close = 2131231654;
    public static final int mbridge_nativex_sound_open = 2131231655;
    public static final int mbridge_order_layout_list_bg = 2131231656;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231657;
    public static final int mbridge_reward_close = 2131231658;
    public static final int mbridge_reward_close_ec = 2131231659;
    public static final int mbridge_reward_end_card_shape_bg = 2131231660;
    public static final int mbridge_reward_end_close_shape_oval = 2131231661;
    public static final int mbridge_reward_end_land_shape = 2131231662;
    public static final int mbridge_reward_end_pager_logo = 2131231663;
    public static final int mbridge_reward_end_shape_oval = 2131231664;
    public static final int mbridge_reward_flag_cn = 2131231665;
    public static final int mbridge_reward_flag_en = 2131231666;
    public static final int mbridge_reward_more_offer_default_bg = 2131231667;
    public static final int mbridge_reward_notice = 2131231668;
    public static final int mbridge_reward_popview_close = 2131231669;
    public static final int mbridge_reward_shape_choice = 2131231670;
    public static final int mbridge_reward_shape_choice_rl = 2131231671;
    public static final int mbridge_reward_shape_end_pager = 2131231672;
    public static final int mbridge_reward_shape_mf_selector = 2131231673;
    public static final int mbridge_reward_shape_mof_like_normal = 2131231674;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131231675;
    public static final int mbridge_reward_shape_order = 2131231676;
    public static final int mbridge_reward_shape_order_history = 2131231677;
    public static final int mbridge_reward_shape_progress = 2131231678;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231679;
    public static final int mbridge_reward_sound_close = 2131231680;
    public static final int mbridge_reward_sound_open = 2131231681;
    /**
     * Each language title comes as a land/por pair, with "land" first because 'l' < 'p'. The two
     * zh titles have no such pair, and the shorter name comes first: 2131231696, then zh_trad at
     * 2131231697.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231682;
    public static final int mbridge_reward_two_title_arabia_por = 2131231683;
    public static final int mbridge_reward_two_title_en_land = 2131231684;
    public static final int mbridge_reward_two_title_en_por = 2131231685;
    public static final int mbridge_reward_two_title_france_land = 2131231686;
    public static final int mbridge_reward_two_title_france_por = 2131231687;
    public static final int mbridge_reward_two_title_germany_land = 2131231688;
    public static final int mbridge_reward_two_title_germany_por = 2131231689;
    public static final int mbridge_reward_two_title_japan_land = 2131231690;
    public static final int mbridge_reward_two_title_japan_por = 2131231691;
    public static final int mbridge_reward_two_title_korea_land = 2131231692;
    public static final int mbridge_reward_two_title_korea_por = 2131231693;
    public static final int mbridge_reward_two_title_russian_land = 2131231694;
    public static final int mbridge_reward_two_title_russian_por = 2131231695;
    /**
     * The zh title and its longer "_trad" form are the only title entries here without a land/por
     * split. By the prefix rule they take 2131231696 and 2131231697.
     */
    public static final int mbridge_reward_two_title_zh = 2131231696;
    public static final int mbridge_reward_two_title_zh_trad = 2131231697;
    public static final int mbridge_reward_user = 2131231698;
    public static final int mbridge_reward_vast_end_close = 2131231699;
    public static final int mbridge_reward_vast_end_ok = 2131231700;
    public static final int mbridge_reward_video_icon = 2131231701;
    public static final int mbridge_reward_video_progress_bg = 2131231702;
    public static final int mbridge_reward_video_progressbar_bg = 2131231703;
    public static final int mbridge_reward_video_time_count_num_bg = 2131231704;
    public static final int mbridge_shape_btn = 2131231705;
    public static final int mbridge_shape_corners_bg = 2131231706;
    public static final int mbridge_shape_line = 2131231707;
    public static final int mbridge_shape_splash_circle_14 = 2131231708;
    public static final int mbridge_shape_splash_corners_14 = 2131231709;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131231710;
    public static final int mbridge_slide_hand = 2131231711;
    public static final int mbridge_slide_rightarrow = 2131231712;
    public static final int mbridge_splash_ad_right_bottom_corner_en = 2131231713;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131231714;
    public static final int mbridge_splash_btn_arrow_right = 2131231715;
    public static final int mbridge_splash_btn_circle = 2131231716;
    public static final int mbridge_splash_btn_finger = 2131231717;
    public static final int mbridge_splash_btn_go = 2131231718;
    public static final int mbridge_splash_btn_light = 2131231719;
    public static final int mbridge_splash_button_bg_gray = 2131231720;
    public static final int mbridge_splash_button_bg_gray_55 = 2131231721;
    public static final int mbridge_splash_button_bg_green = 2131231722;
    public static final int mbridge_splash_close_bg = 2131231723;
    public static final int mbridge_splash_m_circle = 2131231724;
    public static final int mbridge_splash_notice = 2131231725;
    public static final int mbridge_splash_pop_ad = 2131231726;
    public static final int mbridge_splash_pop_ad_en = 2131231727;
    public static final int mbridge_splash_popview_close = 2131231728;
    public static final int mbridge_splash_popview_default = 2131231729;
    /**
     * This prefix ends at 2131231732. The "md_" fields continue at 2131231733 with no gap, because
     * "mbridge" sorts before "md" ('b' < 'd').
     */
    public static final int mbridge_video_common_full_star = 2131231730;
    public static final int mbridge_video_common_full_while_star = 2131231731;
    public static final int mbridge_video_common_half_star = 2131231732;
    /**
     * The 13 md_ fields, 2131231733 to 2131231745, close the unbroken run that began with the m3_
     * fields. Within this prefix, each "_dark" variant follows its base name at the next value.
     */
    public static final int md_btn_selected = 2131231733;
    public static final int md_btn_selected_dark = 2131231734;
    public static final int md_btn_selector = 2131231735;
    public static final int md_btn_selector_dark = 2131231736;
    public static final int md_btn_selector_ripple = 2131231737;
    public static final int md_btn_selector_ripple_dark = 2131231738;
    public static final int md_btn_shape = 2131231739;
    public static final int md_item_selected = 2131231740;
    public static final int md_item_selected_dark = 2131231741;
    public static final int md_nav_back = 2131231742;
    public static final int md_selector = 2131231743;
    public static final int md_selector_dark = 2131231744;
    public static final int md_transparent = 2131231745;
    /**
     * Jumps 19, from 2131231745 to 2131231764. The ten fields from here run without gaps to
     * 2131231773.
     */
    public static final int mtrl_dialog_background = 2131231764;
    public static final int mtrl_dropdown_arrow = 2131231765;
    public static final int mtrl_ic_arrow_drop_down = 2131231766;
    public static final int mtrl_ic_arrow_drop_up = 2131231767;
    public static final int mtrl_ic_cancel = 2131231768;
    public static final int mtrl_ic_error = 2131231769;
    public static final int mtrl_navigation_bar_item_background = 2131231770;
    public static final int mtrl_popupmenu_background = 2131231771;
    public static final int mtrl_popupmenu_background_overlay = 2131231772;
    public static final int mtrl_tabs_default_indicator = 2131231773;
    /**
     * Isolated on both sides: 14 above the previous field (2131231773) and 7 below the next
     * (2131231794).
     */
    public static final int navigation_empty_icon = 2131231787;
    /**
     * Twelve consecutive values, 2131231794 to 2131231805, cover two prefixes. The eleven
     * "notification_" names come first because "notifi" < "notify" ('i' < 'y'), and the single
     * "notify_" name takes the last value.
     */
    public static final int notification_action_background = 2131231794;
    public static final int notification_bg = 2131231795;
    public static final int notification_bg_low = 2131231796;
    public static final int notification_bg_low_normal = 2131231797;
    public static final int notification_bg_low_pressed = 2131231798;
    public static final int notification_bg_normal = 2131231799;
    public static final int notification_bg_normal_pressed = 2131231800;
    public static final int notification_icon_background = 2131231801;
    public static final int notification_template_icon_bg = 2131231802;
    public static final int notification_template_icon_low_bg = 2131231803;
    public static final int notification_tile_bg = 2131231804;
    public static final int notify_panel_notification_icon_bg = 2131231805;
    /**
     * Jumps 91, from 2131231805 to 2131231896. The next field is 9 further on, at 2131231905.
     */
    public static final int test_custom_background = 2131231896;
    /**
     * Starts the final unbroken run: 195 values, from 2131231905 to the last field at 2131232099.
     * The two tooltip fields take the first two, and the tt_ fields fill the remaining 193.
     */
    public static final int tooltip_frame_dark = 2131231905;
    public static final int tooltip_frame_light = 2131231906;
    public static final int tt_ad_arrow_backward = 2131231907;
    public static final int tt_ad_arrow_backward_wrapper = 2131231908;
    public static final int tt_ad_arrow_forward = 2131231909;
    public static final int tt_ad_arrow_forward_wrapper = 2131231910;
    /**
     * The size suffixes are compared as text. "300_250" and "320_50" first differ at the second
     * digit, '0' versus '2', so the first takes 2131231911 and the second 2131231912. No numeric
     * comparison of the sizes is involved.
     */
    public static final int tt_ad_closed_background_300_250 = 2131231911;
    public static final int tt_ad_closed_background_320_50 = 2131231912;
    public static final int tt_ad_closed_logo_red = 2131231913;
    public static final int tt_ad_cover_btn_begin_bg = 2131231914;
    public static final int tt_ad_download_progress_bar_horizontal = 2131231915;
    public static final int tt_ad_feedback = 2131231916;
    /**
     * The "landing_loading_three" trio (left, mid, right) takes 2131231917 to 2131231919. It sorts
     * ahead of "link" and the plain "loading" entries because 'a' < 'i' < 'o' at the character
     * after "tt_ad_l".
     */
    public static final int tt_ad_landing_loading_three_left = 2131231917;
    public static final int tt_ad_landing_loading_three_mid = 2131231918;
    public static final int tt_ad_landing_loading_three_right = 2131231919;
    public static final int tt_ad_link = 2131231920;
    public static final int tt_ad_loading_rect = 2131231921;
    public static final int tt_ad_loading_three_left = 2131231922;
    public static final int tt_ad_loading_three_mid = 2131231923;
    public static final int tt_ad_loading_three_right = 2131231924;
    public static final int tt_ad_logo = 2131231925;
    public static final int tt_ad_logo_bg = 2131231926;
    public static final int tt_ad_logo_new = 2131231927;
    public static final int tt_ad_logo_reward_full = 2131231928;
    public static final int tt_ad_refresh = 2131231929;
    public static final int tt_ad_report_info_bg = 2131231930;
    public static final int tt_ad_report_info_button_bg = 2131231931;
    /**
     * The base name takes 2131231932 and its "2" form takes 2131231933. This repeats the prefix
     * rule seen throughout: a name that is a prefix of another always sorts first.
     */
    public static final int tt_ad_skip_btn_bg = 2131231932;
    public static final int tt_ad_skip_btn_bg2 = 2131231933;
    public static final int tt_ad_threedots = 2131231934;
    public static final int tt_ad_xmark = 2131231935;
    public static final int tt_app_open_top_bg = 2131231936;
    public static final int tt_back_video = 2131231937;
    public static final int tt_backup_btn_1 = 2131231938;
    public static final int tt_backup_btn_2 = 2131231939;
    public static final int tt_blue_hand = 2131231940;
    public static final int tt_browser_download_selector = 2131231941;
    public static final int tt_browser_progress_style = 2131231942;
    public static final int tt_button_back = 2131231943;
    public static final int tt_button_blue_back = 2131231944;
    public static final int tt_circle_solid_mian = 2131231945;
    public static final int tt_close_btn = 2131231946;
    public static final int tt_close_move_detail = 2131231947;
    public static final int tt_close_move_details_normal = 2131231948;
    public static final int tt_close_move_details_pressed = 2131231949;
    public static final int tt_comment_tv = 2131231950;
    public static final int tt_custom_dialog_bg = 2131231951;
    public static final int tt_detail_video_btn_bg = 2131231952;
    public static final int tt_dislike_bottom_seletor = 2131231953;
    public static final int tt_dislike_cancle_bg_selector = 2131231954;
    public static final int tt_dislike_dialog_bg = 2131231955;
    public static final int tt_dislike_icon = 2131231956;
    public static final int tt_dislike_icon2 = 2131231957;
    public static final int tt_dislike_middle_seletor = 2131231958;
    public static final int tt_dislike_top_bg = 2131231959;
    public static final int tt_dislike_top_seletor = 2131231960;
    public static final int tt_download_corner_bg = 2131231961;
    public static final int tt_enlarge_video = 2131231962;
    public static final int tt_forward_video = 2131231963;
    public static final int tt_full_reward_loading_progress_style = 2131231964;
    public static final int tt_interact_circle = 2131231965;
    public static final int tt_interact_four_transparent_round_rect = 2131231966;
    public static final int tt_interact_oval = 2131231967;
    public static final int tt_interact_round_rect = 2131231968;
    public static final int tt_interact_round_rect_stroke = 2131231969;
    public static final int tt_item_background_material = 2131231970;
    public static final int tt_landingpage_loading_1_progress_style = 2131231971;
    public static final int tt_landingpage_loading_text_rect = 2131231972;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 2131231973;
    public static final int tt_leftbackicon_selector = 2131231974;
    public static final int tt_leftbackicon_selector_for_dark = 2131231975;
    public static final int tt_lefterbackicon_titlebar = 2131231976;
    public static final int tt_lefterbackicon_titlebar_for_dark = 2131231977;
    public static final int tt_lefterbackicon_titlebar_press = 2131231978;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131231979;
    public static final int tt_lefterbackicon_titlebar_press_wrapper = 2131231980;
    /**
     * The mute entries come in order: base name 2131231981, "_btn_bg" 2131231982, "_wrapper"
     * 2131231983. 'b' sorts before 'w', and the bare name precedes both.
     */
    public static final int tt_mute = 2131231981;
    public static final int tt_mute_btn_bg = 2131231982;
    public static final int tt_mute_wrapper = 2131231983;
    public static final int tt_new_pause_video = 2131231984;
    public static final int tt_new_pause_video_press = 2131231985;
    public static final int tt_new_play_video = 2131231986;
    public static final int tt_normalscreen_loading = 2131231987;
    public static final int tt_pangle_ad_close_btn_bg = 2131231988;
    public static final int tt_pangle_ad_close_drawable = 2131231989;
    public static final int tt_pangle_ad_mute_btn_bg = 2131231990;
    public static final int tt_pangle_banner_btn_bg = 2131231991;
    public static final int tt_pangle_btn_bg = 2131231992;
    public static final int tt_pangle_close_icon = 2131231993;
    public static final int tt_pangle_logo_white = 2131231994;
    public static final int tt_pangle_star_empty_bg = 2131231995;
    public static final int tt_pangle_star_full_bg = 2131231996;
    public static final int tt_play_movebar_textpage = 2131231997;
    public static final int tt_playable_btn_bk = 2131231998;
    public static final int tt_playable_progress_style = 2131231999;
    public static final int tt_privacy_back_icon = 2131232000;
    public static final int tt_privacy_bg = 2131232001;
    public static final int tt_privacy_btn_bg = 2131232002;
    public static final int tt_privacy_progress_style = 2131232003;
    public static final int tt_privacy_webview_bg = 2131232004;
    public static final int tt_refreshing_video_textpage = 2131232005;
    public static final int tt_refreshing_video_textpage_normal = 2131232006;
    public static final int tt_refreshing_video_textpage_pressed = 2131232007;
    public static final int tt_reward_countdown_bg = 2131232008;
    public static final int tt_reward_dislike_icon = 2131232009;
    public static final int tt_reward_full_feedback = 2131232010;
    public static final int tt_reward_full_mute = 2131232011;
    public static final int tt_reward_full_new_bar_bg = 2131232012;
    public static final int tt_reward_full_new_bar_btn_bg = 2131232013;
    public static final int tt_reward_full_unmute = 2131232014;
    public static final int tt_reward_full_video_backup_btn_bg = 2131232015;
    public static final int tt_reward_video_download_btn_bg = 2131232016;
    public static final int tt_seek_progress = 2131232017;
    public static final int tt_seek_thumb = 2131232018;
    public static final int tt_seek_thumb_fullscreen = 2131232019;
    public static final int tt_seek_thumb_fullscreen_press = 2131232020;
    public static final int tt_seek_thumb_fullscreen_selector = 2131232021;
    public static final int tt_seek_thumb_normal = 2131232022;
    public static final int tt_seek_thumb_press = 2131232023;
    public static final int tt_shadow_btn_back = 2131232024;
    public static final int tt_shadow_btn_back_withoutnight = 2131232025;
    public static final int tt_shadow_fullscreen_top = 2131232026;
    public static final int tt_shadow_lefterback_titlebar = 2131232027;
    public static final int tt_shadow_lefterback_titlebar_press = 2131232028;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131232029;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131232030;
    public static final int tt_shrink_fullscreen = 2131232031;
    public static final int tt_shrink_video = 2131232032;
    public static final int tt_skip_btn = 2131232033;
    public static final int tt_skip_btn_wrapper = 2131232034;
    /**
     * These 15 names sort as text, not by their numbers. _1 is 2131232035, then _10 to _15 take
     * 2131232036 to 2131232041, and _2 to _9 take 2131232042 to 2131232049. Adding n-1 to the _1
     * value does not give frame n: for n=2, 2131232035 + 1 = 2131232036, which is _10.
     */
    public static final int tt_slide_up_1 = 2131232035;
    public static final int tt_slide_up_10 = 2131232036;
    public static final int tt_slide_up_11 = 2131232037;
    public static final int tt_slide_up_12 = 2131232038;
    public static final int tt_slide_up_13 = 2131232039;
    public static final int tt_slide_up_14 = 2131232040;
    public static final int tt_slide_up_15 = 2131232041;
    public static final int tt_slide_up_2 = 2131232042;
    public static final int tt_slide_up_3 = 2131232043;
    public static final int tt_slide_up_4 = 2131232044;
    public static final int tt_slide_up_5 = 2131232045;
    public static final int tt_slide_up_6 = 2131232046;
    public static final int tt_slide_up_7 = 2131232047;
    public static final int tt_slide_up_8 = 2131232048;
    public static final int tt_slide_up_9 = 2131232049;
    public static final int tt_splash_brush_bg = 2131232050;
    public static final int tt_splash_hand = 2131232051;
    public static final int tt_splash_hand2 = 2131232052;
    public static final int tt_splash_hand3 = 2131232053;
    public static final int tt_splash_mute = 2131232054;
    public static final int tt_splash_rock = 2131232055;
    public static final int tt_splash_shake_hand = 2131232056;
    public static final int tt_splash_slide_right_bg = 2131232057;
    public static final int tt_splash_slide_right_circle = 2131232058;
    /**
     * This is the only numbered name under "splash_slide_up". It takes 2131232059 and sorts before
     * "_arrow" because the digit '1' is lower than any letter.
     */
    public static final int tt_splash_slide_up_10 = 2131232059;
    public static final int tt_splash_slide_up_arrow = 2131232060;
    public static final int tt_splash_slide_up_bg = 2131232061;
    public static final int tt_splash_slide_up_circle = 2131232062;
    public static final int tt_splash_slide_up_finger = 2131232063;
    public static final int tt_splash_twist = 2131232064;
    /**
     * The unlock entries follow letter order after "splash_unlock_": "btn_bg", "icon_empty", then
     * the image names. They take 2131232065 to 2131232069, and the "_wrapper" form follows its
     * base arrow name by one.
     */
    public static final int tt_splash_unlock_btn_bg = 2131232065;
    public static final int tt_splash_unlock_icon_empty = 2131232066;
    public static final int tt_splash_unlock_image_arrow = 2131232067;
    public static final int tt_splash_unlock_image_arrow_wrapper = 2131232068;
    public static final int tt_splash_unlock_image_go = 2131232069;
    public static final int tt_splash_unmute = 2131232070;
    public static final int tt_star = 2131232071;
    public static final int tt_star_thick = 2131232072;
    public static final int tt_stop_movebar_textpage = 2131232073;
    public static final int tt_suggestion_logo = 2131232074;
    public static final int tt_titlebar_close = 2131232075;
    public static final int tt_titlebar_close_drawable = 2131232076;
    public static final int tt_titlebar_close_for_dark = 2131232077;
    public static final int tt_titlebar_close_press = 2131232078;
    public static final int tt_titlebar_close_press_for_dark = 2131232079;
    public static final int tt_titlebar_close_seletor = 2131232080;
    public static final int tt_titlebar_close_seletor_for_dark = 2131232081;
    /**
     * The unmute pair, 2131232082 and 2131232083, follows the same base-then-wrapper rule as the
     * mute entries further up. The wrapper value is the base value plus one.
     */
    public static final int tt_unmute = 2131232082;
    public static final int tt_unmute_wrapper = 2131232083;
    public static final int tt_up_slide = 2131232084;
    public static final int tt_user = 2131232085;
    public static final int tt_user_info = 2131232086;
    public static final int tt_video_black_desc_gradient = 2131232087;
    public static final int tt_video_close = 2131232088;
    public static final int tt_video_close_drawable = 2131232089;
    public static final int tt_video_loading_progress_bar = 2131232090;
    public static final int tt_video_progress = 2131232091;
    public static final int tt_video_progress_drawable = 2131232092;
    public static final int tt_white_hand = 2131232093;
    public static final int tt_white_lefterbackicon_titlebar = 2131232094;
    public static final int tt_white_lefterbackicon_titlebar_press = 2131232095;
    public static final int tt_white_righterbackicon_titlebar = 2131232096;
    public static final int tt_white_slide_up = 2131232097;
    public static final int tt_wriggle_union = 2131232098;
    /**
     * Holds the largest value in the class, 2131232099, and ends both the final unbroken run and
     * the strictly rising sequence that runs through the whole table.
     */
    public static final int tt_wriggle_union_white = 2131232099;

    static {
        // This static block runs once, when the class is initialized, and is the only place
        // circle_bg receives its value. Other code that reads circle_bg sees it only after this
        // block has run. The value 2131231011 lies between the last btn_ field (2131230998) and
        // the first common_ field (2131231215), so it keeps the rising, name-sorted order that
        // every other field follows.
        circle_bg = 2131231011;
    }
}
