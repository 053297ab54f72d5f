/*
 * Reads and writes a wrapper element that carries at most one fill, kept in fill as a name paired
 * with a typed value. readContent walks the child elements, looks each name up in fillAttributes,
 * builds the matching fill object from the reader and stores it, skipping names it does not know.
 * writeContent emits the wrapper, then the stored fill under prefix "a" with its stored name. The
 * factory set up by initHandlers instead creates an empty fill by name, and only while none is
 * present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FillProperties3 extends ElementBase {
    /**
     * Child names in the order the switches use as indices: noFill 0, solidFill 1, gradFill 2,
     * blipFill 3, pattFill 4, grpFill 5.
     */
    public static final AttributeNames fillAttributes;
    /**
     * Null until a fill is read or created; a later recognised child replaces an earlier one, so
     * the last fill read wins.
     */
    public StyleEntry fill;
    public StyleEntry.StyleFactory fillFactory;

    @Override
    public void writeContent(final String d, final OoxmlRelationshipWriter w, final String qn) {
        w.writeStartElement(d, qn, null);
        if (this.fill != null) {
            // The stored name picks the concrete type to cast to; a name outside the six known
            // ones writes only the empty wrapper.
            switch (FillProperties3.fillAttributes.indexOf(this.fill.name)) {
                case 1: {
                    ((SolidColorFillProperties)this.fill.value).writeContent("a", w, this.fill.name);
                    break;
                }
                case 3: {
                    ((BlipFillProperties)this.fill.value).writeContent("a", w, this.fill.name);
                    break;
                }
                // noFill here and grpFill in case 5 both hold a plain MainNamespaceElement.
                case 0: {
                    ((MainNamespaceElement)this.fill.value).writeContent("a", w, this.fill.name);
                    break;
                }
                case 2: {
                    ((GradientFillProperties)this.fill.value).writeContent("a", w, this.fill.name);
                    break;
                }
                case 5: {
                    ((MainNamespaceElement)this.fill.value).writeContent("a", w, this.fill.name);
                    break;
                }
                case 4: {
                    ((PatternFill2)this.fill.value).writeContent("a", w, this.fill.name);
                    break;
                }
            }
        }
        w.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(final XmlReader r) {
        final String se = r.getLocalName();
        // An empty wrapper has no children, so fill stays null when built through the reader
        // constructor.
        if (r.isEmptyElement()) {
            return;
        }
    nextElement:
        while (true) {
            // after a skip the following node is already current, so it is only read again at the end
            boolean i = false;
            // Each pass reads one node unless a child was just skipped, and the method returns at
            // end of input or at the node of type 15 that carries the wrapper's own name se.
            while ((i && !r.isEof() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), se))) {
                // Nodes other than type 1 are passed over; continuing the outer loop resets i so
                // the next node is read.
                if (r.getNodeType() != 1) {
                    continue nextElement;
                }
                final int index = FillProperties3.fillAttributes.indexOf(r.getLocalName());
                StyleEntry entry = null;
                // Each known child is parsed by the matching type's reader constructor; for
                // example a solidFill child gives index 1 and becomes a SolidColorFillProperties
                // entry.
                switch (index) {
                    case 1: {
                        entry = new StyleEntry("solidFill", new SolidColorFillProperties(r));
                        break;
                    }
                    case 3: {
                        entry = new StyleEntry("blipFill", new BlipFillProperties(r));
                        break;
                    }
                    case 0: {
                        entry = new StyleEntry("noFill", new MainNamespaceElement(r));
                        break;
                    }
                    case 2: {
                        entry = new StyleEntry("gradFill", new GradientFillProperties(r));
                        break;
                    }
                    case 5: {
                        entry = new StyleEntry("grpFill", new MainNamespaceElement(r));
                        break;
                    }
                    case 4: {
                        entry = new StyleEntry("pattFill", new PatternFill2(r));
                        break;
                    }
                    default: {
                        // Unknown child elements are skipped whole and leave fill unchanged.
                        r.skip();
                        i = true;
                        continue;
                    }
                }
                this.fill = entry;
                continue nextElement;
            }
            return;
        }
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        // create builds an empty fill for the given name, stores it in fill and returns that
        // entry; it throws if a fill is already set, so it succeeds only once per instance unless
        // fill is cleared.
        this.fillFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String name) {
                if (FillProperties3.this.fill != null) {
                    throw new com.aspose.slides.exceptions.Exception("FillProperties already is initialized.");
                }
                final int index = FillProperties3.fillAttributes.indexOf(name);
                switch (index) {
                    case 1: {
                        FillProperties3.this.fill = new StyleEntry("solidFill", new SolidColorFillProperties());
                        break;
                    }
                    case 3: {
                        FillProperties3.this.fill = new StyleEntry("blipFill", new BlipFillProperties());
                        break;
                    }
                    case 0: {
                        FillProperties3.this.fill = new StyleEntry("noFill", new MainNamespaceElement());
                        break;
                    }
                    case 2: {
                        FillProperties3.this.fill = new StyleEntry("gradFill", new GradientFillProperties());
                        break;
                    }
                    case 5: {
                        FillProperties3.this.fill = new StyleEntry("grpFill", new MainNamespaceElement());
                        break;
                    }
                    case 4: {
                        FillProperties3.this.fill = new StyleEntry("pattFill", new PatternFill2());
                        break;
                    }
                    default: {
                        // Any name outside fillAttributes is refused with an exception naming it,
                        // e.g. "Wrong element: foo".
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }
                }
                return FillProperties3.this.fill;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextUnderlineFillGroupWrapperElementData.AddFillPropertiesInternal(System.String)";
            }
        };
    }
    
    /**
     * Builds the handlers first so fillFactory exists, then reads; the reader must be on the
     * wrapper element, since its local name marks where reading stops.
     */
    public FillProperties3(final XmlReader r) {
        this.initHandlers();
        this.readContent(r);
    }
    
    public FillProperties3() {
        this.initialize();
    }
    
    static {
        fillAttributes = new AttributeNames("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");
    }
}
