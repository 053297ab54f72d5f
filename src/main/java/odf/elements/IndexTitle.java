/*
 * Holds an index title element: four optional attributes and an ordered list of mixed child
 * content, including headings, paragraphs, lists, tables, nested indexes, drawing shapes, change
 * marks and further index titles. readContent fills the attribute fields. For each recognised
 * child element, it builds the matching element type straight from the reader and appends it with
 * its local name, while unrecognised children are skipped. writeContent replays the children in
 * stored order, picking the cast and namespace prefix from the stored name's position in the
 * shared name table. That table ties reading and writing together, so both switches must follow
 * its order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IndexTitle extends ElementBase
{
    /**
     * One table holds both kinds of names: positions 0 to 35 are child element local names and 36
     * to 39 are attribute names. Inserting an entry anywhere but the end shifts the case numbers
     * in both readContent and writeContent.
     */
    public static final AttributeNames elementNames;
    public String styleName;
    public String name;
    /**
     * Tri-state flag: -1 means the attribute was not present and is not written, 1 is written as
     * true, and any other value is written as false.
     */
    public byte protectedFlag;
    public String protectionKey;
    /**
     * Child elements in document order, each paired with the local name that later picks its
     * writer; allocated in setDefaults.
     */
    public ResizableArray<ChildEntry> children;
    
    /**
     * setDefaults runs first, so that children exists and protectedFlag starts at -1 before
     * readContent appends entries and assigns fields.
     */
    public IndexTitle(XmlReader source)
    {
        this.setDefaults();
        this.readContent(source);
    }
    
    public IndexTitle()
    {
        this.initialize();
    }
    
    @Override
    public void setDefaults()
    {
        this.protectedFlag = -1;
        this.children = new ResizableArray<>();
    }
    
    @Override
    public void initDefaults()
    {
    }
    
    @Override
    public void initHandlers()
    {
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter dest, final String elementName)
    {
        dest.writeStartElement(prefix, elementName, null);
        if (this.styleName != null) {
            dest.writeAttribute("text:style-name", this.styleName);
        }
        // The name attribute is written without a null check, whereas the style name and
        // protection key are written only when they are non-null.
        dest.writeAttribute("text:name", this.name);
        if (this.protectedFlag != -1) {
            dest.writeAttribute("text:protected", (this.protectedFlag == 1) ? "true" : "false");
        }
        if (this.protectionKey != null) {
            dest.writeAttribute("text:protection-key", this.protectionKey);
        }
        // Children are visited in insertion order, so the output keeps the order in which they
        // were read or appended.
        final ResizableArray.ListEnumerator<ChildEntry> entries = this.children.iterator();
        try {
            while (entries.hasNext()) {
                final ChildEntry child = entries.next();
                // The stored local name is looked up again in elementNames, and the index selects
                // the cast and prefix. A name outside positions 0 to 35 matches no case and
                // produces no output.
                switch (IndexTitle.elementNames.indexOf(child.name)) {
                    case 0: {
                        ((ListItem)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    // Paragraph entries, stored under the name p, are written as
                    // MixedContentElement2 with the text prefix.
                    case 1: {
                        ((MixedContentElement2)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 2: {
                        ((ListElement)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 3: {
                        ((ListLevel)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    // Tables are the only children written with the table prefix.
                    case 4: {
                        ((Table)child.value).writeContent("table", dest, child.name);
                        continue;
                    }
                    // The a entry is held as a DrawFrame but written with the text prefix, unlike
                    // the drawing shapes further down.
                    case 5: {
                        ((DrawFrame)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 6: {
                        ((TextSectionElement)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 7: {
                        ((EmptyElement7)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 8: {
                        ((TableOfContentElement)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 9: {
                        ((IllustrationIndex)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 10: {
                        ((TableIndex)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 11: {
                        ((ObjectIndex)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 12: {
                        ((TextIndexElement)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 13: {
                        ((AlphabeticalIndex)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 14: {
                        ((IndexSourceElement)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    // Positions 15 through 29 are drawing content, and each of them is written
                    // with the draw prefix.
                    case 15: {
                        ((RectElement)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 16: {
                        ((LineElement)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 17: {
                        ((DrawShape)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 18: {
                        ((DrawShape5)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 19: {
                        ((DrawShape2)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 20: {
                        ((DrawShape4)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 21: {
                        ((Shape)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 22: {
                        ((EllipseElement)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 23: {
                        ((DrawGroup)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 24: {
                        ((DrawShapeElement2)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 25: {
                        ((DrawFrame3)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 26: {
                        ((DrawShapeElement)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 27: {
                        ((DrawingShape)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 28: {
                        ((LineShape)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    case 29: {
                        ((DrawControl)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    // The 3D scene is the only child written with the dr3d prefix.
                    case 30: {
                        ((Dr3dScene)child.value).writeContent("dr3d", dest, child.name);
                        continue;
                    }
                    case 31: {
                        ((CustomShapeElement)child.value).writeContent("draw", dest, child.name);
                        continue;
                    }
                    // Positions 32, 33 and 34 all hold ChangeIdAttr. Only the stored name (change,
                    // change-start or change-end) tells them apart on output, and it is passed
                    // through as the element name.
                    case 32: {
                        ((ChangeIdAttr)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 33: {
                        ((ChangeIdAttr)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    case 34: {
                        ((ChangeIdAttr)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                    // A nested index title recurses into this same method with the text prefix.
                    case 35: {
                        ((IndexTitle)child.value).writeContent("text", dest, child.name);
                        continue;
                    }
                }
            }
        }
        finally {
            Callback.class.isInstance(entries);
        }
        dest.endElement(false);
    }
    
    @Override
    public void readContent(final XmlReader source)
    {
        final String localName = source.currentName();
        while (source.moveToNextAttribute()) {
            boolean parsed = false;
            // An attribute named exactly xmlns is marked handled, so neither lookup below sees it.
            if ("xmlns".equals(source.attributeName())) {
                parsed = true;
            }
            if (!parsed) {
                // Attribute local names are matched against the same combined table, but only
                // positions 36 to 39 are handled. A local name that equals a child element name,
                // such as p, matches no case and leaves parsed false.
                switch (IndexTitle.elementNames.indexOf(source.attributeLocalName())) {
                    case 36: {
                        this.styleName = source.getValue();
                        parsed = true;
                        break;
                    }
                    case 37: {
                        this.name = source.getValue();
                        parsed = true;
                        break;
                    }
                    case 38: {
                        // parseBooleanElement supplies the stored flag; on output, writeContent
                        // treats 1 as true and any value other than -1 as false.
                        this.protectedFlag = this.parseBooleanElement(source.getValue());
                        parsed = true;
                        break;
                    }
                    case 39: {
                        this.protectionKey = source.getValue();
                        parsed = true;
                        break;
                    }
                }
            }
            if (!parsed) {
                // The fallback lookup uses the name from resolvePrefixedName; a match continues to
                // the next attribute, and a miss drops the attribute.
                switch (IndexTitle.elementNames.indexOf(this.resolvePrefixedName(source))) {
                    case 36: {
                        this.styleName = source.getValue();
                        continue;
                    }
                    case 37: {
                        this.name = source.getValue();
                        continue;
                    }
                    case 38: {
                        this.protectedFlag = this.parseBooleanElement(source.getValue());
                        continue;
                    }
                    case 39: {
                        this.protectionKey = source.getValue();
                        continue;
                    }
                }
            }
        }
        source.moveToContent();
        // An empty element has no children or closing node, so children stays as set by
        // setDefaults.
        if (source.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader past a child
        boolean advanced = false;
        // After skip() the next node is already current, so only isDone() is checked rather than
        // calling hasNext(), which would move past that node.
        while ((advanced && !source.isDone()) || source.hasNext()) {
            // Only a node of type 15 carrying this element's own name ends the read, so closing
            // nodes of nested elements with other names are passed over.
            if (source.nodeType() == 15 && StringUtils.equalsNullSafe(source.currentName(), localName)) {
                return;
            }
            // Any node that is not type 1, including character content directly inside the title,
            // is ignored.
            if (source.nodeType() != 1) {
                advanced = false;
                continue;
            }
            // Each recognised child is handed the reader and reads its own subtree in its
            // constructor before control returns here. The name stored with it is the local name,
            // without a prefix.
            switch (IndexTitle.elementNames.indexOf(source.currentName())) {
                case 0: {
                    // Stores the name h, which writeContent looks up again to choose the ListItem
                    // cast and the text prefix.
                    this.children.appendItem(new ChildEntry("h", new ListItem(source)));
                    break;
                }
                case 1: {
                    this.children.appendItem(new ChildEntry("p", new MixedContentElement2(source)));
                    break;
                }
                case 2: {
                    this.children.appendItem(new ChildEntry("list", new ListElement(source)));
                    break;
                }
                case 3: {
                    this.children.appendItem(new ChildEntry("numbered-paragraph", new ListLevel(source)));
                    break;
                }
                case 4: {
                    this.children.appendItem(new ChildEntry("table", new Table(source)));
                    break;
                }
                case 5: {
                    // The a element is read as a DrawFrame and stored under a, matching the cast
                    // at position 5 in writeContent.
                    this.children.appendItem(new ChildEntry("a", new DrawFrame(source)));
                    break;
                }
                case 6: {
                    this.children.appendItem(new ChildEntry("section", new TextSectionElement(source)));
                    break;
                }
                case 7: {
                    this.children.appendItem(new ChildEntry("soft-page-break", new EmptyElement7(source)));
                    break;
                }
                case 8: {
                    this.children.appendItem(new ChildEntry("table-of-content", new TableOfContentElement(source)));
                    break;
                }
                case 9: {
                    this.children.appendItem(new ChildEntry("illustration-index", new IllustrationIndex(source)));
                    break;
                }
                case 10: {
                    this.children.appendItem(new ChildEntry("table-index", new TableIndex(source)));
                    break;
                }
                case 11: {
                    this.children.appendItem(new ChildEntry("object-index", new ObjectIndex(source)));
                    break;
                }
                case 12: {
                    this.children.appendItem(new ChildEntry("user-index", new TextIndexElement(source)));
                    break;
                }
                case 13: {
                    this.children.appendItem(new ChildEntry("alphabetical-index", new AlphabeticalIndex(source)));
                    break;
                }
                case 14: {
                    // The bibliography child is read as an IndexSourceElement; writeContent uses
                    // the same type at position 14.
                    this.children.appendItem(new ChildEntry("bibliography", new IndexSourceElement(source)));
                    break;
                }
                case 15: {
                    this.children.appendItem(new ChildEntry("rect", new RectElement(source)));
                    break;
                }
                case 16: {
                    this.children.appendItem(new ChildEntry("line", new LineElement(source)));
                    break;
                }
                case 17: {
                    this.children.appendItem(new ChildEntry("polyline", new DrawShape(source)));
                    break;
                }
                case 18: {
                    this.children.appendItem(new ChildEntry("polygon", new DrawShape5(source)));
                    break;
                }
                case 19: {
                    this.children.appendItem(new ChildEntry("regular-polygon", new DrawShape2(source)));
                    break;
                }
                case 20: {
                    this.children.appendItem(new ChildEntry("path", new DrawShape4(source)));
                    break;
                }
                case 21: {
                    this.children.appendItem(new ChildEntry("circle", new Shape(source)));
                    break;
                }
                case 22: {
                    this.children.appendItem(new ChildEntry("ellipse", new EllipseElement(source)));
                    break;
                }
                case 23: {
                    this.children.appendItem(new ChildEntry("g", new DrawGroup(source)));
                    break;
                }
                case 24: {
                    this.children.appendItem(new ChildEntry("page-thumbnail", new DrawShapeElement2(source)));
                    break;
                }
                case 25: {
                    this.children.appendItem(new ChildEntry("frame", new DrawFrame3(source)));
                    break;
                }
                case 26: {
                    this.children.appendItem(new ChildEntry("measure", new DrawShapeElement(source)));
                    break;
                }
                case 27: {
                    this.children.appendItem(new ChildEntry("caption", new DrawingShape(source)));
                    break;
                }
                case 28: {
                    this.children.appendItem(new ChildEntry("connector", new LineShape(source)));
                    break;
                }
                case 29: {
                    this.children.appendItem(new ChildEntry("control", new DrawControl(source)));
                    break;
                }
                case 30: {
                    this.children.appendItem(new ChildEntry("scene", new Dr3dScene(source)));
                    break;
                }
                case 31: {
                    this.children.appendItem(new ChildEntry("custom-shape", new CustomShapeElement(source)));
                    break;
                }
                case 32: {
                    // Three names share ChangeIdAttr here, and the name given to ChildEntry is the
                    // only thing that keeps them distinct when written.
                    this.children.appendItem(new ChildEntry("change", new ChangeIdAttr(source)));
                    break;
                }
                case 33: {
                    this.children.appendItem(new ChildEntry("change-start", new ChangeIdAttr(source)));
                    break;
                }
                case 34: {
                    this.children.appendItem(new ChildEntry("change-end", new ChangeIdAttr(source)));
                    break;
                }
                case 35: {
                    // Nested index titles are read recursively through the reading constructor,
                    // which sets defaults before parsing.
                    this.children.appendItem(new ChildEntry("index-title", new IndexTitle(source)));
                    break;
                }
                default: {
                    // An unknown child is skipped whole, and advanced records that the reader has
                    // already moved, so the loop test avoids calling hasNext().
                    source.skip();
                    advanced = true;
                    continue;
                }
            }
            // After a recognised child has been read, advanced is cleared so that the next pass
            // calls hasNext() to move on.
            advanced = false;
        }
    }
    
    static {
        elementNames = new AttributeNames("h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end", "index-title", "text:style-name", "text:name", "text:protected", "text:protection-key");
    }
}
