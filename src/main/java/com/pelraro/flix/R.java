package com.pelraro.flix;

/** Application resources identifiers. */
public final class R {

  private R() {}

  public static final class anim {
    private anim() {}

    public static int btn_animation = 2130771980;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099695;
    public static int colorAccent = 2131099714;
    public static int colorPrimary = 2131099715;
    public static int colorPrimaryDark = 2131099716;
    public static int icon_color = 2131099784;
    public static int red_accent = 2131100282;
    public static int red_dark = 2131100283;
    public static int red_primary = 2131100284;
    public static int text_color = 2131100297;
    public static int title_color = 2131100298;
    public static int white = 2131100301;
    public static int white60 = 2131100302;
    public static int white80 = 2131100303;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg = 2131230884;
    public static int category_background = 2131230893;
    public static int edittext_drawable = 2131230918;
    public static int ic_back = 2131231000;
    public static int ic_channel = 2131231007;
    public static int ic_event = 2131231009;
    public static int ic_forward = 2131231010;
    public static int ic_lock = 2131231012;
    public static int ic_menu = 2131231016;
    public static int ic_mic = 2131231017;
    public static int ic_no_data = 2131231022;
    public static int ic_pause = 2131231024;
    public static int ic_play = 2131231025;
    public static int ic_ratio = 2131231026;
    public static int ic_refresh = 2131231027;
    public static int ic_replay = 2131231028;
    public static int ic_trophy = 2131231029;
    public static int ic_tv = 2131231030;
    public static int login_bg = 2131231031;
    public static int rounded_btn = 2131231104;
    public static int stroke_background_color = 2131231107;
    public static int time_background = 2131231109;
    public static int transparent_full = 2131231112;
    public static int transparent_low = 2131231113;
    public static int unlock = 2131231114;
  }

  public static final class id {
    private id() {}

    public static int adBanner = 2131361864;
    public static int backBtn = 2131361888;
    public static int bottomNavigation = 2131361900;
    public static int catButton = 2131361916;
    public static int catText = 2131361917;
    public static int channelImage = 2131361926;
    public static int channelModel = 2131361927;
    public static int channelTitle = 2131361928;
    public static int chnTxt = 2131361931;
    public static int control_layout = 2131361948;
    public static int eventItem = 2131362001;
    public static int eventLayout = 2131362002;
    public static int exoPlayerView = 2131362004;
    public static int exo_forward = 2131362023;
    public static int exo_replay = 2131362042;
    public static int get_key_btn = 2131362078;
    public static int get_key_edittext = 2131362079;
    public static int imgTeam1 = 2131362106;
    public static int imgTeam2 = 2131362107;
    public static int layoutLoading = 2131362123;
    public static int linearLayoutForSignUp = 2131362131;
    public static int login_button = 2131362135;
    public static int main = 2131362136;
    public static int multiLinks = 2131362198;
    public static int no_data_design = 2131362225;
    public static int privacy_policy = 2131362260;
    public static int progressBar = 2131362261;
    public static int progress_bar = 2131362262;
    public static int progress_bar_text = 2131362263;
    public static int ratioBtn = 2131362268;
    public static int recyclerCat = 2131362270;
    public static int recyclerChn = 2131362271;
    public static int recyclerEvent = 2131362272;
    public static int serv1 = 2131362308;
    public static int serv1txt = 2131362309;
    public static int serv2 = 2131362310;
    public static int serv2txt = 2131362311;
    public static int serv3 = 2131362312;
    public static int serv3txt = 2131362313;
    public static int serv4 = 2131362314;
    public static int serv4txt = 2131362315;
    public static int textChannel = 2131362376;
    public static int textCommentary = 2131362377;
    public static int textLeague = 2131362379;
    public static int textTeam1 = 2131362383;
    public static int textTeam2 = 2131362384;
    public static int textTime = 2131362385;
    public static int textView = 2131362387;
    public static int textView8 = 2131362388;
    public static int toolbar = 2131362404;
    public static int toolbar_title = 2131362405;
    public static int waterMark = 2131362433;
  }

  public static final class layout {
    private layout() {}

    public static int activity_channel = 2131558428;
    public static int activity_event = 2131558429;
    public static int activity_first = 2131558430;
    public static int activity_login = 2131558431;
    public static int activity_main = 2131558432;
    public static int activity_player = 2131558433;
    public static int activity_sub_channels = 2131558434;
    public static int dialog_loading_bar = 2131558454;
    public static int model_category = 2131558503;
    public static int model_channel = 2131558504;
    public static int model_event = 2131558505;
    public static int model_event2 = 2131558506;
    public static int player_control = 2131558553;
  }

  public static final class menu {
    private menu() {}

    public static int menu = 2131689473;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755008;
    public static int ic_launcher_round = 2131755009;
  }

  public static final class string {
    private string() {}

    public static int activation_code = 2131951643;
    public static int app_id = 2131951645;
    public static int app_name = 2131951646;
    public static int bn_title1 = 2131951649;
    public static int bn_title2 = 2131951650;
    public static int copyright = 2131951686;
    public static int download_player_first = 2131951687;
    public static int enter_key = 2131951688;
    public static int exit_dialog_message = 2131951691;
    public static int exit_no = 2131951692;
    public static int exit_yes = 2131951693;
    public static int get_it = 2131951749;
    public static int host_url = 2131951751;
    public static int login_text = 2131951758;
    public static int match_end = 2131951770;
    public static int match_live = 2131951771;
    public static int no_data = 2131951848;
    public static int no_internet = 2131951849;
    public static int no_key = 2131951850;
    public static int privacy_policy = 2131951868;
    public static int sdk_key = 2131951876;
    public static int update_dialog_btn = 2131951879;
    public static int update_dialog_message = 2131951880;
    public static int update_dialog_title = 2131951881;
  }

  public static final class style {
    private style() {}

    public static int Theme_LiveTv = 2132017706;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132148224;
    public static int data_extraction_rules = 2132148225;
    public static int network_security_config = 2132148226;
  }
}
