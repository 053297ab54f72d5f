/*
 * Parses stroke shorthand strings into a style code, a width in centimeters and a color,
 * transparent by default, and converts a stroke into LineAttributes. parseStyle updates a stroke
 * passed in, so several values can build up one stroke.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.StringUtils2;

public final class StrokeStyle {
    public int style;
    public double width;
    public app.codec2.Color2 color = Color2.Transparent;

    public static LineAttributes toStrokeObject(StrokeStyle stroke, double outlinePenPt,
                           boolean applyTo) {
        LineAttributes outline = new LineAttributes();

        if (stroke != null) {
            outline.setLineType(stroke.style);
            Color2 color = stroke.color;
            outline.detachFromParent();
            outline.color = color;
            outline.widthEighths = OfficeStyleUtils.convertLineWidth(outline, stroke.width);
        }

        if (!applyTo) {
            // The input is multiplied by 72/2.54, points per centimeter, and capped at 31; e.g.
            // 0.5 gives about 14.17 before rounding, and 2 gives 56.69, which is capped to 31.
            double pt = outlinePenPt * 28.34645669291339;
            if (pt > 31.0) {
                pt = 31.0;
            }

            outline.distanceFromText = MathUtil2.round(pt);
        }

        // The check runs after all fields are set, so a null stroke with applyTo true is compared
        // as a fresh instance.
        if (outline.isEqualTo(LineAttributes.defaultInstance)) {
            outline.explicit = true;
        }

        return outline;
    }

    public static StrokeStyle parseStyle(StrokeStyle stroke, String value) {
        if (stroke == null) {
            stroke = new StrokeStyle();
        }

        // none only resets the style; width and color keep their earlier values.
        if ("none".equals(value)) {
            stroke.style = 0;
        }
        else {
            String[] tokens = StringUtils2.splitByChar(value, ' ');

            for (int i = 0; i < tokens.length; ++i) {
                String token = StringUtils2.trimWhitespace(tokens[i]);

                // A zero-length width is replaced by a minimal visible width.
                if (LengthUnits.isValidLength(token) && LengthUnits.toTwipsInt(token) == 0) {
                    // E.g. 0pt or 0.0001in, both 0 twips, become 0.0034in, about 4.9 twips, giving
                    // a width near 0.0086 cm.
                    token = "0.0034in";
                }

                // Tokens may come in any order: a leading # or transparent sets the color, lengths
                // set the width and other words set the style.
                if (!token.startsWith("#") && !"transparent".equals(token)) {
                    if (LengthUnits.isValidLength(token)) {
                        stroke.width = LengthUnits.toCentimeters(token);
                    }
                    else if (stroke.style == 0) {
                        int style;
                        switch (OdtMappings.tokenTable.indexOf(token)) {
                            case 102:
                                style = 6;
                                break;
                            case 103:
                                style = 7;
                                break;
                            case 104:
                                style = 3;
                                break;
                            case 105:
                                style = 24;
                                break;
                            case 106:
                                style = 25;
                                break;
                            case 107:
                                style = 26;
                                break;
                            case 108:
                                style = 27;
                                break;
                            case 109:
                                style = 0;
                                break;
                            default:
                                style = 1;
                        }

                        stroke.style = style;
                    }
                }
                else {
                    stroke.color = OfficeStyleUtils.parseColor(token);
                }
            }
        }

        return stroke;
    }
}
