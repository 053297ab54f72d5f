package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.HashMap;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlNodeList;

/**
 * Reads the chart object of an OpenDocument frame (its office:chart document) into a chart placed
 * on the sheet where the frame is: the chart class, with the plot area's vertical, stacked,
 * percentage and 3-D settings, gives the chart type, and each chart:series becomes a series over its
 * values range, named by its label cell, with the x axis categories (or the series' own domain) as
 * its category range. Titles, legend, axes and formatting are not read.
 */
public class ChartFrameReader {
    static final String CHART = "urn:oasis:names:tc:opendocument:xmlns:chart:1.0";
    static final String TABLE = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";
    static final String STYLE = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

    public SheetContext2 context;
    public Worksheet sheet;
    public Frame frame;

    public ChartFrameReader(SheetContext2 context, Worksheet sheet, Frame frame) {
        this.context = context;
        this.sheet = sheet;
        this.frame = frame;
    }

    public void read(XmlDocument document) throws Exception {
        XmlNodeList charts = document.getDocumentElement().getElementsByTagName("chart", CHART);
        if (charts.getCount() == 0) {
            return;
        }
        XmlElement chartElement = (XmlElement) charts.item(0);
        // The chart-properties of each automatic style, by style name.
        HashMap<String, XmlElement> properties = new HashMap<String, XmlElement>();
        XmlNodeList styles = document.getDocumentElement().getElementsByTagName("style", STYLE);
        for (int i = 0; i < styles.getCount(); i++) {
            XmlElement style = (XmlElement) styles.item(i);
            XmlNodeList chartProperties = style.getElementsByTagName("chart-properties", STYLE);
            if (chartProperties.getCount() > 0) {
                properties.put(style.getAttribute("name", STYLE), (XmlElement) chartProperties.item(0));
            }
        }
        XmlNodeList plotAreas = chartElement.getElementsByTagName("plot-area", CHART);
        XmlElement plotArea = plotAreas.getCount() == 0 ? null : (XmlElement) plotAreas.item(0);
        XmlElement plotProperties = plotArea == null ? null : properties.get(plotArea.getAttribute("style-name", CHART));
        String chartClass = chartElement.getAttribute("class", CHART);
        if (chartClass != null && chartClass.indexOf(':') >= 0) {
            chartClass = chartClass.substring(chartClass.indexOf(':') + 1);
        }

        Chart chart = new Chart(this.sheet, chartType(chartClass, plotProperties));
        ByteUtil.add(this.sheet.seriesList.items, chart);
        DrawingObject shape = chart.chartHelper;
        this.sheet.getDrawingObjects().registerObject(shape);
        shape.setName(this.frame.name);
        shape.setAltText(this.frame.altText);
        // As for pictures: row 0, column 0 means absolute placement, else a cell anchor plus size.
        if (this.frame.row == 0 && this.frame.column == 0) {
            shape.setAnchor(0, (int) this.frame.x, (int) this.frame.y, (int) this.frame.width, (int) this.frame.height);
        } else {
            int[] rowAnchor = DrawingObject.advanceRowsInt(shape, this.frame.row, 0, (int) this.frame.y);
            int[] columnAnchor = DrawingObject.advanceColumnsInt(shape, this.frame.column, 0, (int) this.frame.x);
            shape.setPosition(rowAnchor[0], rowAnchor[1], columnAnchor[0], columnAnchor[1], (int) this.frame.height, (int) this.frame.width);
        }
        if (plotArea == null) {
            return;
        }

        String categories = null;
        XmlNodeList categoryList = plotArea.getElementsByTagName("categories", CHART);
        if (categoryList.getCount() > 0) {
            categories = ((XmlElement) categoryList.item(0)).getAttribute("cell-range-address", TABLE);
        }
        SeriesList seriesList = chart.seriesFormat;
        for (XmlNode node = plotArea.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof XmlElement) || !"series".equals(node.getLocalName()) || !CHART.equals(node.getNamespaceURI())) {
                continue;
            }
            XmlElement element = (XmlElement) node;
            String values = toFormula(element.getAttribute("values-cell-range-address", CHART));
            if (values == null) {
                continue;
            }
            String domain = categories;
            XmlNodeList domains = element.getElementsByTagName("domain", CHART);
            if (domains.getCount() > 0) {
                domain = ((XmlElement) domains.item(0)).getAttribute("cell-range-address", TABLE);
            }
            // A series whose ranges do not compile (a sheet not read yet, say) is left out.
            try {
                ChartSeries series = new ChartSeries(seriesList, seriesList.items.size());
                series.resetChartType();
                series.setValueFormula(values);
                String label = toFormula(element.getAttribute("label-cell-address", CHART));
                if (label != null) {
                    series.setNameFormula(label);
                }
                String category = toFormula(domain);
                if (category != null) {
                    series.categoryFormula = new Formula(chart, category, null);
                }
                seriesList.items.add(series);
            } catch (RuntimeException ex) {
                continue;
            }
        }
    }

    /**
     * The chart type code of an OpenDocument chart class: area 0, bar (vertical, that is sideways)
     * 6, column 14, line 37, pie 44, ring 35, radar 57, scatter 60, bubble 12; stacked adds 1 and
     * percentage 2 to the area, bar, column and line codes, and the 3-D forms take their 3-D codes.
     * Stock charts (which need their series in a set order) and unknown classes read as columns
     * and lines.
     */
    static int chartType(String chartClass, XmlElement plot) {
        boolean vertical = isTrue(plot, "vertical");
        boolean stacked = isTrue(plot, "stacked");
        boolean percent = isTrue(plot, "percentage");
        boolean threeD = isTrue(plot, "three-dimensional");
        int variant = percent ? 2 : stacked ? 1 : 0;
        if (chartClass == null) {
            return 14;
        }
        switch (chartClass) {
            case "area":
                return (threeD ? 3 : 0) + variant;
            case "bar":
                if (vertical) {
                    return (threeD ? 9 : 6) + variant;
                }
                return (threeD ? 18 : 14) + variant;
            case "line":
            case "stock":
                return 37 + variant;
            case "circle":
            case "pie":
                return threeD ? 45 : 44;
            case "ring":
                return 35;
            case "radar":
            case "filled-radar":
                return 57;
            case "scatter":
                return 60;
            case "bubble":
                return 12;
            default:
                return 14;
        }
    }

    private static boolean isTrue(XmlElement element, String name) {
        return element != null && "true".equals(element.getAttribute(name, CHART));
    }

    /**
     * An OpenDocument range address ("Sheet1.$B$2:.$B$5", space-separated for several ranges) as a
     * formula reference ("Sheet1!$B$2:$B$5", several in parentheses); null for none.
     */
    static String toFormula(String address) {
        if (address == null || address.trim().length() == 0) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String range : splitOutsideQuotes(address.trim(), ' ')) {
            if (range.length() == 0) {
                continue;
            }
            String[] parts = splitOutsideQuotes(range, ':');
            String sheetName = null;
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                int dot = lastDotOutsideQuotes(part);
                String table = dot < 0 ? "" : part.substring(0, dot);
                String cell = dot < 0 ? part : part.substring(dot + 1);
                if (table.startsWith("$")) {
                    table = table.substring(1);
                }
                if (i == 0) {
                    sheetName = table;
                    if (sheetName.length() > 0) {
                        text.append(sheetName).append('!');
                    }
                } else {
                    text.append(':');
                    if (table.length() > 0 && !table.equals(sheetName)) {
                        text.append(table).append('!');
                    }
                }
                text.append(cell);
            }
            if (count > 0) {
                result.append(',');
            }
            result.append(text);
            count++;
        }
        if (count == 0) {
            return null;
        }
        return count > 1 ? "(" + result + ")" : result.toString();
    }

    private static String[] splitOutsideQuotes(String text, char separator) {
        java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\'') {
                quoted = !quoted;
            } else if (ch == separator && !quoted) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    private static int lastDotOutsideQuotes(String text) {
        boolean quoted = false;
        int found = -1;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\'') {
                quoted = !quoted;
            } else if (ch == '.' && !quoted) {
                found = i;
            }
        }
        return found;
    }
}
