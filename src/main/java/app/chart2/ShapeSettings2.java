/*
 * Adds to FontBundle public slots for diagram parsing and data-model objects, relationships and a
 * sheet container; it has no behaviour, and each field is null until a caller assigns it.
 */
package app.chart2;

import app.contenttype.RelationshipCollection;
import odf.elements.DataModelElement;
import odf.elements.DiagramData2;
import odf.elements.DiagramParser;
import odf.elements.DiagramRootElement;
import odf.elements.DiagramRootElement2;
import odf.elements.PointElement2;

public class ShapeSettings2 extends FontBundle {

	public DiagramParser textFormat;

	public DataModelElement bulletFormat;

	public RelationshipCollection hyperlinkInfo;

	public DiagramRootElement fillFormat;

	public DiagramData2 lineFormat;

	public DiagramRootElement2 shadowFormat;

	public SheetContainer tagList;

	public PointElement2 effectFormat;

}
