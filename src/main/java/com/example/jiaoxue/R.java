package com.example.jiaoxue;

public final class R {
    public static final class anim {
        public static final int dc=0x7f040000;
        public static final int dr=0x7f040001;
        public static final int fade_out=0x7f040002;
        public static final int in_from_right=0x7f040003;
        public static final int left_in=0x7f040004;
        public static final int left_out=0x7f040005;
        public static final int right_in=0x7f040006;
        public static final int right_out=0x7f040007;
        public static final int zoomin=0x7f040008;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int backc=0x7f020001;
        public static final int bottom=0x7f020002;
        public static final int cl1=0x7f020003;
        public static final int cl2=0x7f020004;
        public static final int cl3=0x7f020005;
        public static final int cl4=0x7f020006;
        public static final int copy=0x7f020007;
        public static final int cr1=0x7f020008;
        public static final int cr2=0x7f020009;
        public static final int cr3=0x7f02000a;
        public static final int cr4=0x7f02000b;
        public static final int doorleft=0x7f02000c;
        public static final int doorright=0x7f02000d;
        public static final int flash=0x7f02000e;
        public static final int gotoamfa=0x7f02000f;
        public static final int hjt=0x7f020010;
        public static final int home=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int ic_launcher1=0x7f020013;
        public static final int j1=0x7f020014;
        public static final int j2=0x7f020015;
        public static final int j3=0x7f020016;
        public static final int l1=0x7f020017;
        public static final int l2=0x7f020018;
        public static final int l3=0x7f020019;
        public static final int l4=0x7f02001a;
        public static final int listbk=0x7f02001b;
        public static final int lk=0x7f02001c;
        public static final int logo=0x7f02001d;
        public static final int my=0x7f02001e;
        public static final int pkubgc=0x7f02001f;
        public static final int r1=0x7f020020;
        public static final int r2=0x7f020021;
        public static final int r3=0x7f020022;
        public static final int r4=0x7f020023;
        public static final int returnis=0x7f020024;
        public static final int rk=0x7f020025;
        public static final int sharp=0x7f020026;
        public static final int sjt=0x7f020027;
        public static final int st=0x7f020028;
        public static final int tlogo=0x7f020029;
        public static final int top=0x7f02002a;
        public static final int top_bg=0x7f02002b;
        public static final int top_right=0x7f02002c;
        public static final int toplogo=0x7f02002d;
        public static final int wjj=0x7f02002e;
        public static final int y1=0x7f02002f;
        public static final int y2=0x7f020030;
        public static final int y3=0x7f020031;
        public static final int z1=0x7f020032;
        public static final int z2=0x7f020033;
        public static final int z3=0x7f020034;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f090052;
        public static final int about=0x7f090001;
        public static final int about_title=0x7f090004;
        public static final int action_settings=0x7f090055;
        public static final int back_1=0x7f090007;
        public static final int bbh=0x7f090003;
        public static final int cl1=0x7f090011;
        public static final int cl2=0x7f090015;
        public static final int cl3=0x7f090019;
        public static final int cl4=0x7f09001d;
        public static final int copy=0x7f090002;
        public static final int cr1=0x7f090012;
        public static final int cr2=0x7f090016;
        public static final int cr3=0x7f09001a;
        public static final int cr4=0x7f09001e;
        public static final int doorleft=0x7f090022;
        public static final int doorright=0x7f090023;
        public static final int fwzcpt=0x7f090027;
        public static final int gotoamfa=0x7f090051;
        public static final int gridview=0x7f090025;
        public static final int gviv=0x7f09002b;
        public static final int gvrl=0x7f090024;
        public static final int gywm=0x7f090029;
        public static final int home=0x7f09000e;
        public static final int icon1=0x7f09002f;
        public static final int icon10=0x7f09003a;
        public static final int icon11=0x7f09003d;
        public static final int icon12=0x7f090040;
        public static final int icon13=0x7f090043;
        public static final int icon14=0x7f090046;
        public static final int icon15=0x7f090049;
        public static final int icon16=0x7f09004f;
        public static final int icon17=0x7f09004c;
        public static final int icon2=0x7f09002c;
        public static final int l1=0x7f090010;
        public static final int l2=0x7f090014;
        public static final int l3=0x7f090018;
        public static final int l4=0x7f09001c;
        public static final int lg_password=0x7f090036;
        public static final int lg_shan=0x7f090038;
        public static final int lg_user=0x7f090033;
        public static final int lg_username=0x7f090035;
        public static final int lg_userpassword=0x7f090037;
        public static final int list1=0x7f09000d;
        public static final int listView1=0x7f09000b;
        public static final int listbt1=0x7f09000a;
        public static final int lk=0x7f090020;
        public static final int my=0x7f090009;
        public static final int padczsm=0x7f090026;
        public static final int r1=0x7f090013;
        public static final int r2=0x7f090017;
        public static final int r3=0x7f09001b;
        public static final int r4=0x7f09001f;
        public static final int returnis=0x7f09000f;
        public static final int rk=0x7f090021;
        public static final int rlrl=0x7f090008;
        public static final int splashlayout=0x7f09002a;
        public static final int st=0x7f09000c;
        public static final int text1=0x7f090030;
        public static final int text10=0x7f09003b;
        public static final int text11=0x7f09003e;
        public static final int text12=0x7f090041;
        public static final int text13=0x7f090044;
        public static final int text14=0x7f090047;
        public static final int text15=0x7f09004a;
        public static final int text16=0x7f090050;
        public static final int text17=0x7f09004d;
        public static final int text2=0x7f09002d;
        public static final int title=0x7f090005;
        public static final int tli=0x7f09002e;
        public static final int top=0x7f090000;
        public static final int top_map=0x7f090053;
        public static final int top_search=0x7f090054;
        public static final int tr10=0x7f090039;
        public static final int tr11=0x7f09003c;
        public static final int tr12=0x7f09003f;
        public static final int tr13=0x7f090042;
        public static final int tr14=0x7f090045;
        public static final int tr15=0x7f090048;
        public static final int tr16=0x7f09004e;
        public static final int tr17=0x7f09004b;
        public static final int web_view_news=0x7f090006;
        public static final int wmmlb=0x7f090034;
        public static final int z1=0x7f090031;
        public static final int z2=0x7f090032;
        public static final int zxgx=0x7f090028;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_list=0x7f030001;
        public static final int activity_list2=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_typelist=0x7f030004;
        public static final int bottom=0x7f030005;
        public static final int flashscreen=0x7f030006;
        public static final int fragment_main=0x7f030007;
        public static final int gv_item=0x7f030008;
        public static final int list2_item=0x7f030009;
        public static final int list_item=0x7f03000a;
        public static final int login=0x7f03000b;
        public static final int login_mess=0x7f03000c;
        public static final int sook=0x7f03000d;
        public static final int sv_item=0x7f03000e;
        public static final int top=0x7f03000f;
        public static final int topcourse_title=0x7f030010;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
