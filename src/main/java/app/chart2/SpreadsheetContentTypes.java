/*
 * Builds static two-way lookups between four spreadsheet content types, their file extensions and
 * document-type ids, and answers content-type-to-id queries with a fallback.
 */
package app.chart2;

import java.util.Iterator;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.EnumBase;
import app.text.SystemArray;

/**
 * 电子表格内容类型
 */
public class SpreadsheetContentTypes {
    /**
     * All five maps are public static, non-final fields filled once by the static block.
     */
    public static LookupMap<String, Integer> contentTypeIds =
        new LookupMap<String, Integer>();
    public static LookupMap<Integer, String> idToContentType =
        new LookupMap<Integer, String>();
    public static LookupMap<Integer, String> idToExtension = new LookupMap<Integer, String>();
    public static LookupMap<String, Integer> extensionToId = new LookupMap<String, Integer>();
    public static LookupMap<String, String> contentTypeToExtension =
        new LookupMap<String, String>();

    /**
     * Parallel to SPREADSHEET_CONTENT_TYPES: entry i of each array belongs together.
     */
    public static final String[] SPREADSHEET_EXTENSIONS = {
        ".xlsx", ".xlsm", ".xltx", ".xltm"
    };

    public static final String[] SPREADSHEET_CONTENT_TYPES = {
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml",
        "application/vnd.ms-excel.sheet.macroEnabled.main+xml",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml",
        "application/vnd.ms-excel.template.macroEnabled.main+xml"
    };

    static {
        // Each DocumentType value, in the order getValuesArray returns them, is converted with
        // ObjectConverter.convert(..., 11) and collected; the iterator is disposed if it is
        // Disposable.
        ResizableArray documentTypeList =
            new ResizableArray();
        Iterator iterator = EnumBase
            .getValuesArray(ObjectConverter
                .typeOf(DocumentType.class)).iterator();
        try {
            while (iterator.hasNext()) {
                documentTypeList.appendItem(ObjectConverter.convert(iterator.next(), 11));
            }
        } finally {
            if (Disposable.class.isInstance(iterator)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The i-th converted document type is paired with the i-th content type and extension, so
        // DocumentType must yield at least as many values as there are content types (four), and
        // the array order must follow the enum's.
        for (int i = 0;
             i < SystemArray.wrap(SPREADSHEET_CONTENT_TYPES)
                 .getLengthOfDimension(0); i++) {
            ((LookupMap) contentTypeIds).addItem(SPREADSHEET_CONTENT_TYPES[
                i], documentTypeList.getAt(i));
            ((LookupMap) idToContentType).addItem(documentTypeList.getAt(
                i), SPREADSHEET_CONTENT_TYPES[i]);
            ((LookupMap) idToExtension).addItem(documentTypeList.getAt(i),
                SPREADSHEET_EXTENSIONS[i]);
            ((LookupMap) extensionToId).addItem(SPREADSHEET_EXTENSIONS[i],
                documentTypeList.getAt(i));
            contentTypeToExtension.addItem(SPREADSHEET_CONTENT_TYPES[
                i], SPREADSHEET_EXTENSIONS[i]);
        }
    }

    public static int getIdOrDefault(String contentType,
        int defaultId) {
        // id is a one-slot out parameter for tryGetValue. An unknown content type returns
        // defaultId; for example the .xlsx extension itself is not a key here, since only content
        // types are.
        Integer[] id = {0};

        int result = contentTypeIds
            .tryGetValue(contentType, id) ? id[0].intValue() : defaultId;

        return result;
    }
}
