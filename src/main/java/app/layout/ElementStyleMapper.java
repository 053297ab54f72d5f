/*
 * Turns element attributes held in a Descriptor into StyleDeclaration entries added to a
 * NamedItemCollection. applyDirection is the fixed entry point. It maps dir to direction plus
 * unicode-bidi embed, then calls the subclass's applyStyle, then applyExtras unless bit 0 of flags
 * is set. Last, it adds display none for a hidden attribute when supportsHidden allows. The static
 * helpers map valign and bgcolor the same way, and the dir and valign switches share the
 * ALIGN_KEYWORDS table by position.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public abstract class ElementStyleMapper {
    /**
     * Apply inline style.
     */
    public final void applyDirection(Descriptor extrasetMap,
                                   NamedItemCollection asl,
                                   int flags) {
        // Lowercasing makes RTL and rtl both reach index 5; a value outside ltr and rtl, such as
        // top, hits no case and adds no direction.
        final int ti = ALIGN_KEYWORDS.indexOf(
                StringUtils2.toLowerInvariant(extrasetMap.getOrDefault("dir", "")));
        switch (ti) {
            case 4: { //"ltr"
                asl.add(new StyleDeclaration("direction", CssValue.LTR, (byte) 0));
                asl.add(new StyleDeclaration("unicode-bidi", CssValue.EMBED, (byte) 0));
                break;
            }
            case 5: { //"rtl"
                asl.add(new StyleDeclaration("direction", CssValue.RTL, (byte) 0));
                asl.add(new StyleDeclaration("unicode-bidi", CssValue.EMBED, (byte) 0));
                break;
            }
        }
        applyStyle(extrasetMap, asl);
        // Bit 0 suppresses only applyExtras; for example flags 3 skips extras while flags 2 runs
        // them, and direction, applyStyle and hidden handling run either way.
        if ((flags & 1) == 0) {
            applyExtras(extrasetMap, asl);
        }
        if (supportsHidden() && extrasetMap.getAttribute("hidden") != null) {
            asl.add(new StyleDeclaration("display", CssValue.NONE, (byte) 0));
        }
    }

    /**
     * Empty by default, so only subclasses that override it add declarations here.
     */
    public void applyExtras(
            Descriptor extrasetMap,
            NamedItemCollection asl
    ) {
    }

    /**
     * A subclass returning false keeps the hidden attribute from adding display none.
     */
    public boolean supportsHidden() {
        return true;
    }
    public static void applyVerticalAlign(
            Descriptor extrasetMap,
            NamedItemCollection asl
    ) {
        // Uses the same table as dir, so only indexes 0 to 3 apply; a valign of ltr finds index 4
        // and adds nothing.
        switch (ALIGN_KEYWORDS.indexOf(
                StringUtils2.toLowerInvariant(
                        extrasetMap.getOrDefault("valign",
                                "")))) {
            case 0: //"top"
                asl.add(new StyleDeclaration("vertical-align", CssValue.TOP, (byte) 0));
                break;
            case 1: //"middle"
                asl.add(new StyleDeclaration("vertical-align", CssValue.MIDDLE, (byte) 0));
                break;
            case 2: //"bottom"
                asl.add(new StyleDeclaration("vertical-align", CssValue.BOTTOM, (byte) 0));
                break;
            case 3: //"baseline"
                asl.add(new StyleDeclaration("vertical-align", CssValue.BASELINE, (byte) 0));
                break;
        }
    }

    /**
     * The switch cases in this class depend on these positions, top at 0 through rtl at 5, so
     * reordering or inserting names changes their meaning.
     */
    public static final NameTable ALIGN_KEYWORDS = new NameTable(
            "top",
            "middle",
            "bottom",
            "baseline",
            "ltr",
            "rtl"
    );

    public static void applyBackgroundColor(
            Descriptor extrasetMap,
            NamedItemCollection asl
    ) {
        final CssValue color = CssValueFactory.parseColor(
                extrasetMap.getAttribute("bgcolor"));
        // When parseColor gives null, no background-color is queued.
        if (color != null)
            WordCalculations.queueEntry("background-color", color, (byte) 0, asl);
    }

    /**
     * Runs after the direction declarations and before extras and hidden, so its output sits
     * between them in out.
     */
    public abstract void applyStyle(Descriptor params, NamedItemCollection out);
}
