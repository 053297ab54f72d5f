/*
 * Maps a stretch index to its CSS keyword; toStretchName returns normal for 4 and for any value
 * outside 0 to 10, such as -1 or 11.
 */
package svg.font;

import app.registry.AttributeNames;

public class FontStretch {
    /**
     * Lists the same keywords in index order, so position i here equals toStretchName(i) for i
     * from 0 to 10.
     */
    private static final AttributeNames stretchNames = new AttributeNames(
            "ultra-condensed",
            "extra-condensed",
            "condensed",
            "semi-condensed",
            "normal",
            "semi-expanded",
            "expanded",
            "extra-expanded",
            "ultra-expanded",
            "initial",
            "inherit");

    public static String toStretchName(int stretch) {
        switch (stretch) {
            case 0: return "ultra-condensed";
            case 1: return "extra-condensed";
            case 2: return "condensed";
            case 3: return "semi-condensed";
            case 5: return "semi-expanded";
            case 6: return "expanded";
            case 7: return "extra-expanded";
            case 8: return "ultra-expanded";
            case 9: return "initial";
            case 10: return "inherit";
            default: return "normal";
        }
    }

}
