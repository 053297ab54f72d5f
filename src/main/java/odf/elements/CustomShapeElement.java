package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CustomShapeElement extends ElementBase {
    /**
     * setDefaults must run before readContent. It creates the gluePoints and textElements arrays
     * that reading appends to, and it sets the unset markers, so attributes missing from the input
     * stay unwritten. initHandlers builds the text element factory.
     */
    public CustomShapeElement(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Holds the local name of the child element currently being dispatched. It is assigned
        // only inside the child loop.
        String opener;

        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            boolean processed = false;
            // Attribute cases start at 7 because positions 0 to 6 of ATTRIBUTES are child element
            // names. An attribute whose name equals a child name hits no case here and is treated
            // as unprocessed.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 7: {
                    engine = reader.getValue();
                    processed = true;
                    break;
                }

                case 8: {
                    data = reader.getValue();
                    processed = true;
                    break;
                }

                case 9: {
                    x = reader.getValue();
                    processed = true;
                    break;
                }

                case 10: {
                    y = reader.getValue();
                    processed = true;
                    break;
                }

                case 11: {
                    width = reader.getValue();
                    processed = true;
                    break;
                }

                case 12: {
                    height = reader.getValue();
                    processed = true;
                    break;
                }

                case 13: {
                    String text = reader.getValue();
                    // toUInt32 is followed by a mask that keeps only the low 32 bits, so zIndex
                    // always lies between 0 and 4294967295. For example, "3" stays 3. A parsed
                    // 4294967295 equals the unset marker from setDefaults, so writeContent will
                    // drop it.
                    zIndex = XmlValues.toUInt32(text);
                    zIndex = zIndex & 0xFFFFFFFFL;
                    processed = true;
                    break;
                }

                case 14: {
                    id = reader.getValue();
                    processed = true;
                    break;
                }

                case 15: {
                    layer = reader.getValue();
                    processed = true;
                    break;
                }

                case 16: {
                    styleName = reader.getValue();
                    processed = true;
                    break;
                }

                case 17: {
                    classNames = reader.getValue();
                    processed = true;
                    break;
                }

                case 18: {
                    presentationStyleName = reader.getValue();
                    processed = true;
                    break;
                }

                case 19: {
                    presentationClassNames = reader.getValue();
                    processed = true;
                    break;
                }

                case 20: {
                    transform = reader.getValue();
                    processed = true;
                    break;
                }

                case 21: {
                    name = reader.getValue();
                    processed = true;
                    break;
                }

                case 22: {
                    endCellAddress = reader.getValue();
                    processed = true;
                    break;
                }

                case 23: {
                    endX = reader.getValue();
                    processed = true;
                    break;
                }

                case 24: {
                    endY = reader.getValue();
                    processed = true;
                    break;
                }

                case 25: {
                    String text = reader.getValue();
                    // parseBoolean fills a byte field that writeContent treats as three states: -1
                    // means absent, 1 writes "true" and any other value writes "false".
                    tableBackground = parseBoolean(text);
                    processed = true;
                    break;
                }

                case 26: {
                    String text = reader.getValue();
                    // The result of AnchorTypes.fromName is stored as an int. writeContent treats
                    // 0 as "no anchor type" and does not write it.
                    anchorType = AnchorTypes.fromName(text);
                    processed = true;
                    break;
                }

                case 27: {
                    String text = reader.getValue();
                    // This uses the same parse-and-mask step as zIndex, so 4294967295 again means
                    // "no page number" when the element is written.
                    anchorPageNumber = XmlValues.toUInt32(text);
                    anchorPageNumber = anchorPageNumber & 0xFFFFFFFFL;
                    processed = true;
                    break;
                }

                case 28: {
                    textStyleName = reader.getValue();
                    processed = true;
                    break;
                }

                case 29: {
                    captionId = reader.getValue();
                    processed = true;
                    break;
                }

            }
            // Runs only when the literal qualified name matched no case. The attribute is then
            // looked up again under the name returned by resolvePrefixedName, and the same field
            // assignments are repeated without setting processed.
            if (!processed) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 7: {
                        engine = reader.getValue();
                        break;
                    }

                    case 8: {
                        data = reader.getValue();
                        break;
                    }

                    case 9: {
                        x = reader.getValue();
                        break;
                    }

                    case 10: {
                        y = reader.getValue();
                        break;
                    }

                    case 11: {
                        width = reader.getValue();
                        break;
                    }

                    case 12: {
                        height = reader.getValue();
                        break;
                    }

                    case 13: {
                        String text = reader.getValue();
                        zIndex = XmlValues.toUInt32(text);
                        zIndex = zIndex & 0xFFFFFFFFL;
                        break;
                    }

                    case 14: {
                        id = reader.getValue();
                        break;
                    }

                    case 15: {
                        layer = reader.getValue();
                        break;
                    }

                    case 16: {
                        styleName = reader.getValue();
                        break;
                    }

                    case 17: {
                        classNames = reader.getValue();
                        break;
                    }

                    case 18: {
                        presentationStyleName = reader.getValue();
                        break;
                    }

                    case 19: {
                        presentationClassNames = reader.getValue();
                        break;
                    }

                    case 20: {
                        transform = reader.getValue();
                        break;
                    }

                    case 21: {
                        name = reader.getValue();
                        break;
                    }

                    case 22: {
                        endCellAddress = reader.getValue();
                        break;
                    }

                    case 23: {
                        endX = reader.getValue();
                        break;
                    }

                    case 24: {
                        endY = reader.getValue();
                        break;
                    }

                    case 25: {
                        String text = reader.getValue();
                        tableBackground = parseBoolean(text);
                        break;
                    }

                    case 26: {
                        String text = reader.getValue();
                        anchorType = AnchorTypes.fromName(text);
                        break;
                    }

                    case 27: {
                        String text = reader.getValue();
                        anchorPageNumber = XmlValues.toUInt32(text);
                        anchorPageNumber = anchorPageNumber & 0xFFFFFFFFL;
                        break;
                    }

                    case 28: {
                        textStyleName = reader.getValue();
                        break;
                    }

                    case 29: {
                        captionId = reader.getValue();
                        break;
                    }

                }
            }

        }

        // Returns the reader from the attribute list to the element, so that isEmptyElement
        // reports on the element itself.
        reader.moveToElement();

        // A self-closing shape has no children to read. The early return also avoids reading past
        // the element into its siblings.
        if (reader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node, so no read is needed
        boolean emptyElement = false;
        // Each pass reads the next node unless the previous pass skipped a child. The loop stops
        // at a type-15 node whose local name equals this element's name, or when read returns
        // false.
        while ((emptyElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            int nodeType = reader.getNodeType();

            // Only type-1 nodes are dispatched. All others are passed over, and the flag is
            // cleared so the next pass reads again.
            if (nodeType != 1) {
                emptyElement = false;
                continue;
            }

            // Children are matched by local name only, so their namespace prefix plays no part in
            // the dispatch.
            opener = reader.getLocalName();

            switch (ATTRIBUTES.indexOf(opener)) {
                case 0: {
                    // readString gives the first stretch of text. If the element is not empty, the
                    // reader keeps reading and appending text until it reaches a type-15 node, so
                    // text split across several nodes is joined into one title through
                    // concatNonNull.
                    title = reader.readString();
                    if (!reader.isEmptyElement()) {
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            title = StringUtils.concatNonNull(title, reader.readString());
                        }
                    }
                    break;
                }

                case 1: {
                    // This collects the text in the same way as title, so a description split
                    // across nodes becomes one string.
                    desc = reader.readString();
                    if (!reader.isEmptyElement()) {
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            desc = StringUtils.concatNonNull(desc, reader.readString());
                        }
                    }
                    break;
                }

                case 2: {
                    // Each event-listeners child replaces the earlier one, so only the last one
                    // read is kept.
                    eventListeners = new EventListenerList(reader);
                    break;
                }

                case 3: {
                    DrawShapeElement3 entry;
                    // Every glue-point child is appended, so the array keeps their document order
                    // and count.
                    entry = new DrawShapeElement3(reader);
                    gluePoints.appendItem(entry);
                    break;
                }

                case 4: { // Paragraph
                    // Paragraphs and lists share one array and are tagged "p" or "list". This
                    // keeps their interleaved order, which writeContent reproduces.
                    MixedContentElement2 paragraph = new MixedContentElement2(reader);
                    textElements.appendItem(new StyleEntry("p", paragraph));
                    break;
                }

                case 5: { // List
                    ListElement list = new ListElement(reader);
                    textElements.appendItem(new StyleEntry("list", list));
                    break;
                }

                case 6: {
                    // A later enhanced-geometry child overwrites an earlier one.
                    enhancedGeometry = new EnhancedGeometryElement(reader);
                    break;
                }

                // Unknown children are skipped. skip leaves the reader on the following node, so
                // emptyElement tells the loop condition not to read again.
                default: {
                    reader.skip();
                    emptyElement = true;
                    continue;
                }
            }
            // A handled child's constructor reads up to that child's closing node, as readContent
            // here does, so the next pass must call read to move on.
            emptyElement = false;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        String engine = this.engine;

        if (engine != null) {
            writer.writeAttribute("draw:engine", engine);
        }
        String data = this.data;

        if (data != null) {
            writer.writeAttribute("draw:data", data);
        }
        String x = this.x;

        if (x != null) {
            writer.writeAttribute("svg:x", x);
        }
        String y = this.y;

        if (y != null) {
            writer.writeAttribute("svg:y", y);
        }
        String width = this.width;

        if (width != null) {
            writer.writeAttribute("svg:width", width);
        }
        String height = this.height;

        if (height != null) {
            writer.writeAttribute("svg:height", height);
        }
        long zIndex = this.zIndex;

        // Bits all set, as in the default 4294967295, mean "not set" and nothing is written. A
        // zIndex of 7 is written as "7".
        if (((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)) {
            writer.writeAttribute("draw:z-index", XmlValues.formatUInt32(zIndex));
        }
        String id = this.id;

        if (id != null) {
            writer.writeAttribute("draw:id", id);
        }
        String layer = this.layer;

        if (layer != null) {
            writer.writeAttribute("draw:layer", layer);
        }
        String styleName = this.styleName;

        if (styleName != null) {
            writer.writeAttribute("draw:style-name", styleName);
        }
        String classNames = this.classNames;

        if (classNames != null) {
            writer.writeAttribute("draw:class-names", classNames);
        }
        String presentationStyleName = this.presentationStyleName;

        if (presentationStyleName != null) {
            writer.writeAttribute("presentation:style-name", presentationStyleName);
        }
        String presentationClassNames = this.presentationClassNames;

        if (presentationClassNames != null) {
            writer.writeAttribute("presentation:class-names", presentationClassNames);
        }
        String transform = this.transform;

        if (transform != null) {
            writer.writeAttribute("draw:transform", transform);
        }
        // A separate local name is used because the method parameter is already called name.
        String name2 = this.name;

        if (name2 != null) {
            writer.writeAttribute("draw:name", name2);
        }
        String endCellAddress = this.endCellAddress;

        if (endCellAddress != null) {
            writer.writeAttribute("table:end-cell-address", endCellAddress);
        }
        String endX = this.endX;

        if (endX != null) {
            writer.writeAttribute("table:end-x", endX);
        }
        String endY = this.endY;

        if (endY != null) {
            writer.writeAttribute("table:end-y", endY);
        }
        byte tableBackground = this.tableBackground;

        // -1 is the unset marker from setDefaults. A stored 1 writes "true", and any other value,
        // such as 0, writes "false".
        if ((tableBackground != -1)) {
            writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        }
        int anchorType = this.anchorType;

        // 0 is the unset value. Any other code is converted back to its text by
        // AnchorTypes.toName.
        if ((anchorType != 0)) {
            writer.writeAttribute("text:anchor-type", AnchorTypes.toName(anchorType));
        }
        long anchorPageNumber = this.anchorPageNumber;

        if (((anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)) {
            writer.writeAttribute("text:anchor-page-number", XmlValues.formatUInt32(anchorPageNumber));
        }
        String textStyleName = this.textStyleName;

        if (textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }
        String captionId = this.captionId;

        if (captionId != null) {
            writer.writeAttribute("draw:caption-id", captionId);
        }
        String title = this.title;
        // needBlocking never changes in this method, so writeEndElement is always called with
        // false here.
        boolean needBlocking = false;

        if (title != null) {
            // Children are written in a fixed order: title, desc, event listeners, glue points,
            // text elements, enhanced geometry. This order holds whatever order they had in the
            // input.
            writeStringElement("svg", writer, "title", title, false);
        }
        String desc = this.desc;

        if (desc != null) {
            writeStringElement("svg", writer, "desc", desc, false);
        }
        EventListenerList eventListeners = this.eventListeners;

        if (eventListeners != null) {
            eventListeners.writeContent("office", writer, "event-listeners");
        }
        // Glue points are written in the order they were appended, each as a draw:glue-point
        // element.
        ResizableArray.ListEnumerator<DrawShapeElement3> list = gluePoints.iterator();
        try {
            while (list.hasNext()) {
                list.next().writeContent("draw", writer, "glue-point");
            }
        } finally {
            Callback.class.isInstance(list);
        }

        ResizableArray.ListEnumerator<StyleEntry> list2 = textElements.iterator();
        try {
            while (list2.hasNext()) {
                StyleEntry entry = list2.next();
                // Each entry is dispatched on its stored tag and cast to the type readContent or
                // the factory stored under that tag. An entry named anything other than "p" or
                // "list" matches no case and is not written.
                switch (ATTRIBUTES.indexOf(entry.name)) {
                    case 4: {
                        ((MixedContentElement2) entry.value).writeContent("text", writer, entry.name);
                        break;
                    }

                    case 5: {
                        ((ListElement) entry.value).writeContent("text", writer, entry.name);
                        break;
                    }

                }
            }
        } finally {
            Callback.class.isInstance(list2);
        }

        EnhancedGeometryElement enhancedGeometry = this.enhancedGeometry;

        if (enhancedGeometry != null) {
            enhancedGeometry.writeContent("draw", writer, "enhanced-geometry");
        }

        writer.writeEndElement(needBlocking);
    }
    public CustomShapeElement() {
        initialize();
    }
    @Override
    public void setDefaults() {
        // These are the unset markers that writeContent checks: 4294967295 for the two unsigned
        // values, -1 for tableBackground and 0 for anchorType. The child arrays start empty.
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new ResizableArray<DrawShapeElement3>();
        textElements = new ResizableArray<StyleEntry>();


    }
    @Override
    public void initDefaults() {


    }
    @Override
    public void initHandlers() {

        // The factory creates an empty paragraph or list for the names "p" and "list", appends it
        // to textElements and returns it. Any other name throws an exception whose message starts
        // with "Wrong element: ".
        textElementFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String name) {
                CustomShapeElement target = CustomShapeElement.this;
                StyleEntry entry = null;

                switch (ATTRIBUTES.indexOf(name)) {
                    case 4: { // Paragraph
                        entry = new StyleEntry("p", new MixedContentElement2());
                        break;
                    }

                    case 5: { // List
                        entry = new StyleEntry("list", new ListElement());
                        break;
                    }

                    default: {
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }
                }

                target.textElements.appendItem(entry);

                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddTextElementsInternal(System.String)";
            }
        };


        // Both of these handlers override only getText, which returns a fixed string. They do no
        // other work.
        enhancedGeometryAdder = new EnhancedGeometryElement.HandleInfoBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddEnhancedGeometryInternal()";
            }
        };


        enhancedGeometrySetter = new EnhancedGeometryElement.EquationInfoBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.SetEnhancedGeometryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EnhancedGeometryElementData)";
            }
        };


    }
    /**
     * Positions 0 to 6 hold the child element names and 7 to 29 the attribute names. The case
     * numbers in readContent, writeContent and the factory depend on this order, so an insertion
     * shifts them all.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("title","desc","event-listeners","glue-point","p","list","enhanced-geometry","draw:engine","draw:data","svg:x","svg:y","svg:width","svg:height","draw:z-index","draw:id","draw:layer","draw:style-name","draw:class-names","presentation:style-name","presentation:class-names","draw:transform","draw:name","table:end-cell-address","table:end-x","table:end-y","table:table-background","text:anchor-type","text:anchor-page-number","draw:text-style-name","draw:caption-id");

    public EventListenerList eventListeners;

    public ResizableArray<DrawShapeElement3> gluePoints;


    public ResizableArray<StyleEntry> textElements;


    public EnhancedGeometryElement enhancedGeometry;


    public StyleEntry.StyleFactory textElementFactory;

    public EnhancedGeometryElement.HandleInfoBase enhancedGeometryAdder;

    public EnhancedGeometryElement.EquationInfoBase enhancedGeometrySetter;

    public String engine;

    public String data;

    public String x;

    public String y;

    public String width;

    public String height;

    /**
     * An unsigned 32-bit value stored in a long. 4294967295 means "not set".
     */
    public long zIndex;

    public String id;

    public String layer;

    public String styleName;

    public String classNames;

    public String presentationStyleName;

    public String presentationClassNames;

    public String transform;

    public String name;

    public String endCellAddress;

    public String endX;

    public String endY;

    /**
     * Holds three states: -1 for unset, 1 for true, and other values for false.
     */
    public byte tableBackground;


    /**
     * anchorType uses 0 for unset, and anchorPageNumber is an unsigned 32-bit value that uses
     * 4294967295 for unset.
     */
    public int anchorType;
    public long anchorPageNumber;

    public String textStyleName;

    public String captionId;

    public String title;
    public String desc;
}
