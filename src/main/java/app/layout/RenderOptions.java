package app.layout;

import app.codec2.Color2;

/**
 * copy() is a shallow clone, so textMeasure, textStyle, transform and all colors are shared
 * between copies. Because the class implements Cloneable, the catch only satisfies the checked
 * signature.
 */
public final class RenderOptions implements Cloneable
{
    public LayoutExportElement textMeasure;
    public boolean plotVisibleOnly;
    public EntryProvider textStyle;
    public boolean useRawText;
    public boolean autoTitleDeleted;
    public boolean roundedCorners;
    public boolean hasLegendKey;
    public boolean hasGrid;
    public boolean hasStyle;
    public boolean smoothLines;
    public boolean autoScale;
    public boolean showLabels;
    public boolean showLegend;
    public int dimension;
    public Color2 accentColor;
    public Color2 borderColor;
    public Color2 textColor;
    public Color2 shadowColor;
    public Color2 backgroundColor;
    public Color2 primaryColor;
    public Color2 secondaryColor;
    public int depth;
    public ThemePalette transform;
    public int fontSize;
    public int alignment;
    public boolean flagD;
    public boolean complianceSensitive;
    public boolean formatSensitive;
    public boolean highQualityRendering;
    public int saveFormat;
    public int renderMode;
    public int pageMode;
    // Formatting marks and layout shading drawn on pages; off (false, EMPTY) unless set.
    public boolean showFormatting;
    public boolean showWrapMarks;
    public boolean showBreakMarks;
    public Color2 pageTint = Color2.EMPTY;
    public Color2 elementTint = Color2.EMPTY;
    public Color2 pageShading = Color2.EMPTY;
    public Color2 paragraphShading = Color2.EMPTY;
    public Color2 verticalShading = Color2.EMPTY;
    public Color2 horizontalShading = Color2.EMPTY;
    public Color2 lineShading = Color2.EMPTY;
    /** The layout option the builders and page parts test as enabled (field) or isEnabled(); off unless set. */
    public boolean enabled;

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Every color starts Transparent, and each instance gets its own ThemePalette.
     */
    public RenderOptions()
    {
        primaryColor = Color2.Transparent;
        secondaryColor = Color2.Transparent;
        accentColor = Color2.Transparent;
        textColor = Color2.Transparent;
        backgroundColor = Color2.Transparent;
        borderColor = Color2.Transparent;
        shadowColor = Color2.Transparent;
        depth = 0;
        transform = new ThemePalette();
        fontSize = 0;
        alignment = 0;
    }

    public static boolean isSpecialMode(int value)
    {
        return (value == 40) || (value == 41);
    }

    /**
     * Drops the layout collector only when force is set and the layout is already built.
     */
    public static void clearCachedTable(boolean force, Document document)
    {
        if (force && document.isLayoutBuilt())
        {
            document.layoutCollector = null;
        }
    }

    /**
     * Without a text style the answer is false. With a style but no text measure, the mode
     * defaults to 40, which counts as special, and no measure is created.
     */
    public boolean hasSpecialMode()
    {
        if (textStyle == null)
        {
            return false;
        }
        int mode = 40;
        if (textMeasure != null)
        {
            mode = getTextMeasure().getSaveFormat();
        }
        return isSpecialMode(mode);
    }

    /**
     * Creates a LayoutOptions on first access and keeps it.
     */
    public LayoutExportElement getTextMeasure()
    {
        if (textMeasure == null)
        {
            textMeasure = new LayoutOptions();
        }
        return textMeasure;
    }

    public RenderOptions copy()
    {
        try
        {
            return (RenderOptions) clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
