package com.rensabex;

/**
 * Loading this class loads the native library, so the library must be packaged with the app.
 */
public class MyJni {
    // Loads the native 'myjni' library when this class is loaded.
    static {
        System.loadLibrary("myjni");
    }

    /**
     * A native method that is implemented by the 'myjni' native library.
     */
    public native String stringFromJNI();

    public native String unimplementedStringFromJNI();
    
    public static final int CMD_GETINFO = 1;
    public static final int CMD_SETINFO = 2;
    public static final int CMD_KRUN = 10;
    
    public static final int SUBCMD_TEST = 0;
    
    /**
     * Subcommand values repeat across commands (1 appears twice), so their meaning depends on cmd.
     */
    public static final int SUBCMD_SET_DATAPATH  = 1;
    public static final int SUBCMD_KRUN_MONITOR  = 1;

    public native String DoCommand(int cmd, int subCommand, String param);
}
