/*
 * Shows the records of one saved-message thread in a single UserMsgRecordsFragment. Its arguments
 * come from the launching intent's extras or, after recreation, from the saved instance state.
 * onCreate prepares the action bar and layout, adds the fragment only when none is registered
 * under its tag, and then wires the bottom navigation bar through bottomMenuInit. Settings and
 * home items lead to MainActivity, and the up arrow finishes this activity.
 */
package sk.telnonix.fog.ui.activity.usermsg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.ActivityUserMsgRecordsBinding;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.fragments.usermsg.UserMsgRecordsFragment;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;

public class UserMsgRecordsActivity extends AppCompatActivity {

    private static final String TAG = "UserMsgRecordsActivity";
    /**
     * Tag used to detect the fragment that the fragment manager restores after recreation.
     */
    private static final String USER_MSG_RECORDS_FRAGMENT_TAG = "UserMsgRecordsActivityTag";

    private ActivityUserMsgRecordsBinding binding;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate entered, savedInstanceState: " + savedInstanceState);

        getSupportActionBar().setTitle(R.string.saved_messages);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();

        Log.d(TAG, "onCreate entered, b: " + b);

        // getLong returns 0 when USR_ID is absent; the value is only logged, and the fragment gets
        // the whole bundle.
        Long usrIdLong = b != null ? Long.valueOf(b.getLong("USR_ID")) : null;
        Log.d(TAG, "onCreate usrIdLong: " + usrIdLong);

        binding = ActivityUserMsgRecordsBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);
        UserMsgRecordsFragment userMsgRecordsFragment = new UserMsgRecordsFragment();
        userMsgRecordsFragment.setArguments(b);
        // On recreation the saved state replaces the intent extras as arguments; unlike the header
        // activity, no USR_ID is copied into it.
        if (savedInstanceState != null) userMsgRecordsFragment.setArguments(savedInstanceState);
        // After recreation the restored fragment is already registered, so this check fails and
        // the freshly built instance is not attached; only a first start adds it.
        if (getSupportFragmentManager().findFragmentByTag(USER_MSG_RECORDS_FRAGMENT_TAG) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.texts_fragment_container_view, userMsgRecordsFragment, USER_MSG_RECORDS_FRAGMENT_TAG)
                    .commit();

        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
        bottomMenuInit();
        Log.d(TAG, "UserConfigDetailFragmentTag added");


    }

    private void bottomMenuInit() {

        // A null tint list shows the icons in their own colors.
        bottomNavigationView.setItemIconTintList(null);

        Menu bottomMenu = bottomNavigationView.getMenu();

        if (bottomMenu != null) {
            Log.d(TAG, "bottomMenu.size: " + bottomMenu.size());

            // Everything is unchecked first so that threads_item alone ends up highlighted.
            for (int i = 0; i < bottomMenu.size(); i++) bottomMenu.getItem(i).setChecked(false);


            MenuItem threadItem = bottomMenu.findItem(R.id.threads_item);
            threadItem.setChecked(true);
        }
        registerForContextMenu(bottomNavigationView.findViewById(R.id.settings_item));
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.settings_item) {
                    EventBusFactorySingleton.getInstance().getBus()
                            .post(new MessageEvent("menu_settings", MainActivity.class));
                    Log.d(TAG, "initBottomMenuPref event posted");
                    Intent i = new Intent(getBaseContext(), MainActivity.class);

                    // Finishes this activity and returns to MainActivity after posting
                    // menu_settings on the shared bus.
                    navigateUpTo(i);
                } else if (item.getItemId() == R.id.home_item) {
                    Intent i = new Intent(UserMsgRecordsActivity.this, MainActivity.class);
                    // startActivity keeps this activity on the back stack, unlike the settings
                    // path.
                    startActivity(i);
                }


                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idResource = item.getItemId();
        // Up arrow: finish closes the screen, then the superclass handler still runs.
        if (idResource == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
