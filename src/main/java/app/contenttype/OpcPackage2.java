package app.contenttype;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.engine.core.internal.document.Task;
import app.io2.ByteStream;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.internal.streams.StreamException;

/**
 * Spreadsheet package: sorts each part into the workbook, shared strings, styles, calculation
 * chain and document property slots, or the worksheet list, by its content type.
 */
public class OpcPackage2 extends OpcPackage {
    /**
     * Indexes 0 to 3 are the workbook main types; the case labels in onPartAdded follow this order.
     */
    public static final AttributeNames SPREADSHEET_CONTENT_TYPES = new AttributeNames(
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml",
            "application/vnd.ms-excel.sheet.macroEnabled.main+xml",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml",
            "application/vnd.ms-excel.template.macroEnabled.main+xml",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml",
            "application/vnd.openxmlformats-package.core-properties+xml",
            "application/vnd.openxmlformats-officedocument.extended-properties+xml",
            "application/vnd.openxmlformats-officedocument.custom-properties+xml");

    public ResizableArray<ContentPart> parts = new ResizableArray<>();
    public ContentPart workbookPart;
    public ContentPart sharedStringsPart;
    public ContentPart stylesPart;
    public ContentPart calcChainPart;
    public ContentPart corePropertiesPart;
    public ContentPart appPropertiesPart;
    public ContentPart customPropertiesPart;

    /**
     * Loads an existing package from the stream.
     */
    public OpcPackage2(ByteStream stream, Task task) {
        load(stream, true, task);
    }

    /**
     * Starts a new, empty package.
     */
    public OpcPackage2() {
        createRootPart();
    }

    public final ContentPart[] getAllParts() {
        return getParts();
    }

    @Override
    public void processParts(IndexedItemList<ContentPart> allParts) {
        ObjectIterator<ContentPart> iterator = allParts.objectIterator();
        try {
            while (iterator.hasNext()) {
                onPartAdded(iterator.next());
            }
        } finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
        if (workbookPart == null)
            throw new StreamException("Can't find workbook part.");
    }

    @Override
    public void onPartAdded(ContentPart part) {
        if (part.contentType == null) {
            part.contentType = new UnknownPartType();
            return;
        }
        switch (SPREADSHEET_CONTENT_TYPES.indexOf(part.contentType.contentType())) {
        case 0:
        case 1:
        case 2:
        case 3:
            workbookPart = part;
            break;
        case 4:
            if (!parts.contains(part))
                parts.appendItem(part);
            break;
        case 5:
            sharedStringsPart = part;
            break;
        case 6:
            stylesPart = part;
            break;
        case 7:
            calcChainPart = part;
            break;
        case 8:
            corePropertiesPart = part;
            break;
        case 9:
            appPropertiesPart = part;
            break;
        case 10:
            customPropertiesPart = part;
            break;
        }
    }
}
