package com.torvenix.cloudphone.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.CommonDialog;
import com.torvenix.cloudphone.ui.activity.set.ProtocolWebViewActivity;
import com.torvenix.cloudphone.util.SpUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The steps every pay flow shares: the pay page, the confirm dialog on return, the orders placed. */
abstract class PayFlow extends AppTest {

    /** The activity {@code from} started last, as a controller so the test can leave and return to it. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the web pay page that {@code payer} opens and answers the order number it pays. */
    String payPage(Activity payer) {
        waitFor(() -> shadowOf(payer).peekNextStartedActivity() != null);
        Intent page = shadowOf(payer).getNextStartedActivity();
        assertEquals(ProtocolWebViewActivity.class.getName(), page.getComponent().getClassName());
        String orderNo = page.getStringExtra("url").replaceAll(".*/", "");
        assertEquals(0, server.store().order(orderNo).get("payStatus").getAsInt());
        return orderNo;
    }

    /** Taps "已支付" in the dialog shown on return from the pay page and lets the delayed query run. */
    void confirmPaid() {
        click(shown(CommonDialog.class).findViewById(R.id.tv_right));
        idleFor(1000);
    }

    /** Posts a form to the server stand-in with the signed-in user's token, as the app's API would. */
    JsonObject post(String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + "api/renyu-cloud-phone/v1/" + path)
                .header("token", (String) SpUtils.get(app, "token", "")).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    JsonObject lastOrder() {
        List<JsonObject> orders = server.store().ordersOf("13800000001");
        return orders.get(orders.size() - 1);
    }
}
