package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import odf.elements.Behavior;
import odf.elements.CommonBehavior;
import odf.elements.SetBehaviorElement;
import odf.elements.ValueElement9;
import ppt.records.ColorSchemeContainer3;
import ppt.records.DocumentContainer4;
import ppt.records.DocumentIdAtom;
import ppt.records.HorizontalAlign;
import ppt.records.PasswordRecord;
import ppt.records.RecordTimeAtom;
import ppt.records.ShapeGeometry;
import ppt.records.ValueRecord;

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

    /**
     * Reads a binary set behavior (the inverse of its writer): flag bit 1 of the atom (61754) marks
     * a string "to" value, stored as the instance-1 string record.
     */
    public static void readSetSettings(SetBehaviorElement set, HorizontalAlign container) {
        RecordTimeAtom atom = ObjectConverter.castOrNull(container.findChildByType(61754), RecordTimeAtom.class);
        PasswordRecord value = ObjectConverter.castOrNull(container.findChild(61762, (short) 1), PasswordRecord.class);
        if (atom != null && (atom.time & 1) != 0 && value != null)
            ((ValueElement9) set.toAdder.create().factory.create("strVal").value).value = value.getText();
    }

    /**
     * Reads a binary command behavior (the inverse of its writer): flag bit 1 marks the command
     * type (0 to 2), bit 2 the command text, the instance-1 string record.
     */
    public static void readCommandSettings(Behavior command, DocumentContainer4 container) {
        ValueRecord atom = container.getChildRecord();
        if (atom == null)
            return;
        if ((atom.intValue & 1) != 0 && atom.longValue >= 0 && atom.longValue <= 2)
            command.typeValue = (byte) atom.longValue;
        PasswordRecord text = ObjectConverter.castOrNull(container.findChild(61762, (short) 1), PasswordRecord.class);
        if ((atom.intValue & 2) != 0 && text != null)
            command.command = text.getText();
    }
}
