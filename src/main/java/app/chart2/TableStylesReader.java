package app.chart2;

import app.contenttype.ContentPart;
import app.text.StyleGuid;
import odf.elements.TableStyleElement2;
import odf.elements.TableStyleListElement;

public class TableStylesReader extends SlideShapeBase {
	public TableStylesReader(ContentPart part, MediaCache parser) {

		super(part, parser);
	}

	public TableStylesReader(ContentPart part, MediaCache2 parser) {

		super(part, parser);
	}

	/**
	 * Handles only element nodes named tblStyleLst. Each style is added to styleList before
	 * linkStyle runs, then the list's default style id (def) is copied into the collection's change set. begin and end
	 * bracket the whole scan.
	 */
	public void readTableStyles(TableStyleCollection styleList) {
		beginRead();
		while (parsedTree.hasNext()) {
			if (parsedTree.getNodeType() == 1) {
				if (parsedTree.getLocalName().equals("tblStyleLst")) {
					TableStyleListElement tableStyles = new TableStyleListElement(parsedTree);
					MediaCache parser = getAutoShape();
					for (TableStyleElement2 tbl : tableStyles.tableStyles.toArray(new TableStyleElement2[0])) {
						StyleGuid guid = tbl.styleId.getValue();
						String name = tbl.styleName;

						ChartModel2 tableStyle = new ChartModel2(styleList, guid.getValue(), name);
						styleList.add(tableStyle);

						linkStyle(tableStyle, tbl, parser);
					}

					ChangeTrackingContainer styleState = styleList.styleList;
					tableStyles.nsContext.getValue().copyTo(styleState.changeSet);
				}
			}
		}
		endRead();
	}

	/**
	 * Reads the parts of a tblStyle into the style model: for each part (wholeTbl, band1H, band2H, band1V,
	 * band2V, lastCol, firstCol, lastRow, seCell, swCell, firstRow, neCell, nwCell, in the order the model
	 * creates them) its tcStyle into the part's border set and its tcTxStyle into the part's text style.
	 */
	public static void linkStyle(ChartModel2 style, TableStyleElement2 element, MediaCache context) {
		odf.elements.TableStyleElement[] parts = { element.wholeTbl, element.band1H, element.band2H, element.band1V,
				element.band2V, element.lastCol, element.firstCol, element.lastRow, element.seCell, element.swCell,
				element.firstRow, element.neCell, element.nwCell };
		BorderSet[] borders = { style.titleStyle, style.axisStyle, style.gridStyle, style.legendStyle, style.seriesStyle,
				style.labelStyle, style.markerStyle, style.areaStyle, style.barStyle, style.lineStyle, style.pieStyle,
				style.dataStyle, style.errorStyle };
		ShapeProperties2[] texts = { style.backFormat, style.wallFormat, style.plotFormat, style.titleFormat,
				style.legendFormat, style.axisFormat, style.gridFormat, style.seriesFormat, style.labelFormat,
				style.markerFormat, style.pointFormat, style.trendFormat, style.errorFormat };
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] == null)
				continue;
			ChartHelpers.copyFormatting(borders[i], parts[i].style, context);
			TcTxStyleHelper.writeStyle(texts[i], parts[i].txStyle);
		}
	}
}
