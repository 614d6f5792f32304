/*
 * Shows one fragment at a time in main_fragment_container_view and opens the thread list and the
 * settings as separate activities. Three inputs lead to these actions: the bottom bar, the options
 * menu's help item, and EventBus messages. The messages arrive on the main thread while the
 * activity is registered, which is between onCreate and onDestroy.
 */
package sk.telnonix.fog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.telnonix.fog.R;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.fragments.texts.FogAppAboutFragment;
import sk.telnonix.fog.ui.fragments.texts.PdfReaderFragment;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;

/**
 * The launcher: home content above a bottom menu of home, threads and settings. Other screens
 * reach it through {@link MessageEvent}s addressed to this class.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // A null tint list shows the menu icons in their own colors instead of tinting them by
        // state.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.threads_item) {
                    startActivity(new Intent(MainActivity.this, UserMsgListActivity.class));
                    // Returning false opens the other screen without marking this item selected,
                    // so the bar keeps its current selection.
                    return false;
                } else if (item.getItemId() == R.id.settings_item) {
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    return false;
                } else {
                    // Every other item id shows the about fragment again.
                    show(new FogAppAboutFragment());
                }
                return true;
            }
        });
        // After recreation the fragment manager restores the fragment that was shown, such as
        // help, so the about fragment is added only on first creation.
        if (savedInstanceState == null) {
            show(new FogAppAboutFragment());
        }
        // Registered here and unregistered in onDestroy, so a destroyed activity stops receiving
        // events.
        EventBusFactorySingleton.getInstance().getBus().register(this);
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container_view, fragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help_item) {
            // Help replaces the current fragment in the same container and leaves the bottom bar
            // selection as it is.
            show(new PdfReaderFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        EventBusFactorySingleton.getInstance().getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.d(TAG, "onMessageEvent: " + event.getMessage());
        // Every event on the shared bus reaches this method, so only events addressed to this
        // class are acted on; other messages are ignored.
        if (event.getTarget() != MainActivity.class) {
            return;
        }
        if ("menu_thread".equals(event.getMessage())) {
            startActivity(new Intent(this, UserMsgListActivity.class));
        } else if ("menu_settings".equals(event.getMessage())) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }
}
