/*
 * Declares text measurement: the width of a string, the advance of one character for a node, size,
 * weight, spacing and scale, and the kerning between two characters.
 */
package app.svg.text;

import app.drawing3.FloatSize;
import app.svg.dom.SvgNode;

public interface TextMeasurer {
    float measureString(String text);

    float getAdvance(SvgNode context, char ch, float size, float weight, float spacing, FloatSize scale);

    float getKerning(char current, char previous);
}
