package com.cn.weltero.jpsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in server, then the app from its launcher activity as the manifest
 * declares it; the splash counts down into the main screen, whose texts are printed and whose
 * window is written to target/start-screen.png. Run with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.server();
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = AppHost.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppHost.waitUntil("the splash to count down", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = AppHost.startNext(splash);
        View window = main.getWindow().getDecorView();
        AppHost.waitUntil("the news rows", () -> newsRows(window) > 0);
        AppHost.idleFor(1000);
        System.out.println("Screen " + main.getClass().getSimpleName() + ": " + AppHost.texts(window));
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
    }

    private static int newsRows(View view) {
        View list = view.findViewById(R.id.rv_news_list);
        return list == null || ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }
}
