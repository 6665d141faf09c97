// Replacement for the maker's rating-prompt library (not served): counts launches, keeps the first
// launch's date and, once both minimums are met, asks the user to rate the app in the store.
package ru.sp.lib.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * On each init call it counts a launch and keeps the first launch time in shared preferences, then
 * shows the rating dialog unless the app is rated, or has crashed with crash showing off; unset
 * minimums are 0, so the very first launch already prompts, and a refusal leaves later launches
 * prompting.
 */
public class AppRate {
    static final String PREFS = "apprate_prefs";
    private final Activity activity;
    private final SharedPreferences prefs;
    private long minDays;
    private long minLaunches;
    private boolean showIfCrashed = true;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, 0);
    }

    public AppRate setMinDaysUntilPrompt(long days) {
        minDays = days;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long launches) {
        minLaunches = launches;
        return this;
    }

    public AppRate setShowIfAppHasCrashed(boolean show) {
        showIfCrashed = show;
        return this;
    }

    public void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (!(previous instanceof CrashNoter)) Thread.setDefaultUncaughtExceptionHandler(new CrashNoter(previous));
        long now = System.currentTimeMillis();
        long launches = prefs.getLong("launches", 0) + 1;
        long first = prefs.getLong("first_launch", now);
        prefs.edit().putLong("launches", launches).putLong("first_launch", first).commit();
        if (prefs.getBoolean("rated", false) || (!showIfCrashed && prefs.getBoolean("crashed", false))) return;
        if (launches >= minLaunches && now - first >= minDays * 24 * 60 * 60 * 1000) showDialog();
    }

    private void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Оцените приложение")
                .setMessage("Если вам нравится приложение, оцените его, пожалуйста.")
                .setPositiveButton("Оценить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("rated", true).commit();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Нет, спасибо", null)
                .show();
    }

    /** Notes an uncaught exception in the app, then hands it on. */
    private class CrashNoter implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler next;

        CrashNoter(Thread.UncaughtExceptionHandler next) {
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            prefs.edit().putBoolean("crashed", true).commit();
            if (next != null) next.uncaughtException(thread, error);
        }
    }
}
