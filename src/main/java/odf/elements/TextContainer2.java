/*
 * Keeps the ordered, mixed children of a text container element and writes them back in the same
 * order. readContent maps each child's local name through a fixed list of 35 names to a parser
 * type and appends a (name, object) pair, so order and repeats survive; children outside the list
 * are skipped. writeContent looks each stored name up in that same list to choose the type to cast
 * to and the namespace prefix to write under. A case number must therefore mean the same name in
 * both switches.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextContainer2 extends ElementBase {
    /**
     * Positions here are the case numbers in both switches. Some names map to types named quite
     * differently, and change, change-start and change-end all share one type.
     */
    public static final AttributeNames childNames = new AttributeNames(
            "h",
            "p",
            "list",
            "numbered-paragraph",
            "table",
            "a",
            "section",
            "soft-page-break",
            "table-of-content",
            "illustration-index",
            "table-index",
            "object-index",
            "user-index",
            "alphabetical-index",
            "bibliography",
            "rect",
            "line",
            "polyline",
            "polygon",
            "regular-polygon",
            "path",
            "circle",
            "ellipse",
            "g",
            "page-thumbnail",
            "frame",
            "measure",
            "caption",
            "connector",
            "control",
            "scene",
            "custom-shape",
            "change",
            "change-start",
            "change-end");

    /**
     * Each entry pairs an element name with its parsed object, and the name, not the object's
     * type, decides how the entry is written. setDefaults creates the list.
     */
    public ResizableArray<StyleEntry> children;

    @Override
    public void writeContent(String elementName, OoxmlRelationshipWriter writer, String textName) {
        writer.startElement(elementName, textName, null);
        // Needs children to be non-null; on the reader path setDefaults creates it before reading.
        ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                StyleEntry childEntry = iterator.next();
                // An entry whose name is not one of the 35 matches no case and is left out without
                // error. An entry whose value is not of the type its case casts to throws
                // ClassCastException.
                switch (childNames.indexOf(childEntry.name)) {
                    case 0: {
                        ((ListItem) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 1: {
                        ((MixedContentElement2) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 2: {
                        ((ListElement) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 3: {
                        ((ListLevel) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 4: {
                        ((Table) childEntry.value).writeContent("table", writer, childEntry.name);
                        break;
                    }
                    case 5: {
                        ((DrawFrame) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 6: {
                        ((TextSectionElement) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 7: {
                        ((EmptyElement7) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 8: {
                        ((TableOfContentElement) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 9: {
                        ((IllustrationIndex) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 10: {
                        ((TableIndex) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 11: {
                        ((ObjectIndex) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 12: {
                        ((TextIndexElement) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 13: {
                        ((AlphabeticalIndex) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 14: {
                        ((IndexSourceElement) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 15: {
                        ((RectElement) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 16: {
                        ((LineElement) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 17: {
                        ((DrawShape) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 18: {
                        ((DrawShape5) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 19: {
                        ((DrawShape2) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 20: {
                        ((DrawShape4) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 21: {
                        ((Shape) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 22: {
                        ((EllipseElement) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 23: {
                        ((DrawGroup) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 24: {
                        ((DrawShapeElement2) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 25: {
                        ((DrawFrame3) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 26: {
                        ((DrawShapeElement) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 27: {
                        ((DrawingShape) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 28: {
                        ((LineShape) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 29: {
                        ((DrawControl) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 30: {
                        ((Dr3dScene) childEntry.value).writeContent("dr3d", writer, childEntry.name);
                        break;
                    }
                    case 31: {
                        ((CustomShapeElement) childEntry.value).writeContent("draw", writer, childEntry.name);
                        break;
                    }
                    case 32: {
                        ((ChangeIdAttr) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 33: {
                        ((ChangeIdAttr) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                    case 34: {
                        ((ChangeIdAttr) childEntry.value).writeContent("text", writer, childEntry.name);
                        break;
                    }
                }
            }
        } finally {
            // Has no effect
            Disposable.class.isInstance(iterator);
        }
        writer.endElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        // Creates a fresh empty list; calling this again drops any children already read.
        children = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {
    }

    public TextContainer2(XmlReader reader) {
        // Only setDefaults runs on this path. initDefaults and initHandlers are empty in this
        // class, so skipping them changes nothing.
        setDefaults();
        readContent(reader);
    }

    public TextContainer2() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        // The local name is captured so the loop can match the closing tag. This element's own
        // attributes are not read.
        String name = reader.getLocalName();
        // An empty element leaves children empty, and it writes back as an element with no
        // children.
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is an element, 15 an end element
        boolean complete = false;
        // Runs until the end tag whose local name equals name. After a skipped child, complete
        // lets the loop continue while input remains, without calling hasChildren on that pass.
        while ((complete && !reader.isEof() || reader.hasChildren()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            complete = false;
            if (reader.getNodeType() == 1) {
                // Matching ignores the namespace prefix, so the prefix written later comes from
                // the case and not from the input. Example: input p then rect gives the entries
                // (p, MixedContentElement2) and (rect, RectElement), written back as a
                // text-prefixed p followed by a draw-prefixed rect.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each case hard-codes the same string found at its index in childNames,
                        // so writeContent lands on the matching case again.
                        children.appendItem(new StyleEntry("h", new ListItem(reader)));
                        break;
                    }
                    case 1: {
                        children.appendItem(new StyleEntry("p", new MixedContentElement2(reader)));
                        break;
                    }
                    case 2: {
                        children.appendItem(new StyleEntry("list", new ListElement(reader)));
                        break;
                    }
                    case 3: {
                        children.appendItem(new StyleEntry("numbered-paragraph", new ListLevel(reader)));
                        break;
                    }
                    case 4: {
                        children.appendItem(new StyleEntry("table", new Table(reader)));
                        break;
                    }
                    case 5: {
                        // The a child is parsed as a DrawFrame, and writeContent casts it back to
                        // that same type.
                        children.appendItem(new StyleEntry("a", new DrawFrame(reader)));
                        break;
                    }
                    case 6: {
                        children.appendItem(new StyleEntry("section", new TextSectionElement(reader)));
                        break;
                    }
                    case 7: {
                        children.appendItem(new StyleEntry("soft-page-break", new EmptyElement7(reader)));
                        break;
                    }
                    case 8: {
                        children.appendItem(new StyleEntry("table-of-content", new TableOfContentElement(reader)));
                        break;
                    }
                    case 9: {
                        children.appendItem(new StyleEntry("illustration-index", new IllustrationIndex(reader)));
                        break;
                    }
                    case 10: {
                        children.appendItem(new StyleEntry("table-index", new TableIndex(reader)));
                        break;
                    }
                    case 11: {
                        children.appendItem(new StyleEntry("object-index", new ObjectIndex(reader)));
                        break;
                    }
                    case 12: {
                        children.appendItem(new StyleEntry("user-index", new TextIndexElement(reader)));
                        break;
                    }
                    case 13: {
                        children.appendItem(new StyleEntry("alphabetical-index", new AlphabeticalIndex(reader)));
                        break;
                    }
                    case 14: {
                        children.appendItem(new StyleEntry("bibliography", new IndexSourceElement(reader)));
                        break;
                    }
                    case 15: {
                        children.appendItem(new StyleEntry("rect", new RectElement(reader)));
                        break;
                    }
                    case 16: {
                        children.appendItem(new StyleEntry("line", new LineElement(reader)));
                        break;
                    }
                    case 17: {
                        // polyline, polygon, regular-polygon and path each get their own numbered
                        // shape type, paired one to one with the casts in writeContent.
                        children.appendItem(new StyleEntry("polyline", new DrawShape(reader)));
                        break;
                    }
                    case 18: {
                        children.appendItem(new StyleEntry("polygon", new DrawShape5(reader)));
                        break;
                    }
                    case 19: {
                        children.appendItem(new StyleEntry("regular-polygon", new DrawShape2(reader)));
                        break;
                    }
                    case 20: {
                        children.appendItem(new StyleEntry("path", new DrawShape4(reader)));
                        break;
                    }
                    case 21: {
                        children.appendItem(new StyleEntry("circle", new Shape(reader)));
                        break;
                    }
                    case 22: {
                        children.appendItem(new StyleEntry("ellipse", new EllipseElement(reader)));
                        break;
                    }
                    case 23: {
                        children.appendItem(new StyleEntry("g", new DrawGroup(reader)));
                        break;
                    }
                    case 24: {
                        children.appendItem(new StyleEntry("page-thumbnail", new DrawShapeElement2(reader)));
                        break;
                    }
                    case 25: {
                        children.appendItem(new StyleEntry("frame", new DrawFrame3(reader)));
                        break;
                    }
                    case 26: {
                        children.appendItem(new StyleEntry("measure", new DrawShapeElement(reader)));
                        break;
                    }
                    case 27: {
                        children.appendItem(new StyleEntry("caption", new DrawingShape(reader)));
                        break;
                    }
                    case 28: {
                        children.appendItem(new StyleEntry("connector", new LineShape(reader)));
                        break;
                    }
                    case 29: {
                        children.appendItem(new StyleEntry("control", new DrawControl(reader)));
                        break;
                    }
                    case 30: {
                        children.appendItem(new StyleEntry("scene", new Dr3dScene(reader)));
                        break;
                    }
                    case 31: {
                        children.appendItem(new StyleEntry("custom-shape", new CustomShapeElement(reader)));
                        break;
                    }
                    case 32: {
                        // The three change markers share one type; only the stored name differs
                        // between them.
                        children.appendItem(new StyleEntry("change", new ChangeIdAttr(reader)));
                        break;
                    }
                    case 33: {
                        children.appendItem(new StyleEntry("change-start", new ChangeIdAttr(reader)));
                        break;
                    }
                    case 34: {
                        children.appendItem(new StyleEntry("change-end", new ChangeIdAttr(reader)));
                        break;
                    }
                    default: {
                        // Unlisted children are consumed and dropped, so they do not reappear on
                        // write.
                        reader.skipElement();
                        complete = true;
                        break;
                    }
                }
            }
        }
    }
}
