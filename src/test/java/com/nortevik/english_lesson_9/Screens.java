package com.nortevik.english_lesson_9;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests of every screen share: starting screens as the app does, tabs, installed apps. */
final class Screens {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The host's media shadow plays every raw file for 200 ms, as a device would; returns the
     * players that the app creates, in order.
     */
    static List<MediaPlayer> sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    static int source(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    /** Starts the activity that the intent names, as Android does, and brings it to the front. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The app as a launcher starts it, from the launch intent of its manifest. The AsyncTask that
     * attaches the words' listeners runs at once, so that the test may tap them.
     */
    static TextActivity launch() throws ClassNotFoundException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** The view of that id name, as the screens look their views up. */
    static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    static String zone(Activity activity) {
        return text(activity, R.id.zone_trado_scrollable).getText().toString();
    }

    /** The real ads library, with no network, logs that it starts the screen's ad request. */
    static boolean adRequested() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.equals("Starting ad request.")) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the tab button of that label and returns the screen that it started, if any. */
    static Intent tab(Activity activity, String label) {
        find(activity.getWindow().getDecorView(), label).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Installs an app of that package with a launcher activity on the host. */
    static void install(String packageName) {
        ShadowPackageManager packages = shadowOf(context().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }
}
