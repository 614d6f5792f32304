/*
 * Lists saved-message threads and opens the one the user picks, either in a side pane or in a
 * separate activity. onCreate sets up the action bar and layout, places a UserMsgListFragment in
 * its container and obtains a DataListSharedViewModel scoped to this activity. onResumeFragments
 * pushes RELIST into that model on every resume. The IPlusActivity callback setIdObject turns a
 * picked id into a USR_ID bundle and chooses where to show it by whether the inflated layout has
 * the io_fragment_container_view pane. The bottom navigation bar and up arrow behave as on the
 * other thread screens.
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
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.UserMsgListBinding;
import sk.telnonix.fog.ui.IPlusActivity;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.fragments.usermsg.DataListSharedViewModel;
import sk.telnonix.fog.ui.fragments.usermsg.UserMsgListFragment;
import sk.telnonix.fog.ui.fragments.usermsg.UserMsgRecordsFragment;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;

/**
 * activity using fragment that show list of thread
 */
public class UserMsgListActivity extends AppCompatActivity implements IPlusActivity {

    /**
     * Public fragment tags and the RELIST value; RECORDS_FRAGMENT_TAG marks the records fragment
     * in the two-pane layout.
     */
    public static final String USER_DETAIL_FRAGMENT_TAG = "UserMsgDetailFragmentTag";
    public static final String RECORDS_FRAGMENT_TAG = "RECORDS_FRAGMENT_TAG";
    public static final String RELIST = "RELIST";
    private static final String TAG = "UserMsgListActivity";
    private static final String USER_LIST_FRAGMENT_TAG = "UserMsgListFragmentTag";

    private UserMsgListBinding binding;
    private BottomNavigationView bottomNavigationView;
    /**
     * Activity-scoped shared model; ViewModelProvider(this) returns the same instance after a
     * configuration change, so its data outlives recreation.
     */
    private DataListSharedViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate entered");
        getSupportActionBar().setTitle(R.string.saved_messages_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        binding = UserMsgListBinding.inflate(getLayoutInflater());

        View root = binding.getRoot();
        // Looked up directly on the inflated root, so the reference is set before bottomMenuInit
        // runs.
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
        setContentView(root);
        UserMsgListFragment userMsgListFragment = new UserMsgListFragment();


        viewModel = new ViewModelProvider(this).get(DataListSharedViewModel.class);
        // A list fragment restored after recreation is replaced by the fresh instance; otherwise
        // the new one is added to the empty container.
        if (getSupportFragmentManager().findFragmentByTag(USER_LIST_FRAGMENT_TAG) != null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.texts_fragment_container_view, userMsgListFragment, USER_LIST_FRAGMENT_TAG).commit();
        else getSupportFragmentManager().beginTransaction()
                .add(R.id.texts_fragment_container_view, userMsgListFragment, USER_LIST_FRAGMENT_TAG).commit();

        bottomMenuInit();


    }

    private void bottomMenuInit() {

        bottomNavigationView.setItemIconTintList(null);

        Menu bottomMenu = bottomNavigationView.getMenu();

        if (bottomMenu != null) {
            Log.d(TAG, "bottomMenu.size: " + bottomMenu.size());
            // Clearing every checked state leaves threads_item as the only highlighted item.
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

                    // navigateUpTo finishes this activity and returns to MainActivity once the
                    // menu_settings event is on the bus.
                    navigateUpTo(i);
                } else if (item.getItemId() == R.id.home_item) {
                    Intent i = new Intent(UserMsgListActivity.this, MainActivity.class);
                    startActivity(i);
                }


                // Returning true makes the bar mark the tapped item as selected, whatever its id.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume entered");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Log.d(TAG, "onResumeFragments entered");

        // Runs on each resume of the fragments, including a return from the thread screen, so the
        // shared model is set to RELIST again each time.
        viewModel.setData(RELIST);
    }

    @Override
    public void setIdObject(Object idObject) throws IllegalArgumentException {
        Log.d(TAG, "setIdObject: " + idObject);


        Bundle bundle = null;
        // Any Number is accepted and narrowed with longValue, e.g. an Integer 42 becomes USR_ID
        // 42L; any other object leaves bundle null.
        if (idObject instanceof Number) {
            bundle = new Bundle();
            long thId = ((Number) idObject).longValue();
            bundle.putLong("USR_ID", thId);

        }
        // The pane container exists only in a layout that declares it, so its presence decides
        // between showing records here and starting UserMsgHeaderRecordsActivity.
        if (binding.getRoot().findViewById(R.id.io_fragment_container_view) != null) {
            // In two-pane mode, show the records in this activity
            UserMsgRecordsFragment userMsgRecordsFragment = new UserMsgRecordsFragment();
            // With a non-numeric id the fragment is added without arguments.
            if (bundle != null) userMsgRecordsFragment.setArguments(bundle);
            // The first records fragment is added. While one with RECORDS_FRAGMENT_TAG exists,
            // later calls replace it, so the pane shows the thread tapped last.
            if (getSupportFragmentManager().findFragmentByTag(RECORDS_FRAGMENT_TAG) == null)
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.io_fragment_container_view, userMsgRecordsFragment, RECORDS_FRAGMENT_TAG).commit();
            else getSupportFragmentManager().beginTransaction()
                    .replace(R.id.io_fragment_container_view, userMsgRecordsFragment, RECORDS_FRAGMENT_TAG).commit();
            Log.d(TAG, "setIdObject,userMsgRecordsFragment added");
        } else {
            // Single-pane case: the header activity reads USR_ID from these extras.
            Intent intent = new Intent(this, UserMsgHeaderRecordsActivity.class);
            intent.putExtras(bundle);
            Log.d(TAG, "setIdObject, UserMsgRecordsActivity, bundle: " + bundle);
            startActivity(intent);

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idResource = item.getItemId();
        // The up arrow enabled in onCreate closes this activity; the superclass handler still
        // runs.
        if (idResource == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
