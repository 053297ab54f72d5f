/*
 * Holds the eleven lock flags of a DrawingML shape-locking element plus an optional extension
 * list. readContent sets each flag from its attribute, trying the raw name and then the name from
 * resolvePrefixedName, parses an extLst child into ExtensionList2 and skips any other child.
 * writeContent writes only the flags that are true, as "1", followed by extLst under prefix "a".
 * The reader constructor runs setDefaults, initHandlers and readContent in that order, so every
 * flag absent from the input ends up false.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeLocking extends ElementBase {
    /**
     * Index 0 is the extLst child element; indices 1 to 11 are the attribute names in the same
     * order as the flag fields, e.g. noRot is 3 and sets noRotate.
     */
    public static final AttributeNames lockAttributes;
    public boolean noGroup;
    public boolean noSelect;
    public boolean noRotate;
    public boolean noChangeAspect;
    public boolean noMove;
    public boolean noResize;
    public boolean noEditPoints;
    public boolean noAdjustHandles;
    public boolean noChangeArrowheads;
    public boolean noChangeShapeType;
    public boolean noTextEdit;
    /**
     * Null unless an extLst child was read or the setter assigned it; written only when present.
     */
    public ExtensionList2 extLst;
    /**
     * Built by initHandlers; lets a caller attach an ExtensionList2 as extLst from outside the
     * parser.
     */
    public ChainedNode.ParentSetter extLstSetter;

    @Override
    public void readContent(final XmlReader r) {
        final String se = r.getLocalName();
        while (r.moveToNextAttribute()) {
            // Namespace declaration attributes are skipped before any name lookup.
            if ("xmlns".equals(r.getPrefix())) {
                continue;
            }
            boolean ln = false;
            // First match on the attribute name as written; ln records a hit so the second lookup
            // is skipped.
            switch (ShapeLocking.lockAttributes.indexOf(r.getName())) {
                case 1: {
                    // XmlValues.toBoolean turns the attribute text into the flag; each case below
                    // differs only in the field it sets.
                    this.noGroup = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 2: {
                    this.noSelect = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 3: {
                    this.noRotate = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 4: {
                    this.noChangeAspect = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 5: {
                    this.noMove = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 6: {
                    this.noResize = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 7: {
                    this.noEditPoints = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 8: {
                    this.noAdjustHandles = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 9: {
                    this.noChangeArrowheads = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 10: {
                    this.noChangeShapeType = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
                case 11: {
                    this.noTextEdit = XmlValues.toBoolean(r.getValue());
                    ln = true;
                    break;
                }
            }
            if (!ln) {
                // A miss is tried again on the name resolvePrefixedName gives; an attribute
                // matching neither lookup is ignored and leaves its flag as it was.
                switch (ShapeLocking.lockAttributes.indexOf(this.resolvePrefixedName(r))) {
                    case 1: {
                        this.noGroup = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 2: {
                        this.noSelect = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 3: {
                        this.noRotate = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 4: {
                        this.noChangeAspect = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 5: {
                        this.noMove = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 6: {
                        this.noResize = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 7: {
                        this.noEditPoints = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 8: {
                        this.noAdjustHandles = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 9: {
                        this.noChangeArrowheads = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 10: {
                        this.noChangeShapeType = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                    case 11: {
                        this.noTextEdit = XmlValues.toBoolean(r.getValue());
                        continue;
                    }
                }
            }
        }
        r.moveToElement();
        // The empty test comes after the attribute walk, so attributes are still read from an
        // element with no children.
        if (r.isEmptyElement()) {
            return;
        }
    nextElement:
        while (true) {
            // after a skip the following node is already current, so it is only read again at the end
            for (boolean i = false; (i && !r.isEof() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), se)); i = true) {
                if (r.getNodeType() != 1) {
                    continue nextElement;
                }
                // Only an extLst child (index 0) is kept, and a second one replaces the first; a
                // child named like an attribute gets a nonzero index and is skipped.
                if (ShapeLocking.lockAttributes.indexOf(r.getLocalName()) == 0) {
                    this.extLst = new ExtensionList2(r);
                    continue nextElement;
                }
                r.skip();
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String d, final OoxmlRelationshipWriter w, final String qn) {
        // The DrawingML namespace URI is passed only when the writer does not already map it to
        // prefix "a"; otherwise null is passed.
        w.writeStartElement(d, qn, "a".equals(w.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");
        // Each flag is written only when true, so its value is always "1"; a false flag is left
        // out and reads back as false through setDefaults.
        if (this.noGroup) {
            w.writeAttribute("noGrp", this.noGroup ? "1" : "0");
        }
        if (this.noSelect) {
            w.writeAttribute("noSelect", this.noSelect ? "1" : "0");
        }
        if (this.noRotate) {
            w.writeAttribute("noRot", this.noRotate ? "1" : "0");
        }
        if (this.noChangeAspect) {
            w.writeAttribute("noChangeAspect", this.noChangeAspect ? "1" : "0");
        }
        if (this.noMove) {
            w.writeAttribute("noMove", this.noMove ? "1" : "0");
        }
        if (this.noResize) {
            w.writeAttribute("noResize", this.noResize ? "1" : "0");
        }
        if (this.noEditPoints) {
            w.writeAttribute("noEditPoints", this.noEditPoints ? "1" : "0");
        }
        if (this.noAdjustHandles) {
            w.writeAttribute("noAdjustHandles", this.noAdjustHandles ? "1" : "0");
        }
        if (this.noChangeArrowheads) {
            w.writeAttribute("noChangeArrowheads", this.noChangeArrowheads ? "1" : "0");
        }
        if (this.noChangeShapeType) {
            w.writeAttribute("noChangeShapeType", this.noChangeShapeType ? "1" : "0");
        }
        if (this.noTextEdit) {
            w.writeAttribute("noTextEdit", this.noTextEdit ? "1" : "0");
        }
        // The extension list goes last, after all attributes, always named extLst under prefix
        // "a".
        if (this.extLst != null) {
            this.extLst.writeContent("a", w, "extLst");
        }
        w.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
        // All eleven flags start false, matching what an omitted attribute means on write.
        this.noGroup = false;
        this.noSelect = false;
        this.noRotate = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
        this.noTextEdit = false;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(final ChainedNode parent) {
                // The cast fails with ClassCastException for any parent that is not an
                // ExtensionList2.
                ShapeLocking.this.extLst = (ExtensionList2)parent;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
    
    public ShapeLocking(final XmlReader r) {
        // setDefaults runs before readContent because reading only sets flags whose attributes are
        // present.
        this.setDefaults();
        this.initHandlers();
        this.readContent(r);
    }
    
    public ShapeLocking() {
        this.initialize();
    }
    
    static {
        lockAttributes = new AttributeNames("extLst", "noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType", "noTextEdit");
    }
    
    /**
     * Abstract hook that hands out a ShapeLocking; subclasses decide how it is built.
     */
    public abstract static class ShapeLockingFactory extends MemberInfoBase
    {
        public abstract ShapeLocking create();
    }
}
