/*
 * Runs one whole start without marking the offer as shown. It forwards the intent the splash
 * activity starts to MainActivity and dismisses the latest dialog. It then waits for the home
 * list, prints the text of every visible view in depth-first order, and draws the decor view into
 * a 480 by 800 PNG.
 */
package com.selterix.nepallicencequiz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterix.nepallicencequiz.ui.mainscreen.MainActivity;
import com.selterix.nepallicencequiz.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host for the launcher activity on a first start (stub API server on this
 * machine), follows the app to the main screen, prints what it shows and writes
 * target/main-screen.png. Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it afterwards.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // rows counts the quiz table off the main thread, showing how many quizzes the splash
        // stored.
        System.out.println("Splash fetched " + rows("quiz") + " quizzes and opened " + next.getComponent().getShortClassName());

        // MainActivity is built with the splash's own intent, so any extras it carries arrive as
        // they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView list = main.findViewById(R.id.rv_home_list);
        View decor = main.getWindow().getDecorView();
        // The decor view is laid out on every round because RecyclerView only adds child views
        // during a layout pass. The wait ends once at least 8 rows exist.
        waitFor(() -> {
            layOut(decor);
            return list.getChildCount() >= 8;
        });

        System.out.println("Main screen shows:");
        print(decor);
        // The bitmap matches the 480 by 800 size that layOut measures to, so the drawn screen
        // fills it exactly.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG compression is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
