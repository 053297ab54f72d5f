/*
 * Plain AbstractNode that holds references to parsed style-sheet elements. These are a font table,
 * fill and border lists, cell style formats and styles, differential formats, table styles, color
 * lists and an extension list.
 */
package app.chart2;

import odf.elements.BorderListElement;
import odf.elements.CellStyleList;
import odf.elements.CellStyleXfsElement;
import odf.elements.ColorListsParser;
import odf.elements.DxfList;
import odf.elements.ExtensionListElement;
import odf.elements.FillList;
import odf.elements.FontTable;
import odf.elements.TableStyles2;

public class ShapeStyles extends AbstractNode {
    public FontTable effectStyle;
    public FillList lineFormat;
    public BorderListElement fillFormat;
    public CellStyleXfsElement textFormat;
    public CellStyleList shadow;
    public DxfList glow;
    public TableStyles2 softEdge;
    public ColorListsParser scene3d;
    public ExtensionListElement shape3d;
}
