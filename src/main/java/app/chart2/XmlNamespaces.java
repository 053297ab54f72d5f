package app.chart2;

/** Namespace URIs of the embedded workbook parts. */
public final class XmlNamespaces {

    private XmlNamespaces() {
    }

    /** SpreadsheetML, the namespace of sheet cells. */
    public static final String main = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
}
