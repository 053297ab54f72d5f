/*
 * Public-field holder for a fill node, a label and an optional text body.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class MediaHolder extends HashUtils {
    public ChainedNode fill;
    public String label;
    public SlideRef textBody = null;
}
