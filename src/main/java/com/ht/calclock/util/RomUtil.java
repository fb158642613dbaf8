/*
 * Identifies the device's Android ROM family by reading vendor system properties through a getprop
 * child process, then falling back to Build.DISPLAY and Build.MANUFACTURER. isRom probes the
 * properties in a fixed order, records a version string in the shared static romName, and compares
 * the detected label with its argument. The isXxx helpers wrap isRom, so each call repeats the
 * whole probe. isSamsung and isLetv read Build fields only. getRomName runs detection once, and
 * only if romName is still null.
 */
package com.ht.calclock.util;

import android.os.Build;
import android.text.TextUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 判断rom的工具类
 */
public class RomUtil {
    public final static String TAG = "RomUtil";

    public final static String ROM_MIUI = "MIUI";
    public final static String ROM_EMUI = "EMUI";
    public final static String ROM_FLYME = "FLYME";
    public final static String ROM_OPPO = "OPPO";
    public final static String ROM_QIKU = "QIKU";
    public final static String ROM_SMARTISAN = "SMARTISAN";
    public final static String ROM_VIVO = "VIVO";

    public final static String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    public final static String KEY_VERSION_EMUI = "ro.build.version.emui";
    public final static String KEY_VERSION_OPPO = "ro.build.version.opporom";
    public final static String KEY_VERSION_VIVO = "ro.vivo.os.version";
    public final static String KEY_VERSION_SMARTISAN = "ro.smartisan.version";

    /**
     * Overwritten by every isRom call: the matching property value, Build.DISPLAY for Flyme,
     * otherwise "unknown"; null until isRom first runs.
     */
    public static String romName;

    /**
     * 检测 rom
     */
    public static boolean isRom(String rom) {
        String line;

        // The first non-empty property wins, so a device exposing both MIUI and EMUI keys reports
        // MIUI; isEmpty also treats a null from a failed read as absent.
        if (!TextUtils.isEmpty(line = getProp(KEY_VERSION_MIUI))) {
            romName = line;
            line = ROM_MIUI;
        } else if (!TextUtils.isEmpty(line = getProp(KEY_VERSION_EMUI))) {
            romName = line;
            line = ROM_EMUI;
        } else if (!TextUtils.isEmpty(line = getProp(KEY_VERSION_OPPO))) {
            romName = line;
            line = ROM_OPPO;
        } else if (!TextUtils.isEmpty(line = getProp(KEY_VERSION_VIVO))) {
            romName = line;
            line = ROM_VIVO;
        } else if (!TextUtils.isEmpty(line = getProp(KEY_VERSION_SMARTISAN))) {
            romName = line;
            line = ROM_SMARTISAN;
        } else {
            // No known property was found, so Flyme is recognised from the display string,
            // case-insensitively.
            romName = Build.DISPLAY;
            if (romName.toUpperCase().contains(ROM_FLYME)) {
                line = ROM_FLYME;
            } else {
                romName = "unknown";
                // Example: manufacturer "vivo" with no vivo property gives "VIVO", which matches
                // ROM_VIVO; QIKU and "360" can only match here.
                line = Build.MANUFACTURER.toUpperCase();
            }
        }
        // Exact, case-sensitive comparison against the detected label.
        return line.equals(rom);
    }


    public static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            // Starts one process per key and reads just its first output line; readLine gives null
            // if nothing is printed.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            SentryLogcatAdapter.e(TAG, "Unable to read prop " + name, ex);
            // Logged through Sentry's logcat adapter; null makes isRom treat the property as
            // missing.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }


    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.BRAND) || "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return isRom(ROM_MIUI);
    }

    public static boolean isEmui() {
        return isRom(ROM_EMUI);
    }

    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    public static boolean isSmartisan() {
        return isRom(ROM_SMARTISAN);
    }

    public static boolean isQiku() {
        // Two complete isRom passes, accepting either label.
        return isRom(ROM_QIKU) || isRom("360");
    }

    public static boolean isFlyme() {
        return isRom(ROM_FLYME);
    }

    public static boolean isLetv(){
        return Build.MANUFACTURER.equalsIgnoreCase("Letv");
    }

    public static String getRomName() {
        if (romName == null) {
            // Called only for its side effect of filling romName; its result is discarded.
            isRom("");
        }
        return romName;
    }
}
