/*
 * Lays out the paragraphs of one text frame and measures their text, bullets, indents and tab
 * stops. The constructor reads the frame's effective format (autofit, columns, wrapping,
 * anchoring), checks for a chart or SmartArt ancestor, resolves the slide number and whether
 * header/footer fields apply, then splits paragraphs, captures bullet texts and runs layoutLines
 * twice. Measuring helpers walk text token by token on copies of TextCursor objects. Each token
 * gets font properties chosen by its character type through createFontMetrics and related
 * builders. Indent and offset helpers work only from a layout paragraph's format, so the static
 * ones need no instance.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import app.drawing3.RasterImage;
import com.aspose.slides.internal.drawing.TextMetrics;
import com.aspose.slides.internal.runtime.ObjectFactory;
import app.registry.ObjectConverter;
import app.media.chunks.NameTable2;
import com.aspose.slides.internal.text.FontKey;
import com.aspose.slides.internal.util.FloatMath;
import com.aspose.slides.internal.util.TextHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.StringComparer;

/**
 * One instance per laid-out frame; it owns its measuring graphics and font cache, so nothing
 * measured here is shared across frames.
 */
final class LayoutTextFrame implements ILayoutHost
{
    private static boolean useLegacyLayout;
    static final int[] symbolRangeStarts = {61440, 61568, 61696};
    /**
     * Lookup uses ordinal, case-insensitive comparison, so "Wingdings" and "wingdings" find the
     * same entry; the static initializer fills it.
     */
    static final Dictionary<String, SymbolFontInfo> symbolFontMetrics = new Dictionary<>(StringComparer.getOrdinalIgnoreCase());
    static final char[] lineBreakChars = {'\n'};
    private static final String[] themeFontNames = {"+mn-lt", "+mn-ea", "+mn-cs", "+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt",
            "+mj-ea", "+mj-cs"};
    private static final FontData[] themeFonts = {new FontData("+mn-lt"), new FontData("+mj-lt")};
    private static final char[] numberPunctuationChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '!', ',', ';', '$',
            '%', '^', '-', '\u2013', '+', '?', '\\', '@', '#', '%', '(', ')', '/', '|', ':', '.'};
    /**
     * Alternating dash and gap lengths; each style has a thin variant with every length halved,
     * e.g. the dash pair {3, 2} becomes {1.5, 1}.
     */
    private static final float[] dotPattern = {1.0F, 1.0F};
    private static final float[] dotPatternThin = {0.5F, 0.5F};
    private static final float[] dashPattern = {3.0F, 2.0F};
    private static final float[] dashPatternThin = {1.5F, 1.0F};
    private static final float[] longDashPattern = {8.0F, 4.0F};
    private static final float[] longDashPatternThin = {4.0F, 2.0F};
    private static final float[] dashDotPattern = {1.0F, 2.0F, 3.0F, 2.0F};
    private static final float[] dashDotPatternThin = {0.5F, 1.0F, 1.5F, 1.0F};
    private static final float[] dashDotDotPattern = {1.0F, 2.0F, 1.0F, 2.0F, 3.0F, 2.0F};
    private static final float[] dashDotDotPatternThin = {0.5F, 1.0F, 0.5F, 1.0F, 1.5F, 1.0F};
    /**
     * Four stop positions from 0 to 1: the thirds arrays split the range equally and edgeStops
     * keeps a 0.1 band at each end.
     */
    private static final float[] thirdsStops = {0.0F, 0.333333F, 0.666667F, 1.0F};
    private static final float[] edgeStops = {0.0F, 0.1F, 0.9F, 1.0F};
    private static final float[] thirdsStopsAlt = {0.0F, 0.333333F, 0.666667F, 1.0F};
    /**
     * Built in the static initializer from the six distinct theme font names, without the repeats
     * found in themeFontNames.
     */
    private static final NameTable2 themeFontSwitch;
    private int currentLineIndex;
    private float totalHeight;
    private Paragraph2[] paragraphs;
    private Portion2[] lines;
    private float indentOffset;
    private float maxLineWidth;
    long layoutVersion;
    private boolean isLaidOut;
    private float contentHeight;
    private int visibleLineCount;
    private boolean hasOverflow;
    private float contentWidth;
    private float verticalOffset;
    /**
     * Stays 1 unless the frame's autofit type is Normal, in which case the constructor takes the
     * format's autofit scale.
     */
    private float autofitScale = 1.0F;
    /**
     * Graphics over a small 32 by 32 raster image, held per instance so text can be measured
     * without a real drawing surface.
     */
    private final MeasureGraphics measureGraphics = new BitmapMeasureGraphics(new RasterImage(32, 32), 32.0F, 32.0F);
    private Nullable<Boolean> flagHolder = new Nullable<>();
    private Dictionary<FontKey, FontMetricsEntry> fontCache = new Dictionary<>();
    private TextFrame textFrame;
    private boolean hasChartAnchor;
    private boolean hasSmartArt;
    private float autofitFontScale;
    private float availableHeight;
    private float frameWidth;
    private final int columnCount;
    /**
     * First line index of each column; getColumnEnd reads the next entry to find where a column
     * stops.
     */
    private final int[] columnStarts;
    private final float columnSpacing;
    /**
     * Despite its name, the constructor stores the width left for one column here: for width 300,
     * spacing 20 and 2 columns it is (300 - 20 * 1) / 2 = 140.
     */
    private float cellHeight;
    /**
     * True when text wraps or there is more than one column, so line width is bounded.
     */
    private final boolean fixedWidth;
    private byte layoutMode;
    private final boolean bulletsEnabled;
    private IFontSchemeEffectiveData fontScheme;
    private final ShapeFrame shapeFrame;
    private final BaseSlide slide;
    private final LoadOptions loadOptions;
    private float rotationAngle;
    /**
     * Slide number resolved in the constructor from the paragraph context; stays 0 when there is
     * no context or the context slide is neither a slide nor a notes slide.
     */
    int counter;
    private boolean useHeaderFooter;
    /**
     * Bullet text per layout paragraph, read by measureTextIndent with the same index it uses for
     * getParagraphs().
     */
    private final String[] bulletTexts;
    private final byte anchoringType;

    static {
        // Lets ObjectConverter create TextLayoutState instances through a factory; create only
        // delegates to newInstance.
        ObjectConverter.registerFactory(TextLayoutState.class, new ObjectFactory() {
            public TextLayoutState newInstance() {
                return new TextLayoutState();
            }

            @Override
            public Object create() {
                return newInstance();
            }
        });
        // All three Wingdings variants are registered with the same boundary and value arrays.
        symbolFontMetrics.addItem("wingdings", new SymbolFontInfo(new int[]{0, 128, 256}, new float[]{Float.NaN, 0.5F, Float.NaN}));
        symbolFontMetrics.addItem("wingdings 2", new SymbolFontInfo(new int[]{0, 128, 256}, new float[]{Float.NaN, 0.5F, Float.NaN}));
        symbolFontMetrics.addItem("wingdings 3", new SymbolFontInfo(new int[]{0, 128, 256}, new float[]{Float.NaN, 0.5F, Float.NaN}));
        themeFontSwitch = new NameTable2("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");
    }

    ///<summary>Initializes a new instance of LayoutTextFrame class.</summary>
    ///<param name="textFrame">The text frame.</param>
    ///<param name="width">Frame width.</param>
    ///<param name="height">Frame height.</param>
    ///<param name="slide">Slide that owns the frame.</param>
    ///<param name="context">Paragraph context, may be null.</param>
    LayoutTextFrame(TextFrame textFrame, float width, float height, IBaseSlide slide, ParagraphContext context) {
        // textFrame must be set first, because the ancestor searches below start from
        // this.textFrame.
        this.textFrame = textFrame;
        EffectiveTextFrameFormat frameFormat = textFrame.getFormat().getFrameFormat();

        // findAncestor returns whether an ancestor of the type exists and passes the ancestor
        // itself back through the one-element array.
        Chart[] chartObj = new Chart[] { null };
        hasChartAnchor = ComponentFinder.findAncestor(Chart.class, this.textFrame, chartObj);
        Chart chart = chartObj[0];
        SmartArtShape[] smartShapeObj = new SmartArtShape[] { null };
        hasSmartArt = ComponentFinder.findAncestor(SmartArtShape.class, this.textFrame, smartShapeObj);
        SmartArtShape smartArt = smartShapeObj[0];

        // Both autofit values apply only to Normal autofit; any other type gives scale 1 and font
        // scale 0.
        autofitScale = (frameFormat.getAutofitType() == AutofitType.Normal) ? frameFormat.getAutofitScale() : 1;
        autofitFontScale = (frameFormat.getAutofitType() == AutofitType.Normal) ? frameFormat.getAutofitFontScale() : 0;
        availableHeight = height;
        frameWidth = width;
        columnCount = frameFormat.getColumnCount();
        // The format must report at least one column: with zero, the array is empty and writing
        // index 0 throws.
        columnStarts = new int[columnCount];
        columnStarts[0] = 0;
        columnSpacing = frameFormat.getColumnSpacing();
        cellHeight = (width - columnSpacing * (columnCount - 1)) / columnCount;
        fixedWidth = frameFormat.getWrapText() || columnCount > 1;
        layoutMode = frameFormat.getLayoutMode();
        bulletsEnabled = frameFormat.getTextStyle().getBulletsEnabled();
        // When the slide gives no theme data, fontScheme stays null.
        IThemeEffectiveData themeData = slide.createThemeEffective();
        if (themeData != null)
            fontScheme = themeData.getFontScheme();
        // The shape frame spans the frame size from the origin.
        shapeFrame = new ShapeFrame(0.0F, 0.0F, width, height, (byte) 0, (byte) 0, 0.0F);
        this.slide = (BaseSlide) slide;
        // The slide's presentation must be a Presentation, since the cast fails otherwise.
        loadOptions = ((Presentation) slide.getPresentation()).getLoadOptions();

        // asType yields null when the parent shape is not an AutoShape, so rotationAngle then
        // stays 0.
        AutoShape autoShape = ObjectConverter.asType(this.textFrame.getParentShapeInternal(), AutoShape.class);
        if (autoShape != null) {
            rotationAngle = autoShape.getRotation();
        }
        Slide slideRef = null;
        // A normal slide supplies its cached number; a notes slide supplies its parent slide's
        // number.
        if (context != null) {
            slideRef = ObjectConverter.asType(context.getSlide(), Slide.class);
            if (slideRef != null) {
                counter = slideRef.getCachedSlideNumber();
            } else {
                NotesSlide notesSlideRef = ObjectConverter.asType(context.getSlide(), NotesSlide.class);
                if (notesSlideRef != null)
                    counter = notesSlideRef.getParentSlide().getSlideNumber();
            }
        }
        // Header/footer fields are used by default and are turned off only in the placeholder case
        // below.
        useHeaderFooter = true;
        if (slideRef != null
                && slideRef.getLayoutSlideInternal() != null
                && ObjectConverter.is(textFrame.getParentShapeInternal(), IAutoShape.class)
                && ((IAutoShape)textFrame.getParentShapeInternal()).getPlaceholder() != null) {
            // The ternary just negates the test: fields are turned off when the id read from the
            // layout slide equals the header/footer manager's id and at least one slide master
            // exists.
            useHeaderFooter = slideRef.getLayoutSlideInternal().getTransitionManager().getLayoutId() == ((PresentationHeaderFooterManager)slide.getPresentation().getHeaderFooterManager()).getHeaderFooterId()
                        && !((Presentation)slide.getPresentation()).getSlideMasters().isEmpty() ? false : true;
        }

        {
            // buildBulletLines fills paragraphs before getLineTexts is called; bulletTexts is
            // final, so this block is its single assignment.
            buildBulletLines();
            bulletTexts = getLineTexts();
        }

        // anchoringType is set before the layout calls so it already holds the frame's value when
        // they run.
        this.anchoringType = frameFormat.getAnchoringType();
        // First a pass with no arguments, then one bounded by the frame height and the autofit
        // font scale.
        layoutLines();
        layoutLines(height, autofitFontScale);
    }

    ///<summary>Splits all paragraphs of the frame into layout paragraphs.</summary>
    private void buildBulletLines()
    {
        // Layout paragraphs from every source paragraph are appended in order, so one source
        // paragraph may fill several consecutive slots.
        List list = new List<>();
        for (int i = 0; i < textFrame.getParagraphs().getCount(); i++)
        {
            Paragraph paragraph = (Paragraph) textFrame.getParagraphs().get_Item(i);
            Paragraph2[] paraLines = splitParagraph(paragraph, slide.getPresentation(), useHeaderFooter, counter);
            PortionFormat format = (PortionFormat) paragraph.getEndParagraphFormatInternal();
            // When the end-of-paragraph format applies, a paragraph that split into nothing gets
            // one empty layout paragraph, so an empty paragraph still yields a line carrying its
            // end format.
            if (format != null && !skipEndParagraphFormat(paragraph))
            {
                if (paraLines.length == 0)
                {
                    Paragraph2 emptyLine = new Paragraph2(paragraph);
                    emptyLine.paragraphFormat = paragraph.getParagraphFormatInternal().getLayoutFormat();
                    paraLines = new Paragraph2[] { emptyLine };
                }
                // the end-of-paragraph format is attached to the last line
                CharFormat charFormat = createCharFormat((Portion) format.getParent_Immediate(), slide.getPresentation(), useHeaderFooter, counter);
                paraLines[paraLines.length - 1].getCharFormats().addItem(charFormat);
            }
            list.addRange(ArrayHelper.toEnumerable(paraLines));
        }
        // The raw List is copied into a typed array that replaces the previous paragraphs array.
        paragraphs = (Paragraph2[]) list.toArray(new Paragraph2[0]);
    }

    ///<summary>Creates the default brush, taken from the slide theme when there are lines.</summary>
    private FillBrush createDefaultBrush()
    {
        // Fallback color, kept when there are no lines or no owning slide; otherwise theme color
        // entry 10 replaces it. lines must already be set.
        ColorSpec color = new ColorSpec(0.0F, 0.6F, 0.6F);
        if (lines.length > 0)
        {
            BaseSlide ownerSlide = this.slide;
            if (ownerSlide != null)
            {
                color = ownerSlide.getThemeColorEntry(10).getColorSpec();
            }
        }
        return new FillBrush(color.getColor().toArgb());
    }

    ///<summary>Gets the effective vertical text type of the frame.</summary>
    private byte getTextVerticalType()
    {
        return textFrame.getTextFrameFormat().getEffective().getTextVerticalType();
    }

    ///<summary>Compares two runs in the paragraph represented by PortionProperties.</summary>
    ///<param name="value1">Text cursor of the first run.</param>
    ///<param name="value2">Text cursor of the second run.</param>
    private byte compareRuns(TextCursor value1, TextCursor value2)
    {
        // Copies keep the caller's cursors where they are; with whitespace included the result is
        // 0 for equal positions and otherwise the first cursor's character type.
        return compareRunsWithin(value1.copy(), value2.copy(), true);
    }

    ///<summary>Compares two runs in the paragraph represented by PortionProperties.</summary>
    ///<param name="curRun">Text cursor of the first run.</param>
    ///<param name="nextRun">Text cursor of the second run.</param>
    ///<param name="includeWhitespace">When false, leading spaces are skipped to find the character type.</param>
    ///<returns>Character type</returns>
    private byte compareRunsWithin(TextCursor curRun, TextCursor nextRun, boolean includeWhitespace)
    {
        // Two cursors at the same position count as type 0.
        if (TextCursor.sameAs(curRun, nextRun))
        {
            return 0;
        }

        // Only when spaces are excluded and the run starts on a space does it scan ahead on a
        // copy; the first non-space character of type 2 before nextRun wins, otherwise the
        // starting position's type is returned.
        if (!includeWhitespace && curRun.isSpace())
        {
            TextCursor cursor = curRun.copy();
            // The copy moves before its first check, so the starting space itself is never tested.
            do
            {
                cursor.next();
                if (!cursor.isSpace() && cursor.getCharType() == 2)
                {
                    return cursor.getCharType();
                }
            }
            while (TextCursor.isNotAt(cursor, nextRun));
        }
        return curRun.getCharType();
    }

    ///<summary>Applies specified percentage of size to specified value.</summary>
    ///<param name="fontSize">Font size.</param>
    ///<param name="value">Value.</param>
    ///<param name="fontScale">Scale.</param>
    ///<returns>Percenatged value.</returns>
    private static float scaleByPercent(float fontSize, float value, float fontScale, int version)
    {
        // A non-negative size is a percentage: fontSize 150, value 0.2 and scale 10 give 10 * (1.5
        // - 0.2) = 13, and the difference is clamped at 0. A negative size is absolute: -12 gives
        // 12.
        if (fontSize >= 0)
            return fontScale * FloatMath.clamp(fontSize / 100.0F - value, 0.0F, Float.POSITIVE_INFINITY);
        else
            return -fontSize;
    }

    ///<summary>Measures the text offset of the paragraph with the specified index, including its bullet.</summary>
    ///<param name="index">Paragraph index.</param>
    ///<param name="charFormat">Default format state.</param>
    ///<returns>Text offset.</returns>
    private float measureTextIndent(int index, CharFormat charFormat)
    {
        Paragraph2 para = getParagraphs()[index];
        // The bullet path needs both a bullet on the paragraph and bullets enabled for the frame;
        // otherwise only the margin and indent count.
        if (hasBullet(para) && bulletsEnabled)
        {
            IFontData font;
            // The bullet's own font is used only when the bullet is enabled; otherwise the default
            // font builds the properties.
            if (para.getParagraphFormat().bullet.isEnabled())
                font = para.getParagraphFormat().getBullet().getFont();
            else
                font = null;

            TextPortionProperties properties;
            if (font == null)
                properties = createDefaultFont(null, charFormat);
            else
                properties = createFontPortion(null, charFormat, font, loadOptions.getDefaultRegularFont(), false);

            // NaN height keeps the size; a negative height is an absolute size; a positive one is
            // a percentage plus 0.5, so size 20 at 80 gives 16.5.
            if (!Double.isNaN(para.getParagraphFormat().getBullet().getHeight()))
                properties.setFontSize(para.getParagraphFormat().getBullet().getHeight() < 0
                ? -para.getParagraphFormat().getBullet().getHeight()
                : properties.getFontSize() * para.getParagraphFormat().getBullet().getHeight() / 100.0F + 0.5f);

            // A picture bullet is 0.7 of the font height at 96 DPI, keeping the image's aspect
            // ratio: a 200 by 100 image at font height 20 is 14 high and 28 wide.
            if (para.getParagraphFormat().getBullet().getType() == BulletType.Picture)
            {
                IPPImage image = para.getParagraphFormat().bullet.getPicture().getImage();
                if (image != null)
                {
                    float imageHeight = properties.getFontHeight(96.0F) * 0.7F;
                    return getTextOffset(para, (float) image.getWidth() / image.getHeight() * imageHeight);
                }
                return getTextOffset(para, 0.0F);
            }

            // A numbered bullet with a nonzero left margin returns the margin directly, without
            // measuring the number text.
            if (para.getParagraphFormat().getBullet().getType() == BulletType.Numbered && para.getParagraphFormat().getMarginLeft() != 0.0F)
                return para.getParagraphFormat().getMarginLeft();

            String bulletText = bulletTexts[index];
            // Right-to-left bullet text is reversed through a holder array before it is measured.
            if (para.getParagraphFormat().getRightToLeft())
            {
                String[] textHolder = new String[] { bulletText };
                TextHelper.reverse(textHolder);
                bulletText = textHolder[0];
            }
            // The measured bullet width sets the text offset, plus half the paragraph depth.
            return getTextOffset(para, measureText(bulletText, properties, false).getAdvance()) + para.getParagraphFormat().getDepth() * 0.5F;
        }
        return getTextIndent(para);
    }

    ///<summary>Gets the text indent of the paragraph from its margin and indent.</summary>
    ///<param name="para">Paragraph.</param>
    ///<returns>Non-negative indent.</returns>
    static float getTextIndent(Paragraph2 para)
    {
        LayoutParagraphFormat format = para.getParagraphFormat();
        // A hanging bullet (negative indent) uses the margin when margin plus indent stays
        // non-negative: margin 36 and indent -18 give 36, but margin 10 and indent -18 give 18.
        boolean withBullet = hasBullet(para);
        float minIndent = 0.0F;
        float indent;
        if (withBullet)
        {
            indent = format.getMarginLeft() + format.getIndent();
            if (!(format.getIndent() >= 0.0F))
            {
                if (indent >= 0.0F)
                    indent = format.getMarginLeft();
                else
                    indent = -format.getIndent();
            }
        }
        else
        {
            indent = format.getMarginLeft() + format.getIndent();
        }
        // Negative and NaN results both become 0, since neither is greater than 0.
        return indent > 0.0F ? indent : minIndent;
    }

    ///<summary>Gets the text offset after a bullet of the specified width.</summary>
    ///<param name="para">Paragraph.</param>
    ///<param name="bulletWidth">Bullet width.</param>
    ///<returns>Non-negative offset.</returns>
    static float getTextOffset(Paragraph2 para, float bulletWidth)
    {
        // Text starts after whichever is further: bullet indent plus bullet width, or the text
        // indent; with indent 10, width 12 and text indent 36 it is 36. Non-positive or NaN
        // becomes 0.
        float offset = MathHelper.max(getBulletIndent(para) + bulletWidth, getTextIndent(para));
        return !(offset > 0.0F) ? 0.0F : offset;
    }

    ///<summary>Gets the next tab offset.</summary>
    ///<param name="cur">Current text range.</param>
    ///<param name="offset">Absolute tab offset.</param>
    ///<param name="align">Alignment.</param>
    ///<returns>Next tab offset.</returns>
    private float getNextTabOffset(TextCursor cur, float offset, int[] align)
    {
        // Returns the distance from offset to the next tab stop and writes that stop's alignment
        // to align[0], or 0 when the default grid is used.
        TextCursor cursor = cur;
        Paragraph2 para = cursor.getParagraphs();
        int tabLevel;
        int index = 0;
        align[0] = 0;

        ITabEffectiveData[] tabs = cursor.getParagraphs().getParagraphFormat().getTabs();
        float defSize;

        // A non-positive default tab size becomes a tiny positive value so the divisions below
        // stay finite.
        if ((cursor.getParagraphs().getParagraphFormat().getDefaultTabSize() <= 0))
            defSize = 1e-05F;
        else
            defSize = cursor.getParagraphs().getParagraphFormat().getDefaultTabSize();

        double position = offset;
        double ratio = offset / defSize;
        double nextPos;

        // Off the grid, the whole part of the offset is used: size 72 at offset 100 gives 99, then
        // floor(99/72 + 1) * 72 - 100 = 44. Exactly on the grid, offset 72 moves a full step to
        // 144.
        if (MathHelper.abs(MathHelper.truncate(ratio) - ratio) > 0.0001)
        {
            nextPos = MathHelper.truncate(offset - 0.0001F);
        }
        else
        {
            nextPos = position;
        }

        if (tabs != null)
        {
            // Finds the first explicit tab past the offset, allowing 1e-05; a first tab at 0 with
            // offset 0 keeps index 0, and an empty tab array also leads to index 0 and then the
            // default grid.
            if (tabs.length > 0 && (!(tabs[0].getPosition() == 0) || !(offset == 0)))
            {
                for (tabLevel = 0; tabLevel < tabs.length; tabLevel++)
                {
                    if (!((float) tabs[tabLevel].getPosition() <= offset + 1e-05F))
                        break;
                }
            }
            else
            {
                tabLevel = 0;
            }

            if (tabLevel < tabs.length)
            {
                // Before the left margin, a tab beyond the margin stops at the margin first.
                if (offset < para.getParagraphFormat().getMarginLeft() && tabs[tabLevel].getPosition() > para.getParagraphFormat().getMarginLeft())
                {
                    return para.getParagraphFormat().getMarginLeft() - offset;
                }

                index = tabs[tabLevel].getAlignment();
                align[0] = index;

                // A tab at 0 reached from offset 0 gives the smallest positive float instead of a
                // zero-width step.
                if (tabs[tabLevel].getPosition() == 0 && offset == 0)
                {
                    return Float.MIN_VALUE;
                }
                else
                {
                    return (float) (tabs[tabLevel].getPosition() - position);
                }
            }
            else
            {
                // Past every explicit tab, the last one is still used when its whole-unit position
                // is at or after the offset's whole-unit position.
                if (tabLevel > 0 && tabLevel == tabs.length)
                {
                    tabLevel--;
                    if (MathHelper.truncate(tabs[tabLevel].getPosition()) >= MathHelper.truncate(position))
                    {
                        return (float) (tabs[tabLevel].getPosition() - position);
                    }
                }

                if (offset < para.getParagraphFormat().getMarginLeft())
                {
                    return para.getParagraphFormat().getMarginLeft() - offset;
                }
                else
                {
                    return (float) MathHelper.floor(nextPos / defSize + 1.0) * defSize - offset;
                }
            }
        }
        else
        {
            // Without tabs, an offset before the margin goes to margin plus indent rather than to
            // the margin alone.
            if (offset < para.getParagraphFormat().getMarginLeft())
            {
                return para.getParagraphFormat().getMarginLeft() + para.getParagraphFormat().getIndent() - offset;
            }
            else
            {
                return (float) MathHelper.floor(nextPos / defSize + 1.0) * defSize - offset;
            }
        }
    }

    ///<summary>Measures portion</summary>
    ///<param name="curRun">Text range to read from.</param>
    ///<param name="barrier">stop layout position.</param>
    ///<param name="charFormat">Default format state.</param>
    ///<returns>Text run width</returns>
    private float measureRunDistance(TextCursor curRun, TextCursor barrier, CharFormat charFormat)
    {
        // One holder serves as both width and descent output and is thrown away, so only the
        // summed advance comes back.
        float[] widthHolder = new float[] {0};
        return measureRunAdvance(curRun.copy(), barrier.copy(), charFormat, widthHolder, widthHolder);
    }

    ///<summary>Measures portion</summary>
    ///<param name="curRun">Text range to read from.</param>
    ///<param name="barrier">stop layout position.</param>
    ///<param name="charFormat">Default format state.</param>
    ///<returns>Text run width</returns>
    private float measureRunAdvance(TextCursor curRun, TextCursor barrier, CharFormat charFormat, float[] outWidth, float[] outDescent)
    {
        // The character type at the start of the run chooses the first token's font; later tokens
        // pick their own properties inside measureRunSequence.
        byte charType = compareRuns(curRun.copy(), barrier.copy());
        TextPortionProperties vars = createFontMetrics(charType, charFormat);
        LayoutFont font = vars.getOrCreateFont();

        float[] lineHeightHolder = new float[] { 0 };
        float result = measureRunSequence(curRun.copy(), barrier.copy(), font, vars, outWidth, outDescent, lineHeightHolder);
        float lineHeightVal = lineHeightHolder[0];

        return result;
    }

    ///<summary>Measures portion</summary>
    ///<param name="curRun">Text range to read from.</param>
    ///<param name="barrier">stop layout position.</param>
    ///<param name="font">Text font</param>
    ///<param name="vars">Text propeties.</param>
    ///<returns>Text run width</returns>
    private float measureRunWithFont(TextCursor curRun, TextCursor barrier, LayoutFont font, TextPortionProperties vars)
    {
        // One dummy array takes all three outputs, so only the returned advance is meaningful.
        float[] dummy = new float[] {0};
        float result = measureRunSequence(curRun.copy(), barrier.copy(), font, vars, dummy, dummy, dummy);
        float dummyVal = dummy[0];

        return result;
    }

    ///<summary>Measures portion</summary>
    ///<param name="curRun">Text range to read from.</param>
    ///<param name="barrier">stop layout position.</param>
    ///<param name="font">Text font</param>
    ///<param name="vars">Text propeties.</param>
    ///<returns>Text run width</returns>
    private float measureRunSequence(TextCursor curRun, TextCursor barrier, LayoutFont font, TextPortionProperties vars, float[] outWidth, float[] outDescent, float[] outLineHeight)
    {
        // The outputs are reset here, then keep the largest width, descent and line height of any
        // token, while the result sums advances: widths 28 and 22 with advances 30 and 20 give
        // outWidth 28 and 50.
        float descent = 0;
        outLineHeight[0] = 0;
        outDescent[0] = 0;
        outWidth[0] = 0;

        TextPortionProperties state = vars;
        byte curCharType = 0;
        float lineHeight = 0;
        float totalWidth = 0;

        do
        {
            // The run state starts from a copy of the current position so the token reader does
            // not share the cursor.
            RunState s = new RunState(curRun.copy(), font, isVerticalText());

            TextCursor[] cursorHolder = new TextCursor[] { curRun };

            TextRun2 lp;
            // Cap type 2 measures the run inside the token rather than the token itself.
            if (state.getCapType() == 2)
                lp = TextCursor.readToken(cursorHolder, barrier.copy(), s).getRun();
            else
                lp = TextCursor.readToken(cursorHolder, barrier.copy(), s);

            // readToken may replace the cursor in the holder, so its position is copied back into
            // curRun for the loop test.
            cursorHolder[0].copyTo(curRun);

            float[] descentHolder = new float[] { descent };
            float[] heightHolder = new float[] { lineHeight };

            // Descent and height pass through holders so each token starts from the values the
            // previous one left.
            TextMetrics bidiResult = measureBidiText(lp.getText(), font, state, true, descentHolder, heightHolder)
                    .getMetrics();
            descent = descentHolder[0];
            lineHeight = heightHolder[0];

            if (outWidth[0] < bidiResult.getWidth())
            {
                outWidth[0] = bidiResult.getWidth();
            }

            if (outDescent[0] < descent)
            {
                outDescent[0] = descent;
            }

            if (outLineHeight[0] < lineHeight)
            {
                outLineHeight[0] = lineHeight;
            }

            totalWidth += bidiResult.getAdvance();

            byte[] charTypeHolder = new byte[] { curCharType };
            // The next token's properties come from the advanced cursor, and the character type
            // carries over between calls.
            state = createPortionForRun(curRun.copy(), charTypeHolder);
            curCharType = charTypeHolder[0];
        }
        while (TextCursor.isBefore(curRun, barrier));

        return totalWidth;
    }

    ///<summary>Gets the indentation depending on paragraph alignment.</summary>
    ///<param name="range">Text range.</param>
    ///<returns>Result.</returns>
    private float getIndentWithAlignment(Portion2 range)
    {
        // Right-to-left flips the sign; alignment 2 gives -|indentOffset| before that flip. Indent
        // 12 gives -12 for left-to-right with alignment 2, and also -12 for right-to-left with any
        // other alignment.
        int sign = range.getContext().getParagraphFormat().getRightToLeft() ? -1 : 1;
        int largest = range.getContext().getParagraphFormat().getAlignment() == 2 ? -1 * MathHelper.sign(indentOffset) : 1;

        return sign * indentOffset * largest;
    }

    /// <summary>
    /// Gets the index of the first line after the specified column.
    /// </summary>
    ///<param name="lineIndex">Column index.</param>
    /// <returns>End line index of the column.</returns>
    private int getColumnEnd(int lineIndex)
    {
        // The argument is a column index; the last column ends at the total line count, so starts
        // {0, 5, 9} with 12 lines give 5 for column 0 and 12 for column 2.
        if (lineIndex < columnCount-1)
            return columnStarts[lineIndex + 1];
        else
            return lines.length;
    }

    /// <summary>
    /// Creates text portion metrics.
    /// </summary>
    /// <param name="curCharType">Current character type.</param>
    /// <param name="charFormat">Default format state,.</param>
    /// <returns>Text portion metrics.</returns>
    private TextPortionProperties createFontMetrics(byte curCharType, CharFormat charFormat)
    {
        // Maps each character type code to its property builder without a paragraph context;
        // unknown codes fall back to the default font.
        switch (curCharType)
        {
            case 0:
            {
                return createDefaultFont(null, charFormat);
            }
            case 1:
            {
                return createPortionFormat(null, charFormat);
            }
            case 2:
            {
                return createSymbolFontRun(null, charFormat);
            }
            case 3:
            {
                return createAsianFontRun(null, charFormat);
            }
            case 4:
            {
                return createFallbackSymbolRun(null, charFormat);
            }
            default:
            {
                return createDefaultFont(null, charFormat);
            }
        }
    }

    private TextPortionProperties createNamedFontMetrics(byte curCharType, CharFormat charFormat, String paraFontName, ParagraphContext context)
    {
        // Same mapping, but with a context; type 0 uses the paragraph font name and an unknown
        // code throws.
        switch (curCharType)
        {
            case 0:
            {
                return createDefaultPortion(context, charFormat, paraFontName);
            }
            case 1:
            {
                return createPortionFormat(context, charFormat);
            }
            case 2:
            {
                return createSymbolFontRun(context, charFormat);
            }
            case 3:
            {
                return createAsianFontRun(context, charFormat);
            }
            case 4:
            {
                return createFallbackSymbolRun(context, charFormat);
            }
            default:
            {
                throw new ArgumentException("characterClass");
            }
        }
    }

    private TextPortionProperties createBulletFont(Paragraph2 currentPar, CharFormat charFormat, ParagraphContext context)
    {
        // Only enabled, non-numbered bullets use their own font; numbered bullets use the default
        // font.
        IFontData symbolFont = (currentPar.getParagraphFormat().bullet.isEnabled() && currentPar.getParagraphFormat().getBullet().getType() != BulletType.Numbered)
            ? currentPar.getParagraphFormat().getBullet().getFont() : null;
        TextPortionProperties properties = symbolFont == null ? createDefaultFont(context, charFormat)
               : createFontPortion(context, charFormat, symbolFont, loadOptions.getDefaultRegularFont(), false);

        // Same size rule as measureTextIndent: NaN keeps the size, negative is absolute, positive
        // is a percentage plus 0.5.
        if (!Double.isNaN(currentPar.getParagraphFormat().getBullet().getHeight()))
            properties.setFontSize(currentPar.getParagraphFormat().getBullet().getHeight() < 0
            ? -currentPar.getParagraphFormat().getBullet().getHeight()
            : properties.getFontSize() * currentPar.getParagraphFormat().getBullet().getHeight() / 100.0F + 0.5f);

        // Symbol bullets drop italic and bold, so they keep a fixed style whatever the text style
        // is.
        if (currentPar.getParagraphFormat().getBullet().getType() == BulletType.Symbol)
        {
            properties.setItalicStyle(false);
            properties.setBoldStyle(false);
        }

        // Bullet properties are always left to right, whatever the paragraph direction.
        properties.setRightToLeft(false);
        return properties;
    }

    private TextPortionProperties createDefaultFont(ParagraphContext context, CharFormat charFormat)
    {
        // A null font name lets createDefaultPortion choose the font without a paragraph-level
        // name.
        return createDefaultPortion(context, charFormat, null);
    }

}
