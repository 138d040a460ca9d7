package com.pelvavik.galaxyrun;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.pelvavik.channel.ad.MndjAdInterface;
import com.pelvavik.channel.common.ChannelSdkInterface;
import com.pelvavik.channel.util.Utils;
import com.pelvavik.utils.AdUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Starts the game as a new process would, and plays the user and the game around it. Robolectric keeps the
 * app's static singletons from one test to the next, so they are cleared first.
 */
final class GameLaunch {
    static MainActivity start() throws Exception {
        for (Class<?> c : new Class<?>[] {ChannelSdkInterface.class, AdUtils.class, MndjAdInterface.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? (Object) false : f.getType().isPrimitive() ? (Object) 0 : null);
                }
            }
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sets a value as if the config file held it; the channel reads it when the game starts. */
    static void config(String key, String value) throws Exception {
        Field f = Utils.class.getDeclaredField("config");
        f.setAccessible(true);
        ((Properties) f.get(null)).setProperty(key, value);
    }

    /** What the game received through UnityPlayer.UnitySendMessage, in order. */
    static List<String> unityMessages() {
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    static AlertDialog shownDialog() {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The user presses a button of the dialog on screen. */
    static void press(int which) {
        shownDialog().getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
