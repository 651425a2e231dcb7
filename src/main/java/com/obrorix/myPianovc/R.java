package com.obrorix.myPianovc;

public final class R {
    public static final class array {
        public static final int backgrounds=0x7f080002;
        public static final int backgrounds_values=0x7f080003;
        public static final int channel=0x7f080006;
        public static final int channel_values=0x7f080007;
        public static final int effects=0x7f080001;
        public static final int patches=0x7f080000;
        public static final int poliphony=0x7f080004;
        public static final int poliphony_values=0x7f080005;
        public static final int sustain=0x7f080008;
        public static final int sustain_values=0x7f080009;
    }
    public static final class anim {
        public static final int ad=0x7f040000;
        public static final int ad1=0x7f040001;
        public static final int sv_app_enter=0x7f040002;
        public static final int sv_app_exit=0x7f040003;
        public static final int sv_cont_enter=0x7f040004;
        public static final int sv_cont_exit=0x7f040005;
        public static final int sv_cont_reset=0x7f040006;
        public static final int sv_dialog_enter=0x7f040007;
        public static final int sv_dialog_exit=0x7f040008;
        public static final int sv_zero_enter=0x7f040009;
        public static final int sv_zero_exit=0x7f04000a;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int black=0x7f090000;
        public static final int stop=0x7f090001;
        public static final int swap=0x7f090002;
        public static final int white=0x7f090003;
    }
    public static final class drawable {
        public static final int back_pattern=0x7f020000;
        public static final int backadzs=0x7f020020;
        public static final int background=0x7f020001;
        public static final int background1=0x7f020002;
        public static final int background2=0x7f020003;
        public static final int background3=0x7f020004;
        public static final int background4=0x7f020005;
        public static final int background5=0x7f020006;
        public static final int black_down=0x7f020007;
        public static final int black_up=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int info=0x7f02000a;
        public static final int knobh=0x7f02000b;
        public static final int mic=0x7f02000c;
        public static final int mylabel=0x7f02000d;
        public static final int open=0x7f02000e;
        public static final int open1=0x7f02000f;
        public static final int pattern=0x7f020010;
        public static final int piano=0x7f020011;
        public static final int play_icon=0x7f020012;
        public static final int play_icon1=0x7f020013;
        public static final int record_icon=0x7f020014;
        public static final int record_icon1=0x7f020015;
        public static final int repeat_icon=0x7f020016;
        public static final int repeat_icon1=0x7f020017;
        public static final int ring=0x7f020018;
        public static final int save=0x7f020019;
        public static final int save1=0x7f02001a;
        public static final int settings=0x7f02001b;
        public static final int stop_icon=0x7f02001c;
        public static final int stop_icon1=0x7f02001d;
        public static final int white_down=0x7f02001e;
        public static final int white_up=0x7f02001f;
    }
    public static final class id {
        public static final int Ad=0x7f0b0005;
        public static final int Blacks=0x7f0b002b;
        public static final int Blacks_down=0x7f0b0027;
        public static final int Blacks_down_zero=0x7f0b0028;
        public static final int Blacks_zero=0x7f0b002c;
        public static final int Button01=0x7f0b0000;
        public static final int Button02=0x7f0b0001;
        public static final int Button_Play=0x7f0b000c;
        public static final int Button_Rec=0x7f0b000b;
        public static final int Button_Stop=0x7f0b000d;
        public static final int Cancel1_btn=0x7f0b003f;
        public static final int Cancel2_btn=0x7f0b003c;
        public static final int Cancel_btn=0x7f0b0039;
        public static final int Cont_blacks=0x7f0b002a;
        public static final int Cont_blacks_down=0x7f0b0026;
        public static final int Cont_whites=0x7f0b0016;
        public static final int Cont_whites_down=0x7f0b0013;
        public static final int Container=0x7f0b0011;
        public static final int Downs=0x7f0b0012;
        public static final int EditText01=0x7f0b0041;
        public static final int Internet_btn=0x7f0b003d;
        public static final int ListView01=0x7f0b0038;
        public static final int ListView02=0x7f0b003e;
        public static final int ListView03=0x7f0b003b;
        public static final int Local_btn=0x7f0b0040;
        public static final int Parent=0x7f0b0002;
        public static final int PointsTextView=0x7f0b0049;
        public static final int RadioButton01=0x7f0b0003;
        public static final int RadioButton02=0x7f0b0004;
        public static final int RecCnt=0x7f0b000a;
        public static final int SDcard_btn=0x7f0b003a;
        public static final int Save_btn=0x7f0b0042;
        public static final int SeekBar01=0x7f0b0009;
        public static final int Spinner01=0x7f0b000f;
        public static final int Spinner02=0x7f0b0010;
        public static final int Ups=0x7f0b0015;
        public static final int VolumeCnt=0x7f0b0006;
        public static final int VolumeLbl=0x7f0b0007;
        public static final int VolumeTxt=0x7f0b0008;
        public static final int VremeTxt=0x7f0b000e;
        public static final int Whites_down_zero=0x7f0b0014;
        public static final int Whites_zero=0x7f0b0017;
        public static final int Whitespace=0x7f0b0037;
        public static final int Whitespace_down=0x7f0b0029;
        public static final int a0=0x7f0b001a;
        public static final int a1=0x7f0b0021;
        public static final int a_0=0x7f0b002f;
        public static final int a_1=0x7f0b0034;
        public static final int about=0x7f0b0048;
        public static final int b0=0x7f0b001b;
        public static final int b1=0x7f0b0022;
        public static final int c1=0x7f0b001c;
        public static final int c2=0x7f0b0023;
        public static final int c_1=0x7f0b0030;
        public static final int c_2=0x7f0b0035;
        public static final int d1=0x7f0b001d;
        public static final int d2=0x7f0b0024;
        public static final int d_1=0x7f0b0031;
        public static final int d_2=0x7f0b0036;
        public static final int e1=0x7f0b001e;
        public static final int e2=0x7f0b0025;
        public static final int f0=0x7f0b0018;
        public static final int f1=0x7f0b001f;
        public static final int f_0=0x7f0b002d;
        public static final int f_1=0x7f0b0032;
        public static final int g0=0x7f0b0019;
        public static final int g1=0x7f0b0020;
        public static final int g_0=0x7f0b002e;
        public static final int g_1=0x7f0b0033;
        public static final int load_set=0x7f0b0045;
        public static final int moreb=0x7f0b004b;
        public static final int nextb=0x7f0b004a;
        public static final int progressBar2=0x7f0b004e;
        public static final int radvb=0x7f0b004c;
        public static final int rmovea=0x7f0b004d;
        public static final int save_set=0x7f0b0044;
        public static final int settings=0x7f0b0047;
        public static final int sv=0x7f0b0043;
        public static final int tone_effect=0x7f0b0046;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int list_item=0x7f030001;
        public static final int main=0x7f030002;
        public static final int mainac=0x7f030008;
        public static final int open=0x7f030003;
        public static final int open1=0x7f030004;
        public static final int opensd=0x7f030005;
        public static final int save=0x7f030006;
        public static final int upload=0x7f030009;
        public static final int usage=0x7f030007;
    }
    public static final class menu {
        public static final int menu=0x7f0a0000;
    }
    public static final class raw {
        public static final int bass=0x7f060000;
        public static final int basse=0x7f060001;
        public static final int bassr=0x7f060002;
        public static final int epiano=0x7f060003;
        public static final int epianoe=0x7f060004;
        public static final int epianor=0x7f060005;
        public static final int guitar=0x7f060006;
        public static final int guitare=0x7f060007;
        public static final int guitarr=0x7f060008;
        public static final int organ=0x7f060009;
        public static final int organe=0x7f06000a;
        public static final int organr=0x7f06000b;
        public static final int piano=0x7f06000c;
        public static final int piano1=0x7f06000d;
        public static final int piano1e=0x7f06000e;
        public static final int piano1r=0x7f06000f;
        public static final int pianoe=0x7f060010;
        public static final int pianor=0x7f060011;
        public static final int rhodes=0x7f060012;
        public static final int rhodese=0x7f060013;
        public static final int rhodesr=0x7f060014;
        public static final int sax=0x7f060015;
        public static final int saxe=0x7f060016;
        public static final int saxr=0x7f060017;
        public static final int synth=0x7f060018;
        public static final int synthe=0x7f060019;
        public static final int synthr=0x7f06001a;
        public static final int vibra=0x7f06001b;
        public static final int vibrae=0x7f06001c;
        public static final int vibrar=0x7f06001d;
    }
    public static final class string {
        public static final int app_description=0x7f070001;
        public static final int app_name=0x7f070000;
    }
    public static final class xml {
        public static final int settings=0x7f050000;
    }
}
