package app.svg.geom;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.svg.dom.SvgNode;
import f.g.b.yf0.svgtypes.SvgLength;
import app.text.SystemArray;
import f.g.b.yf0.render2.DefaultResolution;

/**
 * Utility class for resolving SVG length values (e.g., percentages, em units)
 * into absolute values.
 */
public class LengthResolver {
	/**
	 * Cache of resolved lengths by their raw string representation.
	 */
	public final LookupMap<String, Float> cache = new LookupMap<String, Float>();
	/**
	 * Attribute names that should be resolved relative to the viewport width.
	 */
	public final ResizableArray<String> horizontalAttrs = new ResizableArray<String>(
			SystemArray.asGenericList(new String[] { "x", "x1", "x2", "cx", "rx", "width" }));

	/**
	 * Attribute names that should be resolved relative to the viewport height.
	 */
	public final ResizableArray<String> verticalAttrs = new ResizableArray<String>(
			SystemArray.asGenericList(new String[] { "y", "y1", "y2", "cy", "ry", "height" }));

	/**
	 * Attribute names that should use diagonal size for relative resolution.
	 */
	public final ResizableArray<String> diagonalAttrs = new ResizableArray<String>(
			SystemArray.asGenericList(new String[] { "xy" }));
	/**
	 * Viewport width used when the given size is empty.
	 */
	public float viewportWidth = 0.0F;
	/**
	 * Viewport height used when the given size is empty.
	 */
	public float viewportHeight = 0.0F;

	/**
	 * When 1, values with an absolute value of at most 1 are taken as fractions
	 * and turned into percentages.
	 */
	public int percentMode;

	/**
	 * Resolves a numeric length value into an absolute value.
	 * 
	 * @param svgLength SVGLength value to resolve.
	 * @param callback Name of the attribute the length belongs to.
	 * @param node SVG node context for font-size resolution.
	 * @param size Viewport dimensions.
	 * 
	 * @return Resolved numeric value, or 0 on a runtime error.
	 */
	public final float resolveLength(SvgLength svgLength, String callback, SvgNode node, FloatSize size) {
		try {
			float value = svgLength.value;
			float timeMs = app.wmf.math.ValueConverter.absFloat(value);
			if (timeMs <= 1.0F) {
				switch (percentMode) {
				case 1:
					value *= 100.0F;
					svgLength.value = value;
					svgLength.unitType = 2;
					break;
				default:
					break;
				}
			}
			switch (svgLength.unitType) {
			case 1:
				return toPixels(value);
			case 2:
				FloatSize viewport = (size.isEmpty() ? new FloatSize(viewportWidth, viewportHeight) : size).copy();
				if (horizontalAttrs.containsItem(callback)) {
					value = viewport.width * value / 100.0F;
				}
				if (verticalAttrs.containsItem(callback)) {
					value = viewport.height * value / 100.0F;
				}
				if (diagonalAttrs.containsItem(callback)) {
					float diag = (float) (Math.sqrt(viewport.width * viewport.width + viewport.height * viewport.height)
							/ Math.sqrt(2.0));
					value = diag * value / 100.0F;
				}
				return value;
			case 3:
				String fontSize;
				if ("font-size".equals(callback)) {
					fontSize = null;
				} else if (node != null && node.attributes.containsKey("font-size")) {
					fontSize = node.attributes.getAttribute("font-size");
				} else {
					fontSize = null;
				}
				if (fontSize != null) {
					value *= getLengthDefault(fontSize, "font-size", node);
				} else {
					value *= 1;
				}
				return value;
			case 4:
				return value / 4.30554F;
			case 5:
				return toPixels(value);
			case 6:
				value *= getDpi() / 2.54F;
				break;
			case 7:
				value *= getDpi() / 25.4F;
				break;
			case 8:
				value *= getDpi();
				break;
			case 9:
				value /= 72.0F;
				value *= getDpi();
				break;
			case 10:
				value = value * 12.0F / 72.0F;
				value *= getDpi();
				break;
			}
			return value;
		} catch (RuntimeException e) {
			return 0.0F;
		}
	}

	/**
	 * Resolves a string length (e.g. "50%", "1em") into a value using the
	 * attribute name and element context. Results that are not percentages or
	 * em lengths are cached.
	 * 
	 * @param src Raw length string.
	 * @param callback Name of the attribute the length belongs to.
	 * @param node Current SVG node context.
	 * @param dimensions Viewport dimensions.
	 * 
	 * @return Resolved value.
	 */
	public final float getLength(String src, String callback, SvgNode node, FloatSize dimensions) {
		if (cache.containsKey(src)) {
			return cache.get(src).floatValue();
		}
		SvgLength length = SvgLength.parseOrDefault(src, SvgLength.fromUserUnits(0.0F));
		float len = resolveLength(length, callback, node, dimensions.copy());
		if (length.unitType != 2 && length.unitType != 3) {
			cache.put(src, len);
		}
		return len;
	}

	/**
	 * Converts a pixel value at 96 DPI to the resolution of {@link #getDpi()}.
	 * 
	 * @param px Raw pixel value.
	 * 
	 * @return Scaled value.
	 */
	public final float toPixels(float px) {
		return px * (getDpi() / 96.0F);
	}

	/**
	 * Returns the resolution used for unit conversion; always 72.
	 * 
	 * @return Resolution in units per inch.
	 */
	public static float getDpi() {
		// the configured value is read, but a fixed 72 is used
		double dpi = DefaultResolution.getDpi();
		return (float) 72.0;
	}

	/**
	 * Calculates pixels per point using the current DPI.
	 * 
	 * @return Number of pixels in one typographic point.
	 */
	public static float getPixelsPerPoint() {
		return 96.0F / getDpi();
	}

	/**
	 * Resolves a length value using the given attribute name and node, with an
	 * empty size so that percentages use the default viewport.
	 * 
	 * @param length Raw length string.
	 * @param callback Name of the attribute the length belongs to.
	 * @param node Node context.
	 * 
	 * @return Resolved length value.
	 */
	public final float getLengthDefault(String length, String callback, SvgNode node) {
		return getLength(length, callback, node, FloatSize.empty.copy());
	}
}
