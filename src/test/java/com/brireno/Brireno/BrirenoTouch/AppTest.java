package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dotnetservices.DotNetServices;

/**
 * Base of the app's tests: starts the web-service stand-in once per test JVM on a free loopback
 * port and points the app's two address settings at it, before any test runs the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static DotNetServices service;

    /** Runs before the first test builds the application, which reads the settings. */
    @BeforeClass
    public static void startService() {
        if (service != null) return;
        try {
            service = new DotNetServices(new File("target/TempFiles"));
            int port = service.start(0);
            System.setProperty("brireno.service.url", "http://127.0.0.1:" + port + "/DotNetServices.asmx");
            System.setProperty("brireno.url.main", "http://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the step with the web service unreachable, as on a phone that has lost its network. */
    static void offline(Runnable step) throws Exception {
        Field url = Webservices.class.getDeclaredField("URL");
        url.setAccessible(true);
        Object online = url.get(null);
        url.set(null, "http://127.0.0.1:1/DotNetServices.asmx");
        try {
            step.run();
        } finally {
            url.set(null, online);
        }
    }

    /** Opens the screen with its loads held back, leaves it, then lets the loads finish and reply. */
    static <T extends Activity> void leaveBeforeReply(Class<T> type, Intent intent) {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screen.pause().stop().destroy();
        for (Runnable load : held) load.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    /** Makes farmer 101 the current account, as FarmerMenu does. */
    static void account101() {
        app().setCod("101");
        app().setUsername("Ramesh Dattatray Patil");
        app().setVillage("Shirol");
    }

    static <T extends Activity> T show(Class<T> type, String key, String value) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(key, value)).setup().get();
    }

    /** Runs the main looper until the condition holds, while background tasks and the stand-in work. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** True once the task that showed the dialog has closed it again. */
    static boolean hidden(ProgressDialog pd) {
        return pd != null && !pd.isShowing();
    }

    /** Pages of the PDF shown in the given container, 0 while none is shown. */
    static int pdfPages(Activity activity, int root) {
        ViewGroup group = (ViewGroup) activity.findViewById(root);
        if (group.getChildCount() == 0 || !(group.getChildAt(0) instanceof ViewPager)) return 0;
        PagerAdapter adapter = ((ViewPager) group.getChildAt(0)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The text of a PDF the stand-in wrote. */
    static String pdfText(String name) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(new File("target/TempFiles", name))) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    /** Clicks the button and builds the activity it starts, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, int button) throws Exception {
        click(from, button);
        Intent next = started(from);
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
