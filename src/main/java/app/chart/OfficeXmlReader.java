package app.chart;

import java.util.ArrayList;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlNodeList;

/**
 * Reads the XML data blocks of a spreadsheet saved as a web page: the file list, document and
 * custom properties, workbook options (active sheet), and the worksheet and print options of the
 * sheet being loaded.
 */
public final class OfficeXmlReader {
    private OfficeXmlReader() {
    }

    /** A property or element name as written, without surrounding white space. */
    public static String normalizeName(String name) {
        return name == null ? "" : name.trim();
    }

    private static String localName(XmlNode node) {
        String name = node.getName();
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    /** The files of the page's file list (elements with an HRef), resolved against baseUrl. */
    public static void readLinkedFiles(XmlNodeList files, ArrayList linkedFiles, String baseUrl,
        ResourceResolver resolver) {
        for (int i = 0; i < files.getLength(); i++) {
            XmlNode node = files.item(i);
            for (XmlNode child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (!(child instanceof XmlElement)) {
                    continue;
                }
                String href = ((XmlElement) child).getAttribute("HRef");
                if (href == null || href.length() == 0) {
                    continue;
                }
                LinkedResource link = new LinkedResource();
                link.href = href;
                link.path = href.startsWith("file:///") ? app.codec2.MathUtil2.toFilePath(href)
                    : (baseUrl == null ? "" : baseUrl) + app.codec2.MathUtil2.toFilePath(href);
                linkedFiles.add(link);
                if (resolver != null) {
                    resolver.register(link);
                }
            }
        }
    }

    /** o:DocumentProperties children into the built-in properties (Description is Comments). */
    public static void readDocumentProperties(XmlNodeList nodes, DocumentProperties properties) {
        for (int i = 0; i < nodes.getLength(); i++) {
            for (XmlNode child = nodes.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
                if (!(child instanceof XmlElement)) {
                    continue;
                }
                String name = localName(child);
                if ("Description".equals(name)) {
                    name = "Comments";
                }
                Cell2 property = properties.get(name);
                if (property != null) {
                    property.setValue(child.getTextContent());
                }
            }
        }
    }

    /** o:CustomDocumentProperties children (typed by dt:dt) into the custom properties. */
    public static void readCustomProperties(XmlNodeList nodes, PropertyStore properties) {
        for (int i = 0; i < nodes.getLength(); i++) {
            for (XmlNode child = nodes.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
                if (!(child instanceof XmlElement)) {
                    continue;
                }
                String name = localName(child);
                String text = child.getTextContent();
                String type = ((XmlElement) child).getAttribute("dt:dt");
                Object value = text;
                try {
                    if ("float".equals(type) || "number".equals(type)) {
                        value = Double.valueOf(text.trim());
                    } else if ("i4".equals(type) || "int".equals(type)) {
                        value = Integer.valueOf(text.trim());
                    } else if ("boolean".equals(type)) {
                        value = "1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim());
                    }
                } catch (NumberFormatException ex) {
                    value = text;
                }
                if (properties.contains(name)) {
                    properties.remove(name);
                }
                properties.add(0, 0, name, value, false);
            }
        }
    }

    private static String firstText(XmlNode parent, String name) {
        XmlNodeList list = parent.getElementsByTagName(name);
        return list.getLength() > 0 ? list.item(0).getTextContent() : null;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /** x:ExcelWorkbook: the active sheet. */
    public static void readWorkbookOptions(XmlDocument document, Workbook workbook) {
        XmlNodeList books = document.getElementsByTagName("x:ExcelWorkbook");
        if (books.getLength() == 0 || workbook == null) {
            return;
        }
        int active = parseInt(firstText(books.item(0), "x:ActiveSheet"), -1);
        if (active >= 0 && active < workbook.sheets.getCount()) {
            workbook.sheets.setActiveIndex(active);
        }
    }

    private static XmlNode worksheetOptions(XmlDocument document, SheetState state) {
        XmlNodeList sheets = document.getElementsByTagName("x:ExcelWorksheet");
        for (int i = 0; i < sheets.getLength(); i++) {
            String name = firstText(sheets.item(i), "x:Name");
            if (name != null && state.sheet.name != null && name.trim().equals(state.sheet.name)) {
                XmlNodeList options = ((XmlElement) sheets.item(i)).getElementsByTagName("x:WorksheetOptions");
                if (options.getLength() > 0) {
                    return options.item(0);
                }
            }
        }
        XmlNodeList options = document.getElementsByTagName("x:WorksheetOptions");
        return options.getLength() == 1 ? options.item(0) : null;
    }

    /** x:WorksheetOptions of the current sheet: gridlines, zero values, zoom, right to left. */
    public static void readWorksheetOptions(XmlDocument document, SheetState state) {
        XmlNode options = worksheetOptions(document, state);
        if (options == null) {
            return;
        }
        Worksheet sheet = state.sheet;
        if (options.getElementsByTagName("x:DoNotDisplayGridlines").getLength() > 0) {
            sheet.setGridlinesShown(false);
        }
        if (options.getElementsByTagName("x:DoNotDisplayZeros").getLength() > 0) {
            sheet.setZerosShown(false);
        }
        if (options.getElementsByTagName("x:DisplayRightToLeft").getLength() > 0) {
            sheet.setRightToLeft(true);
        }
        int zoom = parseInt(firstText(options, "x:Zoom"), -1);
        if (zoom >= 10 && zoom <= 400) {
            sheet.setZoom(zoom);
        }
    }

    /** x:Print of the current sheet's options: gridlines, scale. */
    public static void readPrintSettings(XmlDocument document, SheetState state) {
        XmlNode options = worksheetOptions(document, state);
        if (options == null) {
            return;
        }
        XmlNodeList prints = options.getElementsByTagName("x:Print");
        if (prints.getLength() == 0) {
            return;
        }
        XmlNode print = prints.item(0);
        PageSetup2 pageSetup = state.sheet.getTableStyle();
        if (print.getElementsByTagName("x:Gridlines").getLength() > 0) {
            pageSetup.printGridlines = true;
        }
        int scale = parseInt(firstText(print, "x:Scale"), -1);
        if (scale >= 10 && scale <= 400) {
            pageSetup.setZoom(scale);
        }
    }
}
