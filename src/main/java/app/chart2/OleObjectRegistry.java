package app.chart2;

import app.collections2.LookupMap;
import app.contenttype.ExcelBinaryPart;
import app.contenttype.LegacyPowerPointType;
import app.contenttype.MacroEnabledWorkbookType;
import app.contenttype.MacroPresentationType;
import app.contenttype.OleObjectPartType;
import app.contenttype.PartType;
import app.contenttype.PresentationType;
import app.contenttype.SlideType;
import app.contenttype.WordDocumentType;
import app.contenttype.WordprocessingDocumentType;
import app.contenttype.WorkbookPart;
import app.contenttype.XlsbWorkbookType;

/**
 * The OLE program ids the presentation reader and writer know, keyed by lower-case program id,
 * and the class ids (lower-case, without braces) that stand for them. Office documents are stored
 * natively in a part of their own type; every other object stays an OLE storage in a .bin part.
 */
public final class OleObjectRegistry {
    public static final LookupMap<String, ProgIdFormat> progIdFormats = new LookupMap<String, ProgIdFormat>();
    public static final LookupMap<String, String> clsidToProgId = new LookupMap<String, String>();

    private OleObjectRegistry() {
    }

    private static void register(String progId, String clsid, String extension, String format, PartType nativeType) {
        boolean isNative = nativeType != null;
        progIdFormats.add(progId, new ProgIdFormat(clsid, extension, isNative ? extension : ".bin", format,
                isNative ? "1" : "0", isNative ? nativeType : new OleObjectPartType()));
        if (clsid != null && !clsidToProgId.containsKey(clsid))
            clsidToProgId.add(clsid, progId);
    }

    static {
        register("package", "0003000c-0000-0000-c000-000000000046", ".bin", "OLE Package", null);
        register("acroexch.document.dc", "b801ca65-a1fc-11d0-85ad-444553540000", ".pdf", "Adobe Acrobat Document", null);
        register("word.document.12", "f4754c9b-64f5-4b40-8af4-679732ac0607", ".docx", "Microsoft Word Document", new WordprocessingDocumentType());
        register("powerpoint.show.12", "cf4f55f4-8f87-4d47-80bb-5808164bb3f8", ".pptx", "Microsoft PowerPoint Presentation", new PresentationType());
        register("excel.sheetbinarymacroenabled.12", "00020833-0000-0000-c000-000000000046", ".xlsb", "Microsoft Excel Binary Worksheet", new XlsbWorkbookType());
        register("excel.sheet.12", "00020830-0000-0000-c000-000000000046", ".xlsx", "Microsoft Excel Worksheet", new WorkbookPart());
        register("wordpad.document.1", "73fddc80-aea9-101a-98a7-00aa00374959", ".rtf", "WordPad Document", null);
        register("paint.picture", "d3e34b21-9d75-101a-8c3d-00aa001a1652", ".bmp", "Bitmap Image", null);
        register("msgraph.chart.8", "00020803-0000-0000-c000-000000000046", ".bin", "Microsoft Graph Chart", null);
        register("powerpoint.slide.8", "64818d11-4f9b-11cf-86ea-00aa00b929e8", ".ppt", "Microsoft PowerPoint 97-2003 Slide", null);
        register("excel.sheet.8", "00020820-0000-0000-c000-000000000046", ".xls", "Microsoft Excel 97-2003 Worksheet", new ExcelBinaryPart());
        register("powerpoint.show.8", "64818d10-4f9b-11cf-86ea-00aa00b929e8", ".ppt", "Microsoft PowerPoint 97-2003 Presentation", new LegacyPowerPointType());
        register("word.document.8", "00020906-0000-0000-c000-000000000046", ".doc", "Microsoft Word 97 - 2003 Document", new WordDocumentType());
        register("opendocument.mathdocument.1", null, ".odf", "OpenDocument Formula", null);
        register("excel.sheetmacroenabled.12", "00020832-0000-0000-c000-000000000046", ".xlsm", "Microsoft Excel Macro-Enabled Worksheet", new MacroEnabledWorkbookType());
        register("powerpoint.showmacroenabled.12", "dc020317-e6e2-4a62-b9fa-b3efe16626f4", ".pptm", "Microsoft PowerPoint Macro-Enabled Presentation", new MacroPresentationType());
        register("powerpoint.slide.12", "048eb43e-2059-422f-95e0-557da96038af", ".sldx", "Microsoft PowerPoint Slide", new SlideType());
    }
}
