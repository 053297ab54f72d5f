/*
 * Keeps a font's properties as an ordered list of name-and-value entries, one per recognised child
 * element, and writes them back in that order. readContent maps each child name through FONT_ATTRS
 * to the class that parses it and wraps the result in a StyleEntry under that name. writeContent
 * looks the entry name up in the same table to choose the class it casts the value to, then writes
 * it under the ssml prefix. Unknown children are skipped on read, and entries with unknown names
 * produce no output on write.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FontProperties extends ElementBase {

    /**
     * A list rather than fields, so repeated children are all kept and output follows read order:
     * b, then sz, then b yields three entries written in that order.
     */
    public ResizableArray<StyleEntry> Props;

    @Override
    public void writeContent(String s, OoxmlRelationshipWriter ooxmlrelationshipwriter1, String s1) {

        ooxmlrelationshipwriter1.writeStartElement(s, s1, null);
        ResizableArray.ListEnumerator<StyleEntry> listenumerator1 = Props.iterator();
        try {
            while (listenumerator1.hasNext()) {
                StyleEntry _StyleEntry = listenumerator1.next();
                // The entry name selects the cast. An entry added by other code must pair each
                // name with the class readContent uses for it, such as ValBoolElement for b, or
                // the cast throws ClassCastException. A name missing from the table matches no
                // case and is dropped.
                switch (FontProperties.FONT_ATTRS.indexOf(_StyleEntry.name)) {
                case 0:
                    ((ValueElement2)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                // charset and family share ValElement4 but remain separate entries.
                case 1:
                    ((ValElement4)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 2:
                    ((ValElement4)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                // Positions 3 to 9 are the boolean switches b, i, strike, outline, shadow,
                // condense and extend, each cast to ValBoolElement.
                case 3:
                    ((ValBoolElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 4:
                    ((ValBoolElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 5:
                    ((ValBoolElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 6:
                    ((ValBoolElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 7:
                    ((ValBoolElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 8:
                    ((ValBoolElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 9:
                    ((ValBoolElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                // color, sz, u, vertAlign and scheme each have their own value class.
                case 10:
                    ((Color2)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 11:
                    ((NumericValueElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 12:
                    ((ValueElement12)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 13:
                    ((ValueElement13)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                case 14:
                    ((ValElement)_StyleEntry.value).writeContent("ssml", ooxmlrelationshipwriter1, _StyleEntry.name);
                    break;
                }
            }
        } finally {
            Callback.class.isInstance(listenumerator1);
        }
        ooxmlrelationshipwriter1.writeEndElement(false);
    }

    /**
     * A name's position in this list is its case label in both readContent and writeContent;
     * inserting or reordering a name shifts every later case in both methods.
     */
    public static final AttributeNames FONT_ATTRS = new AttributeNames("name", "charset", "family", "b", "i", "strike", "outline", "shadow", "condense", "extend", "color", "sz", "u", "vertAlign", "scheme");

    /**
     * setDefaults must come first so Props exists before readContent appends to it.
     */
    public FontProperties(XmlReader xmlreader1) {

        this.setDefaults();
        this.readContent(xmlreader1);
    }

    @Override
    public void setDefaults() {

        this.Props = new ResizableArray<StyleEntry>();
    }

    @Override
    public void readContent(XmlReader xmlreader1) {

        String s = xmlreader1.getLocalName();
        // No attributes are read, and a self-closing element leaves Props empty.
        if (xmlreader1.isEmptyElement())
        {
            return;
        }
        // flag marks that the previous child was skipped
        boolean flag = false;
        do {
            if (flag && !xmlreader1.isEof() || xmlreader1.hasNextNode()) {
                if (xmlreader1.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlreader1.getLocalName(), s)) {
                    break;
                }
                if (xmlreader1.getNodeType() != 1) {
                	flag = false;
                    continue;
                }
                // Each case parses the child with its value class, records it under the literal
                // name and clears flag, so the next pass advances with hasNextNode.
                switch (FontProperties.FONT_ATTRS.indexOf(xmlreader1.getLocalName())) {
                case 0:
                    ValueElement2 _ValueElement2 = new ValueElement2(xmlreader1);
                    // The literal matches the FONT_ATTRS entry, which writeContent relies on to
                    // find the cast again.
                    StyleEntry _StyleEntry = new StyleEntry("name", _ValueElement2);
                    Props.appendItem(_StyleEntry);
                    flag = false;
                    continue;
                case 1:
                    ValElement4 _ValElement1 = new ValElement4(xmlreader1);
                    StyleEntry _StyleEntry1 = new StyleEntry("charset", _ValElement1);
                    Props.appendItem(_StyleEntry1);
                    flag = false;
                    continue;
                case 2:
                    ValElement4 _ValElement2 = new ValElement4(xmlreader1);
                    StyleEntry _StyleEntry2 = new StyleEntry("family", _ValElement2);
                    Props.appendItem(_StyleEntry2);
                    flag = false;
                    continue;
                case 3:
                    // Each boolean switch gets its own ValBoolElement entry; a repeated b child
                    // adds a second entry instead of replacing the first.
                    ValBoolElement _ValBoolElement3 = new ValBoolElement(xmlreader1);
                    StyleEntry _StyleEntry3 = new StyleEntry("b", _ValBoolElement3);
                    Props.appendItem(_StyleEntry3);
                    flag = false;
                    continue;
                case 4:
                    ValBoolElement _ValBoolElement4 = new ValBoolElement(xmlreader1);
                    StyleEntry _StyleEntry4 = new StyleEntry("i", _ValBoolElement4);
                    Props.appendItem(_StyleEntry4);
                    flag = false;
                    continue;
                case 5:
                    ValBoolElement _ValBoolElement5 = new ValBoolElement(xmlreader1);
                    StyleEntry _StyleEntry5 = new StyleEntry("strike", _ValBoolElement5);
                    Props.appendItem(_StyleEntry5);
                    flag = false;
                    continue;
                case 6:
                    ValBoolElement _ValBoolElement6 = new ValBoolElement(xmlreader1);
                    StyleEntry _StyleEntry6 = new StyleEntry("outline", _ValBoolElement6);
                    Props.appendItem(_StyleEntry6);
                    flag = false;
                    continue;
                case 7:
                    ValBoolElement _ValBoolElement7 = new ValBoolElement(xmlreader1);
                    StyleEntry _StyleEntry7 = new StyleEntry("shadow", _ValBoolElement7);
                    Props.appendItem(_StyleEntry7);
                    flag = false;
                    continue;
                case 8:
                    ValBoolElement _ValBoolElement8 = new ValBoolElement(xmlreader1);
                    StyleEntry _StyleEntry8 = new StyleEntry("condense", _ValBoolElement8);
                    Props.appendItem(_StyleEntry8);
                    flag = false;
                    continue;
                case 9:
                    ValBoolElement _ValBoolElement9 = new ValBoolElement(xmlreader1);
                    StyleEntry _StyleEntry9 = new StyleEntry("extend", _ValBoolElement9);
                    Props.appendItem(_StyleEntry9);
                    flag = false;
                    continue;
                case 10:
                    Color2 _Color2 = new Color2(xmlreader1);
                    StyleEntry _StyleEntry10 = new StyleEntry("color", _Color2);
                    Props.appendItem(_StyleEntry10);
                    flag = false;
                    continue;
                case 11:
                    NumericValueElement _NumericValueElement = new NumericValueElement(xmlreader1);
                    StyleEntry _StyleEntry11 = new StyleEntry("sz", _NumericValueElement);
                    Props.appendItem(_StyleEntry11);
                    flag = false;
                    continue;
                case 12:
                    ValueElement12 _ValueElement4 = new ValueElement12(xmlreader1);
                    StyleEntry _StyleEntry12 = new StyleEntry("u", _ValueElement4);
                    Props.appendItem(_StyleEntry12);
                    flag = false;
                    continue;
                case 13:
                    ValueElement13 _ValueElement5 = new ValueElement13(xmlreader1);
                    StyleEntry _StyleEntry13 = new StyleEntry("vertAlign", _ValueElement5);
                    Props.appendItem(_StyleEntry13);
                    flag = false;
                    continue;
                case 14:
                    ValElement _ValElement6 = new ValElement(xmlreader1);
                    StyleEntry _StyleEntry14 = new StyleEntry("scheme", _ValElement6);
                    Props.appendItem(_StyleEntry14);
                    flag = false;
                    continue;
                }
            }
            else
            {
                break;
            }
            // Elements not in FONT_ATTRS are skipped whole, and flag then makes the next pass use
            // the node skip left the reader on.
            xmlreader1.skip();
            flag = true;
        }
        while (true);
    }

    /**
     * Builds an instance through initialize instead of reading XML.
     */
    public FontProperties() {

        this.initialize();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
