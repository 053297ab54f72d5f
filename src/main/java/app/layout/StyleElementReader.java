/*
 * Imports one 'style:style' or 'style:default-style' element from the importer's XML reader in
 * three steps. First it picks a style class from the 'style:family' attribute. Then it walks the
 * element's attributes into that style. Then it walks the child property elements, sending each to
 * the reader for the matching style class, before registering the style. Every name lookup goes
 * through familyNames, so each case label is a position in that table, and reordering its entries
 * would change which branch a name takes.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Layout style element reader.
 */
public final class StyleElementReader {

    /**
     * Reads a 'style:style' or 'style:default-style' element: creates a style of the family named by its
     * 'style:family' attribute, reads the element's attributes and property child elements into it and registers it.
     */
    public static void readStyle(OdfDocumentImporter importer, boolean isDefault) {
        // from and props are the same importer.xmlReader. id keeps the element name read before
        // the attributes are walked, because hasNextChild and the warnings need it afterwards.
        var from = importer.xmlReader;
        String id = from.getElementName();
        String family = from.getAttribute("family", null);
        TextStyleBase style = null;

        // Each label is the family's index in familyNames; "paragraph" is the fourteenth name, so
        // it is 13. A name at another position, such as "map" at 11, falls to default and throws.
        switch (familyNames.indexOfName(family)) {
            case 13 -> // paragraph
                    style = new StyleDefinition();
            case 12 -> // text
                    style = new DrawingState();
            case 22, 23 -> { // presentation, drawing-page
                // Presentation and drawing-page styles end here with a warning, before attributes
                // or children are read, so no style is registered for them.
                importer.warn(1, StringUtils2.format( "'style:style' and 'style:default-style' elements are not imported when their 'style:family' attribute is equal to: '{0}'.", family));
                return;
            }
            case 14 -> // section
                    style = new StyledBlock();
            case 15 -> // table
                    style = new TextStyle4();
            case 16 -> // table-column
                    style = new IndexBounds();
            case 17 -> // table-row
                    style = new CellInfo();
            case 18 -> // table-cell
                    style = new StyledField();
            case 19 -> // graphic
                    style = new ShapeBounds6();
            case 20 -> // chart
                    style = new StyleContainer();
            case 21 -> // ruby
                    style = new TableContext2();
            default ->
                    throw new IllegalStateException(StringUtils2.format( "Unknown style family '{0}'.", family));
        }

        var props = importer.xmlReader;
        // Inside this loop, getElementName gives the current attribute's name and currentValue
        // gives its text.
        props.beginAttributes();

        while (props.hasMore()) {
            // readStyleNames gets each attribute first. Only attributes it does not handle reach
            // the switch below.
            if (!OdfDocumentImporter.readStyleNames(props, style)) {
                String value = props.currentValue();

                switch (familyNames.indexOfName(props.getElementName())) {
                    case 24 -> // family
                            style.valueC = value;
                    case 25 -> // master-page-name
                            style.valueD = OfficeStyleUtils.unescapeIdentifier(value);
                    case 26 -> { // default-outline-level
                        // Only paragraph styles with a numeric value are affected, and the level
                        // is stored one lower: "3" becomes sortKey 2. A non-numeric value is
                        // dropped without a warning.
                        if (style instanceof StyleDefinition && StringUtil.isNumeric(value)) {
                            ((StyleDefinition)style).sortKey = props.getValueAsInt() - 1;
                        }
                    }
                    case 27 -> // parent-style-name
                            style.valueE = OfficeStyleUtils.unescapeIdentifier(value);
                    // Names at indexes 28 to 34 are recognized but reported as unsupported. Any
                    // other attribute name gets an unexpected-attribute warning.
                    case 28, 29, 30, 31, 32, 33, 34 -> // auto-update through percentage-data-style-name
                            importer.warnUnsupported(256, false, id);
                    default ->
                            importer.warnUnexpected(id, props.getElementName());
                }
            }
        }

        props = importer.xmlReader;

        // Loops over the child elements of the element named id. Each case reads a properties
        // child only when the style was built as the matching class; otherwise no reader is called
        // for it.
        while (props.hasNextChild(id, 0)) {
            switch (familyNames.indexOfName(props.getElementName())) {
			case 0:
				{
					DrawingState tps = DrawingState.class.isInstance(style) ? (DrawingState) (style) : null;

					if (tps != null) {
						ChartDefaults2 textProps = TextStyleReader.readTextProperties(importer, tps);

						// The text properties are kept only if at least one was read, so an empty
						// element leaves textProperties as it was.
						if (textProps.getCount() > 0) {
							tps.textProperties = textProps;
						}
					}
				}
				break;
			case 1:
				{
					StyleDefinition pps = StyleDefinition.class.isInstance(style) ? (StyleDefinition) (style) : null;

					if (pps != null) {
						ParagraphStyleParser.parseParagraphProps(importer, pps);
					}
				}
				break;
			case 2:
				{
					StyledBlock sps = StyledBlock.class.isInstance(style) ? (StyledBlock) (style) : null;

					if (sps != null) {
						SectionPropertiesParser.parseSectionProperties(importer, sps);
					}
				}
				break;
			case 3:
				{
					TextStyle4 tps = TextStyle4.class.isInstance(style) ? (TextStyle4) (style) : null;

					if (tps != null) {
						TableStyleReader.readTableProperties(importer, tps);
					}
				}
				break;
			case 4:
				{
					IndexBounds tcps = IndexBounds.class.isInstance(style) ? (IndexBounds) (style) : null;

					if (tcps != null) {
						TableStyleReader.readTableColumnProperties(importer, tcps);
					}
				}
				break;
			case 5:
				{
					CellInfo trps = CellInfo.class.isInstance(style) ? (CellInfo) (style) : null;

					if (trps != null) {
						TableStyleReader.readTableRowProperties(importer, trps);
					}
				}
				break;
			case 6:
				{
					StyledField tcps = StyledField.class.isInstance(style) ? (StyledField) (style) : null;

					if (tcps != null) {
						TableStyleReader.readTableCellProperties(importer, tcps);
					}
				}
				break;
			case 7:
				{
					var gps = ShapeBounds6.class.isInstance(style) ? (ShapeBounds6) (style) : null;

					if (gps != null) {
						PlotContext.apply(importer, gps);
					}
				}
				break;
			case 8:
				{
					StyleContainer cps = StyleContainer.class.isInstance(style) ? (StyleContainer) (style) : null;

					if (cps != null) {
						ChartPropertiesReader.readChartProperties(importer, cps);
					}
				}
				break;
			case 9:
				{
					TableContext2 rps = TableContext2.class.isInstance(style) ? (TableContext2) (style) : null;

					if (rps != null) {
						String ra = importer.xmlReader.getAttribute("ruby-align", null);
						// Indexes 0 to 3 of tokenTable map to widths 1 to 4, so index 2 gives 3.
						// An unknown or missing value gives 0.
						rps.width = switch (OdtMappings.tokenTable.indexOfName(ra)) {
                            case 0 -> 1;
                            case 1 -> 2;
                            case 2 -> 3;
                            case 3 -> 4;
                            default -> 0;
                        };

						importer.xmlReader.getAttribute("ruby-position", null);
					}
					// This warning is issued for every ruby-properties child, whether or not the
					// style is a TableContext2.
					importer.warnUnsupportedItem(256, false,
							"style:ruby-properties", "style:ruby-position");
				}
				break;
			case 10:
			case 11:
				// drawing-page-properties and map children are reported as unsupported, with true
				// passed where the attribute warnings pass false.
				importer.warnUnsupported(256, true, id);
				break;
			default:
				// Any other child, including unknown names, is skipped along with its content.
				props.skipElement();
				break;
			}
        }

        // Registration comes after every child has been read, so the registry receives the
        // complete style; isDefault tells a default style from a named one.
        importer.styleRegistry.register(style, importer.isPresentation, isDefault);
    }

    // Property element names, style family names and style attribute names.
    public static final NameTable familyNames = new NameTable(
            "text-properties", "paragraph-properties", "section-properties", "table-properties",
            "table-column-properties", "table-row-properties", "table-cell-properties", "graphic-properties",
            "chart-properties", "ruby-properties", "drawing-page-properties",
            "map", "text", "paragraph", "section", "table", "table-column", "table-row", "table-cell", "graphic", "chart",
            "ruby", "presentation", "drawing-page",
            "family", "master-page-name", "default-outline-level",
			"parent-style-name",
            "auto-update", "class",
            "data-style-name", "list-level", "list-style-name", "next-style-name", "percentage-data-style-name"
	);


}
