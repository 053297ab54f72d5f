/*
 * Grouping subtype carrying recolor options and a second enabled switch.
 */
package app.chart2;

import odf.elements.RecolorInfo;

public class ExtendedOptions extends Grouping {
    public RecolorInfo options;
    public boolean enabled2;
}
