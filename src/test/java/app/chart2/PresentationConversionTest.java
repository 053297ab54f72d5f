package app.chart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The presentation conversion the convert dialog runs: open a pptx or a ppt, save it as PDF (1) or HTML (13). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class PresentationConversionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String P = "http://schemas.openxmlformats.org/presentationml/2006/main";
    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String NS = "xmlns:a=\"" + A + "\" xmlns:r=\"" + R + "\" xmlns:p=\"" + P + "\"";
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n";
    private static final String TREE = "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>";

    private File pptx;

    private static String rels(String... typeAndTarget) {
        StringBuilder s = new StringBuilder(XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
        for (int i = 0; i < typeAndTarget.length; i += 2) {
            s.append("<Relationship Id=\"rId").append(i / 2 + 1).append("\" Type=\"").append(R).append('/').append(typeAndTarget[i])
                    .append("\" Target=\"").append(typeAndTarget[i + 1]).append("\"/>");
        }
        return s.append("</Relationships>").toString();
    }

    private static String shape(int id, String placeholder, int y, String text) {
        String body = text == null ? "" : "<p:txBody><a:bodyPr/><a:lstStyle/><a:p><a:r><a:rPr lang=\"en-US\" sz=\"2400\"/><a:t>" + text + "</a:t></a:r></a:p></p:txBody>";
        return "<p:sp><p:nvSpPr><p:cNvPr id=\"" + id + "\" name=\"Shape " + id + "\"/><p:cNvSpPr/><p:nvPr>"
                + (placeholder == null ? "" : "<p:ph type=\"" + placeholder + "\"/>") + "</p:nvPr></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"457200\" y=\"" + y
                + "\"/><a:ext cx=\"8229600\" cy=\"1143000\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom>"
                + (placeholder == null ? "<a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill>" : "") + "</p:spPr>" + body + "</p:sp>";
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    @Before
    public void setUp() throws Exception {
        // A one-slide deck: master, layout and theme as plain as a pptx allows, a title and a text box.
        pptx = folder.newFile("deck.pptx");
        String ml = "application/vnd.openxmlformats-officedocument.presentationml.";
        String theme = "<a:theme " + NS + " name=\"Plain\"><a:themeElements><a:clrScheme name=\"Plain\">";
        for (String slot : new String[] {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink"}) {
            theme += "<a:" + slot + "><a:srgbClr val=\"" + (slot.startsWith("lt") ? "FFFFFF" : "1F497D") + "\"/></a:" + slot + ">";
        }
        String fill = "<a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>";
        String line = "<a:ln w=\"9525\">" + fill + "</a:ln>";
        String effect = "<a:effectStyle><a:effectLst/></a:effectStyle>";
        theme += "</a:clrScheme><a:fontScheme name=\"Plain\"><a:majorFont><a:latin typeface=\"DejaVu Sans\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/></a:majorFont>"
                + "<a:minorFont><a:latin typeface=\"DejaVu Sans\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/></a:minorFont></a:fontScheme><a:fmtScheme name=\"Plain\"><a:fillStyleLst>"
                + fill + fill + fill + "</a:fillStyleLst><a:lnStyleLst>" + line + line + line + "</a:lnStyleLst><a:effectStyleLst>" + effect + effect + effect
                + "</a:effectStyleLst><a:bgFillStyleLst>" + fill + fill + fill + "</a:bgFillStyleLst></a:fmtScheme></a:themeElements></a:theme>";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pptx))) {
            put(zip, "[Content_Types].xml", XML + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/><Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/ppt/presentation.xml\" ContentType=\"" + ml + "presentation.main+xml\"/>"
                    + "<Override PartName=\"/ppt/slideMasters/slideMaster1.xml\" ContentType=\"" + ml + "slideMaster+xml\"/>"
                    + "<Override PartName=\"/ppt/slideLayouts/slideLayout1.xml\" ContentType=\"" + ml + "slideLayout+xml\"/>"
                    + "<Override PartName=\"/ppt/slides/slide1.xml\" ContentType=\"" + ml + "slide+xml\"/>"
                    + "<Override PartName=\"/ppt/theme/theme1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.theme+xml\"/></Types>");
            put(zip, "_rels/.rels", rels("officeDocument", "ppt/presentation.xml"));
            put(zip, "ppt/presentation.xml", XML + "<p:presentation " + NS + "><p:sldMasterIdLst><p:sldMasterId id=\"2147483648\" r:id=\"rId1\"/></p:sldMasterIdLst>"
                    + "<p:sldIdLst><p:sldId id=\"256\" r:id=\"rId2\"/></p:sldIdLst><p:sldSz cx=\"9144000\" cy=\"6858000\"/><p:notesSz cx=\"6858000\" cy=\"9144000\"/></p:presentation>");
            put(zip, "ppt/_rels/presentation.xml.rels", rels("slideMaster", "slideMasters/slideMaster1.xml", "slide", "slides/slide1.xml", "theme", "theme/theme1.xml"));
            put(zip, "ppt/slideMasters/slideMaster1.xml", XML + "<p:sldMaster " + NS + "><p:cSld><p:spTree>" + TREE + shape(2, "title", 274638, null)
                    + "</p:spTree></p:cSld><p:clrMap bg1=\"lt1\" tx1=\"dk1\" bg2=\"lt2\" tx2=\"dk2\" accent1=\"accent1\" accent2=\"accent2\" accent3=\"accent3\" accent4=\"accent4\""
                    + " accent5=\"accent5\" accent6=\"accent6\" hlink=\"hlink\" folHlink=\"folHlink\"/><p:sldLayoutIdLst><p:sldLayoutId id=\"2147483649\" r:id=\"rId1\"/></p:sldLayoutIdLst></p:sldMaster>");
            put(zip, "ppt/slideMasters/_rels/slideMaster1.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml", "theme", "../theme/theme1.xml"));
            put(zip, "ppt/slideLayouts/slideLayout1.xml", XML + "<p:sldLayout " + NS + " type=\"titleOnly\"><p:cSld><p:spTree>" + TREE + shape(2, "title", 274638, null)
                    + "</p:spTree></p:cSld></p:sldLayout>");
            put(zip, "ppt/slideLayouts/_rels/slideLayout1.xml.rels", rels("slideMaster", "../slideMasters/slideMaster1.xml"));
            put(zip, "ppt/slides/slide1.xml", XML + "<p:sld " + NS + "><p:cSld><p:spTree>" + TREE + shape(2, "title", 274638, "Quarterly")
                    + shape(3, null, 2743200, "Hello from the body") + "</p:spTree></p:cSld></p:sld>");
            put(zip, "ppt/slides/_rels/slide1.xml.rels", rels("slideLayout", "../slideLayouts/slideLayout1.xml"));
            put(zip, "ppt/theme/theme1.xml", XML + theme);
        }
    }

    @Test
    public void pptxSavedAsPdfHasAPageOfTheSlideSize() throws Exception {
        File pdf = new File(folder.getRoot(), "deck.pdf");
        Presentation presentation = new Presentation(pptx.getPath());
        presentation.save(pdf.getPath(), 1);

        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            assertEquals(1, reader.getNumberOfPages());
            assertEquals(720f, reader.getPageSize(1).getWidth(), 0.5f);
            assertEquals(540f, reader.getPageSize(1).getHeight(), 0.5f);
            assertTrue(reader.getPageContent(1).length > 0);
            // The page's picture of the slide (twice the point size, RGB): the body's red fill is red at (50, 300) pt.
            PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            byte[] rgb = PdfReader.getStreamBytes((PRStream) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next())));
            int at = (600 * 1440 + 100) * 3;
            assertEquals(0xFF0000, (rgb[at] & 0xff) << 16 | (rgb[at + 1] & 0xff) << 8 | rgb[at + 2] & 0xff);
        } finally {
            reader.close();
        }
    }

    @Test
    public void pptxSavedAsHtmlHoldsTheSlideTitleAndPicture() throws Exception {
        File html = new File(folder.getRoot(), "deck.html");
        new Presentation(pptx.getPath()).save(html.getPath(), 13);

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<div class=\"slide\"") && text.contains("class=\"slideTitle\">Quar") && text.contains("data:image/png;base64,"));
    }

    /** A copy of the deck of setUp with one part changed by edit. */
    private File deckWith(String name, String part, java.util.function.UnaryOperator<String> edit) throws Exception {
        File deck = folder.newFile(name);
        try (ZipFile plain = new ZipFile(pptx); ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(deck))) {
            for (ZipEntry entry : java.util.Collections.list(plain.entries())) {
                String text = new String(plain.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                put(zip, entry.getName(), entry.getName().equals(part) ? edit.apply(text) : text);
            }
        }
        return deck;
    }

    @Test
    public void themeWhoseFillListHoldsAGradientConverts() throws Exception {
        // The theme's fill list as a presentation program's own template has it: a solid fill, then gradients
        // of three stops; the line, effect and background lists after it are read too.
        String solid = "<a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>";
        String gradient = "<a:gradFill rotWithShape=\"1\"><a:gsLst><a:gs pos=\"0\"><a:schemeClr val=\"phClr\"><a:tint val=\"50000\"/></a:schemeClr></a:gs>"
                + "<a:gs pos=\"35000\"><a:schemeClr val=\"phClr\"><a:tint val=\"37000\"/></a:schemeClr></a:gs><a:gs pos=\"100000\"><a:schemeClr val=\"phClr\"/>"
                + "</a:gs></a:gsLst><a:lin ang=\"16200000\" scaled=\"1\"/></a:gradFill>";
        File deck = deckWith("themed.pptx", "ppt/theme/theme1.xml", theme -> theme.replace("<a:fillStyleLst>" + solid + solid + solid,
                "<a:fillStyleLst>" + solid + gradient + gradient));
        File html = new File(folder.getRoot(), "themed.html");
        new Presentation(deck.getPath()).save(html.getPath(), 13);

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("class=\"slideTitle\">Quar") && text.contains("data:image/png;base64,"));
    }

    /** Whether the picture has a dark pixel in [x0, x1) x [y0, y1). */
    private static boolean inked(BufferedImage image, int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int rgb = image.getRGB(x, y);
                if (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff) < 600) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void slideTableAndBulletAreDrawnWhereTheyStand() throws Exception {
        // The deck of setUp with slide 1's shapes replaced: a bulleted paragraph with a hanging indent of
        // half an inch in a box at (72, 288) pt, and a 2x2 table at (72, 72) pt, columns of 144 pt, rows of 36 pt.
        String line = "<a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill>";
        String tcPr = "<a:tcPr><a:lnL w=\"12700\">" + line + "</a:lnL><a:lnR w=\"12700\">" + line + "</a:lnR><a:lnT w=\"12700\">" + line
                + "</a:lnT><a:lnB w=\"12700\">" + line + "</a:lnB></a:tcPr>";
        String row = "";
        for (String[] texts : new String[][] {{"A1", "B1"}, {"A2", "B2"}}) {
            row += "<a:tr h=\"457200\">";
            for (String text : texts) {
                row += "<a:tc><a:txBody><a:bodyPr/><a:lstStyle/><a:p><a:r><a:rPr lang=\"en-US\" sz=\"1800\"/><a:t>" + text + "</a:t></a:r></a:p></a:txBody>" + tcPr + "</a:tc>";
            }
            row += "</a:tr>";
        }
        String shapes = "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Body\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"914400\" y=\"3657600\"/>"
                + "<a:ext cx=\"4572000\" cy=\"914400\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr><p:txBody><a:bodyPr/><a:lstStyle/>"
                + "<a:p><a:pPr marL=\"457200\" indent=\"-457200\"><a:buFont typeface=\"Arial\"/><a:buChar char=\"&#8226;\"/></a:pPr><a:r><a:rPr lang=\"en-US\" sz=\"2400\"/>"
                + "<a:t>Alpha</a:t></a:r></a:p></p:txBody></p:sp><p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"3\" name=\"Table\"/><p:cNvGraphicFramePr/><p:nvPr/>"
                + "</p:nvGraphicFramePr><p:xfrm><a:off x=\"914400\" y=\"914400\"/><a:ext cx=\"3657600\" cy=\"914400\"/></p:xfrm><a:graphic>"
                + "<a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/table\"><a:tbl><a:tblPr/><a:tblGrid><a:gridCol w=\"1828800\"/><a:gridCol w=\"1828800\"/>"
                + "</a:tblGrid>" + row + "</a:tbl></a:graphicData></a:graphic></p:graphicFrame>";
        File deck = deckWith("rich.pptx", "ppt/slides/slide1.xml", slide -> XML + "<p:sld " + NS + "><p:cSld><p:spTree>" + TREE + shapes + "</p:spTree></p:cSld></p:sld>");
        Presentation presentation = new Presentation(deck.getPath());
        BufferedImage slide = ImageIO.read(new ByteArrayInputStream(presentation.slideImage((Slide2) presentation.getSlides().getSlide(0), 1.0F)));

        // The cells' borders, and the text of the last cell inside it.
        assertTrue(inked(slide, 71, 90, 74, 91) && inked(slide, 215, 90, 218, 91) && inked(slide, 359, 90, 362, 91));
        assertTrue(inked(slide, 150, 107, 151, 110) && inked(slide, 150, 143, 151, 146));
        assertTrue(inked(slide, 220, 111, 355, 142));
        // The bullet at the box's inset (79.2 pt), the text half an inch further, nothing between them.
        assertTrue(inked(slide, 79, 250, 92, 360));
        assertTrue(!inked(slide, 94, 250, 113, 360) && inked(slide, 115, 250, 140, 360));
    }

    @Test
    public void stretchedPictureFillsItsFrameInThePdf() throws Exception {
        // Slide 1 holds only a black 60x60 PNG stretched over a frame of 144 pt at (72, 72) pt; the PDF holds the slide drawn at twice the size.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        String pic = "<p:pic><p:nvPicPr><p:cNvPr id=\"2\" name=\"Picture\"/><p:cNvPicPr/><p:nvPr/></p:nvPicPr><p:blipFill><a:blip r:embed=\"rId2\"/><a:stretch><a:fillRect/></a:stretch>"
                + "</p:blipFill><p:spPr><a:xfrm><a:off x=\"914400\" y=\"914400\"/><a:ext cx=\"1828800\" cy=\"1828800\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr></p:pic>";
        File deck = folder.newFile("picture.pptx");
        try (ZipFile plain = new ZipFile(pptx); ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(deck))) {
            for (ZipEntry entry : java.util.Collections.list(plain.entries())) {
                String text = new String(plain.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                put(zip, entry.getName(), entry.getName().equals("ppt/slides/slide1.xml") ? XML + "<p:sld " + NS + "><p:cSld><p:spTree>" + TREE + pic + "</p:spTree></p:cSld></p:sld>"
                        : entry.getName().equals("ppt/slides/_rels/slide1.xml.rels") ? rels("slideLayout", "../slideLayouts/slideLayout1.xml", "image", "../media/image1.png")
                        : text.replace("<Default Extension=\"xml\"", "<Default Extension=\"png\" ContentType=\"image/png\"/><Default Extension=\"xml\""));
            }
            zip.putNextEntry(new ZipEntry("ppt/media/image1.png"));
            zip.write(png.toByteArray());
            zip.closeEntry();
        }
        File pdf = new File(folder.getRoot(), "picture.pdf");
        new Presentation(deck.getPath()).save(pdf.getPath(), 1);

        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            // The page's picture of the slide (RGB, 1440 px wide): black up to the frame's far corner at (432, 432) px, white past it.
            PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            byte[] rgb = PdfReader.getStreamBytes((PRStream) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next())));
            assertEquals(0, rgb[(150 * 1440 + 150) * 3] | rgb[(425 * 1440 + 425) * 3]);
            assertEquals(-1, rgb[(440 * 1440 + 440) * 3]);
        } finally {
            reader.close();
        }
    }

    @Test
    public void tableTakesTheBordersOfTheDecksOwnTableStyle() throws Exception {
        // A 2x2 table at (72, 72) pt, columns of 144 pt, rows of 36 pt, whose cells have no borders of their own:
        // its style, in the deck's table style part, gives every edge a red line of 3 pt.
        String id = "{5F1D0C2E-7A41-4B39-9C6D-2E8B41A7D0C3}";
        String borders = "";
        for (String edge : new String[] {"left", "right", "top", "bottom", "insideH", "insideV"}) {
            borders += "<a:" + edge + "><a:ln w=\"38100\"><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill></a:ln></a:" + edge + ">";
        }
        String cell = "<a:tc><a:txBody><a:bodyPr/><a:lstStyle/><a:p><a:endParaRPr lang=\"en-US\"/></a:p></a:txBody><a:tcPr/></a:tc>";
        String row = "<a:tr h=\"457200\">" + cell + cell + "</a:tr>";
        String table = "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"2\" name=\"Table\"/><p:cNvGraphicFramePr/><p:nvPr/></p:nvGraphicFramePr>"
                + "<p:xfrm><a:off x=\"914400\" y=\"914400\"/><a:ext cx=\"3657600\" cy=\"914400\"/></p:xfrm><a:graphic><a:graphicData uri=\"" + A.replace("main", "table")
                + "\"><a:tbl><a:tblPr><a:tableStyleId>" + id + "</a:tableStyleId></a:tblPr><a:tblGrid><a:gridCol w=\"1828800\"/><a:gridCol w=\"1828800\"/></a:tblGrid>"
                + row + row + "</a:tbl></a:graphicData></a:graphic></p:graphicFrame>";
        File deck = folder.newFile("styled.pptx");
        try (ZipFile plain = new ZipFile(pptx); ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(deck))) {
            for (ZipEntry entry : java.util.Collections.list(plain.entries())) {
                String text = new String(plain.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                if (entry.getName().equals("ppt/slides/slide1.xml")) {
                    text = XML + "<p:sld " + NS + "><p:cSld><p:spTree>" + TREE + table + "</p:spTree></p:cSld></p:sld>";
                } else if (entry.getName().equals("ppt/_rels/presentation.xml.rels")) {
                    text = text.replace("</Relationships>", "<Relationship Id=\"rId9\" Type=\"" + R + "/tableStyles\" Target=\"tableStyles.xml\"/></Relationships>");
                } else if (entry.getName().equals("[Content_Types].xml")) {
                    text = text.replace("</Types>", "<Override PartName=\"/ppt/tableStyles.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml\"/></Types>");
                }
                put(zip, entry.getName(), text);
            }
            put(zip, "ppt/tableStyles.xml", XML + "<a:tblStyleLst xmlns:a=\"" + A + "\" def=\"" + id + "\"><a:tblStyle styleId=\"" + id + "\" styleName=\"Red grid\">"
                    + "<a:wholeTbl><a:tcStyle><a:tcBdr>" + borders + "</a:tcBdr></a:tcStyle></a:wholeTbl></a:tblStyle></a:tblStyleLst>");
        }
        Presentation presentation = new Presentation(deck.getPath());
        BufferedImage slide = ImageIO.read(new ByteArrayInputStream(presentation.slideImage((Slide2) presentation.getSlides().getSlide(0), 1.0F)));

        // Red on the left edge, between the columns and on the right edge, all along the rows.
        for (int x : new int[] {72, 216, 360}) {
            int redPixels = 0;
            for (int y = 76; y < 140; y++) {
                for (int dx = -3; dx <= 3; dx++) {
                    int rgb = slide.getRGB(x + dx, y);
                    redPixels += ((rgb >> 16) & 0xff) > 200 && ((rgb >> 8) & 0xff) < 80 && (rgb & 0xff) < 80 ? 1 : 0;
                }
            }
            assertTrue("x " + x + ": " + redPixels, redPixels > 100);
        }
    }

    @Test
    public void textTakesTheColourOfItsListStyle() throws Exception {
        // The title's run has no colour of its own; its shape's list style gives level 1 a green one.
        String green = "<a:lstStyle><a:lvl1pPr><a:defRPr><a:solidFill><a:srgbClr val=\"00B050\"/></a:solidFill></a:defRPr></a:lvl1pPr></a:lstStyle>";
        File deck = deckWith("listed.pptx", "ppt/slides/slide1.xml", slide -> slide.replaceFirst("<a:lstStyle/>", green));
        Presentation presentation = new Presentation(deck.getPath());
        BufferedImage slide = ImageIO.read(new ByteArrayInputStream(presentation.slideImage((Slide2) presentation.getSlides().getSlide(0), 1.0F)));

        int greenPixels = 0;
        for (int y = 21; y < 111; y++) {
            for (int x = 36; x < 684; x++) {
                int rgb = slide.getRGB(x, y);
                greenPixels += ((rgb >> 8) & 0xff) > 120 && ((rgb >> 16) & 0xff) < 60 ? 1 : 0;
            }
        }
        assertTrue(greenPixels > 50);
    }

    @Test
    public void slideWithAFlyInAnimationConverts() throws Exception {
        // The body flies in from the bottom on a click: a presentation program's timing tree, whose anim
        // elements keep their target and attribute in a p:cBhvr child.
        String flyIn = "";
        for (String attribute : new String[] {"ppt_x", "ppt_y"}) {
            flyIn += "<p:anim calcmode=\"lin\" valueType=\"num\"><p:cBhvr additive=\"base\"><p:cTn id=\"" + (flyIn.isEmpty() ? 6 : 7) + "\" dur=\"500\" fill=\"hold\"/>"
                    + "<p:tgtEl><p:spTgt spid=\"3\"/></p:tgtEl><p:attrNameLst><p:attrName>" + attribute + "</p:attrName></p:attrNameLst></p:cBhvr><p:tavLst>"
                    + "<p:tav tm=\"0\"><p:val><p:strVal val=\"" + (attribute.equals("ppt_x") ? "#ppt_x" : "1+#ppt_h/2") + "\"/></p:val></p:tav>"
                    + "<p:tav tm=\"100000\"><p:val><p:strVal val=\"#" + attribute + "\"/></p:val></p:tav></p:tavLst></p:anim>";
        }
        String timing = "<p:timing><p:tnLst><p:par><p:cTn id=\"1\" dur=\"indefinite\" restart=\"never\" nodeType=\"tmRoot\"><p:childTnLst>"
                + "<p:seq concurrent=\"1\" nextAc=\"seek\"><p:cTn id=\"2\" dur=\"indefinite\" nodeType=\"mainSeq\"><p:childTnLst>"
                + "<p:par><p:cTn id=\"3\" fill=\"hold\"><p:stCondLst><p:cond delay=\"indefinite\"/></p:stCondLst><p:childTnLst>"
                + "<p:par><p:cTn id=\"4\" fill=\"hold\"><p:stCondLst><p:cond delay=\"0\"/></p:stCondLst><p:childTnLst>"
                + "<p:par><p:cTn id=\"5\" presetID=\"2\" presetClass=\"entr\" presetSubtype=\"4\" fill=\"hold\" nodeType=\"clickEffect\"><p:stCondLst><p:cond delay=\"0\"/>"
                + "</p:stCondLst><p:childTnLst>" + flyIn + "</p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par></p:childTnLst></p:cTn></p:par>"
                + "</p:childTnLst></p:cTn></p:seq></p:childTnLst></p:cTn></p:par></p:tnLst></p:timing>";
        File deck = deckWith("animated.pptx", "ppt/slides/slide1.xml", slide -> slide.replace("</p:cSld>", "</p:cSld>" + timing));
        File pdf = new File(folder.getRoot(), "animated.pdf");
        new Presentation(deck.getPath()).save(pdf.getPath(), 1);

        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        reader.close();
    }

    @Test
    public void lineWithAFillOverlayEffectIsDrawn() throws Exception {
        // Slide 1 holds only a black line of 3 pt at y = 72 pt from x = 72 to 360 pt, with a fill overlay in its effect list;
        // its path has no fill.
        String line = "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Line\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"914400\" y=\"914400\"/>"
                + "<a:ext cx=\"3657600\" cy=\"0\"/></a:xfrm><a:custGeom><a:pathLst><a:path w=\"100\" h=\"100\" fill=\"none\"><a:moveTo><a:pt x=\"0\" y=\"0\"/></a:moveTo><a:lnTo><a:pt x=\"100\" y=\"0\"/></a:lnTo></a:path></a:pathLst></a:custGeom>"
                + "<a:ln w=\"38100\"><a:solidFill><a:srgbClr val=\"000000\"/>"
                + "</a:solidFill></a:ln><a:effectLst><a:fillOverlay blend=\"mult\"><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill></a:fillOverlay></a:effectLst></p:spPr></p:sp>";
        File deck = deckWith("overlay.pptx", "ppt/slides/slide1.xml", slide -> XML + "<p:sld " + NS + "><p:cSld><p:spTree>" + TREE + line + "</p:spTree></p:cSld></p:sld>");
        Presentation presentation = new Presentation(deck.getPath());
        BufferedImage slide = ImageIO.read(new ByteArrayInputStream(presentation.slideImage((Slide2) presentation.getSlides().getSlide(0), 1.0F)));

        assertTrue(inked(slide, 100, 70, 330, 75));
    }

    /** A PowerPoint 97 deck (a compound file) as POI's HSLF writes it: two slides, each with a title. */
    private File ppt() throws Exception {
        File ppt = folder.newFile("deck.ppt");
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(ppt)) {
            show.createSlide().addTitle().setText("First slide");
            show.createSlide().addTitle().setText("Second slide");
            show.write(out);
        }
        return ppt;
    }

    @Test
    public void pptSavedAsPdfHasAPagePerSlide() throws Exception {
        File pdf = new File(folder.getRoot(), "deck.pdf");
        new Presentation(ppt().getPath()).save(pdf.getPath(), 1);

        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            assertEquals(2, reader.getNumberOfPages());
            assertTrue(reader.getPageContent(1).length > 0 && reader.getPageContent(2).length > 0);
        } finally {
            reader.close();
        }
    }

    @Test
    public void pptSavedAsHtmlHasASlideDivPerSlideHoldingItsTitle() throws Exception {
        File html = new File(folder.getRoot(), "deck.html");
        new Presentation(ppt().getPath()).save(html.getPath(), 13);

        String[] slides = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8).split("<div class=\"slide\" ");
        // Unlicensed, a title keeps its first five characters (the evaluation mark stays).
        assertEquals(3, slides.length);
        assertTrue(slides[1], slides[1].contains("class=\"slideTitle\">First"));
        assertTrue(slides[2], slides[2].contains("class=\"slideTitle\">Secon"));
    }

    @Test
    public void pptWhoseTitleHoldsAHyperlinkConverts() throws Exception {
        // The link's interactive info sits among the text's records, which the slide's text groups read.
        File ppt = folder.newFile("link.ppt");
        File html = new File(folder.getRoot(), "link.html");
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(ppt)) {
            show.createSlide().addTitle().setText("Linked title").createHyperlink().linkToUrl("http://example.com/");
            show.write(out);
        }
        new Presentation(ppt.getPath()).save(html.getPath(), 13);

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("class=\"slideTitle\">Linke"));
    }

    @Test
    public void aFileThatIsNeitherZipNorCompoundFileFailsAsTheRouteExpects() throws Exception {
        File junk = folder.newFile("junk.ppt");
        Files.write(junk.toPath(), "neither a zip package nor a compound file".getBytes(StandardCharsets.UTF_8));
        try {
            new Presentation(junk.getPath());
            fail("opened a file that is no presentation");
        } catch (Exception expected) {
            // ConvertRunnable catches an Exception and reports the conversion as failed.
        }
    }

    /** The deck with its slide's text replaced, signed over the slide as it was before: a package signature part and its origin. */
    private File signedDeck(String name, String slideText) throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        java.security.KeyPair keys = generator.generateKeyPair();
        @SuppressWarnings("deprecation")
        org.bouncycastle.x509.X509V3CertificateGenerator certificates = new org.bouncycastle.x509.X509V3CertificateGenerator();
        certificates.setSerialNumber(java.math.BigInteger.ONE);
        certificates.setIssuerDN(new javax.security.auth.x500.X500Principal("CN=Signer"));
        certificates.setSubjectDN(new javax.security.auth.x500.X500Principal("CN=Signer"));
        certificates.setNotBefore(new java.util.Date(0));
        certificates.setNotAfter(new java.util.Date(4102444800000L));
        certificates.setPublicKey(keys.getPublic());
        certificates.setSignatureAlgorithm("SHA256withRSA");
        java.security.cert.X509Certificate certificate = certificates.generate(keys.getPrivate());

        String slidePart = "/ppt/slides/slide1.xml?ContentType=application/vnd.openxmlformats-officedocument.presentationml.slide+xml";
        byte[] slide;
        try (ZipFile plain = new ZipFile(pptx)) {
            slide = plain.getInputStream(plain.getEntry("ppt/slides/slide1.xml")).readAllBytes();
        }
        String ds = "http://www.w3.org/2000/09/xmldsig#";
        String object = "<Object xmlns=\"" + ds + "\"><Manifest><Reference URI=\"" + slidePart + "\"><DigestMethod Algorithm=\"" + ds + "sha1\"/><DigestValue>"
                + java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1").digest(slide)) + "</DigestValue></Reference></Manifest>"
                + "<SignatureProperties><SignatureProperty Id=\"idSignatureTime\" Target=\"#idPackageSignature\"><mdssi:SignatureTime xmlns:mdssi=\""
                + "http://schemas.openxmlformats.org/package/2006/digital-signature\"><mdssi:Format>YYYY-MM-DDThh:mm:ssTZD</mdssi:Format>"
                + "<mdssi:Value>2026-01-02T03:04:05Z</mdssi:Value></mdssi:SignatureTime></SignatureProperty></SignatureProperties></Object>";
        javax.xml.parsers.DocumentBuilderFactory builders = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        builders.setNamespaceAware(true);
        org.w3c.dom.Element content = builders.newDocumentBuilder().parse(new ByteArrayInputStream(object.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        javax.xml.crypto.dsig.XMLSignatureFactory signatures = javax.xml.crypto.dsig.XMLSignatureFactory.getInstance("DOM");
        javax.xml.crypto.dsig.SignedInfo signedInfo = signatures.newSignedInfo(
                signatures.newCanonicalizationMethod(javax.xml.crypto.dsig.CanonicalizationMethod.INCLUSIVE, (javax.xml.crypto.dsig.spec.C14NMethodParameterSpec) null),
                signatures.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1", null),
                java.util.Collections.singletonList(signatures.newReference("#idPackageObject", signatures.newDigestMethod(javax.xml.crypto.dsig.DigestMethod.SHA1, null),
                        null, "http://www.w3.org/2000/09/xmldsig#Object", null)));
        javax.xml.crypto.dsig.keyinfo.KeyInfoFactory keyInfos = signatures.getKeyInfoFactory();
        javax.xml.crypto.dsig.XMLObject packageObject = signatures.newXMLObject(java.util.Arrays.asList(
                new javax.xml.crypto.dom.DOMStructure(content.getFirstChild()), new javax.xml.crypto.dom.DOMStructure(content.getLastChild())), "idPackageObject", null, null);
        org.w3c.dom.Document signature = builders.newDocumentBuilder().newDocument();
        signatures.newXMLSignature(signedInfo, keyInfos.newKeyInfo(java.util.Collections.singletonList(keyInfos.newX509Data(java.util.Collections.singletonList(certificate)))),
                java.util.Collections.singletonList(packageObject), "idPackageSignature", null).sign(new javax.xml.crypto.dsig.dom.DOMSignContext(keys.getPrivate(), signature));
        java.io.StringWriter signatureXml = new java.io.StringWriter();
        javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(new javax.xml.transform.dom.DOMSource(signature),
                new javax.xml.transform.stream.StreamResult(signatureXml));

        File deck = folder.newFile(name);
        try (ZipFile plain = new ZipFile(pptx); ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(deck))) {
            for (ZipEntry entry : java.util.Collections.list(plain.entries())) {
                String text = new String(plain.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                if (entry.getName().equals("[Content_Types].xml")) {
                    text = text.replace("</Types>", "<Default Extension=\"sigs\" ContentType=\"application/vnd.openxmlformats-package.digital-signature-origin\"/>"
                            + "<Override PartName=\"/_xmlsignatures/sig1.xml\" ContentType=\"application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml\"/></Types>");
                } else if (entry.getName().equals("_rels/.rels")) {
                    text = text.replace("</Relationships>", "<Relationship Id=\"rId9\" Type=\"http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin\""
                            + " Target=\"_xmlsignatures/origin.sigs\"/></Relationships>");
                } else if (entry.getName().equals("ppt/slides/slide1.xml")) {
                    text = text.replace("Hello from the body", slideText);
                }
                put(zip, entry.getName(), text);
            }
            put(zip, "_xmlsignatures/origin.sigs", "");
            put(zip, "_xmlsignatures/_rels/origin.sigs.rels", XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\""
                    + " Type=\"http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/signature\" Target=\"sig1.xml\"/></Relationships>");
            put(zip, "_xmlsignatures/sig1.xml", signatureXml.toString());
        }
        return deck;
    }

    @Test
    public void signatureReadsAsValidOnlyWhileTheSlideItSignsIsUnchanged() throws Exception {
        TextData signed = new Presentation(signedDeck("signed.pptx", "Hello from the body").getPath()).digitalSignatures.items.get(0);
        assertTrue(signed.certificate != null && signed.isValid);

        TextData changed = new Presentation(signedDeck("changed.pptx", "Goodbye from the body").getPath()).digitalSignatures.items.get(0);
        assertTrue(changed.certificate != null && !changed.isValid);
    }

    @Test
    public void customShapeMinAndMaxFormulasGiveTheSmallerAndTheLargerValue() {
        ObjectUnboxer formulas = new ObjectUnboxer(new odf.elements.EnhancedGeometryElement());
        assertEquals(3.0, formulas.evaluate("min 3 5"), 0.0);
        assertEquals(5.0, formulas.evaluate("max 3 5"), 0.0);
    }

    @Test
    public void footerShownFromALayoutFooterWithoutTextIsAddedToTheSlide() throws Exception {
        // The layout's footer placeholder has no text body and the slide has no footer of its own.
        File deck = deckWith("footer.pptx", "ppt/slideLayouts/slideLayout1.xml", layout -> layout.replace("</p:spTree>", shape(4, "ftr", 6356350, null) + "</p:spTree>"));
        Presentation presentation = new Presentation(deck.getPath());
        presentation.getNotesSlidePart().applyToRows((byte) 6, false, true);

        assertEquals(3, ((Slide2) presentation.getSlides().getSlide(0)).childGroup.childrenShapes.shapes.size);
    }

    @Test
    public void aHyperlinksStyleHolderIsFoundInAListThatHoldsIt() {
        StyleHolder2 holder = new StyleHolder2();
        assertTrue(java.util.Collections.singletonList(holder).contains(holder));
    }

    @Test
    public void effectiveFormatOfARunCarriesItsSmartTagCleanFlag() throws Exception {
        // The title's first run keeps the flag's default (set); a second run clears it.
        File deck = deckWith("clean.pptx", "ppt/slides/slide1.xml", slide -> slide.replace("<a:t>Quarterly</a:t></a:r>",
                "<a:t>Quarterly</a:t></a:r><a:r><a:rPr lang=\"en-US\" sz=\"2400\" smtClean=\"0\"/><a:t> report</a:t></a:r>"));
        Presentation presentation = new Presentation(deck.getPath());
        ShapeFrame title = (ShapeFrame) ((Slide2) presentation.getSlides().getSlide(0)).childGroup.childrenShapes.getShape(0);
        PortionCollection runs = (PortionCollection) title.textBody.paragraphs.get(0).getPortions();

        assertEquals(1, (byte) runs.get(0).getFormat().getFrameData().flagShadow.value);
        assertEquals(0, (byte) runs.get(1).getFormat().getFrameData().flagShadow.value);
    }
}
