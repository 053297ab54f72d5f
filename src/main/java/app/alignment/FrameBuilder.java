/*
 * Turns a LinearGradientBrush into an AlignmentSpec by choosing its color stops. An explicit color
 * blend wins. Failing that, blend factors interpolate between the two endpoint colors. Failing
 * both, the stops stay at 0 and 1 with those endpoint colors.
 */
package app.alignment;

import app.drawing3.Color2;
import app.graphics.brush.CoordinateBuffer;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.PathBuffer;
import app.graphics.core.drawing.color.GammaCorrection;

public class FrameBuilder {
    public AlignmentSpec build() {
        // Default two stops, used when neither branch below replaces them.
        float[] xVals1 = new float[]{0f, 1f};
        Color2[] maybeColors = layer.getEndpointColors();
        Color2 startColor = maybeColors[0];
        Color2 endColor = maybeColors[1];
        CoordinateBuffer blendFactors = layer.copyBlendFactors();
        PathBuffer data = null;
        if (layer.hasColorBlend)
            data = layer.getColorBlend();
        // Requires non-empty paths; a missing or empty color blend falls through to the
        // blend-factor branch.
        if (data != null && data.paths != null && data.paths.length > 0) {
            xVals1 = new float[data.values.length];
            maybeColors = new Color2[data.paths.length];
            for (int i = 0; i < data.values.length; ++i)
                xVals1[i] = data.values[i];
            // Gamma is applied with exponent -1.0 only when hasBlend is false and gammaCorrection
            // is true; otherwise each color is taken as stored.
            for (int i = 0; i < data.paths.length; ++i)
                maybeColors[i] = layer.hasBlend || !layer.gammaCorrection ? data.paths[i] : Color2.fromInt(GammaCorrection.applyGamma(data.paths[i].toInt(), -1.0));
        } else {
            // Stop positions come from xValues, and each color from the matching yValues entry.
            if (this.layer.hasBlend && blendFactors != null) {
                xVals1 = new float[blendFactors.xValues.length];
                maybeColors = new Color2[blendFactors.yValues.length];
                for (int i = 0; i < blendFactors.xValues.length; ++i)
                    xVals1[i] = blendFactors.xValues[i];
                // Channel differences are taken on unsigned 0-255 values. For start red 0, end red
                // 200 and factor 0.25, the start form gives 0 + 200 × 0.25 = 50 and the end form
                // gives 200 − 200 × 0.75 = 50.
                float diffA = (endColor.getAlpha() & 0xff) - (startColor.getAlpha() & 0xff);
                float diffR = (endColor.getRed() & 0xff) - (startColor.getRed() & 0xff);
                float diffG = (endColor.getGreen() & 0xff) - (startColor.getGreen() & 0xff);
                float diffB = (endColor.getBlue() & 0xff) - (startColor.getBlue() & 0xff);
                // alternates between interpolating from the end color and from the start color
                boolean flag = true;
                for (int i = 0; i < blendFactors.yValues.length; ++i) {
                    float blendFactor = blendFactors.yValues[i];
                    // If building a color throws, that slot of the color array is left null.
                    try {
                        Color2 color = !flag ? Color2.fromArgb((int) ((startColor.getAlpha() & 0xff) + diffA * blendFactor),
                                (int) ((startColor.getRed() & 0xff) + diffR * blendFactor), (int) ((startColor.getGreen() & 0xff) + diffG * blendFactor), (int) ((startColor.getBlue() & 0xff) + diffB * blendFactor)) : Color2.fromArgb((int) ((endColor.getAlpha() & 0xff) - diffA * (1 - blendFactor)), (int) ((endColor.getRed() & 0xff) - diffR * (1 - blendFactor)), (int) ((endColor.getGreen() & 0xff) - diffG * (1 - blendFactor)), (int) ((endColor.getBlue() & 0xff) - diffB * (1 - blendFactor)));
                        maybeColors[i] = color;
                    } catch (Exception ignored) {
                    }
                    flag = !flag;
                }
            }
        }
        // Endpoints are duplicated from the brush; the wrap mode goes into frameIndex and the
        // gamma flag into inverted.
        return new AlignmentSpec(layer.startPoint.duplicate(), layer.endPoint.duplicate(), xVals1, maybeColors, layer.wrapMode, layer.gammaCorrection);
    }

    public FrameBuilder(LinearGradientBrush layer) {
        this.layer = layer;
    }

    public final LinearGradientBrush layer;
}
