/*
 * Holds a table of border style names, from "none" through "HTMLInset", built as a NameTable2 so
 * other code can convert between a style's index and its name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BorderStyles {
   public static final NameTable2 BORDER_STYLE_NAMES = new NameTable2(1, new String[]{"none", "single", "thick", "double", "hairline", "dot", "dash", "dotDash", "dashDotDot", "triple", "thinThickSmall", "thickThinSmall", "thickBetweenThinSmall", "thinThick", "thickThin", "thickBetweenThin", "thinThickLarge", "thickThinLarge", "thickBetweenThinLarge", "wave", "doubleWave", "dashedSmall", "dashDotStroked", "threeDEmboss", "threeDEngrave", "HTMLOutset", "HTMLInset"});
}
