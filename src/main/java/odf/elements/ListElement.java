/*
 * Reads and writes a list element that has an optional style name and continue-numbering flag as
 * attributes, an optional list header and any number of list items. One key table serves both
 * attributes and children: indices 0 and 1 name child elements, and 2 and 3 name attributes.
 * continueNumbering is a tri-state byte where -1 means absent. writeContent omits unset fields and
 * writes the header before the items.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ListElement extends ElementBase
{
    /**
     * Order matters: readContent switches on indices 0 and 1 for child elements and on 2 and 3 for
     * attributes.
     */
    public static final AttributeNames LIST_KEYS;
    public String styleName;
    /**
     * -1 means the attribute was not given. writeContent writes true for 1 and false for any other
     * value.
     */
    public byte continueNumbering;
    public TextBlockList listHeader;
    public ResizableArray<TextListElement> listItems;
    public TextListElement.TextListFactory listItemAdder;
    
    public ListElement(final XmlReader x) {
        // setDefaults must come first because parsing appends to listItems and relies on
        // continueNumbering starting at -1.
        this.setDefaults();
        this.initHandlers();
        this.readContent(x);
    }
    
    @Override
    public void readContent(final XmlReader x) {
        final String endName = x.getLocalName();
        while (x.moveToNextAttribute()) {
            if ("xmlns".equals(x.getPrefix())) {
                continue;
            }
            // Only the default case clears handled, so the second lookup runs only for names that
            // did not match as read.
            boolean handled = true;
            switch (ListElement.LIST_KEYS.indexOf(x.getName())) {
                case 2: {
                    this.styleName = x.getValue();
                    break;
                }
                case 3: {
                    this.continueNumbering = this.parseBoolean(x.getValue());
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // Example: if the name as read is not a key but resolvePrefixedName yields
            // text:style-name, case 2 still stores the value. A name that matches neither way is
            // ignored.
            switch (ListElement.LIST_KEYS.indexOf(this.resolvePrefixedName(x))) {
                case 2: {
                    this.styleName = x.getValue();
                    continue;
                }
                case 3: {
                    this.continueNumbering = this.parseBoolean(x.getValue());
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // Returns from the attributes to the element node before checking whether it is empty.
        x.moveToElement();
        if (x.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // walk the child nodes up to the matching end element (node type 15); 1 is an element start
    childLoop:
        while ((skipped && !x.isEof() || x.read()) && (x.getNodeType() != 15 || !StringUtils.equalsNullSafe(x.getLocalName(), endName))) {
            if (x.getNodeType() != 1) {
                skipped = false;
            }
            else {
                switch (ListElement.LIST_KEYS.indexOf(x.getLocalName())) {
                    case 0: {
                        // A second list-header replaces the first.
                        this.listHeader = new TextBlockList(x);
                        skipped = false;
                        continue childLoop;
                    }
                    case 1: {
                        // Each item's constructor consumes its element, and items are appended in
                        // document order.
                        final TextListElement item = new TextListElement(x);
                        this.listItems.appendItem(item);
                        skipped = false;
                        continue childLoop;
                    }
                    default: {
                        x.skip();
                        // skip() has already moved to the next node, so skipped keeps the loop from
                        // calling read() again.
                        skipped = true;
                        continue childLoop;
                    }
                }
            }
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter o, final String e) {
        o.writeStartElement(ns, e, null);
        if (this.styleName != null) {
            o.writeAttribute("text:style-name", this.styleName);
        }
        // The flag is written only when an attribute supplied it or code set it, so a list read
        // without the attribute is written back without it.
        if (this.continueNumbering != -1) {
            o.writeAttribute("text:continue-numbering", (this.continueNumbering == 1) ? "true" : "false");
        }
        if (this.listHeader != null) {
            this.listHeader.writeContent("text", o, "list-header");
        }
        final ResizableArray.ListEnumerator<TextListElement> iterator = this.listItems.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeContent("text", o, "list-item");
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        o.writeEndElement(false);
    }
    
    public ListElement() {
        this.initialize();
    }
    
    @Override
    public void initHandlers() {
        this.listItemAdder = new TextListElement.TextListFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListElementData.AddListItemInternal()";
            }
        };
    }
    
    @Override
    public void setDefaults() {
        this.continueNumbering = -1;
        this.listItems = new ResizableArray<TextListElement>();
    }
    
    @Override
    public void initDefaults() {
    }
    
    /**
     * Returns the items as a typed array through toArray, in the order they were appended.
     */
    public final TextListElement[] getListItems() {
        return this.listItems.toArray(new TextListElement[0]);
    }
    
    static {
        // The two child element names come first and the two attribute names after them, matching
        // the switch cases.
        LIST_KEYS = new AttributeNames(new String[] { "list-header", "list-item", "text:style-name", "text:continue-numbering" });
    }
}
