/*
 * Reads a "style" element into a PropertyBag5 by walking its child elements. Each recognised child
 * carries an "idx" attribute and nested fills, and readReference attaches the last of those fills
 * to the matching property object. Unknown children are reported and skipped.
 */
package app.layout;

import app.codec2.NameTable;

public final class StyleReader extends app.layout.XmlReaderBase {

    /**
     * Indexes used by readStyle: 0 effectRef, 1 fillRef, 2 fontRef, 3 lnRef. Any other name gives
     * a value that falls to the default case.
     */
    public static final NameTable REFERENCE_NAMES = new NameTable("effectRef", "fillRef", "fontRef", "lnRef");

    public AttributeReader reader;
    public ParseState context;

    public StyleReader(AttributeReader reader, ParseState context) {
        this.reader = reader;
        this.context = context;
    }

    public final void readReference(NodeWrapper output) {
        String name = reader.getName();
        FillTransform fill;
        // Loops over the children of the element that was current on entry. FillReader2.readFill
        // parses each child.
        while (this.reader.moveToChildOf(name)) {
            fill = FillReader2.readFill(this.reader, this.context);
            if (fill != null) {
                // Each non-null fill overwrites the previous one, so the last readable fill
                // becomes the parent. If none is readable, output.parent keeps its value.
                output.parent = fill;
            }
        }
    }

    public static PropertyBag5 readStyle(AttributeReader reader, ParseState context) {
        // Any other current element yields null without reading anything.
        if (!("style").equals(reader.getName())) {
            return null;
        }

        StyleReader impl = new StyleReader(reader,context);

        PropertyBag5 result = new PropertyBag5();
        // A second reference of the same kind replaces the first in the result. A style with no
        // children gives an empty bag.
        while (reader.moveToNextChild("style", 0)) {
            int referenceType = REFERENCE_NAMES.indexOf(reader.getName());
            switch (referenceType) {
                case 0:
                    BaseRecord2 charProps = new BaseRecord2();
                    // A missing idx defaults to 0.
                    charProps.count = impl.reader.getIntAttribute("idx",0);
                    impl.readReference(charProps);
                    result.charProps = charProps;
                    break;
                case 1:
                    IndexedNodeLoader paraProps = new IndexedNodeLoader();
                    paraProps.level = impl.reader.getIntAttribute("idx",0);
                    impl.readReference(paraProps);
                    result.paraProps = paraProps;
                    break;
                case 2:
                    Paragraph2 tableProps = new Paragraph2();
                    // fontRef's idx is read as text and parsed through FONT_COLLECTION_INDEX, with
                    // 0 as the fallback. The other references read it as an int.
                    String idx = impl.reader.getAttribute("idx","");
                    tableProps.count = AlignmentEnum.FONT_COLLECTION_INDEX.parse(idx,0);
                    impl.readReference(tableProps);
                    result.tableProps = tableProps;
                    break;
                case 3:
                    SpanMetrics listProps=new SpanMetrics();
                    listProps.count = impl.reader.getIntAttribute("idx",0);
                    impl.readReference(listProps);
                    // lnRef is stored as listProps.
                    result.listProps = listProps;
                    break;
                default:
                    // The unknown tag is reported twice, once through reportUnexpectedTag and once
                    // through the reader. The loop then moves on to the next child.
                    reportUnexpectedTag(reader);
                    reader.reportUnsupported();
                    continue;
            }
        }

        return  result;
    }
}
