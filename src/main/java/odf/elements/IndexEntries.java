/*
 * Reads and writes an element whose attributes are an outline level and a style name, and whose
 * children are an ordered mix of chapter, page-number, text, span and tab-stop entries. ATTRIBUTES
 * serves both roles: indices 0 to 4 name child elements, and 5 and 6 name attributes. Each child
 * is wrapped in a StyleEntry tagged with its element name, so writeContent can recover the
 * concrete type by casting and re-emit the children in document order under the "text" prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IndexEntries
        extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames(new String[] {"index-entry-chapter",
            "index-entry-page-number", "index-entry-text", "index-entry-span", "index-entry-tab-stop",
            "text:outline-level", "text:style-name"});
    /**
     * 0 means absent: a missing or unknown outline-level value reads as 0, and writeContent then
     * omits the attribute.
     */
    public int outlineLevel;
    public String styleName;
    public ResizableArray<StyleEntry> entries;

    public IndexEntries(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        String value;
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are ignored.
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            // Attributes are matched by their raw name first. Only when that misses is the name
            // rewritten by resolvePrefixedName and matched again, so either form of a recognised
            // attribute lands in the same field.
            boolean handled = false;
            switch (ATTRIBUTES.indexOf(reader.getAttributeName())) {
                case 5:
                    // A value found in BREAK_TYPES stores its indexOf result; any other value
                    // falls back to 0. For example, an unlisted level string is read as 0 and then
                    // not written.
                    outlineLevel = BreakTypes.BREAK_TYPES.containsName(value = reader.getValue()) ?
                            BreakTypes.BREAK_TYPES.indexOf(value) :
                            0;
                    handled = true;
                    break;
                case 6:
                    styleName = reader.getValue();
                    handled = true;
                    break;
            }
            if (handled)
                continue;
            switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                case 5:
                    outlineLevel = BreakTypes.BREAK_TYPES.containsName(value = reader.getValue()) ?
                            BreakTypes.BREAK_TYPES.indexOf(value) :
                            0;
                    break;
                case 6:
                    styleName = reader.getValue();
                    break;
            }
        }
        // moveToContent brings the reader back from the last attribute it visited to the element
        // node before the emptiness test.
        reader.moveToContent();
        if (reader.isEmptyElement())
            return;
        boolean skipped = false;
        // after skipElement the reader already stands on the next node
        while (skipped && !reader.isAtEnd() || reader.hasNextNode()) {
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getElementName(), elementName))
                break;
            skipped = false;
            if (reader.getNodeType() != 1)
                continue;
            // Child names are looked up in the same table; a name that matches attribute index 5
            // or 6 has no case here and is skipped.
            switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                case 0:
                    entries.appendItem(new StyleEntry("index-entry-chapter", new NumericStyle(reader)));
                    continue;
                case 1:
                    // Page-number and text entries both hold TextStyle values, so only the tag
                    // tells them apart.
                    entries.appendItem(new StyleEntry("index-entry-page-number", new TextStyle(reader)));
                    continue;
                case 2:
                    entries.appendItem(new StyleEntry("index-entry-text", new TextStyle(reader)));
                    continue;
                case 3:
                    entries.appendItem(new StyleEntry("index-entry-span", new StyleNameElement(reader)));
                    continue;
                case 4:
                    entries.appendItem(new StyleEntry("index-entry-tab-stop", new TabStop(reader)));
                    continue;
            }
            reader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStart(prefix, localName, null);
        NameTable2 breakTypes = BreakTypes.BREAK_TYPES;
        if (outlineLevel != 0)
            writer.writeAttribute("text:outline-level", breakTypes.names[outlineLevel - breakTypes.baseIndex]);
        // text:style-name is written on every call, whatever styleName holds.
        writer.writeAttribute("text:style-name", styleName);
        ResizableArray.ListEnumerator<StyleEntry> listEnumerator = entries.iterator();
        try {
            while (listEnumerator.hasNext()) {
                StyleEntry styleEntry = listEnumerator.next();
                // The tag chosen at read time selects the cast, so a StyleEntry whose value is not
                // the type its name implies throws ClassCastException; a name outside 0 to 4 is
                // silently not written.
                switch (ATTRIBUTES.indexOf(styleEntry.name)) {
                    case 0:
                        ((NumericStyle) styleEntry.value).writeContent("text", writer, styleEntry.name);
                        continue;
                    case 1:
                        ((TextStyle) styleEntry.value).writeContent("text", writer, styleEntry.name);
                        continue;
                    case 2:
                        ((TextStyle) styleEntry.value).writeContent("text", writer, styleEntry.name);
                        continue;
                    case 3:
                        ((StyleNameElement) styleEntry.value).writeContent("text", writer, styleEntry.name);
                        continue;
                    case 4:
                        ((TabStop) styleEntry.value).writeContent("text", writer, styleEntry.name);
                        continue;
                }
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        writer.endElement(false);
    }

    public IndexEntries() {
        initialize();
    }

    /**
     * The reader constructor runs this first, so entries exists before any children are appended.
     */
    @Override
    public void setDefaults() {
        outlineLevel = 0;
        entries = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
