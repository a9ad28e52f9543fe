package com.talralix.salaty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import com.talralix.salaty.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app in Robolectric the way Android would. It resolves the manifest's
 * MAIN/LAUNCHER activity, starts it, lets the main looper run so the app goes where its own code sends it, starts
 * each activity the app starts in turn, and writes a PNG of each screen (and dialog) it reaches under target/screens.
 * The stub server (stubs/) runs on 127.0.0.1 meanwhile, and the salaty.server property points the app at it.
 * Not named like a test, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File OUT = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        StubServer server = StubServer.start(0);
        System.setProperty("salaty.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        Intent next = main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        Dialog lastDialog = null;
        for (int screens = 0; next != null && screens < 10; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = null;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            save(activity.getWindow().getDecorView(), activity.getLocalClassName());
            for (int second = 0; second < 30 && next == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                    lastDialog = dialog;
                    save(dialog.getWindow().getDecorView(), activity.getLocalClassName() + "-dialog");
                }
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                next = null;
            }
        }
    }

    private void save(View view, String name) throws Exception {
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File file = new File(OUT, String.format(java.util.Locale.ROOT, "%02d-%s.png", ++shot, name.replace('.', '_')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
