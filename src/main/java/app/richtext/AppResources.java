package app.richtext;

import java.lang.reflect.Field;

/**
 * The app's resource ids under the names the screens use. Each name stands for the entry of the
 * same name in the generated {@code com.pelnono.teacher.R}, looked up when its group is first used;
 * a name with no resource yet reads 0 (as {@code Resources.getIdentifier} does).
 */
public final class AppResources {

    static Object get(String type, String name) {
        try {
            Field field = Class.forName("com.pelnono.teacher.R$" + type).getField(name);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static int res(String type, String name) {
        Object value = get(type, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    static int[] array(String name) {
        Object value = get("styleable", name);
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    public static final class Layout2 {
        public static final int activity_camera = res("layout", "activity_camera");
        public static final int choise_page_listview = res("layout", "choise_page_listview");
        public static final int gridview_dialog = res("layout", "gridview_dialog");
        public static final int item_address = res("layout", "item_address");
        public static final int item_choice_tab = res("layout", "item_choice_tab");
        public static final int item_choice_title = res("layout", "item_choice_title");
        public static final int item_gridview_dialog = res("layout", "item_gridview_dialog");
        public static final int item_group_header = res("layout", "item_group_header");
        public static final int item_selector_list_layout = res("layout", "item_selector_list_layout");
        public static final int item_single_dialog = res("layout", "item_single_dialog");
        public static final int layout_alert_dialog_membership_hint_view = res("layout", "layout_alert_dialog_membership_hint_view");
        public static final int layout_alert_dialog_view = res("layout", "layout_alert_dialog_view");
        public static final int layout_captchat_dialog = res("layout", "layout_captchat_dialog");
        public static final int layout_choise_dialog = res("layout", "layout_choise_dialog");
        public static final int layout_choise_list_dialog = res("layout", "layout_choise_list_dialog");
        public static final int layout_dialog_calendar_range_view = res("layout", "layout_dialog_calendar_range_view");
        public static final int layout_dialog_calendar_view_2 = res("layout", "layout_dialog_calendar_view_2");
        public static final int layout_dialog_loading_view = res("layout", "layout_dialog_loading_view");
        public static final int layout_input_dialog = res("layout", "layout_input_dialog");
        public static final int layout_menu_item = res("layout", "layout_menu_item");
        public static final int layout_poup_area_selector = res("layout", "layout_poup_area_selector");
        public static final int layout_poup_filter_more = res("layout", "layout_poup_filter_more");
        public static final int layout_poup_single_list = res("layout", "layout_poup_single_list");
        public static final int layout_sweet_dialog = res("layout", "layout_sweet_dialog");
        public static final int layout_time_choise_dialog = res("layout", "layout_time_choise_dialog");
        public static final int layout_time_slot_select_dialog = res("layout", "layout_time_slot_select_dialog");
        public static final int layout_tips_loading_text_view = res("layout", "layout_tips_loading_text_view");
        public static final int layout_user_authorization = res("layout", "layout_user_authorization");
        public static final int layout_view_sexlogo = res("layout", "layout_view_sexlogo");
        public static final int list_item_city_text = res("layout", "list_item_city_text");
        public static final int list_item_province_text = res("layout", "list_item_province_text");
    }

    public static final class layout {
        public static final int ganged_layout_item_classify_detail = res("layout", "ganged_layout_item_classify_detail");
        public static final int ganged_layout_item_sort_list = res("layout", "ganged_layout_item_sort_list");
        public static final int ganged_layout_item_title = res("layout", "ganged_layout_item_title");
        public static final int layout_prompt_button = res("layout", "layout_prompt_button");
        public static final int layout_sex_selector = res("layout", "layout_sex_selector");
        public static final int layout_sex_selector2 = res("layout", "layout_sex_selector2");
    }

    public static final class Id2 {
        public static final int TheDayAfterTomorrowBtn = res("id", "TheDayAfterTomorrowBtn");
        public static final int authorization_agreement = res("id", "authorization_agreement");
        public static final int authorization_btn_agree = res("id", "authorization_btn_agree");
        public static final int authorization_btn_refuse = res("id", "authorization_btn_refuse");
        public static final int authorization_permissions = res("id", "authorization_permissions");
        public static final int authorization_policy = res("id", "authorization_policy");
        public static final int before3dayBtn = res("id", "before3dayBtn");
        public static final int bgv = res("id", "bgv");
        public static final int btn_cancel = res("id", "btn_cancel");
        public static final int btn_neg = res("id", "btn_neg");
        public static final int btn_ok = res("id", "btn_ok");
        public static final int btn_pos = res("id", "btn_pos");
        public static final int calendarView = res("id", "calendarView");
        public static final int cancel_btn = res("id", "cancel_btn");
        public static final int cancel_button = res("id", "cancel_button");
        public static final int captCha = res("id", "captCha");
        public static final int child_text = res("id", "child_text");
        public static final int choise_btn_find_job = res("id", "choise_btn_find_job");
        public static final int choise_btn_find_personal = res("id", "choise_btn_find_personal");
        public static final int choise_find_job_layout = res("id", "choise_find_job_layout");
        public static final int choise_find_personal_layout = res("id", "choise_find_personal_layout");
        public static final int choise_iv_find_job = res("id", "choise_iv_find_job");
        public static final int choise_iv_find_personal = res("id", "choise_iv_find_personal");
        public static final int citylistview = res("id", "citylistview");
        public static final int close_btn = res("id", "close_btn");
        public static final int completedBtn = res("id", "completedBtn");
        public static final int confirm_button = res("id", "confirm_button");
        public static final int content_text = res("id", "content_text");
        public static final int custom_image = res("id", "custom_image");
        public static final int determine_btn = res("id", "determine_btn");
        public static final int dialog_gridview = res("id", "dialog_gridview");
        public static final int dialog_title = res("id", "dialog_title");
        public static final int dialog_title_layout = res("id", "dialog_title_layout");
        public static final int dialog_title_tv = res("id", "dialog_title_tv");
        public static final int endTime = res("id", "endTime");
        public static final int error_frame = res("id", "error_frame");
        public static final int error_x = res("id", "error_x");
        public static final int front_month = res("id", "front_month");
        public static final int imageViewCheckMark = res("id", "imageViewCheckMark");
        public static final int img_icon = res("id", "img_icon");
        public static final int img_line = res("id", "img_line");
        public static final int img_title_line = res("id", "img_title_line");
        public static final int input_dialog_cancel = res("id", "input_dialog_cancel");
        public static final int input_dialog_commit = res("id", "input_dialog_commit");
        public static final int input_dialog_content = res("id", "input_dialog_content");
        public static final int input_dialog_hint_changebtn = res("id", "input_dialog_hint_changebtn");
        public static final int input_dialog_hint_content = res("id", "input_dialog_hint_content");
        public static final int input_dialog_hint_input_size = res("id", "input_dialog_hint_input_size");
        public static final int input_dialog_hint_label = res("id", "input_dialog_hint_label");
        public static final int input_dialog_hint_layout = res("id", "input_dialog_hint_layout");
        public static final int input_dialog_hint_showbtn = res("id", "input_dialog_hint_showbtn");
        public static final int input_dialog_title = res("id", "input_dialog_title");
        public static final int item_gridviewdialog_title = res("id", "item_gridviewdialog_title");
        public static final int iv_choice = res("id", "iv_choice");
        public static final int iv_clear = res("id", "iv_clear");
        public static final int iv_close = res("id", "iv_close");
        public static final int iv_facing = res("id", "iv_facing");
        public static final int iv_select = res("id", "iv_select");
        public static final int lLayout_bg = res("id", "lLayout_bg");
        public static final int list = res("id", "list");
        public static final int listview = res("id", "listview");
        public static final int loading_dialog_message = res("id", "loading_dialog_message");
        public static final int loading_dialog_progressbar = res("id", "loading_dialog_progressbar");
        public static final int loading_dialog_state_iv = res("id", "loading_dialog_state_iv");
        public static final int mCameraView = res("id", "mCameraView");
        public static final int mProgressbar = res("id", "mProgressbar");
        public static final int mTextureView = res("id", "mTextureView");
        public static final int mask_left = res("id", "mask_left");
        public static final int mask_right = res("id", "mask_right");
        public static final int menu_item_divider = res("id", "menu_item_divider");
        public static final int menu_item_ly = res("id", "menu_item_ly");
        public static final int menu_item_textview = res("id", "menu_item_textview");
        public static final int monthBtn = res("id", "monthBtn");
        public static final int my_CheckBox = res("id", "my_CheckBox");
        public static final int nextMondayBtn = res("id", "nextMondayBtn");
        public static final int next_month = res("id", "next_month");
        public static final int now_month = res("id", "now_month");
        public static final int ok = res("id", "ok");
        public static final int provincelistview = res("id", "provincelistview");
        public static final int recycle_home_header_img = res("id", "recycle_home_header_img");
        public static final int recycle_home_header_label = res("id", "recycle_home_header_label");
        public static final int recycle_home_header_more_tex = res("id", "recycle_home_header_more_tex");
        public static final int recycler_grid = res("id", "recycler_grid");
        public static final int rl_camera = res("id", "rl_camera");
        public static final int rootview = res("id", "rootview");
        public static final int startTime = res("id", "startTime");
        public static final int success_frame = res("id", "success_frame");
        public static final int success_tick = res("id", "success_tick");
        public static final int textview = res("id", "textview");
        public static final int tip_textview = res("id", "tip_textview");
        public static final int title_text = res("id", "title_text");
        public static final int todayBtn = res("id", "todayBtn");
        public static final int tomorrowBtn = res("id", "tomorrowBtn");
        public static final int tv = res("id", "tv");
        public static final int tv_dialog_list_item_val = res("id", "tv_dialog_list_item_val");
        public static final int tv_flash = res("id", "tv_flash");
        public static final int tv_item_tab = res("id", "tv_item_tab");
        public static final int tv_item_title = res("id", "tv_item_title");
        public static final int tv_left_date = res("id", "tv_left_date");
        public static final int tv_left_week = res("id", "tv_left_week");
        public static final int tv_right_date = res("id", "tv_right_date");
        public static final int tv_right_week = res("id", "tv_right_week");
        public static final int tv_tack = res("id", "tv_tack");
        public static final int txt_msg = res("id", "txt_msg");
        public static final int txt_title = res("id", "txt_title");
        public static final int view_sex_logo_iv = res("id", "view_sex_logo_iv");
        public static final int view_sex_tag_iv = res("id", "view_sex_tag_iv");
        public static final int viewpager = res("id", "viewpager");
        public static final int warning_frame = res("id", "warning_frame");
        public static final int weekBtn = res("id", "weekBtn");
        public static final int yestodayBtn = res("id", "yestodayBtn");
    }

    public static final class id {
        public static final int container = res("id", "container");
        public static final int iv_dot = res("id", "iv_dot");
        public static final int man_ic = res("id", "man_ic");
        public static final int man_layout = res("id", "man_layout");
        public static final int man_tx = res("id", "man_tx");
        public static final int sex_selector_man = res("id", "sex_selector_man");
        public static final int sex_selector_woman = res("id", "sex_selector_woman");
        public static final int tvCity = res("id", "tvCity");
        public static final int tv_sort = res("id", "tv_sort");
        public static final int tv_text_label = res("id", "tv_text_label");
        public static final int tv_title = res("id", "tv_title");
        public static final int woman_ic = res("id", "woman_ic");
        public static final int woman_layout = res("id", "woman_layout");
        public static final int woman_tx = res("id", "woman_tx");
    }

    public static final class DrawableRes {
        public static final int actionsheet_middle_no_corners_selector = res("drawable", "actionsheet_middle_no_corners_selector");
        public static final int alertdialog_bottom_corners_selector = res("drawable", "alertdialog_bottom_corners_selector");
        public static final int alertdialog_bottom_left_corner_selector = res("drawable", "alertdialog_bottom_left_corner_selector");
        public static final int alertdialog_bottom_right_corner_selector = res("drawable", "alertdialog_bottom_right_corner_selector");
        public static final int ic_dot_red = res("drawable", "ic_dot_red");
        public static final int ic_sex_default = res("drawable", "ic_sex_default");
        public static final int ic_sex_man = res("drawable", "ic_sex_man");
        public static final int ic_sex_women = res("drawable", "ic_sex_women");
        public static final int image_placeholder_fail = res("drawable", "image_placeholder_fail");
        public static final int image_placeholder_loading = res("drawable", "image_placeholder_loading");
        public static final int select_gray = res("drawable", "select_gray");
        public static final int select_white = res("drawable", "select_white");
        public static final int sweet_dialog_blue_button = res("drawable", "sweet_dialog_blue_button");
        public static final int sweet_dialog_red_button = res("drawable", "sweet_dialog_red_button");
    }

    public static final class Drawable2 {
        public static final int search_label_bg_nor = res("drawable", "search_label_bg_nor");
        public static final int search_label_bg_sel02 = res("drawable", "search_label_bg_sel02");
    }

    public static final class drawable {
        public static final int ic_man = res("drawable", "ic_man");
        public static final int ic_man_x = res("drawable", "ic_man_x");
        public static final int ic_woman = res("drawable", "ic_woman");
        public static final int ic_woman_x = res("drawable", "ic_woman_x");
    }

    public static final class MipmapRes {
        public static final int icon_sex_men = res("mipmap", "icon_sex_men");
        public static final int icon_sex_women = res("mipmap", "icon_sex_women");
        public static final int load_fail = res("mipmap", "load_fail");
        public static final int load_success = res("mipmap", "load_success");
    }

    public static final class ColorRes {
        public static final int alertdialog_bottom_bt_textcolor = res("color", "alertdialog_bottom_bt_textcolor");
        public static final int colorAccent = res("color", "colorAccent");
        public static final int colorPrimary = res("color", "colorPrimary");
        public static final int dialog_datetime_text_color_normal = res("color", "dialog_datetime_text_color_normal");
        public static final int dialog_datetime_text_color_selected = res("color", "dialog_datetime_text_color_selected");
        public static final int menudialog_bg_gray = res("color", "menudialog_bg_gray");
        public static final int popwindow_area_left_list = res("color", "popwindow_area_left_list");
        public static final int popwindow_area_right_list = res("color", "popwindow_area_right_list");
        public static final int popwindow_area_right_selected = res("color", "popwindow_area_right_selected");
        public static final int textcolor_span_a_link_label = res("color", "textcolor_span_a_link_label");
        public static final int white = res("color", "white");
    }

    public static final class color {
        public static final int actionsheet_blue = res("color", "actionsheet_blue");
        public static final int area_left_bg_color = res("color", "area_left_bg_color");
        public static final int area_left_normal_textcolor = res("color", "area_left_normal_textcolor");
        public static final int area_left_sel_color = res("color", "area_left_sel_color");
        public static final int area_left_sel_textcolor = res("color", "area_left_sel_textcolor");
        public static final int dialog_title_textcolor = res("color", "dialog_title_textcolor");
        public static final int main_textcolor_positive_level = res("color", "main_textcolor_positive_level");
        public static final int main_textcolor_three_level = res("color", "main_textcolor_three_level");
        public static final int success_stroke_color = res("color", "success_stroke_color");
    }

    public static final class DimenRes {
        public static final int dimen_select_list_item_size = res("dimen", "dimen_select_list_item_size");
    }

    public static final class AnimRes {
        public static final int sweet_dialog_error_frame_in = res("anim", "sweet_dialog_error_frame_in");
        public static final int sweet_dialog_error_x_in = res("anim", "sweet_dialog_error_x_in");
        public static final int sweet_dialog_modal_in = res("anim", "sweet_dialog_modal_in");
        public static final int sweet_dialog_modal_out = res("anim", "sweet_dialog_modal_out");
        public static final int sweet_dialog_success_bow_roate = res("anim", "sweet_dialog_success_bow_roate");
        public static final int sweet_dialog_success_mask_layout = res("anim", "sweet_dialog_success_mask_layout");
    }

    public static final class Style {
        public static final int ActionSheetDialogStyle = res("style", "ActionSheetDialogStyle");
        public static final int AlertDialogStyle = res("style", "AlertDialogStyle");
        public static final int alert_dialog = res("style", "alert_dialog");
    }

    public static final class Strings {
        public static final int vertify_access = res("string", "vertify_access");
        public static final int vertify_failed = res("string", "vertify_failed");
    }

    public static final class Styleable {
        public static final int[] CountDownView = array("CountDownView");
        public static final int CountDownView_cdv_countdownTime = res("styleable", "CountDownView_cdv_countdownTime");
        public static final int CountDownView_cdv_progressTextColor = res("styleable", "CountDownView_cdv_progressTextColor");
        public static final int CountDownView_cdv_progressTextSize = res("styleable", "CountDownView_cdv_progressTextSize");
        public static final int CountDownView_cdv_ringColor = res("styleable", "CountDownView_cdv_ringColor");
        public static final int CountDownView_cdv_ringWidth = res("styleable", "CountDownView_cdv_ringWidth");
        public static final int[] tips_layout_refresh_view = array("tips_layout_refresh_view");
        public static final int tips_layout_refresh_view_tips_refresh_background = res("styleable", "tips_layout_refresh_view_tips_refresh_background");
        public static final int tips_layout_refresh_view_tips_refresh_msg_textcolor = res("styleable", "tips_layout_refresh_view_tips_refresh_msg_textcolor");
    }

    public static final class styleable {
        public static final int[] ProgressButton = array("ProgressButton");
        public static final int ProgressButton_buttonColor = res("styleable", "ProgressButton_buttonColor");
        public static final int ProgressButton_cornerRadius = res("styleable", "ProgressButton_cornerRadius");
        public static final int ProgressButton_maxProgress = res("styleable", "ProgressButton_maxProgress");
        public static final int ProgressButton_minProgress = res("styleable", "ProgressButton_minProgress");
        public static final int ProgressButton_progress = res("styleable", "ProgressButton_progress");
        public static final int ProgressButton_progressBackColor = res("styleable", "ProgressButton_progressBackColor");
        public static final int ProgressButton_progressColor = res("styleable", "ProgressButton_progressColor");
        public static final int ProgressButton_progressMargin = res("styleable", "ProgressButton_progressMargin");
    }

    public static final class StyleableRes {
        public static final int[] LogoSexImageView = array("LogoSexImageView");
        public static final int LogoSexImageView_logo = res("styleable", "LogoSexImageView_logo");
        public static final int LogoSexImageView_seximg = res("styleable", "LogoSexImageView_seximg");
        public static final int LogoSexImageView_sextag = res("styleable", "LogoSexImageView_sextag");
    }
}
