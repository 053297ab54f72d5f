/*
 * Parses a graphic-data element by reading its uri attribute and then using that uri to choose
 * between parsing typed children (table, chart, chartex, diagram relIds, OLE object, legacy
 * drawing) and keeping the whole content as a generic DrawingObject built from one string.
 * NAME_TABLE serves both lookups: its first six entries are namespace uris matched against uri,
 * the rest are child and attribute local names. writeContent emits the uri attribute and then
 * whichever content fields are non-null. resetContent and clearChildren null every content field
 * and leave uri alone.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import app.office.core.system.runtime.xml.DrawingObject;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlReader;

public class GraphicalObjectDataParser extends ElementBase {

	/**
	 * Positions matter: entries 0 to 5 are compared with uri and entries 6 to 11 are element or
	 * attribute names, so inserting an entry shifts the case numbers used in readContent.
	 */
	public static final AttributeNames NAME_TABLE = new AttributeNames(
		"http://schemas.openxmlformats.org/drawingml/2006/table",		// TABLE = 0 (TABLE_NS)
		"http://schemas.openxmlformats.org/drawingml/2006/chart",		// CHART = 1 (CHART_NS)
		"http://schemas.microsoft.com/office/drawing/2014/chartex",		// CHARTEX = 2 (CHARTEX_NS)
		"http://schemas.openxmlformats.org/drawingml/2006/diagram",		// SMARTART = TABLE + 3 (SMARTART_NS)
		"http://schemas.openxmlformats.org/presentationml/2006/ole",	// OLE = TABLE + 4 (PML_OLE_NS)
		"http://schemas.openxmlformats.org/drawingml/2006/compatibility", //LEGACY COMPAT = TABLE +5 (LEGACYDIAGRAMCOMPAT_NS)
		"tbl",
		"chart",
		"relIds",
		"oleObj", "legacyDrawing", "uri");
	
	public DrawingTable.DrawingTableHandler tableCallback;
	public ChartReference.ChartReferenceBase chartCallback;
	public ChartExRelationship.ChartExRelationshipBase chartExCallback;
	public DiagramReferences.ReferenceBase smartArtCallback;
	public OleAlternateContent.OleChoiceBase oleObjCallback;
	public ShapeId.ShapeIdHandler legacyCompatCallback;
	/**
	 * Filled only when uri is not one of the first six NAME_TABLE entries.
	 */
	public DrawingObject drawingObject;
	public DrawingTable table;
	public ChartReference chart;
    public ChartExRelationship chartEx;
	public DiagramReferences smartArt;
	public OleAlternateContent oleObj;
	public ShapeId legacyCompat;
	public String uri;

	/** Drops whatever content the element holds (table, chart, diagram, OLE, legacy or generic), keeping the uri. */
	public void resetContent() {
		drawingObject = null;
		table = null;
		chart = null;
		chartEx = null;
		smartArt = null;
		oleObj = null;
		legacyCompat = null;
	}

	public GraphicalObjectDataParser(XmlReader reader) {
		uri = "";
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		String ns = reader.getNamespace();
		// Namespace declarations are passed over; uri is the only attribute accepted, and any
		// other throws with its local name in the message.
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			// An attribute whose prefix resolves to the element's own namespace is looked up by
			// reader.getLocalName(), any other by its attribute local name.
			String attrNs = StringUtils.equalsNullSafe(
					reader.lookupNamespace(reader.getAttributePrefix()), ns)
							? reader.getLocalName()
							: reader.getAttributeLocalName();
			int attrName = NAME_TABLE.indexOf(attrNs);
			switch (attrName) {
				case 11: // uri
					uri = reader.getAttributeValue();
					break;
				default:
					throw new com.aspose.slides.exceptions.Exception(
							StringUtils.concatStrings("Unknown attribute \"", reader.getAttributeLocalName(), "\""));
			}
		}

		reader.moveToContent(); 

		if (reader.isEmptyElement())
			return;

		// The uri picks the branch: the six known namespaces lead to typed parsing, anything else
		// is stored unparsed.
		switch (NAME_TABLE.indexOf(uri)) {
			// LEGACYDIAGRAMCOMPAT_NS = 5 = TABLE+5 = NAME_TABLE.indexOf("http://schemas.openxmlformats.org/drawingml/2006/compatibility") 
			case 3:
			case 1:
			case 2:
			case 0: 
				case 4: 
				case 5: 
				// Child names are not checked against the uri, so a tbl child under a chart uri
				// still becomes a table; a name other than tbl, chart, relIds, oleObj or
				// legacyDrawing throws.
				while (reader.hasNextChild()) {
					// 15 = end element
					if (reader.getNodeType() == 15
							&& StringUtils.equalsNullSafe(reader.getLocalName(), localName)) {
						break;
					}
	
					// 1 = element
					if (reader.getNodeType() != 1)
						continue;
	
					int name = NAME_TABLE.indexOf(reader.getLocalName());
					switch (name) {
						case 6: // "tbl" name
							table = new DrawingTable(reader);
							break;
						case 7: // chart
							// A chart child becomes ChartReference under the chart uri and
							// ChartExRelationship under the chartex uri; under any other uri
							// nothing is built for it.
							switch (NAME_TABLE.indexOf(uri)) {
								case 1:
									chart = new ChartReference(reader);
									break;
								case 2:
									chartEx = new ChartExRelationship(reader);
									break;
							}
							break;
						case 8: // relIds
							smartArt = new DiagramReferences(reader);
							break;
						case 9: // oleObj
							oleObj = new OleAlternateContent(reader);
							break;
						case 10: // legacyDrawing
							legacyCompat = new ShapeId(reader);
							break;
						default:
							throw new com.aspose.slides.exceptions.Exception(
									StringUtils.concatStrings("Unknown element \"", reader.getLocalName(), "\""));
					}
				}
				break;
			default:
				// any other uri: keep the content as a generic node
				XmlDocument document = new XmlDocument(null, null);
				drawingObject = new DrawingObject(document);
				// The whole content is taken as one string from readString and kept for writeTo on
				// output.
				drawingObject.setContent(reader.readString());
	
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.startElement(prefix, elementName, null);
		// uri is written whenever it is non-null, including the empty default.
		if (uri != null)
			writer.writeAttribute("uri", uri);

		// chart and chartEx share the element name chart and differ only by prefix, c or cx.
		if (chart != null)
			chart.writeContent("c", writer, "chart");

		if (chartEx != null)
			chartEx.writeContent("cx", writer, "chart");
		
		if (table != null)
			table.writeContent("a", writer, "tbl");

		if (smartArt != null)
			smartArt.writeContent("dgm", writer, "relIds");

		if (oleObj != null)
			oleObj.writeContent("p", writer, "oleObj");

		// The legacy drawing is written inline in its own namespace, carrying only the spid
		// attribute.
		if (legacyCompat != null) {
			writer.startElement("com", "legacyDrawing", "http://schemas.openxmlformats.org/drawingml/2006/compatibility");
			writer.writeAttribute("spid", legacyCompat.spid);
			writer.endElement(false);
		}

		// Generic content comes last, after any typed children.
		if (drawingObject != null)
			drawingObject.writeTo(writer);

		writer.endElement(false);
	}

	public GraphicalObjectDataParser() {
		initialize();
	}

	@Override
	public void setDefaults() {
		uri = "";
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {
		// Each handler overrides only getText and returns a fixed string.
		tableCallback = new DrawingTable.DrawingTableHandler() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddTableInternal()";
			}
		};

		chartCallback = new ChartReference.ChartReferenceBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddChartRefInternal()";
			}
		};

		chartExCallback = new ChartExRelationship.ChartExRelationshipBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddChartExRefInternal()";
			}
		};

		smartArtCallback = new DiagramReferences.ReferenceBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddSmartArtRelIdsInternal()";
			}
		};

		oleObjCallback = new OleAlternateContent.OleChoiceBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddOleObjInternal()";
			}
		};

		legacyCompatCallback = new ShapeId.ShapeIdHandler() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GraphicalObjectDataElementData.AddLegacyDiagramCompatInternal()";
			}
		};
	}

	/**
	 * Has the same effect as resetContent, and being final it cannot be overridden.
	 */
	public final void clearChildren() {
		drawingObject = null;
		table = null;
		chart = null;
		chartEx = null;
		smartArt = null;
		oleObj = null;
		legacyCompat = null;
	}

}
