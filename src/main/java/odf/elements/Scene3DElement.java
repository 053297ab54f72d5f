/*
 * Reads and writes an element that combines chart position, style and data-range attributes with
 * dr3d camera, shading and lighting attributes, and whose child elements are parsed by their own
 * classes into lists or single objects. Reading sets defaults, matches attributes in two passes
 * and dispatches child elements by local name; unmatched attributes and children are dropped.
 * Writing emits attributes first, then lights, axes and series in list order, then the stock
 * markers, range line, wall and floor. The output order is therefore fixed, whatever the input
 * order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Scene3DElement extends ElementBase {

	/**
	 * Repeatable children accumulate in these lists in document order. Single children such as
	 * wall or floor keep only the last occurrence read.
	 */
	public ResizableArray<LightSourceElement> lights;
	public ResizableArray<Chart> axes;
	public ResizableArray<ChartElement2> series;
	public ChartProperties stockGainMarker;
	public ChartStyleRef2 stockLossMarker;
	public ChartStyleElement stockRangeLine;
	public ChartFrameParser wall;
	public ChartFrameStyle floor;
	public String positionX;
	public String positionY;
	public String width;
	public String height;
	public String styleName;
	public String cellRangeAddress;
	public int dataSourceHasLabels;
	public String viewReferencePoint;
	public String viewPlaneNormal;
	public String viewUp;
	public int projection;
	public String distance;
	public String focalLength;
	/**
	 * Held as an unsigned 32-bit value in a long. Its default, 4294967295, is never written out.
	 */
	public long shadowSlant;
	public int shadeMode;
	public String ambientColor;
	public boolean lightingMode;
	public String transform;

	public static final int DEFAULT_DATA_SOURCE_HAS_LABELS = GroupingValues.parseScope("none");

	/**
	 * Indices 0 to 7 are child element local names and 8 to 25 are attribute names. Both
	 * readContent switches depend on this layout, so reordering entries breaks parsing.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("light", "axis", "series", "stock-gain-marker", "stock-loss-marker", "stock-range-line", "wall", "floor", "svg:x", "svg:y", "svg:width", "svg:height", "chart:style-name", "table:cell-range-address", "chart:data-source-has-labels", "dr3d:vrp", "dr3d:vpn", "dr3d:vup", "dr3d:projection", "dr3d:distance", "dr3d:focal-length", "dr3d:shadow-slant", "dr3d:shade-mode", "dr3d:ambient-color", "dr3d:lighting-mode", "dr3d:transform");

	/**
	 * setDefaults must come before readContent, because it creates the three lists that child
	 * parsing appends to; running it afterwards would discard the children read.
	 */
	public Scene3DElement(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public Scene3DElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
		lights = new ResizableArray<>();
		axes = new ResizableArray<>();
		series = new ResizableArray<>();
		dataSourceHasLabels = DEFAULT_DATA_SOURCE_HAS_LABELS;
		projection = 0;
		shadowSlant = 4294967295L;
		shadeMode = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skip;
		String sourceElement = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			skip = false;
			// The first pass uses the literal qualified name; for example, svg:width hits index
			// 10. Cases 0 to 7 are absent, so a child element name used as an attribute matches
			// nothing.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getQualifiedName())) {
				case 8:
					positionX = reader.getValue();
					skip = true;
				break;
				case 9:
					positionY = reader.getValue();
					skip = true;
				break;
				case 10:
					width = reader.getValue();
					skip = true;
				break;
				case 11:
					height = reader.getValue();
					skip = true;
				break;
				case 12:
					styleName = reader.getValue();
					skip = true;
				break;
				case 13:
					cellRangeAddress = reader.getValue();
					skip = true;
				break;
				case 14:
					dataSourceHasLabels = GroupingValues.parseScope(reader.getValue());
					skip = true;
				break;
				case 15:
					viewReferencePoint = reader.getValue();
					skip = true;
				break;
				case 16:
					viewPlaneNormal = reader.getValue();
					skip = true;
				break;
				case 17:
					viewUp = reader.getValue();
					skip = true;
				break;
				case 18:
					projection = ProjectionModes.parseMode(reader.getValue());
					skip = true;
				break;
				case 19:
					distance = reader.getValue();
					skip = true;
				break;
				case 20:
					focalLength = reader.getValue();
					skip = true;
				break;
				case 21:
					// Masking makes the parsed int unsigned: "-1" becomes 4294967295, which equals
					// the default, so such a value is dropped on output.
					shadowSlant = XmlValues.parseInt(reader.getValue()) & 0xffffffffL;
					skip = true;
				break;
				case 22:
					shadeMode = ShadeModels.parseModel(reader.getValue());
					skip = true;
				break;
				case 23:
					ambientColor = reader.getValue();
					skip = true;
				break;
				case 24:
					lightingMode = XmlValues.parseBoolean(reader.getValue());
					skip = true;
				break;
				case 25:
					transform = reader.getValue();
					skip = true;
				break;
			}
			if (skip)
				continue;
			// This second pass, using the name from resolvePrefixedName, is reached only when the
			// first pass found no match; the same cases apply.
			switch (ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(reader))) {
				case 8:
					positionX = reader.getValue();
				break;
				case 9:
					positionY = reader.getValue();
				break;
				case 10:
					width = reader.getValue();
				break;
				case 11:
					height = reader.getValue();
				break;
				case 12:
					styleName = reader.getValue();
				break;
				case 13:
					cellRangeAddress = reader.getValue();
				break;
				case 14:
					dataSourceHasLabels = GroupingValues.parseScope(reader.getValue());
				break;
				case 15:
					viewReferencePoint = reader.getValue();
				break;
				case 16:
					viewPlaneNormal = reader.getValue();
				break;
				case 17:
					viewUp = reader.getValue();
				break;
				case 18:
					projection = ProjectionModes.parseMode(reader.getValue());
				break;
				case 19:
					distance = reader.getValue();
				break;
				case 20:
					focalLength = reader.getValue();
				break;
				case 21:
					shadowSlant = XmlValues.parseInt(reader.getValue()) & 0xffffffffL;
				break;
				case 22:
					shadeMode = ShadeModels.parseModel(reader.getValue());
				break;
				case 23:
					ambientColor = reader.getValue();
				break;
				case 24:
					lightingMode = XmlValues.parseBoolean(reader.getValue());
				break;
				case 25:
					transform = reader.getValue();
				break;
			}
		}
		// Moves back from the attributes to the element so that isEmptyElement describes it. A
		// self-closing element ends reading here with all three lists empty.
		reader.moveToElement();
		if (reader.isEmptyElement())
			return;
		// after skip() the reader already stands on the next node, so it is only read again at the end of input
		boolean skipped = false;
		while ((skipped && !reader.isEof()) || reader.read()) {
			// A node of type 15 with the starting element's local name ends the loop.
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), sourceElement))
				break;
			skipped = false;
			if (reader.getNodeType() != 1)
				continue;
			// Children are matched by local name only, so any prefix on light, axis or series is
			// accepted. Each constructor reads its subtree from the shared reader, and continue
			// keeps skipped false so that read() advances afterwards.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					lights.appendItem(new LightSourceElement(reader));
				continue;
				case 1:
					axes.appendItem(new Chart(reader));
				continue;
				case 2:
					series.appendItem(new ChartElement2(reader));
				continue;
				case 3:
					stockGainMarker = new ChartProperties(reader);
				continue;
				case 4:
					stockLossMarker = new ChartStyleRef2(reader);
				continue;
				case 5:
					stockRangeLine = new ChartStyleElement(reader);
				continue;
				case 6:
					wall = new ChartFrameParser(reader);
				continue;
				case 7:
					floor = new ChartFrameStyle(reader);
				continue;
			}
			// Unrecognised child elements are skipped whole.
			reader.skip();
			skipped = true;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		// The outer element uses the caller's prefix and local name, while every child below gets
		// a fixed chart or dr3d prefix.
		writer.writeStartElement(prefix, localName, null);
		if (positionX != null)
			writer.writeAttribute("svg:x", positionX);
		if (positionY != null)
			writer.writeAttribute("svg:y", positionY);
		if (width != null)
			writer.writeAttribute("svg:width", width);
		if (height != null)
			writer.writeAttribute("svg:height", height);
		if (styleName != null)
			writer.writeAttribute("chart:style-name", styleName);
		if (cellRangeAddress != null)
			writer.writeAttribute("table:cell-range-address", cellRangeAddress);
		// dataSourceHasLabels is an offset from the scope table's baseIndex, so names[value -
		// baseIndex] maps it back to text. The default is omitted.
		if (dataSourceHasLabels != DEFAULT_DATA_SOURCE_HAS_LABELS) {
			NameTable2 scopes = GroupingValues.scopeValues;
			writer.writeAttribute("chart:data-source-has-labels", scopes.names[dataSourceHasLabels - scopes.baseIndex]);
		}
		if (viewReferencePoint != null)
			writer.writeAttribute("dr3d:vrp", viewReferencePoint);
		if (viewPlaneNormal != null)
			writer.writeAttribute("dr3d:vpn", viewPlaneNormal);
		if (viewUp != null)
			writer.writeAttribute("dr3d:vup", viewUp);
		// projection and shadeMode both default to 0 and are written only when they differ from
		// it.
		if (projection != 0)
			writer.writeAttribute("dr3d:projection", ProjectionModes.formatMode(projection));
		if (distance != null)
			writer.writeAttribute("dr3d:distance", distance);
		if (focalLength != null)
			writer.writeAttribute("dr3d:focal-length", focalLength);
		if ((shadowSlant & 0xffffffffL) != 4294967295L)
			writer.writeAttribute("dr3d:shadow-slant", XmlValues.formatLong(shadowSlant));
		if (shadeMode != 0)
			writer.writeAttribute("dr3d:shade-mode", ShadeModels.modelName(shadeMode));
		if (ambientColor != null)
			writer.writeAttribute("dr3d:ambient-color", ambientColor);
		// lighting-mode is always emitted, as true or false, even when the attribute was absent on
		// input.
		writer.writeAttribute("dr3d:lighting-mode", lightingMode ? "true" : "false");
		if (transform != null)
			writer.writeAttribute("dr3d:transform", transform);
		// Each light is written through its own writeContent as dr3d:light. The axes and series
		// below follow the same pattern as chart:axis and chart:series.
		ResizableArray.ListEnumerator enumerator = this.lights.iterator();
		try {
			while (enumerator.hasNext()) {
				LightSourceElement light = (LightSourceElement) enumerator.next();
				light.writeContent("dr3d", writer, "light");
			}
		} finally {
			Callback.class.isInstance(enumerator);
		}
		enumerator = this.axes.iterator();
		try {
			while (enumerator.hasNext()) {
				Chart axis = (Chart) enumerator.next();
				axis.writeContent("chart", writer, "axis");
			}
		} finally {
			Callback.class.isInstance(enumerator);
		}
		enumerator = this.series.iterator();
		try {
			while (enumerator.hasNext()) {
				ChartElement2 seriesElement = (ChartElement2) enumerator.next();
				seriesElement.writeContent("chart", writer, "series");
			}
		} finally {
			Callback.class.isInstance(enumerator);
		}
		// The stock markers and the range line are written inline, with only their
		// chart:style-name attribute, rather than through their own writeContent.
		if (this.stockGainMarker != null) {
			ChartProperties gainMarker = this.stockGainMarker;
			writer.writeStartElement("chart", "stock-gain-marker", null);
			if (gainMarker.styleName != null)
				writer.writeAttribute("chart:style-name", gainMarker.styleName);
			writer.writeEndElement(false);
		}
		if (this.stockLossMarker != null) {
			ChartStyleRef2 lossMarker = this.stockLossMarker;
			writer.writeStartElement("chart", "stock-loss-marker", null);
			if (lossMarker.styleName != null)
				writer.writeAttribute("chart:style-name", lossMarker.styleName);
			writer.writeEndElement(false);
		}
		if (this.stockRangeLine != null) {
			ChartStyleElement rangeLine = this.stockRangeLine;
			writer.writeStartElement("chart", "stock-range-line", null);
			if (rangeLine.styleName != null)
				writer.writeAttribute("chart:style-name", rangeLine.styleName);
			writer.writeEndElement(false);
		}
		// Unlike the markers, wall and floor are written through their own writeContent.
		if (this.wall != null)
			this.wall.writeContent("chart", writer, "wall");
		if (this.floor != null)
			this.floor.writeContent("chart", writer, "floor");
		writer.writeEndElement(false);
	}
}
