package app.chart;

import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import android.graphics.Typeface;
import android.util.SparseArray;
import app.render.canvas.SystemFontLoader;
import app.typeface.TypefaceFont;
import f.g.a.mc.draw.FileFont;
import f.g.a.mc.draw.FontBase;
import f.g.a.mc.draw.FontManager;
import f.g.b.yf0.font.AbstractFont;
import f.g.b.yf0.font.FontFamily;
import font.face.FontEntry;
import font.face.FontNameSource;
import font.face.TrueTypeReader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import render.api.RenderHost;

/** The spreadsheet conversion the convert dialog runs: open a sheet file, save it under the target's extension. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class WorkbookConversionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    private File csv;

    /** What the render host reads from a device's /system/fonts, taken from the machine's font instead. */
    private static void addHostFont(String path) {
        SystemFontLoader host = (SystemFontLoader) RenderHost.getFonts();
        for (FontEntry face : new TrueTypeReader().readFaces(new FontNameSource(path))) {
            FontFamily family = host.families.computeIfAbsent(face.familyName, FontFamily::new);
            AbstractFont font = new TypefaceFont(host.fontCache, new FontNameSource(path), face.familyName, face.styleName, 0);
            family.fontsBySize.put(font.flags, font);
            SparseArray<Typeface> styles = new SparseArray<>();
            styles.put(0, Typeface.createFromFile(path));
            host.typefaces.putIfAbsent(face.familyName, styles);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The host has no device font folder: the engine gets the machine's DejaVu Sans as its only font.
        addHostFont(FONT);
        FontManager.instance.customFonts = new FontBase[] {new FileFont(FONT)};
        FontManager.instance.useSystemFonts = false;
        FontManager.instance.fontSet = null;
        csv = folder.newFile("fruit.csv");
        Files.write(csv.toPath(), "Name,Qty\nApple,3\nPear,5\n".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void csvSavedAsPdfHoldsTheCells() throws Exception {
        File pdf = new File(folder.getRoot(), "fruit.pdf");
        new Workbook(csv.getPath()).save(pdf.getPath());

        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            String text = new PdfTextExtractor(reader).getTextFromPage(1);
            assertTrue(text, text.contains("Apple") && text.contains("Pear") && text.contains("Qty"));
        } finally {
            reader.close();
        }
    }

    @Test
    public void csvSavedAsHtmlIsATableOfTheCells() throws Exception {
        File html = new File(folder.getRoot(), "fruit.html");
        new Workbook(csv.getPath()).save(html.getPath());

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<table") && text.contains("Apple") && text.contains(">5<"));
    }
}
