package com.lansatec.pointcalculatorplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Android's part around the app, for the tests and the start runner (RunApp): starts the launcher
 * activity, starts each activity the app starts, starts a tab's activity inside the tab activity (Robolectric's
 * TabHost only records tabs), and acts as a user on the current screen (the showing dialog, else the top
 * activity). It holds no app logic.
 */
public final class TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents the app started for other apps (market, mail, web...), as the host received them. */
    public final List<Intent> outsideIntents = new ArrayList<>();
    private int toastsSeen;

    private TestSupport() {
        // AsyncTasks run their background part at once, on the caller's thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Robolectric's framework clock starts in 1970: set it to the real time, as a device's clock is
        // (date pickers and calendars inside the framework read it).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Marks the first-time setup as done with the given plan (0 UK, 1 USA, 2 Oz, 3 ProPoints...),
     *  weight unit (0 kg, 1 lbs, 2 stones) and daily points, stored where the setup wizard stores them. */
    public static void configure(int country, int weightUnit, int dailyPoints) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("countrySelected", Integer.toString(country))
                .putString("weightSelected", Integer.toString(weightUnit))
                .putString("measurementSelected", "0").putString("heightMeasure", "1")
                .putString("goalMeasurementType", "0").putString("trackingActivity", "0")
                .putString("swappingPreference", "0").putString("dayOfWeekStart", "0")
                .putString("heightPrimary", "180.0").putString("heightSecondary", "0.0")
                .putString("usersSex", "0").putString("usersAge", "30")
                .putString("dailyPoints", Integer.toString(dailyPoints))
                .putString("numberOfWeeklyPoints", "49").putString("keyboardPreference", "0").commit();
        GeneralSettings general = new GeneralSettings(null, app).initialize();
        general.setCountry(country);
        general.setWeight(weightUnit);
        general.setMeasurement(0);
        general.setDaily(dailyPoints);
        general.close();
        FieldsDatabase fields = new FieldsDatabase(null, app).open();
        fields.setFloat("generalI", 0);
        fields.setFloat("generalIV", 1);
        fields.setFloat("generalV", 0);
        fields.setFloat("generalVI", 0);
        fields.close();
        app.getSharedPreferences("eula", 0).edit().putBoolean("eula.confignewconfig", true).commit();
    }

    /** Accepts the one-time prompts (what's new, diet, database, meal), as a user who has read them. */
    public static void acceptPrompts() {
        RuntimeEnvironment.getApplication().getSharedPreferences("eula", 0).edit()
                .putBoolean("eula.whatsnew340a", true).putBoolean("eula.important", true)
                .putBoolean("eula.important2b", true).putBoolean("eula.important2a", true).commit();
    }

    /** Starts the app as the launcher does and follows the activities it starts. */
    public static TestSupport launch() {
        TestSupport host = new TestSupport();
        Application app = host.app;
        host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return host;
    }

    /** Starts one activity of the app directly, as another screen's Intent would. */
    public static TestSupport startWith(Intent intent) {
        TestSupport host = new TestSupport();
        host.start(intent);
        return host;
    }

    private void start(Intent intent) {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    /** Runs what is pending on the main thread, starts what the app started and drops what it finished. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    start(next);
                } else {
                    outsideIntents.add(next);
                }
                continue;
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                continue;
            }
            // What the app posts to run shortly (its 700 ms searches, list loads) runs as the user waits
            // (after the activities the app started, so a screen's animation does not hold them back).
            long wait = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis();
            if (wait > 0 && wait <= 2000) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(wait));
                continue;
            }
            break;
        }
    }

    /** The top activity (the tab activity while the main tab view shows). */
    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The activity that has the user's focus: the current tab's activity, inside a group its child. */
    public Activity focused() {
        Activity act = activity();
        while (act instanceof ActivityGroup && ((ActivityGroup) act).getLocalActivityManager().getCurrentActivity() != null) {
            act = ((ActivityGroup) act).getLocalActivityManager().getCurrentActivity();
        }
        return act;
    }

    /** The showing dialog, or null. */
    public Dialog dialog() {
        // the latest one still showing: closing a dialog uncovers the one shown before it
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The root of what the user sees: the showing dialog, else the top activity's window. */
    public View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /** Opens a tab of the main tab view by its tag or label and starts its activity inside the tab activity. */
    public Activity tab(String name) {
        TabActivity tabs = (TabActivity) activity();
        TabHost host = tabs.getTabHost();
        ShadowTabHost shadow = shadowOf(host);
        String tag = null;
        for (String known : new String[] {"diary", "calculator", "database", "activity", "goals", "extras"}) {
            TabHost.TabSpec spec = shadow.getSpecByTag(known);
            if (spec != null && (name.equalsIgnoreCase(known) || name.equalsIgnoreCase(shadowOf(spec).getIndicatorLabel()))) {
                tag = known;
            }
        }
        if (tag == null) {
            throw new IllegalArgumentException("no tab " + name);
        }
        host.setCurrentTabByTag(tag);
        Intent content = shadowOf(shadow.getSpecByTag(tag)).getContentAsIntent();
        View decor = tabs.getLocalActivityManager().startActivity(tag, content).getDecorView();
        FrameLayout frame = host.getTabContentView();
        if (frame == null) {
            // Robolectric's getTabHost() answers a TabHost of its own, outside the window: use the window's.
            frame = ((TabHost) tabs.findViewById(android.R.id.tabhost)).getTabContentView();
        }
        frame.removeAllViews();
        if (decor.getParent() != null) {
            ((ViewGroup) decor.getParent()).removeView(decor);
        }
        frame.addView(decor);
        settle();
        return focused();
    }

    /** Finds a visible view on the current screen by id name or by its text. */
    public View find(String target) {
        View v = find(root(), target);
        if (v == null) {
            throw new IllegalArgumentException("no view " + target + " on " + describe());
        }
        return v;
    }

    private View find(View v, String target) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() > 0 && target.equals(idName(v))) {
            return v;
        }
        if (v instanceof TextView && !(v instanceof EditText) && target.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view as a user would: a disabled view takes no tap. */
    public void tap(String target) {
        View v = find(target);
        if (!v.isEnabled()) {
            throw new IllegalStateException(target + " is disabled");
        }
        v.performClick();
        settle();
    }

    /** Taps a view (id name or text) inside the row at the position of the list with the given id name,
     *  as the list's adapter draws that row (a button on a list row, such as a section's "+"). */
    public void tapInRow(String list, int position, String target) {
        AdapterView<?> av = (AdapterView<?>) find(list);
        View row = av.getAdapter().getView(position, null, av);
        View v = find(row, target);
        if (v == null) {
            throw new IllegalArgumentException("no view " + target + " in row " + position + " of " + list);
        }
        v.performClick();
        settle();
    }

    public void type(String target, String text) {
        ((TextView) find(target)).setText(text);
        settle();
    }

    public String text(String target) {
        return ((TextView) find(target)).getText().toString();
    }

    /** Picks a spinner item or list row (also a dialog's list) whose text contains the given text. */
    public void pick(String text) {
        if (!pick(root(), text)) {
            throw new IllegalArgumentException("no item " + text + " on " + describe());
        }
        settle();
    }

    /** Picks the row at an index of the list or spinner with the given id name. */
    public void pick(String target, int position) {
        AdapterView<?> av = (AdapterView<?>) find(target);
        select(av, position);
        settle();
    }

    private boolean pick(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            List<String> rows = rows(av);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).toLowerCase().contains(text.toLowerCase())) {
                    select(av, i);
                    return true;
                }
            }
            return false;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (pick(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void select(AdapterView<?> av, int position) {
        if (av instanceof Spinner) {
            av.setSelection(position);
            return;
        }
        Adapter ad = av.getAdapter();
        View row = ad.getView(position, null, av);
        av.performItemClick(row, position, ad.getItemId(position));
    }

    /** The texts of an adapter view's rows, as its adapter draws them. */
    public static List<String> rows(AdapterView<?> av) {
        List<String> out = new ArrayList<>();
        Adapter ad = av.getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            out.add(texts(ad.getView(i, null, av)));
        }
        return out;
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = texts(g.getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    /** Presses the back key on the showing dialog, else on the focused activity. */
    public void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            Activity act = focused();
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            if (!act.onKeyDown(KeyEvent.KEYCODE_BACK, down)) {
                act.onBackPressed();
            } else {
                // the key-up as the window delivers it: tracked when the key-down started tracking (else onKeyUp ignores it)
                int tracked = (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0 ? KeyEvent.FLAG_TRACKING : 0;
                act.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, -1, 0, tracked));
            }
        }
        settle();
    }

    /** Chooses an options-menu item by its title on the focused activity. */
    public void menu(String title) {
        Activity act = focused();
        RoboMenu m = new RoboMenu(act);
        act.onCreateOptionsMenu(m);
        act.onPrepareOptionsMenu(m);
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                act.onOptionsItemSelected(item);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + title);
    }

    /** Places an app widget of the provider on the home screen (its appwidget-provider's initial layout), runs
     *  the services the app started for it, and answers the widget's view. */
    public View placeWidget(Class<? extends AppWidgetProvider> provider) throws Exception {
        ActivityInfo info = app.getPackageManager().getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA);
        XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (xml.getEventType() != XmlResourceParser.START_TAG) {
            xml.next();
        }
        int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        int id = home.createWidget(provider, layout);
        runServices();
        return home.getViewFor(id);
    }

    /** Runs the services the app started (each start once, in order), as the system would. */
    public void runServices() throws Exception {
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, next).create().startCommand(0, 1).destroy();
        }
    }

    /** A plain text picture of a view outside the app's windows (a home-screen widget). */
    public static String describe(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, "  ", sb);
        return sb.toString();
    }

    /** The text of the latest toast not yet read, or null. */
    public String toast() {
        if (ShadowToast.shownToastCount() == toastsSeen) {
            return null;
        }
        toastsSeen = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A plain text picture of the current screen: its visible texts and controls. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity act = focused();
        sb.append("=== ").append(act == null ? "(no activity)" : act.getClass().getSimpleName() + " \"" + act.getTitle() + "\"").append('\n');
        if (act != activity() && activity() != null) {
            sb.append("    (in ").append(activity().getClass().getSimpleName()).append(")\n");
        }
        View content = activity() == null ? null : activity().findViewById(android.R.id.content);
        if (content != null) {
            dump(content, "  ", sb);
        }
        Dialog d = dialog();
        if (d != null) {
            sb.append("--- dialog\n");
            dump(d.getWindow().getDecorView(), "  ", sb);
        }
        return sb.toString();
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 ? idName(v) : "";
        boolean leaf = !(v instanceof ViewGroup) || v instanceof AdapterView;
        if (leaf || !id.isEmpty()) {
            sb.append(indent).append(v.getClass().getSimpleName());
            if (!id.isEmpty()) {
                sb.append(" #").append(id);
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append(" \"").append(((TextView) v).getText()).append('"');
            }
            if (v instanceof CompoundButton) {
                sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            }
            if (!v.isEnabled()) {
                sb.append(" (disabled)");
            }
            if (v instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) v;
                if (av instanceof Spinner && av.getSelectedItemPosition() >= 0) {
                    sb.append(" selected=").append(av.getSelectedItemPosition());
                }
                List<String> rows = rows(av);
                for (int i = 0; i < rows.size(); i++) {
                    sb.append('\n').append(indent).append("  ").append(i).append(": ").append(rows.get(i));
                }
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), leaf || id.isEmpty() ? indent : indent + "  ", sb);
            }
        }
    }
}
