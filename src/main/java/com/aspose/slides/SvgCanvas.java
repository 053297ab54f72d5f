/*
 * Builds an SVG element tree from drawing calls and serializes it as an SVG document. Shapes,
 * pictures and vectorized text become elements of the group on top of nodeStack. Transform groups,
 * hyperlink anchors and groups carrying shape event handlers are pushed and later popped around
 * that content. Text that is not vectorized passes through pendingRun, where adjacent runs are
 * merged; writeRun then turns it into tspan elements collected in groupedNodes, and endFontGroup
 * wraps those in one text element carrying the shared font attributes. Gradient, pattern, picture,
 * marker and clip definitions are registered with the StyleWriter, and writeSvgDocument or
 * writeSvgDocumentTo closes the open text and drains the node stack into one scaled content group
 * under the root.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;
import app.drawing3.Color2;
import com.aspose.slides.internal.drawing.DrawingImage;
import app.drawing3.Pen;
import app.drawing3.FloatPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.graphics.Matrix2;
import com.aspose.slides.internal.geometry.AffineMatrix;
import app.io2.ByteStream;
import com.aspose.slides.internal.fileio.TextWriter;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.strings.Encoding;
import app.encoding.TextBuilder;
import com.aspose.slides.internal.svgclip.SvgClipPath;
import com.aspose.slides.internal.svgdom.SvgElement;
import com.aspose.slides.internal.svgio.SvgSerializer;
import com.aspose.slides.internal.svgpaths.SvgPath;
import com.aspose.slides.internal.svgshapes.SvgRect;
import com.aspose.slides.internal.svgstructure.SvgAnchor;
import com.aspose.slides.internal.svgstructure.SvgDefs;
import com.aspose.slides.internal.svgstructure.SvgGroup;
import com.aspose.slides.internal.svgstructure.SvgRoot;
import com.aspose.slides.internal.svgstructure.SvgUse;
import com.aspose.slides.internal.svgtext.SvgText;
import com.aspose.slides.internal.svgtext.SvgTextContent;
import com.aspose.slides.internal.svgtext.SvgTextNode;
import com.aspose.slides.internal.svgtext.SvgTextSpan;
import com.aspose.slides.internal.svgtypes.SvgColor;
import com.aspose.slides.internal.svgtypes.SvgLength;
import com.aspose.slides.internal.svgtypes.SvgLengthList;
import com.aspose.slides.internal.svgtypes.SvgPreserveAspectRatio;
import com.aspose.slides.internal.svgtypes.SvgViewBox;
import com.aspose.slides.internal.svgutils.EventNameTable;
import com.aspose.slides.internal.svgutils.FontFamilyNames;
import com.aspose.slides.internal.svgutils.MatrixConverter;
import com.aspose.slides.internal.svgutils.PathDataWriter;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.GuidHelper;
import app.text.IDisposable;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.MatchPredicate;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NullableValue;
import com.aspose.slides.ms.System.SingleHelper;
import app.text.StringUtils;
import com.aspose.slides.ms.System.Xml.XmlDocumentWriter;
import com.aspose.slides.ms.System.Xml.XmlOutputWriter;
import xml.namespace.writer.XmlValues;

import java.util.Iterator;

/**
 * Several pieces of state must stay paired: every pushNode needs one matching pop (endStateGroup,
 * clearHyperlink, removeShapeState or createContentGroup), and the flags fontGroupOpen,
 * stateGroupOpen and pendingShapeGroups record which groups are open now or still owed.
 */
final class SvgCanvas extends BaseRenderer {

    /**
     * Looked up by the integer keys of a shape's event handlers in addShapeState and
     * flushPendingShapes, so the handler script lands on the group under the matching SVG event
     * attribute.
     */
    private static final EventNameTable eventAttributeNames = new EventNameTable(new String[] { "onfocusin", "onfocusout", "onactivate", "onclick", "onmousedown", "onmouseup", "onmouseover", "onmousemove", "onmouseout", "onload", "onunload", "onabort", "onerror", "onresize", "onscroll", "onzoom", "onbegin", "onend", "onrepeat" });
    /**
     * Maps lowercase words found in a font name to a style code; "regular" and "normal" share 0,
     * "italic" is 1 and "oblique" is 2. parseFontFamily removes these words from the family name.
     */
    private static final Dictionary<String, Integer> fontStyleNames = new Dictionary<String, Integer>();
    /**
     * Maps weight words in a font name to CSS numeric weights, for example "semibold", "demibold"
     * and "demi" all to 600, and "black", "extra bold" and "heavy" all to 800.
     */
    private static final Dictionary<String, Integer> fontWeightNames;
    /**
     * Stretch words map to code 2, while parseFontFamily starts every name at code 4, which
     * flushFontNodes also uses for known families.
     */
    private static final Dictionary<String, Integer> fontStretchNames;
    /**
     * Each entry alternates dash and gap lengths in multiples of the stroke width; applyStroke
     * scales them, so style 7 at width 2 becomes dash 6 and gap 2.
     */
    private static final Dictionary<Byte, float[]> dashPatterns;
    /**
     * Set in initialize to slideSize / sqrt(scaleX * scaleY) and used to convert line widths. For
     * example, slideSize 576 with both scales at 72 gives 8.
     */
    private float scaleFactor;
    private SVGOptions options;
    private StyleWriter styleWriter;
    /**
     * Style of the open text element. Runs are compared against it so that each tspan carries only
     * the attributes that differ. It is null while no font group is open.
     */
    private TextRunStyle currentStyle;
    /**
     * External link opened by setHyperlink. Its anchor sits on nodeStack and is popped by
     * clearHyperlink.
     */
    private IHyperlink hyperlink;
    int auxiliaryIndex;
    /**
     * Text run not yet turned into tspans. Following runs on the same line are appended to it
     * while they can merge.
     */
    private TextRun pendingRun;
    /**
     * Rebuilt by setMatrix. A non-identity state makes ensureStateGroup open a group carrying its
     * transform.
     */
    private TransformState transformState;
    /**
     * True while the transform group opened by ensureStateGroup is on nodeStack, so endStateGroup
     * knows whether a pop is owed.
     */
    private boolean stateGroupOpen;
    boolean auxiliaryFlag;
    /**
     * Shared by nextTextId and drawTextPath, so every "tp_" id in one canvas is distinct.
     */
    private int textIdCounter;
    boolean useRenderingMode;
    /**
     * Numbers the clip paths of split gradients as "sp_0", "sp_1" and so on.
     */
    private int splitPatternCounter;
    /**
     * Last font name and its mode from the font rules, kept so that shouldVectorizeText asks the
     * rules only when the font changes.
     */
    private int cachedFontMode;
    private String cachedFontName;
    /**
     * True between beginFont and endFontGroup, while tspans are being gathered into groupedNodes.
     */
    private boolean fontGroupOpen;
    /**
     * Set by beginRender and cleared by resetState. isInGroup reports it.
     */
    private boolean renderStarted;
    /**
     * Set by resetState. The next beginRender then reopens, in flushPendingShapes, the groups of
     * shapes still recorded in shapeStates.
     */
    private boolean pendingShapeGroups;
    /**
     * The sentinel "NoClip" means setClipAttribute leaves elements unclipped; any other value is
     * the id of a clipPath written by defineClipRect.
     */
    private String currentClipId;
    /**
     * Link opened by openHyperlink. Its anchor is on linkStack, so text nodes go into it until
     * closeHyperlinkGroup.
     */
    private IHyperlink shapeHyperlink;
    /**
     * Reuses one clipPath per distinct rectangle. initialize maps the empty rectangle to "NoClip".
     */
    private Dictionary<RectangleF, String> clipIds = new Dictionary<RectangleF, String>();
    /**
     * Default only; initialize overwrites it with the constructor argument. Document sizes and the
     * content scale are divided by it.
     */
    private float slideSize = 576.0F;
    /**
     * Maps a fill key from buildPatternKey to the clip id of its split gradient, so equal fills
     * build their triangle fan only once.
     */
    private Dictionary<String, String> patternCache = new Dictionary<String, String>();
    /**
     * Maps a clip id to the clipPath element that collects the shape geometry clipping the
     * gradient triangles.
     */
    private Dictionary<String, SvgElement> clipPathCache = new Dictionary<String, SvgElement>();
    /**
     * While not empty, addTextNode puts text nodes into the anchor on top instead of into
     * groupedNodes.
     */
    private Stack<SvgAnchor> linkStack = new Stack<SvgAnchor>();
    /**
     * The bottom element is the root group and addNode always appends to the top element. pushNode
     * and the pop calls nest groups.
     */
    private Stack<SvgElement> nodeStack = new Stack<SvgElement>();
    /**
     * Tspans and anchors of the open font group, in the order flushFontNodes will emit them.
     */
    private List<SvgElement> groupedNodes = new List<SvgElement>();
    /**
     * Origin given to the text element by flushFontNodes. drawTextRun sets it from the first run,
     * or from runs with an explicit position.
     */
    private NullableValue<FloatPoint> shadowOffset = new NullableValue<FloatPoint>();
    /**
     * Right end of the last written segment. It is empty after beginFont, so canBatchRun skips the
     * gap test for the first run.
     */
    private FloatPoint currentPosition = FloatPoint.EMPTY.copy();
    /**
     * When true, writeRun emits each run as one segment, skipping the word and whitespace split
     * and the special-character scan.
     */
    private boolean wholeTextRuns = false;
    /**
     * When true, createRootElement leaves width and height off the root, so only the viewBox sizes
     * it.
     */
    private boolean continueFlag = false;
    /**
     * Ordered list used as a stack of the shapes entered. removeShapeState drops an entry together
     * with everything recorded after it.
     */
    private final List<KeyValuePair<Shape, SvgShape>> shapeStates = new List<KeyValuePair<Shape, SvgShape>>();


    // Static block: font style/weight/stretch names and dash pattern lookup table
    static {
        // Font style names
        Integer regular = 0;
        // "regular" and "normal" share one boxed value, so both words yield style 0.
        fontStyleNames.addItem("regular", regular);
        fontStyleNames.addItem("normal", regular);
        fontStyleNames.addItem("italic", 1);
        Integer oblique = 2;
        fontStyleNames.addItem("oblique", oblique);

        // Font weight names
        fontWeightNames = new Dictionary<String, Integer>();
        // Weights follow the CSS scale of 100 to 900 in steps of 100, with 400 for normal and 700
        // for bold.
        fontWeightNames.addItem("extralight", 100);
        Integer light = 200;
        fontWeightNames.addItem("light", light);
        fontWeightNames.addItem("semilight", light);
        fontWeightNames.addItem("book", 300);
        Integer normal = 400;
        fontWeightNames.addItem("regular", normal);
        fontWeightNames.addItem("normal", normal);
        fontWeightNames.addItem("medium", 500);
        Integer bold = 600;
        fontWeightNames.addItem("semibold", bold);
        fontWeightNames.addItem("demibold", bold);
        fontWeightNames.addItem("demi", bold);
        fontWeightNames.addItem("bold", 700);
        Integer heavy = 800;
        fontWeightNames.addItem("black", heavy);
        fontWeightNames.addItem("extra bold", heavy);
        fontWeightNames.addItem("heavy", heavy);
        Integer extraBlack = 900;
        fontWeightNames.addItem("extra black", extraBlack);
        fontWeightNames.addItem("ultra bold", extraBlack);

        // Font stretch names
        fontStretchNames = new Dictionary<String, Integer>();
        // Reuses the value held by oblique, which is 2.
        fontStretchNames.addItem("cond", oblique);
        fontStretchNames.addItem("condensed", oblique);

        // Dash pattern lookup table keyed by dash style, in units of the stroke width
        dashPatterns = new Dictionary<Byte, float[]>();
        // Keys are dash style codes read from LineStyle.getDashStyle(); a style with no entry
        // draws a solid line.
        dashPatterns.addItem((byte) 8, new float[] { 1.0F, 1.0F });
        dashPatterns.addItem((byte) 7, new float[] { 3.0F, 1.0F });
        dashPatterns.addItem((byte) 9, new float[] { 3.0F, 1.0F, 1.0F, 1.0F });
        dashPatterns.addItem((byte) 10, new float[] { 3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F });
        dashPatterns.addItem((byte) 1, new float[] { 1.0F, 3.0F });
        dashPatterns.addItem((byte) 2, new float[] { 4.0F, 3.0F });
        dashPatterns.addItem((byte) 4, new float[] { 4.0F, 3.0F, 1.0F, 3.0F });
        dashPatterns.addItem((byte) 3, new float[] { 8.0F, 3.0F });
        dashPatterns.addItem((byte) 5, new float[] { 8.0F, 3.0F, 1.0F, 3.0F });
        dashPatterns.addItem((byte) 6, new float[] { 8.0F, 3.0F, 1.0F, 3.0F, 1.0F, 3.0F });
    }

    /**
     * Constructor for SvgCanvas
     */
    public SvgCanvas(int width, int height, float scaleX, float scaleY, float slideSize, SVGOptions options, StyleWriter styleWriter) {
        // The base class receives the raster size and scales before initialize sets the matrix,
        // node stack and scale factor.
        super(width, height, scaleX, scaleY);
        initialize(scaleX, scaleY, slideSize, options, styleWriter);
    }

    /**
     * canBatchRun returns false for a null run, so this returns false and flushFontNodes always
     * writes x and y on the text element.
     */
    private boolean canSkipFont() {
        return canBatchRun(null);
    }

    /**
     * Returns at once when no group is open. Otherwise it emits the gathered spans as one text
     * element, then clears the link stack, span list, style and origin so that the next beginFont
     * starts fresh.
     */
    private void endFontGroup() {
        if (!fontGroupOpen) {
            return;
        }
        fontGroupOpen = false;
        flushFontNodes(this.groupedNodes);
        this.linkStack.clear();
        this.groupedNodes.clear();
        this.currentStyle = null;
        this.shadowOffset = new NullableValue<FloatPoint>();
    }

    /**
     * With a target width on the style, the run's laid-out bounds width is used as is, so the text
     * is sized to fit that box instead of to its measured glyphs.
     */
    private float measureRunWidth(String text, TextRun run) {
        return (run.getStyle().getTargetWidth() != null)
            ? run.getBounds().getWidth()
            : measureString(text, run.getStyle()).getSize().getWidth();
    }

    /**
     * Adds 0.5 before converting, so that with a truncating conversion positive values round to
     * the nearest integer; 12.6 becomes 13.1 and then 13.
     */
    static int roundCoordinate(float value) {
        return ObjectConverter.castToInt(value + 0.5, 14);
    }

    /**
     * Clones the text span and moves the copy to the given point with its own fill. The id gets a
     * suffix, for example "tp_3_shadow", so the original must already carry an id.
     */
    private SvgTextSpan createEffectNode(SvgTextSpan originalNode, String id, float offsetX, float offsetY, Color2 fillColor) {
        SvgTextSpan node = (SvgTextSpan) originalNode.cloneElement();
        node.setId(StringUtils.concat(originalNode.getId(), "_", id));
        node.setX(new SvgLengthList(SvgLength.fromValue(offsetX)));
        node.setY(new SvgLengthList(SvgLength.fromValue(offsetY)));
        setFillColor(node, fillColor.copy());
        return node;
    }

    /**
     * Concatenates hash codes and ARGB values without separators. Two fills with the same
     * rectangle, shape, direction, colours and stops give the same key and share one split
     * gradient.
     */
    private String buildPatternKey(FillContext context) {
        String key = StringUtils.concat(
            Int32Helper.toText(context.getFillRectangle().hashCode()),
            Int32Helper.toText(context.getGradientShape()),
            Int32Helper.toText(context.getGradientDirection()),
            Int32Helper.toText(context.getColor().toArgb()),
            Int32Helper.toText(context.getBackColor().toArgb()));
        // Each gradient stop adds its hash to the key, so fills that differ only in their stops
        // get separate patterns.
        Iterator iterator = context.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                key = StringUtils.concatPair(key, Int32Helper.toText(((KeyValuePair) iterator.next()).hashCode()));
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return key;
    }

    /**
     * Splits the name on spaces, moves style, weight and stretch words into the out-parameters and
     * joins the remaining words. For example, "Arial Black Italic" gives "Arial" with style 1 and
     * weight 800. A null or empty name throws; a name made only of such words returns an empty
     * string.
     */
    private static String parseFontFamily(String fontFamily, int[] flags, int[] weight, int[] stretch) {
        if (StringUtils.isNullOrEmpty(fontFamily)) {
            throw new ArgumentException("value");
        }
        // Defaults used when the name has no matching word: style 0, weight 400 and stretch 4.
        flags[0] = 0;
        weight[0] = 400;
        stretch[0] = 4;

        TextBuilder result = new TextBuilder(fontFamily.length());
        String[] tokens = StringUtils.split(fontFamily, ' ');

        for (int i = 0; i < tokens.length; i++) {
            String trimmed = tokens[i];
            String lower = StringUtils.toLowerInvariant(trimmed);

            if (fontStyleNames.containsKey(lower)) {
                flags[0] = fontStyleNames.get_Item(lower).intValue();
            } else if (fontWeightNames.containsKey(lower)) {
                weight[0] = fontWeightNames.get_Item(lower).intValue();
            } else if (fontStretchNames.containsKey(lower)) {
                stretch[0] = fontStretchNames.get_Item(lower).intValue();
            } else {
                // Each kept word gets a trailing space, and the final trim removes the last one.
                result.append(trimmed).appendChar(' ');
            }
        }

        return StringUtils.trim(result.toString());
    }

    /**
     * Draws an axis-aligned box with an optional outline and fill. It returns before beginRender
     * when neither is visible, so no pending groups are opened for nothing.
     */
    private void drawShapeFill(float x, float y, float width, float height, LineStyle ws, FillContext m3) {
        boolean hasStroke = ws != null && ws.isVisible();
        boolean hasFill = m3 != null && m3.getFillType() != 0;

        if (!hasStroke && !hasFill) {
            return;
        }

        beginRender();

        String clipId = null;
        FillContext fill;

        // Gradient shapes 2 to 5, and shape 6 without a custom path, are split into triangles
        // unless disabled. The box is then drawn without a fill and used as the clip shape for
        // those triangles.
        if (m3 != null && m3.getFillType() == 2 && !this.options.getDisableGradientSplit()
            && (m3.getGradientShape() == 6 && m3.getGradientPath() == null
                || m3.getGradientShape() == 2
                || m3.getGradientShape() == 3
                || m3.getGradientShape() == 4
                || m3.getGradientShape() == 5)) {
            // Single-element array used as an out-parameter for the clip id that
            // getGradientPattern returns.
            String[] clipHolder = new String[1];
            getGradientPattern(m3, clipHolder);
            clipId = clipHolder[0];
            fill = null;
        } else {
            fill = m3;
        }

        SvgRect rectNode = new SvgRect();
        SvgLength height4;

        // A picture fill with its own rectangle places the box at that rectangle instead of at the
        // given coordinates.
        if (fill != null && fill.getFillType() == 4 && fill.getFillRectangle() != null) {
            rectNode.setX(SvgLength.fromValue(fill.getFillRectangle().getX()));
            rectNode.setY(SvgLength.fromValue(fill.getFillRectangle().getY()));
            rectNode.setWidth(SvgLength.fromValue(fill.getFillRectangle().getWidth()));
            height4 = SvgLength.fromValue(fill.getFillRectangle().getHeight());
        } else {
            rectNode.setX(SvgLength.fromValue(x));
            rectNode.setY(SvgLength.fromValue(y));
            rectNode.setWidth(SvgLength.fromValue(width));
            height4 = SvgLength.fromValue(height);
        }
        rectNode.setHeight(height4);

        // Passing true leaves out line-end markers, which applyStroke adds only when this argument
        // is false.
        applyStroke(rectNode, ws, true, fill, null);

        // For a split gradient the rectangle becomes clip geometry. The first time a clip id
        // appears, its clipPath element is added at the current top of nodeStack and cached, and
        // later shapes with the same id are appended to it.
        if (!StringUtils.isNullOrEmpty(clipId)) {
            // Split gradient pieces are collected under one clip path element per id
            SvgElement clipGroup;
            if (!this.clipPathCache.containsKey(clipId)) {
                clipGroup = new SvgPath();
                clipGroup.tagName = "clipPath";
                clipGroup.setId(clipId);
                this.clipPathCache.addItem(clipId, clipGroup);
                addNode(clipGroup);
            } else {
                clipGroup = this.clipPathCache.get_Item(clipId);
            }
            clipGroup.addChild(rectNode);
        } else {
            addNode(rectNode);
        }
    }

    /**
     * Going through setMatrix also builds transformState from the identity. Null options or a null
     * style writer are replaced by new defaults.
     */
    private void initialize(float scaleX, float scaleY, float slideSize, SVGOptions options, StyleWriter styleWriter) {
        setMatrix(new AffineMatrix());
        SVGOptions effectiveOptions = (options == null) ? new SVGOptions() : options;
        this.styleWriter = (styleWriter == null) ? new StyleWriter(new StyleResources()) : styleWriter;
        this.options = effectiveOptions;
        this.fontGroupOpen = false;
        this.stateGroupOpen = false;

        this.nodeStack = new Stack<SvgElement>();
        // The bottom group collects all content until createContentGroup drains the stack.
        this.nodeStack.push(new SvgGroup());

        this.slideSize = slideSize;
        // Example: slideSize 576 with scaleX 72 and scaleY 72 gives 576 / 72 = 8.
        this.scaleFactor = (float) (slideSize / MathHelper.sqrt((double) scaleX * scaleY));

        this.currentClipId = "NoClip";
        // Registers the empty rectangle under the sentinel, so defineClipRect with an empty
        // rectangle turns clipping off instead of writing a clipPath.
        this.clipIds.addItem(new RectangleF(), this.currentClipId);
    }

    /**
     * Wraps the gathered spans in one text element whose attributes come from currentStyle,
     * serializes it and adds the result at the top of nodeStack. An empty list adds nothing.
     */
    private void flushFontNodes(List<SvgElement> nodes) {
        if (nodes.size() == 0) {
            return;
        }

        SvgText textNode = new SvgText();

        // Resolve font family
        boolean hasFontFamily = this.hasFontFamily(this.currentStyle.getFontName());
        int fontWeight = 700;
        String fontFamily;
        int fontStyle;
        int fontStretch;

        // A family known to the style writer takes its mapped name, with bold and italic taken
        // directly from the style.
        if (hasFontFamily) {
            fontFamily = FontFamilyNames.getFamilyName(this.currentStyle.getFontName());
            fontStyle = this.currentStyle.isItalic() ? 1 : 0;
            if (!this.currentStyle.isBold()) {
                fontWeight = 400;
            }
            fontStretch = 4;
        } else {
            // Otherwise the style words are taken out of the font name, and the rest must be a
            // non-empty family name.
            int[] styleHolder = { 0 };
            int[] weightHolder = { 0 };
            int[] stretchHolder = { 0 };
            fontFamily = parseFontFamily(this.currentStyle.getFontName(), styleHolder, weightHolder, stretchHolder);

            int parsedStyle = styleHolder[0];
            int parsedWeight = weightHolder[0];
            fontStretch = stretchHolder[0];

            if (StringUtils.isNullOrEmpty(fontFamily)) {
                throw new InvalidOperationException("Failed to sanitize font name");
            }

            // Bold with synthetic bolding is drawn as normal weight with a stroke of 2 percent of
            // the font size, for example 0.48 at size 24. Real bold adds 100 to a weight below 400
            // or at least 600, so "Light" (200) becomes 300; weights 400 to 599 keep 700.
            if (this.currentStyle.isBold()) {
                RenderFont font = this.currentStyle.getFont();
                if (font.needsSyntheticBold()) {
                    // Simulated bold: outline the glyphs with a stroke
                    textNode.setStroke(new SvgColor(this.currentStyle.getOutlineColor().copy()).toString());
                    if ((this.currentStyle.getOutlineColor().getA() & 0xff) < 255) {
                        textNode.setStrokeOpacity(toOpacity(this.currentStyle.getOutlineColor().copy()));
                    }
                    textNode.setStrokeWidth(new SvgLength((float) MathHelper.round(font.getSize() * 0.02F, 2), 9));
                    fontWeight = 400;
                } else if (parsedWeight < 400 || parsedWeight >= 600) {
                    fontWeight = parsedWeight + 100;
                }
            } else {
                fontWeight = parsedWeight;
            }
            // Italic on the style wins; otherwise the style word found in the name applies.
            fontStyle = this.currentStyle.isItalic() ? 1 : parsedStyle;
        }

        textNode.setFontFamily(fontFamily);
        textNode.setFontStyle(fontStyle);
        textNode.setFontWeight(fontWeight);
        textNode.setFontStretch(fontStretch);
        if (this.currentStyle.isUnderline()) {
            textNode.setTextDecoration(1);
        }
        textNode.setFontSize(new SvgLength(this.currentStyle.getFontSize(), 9));
        setFillColor(textNode, this.currentStyle.getFillColor().copy());

        // Always true here, so the text element takes its origin from shadowOffset, which must
        // hold a value by now.
        if (!canSkipFont()) {
            textNode.setX(new SvgLengthList(SvgLength.fromValue(this.shadowOffset.getValue().getX())));
            textNode.setY(new SvgLengthList(SvgLength.fromValue(this.shadowOffset.getValue().getY())));
        }

        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                textNode.addChild((SvgElement) iterator.next());
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The finished element is stored as a serialized string inside an SvgTextNode built with
        // the flag true, instead of as a live element.
        addNode(new SvgTextNode(SvgSerializer.toXmlString(textNode, 0), true));
    }

    /**
     * Splits a run into visible segments and whitespace segments, each written as its own tspan.
     * Single spaces between words stay inside a segment, while doubled spaces and control
     * characters form separate preserved-space spans. Effects such as shadow, emboss and glow are
     * added as extra spans or drawings before the text span itself.
     */
    private void writeRun(TextRun run) {
        String text = run.getText();
        boolean hasSpecialChars;

        // Control characters or doubled spaces require preserved whitespace
        check: {
            // A control character or two spaces in a row anywhere in the run makes every visible
            // segment of it preserve whitespace.
            if (!this.wholeTextRuns) {
                for (int ch = 0; ch < text.length(); ch++) {
                    if (text.charAt(ch) < ' ' || text.charAt(ch) == ' ' && ch > 0 && text.charAt(ch - 1) == ' ') {
                        hasSpecialChars = true;
                        break check;
                    }
                }
            }
            hasSpecialChars = false;
        }

        int i = 0;
        while (i < text.length()) {
            // Find the end of the next word segment
            int end;
            if (this.wholeTextRuns) {
                end = text.length();
            } else {
                end = i;
                char prev = 'a';
                // Stops at a control character or at the second of two spaces. For "a b  c" the
                // first segment ends at index 4, trailing spaces are trimmed to "a b", the next
                // step emits "  ", and a final pass emits "c".
                while (end < text.length() && text.charAt(end) >= ' ' && (prev > ' ' || text.charAt(end) > ' ')) {
                    prev = text.charAt(end);
                    end++;
                }
            }

            // Trim trailing spaces
            while (i < end && text.charAt(end - 1) == ' ') {
                end--;
            }

            if (i < end) {
                // Render visible text portion
                String segment = StringUtils.substring(text, i, end - i);
                float segmentWidth = measureRunWidth(segment, run);

                // With 3D text disabled the outline colour stands in as the base colour of the
                // run.
                Color2 baseColor = (isText3DDisabled() ? run.getOutlineColor() : run.getFillColor()).copy();
                SvgTextSpan textNode = new SvgTextSpan();

                // Batched runs get explicit x and y and possibly a text length. Other runs only
                // carry style differences and flow on from the previous span.
                if (canBatchRun(run)) {
                    applyShadowRun(textNode,
                        run.getPosition().getX(),
                        run.getPosition().getY(),
                        segmentWidth,
                        run,
                        baseColor.copy(),
                        this.currentStyle.getFillColor().copy());
                } else {
                    applyRunStyle(textNode, run, baseColor.copy(), this.currentStyle.getFillColor().copy());
                }

                // Records the right end of this segment, which canBatchRun compares with the next
                // run to detect a horizontal gap.
                this.currentPosition = new FloatPoint(
                    run.getPosition().getX() + MathHelper.abs(segmentWidth),
                    run.getPosition().getY());
                textNode.addChild(new SvgTextNode(segment));
                // A leading space also needs preserved whitespace, otherwise an SVG viewer would
                // collapse it.
                if (hasSpecialChars || StringUtils.startsWith(segment, " ")) {
                    textNode.setPreserveSpace(true);
                }

                // The glow renderers draw through this canvas directly. Shadow and emboss copies
                // are added through addTextNode before the text span at the end of the block, so
                // they come earlier in the text element and are painted beneath it.
                if (needsEffects(run)) {
                    GraphicsPath bounds = TextEffectHelper.createTextPath(
                        segment, this, run.getStyle(),
                        run.getPosition().copy(),
                        stringFormat, segmentWidth, false);

                    TextRunStyle font = run.getStyle();

                    if (run.hasGlow()) {
                        new GlowRenderer(font.getGlowData()).render(this, bounds, font);
                    }

                    if (run.hasGlowEffect()) {
                        new GlowEffectRenderer(font.getGlowEffectData()).render(this, bounds, font,
                            run.getPosition().copy());
                    }

                    // Effect copies reference this id
                    textNode.setId(nextTextId());
                    FloatPoint shadowOffset2 = getLightDirection().copy();

                    if (run.hasOuterShadow()) {
                        OuterShadowEffectiveData outerShadow =
                            ObjectConverter.asType(run.getStyle().getShadowEffect(), OuterShadowEffectiveData.class);
                        SvgTextSpan shadowNode;

                        if (run.getStyle() != null && outerShadow != null) {
                            OuterShadowRenderer shadowRenderer = new OuterShadowRenderer(outerShadow);

                            // Large blur, skewed or scaled shadows are rendered by the shadow renderer
                            if (outerShadow.hasSkew()
                                || run.getStyle().getShadowBlurRadius() > 4.0
                                || outerShadow.getScaleHorizontal() != 100.0
                                || outerShadow.getScaleVertical() != 100.0) {
                                shadowRenderer.render(this, bounds, run.getStyle());
                            } else {
                                IShapeFrame frame = font.getShapeFrame();

                                // Build transform matrix with flip
                                AffineMatrix transform = new AffineMatrix(
                                    (frame.getFlipH() == 1) ? -1.0F : 1.0F,
                                    0.0F,
                                    0.0F,
                                    (frame.getFlipV() == 1) ? -1.0F : 1.0F,
                                    (frame.getFlipH() == 1) ? frame.getCenterX() * 2.0F : 0.0F,
                                    (frame.getFlipV() == 1) ? frame.getCenterY() * 2.0F : 0.0F);

                                if (!SingleHelper.isZero(frame.getRotation())) {
                                    // Exactly one flip reverses the sense of rotation, so the
                                    // angle is negated in that case.
                                    boolean invertRotation = ((frame.getFlipH() == 1 ? 1 : 0) ^ (frame.getFlipV() == 1 ? 1 : 0)) != 0;
                                    transform.rotateAt(
                                        invertRotation ? -frame.getRotation() : frame.getRotation(),
                                        new FloatPoint(frame.getCenterX(), frame.getCenterY()),
                                        0);
                                }

                                Matrix2 shadowTransform = shadowRenderer.createTransform(
                                    font.getShapeFrame().getRectangle().copy(),
                                    MatrixConverter.toDrawingMatrix(transform),
                                    font.getEffectContext(),
                                    false);

                                // The shadow copy is placed at the run position mapped through the
                                // shadow transform.
                                FloatPoint[] boundsRef = new FloatPoint[] { run.getPosition() };
                                shadowTransform.transformPoints(boundsRef);

                                float boundLeft = boundsRef[0].getX();
                                float boundTop = boundsRef[0].getY();

                                // The shadow colour takes the alpha of the text colour, and a blur
                                // of 3 or more also passes it through scaleColor with 80.
                                Color2 shadowColor = TextEffectHelper.applyAlpha(font.getShadowColor().copy(), baseColor.getA()).copy();
                                if (run.getStyle().getShadowBlurRadius() >= 3.0) {
                                    scaleColor(shadowColor.copy(), 80).copyTo(shadowColor);
                                }

                                shadowNode = createEffectNode(textNode, "shadow", boundLeft, boundTop, shadowColor.copy());

                                // Synthetic bold text gets the shadow colour as a stroke too, so
                                // the shadow is as thick as the stroked glyphs.
                                if (font.isBold() && font.getFont().needsSyntheticBold()) {
                                    shadowNode.setStroke(new SvgColor(shadowColor.copy()).toString());
                                    if ((shadowColor.getA() & 0xff) < 255) {
                                        shadowNode.setStrokeOpacity(toOpacity(shadowColor.copy()));
                                    }
                                }
                                addTextNode(shadowNode);
                            }
                        } else {
                            // Without outer shadow data the copy moves against the light direction
                            // by fontSize / 60 per unit, for example half a unit per unit at size
                            // 30.
                            shadowNode = createEffectNode(textNode, "shadow",
                                run.getPosition().getX() - shadowOffset2.getX() * run.getFontSize() / 60.0F,
                                run.getPosition().getY() - shadowOffset2.getY() * run.getFontSize() / 60.0F,
                                font.getShadowColor().copy().copy());
                            addTextNode(shadowNode);
                        }
                    } else if (run.hasEmboss()) {
                        // Emboss: a lighter and a darker copy behind the text
                        float shadowX = run.getPosition().getX() - shadowOffset2.getX() * run.getFontSize() / 60.0F;
                        float shadowY = run.getPosition().getY() - shadowOffset2.getY() * run.getFontSize() / 60.0F;

                        Color2 baseShadow = run.getEmbossColor().copy();
                        // The dark copy keeps 60 percent of each channel and half the alpha; a
                        // channel of 100 becomes 60.
                        Color2 darkColor = Color2.fromArgb((baseShadow.getA() & 0xff) / 2,
                            ObjectConverter.castToInt((baseShadow.getR() & 0xff) * 0.6 + 0.5, 14),
                            ObjectConverter.castToInt((baseShadow.getG() & 0xff) * 0.6 + 0.5, 14),
                            ObjectConverter.castToInt((baseShadow.getB() & 0xff) * 0.6 + 0.5, 14)).copy();

                        // The light copy moves each channel 40 percent of the way to white; a
                        // channel of 100 becomes 255 - 93 = 162.
                        addTextNode(createEffectNode(textNode, "embosseLight", shadowX, shadowY,
                            Color2.fromArgb((baseShadow.getA() & 0xff) / 2,
                                255 - ObjectConverter.castToInt((255 - (baseShadow.getR() & 0xff)) * 0.6 + 0.5, 14),
                                255 - ObjectConverter.castToInt((255 - (baseShadow.getG() & 0xff)) * 0.6 + 0.5, 14),
                                255 - ObjectConverter.castToInt((255 - (baseShadow.getB() & 0xff)) * 0.6 + 0.5, 14)).copy().copy()));
                        addTextNode(createEffectNode(textNode, "embosseDark", shadowX, shadowY, darkColor.copy()));
                    }
                }

                // Advances the run by the measured width so the next segment starts after this
                // one.
                run.advance(segmentWidth);
                addTextNode(textNode);

                // Move to start of trailing whitespace
                i = end;
            }

            // Render structural whitespace (chars <= ' ')
            while (end < text.length() && text.charAt(end) <= ' ') {
                end++;
            }

            if (i < end) {
                String whitespace = StringUtils.substring(text, i, end - i);
                float whitespaceWidth = measureRunWidth(whitespace, run);

                SvgTextSpan textNode = new SvgTextSpan();
                textNode.setPreserveSpace(true);

                // Both colours are the current style fill, so applyRunStyle writes no fill on
                // whitespace unless a shape hyperlink is open.
                if (canBatchRun(run)) {
                    applyShadowRun(textNode,
                        run.getPosition().getX(),
                        run.getPosition().getY(),
                        whitespaceWidth,
                        run,
                        this.currentStyle.getFillColor().copy(),
                        this.currentStyle.getFillColor().copy());
                } else {
                    applyRunStyle(textNode, run, run.getFillColor().copy(), this.currentStyle.getFillColor().copy());
                }

                this.currentPosition = new FloatPoint(
                    run.getPosition().getX() + MathHelper.abs(whitespaceWidth),
                    run.getPosition().getY());
                textNode.addChild(new SvgTextNode(whitespace));
                addTextNode(textNode);
                run.advance(whitespaceWidth);
                i = end;
            }
        }
    }

    /**
     * Opens the pending groups, then records the style that the text element will carry. The empty
     * currentPosition marks that no segment has been written yet.
     */
    private void beginFont(TextRunStyle font) {
        beginRender();
        fontGroupOpen = true;
        this.currentStyle = font;
        FloatPoint.EMPTY.copyTo(currentPosition);
    }

    /**
     * An opacity attribute is written only for alpha below 255, so opaque colours produce just a
     * fill.
     */
    private void setFillColor(SvgElement node, Color2 color) {
        node.setFill(new SvgColor(color.copy()).toString());
        if ((color.getA() & 0xff) < 255) {
            node.setFillOpacity(toOpacity(color.copy()));
        }
    }

    // Sets the stroke paint of an element
    private void applyFillPaint(SvgElement target, FillContext m) {
        if (m == null || m.getFillType() == 0) {
            target.setStroke("none");
            return;
        }

        switch (m.getFillType()) {
            case 2:
                target.setStroke(toUrlReference(styleWriter.addGradient(m)));
                break;
            case 3:
                target.setStroke(toUrlReference(styleWriter.addPatternFill(this, m)));
                break;
            default:
                // Solid color
                Color2 color = m.getColor().copy();
                target.setStroke(new SvgColor(color.copy()).toString());
                if ((color.getA() & 0xff) < 255) {
                    target.setStrokeOpacity(toOpacity(color.copy()));
                }
                break;
        }
    }

    /**
     * Sets the fill paint. Types 2 and 3 reference a registered gradient or pattern, type 4 a
     * registered picture, and any other non-zero type a solid colour; a missing or zero fill sets
     * "none".
     */
    private void applyPaint(SvgElement target, FillContext m, GraphicsPath bounds) {
        if (m == null || m.getFillType() == 0) {
            target.setFill("none");
            return;
        }

        switch (m.getFillType()) {
            case 2:
                target.setFill(toUrlReference(styleWriter.addGradient(m)));
                return;
            case 3:
                target.setFill(toUrlReference(styleWriter.addPatternFill(this, m)));
                return;
            case 4:
                // Picture fill mode 1, or an effect format with a fill overlay, needs the variant
                // that also receives the drawn path bounds.
                String patternRef = (m.getPictureFillMode() != 1 && (m.getEffectFormat() == null || m.getEffectFormat().getFillOverlayEffect() == null))
                    ? styleWriter.addPictureFill(this, m)
                    : styleWriter.addPictureFillWithEffects(this, m, bounds);
                target.setFill(toUrlReference(patternRef));
                return;
            default:
                setFillColor(target, m.getColor().copy());
                return;
        }
    }

    /**
     * Writes stroke width, dashes, caps, markers and stroke paint when the line is visible, and
     * then the fill in every case. The boolean selects whether line-end markers are left out.
     */
    private void applyStroke(SvgElement target, LineStyle w, boolean useStroke, FillContext m, GraphicsPath bounds) {
        if (w != null && w.isVisible()) {
            // Set stroke width
            float strokeWidth = (float) w.getWidth() * scaleFactor;
            // A zero width would hide the stroke in SVG, so a visible line gets at least 0.5.
            if (MathHelper.abs(strokeWidth) <= Float.MIN_VALUE) {
                strokeWidth = 0.5F;
            }

            // Determine dash pattern
            float[][] dashPatternHolder = { null };
            dashPatterns.tryGetValue(w.getDashStyle(), dashPatternHolder);
            float[] dashPattern = dashPatternHolder[0];

            // Cap style 0 draws round caps, which stretch each dash by the width. Dashes shrink by
            // one width and gaps grow by one, so {3,1} at width 2 gives 4 and 4, and {3,1,1,1}
            // gives 4, 4, 0, 4.
            if (w.getCapStyle() == 0) {
                // Round caps lengthen dashes, so dashes are shortened and gaps widened by one width
                if (dashPattern != null && dashPattern.length > 0) {
                    SvgLengthList scaledDash = new SvgLengthList();
                    scaledDash.addItem(SvgLength.fromValue((dashPattern[0] - 1.0F) * strokeWidth));

                    int i = 1;
                    int offset = 1;
                    while (i < dashPattern.length) {
                        scaledDash.addItem(SvgLength.fromValue((dashPattern[i] + offset) * strokeWidth));
                        i++;
                        offset = -offset;
                    }
                    target.setStrokeDashArray(scaledDash);
                }
                target.setStrokeLineCap(1);
            } else if (dashPattern != null && dashPattern.length > 0) {
                SvgLengthList dashArray = new SvgLengthList();
                for (int i = 0; i < dashPattern.length; i++) {
                    dashArray.addItem(SvgLength.fromValue(dashPattern[i] * strokeWidth));
                }
                target.setStrokeDashArray(dashArray);
            }

            // Apply line start marker
            float startSvgWidth = 0.0F;
            if (!useStroke && w.getBeginArrowhead() != 0) {
                float[] startWidthHolder = { 0.0F };
                String startCapRef = styleWriter.addMarker(this, w, true, startWidthHolder);
                startSvgWidth = startWidthHolder[0];
                target.setMarkerStart(toUrlReference(startCapRef));
            }

            // Apply line end marker
            if (!useStroke && w.getEndArrowhead() != 0) {
                float[] endWidthHolder = { startSvgWidth };
                String endCapRef = styleWriter.addMarker(this, w, false, endWidthHolder);
                float endSvgWidth = endWidthHolder[0];
                target.setMarkerEnd(toUrlReference(endCapRef));
            }

            target.setStrokeWidth(SvgLength.fromValue(strokeWidth));
            this.applyFillPaint(target, w.fill);
        }
        // Runs even for an invisible line, so the fill is still applied.
        this.applyPaint(target, m, bounds);
    }

    /**
     * Positions a tspan absolutely before styling it. With an explicit position on the style,
     * textLength makes the viewer fit the span to the measured width.
     */
    private void applyShadowRun(SvgTextContent node, float x, float y, float svgWidth, TextRun run, Color2 fillColor, Color2 baseColor) {
        node.setX(new SvgLengthList(SvgLength.fromValue(x)));
        node.setY(new SvgLengthList(SvgLength.fromValue(y)));

        if (NullableValue.opEquality(run.getStyle().getExplicitPosition(), new NullableValue<Boolean>(Boolean.valueOf(true)))) {
            node.setTextLength(SvgLength.fromValue(svgWidth));
        }

        applyRunStyle(node, run, fillColor.copy(), baseColor.copy());
    }

    /**
     * Writes only the attributes in which the run differs from currentStyle, since the text
     * element already carries the rest.
     */
    private void applyRunStyle(SvgTextContent node, TextRun run, Color2 fillColor, Color2 baseColor) {
        String fontFamily = this.currentStyle.getFontName();
        String newFontFamily = run.getFontName();

        // A changed family is written under its mapped name when the style writer knows it,
        // otherwise under the raw run font name.
        if (!StringUtils.areEqual(fontFamily, newFontFamily)) {
            node.setFontFamily(hasFontFamily(newFontFamily)
                ? FontFamilyNames.getFamilyName(newFontFamily)
                : newFontFamily);
        }

        if (this.currentStyle.isItalic() != run.isItalic()) {
            node.setFontStyle(run.isItalic() ? 1 : 0);
        }

        if (this.currentStyle.isBold() != run.isBold()) {
            node.setFontWeight(run.isBold() ? 700 : 400);
        }

        if (this.currentStyle.isUnderline() != run.isUnderline()) {
            node.setTextDecoration(run.isUnderline() ? 1 : 0);
        }

        // Sizes within 0.001 count as equal, so float noise does not produce a font-size on every
        // span.
        float sizeDiff = MathHelper.abs(this.currentStyle.getFontSize() - run.getFontSize());
        if (sizeDiff > 0.001) {
            node.setFontSize(new SvgLength(run.getFontSize(), 9));
        }

        // Apply paint type
        if (run.getStyle().getFillFormat().getFillType() > 1) {
            this.applyPaint(node, run.getStyle().getFillFormat(), null);
        } else {
            // An open shape hyperlink forces an explicit fill even when the colour matches.
            boolean colorChanged = (fillColor.toArgb() & 0xFFFFFF) != (0xFFFFFF & baseColor.toArgb())
                || this.shapeHyperlink != null;
            if (colorChanged) {
                node.setFill(new SvgColor(fillColor.copy()).toString());
            }

            if ((fillColor.getA() & 0xff) != (baseColor.getA() & 0xff)) {
                node.setFillOpacity(toOpacity(fillColor.copy()));
            }
        }

        // Together with the textLength from applyShadowRun, this lets the viewer stretch glyphs as
        // well as spacing to the target width.
        if (run.getStyle().getTargetWidth() != null) {
            node.attributes.addItem("lengthAdjust", "spacingAndGlyphs");
        }
    }

    /**
     * Splits a gradient into triangles that fan out from a centre point, each filled with its own
     * gradient segment and clipped by a shared clip path. The clip id goes back through the array;
     * the caller fills that clip path with the shape geometry. Results are cached by fill key, so
     * a repeated fill only returns the id.
     */
    private void getGradientPattern(FillContext m, final String[] clipId) {
        String patternKey = buildPatternKey(m);
        if (this.patternCache.containsKey(patternKey)) {
            // Pattern already cached - use it directly
            clipId[0] = this.patternCache.get_Item(patternKey);
            return;
        }

        String patternName = StringUtils.concat("sp_", Int32Helper.toText(splitPatternCounter++));
        new FloatPoint();

        // Select vertices and center based on the gradient shape
        FloatPoint[] vertices;
        RectangleF bounds = m.getShapeBounds().copy();
        FloatPoint center;
        int trapezoidType = m.getGradientShape();

        // Shapes 2 to 5 put the centre at one corner with three vertices around the others, giving
        // two triangles; shape 2 uses the top-left corner. Any other shape uses the gradient path
        // points or the closed rectangle with the centre in the middle, giving four triangles for
        // a rectangle.
        if (trapezoidType != 2) {
            if (trapezoidType != 3) {
                if (trapezoidType != 4) {
                    if (trapezoidType != 5) {
                        if (m.getGradientPath() != null) {
                            vertices = m.getGradientPath().getPoints();
                        } else {
                            vertices = new FloatPoint[] {
                                new FloatPoint(bounds.getLeft(), bounds.getTop()),
                                new FloatPoint(bounds.getRight(), bounds.getTop()),
                                new FloatPoint(bounds.getRight(), bounds.getBottom()),
                                new FloatPoint(bounds.getLeft(), bounds.getBottom()),
                                new FloatPoint(bounds.getLeft(), bounds.getTop())
                            };
                        }
                        center = new FloatPoint(
                            (bounds.getLeft() + bounds.getRight()) / 2.0F,
                            (bounds.getTop() + bounds.getBottom()) / 2.0F
                        );
                    } else {
                        vertices = new FloatPoint[] {
                            new FloatPoint(bounds.getLeft(), bounds.getBottom()),
                            new FloatPoint(bounds.getLeft(), bounds.getTop()),
                            new FloatPoint(bounds.getRight(), bounds.getTop())
                        };
                        center = new FloatPoint(bounds.getRight(), bounds.getBottom());
                    }
                } else {
                    vertices = new FloatPoint[] {
                        new FloatPoint(bounds.getLeft(), bounds.getTop()),
                        new FloatPoint(bounds.getRight(), bounds.getTop()),
                        new FloatPoint(bounds.getRight(), bounds.getBottom())
                    };
                    center = new FloatPoint(bounds.getLeft(), bounds.getBottom());
                }
            } else {
                vertices = new FloatPoint[] {
                    new FloatPoint(bounds.getRight(), bounds.getBottom()),
                    new FloatPoint(bounds.getLeft(), bounds.getBottom()),
                    new FloatPoint(bounds.getLeft(), bounds.getTop())
                };
                center = new FloatPoint(bounds.getRight(), bounds.getTop());
            }
        } else {
            vertices = new FloatPoint[] {
                new FloatPoint(bounds.getRight(), bounds.getTop()),
                new FloatPoint(bounds.getRight(), bounds.getBottom()),
                new FloatPoint(bounds.getLeft(), bounds.getBottom())
            };
            center = new FloatPoint(bounds.getLeft(), bounds.getTop());
        }

        // The clip id comes from the style writer, and every triangle references it so that all of
        // them are cut to the shape outline.
        clipId[0] = this.styleWriter.registerClipPath(patternName);
        final String fillRef = toUrlReference(clipId[0]);

        // One triangle from the center to each pair of neighbouring vertices
        for (int i = 1; i < vertices.length; i++) {
            FloatPoint right = vertices[i].copy();
            FloatPoint left = vertices[i - 1].copy();

            // Skip degenerate triangles
            if (!(MathHelper.abs(right.getX() - left.getX()) + MathHelper.abs(right.getY() - left.getY()) < 1.0F)
                && !(MathHelper.abs(right.getX() - center.getX()) + MathHelper.abs(right.getY() - center.getY()) < 1.0F)
                && !(MathHelper.abs(left.getX() - center.getX()) + MathHelper.abs(left.getY() - center.getY()) < 1.0F)) {
                String gradientFill = this.styleWriter.addGradientSegment(m,
                    right.copy(),
                    left.copy(),
                    center.copy(),
                    bounds.copy());

                // Coordinates are rounded to integers, so the triangles of a small shape can shift
                // by up to half a unit.
                String pathData = StringUtils.format("M{0},{1} L{2},{3} L{4},{5} z",
                    roundCoordinate(center.getX()),
                    roundCoordinate(center.getY()),
                    roundCoordinate(left.getX()),
                    roundCoordinate(left.getY()),
                    roundCoordinate(right.getX()),
                    roundCoordinate(right.getY()));

                SvgPath pathNode = new SvgPath();
                pathNode.setPathData(pathData);
                pathNode.setFill(toUrlReference(gradientFill));
                // The 0.5 stroke in the same paint extends each triangle by a quarter unit on
                // every side, overlapping its neighbours along shared edges.
                pathNode.setStroke(toUrlReference(gradientFill));
                pathNode.setStrokeWidth(SvgLength.fromValue(0.5F));
                pathNode.setClipPath(fillRef);

                addNode(pathNode);
            }
        }

        this.patternCache.addItem(patternKey, clipId[0]);
    }

    /**
     * Converts text to a glyph outline path, used when shouldVectorizeText asks for it. Unless 3D
     * text is disabled, shadow or emboss copies are added as use elements pointing at the path by
     * id. They are added before the path, so they paint underneath it.
     */
    private void drawTextPath(String text, FloatPoint startPoint, TextRunStyle font) {
        beginRender();
        RenderFont renderFont = font.getFont();
        float ascent = getAscent(renderFont, graphicsContext);
        // Shifts the baseline by the escapement percentage of the line height, with 0.3 of the
        // ascent added back for super- or subscript, then moves up by the ascent to reach the top
        // of the glyph box.
        FloatPoint origin = new FloatPoint(startPoint.getX(),
            startPoint.getY() - font.getLineHeight() * font.getEscapement() / 100.0F
                + (font.getEscapement() != 0 ? 0.3F * ascent : 0.0F) - ascent);
        GraphicsPath path = new GraphicsPath();
        // Points become pixels by 96 / 72, so a 12 point font is outlined at 16.
        path.addString(text, renderFont.getFontData().getFamily(), renderFont.getFontData().getStyle(),
            font.getFontSize() * 96.0F / 72.0F, origin.copy(), stringFormat);

        String pathId;
        if (!isText3DDisabled() && (font.hasShadow() || font.hasEmboss())) {
            pathId = StringUtils.concat("tp_", Int32Helper.toFormattedText(textIdCounter++, "x"));
            FloatPoint direction = getLightDirection().copy();
            direction.setX(direction.getX() * font.getLineHeight());
            direction.setY(direction.getY() * font.getLineHeight());
            if (font.hasShadow()) {
                SvgUse shadowUse = new SvgUse();
                shadowUse.setHref(StringUtils.format("#{0}", pathId));
                setFillColor(shadowUse, font.getShadowColor().copy());
                // The shadow moves by the light direction times the line height divided by 15.
                shadowUse.setTransform(StringUtils.format("translate({0}, {1})",
                    XmlValues.formatFloat(direction.getX() / 15.0F),
                    XmlValues.formatFloat(direction.getY() / 15.0F)));
                addNode(shadowUse);
            } else if (font.hasEmboss()) {
                Color2 embossColor = font.getEmbossColor().copy();
                Color2 lightColor = Color2.fromArgb((embossColor.getA() & 0xff) / 2,
                    255 - ObjectConverter.castToInt((255 - (embossColor.getR() & 0xff)) * 0.6 + 0.5, 14),
                    255 - ObjectConverter.castToInt((255 - (embossColor.getG() & 0xff)) * 0.6 + 0.5, 14),
                    255 - ObjectConverter.castToInt((255 - (embossColor.getB() & 0xff)) * 0.6 + 0.5, 14)).copy();
                Color2 darkColor = Color2.fromArgb((embossColor.getA() & 0xff) / 2,
                    ObjectConverter.castToInt((embossColor.getR() & 0xff) * 0.6 + 0.5, 14),
                    ObjectConverter.castToInt((embossColor.getG() & 0xff) * 0.6 + 0.5, 14),
                    ObjectConverter.castToInt((embossColor.getB() & 0xff) * 0.6 + 0.5, 14)).copy();
                SvgUse lightUse = new SvgUse();
                lightUse.setHref(StringUtils.format("#{0}", pathId));
                setFillColor(lightUse, lightColor.copy());
                // The light copy moves against the light direction and the dark copy with it, each
                // by a line-height multiple divided by 60.
                lightUse.setTransform(StringUtils.format("translate({0}, {1})",
                    XmlValues.formatFloat(-direction.getX() / 60.0F),
                    XmlValues.formatFloat(-direction.getY() / 60.0F)));
                addNode(lightUse);
                SvgUse darkUse = new SvgUse();
                darkUse.setHref(StringUtils.format("#{0}", pathId));
                setFillColor(darkUse, darkColor.copy());
                darkUse.setTransform(StringUtils.format("translate({0}, {1})",
                    XmlValues.formatFloat(direction.getX() / 60.0F),
                    XmlValues.formatFloat(direction.getY() / 60.0F)));
                addNode(darkUse);
            }
        } else {
            pathId = null;
        }

        Color2 fillColor = (isText3DDisabled() ? font.getOutlineColor() : font.getFillColor()).copy();
        TextBuilder pathData = new TextBuilder();
        PathDataWriter.writePathData(path, pathData, null);
        // With copies, the fill sits on a wrapping group rather than on the path, so each use
        // element can supply its own fill to the referenced path.
        if (pathId != null) {
            SvgPath pathNode = new SvgPath();
            pathNode.setId(pathId);
            pathNode.setPathData(pathData.toString());
            SvgGroup group = new SvgGroup();
            setFillColor(group, fillColor.copy());
            group.addChild(pathNode);
            addNode(group);
        } else {
            SvgPath pathNode = new SvgPath();
            pathNode.setPathData(pathData.toString());
            setFillColor(pathNode, fillColor.copy());
            addNode(pathNode);
        }
    }

    /**
     * Runs once after resetState. It reopens a group for each recorded shape that has event
     * handlers or is a table, in recording order, so later content nests as before. Unlike
     * addShapeState, it does not copy the shape id.
     */
    private void flushPendingShapes() {
        if (!pendingShapeGroups) {
            return;
        }

        // Cleared first so that the pushNode calls below, and later beginRender calls, do not
        // repeat the work.
        pendingShapeGroups = false;
        Iterator iterator = this.shapeStates.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                SvgShape sh = (SvgShape) entry.getValue();
                boolean isTable = ObjectConverter.isInstanceOf(entry.getKey(), Table.class);
                // Entries with event handlers, and tables, get a group reopened here.
                if (!sh.hasEvents() && !isTable) {
                    continue;
                }

                SvgGroup g = new SvgGroup();
                pushNode(g);
                if (isTable) {
                    g.setGroupType(2);
                }

                Iterator handlers = sh.getEventHandlers().iterator();
                try {
                    while (handlers.hasNext()) {
                        KeyValuePair pair = (KeyValuePair) handlers.next();
                        int eventIndex = (Integer) pair.getKey();
                        g.attributes.put(eventAttributeNames.getName(eventIndex), (String) pair.getValue());
                    }
                } finally {
                    if (ObjectConverter.is(handlers, IDisposable.class)) {
                        ((IDisposable) handlers).dispose();
                    }
                }
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private boolean isText3DDisabled() {
        return options.getDisable3DText();
    }

    /**
     * For example, "sp_0" becomes "url(#sp_0)".
     */
    private static String toUrlReference(String id) {
        return StringUtils.concatValues("url(#", id, ')');
    }

    private void addNode(SvgElement node) {
        nodeStack.peek().addChild(node);
    }

    /**
     * Only action types 1, 10 and 11 with a non-empty external URL become SVG anchors; all other
     * links produce no element.
     */
    private static boolean isExternalLink(IHyperlink hl) {
        int type = hl.getActionType();
        if (type != 1 && type != 10 && type != 11) {
            return false;
        }
        return !StringUtils.isNullOrEmpty(hl.getExternalUrl());
    }

    // Check if need text effect
    private boolean needsEffects(TextRun run) {
        return !isText3DDisabled() && (run.hasOuterShadow()
                || run.hasEmboss()
                || run.hasGlowEffect()
                || run.hasGlow());
    }

    // Calc opacity based on alpha
    static float toOpacity(Color2 color) {
        // Rounds to two decimals; alpha 128 gives 50.196 + 0.5, converted to 50, so 0.5.
        return ObjectConverter.castToInt((color.getA() & 0xff) / 255.0 * 100.0 + 0.5, 14) / 100.0F;
    }


    // Add node to the open link or to the pending text group
    private void addTextNode(SvgElement node) {
        // Inside an open text anchor the node goes into that anchor. Otherwise a span is inserted
        // before the first gathered span on the same y with a larger x, so spans on a line stay
        // ordered left to right. For example, a span at x 50 goes ahead of one at x 100; spans on
        // a different line are appended.
        if (linkStack.size() > 0) {
            linkStack.peek().addChild(node);
        } else {
            SvgTextSpan spanNode = ObjectConverter.asType(node, SvgTextSpan.class);
            if (spanNode != null && groupedNodes.size() > 0) {
                // Keep spans on the same line ordered by x
                for (int i = 0; i < groupedNodes.size(); i++) {
                    SvgElement item = groupedNodes.get_Item(i);
                    SvgTextSpan svgItem = ObjectConverter.asType(item, SvgTextSpan.class);
                    if (svgItem != null && svgItem.getXList().size() > 0
                            && spanNode.getXList().size() > 0
                            && svgItem.getYList().size() > 0
                            && spanNode.getYList().size() > 0
                            && svgItem.getXList().get_Item(0).getValue()
                               > spanNode.getXList().get_Item(0).getValue()
                            && svgItem.getYList().get_Item(0).getValue()
                               == spanNode.getYList().get_Item(0).getValue()) {
                        groupedNodes.insertItem(i, spanNode);
                        return;
                    }
                }
            }
            groupedNodes.addItem(node);
        }
    }

    /**
     * Buffers text runs so that neighbouring runs with compatible formatting are written as one
     * span. A run ending a line flushes the buffer and the new run at once. Other runs either
     * extend pendingRun or replace it after writing the old one, and an open shape hyperlink
     * forces an immediate write.
     */
    private void drawTextRun(String text, RectangleF rect, TextRunStyle font) {
        TextRun newRun = new TextRun(text, rect.copy(), font);
        Boolean trueValue;
        // Holds whether the style marks the end of a line, not a font-style test.
        boolean supportedFontStyle = NullableValue.areEqual(font.getIsLineEnd(),
                new NullableValue<Boolean>(trueValue = Boolean.valueOf(true)));
        boolean canMerge = true;
        boolean sameFormat = false;
        boolean needsReset = false;

        if (pendingRun == null) {
            needsReset = true;
        }

        if (this.pendingRun == null || !this.pendingRun.canMerge(newRun)) {
            canMerge = false;
        }

        // A run starting more than 0.05 to the right of the buffered run's right edge is not
        // merged, so the gap survives as separate positioning.
        if (canMerge && rect.getLeft() - this.pendingRun.getBounds().getRight() > 0.05) {
            canMerge = false;
        }

        // Right-to-left paragraphs are never merged
        if (!canMerge || font.getPortion() == null
                || font.getPortion().getParagraph() == null
                || font.getPortion().getParagraph().getParagraphFormatData() == null
                || !font.getPortion().getParagraph().getParagraphFormatData().getEffective().getEffectiveFormat().getRightToLeft()) {
            sameFormat = canMerge;
        }

        // The text element origin is taken from the run when the style has an explicit position,
        // or when no origin is recorded yet.
        if (NullableValue.areEqual(font.getExplicitPosition(), new NullableValue<Boolean>(trueValue))
                || NullableValue.areEqual(shadowOffset, null)) {
            shadowOffset = new NullableValue<FloatPoint>(new FloatPoint(newRun.getPosition().getX(), newRun.getPosition().getY()));
        }

        if (supportedFontStyle) {
            if (needsReset) {
                writeRun(newRun);
            } else {
                if (sameFormat) {
                    this.pendingRun.append(text, rect.getWidth());
                    writeRun(this.pendingRun);
                } else {
                    writeRun(this.pendingRun);
                    writeRun(newRun);
                }
                this.pendingRun = null;
            }

            // After a line end, a run that needs no explicit position closes the font group, so
            // the next line starts a new text element.
            if (!canBatchRun(newRun)) {
                endFontGroup();
            }
        } else {
            if (!needsReset) {
                if (sameFormat) {
                    this.pendingRun.append(text, rect.getWidth());
                } else {
                    writeRun(this.pendingRun);
                    this.pendingRun = newRun;
                }
            } else {
                this.pendingRun = newRun;
            }

            // handle hyperlink by flushing accumulated text
            if (shapeHyperlink != null) {
                writeRun(this.pendingRun);
                this.pendingRun = null;
            }
        }
    }

    // Check if run can batch
    private boolean canBatchRun(TextRun run) {
        if (run == null) {
            return false;
        }
        if (currentStyle.getTargetWidth() != null) {
            return true;
        }
        if (!NullableValue.areEqual(currentStyle.getExplicitPosition(), new NullableValue<Boolean>(Boolean.valueOf(true)))
                && !NullableValue.areEqual(currentStyle.getIsLineEnd(), new NullableValue<Boolean>(Boolean.valueOf(true)))) {
            if (!currentPosition.isEmpty()
                    && run.getBounds().getY() == currentPosition.getY()
                    && (run.getPosition().getX() - currentPosition.getX()) > 0.4) {
                return true;
            }
            if (needsEffects(run)) {
                return true;
            }
            if (!(MathHelper.abs(run.getStyle().getSpacing()) > 0.005)
                    || run.getStyle().hasUniformSpacing(run.getStyle().getTypeface())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decides between outline paths and real text. External fonts are vectorized under external
     * handling 2 unless their rule mode is 1. Otherwise mode 2 always vectorizes, mode 0 follows
     * the VectorizeText option, and any other mode keeps text.
     */
    private boolean shouldVectorizeText(TextRunStyle font) {
        String cacheName;
        boolean vectorize;
        boolean strict;

        cacheName = font.getFontName();

        if (FontsLoader.isExternalFont(cacheName)
                && options.getExternalFontsHandling() == 2
                && options.getFontRules().getFontMode(cacheName) != 1) {
            return true;
        }

        // The last font name and mode are cached, so a run of text in one font asks the font rules
        // once.
        if (StringUtils.areEqual(cachedFontName, cacheName)) {
            strict = (cachedFontMode == 2);
            vectorize = strict || (cachedFontMode == 0 && options.getVectorizeText());
            return vectorize;
        }

        int fontFlag = options.getFontRules().getFontMode(cacheName);
        cachedFontName = cacheName;
        cachedFontMode = fontFlag;

        strict = (cachedFontMode == 2);
        vectorize = strict || (cachedFontMode == 0 && options.getVectorizeText());
        return vectorize;
    }


    /**
     * Adds the node to its parent first, so it keeps its place in the tree, then makes it the
     * target of addNode until it is popped.
     */
    private void pushNode(SvgElement node) {
        addNode(node);
        nodeStack.push(node);
    }

    /**
     * The counter is written in hex, so counter 26 gives "tp_1a".
     */
    private String nextTextId() {
        return StringUtils.concat("tp_", Int32Helper.toFormattedText(textIdCounter++, "x"));
    }

    /**
     * Pending shape groups are reopened before the transform group, so the transform group nests
     * inside them.
     */
    private void beginRender() {
        renderStarted = true;
        flushPendingShapes();
        ensureStateGroup();
    }

    private void ensureStateGroup() {
        // An identity transform needs no group; a group is opened once and stays open until
        // endStateGroup.
        if (!stateGroupOpen && !transformState.isIdentity()) {
            SvgGroup g = new SvgGroup();
            g.setTransform(transformState.toTransformString());
            pushNode(g);
            stateGroupOpen = true;
        }
    }

    private void endStateGroup() {
        // The font group is closed first because its text element is added to the top of the
        // stack, which must still be the state group.
        if (stateGroupOpen) {
            endFontGroup();
            nodeStack.pop();
        }
        stateGroupOpen = false;
    }

    @Override
    protected AffineMatrix getTransform() {
        return super.getTransform();
    }

    @Override
    public void closeHyperlinkGroup() {
        super.closeHyperlinkGroup();
        // Only a link opened by openHyperlink pushed an anchor onto linkStack, so only then is one
        // popped.
        if (shapeHyperlink != null) {
            if (linkStack.size() != 0) {
                linkStack.pop();
            }
            shapeHyperlink = null;
        }
    }

    @Override
    public void openHyperlink(IHyperlink hlink) {
        // Buffered text is written first so it stays outside the new anchor.
        TextRun pending = pendingRun;
        if (pending != null) {
            writeRun(pending);
            pendingRun = null;
        }
        super.openHyperlink(hlink);
        if (isExternalLink(hlink)) {
            shapeHyperlink = hlink;
            SvgAnchor node = new SvgAnchor();
            node.setHref(shapeHyperlink.getExternalUrl());
            // The anchor becomes a text node of the open text group, and the push makes later
            // spans go inside it.
            addTextNode(node);
            linkStack.push(node);
        }
    }

    @Override
    public void drawPicture(IPPImage image, RectangleF destination, RectangleF source, BoundsHolder d) {
        float srcWidth = image.getWidth();
        float srcHeight = image.getHeight();

        // For an EMF, the source is cut to the metafile bounds and the destination shrunk in
        // proportion. With source (0,0,100,100), metafile bounds (10,10,80,80) and destination
        // (0,0,200,200), the destination becomes (20,20,160,160) and the source becomes
        // (0,0,80,80) relative to the metafile.
        if ("image/x-emf".equals(image.getContentType())) {
            // Restrict the source rectangle to the metafile bounds
            DrawingImage metafile = ((PPImage) image).getDrawingImage();
            int[] metaType = { 2 };
            RectangleF metaRect = metafile.getBounds(metaType).copy();
            int metaUnit = metaType[0];

            srcWidth = metaRect.getWidth();
            srcHeight = metaRect.getHeight();

            RectangleF header = source.copy();
            source.intersect(metaRect.copy());
            RectangleF adjusted = new RectangleF(
                    destination.getX() + (source.getX() - header.getX()) / header.getWidth() * destination.getWidth(),
                    destination.getY() + (source.getY() - header.getY()) / header.getHeight() * destination.getHeight(),
                    source.getWidth() / header.getWidth() * destination.getWidth(),
                    source.getHeight() / header.getHeight() * destination.getHeight());
            source.setX(source.getX() - metaRect.getX());
            source.setY(source.getY() - metaRect.getY());
            destination = adjusted;
        }

        // Pending groups are opened even when the check below then skips an empty picture.
        beginRender();

        if (source.getWidth() <= 0.0F || source.getHeight() <= 0.0F || destination.getWidth() <= 0.0F || destination.getHeight() <= 0.0F) {
            return;
        }

        // Sizes and places the whole image so that the source part lands on the destination, then
        // clips the rest. With an image 400 wide, source x 100 and width 200, and destination x 0
        // and width 100, the image is 200 wide at x -50, with 50 clipped from each side.
        float scaleX = destination.getWidth() * srcWidth / source.getWidth();
        float scaleY = destination.getHeight() * srcHeight / source.getHeight();

        float offsetX = destination.getX() - source.getX() / srcWidth * scaleX;
        float offsetY = destination.getY() - source.getY() / srcHeight * scaleY;

        float clipLeft = source.getLeft() / srcWidth * scaleX;
        float clipRight = (1.0F - source.getRight() / srcWidth) * scaleX;
        float clipTop = source.getTop() / srcHeight * scaleY;
        float clipBottom = (1.0F - source.getBottom() / srcHeight) * scaleY;

        // Negative clip amounts, from a source reaching past the image, are clamped to zero.
        if (clipLeft < 0.0F) clipLeft = 0.0F;
        if (clipTop < 0.0F) clipTop = 0.0F;
        if (clipRight < 0.0F) clipRight = 0.0F;
        if (clipBottom < 0.0F) clipBottom = 0.0F;

        String imageKey = this.styleWriter.addImage(this, (PPImage) image, scaleX, scaleY);

        SvgUse imgNode = new SvgUse();
        imgNode.setX(SvgLength.fromValue(roundCoordinate(offsetX)));
        imgNode.setY(SvgLength.fromValue(roundCoordinate(offsetY)));
        imgNode.setWidth(SvgLength.fromValue(roundCoordinate(scaleX)));
        imgNode.setHeight(SvgLength.fromValue(roundCoordinate(scaleY)));

        // The clip rectangle lists top, right, bottom and left insets and is written only when
        // something is cut off.
        if (clipLeft > 0.0F || clipRight > 0.0F || clipTop > 0.0F || clipBottom > 0.0F) {
            imgNode.attributes.put("clip",
                    StringUtils.format("rect({0},{1},{2},{3})",
                            XmlValues.formatInt(ObjectConverter.castToInt(clipTop, 13)),
                            XmlValues.formatInt(ObjectConverter.castToInt(clipRight, 13)),
                            XmlValues.formatInt(ObjectConverter.castToInt(clipBottom, 13)),
                            XmlValues.formatInt(ObjectConverter.castToInt(clipLeft, 13))));
        }

        imgNode.setPreserveAspectRatio(new SvgPreserveAspectRatio(0));
        imgNode.setHref(StringUtils.format("#{0}", imageKey));
        addNode(imgNode);
    }

    /**
     * Removes the latest entry for the shape together with every entry recorded after it. For each
     * entry that opened a group (event handlers or a table), it closes the state group and pops
     * one node, but only while the groups are live rather than still owed after resetState. A
     * shape that is not recorded changes nothing.
     */
    final void removeShapeState(Shape shape) {
        int idx = shapeStates.size() - 1;

        // Find the latest entry of the shape
        while (idx >= 0 && shapeStates.get_Item(idx).getKey() != shape) {
            idx--;
        }

        if (idx >= 0) {
            while (shapeStates.size() > idx) {
                boolean tableOrState = shapeStates.get_Item(idx).getValue().hasEvents()
                        || ObjectConverter.isInstanceOf(shapeStates.get_Item(idx).getKey(), Table.class);

                if (!pendingShapeGroups && tableOrState) {
                    endStateGroup();
                    nodeStack.pop();
                }

                shapeStates.removeAt(idx);
            }
        }
    }

    /**
     * Records a shape and, when it has event handlers or is a table, opens a group for it. The
     * state group is closed and pending groups are reopened first, so the shape group is not
     * nested inside a transform group. Every shape is recorded, so removeShapeState can match it
     * later.
     */
    final void addShapeState(Shape shape, SvgShape state) {
        boolean tableOrState = state.hasEvents();
        boolean isTable = ObjectConverter.isInstanceOf(shape, Table.class);

        if (tableOrState || isTable) {
            endStateGroup();
            flushPendingShapes();
            SvgGroup group = new SvgGroup();
            pushNode(group);

            String id = state.getId();
            if (!StringUtils.isNullOrEmpty(id)) {
                group.setId(id);
            }

            Iterator iterator = state.getEventHandlers().iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair pair = (KeyValuePair) iterator.next();
                    int keyValue = (Integer) pair.getKey();
                    group.attributes.put(eventAttributeNames.getName(keyValue), (String) pair.getValue());
                }
            } finally {
                if (ObjectConverter.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (isTable) {
                group.setGroupType(2);
            }
        }

        shapeStates.addItem(new KeyValuePair<Shape, SvgShape>(shape, state));
    }

    @Override
    protected void setMatrix(AffineMatrix value) {
        // transformState is rebuilt from each new matrix, and ensureStateGroup uses it to write
        // the group transform.
        super.setMatrix(value);
        transformState = new TransformState(MatrixConverter.toDrawingMatrix(value), 4);
    }

    @Override
    public void fillRectangle(IntRectangle rect, LineStyle w, FillContext m) {
        drawShapeFill(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), w, m);
    }

    /**
     * Makes later elements clip to the rectangle. Each distinct rectangle gets one clipPath with a
     * GUID-based id and rounded coordinates, placed in a defs element at the current top of
     * nodeStack. A known rectangle reuses its id, and the empty rectangle selects "NoClip".
     */
    @Override
    void defineClipRect(RectangleF rect) {
        String[] idHolder = { currentClipId };
        boolean isNew = !clipIds.tryGetValue(rect.copy(), idHolder);
        currentClipId = idHolder[0];

        if (isNew) {
            currentClipId = StringUtils.concatValues("ClipRect_", GuidHelper.newGuidString());

            SvgDefs defs = new SvgDefs();

            SvgClipPath clipRect = new SvgClipPath();
            clipRect.setId(currentClipId);

            SvgRect rectPath = new SvgRect();
            rectPath.setX(SvgLength.fromValue(roundCoordinate(rect.getX())));
            rectPath.setY(SvgLength.fromValue(roundCoordinate(rect.getY())));
            rectPath.setWidth(SvgLength.fromValue(roundCoordinate(rect.getWidth())));
            rectPath.setHeight(SvgLength.fromValue(roundCoordinate(rect.getHeight())));

            clipRect.addChild(rectPath);

            defs.addChild(clipRect);
            addNode(defs);

            clipIds.addItem(rect.copy(), currentClipId);
        }
    }

    @Override
    public void drawRectangle(RectangleF rect, LineStyle w, FillContext m) {
        drawShapeFill(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), w, m);
    }

    @Override
    public void drawOutline(DrawingImage geometry, int x, int y) {
        // Drawing an outline of an image is not supported by this canvas and always throws.
        throw new NotSupportedException();
    }

    /**
     * Draws a path as up to two SVG paths, one for the fill and one for the stroke. Both can be
     * routed into a clip path when a gradient is split. Compound lines are drawn at the end as the
     * fill of the path widened by the pen.
     */
    @Override
    public void drawGlyphs(GraphicsPath path, LineStyle w, FillContext m) {
        LineStyle strokeLine = w;
        FillContext effectiveFill = m;
        boolean needsStroke = (w != null && w.isVisible());
        boolean needsFill = (m != null && m.getFillType() != 0);

        // Early return if neither stroke nor fill needed
        if (!needsStroke && !needsFill) {
            return;
        }

        beginRender();

        // Compound lines are drawn as the filled outline of the widened path
        GraphicsPath widenedPath;
        // The widened copy replaces the stroke, so the main pass draws only the fill, and the
        // recursive call at the end fills the outline with the line's own fill.
        if (needsStroke && w.getCompoundType() != 0) {
            widenedPath = (GraphicsPath) path.deepClone();
            Pen pen = w.createPen();
            widenedPath.widen(pen);
            pen.dispose();
            needsStroke = false;
        } else {
            widenedPath = null;
        }

        TextBuilder fillSb = new TextBuilder();
        TextBuilder strokeSb = new TextBuilder();

        // Shorten the path where line end markers are drawn
        float startOffset;
        // The marker width times the scaled line width tells the path writer how far to shorten
        // each end, so the line does not show past its arrowheads.
        if (needsStroke && w.getBeginArrowhead() != 0) {
            float[] widthHolder = { 0.0F };
            styleWriter.addMarker(this, w, true, widthHolder);
            startOffset = widthHolder[0] * (float) (w.getWidth() * scaleFactor);
        } else {
            startOffset = 0.0F;
        }

        float endOffset;
        if (needsStroke && w.getEndArrowhead() != 0) {
            float[] widthHolder = { 0.0F };
            styleWriter.addMarker(this, w, false, widthHolder);
            endOffset = widthHolder[0] * (float) (w.getWidth() * scaleFactor);
        } else {
            endOffset = 0.0F;
        }

        if (needsStroke || needsFill) {
            PathDataWriter.writeFillAndStrokeData(path, fillSb, strokeSb, startOffset, endOffset,
                    w != null ? (float) (w.getWidth() * scaleFactor) : 0.0F, true);
            String clipId;

            // Render fill content
            if (fillSb.length() > 0) {
                String fillPath = fillSb.toString();

                // Gradient split for fill context
                if (m != null && m.getFillType() == 2 && !this.options.getDisableGradientSplit()
                        && (m.getGradientShape() == 6 && m.getGradientPath() == null || m.getGradientShape() == 2
                        || m.getGradientShape() == 3 || m.getGradientShape() == 4 || m.getGradientShape() == 5)) {
                    String[] clipHolder = { null };
                    getGradientPattern(m, clipHolder);
                    clipId = clipHolder[0];
                    effectiveFill = null;
                } else {
                    clipId = null;
                }

                SvgPath node = new SvgPath();
                setClipAttribute(node);
                // The fill path passes true, so it gets no markers, while the stroke path below
                // passes false and receives them.
                applyStroke(node, needsStroke ? strokeLine : null, true, effectiveFill, path);
                node.setPathData(fillPath);

                if (!StringUtils.isNullOrEmpty(clipId)) {
                    SvgElement clipContainer;
                    if (!clipPathCache.containsKey(clipId)) {
                        clipContainer = new SvgPath();
                        clipContainer.tagName = "clipPath";
                        clipContainer.setId(clipId);
                        clipPathCache.addItem(clipId, clipContainer);
                        addNode(clipContainer);
                    } else {
                        clipContainer = clipPathCache.get_Item(clipId);
                    }
                    clipContainer.addChild(node);
                } else {
                    addNode(node);
                }
            } else {
                clipId = null;
            }

            // Render stroke content
            if (strokeSb.length() > 0) {
                String strokePath = strokeSb.toString();

                // Reached with a gradient still set only when the fill pass did not split it, for
                // example when the fill data came out empty.
                if (effectiveFill != null && effectiveFill.getFillType() == 2 && !this.options.getDisableGradientSplit()
                        && (effectiveFill.getGradientShape() == 6 && effectiveFill.getGradientPath() == null
                        || effectiveFill.getGradientShape() == 2 || effectiveFill.getGradientShape() == 3
                        || effectiveFill.getGradientShape() == 4 || effectiveFill.getGradientShape() == 5)) {
                    String[] clipHolder = { clipId };
                    getGradientPattern(effectiveFill, clipHolder);
                    clipId = clipHolder[0];
                    effectiveFill = null;
                }

                SvgPath node = new SvgPath();
                setClipAttribute(node);
                this.applyStroke(node, needsStroke ? strokeLine : null, false, effectiveFill, path);
                node.setPathData(strokePath);

                if (!StringUtils.isNullOrEmpty(clipId)) {
                    SvgElement clipContainer;
                    if (!clipPathCache.containsKey(clipId)) {
                        clipContainer = new SvgPath();
                        clipContainer.tagName = "clipPath";
                        clipContainer.setId(clipId);
                        clipPathCache.addItem(clipId, clipContainer);
                        addNode(clipContainer);
                    } else {
                        clipContainer = clipPathCache.get_Item(clipId);
                    }
                    clipContainer.addChild(node);
                } else {
                    addNode(node);
                }
            }
        }

        if (widenedPath != null) {
            drawGlyphs(widenedPath, (LineStyle) null, w.fill);
        }
    }

    /**
     * Writes a complete document with an XML declaration and doctype in UTF-8. createContentGroup
     * drains the node stack, so drawing again needs resetState first; unlike writeSvgDocumentTo,
     * the style writer is not reset.
     */
    public final void writeSvgDocument(ByteStream stream, boolean tailMode) {
        // Closes any open text element so the last text is part of the tree before it is drained.
        endFontGroup();

        // Build structural tree
        SvgRoot canvasNode = createRootElement();
        SvgDefs defsNode = styleWriter.createDefs(this);

        // An empty defs element is left out of the output.
        if (defsNode.hasChildren()) {
            canvasNode.addChild(defsNode);
        }

        canvasNode.addChild(createContentGroup(tailMode));

        // Create writer and serialize
        XmlOutputWriter writer = new XmlOutputWriter(stream, Encoding.getUtf8());
        writer.setFormatting(1);

        writeDoctype(writer);
        SvgSerializer.write(canvasNode, writer);

        writer.flush();
        writer.close();
    }

    /**
     * Writes the same tree to a text writer without declaration or doctype, then resets the style
     * writer so that its definitions are not carried into the next document.
     */
    public final void writeSvgDocumentTo(TextWriter stream, boolean tailMode) {
        endFontGroup();

        XmlOutputWriter writer = new XmlOutputWriter(stream);
        writer.setFormatting(1);

        // Build structural tree
        SvgRoot canvasNode = createRootElement();
        SvgDefs defsNode = styleWriter.createDefs(this);

        if (defsNode.hasChildren()) {
            canvasNode.addChild(defsNode);
        }

        canvasNode.addChild(createContentGroup(tailMode));

        SvgSerializer.write(canvasNode, writer);

        writer.close();
        styleWriter.reset();
    }

    /**
     * References the current clip rectangle unless clipping is off.
     */
    final void setClipAttribute(SvgElement el) {
        if (!"NoClip".equals(currentClipId)) {
            el.setClipPath(StringUtils.format("url(#{0})", currentClipId));
        }
    }

    /**
     * Writes the XML declaration and the SVG 1.1 document type.
     */
    final void writeDoctype(XmlDocumentWriter writer) {
        writer.writeStartDocument(true);
        writer.writeDocType("svg", "-//W3C//DTD SVG 1.1//EN", "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd", null);
    }

    /**
     * Ignores null text. Real text opens a font group on first use and goes through the run
     * buffer; vectorized text flushes the buffer first, so earlier text keeps its place before the
     * outline. Each font name is recorded once in usedFonts.
     */
    @Override
    public void drawText(String text, RectangleF clip, TextRunStyle font) {
        if (text == null) {
            return;
        }

        if (!shouldVectorizeText(font)) {
            if (!fontGroupOpen) {
                beginFont(font);
            }
            drawTextRun(text, clip.copy(), font);
        } else {
            TextRun pending = pendingRun;
            if (pending != null) {
                writeRun(pending);
                pendingRun = null;
            }
            drawTextPath(text, clip.getLocation().copy(), font);
        }

        if (!styleWriter.usedFonts.containsItem(font.getFontName())) {
            styleWriter.usedFonts.addItem(font.getFontName());
        }
    }

    final float getSlideSize() {
        return slideSize;
    }

    /**
     * Drops the built tree and starts a new root group. pendingShapeGroups makes the next
     * beginRender reopen the groups of the shapes still recorded.
     */
    public final void resetState() {
        // Reset structural state
        nodeStack.clear();
        nodeStack.push(new SvgGroup());

        stateGroupOpen = false;
        renderStarted = false;
        pendingShapeGroups = true;
    }

    /**
     * Writes any buffered run so that text ending a paragraph or shape is not held back.
     */
    @Override
    public void endTextRun() {
        TextRun pending = pendingRun;
        if (pending != null) {
            writeRun(pending);
            pendingRun = null;
        }
    }

    /**
     * Scales the content by the scale over slideSize, for example 72 / 576 = 0.125. It then pops
     * the whole stack down to the root group and moves that root's children into a new group. The
     * stack is left empty.
     */
    final SvgGroup createContentGroup(boolean tailMode) {
        SvgGroup outGroup = new SvgGroup();
        outGroup.setDisplayMode(3);

        if (useRenderingMode) {
            outGroup.setRenderingMode(1);
        }

        // Root scale transform
        String cxStr = XmlValues.formatFloat(getScaleX() / slideSize);
        String cyStr = XmlValues.formatFloat(getScaleY() / slideSize);
        outGroup.setTransform(StringUtils.format("scale({0}, {1})", cxStr, cyStr));

        SvgElement current;

        do {
            current = nodeStack.pop();
        } while (nodeStack.size() > 0);

        for (int index = 0; index < current.children.size(); index++) {
            outGroup.addChild(current.children.get_Item(index));
        }

        return outGroup;
    }

    /**
     * Root size is the raster size divided by slideSize with unit code 8. The viewBox is the size
     * times the scale divided by slideSize, rounded; the size is left out when the continue flag
     * is set.
     */
    final SvgRoot createRootElement() {
        SvgRoot outSvg = new SvgRoot();

        if (!shouldContinue()) {
            outSvg.setWidth(new SvgLength(getWidth() / slideSize, 8));
            outSvg.setHeight(new SvgLength(getHeight() / slideSize, 8));
        }

        outSvg.setCssClass("slides-canvas");
        if (useRenderingMode) {
            outSvg.setRenderingMode(0);
        }

        outSvg.setViewBox(new SvgViewBox(
                0.0F, 0.0F,
                roundCoordinate(getWidth() * getScaleX() / slideSize),
                roundCoordinate(getHeight() * getScaleY() / slideSize)));

        return outSvg;
    }

    @Override
    public void clearHyperlink() {
        // Keeps the anchor when the state's current link equals the one already open, so repeated
        // calls for the same link do not close and reopen it.
        IHyperlink activeHl = getState().getHyperlink();

        if (activeHl != null
                && Hyperlink.op_Equality((Hyperlink) activeHl, (Hyperlink) hyperlink)) {
            return;
        }

        super.clearHyperlink();

        // Pops the anchor pushed by setHyperlink; this relies on the anchor still being the top of
        // nodeStack.
        if (hyperlink != null) {
            hyperlink = null;
            nodeStack.pop();
        }
    }

    @Override
    public void setHyperlink(IHyperlink hl) {
        // A link equal to the one already open is left as it is.
        IHyperlink activeHl = getState().getHyperlink();
        if (activeHl != null
                && Hyperlink.op_Equality((Hyperlink) activeHl, (Hyperlink) this.hyperlink)) {
            return;
        }

        clearHyperlink();

        // Only external links get an anchor. Other links are passed on to the base class without
        // adding any element.
        if (isExternalLink(hl)) {
            this.hyperlink = hl;
            SvgAnchor node = new SvgAnchor();
            node.setHref(hl.getExternalUrl());
            pushNode(node);
        }

        super.setHyperlink(hl);
    }

    /**
     * Exact, case-sensitive match of the font name against the style writer's family entries.
     */
    public final boolean hasFontFamily(final String font) {
        return ArrayHelper.findIndex(styleWriter.getFontFamilies(), new MatchPredicate() {
            public boolean match(FontFamilyEntry entry) {
                return StringUtils.areEqual(entry.getName(), font);
            }

            @Override
            public boolean invoke(Object obj) {
                return match((FontFamilyEntry) obj);
            }
        }) != -1;
    }

    final float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Resets graphics state: ends the font group and the state group, and replaces a
     * transform whose elements equal the identity with a fresh identity matrix.
     */
    @Override
    protected void resetGraphicsState() {
        endFontGroup();
        endStateGroup();

        if (!currentTransform.isIdentity()
                && currentTransform.getM11() == 1.0F
                && currentTransform.getM12() == 0.0F
                && currentTransform.getM21() == 0.0F
                && currentTransform.getM22() == 1.0F
                && currentTransform.getDx() == 0.0F
                && currentTransform.getDy() == 0.0F) {
            currentTransform = new AffineMatrix();
        }

        super.resetGraphicsState();
    }

    /**
     * When set, the root element gets no width or height, only a viewBox.
     */
    final void setContinueFlag(boolean val) {
        continueFlag = val;
    }

    @Override
    RectangleF createDefaultRect() {
        return new RectangleF();
    }

    public final SVGOptions getOptions() {
        return options;
    }

    public final AffineMatrix getCurrentTransform() {
        return currentTransform;
    }

    final boolean shouldContinue() {
        return continueFlag;
    }

    /**
     * True once anything has been drawn since the last resetState.
     */
    public final boolean isInGroup() {
        return renderStarted;
    }
}
