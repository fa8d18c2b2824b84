package app.richtext;

import com.pelnono.teacher.R;

/**
 * The app's resource ids under the names the screens use: each stands for the entry of the same
 * name in the generated {@code com.pelnono.teacher.R}.
 */
public final class AppResources {

    public static final class Layout2 {
        public static final int activity_camera = R.layout.activity_camera;
        public static final int choise_page_listview = R.layout.choise_page_listview;
        public static final int gridview_dialog = R.layout.gridview_dialog;
        public static final int item_choice_tab = R.layout.item_choice_tab;
        public static final int item_choice_title = R.layout.item_choice_title;
        public static final int item_gridview_dialog = R.layout.item_gridview_dialog;
        public static final int item_group_header = R.layout.item_group_header;
        public static final int item_selector_list_layout = R.layout.item_selector_list_layout;
        public static final int item_single_dialog = R.layout.item_single_dialog;
        public static final int layout_alert_dialog_membership_hint_view = R.layout.layout_alert_dialog_membership_hint_view;
        public static final int layout_alert_dialog_view = R.layout.layout_alert_dialog_view;
        public static final int layout_captchat_dialog = R.layout.layout_captchat_dialog;
        public static final int layout_choise_dialog = R.layout.layout_choise_dialog;
        public static final int layout_dialog_loading_view = R.layout.layout_dialog_loading_view;
        public static final int layout_input_dialog = R.layout.layout_input_dialog;
        public static final int layout_menu_item = R.layout.layout_menu_item;
        public static final int layout_poup_area_selector = R.layout.layout_poup_area_selector;
        public static final int layout_poup_filter_more = R.layout.layout_poup_filter_more;
        public static final int layout_poup_single_list = R.layout.layout_poup_single_list;
        public static final int layout_time_choise_dialog = R.layout.layout_time_choise_dialog;
        public static final int layout_time_slot_select_dialog = R.layout.layout_time_slot_select_dialog;
        public static final int layout_tips_loading_text_view = R.layout.layout_tips_loading_text_view;
        public static final int layout_user_authorization = R.layout.layout_user_authorization;
        public static final int layout_view_sexlogo = R.layout.layout_view_sexlogo;
        public static final int list_item_city_text = R.layout.list_item_city_text;
        public static final int list_item_province_text = R.layout.list_item_province_text;
    }

    public static final class layout {
        public static final int ganged_layout_item_classify_detail = R.layout.ganged_layout_item_classify_detail;
        public static final int ganged_layout_item_sort_list = R.layout.ganged_layout_item_sort_list;
        public static final int ganged_layout_item_title = R.layout.ganged_layout_item_title;
        public static final int layout_prompt_button = R.layout.layout_prompt_button;
        public static final int layout_sex_selector = R.layout.layout_sex_selector;
        public static final int layout_sex_selector2 = R.layout.layout_sex_selector2;
    }

    public static final class Id2 {
        public static final int TheDayAfterTomorrowBtn = R.id.TheDayAfterTomorrowBtn;
        public static final int authorization_agreement = R.id.authorization_agreement;
        public static final int authorization_btn_agree = R.id.authorization_btn_agree;
        public static final int authorization_btn_refuse = R.id.authorization_btn_refuse;
        public static final int authorization_permissions = R.id.authorization_permissions;
        public static final int authorization_policy = R.id.authorization_policy;
        public static final int before3dayBtn = R.id.before3dayBtn;
        public static final int bgv = R.id.bgv;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_neg = R.id.btn_neg;
        public static final int btn_ok = R.id.btn_ok;
        public static final int btn_pos = R.id.btn_pos;
        public static final int calendarView = R.id.calendarView;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int cancel_button = R.id.cancel_button;
        public static final int captCha = R.id.captCha;
        public static final int child_text = R.id.child_text;
        public static final int choise_btn_find_job = R.id.choise_btn_find_job;
        public static final int choise_btn_find_personal = R.id.choise_btn_find_personal;
        public static final int choise_find_job_layout = R.id.choise_find_job_layout;
        public static final int choise_find_personal_layout = R.id.choise_find_personal_layout;
        public static final int choise_iv_find_job = R.id.choise_iv_find_job;
        public static final int choise_iv_find_personal = R.id.choise_iv_find_personal;
        public static final int citylistview = R.id.citylistview;
        public static final int close_btn = R.id.close_btn;
        public static final int completedBtn = R.id.completedBtn;
        public static final int confirm_button = R.id.confirm_button;
        public static final int determine_btn = R.id.determine_btn;
        public static final int dialog_gridview = R.id.dialog_gridview;
        public static final int dialog_title = R.id.dialog_title;
        public static final int dialog_title_layout = R.id.dialog_title_layout;
        public static final int dialog_title_tv = R.id.dialog_title_tv;
        public static final int endTime = R.id.endTime;
        public static final int img_icon = R.id.img_icon;
        public static final int img_line = R.id.img_line;
        public static final int img_title_line = R.id.img_title_line;
        public static final int input_dialog_cancel = R.id.input_dialog_cancel;
        public static final int input_dialog_commit = R.id.input_dialog_commit;
        public static final int input_dialog_content = R.id.input_dialog_content;
        public static final int input_dialog_hint_changebtn = R.id.input_dialog_hint_changebtn;
        public static final int input_dialog_hint_content = R.id.input_dialog_hint_content;
        public static final int input_dialog_hint_input_size = R.id.input_dialog_hint_input_size;
        public static final int input_dialog_hint_label = R.id.input_dialog_hint_label;
        public static final int input_dialog_hint_layout = R.id.input_dialog_hint_layout;
        public static final int input_dialog_hint_showbtn = R.id.input_dialog_hint_showbtn;
        public static final int input_dialog_title = R.id.input_dialog_title;
        public static final int item_gridviewdialog_title = R.id.item_gridviewdialog_title;
        public static final int iv_choice = R.id.iv_choice;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_facing = R.id.iv_facing;
        public static final int lLayout_bg = R.id.lLayout_bg;
        public static final int listview = R.id.listview;
        public static final int loading_dialog_message = R.id.loading_dialog_message;
        public static final int loading_dialog_progressbar = R.id.loading_dialog_progressbar;
        public static final int loading_dialog_state_iv = R.id.loading_dialog_state_iv;
        public static final int mCameraView = R.id.mCameraView;
        public static final int mProgressbar = R.id.mProgressbar;
        public static final int mTextureView = R.id.mTextureView;
        public static final int menu_item_divider = R.id.menu_item_divider;
        public static final int menu_item_ly = R.id.menu_item_ly;
        public static final int menu_item_textview = R.id.menu_item_textview;
        public static final int monthBtn = R.id.monthBtn;
        public static final int my_CheckBox = R.id.my_CheckBox;
        public static final int nextMondayBtn = R.id.nextMondayBtn;
        public static final int provincelistview = R.id.provincelistview;
        public static final int recycle_home_header_img = R.id.recycle_home_header_img;
        public static final int recycle_home_header_label = R.id.recycle_home_header_label;
        public static final int recycle_home_header_more_tex = R.id.recycle_home_header_more_tex;
        public static final int recycler_grid = R.id.recycler_grid;
        public static final int rl_camera = R.id.rl_camera;
        public static final int rootview = R.id.rootview;
        public static final int startTime = R.id.startTime;
        public static final int tip_textview = R.id.tip_textview;
        public static final int title_text = R.id.title_text;
        public static final int todayBtn = R.id.todayBtn;
        public static final int tomorrowBtn = R.id.tomorrowBtn;
        public static final int tv = R.id.tv;
        public static final int tv_dialog_list_item_val = R.id.tv_dialog_list_item_val;
        public static final int tv_flash = R.id.tv_flash;
        public static final int tv_item_tab = R.id.tv_item_tab;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_tack = R.id.tv_tack;
        public static final int txt_msg = R.id.txt_msg;
        public static final int txt_title = R.id.txt_title;
        public static final int view_sex_logo_iv = R.id.view_sex_logo_iv;
        public static final int view_sex_tag_iv = R.id.view_sex_tag_iv;
        public static final int viewpager = R.id.viewpager;
        public static final int weekBtn = R.id.weekBtn;
        public static final int yestodayBtn = R.id.yestodayBtn;
    }

    public static final class id {
        public static final int container = R.id.container;
        public static final int iv_dot = R.id.iv_dot;
        public static final int man_ic = R.id.man_ic;
        public static final int man_layout = R.id.man_layout;
        public static final int man_tx = R.id.man_tx;
        public static final int sex_selector_man = R.id.sex_selector_man;
        public static final int sex_selector_woman = R.id.sex_selector_woman;
        public static final int tvCity = R.id.tvCity;
        public static final int tv_sort = R.id.tv_sort;
        public static final int tv_text_label = R.id.tv_text_label;
        public static final int tv_title = R.id.tv_title;
        public static final int woman_ic = R.id.woman_ic;
        public static final int woman_layout = R.id.woman_layout;
        public static final int woman_tx = R.id.woman_tx;
    }

    public static final class DrawableRes {
        public static final int actionsheet_middle_no_corners_selector = R.drawable.actionsheet_middle_no_corners_selector;
        public static final int alertdialog_bottom_corners_selector = R.drawable.alertdialog_bottom_corners_selector;
        public static final int alertdialog_bottom_left_corner_selector = R.drawable.alertdialog_bottom_left_corner_selector;
        public static final int alertdialog_bottom_right_corner_selector = R.drawable.alertdialog_bottom_right_corner_selector;
        public static final int ic_dot_red = R.drawable.ic_dot_red;
        public static final int ic_sex_default = R.drawable.ic_sex_default;
        public static final int ic_sex_man = R.drawable.ic_sex_man;
        public static final int ic_sex_women = R.drawable.ic_sex_women;
        public static final int image_placeholder_fail = R.drawable.image_placeholder_fail;
        public static final int image_placeholder_loading = R.drawable.image_placeholder_loading;
        public static final int select_gray = R.drawable.select_gray;
        public static final int select_white = R.drawable.select_white;
    }

    public static final class Drawable2 {
        public static final int search_label_bg_nor = R.drawable.search_label_bg_nor;
        public static final int search_label_bg_sel02 = R.drawable.search_label_bg_sel02;
    }

    public static final class drawable {
        public static final int ic_man = R.drawable.ic_man;
        public static final int ic_man_x = R.drawable.ic_man_x;
        public static final int ic_woman = R.drawable.ic_woman;
        public static final int ic_woman_x = R.drawable.ic_woman_x;
    }

    public static final class MipmapRes {
        public static final int icon_sex_men = R.mipmap.icon_sex_men;
        public static final int icon_sex_women = R.mipmap.icon_sex_women;
        public static final int load_fail = R.mipmap.load_fail;
        public static final int load_success = R.mipmap.load_success;
    }

    public static final class ColorRes {
        public static final int alertdialog_bottom_bt_textcolor = R.color.alertdialog_bottom_bt_textcolor;
        public static final int colorAccent = R.color.colorAccent;
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int dialog_datetime_text_color_normal = R.color.dialog_datetime_text_color_normal;
        public static final int dialog_datetime_text_color_selected = R.color.dialog_datetime_text_color_selected;
        public static final int menudialog_bg_gray = R.color.menudialog_bg_gray;
        public static final int popwindow_area_left_list = R.color.popwindow_area_left_list;
        public static final int popwindow_area_right_list = R.color.popwindow_area_right_list;
        public static final int popwindow_area_right_selected = R.color.popwindow_area_right_selected;
        public static final int textcolor_span_a_link_label = R.color.textcolor_span_a_link_label;
        public static final int white = R.color.white;
    }

    public static final class color {
        public static final int actionsheet_blue = R.color.actionsheet_blue;
        public static final int area_left_bg_color = R.color.area_left_bg_color;
        public static final int area_left_normal_textcolor = R.color.area_left_normal_textcolor;
        public static final int area_left_sel_color = R.color.area_left_sel_color;
        public static final int area_left_sel_textcolor = R.color.area_left_sel_textcolor;
        public static final int dialog_title_textcolor = R.color.dialog_title_textcolor;
        public static final int main_textcolor_positive_level = R.color.main_textcolor_positive_level;
        public static final int main_textcolor_three_level = R.color.main_textcolor_three_level;
        public static final int success_stroke_color = R.color.success_stroke_color;
    }

    public static final class DimenRes {
        public static final int dimen_select_list_item_size = R.dimen.dimen_select_list_item_size;
    }

    public static final class AnimRes {
    }

    public static final class Style {
        public static final int ActionSheetDialogStyle = R.style.ActionSheetDialogStyle;
        public static final int AlertDialogStyle = R.style.AlertDialogStyle;
    }

    public static final class Strings {
        public static final int vertify_access = R.string.vertify_access;
        public static final int vertify_failed = R.string.vertify_failed;
    }

    public static final class Styleable {
        public static final int[] CountDownView = R.styleable.CountDownView;
        public static final int CountDownView_cdv_countdownTime = R.styleable.CountDownView_cdv_countdownTime;
        public static final int CountDownView_cdv_progressTextColor = R.styleable.CountDownView_cdv_progressTextColor;
        public static final int CountDownView_cdv_progressTextSize = R.styleable.CountDownView_cdv_progressTextSize;
        public static final int CountDownView_cdv_ringColor = R.styleable.CountDownView_cdv_ringColor;
        public static final int CountDownView_cdv_ringWidth = R.styleable.CountDownView_cdv_ringWidth;
        public static final int[] tips_layout_refresh_view = R.styleable.tips_layout_refresh_view;
        public static final int tips_layout_refresh_view_tips_refresh_background = R.styleable.tips_layout_refresh_view_tips_refresh_background;
        public static final int tips_layout_refresh_view_tips_refresh_msg_textcolor = R.styleable.tips_layout_refresh_view_tips_refresh_msg_textcolor;
    }

    public static final class styleable {
        public static final int[] ProgressButton = R.styleable.ProgressButton;
        public static final int ProgressButton_buttonColor = R.styleable.ProgressButton_buttonColor;
        public static final int ProgressButton_cornerRadius = R.styleable.ProgressButton_cornerRadius;
        public static final int ProgressButton_maxProgress = R.styleable.ProgressButton_maxProgress;
        public static final int ProgressButton_minProgress = R.styleable.ProgressButton_minProgress;
        public static final int ProgressButton_progress = R.styleable.ProgressButton_progress;
        public static final int ProgressButton_progressBackColor = R.styleable.ProgressButton_progressBackColor;
        public static final int ProgressButton_progressColor = R.styleable.ProgressButton_progressColor;
        public static final int ProgressButton_progressMargin = R.styleable.ProgressButton_progressMargin;
    }

    public static final class StyleableRes {
        public static final int[] LogoSexImageView = R.styleable.LogoSexImageView;
        public static final int LogoSexImageView_logo = R.styleable.LogoSexImageView_logo;
        public static final int LogoSexImageView_seximg = R.styleable.LogoSexImageView_seximg;
        public static final int LogoSexImageView_sextag = R.styleable.LogoSexImageView_sextag;
    }
}
