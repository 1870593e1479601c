package naveen.autoanswercall;

public final class R {

    public static final class anim {
        public static final int blink = 2130771968;
        public static final int bounce = 2130771969;
        public static final int clockwise = 2130771970;
        public static final int fade = 2130771971;
        public static final int move = 2130771972;
        public static final int myanimation = 2130771973;
        public static final int shakerepeat = 2130771974;
        public static final int slide = 2130771975;
        public static final int slide_up_info = 2130771976;
        public static final int somet = 2130771977;
    }

    public static final class array {
        public static final int bg_names = 2130837504;
        public static final int bg_prefix = 2130837505;
        public static final int cube2_duration = 2130837506;
        public static final int cube2_shapenames = 2130837507;
        public static final int cube2_shapeprefix = 2130837508;
        public static final int cubelines = 2130837509;
        public static final int cubepoints = 2130837510;
        public static final int dodecahedronlines = 2130837511;
        public static final int dodecahedronpoints = 2130837512;
        public static final int items = 2130837513;
        public static final int seconds = 2130837514;
        public static final int sound_names = 2130837515;
        public static final int sound_prefix = 2130837516;
    }

    public static final class attr {
        public static final int adSize = 2130903040;
        public static final int adSizes = 2130903041;
        public static final int adUnitId = 2130903042;
        public static final int buttonSize = 2130903043;
        public static final int circleCrop = 2130903044;
        public static final int colorScheme = 2130903045;
        public static final int imageAspectRatio = 2130903046;
        public static final int imageAspectRatioAdjust = 2130903047;
        public static final int scopeUris = 2130903048;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2130968576;
        public static final int common_google_signin_btn_text_dark_default = 2130968577;
        public static final int common_google_signin_btn_text_dark_disabled = 2130968578;
        public static final int common_google_signin_btn_text_dark_focused = 2130968579;
        public static final int common_google_signin_btn_text_dark_pressed = 2130968580;
        public static final int common_google_signin_btn_text_light = 2130968581;
        public static final int common_google_signin_btn_text_light_default = 2130968582;
        public static final int common_google_signin_btn_text_light_disabled = 2130968583;
        public static final int common_google_signin_btn_text_light_focused = 2130968584;
        public static final int common_google_signin_btn_text_light_pressed = 2130968585;
        public static final int common_google_signin_btn_tint = 2130968586;
    }

    public static final class drawable {
        public static final int apply = 2131034112;
        public static final int arrori = 2131034113;
        public static final int auto = 2131034114;
        public static final int auto2 = 2131034115;
        public static final int bg1 = 2131034116;
        public static final int bg10 = 2131034117;
        public static final int bg11 = 2131034118;
        public static final int bg12 = 2131034119;
        public static final int bg13 = 2131034120;
        public static final int bg14 = 2131034121;
        public static final int bg15 = 2131034122;
        public static final int bg16 = 2131034123;
        public static final int bg17 = 2131034124;
        public static final int bg18 = 2131034125;
        public static final int bg19 = 2131034126;
        public static final int bg2 = 2131034127;
        public static final int bg20 = 2131034128;
        public static final int bg21 = 2131034129;
        public static final int bg26 = 2131034130;
        public static final int bg3 = 2131034131;
        public static final int bg4 = 2131034132;
        public static final int bg5 = 2131034133;
        public static final int bg6 = 2131034134;
        public static final int bg7 = 2131034135;
        public static final int bg8 = 2131034136;
        public static final int bg9 = 2131034137;
        public static final int bottom1 = 2131034138;
        public static final int bp2 = 2131034139;
        public static final int bp3 = 2131034140;
        public static final int bp33 = 2131034141;
        public static final int btn = 2131034142;
        public static final int bu13 = 2131034143;
        public static final int buc66 = 2131034144;
        public static final int butt19 = 2131034145;
        public static final int button_selector = 2131034146;
        public static final int button_selector1 = 2131034147;
        public static final int cal2 = 2131034148;
        public static final int call = 2131034149;
        public static final int call3 = 2131034150;
        public static final int call3_1 = 2131034151;
        public static final int callerannounce = 2131034152;
        public static final int callselector = 2131034153;
        public static final int cidf = 2131034154;
        public static final int common_full_open_on_phone = 2131034155;
        public static final int common_google_signin_btn_icon_dark = 2131034156;
        public static final int common_google_signin_btn_icon_dark_focused = 2131034157;
        public static final int common_google_signin_btn_icon_dark_normal = 2131034158;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131034159;
        public static final int common_google_signin_btn_icon_disabled = 2131034160;
        public static final int common_google_signin_btn_icon_light = 2131034161;
        public static final int common_google_signin_btn_icon_light_focused = 2131034162;
        public static final int common_google_signin_btn_icon_light_normal = 2131034163;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131034164;
        public static final int common_google_signin_btn_text_dark = 2131034165;
        public static final int common_google_signin_btn_text_dark_focused = 2131034166;
        public static final int common_google_signin_btn_text_dark_normal = 2131034167;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131034168;
        public static final int common_google_signin_btn_text_disabled = 2131034169;
        public static final int common_google_signin_btn_text_light = 2131034170;
        public static final int common_google_signin_btn_text_light_focused = 2131034171;
        public static final int common_google_signin_btn_text_light_normal = 2131034172;
        public static final int common_google_signin_btn_text_light_normal_background = 2131034173;
        public static final int drop1 = 2131034174;
        public static final int empty1 = 2131034175;
        public static final int exit2 = 2131034176;
        public static final int exit4 = 2131034177;
        public static final int four = 2131034178;
        public static final int go = 2131034179;
        public static final int googleg_disabled_color_18 = 2131034180;
        public static final int googleg_standard_color_18 = 2131034181;
        public static final int icon = 2131034182;
        public static final int icon200 = 2131034183;
        public static final int icon_notification_cards_clubs = 2131034184;
        public static final int moreapps = 2131034185;
        public static final int morebg = 2131034186;
        public static final int nbucid3 = 2131034187;
        public static final int note = 2131034188;
        public static final int one = 2131034189;
        public static final int png2 = 2131034190;
        public static final int pngbig = 2131034191;
        public static final int rat2 = 2131034192;
        public static final int rateselector = 2131034193;
        public static final int reject = 2131034194;
        public static final int sha2 = 2131034195;
        public static final int shap_item = 2131034196;
        public static final int sms = 2131034197;
        public static final int sms2 = 2131034198;
        public static final int sms3 = 2131034199;
        public static final int sms3_1 = 2131034200;
        public static final int smsannounce = 2131034201;
        public static final int smsduration2 = 2131034202;
        public static final int smsselector = 2131034203;
        public static final int staart = 2131034204;
        public static final int three = 2131034205;
        public static final int two = 2131034206;
        public static final int typing1 = 2131034207;
        public static final int wal2 = 2131034208;
        public static final int whoiscaling = 2131034209;
    }

    public static final class id {
        public static final int adjust_height = 2131099648;
        public static final int adjust_width = 2131099649;
        public static final int answer = 2131099650;
        public static final int auto = 2131099651;
        public static final int btn_gestureimage = 2131099652;
        public static final int btn_imagemapgestureview = 2131099653;
        public static final int call = 2131099654;
        public static final int cam1 = 2131099655;
        public static final int cam23 = 2131099656;
        public static final int cam3 = 2131099657;
        public static final int cam33 = 2131099658;
        public static final int cam43 = 2131099659;
        public static final int cam53 = 2131099660;
        public static final int cam63 = 2131099661;
        public static final int cancel = 2131099662;
        public static final int dark = 2131099663;
        public static final int duration = 2131099664;
        public static final int exit = 2131099665;
        public static final int exit4 = 2131099666;
        public static final int forutech = 2131099667;
        public static final int icon_only = 2131099668;
        public static final int image = 2131099669;
        public static final int imageview = 2131099670;
        public static final int imageview1 = 2131099671;
        public static final int imageview11 = 2131099672;
        public static final int imageview12 = 2131099673;
        public static final int imageview13 = 2131099674;
        public static final int img1 = 2131099675;
        public static final int img21 = 2131099676;
        public static final int img22 = 2131099677;
        public static final int imgpicktext = 2131099678;
        public static final int incomingnum = 2131099679;
        public static final int lefle11 = 2131099680;
        public static final int lefle12 = 2131099681;
        public static final int lefle13 = 2131099682;
        public static final int lefle14 = 2131099683;
        public static final int light = 2131099684;
        public static final int linearLayout1 = 2131099685;
        public static final int linearLayout2 = 2131099686;
        public static final int llTitle = 2131099687;
        public static final int more = 2131099688;
        public static final int more1 = 2131099689;
        public static final int more2 = 2131099690;
        public static final int more23 = 2131099691;
        public static final int more32 = 2131099692;
        public static final int morehelp = 2131099693;
        public static final int morepermisson = 2131099694;
        public static final int moresms = 2131099695;
        public static final int name = 2131099696;
        public static final int none = 2131099697;
        public static final int number = 2131099698;
        public static final int play_pause = 2131099699;
        public static final int rate = 2131099700;
        public static final int rating = 2131099701;
        public static final int reject = 2131099702;
        public static final int relativeLayout1 = 2131099703;
        public static final int rootViewGroup = 2131099704;
        public static final int scans = 2131099705;
        public static final int seek1 = 2131099706;
        public static final int sendsms = 2131099707;
        public static final int settings = 2131099708;
        public static final int sms = 2131099709;
        public static final int smstitle = 2131099710;
        public static final int speaker = 2131099711;
        public static final int standard = 2131099712;
        public static final int status = 2131099713;
        public static final int themes = 2131099714;
        public static final int timeselect = 2131099715;
        public static final int titl = 2131099716;
        public static final int titledur = 2131099717;
        public static final int txt1 = 2131099718;
        public static final int unknown = 2131099719;
        public static final int wide = 2131099720;
        public static final int yearbg = 2131099721;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int activity_main = 2131230720;
        public static final int activity_main3d = 2131230721;
        public static final int activity_mainhelp = 2131230722;
        public static final int activity_mainsettings = 2131230723;
        public static final int callduration = 2131230724;
        public static final int exitpage = 2131230725;
        public static final int nyear = 2131230726;
        public static final int phonecall = 2131230727;
        public static final int popup = 2131230728;
        public static final int smsactivity_mainsettings = 2131230729;
    }

    public static final class string {
        public static final int accept = 2131296256;
        public static final int ad_unit_id = 2131296257;
        public static final int ad_unit_idb = 2131296258;
        public static final int app_name = 2131296259;
        public static final int backgrouond = 2131296260;
        public static final int bg = 2131296261;
        public static final int bg_settings_summary = 2131296262;
        public static final int common_google_play_services_enable_button = 2131296263;
        public static final int common_google_play_services_enable_text = 2131296264;
        public static final int common_google_play_services_enable_title = 2131296265;
        public static final int common_google_play_services_install_button = 2131296266;
        public static final int common_google_play_services_install_text = 2131296267;
        public static final int common_google_play_services_install_title = 2131296268;
        public static final int common_google_play_services_notification_ticker = 2131296269;
        public static final int common_google_play_services_unknown_issue = 2131296270;
        public static final int common_google_play_services_unsupported_text = 2131296271;
        public static final int common_google_play_services_update_button = 2131296272;
        public static final int common_google_play_services_update_text = 2131296273;
        public static final int common_google_play_services_update_title = 2131296274;
        public static final int common_google_play_services_updating_text = 2131296275;
        public static final int common_google_play_services_wear_update_text = 2131296276;
        public static final int common_open_on_phone = 2131296277;
        public static final int common_signin_button_text = 2131296278;
        public static final int common_signin_button_text_long = 2131296279;
        public static final int create_calendar_message = 2131296280;
        public static final int create_calendar_title = 2131296281;
        public static final int cube2_settings = 2131296282;
        public static final int cube2_settings_summary = 2131296283;
        public static final int cube2_settings_title = 2131296284;
        public static final int debug_menu_ad_information = 2131296285;
        public static final int debug_menu_creative_preview = 2131296286;
        public static final int debug_menu_title = 2131296287;
        public static final int debug_menu_troubleshooting = 2131296288;
        public static final int decline = 2131296289;
        public static final int description = 2131296290;
        public static final int hello = 2131296291;
        public static final int kis = 2131296292;
        public static final int kiss_settings_summary = 2131296293;
        public static final int kiss_title = 2131296294;
        public static final int lips = 2131296295;
        public static final int sound = 2131296296;
        public static final int sound_settings_summary = 2131296297;
        public static final int store_picture_message = 2131296298;
        public static final int store_picture_title = 2131296299;
        public static final int wallpaper_cube2 = 2131296300;
        public static final int wallpaper_cube3 = 2131296301;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int NewDialog = 2131361794;
        public static final int Theme_IAPTheme = 2131361795;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = {2130903040, 2130903041, 2130903042};
        public static final int[] LoadingImageView = {2130903044, 2130903046, 2130903047};
        public static final int[] SignInButton = {2130903043, 2130903045, 2130903048};
    }

    public static final class xml {
        public static final int cube2_settings = 2131492864;
        public static final int kiss = 2131492865;
    }
}
