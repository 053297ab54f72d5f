package app.chart2;

/**
 * Element factory and access helper for the SpreadsheetML (worksheet) XML namespace.
 */
public class WorksheetNamespace extends PptxXmlBase {
    /**
     * Element factory registry for the SpreadsheetML namespace,
     * mapping known element local names to their creators.
     */
    public static FormatterRegistry spreadsheetNs;

    static {
        // Initialize the namespace-level element registry
        FormatterRegistry factory =
            new FormatterRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", GridCell.newFactory());
        // The field is assigned before registration, so the entries below are added to this same
        // registry.
        spreadsheetNs = factory;

        // Register element factories for known local names within the SpreadsheetML namespace
        ElementFactory worksheetFactory = ShapeFactoryImpl2.createFactory();
        // This entry uses the registry's defaultName, while the later entries pass the namespace
        // URI directly.
        factory.registerEntry(factory.defaultName, "worksheet", worksheetFactory);

        ElementFactory rowFactory = ShapeCreator.createFactory();
        spreadsheetNs.registerEntry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "row", rowFactory);

        ElementFactory cellFactory = CellElement.createFactory();
        // "c" is the SpreadsheetML local name for a cell element.
        spreadsheetNs.registerEntry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "c", cellFactory);

        ElementFactory colFactory = StyledText.createFactory();
        spreadsheetNs.registerEntry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "col", colFactory);
    }

    /**
     * Retrieves the worksheet root element.
     *
     * @return the worksheet element
     */
    public final ShapeFactoryImpl2 getWorksheet() {
        String namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        // The cast throws ClassCastException if the found element is not a ShapeFactoryImpl2.
        return (ShapeFactoryImpl2) findElement("worksheet", namespace);
    }

    /**
     * Provides the registered element registry for this namespace.
     *
     * @return the namespace-specific element registry
     */
    @Override
    public FormatterRegistry getElementFactory() {
        // Every instance returns the one static registry built above.
        return spreadsheetNs;
    }
}
