/*
 * Holds the children of a text body as a list of key and value pairs in document order, one typed
 * object per recognised child element. readContent walks the direct children, looks each local
 * name up in TAG_NAMES and hands the reader to the constructor of the matching type; unknown
 * elements are skipped and not stored. writeContent walks the same list, looks the stored key up
 * again and casts the value to the same type, passing a namespace prefix chosen per case. The
 * reading and writing switches and the TAG_NAMES order must stay in step, because both turn a name
 * into the same index.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Text body content: headings, paragraphs, lists, tables, indexes, drawing shapes and change marks,
 * kept in document order.
 */
public class TextBody extends ElementBase {

    /**
     * A name's position is its case number in both switches, so inserting or reordering a name
     * shifts every later case and pairs names with the wrong types; "rect" at index 15 must stay
     * matched to case 15 in readContent and writeContent. Reading looks up local names only, so a
     * child's namespace prefix is not checked.
     */
    public static final AttributeNames TAG_NAMES = new AttributeNames(
            "h", "p", "list", "numbered-paragraph", "table", "a", "section",

            "soft-page-break", "table-of-content", "illustration-index",
            "table-index", "object-index", "user-index", "alphabetical-index",
            "bibliography", "rect", "line", "polyline", "polygon",

            "regular-polygon", "path", "circle", "ellipse", "g",
            "page-thumbnail", "frame", "measure", "caption",

            "connector", "control", "scene", "custom-shape", "change",
            "change-start", "change-end", "index-title"
    );

    /**
     * Child elements in document order, keyed by element name
     */
    public ResizableArray<ChildEntry> children;

    public TextBody(XmlReader reader) {
        // The list must exist before readContent appends to it.
        setDefaults();
        readContent(reader);
    }

    public TextBody() {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Children are written in list order, which is the order they were read.
        ResizableArray.ListEnumerator<ChildEntry> enumerator = children.iterator();
        try {
            while (enumerator.hasNext()) {
                ChildEntry entry = enumerator.next();

                // The key is the literal tag name stored by readContent, so it resolves to the
                // same index, and therefore to the same cast, as when it was read; an entry added
                // with a value of another type throws ClassCastException here.
                int tagIndex = TAG_NAMES.indexOf(entry.name);

                // The prefix is fixed per case: "table" for case 4, "dr3d" for case 30, "draw" for
                // case 5 and for cases 15 to 31 other than 30, and "text" for every other case. A
                // key that matches no case writes nothing.
                switch (tagIndex) {
                    case 0:
                        ((ListItem) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 1:
                        ((MixedContentElement2) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 2:
                        ((ListElement) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 3:
                        ((ListLevel) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 4:
                        ((Table) entry.value).writeContent("table", writer, entry.name);
                        continue;

                    // The "a" entry is written with the "draw" prefix, unlike the "text" cases on
                    // either side of it.
                    case 5:
                        ((DrawFrame) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 6:
                        ((TextSectionElement) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 7:
                        ((EmptyElement7) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 8:
                        ((TableOfContentElement) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 9:
                        ((IllustrationIndex) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 10:
                        ((TableIndex) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 11:
                        ((ObjectIndex) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 12:
                        ((TextIndexElement) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 13:
                        ((AlphabeticalIndex) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 14:
                        ((IndexSourceElement) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    // From here through case 31, the shape and frame entries all use "draw" except
                    // the scene in case 30.
                    case 15:
                        ((RectElement) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 16:
                        ((LineElement) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 17:
                        ((DrawShape) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 18:
                        ((DrawShape5) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 19:
                        ((DrawShape2) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 20:
                        ((DrawShape4) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 21:
                        ((Shape) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 22:
                        ((EllipseElement) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 23:
                        ((DrawGroup) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 24:
                        ((DrawShapeElement2) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 25:
                        ((DrawFrame3) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 26:
                        ((DrawShapeElement) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 27:
                        ((DrawingShape) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 28:
                        ((LineShape) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 29:
                        ((DrawControl) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    case 30:
                        ((Dr3dScene) entry.value).writeContent("dr3d", writer, entry.name);
                        continue;

                    case 31:
                        ((CustomShapeElement) entry.value).writeContent("draw", writer, entry.name);
                        continue;

                    // Cases 32 to 34 share one value type; only the stored key tells change,
                    // change-start and change-end apart on output.
                    case 32:
                        ((ChangeIdAttr) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 33:
                        ((ChangeIdAttr) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 34:
                        ((ChangeIdAttr) entry.value).writeContent("text", writer, entry.name);
                        continue;

                    case 35:
                        ((IndexTitle) entry.value).writeContent("text", writer, entry.name);
                        continue;
                }
            }
        } finally {
            // result is not used
            Callback.class.isInstance(enumerator);
        }

        // Runs even when children is empty, so a body with no children is still written as an
        // element.
        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }

    @Override
    public void setDefaults() {
        // Assigns a new list, so children read earlier are dropped.
        children = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        // Saved before the loop because the reader's local name changes as it moves through the
        // children.
        String elementName = reader.getLocalName();

        // No attributes of this element are read, so none are kept. An empty element has no end
        // tag, and the loop would otherwise read past it into the parent.
        if (reader.isEmptyElement()) return;

        // after skip() the reader already stands on the next node, so no read() is needed then
        boolean skipped = false;

        // node type 1: start element, 15: end element
        while ((skipped && !reader.isEof() || reader.read())
               && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            // Cleared on each pass, so the next test calls read() again unless the default branch
            // skips another child.
            skipped = false;

            // Text, whitespace and other non-element nodes directly inside the body are ignored
            // and are not written back.
            if (reader.getNodeType() != 1) continue;

            // Each case builds its type with the reader on the child's start tag; skipped stays
            // false for every known tag, so the loop then calls read().
            int tagIndex = TAG_NAMES.indexOf(reader.getLocalName());

            switch (tagIndex) {
                case 0:
                    ListItem value0 = new ListItem(reader);
                    // The stored key is the literal tag name, which writeContent looks up again;
                    // "h" is held as a ListItem and written back through the same type in case 0.
                    children.appendItem(new ChildEntry("h", value0));
                    break;

                case 1:
                    MixedContentElement2 value1 = new MixedContentElement2(reader);
                    // "p" pairs with MixedContentElement2, which case 1 of writeContent casts back
                    // to.
                    children.appendItem(new ChildEntry("p", value1));
                    break;

                case 2:
                    ListElement value2 = new ListElement(reader);
                    children.appendItem(new ChildEntry("list", value2));
                    break;

                case 3:
                    ListLevel value3 = new ListLevel(reader);
                    children.appendItem(new ChildEntry("numbered-paragraph", value3));
                    break;

                case 4:
                    // Only this case is written with the "table" prefix.
                    Table value4 = new Table(reader);
                    children.appendItem(new ChildEntry("table", value4));
                    break;

                case 5:
                    DrawFrame value5 = new DrawFrame(reader);
                    // "a" is held as a DrawFrame, and case 5 of writeContent writes it back with
                    // the "draw" prefix.
                    children.appendItem(new ChildEntry("a", value5));
                    break;

                case 6:
                    TextSectionElement value6 = new TextSectionElement(reader);
                    children.appendItem(new ChildEntry("section", value6));
                    break;

                case 7:
                    EmptyElement7 value7 = new EmptyElement7(reader);
                    // Position 7 marks the start of the non-paragraph blocks: page breaks and the
                    // index kinds through "bibliography" at 14.
                    children.appendItem(new ChildEntry("soft-page-break", value7));
                    break;

                case 8:
                    TableOfContentElement value8 = new TableOfContentElement(reader);
                    children.appendItem(new ChildEntry("table-of-content", value8));
                    break;

                case 9:
                    IllustrationIndex value9 = new IllustrationIndex(reader);
                    children.appendItem(new ChildEntry("illustration-index", value9));
                    break;

                case 10:
                    TableIndex value10 = new TableIndex(reader);
                    children.appendItem(new ChildEntry("table-index", value10));
                    break;

                case 11:
                    ObjectIndex value11 = new ObjectIndex(reader);
                    children.appendItem(new ChildEntry("object-index", value11));
                    break;

                case 12:
                    TextIndexElement value12 = new TextIndexElement(reader);
                    // "user-index" is held as a TextIndexElement, and writeContent case 12 must
                    // cast to that same type.
                    children.appendItem(new ChildEntry("user-index", value12));
                    break;

                case 13:
                    AlphabeticalIndex value13 = new AlphabeticalIndex(reader);
                    children.appendItem(new ChildEntry("alphabetical-index", value13));
                    break;

                case 14:
                    IndexSourceElement value14 = new IndexSourceElement(reader);
                    // "bibliography" is held as an IndexSourceElement; the cast in writeContent
                    // case 14 depends on this pairing.
                    children.appendItem(new ChildEntry("bibliography", value14));
                    break;

                case 15:
                    RectElement value15 = new RectElement(reader);
                    // Position 15 starts the drawing shapes, which run through "custom-shape" at
                    // 31.
                    children.appendItem(new ChildEntry("rect", value15));
                    break;

                case 16:
                    LineElement value16 = new LineElement(reader);
                    children.appendItem(new ChildEntry("line", value16));
                    break;

                case 17:
                    DrawShape value17 = new DrawShape(reader);
                    children.appendItem(new ChildEntry("polyline", value17));
                    break;

                case 18:
                    DrawShape5 value18 = new DrawShape5(reader);
                    children.appendItem(new ChildEntry("polygon", value18));
                    break;

                case 19:
                    DrawShape2 value19 = new DrawShape2(reader);
                    children.appendItem(new ChildEntry("regular-polygon", value19));
                    break;

                case 20:
                    DrawShape4 value20 = new DrawShape4(reader);
                    children.appendItem(new ChildEntry("path", value20));
                    break;

                case 21:
                    Shape value21 = new Shape(reader);
                    // "circle" is held as a Shape, paired with case 21 in writeContent.
                    children.appendItem(new ChildEntry("circle", value21));
                    break;

                case 22:
                    EllipseElement value22 = new EllipseElement(reader);
                    children.appendItem(new ChildEntry("ellipse", value22));
                    break;

                case 23:
                    DrawGroup value23 = new DrawGroup(reader);
                    children.appendItem(new ChildEntry("g", value23));
                    break;

                case 24:
                    DrawShapeElement2 value24 = new DrawShapeElement2(reader);
                    children.appendItem(new ChildEntry("page-thumbnail", value24));
                    break;

                case 25:
                    DrawFrame3 value25 = new DrawFrame3(reader);
                    children.appendItem(new ChildEntry("frame", value25));
                    break;

                case 26:
                    DrawShapeElement value26 = new DrawShapeElement(reader);
                    children.appendItem(new ChildEntry("measure", value26));
                    break;

                case 27:
                    DrawingShape value27 = new DrawingShape(reader);
                    children.appendItem(new ChildEntry("caption", value27));
                    break;

                case 28:
                    LineShape value28 = new LineShape(reader);
                    children.appendItem(new ChildEntry("connector", value28));
                    break;

                case 29:
                    DrawControl value29 = new DrawControl(reader);
                    children.appendItem(new ChildEntry("control", value29));
                    break;

                case 30:
                    Dr3dScene value30 = new Dr3dScene(reader);
                    // The only case whose output prefix is "dr3d".
                    children.appendItem(new ChildEntry("scene", value30));
                    break;

                case 31:
                    CustomShapeElement value31 = new CustomShapeElement(reader);
                    children.appendItem(new ChildEntry("custom-shape", value31));
                    break;

                case 32:
                    ChangeIdAttr value32 = new ChangeIdAttr(reader);
                    // Cases 32 to 34 build the same type; only the stored key differs, and
                    // writeContent relies on that key to restore the element name.
                    children.appendItem(new ChildEntry("change", value32));
                    break;

                case 33:
                    ChangeIdAttr value33 = new ChangeIdAttr(reader);
                    children.appendItem(new ChildEntry("change-start", value33));
                    break;

                case 34:
                    ChangeIdAttr value34 = new ChangeIdAttr(reader);
                    children.appendItem(new ChildEntry("change-end", value34));
                    break;

                case 35:
                    IndexTitle value35 = new IndexTitle(reader);
                    // Last entry in TAG_NAMES; a name added after it needs a new case in both
                    // switches.
                    children.appendItem(new ChildEntry("index-title", value35));
                    break;

                default:
                    // Unrecognised children are skipped whole and not stored, so they are missing
                    // when the body is written again.
                    reader.skip();
                    // skip() leaves the reader on the node after the skipped element, so the next
                    // test must not call read() or that node would be missed; the isEof check ends
                    // the loop when skip reached the end of the input.
                    skipped = true;
            }
        }
    }
}
