package app.layout;

import app.codec2.Color2;
import app.codec2.NamedEntries;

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
    /** Digit substitution of laid-out text, as DigitText.digitMode takes it (0: digits as typed). */
    public int mode;
    /** The font sources in force at the last save. */
    public Iterable<NamedEntries> fontSources;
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
    /** Set once the missing-font warning of a layout pass has been reported, so it is reported once. */
    public boolean fontWarningDone;
    /** Set when the document's fields were found up to date by the last save pass. */
    public boolean fieldsUpToDate;
    /** Lays text out again even where a cached layout exists. */
    public boolean forceLayout;
    /** Layout is frozen: parts are not re-laid out on change. */
    public boolean locked;
    /** Size and position limits of cells are not applied. */
    public boolean ignoreLimits;
    /** Line heights take the full ascent and content extent, not the clamped values. */
    public boolean unclamped;
    /** The font's leading is not added to line heights. */
    public boolean ignoreLeading;
    /** Spacing before and after a split paragraph is kept on both parts. */
    public boolean splitSpacing;
    /** With splitSpacing, the trailing spacing of the first part is dropped. */
    public boolean suppressTrailing;
    /** Offsets of nested containers are adjusted to their parent's. */
    public boolean adjustOffsets;
    /** The edges of nested containers are not added. */
    public boolean ignoreEdges;
    /** Spacing between adjacent paragraphs collapses to the larger of the two. */
    public boolean collapseSpacing;
    /** Hidden text is laid out as hidden (not measured). */
    public boolean hidden;
    /** A top-level line (parent type 256) takes its full height as its sort key, not its width plus trailing spacing (LayoutUtils.computeLayout). */
    public boolean frameHeightSortKey;
    /** A page-top line starting with a page, column or section break keeps its space before (LayoutUtils.lineOverhang). */
    public boolean keepSpacingAfterBreak;
    /** Lines placed around floats leave out their space before and keep of their space after only the line-spacing part (Layouter.layoutBox). */
    public boolean floatWrapSkipsSpacing;
    /** Strict compatibility: hidden runs are checked as in the newest format. */
    public boolean strict;
    /** Field runs are checked for visibility. */
    public boolean checkVisibility;
    /** The compatibility level of the document (14 and up checks hidden runs). */
    public int compatLevel;
    /** Special-symbol spaces are laid out compactly: only the ideographic space (10782) keeps its tab stop, and the others take a following space's place (ChartSeries2). */
    public boolean compactMode;
    /** No-break spaces are measured wide: as the font's no-break space glyph, else as a space (ChartSeries2.measureText). */
    public boolean wideSpaces;
    /** Output format id of the document being laid out (50 and 51 skip empty boxes). */
    public int formatId;
    /** Draws shape groups flattened to one level. */
    public boolean flatten;
    /** Image size mode: 1 and 2 select the two sizing modes, others 0. */
    public int sizeMode;
    /** Image blend mode: 1 blends, others do not. */
    public int blendMode;
    /** Geometry mode of span layout. */
    public int geometryMode;
    /** Update flags read by LayoutPart2.updateLayoutStatus: two bits per level, 2 invalidates at once. */
    public LayoutFlags flags = new LayoutFlags();
    /** Layout for an interactive view, where a page being edited keeps its live header and footer bounds. */
    public boolean interactive;
    /** How the rendered page tree is mapped after layout; mode 0 (as is) unless set. */
    public MappingPolicy mappingPolicy = new MappingPolicy();

    public MappingPolicy getMappingPolicy()
    {
        return mappingPolicy;
    }

    /** Laid out in compatibility mode: a document of a compatibility level below 15. */
    public boolean isCompatible()
    {
        return compatLevel < 15;
    }

    public boolean isInteractive()
    {
        return interactive;
    }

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
