/*
 * Models a data container holding an optional external data link, any number of data entries and
 * an optional extension list. Reading dispatches each child by its position in ATTRIBUTE_NAMES,
 * appends every data child in order, replaces the single-valued parts when they repeat, and skips
 * unknown children. Writing emits the parts under the cx prefix in a fixed order: external data,
 * then the data entries, then extensions, leaving out optional parts that are null. The reader
 * constructor prepares the list and the two hook objects before reading.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LabelRotator extends ElementBase {

    public OleLinkInfo externalData;
    public ResizableArray<DataElementData> dataList;
    public ExtensionList3 extLst;

    /**
     * Hook objects built by initHandlers; in this class they only report descriptive text, and
     * readContent sets the fields directly without them.
     */
    public OleLinkInfo.ParseHook externalDataListener;
    public DataElementData.DimElementFactory addDataListener;

    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[]{"externalData", "data", "extLst"});

    public LabelRotator(XmlReader xmlElementReader) {
        setDefaults();
        initHandlers();
        readContent(xmlElementReader);
    }

    @Override
    public void writeContent(final String fragmentPrefix, final OoxmlRelationshipWriter elementWriter,
            final String fragmentLocalName) {

        elementWriter.writeStartElement(fragmentPrefix, fragmentLocalName, null);
        // externalData and extLst are optional and written only when present; dataList must be
        // non-null here, and an empty list writes no data children.
        if (externalData != null) {
            externalData.writeContent("cx", elementWriter, "externalData");
        }
        for (final var entry : dataList) {
            entry.writeContent("cx", elementWriter, "data");
        }
        if (extLst != null) {
            extLst.writeContent("cx", elementWriter, "extLst");
        }
        elementWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        dataList = new ResizableArray<>();
    }

    public LabelRotator() {
        initialize();
    }

    @Override
    public void initHandlers() {

        externalDataListener = new OleLinkInfo.ParseHook() {

            @Override
            public String getText() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartDataElementData.SetExternalDataInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExternalDataElementData)";
            }
        };

        addDataListener = new DataElementData.DimElementFactory() {

            @Override
            public String getText() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartDataElementData.AddDataInternal()";
            }
        };
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void readContent(XmlReader elementReader) {
        final var elementName = elementReader.getLocalName();
        if (elementReader.isEmptyElement()) {
            return;
        }

        // set when the last child element was passed over with skip()
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !elementReader.isEof() || elementReader.advance())
                && (elementReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(elementReader.getLocalName(), elementName))) {
            skipped = false;
            if (elementReader.getNodeType() != 1) {
                continue;
            }
            // Index 0 is externalData, 1 is data and 2 is extLst, following the order in
            // ATTRIBUTE_NAMES.
            final var index = ATTRIBUTE_NAMES.indexOf(elementReader.getLocalName());
            switch (index) {
                case 0: {
                    externalData = new OleLinkInfo(elementReader);
                    break;
                }

                case 1: {
                    // Every data child is kept, so repeats accumulate rather than replace each
                    // other.
                    final var value = new DataElementData(elementReader);
                    dataList.appendItem(value);
                    break;
                }

                case 2: {
                    extLst = new ExtensionList3(elementReader);
                    break;
                }

                default: {
                    elementReader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    /**
     * Returns the data entries as an array, in list order.
     */
    public final DataElementData[] toArray() {
        return dataList.toArray(new DataElementData[0]);
    }

}
