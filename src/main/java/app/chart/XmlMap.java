package app.chart;

/**
 * One XML map of a workbook (a Map element of the map document): its id, name, root element, the
 * schema it uses (id and, when kept, the schema's XML) and its import/export flags.
 */
public class XmlMap {
    public int id;
    public String name;
    public String rootElement;
    public String schemaId;
    public String schema;
    public boolean showValidationErrors;
    public boolean autoFit;
    public boolean append;
    public boolean preserveSortLayout;
    public boolean preserveFormat;
}
