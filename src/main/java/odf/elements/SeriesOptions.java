/*
 * Holds chart series options read from XML attributes and child elements, and writes them back
 * out, emitting only values that differ from their defaults. setDefaults gives every field a
 * sentinel: -1 for tri-state bytes, NaN for doubles, 0 for token indexes, 4294967295 for some
 * unsigned values, and parsed default tokens for enum-like ints. readContent overwrites the fields
 * whose attributes appear, and writeContent tests against the same sentinels to decide what to
 * write. Child elements become either the symbol image or entries appended to dataPoints.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SeriesOptions extends ElementBase {
	/* class variables */
	public static final int defaultInterpolation = CurveTypes.parseCurveType("none");
	public static final int defaultSolidType = ShapeKindCodes.parseShapeKind("cuboid");
	public static final int defaultLabelArrangement = DisplayModeConverter.parseDisplayMode("side-by-side");
	public static final int defaultErrorCategory = ChartErrorType
			.parseErrorType("none");
	public static final int defaultSeriesSource = GridDirection.parseDirection("columns");
	public static final int defaultRegressionType = ScaleType.parseScaleType("none");

	/* class constants */
	public static final AttributeNames attributeNames = new AttributeNames(
			"symbol-image","chart:scale-text","chart:three-dimensional", "chart:deep",
			"chart:symbol-type", "chart:symbol-name",
			"chart:symbol-width", "chart:symbol-height", "chart:vertical",
			"chart:connect-bars", "chart:gap-width", "chart:overlap", "chart:japanese-candle-stick",
			"chart:interpolation", "chart:spline-order", "chart:spline-resolution",
			"chart:pie-offset",
			"chart:lines", "chart:solid-type", "chart:stacked", "chart:percentage",
			"chart:link-data-style-to-source",
			"chart:visible", "chart:logarithmic", "chart:maximum", "chart:minimum", "chart:origin",
			"chart:interval-major", "chart:interval-minor-divisor", "chart:tick-marks-major-inner",
			"chart:tick-marks-major-outer", "chart:tick-marks-minor-inner", "chart:tick-marks-minor-outer",
			"chart:display-label", "chart:text-overlap", "text:line-break", "chart:label-arrangement",
			"style:direction", "style:rotation-angle", "chart:data-label-number",
			"chart:data-label-text", "chart:data-label-symbol",
			"chart:mean-value", "chart:error-category", "chart:error-percentage", "chart:error-margin",
			"chart:error-lower-limit", "chart:error-upper-limit", "chart:error-upper-indicator",
			"chart:error-lower-indicator", "chart:series-source", "chart:regression-type");

	/* instance variables */
	// contained elements
	public Hyperlink2 symbolImage;
	/**
	 * Every child element other than symbol-image becomes one entry here. Entries are kept in
	 * document order and written after the symbol image.
	 */
	public ResizableArray<ThemeElementHandler> dataPoints;

	// non-element fields
	public boolean scaleText;
	/**
	 * These are tri-state byte fields: -1 means unset and is not written, 1 writes "true", and any
	 * other value writes "false".
	 */
	public byte threeDimensional;
	public byte deep;
	/**
	 * These are token index fields: 0 means unset, and any other value is a table index that
	 * writeContent turns back into a name by subtracting the table's baseIndex.
	 */
	public int symbolType;
	public int symbolName;
	/**
	 * These are raw strings, written back unchanged when non-null and never parsed or checked.
	 */
	public String symbolWidth;
	public String symbolHeight;
	public boolean vertical;
	public boolean connectBars;
	public int gapWidth;
	public int overlap;
	public boolean japaneseCandleStick;
	public int interpolation;
	/**
	 * These are unsigned 32-bit values held in a long, so the whole range 0..4294967295 stays
	 * non-negative.
	 */
	public long splineOrder;
	public long splineResolution;
	public long pieOffset;
	public boolean lines;
	public int solidType;
	public boolean stacked;
	public boolean percentage;
	public byte linkDataStyleToSource;
	public byte visible;
	public byte logarithmic;
	/**
	 * NaN marks an absent double, and writeContent skips any field that is NaN.
	 */
	public double maximum;
	public double minimum;
	public double origin;
	public double intervalMajor;
	public long intervalMinorDivisor;
	public byte tickMarksMajorInner;
	public byte tickMarksMajorOuter;
	public byte tickMarksMinorInner;
	public byte tickMarksMinorOuter;
	public byte displayLabel;
	public byte textOverlap;
	public byte lineBreak;
	public int labelArrangement;
	public int styleDirection;
	public long rotationAngle;
	public int dataLabelNumber;
	public byte dataLabelText;
	public byte dataLabelSymbol;
	public byte meanValue;
	public int errorCategory;
	public double errorPercentage;
	public double errorMargin;
	public double errorLowerLimit;
	public double errorUpperLimit;
	public byte errorUpperIndicator;
	public byte errorLowerIndicator;
	public int seriesSource;
	public int regressionType;

	/* constructors */
	public SeriesOptions(XmlReader reader) {
		// Defaults come first because readContent only assigns the fields whose attributes are
		// present. The child loop also appends to dataPoints, which only setDefaults creates.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		// The name is captured before the attributes are consumed, so the child loop can recognise
		// this element's own end tag.
		String elementName = reader.getLocalName();
		while (reader.hasNextAttribute()) {
			// xmlns declarations bind namespaces and are not options, so they are passed over.
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			boolean attributeHandled = true; // assume we're ok!
			// The first lookup uses the attribute's local name. Case numbers are positions in
			// attributeNames, and position 0 (symbol-image) is left to the child loop.
			switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
			case 1:
				scaleText = XmlValues.parseBool(reader.getAttributeValue());
				break;
			case 2: // chart:three-dimensional
				// parseBoolean returns a byte, which writeContent reads as -1 unset, 1 true,
				// anything else false.
				threeDimensional = parseBoolean(reader.getAttributeValue());
				break;
			case 3: // chart:deep
				deep = parseBoolean(reader.getAttributeValue());
				break;
			case 4: // chart:symbol-type
				String typeToken = reader.getAttributeValue();
				// A token missing from the table yields 0, the unset value, so writeContent later
				// skips it; a known token stores its table index.
				symbolType =
				ImageTypeValues.values.containsName(typeToken) ?
						ImageTypeValues.values.indexOf(typeToken)
						:
						0;
				break;
			case 5: // chart:symbol-name
				String symbolToken = reader.getAttributeValue();
				symbolName =
						MarkerSymbolValues.symbols.containsName(symbolToken) ?
								MarkerSymbolValues.symbols.indexOf(symbolToken)
								:
								0;
				break;
			case 6: // chart:symbol-width
				symbolWidth = reader.getAttributeValue();
				break;
			case 7: // chart:symbol-height
				symbolHeight = reader.getAttributeValue();
				break;
			case 8: // chart:vertical
				vertical = XmlValues.parseBool(reader.getAttributeValue());
				break;
			case 9: // chart:connect-bars
				connectBars = XmlValues.parseBool(reader.getAttributeValue());
				break;
			case 10: // chart:gap-width
				// gapWidth and overlap are signed ints, and 0 doubles as "not written".
				gapWidth = XmlValues.parseInt(reader.getAttributeValue());
				break;
			case 11: // chart:overlap
				overlap = XmlValues.parseInt(reader.getAttributeValue());
				break;
			case 12: // chart:japanese-candle-stick
				japaneseCandleStick =
						XmlValues.parseBool(reader.getAttributeValue());
				break;
			case 13: // chart:interpolation
				interpolation = CurveTypes.parseCurveType(reader.getAttributeValue());
				break;
			case 14: // chart:spline-order
				// The mask keeps only the low 32 bits as a non-negative long. A parsed 32-bit -1
				// becomes 4294967295, and a parsed 5 stays 5.
				splineOrder =
						XmlValues.parseUnsigned(reader.getAttributeValue())
								& 0xffffffffL;
				break;
			case 15: // chart:spline-resolution
				splineResolution =
						XmlValues.parseUnsigned(reader.getAttributeValue())
								& 0xffffffffL;
				break;
			case 16: // chart:pie-offset
				pieOffset =
						XmlValues.parseUnsigned(reader.getAttributeValue())
								& 0xffffffffL;
				break;
			case 17: // chart:lines
				lines =	XmlValues.parseBool(reader.getAttributeValue());
				break;
			case 18: // chart:solid-type
				solidType =
				ShapeKindCodes.parseShapeKind(reader.getAttributeValue());
				break;
			case 19: // chart:stacked
				stacked = XmlValues.parseBool(reader.getAttributeValue());
				break;
			case 20: // chart:percentage
				percentage = XmlValues.parseBool(reader.getAttributeValue());
				break;
			case 21: // chart:link-data-style-to-source
				linkDataStyleToSource = parseBoolean(reader.getAttributeValue());
				break;
			case 22: // chart:visible
				visible = parseBoolean(reader.getAttributeValue());
				break;
			case 23: // chart:logarithmic
				logarithmic = parseBoolean(reader.getAttributeValue());
				break;
			case 24: // chart:maximum
				// The parsed value replaces the NaN default. A value that parses to NaN would
				// still count as absent on write.
				maximum = parseDouble(reader.getAttributeValue());
				break;
			case 25: // chart:minimum
				minimum = parseDouble(reader.getAttributeValue());
				break;
			case 26: // chart:origin
				origin = parseDouble(reader.getAttributeValue());
				break;
			case 27: // chart:interval-major
				intervalMajor = parseDouble(reader.getAttributeValue());
				break;
			case 28: // chart:interval-minor-divisor
				intervalMinorDivisor =
						XmlValues.parseUnsigned(reader.getAttributeValue())
						& 0xffffffffL;
				break;
			case 29: // chart:tick-marks-major-inner
				tickMarksMajorInner = parseBoolean(reader.getAttributeValue());
				break;
			case 30: // chart:tick-marks-major-outer
				tickMarksMajorOuter = parseBoolean(reader.getAttributeValue());
				break;
			case 31: // chart:tick-marks-minor-inner
				tickMarksMinorInner = parseBoolean(reader.getAttributeValue());
				break;
			case 32: // chart:tick-marks-minor-outer
				tickMarksMinorOuter = parseBoolean(reader.getAttributeValue());
				break;
			case 33: // chart:display-label
				displayLabel = parseBoolean(reader.getAttributeValue());
				break;
			case 34: // chart:text-overlap
				textOverlap = parseBoolean(reader.getAttributeValue());
				break;
			case 35: // text:line-break
				lineBreak = parseBoolean(reader.getAttributeValue());
				break;
			case 36: // chart:label-arrangement
				labelArrangement = DisplayModeConverter.parseDisplayMode(reader.getAttributeValue());
				break;
			case 37: // style:direction
				styleDirection = TextDirections3.parseDirection(reader.getAttributeValue());
				break;
			case 38: // style:rotation-angle
				// The masking is the same as above. A result of 4294967295 equals the setDefaults
				// value, so it is not written back.
				rotationAngle = XmlValues.parseUnsigned(reader.getAttributeValue())
				& 0xffffffffL;
				break;
			case 39: // chart:data-label-number
				String numberToken = reader.getAttributeValue();
				// This uses the same lookup pattern as symbol-type: an unknown token stores 0 and
				// is later omitted.
				dataLabelNumber =
				ScaleModes.scaleModes.containsName(numberToken) ?
						ScaleModes.scaleModes.indexOf(numberToken)
						:
						0;
				break;
			case 40: // chart:data-label-text
				dataLabelText = parseBoolean(reader.getAttributeValue());
				break;
			case 41: // chart:data-label-symbol
				dataLabelSymbol = parseBoolean(reader.getAttributeValue());
				break;
			case 42: // chart:mean-value
				meanValue = parseBoolean(reader.getAttributeValue());
				break;
			case 43: // chart:error-category
				errorCategory =
				ChartErrorType
						.parseErrorType(reader.getAttributeValue());
				break;
			case 44: // chart:error-percentage
				errorPercentage = parseDouble(reader.getAttributeValue());
				break;
			case 45: // chart:error-margin
				errorMargin = parseDouble(reader.getAttributeValue());
				break;
			case 46: // chart:error-lower-limit
				errorLowerLimit = parseDouble(reader.getAttributeValue());
				break;
			case 47: // chart:error-upper-limit
				errorUpperLimit = parseDouble(reader.getAttributeValue());
				break;
			case 48: // chart:error-upper-indicator
				errorUpperIndicator = parseBoolean(reader.getAttributeValue());
				break;
			case 49: // chart:error-lower-indicator
				errorLowerIndicator = parseBoolean(reader.getAttributeValue());
				break;
			case 50: // chart:series-source
				seriesSource = GridDirection.parseDirection(reader.getAttributeValue());
				break;
			case 51: // chart:regression-type
				regressionType = ScaleType.parseScaleType(reader.getAttributeValue());
				break;
			default:
				// This flag sends the attribute to the second lookup below.
				attributeHandled = false;
			}
			if (!attributeHandled) {
				// The second lookup uses the name returned by resolvePrefixedName and maps each
				// case to the same field as the first switch. An attribute is therefore taken if
				// either name form is listed in attributeNames; names matching neither form are
				// dropped.
				switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
				case 1:
					scaleText = XmlValues.parseBool(reader.getAttributeValue());
					break;
				case 2: // chart:three-dimensional
					threeDimensional = parseBoolean(reader.getAttributeValue());
					break;
				case 3: // chart:deep
					deep = parseBoolean(reader.getAttributeValue());
					break;
				case 4: // chart:symbol-type
					String typeToken = reader.getAttributeValue();
					symbolType =
					ImageTypeValues.values.containsName(typeToken) ?
							ImageTypeValues.values.indexOf(typeToken)
							:
							0;
					break;
				case 5: // chart:symbol-name
					String symbolToken = reader.getAttributeValue();
					symbolName =
							MarkerSymbolValues.symbols.containsName(symbolToken) ?
									MarkerSymbolValues.symbols.indexOf(symbolToken)
									:
									0;
					break;
				case 6: // chart:symbol-width
					symbolWidth = reader.getAttributeValue();
					break;
				case 7: // chart:symbol-height
					symbolHeight = reader.getAttributeValue();
					break;
				case 8: // chart:vertical
					vertical = XmlValues.parseBool(reader.getAttributeValue());
					break;
				case 9: // chart:connect-bars
					connectBars = XmlValues.parseBool(reader.getAttributeValue());
					break;
				case 10: // chart:gap-width
					gapWidth = XmlValues.parseInt(reader.getAttributeValue());
					break;
				case 11: // chart:overlap
					overlap = XmlValues.parseInt(reader.getAttributeValue());
					break;
				case 12: // chart:japanese-candle-stick
					japaneseCandleStick =
							XmlValues.parseBool(reader.getAttributeValue());
					break;
				case 13: // chart:interpolation
					interpolation = CurveTypes.parseCurveType(reader.getAttributeValue());
					break;
				case 14: // chart:spline-order
					splineOrder =
							XmlValues.parseUnsigned(reader.getAttributeValue())
									& 0xffffffffL;
					break;
				case 15: // chart:spline-resolution
					splineResolution =
							XmlValues.parseUnsigned(reader.getAttributeValue())
									& 0xffffffffL;
					break;
				case 16: // chart:pie-offset
					pieOffset =
							XmlValues.parseUnsigned(reader.getAttributeValue())
									& 0xffffffffL;
					break;
				case 17: // chart:lines
					lines =	XmlValues.parseBool(reader.getAttributeValue());
					break;
				case 18: // chart:solid-type
					solidType =
					ShapeKindCodes.parseShapeKind(reader.getAttributeValue());
					break;
				case 19: // chart:stacked
					stacked = XmlValues.parseBool(reader.getAttributeValue());
					break;
				case 20: // chart:percentage
					percentage = XmlValues.parseBool(reader.getAttributeValue());
					break;
				case 21: // chart:link-data-style-to-source
					linkDataStyleToSource = parseBoolean(reader.getAttributeValue());
					break;
				case 22: // chart:visible
					visible = parseBoolean(reader.getAttributeValue());
					break;
				case 23: // chart:logarithmic
					logarithmic = parseBoolean(reader.getAttributeValue());
					break;
				case 24: // chart:maximum
					maximum = parseDouble(reader.getAttributeValue());
					break;
				case 25: // chart:minimum
					minimum = parseDouble(reader.getAttributeValue());
					break;
				case 26: // chart:origin
					origin = parseDouble(reader.getAttributeValue());
					break;
				case 27: // chart:interval-major
					intervalMajor = parseDouble(reader.getAttributeValue());
					break;
				case 28: // chart:interval-minor-divisor
					intervalMinorDivisor =
							XmlValues.parseUnsigned(reader.getAttributeValue())
							& 0xffffffffL;
					break;
				case 29: // chart:tick-marks-major-inner
					tickMarksMajorInner = parseBoolean(reader.getAttributeValue());
					break;
				case 30: // chart:tick-marks-major-outer
					tickMarksMajorOuter = parseBoolean(reader.getAttributeValue());
					break;
				case 31: // chart:tick-marks-minor-inner
					tickMarksMinorInner = parseBoolean(reader.getAttributeValue());
					break;
				case 32: // chart:tick-marks-minor-outer
					tickMarksMinorOuter = parseBoolean(reader.getAttributeValue());
					break;
				case 33: // chart:display-label
					displayLabel = parseBoolean(reader.getAttributeValue());
					break;
				case 34: // chart:text-overlap
					textOverlap = parseBoolean(reader.getAttributeValue());
					break;
				case 35: // text:line-break
					lineBreak = parseBoolean(reader.getAttributeValue());
					break;
				case 36: // chart:label-arrangement
					labelArrangement = DisplayModeConverter.parseDisplayMode(reader.getAttributeValue());
					break;
				case 37: // style:direction
					styleDirection = TextDirections3.parseDirection(reader.getAttributeValue());
					break;
				case 38: // style:rotation-angle
					rotationAngle = XmlValues.parseUnsigned(reader.getAttributeValue())
					& 0xffffffffL;
					break;
				case 39: // chart:data-label-number
					String numberToken = reader.getAttributeValue();
					dataLabelNumber =
					ScaleModes.scaleModes.containsName(numberToken) ?
							ScaleModes.scaleModes.indexOf(numberToken)
							:
							0;
					break;
				case 40: // chart:data-label-text
					dataLabelText = parseBoolean(reader.getAttributeValue());
					break;
				case 41: // chart:data-label-symbol
					dataLabelSymbol = parseBoolean(reader.getAttributeValue());
					break;
				case 42: // chart:mean-value
					meanValue = parseBoolean(reader.getAttributeValue());
					break;
				case 43: // chart:error-category
					errorCategory =
					ChartErrorType
							.parseErrorType(reader.getAttributeValue());
					break;
				case 44: // chart:error-percentage
					errorPercentage = parseDouble(reader.getAttributeValue());
					break;
				case 45: // chart:error-margin
					errorMargin = parseDouble(reader.getAttributeValue());
					break;
				case 46: // chart:error-lower-limit
					errorLowerLimit = parseDouble(reader.getAttributeValue());
					break;
				case 47: // chart:error-upper-limit
					errorUpperLimit = parseDouble(reader.getAttributeValue());
					break;
				case 48: // chart:error-upper-indicator
					errorUpperIndicator = parseBoolean(reader.getAttributeValue());
					break;
				case 49: // chart:error-lower-indicator
					errorLowerIndicator = parseBoolean(reader.getAttributeValue());
					break;
				case 50: // chart:series-source
					seriesSource = GridDirection.parseDirection(reader.getAttributeValue());
					break;
				case 51: // chart:regression-type
					regressionType = ScaleType.parseScaleType(reader.getAttributeValue());
					break;
				default:
					// quietly ignore
				}
			}
		}
		// finished with attributes; go to next "real token"
		reader.moveToContent();
		// an empty element has no children to read
		if (reader.isEmptyElement())
			return;

		// process contained elements, as available (15 = end element)
		while (reader.hasNext()
				&& (reader.getNodeType() != 15 || !StringUtils
						.equalsNullSafe(reader.getLocalName(), elementName))) {
			// Only start elements are acted on; other node types just let the loop advance.
			if (reader.getNodeType() == 1) { // start element
				// Child names are matched against the same attributeNames table. Only position 0
				// is a child name, so every other start element becomes a data point, including
				// one whose name coincides with an attribute entry.
				switch (attributeNames.indexOf(reader.getLocalName())) {
				case 0: // chart:symbol-image
					// A second symbol-image replaces the first, so only the last one is kept.
					symbolImage = new Hyperlink2(reader);
					break;
				default: // pick up "*"
					ThemeElementHandler dataPoint = new ThemeElementHandler(
							reader);
					dataPoints.appendItem(dataPoint);
				}
			} // start element ...
		} // while reading 
	} // readContent

	/* output methods */
	@Override
	public void writeContent(String namespacePrefix, OoxmlRelationshipWriter output,
			String elementName) {
		
		// Attributes must all be written now, before any child element is opened, because they
		// belong to this start tag.
		output.startElement(namespacePrefix, elementName, null);

		if (!scaleText) // default is true!
			output.writeAttribute("chart:scale-text", scaleText ? "true" : "false");
		// For example, threeDimensional parsed as 1 writes chart:three-dimensional="true", while
		// one left at -1 writes nothing.
		if (threeDimensional != -1) {
			output.writeAttribute("chart:three-dimensional", (threeDimensional == 1 ? "true" : "false"));
		}
		if (deep != -1) {
			output.writeAttribute("chart:deep", (deep == 1 ? "true" : "false"));
		}
		if (symbolType != 0) {
			// The stored index minus baseIndex gives the array slot; with a baseIndex of 1, a
			// stored 3 reads names[2].
			output.writeAttribute("chart:symbol-type", ImageTypeValues.values.names[symbolType - ImageTypeValues.values.baseIndex]);
		}
		if (symbolName != 0) {
			output.writeAttribute("chart:symbol-name", MarkerSymbolValues.symbols.names[symbolName - MarkerSymbolValues.symbols.baseIndex]);
		}
		if (symbolWidth != null) {
			output.writeAttribute("chart:symbol-width", symbolWidth);
		}
		if (symbolHeight != null) {
			output.writeAttribute("chart:symbol-height", symbolHeight);
		}
		// Plain booleans default to false, so only true is written, and inside this check the
		// ternary always yields "true".
		if (vertical) {
			output.writeAttribute("chart:vertical", (vertical ? "true" : "false"));
			
		}
		if (connectBars) {
			output.writeAttribute("chart:connect-bars", (connectBars ? "true" : "false"));
		}
		if (gapWidth != 0) {
			output.writeAttribute("chart:gap-width", XmlValues.formatInt(gapWidth));
		}
		if (overlap != 0) {
			output.writeAttribute("chart:overlap", XmlValues.formatInt(overlap));
		}
		if (japaneseCandleStick) {
			output.writeAttribute("chart:japanese-candle-stick",
					(japaneseCandleStick ? "true" : "false"));
			
		}
		// Enum-like ints are compared with their parsed default, so an interpolation equal to the
		// code for "none" writes nothing.
		if (interpolation != defaultInterpolation) {
			output.writeAttribute("chart:interpolation", CurveTypes.CURVE_TYPES.names[interpolation - CurveTypes.CURVE_TYPES.baseIndex]);		}
		// 2 and 20 match the values set in setDefaults. The mask mirrors the 32-bit range applied
		// on reading.
		if ((splineOrder & 0xffffffffL) != 2) {
			output.writeAttribute("chart:spline-order", XmlValues.formatLong(splineOrder));
		}
		if ((splineResolution & 0xffffffffL) != 20) {
			output.writeAttribute("chart:spline-resolution", XmlValues.formatLong(splineResolution));
		}
		if ((pieOffset & 0xffffffffL) != 0) {
			output.writeAttribute("chart:pie-offset", XmlValues.formatLong(pieOffset));
		}
		if (lines) {
			output.writeAttribute("chart:lines", (lines ? "true" : "false"));
		}
		if (solidType != defaultSolidType) {
			output.writeAttribute("chart:solid-type", ShapeKindCodes.shapeKinds.names[solidType - ShapeKindCodes.shapeKinds.baseIndex]);
		}
		if (stacked) {
			output.writeAttribute("chart:stacked", (stacked ? "true" : "false"));
		}
		if (percentage) {
			output.writeAttribute("chart:percentage", (percentage ? "true" : "false"));
		}
		if (linkDataStyleToSource != -1) {
			output.writeAttribute("chart:link-data-style-to-source", (linkDataStyleToSource == 1 ? "true" : "false"));
		}
		if (visible != -1) {
			output.writeAttribute("chart:visible", (visible == 1 ? "true" : "false"));
		}
		if (logarithmic != -1) {
			output.writeAttribute("chart:logarithmic", (logarithmic == 1 ? "true" : "false"));
		}
		if (!Double.isNaN(maximum)) {
			output.writeAttribute("chart:maximum", XmlValues.formatDouble(maximum));
		}
		if (!Double.isNaN(minimum)) {
			output.writeAttribute("chart:minimum", XmlValues.formatDouble(minimum));
		}
		if (!Double.isNaN(origin)) {
			output.writeAttribute("chart:origin", XmlValues.formatDouble(origin));
		}
		if (!Double.isNaN(intervalMajor)) {
			output.writeAttribute("chart:interval-major", XmlValues.formatDouble(intervalMajor));
		}
		// 4294967295 is the unset sentinel from setDefaults, so only a value read from an
		// attribute, other than one that masks to that number, is written.
		if ((intervalMinorDivisor & 0xffffffffL) != 4294967295L) {
			output.writeAttribute("chart:interval-minor-divisor", XmlValues.formatLong(intervalMinorDivisor));
		}
		if (tickMarksMajorInner != -1) {
			output.writeAttribute("chart:tick-marks-major-inner", (tickMarksMajorInner == 1 ? "true" : "false"));
		}
		if (tickMarksMajorOuter != -1) {
			output.writeAttribute("chart:tick-marks-major-outer", (tickMarksMajorOuter == 1 ? "true" : "false"));
		}
		if (tickMarksMinorInner != -1) {
			output.writeAttribute("chart:tick-marks-minor-inner", (tickMarksMinorInner == 1 ? "true" : "false"));
		}
		if (tickMarksMinorOuter != -1) {
			output.writeAttribute("chart:tick-marks-minor-outer", (tickMarksMinorOuter == 1 ? "true" : "false"));
		}
		if (displayLabel != -1) {
			output.writeAttribute("chart:display-label", (displayLabel == 1 ? "true" : "false"));
		}
		if (textOverlap != -1) {
			output.writeAttribute("chart:text-overlap", (textOverlap == 1 ? "true" : "false"));
		}
		if (lineBreak != -1) {
			output.writeAttribute("text:line-break", (lineBreak == 1 ? "true" : "false"));
		}
		// The default is the parsed "side-by-side" code; any other arrangement is written by name.
		if (labelArrangement != defaultLabelArrangement) {
			output.writeAttribute("chart:label-arrangement", DisplayModeConverter.displayModes.names[labelArrangement - DisplayModeConverter.displayModes.baseIndex]);
		}
		if (styleDirection != 0) {
			output.writeAttribute("style:direction", TextDirections3.DIRECTIONS.names[styleDirection - TextDirections3.DIRECTIONS.baseIndex]);
		}
		if ((rotationAngle & 0xffffffffL) != 4294967295L) {
			output.writeAttribute("style:rotation-angle", XmlValues.formatLong(rotationAngle));
		}
		if (dataLabelNumber != 0) {
			output.writeAttribute("chart:data-label-number", ScaleModes.scaleModes.names[dataLabelNumber - ScaleModes.scaleModes.baseIndex]);
		}
		if (dataLabelText != -1) {
			output.writeAttribute("chart:data-label-text", (dataLabelText == 1 ? "true" : "false"));
		}
		if (dataLabelSymbol != -1) {
			output.writeAttribute("chart:data-label-symbol", (dataLabelSymbol == 1 ? "true" : "false"));
		}
		if (meanValue != -1) {
			output.writeAttribute("chart:mean-value", (meanValue == 1 ? "true" : "false"));
		}
		if (errorCategory != defaultErrorCategory) {
			output.writeAttribute("chart:error-category", ChartErrorType.VALUES.names[errorCategory - ChartErrorType.VALUES.baseIndex]);
		}
		if (!Double.isNaN(errorPercentage)) {
			output.writeAttribute("chart:error-percentage", XmlValues.formatDouble(errorPercentage));
		}
		if (!Double.isNaN(errorMargin)) {
			output.writeAttribute("chart:error-margin", XmlValues.formatDouble(errorMargin));
		}
		if (!Double.isNaN(errorLowerLimit)) {
			output.writeAttribute("chart:error-lower-limit", XmlValues.formatDouble(errorLowerLimit));
		}
		if (!Double.isNaN(errorUpperLimit)) {
			output.writeAttribute("chart:error-upper-limit", XmlValues.formatDouble(errorUpperLimit));
		}
		if (errorUpperIndicator != -1) {
			output.writeAttribute("chart:error-upper-indicator", (errorUpperIndicator == 1 ? "true" : "false"));
		}
		if (errorLowerIndicator != -1) {
			output.writeAttribute("chart:error-lower-indicator", (errorLowerIndicator == 1 ? "true" : "false"));
		}
		// The same default test applies here, against the parsed "columns" code.
		if (seriesSource != defaultSeriesSource) {
			output.writeAttribute("chart:series-source", GridDirection.directions.names[seriesSource - GridDirection.directions.baseIndex]);
		}
		if (regressionType != defaultRegressionType) {
			output.writeAttribute("chart:regression-type", ScaleType.scaleTypes.names[regressionType - ScaleType.scaleTypes.baseIndex]);
		}
		// Only the href of the symbol image is written, under the fixed chart prefix; the
		// Hyperlink2 object does not write itself.
		if (symbolImage != null) {
			output.startElement("chart", "symbol-image", null);
			output.writeAttribute("xlink:href", symbolImage.href);
			output.endElement(false);
		}
		// Data points follow the symbol image in the order they were read, and each receives empty
		// prefix and name arguments.
		for (ThemeElementHandler dataPoint : dataPoints) {
			dataPoint.writeContent("", output, "");
		}
		// Closes this element after its attributes and all of its children.
		output.endElement(false);
	} // writeContent

	/**
	 * Create an empty SeriesOptions object.
	 */
	public SeriesOptions() {
		// Builds an instance without a reader, so no attribute or child element is consumed.
		super();
		initialize();
	}

	@Override
	public void setDefaults() {
		// Each value here is the sentinel writeContent tests against. A new instance left at these
		// values writes a bare element with no attributes or children. symbolWidth, symbolHeight
		// and symbolImage are not assigned here; on a new instance they start as null.
		scaleText = true;
		threeDimensional = -1;
		deep = -1;
		symbolType = 0;
		symbolName = 0;
		vertical = false;
	connectBars = false;
	gapWidth = 0;
	overlap = 0;
	japaneseCandleStick = false;
	interpolation = defaultInterpolation;
	splineOrder = 2;
	splineResolution = 20;
	pieOffset = 0;
	lines = false;
	solidType = defaultSolidType;
	stacked = false;
	percentage = false;
	linkDataStyleToSource = -1;
	visible = -1;
	logarithmic = -1;
	maximum = Double.NaN;
	minimum = Double.NaN;
	origin = Double.NaN;
	intervalMajor = Double.NaN;
	// This is the unset sentinel for this unsigned field. The read-side mask also produces it from
	// a parsed -1.
	intervalMinorDivisor = 4294967295L;
	tickMarksMajorInner = -1;
	tickMarksMajorOuter = -1;
	tickMarksMinorInner = -1;
	tickMarksMinorOuter = -1;
	displayLabel = -1;
	textOverlap = -1;
	lineBreak = -1;
	labelArrangement = defaultLabelArrangement;
	styleDirection = 0;
	// rotationAngle uses the same 4294967295 sentinel, so an angle of 0 is still written.
	rotationAngle = 4294967295L;
	dataLabelNumber = 0;
	dataLabelText = -1;
	dataLabelSymbol = -1;
	meanValue = -1;
	errorCategory = defaultErrorCategory;
	errorPercentage = Double.NaN;
	errorMargin = Double.NaN;
	errorLowerLimit = Double.NaN;
	errorUpperLimit = Double.NaN;
	errorUpperIndicator = -1;
	errorLowerIndicator = -1;
	seriesSource = defaultSeriesSource;
	regressionType = defaultRegressionType;
		// A fresh list is created here, so calling setDefaults again drops any data points read
		// earlier.
		dataPoints = new ResizableArray<ThemeElementHandler>();
	} // setDefaults
	
	@Override
	public void initDefaults() {
		/* no-op */
	}

	@Override
	public void initHandlers() {
		/* no-op */
	}
}
