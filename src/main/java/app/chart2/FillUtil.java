/*
 * Converts a fill between an ItemSlot, which keys its kind by a numeric fill type, and the style
 * entry elements that name it. writeFill creates the matching element through a StyleFactory and
 * passes the slot's color, gradient, pattern or picture to a helper. saveFill goes the other way:
 * it looks the entry's name up in FILL_NAMES and sets the slot's type and data from the element,
 * so each switch keeps its own type-to-name mapping.
 */
package app.chart2;

import app.contenttype.RelatedPart;
import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.BlipFillProperties;
import odf.elements.GradientFillProperties;
import odf.elements.PatternFill2;
import odf.elements.SolidColorFillProperties;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;

public class FillUtil {
    /**
     * The position in this list is the case number saveFill switches on; blipFill sits at 3 and
     * pattFill at 4, the reverse of their fill type codes, so reordering names changes the
     * mapping.
     */
    public static final AttributeNames FILL_NAMES = new AttributeNames(
        "noFill",
        "solidFill",
        "gradFill",
        "blipFill",
        "pattFill",
        "grpFill"
    );

    /**
     * Creates one element for fill types 0 to 5; any other type creates noFill only when
     * writeFillNoFill is true and otherwise adds nothing, and a null fill adds nothing at all.
     */
    public static void writeFill(ItemSlot fill, StyleEntry.StyleFactory effects, boolean writeFillNoFill, MediaCache2 mediaCache) {
        if (fill == null) {
            return;
        }

        switch (fill.getFillType()) {
            case 0:
                effects.create("noFill");
                break;

            case 1:
                var solidFill = (SolidColorFillProperties)(XmlElementBase)effects.create("solidFill").value;
                ColorWriter.writeColorTo(fill.getSolidColor(), solidFill.colorFactory);
                break;

            case 2:
                var gradFill = (GradientFillProperties)(XmlElementBase)effects.create("gradFill").value;
                // The rotate-with-shape flag is carried only by gradient and picture fills, here
                // and in saveFill.
                gradFill.rotWithShape = fill.getRotateWithShape();
                GradientFillIo.writeGradientFill(fill.getGradient(), gradFill);
                break;

            case 3:
                var pattFill = (PatternFill2)(XmlElementBase)effects.create("pattFill").value;
                ChartRenderer.readPattern(fill.getPattern(), pattFill);
                break;

            case 4:
                var blipFill = (BlipFillProperties)(XmlElementBase)effects.create("blipFill").value;
                blipFill.rotWithShape = fill.getRotateWithShape();
                FillSerializer.writeFill(fill.getPictureFormat(), blipFill, mediaCache);
                break;

            case 5:
                effects.create("grpFill");
                break;

            default:
                if (writeFillNoFill) {
                    effects.create("noFill");
                }
                break;
        }
    }

    public static void saveFill(ItemSlot fill, StyleEntry style, PresentationContext presentCtx) {
        // The cast makes the call resolve to the RelatedPart overload; without it this method
        // would call itself until the stack overflows.
        saveFill(fill, style, (RelatedPart)presentCtx);
    }

    /** saveFill with the context the readers pass (their MediaCache). */
    public static void saveFill(ItemSlot fill, StyleEntry style, RelatedPart presentCtx) {
        if (style == null) {
            return;
        }

        // Any index outside 0 to 5 reaches the default case and throws, while a null style has
        // already returned with the slot untouched.
        int nameId = FILL_NAMES.indexOf(style.name);
        switch (nameId) {
            case 0:
                fill.setFillType((byte)0);
                break;

            case 1:
                var solidFill = (SolidColorFillProperties)(XmlElementBase)style.value;
                fill.setFillType((byte)1);
                ColorWriter.readColorFrom(fill.getSolidColor(), solidFill.color);
                break;

            case 2:
                var gradFill = (GradientFillProperties)(XmlElementBase)style.value;
                fill.setFillType((byte)2);
                fill.setRotateWithShape(gradFill.rotWithShape);
                GradientFillIo.readGradientFill(fill.getGradient(), gradFill);
                break;

            case 3:
                var blipFill = (BlipFillProperties)(XmlElementBase)style.value;
                // Name index 3 is blipFill but is stored as fill type 4, so writeFill's case 4
                // writes it back as blipFill.
                fill.setFillType((byte)4);
                fill.setRotateWithShape(blipFill.rotWithShape);
                FillSerializer.readFill(fill.getPictureFormat(), blipFill, presentCtx);
                break;

            case 4:
                var pattFill = (PatternFill2)(XmlElementBase)style.value;
                // Name index 4 is pattFill, stored as fill type 3 to match writeFill's case 3.
                fill.setFillType((byte)3);
                ChartRenderer.writePattern(fill.getPattern(), pattFill);
                break;

            case 5:
                // Group fill carries no data; only the type is set, and writeFill likewise emits a
                // bare grpFill.
                fill.setFillType((byte)5);
                break;

            default:
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", style.name, "\""));
        }
    }

    /** writeFill, under the name most callers use. */
    public static void applyFill(ItemSlot fill, StyleEntry.StyleFactory effects, boolean writeFillNoFill, MediaCache2 mediaCache) {
        writeFill(fill, effects, writeFillNoFill, mediaCache);
    }

    /** saveFill, under the name the effect reader uses. */
    public static void readFill(ItemSlot fill, StyleEntry style, PresentationContext presentCtx) {
        saveFill(fill, style, presentCtx);
    }

    /** readFill with the context the readers pass (their MediaCache). */
    public static void readFill(ItemSlot fill, StyleEntry style, RelatedPart presentCtx) {
        saveFill(fill, style, presentCtx);
    }
}
