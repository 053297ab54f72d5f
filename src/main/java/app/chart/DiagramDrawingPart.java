/*
 * Writes a diagram drawing part as XML: a dsp:drawing root declaring four namespaces, then a shape
 * tree holding a fixed empty group header followed by each anchored shape of the diagram. After
 * that it closes both elements, ends the document and flushes the output.
 */
package app.chart;

public class DiagramDrawingPart extends PartWriter {

	public DiagramData diagram = null;
	public ChunkHeader theme = null;

	public DiagramDrawingPart(DiagramData diagram, ChunkHeader theme) {
		super();
		this.diagram = diagram;
		this.theme = theme;
	}

	@Override
	public void writeTo(XmlWriter tw) throws Exception {
		Chunk data = diagram.data;
		ChunkHeader header = data.header;
		tw.writeDeclaration(true);
		tw.startElement(null, "dsp:drawing");
		tw.writeAttribute("xmlns", "dgm", "http://schemas.openxmlformats.org/drawingml/2006/diagram");
		tw.writeAttribute("xmlns", "dsp", "http://schemas.microsoft.com/office/drawing/2008/diagram");
		tw.writeAttribute("xmlns", "a", theme.namespaces.drawingUri());
		tw.writeAttribute("xmlns", "r", theme.namespaces.relationshipsUri());
		tw.startElement(null, "dsp:spTree");
		{
			// Written raw, so this markup goes out exactly as given, with no escaping.
			String s = "<dsp:nvGrpSpPr><dsp:cNvPr id=\"0\" name=\"\"/><dsp:cNvGrpSpPr/></dsp:nvGrpSpPr><dsp:grpSpPr/>";
			tw.writeRaw(s);
			DrawingRelationships[] arr = diagram.shapes;
			if (arr != null && arr.length != 0) {
				for (DrawingRelationships shape : arr) {
					// Shapes without an anchor are left out of the tree.
					if (shape.anchor != null) {
						DrawingShapeWriter shapeWriter = new DrawingShapeWriter(shape);
						// The prefix matches the dsp namespace declared on the root.
						shapeWriter.prefix = "dsp";
						shapeWriter.writeShapeXml(tw);
					}
				}
			}
		}
		tw.endElement();

		tw.endElement();
		tw.endDocument();
		tw.output.flush();
	}

}
