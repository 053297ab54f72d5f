/*
 * Data holder for a color scheme style source and a hidden flag.
 */
package app.chart2;

import ppt.records.ColorSchemeAtom2;

public class FillSetting extends SlideElement3
{
    public ColorSchemeAtom2 styleSource;
    public boolean hidden;
}
