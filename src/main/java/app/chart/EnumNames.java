/*
 * Maps keyword strings to small integer codes, and integer codes back to keyword strings. The
 * parsing methods lowercase their input, look it up in the shared KEYWORDS table and map a few
 * table positions to codes, with one fallback code for everything else. The naming methods use
 * fixed switches with a default name. No method keeps state, so calls may come in any order.
 */
package app.chart;

import app.registry.AttributeNames;

public class EnumNames {
    /**
     * Positions matter: the parse methods switch on them, so inserting or reordering entries
     * before "solid" changes their results. Positions 10 to 15 hold "replace", "embed", "new",
     * "other", "onload" and "onrequest".
     */
    public static final AttributeNames KEYWORDS = new AttributeNames(
            "auto", "column", "page", "tb-rl", "tb-lr", "tb", "rl-tb", "rl", "lr-tb", "lr",
            "replace", "embed", "new", "other", "onload", "onrequest",
            "solid", "rect", "round-rectangle", "ellipse", "isosceles-triangle",
            "right-triangle", "trapezoid", "diamond", "parallelogram", "pentagon",
            "hexagon", "octagon", "cross", "ring", "block-arc", "cube", "can",
            "paper", "frame", "left-arrow", "right-arrow", "up-arrow", "down-arrow",
            "up-down-arrow", "left-right-arrow", "quad-arrow", "notched-right-arrow",
            "pentagon-right", "chevron", "left-arrow-callout", "right-arrow-callout",
            "up-arrow-callout", "down-arrow-callout", "left-right-arrow-callout",
            "up-down-arrow-callout", "quad-arrow-callout", "circular-arrow",
            "flowchart-process", "flowchart-predefined-process", "flowchart-alternate-process",
            "flowchart-decision", "flowchart-data", "flowchart-internal-storage",
            "flowchart-document", "flowchart-multidocument", "flowchart-terminator",
            "flowchart-preparation", "flowchart-manual-input", "flowchart-manual-operation",
            "flowchart-connector", "flowchart-off-page-connector", "flowchart-card",
            "flowchart-punched-tape", "flowchart-summing-junction", "flowchart-or",
            "flowchart-collate", "flowchart-sort", "flowchart-extract", "flowchart-merge",
            "flowchart-stored-data", "flowchart-delay", "flowchart-sequential-access",
            "flowchart-magnetic-disk", "flowchart-direct-access-storage", "flowchart-display",
            "rectangular-callout", "round-rectangular-callout", "round-callout",
            "cloud-callout", "line-callout-1", "line-callout-2", "line-callout-3",
            "bang", "star4", "star5", "star8", "star24",
            "vertical-scroll", "horizontal-scroll", "mso-spt89", "mso-spt100",
            "non-primitive", "caption", "custom-shape", "button", "checkbox", "combobox",
            "radio", "listbox", "textarea", "formatted-text", "time", "fixed-text",
            "value-range", "image", "checked", "unchecked", "unknown",
            "fontwork-plain-text", "fontwork-wave", "fontwork-inflate", "fontwork-curve-up",
            "fontwork-curve-down", "fontwork-slant-up", "fontwork-slant-down",
            "fontwork-fade-up", "fontwork-fade-down", "fontwork-fade-right",
            "fontwork-chevron-up", "fontwork-chevron-down", "fontwork-triangle-down",
            "fontwork-triangle-up", "fontwork-arch-up-pour", "fontwork-arch-down-pour",
            "fontwork-arch-up-curve", "fontwork-arch-down-curve", "fontwork-arch-right-pour",
            "fontwork-arch-left-pour", "fontwork-arch-right-curve", "fontwork-arch-left-curve",
            "fontwork-fade-up-and-right", "fontwork-circle-pour", "fontwork-stop");

    public static int parseTextFlow(String str)
    {
        // Lowercasing makes the match case-insensitive; a null argument throws
        // NullPointerException here.
        String lowerCase = str.toLowerCase();

        // Positions 10 to 13 ("replace", "embed", "new", "other") give 0, 1, 2 and 4. Any other
        // word, including unlisted ones, gives 3, so code 3 has no keyword of its own.
        switch (KEYWORDS.indexOf(lowerCase))
        {
            case 10:
                return 0;
            case 11:
                return 1;
            case 12:
                return 2;
            case 13:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * Only 1, 3 and 20 have their own names. "line" is not in KEYWORDS, and every other code falls
     * back to "custom-shape".
     */
    public static String shapeTypeName(int value)
    {
        switch (value)
        {
            case 1:
                return "rect";
            case 3:
                return "ellipse";
            case 20:
                return "line";
            default:
                return "custom-shape";

        }
    }

    public static int parseFillIndex(String str)
    {
        String lowerCase;

        lowerCase = str.toLowerCase();

        // "other", "onload" and "onrequest" (positions 13 to 15) give 3, 0 and 1. Anything else
        // gives 2. "other" also maps to 4 in parseTextFlow, so the same word yields different
        // codes in the two parsers.
        switch (KEYWORDS.indexOf(lowerCase))
        {
            case 13:
                return 3;
            case 14:
                return 0;
            case 15:
                return 1;
            default:
                return 2;

        }
    }

    public static String fillTypeName(int value)
    {
        // Codes 1 to 5 have names. 0, negatives and anything above 5 all read as "automatic".
        switch (value)
        {
            case 1:
                return "none";
            case 2:
                return "solid";
            case 3:
                return "gradient";
            case 4:
                return "texture";
            case 5:
                return "pattern";
            default:
                return "automatic";

        }
    }

    public static String breakName(int value)
    {
        // The names match KEYWORDS positions 1, 2 and 0, so breakName(1) is the entry at position
        // 1. Any other code gives "auto".
        switch (value)
        {
            case 1:
                return "column";
            case 2:
                return "page";
            default:
                return "auto";

        }
    }
}
