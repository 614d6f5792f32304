/*
 * Seeds three fog_text rows before each test, then checks the message screens. The user list shows
 * each user's latest message and filters from three typed characters. A wide layout shows a user's
 * records beside the list. The header and records screens show one user, and the bottom menu and
 * MainActivity react to events. `rows` reads the visible rows as "title|text" strings and is
 * shared with SettingsTest, as is the `Received` event recorder.
 */
package sk.telnonix.fog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.orm.impl.DmlSqlCommandListener;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgHeaderRecordsActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgRecordsActivity;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;

@RunWith(RobolectricTestRunner.class)
public class ThreadsTest {

    @Before
    public void saveMessages() throws Exception {
        // Two users: ann (id 1) with messages at 1000 and 3000, and bob (id 2) with one at 2000.
        DmlSqlCommandListener dml = new DmlSqlCommandListener(RuntimeEnvironment.getApplication());
        dml.putSqlCommand("INSERT INTO fog_text (usr_id, usr_name, text, created) VALUES (1, 'ann', 'hello world', 1000)");
        dml.putSqlCommand("INSERT INTO fog_text (usr_id, usr_name, text, created) VALUES (2, 'bob', 'good morning', 2000)");
        dml.putSqlCommand("INSERT INTO fog_text (usr_id, usr_name, text, created) VALUES (1, 'ann', 'bye', 3000)");
    }

    /**
     * Idles first so pending adapter updates are laid out. A container that is not itself a
     * RecyclerView is taken to hold one as its first child. Only attached rows are read, not every
     * adapter item.
     */
    static List<String> rows(Activity activity, int recyclerId) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(recyclerId);
        RecyclerView recycler = (RecyclerView) (view instanceof RecyclerView ? view : ((ViewGroup) view).getChildAt(0));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.text_row_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.text_row_text)).getText());
        }
        return rows;
    }

    @Test
    public void listShowsLatestPerUserAndFiltersFromThreeCharacters() {
        ActivityController<UserMsgListActivity> controller = Robolectric.buildActivity(UserMsgListActivity.class).setup();
        Activity activity = controller.get();
        // ann's row shows "bye", her message created at 3000, not "hello world".
        assertEquals(List.of("ann|bye", "bob|good morning"), rows(activity, R.id.user_msg_list_recycler));
        EditText filter = activity.findViewById(R.id.user_msg_filter);
        // Two characters do not filter: both rows stay, although only ann's "hello world" contains
        // "wo".
        filter.setText("wo");
        assertEquals(2, rows(activity, R.id.user_msg_list_recycler).size());
        // "wor" matches ann's older message, yet her row still shows her latest, "bye".
        filter.setText("wor");
        assertEquals(List.of("ann|bye"), rows(activity, R.id.user_msg_list_recycler));

        RecyclerView recycler = activity.findViewById(R.id.user_msg_list_recycler);
        recycler.getChildAt(0).performClick();
        // Tapping ann opens her header screen with USR_ID 1 as a long.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserMsgHeaderRecordsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("USR_ID", 0));
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w600dp")
    public void wideTapShowsRecordsBesideTheList() {
        UserMsgListActivity activity = Robolectric.buildActivity(UserMsgListActivity.class).setup().get();
        rows(activity, R.id.user_msg_list_recycler);
        ((RecyclerView) activity.findViewById(R.id.user_msg_list_recycler)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(UserMsgListActivity.RECORDS_FRAGMENT_TAG));
        assertEquals(1, rows(activity, R.id.io_fragment_container_view).size());
        assertTrue(rows(activity, R.id.io_fragment_container_view).get(0).endsWith("|good morning"));
        ((RecyclerView) activity.findViewById(R.id.user_msg_list_recycler)).getChildAt(0).performClick();
        assertEquals(2, rows(activity, R.id.io_fragment_container_view).size());
    }

    @Test
    public void threadScreensShowOneUsersHeadAndMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMsgHeaderRecordsActivity.class).putExtra("USR_ID", 1L);
        ActivityController<UserMsgHeaderRecordsActivity> headController = Robolectric.buildActivity(UserMsgHeaderRecordsActivity.class, intent).setup();
        Activity head = headController.get();
        assertEquals("ann", ((TextView) head.findViewById(R.id.user_msg_header_name)).getText().toString());
        assertEquals("1", ((TextView) head.findViewById(R.id.user_msg_header_id)).getText().toString());
        assertEquals(head.getString(R.string.messages_count, 2), ((TextView) head.findViewById(R.id.user_msg_header_count)).getText().toString());
        // The user id is still shown after the activity is recreated.
        head = headController.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) head.findViewById(R.id.user_msg_header_id)).getText().toString());

        // The same Intent, retargeted, keeps USR_ID 1 for the records screen.
        intent.setClass(RuntimeEnvironment.getApplication(), UserMsgRecordsActivity.class);
        Activity records = Robolectric.buildActivity(UserMsgRecordsActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        for (String row : rows(records, R.id.texts_fragment_container_view)) {
            // Drops the title up to the first '|', leaving ann's texts in order of creation.
            texts.add(row.substring(row.indexOf('|') + 1));
        }
        assertEquals(List.of("hello world", "bye"), texts);
    }

    public static class Received {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            messages.add(event.getMessage() + "@" + event.getTarget().getSimpleName());
        }
    }

    @Test
    public void bottomMenuAndMainActivityEvents() {
        Received received = new Received();
        EventBusFactorySingleton.getInstance().getBus().register(received);
        Activity list = Robolectric.buildActivity(UserMsgRecordsActivity.class).setup().get();
        BottomNavigationView menu = list.findViewById(R.id.bottomNavigationView);
        // The settings item posts "menu_settings" for MainActivity instead of starting an activity
        // itself.
        menu.setSelectedItemId(R.id.settings_item);
        assertEquals(List.of("menu_settings@MainActivity"), received.messages);
        menu.setSelectedItemId(R.id.home_item);
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Unregistered so that events later in this test are not recorded.
        EventBusFactorySingleton.getInstance().getBus().unregister(received);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A "menu_thread" event makes the live MainActivity start UserMsgListActivity.
        EventBusFactorySingleton.getInstance().getBus().post(new MessageEvent("menu_thread", MainActivity.class));
        assertEquals(UserMsgListActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.destroy();
    }
}
