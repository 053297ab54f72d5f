/*
 * Holds one chart data point's series index, category index and build step, read from an XML
 * element's attributes and written back as an element with those attributes. The reading
 * constructor applies setDefaults() first, so any attribute missing from the input keeps its -1 or
 * 5 default. Child elements are never stored: readContent skips each one and stops at the end tag
 * whose local name matches the starting element.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ChartDataPointElement extends ElementBase {

    /**
     * One key table serves both the attribute lookup and the child lookup; the switch cases in
     * readContent depend on its order 0, 1, 2, so reordering the names changes which field each
     * attribute fills.
     */
    public static final AttributeNames attrKeys = new AttributeNames ("seriesIdx", "categoryIdx", "bldStep");

    /**
     * Both indices use -1 to mean absent, and writeContent leaves out the matching attribute while
     * either one is -1.
     */
    public int seriesIndex;
    public int categoryIndex;
    public byte buildStep;  // index into ChartPointTypes.chartPointNames, default = 5


    public ChartDataPointElement(XmlReader reader) {
        super();
        setDefaults();
        readContent(reader);
    }

    public ChartDataPointElement() {
        super();
        initialize();
    }


    @Override
    public void readContent(XmlReader reader) {
        final String rootName = reader.getLocalName();

        // Each attribute is tried first by its local name and, only when that finds no key, by the
        // name resolvePrefixedName produces; attributes named exactly xmlns are passed over.
        for ( ; reader.hasNextAttribute(); ) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            boolean isKnown = false;
            for ( ; ; ) {
                switch (attrKeys.indexOf(reader.getAttributeLocalName())) {
                case 0:
                    seriesIndex = XmlValues.parseInt(reader.getAttributeValue());
                    isKnown = true;
                    break;
                case 1:
                    categoryIndex = XmlValues.parseInt(reader.getAttributeValue());
                    isKnown = true;
                    break;
                case 2:
                    String s = reader.getAttributeValue();
                    buildStep = (byte) ChartPointTypes.chartPointNames.indexOf(s);
                    isKnown = true;
                    break;
                default:
                }
                break;
            }
            if (isKnown) {
                continue;
            }

            for ( ; ; ) {
                switch (attrKeys.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    seriesIndex = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 1:
                    categoryIndex = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                case 2:
                    String s = reader.getAttributeValue();
                    buildStep = (byte) ChartPointTypes.chartPointNames.indexOf(s);
                    break;
                default:
                }
                break;
            }

        }

        reader.moveToElementContent();

        if (reader.isEmptyElement()) {
            return;
        }

        boolean isKnown = false;
        // When isKnown is set after a skipped element and atEnd() is false, the condition
        // short-circuits and hasNext() is not called, so the event the skip left current is
        // examined next.
        for ( ; isKnown && !reader.atEnd() || reader.hasNext(); ) {
            if (reader.getEventType() == 15 // end element
                    && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) {
                return;
            }
            if (reader.getEventType() != 1) { // not a start element
                isKnown = false;
                continue;
            }

            for ( ; ; ) {
                // There is no case here other than default, so every start element is skipped with
                // its content.
                switch (attrKeys.indexOf(reader.getLocalName())) {

                default:
                    reader.skipElement();
                    isKnown = true;
                }
                break;
            }
        }
    }


    @Override
    public void setDefaults() {
        seriesIndex = -1;
        categoryIndex = -1;
        buildStep = 5;
    }


    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer,
            String name) {
        writer.startElement(prefix, name, null);

        if (seriesIndex != -1) {
            writer.writeAttribute("seriesIdx", XmlValues.formatInt(seriesIndex));
        }
        if (categoryIndex != -1) {
            writer.writeAttribute("categoryIdx", XmlValues.formatInt(categoryIndex));
        }
        final NameTable2 stepNames = ChartPointTypes.chartPointNames;
        // bldStep is written on every call: buildStep becomes an array position by subtracting the
        // table's baseIndex, so with a baseIndex of 1 the default 5 reads names[4].
        writer.writeAttribute("bldStep", stepNames.names[buildStep - stepNames.baseIndex]);

        writer.endElement(false);
    }

}
