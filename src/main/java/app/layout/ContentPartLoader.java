/*
 * Reads the main document part. Before the body it loads each XML part related by style-id cache
 * entry 19 into a BinaryPart, with its custom XML properties, and reads the embedded theme. It
 * then walks the children of the document element. Afterwards it closes the group, flushes markup,
 * and loads VBA supplementary data and customizations. If the root part has a relationship
 * matching entry 18, a separate GlossaryParser reads that part into a fresh BookmarkField set as
 * the document's mainSection. The constructor keeps the Document and BodyTagHandler in its own
 * fields for readMainDocument.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.Relationship;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;

public class ContentPartLoader extends DocxContext
{
    public ContentPartLoader(OpcPackageRelationships packageResolver, PackagePart rootPart,
                             Document doc, FormatState2 styles, ParseState numbering,
                             StyleWriter3 writer, BodyTagHandler blockElementHandler,
                             NumberingLevelReader sectionState, SectionPropertiesHandler settingsHandler) throws Exception
    {
        super(packageResolver, rootPart, doc, styles, numbering, writer, blockElementHandler, sectionState, settingsHandler);
        // Kept typed as Document so readMainDocument can reach stylesList, mainSection and
        // themeFonts; getDocument returns the same object as a Document2.
        documentCtx = doc;
        partsHandler = blockElementHandler;
    }

    @Deprecated
    @Override
    public final Document2 getDocument()
    {
        return documentCtx;
    }

    /**
     * Order matters. Custom XML parts and the theme are read before the body. Pending markup
     * ranges, VBA supplementary data, customizations and the part related by entry 18 come after.
     */
    @Override
    public void readMainDocument()throws Exception
    {
        // The font visitor receives warnings and may be null, in which case a missing properties
        // part is not reported.
        Visitor3 visitor3 = context.font;
        PackagePart mainPart = rootPart;

        for (Relationship relationship : mainPart.relationshipSet)
        {
            // Only relationships whose type equals cache entry 19 are considered; all others are
            // ignored.
            if (StringUtils2.equalsNullSafe(relationship.relationType, getStyleIdCache().get(19)))
            {
                String partName = mainPart.resolveInternal(relationship);
                PackagePart importPart = packageResolver.getPart(partName);
                String contentType = importPart.contentType;
                // Only parts whose content type is exactly application/xml are loaded; ink parts
                // and every other type are skipped.
                if (!"application/inkml+xml".equals(contentType) && "application/xml".equals(contentType))
                {
                    BinaryPart dataPart = new BinaryPart();
                    // The whole part stream is copied into the BinaryPart before its properties
                    // part is looked up.
                    byte[] partData = StreamUtil.toByteArray(importPart.source);
                    dataPart.setData(partData);

                    String relationPropsType = getStyleIdCache().get(39);
                    PackagePart xmlPropsPart = packageResolver.findRelationshipPart(importPart, relationPropsType);

                    // Without a properties part the data is still kept, and a TabStopInfo warning
                    // naming the part goes to the font visitor if there is one.
                    if (xmlPropsPart == null)
                    {
                        if (visitor3 != null)
                            visitor3.visit(new TabStopInfo(1, 9,
                                    StringUtils2.format("Custom XML part properties are missed for {0}.", partName)));
                    }
                    else
                        CustomXmlReader.read(xmlPropsPart.source, dataPart, visitor3);


                    // Each loaded part is appended to stylesList.entries, whether or not its
                    // properties were read.
                    ByteUtil.addItem((documentCtx.stylesList.entries), dataPart);
                }
            }
        }

        ThemeReader.readEmbeddedTheme(this);
        // Taken from the reader's current element before the loop moves past it; false when the
        // space attribute is absent.
        preserveSpace = "preserve".equals(currentReader.getAttribute("space", ""));

        // Walks the children of document: background parses theme colors, body reads content into
        // the document, and any other element opens a section and is handed to partsHandler.
        while (currentReader.readNextElement("document", 0))
        {
            switch (CONTAINER_TAGS.indexOf(currentReader.getLocalName()))
            {
                case 0: // "background":
                    ThemeColorReader.parseThemeColors(this);
                    break;
                case 1: // "body":
                    readSegment(documentCtx);
                    break;
                default:
                    beginSection(documentCtx);
                    partsHandler.onStart(this);
                    break;
            }
        }
        // These steps run only after the whole body, so pending groups and markup are closed
        // before supplementary data and customizations are attached.
        endGroup();
        flushMarkup();
        VbaSuppDataReader.loadVbaSuppData(this);
        CustomizationReader.readCustomizations(this);

        PackagePart officeDocument = packageResolver.findRelationshipPart(rootPart, getStyleIdCache().get(18));
        if (officeDocument != null)
        {
            Document d = documentCtx;
            // A new BookmarkField replaces any earlier mainSection and points back to its owning
            // document before the section reader fills it.
            d.mainSection = new BookmarkField();
            d.mainSection.owner = d;

            GlossaryParser sectionReader = ServiceLocator.createSectionReader(packageResolver,
                    officeDocument, documentCtx.mainSection, context, documentCtx.themeFonts);
            // The section reader flushes its own pending markup, separately from this loader's
            // flush above.
            sectionReader.readDocumentParts();
            sectionReader.flushMarkup();
        }
    }

    @Override
    public boolean isAtRoot() {
        return false;
    }

    /**
     * Lookup order fixes the switch cases: index 0 is background, 1 is body, and any other name
     * gives -1 and falls to default.
     */
    public final static NameTable CONTAINER_TAGS = new NameTable("background", "body");
    public Document documentCtx;
    public BodyTagHandler partsHandler;
}
