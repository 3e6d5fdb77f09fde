package com.telbera.monajat;

public final class R {
    public static final class anim {
        public static final int push_in_right_corner=0x7f040000;
        public static final int push_out_right_corner=0x7f040001;
        public static final int slide_in_left=0x7f040002;
        public static final int slide_in_right=0x7f040003;
        public static final int slide_out_left=0x7f040004;
        public static final int slide_out_right=0x7f040005;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int appname_font=0x7f050002;
    }
    public static final class drawable {
        public static final int edittext_normal=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int ic_more=0x7f020002;
        public static final int ic_otherapps=0x7f020003;
        public static final int ic_seek=0x7f020004;
        public static final int ic_seek_big=0x7f020005;
        public static final int ic_setting=0x7f020006;
        public static final int media_pause=0x7f020007;
        public static final int media_play=0x7f020008;
        public static final int slim=0x7f020009;
    }
    public static final class id {
        public static final int TextView02=0x7f090016;
        public static final int TextView03=0x7f090018;
        public static final int chbTranslate=0x7f090005;
        public static final int imageView1=0x7f090011;
        public static final int imageView3=0x7f090012;
        public static final int ivAppP=0x7f09001f;
        public static final int ivAppPicture=0x7f090013;
        public static final int ivPlay=0x7f090001;
        public static final int ivSetting=0x7f090002;
        public static final int listView1=0x7f090000;
        public static final int menu_settings=0x7f090020;
        public static final int rbAb=0x7f090008;
        public static final int rbAbb=0x7f090009;
        public static final int rbAn=0x7f090007;
        public static final int rbPb=0x7f09000c;
        public static final int rbPbb=0x7f09000d;
        public static final int rbPn=0x7f09000b;
        public static final int seekBar1=0x7f090004;
        public static final int tvAppN=0x7f090014;
        public static final int tvAppName=0x7f090015;
        public static final int tvAppComments=0x7f090017;
        public static final int tvArabic=0x7f09001d;
        public static final int tvDeveloper=0x7f09000f;
        public static final int tvEmail=0x7f090010;
        public static final int tvOneRow=0x7f09001c;
        public static final int tvPersion=0x7f09001e;
        public static final int tvTime=0x7f090003;
        public static final int tvUrl1=0x7f090019;
        public static final int tvUrl2=0x7f09001a;
        public static final int tvUrl3=0x7f09001b;
        public static final int tvcurrent=0x7f090006;
        public static final int textView2=0x7f09000a;
        public static final int textView3=0x7f09000e;
    }
    public static final class layout {
        public static final int activity_lv_other_app=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_main_tablet=0x7f030002;
        public static final int activity_setting=0x7f030003;
        public static final int dialog=0x7f030004;
        public static final int fullpage_other_app_info=0x7f030005;
        public static final int one_row=0x7f030006;
        public static final int row=0x7f030007;
        public static final int row_other_app_info=0x7f030008;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
        public static final int activity_setting=0x7f080001;
        public static final int main=0x7f080002;
    }
    public static final class string {
        public static final int Asize=0x7f060009;
        public static final int Psize=0x7f06000a;
        public static final int Translate=0x7f060008;
        public static final int allah=0x7f060003;
        public static final int allahoma=0x7f060004;
        public static final int app_name=0x7f060000;
        public static final int big=0x7f06000f;
        public static final int biger=0x7f060010;
        public static final int cancel=0x7f060016;
        public static final int checkinternet=0x7f060012;
        public static final int daryaft=0x7f060015;
        public static final int developer=0x7f06000b;
        public static final int email=0x7f06000d;
        public static final int exit_press=0x7f060007;
        public static final int exit_press_back_twice_message=0x7f060005;
        public static final int hello_world=0x7f060001;
        public static final int telbera=0x7f06000c;
        public static final int menu_settings=0x7f060002;
        public static final int newversion=0x7f060013;
        public static final int normal=0x7f06000e;
        public static final int readyNewVer=0x7f060017;
        public static final int sendMail=0x7f060019;
        public static final int spec=0x7f060014;
        public static final int title_activity_my_apps=0x7f060011;
        public static final int title_activity_setting=0x7f060006;
        public static final int update=0x7f060018;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int DialogAnimation=0x7f070002;
        public static final int DialogSlideAnim=0x7f070003;
        public static final int MainStyle=0x7f070007;
        public static final int SettingStyle=0x7f070006;
        public static final int SlideInOutRightAnimation=0x7f070005;
        public static final int SlideInOutleftAnimation=0x7f070004;
    }
}
