package ru.zenveren.chargervibro;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int battery_icon=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int gradient=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int ic_osdialog_phone=0x7f020004;
        public static final int ic_osdialog_sdcard=0x7f020005;
        public static final int ic_osdialog_up=0x7f020006;
        public static final int ic_osdialogs_dir=0x7f020007;
        public static final int ic_osdialogs_file=0x7f020008;
        public static final int ic_prevwal_loadimg=0x7f020009;
        public static final int ic_prevwall_noimg=0x7f02000a;
    }
    public static final class id {
        public static final int action_about=0x7f090018;
        public static final int ad=0x7f090002;
        public static final int connectedFilePath=0x7f09000c;
        public static final int disconnectedFilePath=0x7f09000e;
        public static final int fdButtonSelect=0x7f090012;
        public static final int fdLinearLayoutList=0x7f090010;
        public static final int fdLinearLayoutSelect=0x7f090011;
        public static final int fdrowimage=0x7f090016;
        public static final int fdrowtext=0x7f090017;
        public static final int fileDialogUp=0x7f090015;
        public static final int imageView1=0x7f090004;
        public static final int mainLayout=0x7f090000;
        public static final int mainText=0x7f090005;
        public static final int nofitySound=0x7f090009;
        public static final int onConnect=0x7f090007;
        public static final int onDisconnect=0x7f090008;
        public static final int onEnabled=0x7f090003;
        public static final int path=0x7f090014;
        public static final int playSound=0x7f09000a;
        public static final int relativeLayout01=0x7f09000f;
        public static final int scrollView1=0x7f090001;
        public static final int textInfo=0x7f090006;
        public static final int textView1=0x7f09000b;
        public static final int textView2=0x7f09000d;
        public static final int typeFS=0x7f090013;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int file_dialog_main=0x7f030001;
        public static final int file_dialog_row=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int connected=0x7f040000;
        public static final int disconnected=0x7f040001;
    }
    public static final class string {
        public static final int action_about=0x7f060001;
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int cant_read_folder=0x7f060005;
        public static final int connectFilePathString=0x7f06000c;
        public static final int disconnectFilePathString=0x7f06000d;
        public static final int infoText=0x7f06000b;
        public static final int nofitySound=0x7f060009;
        public static final int notify=0x7f060008;
        public static final int onConnected=0x7f060006;
        public static final int onDisconnected=0x7f060007;
        public static final int playSound=0x7f06000a;
        public static final int select_file=0x7f060004;
        public static final int select_folder=0x7f060003;
        public static final int soundOnConnect=0x7f06000f;
        public static final int soundOnDisconnect=0x7f060010;
        public static final int tapToSelectFile=0x7f06000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
