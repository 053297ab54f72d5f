/*
 * Parses and writes a layout-node element: four attributes (name, styleLbl, chOrder, moveWith) and
 * an ordered mix of child elements, with nested layout nodes handled by recursion. One name table,
 * ATTRS, serves both jobs: positions 0 to 9 are child element names and 10 to 13 are attribute
 * names. Each recognised child is parsed by its own class and stored with its element name in
 * children. writeContent uses that name to pick the cast and writes the children back in read
 * order under the dgm prefix. Attributes equal to the defaults from setDefaults are left out on
 * write.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LayoutNode2 extends ElementBase {
    /**
     * Code of the chOrder keyword b; a chOrder equal to it is not written.
     */
    public static final int DEFAULT_CH_ORDER;
    public static final AttributeNames ATTRS;
    public String name;
    public String styleLabel;
    public int chOrder;
    public String moveWith;
    /**
     * Children in document order; each StyleEntry's name decides which class its value holds.
     */
    public ResizableArray<StyleEntry> children;

    public LayoutNode2(final XmlReader xmlReader) {
        // Defaults are set before reading, so an absent attribute keeps its empty string or the b
        // code, and children already exists for appendItem.
        this.setDefaults();
        this.readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // Saved before the attribute walk moves the reader; the child loop stops only at an end
        // tag with this local name.
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            boolean attributeFound = false;
            final String attributePrefix = xmlReader.getPrefix();
            if ("xmlns".equals(attributePrefix)) {
                continue;
            }
            // Attributes are matched by qualified name first; indexes below 10 fall through
            // untouched because those slots are element names.
            switch (LayoutNode2.ATTRS.indexOf(xmlReader.getName())) {
                case 10: {
                    this.name = xmlReader.getValue();
                    attributeFound = true;
                    break;
                }
                case 11: {
                    this.styleLabel = xmlReader.getValue();
                    attributeFound = true;
                    break;
                }
                case 12: {
                    // The keyword is turned into an int code through VerticalAlignNames;
                    // writeContent turns it back through VERTICAL_ALIGNS.names.
                    this.chOrder = VerticalAlignNames.parseVerticalAlign(xmlReader.getValue());
                    attributeFound = true;
                    break;
                }
                case 13: {
                    this.moveWith = xmlReader.getValue();
                    attributeFound = true;
                    break;
                }
            }
            if (!attributeFound) {
                // fall back to the attribute name with its prefix resolved
                switch (LayoutNode2.ATTRS.indexOf(resolvePrefixedName(xmlReader))) {
                    case 10: {
                        this.name = xmlReader.getValue();
                        break;
                    }
                    case 11: {
                        this.styleLabel = xmlReader.getValue();
                        break;
                    }
                    case 12: {
                        this.chOrder = VerticalAlignNames.parseVerticalAlign(xmlReader.getValue());
                        break;
                    }
                    case 13: {
                        this.moveWith = xmlReader.getValue();
                        break;
                    }
                }
            }
        }
        // Leaves the attribute list so that isEmptyElement is asked of the element; an empty
        // element has no children to read.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // true after skip(), which already leaves the reader on the next node
        boolean onNextNode = false;
        // When the previous child was skipped, the current node is examined without read();
        // otherwise read() advances, and a false result ends the loop at the end of input.
        while (onNextNode && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 is an end element, 1 an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                return;
            }
            onNextNode = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Child elements are matched by local name, so their prefix plays no part; for example
            // <alg/> followed by <shape/> gives children [(alg, DiagramLayout2), (shape, Blip)].
            switch (LayoutNode2.ATTRS.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // continue leaves onNextNode false, so after the child parser returns, the
                    // loop calls read() before the next test.
                    this.children.appendItem(new StyleEntry("alg", new DiagramLayout2(xmlReader)));
                    continue;
                }
                case 1: {
                    this.children.appendItem(new StyleEntry("shape", new Blip(xmlReader)));
                    continue;
                }
                case 2: {
                    this.children.appendItem(new StyleEntry("presOf", new DiagramPoint(xmlReader)));
                    continue;
                }
                case 3: {
                    this.children.appendItem(new StyleEntry("constrLst", new ConstraintList(xmlReader)));
                    continue;
                }
                case 4: {
                    this.children.appendItem(new StyleEntry("ruleLst", new RuleCollection(xmlReader)));
                    continue;
                }
                case 5: {
                    this.children.appendItem(new StyleEntry("varLst", new LayoutElement(xmlReader)));
                    continue;
                }
                case 6: {
                    this.children.appendItem(new StyleEntry("forEach", new ForEachElement(xmlReader)));
                    continue;
                }
                case 7: {
                    // A nested layoutNode is parsed by a new LayoutNode2, which reads until the
                    // end tag named layoutNode.
                    this.children.appendItem(new StyleEntry("layoutNode", new LayoutNode2(xmlReader)));
                    continue;
                }
                case 8: {
                    this.children.appendItem(new StyleEntry("choose", new DiagramIfElement(xmlReader)));
                    continue;
                }
                case 9: {
                    this.children.appendItem(new StyleEntry("extLst", new ExtensionList2(xmlReader)));
                    continue;
                }
                default: {
                    // Unknown children are skipped with their content and are not stored, so they
                    // are not written back.
                    xmlReader.skip();
                    onNextNode = true;
                    continue;
                }
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        // An empty string marks an attribute that was absent; for example, a node read without
        // styleLbl writes no styleLbl.
        if (!"".equals(this.name)) {
            ooxmlRelationshipWriter.writeAttribute("name", this.name);
        }
        if (!"".equals(this.styleLabel)) {
            ooxmlRelationshipWriter.writeAttribute("styleLbl", this.styleLabel);
        }
        if (this.chOrder != LayoutNode2.DEFAULT_CH_ORDER) {
            final NameTable2 chOrderNames = VerticalAlignNames.VERTICAL_ALIGNS;
            // The names array is indexed from baseIndex, so code c is written as names[c -
            // baseIndex].
            ooxmlRelationshipWriter.writeAttribute("chOrder", chOrderNames.names[this.chOrder - chOrderNames.baseIndex]);
        }
        if (!"".equals(this.moveWith)) {
            ooxmlRelationshipWriter.writeAttribute("moveWith", this.moveWith);
        }
        final ResizableArray.ListEnumerator<StyleEntry> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final StyleEntry styleEntry = iterator.next();
                // The stored name is looked up again in ATTRS to choose the cast; entries whose
                // name is not one of the ten child names are passed over.
                switch (LayoutNode2.ATTRS.indexOf(styleEntry.name)) {
                    case 0: {
                        ((DiagramLayout2)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 1: {
                        ((Blip)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 2: {
                        ((DiagramPoint)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 3: {
                        ((ConstraintList)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 4: {
                        ((RuleCollection)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 5: {
                        ((LayoutElement)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 6: {
                        ((ForEachElement)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 7: {
                        ((LayoutNode2)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 8: {
                        ((DiagramIfElement)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 9: {
                        ((ExtensionList2)styleEntry.value).writeContent("dgm", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    default: {
                        continue;
                    }
                }
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }

    public LayoutNode2() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // These empty strings are the markers that writeContent tests to omit absent attributes.
        this.name = "";
        this.styleLabel = "";
        this.chOrder = LayoutNode2.DEFAULT_CH_ORDER;
        this.moveWith = "";
        this.children = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        DEFAULT_CH_ORDER = VerticalAlignNames.parseVerticalAlign("b");
        // Order matters: indexes 0 to 9 are the child element cases and 10 to 13 the attribute
        // cases in the switches above.
        ATTRS = new AttributeNames(new String[] { "alg", "shape", "presOf", "constrLst", "ruleLst", "varLst", "forEach", "layoutNode", "choose", "extLst", "name", "styleLbl", "chOrder", "moveWith" });
    }
}
