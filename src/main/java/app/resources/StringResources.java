/*
 * Maps each text-entry name to a fixed integer identifier, held as a public compile-time constant,
 * with no methods, shared state or required call order. Every value shares the 0x7f10 high half,
 * and the values rise strictly in the order the fields are listed, so no two names share an
 * identifier.
 */
package app.resources;

/**
 * Every field is static final and initialised with a literal, so the compiler copies the number
 * into each class that reads it; changing a value here without recompiling those classes leaves
 * them using the old number.
 */
public final class StringResources {
    /**
     * The identifiers are not contiguous: ad is 0x7f100029 and app_name is 0x7f100031, a step of
     * 8. A field's position in this list therefore cannot be turned into its identifier by adding
     * an index to a base.
     */
    public static final int ad = 0x7f100029;
    public static final int app_name = 0x7f100031;
    public static final int common_google_play_services_unknown_issue = 0x7f100056;
    public static final int no_thank_you = 0x7f1000f9;
    /**
     * s1 through s7 take seven consecutive values, 0x7f100120 to 0x7f100126; for example s1 + 6
     * gives 0x7f100126, which is s7. The run stops there, and the next field, star_4_8, jumps to
     * 0x7f100130.
     */
    public static final int s1 = 0x7f100120;
    public static final int s2 = 0x7f100121;
    public static final int s3 = 0x7f100122;
    public static final int s4 = 0x7f100123;
    public static final int s5 = 0x7f100124;
    public static final int s6 = 0x7f100125;
    public static final int s7 = 0x7f100126;
    /**
     * star_4_8 and status_bar_notification_info_overflow are adjacent values, 0x7f100130 and
     * 0x7f100131, and are followed by a gap up to 0x7f100137.
     */
    public static final int star_4_8 = 0x7f100130;
    public static final int status_bar_notification_info_overflow = 0x7f100131;
    /**
     * From tt_00_00 at 0x7f100137, the tt_ names run without gaps up to tt_request_pb_error at
     * 0x7f10018b, which is 0x18b - 0x137 + 1 = 85 consecutive identifiers.
     */
    public static final int tt_00_00 = 0x7f100137;
    public static final int tt_ad = 0x7f100138;
    public static final int tt_ad_clicked_text = 0x7f100139;
    public static final int tt_ad_close_text = 0x7f10013a;
    public static final int tt_ad_data_error = 0x7f10013b;
    public static final int tt_ad_logo_txt = 0x7f10013c;
    public static final int tt_ad_showed_text = 0x7f10013d;
    public static final int tt_adslot_empty = 0x7f10013e;
    public static final int tt_adslot_id_error = 0x7f10013f;
    public static final int tt_adslot_size_empty = 0x7f100140;
    public static final int tt_adtype_not_match_rit = 0x7f100141;
    public static final int tt_app_empty = 0x7f100142;
    public static final int tt_app_name = 0x7f100143;
    public static final int tt_auto_play_cancel_text = 0x7f100144;
    public static final int tt_banner_ad_load_image_error = 0x7f100145;
    public static final int tt_cancel = 0x7f100146;
    public static final int tt_click_to_replay = 0x7f100147;
    /**
     * tt_comment_num and tt_comment_num_backup are separate entries with adjacent values,
     * 0x7f100148 and 0x7f100149, so passing one where the other is expected selects a different
     * entry.
     */
    public static final int tt_comment_num = 0x7f100148;
    public static final int tt_comment_num_backup = 0x7f100149;
    public static final int tt_comment_score = 0x7f10014a;
    public static final int tt_confirm_download = 0x7f10014b;
    public static final int tt_confirm_download_have_app_name = 0x7f10014c;
    public static final int tt_content_type = 0x7f10014d;
    public static final int tt_count_down_view = 0x7f10014e;
    public static final int tt_dislike_header_tv_back = 0x7f10014f;
    public static final int tt_dislike_header_tv_title = 0x7f100150;
    public static final int tt_error_access_method_pass = 0x7f100151;
    public static final int tt_error_ad_able_false_msg = 0x7f100152;
    public static final int tt_error_ad_type = 0x7f100153;
    public static final int tt_error_adtype_differ = 0x7f100154;
    public static final int tt_error_apk_sign_check_error = 0x7f100155;
    public static final int tt_error_code_adcount_error = 0x7f100156;
    public static final int tt_error_code_click_event_error = 0x7f100157;
    public static final int tt_error_image_size = 0x7f100158;
    public static final int tt_error_media_id = 0x7f100159;
    public static final int tt_error_media_type = 0x7f10015a;
    public static final int tt_error_new_register_limit = 0x7f10015b;
    public static final int tt_error_origin_ad_error = 0x7f10015c;
    public static final int tt_error_package_name = 0x7f10015d;
    public static final int tt_error_redirect = 0x7f10015e;
    public static final int tt_error_request_invalid = 0x7f10015f;
    public static final int tt_error_slot_id_app_id_differ = 0x7f100160;
    public static final int tt_error_splash_ad_type = 0x7f100161;
    public static final int tt_error_union_os_error = 0x7f100162;
    public static final int tt_error_union_sdk_too_old = 0x7f100163;
    public static final int tt_error_unknow = 0x7f100164;
    public static final int tt_error_verify_reward = 0x7f100165;
    public static final int tt_feedback_experience_text = 0x7f100166;
    public static final int tt_feedback_submit_text = 0x7f100167;
    public static final int tt_feedback_thank_text = 0x7f100168;
    /**
     * Field names here, including spellings such as tt_frequent_call_erroe and
     * tt_reder_ad_load_timeout, are the keys that callers compile against. Renaming one breaks
     * every reference to it even though its number stays the same.
     */
    public static final int tt_frequent_call_erroe = 0x7f100169;
    public static final int tt_full_screen_skip_tx = 0x7f10016a;
    public static final int tt_get_reward = 0x7f10016b;
    public static final int tt_init_setting_config_not_complete = 0x7f10016c;
    public static final int tt_insert_ad_load_image_error = 0x7f10016d;
    public static final int tt_label_cancel = 0x7f10016e;
    public static final int tt_label_ok = 0x7f10016f;
    public static final int tt_lack_android_manifest_configuration = 0x7f100170;
    public static final int tt_load_creative_icon_error = 0x7f100171;
    public static final int tt_load_creative_icon_response_error = 0x7f100172;
    public static final int tt_load_failed_text = 0x7f100173;
    public static final int tt_load_success_text = 0x7f100174;
    /**
     * Mixed-case names such as tt_msgPlayable keep the same rising sequence as their neighbours:
     * 0x7f100175 sits between tt_load_success_text at 0x7f100174 and tt_negtiveBtnBtnText at
     * 0x7f100176.
     */
    public static final int tt_msgPlayable = 0x7f100175;
    public static final int tt_negtiveBtnBtnText = 0x7f100176;
    public static final int tt_negtive_txt = 0x7f100177;
    public static final int tt_net_error = 0x7f100178;
    public static final int tt_no_ad = 0x7f100179;
    public static final int tt_no_ad_parse = 0x7f10017a;
    public static final int tt_no_network = 0x7f10017b;
    public static final int tt_parse_fail = 0x7f10017c;
    public static final int tt_permission_denied = 0x7f10017d;
    public static final int tt_playable_btn_play = 0x7f10017e;
    public static final int tt_postiveBtnText = 0x7f10017f;
    public static final int tt_postiveBtnTextPlayable = 0x7f100180;
    public static final int tt_postive_txt = 0x7f100181;
    public static final int tt_reder_ad_load_timeout = 0x7f100182;
    public static final int tt_render_diff_template_invalid = 0x7f100183;
    public static final int tt_render_fail_meta_invalid = 0x7f100184;
    public static final int tt_render_fail_template_parse_error = 0x7f100185;
    public static final int tt_render_fail_timeout = 0x7f100186;
    public static final int tt_render_fail_unknown = 0x7f100187;
    public static final int tt_render_main_template_invalid = 0x7f100188;
    public static final int tt_render_render_parse_error = 0x7f100189;
    public static final int tt_request_body_error = 0x7f10018a;
    public static final int tt_request_pb_error = 0x7f10018b;
    /**
     * The run breaks here: tt_request_pb_error is 0x7f10018b but tt_reward_feedback is 0x7f10018f.
     * The numbers 0x7f10018c to 0x7f10018e belong to no field in this class, so a reverse lookup
     * from one of them finds no name here.
     */
    public static final int tt_reward_feedback = 0x7f10018f;
    public static final int tt_reward_msg = 0x7f100190;
    public static final int tt_reward_screen_skip_tx = 0x7f100191;
    public static final int tt_reward_video_show_error = 0x7f100192;
    public static final int tt_ror_code_show_event_error = 0x7f100193;
    public static final int tt_skip_ad_time_text = 0x7f100194;
    public static final int tt_splash_ad_load_image_error = 0x7f100195;
    public static final int tt_splash_cache_expired_error = 0x7f100196;
    public static final int tt_splash_cache_parse_error = 0x7f100197;
    public static final int tt_splash_not_have_cache_error = 0x7f100198;
    public static final int tt_splash_skip_tv = 0x7f100199;
    public static final int tt_sys_error = 0x7f10019a;
    public static final int tt_template_load_fail = 0x7f10019b;
    public static final int tt_tip = 0x7f10019c;
    public static final int tt_toast_ad_on_rewarded = 0x7f10019d;
    public static final int tt_toast_later_download = 0x7f10019e;
    public static final int tt_toast_no_ad = 0x7f10019f;
    public static final int tt_toast_start_loading = 0x7f1001a0;
    public static final int tt_toast_tiktok_ad_failed = 0x7f1001a1;
    public static final int tt_txt_skip = 0x7f1001a2;
    public static final int tt_unlike = 0x7f1001a3;
    /**
     * tt_video_bytesize, tt_video_bytesize_M and tt_video_bytesize_MB are three distinct entries
     * at 0x7f1001a4, 0x7f1001a5 and 0x7f1001a6, not one entry with variants.
     */
    public static final int tt_video_bytesize = 0x7f1001a4;
    public static final int tt_video_bytesize_M = 0x7f1001a5;
    public static final int tt_video_bytesize_MB = 0x7f1001a6;
    public static final int tt_video_continue_play = 0x7f1001a7;
    public static final int tt_video_dial_phone = 0x7f1001a8;
    public static final int tt_video_download_apk = 0x7f1001a9;
    public static final int tt_video_mobile_go_detail = 0x7f1001aa;
    public static final int tt_video_retry_des = 0x7f1001ab;
    public static final int tt_video_retry_des_txt = 0x7f1001ac;
    public static final int tt_video_without_wifi_tips = 0x7f1001ad;
    public static final int tt_wap_empty = 0x7f1001ae;
    public static final int tt_web_title_default = 0x7f1001af;
    public static final int tt_will_play = 0x7f1001b0;
    /**
     * yes_i_agree is the highest value in the class, 0x15 above tt_will_play at 0x7f1001b0. The
     * contiguous run that resumes at 0x7f10018f therefore ends at tt_will_play.
     */
    public static final int yes_i_agree = 0x7f1001c5;
}
