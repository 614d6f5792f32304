/*
 * Shows one saved-message thread as two stacked fragments, a header pane and a list pane, both
 * built from the USR_ID the launching intent carries. onCreate sets up the action bar, inflates
 * the layout, gives each fragment its arguments and places them in their containers. It then wires
 * the bottom navigation bar through bottomMenuInit, which needs bottomNavigationView to be
 * assigned first. The settings and home items of that bar lead back to MainActivity, and the up
 * arrow closes this activity.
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
import sk.telnonix.fog.databinding.ActivityUserMsgHeaderRecordsBinding;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.fragments.usermsg.UserMsgHeaderRecordsHeadFragment;
import sk.telnonix.fog.ui.fragments.usermsg.UserMsgHeaderRecordsHeadListFragment;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;

/**
 * activity used to show head of thread
 */
public class UserMsgHeaderRecordsActivity extends AppCompatActivity {

    private static final String TAG = "UserMsgHeaderRecordsActivity";
    /**
     * Tags under which the two fragments are registered, so onCreate can find an instance that the
     * fragment manager restored after recreation.
     */
    private static final String HeaderFragmentTag = "HeaderFragmentTag";
    private static final String ListFragmentTag = "ListFragmentTag";
    private ActivityUserMsgHeaderRecordsBinding binding;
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

        // getLong yields 0 when the extras lack USR_ID, so a bundle without the key logs 0; the
        // value is only logged here, and the fragments receive the whole bundle instead.
        Long usrIdLong = b != null ? Long.valueOf(b.getLong("USR_ID")) : null;
        Log.d(TAG, "onCreate usrIdLong: " + usrIdLong);

        binding = ActivityUserMsgHeaderRecordsBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        UserMsgHeaderRecordsHeadFragment headerFragment = new UserMsgHeaderRecordsHeadFragment();
        // Both fragments share the same extras bundle as arguments; with no extras b is null and
        // they start without arguments.
        headerFragment.setArguments(b);
        UserMsgHeaderRecordsHeadListFragment listFragment = new UserMsgHeaderRecordsHeadListFragment();
        listFragment.setArguments(b);

        // On recreation the saved state becomes the arguments of both fragments, replacing the
        // intent extras, so it is given the intent's USR_ID first.
        if (savedInstanceState != null) {
            savedInstanceState.putLong("USR_ID", intent.getLongExtra("USR_ID", 0));
            listFragment.setArguments(savedInstanceState);
            headerFragment.setArguments(savedInstanceState);
        }
        // After recreation super.onCreate has already restored the fragment under this tag, so
        // replace swaps it for the new instance built from the saved state; on a first start the
        // container is empty and add is used. The list pane below follows the same rule.
        if (getSupportFragmentManager().findFragmentByTag(HeaderFragmentTag) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.texts_fragment_container_view_header, headerFragment, HeaderFragmentTag)
                    .commit();
        else
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.texts_fragment_container_view_header, headerFragment, HeaderFragmentTag)
                    .commit();

        if (getSupportFragmentManager().findFragmentByTag(ListFragmentTag) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.texts_fragment_container_view_list, listFragment, ListFragmentTag)
                    .commit();
        else
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.texts_fragment_container_view_list, listFragment, ListFragmentTag)
                    .commit();

        // Must be assigned before bottomMenuInit, which dereferences it at once.
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
        bottomMenuInit();
        Log.d(TAG, "UserConfigDetailFragmentTag added");


    }

    private void bottomMenuInit() {

        // A null tint list makes the bar draw each icon in its own colors rather than tinting it.
        bottomNavigationView.setItemIconTintList(null);

        Menu bottomMenu = bottomNavigationView.getMenu();

        if (bottomMenu != null) {
            Log.d(TAG, "bottomMenu.size: " + bottomMenu.size());

            // Unchecks every item first so that only the threads item stays highlighted, e.g. a
            // bar of four items ends with just threads_item checked.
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

                    // navigateUpTo finishes this activity and goes back to MainActivity, after the
                    // settings event has been posted on the shared bus.
                    navigateUpTo(i);
                } else if (item.getItemId() == R.id.home_item) {
                    Intent i = new Intent(UserMsgHeaderRecordsActivity.this, MainActivity.class);
                    // Unlike the settings path, starting MainActivity here leaves this activity on
                    // the back stack.
                    startActivity(i);
                }


                // Returning true for every item, threads included, lets the bar show the tapped
                // item as selected.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idResource = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; finish closes this screen, and
        // the call still falls through to the superclass.
        if (idResource == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
