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
				if (parsedTree.getName().equals("tblStyleLst")) {
					TableStyleListElement tableStyles = new TableStyleListElement(parsedTree);
					MediaCache parser = getAutoShape();
					for (TableStyleElement2 tbl : (TableStyleElement2[])(TableStyleElement2[])tableStyles.tableStyles.toArray(new TableStyleElement2[0])) {
						StyleGuid guid = tbl.styleId.getValue();
						String name = tbl.styleName;

						ChartModel2 tableStyle = new ChartModel2(styleList, guid.getValue(), name);
						styleList.add(tableStyle);

						TimeNodeLinker.linkStyle(tableStyle, tbl, parser);
					}

					ChangeTrackingContainer styleState = styleList.styleList;
					tableStyles.nsContext.getValue().copyTo(styleState.changeSet);
				}
			}
		}
		endRead();
	}
}
