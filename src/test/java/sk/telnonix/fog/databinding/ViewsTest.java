/*
 * Checks the generated view bindings and the filter helper under Robolectric. Each binding
 * inflates its layout with its key views present, and inflating into a parent attaches the root to
 * it. Binding an empty view fails with the id of a missing view in the message. The filter helper
 * starts filtering at three characters.
 */
package sk.telnonix.fog.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import sk.telnonix.fog.R;
import sk.telnonix.fog.utils.ui.IFiltered;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bindingsInflateTheirLayouts() {
        // The app theme is set first so layouts that use theme attributes can inflate.
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        assertNotNull(FragmentExportDbBinding.inflate(inflater).dbExportStartBtn);
        assertNotNull(FragmentFogAppAboutBinding.inflate(inflater).sendUuidFromOfflineIoBtn);
        assertNotNull(FragmentPdfViewBinding.inflate(inflater).pdfView);
        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the binding's root is added to parent.
        FragmentSimpleFileExplorerBinding explorer = FragmentSimpleFileExplorerBinding.inflate(inflater, parent, true);
        assertEquals(parent, explorer.getRoot().getParent());
    }

    @Test
    public void bindNamesTheMissingView() {
        FrameLayout empty = new FrameLayout(context);
        // Each expected id is the one that bind reports missing when given an empty FrameLayout.
        assertMissing("id/bottom_horiz_guideline", v -> FragmentExportDbBinding.bind(empty));
        assertMissing("id/fogAppAbout_about", v -> FragmentFogAppAboutBinding.bind(empty));
        assertMissing("id/pdfView", v -> FragmentPdfViewBinding.bind(empty));
        assertMissing("id/recycler_file_explorer", v -> FragmentSimpleFileExplorerBinding.bind(empty));
    }

    /**
     * The Consumer only wraps the call; its argument is null and unused.
     */
    private void assertMissing(String id, Consumer<Void> bind) {
        try {
            bind.accept(null);
            // An AssertionError is not caught below, so a bind that succeeds fails the test.
            throw new AssertionError("bound");
        } catch (NullPointerException e) {
            // The generated bind throws a NullPointerException whose message ends with the
            // resource name of the missing view.
            assertTrue(e.getMessage(), e.getMessage().endsWith(id));
        }
    }

    @Test
    public void filteringStartsAtThreeCharacters() {
        IFiltered filtered = new IFiltered() { };
        // An empty view and "ab" are below the threshold; "abc" starts filtering.
        assertFalse(filtered.isFiltering(new TextView(context)));
        TextView view = new TextView(context);
        view.setText("ab");
        assertFalse(filtered.isFiltering(view));
        view.setText("abc");
        assertTrue(filtered.isFiltering(view));
    }
}
