package app.chart;

/**
 * Works out the load format code of an input from what names or holds it. The codes are the ones
 * SpreadsheetLoader.load switches on: 1 comma delimited, 5 binary compound workbook, 6 Open XML
 * package (the package's content type settles 6 to 10), 11 tab delimited, 12 HTML, 14 OpenDocument
 * package, 15 XML spreadsheet, 16 binary Open XML package, 17 MIME HTML, 56 Numbers package, 59 flat
 * OpenDocument XML.
 */
public final class MediaTypeChecker {
    private MediaTypeChecker() {
    }

    /**
     * Settles config.kind from a manifest entry's media type. Returns whether the type was
     * recognised; an unrecognised type leaves config as it was.
     */
    public static boolean detectMediaType(KeySettings config, String mediaType) {
        if (mediaType == null) {
            return false;
        }
        switch (mediaType.trim().toLowerCase()) {
            case "application/vnd.oasis.opendocument.spreadsheet":
            case "application/vnd.oasis.opendocument.spreadsheet-template":
                config.kind = 14;
                return true;
            default:
                return false;
        }
    }

    /** The load format code of a file extension (with or without its dot, any case), else defaultCode. */
    public static int lookupFormat(String extension, int defaultCode) {
        if (extension == null) {
            return defaultCode;
        }
        switch (extension.substring(extension.lastIndexOf('.') + 1).toLowerCase()) {
            case "csv":
                return 1;
            case "xls":
            case "xlt":
                return 5;
            case "xlsx":
            case "xlsm":
            case "xltx":
            case "xltm":
            case "xlam":
                return 6;
            case "txt":
            case "tab":
            case "tsv":
                return 11;
            case "htm":
            case "html":
                return 12;
            case "ods":
            case "ots":
                return 14;
            case "xml":
                return 15;
            case "xlsb":
                return 16;
            case "mht":
            case "mhtml":
                return 17;
            case "numbers":
                return 56;
            case "fods":
                return 59;
            default:
                return defaultCode;
        }
    }
}
