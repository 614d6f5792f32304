/*
 * Shows one folder at a time in a recycler list, starting at the external storage folder. open()
 * is the only place that changes the shown folder: it sets current, refills files in sorted order
 * and builds the adapter rows from that same list, so a row's position is its index in files. The
 * row listener reads files by that position and either opens a folder or hands the absolute path
 * to returnPath, which sets it as the result and closes the screen. The up button climbs through
 * current's parent.
 */
package sk.telnonix.fog.ui.activity.simplefileexplorer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.FragmentSimpleFileExplorerBinding;
import sk.telnonix.fog.ui.component.TextRowAdapter;

/**
 * Browses folders from the external storage folder. A tap opens a folder or returns a file; with
 * {@link #ENABLE_DIRECTORY_SELECT_KEY} a tap on a file does nothing and a long press returns a
 * folder. The path comes back under {@link #ON_ACTIVITY_RESULT_KEY}.
 */
public class SimpleFileExplorerActivity extends AppCompatActivity {
    public static final String ENABLE_DIRECTORY_SELECT_KEY = "ENABLE_DIRECTORY_SELECT_KEY";
    public static final String ON_ACTIVITY_RESULT_KEY = "ON_ACTIVITY_RESULT_KEY";

    private FragmentSimpleFileExplorerBinding binding;
    private TextRowAdapter adapter;
    private File current;
    /**
     * Entries of the shown folder, in the same order as the adapter's rows.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentSimpleFileExplorerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final boolean directorySelect = getIntent().getBooleanExtra(ENABLE_DIRECTORY_SELECT_KEY, false);

        adapter = new TextRowAdapter(new TextRowAdapter.OnRowClickListener() {
            @Override
            public boolean onRowClick(int position, boolean longClick) {
                File file = files.get(position);
                // A long press reports false unless it selects a folder, so the system treats
                // other long presses as unused.
                if (longClick) {
                    if (directorySelect && file.isDirectory()) {
                        returnPath(file);
                        return true;
                    }
                    return false;
                }
                if (file.isDirectory()) {
                    open(file);
                } else if (!directorySelect) {
                    returnPath(file);
                }
                return true;
            }
        });
        binding.recyclerFileExplorer.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerFileExplorer.setAdapter(adapter);
        binding.recyclerFileExplorerUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the file system root the parent is null, so the up button does nothing there.
                if (current.getParentFile() != null) {
                    open(current.getParentFile());
                }
            }
        });
        open(Environment.getExternalStorageDirectory());
    }

    private void open(File folder) {
        current = folder;
        binding.recyclerFileExplorerUp.setText(getString(R.string.up) + " " + folder.getAbsolutePath());
        // listFiles gives null when the folder can't be read; the null check then leaves an empty
        // list instead of failing.
        File[] content = folder.listFiles();
        files.clear();
        if (content != null) {
            // File's natural order compares the paths, so folders and files are mixed in one
            // sorted list rather than grouped.
            Arrays.sort(content);
            files.addAll(Arrays.asList(content));
        }
        List<String[]> rows = new ArrayList<>();
        for (File file : files) {
            // The second column is the localized folder label or the size in bytes, e.g. a
            // 2048-byte file shows "2048 B".
            rows.add(new String[]{file.getName(), file.isDirectory() ? getString(R.string.folder) : file.length() + " B"});
        }
        adapter.setRows(rows);
    }

    private void returnPath(File file) {
        setResult(RESULT_OK, new Intent().putExtra(ON_ACTIVITY_RESULT_KEY, file.getAbsolutePath()));
        finish();
    }
}
