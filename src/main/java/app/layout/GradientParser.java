package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.NameTable;
import app.codec2.PathBuilder;
import app.codec2.RectangleElement;
import app.codec2.RenderState;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TransformablePath;
import app.codec2.TransformableShape;
import app.codec2.ValueExpression;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.List;

     /**
      * Turns an SVG linearGradient or radialGradient node into a drawable: a ValueExpression when
      * every stop has the same colour, a RectangleElement for linear gradients, or a
      * TransformablePath for radial ones.
      */
     public final class GradientParser {

     public static FloatRect defaultBounds = new FloatRect(0, 0, 75, 75);
     /**
      * Index 0 ("stop") is how stop children are recognised. Only index 1 ("reflect") changes the
      * spread mode. Any other value, including an empty or unknown one, leaves mode 0.
      */
     public static final NameTable SPREAD_METHODS = new NameTable("stop", "reflect", "repeat", "pad");

    /**
     * An absent attribute returns defaultValue and leaves isResolved as it was, so callers can
     * preset it. When parsePercentage accepts the text, the flag is set true. Otherwise it is set
     * false and the value is resolved as a length in points.
     */
    public static float parseLengthAttribute(DocumentContext3 context, SvgNode gradientNode, String attrName, float defaultValue, BooleanHolder isResolved) {
        if (!gradientNode.attributes.containsKey(attrName)) {
            return defaultValue;
        }
        String text = gradientNode.getAttribute(attrName, null);
        StringUtil.hasText(text);
        FloatHolder parsed = new FloatHolder(0);
        boolean success = SvgStyles.parsePercentage(text, context, parsed);
        float result = parsed.value;
        if (success) {
            isResolved.value = true;
            return result;
        }
        isResolved.value = false;
        return SvgStyles.resolveLengthInPoints(context, gradientNode, attrName, defaultValue);
    }

     public static GraphicsObject buildGradient(DocumentContext3 context, SvgNode svgNode) {
        // If the node references another gradient, copy the node's own attributes onto the referenced one
        SvgNode gradientNode = svgNode;
        // The referencing node's attributes overwrite same-named ones on the referenced node. That
        // node is changed in place, so every gradient sharing it sees the merge. An href that
        // cannot be found yields null.
        if (svgNode.attributes.containsKey("href")) {
            gradientNode = context.findElement(svgNode.getAttribute("href", null));
            if (gradientNode == null) {
                return null;
            }
            for (String key : svgNode.attributes.keySet()) {
                String value = svgNode.getAttributeValue(key);
                gradientNode.attributes.put(key, value);
            }
        }

        // Create a gradient object for holding and sharing properties between the stops
        VaryColors gradient = new VaryColors();

        // -------------------------------
        // Incoming attributes from gradientNode into gradient object
        // -------------------------------

        boolean isLinear = "linearGradient".equals(gradientNode.name);
        // Linear gradients default to running from (0,0) to (1,0). Radial ones default every point
        // to the centre (0.5,0.5). The four flags start true.
        gradient.enabled = isLinear;
        gradient.left = isLinear ? 0.0f : 0.5f;
        gradient.selected = true;
        gradient.top = isLinear ? 0.0f : 0.5f;
        gradient.focused = true;
        gradient.right = isLinear ? 1.0f : 0.5f;
        gradient.dirty = true;
        gradient.bottom = isLinear ? 0.0f : 0.5f;
        gradient.loaded = true;
        // Each field has a linear name and a radial name read in turn: x1/cx, y1/cy, x2/fx, y2/fy.
        // When both are present the later one wins. The flag then reflects the last attribute
        // actually found.
        BooleanHolder isResolvedFlag = new BooleanHolder(gradient.selected);
        gradient.left = parseLengthAttribute(context, gradientNode, "x1", gradient.left, isResolvedFlag);
        gradient.selected = isResolvedFlag.value;
        gradient.left = parseLengthAttribute(context, gradientNode, "cx", gradient.left, isResolvedFlag);
        gradient.selected = isResolvedFlag.value;
        isResolvedFlag.value = gradient.focused;
        gradient.top = parseLengthAttribute(context, gradientNode, "y1", gradient.top, isResolvedFlag);
        gradient.focused = isResolvedFlag.value;
        gradient.top = parseLengthAttribute(context, gradientNode, "cy", gradient.top, isResolvedFlag);
        gradient.focused = isResolvedFlag.value;
        isResolvedFlag.value = gradient.dirty;
        gradient.right = parseLengthAttribute(context, gradientNode, "x2", gradient.right, isResolvedFlag);
        gradient.dirty = isResolvedFlag.value;
        gradient.right = parseLengthAttribute(context, gradientNode, "fx", gradient.right, isResolvedFlag);
        gradient.dirty = isResolvedFlag.value;
        isResolvedFlag.value = gradient.loaded;
        gradient.bottom = parseLengthAttribute(context, gradientNode, "y2", gradient.bottom, isResolvedFlag);
        gradient.loaded = isResolvedFlag.value;
        gradient.bottom = parseLengthAttribute(context, gradientNode, "fy", gradient.bottom, isResolvedFlag);
        gradient.loaded = isResolvedFlag.value;
        isResolvedFlag.value = gradient.locked;
        gradient.ratio = parseLengthAttribute(context, gradientNode, "r", gradient.ratio, isResolvedFlag);
        gradient.locked = isResolvedFlag.value;

        // Only gradientUnits="userSpaceOnUse" sets hidden. Later this keeps scaleFactor at 1.
        boolean isCentered = "userSpaceOnUse".equals(SvgStyles.getStringOrDefault(gradientNode, "gradientUnits", ""));
        gradient.hidden = isCentered;

        String gspreadMethodStr = SvgStyles.getStringOrDefault(gradientNode, "spreadMethod", "");
        int spreadMethod = SPREAD_METHODS.indexOf(gspreadMethodStr);
        switch (spreadMethod) {
            case 1:
                gradient.mode = 3;
                break;
            default:
                gradient.mode = 0;
                break;
        }

        gradient.font = SvgStyles.parseTransformAttribute(context, gradientNode, "gradientTransform", gradient.font);
        gradientNode.getAttribute("href", "");
        gradientNode.getAttribute("id", "");

        GraphicsObject result;

        // Both nodes share one style object, so the textSettings read further down is this same
        // gradient.
        svgNode.style = gradient;
        gradientNode.style = gradient;

        // -------------------------------
        // Incoming properties from gradient stops into gradient at 'stops' property
        // -------------------------------
        List<RenderState> stops = new ArrayList<>();
        for (SvgNode child : gradientNode.children) {
            // Only children named "stop" are used. Anything else is reported and skipped.
            if (SPREAD_METHODS.indexOf(child.name) != 0) {
                context.reportError(16777216, StringUtils2.format("Element '{0}' is unexpected at this location and will be ignored", child.name));
                continue;
            }
            // Read the stop offset
            String offsetAttr = child.getAttribute("offset", null);
            // A missing offset, or one that parsePercentage rejects, counts as 0.
            float offset = 0;
            if (StringUtil.hasText(offsetAttr)) {
                FloatHolder parsed = new FloatHolder(0);
                boolean isPercentage = SvgStyles.parsePercentage(offsetAttr, context, parsed);
                offset = parsed.value;
                if (!isPercentage) offset = 0;
            }
            Color2 color = child.computedStyle.getLengthProperty("stop-color");
            if (color == null) color = Color2.Transparent;
            // stop-opacity replaces the alpha. For example, 0.5 gives (int)127.5 = 127.
            double opacity = child.computedStyle.getNumber("stop-opacity");
            if (!MathUtil2.isUnset(opacity)) {
                color = new Color2((int) (opacity * 255.0), color);
            }
            stops.add(new RenderState(color, offset));
        }

        int stopCount = stops.size();
        RenderState[] stopArray = new RenderState[stopCount];
        ByteUtil.copyToArray(stops, 0, stopArray, stops.size());

        // If range is not set to 0..1 then the first and/or last stops might be out of range
        if (stopCount != 0) {
            RenderState k_i = stopArray[0];
            if (k_i.width > 0.0f) {
                stopArray[0] = new RenderState(k_i.mode, 0.0f);
            }
            k_i = stopArray[stopCount - 1];
            if (k_i.width < 1.0f) {
                stopArray[stopCount - 1] = new RenderState(k_i.mode, 1.0f);
            }
        }

        VaryColors textSettings = gradientNode.style;
        boolean isUniform = false;
        // With no stops isUniform stays false, and the gradient branch runs with an empty array. A
        // linear gradient whose start and end points nearly coincide is also treated as a solid
        // colour.
        if (stopCount > 0) {
            isUniform = true;
            Color2 firstStopColor = stopArray[0].mode;
            int i3 = 0;
            while (i3 < stopCount) {
                isUniform &= Color2.sameColor(firstStopColor, stopArray[i3].mode);
                i3 += 1;
            }
            if (textSettings.enabled && MathUtil2.nearlyEqual(textSettings.left, textSettings.right)
                    && MathUtil2.nearlyEqual(textSettings.top, textSettings.bottom)) {
                isUniform = true;
            }
        }

        if (isUniform) {
            result = new ValueExpression(stopArray[stopCount - 1].mode);
        } else {
            // Radial stops are passed in reverse order, so the stop pinned to 1.0 comes first.
            if (!textSettings.enabled) {
                stopArray = BitHelper.reversed(stopArray);
            }

            // Produce the gradient
            TransformableShape gradientObj;
            // Linear gradients always use the fixed 75x75 defaultBounds, whatever their
            // coordinates.
            if (textSettings.enabled) {
                // Linear gradients use the default bounds
                gradientObj = new RectangleElement(defaultBounds, Color2.Transparent, Color2.Transparent);
            } else {
                // Calculate the bounds of the gradient
                FloatRect bounds;
                // When isActive() is true, coordinates are used as given. Otherwise they are
                // fractions scaled by the bounds size. For example, right 0.5 with the 75-wide
                // default bounds gives 37.5.
                if (textSettings.isActive()) {
                    // Bounds come from the element's own center and radius
                    float offsetX = textSettings.left;
                    float centerX = textSettings.ratio;
                    float offsetY = textSettings.top;
                    // This is a square of side 2r around (left, top). For example, centre (50,50)
                    // with r 10 gives 40,40,60,60.
                    bounds = FloatRect.fromLTRB(offsetX - centerX, offsetY - centerX, offsetX + centerX, offsetY + centerX);
                } else {
                    // Use the default bounds
                    bounds = defaultBounds;
                }

                // The center point of the bounds
                long centerPoint = FontUtils.centerPoint(bounds);

                // The point on the bounds that will mark the edge of the first color
                long edgePoint;
                if (textSettings.isActive()) {
                    edgePoint = FontUtils.packPoint(textSettings.right, textSettings.bottom);
                } else {
                    edgePoint = FontUtils.packPoint(bounds.width * textSettings.right, bounds.height * textSettings.bottom);
                }

                // The focal point on the bounds for radial gradients
                long focalPoint;
                if (textSettings.isActive()) {
                    focalPoint = FontUtils.packPoint(textSettings.left, textSettings.top);
                } else {
                    focalPoint = FontUtils.packPoint(bounds.width * textSettings.left, bounds.height * textSettings.top);
                }

                // Whether the focal point coincides with the edge point
                long adjustedEdge;
                long adjustedCenter;
                // When the focal and edge points coincide, the centre is shifted by the edge
                // offset and the original centre becomes the edge.
                if (FontUtils.isEqual(focalPoint, edgePoint)) {
                    float dx = Float.intBitsToFloat((int) edgePoint) - Float.intBitsToFloat((int) centerPoint);
                    float dy = FontUtils.getY(edgePoint);
                    adjustedCenter = Calculations.packLongDiff(centerPoint, dy, dx);
                    adjustedEdge = centerPoint;
                } else {
                    // Create a new edge point that is aligned with the line from the focal point to the edge
                    // point, but at a distance from the focal that is the length of that radius.
                    // The adjusted focal point will be the new center point
                    float dxForFocal = Float.intBitsToFloat((int) focalPoint) - Float.intBitsToFloat((int) centerPoint);
                    float dyForFocal = FontUtils.getY(focalPoint);
                    adjustedCenter = Calculations.packLongDiff(centerPoint, dyForFocal, dxForFocal);

                    float dx = Float.intBitsToFloat((int) edgePoint) - Float.intBitsToFloat((int) adjustedCenter);
                    float dy = FontUtils.getY(edgePoint);
                    adjustedEdge = Calculations.packLongDiff(adjustedCenter, dy, dx);
                }

                // Radius of the gradient
                float radius;
                if (textSettings.isActive()) {
                    radius = textSettings.ratio;
                } else {
                    radius = bounds.width * textSettings.ratio;
                }

                // If the boundary edge falls outside the boundary of the circle (defined by the center point & the
                // radius) then project it to the circle edge.
                double distance = FontUtils.pointDistance(centerPoint, adjustedEdge);
                // Because the test is negated, a NaN distance also takes the projection branch.
                if (!(distance <= radius)) {
                    // Find the point on the circle closest to the distant point
                    float dx = Float.intBitsToFloat((int) adjustedEdge) - Float.intBitsToFloat((int) centerPoint);
                    float dy = FontUtils.getY(adjustedEdge) - FontUtils.getY(centerPoint);
                    // Multiplying by 180/π converts radians to degrees for ArcBuilder.
                    float angle = (float) (Math.atan2(dy, dx) * 57.29577951308232);
                    FloatRect arcBounds = FloatRect.fromLTRB(
                            Float.intBitsToFloat((int) centerPoint) - radius, FontUtils.getY(centerPoint) - radius,
                            Float.intBitsToFloat((int) centerPoint) + radius, FontUtils.getY(centerPoint) + radius);
                    adjustedEdge = new ArcBuilder(arcBounds, 0, angle).endPoint();
                }

                // Scaling factor for the unit circle to turn it into an oval
                float scaleFactor;
                // Without userSpaceOnUse the radius is scaled relative to 0.5. r 0.5 gives 1, and
                // r 0.25 gives 0.5.
                if (textSettings.hidden) {
                    scaleFactor = 1;
                } else {
                    // Assume unit circle representing the radii
                    scaleFactor = textSettings.ratio / 0.5f;
                }

                // Build the circle path over the bounds
                Bitmap2 unitCircle = new Bitmap2();
                PathBuilder figure = new PathBuilder();
                figure.addArc(new ArcBuilder(bounds, 0, 360));
                unitCircle.addFigure(figure);

                // Set the gradient
                TransformablePath pathGradient = new TransformablePath(unitCircle, adjustedEdge);
                pathGradient.lastOperand = Color2.Transparent;

                // Transform the circle. First make the center point the axis
                Matrix2 matrix;
                // Starts from gradientTransform when there is one, otherwise from identity.
                if (textSettings.font == null) {
                    matrix = new Matrix2();
                } else {
                    matrix = textSettings.font.copy();
                }
                // Translating to the origin, scaling, then translating back scales the circle
                // about its centre. The order matters: scaling first would also move the circle.
                matrix.translate(-Float.intBitsToFloat((int) centerPoint), -FontUtils.getY(centerPoint), 1);

                // Scale the circle
                matrix.scale(scaleFactor, scaleFactor, 1);

                // Move the circle back to it's center point
                matrix.translate(Float.intBitsToFloat((int) centerPoint), FontUtils.getY(centerPoint), 1);

                // Move the focal point
                matrix.translate(Float.intBitsToFloat((int) adjustedCenter), FontUtils.getY(adjustedCenter), 1);

                // An identity matrix is not stored, so transform keeps its prior value.
                if (!matrix.isIdentity()) {
                    pathGradient.matrix = matrix;
                }
                gradientObj = pathGradient;
            }
            // Apply the spread mode and the stops
            gradientObj.channel = textSettings.mode;
            gradientObj.segments = stopArray;
            result = gradientObj;
        }
        return result;
    }
}
