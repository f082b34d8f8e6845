package com.hh.holyolm;

public final class R {
    private R() {}
    public static final class array {
        private array() {}

        public static int reply_entries=0x7f030000;
        public static int reply_values=0x7f030001;
    }
    public static final class color {
        private color() {}

        public static int black=0x7f060021;
        public static int ic_launcher_background=0x7f06005e;
        public static int purple_200=0x7f060273;
        public static int purple_500=0x7f060274;
        public static int purple_700=0x7f060275;
        public static int teal_200=0x7f060282;
        public static int teal_700=0x7f060283;
        public static int white=0x7f060286;
    }
    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin=0x7f070051;
        public static int activity_vertical_margin=0x7f070052;
        public static int appbar_padding=0x7f070053;
        public static int appbar_padding_top=0x7f070054;
        public static int dp1=0x7f070094;
        public static int fab_margin=0x7f070095;
        public static int item_hor_margin=0x7f0700a0;
        public static int item_vertical_margin=0x7f0700a4;
        public static int nav_header_height=0x7f0702b3;
        public static int nav_header_vertical_spacing=0x7f0702b4;
        public static int tableline_single=0x7f0702d0;
        public static int text_margin=0x7f0702d1;
    }
    public static final class drawable {
        private drawable() {}

        public static int ic_dashboard_black_24dp=0x7f08008a;
        public static int ic_home_black_24dp=0x7f08008b;
        public static int ic_launcher_background=0x7f08008d;
        public static int ic_launcher_foreground=0x7f08008e;
        public static int ic_menu_camera=0x7f080092;
        public static int ic_menu_gallery=0x7f080093;
        public static int ic_notifications_black_24dp=0x7f080098;
    }
    public static final class id {
        private id() {}

        public static int bottomMenu=0x7f090060;
        public static int btnBack=0x7f090065;
        public static int btnChecker=0x7f090066;
        public static int btnInstance=0x7f090067;
        public static int btnRefresh=0x7f090068;
        public static int btnSave=0x7f090069;
        public static int btnSubmit=0x7f09006a;
        public static int btnSycActLib=0x7f09006b;
        public static int btnSycComLib=0x7f09006c;
        public static int btnWorker=0x7f09006d;
        public static int button=0x7f09006e;
        public static int cardlist=0x7f090074;
        public static int container=0x7f09008b;
        public static int divider=0x7f0900ac;
        public static int divider2=0x7f0900ad;
        public static int divider3=0x7f0900ae;
        public static int et_attention=0x7f0900c4;
        public static int et_check_content=0x7f0900c5;
        public static int et_check_method=0x7f0900c6;
        public static int et_check_opp=0x7f0900c7;
        public static int et_check_opp_seq=0x7f0900c8;
        public static int et_check_region=0x7f0900c9;
        public static int et_check_region_seq=0x7f0900ca;
        public static int et_check_seq=0x7f0900cb;
        public static int et_check_seq_seq=0x7f0900cc;
        public static int et_failure=0x7f0900cd;
        public static int et_failure_sys=0x7f0900ce;
        public static int et_failure_type=0x7f0900cf;
        public static int et_item_src=0x7f0900d0;
        public static int et_item_type=0x7f0900d1;
        public static int et_main_seq=0x7f0900d2;
        public static int et_model=0x7f0900d3;
        public static int et_plane_num=0x7f0900d4;
        public static int et_release_dept=0x7f0900d5;
        public static int et_secondary_name=0x7f0900d6;
        public static int et_secondary_seq=0x7f0900d7;
        public static int et_special_cond=0x7f0900d8;
        public static int et_special_method=0x7f0900d9;
        public static int et_special_task=0x7f0900da;
        public static int et_task_num=0x7f0900db;
        public static int et_warning=0x7f0900dc;
        public static int et_work_opp=0x7f0900dd;
        public static int footerbar=0x7f0900ee;
        public static int fotter=0x7f0900f0;
        public static int frameLayout=0x7f0900f2;
        public static int frameLayout2=0x7f0900f3;
        public static int frameLayout3=0x7f0900f4;
        public static int header=0x7f0900ff;
        public static int linearLayout=0x7f090120;
        public static int mobile_navigation=0x7f090143;
        public static int nav_host_fragment_activity_main=0x7f090164;
        public static int nav_view=0x7f090166;
        public static int navigation_com_lib=0x7f09016d;
        public static int navigation_opt_lib=0x7f09016f;
        public static int navigation_setting=0x7f090170;
        public static int navigation_task=0x7f090171;
        public static int pdt_check_table=0x7f09018c;
        public static int photoContainer=0x7f09018f;
        public static int right=0x7f09019f;
        public static int rv_com_lib=0x7f0901a6;
        public static int rv_task=0x7f0901a7;
        public static int scrollView1=0x7f0901b1;
        public static int scrollView2=0x7f0901b2;
        public static int textView=0x7f090211;
        public static int textView10=0x7f090212;
        public static int textView11=0x7f090213;
        public static int textView12=0x7f090214;
        public static int textView13=0x7f090215;
        public static int textView14=0x7f090216;
        public static int textView15=0x7f090217;
        public static int textView16=0x7f090218;
        public static int textView17=0x7f090219;
        public static int textView18=0x7f09021a;
        public static int textView19=0x7f09021b;
        public static int textView2=0x7f09021c;
        public static int textView20=0x7f09021d;
        public static int textView21=0x7f09021e;
        public static int textView22=0x7f09021f;
        public static int textView23=0x7f090220;
        public static int textView24=0x7f090221;
        public static int textView25=0x7f090222;
        public static int textView26=0x7f090223;
        public static int textView27=0x7f090224;
        public static int textView28=0x7f090225;
        public static int textView3=0x7f090226;
        public static int textView33=0x7f090227;
        public static int textView4=0x7f090228;
        public static int textView5=0x7f090229;
        public static int textView6=0x7f09022a;
        public static int textView7=0x7f09022b;
        public static int textView8=0x7f09022c;
        public static int textView9=0x7f09022d;
        public static int titlebar=0x7f09023b;
        public static int tv_card_num=0x7f090248;
        public static int tv_card_number=0x7f090249;
        public static int tv_date=0x7f09024a;
        public static int tv_filename=0x7f09024b;
        public static int tv_intime=0x7f09024c;
        public static int tv_model=0x7f09024d;
        public static int tv_name=0x7f09024e;
        public static int tv_name2=0x7f09024f;
        public static int tv_number=0x7f090250;
        public static int tv_plane_num=0x7f090251;
        public static int tv_status=0x7f090252;
        public static int tv_subject=0x7f090253;
        public static int tv_task_num=0x7f090254;
        public static int tv_text=0x7f090255;
        public static int tv_type=0x7f090256;
        public static int tv_url=0x7f090257;
        public static int tv_user=0x7f090258;
        public static int tv_version=0x7f090259;
        public static int tv_window=0x7f09025a;
        public static int webView=0x7f090269;
        public static int wraper=0x7f090271;
        public static int zoomView=0x7f090274;
        public static int zoomView1=0x7f090275;
        public static int zoomView2=0x7f090276;
    }
    public static final class layout {
        private layout() {}

        public static int activity_exec_task=0x7f0c001c;
        public static int activity_main=0x7f0c001d;
        public static int dialog_big_image=0x7f0c002e;
        public static int dialog_create_task=0x7f0c002f;
        public static int dialog_lib_list=0x7f0c0030;
        public static int dialog_scroll_text=0x7f0c0031;
        public static int dialog_show_checkitem=0x7f0c0032;
        public static int dialog_show_checkitem2=0x7f0c0033;
        public static int dialog_show_pdf=0x7f0c0034;
        public static int dialog_two_image=0x7f0c0035;
        public static int fragment_command_card_lib=0x7f0c0037;
        public static int fragment_opt_card_lib=0x7f0c0038;
        public static int fragment_task_list=0x7f0c0039;
        public static int list_item_command_card=0x7f0c003b;
        public static int list_item_lib=0x7f0c003c;
        public static int list_item_opt_card=0x7f0c003d;
        public static int list_item_task=0x7f0c003e;
    }
    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu=0x7f0e0000;
    }
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher=0x7f0f0000;
        public static int ic_launcher_round=0x7f0f0001;
    }
    public static final class navigation {
        private navigation() {}

        public static int mobile_navigation=0x7f100000;
    }
    public static final class string {
        private string() {}

        public static int app_name=0x7f12001c;
        public static int attachment_summary_off=0x7f12001e;
        public static int attachment_summary_on=0x7f12001f;
        public static int attachment_title=0x7f120020;
        public static int hello_blank_fragment=0x7f120032;
        public static int messages_header=0x7f120057;
        public static int reply_title=0x7f12009f;
        public static int signature_title=0x7f1200a6;
        public static int sync_header=0x7f1200a9;
        public static int sync_title=0x7f1200aa;
        public static int title_activity_settings=0x7f1200ab;
        public static int title_com_lib=0x7f1200ac;
        public static int title_dashboard=0x7f1200ad;
        public static int title_home=0x7f1200ae;
        public static int title_notifications=0x7f1200af;
        public static int title_opt_lib=0x7f1200b0;
        public static int title_setting=0x7f1200b1;
        public static int title_tasks=0x7f1200b2;
    }
    public static final class style {
        private style() {}

        public static int NormalDialogStyle=0x7f130131;
        public static int Theme_HolyOLM=0x7f13023e;
    }
    public static final class xml {
        private xml() {}

        public static int backup_rules=0x7f150000;
        public static int data_extraction_rules=0x7f150001;
        public static int root_preferences=0x7f150002;
    }
}
