/*
 * Reads and writes a section element: six attributes (style name, name, protected flag, protection
 * key, display and condition) and an ordered list of content children such as paragraphs, lists,
 * tables, indexes, shapes, nested sections and change marks. One lookup table serves both the
 * child local names and the qualified attribute names, and its index chooses the field or the
 * child type when reading and again when writing. A section-source or dde-source child goes into
 * the single child field, every other known child is appended to children, and unknown children
 * are dropped. writeContent emits the attributes, then child, then children in reading order, each
 * under a prefix that is fixed per kind.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextSectionElement extends ElementBase {
    public String styleName;
    public String name;
    /**
     * -1 means the attribute was absent. writeContent writes 1 as true and any other value as
     * false.
     */
    public byte protectedFlag;
    public String protectionKey;
    /**
     * An index into VisibilityChoices.values; it is 0 when the attribute was absent or
     * unrecognised, and is then not written.
     */
    public int display;
    public String condition;
    /**
     * Holds only the last section-source or dde-source read. children holds every other known
     * child in document order.
     */
    public ChildEntry child;
    /**
     * Created by setDefaults. readContent appends to it, so it must exist before reading starts.
     */
    public ResizableArray<ChildEntry> children;

    /**
     * Positions 0 to 36 are child element local names and 37 to 42 are qualified attribute names.
     * Element lookups use local names, which carry no colon, so the two halves cannot collide.
     * Every position is a case number in both readContent and writeContent, so the order must not
     * change.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames(
        new String[]{
            "section-source",
            "dde-source",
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
            "change-end",
            "text:style-name",
            "text:name",
            "text:protected",
            "text:protection-key",
            "text:display",
            "text:condition"
        }
    );

    /**
     * setDefaults must run first: it creates children and marks protectedFlag absent before
     * readContent fills them in.
     */
    public TextSectionElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();

        // Walks every attribute, matching each first on its name as written.
        while (true) {
            boolean hasAttribute = reader.moveToNextAttribute();
            if (!hasAttribute) {
                break;
            }
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            int matchResult = CHILD_NAMES.lookup(reader.getName());
            boolean handled = false;
            switch (matchResult) {
                case 37: {
                    styleName = reader.getValue();
                    handled = true;
                    break;
                }
                case 38: {
                    name = reader.getValue();
                    handled = true;
                    break;
                }
                case 39: {
                    // parseBoolean's byte is stored as-is; writeContent only tells -1, 1 and
                    // anything else apart.
                    protectedFlag = parseBoolean(reader.getValue());
                    handled = true;
                    break;
                }
                case 40: {
                    protectionKey = reader.getValue();
                    handled = true;
                    break;
                }
                case 41: {
                    String value = reader.getValue();
                    // An unknown display value falls back to 0, so the attribute is dropped on
                    // writing.
                    if (VisibilityChoices.values.containsName(value)) {
                        display = VisibilityChoices.values.indexOf(value);
                    } else {
                        display = 0;
                    }
                    handled = true;
                    break;
                }
                case 42: {
                    condition = reader.getValue();
                    handled = true;
                    break;
                }
                default:
                    break;
            }

            // The lookup is retried with the name resolvePrefixedName gives. A match on positions
            // 0 to 36 also falls to default, so only attribute positions set a field; anything
            // else is ignored.
            if (!handled) {
                String qualifiedName = resolvePrefixedName(reader);
                switch (CHILD_NAMES.lookup(qualifiedName)) {
                    case 37: {
                        styleName = reader.getValue();
                        continue;
                    }
                    case 38: {
                        name = reader.getValue();
                        continue;
                    }
                    case 39: {
                        protectedFlag = parseBoolean(reader.getValue());
                        continue;
                    }
                    case 40: {
                        protectionKey = reader.getValue();
                        continue;
                    }
                    case 41: {
                        String value = reader.getValue();
                        if (VisibilityChoices.values.containsName(value)) {
                            display = VisibilityChoices.values.indexOf(value);
                        } else {
                            display = 0;
                        }
                        continue;
                    }
                    case 42: {
                        condition = reader.getValue();
                        continue;
                    }
                    default:
                        continue;
                }
            }
        }

        // Moves the reader back from the attribute pass to the element, so the empty-element test
        // applies to the element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child elements up to the matching end element (node type 15); after a skip the
        // reader already stands on the next node, so it is not read again.
        outer:
        while (true) {
            boolean hasProgress = false;
            while ((hasProgress && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
                if (reader.getNodeType() != 1) {
                    continue outer;
                }
                // Every case that breaks out of the switch sets add. The two cases that continue
                // the outer loop never reach children.add.
                ChildEntry add;
                int matchResult = CHILD_NAMES.lookup(reader.getLocalName());
                switch (matchResult) {
                    // section-source and dde-source overwrite child instead of being listed. Only
                    // the last of several survives, and it is written before every other child.
                    case 0: {
                        child = new ChildEntry("section-source", new XlinkHyperlink(reader));
                        continue outer;
                    }
                    case 1: {
                        child = new ChildEntry("dde-source", new DdeLinkElement(reader));
                        continue outer;
                    }
                    // Each entry stores the element's local name with the value. writeContent uses
                    // that name to choose the cast, so a name must always come with its matching
                    // type.
                    case 2: {
                        add = new ChildEntry("h", new ListItem(reader));
                        break;
                    }
                    case 3: {
                        add = new ChildEntry("p", new MixedContentElement2(reader));
                        break;
                    }
                    case 4: {
                        add = new ChildEntry("list", new ListElement(reader));
                        break;
                    }
                    case 5: {
                        add = new ChildEntry("numbered-paragraph", new ListLevel(reader));
                        break;
                    }
                    case 6: {
                        add = new ChildEntry("table", new Table(reader));
                        break;
                    }
                    case 7: {
                        add = new ChildEntry("a", new DrawFrame(reader));
                        break;
                    }
                    // Nested sections are read by this same class, so nesting depth follows the
                    // input.
                    case 8: {
                        add = new ChildEntry("section", new TextSectionElement(reader));
                        break;
                    }
                    case 9: {
                        add = new ChildEntry("soft-page-break", new EmptyElement7(reader));
                        break;
                    }
                    case 10: {
                        add = new ChildEntry("table-of-content", new TableOfContentElement(reader));
                        break;
                    }
                    case 11: {
                        add = new ChildEntry("illustration-index", new IllustrationIndex(reader));
                        break;
                    }
                    case 12: {
                        add = new ChildEntry("table-index", new TableIndex(reader));
                        break;
                    }
                    case 13: {
                        add = new ChildEntry("object-index", new ObjectIndex(reader));
                        break;
                    }
                    case 14: {
                        add = new ChildEntry("user-index", new TextIndexElement(reader));
                        break;
                    }
                    case 15: {
                        add = new ChildEntry("alphabetical-index", new AlphabeticalIndex(reader));
                        break;
                    }
                    case 16: {
                        add = new ChildEntry("bibliography", new IndexSourceElement(reader));
                        break;
                    }
                    case 17: {
                        add = new ChildEntry("rect", new RectElement(reader));
                        break;
                    }
                    case 18: {
                        add = new ChildEntry("line", new LineElement(reader));
                        break;
                    }
                    case 19: {
                        add = new ChildEntry("polyline", new DrawShape(reader));
                        break;
                    }
                    case 20: {
                        add = new ChildEntry("polygon", new DrawShape5(reader));
                        break;
                    }
                    case 21: {
                        add = new ChildEntry("regular-polygon", new DrawShape2(reader));
                        break;
                    }
                    case 22: {
                        add = new ChildEntry("path", new DrawShape4(reader));
                        break;
                    }
                    case 23: {
                        add = new ChildEntry("circle", new Shape(reader));
                        break;
                    }
                    case 24: {
                        add = new ChildEntry("ellipse", new EllipseElement(reader));
                        break;
                    }
                    case 25: {
                        add = new ChildEntry("g", new DrawGroup(reader));
                        break;
                    }
                    case 26: {
                        add = new ChildEntry("page-thumbnail", new DrawShapeElement2(reader));
                        break;
                    }
                    case 27: {
                        add = new ChildEntry("frame", new DrawFrame3(reader));
                        break;
                    }
                    case 28: {
                        add = new ChildEntry("measure", new DrawShapeElement(reader));
                        break;
                    }
                    case 29: {
                        add = new ChildEntry("caption", new DrawingShape(reader));
                        break;
                    }
                    case 30: {
                        add = new ChildEntry("connector", new LineShape(reader));
                        break;
                    }
                    case 31: {
                        add = new ChildEntry("control", new DrawControl(reader));
                        break;
                    }
                    case 32: {
                        add = new ChildEntry("scene", new Dr3dScene(reader));
                        break;
                    }
                    case 33: {
                        add = new ChildEntry("custom-shape", new CustomShapeElement(reader));
                        break;
                    }
                    // The three change marks share the ChangeIdAttr type and differ only by the
                    // name stored with them.
                    case 34: {
                        add = new ChildEntry("change", new ChangeIdAttr(reader));
                        break;
                    }
                    case 35: {
                        add = new ChildEntry("change-start", new ChangeIdAttr(reader));
                        break;
                    }
                    case 36: {
                        add = new ChildEntry("change-end", new ChangeIdAttr(reader));
                        break;
                    }
                    // Unknown elements are skipped with their content and are lost on writing.
                    default:
                        reader.skip();
                        hasProgress = true;
                        continue;
                }
                // Appending keeps document order, which writeContent replays.
                children.add(add);
                continue outer;
            }

            // Reached at the end of input, or at the end element whose local name equals the start
            // element's.
            return;
        }
    }

    /**
     * Writes the attributes, then child, then the list. For example, a section read as p,
     * section-source, table is written as section-source, p, table.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        // Unlike the optional attributes, text:name is written without a null check, so name is
        // expected to be set before writing.
        writer.writeAttribute("text:name", name);
        if (protectedFlag != -1) {
            writer.writeAttribute("text:protected", protectedFlag == 1 ? "true" : "false");
        }
        if (protectionKey != null) {
            writer.writeAttribute("text:protection-key", protectionKey);
        }
        if (display != 0) {
            // Converts the stored index back into its name by subtracting baseIndex. A display of
            // 0 never reaches this line.
            writer.writeAttribute("text:display", VisibilityChoices.values.names[display - VisibilityChoices.values.baseIndex]);
        }
        if (condition != null) {
            writer.writeAttribute("text:condition", condition);
        }
        if (child != null) {
            // The child's stored name picks both its cast and its prefix: text for section-source
            // and office for dde-source.
            switch (CHILD_NAMES.lookup(child.name)) {
                case 0:{
                    ((XlinkHyperlink)child.value).writeContent("text", writer, child.name);
                    break;
                }
                case 1:{
                    ((DdeLinkElement)child.value).writeContent("office", writer, child.name);
                    break;
                }
                default:
                    break;
            }
        }
        
        Object added;
        ResizableArray.ListEnumerator<ChildEntry> enumerator = children.iterator();
        try {
            while (enumerator.hasNext()) {
                ChildEntry entry = enumerator.next();
                // Each entry's name picks its cast and prefix: text for text content and indexes,
                // table for tables, draw for shapes, frames and controls, and dr3d for scenes. A
                // value whose type doesn't match its name throws ClassCastException.
                switch (CHILD_NAMES.lookup(entry.name)) {
                    case 2:{
                        ((ListItem)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 3:{
                        ((MixedContentElement2)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 4:{
                        ((ListElement)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 5:{
                        ((ListLevel)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 6:{
                        ((Table)entry.value).writeContent("table", writer, entry.name);
                        continue;
                    }
                    case 7:{
                        ((DrawFrame)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 8:{
                        ((TextSectionElement)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 9:{
                        ((EmptyElement7)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 10:{
                        ((TableOfContentElement)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 11:{
                        ((IllustrationIndex)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 12:{
                        ((TableIndex)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 13:{
                        ((ObjectIndex)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 14:{
                        ((TextIndexElement)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 15:{
                        ((AlphabeticalIndex)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 16:{
                        ((IndexSourceElement)entry.value).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 17:{
                        ((RectElement)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 18:{
                        ((LineElement)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 19:{
                        ((DrawShape)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 20:{
                        ((DrawShape5)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 21:{
                        ((DrawShape2)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 22:{
                        ((DrawShape4)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 23:{
                        ((Shape)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 24:{
                        ((EllipseElement)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 25:{
                        ((DrawGroup)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 26:{
                        ((DrawShapeElement2)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 27:{
                        ((DrawFrame3)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 28:{
                        ((DrawShapeElement)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 29:{
                        ((DrawingShape)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 30:{
                        ((LineShape)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 31:{
                        ((DrawControl)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    case 32:{
                        ((Dr3dScene)entry.value).writeContent("dr3d", writer, entry.name);
                        continue;
                    }
                    case 33:{
                        ((CustomShapeElement)entry.value).writeContent("draw", writer, entry.name);
                        continue;
                    }
                    // The three change marks are written the same way, each under its own stored
                    // name.
                    case 34:{
                        added = ((ChangeIdAttr)entry.value);
                        ((ChangeIdAttr)added).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 35:{
                        added = ((ChangeIdAttr)entry.value);
                        ((ChangeIdAttr)added).writeContent("text", writer, entry.name);
                        continue;
                    }
                    case 36:{
                        added = ((ChangeIdAttr)entry.value);
                        ((ChangeIdAttr)added).writeContent("text", writer, entry.name);
                        continue;
                    }
                    // Names outside the listed cases write nothing; readContent only ever stores
                    // names 2 to 36 in children.
                    default:
                }
            }
        } finally {
            // Leftover disposal check; it has no effect.
            Callback.class.isInstance(enumerator);
        }

        writer.writeEndElement(false);
    }

    /**
     * Creates an instance without reading input; setup goes through the inherited initialize.
     */
    public TextSectionElement() {
        initialize();
    }

    /**
     * Restores the absent state: no protection attribute, no display and an empty child list. The
     * string attributes and child are not touched.
     */
    @Override
    public void setDefaults() {
        protectedFlag = -1;
        display = 0;
        children = new ResizableArray<>();
    }

    /**
     * Nothing is needed here; all defaults are set in setDefaults.
     */
    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
