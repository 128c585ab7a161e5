package com.lansatec.pointcalculatorplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on a plain JVM as Android's launcher would (Robolectric is the host) and shows each screen.
 * Commands, separated by ';' in the arguments or one a line on standard input:
 *   tap ID|TEXT · row LIST INDEX ID|TEXT (tap inside a list row) · type ID TEXT · pick TEXT · pick ID INDEX · back · menu TITLE · tab NAME · show · png FILE
 *   · widget Widget|WeightWidget (placed on the home screen and shown) · quit
 *   · scan CODE · scan (the barcode scanner app's answer: the barcode typed, or cancelled)
 */
public class RunApp {
    public static void main(String[] a) throws java.io.IOException {
        // The stand-in food and barcode servers (the pom's hosts file points their hosts here).
        foodhost.FoodHostServer.ensureStarted();
        // The screen runs inside Robolectric's sandbox, which loads its own copy of this class:
        // hand the commands over through a system property.
        System.setProperty("runapp.args", String.join(" ", a));
        Result r = new JUnitCore().run(Request.method(Screen.class, "run"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {ShadowSdkSandboxActivityAuthority.class, ShadowHomeScreenWidgets.class})
    public static class Screen {
        /** The barcode scanner app's last Intent, which the scan command answers. */
        private static android.content.Intent pendingScan;

        @Test
        public void run() throws Exception {
            // As on a device, the shared storage (backup, report export) is mounted.
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            TestSupport host = TestSupport.launch();
            show(host);
            List<String> commands = new ArrayList<>();
            String args = System.getProperty("runapp.args", "").trim();
            if (!args.isEmpty()) {
                commands.addAll(Arrays.asList(args.split(";")));
            }
            BufferedReader in = args.isEmpty() ? new BufferedReader(new InputStreamReader(System.in)) : null;
            for (int i = 0; ; i++) {
                String line = in != null ? in.readLine() : i < commands.size() ? commands.get(i) : null;
                if (line == null || line.trim().equals("quit")) {
                    return;
                }
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    if (!execute(host, line)) {
                        System.out.println("unknown command: " + line);
                        continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                    continue;
                }
                String toast = host.toast();
                if (toast != null) {
                    System.out.println("toast: " + toast);
                }
                while (!host.outsideIntents.isEmpty()) {
                    android.content.Intent out = host.outsideIntents.remove(0);
                    if ("com.google.zxing.client.android.SCAN".equals(out.getAction())) {
                        pendingScan = out;
                    }
                    System.out.println("started outside the app: " + out.toUri(0));
                }
                if (host.activity() == null) {
                    System.out.println("(the app has closed)");
                    return;
                }
                show(host);
            }
        }

        /** Shows the screen; on the main tab view, its tabs and the current tab's content, as the TabHost would. */
        private static void show(TestSupport host) {
            if (host.activity() instanceof android.app.TabActivity) {
                android.app.TabActivity tabs = (android.app.TabActivity) host.activity();
                if (tabs.getLocalActivityManager().getCurrentActivity() == null) {
                    host.tab(tabs.getTabHost().getCurrentTabTag());
                }
                StringBuilder names = new StringBuilder("tabs:");
                for (String tag : new String[] {"diary", "calculator", "database", "activity", "goals", "extras"}) {
                    if (org.robolectric.Shadows.shadowOf(tabs.getTabHost()).getSpecByTag(tag) != null) {
                        names.append(' ').append(tag);
                    }
                }
                System.out.println(names);
            }
            System.out.print(host.describe());
        }

        private static boolean execute(TestSupport host, String line) throws Exception {
            String[] w = line.split("\\s+", 2);
            String rest = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "tap": host.tap(rest); return true;
                case "type": {
                    String[] p = rest.split("\\s+", 2);
                    host.type(p[0], p.length > 1 ? p[1] : "");
                    return true;
                }
                case "pick": {
                    String[] p = rest.split("\\s+");
                    if (p.length == 2 && p[1].matches("\\d+")) {
                        host.pick(p[0], Integer.parseInt(p[1]));
                    } else {
                        host.pick(rest);
                    }
                    return true;
                }
                case "row": {
                    String[] p = rest.split("\\s+", 3);
                    host.tapInRow(p[0], Integer.parseInt(p[1]), p[2]);
                    return true;
                }
                case "back": host.back(); return true;
                case "menu": host.menu(rest); return true;
                case "tab": host.tab(rest); return true;
                case "show": return true;
                case "widget": {
                    // the home screen places the app's widget (Widget or WeightWidget) and shows it
                    Class<?> provider = Class.forName(RunApp.class.getPackage().getName() + "." + rest.trim());
                    View widget = host.placeWidget(provider.asSubclass(android.appwidget.AppWidgetProvider.class));
                    System.out.print("=== home screen widget " + rest.trim() + "\n" + TestSupport.describe(widget));
                    return true;
                }
                case "scan": {
                    // The scanner app answers with the barcode the user typed, or cancelled with none.
                    android.content.Intent result = new android.content.Intent();
                    if (!rest.isEmpty()) {
                        result.putExtra("SCAN_RESULT", rest.trim());
                        result.putExtra("SCAN_RESULT_FORMAT", "EAN_13");
                    }
                    org.robolectric.Shadows.shadowOf(host.focused()).receiveResult(pendingScan,
                            rest.isEmpty() ? android.app.Activity.RESULT_CANCELED : android.app.Activity.RESULT_OK, result);
                    host.settle();
                    return true;
                }
                case "png": {
                    View root = host.activity().getWindow().getDecorView();
                    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    root.draw(canvas);
                    if (host.dialog() != null) {
                        View d = host.dialog().getWindow().getDecorView();
                        canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
                        d.draw(canvas);
                    }
                    try (FileOutputStream out = new FileOutputStream(rest)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("screenshot " + rest + " " + bmp.getWidth() + "x" + bmp.getHeight());
                    return true;
                }
                default: return false;
            }
        }
    }
}
