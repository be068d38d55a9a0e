package apistub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uz.pdp.ussdnew.AppTestCase;
import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.IntroductionActivity;
import uz.pdp.ussdnew.activities.LangActivity;
import uz.pdp.ussdnew.activities.SignActivity;
import uz.pdp.ussdnew.activities.SplashActivity;

/**
 * Start runner, not a test: starts the API stand-in, launches SplashActivity under Robolectric as
 * a first run, lets the download end, then goes on through the screens the app opens (intro →
 * language → operator → main), printing what each shows and saving target/start-N-Screen.png.
 * Run: mvn -q -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        ApiServer.start().reset();
        // What the manifest's start-up provider does on a device (Robolectric runs no providers).
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen, 0);
        idleUntil(screen::isFinishing, 20000);
        System.out.println("Requests: " + ApiServer.start().requests());
        Intent next = shadowOf(screen).getNextStartedActivity();
        for (int n = 1; next != null; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, n);
            int tap = screen instanceof IntroductionActivity ? R.id.pass_btn
                    : screen instanceof LangActivity ? R.id.uz
                    : screen instanceof SignActivity ? R.id.ums : 0;
            if (tap == 0) break;
            screen.findViewById(tap).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    /** Prints the texts shown and saves the screen, laid out at 480x800, as a PNG. */
    private static void show(Activity activity, int n) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(activity.getClass().getSimpleName() + " (" + file + "): " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
