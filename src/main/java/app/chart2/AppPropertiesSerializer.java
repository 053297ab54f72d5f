/*
 * Maps the extended-properties XML part to and from a DocumentProperties object and, when writing,
 * adds a slide-size label, counts, heading pairs and titles taken from the presentation.
 * readProperties walks parsedTree to its end and copies fields from each matching Properties
 * element. writeProperties builds a new ExtendedProperties, fills it from the same property slots,
 * and serialises it between beginParse and finishParse. Both directions use the pairs
 * company/subject, manager/keywords, template/author and hyperlinkBase/category, and the three
 * booleans share flags[0] to flags[2]. The two add helpers keep each vector's size count in step
 * with the entries they append.
 */
package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.OwnedPart;
import app.contenttype.RelatedPart;
import app.contenttype.VmlDrawingPartType;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DurationValue;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.collections2.ResizableArray;
import odf.elements.ExtendedProperties;
import odf.elements.StyleEntry;
import odf.elements.VariantElement;
import odf.elements.VariantVector;
import odf.elements.VectorElement;
import odf.elements.VectorProperty;
import odf.elements.XmlElementBase;

/**
 * Reads and writes the extended (application) properties part.
 */
public class AppPropertiesSerializer extends VmlDrawingPartType {
    public AppPropertiesSerializer(ContentPart main, OwnedPart owned) {
        super(main, owned);
    }

    public AppPropertiesSerializer(ContentPart main, RelatedPart related) {
        super(main, related);
    }

    /**
     * Loads application properties.
     */
    public final void readProperties(Marker18 properties) {
        // Called before any read of parsedTree.
        loadVmlDrawing();

        while (parsedTree.read()) {
            int type = parsedTree.getNodeType();
            // Only a node with type code 1, the extended-properties namespace and the local name
            // Properties is mapped; each such node overwrites the values set by an earlier one.
            if (type == 1
                    && "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"
                            .equals(parsedTree.getNamespaceURI()) && "Properties".equals(parsedTree.getLocalName())) {
                ExtendedProperties ext = new ExtendedProperties(parsedTree);
                DocumentProperties props = (DocumentProperties) properties;
                props.setApplication(ext.application);
                props.setSubject(ext.company);
                props.setKeywords(ext.manager);
                props.setPresentationFormat(ext.presentationFormat);
                // Any stored value other than 1 reads as false, while the write side stores only 1
                // or 0.
                props.flags[0] = ext.sharedDoc == 1;
                props.setAuthor(ext.template);
                // The total editing time is masked to an unsigned 32-bit minute count, so a stored
                // -1 becomes 4294967295 minutes instead of a negative duration; the resulting
                // ticks then go into metadata.
                DurationValue editingTime = DurationValue.fromMinutes(ext.totalTime & 0xFFFFFFFFL)
                        .copy();
                props.metadata.ticks = editingTime.ticks;
                props.setCategory(ext.hyperlinkBase);
                // The file's application version lands in the language slot; writing never reads
                // that slot back and builds appVersion on its own.
                props.setLanguage(ext.appVersion);
                props.flags[1] = ext.scaleCrop == 1;
                props.flags[2] = ext.linksUpToDate == 1;
            }
        }
        markIgnored();
    }

    /**
     * props is cast to DocumentProperties without a check, so another Marker18 type fails here;
     * host may be null.
     */
    public final void writeProperties(Marker18 properties, SlideHost host) {
        beginParse();
        ExtendedProperties ext = new ExtendedProperties();
        DocumentProperties props = (DocumentProperties) properties;
        ext.application = StringUtils.trim("Aspose.Slides for Android via Java");
        // Splitting "20.5" gives two parts, so the third format field falls back to 0 and
        // appVersion becomes "20.0500"; a third dotted part would fill the last two digits
        // instead.
        String[] split = StringUtils.splitByChar("20.5", '.');
        ext.appVersion = StringUtils.format("{0:00}.{1:00}{2:00}",
                20, 
                5, 
                split.length > 2 ? ValueConverter.parseIntText(split[2]) : 0);
        ext.company = props.getSubject();
        ext.manager = props.getKeywords();
        // presentationFormat starts from the description, and the slide-size label below may
        // replace it.
        ext.presentationFormat = props.getDescription();
        ext.sharedDoc = props.flags[0] ? (byte) 1 : (byte) 0;
        ext.template = props.getAuthor();
        // ticks are 100 ns units, 6E08 ticks make one minute
        ext.totalTime = ObjectConverter.toUInt32(props.metadata.ticks / 6E08, 14);
        ext.hyperlinkBase = props.getCategory();
        boolean[] flags = props.flags;
        ext.scaleCrop = flags[1] ? (byte) 1 : (byte) 0;
        ext.linksUpToDate = flags[2] ? (byte) 1 : (byte) 0;
        ext.hyperlinksChanged = 0;

        // Without a host only the document-level fields are written, and the slide-size label,
        // counts, heading pairs and titles are all left out.
        if (host != null) {
            SlideSize size = host.getSlideSize();

            // Size type 6 keeps the description-derived format; every other code picks a label,
            // and a code with no branch, such as 17, falls through to "Custom".
            if (size.type != 6) {
                ext.presentationFormat = size.type == 0 ? "On-screen Show (4:3)"
                        : size.type == 1 ? "Letter Paper (8.5x11 in)"
                        : size.type == 2 ? "A4 Paper (210x297 mm)"
                        : size.type == 3 ? "35mm Slides"
                        : size.type == 4 ? "Overhead"
                        : size.type == 5 ? "Banner"
                        : size.type == 7 ? "Ledger Paper (11x17 in)"
                        : size.type == 8 ? "A3 Paper (297x420 mm)"
                        : size.type == 9 ? "B4 (ISO) Paper (250x353 mm)"
                        : size.type == 10 ? "B5 (ISO) Paper (176x250 mm)"
                        : size.type == 11 ? "B4 (JIS) Paper (257x364 mm)"
                        : size.type == 12 ? "B5 (JIS) Paper (182x257 mm)"
                        : size.type == 13 ? "HagakiCard (4x6 in)"
                        : size.type == 14 ? "On-screen Show (16:9)"
                        : size.type == 15 ? "On-screen Show (16:10)"
                        : size.type == 16 ? "Widescreen"
                        : "Custom";
            }

            // One statistics object, built from the host, feeds both the count fields here and the
            // two name lists used below.
            SlideTextStats stats = new SlideTextStats(host);
            ext.slides = stats.shapeCount;
            ext.notes = stats.hyperlinkCount;
            ext.hiddenSlides = stats.pictureCount;
            ext.paragraphs = stats.charCount;
            ext.mMClips = stats.indentSum;

            // Raises rather than replacing a heading-pairs vector that is already set.
            ExtendedProperties headingOwner = ext;
            if (headingOwner.headingPairs != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <headingPairs> element can be added.");
            }
            VariantVector vector = (headingOwner.headingPairs = new VectorProperty()).content;
            // size starts at 0 and only the add helpers raise it, so the three pairs below leave
            // it at 6.
            vector.size = 0;
            vector.baseType = 1;
            addVariantInt(vector, "Fonts used", stats.names.size);
            addVariantInt(vector, "Theme", 1);
            // The three pairs give the lengths of the title groups in the order they are appended
            // below: fonts, one theme, then slide titles.
            addVariantInt(vector, "Slide Titles", stats.titles.size);

            ExtendedProperties titlesOwner = ext;
            if (titlesOwner.titlesOfParts != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <titlesOfParts> element can be added.");
            }
            // All titles share this one vector, and their order must follow the heading pairs, so
            // font names go first, then the theme name, then the slide titles.
            vector = (titlesOwner.titlesOfParts = new VectorElement()).body;
            vector.baseType = 12;
            vector.size = 0;

            ResizableArray.ListEnumerator<String> en = stats.names.iterator_3();
            try {
                while (en.hasNext()) {
                    addVariantString(vector, en.next());
                }
            } finally {
                Callback.class.isInstance(en);
            }
            // Exactly one theme name is added, which matches the Theme count of 1.
            addVariantString(vector, host.getMasterTheme().getName());

            en = stats.titles.iterator_3();
            try {
                while (en.hasNext()) {
                    addVariantString(vector, en.next());
                }
            } finally {
                Callback.class.isInstance(en);
            }
        }
        // The filled object is written as the root Properties element to xmlStream; finishParse
        // pairs with the beginParse call at the start.
        ext.writeContent(null, xmlStream, "Properties");
        finishParse();
    }

    // adds a name/count pair as two variant entries
    public final void addVariantInt(VariantVector vector, final String name, int i) {
        ((VariantElement) (XmlElementBase) vector.vectorAdder.create("variant").value).factory.create("lpstr").value = name;
        ((VariantElement) (XmlElementBase) vector.vectorAdder.create("variant").value).factory.create("i4").value = i;
        // Two entries were added, so the count rises by 2 and is masked to the unsigned 32-bit
        // range; for example 4 becomes 6.
        vector.size = (vector.size & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL;
    }

    public final void addVariantString(VariantVector vector, final String s) {
        StyleEntry entry = new StyleEntry("lpstr", s);
        // A single lpstr entry goes straight into the values list, so the count rises by one, with
        // no masking.
        vector.values.appendItem(entry);
        vector.size = vector.size + 1;
    }
}
