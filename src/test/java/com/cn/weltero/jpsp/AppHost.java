package com.cn.weltero.jpsp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.weltero.jpsp.activity.user.UserLoginActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The host's part under Robolectric: the stand-in server on the app's server_address, starting the
 * activities the app asks for, and running the main looper while answers arrive from other threads.
 */
public final class AppHost {
    private AppHost() {
    }

    public static StandInServer server() {
        String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
        return StandInServer.start(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Advances the main looper's clock, running what was posted with a delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts an activity from an Intent, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that {@code from} asked for last. */
    public static <T extends Activity> T startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, next);
        return start(next);
    }

    /** The texts of the shown TextViews under {@code view}, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Pull-to-refresh: a swipe under Robolectric never ends its spinner animation, so the spinner is set and the listener called. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The text of the toast shown last. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form to the stand-in server (as another device would) and returns the answer. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://"
                    + RuntimeEnvironment.getApplication().getString(R.string.server_address) + path).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user with this password on the server and returns the phone number. */
    public static String register(String password) {
        String phone = "138" + (10_000_000 + (int) (Math.random() * 89_999_999));
        post("/tybuc/userLoginAndRegister/fPwdSendCoadone.do", "flag=register&loginname=" + phone);
        post("/tybuc/userLoginAndRegister/userPhoneRegister.do", "phone=" + phone + "&identify="
                + server().smsCode(phone) + "&passwd=" + Base64.getEncoder().encodeToString(password.getBytes()));
        return phone;
    }

    /** Registers a new user and signs in through UserLoginActivity; returns the phone number. */
    public static String signIn() {
        String phone = register("secret1");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_psw)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("sign-in", login::isFinishing);
        return phone;
    }
}
