/*
 * Checks the message centre for the first account, whose lists the tests expect to hold one
 * personal and two system messages, three unread in all. openMessages signs in, waits for the mine
 * tab's badge to read 3 and opens the centre. Each test then reads one message, marks a page read
 * or delivers a push. The badge is compared with the server's own total from unread(). The push
 * test also checks that the push client id reached the account and what the notification opens.
 */
package com.torvenix.cloudphone.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.MessageCenterActivity;
import com.torvenix.cloudphone.ui.activity.MessageDetailActivity;
import com.torvenix.cloudphone.util.SpUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The message centre, reading, the unread badge, the detail page and pushes. */
public class MessageTest extends AppTest {

    private HomeActivity home;

    private MessageCenterActivity openMessages() throws Exception {
        signIn("13800000001", "pass1234");
        home = startApp();
        click(home, R.id.tv_tab_mine);
        TextView badge = home.findViewById(R.id.tv_unread_count);
        // Waiting for 3 also confirms the account's starting unread state before any test acts.
        waitFor(() -> "3".contentEquals(badge.getText()));
        Thread.sleep(650); // ClickUtils lets one click through per 600 ms of wall time
        click(home, R.id.iv_mine_message);
        return next(home);
    }

    /**
     * Fragment 0 is the personal page and fragment 1 the system page, each holding its list in
     * rv_message_list.
     */
    private RecyclerView page(MessageCenterActivity center, int index) {
        return (RecyclerView) center.getSupportFragmentManager().getFragments().get(index).getView()
                .findViewById(R.id.rv_message_list);
    }

    @Test
    public void messageCentreListsPersonalAndSystemPagesAndReadsOneOnce() throws Exception {
        MessageCenterActivity center = openMessages();
        RecyclerView personal = page(center, 0);
        // The adapter is only set once the page loads, hence the null check before counting.
        waitFor(() -> personal.getAdapter() != null && personal.getAdapter().getItemCount() == 1);
        RecyclerView system = page(center, 1);
        waitFor(() -> system.getAdapter().getItemCount() == 2);

        personal.getChildAt(0).performClick();
        MessageDetailActivity detail = next(center);
        assertEquals("您的云手机B将在3天后到期。", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        // Opening the detail drops the server total from 3 to 2, and the home badge must follow.
        waitFor(() -> unread() == 2);
        TextView badge = home.findViewById(R.id.tv_unread_count);
        assertEquals("2", badge.getText().toString());
        idleFor(100);
        // The row's unread dot is hidden after reading; the idle lets the list rebind first.
        assertEquals(View.INVISIBLE, personal.getChildAt(0).findViewById(R.id.iv_unread).getVisibility());

        // A second click on the already-read message must not lower the count again.
        personal.getChildAt(0).performClick(); // read already: counted once
        idleFor(100);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void readAllMarksTheShownPageRead() throws Exception {
        MessageCenterActivity center = openMessages();
        ((androidx.viewpager.widget.ViewPager) center.findViewById(R.id.message_center_viewpager)).setCurrentItem(1);
        // Read-all acts on the shown page, here the system page with two unread, so the total goes
        // from 3 to 1.
        click(center, R.id.tv_read_all);
        waitFor(() -> unread() == 1);
        TextView badge = home.findViewById(R.id.tv_unread_count);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void theClientIdIsReportedAndAPushedMessageIsNotified() throws Exception {
        openMessages();
        // After sign-in the app reports its push client id, which the store keeps on the account.
        waitFor(() -> server.store().account("13800000001").has("getuiClientId"));

        // A message push of type 1; the notification takes its title from the payload's title.
        app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra(PushManager.EXTRA_PAYLOAD,
                "{\"uniqueId\":604,\"type\":1,\"title\":\"新消息\",\"content\":\"内容\"}".getBytes(StandardCharsets.UTF_8)));
        idleFor(50);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("新消息", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        // The notification's content intent opens the message centre with pageIndex 1 for this
        // payload.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("pageIndex", 0));
    }

    /** The unread total the server counts for the signed-in account. */
    private int unread() {
        // Queries the unread-count API directly with the saved token, so the figure comes from the
        // server rather than the app's views.
        Request request = new Request.Builder().url(server.baseUrl() + "api/renyu-cloud-phone/v1/message/unread-count")
                .header("token", (String) SpUtils.get(app, "token", "")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject content = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("content");
            // The total is the system unread count plus the personal unread count.
            return content.get("systemMessageUnreadTotal").getAsInt() + content.get("personalMessageUnreadTotal").getAsInt();
        } catch (java.io.IOException e) {
            // A network failure fails the test instead of being declared on every caller.
            throw new AssertionError(e);
        }
    }
}
