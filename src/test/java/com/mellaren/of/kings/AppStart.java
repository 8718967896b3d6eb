package com.mellaren.of.kings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: Robolectric creates COKApplication and starts the launcher
 * activity as Android does, then prints what the started screen holds. With -Dlogin it then plays
 * the engine's login request and prints the consent screen.
 * Run: mvn -B -q test -Dtest=AppStart [-Dlogin]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        COK cok = Robolectric.buildActivity(COK.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Publish channel: " + cok.publishChannel.getPublishChannel()
                + " (" + cok.publishChannel.getClass().getName() + ")");
        print(cok);
        if (System.getProperty("login") != null) {
            cok.publishChannel.doPlatformLogin();
            Intent next = shadowOf(cok).getNextStartedActivityForResult().intent;
            print(Robolectric.buildActivity(activityClass(next), next).setup().get());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(Activity activity) {
        System.out.println("Started screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        if (!dump(root, "  ")) {
            System.out.println("  (no views of its own: the engine's scene draws here)");
        }
    }

    private static boolean dump(View view, String indent) {
        boolean any = false;
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            any = true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                any |= dump(group.getChildAt(i), indent);
            }
        }
        return any;
    }
}
