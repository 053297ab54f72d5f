package app.chart2;

import app.drawing3.Color2;
import odf.elements.CommonBehavior;
import ppt.records.ColorSchemeContainer3;
import ppt.records.DocumentIdAtom;
import ppt.records.PasswordRecord;
import ppt.records.ShapeGeometry;

/** Colour steps of the chart renderer: each channel moves toward white (lighten/tint) or black (shade/scale). */
public final class OleShapeUtil {

    private OleShapeUtil() {
    }

    /** Moves each channel the fraction f of its way to 255; alpha stays. */
    public static Color2 adjustBrightness(Color2 color, double f) {
        return Color2.fromArgb(color.getA() & 0xff, toWhite(color.getR(), f), toWhite(color.getG(), f), toWhite(color.getB(), f));
    }

    public static Color2 lighten(Color2 color, double f) {
        return adjustBrightness(color, f);
    }

    public static Color2 lightenColor(Color2 color, double f) {
        return adjustBrightness(color, f);
    }

    /** Keeps the fraction t of the colour and fills the rest with white. */
    public static Color2 tint(Color2 color, double t) {
        return adjustBrightness(color, 1 - t);
    }

    /** Multiplies each channel by s; alpha stays. */
    public static Color2 shade(Color2 color, double s) {
        return Color2.fromArgb(color.getA() & 0xff, scale(color.getR(), s), scale(color.getG(), s), scale(color.getB(), s));
    }

    public static Color2 scaleColor(Color2 color, double factor) {
        return shade(color, factor);
    }

    private static int toWhite(byte channel, double f) {
        int c = channel & 0xff;
        return clamp((int) (c + (255 - c) * f));
    }

    private static int scale(byte channel, double f) {
        return clamp((int) ((channel & 0xff) * f));
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }

    /**
     * Writes the behavior atom (61747) of a common behavior into its binary behavior container:
     * flag bit 1 marks a set additive, bit 4 a set transform type. The additive is stored in the
     * binary order base, sum, replace, multiply, none (the XML index none, base, sum, repl, mult
     * shifted by four); accumulate is 1 for "always", else 0.
     */
    public static void writeCommonBehavior(CommonBehavior behavior, ShapeGeometry container) {
        DocumentIdAtom atom = new DocumentIdAtom();
        if (behavior.additive != -1) {
            atom.flags |= 1;
            atom.primaryId = (behavior.additive + 4) % 5;
        }
        atom.secondaryId = behavior.accumulate == 1 ? 1 : 0;
        if (behavior.xfrmType != -1) {
            atom.flags |= 4;
            atom.tertiaryId = behavior.xfrmType;
        }
        if (behavior.attrNameLst != null && behavior.attrNameLst.toArray().length > 0)
            atom.flags |= 2;
        container.addChild(atom);
    }

    /** Writes the attribute names of a common behavior as a string list (61758) of its behavior container. */
    public static void writeBehaviorAttributes(CommonBehavior behavior, ShapeGeometry container) {
        if (behavior.attrNameLst == null || behavior.attrNameLst.toArray().length == 0)
            return;
        ColorSchemeContainer3 names = new ColorSchemeContainer3();
        for (String name : behavior.attrNameLst.toArray())
            names.addChild(new PasswordRecord(name));
        container.addChild(names);
    }
}
