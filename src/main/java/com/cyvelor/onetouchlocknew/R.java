package com.cyvelor.onetouchlocknew;

public final class R {
    public static final class array {
        public static final int lock_icon_options=0x7f050001;
        public static final int user_local_rates=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int active_skin_title=0x7f060000;
        public static final int activity_title=0x7f060001;
        public static final int setting_first_line=0x7f060002;
        public static final int setting_second_line=0x7f060003;
        public static final int translucent_background=0x7f060004;
    }
    public static final class dimen {
        public static final int custom_title_height=0x7f070000;
        public static final int slide_bar_height=0x7f070002;
        public static final int slide_bar_width=0x7f070001;
    }
    public static final class drawable {
        public static final int area=0x7f020000;
        public static final int arrow_down=0x7f020001;
        public static final int arrow_right=0x7f020002;
        public static final int btn_normal=0x7f020003;
        public static final int btn_press=0x7f020004;
        public static final int button_sel=0x7f020005;
        public static final int check_box=0x7f020006;
        public static final int checkbox_off=0x7f020007;
        public static final int checkbox_on=0x7f020008;
        public static final int exit_btn=0x7f020009;
        public static final int exit_btn_more=0x7f02000a;
        public static final int exit_btn_p=0x7f02000b;
        public static final int exit_button_more_sel=0x7f02000c;
        public static final int exit_button_sel=0x7f02000d;
        public static final int exit_panel=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int logo_pressed=0x7f020010;
        public static final int new_app=0x7f020011;
        public static final int pressed_application_background=0x7f020012;
        public static final int seekbar_progress=0x7f020013;
        public static final int seekbar_progress_bg=0x7f020014;
        public static final int separator=0x7f020015;
        public static final int shortcut_selector=0x7f020016;
        public static final int slide_bar=0x7f020017;
        public static final int slide_bar_bg=0x7f020018;
        public static final int slide_bar_btn=0x7f020019;
        public static final int tile=0x7f02001a;
        public static final int tile_bg=0x7f02001b;
        public static final int title_bg=0x7f02001c;
        public static final int touch_icon=0x7f02001d;
        public static final int touch_icon_pressed=0x7f02001e;
        public static final int transparent_lock_icon=0x7f02001f;
        public static final int wg_button_sel=0x7f020020;
    }
    public static final class id {
        public static final int about_btn=0x7f0b0014;
        public static final int active_checkbox=0x7f0b0013;
        public static final int active_device=0x7f0b0012;
        public static final int activity_name=0x7f0b001c;
        public static final int ad_view=0x7f0b0005;
        public static final int custom_title_layout=0x7f0b001b;
        public static final int deactiveate_now=0x7f0b0020;
        public static final int desk_icon_checkbox=0x7f0b0008;
        public static final int desk_icon_switch=0x7f0b0007;
        public static final int exit_btn=0x7f0b0002;
        public static final int feedback_btn=0x7f0b001a;
        public static final int lock_icon_options=0x7f0b0010;
        public static final int lock_icon_value=0x7f0b0011;
        public static final int main_setting=0x7f0b0006;
        public static final int main_title=0x7f0b0004;
        public static final int menu_settings=0x7f0b0023;
        public static final int more_app_btn=0x7f0b0003;
        public static final int more_app_prompt=0x7f0b0001;
        public static final int new_app=0x7f0b0015;
        public static final int new_app_img=0x7f0b0016;
        public static final int normal_icon=0x7f0b001e;
        public static final int parent_layout=0x7f0b0000;
        public static final int rate_btn=0x7f0b0019;
        public static final int sensitivity_sep=0x7f0b000b;
        public static final int sensitivity_slider=0x7f0b000f;
        public static final int sensitivity_title=0x7f0b000d;
        public static final int sensitivity_vol=0x7f0b000e;
        public static final int shake_lock_checkbox=0x7f0b000a;
        public static final int shake_lock_sensitivity=0x7f0b000c;
        public static final int shake_lock_switch=0x7f0b0009;
        public static final int touch_icon_parent=0x7f0b001d;
        public static final int uninstall_guide=0x7f0b0018;
        public static final int uninstall_guide_separator=0x7f0b0017;
        public static final int widget_icon=0x7f0b001f;
        public static final int widget_prompt=0x7f0b0021;
        public static final int widget_prompt_checkbox=0x7f0b0022;
    }
    public static final class layout {
        public static final int about_layout=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int custom_title=0x7f030002;
        public static final int exit_layout=0x7f030003;
        public static final int touch_icon=0x7f030004;
        public static final int touch_widget=0x7f030005;
        public static final int uninstall_guide=0x7f030006;
        public static final int use_widget_prompt=0x7f030007;
    }
    public static final class menu {
        public static final int activity_main=0x7f0a0000;
    }
    public static final class string {
        public static final int about_content_fmt=0x7f080016;
        public static final int about_ok=0x7f080018;
        public static final int about_title=0x7f080017;
        public static final int activated_hint=0x7f080022;
        public static final int activation_description=0x7f080004;
        public static final int active_device=0x7f080008;
        public static final int active_hint=0x7f080009;
        public static final int app_name=0x7f080000;
        public static final int connectivity_need_content=0x7f080030;
        public static final int connectivity_need_title=0x7f08002f;
        public static final int deactivate_now=0x7f080026;
        public static final int deactivated_hint=0x7f080023;
        public static final int desk_icon_switch=0x7f080006;
        public static final int device=0x7f080005;
        public static final int device_des=0x7f080003;
        public static final int dialog_cancel=0x7f080011;
        public static final int dialog_later=0x7f080010;
        public static final int dialog_no=0x7f08000f;
        public static final int dialog_ok=0x7f08000e;
        public static final int feedback_btn=0x7f080028;
        public static final int feedback_prompt=0x7f080029;
        public static final int hello_world=0x7f080001;
        public static final int local_rate_1=0x7f08001b;
        public static final int local_rate_2=0x7f08001c;
        public static final int local_rate_3=0x7f08001d;
        public static final int local_rate_4=0x7f08001e;
        public static final int local_rate_title=0x7f08000c;
        public static final int lock_icon_option=0x7f080007;
        public static final int lock_icon_option_1=0x7f08001f;
        public static final int lock_icon_option_2=0x7f080020;
        public static final int lock_icon_option_3=0x7f080021;
        public static final int market_rate_prompt=0x7f08000d;
        public static final int menu_settings=0x7f080002;
        public static final int more_apps_exit=0x7f08002d;
        public static final int more_apps_ok=0x7f08002e;
        public static final int more_apps_prompt=0x7f08002c;
        public static final int never_show=0x7f08001a;
        public static final int new_app=0x7f080031;
        public static final int rate_us=0x7f080027;
        public static final int recommend_content=0x7f08000a;
        public static final int recommend_not=0x7f08000b;
        public static final int shake_lock=0x7f08002a;
        public static final int shake_lock_sensitivity=0x7f08002b;
        public static final int uninstall_guide=0x7f080024;
        public static final int uninstall_guide_text=0x7f080025;
        public static final int update_no=0x7f080015;
        public static final int update_query=0x7f080012;
        public static final int update_title=0x7f080013;
        public static final int update_yes=0x7f080014;
        public static final int widget_prompt=0x7f080019;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f090000;
    }
    public static final class xml {
        public static final int lock_screen=0x7f040000;
        public static final int widget_info=0x7f040001;
    }
}
