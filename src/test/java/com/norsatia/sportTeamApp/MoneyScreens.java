package com.norsatia.sportTeamApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.TeamApi;

/**
 * What the money tests share: a team as the app holds it (the team list entry TeamJsonUtils reads)
 * and the ways of finding and pressing what a screen shows.
 */
public final class MoneyScreens {
    private MoneyScreens() {
    }

    /** The team as a member of it (the user) gets it in the team list. */
    public static TeamBean teamBean(Map<String, Object> team, Map<String, Object> user) {
        Map<String, Object> member = TeamApi.memberOf(TestData.store(), team.get("id"), user.get("id"));
        return TeamJsonUtils.initFromJsonObject(new JSONObject(TeamApi.teamEntry(TestData.store(), team, member)));
    }

    /** Starts the activity the screen started last, with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Waits until the screen has started an activity of the type, then starts it. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        TestBackend.idleUntil(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
            if (intent != null) {
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        return next(from, type);
    }

    /**
     * Like TestBackend.idleUntil, but lets the device's clock run: the image loader's threads
     * deliver their pictures after a delay.
     */
    public static void idleClockUntil(java.util.function.BooleanSupplier done) {
        TestBackend.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** The first text view under root showing exactly the text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the nearest view holding the text that reacts to a click (the card around it). */
    public static void press(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestBackend.idleUntil(() -> true);
    }

    /** The showing dialog that shows the text, once there is one. */
    public static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        TestBackend.idleUntil(() -> (found[0] = showing(dialog -> findText(dialog.getWindow().getDecorView(), text) != null)) != null);
        return found[0];
    }

    /** The showing dialog holding the view, once there is one. */
    public static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        TestBackend.idleUntil(() -> (found[0] = showing(dialog -> dialog.findViewById(viewId) != null)) != null);
        return found[0];
    }

    private static Dialog showing(java.util.function.Predicate<Dialog> test) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && test.test(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Presses what shows the text in the showing dialog that shows it. */
    public static void pressInDialog(String text) {
        press(dialogWith(text).getWindow().getDecorView(), text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestBackend.idleUntil(() -> true);
    }

    /** The app's QR images are drawn, not photographed: read as pure images, since the finder search misses about one code in 200. */
    private static final Map<DecodeHintType, Object> PURE_IMAGE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    /** The text of the QR code the image view shows. */
    public static String qrText(ImageView view) throws Exception {
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), PURE_IMAGE).getText();
    }
}
