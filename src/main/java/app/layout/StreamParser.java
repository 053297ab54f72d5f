/*
 * Parses a document package from a byte array into a Document, using static readers that are wired
 * to each other at class load. The run-property reader and the paragraph handler feed the
 * field-code, body, style and numbering readers. Because the readers are static, every call reuses
 * the same instances.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.OpcPackage;
import app.codec2.PackagePart;

// Wires the shared readers once; runPipeline opens a package from bytes
// and runs a ResourceLoader over it.
public final class StreamParser
{
    public static SectionPropertiesHandler sectionHandler;

    public static StyleWriter3 styleWriter;

    public static BodyTagHandler blockReader;

    public static NumberingLevelReader numberingReader;

    static
    {
        sectionHandler = new SectionPropertiesHandler();

        RunPropertyReader2 rp = new RunPropertyReader2();

        HyperlinkHandler hp = new HyperlinkHandler();
        SmartTagNames tags = new SmartTagNames();
        ElementDispatcher sq = new ElementDispatcher(hp, tags);
         
        ParagraphChangeHandler pp = new ParagraphChangeHandler(rp, sectionHandler);

        FieldCodeParser fp = new FieldCodeParser(rp, pp);
        
        // Set after construction because the RevisionRunWriter needs both the field-code parser
        // and the dispatcher it is placed into.
        sq.hyperlinkHandler = new RevisionRunWriter(fp, sq, sectionHandler);

        ParagraphReader rf = new ParagraphReader(pp, sq);
        blockReader = new BodyTagHandler(rf);

        VmlShapeReader shape = new VmlShapeReader();
        styleWriter = new StyleWriter3(pp, rp);

        numberingReader = new NumberingLevelReader(pp, rp, shape);
    }

    public static void runPipeline(Document dc, byte[] bytes) throws Exception
    {
        ByteBuffer2 stream = new ByteBuffer2(bytes, true);
        OpcPackage pkg = new OpcPackage(stream, false, null, null);

        // The first lookup starts from the package root (null source part), and the second is
        // resolved relative to the part that the first one found.
        PackagePart packagePart = pkg.findRelationshipPart(null, RelationshipTypes.lookup(0, false));
        packagePart = pkg.findRelationshipPart(packagePart, RelationshipTypes.lookup(10, false));

        ResourceLoader cn = new ResourceLoader(dc, pkg, packagePart, styleWriter, blockReader, 
            numberingReader, sectionHandler);

        // The reading happens here, through the loader that holds the document, the package, the
        // part and the shared readers.
        ThemeReader.readEmbeddedTheme(cn);
    }
}
