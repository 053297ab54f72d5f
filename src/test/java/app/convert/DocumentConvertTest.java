package app.convert;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.telnevan.formatsfactory.R;

import newcom.aiyinyue.format.files.filelist.FileListActivity;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Documents opened from the file list of the app's start activity: the targets the dialog offers, txt to pdf
 * (read back with OpenPDF), pdf to the online converter, an empty txt file, and a pps slide show to pdf.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentConvertTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileListActivity activity;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        // the privacy dialog of the first start: Enter builds the file list
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogOffersTheTargetsOfTheFileType() throws Exception {
        String watermark = "(" + activity.getString(R.string.title_WaterMark) + ")";
        assertEquals(Arrays.asList("pdf", "html", "pdf" + watermark, "html" + watermark), targets(open(file("a.docx", ""))));
        assertEquals(Arrays.asList("pdf"), targets(open(file("b.txt", "x"))));
        assertEquals(Arrays.asList("docx", "jpeg"), targets(open(file("c.pdf", "%PDF-1.4"))));
    }

    @Test
    public void txtToPdfHoldsTheLines() throws Exception {
        File output = convert(open(file("notes.txt", "first line\nsecond line\n")));
        PdfReader reader = new PdfReader(output.getPath());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        assertTrue(text, text.contains("first line") && text.contains("second line"));
    }

    @Test
    public void pdfToJpegOpensTheOnlineConverter() throws Exception {
        AlertDialog dialog = open(file("scan.pdf", "%PDF-1.4"));
        Spinner spinner = dialog.findViewById(R.id.spFormat);
        spinner.setSelection(1);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        dialog.findViewById(R.id.btnOk).performClick();
        toast();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.addpdf.cn/pdf-to-jpg", intent.getDataString());
    }

    @Test
    public void emptyTxtIsReportedAsAFailure() throws Exception {
        // a document with no pages fails on close: its partial output is removed and the failure is told
        open(file("empty.txt", "")).findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.title_Convertfailed), toast());
        assertFalse(new File(folder.getRoot(), "Converted/empty.pdf").exists());
    }

    @Test
    public void ppsSlideShowConvertsLikeAPresentation() throws Exception {
        File pps = new File(folder.getRoot(), "show.pps");
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(pps)) {
            show.createSlide().addTitle().setText("Only slide");
            show.write(out);
        }
        PdfReader reader = new PdfReader(convert(open(pps)).getPath());
        assertEquals(1, reader.getNumberOfPages());
        reader.close();
    }

    private File file(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private AlertDialog open(File file) {
        activity.fileListFragment.onFileClicked(file);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> targets(AlertDialog dialog) {
        Spinner spinner = dialog.findViewById(R.id.spFormat);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) items.add((String) spinner.getAdapter().getItem(i));
        return items;
    }

    // Presses OK and returns the file named by the toast
    private File convert(AlertDialog dialog) throws Exception {
        dialog.findViewById(R.id.btnOk).performClick();
        File output = new File(toast());
        assertTrue(output.getPath(), output.exists());
        return output;
    }

    private static String toast() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
