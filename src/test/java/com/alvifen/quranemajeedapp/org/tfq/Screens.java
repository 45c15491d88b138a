/*
 * Static helpers for Robolectric tests that build, start and inspect the app's screens. The main
 * looper is drained after each step so that work posted during startup or a tap has run before the
 * test looks. start goes through controller, nextIntent pops the intent a screen sent, and next
 * chains the two so a test can follow the app from screen to screen.
 */
package com.alvifen.quranemajeedapp.org.tfq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens under Robolectric the way a user does: start, tap, follow the intent
 * that a screen sends.
 */
public final class Screens {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The manifest's launcher intent, the app's start.
     */
    public static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            // The intent must name an explicit component. The class is loaded by that name, and
            // the caller picks the activity type through the generic.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure instead of a checked exception that every
            // caller would have to declare.
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the screen that the intent names, through create, start, resume and visible.
     */
    public static <T extends Activity> T start(Intent intent) {
        T activity = Screens.<T>controller(intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T launch() {
        return start(launcherIntent());
    }

    /**
     * The intent that the app started last, which must exist.
     */
    public static Intent nextIntent() {
        // The looper is drained first so that an intent sent from posted work is recorded before
        // it is fetched. getNextStartedActivity also removes it, so each intent is read only once.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /**
     * Starts the screen that the app started last.
     */
    public static <T extends Activity> T next() {
        return start(nextIntent());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        idle();
        // RecyclerView binds rows only after measure and layout. At this 480 by 2000 pixel size, a
        // row beyond what fits has no holder and the assertion below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void savePreference(String key, String value) {
        // commit writes at once, so the value is in place before the next screen reads it.
        context().getSharedPreferences("properties", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
