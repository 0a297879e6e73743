package com.beltevo.armoury;

public final class R {

    public static final class anim {
        public static final int download_confirm_dialog_slide_right_in = 2130772009;
        public static final int download_confirm_dialog_slide_up = 2130772010;

        private anim() {
        }
    }

    public static final class attr {
        public static final int degree = 2130903359;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorAccent = 2131034159;
        public static final int colorBlack = 2131034160;
        public static final int colorBlue = 2131034161;
        public static final int colorBlue1 = 2131034162;
        public static final int colorBlue2 = 2131034163;
        public static final int colorBlue3 = 2131034164;
        public static final int colorGrey = 2131034165;
        public static final int colorMainBg = 2131034166;
        public static final int colorNo = 2131034167;
        public static final int colorPhone = 2131034168;
        public static final int colorPrimary = 2131034169;
        public static final int colorPrimaryDark = 2131034170;
        public static final int colorPurple = 2131034171;
        public static final int colorRed = 2131034172;
        public static final int colorRed1 = 2131034173;
        public static final int colorRed2 = 2131034174;
        public static final int colorRed3 = 2131034175;
        public static final int colorRed4 = 2131034176;
        public static final int colorRed5 = 2131034177;
        public static final int colorRed6 = 2131034178;
        public static final int colorRed7 = 2131034179;
        public static final int colorRed8 = 2131034180;
        public static final int colorWhite = 2131034181;
        public static final int colorZs = 2131034182;
        public static final int colorZs1 = 2131034183;
        public static final int nocolor = 2131034699;
        public static final int white = 2131034736;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ad_cover_btn_bg = 2131165270;
        public static final int add_img = 2131165271;
        public static final int apprentice_management = 2131165272;
        public static final int arzn_bg = 2131165273;
        public static final int back1_img = 2131165276;
        public static final int back_img = 2131165277;
        public static final int back_r_w = 2131165278;
        public static final int bank_img = 2131165279;
        public static final int banner1 = 2131165280;
        public static final int banner2 = 2131165281;
        public static final int blue_shape = 2131165282;
        public static final int btn_bg_blue = 2131165283;
        public static final int btn_bg_creative = 2131165284;
        public static final int btn_bg_red = 2131165285;
        public static final int btn_off = 2131165290;
        public static final int btn_on = 2131165291;
        public static final int bx_close = 2131165296;
        public static final int card_img = 2131165297;
        public static final int collection = 2131165298;
        public static final int demo_mute = 2131165301;
        public static final int dialog_privacy_shape = 2131165307;
        public static final int diamond = 2131165308;
        public static final int edit_line = 2131165309;
        public static final int edit_line1 = 2131165310;
        public static final int edit_line10 = 2131165311;
        public static final int edit_line11 = 2131165312;
        public static final int edit_line2 = 2131165313;
        public static final int edit_line3 = 2131165314;
        public static final int edit_line4 = 2131165315;
        public static final int edit_line5 = 2131165316;
        public static final int edit_line6 = 2131165317;
        public static final int edit_line7 = 2131165318;
        public static final int edit_line8 = 2131165319;
        public static final int edit_line9 = 2131165320;
        public static final int edit_linea1 = 2131165321;
        public static final int edit_linea2 = 2131165322;
        public static final int edit_llqline1 = 2131165323;
        public static final int feed_live_ad_status_icon = 2131165324;
        public static final int feed_live_icon_red = 2131165325;
        public static final int game_bg1 = 2131165326;
        public static final int game_bg2 = 2131165327;
        public static final int game_bg3 = 2131165328;
        public static final int game_title_bg = 2131165329;
        public static final int gray_background = 2131165330;
        public static final int gray_line = 2131165331;
        public static final int grey_line = 2131165332;
        public static final int ic_launcher_background = 2131165335;
        public static final int ic_launcher_foreground = 2131165336;
        public static final int icon_bg = 2131165344;
        public static final int jg_t = 2131165383;
        public static final int jg_w = 2131165384;
        public static final int kk = 2131165385;
        public static final int llqbj = 2131165386;
        public static final int main_bg1 = 2131165395;
        public static final int main_bg2 = 2131165396;
        public static final int main_l = 2131165397;
        public static final int main_m1 = 2131165398;
        public static final int main_m2 = 2131165399;
        public static final int main_r = 2131165400;
        public static final int mainl1 = 2131165401;
        public static final int mainl2 = 2131165402;
        public static final int mainm1 = 2131165403;
        public static final int mainm2 = 2131165404;
        public static final int mainr1 = 2131165405;
        public static final int mainr2 = 2131165406;
        public static final int menu_answer_btn = 2131165417;
        public static final int menu_bg1 = 2131165418;
        public static final int menu_bg2 = 2131165419;
        public static final int menu_bg3 = 2131165420;
        public static final int menu_main_btn = 2131165421;
        public static final int message_back_bg = 2131165422;
        public static final int mine_img1 = 2131165423;
        public static final int modify = 2131165424;
        public static final int my_icon = 2131165435;
        public static final int my_pay = 2131165436;
        public static final int myapprentice = 2131165437;
        public static final int no1 = 2131165439;
        public static final int no2 = 2131165440;
        public static final int option_1 = 2131165453;
        public static final int option_2 = 2131165454;
        public static final int option_3 = 2131165455;
        public static final int option_4 = 2131165456;
        public static final int option_l1 = 2131165457;
        public static final int option_l2 = 2131165458;
        public static final int option_l3 = 2131165459;
        public static final int option_l4 = 2131165460;
        public static final int performance_management = 2131165461;
        public static final int play_img = 2131165462;
        public static final int red1_background = 2131165463;
        public static final int red_background = 2131165464;
        public static final int redt = 2131165465;
        public static final int rmb_img = 2131165466;
        public static final int rsjn_icon_bg = 2131165467;
        public static final int rsjn_login_bg = 2131165468;
        public static final int salary_description = 2131165469;
        public static final int selected_img1 = 2131165470;
        public static final int sfbh = 2131165471;
        public static final int task_img1 = 2131165472;
        public static final int timu_bg = 2131165475;
        public static final int tt_dislike = 2131165485;
        public static final int user = 2131165497;
        public static final int username_img = 2131165498;
        public static final int vidio_back_img = 2131165499;
        public static final int visit_img = 2131165500;
        public static final int white_line = 2131165501;
        public static final int white_line1 = 2131165502;
        public static final int wx_img = 2131165503;
        public static final int xia = 2131165504;
        public static final int yhxy = 2131165505;
        public static final int yxdw_img = 2131165506;
        public static final int zhyx_icon = 2131165507;
        public static final int znz_img = 2131165508;
        public static final int zs_img = 2131165509;
        public static final int zsjl_img = 2131165510;

        private drawable() {
        }
    }

    public static final class font {
        public static final int my_otf = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static final int LinearLayout1 = 2131296263;
        public static final int a_txt = 2131296276;
        public static final int about_layout = 2131296277;
        public static final int about_txt = 2131296278;
        public static final int activity_main = 2131296335;
        public static final int ad_contentPanel = 2131296336;
        public static final int ad_title_creative_btn_layout = 2131296337;
        public static final int add_bank_layout = 2131296339;
        public static final int add_title_txt = 2131296340;
        public static final int add_txt = 2131296341;
        public static final int add_user_txt = 2131296342;
        public static final int adduser_txt = 2131296343;
        public static final int agreement_img = 2131296344;
        public static final int agreement_layout = 2131296345;
        public static final int agreement_txt = 2131296346;
        public static final int appname = 2131296356;
        public static final int apprentice_management_layout = 2131296357;
        public static final int apprenticeist1_txt = 2131296358;
        public static final int apprenticeist2_txt = 2131296359;
        public static final int apprenticeist3_txt = 2131296360;
        public static final int apprenticeist4_txt = 2131296361;
        public static final int appversion = 2131296362;
        public static final int area_txt = 2131296364;
        public static final int b_txt = 2131296371;
        public static final int back1_txt = 2131296373;
        public static final int back_txt = 2131296375;
        public static final int bank_layout = 2131296376;
        public static final int bank_txt = 2131296377;
        public static final int bankinf_layout = 2131296378;
        public static final int bankinf_txt = 2131296379;
        public static final int banner1_container = 2131296380;
        public static final int banner_container = 2131296381;
        public static final int banner_img = 2131296382;
        public static final int banner_layout = 2131296383;
        public static final int big_layout = 2131296389;
        public static final int bot_layout = 2131296391;
        public static final int bottom_bg_img = 2131296394;
        public static final int bottom_layout = 2131296395;
        public static final int bsnumber_txt = 2131296403;
        public static final int bsst1_layout = 2131296404;
        public static final int bsst_layout = 2131296405;
        public static final int bsst_txt = 2131296406;
        public static final int bt_layout = 2131296407;
        public static final int bt_txt = 2131296408;
        public static final int btnScan = 2131296409;
        public static final int btn_agree = 2131296410;
        public static final int btn_disagree = 2131296411;
        public static final int btn_listitem_creative = 2131296412;
        public static final int btn_listitem_remove = 2131296413;
        public static final int btn_listitem_stop = 2131296414;
        public static final int bx_img = 2131296416;
        public static final int bx_txt = 2131296417;
        public static final int bz_img = 2131296418;
        public static final int c_txt = 2131296419;
        public static final int card_layout = 2131296424;
        public static final int card_txt = 2131296425;
        public static final int cardinf_layout = 2131296426;
        public static final int cardinf_txt = 2131296427;
        public static final int center_bottom_img = 2131296431;
        public static final int chart1 = 2131296437;
        public static final int chart2 = 2131296438;
        public static final int chashouxinchou = 2131296439;
        public static final int closing_clearing_layout = 2131296454;
        public static final int closingclearing_layout = 2131296455;
        public static final int collection_layout = 2131296457;
        public static final int csxc_txt = 2131296470;
        public static final int csxy_layout = 2131296471;
        public static final int d_txt = 2131296477;
        public static final int data_layout = 2131296479;
        public static final int data_txt = 2131296480;
        public static final int day7user2_layout = 2131296482;
        public static final int day7user_layout = 2131296483;
        public static final int dbv_custom = 2131296484;
        public static final int detail1_layout = 2131296497;
        public static final int detail1_txt = 2131296498;
        public static final int detail_layout = 2131296499;
        public static final int detail_txt = 2131296500;
        public static final int developername = 2131296501;
        public static final int diamond_layout = 2131296503;
        public static final int dj_txt = 2131296512;
        public static final int dw_img = 2131296524;
        public static final int editorial_information_layout = 2131296530;
        public static final int enter_txt = 2131296536;
        public static final int erweima = 2131296537;
        public static final int exit_layout = 2131296539;
        public static final int exit_txt = 2131296540;
        public static final int express_container = 2131296543;
        public static final int feed_live_ad_img = 2131296545;
        public static final int feed_live_btn = 2131296546;
        public static final int feed_live_feed_avatar = 2131296547;
        public static final int feed_live_feed_close = 2131296548;
        public static final int feed_live_feed_desc = 2131296549;
        public static final int feed_live_feed_fans = 2131296550;
        public static final int feed_live_feed_icon = 2131296551;
        public static final int feed_live_feed_layout = 2131296552;
        public static final int feed_live_feed_logo = 2131296553;
        public static final int feed_live_feed_logo_desc = 2131296554;
        public static final int feed_live_feed_title = 2131296555;
        public static final int feed_live_feed_video = 2131296556;
        public static final int feed_live_feed_watch = 2131296557;
        public static final int fflr_list = 2131296558;
        public static final int fruit_image = 2131296573;
        public static final int fruit_name = 2131296574;
        public static final int function_desc_url = 2131296576;
        public static final int game_bg_layout = 2131296577;
        public static final int game_title_txt = 2131296578;
        public static final int gksp_img = 2131296581;
        public static final int gksp_layout = 2131296582;
        public static final int gksp_right_txt = 2131296583;
        public static final int gksp_txt = 2131296584;
        public static final int glxc1_layout = 2131296585;
        public static final int glxc_txt = 2131296586;
        public static final int grsy_layout = 2131296594;
        public static final int grsy_list = 2131296595;
        public static final int guideline = 2131296596;
        public static final int home_layout = 2131296601;
        public static final int icon_img = 2131296606;
        public static final int icon_source_layout = 2131296607;
        public static final int illustrate_layout = 2131296611;
        public static final int illustrate_txt = 2131296612;
        public static final int img1 = 2131296614;
        public static final int img_logo = 2131296615;
        public static final int income7day_layout = 2131296618;
        public static final int income7day_txt = 2131296619;
        public static final int income_txt = 2131296620;
        public static final int iv_compa = 2131296631;
        public static final int iv_listitem_dislike = 2131296633;
        public static final int iv_listitem_express = 2131296634;
        public static final int iv_listitem_icon = 2131296635;
        public static final int iv_listitem_image = 2131296636;
        public static final int iv_listitem_image1 = 2131296637;
        public static final int iv_listitem_image2 = 2131296638;
        public static final int iv_listitem_image3 = 2131296639;
        public static final int iv_listitem_video = 2131296640;
        public static final int jiecao_Player = 2131296642;
        public static final int layout1 = 2131296647;
        public static final int layout2 = 2131296648;
        public static final int layout3 = 2131296649;
        public static final int layout_image_group = 2131296651;
        public static final int left_bottom_img = 2131296655;
        public static final int left_line = 2131296656;
        public static final int line = 2131296658;
        public static final int list1 = 2131296662;
        public static final int list2 = 2131296663;
        public static final int list_layout = 2131296666;
        public static final int listitem_ad_compliance_layout = 2131296667;
        public static final int listview = 2131296668;
        public static final int lj_txt = 2131296669;
        public static final int loadding_progress = 2131296671;
        public static final int login_title_img = 2131296673;
        public static final int lor_layout = 2131296674;
        public static final int lv_dislike_custom = 2131296675;
        public static final int main_banner1_img = 2131296676;
        public static final int main_banner_img = 2131296677;
        public static final int main_l = 2131296678;
        public static final int main_l_bg = 2131296679;
        public static final int main_layout = 2131296680;
        public static final int main_left_button = 2131296681;
        public static final int main_m = 2131296682;
        public static final int main_m_bg = 2131296683;
        public static final int main_r = 2131296684;
        public static final int main_r_bg = 2131296685;
        public static final int main_title_bar = 2131296686;
        public static final int main_webview = 2131296687;
        public static final int menu_bg_layout = 2131296711;
        public static final int mine_layout = 2131296715;
        public static final int modify_layout = 2131296717;
        public static final int modify_txt = 2131296718;
        public static final int more_layout = 2131296725;
        public static final int my1_txt = 2131296751;
        public static final int my2_txt = 2131296752;
        public static final int my3_txt = 2131296753;
        public static final int my4_txt = 2131296754;
        public static final int my5_txt = 2131296755;
        public static final int my_bank_layout = 2131296756;
        public static final int my_fragment = 2131296757;
        public static final int my_list = 2131296758;
        public static final int my_pay_layout = 2131296759;
        public static final int myapprentice1_layout = 2131296760;
        public static final int myapprentice_layout = 2131296761;
        public static final int myapprentice_list = 2131296762;
        public static final int myincome_layout = 2131296763;
        public static final int myincome_txt = 2131296764;
        public static final int mysalary_list = 2131296765;
        public static final int myt_img = 2131296766;
        public static final int myxc_layout = 2131296767;
        public static final int name_txt = 2131296768;
        public static final int nameinf_txt = 2131296769;
        public static final int neirong_txt = 2131296777;
        public static final int next_txt = 2131296781;
        public static final int no_img = 2131296784;
        public static final int no_txt = 2131296785;
        public static final int nophone_txt = 2131296787;
        public static final int nr_txt = 2131296793;
        public static final int number_txt = 2131296794;
        public static final int numsuccess_txt = 2131296795;
        public static final int option_layout1 = 2131296799;
        public static final int option_layout2 = 2131296800;
        public static final int option_layout3 = 2131296801;
        public static final int option_layout4 = 2131296802;
        public static final int pb_load_more_progress = 2131296815;
        public static final int performance_management_layout = 2131296818;
        public static final int performancemanagement_layout = 2131296819;
        public static final int permissionlist = 2131296821;
        public static final int permissionurl = 2131296822;
        public static final int phone_et = 2131296823;
        public static final int phone_layout = 2131296824;
        public static final int phone_txt = 2131296825;
        public static final int pie_list = 2131296826;
        public static final int play1_img = 2131296828;
        public static final int play2_img = 2131296829;
        public static final int play3_img = 2131296830;
        public static final int player_list_video = 2131296831;
        public static final int privacy_img = 2131296834;
        public static final int privacy_layout = 2131296835;
        public static final int privacy_txt = 2131296836;
        public static final int privacyurl = 2131296838;
        public static final int qwsp_layout = 2131296849;
        public static final int qwsp_txt = 2131296850;
        public static final int read_layout = 2131296853;
        public static final int readxy_txt = 2131296854;
        public static final int record2_barchart = 2131296855;
        public static final int record_barchart = 2131296856;
        public static final int recycler_view = 2131296858;
        public static final int recyclerview = 2131296859;
        public static final int replace_layout = 2131296860;
        public static final int replace_txt = 2131296861;
        public static final int right_bottom_img = 2131296865;
        public static final int right_line = 2131296867;
        public static final int rmb_img = 2131296869;
        public static final int salary_description_layout = 2131296873;
        public static final int salary_list = 2131296874;
        public static final int salary_txt = 2131296875;
        public static final int scan_code_img = 2131296880;
        public static final int select = 2131296898;
        public static final int select_img = 2131296900;
        public static final int select_layout = 2131296901;
        public static final int selected_layout = 2131296903;
        public static final int selected_txt = 2131296904;
        public static final int selected_view = 2131296905;
        public static final int selectedr_layout = 2131296906;
        public static final int selectedr_txt = 2131296907;
        public static final int selectedr_view = 2131296908;
        public static final int sfbh_et = 2131296910;
        public static final int sfbh_img = 2131296911;
        public static final int smart_refresh_layout = 2131296922;
        public static final int splash_container = 2131296930;
        public static final int splash_container_half_size = 2131296931;
        public static final int splash_half_size_image = 2131296932;
        public static final int splash_half_size_layout = 2131296933;
        public static final int spsz_layout = 2131296939;
        public static final int spsz_txt = 2131296940;
        public static final int sqsz111_layout = 2131296941;
        public static final int success_txt = 2131296963;
        public static final int tab_container_ly = 2131296967;
        public static final int tab_title = 2131296968;
        public static final int task_layout = 2131296982;
        public static final int text_idle = 2131296994;
        public static final int time_txt = 2131297006;
        public static final int title_txt = 2131297011;
        public static final int tob1_layout = 2131297012;
        public static final int tob2_layout = 2131297013;
        public static final int tob_layout = 2131297014;
        public static final int today_layout = 2131297015;
        public static final int today_list = 2131297016;
        public static final int top2_layout = 2131297019;
        public static final int top_layout = 2131297021;
        public static final int tvMsg = 2131297044;
        public static final int tv_card_tag = 2131297051;
        public static final int tv_content = 2131297052;
        public static final int tv_listitem_ad_desc = 2131297057;
        public static final int tv_listitem_ad_source = 2131297058;
        public static final int tv_listitem_ad_title = 2131297059;
        public static final int tv_load_more_tip = 2131297060;
        public static final int tv_personalize_prompt = 2131297063;
        public static final int tv_scr = 2131297064;
        public static final int tv_source_desc_layout = 2131297065;
        public static final int tv_title = 2131297066;
        public static final int tv_title2 = 2131297067;
        public static final int tv_title3 = 2131297068;
        public static final int txtyzm_txt = 2131297070;
        public static final int url = 2131297075;
        public static final int user1_layout = 2131297077;
        public static final int user7day_layout = 2131297078;
        public static final int user7day_txt = 2131297079;
        public static final int user_layout = 2131297080;
        public static final int user_list = 2131297081;
        public static final int user_name_txt = 2131297082;
        public static final int username_layout = 2131297083;
        public static final int usernameinf_layout = 2131297084;
        public static final int video_data_txt = 2131297086;
        public static final int video_title_txt = 2131297087;
        public static final int vidio = 2131297088;
        public static final int view_pager = 2131297090;
        public static final int visit_layout = 2131297097;
        public static final int webview = 2131297100;
        public static final int wei_txt = 2131297101;
        public static final int wv = 2131297108;
        public static final int wx_img = 2131297109;
        public static final int wxsq_img = 2131297110;
        public static final int wxsq_layout = 2131297111;
        public static final int wxsq_txt = 2131297112;
        public static final int xc_txt = 2131297115;
        public static final int xcgl_txt = 2131297116;
        public static final int xjsy_img = 2131297117;
        public static final int xjsy_layout = 2131297118;
        public static final int xjsy_txt = 2131297119;
        public static final int yes_txt = 2131297120;
        public static final int ygxc_txt = 2131297121;
        public static final int ygzs_txt = 2131297122;
        public static final int yhxy_txt = 2131297123;
        public static final int yxdw_img = 2131297124;
        public static final int yxdw_layout = 2131297125;
        public static final int yxdw_txt = 2131297126;
        public static final int yzm_et = 2131297127;
        public static final int yzm_img = 2131297128;
        public static final int yzm_txt = 2131297129;
        public static final int zs_img = 2131297131;
        public static final int zsjl_img = 2131297132;
        public static final int zsjl_layout = 2131297133;
        public static final int zsjl_txt = 2131297134;
        public static final int zx_layout = 2131297135;
        public static final int zx_txt = 2131297136;
        public static final int zxyh_layout = 2131297150;
        public static final int zxyh_txt = 2131297151;
        public static final int zxzh_title_txt = 2131297152;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity1_login = 2131492892;
        public static final int activity1_menu = 2131492893;
        public static final int activity1_yzm = 2131492894;
        public static final int activity1_yzmlogin = 2131492895;
        public static final int activity_apprenticeincome = 2131492896;
        public static final int activity_apprenticeincome1 = 2131492897;
        public static final int activity_bank = 2131492898;
        public static final int activity_capture = 2131492899;
        public static final int activity_game = 2131492900;
        public static final int activity_jg = 2131492901;
        public static final int activity_login = 2131492902;
        public static final int activity_main = 2131492903;
        public static final int activity_main123 = 2131492904;
        public static final int activity_mine = 2131492905;
        public static final int activity_newmain = 2131492906;
        public static final int activity_phone = 2131492907;
        public static final int activity_pie = 2131492908;
        public static final int activity_salary_records = 2131492909;
        public static final int activity_salarydescription = 2131492910;
        public static final int activity_settlement_clearing = 2131492911;
        public static final int activity_splash = 2131492912;
        public static final int activity_todaydiamond = 2131492913;
        public static final int activity_user = 2131492914;
        public static final int activity_voide = 2131492915;
        public static final int activity_webview = 2131492916;
        public static final int activity_yzm = 2131492917;
        public static final int activity_yzmlogin = 2131492918;
        public static final int activity_zx = 2131492919;
        public static final int activity_zx1 = 2131492920;
        public static final int activity_zz = 2131492921;
        public static final int btn_bg_blue = 2131492922;
        public static final int btn_bg_red = 2131492923;
        public static final int csjaaa_layout = 2131492924;
        public static final int csjbbb_layout = 2131492925;
        public static final int dlg_dislike_custom = 2131492942;
        public static final int fragment_apprentice_income = 2131492943;
        public static final int fragment_apprentice_title1 = 2131492944;
        public static final int fragment_apprentice_title2 = 2131492945;
        public static final int fragment_llq = 2131492946;
        public static final int fragment_main = 2131492947;
        public static final int fragment_myapprentice = 2131492948;
        public static final int fragment_newmain = 2131492949;
        public static final int fragment_newmenu = 2131492950;
        public static final int fragment_sub_tab_title = 2131492951;
        public static final int fragment_sub_tab_title1 = 2131492952;
        public static final int fragment_sub_tab_title2 = 2131492953;
        public static final int fragment_sub_tab_title3 = 2131492954;
        public static final int fragment_sub_tab_title4 = 2131492955;
        public static final int fragment_sub_tab_title5 = 2131492956;
        public static final int fragment_sub_tab_title6 = 2131492957;
        public static final int fragment_tab_main = 2131492958;
        public static final int fragment_tab_mine = 2131492959;
        public static final int fragment_vidio = 2131492960;
        public static final int fragment_znz = 2131492961;
        public static final int h5face_activity = 2131492962;
        public static final int helloword = 2131492963;
        public static final int item_apprentice_rebate = 2131492964;
        public static final int item_salary_recores1 = 2131492965;
        public static final int item_salarydescription = 2131492966;
        public static final int item_salarydescription1 = 2131492967;
        public static final int item_salarydescription2 = 2131492968;
        public static final int item_salarydescription_apprenticelist = 2131492969;
        public static final int item_salarydescription_apprenticelist1 = 2131492970;
        public static final int item_sellementclear1_list = 2131492971;
        public static final int item_sellementclear2_list = 2131492972;
        public static final int item_seven_pie = 2131492973;
        public static final int item_sevenpiechart = 2131492974;
        public static final int item_video = 2131492975;
        public static final int list1_fragment = 2131492981;
        public static final int list2_fragment = 2131492982;
        public static final int list_fragment = 2131492983;
        public static final int listgg1_fragment = 2131492984;
        public static final int listitem_ad_compliance_layout = 2131492985;
        public static final int listitem_ad_download_btn_layout = 2131492986;
        public static final int listitem_ad_group_pic = 2131492987;
        public static final int listitem_ad_icon_source_layout = 2131492988;
        public static final int listitem_ad_large_pic = 2131492989;
        public static final int listitem_ad_large_video = 2131492990;
        public static final int listitem_ad_native_express = 2131492991;
        public static final int listitem_ad_small_pic = 2131492992;
        public static final int listitem_ad_title_creative_btn_layout = 2131492993;
        public static final int listitem_ad_vertical_live = 2131492994;
        public static final int listitem_ad_vertical_pic = 2131492995;
        public static final int listitem_normal = 2131492996;
        public static final int load_more_view = 2131492997;
        public static final int vidio_item = 2131493079;
        public static final int ys_dialog = 2131493080;
        public static final int zc_activity = 2131493081;

        private layout() {
        }
    }

    public static final class menu {
        public static final int navigation = 2131558402;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int about_txt = 2131820571;
        public static final int addbank_txt = 2131820572;
        public static final int addsfbh_txt = 2131820573;
        public static final int adduser_txt = 2131820574;
        public static final int agreement_txt = 2131820575;
        public static final int app_name = 2131820577;
        public static final int apprentice_management_txt = 2131820580;
        public static final int apprentice_txt = 2131820581;
        public static final int closing_clearing_txt = 2131820589;
        public static final int collection_management_txt = 2131820590;
        public static final int confirm_income_txt = 2131820591;
        public static final int dialog_str = 2131820593;
        public static final int enter_txt = 2131820594;
        public static final int exit_txt = 2131820596;
        public static final int live_fans_text = 2131820612;
        public static final int live_feed_btn = 2131820613;
        public static final int live_watch_text = 2131820614;
        public static final int main_menu_adapter = 2131820640;
        public static final int main_menu_banner = 2131820641;
        public static final int main_menu_draw = 2131820642;
        public static final int main_menu_feed = 2131820643;
        public static final int main_menu_full = 2131820644;
        public static final int main_menu_interaction = 2131820645;
        public static final int main_menu_new_interaction = 2131820646;
        public static final int main_menu_reward = 2131820647;
        public static final int main_menu_splash = 2131820648;
        public static final int main_menu_stream = 2131820649;
        public static final int main_menu_tools = 2131820650;
        public static final int mine_txt = 2131820671;
        public static final int modify_payee_information_txt = 2131820672;
        public static final int more_tasks_txt = 2131820673;
        public static final int myapprentice_txt = 2131820710;
        public static final int next_txt = 2131820711;
        public static final int nophone_txt = 2131820713;
        public static final int performance_management_txt = 2131820719;
        public static final int privacy_txt = 2131820720;
        public static final int readxy_txt = 2131820727;
        public static final int replace_txt = 2131820728;
        public static final int salary_description_txt = 2131820729;
        public static final int salary_records_txt = 2131820730;
        public static final int salary_txt = 2131820731;
        public static final int selected_txt = 2131820733;
        public static final int task_txt = 2131820752;
        public static final int today_diamond_txt = 2131820756;
        public static final int user_txt = 2131820806;
        public static final int yzm_txt = 2131820807;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886089;
        public static final int AppTheme_ActionBar = 2131886090;
        public static final int AppTheme_AppBarOverlay = 2131886091;
        public static final int AppTheme_NoActionBar = 2131886092;
        public static final int AppTheme_PopupOverlay = 2131886093;
        public static final int Base_Theme_RSJN = 2131886201;
        public static final int DownloadConfirmDialogAnimationRight = 2131886366;
        public static final int DownloadConfirmDialogAnimationUp = 2131886367;
        public static final int DownloadConfirmDialogFullScreen = 2131886368;
        public static final int Theme_Light = 2131886606;
        public static final int Theme_RSJN = 2131886680;
        public static final int Theme_Splash = 2131886681;
        public static final int XadAutoSizeTextStyle = 2131887127;
        public static final int spinner_style = 2131887135;

        private style() {
        }
    }

    public static final class styleable {
        public static final int LeanTextView_degree = 0;
        public static final int[] LeanTextView = {R.attr.degree};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int file_paths = 2132017154;
        public static final int network_security_config = 2132017155;

        private xml() {
        }
    }

    private R() {
    }
}
