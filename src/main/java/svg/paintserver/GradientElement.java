/*
 * Base node for SVG gradient paint servers. resolveHref follows xlink:href into parent5, and each
 * attribute getter, and getStops when this element has no stops of its own, falls back along that
 * chain. Because of this, resolveHref should run before the getters if referenced values are to be
 * seen. buildColorStops reads the stops and turns them into a PathBuffer of offsets and ARGB
 * colours. It adds pseudo stops at 0 and 1 when the real stops do not reach the ends.
 */
package svg.paintserver;

import app.helpers.Calculations;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.PathBuffer;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.svg.dom.DefaultNode;
import app.svg.dom.SvgNode;
import app.svg.geom.FontFaceRegistry;
import app.svg.geom.LengthResolver;
import app.svg.geom.TransformParser;
import f.g.b.yf0.svgtypes.SvgColor;
import app.text.StringUtils;
import app.text.constants.SpreadMethods;
import app.wmf.math.ValueConverter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public abstract class GradientElement extends DefaultNode {

    /**
     * Gradient named by xlink:href; null until resolveHref finds a gradient that is not already in
     * the chain.
     */
    public GradientElement parent5;
    /**
     * Cache of the stop children; null means the children have not been collected yet.
     */
    public ResizableArray<GradientStop> stops;

    public GradientElement() {

        this.parent5 = null;
        stops = null;
    }


    /**
     * True when the resolved gradient units map to index 1.
     */
    public final boolean usesBoundingBox()

    {
        return getGradientUnits() == 1;
    }


    public final String getColorInterpolation()

    {
        // An attribute counts as set only when it is present on this element; otherwise the value
        // comes from the referenced gradient, and the default applies only at the end of the
        // chain.
        if (!attributes.containsKey("color-interpolation") && parent5 != null) {
            return parent5.getColorInterpolation();
        }
        return StringUtils.trim(attributes.getAttributeOrDefault("color-interpolation", "auto"));
    }


    /**
     * Returns null when there are no stops. Example, not reversed, stops at 0.2 and 0.8: both
     * pseudo flags are set, so stopCount is 4. In the first pass slot 0 gets 0 and slot 1 gets
     * 0.2. In the next pass slot 2 gets 0.8, and because that is stopCount-2, slot 3 gets 1. Each
     * pseudo stop takes the colour of its nearest real stop.
     */
    public final PathBuffer buildColorStops(RectangleF bounds, float globalAlpha, boolean reversed) {
        int stopCount = getStops().size;
        if (stopCount == 0) {
            return null;
        }

        //we need to check if there are pseudo stops for zero or one
        int additionalStopCount = 0;

        boolean globalZeroOffset = false;
        boolean globalOneOffset = false;

        // When reversed, the stop list is read from the end, so a gap before the first stop
        // becomes a gap at offset 1.
        if (getStops().getAt(0).getOffset() > 0) {
            if (reversed)
                globalOneOffset = true;
            else
                globalZeroOffset = true;
            additionalStopCount++;
        }

        if (getStops().getAt(getStops().size - 1).getOffset() < 1.0f) {
            if (reversed)
                globalZeroOffset = true;
            else
                globalOneOffset = true;
            additionalStopCount++;
        }


        stopCount += additionalStopCount;

        PathBuffer stops = new PathBuffer(stopCount);
        Color2 temp = Color2.getPreset35().copy();

        int i = 0;
        float bbWidth = bounds.width;
        for (int j = 0; j < stopCount; j++) {
            // i counts real stops read, and j counts output slots, which can move ahead by one or
            // two within a pass.
            GradientStop stopElement = getStops().getAt(reversed ? (getStops().size - 1 - i) : i);

            float newOpacity = 0;

            // A missing stop-opacity means fully opaque.
            if (stopElement.attributes.getValue("stop-opacity") == null)
            {
                newOpacity = 1.0f;
            }
            else if ("inherit".equals(stopElement.attributes.getValue("stop-opacity")))
            {
                newOpacity = 1.0f;
                SvgNode crawler = stopElement.parent;
                // The loop has no break, so each ancestor with a concrete value overwrites the
                // last, and the outermost one that sets it decides.
                while (crawler != null)
                {
                    if (!StringUtils.isNullOrEmpty(crawler.attributes.getValue("stop-opacity")) && !"inherit".equals(crawler.attributes.getValue("stop-opacity")))
                    {
                        newOpacity = CodecUtils.parseFloatOrZero(crawler.attributes.getValue("stop-opacity"));
                    }

                    crawler = crawler.parent;
                }
                // Clamped to 0..1, so "1.5" gives 1 and "-2" gives 0.
                newOpacity = ValueConverter.minFloat(1.0f, ValueConverter.maxFloat(0.0f, newOpacity));
            }
            else
            {
                newOpacity = CodecUtils.parseFloatOrZero(stopElement.attributes.getValue("stop-opacity"));
                newOpacity = ValueConverter.minFloat(1.0f, ValueConverter.maxFloat(0.0f, newOpacity));
            }

            // Stop opacity is multiplied by the caller's alpha: 0.5 at a global 0.5 gives 0.25.
            newOpacity *= globalAlpha;

            float offset = stopElement.getOffset();
            float normalizedOffset;

            if (reversed)
            {
                normalizedOffset = Calculations.subtractQuotientProduct(offset, bbWidth, bounds.width, 1.0f);
            }
            else
            {
                // bbWidth is read from bounds.width, so for a nonzero width the ratio is 1 and the
                // stop offset passes through unchanged.
                normalizedOffset = offset * bbWidth / bounds.width;
            }

            // Opacity is scaled to the 0..255 range before conversion, so 0.25 becomes 63.75.
            int newBlend = Calculations.decodeNumericValue(newOpacity * 255, 14);
            String stopColorStr = null;

            // An inherited colour takes the nearest ancestor with a concrete value; the break
            // stops the walk there, unlike the opacity walk.
            if ("inherit".equals(stopElement.attributes.getValue("stop-color")))
            {
                SvgNode crawler = stopElement.parent;
                while (crawler != null)
                {
                    if (!StringUtils.isNullOrEmpty(crawler.attributes.getValue("stop-color")) && !"inherit".equals(crawler.attributes.getValue("stop-color")))
                    {
                        stopColorStr = crawler.attributes.getValue("stop-color");
                        break;
                    }

                    crawler = crawler.parent;
                }
            }

            //no inherited value found, fall back to the stop's own value
            if (stopColorStr == null)
            {
                // currentColor reads the color attribute of the stop's direct parent only.
                if ("currentColor".equals(stopElement.attributes.getValue("stop-color")))
                {
                    stopColorStr = stopElement.parent.attributes.getValue("color");
                }
                else
                {
                    // A stop without stop-color is black.
                    stopColorStr = stopElement.attributes.getAttributeOrDefault("stop-color", "black");
                }
            }


            Color2 realColor = SvgColor.parse(stopColorStr).getColor();

            // temp is one reused Color2; each slot receives its own copy through copyTo.
            Color2.fromArgb(newBlend, realColor.copy()).copyTo(temp);

            i++;

            if (globalZeroOffset && j == 0) {
                //pseudo stop at offset zero takes the first slot

                stops.values[j] = 0;
                temp.copyTo(stops.paths[j]);
                j++;
            }

            stops.values[j] = normalizedOffset;
            temp.copyTo(stops.paths[j]);

            // After the last real stop fills slot stopCount-2, the trailing pseudo stop goes into
            // the final slot.
            if (globalOneOffset && j == stopCount - 2) {
                j++;

                stops.values[j] = 1;
                temp.copyTo(stops.paths[j]);
            }
        }

        return stops;
    }

    /**
     * Null when neither this element nor any gradient in the chain sets the attribute.
     */
    public final String getGradientTransform()

    {
        if (!attributes.containsKey("gradientTransform") && parent5 != null) {
            return parent5.getGradientTransform();
        }
        return attributes.getValue("gradientTransform");
    }


    /**
     * Returns an identity matrix when no transform text is found; otherwise the parsed transform,
     * using the resolver and a copy of the viewport size, is concatenated into it.
     */
    public final AffineMatrix buildTransform(LengthResolver resolver, FloatSize viewPortSize) {
        AffineMatrix outboundTransform = new AffineMatrix();
        if (getGradientTransform() != null) {
            TransformParser builder = new TransformParser(resolver);
            AffineMatrix temp = builder.parseTransform(getGradientTransform(), viewPortSize.copy());
            outboundTransform.concatenate(temp, 0);
        }
        return outboundTransform;
    }

    /**
     * The visited set compares by identity, so two distinct elements with equal content are still
     * both visited.
     */
    public final void resolveHref(FontFaceRegistry fontRepository) {
        resolveHref(fontRepository, Collections.newSetFromMap(new IdentityHashMap<GradientElement, Boolean>()));
    }

    /**
     * Returns at once when this element was already reached, which ends chains that loop back on
     * themselves.
     */
    private void resolveHref(FontFaceRegistry fontRepository, Set<GradientElement> visited) {
        if (!visited.add(this)) {
            return;
        }
        if (attributes.containsKey("xlink:href")) {
            // The url reference is looked up in the registry; a result that is not a
            // GradientElement becomes null, which leaves parent5 null.
            GradientElement external = ObjectConverter.castOrNull(fontRepository.getFont(CodecUtils.parseUrlReference(attributes.getValue("xlink:href"))), GradientElement.class);
            // With A linking to B and B linking to A, A gets parent5 = B, while B's link back to A
            // is dropped and B keeps parent5 = null.
            if (external != null && visited.contains(external)) {
                external = null;
            }
            parent5 = external;

            //now check on the next level
            if (external != null) {
                external.resolveHref(fontRepository, visited);
            }
        }
    }

    /**
     * Only children that are GradientStop are collected, in document order.
     */
    public final ResizableArray<GradientStop> getStops() {
        if (stops == null) {
            stops = new ResizableArray<GradientStop>();
            for (int i = 0; i < children.size(); i++) {
                GradientStop stopChild = ObjectConverter.castOrNull(children.elementAt(i), GradientStop.class);
                if (stopChild != null) {
                    stops.appendItem(stopChild);
                }
            }
        }

        //if no stops, we need to query the link
        if (stops.size == 0 && parent5 != null) {
            // The cache is replaced by the referenced gradient's list, so later calls return that
            // list without checking the children again.
            stops = parent5.getStops();
        }
        return stops;
    }

    public final int getGradientUnits()

    {
        if (!attributes.containsKey("gradientUnits") && parent5 != null) {
            return parent5.getGradientUnits();
        }
        // An unset attribute at the end of the chain reads as objectBoundingBox.
        return CodecUtils.getUnitsIndex(attributes.getAttributeOrDefault("gradientUnits", "objectBoundingBox"));
    }


    public final int getSpreadMethod()

    {
        if (!attributes.containsKey("spreadMethod") && parent5 != null) {
            return parent5.getSpreadMethod();
        }
        // Surrounding spaces are trimmed; an unset value at the end of the chain reads as pad.
        return SpreadMethods.parseSpread(StringUtils.trim(attributes.getAttributeOrDefault("spreadMethod", "pad")));
    }
}
