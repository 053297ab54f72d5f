/*
 * Node type created for tags that have no dedicated class, with typed getters and setters over its
 * attribute map. Getters fill in defaults when an attribute is absent, and the float setters
 * format their value with ValueConverter.formatFloat before storing it.
 */
package app.svg.dom;

import app.office.util.CodecUtils;
import f.g.b.yf0.svgtypes.SvgLength;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class DefaultNode extends SvgNode {
public DefaultNode() {
}

public DefaultNode(String name) {
    super();
    this.tagName = name;
}

public final String getStroke() {
    return StringUtils.trim(attributes.getAttributeOrDefault("stroke", "none"));
}

/**
 * The fallback depends on the stroke: when CodecUtils.isUsable accepts getStroke(), a missing
 * width reads as "1" and an unparsable one as 1 user unit; otherwise both cases give 0.
 */
public final SvgLength getStrokeWidth() {
    return SvgLength.parseOrDefault(attributes.getAttributeOrDefault("stroke-width", CodecUtils.isUsable(getStroke()) ? "1" : "0"), SvgLength.fromUserUnits(CodecUtils.isUsable(getStroke()) ? 1.0f : 0.0f));
}

public final void setStrokeOpacity(float value) {
    attributes.setAttribute("stroke-opacity", ValueConverter.formatFloat(value));
}

public final void setStroke(String value) {
    attributes.setAttribute("stroke", value);
}

public String getOverflow() {
    return attributes.getAttributeOrDefault("overflow", "hidden");
}

public final void setFillOpacity(float value) {
    attributes.setAttribute("fill-opacity", ValueConverter.formatFloat(value));
}

/**
 * Clamps the parsed opacity into 0..1, and a missing attribute reads as "1"; e.g. "1.5" gives 1
 * and "-0.2" gives 0.
 */
public final float getOpacity() {
    return ValueConverter.minFloat(1.0f, ValueConverter.maxFloat(0.0f, CodecUtils.parseFloatOrDefault(attributes.getAttributeOrDefault("opacity", "1"), 1.0f)));
}

public final void setFill(String value) {
    attributes.setAttribute("fill", value);
}
}
