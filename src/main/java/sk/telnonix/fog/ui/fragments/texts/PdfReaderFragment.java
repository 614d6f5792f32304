/*
 * Displays a help PDF taken from the app's "texts" asset folder, chosen by the device language.
 * getHelpFileName gives the language code, and getPath picks the first asset name containing "_"
 * plus that code, or else help_en.pdf. Tapping the top image jumps the viewer back to page 0. When
 * no file matches, or listing the assets fails, the IOException is logged and the view is returned
 * with nothing loaded.
 */
package sk.telnonix.fog.ui.fragments.texts;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import sk.telnonix.fog.R;

public class PdfReaderFragment extends Fragment {
    private static final String TAG = "PdfReaderFragment";
    /**
     * This is the fallback asset name, used when no asset matches the device language.
     */
    private static final String DEFAULT_FILE_NAME = "help_en.pdf";
    private static final String PATH = "texts";

    protected View rootView;

    protected PDFView pdfView;

    protected ImageView pdfViewTopImg;

    public PdfReaderFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");

        EdgeToEdge.enable(this.getActivity());

        rootView = inflater.inflate(R.layout.fragment_pdf_view, container, false);
        this.pdfView = rootView.findViewById(R.id.pdfView);

        pdfViewTopImg = rootView.findViewById(R.id.pdfViewTopImg);
        if (pdfViewTopImg != null) {
            pdfViewTopImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pdfView != null) {
                        pdfView.jumpTo(0);
                    }
                }
            });
        }

        String fileName = getHelpFileName();

        try {
            // When the list call returns null it is treated as an empty folder, which then leads
            // getPath to throw.
            String[] paths = this.getContext().getAssets().list(PATH);
            if (paths == null) {
                paths = new String[]{};
            }
            Log.d(TAG, "paths: " + String.join(",", paths));

            String filePath = getPath(paths, fileName);

            // The asset path is built as folder, separator and name, for example
            // "texts/help_sk.pdf".
            pdfView.fromAsset(PATH + File.separator + filePath)
                    .load();
            Log.d(TAG, "onCreateView,loaded");
        } catch (IOException e) {
            Log.i(TAG, "onCreateView ioexception: " + e.getMessage());
        }

        Log.d(TAG, "onCreateView leaving");

        return rootView;
    }


    private void initPdfView() {
        if (this.pdfView == null) {
            Log.e(TAG, "pdfView is null");
            return;
        }

        boolean isTop = pdfView.getTop() == 0;
    }


    private String getPath(String[] paths, String fileName) throws IOException {
        for (String path : paths) {
            // The match is a substring test on "_" plus the language. For example, language "sk"
            // matches "help_sk.pdf". An empty language reduces the test to "_", which matches the
            // first name that contains any underscore.
            if (path.contains("_" + fileName)) {
                return path;
            }
        }
        if (paths.length > 0) {
            for (String path : paths) {
                if (path.equals(DEFAULT_FILE_NAME)) {
                    return path;
                }
            }
        }
        // This exception is caught in onCreateView, so a missing help file only leaves the viewer
        // empty.
        throw new IOException("there are no " + DEFAULT_FILE_NAME);
    }

    /**
     * ked je jazyk dlhsi (ma dve casti) treba ho skratit - vratit iba prvu cast.
     */
    protected String getHelpFileName() {
        // A language such as "en-US" is cut at the first '-' to "en". A value without '-' is
        // returned unchanged, and null becomes "".
        String lang = Locale.getDefault().getLanguage();
        if (lang == null) {
            lang = "";
        }

        if (lang.indexOf('-') >= 0) {
            String[] lang2Parts = lang.split("-");
            if (lang2Parts != null && lang2Parts.length > 1) {
                lang = lang2Parts[0];
            }
        }
        return lang;
    }

}
