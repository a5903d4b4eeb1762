package com.taldavio.pickerview;

public final class R {
    public R() {
    }

    public static final class anim {
        public static final int slide_in_bottom = 2130772021;
        public static final int slide_out_bottom = 2130772025;

        public anim() {
        }
    }

    public static final class attr {
        public static final int dividerColor = 2130968900;

        public static final int rv_backgroundColor = 2130969332;
        public static final int rv_backgroundPressColor = 2130969333;
        public static final int rv_cornerRadius = 2130969336;
        public static final int rv_cornerRadius_BL = 2130969337;
        public static final int rv_cornerRadius_BR = 2130969338;
        public static final int rv_cornerRadius_TL = 2130969339;
        public static final int rv_cornerRadius_TR = 2130969340;
        public static final int rv_isRadiusHalfHeight = 2130969342;
        public static final int rv_isRippleEnable = 2130969343;
        public static final int rv_isWidthHeightEqual = 2130969344;
        public static final int rv_strokeColor = 2130969347;
        public static final int rv_strokePressColor = 2130969348;
        public static final int rv_strokeWidth = 2130969349;
        public static final int rv_textPressColor = 2130969350;
        public static final int textColorCenter = 2130969630;
        public static final int textColorOut = 2130969632;
        public static final int textSizeCenter = 2130969635;
        public static final int textSizeOut = 2130969636;

        public attr() {
        }
    }

    public static final class bool {
        public static final int customTextSize = 2131034116;

        public bool() {
        }
    }

    public static final class color {
        public static final int bgColor_overlay = 2131099682;
        public static final int color_d7d = 2131099824;

        public static final int color_f6f = 2131099859;

        public static final int picker_view_btn_nor = 2131100018;
        public static final int picker_view_btn_pre = 2131100019;
        public static final int picker_view_top_bar_bg = 2131100020;
        public static final int picker_view_top_bar_title = 2131100021;
        public static final int picker_view_wheel_view_text_color_center = 2131100022;
        public static final int picker_view_wheel_view_text_color_divider = 2131100023;
        public static final int picker_view_wheel_view_text_color_out = 2131100024;
        public static final int toast_bg = 2131100114;
        public static final int toast_bg_1 = 2131100115;
        public static final int white = 2131100151;

        public color() {
        }
    }

    public static final class dimen {
        public static final int picker_view_text_size = 2131165368;
        public static final int picker_view_top_bar_btn_text_size = 2131165369;
        public static final int picker_view_top_bar_height = 2131165370;
        public static final int picker_view_top_bar_padding_left = 2131165371;
        public static final int picker_view_top_bar_padding_right = 2131165372;
        public static final int picker_view_top_bar_title_text_size = 2131165373;

        public static final int size15 = 2131165408;
        public static final int size25 = 2131165441;
        public static final int size8 = 2131165522;

        public static final int textSize13 = 2131165542;
        public static final int textSize16 = 2131165545;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int selector_picker_view_btn = 2131231708;

        public drawable() {
        }
    }

    public static final class id {
        public static final int bottom_line = 2131296380;
        public static final int btnCancel = 2131296388;
        public static final int btnSubmit = 2131296389;
        public static final int content_container = 2131296472;
        public static final int day = 2131296491;
        public static final int hour = 2131296634;

        public static final int min = 2131297259;
        public static final int month = 2131297264;
        public static final int options1 = 2131297297;
        public static final int options2 = 2131297298;
        public static final int options3 = 2131297299;
        public static final int optionspicker = 2131297300;
        public static final int outmost_container = 2131297308;
        public static final int status_bar_view = 2131297734;
        public static final int timepicker = 2131297778;

        public static final int top_line = 2131297791;

        public static final int tvTitle = 2131297801;

        public static final int year = 2131298220;
        public static final int iv_picture = 2131296773;
        public static final int translucent_view = 2131297799;
        public static final int tv_message = 2131298002;

        public id() {
        }
    }

    public static final class integer {
        public static final int animation_default_duration = 2131361794;

        public integer() {
        }
    }

    public static final class layout {
        public static final int include_pickerview_topbar = 2131427611;
        public static final int layout_basepickerview = 2131427759;

        public static final int pickerview_options = 2131427800;
        public static final int pickerview_time = 2131427801;
        public static final int toast_view = 2131427905;

        public layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755094;
        public static final int picker_view_cancel = 2131755764;
        public static final int picker_view_day = 2131755765;
        public static final int picker_view_hour = 2131755766;
        public static final int picker_view_minute = 2131755767;
        public static final int picker_view_month = 2131755768;
        public static final int picker_view_second = 2131755769;
        public static final int picker_view_submit = 2131755770;

        public static final int picker_view_year = 2131755771;

        public string() {
        }
    }

    public static final class styleable {
        public static final int RoundFrameLayout_rv_backgroundColor = 0;

        public static final int RoundFrameLayout_rv_backgroundPressColor = 1;

        public static final int RoundFrameLayout_rv_cornerRadius = 2;

        public static final int RoundFrameLayout_rv_cornerRadius_BL = 3;

        public static final int RoundFrameLayout_rv_cornerRadius_BR = 4;

        public static final int RoundFrameLayout_rv_cornerRadius_TL = 5;

        public static final int RoundFrameLayout_rv_cornerRadius_TR = 6;

        public static final int RoundFrameLayout_rv_isRadiusHalfHeight = 7;

        public static final int RoundFrameLayout_rv_isRippleEnable = 8;

        public static final int RoundFrameLayout_rv_isWidthHeightEqual = 9;

        public static final int RoundFrameLayout_rv_strokeColor = 10;

        public static final int RoundFrameLayout_rv_strokePressColor = 11;

        public static final int RoundFrameLayout_rv_strokeWidth = 12;

        public static final int[] RoundFrameLayout = {attr.rv_backgroundColor, attr.rv_backgroundPressColor,
                attr.rv_cornerRadius, attr.rv_cornerRadius_BL, attr.rv_cornerRadius_BR, attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR, attr.rv_isRadiusHalfHeight, attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual, attr.rv_strokeColor, attr.rv_strokePressColor, attr.rv_strokeWidth};

        public static final int RoundLinearLayout_rv_backgroundColor = 0;

        public static final int RoundLinearLayout_rv_backgroundPressColor = 1;

        public static final int RoundLinearLayout_rv_cornerRadius = 2;

        public static final int RoundLinearLayout_rv_cornerRadius_BL = 3;

        public static final int RoundLinearLayout_rv_cornerRadius_BR = 4;

        public static final int RoundLinearLayout_rv_cornerRadius_TL = 5;

        public static final int RoundLinearLayout_rv_cornerRadius_TR = 6;

        public static final int RoundLinearLayout_rv_isRadiusHalfHeight = 7;

        public static final int RoundLinearLayout_rv_isRippleEnable = 8;

        public static final int RoundLinearLayout_rv_isWidthHeightEqual = 9;

        public static final int RoundLinearLayout_rv_strokeColor = 10;

        public static final int RoundLinearLayout_rv_strokePressColor = 11;

        public static final int RoundLinearLayout_rv_strokeWidth = 12;

        public static final int[] RoundLinearLayout = {attr.rv_backgroundColor, attr.rv_backgroundPressColor,
                attr.rv_cornerRadius, attr.rv_cornerRadius_BL, attr.rv_cornerRadius_BR, attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR, attr.rv_isRadiusHalfHeight, attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual, attr.rv_strokeColor, attr.rv_strokePressColor, attr.rv_strokeWidth};

        public static final int RoundRelativeLayout_rv_backgroundColor = 0;

        public static final int RoundRelativeLayout_rv_backgroundPressColor = 1;

        public static final int RoundRelativeLayout_rv_cornerRadius = 2;

        public static final int RoundRelativeLayout_rv_cornerRadius_BL = 3;

        public static final int RoundRelativeLayout_rv_cornerRadius_BR = 4;

        public static final int RoundRelativeLayout_rv_cornerRadius_TL = 5;

        public static final int RoundRelativeLayout_rv_cornerRadius_TR = 6;

        public static final int RoundRelativeLayout_rv_isRadiusHalfHeight = 7;

        public static final int RoundRelativeLayout_rv_isRippleEnable = 8;

        public static final int RoundRelativeLayout_rv_isWidthHeightEqual = 9;

        public static final int RoundRelativeLayout_rv_strokeColor = 10;

        public static final int RoundRelativeLayout_rv_strokePressColor = 11;

        public static final int RoundRelativeLayout_rv_strokeWidth = 12;

        public static final int[] RoundRelativeLayout = {attr.rv_backgroundColor, attr.rv_backgroundPressColor,
                attr.rv_cornerRadius, attr.rv_cornerRadius_BL, attr.rv_cornerRadius_BR, attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR, attr.rv_isRadiusHalfHeight, attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual, attr.rv_strokeColor, attr.rv_strokePressColor, attr.rv_strokeWidth};

        public static final int RoundTextView_rv_backgroundColor = 0;

        public static final int RoundTextView_rv_backgroundPressColor = 1;

        public static final int RoundTextView_rv_cornerRadius = 2;

        public static final int RoundTextView_rv_cornerRadius_BL = 3;

        public static final int RoundTextView_rv_cornerRadius_BR = 4;

        public static final int RoundTextView_rv_cornerRadius_TL = 5;

        public static final int RoundTextView_rv_cornerRadius_TR = 6;

        public static final int RoundTextView_rv_isRadiusHalfHeight = 7;

        public static final int RoundTextView_rv_isRippleEnable = 8;

        public static final int RoundTextView_rv_isWidthHeightEqual = 9;

        public static final int RoundTextView_rv_strokeColor = 10;

        public static final int RoundTextView_rv_strokePressColor = 11;

        public static final int RoundTextView_rv_strokeWidth = 12;

        public static final int RoundTextView_rv_textPressColor = 13;

        public static final int[] RoundTextView = {attr.rv_backgroundColor, attr.rv_backgroundPressColor,
                attr.rv_cornerRadius, attr.rv_cornerRadius_BL, attr.rv_cornerRadius_BR, attr.rv_cornerRadius_TL,
                attr.rv_cornerRadius_TR, attr.rv_isRadiusHalfHeight, attr.rv_isRippleEnable,
                attr.rv_isWidthHeightEqual, attr.rv_strokeColor, attr.rv_strokePressColor, attr.rv_strokeWidth,
                attr.rv_textPressColor};

        public static final int wheelview_dividerColor = 0;

        public static final int wheelview_textColorCenter = 1;

        public static final int wheelview_textColorOut = 2;

        public static final int wheelview_textSizeCenter = 3;

        public static final int wheelview_textSizeOut = 4;

        public static final int[] wheelview = {attr.dividerColor, attr.textColorCenter, attr.textColorOut,
                attr.textSizeCenter, attr.textSizeOut};

        public styleable() {
        }
    }
}
