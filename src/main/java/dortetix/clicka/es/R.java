package dortetix.clicka.es;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int bajanivel=0x7f020000;
        public static final int c10=0x7f020001;
        public static final int c11=0x7f020002;
        public static final int c12=0x7f020003;
        public static final int c13=0x7f020004;
        public static final int c15=0x7f020005;
        public static final int c17=0x7f020006;
        public static final int c18=0x7f020007;
        public static final int c19=0x7f020008;
        public static final int c20=0x7f020009;
        public static final int c22=0x7f02000a;
        public static final int c26=0x7f02000b;
        public static final int c3=0x7f02000c;
        public static final int c32=0x7f02000d;
        public static final int c36=0x7f02000e;
        public static final int c38=0x7f02000f;
        public static final int c4=0x7f020010;
        public static final int c40=0x7f020011;
        public static final int c41=0x7f020012;
        public static final int c43=0x7f020013;
        public static final int c45=0x7f020014;
        public static final int c49=0x7f020015;
        public static final int c5=0x7f020016;
        public static final int c6=0x7f020017;
        public static final int c7=0x7f020018;
        public static final int c8=0x7f020019;
        public static final int c9=0x7f02001a;
        public static final int calavera=0x7f02001b;
        public static final int fondo=0x7f02001c;
        public static final int huella_vida=0x7f02001d;
        public static final int ic_launcher=0x7f02001e;
        public static final int ic_menu_achievement=0x7f02001f;
        public static final int ic_menu_achievement_stadisitics=0x7f020020;
        public static final int ic_menu_android=0x7f020021;
        public static final int ic_menu_facebook=0x7f020022;
        public static final int ic_menu_gear=0x7f020023;
        public static final int ic_menu_happy=0x7f020024;
        public static final int ic_menu_import=0x7f020025;
        public static final int ic_menu_inbox=0x7f020026;
        public static final int ic_menu_play=0x7f020027;
        public static final int ic_menu_play_baby=0x7f020028;
        public static final int ic_menu_revert=0x7f020029;
        public static final int ic_menu_speaker=0x7f02002a;
        public static final int icono_angry=0x7f02002b;
        public static final int icono_angry_p=0x7f02002c;
        public static final int rayo=0x7f02002d;
        public static final int regalo=0x7f02002e;
        public static final int reloj_arena=0x7f02002f;
        public static final int reloj_azul=0x7f020030;
        public static final int reloj_rojo=0x7f020031;
        public static final int subenivel=0x7f020032;
    }
    public static final class id {
        public static final int TableLayout1=0x7f09001a;
        public static final int TableRow01=0x7f090021;
        public static final int TableRow02=0x7f090024;
        public static final int TableRow03=0x7f09002d;
        public static final int TableRow04=0x7f090030;
        public static final int TextView01=0x7f09002b;
        public static final int TextView02=0x7f09002c;
        public static final int TextView03=0x7f090026;
        public static final int TextView04=0x7f090032;
        public static final int TextView05=0x7f090031;
        public static final int TextView07=0x7f090020;
        public static final int TextView08=0x7f090025;
        public static final int bajanivel=0x7f090016;
        public static final int btn=0x7f090001;
        public static final int cajaregalo=0x7f090013;
        public static final int cala=0x7f090010;
        public static final int capa=0x7f090000;
        public static final int clicka=0x7f09000d;
        public static final int cuentaatras=0x7f090008;
        public static final int email=0x7f090018;
        public static final int enviar=0x7f090035;
        public static final int exit=0x7f09002f;
        public static final int huella=0x7f09000f;
        public static final int instrucciones=0x7f090009;
        public static final int ivoz=0x7f090037;
        public static final int menus=0x7f09000e;
        public static final int mute=0x7f090036;
        public static final int rayo_puntos=0x7f090014;
        public static final int reloj_a=0x7f090012;
        public static final int reloj_arena=0x7f090007;
        public static final int reloj_r=0x7f090011;
        public static final int save=0x7f090019;
        public static final int setupbtn=0x7f090029;
        public static final int start=0x7f090034;
        public static final int startbtn=0x7f09001d;
        public static final int startbtn2=0x7f09001e;
        public static final int subenivel=0x7f090015;
        public static final int tableLayout1=0x7f090002;
        public static final int tableRow1=0x7f09001c;
        public static final int tableRow2=0x7f090027;
        public static final int tableRow3=0x7f09001b;
        public static final int tableRow4=0x7f09001f;
        public static final int tableRow5=0x7f09002a;
        public static final int tc=0x7f090006;
        public static final int textView1=0x7f090003;
        public static final int textView2=0x7f090005;
        public static final int textView4=0x7f09000b;
        public static final int tn=0x7f09000c;
        public static final int topten=0x7f090033;
        public static final int toptenbtn=0x7f090022;
        public static final int toptenbtn2=0x7f090023;
        public static final int tp=0x7f090004;
        public static final int truco=0x7f09002e;
        public static final int tv=0x7f09000a;
        public static final int user=0x7f090017;
        public static final int userbtn=0x7f090028;
    }
    public static final class layout {
        public static final int activity_inicio=0x7f030000;
        public static final int data=0x7f030001;
        public static final int menu_inicio=0x7f030002;
        public static final int topen=0x7f030003;
    }
    public static final class menu {
        public static final int inicio=0x7f080000;
    }
    public static final class raw {
        public static final int gameover=0x7f040000;
        public static final int intro2013=0x7f040001;
        public static final int ko=0x7f040002;
        public static final int nivel=0x7f040003;
        public static final int ok=0x7f040004;
        public static final int winner=0x7f040005;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int clicks=0x7f060004;
        public static final int correo=0x7f06000e;
        public static final int hello_world=0x7f060002;
        public static final int instrucciones=0x7f060014;
        public static final int menus=0x7f06000f;
        public static final int mute=0x7f060008;
        public static final int nivel=0x7f060006;
        public static final int play=0x7f060010;
        public static final int play_am=0x7f060015;
        public static final int puntos=0x7f060003;
        public static final int salida=0x7f060018;
        public static final int send=0x7f06000b;
        public static final int start=0x7f060007;
        public static final int start_main=0x7f06000a;
        public static final int topyou=0x7f060016;
        public static final int trucoteca=0x7f060017;
        public static final int user=0x7f060012;
        public static final int usuario=0x7f06000d;
        public static final int vidas=0x7f060005;
        public static final int voice=0x7f060013;
        public static final int voz=0x7f060009;
        public static final int voz_main=0x7f06000c;
        public static final int wweb=0x7f060011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
