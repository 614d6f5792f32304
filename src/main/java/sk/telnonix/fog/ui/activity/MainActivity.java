package sk.telnonix.fog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.telnonix.fog.R;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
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
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.threads_item) {
                    startActivity(new Intent(MainActivity.this, UserMsgListActivity.class));
                }
                return true;
            }
        });
        EventBusFactorySingleton.getInstance().getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusFactorySingleton.getInstance().getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.d(TAG, "onMessageEvent: " + event.getMessage());
        if (event.getTarget() != MainActivity.class) {
            return;
        }
        if ("menu_thread".equals(event.getMessage())) {
            startActivity(new Intent(this, UserMsgListActivity.class));
        }
    }
}
