/*
 * Turns a table style element into either gradient placement data or a two-color blend. It sets
 * exactly one of gradient and colorBlend and leaves the other at null. For a gradient, the shade
 * value picks the kind and the position value picks the variant. Together they decide the color
 * stops, the angle for kinds 0, 1, 4 and 5, and the center and extent ratios for kinds 2 and 3.
 * For a non-gradient element, the start and end colors are copied into the blend.
 */
package app.chart;

public class GradientInfo2 {

    public int kind;
    public LabelPlacement gradient;
    public LabelStyle2 colorBlend;

    public static GradientInfo2 parse(TableStyleElement v) {
        GradientInfo2 info = new GradientInfo2();
        if (v.isGradient()) {
            LabelPlacement grad;
            if (!v.isGradient()) {
                grad = null;
            } else {
                Attribute start = v.startColor;
                Attribute end = v.endColor;
                int gradientKind = v.shade;
                int gradientVariant = v.position;
                grad = new LabelPlacement();
                // Kinds 2 and 3 become path gradients with one stop at each end, start color
                // first.
                if (gradientKind == 2 || gradientKind == 3) {
                    grad.type = "path";
                    grad.adjustments = new double[]{0.0d, 1.0d};
                    grad.points = new Attribute[]{start, end};
                } else if (gradientKind == 0 || gradientKind == 1 || gradientKind == 4 || gradientKind == 5) {
                    if (gradientVariant == 1 || gradientVariant == 2) {
                        grad.adjustments = new double[]{0.0d, 1.0d};
                        grad.points = new Attribute[]{start, end};
                    } else if (gradientVariant == 3) {
                        grad.adjustments = new double[]{0.0d, 0.5d, 1.0d};
                        grad.points = new Attribute[]{start, end, start};
                    }
                }
                // Only kinds 0, 1, 4 and 5 get an angle. In each of them variant 2 is variant 1
                // turned by 180 degrees, as with 135 and 315 for kind 0. Variant 3 shares variant
                // 1's angle, because its three stops already mirror the colors.
                switch (gradientKind) {
                    case 0:
                        switch (gradientVariant) {
                            case 1:
                                grad.angle = 135;
                                break;
                            case 2:
                                grad.angle = 315;
                                break;
                            case 3:
                                grad.angle = 135;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (gradientVariant) {
                            case 1:
                                grad.angle = 45;
                                break;
                            case 2:
                                grad.angle = 225;
                                break;
                            case 3:
                                grad.angle = 45;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        // Every ratio is set to 0.5, so kind 2 has no placement that depends on
                        // the variant.
                        grad.extent = 0.5d;
                        grad.horizontalRatio = 0.5d;
                        grad.verticalRatio = 0.5d;
                        grad.positionRatio = 0.5d;
                        break;
                    case 3:
                        // Variant 1, or any variant not listed, leaves the ratios at the values a
                        // new LabelPlacement starts with.
                        switch (gradientVariant) {
                            case 2:
                                grad.horizontalRatio = 1.0d;
                                grad.verticalRatio = 1.0d;
                                break;
                            case 3:
                                grad.positionRatio = 1.0d;
                                grad.extent = 1.0d;
                                break;
                            case 4:
                                grad.extent = 1.0d;
                                grad.horizontalRatio = 1.0d;
                                grad.verticalRatio = 1.0d;
                                grad.positionRatio = 1.0d;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        switch (gradientVariant) {
                            case 1:
                                grad.angle = 90;
                                break;
                            case 2:
                                grad.angle = 270;
                                break;
                            case 3:
                                grad.angle = 90;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5:
                        switch (gradientVariant) {
                            case 1:
                                grad.angle = 0;
                                break;
                            case 2:
                                grad.angle = 180;
                                break;
                            case 3:
                                grad.angle = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            info.gradient = grad;
        } else {
            // Blend path: each color is copied, and a blank one is then replaced through
            // setTypeAndValue with type 1 and the element's getter value.
            LabelStyle2 wh = new LabelStyle2();
            wh.secondaryColor.copyFrom(v.endColor);
            if (v.endColor.isBlankType()) {
                wh.secondaryColor.setTypeAndValue(1, v.getEndColor());
            }
            wh.primaryColor.copyFrom(v.startColor);
            if (v.startColor.isBlankType()) {
                wh.primaryColor.setTypeAndValue(1, v.getStartColor());
            }
            wh.name = v.name;
            info.colorBlend = wh;
        }
        return info;
    }
}
