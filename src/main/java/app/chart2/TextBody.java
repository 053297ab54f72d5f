package app.chart2;

import app.text.StringUtils;

/**
 * The text frame of a shape, table cell or chart element: its paragraphs and its frame format.
 * The owner is the object holding the frame; the format's parent is this frame.
 */
public class TextBody implements ParentProvider, TextFrame {
    /**
     * The master text style a placeholder type (model numbering, see PlaceholderTypes) takes:
     * 1 title (title, centered title), 3 other (date, slide number, footer, header, slide image),
     * 2 body (every other type).
     */
    public static final app.collections2.LookupMap<Byte, Integer> placeholderKinds = new app.collections2.LookupMap<Byte, Integer>();

    static {
        for (byte type = 0; type <= 15; type++) {
            int kind = type == 0 || type == 2 ? 1 : (type >= 4 && type <= 7) || type == 14 ? 3 : 2;
            placeholderKinds.add(type, kind);
        }
    }

    public ParentProvider owner;
    public final ParagraphCollection paragraphs;
    /** The paragraphs under the other names callers read them by. */
    public final ParagraphCollection paragraphCollection;
    public final ParagraphCollection collection;
    public final ParagraphCollection elements;
    public final ParagraphCollection items;
    public final ParagraphCollection rows;
    public final ParagraphFormat2 paragraphFormat;
    /** The frame format under the other names callers read it by. */
    public final ParagraphFormat2 format;
    public final ParagraphFormat2 paragraphFrame;
    public final ParagraphFormat2 frame;
    public final ParagraphFormat2 bodyFormat;
    public final ParagraphFormat2 bodyProperties;
    public final ParagraphFormat2 bodyProps;
    public final ParagraphFormat2 context;
    /** Set when the text changed after the last layout. */
    public boolean changed;
    public boolean dirty;

    /** The lines of the last layout (null before the first). */
    public TextLayout textLayout;
    /** The room (width, height) the last layout was made in; owners clear it when they drop a layout. */
    public app.drawing3.RectangleF cachedFrame;
    /** Set where the frame shows the placeholder picture in place of text that drew nothing. */
    public boolean showsPicture;
    /** The nine level styles last built for this frame (SlideCopier), and the format version they were built at. */
    public ColorDescriptor[] styles;
    public long version;
    /** The style font reference colour found when the level styles were last built (buildStyles), or null. */
    public PathBase path;
    /** The frame's change state (listener, layout reset, change stamp). */
    public final TextFrameModel model;

    public TextBody(ParentProvider owner) {
        this.owner = owner;
        this.paragraphs = new ParagraphCollection(this);
        this.paragraphCollection = this.paragraphs;
        this.collection = this.paragraphs;
        this.elements = this.paragraphs;
        this.items = this.paragraphs;
        this.rows = this.paragraphs;
        this.paragraphFormat = new ParagraphFormat2(this);
        this.format = this.paragraphFormat;
        this.paragraphFrame = this.paragraphFormat;
        this.frame = this.paragraphFormat;
        this.bodyFormat = this.paragraphFormat;
        this.bodyProperties = this.paragraphFormat;
        this.bodyProps = this.paragraphFormat;
        this.context = this.paragraphFormat;
        this.model = new TextFrameModel(this);
    }

    @Override
    public final ParentProvider getParent() {
        return owner;
    }

    public final ParentProvider getOwner() {
        return owner;
    }

    public final void setOwner(ParentProvider value) {
        this.owner = value;
    }

    /** The paragraphs' texts joined by paragraph breaks ("\r"). */
    public final String getText() {
        return paragraphs.getText();
    }

    public final void setText(String text) {
        paragraphs.setText(text);
    }

    /** The portions' own texts, paragraphs joined by "\r". */
    public final String getPlainText() {
        String[] texts = new String[paragraphs.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = paragraphs.getAt(i).getPlainText();
        }
        return StringUtils.join("\r", texts);
    }

    /** Replaces this frame's paragraphs by copies of the source's and takes its frame format. */
    public final void copyFrom(TextBody source) {
        paragraphFormat.assign(source.paragraphFormat);
        paragraphs.clear();
        for (int i = 0; i < source.paragraphs.size(); i++) {
            paragraphs.add(new Paragraph(source.paragraphs.getAt(i)));
        }
    }

    /** The portions' own texts, without evaluation marks; the same as getPlainText. */
    public final String getRawText() {
        return getPlainText();
    }

    /** The table (the presentation) of the nearest owner that has one. */
    public final SlideDocument getTable() {
        TableOwner[] holder = {null};
        return MathUtil.resolveFirst(TableOwner.class, owner, holder) ? holder[0].getTable() : null;
    }

    public final SlideHost getPresentation() {
        return getTable();
    }

    /** The paragraphs. */
    @Override
    public final ParagraphCollection getTextFrame() {
        return paragraphs;
    }

    /**
     * Breaks the paragraphs into lines within width x height (the text rectangle without the
     * frame's insets); the lines are kept in textLayout. Linked bodies, where given, are the frames
     * the text would continue in; the lines are all kept in this frame.
     */
    public final void layout(float width, float height, TextBody[] linkedBodies) {
        this.textLayout = TextLayout.build(paragraphs, width, height);
        this.cachedFrame = new app.drawing3.RectangleF(0.0f, 0.0f, width, height);
        this.changed = false;
        this.dirty = false;
    }

    /**
     * Lays the text out again in the owner shape's box less the frame's insets. Without an owner
     * shape the lines are not limited in width.
     */
    public final void updateLayout() {
        float width = Float.NaN;
        float height = Float.NaN;
        if (owner instanceof Shape) {
            Shape shape = (Shape) owner;
            width = (float) (shape.getWidth() - inset(paragraphFormat.getMarginLeft(), 7.2)
                    - inset(paragraphFormat.getMarginRight(), 7.2));
            height = (float) (shape.getHeight() - inset(paragraphFormat.getMarginTop(), 3.6)
                    - inset(paragraphFormat.getMarginBottom(), 3.6));
        }
        layout(width, height, null);
    }

    /** An inset, or the default (7.2 pt left/right, 3.6 pt top/bottom) where it is unset (NaN). */
    private static double inset(double value, double defaultValue) {
        return Double.isNaN(value) ? defaultValue : value;
    }

    /** The lines of the last layout, laid out at the owner's size first if there are none. */
    public final TextLayout getLayoutResult() {
        if (textLayout == null) {
            updateLayout();
        }
        return textLayout;
    }

    /**
     * The text rectangle of a frame, in frame coordinates: the whole frame box. The out values are
     * the frame format's insets (left, top, right, bottom; 7.2 pt and 3.6 pt where unset) and the
     * bodies the text continues in (none).
     */
    public final app.drawing3.RectangleF computeTextRect(RotatedBox frame, Shape[] children, float[] left,
            float[] top, float[] right, float[] bottom, TextBody[][] linkedBodies) {
        left[0] = (float) inset(paragraphFormat.getMarginLeft(), 7.2);
        top[0] = (float) inset(paragraphFormat.getMarginTop(), 3.6);
        right[0] = (float) inset(paragraphFormat.getMarginRight(), 7.2);
        bottom[0] = (float) inset(paragraphFormat.getMarginBottom(), 3.6);
        linkedBodies[0] = null;
        return new app.drawing3.RectangleF(0.0f, 0.0f, frame.width, frame.height);
    }

    /**
     * The transform from layout coordinates to the slide: the lines start at the text rectangle's
     * corner within the insets, moved down by the frame's vertical anchor (1 and 4 middle, 2 bottom,
     * others top) and, with anchor centring (anchorCentered 1), right to centre the widest line;
     * then the frame's position, and the frame's rotation plus textRotation about the frame's
     * centre. Vertical types 1 and 2 turn the text a quarter turn (90 and 270 degrees) more.
     * anchorMode (wrap on 1, off 0) does not move the text; the layout width reflects it.
     */
    public final app.graphics.Matrix2 createTextTransform(RotatedBox frame, app.drawing3.RectangleF textRect,
            float left, float top, float right, float bottom, byte verticalType, float textRotation,
            byte anchorMode, byte anchorCentered) {
        float dx = textRect.x + left;
        float dy = textRect.y + top;
        TextLayout lines = this.textLayout;
        if (lines != null) {
            float roomHeight = textRect.height - top - bottom;
            byte anchor = paragraphFormat.getOutlineLevel();
            if (anchor == 1 || anchor == 4) {
                dy += (roomHeight - lines.height) / 2.0f;
            } else if (anchor == 2) {
                dy += roomHeight - lines.height;
            }
            if (anchorCentered == 1) {
                dx += (textRect.width - left - right - lines.width) / 2.0f;
            }
        }
        float rotation = frame.rotation + textRotation + (verticalType == 1 ? 90.0f : verticalType == 2 ? 270.0f : 0.0f);
        float centerX = frame.x + frame.width / 2.0f;
        float centerY = frame.y + frame.height / 2.0f;
        app.graphics.Matrix2 matrix = new app.graphics.Matrix2();
        matrix.translate(frame.x + dx, frame.y + dy, 1);
        if (!Float.isNaN(rotation) && rotation != 0.0f) {
            matrix.rotate(rotation, new app.drawing3.FloatPoint(centerX, centerY), 1);
        }
        return matrix;
    }

    /**
     * The transform the owner shape draws its text with (see createTextTransform), after laying the
     * text out in the shape's text rectangle. A frame without an owner shape draws at the origin.
     */
    public final app.graphics.Matrix2 getTransform(Renderer renderer) {
        if (!(owner instanceof Shape)) {
            updateLayout();
            return new app.graphics.Matrix2();
        }
        RotatedBox frame = ((Shape) owner).getEffectiveFrame();
        float[] left = {0};
        float[] top = {0};
        float[] right = {0};
        float[] bottom = {0};
        TextBody[][] linked = {null};
        app.drawing3.RectangleF textRect = computeTextRect(frame, null, left, top, right, bottom, linked);
        updateLayout();
        return createTextTransform(frame, textRect, left[0], top[0], right[0], bottom[0], (byte) 0, 0.0f,
                (byte) 1, (byte) 0);
    }

    /**
     * Draws the laid-out lines in layout coordinates (the caller has pushed getTransform), each run
     * in its font and colour on the line's baseline (a line without runs in its paragraph's font and
     * default run colour: solid fill, black otherwise). Returns false when there was no text to draw.
     * The renderer draws a run with its baseline at the top of the rectangle it is given
     * (TextPainter.drawRun), so each run's rectangle is handed on starting at the line's baseline.
     */
    public final boolean drawText(BaseRenderer renderer, Renderer sg) {
        TextLayout lines = getLayoutResult();
        SlideDocument table = getTable();
        if (lines == null || !(table instanceof Presentation)) {
            return false;
        }
        boolean drawn = false;
        for (TextLine line : lines.lines) {
            for (TextLine.Run run : line.runs) {
                FontSettings settings = new FontSettings((Presentation) table, 72.0F);
                settings.setScale(run.getFontSize());
                settings.setFontName(run.getFontName());
                settings.bold = run.font.isBold();
                settings.italic = run.font.isItalic();
                settings.setTransform(run.color != null ? run.color.copy() : app.drawing3.Color2.fromArgb(255, 0, 0, 0));
                renderer.drawText(run.text, new app.drawing3.RectangleF(line.left + run.x,
                        lines.top + line.top + line.baseline, run.width, run.height), settings);
                drawn = true;
            }
            if (line.runs.length > 0) {
                continue;
            }
            String text = line.mainRun.getText();
            if (text.length() == 0) {
                continue;
            }
            app.drawing3.Font font = line.mainRun.font;
            FontSettings settings = new FontSettings((Presentation) table, line.mainRun.getFontSize());
            settings.setFontName(line.mainRun.getFontName());
            settings.bold = font.isBold();
            settings.italic = font.isItalic();
            settings.setTransform(lineColor(paragraphs.getAt(line.paragraphIndex)).copy());
            renderer.drawText(text, new app.drawing3.RectangleF(line.left, lines.top + line.top + line.baseline, line.width,
                    line.height), settings);
            drawn = true;
        }
        return drawn;
    }

    /** The colour of a paragraph's default run: its solid fill colour, black where it has none. */
    private static app.drawing3.Color2 lineColor(Paragraph paragraph) {
        ColorDescriptor format = paragraph.getParagraphFormat();
        if (format != null && format.getColorModel() instanceof ShapeProxy) {
            Object fill = ((ShapeProxy) format.getColorModel()).getBorder();
            if (fill instanceof FillFormat && ((FillFormat) fill).getFillType() == 1
                    && ((FillFormat) fill).getFillBase() instanceof ColorFormat3) {
                return ((ColorFormat3) ((FillFormat) fill).getFillBase()).getColorValue();
            }
        }
        return app.drawing3.Color2.fromArgb(255, 0, 0, 0);
    }

    /**
     * Whether the shape's own frame holds the text as it is drawn. A frame that fits the shape to its
     * text (autofit type 2, spAutoFit) and whose height differs from the laid-out text height plus
     * its top and bottom insets does not: fitted[0] is then a copy of the frame with that height
     * (position and width kept). Other frames, and frames without an owner shape, hold their text
     * (fitted[0] stays null).
     */
    public final boolean tryGetBounds(RotatedBox[] fitted, Renderer renderer) {
        fitted[0] = null;
        if (!(owner instanceof Shape) || paragraphFormat.getLineRule() != 2) {
            return true;
        }
        RotatedBox frame = ((Shape) owner).getEffectiveFrame();
        if (frame == null) {
            return true;
        }
        updateLayout();
        float height = textLayout.height + (float) inset(paragraphFormat.getMarginTop(), 3.6)
                + (float) inset(paragraphFormat.getMarginBottom(), 3.6);
        if (Math.abs(height - frame.height) < 0.01f) {
            return true;
        }
        RotatedBox box = frame.deepClone();
        box.height = height;
        fitted[0] = box;
        return false;
    }

    /**
     * True where a run carries effects (shadow, glow, reflection, ...): a portion's own format or a
     * paragraph's default run format whose effect format is not empty.
     */
    public final boolean hasEffects() {
        for (int i = 0; i < paragraphs.size(); i++) {
            Paragraph paragraph = paragraphs.getAt(i);
            ColorDescriptor format = paragraph.getParagraphFormat();
            if (format != null && hasEffects(format.getColorModel())) {
                return true;
            }
            app.collections2.ResizableArray<TextBox2> runs = paragraph.runList.items;
            for (int j = 0; j < runs.size; j++) {
                if (hasEffects(runs.getAt(j).getFormat())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasEffects(Object runFormat) {
        if (!(runFormat instanceof ShapeProxy)) {
            return false;
        }
        ChartHost effects = ((ShapeProxy) runFormat).getGeometry();
        return effects != null && !effects.isEmpty();
    }

    /** Lays the text out again at the owner's size (the cached lines are dropped first). */
    public final void update() {
        this.textLayout = null;
        this.cachedFrame = null;
        updateLayout();
    }

    /** True where a paragraph holds a math run, which is written with a plain-text fallback. */
    public final boolean hasValue() {
        for (int i = 0; i < paragraphs.size(); i++) {
            app.collections2.ResizableArray<TextBox2> runs = paragraphs.getAt(i).runList.items;
            for (int j = 0; j < runs.size; j++) {
                if (runs.getAt(j) instanceof MathParagraph) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The frame's effective insets, as Shape.getFrameTransform resolves the frame: an unset (NaN) inset
     * is taken from the first of the inherited placeholder shapes whose frame sets it, then the default
     * (7.2 pt left/right, 3.6 pt top/bottom). The text frames of those shapes, in the same order, go to
     * inheritedFrames[0]. bounds is the shape's own frame.
     */
    public final void measure(app.chart2.FrameBounds bounds, Shape[] inheritedShapes, float[] left, float[] top, float[] right,
            float[] bottom, TextBody[][] inheritedFrames) {
        app.collections2.ResizableArray<TextBody> frames = new app.collections2.ResizableArray<TextBody>();
        for (int i = 0; i < inheritedShapes.length; i++) {
            if (inheritedShapes[i] instanceof ShapeFrame && ((ShapeFrame) inheritedShapes[i]).textBody != null) {
                frames.add(((ShapeFrame) inheritedShapes[i]).textBody);
            }
        }
        double l = paragraphFormat.getMarginLeft();
        double t = paragraphFormat.getMarginTop();
        double r = paragraphFormat.getMarginRight();
        double b = paragraphFormat.getMarginBottom();
        for (int i = 0; i < frames.size(); i++) {
            ParagraphFormat2 format = frames.get(i).paragraphFormat;
            if (Double.isNaN(l)) {
                l = format.getMarginLeft();
            }
            if (Double.isNaN(t)) {
                t = format.getMarginTop();
            }
            if (Double.isNaN(r)) {
                r = format.getMarginRight();
            }
            if (Double.isNaN(b)) {
                b = format.getMarginBottom();
            }
        }
        left[0] = (float) inset(l, 7.2);
        top[0] = (float) inset(t, 3.6);
        right[0] = (float) inset(r, 7.2);
        bottom[0] = (float) inset(b, 3.6);
        inheritedFrames[0] = frames.toArray(new TextBody[0]);
    }

    /**
     * The frame's nine effective level styles: level i of each list style the frame sees, the most general
     * first, laid over the default paragraph style (IndentLevels.applyOverride). The list styles are the
     * master's title/body/other style by placeholder kind for a placeholder (the presentation's default
     * levels for other shapes, or without a master), then those of the placeholder shapes the owner
     * inherits from (the master's one first), then the frame's own. path[0] gets the owner's style font
     * reference colour (its style reference), or null when the owner has no style reference.
     */
    public final ColorDescriptor[] buildStyles(PathBase[] path) {
        app.collections2.ResizableArray<IndentLevels> sources = new app.collections2.ResizableArray<IndentLevels>();
        sources.add(paragraphFormat.getTextProperties());
        path[0] = null;
        IndentLevels top = null;
        if (owner instanceof BaseShape) {
            BaseShape shape = (BaseShape) owner;
            for (Shape parent = shape.getBasePlaceholder(); parent != null; parent = parent.getBasePlaceholder()) {
                TextBody parentFrame = null;
                if (parent instanceof ShapeFrame) {
                    parentFrame = ((ShapeFrame) parent).textBody;
                } else if (parent instanceof LinkedShape2) {
                    parentFrame = ((LinkedShape2) parent).anchor;
                }
                if (parentFrame != null) {
                    sources.add(parentFrame.paragraphFormat.getTextProperties());
                }
            }
            if (shape.placeholder != null && getTextBody4() instanceof SlideElement2) {
                MasterSlide master = ((SlideElement2) getTextBody4()).getMasterSlide();
                if (master != null) {
                    switch (placeholderKinds.lookup(shape.placeholder.type).intValue()) {
                        case 1:
                            top = master.titleStyle;
                            break;
                        case 2:
                            top = master.bodyStyle;
                            break;
                        case 3:
                            top = master.defaultStyle;
                            break;
                    }
                }
            }
            if (shape.overlay != null) {
                path[0] = new PathBase(shape, shape.overlay.pictureFill);
            }
        }
        if (top == null && getTable() instanceof Presentation) {
            top = ((Presentation) getTable()).defaultLevels;
        }
        if (top != null) {
            sources.add(top);
        }
        LayoutNode3[] levels = new LayoutNode3[9];
        for (int i = 0; i < levels.length; i++) {
            LayoutNode3 level = new LayoutNode3(TextStyleUtil.defaultParagraph, this);
            for (int j = sources.size() - 1; j >= 0; j--) {
                if (sources.get(j) != null) {
                    level = sources.get(j).applyOverride(i, level);
                }
            }
            levels[i] = level;
        }
        return levels;
    }

    /** Nine level styles, each a copy of the default paragraph style owned by this frame. */
    public final ColorDescriptor[] createStyles() {
        LayoutNode3[] levels = new LayoutNode3[9];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new LayoutNode3(TextStyleUtil.defaultParagraph, this);
        }
        return levels;
    }

    /** The frame format. */
    @Override
    public final ParagraphFormat2 getParagraphs() {
        return paragraphFormat;
    }

    @Override
    public final StyleHost getTextBody4() {
        TextBodyHolder[] holder = {null};
        return MathUtil.resolveFirst(TextBodyHolder.class, owner, holder) ? holder[0].getTextBody4() : null;
    }
}
