/*
 * Parses and writes a container element. Its optional change-info child is kept in its own field,
 * while the other known children (paragraphs, lists, tables, indexes, drawing shapes and change
 * marks) go into one ordered list. readContent builds a typed object for each child and wraps it
 * in a StyleEntry together with the local name it was read under, so the mix and order of children
 * survive. writeContent writes change-info first, then walks the list, using each entry's name to
 * pick the cast and the prefix and as the output tag. The reader constructor creates the list and
 * an empty changeInfo before reading.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

// Элемент: office:change-info и последовательность дочерних элементов текста и фигур
//-------------------------------------------------------------------------------------------------------------------
public class TextContentElement4 extends ElementBase {
    /**
     * Index 0 is change-info, which is handled on its own; indexes 1 to 35 are list children. Both
     * readContent and writeContent switch on these indexes, so this order ties each name to a
     * concrete type and a prefix.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames(new String[]{"change-info", "h", "p", "list",
            "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index",
            "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line",
            "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame",
            "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start",
            "change-end"});
    /**
     * Only one is kept; a second change-info in the input replaces the first.
     */
    public CoreProperties changeInfo;
    /**
     * Children in document order, each tagged with the name it was read under.
     */
    public ResizableArray<StyleEntry> children;

    //******************************************************************************************************************
    public TextContentElement4() {
        initialize();
    }

    //******************************************************************************************************************
    public TextContentElement4(XmlReader reader) {
        // setDefaults must precede readContent, which appends to children.
        setDefaults();
        // Runs before readContent, so a change-info child read later overwrites this empty default
        // rather than the other way round.
        initDefaults();
        readContent(reader);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void readContent(XmlReader reader) {
        boolean isNested = false;
        String name = reader.getLocalName();
        // An empty element returns with no children and the preset changeInfo.
        if (reader.isEmptyElement()) return;
        // isNested records that skipElement has already advanced the reader, so the next pass uses
        // the current node instead of calling read().
        for (; ; ) {
            // после пропуска элемента читатель уже стоит на следующем узле
            if (!(isNested && !reader.isAtEnd() || reader.read())) break;
            // Stops at the type-15 node bearing this element's own local name.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) break;
            // Nodes other than type 1, such as character data between children, are ignored and
            // not stored.
            if (reader.getNodeType() != 1) {
                isNested = false;
                continue;
            }
            // Cleared for each element node; only the default branch sets it again.
            isNested = false;
            switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                // Each known child is parsed by its own constructor and stored under the literal
                // name it matched, which writeContent reuses as the output tag.
                case 1: {
                    ListItem h = new ListItem(reader);
                    children.appendItem(new StyleEntry("h", h));
                    break;
                }
                case 2: {
                    MixedContentElement2 p = new MixedContentElement2(reader);
                    children.appendItem(new StyleEntry("p", p));
                    break;
                }
                case 3: {
                    ListElement list = new ListElement(reader);
                    children.appendItem(new StyleEntry("list", list));
                    break;
                }
                case 4: {
                    ListLevel numberedParagraph = new ListLevel(reader);
                    children.appendItem(new StyleEntry("numbered-paragraph", numberedParagraph));
                    break;
                }
                case 5: {
                    Table table = new Table(reader);
                    children.appendItem(new StyleEntry("table", table));
                    break;
                }
                // An "a" child is stored as a DrawFrame and later written with the draw prefix.
                case 6: {
                    DrawFrame a = new DrawFrame(reader);
                    children.appendItem(new StyleEntry("a", a));
                    break;
                }
                case 7: {
                    TextSectionElement section = new TextSectionElement(reader);
                    children.appendItem(new StyleEntry("section", section));
                    break;
                }
                case 8: {
                    EmptyElement7 softPageBreak = new EmptyElement7(reader);
                    children.appendItem(new StyleEntry("soft-page-break", softPageBreak));
                    break;
                }
                case 9: {
                    TableOfContentElement tableOfContent = new TableOfContentElement(reader);
                    children.appendItem(new StyleEntry("table-of-content", tableOfContent));
                    break;
                }
                case 10: {
                    IllustrationIndex illustrationIndex = new IllustrationIndex(reader);
                    children.appendItem(new StyleEntry("illustration-index", illustrationIndex));
                    break;
                }
                case 11: {
                    TableIndex tableIndex = new TableIndex(reader);
                    children.appendItem(new StyleEntry("table-index", tableIndex));
                    break;
                }
                case 12: {
                    ObjectIndex objectIndex = new ObjectIndex(reader);
                    children.appendItem(new StyleEntry("object-index", objectIndex));
                    break;
                }
                case 13: {
                    TextIndexElement userIndex = new TextIndexElement(reader);
                    children.appendItem(new StyleEntry("user-index", userIndex));
                    break;
                }
                case 14: {
                    AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
                    children.appendItem(new StyleEntry("alphabetical-index", alphabeticalIndex));
                    break;
                }
                // bibliography is stored as an IndexSourceElement.
                case 15: {
                    IndexSourceElement bibliography = new IndexSourceElement(reader);
                    children.appendItem(new StyleEntry("bibliography", bibliography));
                    break;
                }
                case 16: {
                    RectElement rect = new RectElement(reader);
                    children.appendItem(new StyleEntry("rect", rect));
                    break;
                }
                case 17: {
                    LineElement line = new LineElement(reader);
                    children.appendItem(new StyleEntry("line", line));
                    break;
                }
                case 18: {
                    DrawShape polyline = new DrawShape(reader);
                    children.appendItem(new StyleEntry("polyline", polyline));
                    break;
                }
                case 19: {
                    DrawShape5 polygon = new DrawShape5(reader);
                    children.appendItem(new StyleEntry("polygon", polygon));
                    break;
                }
                case 20: {
                    DrawShape2 regularPolygon = new DrawShape2(reader);
                    children.appendItem(new StyleEntry("regular-polygon", regularPolygon));
                    break;
                }
                case 21: {
                    DrawShape4 path = new DrawShape4(reader);
                    children.appendItem(new StyleEntry("path", path));
                    break;
                }
                case 22: {
                    Shape circle = new Shape(reader);
                    children.appendItem(new StyleEntry("circle", circle));
                    break;
                }
                case 23: {
                    EllipseElement ellipse = new EllipseElement(reader);
                    children.appendItem(new StyleEntry("ellipse", ellipse));
                    break;
                }
                case 24: {
                    DrawGroup g = new DrawGroup(reader);
                    children.appendItem(new StyleEntry("g", g));
                    break;
                }
                case 25: {
                    DrawShapeElement2 pageThumbnail = new DrawShapeElement2(reader);
                    children.appendItem(new StyleEntry("page-thumbnail", pageThumbnail));
                    break;
                }
                case 26: {
                    DrawFrame3 frame = new DrawFrame3(reader);
                    children.appendItem(new StyleEntry("frame", frame));
                    break;
                }
                case 27: {
                    DrawShapeElement measure = new DrawShapeElement(reader);
                    children.appendItem(new StyleEntry("measure", measure));
                    break;
                }
                case 28: {
                    DrawingShape caption = new DrawingShape(reader);
                    children.appendItem(new StyleEntry("caption", caption));
                    break;
                }
                case 29: {
                    LineShape connector = new LineShape(reader);
                    children.appendItem(new StyleEntry("connector", connector));
                    break;
                }
                case 30: {
                    DrawControl control = new DrawControl(reader);
                    children.appendItem(new StyleEntry("control", control));
                    break;
                }
                case 31: {
                    Dr3dScene scene = new Dr3dScene(reader);
                    children.appendItem(new StyleEntry("scene", scene));
                    break;
                }
                case 32: {
                    CustomShapeElement customShape = new CustomShapeElement(reader);
                    children.appendItem(new StyleEntry("custom-shape", customShape));
                    break;
                }
                // The three change children share ChangeIdAttr, so only the stored name tells them
                // apart when they are written.
                case 33: {
                    ChangeIdAttr change = new ChangeIdAttr(reader);
                    children.appendItem(new StyleEntry("change", change));
                    break;
                }
                case 34: {
                    ChangeIdAttr changeStart = new ChangeIdAttr(reader);
                    children.appendItem(new StyleEntry("change-start", changeStart));
                    break;
                }
                case 35: {
                    ChangeIdAttr changeEnd = new ChangeIdAttr(reader);
                    children.appendItem(new StyleEntry("change-end", changeEnd));
                    break;
                }
                // change-info never enters children; it goes to its own field, and the last one
                // read wins.
                case 0: {
                    changeInfo = new CoreProperties(reader);
                    break;
                }
                // Unknown children are skipped whole, and the loop then reuses the node that
                // follows them.
                default: {
                    reader.skipElement();
                    isNested = true;
                    break;
                }
            }
        }
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        writer.startElement(prefix, tag, (String) null);
        // Written unconditionally and always before the other children, wherever it stood in the
        // input. changeInfo must therefore not be null here, which the reader constructor ensures
        // through initDefaults.
        changeInfo.writeContent("office", writer, "change-info");
        // Children are written in stored order, so the document order read in is reproduced.
        ResizableArray.ListEnumerator<StyleEntry> it = children.iterator();
        try {
            while (it.hasNext()) {
                StyleEntry entry = it.next();
                // The stored name is looked up again to choose the cast. The switch has no
                // default, so an entry whose name is not at positions 1 to 35 is written as
                // nothing.
                switch (CHILD_NAMES.indexOf(entry.name)) {
                    // Text-structure children (h, p, list, numbered-paragraph, section,
                    // soft-page-break, the indexes and bibliography) use the text prefix.
                    case 1:
                        ((ListItem) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 2:
                        ((MixedContentElement2) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 3:
                        ((ListElement) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 4:
                        ((ListLevel) entry.value).writeContent("text", writer, entry.name);
                        break;
                    // Tables use the table prefix.
                    case 5:
                        ((Table) entry.value).writeContent("table", writer, entry.name);
                        break;
                    // The "a" entry and the shapes at positions 16 to 30 and 32 use the draw
                    // prefix.
                    case 6:
                        ((DrawFrame) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 7:
                        ((TextSectionElement) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 8:
                        ((EmptyElement7) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 9:
                        ((TableOfContentElement) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 10:
                        ((IllustrationIndex) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 11:
                        ((TableIndex) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 12:
                        ((ObjectIndex) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 13:
                        ((TextIndexElement) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 14:
                        ((AlphabeticalIndex) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 15:
                        ((IndexSourceElement) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 16:
                        ((RectElement) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 17:
                        ((LineElement) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 18:
                        ((DrawShape) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 19:
                        ((DrawShape5) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 20:
                        ((DrawShape2) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 21:
                        ((DrawShape4) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 22:
                        ((Shape) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 23:
                        ((EllipseElement) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 24:
                        ((DrawGroup) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 25:
                        ((DrawShapeElement2) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 26:
                        ((DrawFrame3) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 27:
                        ((DrawShapeElement) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 28:
                        ((DrawingShape) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 29:
                        ((LineShape) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    case 30:
                        ((DrawControl) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    // scene is the only child written under dr3d.
                    case 31:
                        ((Dr3dScene) entry.value).writeContent("dr3d", writer, entry.name);
                        break;
                    case 32:
                        ((CustomShapeElement) entry.value).writeContent("draw", writer, entry.name);
                        break;
                    // change, change-start and change-end all use the text prefix, each with its
                    // stored name as the tag.
                    case 33:
                        ((ChangeIdAttr) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 34:
                        ((ChangeIdAttr) entry.value).writeContent("text", writer, entry.name);
                        break;
                    case 35:
                        ((ChangeIdAttr) entry.value).writeContent("text", writer, entry.name);
                        break;
                }
            }
        } finally {
            Callback.class.isInstance(it);
        }
        writer.endElement(false);
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void setDefaults() {
        // Creates a new empty list. On an already filled object this drops the stored children but
        // leaves changeInfo as it is.
        children = new ResizableArray<StyleEntry>();
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void initDefaults() {
        // Gives changeInfo an empty element, so writeContent has something to write when no
        // change-info child is read.
        changeInfo = new CoreProperties();
    }
    //******************************************************************************************************************

    //******************************************************************************************************************
    @Override
    public void initHandlers() {
    }
    //******************************************************************************************************************
}
