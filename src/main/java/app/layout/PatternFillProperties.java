/*
 * Holds the static name-to-code tables used for shape, line, text, fill and formula properties,
 * plus helpers that turn codes into names and the reverse. Every table is created and filled once,
 * in the static initializer. The two preset pattern tables work as a pair: registerPresetPattern
 * fills both, and readPresetPatternIndex goes from image bytes to hash, from hash to pattern name,
 * and from name to index. Most helpers return a default for an unregistered code or name instead
 * of throwing.
 */
package app.layout;

import app.codec2.ImageData;
import app.codec2.IntHashMap;
import app.codec2.NameTable;
import app.codec2.PropertyBag;
import app.codec2.RasterImage;
import app.codec2.StringUtils2;

/**
 * All members are static, so the class is used only through its fields and static methods.
 */
public final class PatternFillProperties {
	/**
	 * Only JavaScript (code 4) is registered; toScriptLanguage reads this table by code.
	 */
	public static PropertyBag scriptLanguages;
	public static PropertyBag functionNames;
	/**
	 * Read by parseColorMode; codes 0 to 10 each appear once.
	 */
	public static PropertyBag colorModes;
	public static PropertyBag pictureFormats;
	public static PropertyBag horizontalAlignments;
	public static PropertyBag justifications;
	public static PropertyBag textWrapTypes;
	public static PropertyBag borderStyles;
	public static PropertyBag verticalAnchors;
	public static PropertyBag angles;
	/**
	 * The only table constructed with false rather than true.
	 */
	public static PropertyBag dashStyles;
	public static PropertyBag lineJoins;
	public static PropertyBag compoundLines;
	public static PropertyBag capStyles;
	public static PropertyBag lineWidths;
	public static PropertyBag arrowLengths;
	public static PropertyBag arrowTypes;
	public static PropertyBag fillTypes;
	public static PropertyBag axisOrientations;
	public static PropertyBag extrusionTypes;
	public static PropertyBag shadingTypes;
	public static PropertyBag connectorTypes;
	public static PropertyBag textDirections;
	public static PropertyBag textAnchors;
	public static PropertyBag textWrapModes;
	public static PropertyBag wrapSides;
	public static PropertyBag connectorStyles;
	public static PropertyBag diagramLayouts;
	/**
	 * The value for "x y" (3) is the x value (1) plus the y value (2).
	 */
	public static PropertyBag axisNames;
	/**
	 * No name is registered for code 3, so a reverse lookup of 3 gets the caller's default.
	 */
	public static PropertyBag textWrappings;
	public static PropertyBag formulaOperators;
	/**
	 * Maps preset pattern names to indices; it never holds "large grid", because
	 * registerPresetPattern skips that name here.
	 */
	public static PropertyBag presetPatternNames;
	/**
	 * Maps pattern names to image hashes and back. Only patterns registered with a nonzero crc
	 * appear, so for example "cross" and "horizontal" cannot be recognized from an image.
	 */
	public static PropertyBag presetPatternCodes;
	/**
	 * Holds the same fourteen key/value pairs as LOCK_IDS, in a different insertion order.
	 */
	public static IntHashMap pictureEffects;
	/**
	 * Compared against lowercased names in both preset pattern methods. It must be assigned before
	 * the first registerPresetPattern call in the static initializer.
	 */
	public static String largeGridName;
	/**
	 * Holds exactly the non-empty strings that sizeRuleName and fillTypeName can return.
	 */
	public static final NameTable enumValueNames;
	
	
	/**
	 * A name that is not registered gets 1, the same code as "auto": "sepia" gives 1 and
	 * "grayScale" gives 2.
	 */
	public static int parseColorMode(String p) {
		return colorModes.getIntOr(p, 1);
	}
	/**
	 * Codes 0 to 2 are registered, so 1 gives "center" and 7 gives the empty string.
	 */
	public static String horizontalAlignmentName(int p) { return horizontalAlignments.getStringOr(p, ""); }
	public static String axisName(int p) { return axisNames.getStringOr(p, ""); }
	/**
	 * Code 2 has no name, so it returns the empty string, as do the codes above 4.
	 */
	public static String textDirectionName(int p) { return textDirections.getStringOr(p, ""); }
	/**
	 * Only 8 and 4 are recognized; they are separate codes, not ends of a range, so 12 and 6 both
	 * give the empty string.
	 */
	public static String sizeRuleName(int i) {
		switch (i) {
			case 8:
				return "atLeast";
			case 4:
				return "atMost";
			default:
				return "";
		}
	}
	/**
	 * Returns 0 for null bytes or for an image whose hash matches no named pattern. Because 0 is
	 * also the index of "horizontal", a result of 0 does not by itself show that a match failed.
	 * Decoding and binarizing may throw, and the declared Exception passes to the caller.
	 */
	public static int readPresetPatternIndex(byte[] p) throws Exception {
		if (p == null)
			return 0;
		ImageData data;
		RasterImage image = new RasterImage(p);
		try {
			data = image.binarize(true);
		} finally {
			// Runs in finally, so the image is disposed even when binarize throws.
			image.dispose();
		}
		// the pattern is identified by the hash of its binarized image data
		String key = presetPatternCodes.getStringOr(new DigestKey(data.data).hash, "").toLowerCase();
		// Needed because "large grid" is left out of presetPatternNames, so the lookup below would
		// give 0 for it.
		if (StringUtils2.equalsNullSafe(key, largeGridName))
			return 4;
		return presetPatternNames.getIntOr(key, 0);
	}
	/**
	 * Writes each table in both directions, name to value and value to name. The name is
	 * lowercased only for the comparison, so "Large Grid" is skipped as well, and a null name
	 * throws NullPointerException. For example, ("cross", 4, 0) registers only the name and index,
	 * while ("large grid", 4, hash) registers only the hash.
	 */
	public static void registerPresetPattern(String name, int index, int crc) {
		// "large grid" shares its index with "cross", so only its hash is registered
		if (!StringUtils2.equalsNullSafe(name.toLowerCase(), largeGridName)) {
			presetPatternNames.byName.putValue(name, index, true);
			presetPatternNames.byValue.putName(index, name, true);
		}
		// A crc of 0 registers no hash, so the pattern can be found by name but never from its
		// image.
		if (crc != 0) {
			presetPatternCodes.byName.putValue(name, crc, true);
			presetPatternCodes.byValue.putName(crc, name, true);
		}
	}
	/**
	 * Null gives "JavaScript". An Integer is looked up, so 4 gives "JavaScript" and any other
	 * Integer gives the empty string. A non-Integer such as Long 4 throws IllegalStateException.
	 */
	public static String toScriptLanguage(Object value) {
		if (value == null)
			return "JavaScript";
		if (!(value instanceof Integer))
			throw new IllegalStateException("Invalid value for script language attribute.");
		return scriptLanguages.getStringOr((Integer)value, "");
	}
	/**
	 * Codes 0 to 3 agree with the fillTypes table. 4, 7 and 10 give "gradient", 5 and 6 give
	 * "gradientRadial", and 8, 9 and all other codes give the empty string.
	 */
	public static String fillTypeName(int i) {
		switch (i) {
			case 0:
				return "solid";
			case 1:
				return "pattern";
			case 2:
				return "tile";
			case 3:
				return "frame";
			case 5:
			case 6:
				return "gradientRadial";
			case 4:
			case 7:
			case 10:
				return "gradient";
		}
		return "";
	}

	/**
	 * The shape lock properties (119-127, 828, 4140-4142) by the index of their lock attribute
	 * in DrawingReader.lockNames (noGrp 0 ... noTextEdit 13), the pairs DrawingXmlReader reads.
	 */
	public static final app.codec2.IntKeyMap LOCK_IDS = new app.codec2.IntKeyMap();

	static {
		// The values 0 to 13 each occur exactly once, so the map can be inverted without
		// collisions.
		LOCK_IDS.put(127, 0);
		LOCK_IDS.put(122, 1);
		LOCK_IDS.put(119, 2);
		LOCK_IDS.put(120, 3);
		LOCK_IDS.put(121, 4);
		LOCK_IDS.put(4141, 5);
		LOCK_IDS.put(124, 6);
		LOCK_IDS.put(126, 7);
		LOCK_IDS.put(4140, 8);
		LOCK_IDS.put(828, 9);
		LOCK_IDS.put(4142, 10);
		LOCK_IDS.put(118, 11);
		LOCK_IDS.put(123, 12);
		LOCK_IDS.put(125, 13);
	}

	static {
		// Every table is created before any is filled. largeGridName and both preset tables must
		// exist before the registerPresetPattern calls further down.
		scriptLanguages = new PropertyBag(true);
		functionNames = new PropertyBag(true);
		colorModes = new PropertyBag(true);
		pictureFormats = new PropertyBag(true);
		horizontalAlignments = new PropertyBag(true);
		justifications = new PropertyBag(true);
		textWrapTypes = new PropertyBag(true);
		borderStyles = new PropertyBag(true);
		verticalAnchors = new PropertyBag(true);
		angles = new PropertyBag(true);
		dashStyles = new PropertyBag(false);
		lineJoins = new PropertyBag(true);
		compoundLines = new PropertyBag(true);
		capStyles = new PropertyBag(true);
		lineWidths = new PropertyBag(true);
		arrowLengths = new PropertyBag(true);
		arrowTypes = new PropertyBag(true);
		fillTypes = new PropertyBag(true);
		axisOrientations = new PropertyBag(true);
		extrusionTypes = new PropertyBag(true);
		shadingTypes = new PropertyBag(true);
		connectorTypes = new PropertyBag(true);
		textDirections = new PropertyBag(true);
		textAnchors = new PropertyBag(true);
		textWrapModes = new PropertyBag(true);
		wrapSides = new PropertyBag(true);
		connectorStyles = new PropertyBag(true);
		diagramLayouts = new PropertyBag(true);
		axisNames = new PropertyBag(true);
		textWrappings = new PropertyBag(true);
		formulaOperators = new PropertyBag(true);
		presetPatternNames = new PropertyBag(true);
		presetPatternCodes = new PropertyBag(true);
		pictureEffects = new IntHashMap();
		largeGridName = "large grid";
		// These tables are filled by hand through byName and byValue, so each entry needs both
		// calls to keep the two directions in step.
		textWrappings.byName.putValue("none", 0, true);
		textWrappings.byValue.putName(0, "none", true);
		textWrappings.byName.putValue("square", 2, true);
		textWrappings.byValue.putName(2, "square", true);
		textWrappings.byName.putValue("tight", 4, true);
		textWrappings.byValue.putName(4, "tight", true);
		textWrappings.byName.putValue("topAndBottom", 1, true);
		textWrappings.byValue.putName(1, "topAndBottom", true);
		textWrappings.byName.putValue("through", 5, true);
		textWrappings.byValue.putName(5, "through", true);
		axisNames.byName.putValue("x", 1, true);
		axisNames.byValue.putName(1, "x", true);
		axisNames.byName.putValue("y", 2, true);
		axisNames.byValue.putName(2, "y", true);
		axisNames.byName.putValue("x y", 3, true);
		axisNames.byValue.putName(3, "x y", true);
		diagramLayouts.byName.putValue("canvas", 0, true);
		diagramLayouts.byValue.putName(0, "canvas", true);
		diagramLayouts.byName.putValue("orgchart", 1, true);
		diagramLayouts.byValue.putName(1, "orgchart", true);
		diagramLayouts.byName.putValue("radial", 2, true);
		diagramLayouts.byValue.putName(2, "radial", true);
		diagramLayouts.byName.putValue("cycle", 3, true);
		diagramLayouts.byValue.putName(3, "cycle", true);
		diagramLayouts.byName.putValue("stacked", 4, true);
		diagramLayouts.byValue.putName(4, "stacked", true);
		diagramLayouts.byName.putValue("venn", 5, true);
		diagramLayouts.byValue.putName(5, "venn", true);
		diagramLayouts.byName.putValue("bullseye", 6, true);
		diagramLayouts.byValue.putName(6, "bullseye", true);
		// Here "none" has code 3, while the drawn styles start at 0.
		connectorStyles.byName.putValue("none", 3, true);
		connectorStyles.byValue.putName(3, "none", true);
		connectorStyles.byName.putValue("straight", 0, true);
		connectorStyles.byValue.putName(0, "straight", true);
		connectorStyles.byName.putValue("elbow", 1, true);
		connectorStyles.byValue.putName(1, "elbow", true);
		connectorStyles.byName.putValue("curved", 2, true);
		connectorStyles.byValue.putName(2, "curved", true);
		wrapSides.byName.putValue("", 0, true);
		wrapSides.byValue.putName(0, "", true);
		wrapSides.byName.putValue("left", 1, true);
		wrapSides.byValue.putName(1, "left", true);
		wrapSides.byName.putValue("right", 2, true);
		wrapSides.byValue.putName(2, "right", true);
		wrapSides.byName.putValue("largest", 3, true);
		wrapSides.byValue.putName(3, "largest", true);
		// Only codes 0 and 2 are named; code 1 has no name.
		textWrapModes.byName.putValue("none", 2, true);
		textWrapModes.byValue.putName(2, "none", true);
		textWrapModes.byName.putValue("square", 0, true);
		textWrapModes.byValue.putName(0, "square", true);
		textAnchors.byName.putValue("top", 0, true);
		textAnchors.byValue.putName(0, "top", true);
		textAnchors.byName.putValue("middle", 1, true);
		textAnchors.byValue.putName(1, "middle", true);
		textAnchors.byName.putValue("bottom", 2, true);
		textAnchors.byValue.putName(2, "bottom", true);
		textAnchors.byName.putValue("top-center", 3, true);
		textAnchors.byValue.putName(3, "top-center", true);
		textAnchors.byName.putValue("middle-center", 4, true);
		textAnchors.byValue.putName(4, "middle-center", true);
		textAnchors.byName.putValue("bottom-center", 5, true);
		textAnchors.byValue.putName(5, "bottom-center", true);
		textAnchors.byName.putValue("top-baseline", 6, true);
		textAnchors.byValue.putName(6, "top-baseline", true);
		textAnchors.byName.putValue("bottom-baseline", 7, true);
		textAnchors.byValue.putName(7, "bottom-baseline", true);
		textAnchors.byName.putValue("top-center-baseline", 8, true);
		textAnchors.byValue.putName(8, "top-center-baseline", true);
		textAnchors.byName.putValue("bottom-center-baseline", 9, true);
		textAnchors.byValue.putName(9, "bottom-center-baseline", true);
		// Code 2 has no name; the four directions use 0, 1, 3 and 4.
		textDirections.byName.putValue("horizontal", 0, true);
		textDirections.byValue.putName(0, "horizontal", true);
		textDirections.byName.putValue("vertical", 3, true);
		textDirections.byValue.putName(3, "vertical", true);
		textDirections.byName.putValue("vertical-ideographic", 1, true);
		textDirections.byValue.putName(1, "vertical-ideographic", true);
		textDirections.byName.putValue("horizontal-ideographic", 4, true);
		textDirections.byValue.putName(4, "horizontal-ideographic", true);
		connectorTypes.byName.putValue("oneSegment", 2, true);
		connectorTypes.byValue.putName(2, "oneSegment", true);
		connectorTypes.byName.putValue("twoSegment", 3, true);
		connectorTypes.byValue.putName(3, "twoSegment", true);
		connectorTypes.byName.putValue("threeSegment", 4, true);
		connectorTypes.byValue.putName(4, "threeSegment", true);
		connectorTypes.byName.putValue("rightAngle", 1, true);
		connectorTypes.byValue.putName(1, "rightAngle", true);
		// From here on, each entry is added with a single setInt call rather than paired
		// putValue/putName calls.
		shadingTypes.setInt("single", 0);
		shadingTypes.setInt("double", 1);
		shadingTypes.setInt("perspective", 2);
		shadingTypes.setInt("shapeRelative", 3);
		shadingTypes.setInt("drawingRelative", 4);
		shadingTypes.setInt("emboss", 5);
		extrusionTypes.setInt("solid", 0);
		extrusionTypes.setInt("wireFrame", 1);
		extrusionTypes.setInt("boundingCube", 2);
		axisOrientations.setInt("XY", 0);
		axisOrientations.setInt("ZX", 1);
		axisOrientations.setInt("YZ", 2);
		fillTypes.setInt("solid", 0);
		fillTypes.setInt("tile", 2);
		fillTypes.setInt("pattern", 1);
		fillTypes.setInt("frame", 3);
		arrowTypes.setInt("none", 0);
		arrowTypes.setInt("classic", 2);
		arrowTypes.setInt("block", 1);
		arrowTypes.setInt("diamond", 3);
		arrowTypes.setInt("oval", 4);
		arrowTypes.setInt("open", 5);
		arrowLengths.setInt("short", 0);
		arrowLengths.setInt("medium", 1);
		arrowLengths.setInt("long", 2);
		lineWidths.setInt("narrow", 0);
		lineWidths.setInt("medium", 1);
		lineWidths.setInt("wide", 2);
		capStyles.setInt("flat", 2);
		capStyles.setInt("square", 1);
		capStyles.setInt("round", 0);
		compoundLines.setInt("single", 0);
		compoundLines.setInt("thinThin", 1);
		compoundLines.setInt("thinThick", 3);
		compoundLines.setInt("thickThin", 2);
		compoundLines.setInt("thickBetweenThin", 4);
		lineJoins.setInt("round", 2);
		lineJoins.setInt("bevel", 0);
		lineJoins.setInt("miter", 1);
		dashStyles.setInt("solid", 0);
		dashStyles.setInt("shortDash", 1);
		dashStyles.setInt("1 1", 2);
		dashStyles.setInt("shortDashDot", 3);
		dashStyles.setInt("shortDashDotDot", 4);
		dashStyles.setInt("dot", 5);
		dashStyles.setInt("dash", 6);
		dashStyles.setInt("longDash", 7);
		dashStyles.setInt("dashDot", 8);
		dashStyles.setInt("longDashDot", 9);
		dashStyles.setInt("longDashDotDot", 10);
		// The names are numeric strings, but the codes are ordinals: "45" maps to 2, not 45.
		angles.setInt("auto", 0);
		angles.setInt("30", 1);
		angles.setInt("45", 2);
		angles.setInt("60", 3);
		angles.setInt("90", 4);
		verticalAnchors.setInt("top", 0);
		verticalAnchors.setInt("center", 1);
		verticalAnchors.setInt("bottom", 2);
		// No name has code 4, so the codes jump from 3 to 5.
		borderStyles.setInt("none", 0);
		borderStyles.setInt("single", 1);
		borderStyles.setInt("thick", 2);
		borderStyles.setInt("double", 3);
		borderStyles.setInt("hairline", 5);
		borderStyles.setInt("dot", 6);
		borderStyles.setInt("dash", 7);
		borderStyles.setInt("dotDash", 8);
		borderStyles.setInt("dashDotDot", 9);
		borderStyles.setInt("triple", 10);
		borderStyles.setInt("thinThickSmall", 11);
		borderStyles.setInt("thickThinSmall", 12);
		borderStyles.setInt("thickBetweenThinSmall", 13);
		borderStyles.setInt("thinThick", 14);
		borderStyles.setInt("thickThin", 15);
		borderStyles.setInt("thickBetweenThin", 16);
		borderStyles.setInt("thinThickLarge", 17);
		borderStyles.setInt("thickThinLarge", 18);
		borderStyles.setInt("thickBetweenThinLarge", 19);
		borderStyles.setInt("wave", 20);
		borderStyles.setInt("doubleWave", 21);
		borderStyles.setInt("dashedSmall", 22);
		borderStyles.setInt("dashDotStroked", 23);
		borderStyles.setInt("threeDEmboss", 24);
		borderStyles.setInt("threeDEngrave", 25);
		borderStyles.setInt("HTMLOutset", 26);
		borderStyles.setInt("HTMLInset", 27);
		textWrapTypes.setInt("none", 0);
		textWrapTypes.setInt("rect", 3);
		textWrapTypes.setInt("segments", 1);
		textWrapTypes.setInt("custom", 2);
		// The codes do not follow the listing order; "stretch-justify" is 0 and "justify" is 5.
		justifications.setInt("left", 2);
		justifications.setInt("right", 3);
		justifications.setInt("center", 1);
		justifications.setInt("justify", 5);
		justifications.setInt("letter-justify", 4);
		justifications.setInt("stretch-justify", 0);
		horizontalAlignments.setInt("left", 0);
		horizontalAlignments.setInt("center", 1);
		horizontalAlignments.setInt("right", 2);
		pictureFormats.setInt("Bitmap", 1);
		pictureFormats.setInt("Html", 2);
		pictureFormats.setInt("Picture", 0);
		pictureFormats.setInt("Rtf", 3);
		pictureFormats.setInt("Text", 4);
		pictureFormats.setInt("Unicode", 5);
		// "auto" (1) is also the value parseColorMode returns for an unknown name.
		colorModes.setInt("auto", 1);
		colorModes.setInt("black", 8);
		colorModes.setInt("blackTextAndLines", 6);
		colorModes.setInt("highContrast", 7);
		colorModes.setInt("color", 0);
		colorModes.setInt("grayScale", 2);
		colorModes.setInt("grayOutline", 5);
		colorModes.setInt("undrawn", 10);
		colorModes.setInt("inverseGray", 4);
		colorModes.setInt("lightGrayScale", 3);
		colorModes.setInt("white", 9);
		// Listed alphabetically rather than by code; the codes 0 to 16 each appear once.
		functionNames.setInt("abs", 3);
		functionNames.setInt("atan2", 8);
		functionNames.setInt("cos", 10);
		functionNames.setInt("cosatan2", 11);
		functionNames.setInt("ellipse", 15);
		functionNames.setInt("if", 6);
		functionNames.setInt("max", 5);
		functionNames.setInt("mid", 2);
		functionNames.setInt("min", 4);
		functionNames.setInt("mod", 7);
		functionNames.setInt("prod", 1);
		functionNames.setInt("sin", 9);
		functionNames.setInt("sinatan2", 12);
		functionNames.setInt("sqrt", 13);
		functionNames.setInt("sum", 0);
		functionNames.setInt("sumangle", 14);
		functionNames.setInt("tan", 16);
		scriptLanguages.setInt("JavaScript", 4);
		
		// Two blocks of codes: 0 to 4 for the single letters, then a contiguous run from 161 to
		// 182.
		formulaOperators.setInt("m", 2);
		formulaOperators.setInt("l", 0);
		formulaOperators.setInt("c", 1);
		formulaOperators.setInt("x", 3);
		formulaOperators.setInt("e", 4);
		formulaOperators.setInt("nf", 170);
		formulaOperators.setInt("ns", 171);
		formulaOperators.setInt("ae", 161);
		formulaOperators.setInt("al", 162);
		formulaOperators.setInt("at", 163);
		formulaOperators.setInt("ar", 164);
		formulaOperators.setInt("wa", 165);
		formulaOperators.setInt("wr", 166);
		formulaOperators.setInt("qx", 167);
		formulaOperators.setInt("qy", 168);
		formulaOperators.setInt("qb", 169);
		formulaOperators.setInt("ha", 172);
		formulaOperators.setInt("hb", 173);
		formulaOperators.setInt("hc", 174);
		formulaOperators.setInt("hd", 175);
		formulaOperators.setInt("he", 176);
		formulaOperators.setInt("hf", 177);
		formulaOperators.setInt("hg", 178);
		formulaOperators.setInt("hh", 179);
		formulaOperators.setInt("hi", 180);
		formulaOperators.setInt("hj", 181);
		formulaOperators.setInt("hk", 182);
		// These pairs match LOCK_IDS one for one, so changing one map without the other makes them
		// disagree.
		pictureEffects.put(127, 0);
		pictureEffects.put(122, 1);
		pictureEffects.put(119, 2);
		pictureEffects.put(120, 3);
		pictureEffects.put(121, 4);
		pictureEffects.put(124, 6);
		pictureEffects.put(126, 7);
		pictureEffects.put(828, 9);
		pictureEffects.put(118, 11);
		pictureEffects.put(123, 12);
		pictureEffects.put(125, 13);
		pictureEffects.put(4140, 8);
		pictureEffects.put(4141, 5);
		pictureEffects.put(4142, 10);
		// Entries with crc 0 register only their name and index.
		registerPresetPattern("cross", 4, 0);
		registerPresetPattern("dashed downward diagonal", 30, 708767958);
		registerPresetPattern("dashed horizontal", 32, -902166618);
		registerPresetPattern("dashed upward diagonal", 31, 1943013054);
		registerPresetPattern("dashed vertical", 33, 907995120);
		registerPresetPattern("diagonal brick", 38, 1442594541);
		registerPresetPattern("diagonal cross", 5, 0);
		registerPresetPattern("divot", 42, 584574198);
		registerPresetPattern("dark downward diagonal", 20, 703509273);
		registerPresetPattern("dark horizontal", 29, -1645040544);
		registerPresetPattern("dark upward diagonal", 21, 1516936182);
		registerPresetPattern("dark vertical", 28, -1484066896);
		registerPresetPattern("downward diagonal", 3, 0);
		registerPresetPattern("dotted diamond", 44, -738923971);
		registerPresetPattern("dotted grid", 43, 1695561988);
		registerPresetPattern("horizontal", 0, 0);
		registerPresetPattern("horizontal brick", 39, 1723978230);
		registerPresetPattern("large checker board", 50, 577586775);
		registerPresetPattern("large confetti", 35, 400097116);
		registerPresetPattern("light downward diagonal", 18, -233870241);
		registerPresetPattern("light horizontal", 25, -2144098250);
		registerPresetPattern("light upward diagonal", 19, -516687836);
		registerPresetPattern("light vertical", 24, -1060290979);
		registerPresetPattern("narrow horizontal", 27, 811627745);
		registerPresetPattern("narrow vertical", 26, 971821860);
		registerPresetPattern("open diamond", 51, -1273002823);
		registerPresetPattern("5%", 6, -612221790);
		registerPresetPattern("10%", 7, -120615383);
		registerPresetPattern("20%", 8, -1500494643);
		registerPresetPattern("25%", 9, 2062819310);
		registerPresetPattern("30%", 10, -1266175546);
		registerPresetPattern("40%", 11, 1597532706);
		registerPresetPattern("50%", 12, 146870144);
		registerPresetPattern("60%", 13, -1074143645);
		registerPresetPattern("70%", 14, 1811227497);
		registerPresetPattern("75%", 15, -69754362);
		registerPresetPattern("80%", 16, 732808692);
		registerPresetPattern("90%", 17, -679324745);
		registerPresetPattern("plaid", 41, -842645683);
		registerPresetPattern("shingle", 45, 1346777725);
		registerPresetPattern("small checker board", 49, -1374783248);
		registerPresetPattern("small confetti", 34, 1379582820);
		registerPresetPattern("small grid", 48, -1324759092);
		registerPresetPattern("solid diamond", 52, 1673964194);
		registerPresetPattern("sphere", 47, -1815305409);
		registerPresetPattern("trellis", 46, 1984576894);
		registerPresetPattern("upward diagonal", 2, 0);
		registerPresetPattern("vertical", 1, 0);
		registerPresetPattern("wave", 37, 652020124);
		registerPresetPattern("wide downward diagonal", 22, 136926604);
		registerPresetPattern("wide upward diagonal", 23, 1944184317);
		registerPresetPattern("weave", 40, -1278091726);
		registerPresetPattern("zig zag", 36, -1753090367);
		// Registered last, with cross's index. Only its hash lands here; readPresetPatternIndex
		// maps that hash back to the name and then returns 4 through the largeGridName check.
		registerPresetPattern("large grid", 4, -550909115);
		// Final, so it is assigned exactly once, here at the end of the static initializer.
		enumValueNames = new NameTable("atLeast", "atMost", "solid", "gradientRadial", "gradient", "pattern", "frame", "tile");
	}
}
