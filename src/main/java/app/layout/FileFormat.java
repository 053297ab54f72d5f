/*
 * Keeps a process-wide registry of document formats, each pairing a dotted extension, a class
 * identifier, a progId, a description and a short extension. The static block fills it at class
 * load through register and registerOther. register builds one FileFormat and adds it to
 * allFormats and byProgId, and also to byExtension and extensionByClsid when it has an extension.
 * clsidForProgId reads from a progId to its class identifier, and all tables are public mutable
 * static state.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Guid;
import app.codec2.StringDictionary;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileFormat
{
    /**
     * Keyed by the dotted extension such as ".docx"; formats registered without an extension never
     * appear here.
     */
    public static StringDictionary<FileFormat> byExtension = new StringDictionary();
    /**
     * Keyed by progId; register adds every format here, including those from registerOther.
     */
    public static StringDictionary<FileFormat> byProgId = new StringDictionary();
    /**
     * Built directly in the static block, so it is not the same object that register stores in the
     * tables.
     */
    public static FileFormat                   packageFormat;
    /**
     * Maps a lower-cased class identifier to the first extension registered with it; ".doc" and
     * ".dot" share one identifier, and the entry stays ".doc" because ".dot" comes later.
     */
    public static HashMap<String, String>      extensionByClsid = new HashMap();
    /**
     * Every registered format in registration order, including several that share one identifier.
     */
    public static ArrayList<FileFormat>        allFormats       = new ArrayList();
    /**
     * Extension without the dot, which can differ from extension, as ".dotx" carries "docx", or be
     * null, as for ".dwg".
     */
    public String                              shortExtension;
    public String                              clsid;
    public String                              progId;
    public String                              extension;
    public String                              description;
    public FileFormat(final String extension, final String clsid, final String progId, final String description, final String shortExtension,
              final int n) {
        super();
        this.progId = progId;
        this.clsid = clsid;
        this.description = description;
        this.extension = extension;
        this.shortExtension = shortExtension;
    }

    /**
     * Unknown progIds yield the text of Guid.EMPTY rather than null, so callers always receive a
     * string.
     */
    public static String clsidForProgId(final String s) {
        final FileFormat fileFormat = byProgId.get(s);
        return (fileFormat != null) ? fileFormat.clsid : Guid.EMPTY.toString();
    }

    /**
     * clsid must be non-null whenever extension is set, since it is lower-cased for
     * extensionByClsid.
     */
    public static void register(final String extension, final String clsid, final String progId, final String description, final String shortExtension, final int n) {
        final FileFormat item = new FileFormat(extension, clsid, progId, description, shortExtension, n);
        ByteUtil.appendItem(allFormats, item);
        if (item.extension != null) {
            FileFormat.byExtension.insert(item.extension, item, true);
            // The static block spells identifiers in both upper and lower case, so lower-casing
            // maps both spellings to one key, and lookups must lower-case too.
            final String lowerCase = item.clsid.toLowerCase();
            // First registration wins: ".xltx" reuses the identifier of ".xlsx" and so leaves the
            // ".xlsx" entry in place.
            if (!FileFormat.extensionByClsid.containsKey(lowerCase)) {
                ByteUtil.putEntry(FileFormat.extensionByClsid, lowerCase, item.extension);
            }
        }
        // Runs with or without an extension, so progId is the one key every registration gets.
        FileFormat.byProgId.insert(item.progId, item, true);
    }

    /**
     * Registers a format known only by class identifier, progId and description; with no extension
     * it is held only in byProgId and allFormats.
     */
    public static void registerOther(final String s, final String s2, final String s3) {
        register(null, s, s2, s3, null, 0);
    }

    static {
        // Order matters here: where several extensions share an identifier, the earliest line
        // decides what extensionByClsid returns.
        register(".docx", "{F4754C9B-64F5-4B40-8AF4-679732AC0607}", "Word.Document.12", "Microsoft Word Document", "docx", 4);
        register(".dotx", "{912ABC52-36E2-4714-8E62-A8B73CA5E390}", "Word.Template.12", "Microsoft Word Template", "docx", 4);
        register(".docm", "{18A06B6B-2F3F-4E2B-A611-52BE631B2D22}", "Word.DocumentMacroEnabled.12", "Microsoft Word Macro-Enabled Document", "docm", 4);
        register(".dotm", "{8A624388-AA27-43E0-89F8-2A12BFF7BCCD}", "Word.TemplateMacroEnabled.12", "Microsoft Word Macro-Enabled Template", "docm", 4);
        register(".doc", "{00020906-0000-0000-C000-000000000046}", "Word.Document.8", "Microsoft Word 97 - 2003 Document", "doc", 2);
        register(".dot", "{00020906-0000-0000-C000-000000000046}", "Word.Template.8", "Microsoft Word 97 - 2003 Template", "doc", 2);
        register(".xlsx", "{00020830-0000-0000-C000-000000000046}", "Excel.Sheet.12", "Microsoft Excel Worksheet", "xlsx", 4);
        register(".xlsb", "{00020833-0000-0000-C000-000000000046}", "Excel.SheetBinaryMacroEnabled.12", "Microsoft Excel Binary Worksheet", "xlsb", 4);
        register(".xlsm", "{00020832-0000-0000-C000-000000000046}", "Excel.SheetMacroEnabled.12", "Microsoft Excel Macro-Enabled Worksheet", "xlsm", 4);
        register(".xltx", "{00020830-0000-0000-C000-000000000046}", "Excel.Template", "Microsoft Excel Template", "xlsx", 4);
        register(".xltm", "{00020832-0000-0000-C000-000000000046}", "Excel.TemplateMacroEnabled", "Microsoft Excel Macro-Enabled Template", "xlsx", 4);
        register(".xls", "{00020820-0000-0000-C000-000000000046}", "Excel.Sheet.8", "Microsoft Excel 97-2003 Worksheet", "xls", 2);
        register(".xlt", "{00020820-0000-0000-C000-000000000046}", "Excel.Template.8", "Microsoft Excel Template", "xls", 2);

        register(".odp", "{C282417B-2662-44B8-8A94-3BFF61C50900}", "PowerPoint.OpenDocumentPresentation.12", "OpenDocument Presentation", "odp", 5);
        register(".ods", "{EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8}", "Excel.OpenDocumentSpreadsheet.12", "OpenDocument Spreadsheet", "ods", 5);
        register(".odt", "{1B261B22-AC6A-4E68-A870-AB5080E8687B}", "Word.OpenDocumentText.12", "OpenDocument Text", "odt", 5);

        register(".potx", "{75D01070-1234-44E9-82F6-DB5B39A47C13}", "PowerPoint.Template.12", "Microsoft PowerPoint Template", "potx", 4);
        register(".potm", "{AA14F9C9-62B5-4637-8AC4-8F25BF29D5A7}", "PowerPoint.TemplateMacroEnabled.12", "Microsoft PowerPoint Macro-Enabled Design Template", "potm", 4);
        register(".pptx", "{CF4F55F4-8F87-4D47-80BB-5808164BB3F8}", "PowerPoint.Show.12", "Microsoft PowerPoint Presentation", "pptx", 4);
        register(".pptm", "{DC020317-E6E2-4A62-B9FA-B3EFE16626F4}", "PowerPoint.ShowMacroEnabled.12", "Microsoft PowerPoint Macro-Enabled Presentation", "pptm", 4);
        register(".ppsx", "{CF4F55F4-8F87-4D47-80BB-5808164BB3F8}", "PowerPoint.SlideShow.12", "Microsoft PowerPoint Slide Show", "ppsx", 4);
        register(".ppsm", "{DC020317-E6E2-4A62-B9FA-B3EFE16626F4}", "PowerPoint.SlideShowMacroEnabled.12", "Microsoft PowerPoint Macro-Enabled Slide Show", "ppsm", 4);
        register(".sldx", "{048EB43E-2059-422F-95E0-557DA96038AF}", "PowerPoint.Slide.12", "Microsoft PowerPoint Slide", "pps", 0);
        register(".sldm", "{3C18EAE4-BC25-4134-B7DF-1ECA1337DDDC}", "PowerPoint.SlideMacroEnabled.12", "Microsoft PowerPoint Macro-Enabled Slide", "pps", 0);
        register(".ppt", "{64818D10-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.Show.8", "Microsoft PowerPoint 97-2003 Presentation", "ppt", 2);
        register(".pot", "{64818D11-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.Template.8", "Microsoft PowerPoint 97-2003 Template", "pot", 2);
        register(".pps", "{64818D10-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.SlideShow.8", "Microsoft PowerPoint 97-2003 Slide Show", "pps", 2);
        register(".pdf", "{B801CA65-A1FC-11D0-85AD-444553540000}", "AcroExch.Document.7", "Adobe Acrobat Document", "pdf", 3);
        register(".dwg", "{6a221957-2d85-42a7-8e19-be33950d1deb}", "AutoCAD.Drawing.19", "Autodesk AutoCAD Document", null, 3);
        register(".bmp", "{0003000A-0000-0000-C000-000000000046}", "PBrush", "Bitmap Image", "bmp", 1);
        register(".vsd", "{00021A14-0000-0000-C000-000000000046}", "Visio.Drawing.11", "Microsoft Visio Document", "vsd", 2);
        register(".vsdx", "{00021a15-0000-0000-c000-000000000046}", "Visio.Drawing.15", "Microsoft Visio Document", "vsdx", 4);
        register(".mpp", "{74b78f3a-c8c8-11d1-be11-00c04fb6faf1}", "MSProject.Project.9", "Microsoft Project 9.0", "mpp", 2);
        register(".html", "{25336920-03F9-11CF-8FD0-00AA00686F13}", "htmlfile", "HTML Document", "html", 0);
        // A null extension skips byExtension and extensionByClsid, leaving this entry reachable by
        // progId even though it still carries other fields.
        register(null, "{0002ce02-0000-0000-c000-000000000046}", "Equation.3", "Microsoft Equation 3.0", null, 6);
        register(null, "{e4c18d40-1cd5-101c-b325-00aa001f3168}", "OrgPlusWOPX.4", "Organization Chart Add-in for Microsoft Office", "xls", 2);

        registerOther("{64818D11-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.Slide.8", "Microsoft PowerPoint 97-2003 Slide");
        registerOther("{00030007-0000-0000-C000-000000000046}", "MSDraw", "Microsoft Word Picture");
        registerOther("{0003000B-0000-0000-C000-000000000046}", "Equation", "Microsoft Equation 2.0");
        registerOther("{0003000D-0000-0000-C000-000000000046}", "SoundRec", "");
        registerOther("{0003000E-0000-0000-C000-000000000046}", "MPlayer", "");
        registerOther("{0004c8d8-0000-0000-c000-000000000046}", "WPGraphic21", "");
        registerOther("{EA7BAE70-FB3B-11CD-A903-00AA00510EA3}", "PowerPoint.Show.7", "");
        registerOther("{EA7BAE71-FB3B-11CD-A903-00AA00510EA3}", "PowerPoint.Slide.7", "");
        registerOther("{64818D10-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.Wizard.8", "");
        registerOther("{00020900-0000-0000-C000-000000000046}", "Word.Document.6", "");
        registerOther("{00020901-0000-0000-C000-000000000046}", "Word.Picture.6", "");
        registerOther("{00020907-0000-0000-C000-000000000046}", "Word.Picture.8", "");
        registerOther("{00020906-0000-0000-C000-000000000046}", "Word.RTF.8", "");
        registerOther("{00024500-0000-0000-C000-000000000046}", "Excel.Application.12", "");
        registerOther("{00020811-0000-0000-C000-000000000046}", "Excel.Chart.5", "");
        register(null, "{00020821-0000-0000-C000-000000000046}", "Excel.Chart.8", "Microsoft Excel Chart", "xls", 2);
        // This identifier already maps to ".xlsm" above; with no extension this entry leaves that
        // mapping as it is.
        registerOther("{00020832-0000-0000-C000-000000000046}", "Excel.CSV", "");
        registerOther("{00020810-0000-0000-C000-000000000046}", "Excel.Sheet.5", "");
        registerOther("{D3E34B21-9D75-101A-8C3D-00AA001A1652}", "Paint.Picture", "");
        registerOther("{448BB771-CFE2-47C4-BCDF-1FBF378E202C}", "opendocument.DrawDocument.1", "");
        // Its fields are passed to register below, which creates a separate FileFormat with the
        // same values; the null extension keeps it out of byExtension.
        FileFormat.packageFormat = new FileFormat(null, "{0003000c-0000-0000-c000-000000000046}", "Package", "OLE Package", "packager", 0);
        register(FileFormat.packageFormat.extension, FileFormat.packageFormat.clsid, FileFormat.packageFormat.progId, FileFormat.packageFormat.description, FileFormat.packageFormat.shortExtension, 0);
    }
}
