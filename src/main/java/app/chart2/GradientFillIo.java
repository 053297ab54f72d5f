/*
 * Converts gradient fill settings in both directions between a GradientFill model and a
 * GradientFillProperties element. readGradientFill copies the flip, the tile rectangle and the
 * shade (linear angle and scaling, or path kind with its focus rectangle), then rebuilds the stop
 * list from the element's stops. writeGradientFill does the reverse: it creates the stop list,
 * selects a lin or path shade element and writes the tile rectangle. The gradient shape codes are
 * shared by both directions: 0 is linear, 1 to 3 are path kinds, and -1 means no shade.
 */
package app.chart2;

import app.text.StringUtils;
import app.registry.AttributeNames;
import odf.elements.GradientFillProperties;
import odf.elements.GradientLinear;
import odf.elements.GradientStop2;
import odf.elements.GradientStopList;
import odf.elements.PathShadeProperties;
import odf.elements.RelativeRect;

public class GradientFillIo {
    /**
     * Shade element names, indexed by position: "lin" is 0 and "path" is 1, matching the cases of
     * the read switch.
     */
    public static final AttributeNames gradientTypes;

    static {
        gradientTypes = new AttributeNames("lin", "path");
    }

    public static void readGradientFill(ColorSource fill, GradientFillProperties element) {
        GradientFill typedFill = (GradientFill) fill;
        // The flip attribute is the tile flip (-1 when absent).
        int mode = element.flip;
        typedFill.setTileFlip(mode);

        ChartRenderer.copyFillList(typedFill.getEndPoint(), element.tileRect);

        if (element.shadeProperties != null) {
            // Any shade name other than lin or path throws, so an unknown shade element stops the
            // whole read.
            switch (gradientTypes.indexOf(element.shadeProperties.name)) {
            case 0: {
                GradientLinear linear = ((GradientLinear) element.shadeProperties.value);
                typedFill.setGradientShape((byte) 0);
                typedFill.setLinearAngle(linear.angle);
                typedFill.setLinearScaled(linear.scaled);
                break;
            }
            case 1: {
                PathShadeProperties shadePath = ((PathShadeProperties) element.shadeProperties.value);

                // The mapping of the path attribute is 1→3, 2→2, 3→1, and anything else → -1. The write switch
                // applies the reverse.
                switch (shadePath.colorIndex) {
                case 1:
                    typedFill.setGradientShape((byte) 3);
                    break;
                case 2:
                    typedFill.setGradientShape((byte) 2);
                    break;
                case 3:
                    typedFill.setGradientShape((byte) 1);
                    break;
                default:
                    typedFill.setGradientShape((byte) -1);
                    break;
                }

                RelativeRect rect = shadePath.fillToRect;
                if (rect != null) {
                    // Each rect side is an inset in percent from the matching edge. Example: left
                    // 10, top 20, right 30, bottom 40 gives left 0.1, top 0.2, right 0.7, bottom
                    // 0.6, so the focus rect is (0.1, 0.2, 0.6, 0.4).
                    float left = rect.left / 100.0F;
                    float top = rect.top / 100.0F;
                    float right = 1.0F - rect.right / 100.0F;
                    float bottom = 1.0F - rect.bottom / 100.0F;
                    typedFill.setFocusRect(left, top, right - left, bottom - top);
                } else
                    typedFill.setFocusRect(0.0F, 0.0F, 1.0F, 1.0F);
                break;
            }
            default:
                throw new com.aspose.slides.exceptions.Exception(
                        StringUtils.concatStrings("Unknown element \"", element.shadeProperties.name, "\""));
            }
        }

        GradientStops stops = typedFill.getStops();
        // Existing stops are dropped first, so reading replaces the stops rather than appending to
        // them.
        stops.clear();

        GradientStopList gsLst = element.gradientStops;
        if (gsLst != null) {
            GradientStop2[] gsCollection = gsLst.stops.toArray(new GradientStop2[0]);
            for (GradientStop2 gsElement : gsCollection) {
                // Each stop element adds one new empty layer, so the model ends up with as many
                // stops as the list has, in list order.
                TransparencyNode stop = (TransparencyNode) ((GradientStopCollection) typedFill.getStops()).addEmptyLayer();
                // Example: position 50 becomes 0.5. The stop's position is its opacity value.
                float position = gsElement.position / 100.0F;
                stop.setOpacity(position);

                ColorWriter.readColor(stop.getColor(), gsElement.color);
            }
        }
    }

    public static void writeGradientFill(ColorSource fill, GradientFillProperties element) {
        // Stops are written only when the palette has at least two entries; an empty or one-entry
        // palette leaves the element with no stop list.
        if (fill.getPalette().size() >= 2) {
            GradientFillProperties owner = element;
            // The element must not already have a stop list, so writing twice into the same
            // element throws.
            if (owner.gradientStops != null)
                throw new com.aspose.slides.exceptions.Exception("Only one <gsLst> element can be added.");

            GradientStopList gstrList = owner.gradientStops = new GradientStopList();
            for (Object item : (Iterable<?>) fill.getPalette()) {
                GradientStop stop = (GradientStop) item;
                GradientStopList stopList = gstrList;

                GradientStop2 sl = new GradientStop2();
                stopList.stops.appendItem(sl);
                // Model positions are fractions and element positions are percent, e.g. 0.25 is
                // written as 25.
                sl.position = stop.getPosition() * 100.0F;
                ColorWriter.writeColor(stop.getColor(), sl.colorFactory);
            }
        }

        element.flip = fill.getTileFlip();
        // Shape 0 selects a lin shade, shape -1 writes no shade at all, and 1 to 3 select a path
        // shade with the kind reversed (1→3, 2→2, 3→1).
        if (fill.getGradientShape() == 0) {
            GradientLinear lin1 = (GradientLinear) element.shadeFactory.select("lin").value;
            lin1.angle = fill.getLinearAngle();
            lin1.scaled = fill.isScaled();
        } else if (fill.getGradientShape() != -1) {
            PathShadeProperties ps = (PathShadeProperties) element.shadeFactory.select("path").value;
            switch (fill.getGradientShape()) {
            case 1:
                ps.colorIndex = 3;
                break;
            case 2:
                ps.colorIndex = 2;
                break;
            case 3:
                ps.colorIndex = 1;
                break;
            case -1:
                ps.colorIndex = 0;
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
            }

            // The fill's start point becomes the path's fillToRect.
            ChartRenderer.writeFillList(((GradientFill) fill).getStartPoint(), ps.fillToRectFactory);
        }

        // The tile rectangle is written only when the end point is defined; the flip is written in
        // every case.
        if (!((GradientFill) fill).getEndPoint().isDefined())
            return;

        ChartRenderer.writeFillList(((GradientFill) fill).getEndPoint(), element.tileRectFactory);
    }

}
