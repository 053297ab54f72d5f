package app.chart;

/**
 * Format codes of the workbook. Save codes are the ones Workbook.openFile switches on (1 comma
 * delimited, 5 binary workbook, 6 to 10 the Open XML family, 11 tab delimited, 12 HTML, 13 PDF,
 * 17 the second HTML variant (MHTML), 16 XML spreadsheet, 20 JSON, 28 binary Open XML, 30
 * OpenDocument, 57 Markdown); the workbook's own format (its compatLevel) uses the loader's codes.
 */
public final class FileFormatUtil {
    private FileFormatUtil() {
    }

    /** The save code for a file extension (with its dot, any case); an unknown one keeps the workbook's format. */
    public static int getFormatCode(String extension, int compatLevel) {
        int code = getTextFormatCode(extension);
        if (code != -1) {
            return code;
        }
        switch (extension == null ? "" : extension.toLowerCase()) {
            case ".csv":
                return 1;
            case ".xls":
            case ".xlt":
                return 5;
            case ".txt":
            case ".tab":
            case ".tsv":
                return 11;
            case ".pdf":
                return 13;
            case ".htm":
            case ".html":
                return 12;
            case ".mht":
            case ".mhtml":
                return 17;
            case ".xml":
                return 16;
            case ".json":
                return 20;
            case ".xlsb":
                return 28;
            case ".ods":
                return 30;
            case ".md":
                return 57;
            default:
                // codes that mean the same format when saving and loading
                return compatLevel == 1 || compatLevel >= 5 && compatLevel <= 11 ? compatLevel : 6;
        }
    }

    /** The Open XML save code (6 to 10) of an extension, or -1 for any other extension. */
    public static int getTextFormatCode(String extension) {
        switch (extension == null ? "" : extension.toLowerCase()) {
            case ".xlsx":
                return 6;
            case ".xlsm":
                return 7;
            case ".xltx":
                return 8;
            case ".xltm":
                return 9;
            case ".xlam":
                return 10;
            default:
                return -1;
        }
    }

    /** The workbook format written for a save code; formats without one of their own keep compatLevel. */
    public static int resolveCompatLevel(int saveFormat, int compatLevel) {
        switch (saveFormat) {
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return saveFormat;
            case 52:
                return 5;
            case 28:
                return 16;
            case 30:
                return 14;
            default:
                return compatLevel;
        }
    }

    /** Engine mode 0 for the binary workbook formats, 1 for the package formats; other formats keep engineMode. */
    public static int resolveEngineMode(int compatLevel, int engineMode, boolean autoRenameTables) {
        switch (compatLevel) {
            case 5:
            case 22:
            case 23:
            case 24:
            case 25:
                return 0;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 16:
                return 1;
            default:
                return engineMode;
        }
    }
}
