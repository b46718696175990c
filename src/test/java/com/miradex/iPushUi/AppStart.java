package com.miradex.iPushUi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miradex.Host;
import com.miradex.standin.UpdateServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: launches the app's launcher activity under Robolectric, with the update server
 * stand-in up, follows each activity it starts, prints what each shows and saves the last screen
 * to target/screen.png. The other devices are the folders in -Dipush.peers (none if unset). Run it with `mvn -q test-compile exec:java` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) throws Exception {
        UpdateServer server = UpdateServer.start(0);
        System.setProperty("ipush.server", server.getBaseUrl());
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Host.wifi(true);
        Host.storage();
        Host.startServices();
        Activity activity = Robolectric.buildActivity(StartUP.class).setup().get();
        while (true) {
            ShadowLooper.idleMainLooper();
            print(activity);
            View login = activity.findViewById(R.id.login_button);
            if (activity instanceof loginAct && login != null) {
                login.performClick();
            }
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null && activity instanceof MainPage) {
                // Robolectric does not run a TabActivity's tabs: start the current one, MyDevice,
                // with the intent MainPage gives it.
                next = new Intent(activity, MyDevice.class).putExtra("StartMode", activity.getIntent().getIntExtra("StartMode", 0));
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog(activity) != null) {
            // The dialog has its own window: draw it centred over the activity, as Android shows it.
            View window = dialog(activity).getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        if (dialog(activity) != null) {
            collect(dialog(activity).getWindow().getDecorView(), texts);
        }
        System.out.println(activity.getClass().getSimpleName() + ":" + texts);
    }

    /** The dialog the activity shows, if any. */
    private static Dialog dialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity ? dialog : null;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
