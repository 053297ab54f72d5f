/*
 * Holds the workbook's sheet entries in document order. readContent parses each sheet child into a
 * SheetEntry and skips anything else, and writeContent writes the entries back inside the list
 * element under the "ssml" prefix. The reading constructor runs setDefaults, then initHandlers,
 * then readContent, so the list exists and sheetAdder is set before parsing begins. The element
 * has no attributes to read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/** Collection of all sheets in the workbook. */
public class SheetList extends ElementBase {

    public static final AttributeNames attributeNames = new AttributeNames("sheet");
    
    // CT_Sheets
    public ResizableArray<SheetEntry> sheets;
    /**
     * Created by initHandlers; neither readContent nor writeContent uses it.
     */
    public SheetEntry.SheetEntryBase sheetAdder;
    
    
    public SheetList(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }
    
    
    public SheetList() {
        initialize();
    }
    
    
    /**
     * Initializes default values (part of inner logic of the class)
     */
    @Override
    public void setDefaults() {
        sheets = new ResizableArray<>();
    }
    
    
    @Override
    public void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        // There is no attribute loop here, so the reader is still on the element, and
        // isEmptyElement tests the element itself.
        if (reader.isEmptyElement()) {
            return;
        }
        // after skip() the reader already stands on the next node, so it is not read again
        boolean skip = false;

        // Evaluates as (skip && !isEof()) || read(). After a skip the reader already sits on the
        // next node.
        while (skip && !reader.isEof() || reader.read()) {
        
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
                return;
            }
            skip = false;
    
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each sheet child becomes a SheetEntry read from the current position and
                        // is appended, which keeps document order.
                        SheetEntry e = new SheetEntry(reader);
                        sheets.appendItem(e);
                        break;
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localTag) {
        writer.writeStartElement(prefix, localTag, null);
        ResizableArray.ListEnumerator<SheetEntry> it = sheets.typedIterator();
        try {
            while (it.hasNext()) {
                // Every entry is written with the fixed tag "sheet", in list order.
                it.next().writeContent("ssml", writer, "sheet");
            }
        } finally {
            Disposable.class.isInstance(it);
        }
        writer.writeEndElement(false);
    }
    
    
    @Override
    public void initDefaults() {
    }
    
    
    /** Creates the callback used when sheets are added */
    @Override
    public void initHandlers() {
        // An anonymous subclass whose getText returns a fixed string.
        sheetAdder = new SheetEntry.SheetEntryBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SheetsElementData.AddSheetInternal()";
            }
        };
    }
}
