/*
 * Builds and writes the PDF document catalog, then each object the catalog points to. The
 * constructor reads the tagged and PDF/A flags once and creates the mark info, structure tree,
 * viewer preferences, output intent and XMP metadata those modes need. write() later tests the
 * same flags and dereferences those objects without null checks, so the two sets of conditions
 * must stay in step. write() emits and closes the catalog dictionary first, then writes the
 * dependent objects one after another.
 */
package f.g.b.yf0.pdfwriter;

import app.chart2.ArrayUtil;
import pdf.forms.AcroForm;
import pdf.tags.StructTreeRoot;
import app.text.StringUtils;

public class DocumentCatalog extends PdfObject
{
    public final PageTree pages;
    public final OutlineManager outlines;

    /**
     * Zero leaves /PageLayout out; any other value is looked up in PdfNameMaps.pageLayoutNames.
     */
    public int pageLayout = 0;
    /**
     * Zero leaves /PageMode to the outline rule in write(); mode 3 also forces viewer preferences
     * to exist.
     */
    public int pageMode = 0;
    public ViewerPreferences viewerPreferences;
    public OutputIntentProfile outputIntent;
    public XmpMetadata metadata;
    public MarkInfo markInfo;
    public StructTreeRoot structTree;
    public AcroForm acroForm;
    public String language;

    public DocumentCatalog(PdfContext context)
    {
        super(context);
        this.pages = new PageTree(context);
        this.outlines = new OutlineManager(context);
        // Tagged output (compliance 1 or 3) always gets viewer preferences with displayDocTitle
        // set.
        if (document.isTagged())
        {
            markInfo = new MarkInfo();
            structTree = new StructTreeRoot(document);
            if (viewerPreferences == null)
                viewerPreferences = new ViewerPreferences(document);
            viewerPreferences.displayDocTitle = true;
        }

        if (document.isPdfA())
            outputIntent = new OutputIntentProfile(document);

        if (document.isTagged() || document.isPdfA())
            metadata = new XmpMetadata(document);
    }

    @Override
    public void write(PdfObjectWriter writer)
    {
        writer.encryptor = createStreamEncryptor();
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeNameValue("/Type", "/Catalog");
        writer.writeNameValue("/Pages", pages.getReference());

        if (document.isTagged())
        {
            writer.writeNameValue("/StructTreeRoot", structTree.getReference());
            if (!StringUtils.isNullOrEmpty(language))
                writer.writeStringEntry("/Lang", language);

            writer.writeRaw("/MarkInfo");
            writer.writeRaw("<<");
            writer.writeNameValue("/Marked", "true");
            writer.writeRaw(">>");
        }

        writer.writeNameValue("/Outlines", outlines.root.getReference());
        // With outlines present and no explicit mode, /UseOutlines is written; a non-zero pageMode
        // is written below instead, so the key never appears twice.
        if (!(outlines.root.first == null) && pageMode == 0)
            writer.writeNameValue("/PageMode", "/UseOutlines");
        // Mode 3 needs viewer preferences, created here so their reference lands in the catalog
        // before it closes.
        if (pageMode == 3 && viewerPreferences == null)
            viewerPreferences = new ViewerPreferences(document);
        if (viewerPreferences != null)
            writer.writeNameValue("/ViewerPreferences", viewerPreferences.getReference());

        if (pageLayout != 0)
            writer.writeNameValue("/PageLayout", PdfNameMaps.pageLayoutNames.get(pageLayout));

        if (pageMode != 0)
        {
            writer.writeNameValue("/PageMode", PdfNameMaps.pageModeNames.get(pageMode));

            if (pageMode == 3)
            {
                if (viewerPreferences == null)
                    viewerPreferences = new ViewerPreferences(document);

                // Set after the reference is written but before viewerPreferences.write below, so
                // the flag still reaches the written object.
                viewerPreferences.useNonFullScreenPageMode = true;
            }
        }

        if (!(acroForm == null))
            writer.writeNameValue("/AcroForm", getAcroForm().getReference());

        if (document.isTagged() || document.isPdfA())
            writer.writeNameValue("/Metadata", metadata.getReference());

        if (document.isPdfA())
        {
            // The key is written with a blank value, and the raw array that follows becomes its
            // value.
            writer.writeNameValue("/OutputIntents", " ");
            writer.writeRaw("[");
            writer.writeRaw("<<");
            writer.writeNameValue("/Type", "/OutputIntent");
            writer.writeTextEntry("/Info", "sRGB IEC61966-2.1", true);
            writer.writeNameValue("/S", "/GTS_PDFA1");
            writer.writeTextEntry("/OutputConditionIdentifier", "Custom", true);
            writer.writeNameValue("/DestOutputProfile", outputIntent.getReference());
            writer.writeRaw(">>");
            writer.writeRaw("]");
        }

        // The catalog is closed before any dependent object begins, since each beginObject records
        // a new offset and starts a new object header.
        writer.writeRaw(">>");
        writer.endObject();

        if (viewerPreferences != null)
            viewerPreferences.write(writer);
        if (!(acroForm == null))
            getAcroForm().write(writer);

        pages.write(writer);

        // outlines root dictionary
        writer.beginObject(outlines.root);
        writer.writeRaw("<<");
        writer.writeNameValue("/Type", "/Outlines");
        if (outlines.root.first != null)
            writer.writeNameValue("/First", outlines.root.first.getReference());
        if (outlines.root.last != null)
            writer.writeNameValue("/Last", outlines.root.last.getReference());
        writer.writeRaw(">>");
        writer.endObject();
        if (outlines.root.first != null)
        {
            outlines.root.first.write(writer);
        }

        if (document.isPdfA())
            outputIntent.write(writer);

        if (document.isTagged() || document.isPdfA())
            metadata.write(writer);

        if (document.isTagged())
            structTree.write(writer);
    }

    /**
     * Creates the form on first use; the write path calls it only once acroForm is already set.
     */
    public final AcroForm getAcroForm()
    {
        if (acroForm == null)
            acroForm = new AcroForm(document);

        return acroForm;
    }
}
