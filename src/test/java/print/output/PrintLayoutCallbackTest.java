package print.output;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.convert.ClipEditor;
import app.convert.PdfConverter;
import app.convert.PrintListener;
import app.convert.ShowHtmlPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's WebView gives no print adapter, so the adapter here writes fixed bytes in the
 * WebView's place; session, listener, converter and preview are joined as PdfWebViewClient and
 * ShowHtmlPreview join them.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintLayoutCallbackTest {
    private static final byte[] PDF = "%PDF-1.4 page".getBytes();
    private final List<String> results = new ArrayList<>();
    private File dir;
    private String target;
    private PrintSession session;
    private PrintDocumentAdapter adapter = new PrintDocumentAdapter() {
        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, WriteResultCallback callback) {
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                out.write(PDF);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            callback.onWriteFinished(pages);
        }
    };

    @Before
    public void setUp() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClipEditor editor = new ClipEditor();
        editor.context = activity;
        dir = Files.createTempDirectory("print").toFile();
        target = new File(dir, "out/page.pdf").getAbsolutePath();
        ShowHtmlPreview preview = new ShowHtmlPreview(editor, new Fragment(), new File(dir, "page.html"), target, (ok, path) -> results.add(ok + " " + path));
        PdfConverter converter = new PdfConverter(activity);
        converter.callback = new ShowHtmlPreview.ResultHolderCallback(preview);
        session = new PrintSession(new PrintAttributes.Builder().build());
        session.listener = new PrintListener(converter);
    }

    @Test
    public void writtenPdfIsCopiedToThePreviewTarget() throws Exception {
        new PrintLayoutCallback(session, dir, "page_1.pdf", adapter).onLayoutFinished(null, true);
        assertEquals("[true " + target + "]", results.toString());
        assertArrayEquals(PDF, Files.readAllBytes(new File(target).toPath()));
    }

    @Test
    public void takenFileNameIsReportedAsFailure() throws Exception {
        new File(dir, "page_1.pdf").createNewFile();
        new PrintLayoutCallback(session, dir, "page_1.pdf", adapter).onLayoutFinished(null, true);
        assertEquals("[false " + target + "]", results.toString());
    }
}
