/*
 * Lays out one math-zone text run as a leaf box, drawing glyphs one segment at a time.
 * arrangeChildren may first remap characters through a per-style map that is cached and shared
 * across threads. It then walks the text, batching ordinary characters into segments and drawing
 * operators and primes on their own, with spacing chosen from the neighbouring characters and
 * runs. Each segment goes through buildGlyph, which renders it in a scratch shape in the context
 * document, and then through placeGlyph, which moves the pen in advance. Finally the box is sized
 * from advance and maxHeight and shifted vertically according to the enclosing node-type chain.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.Matrix2;
import app.codec2.FloatRect;
import app.codec2.FontFace;
import app.codec2.Color2;
import app.codec2.IntStack2;
import app.codec2.CharacterMap;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;
import app.codec2.StringUtil;
import app.codec2.ResolverBase;
import app.codec2.DisposableList;
import app.codec2.CharSource;
import app.codec2.Bitmap2;
import app.codec2.GlyphRasterizer;
import app.codec2.IndexedDictionary;
import app.codec2.SeparatorMarker;

/**
 * Text run inside a math zone, laid out glyph by glyph.
 */
public class MathText extends LayoutBox3 {
    // Node type sequences matched against the end of the enclosing node chain.
    public static int[] OP_21 = {21};
    public static int[] OP_21_8 = {21, 8};
    public static int[] OP_13_14 = {13, 14};
    public static int[] OP_13_8 = {13, 8};
    /**
     * Like the arrays around it, this is tested by endsWith against the node-type array that
     * arrangeChildren collects from this run's node and its ancestors.
     */
    public static int[] OP_21_8_10_12 = {21, 8, 10, 12};
    public static int[] OP_21_8_10_11 = {21, 8, 10, 11};
    public static int[] OP_21_25 = {21, 25};
    public static int[] OP_21_25_10_12 = {21, 25, 10, 12};
    public static int[] OP_21_25_10_11 = {21, 25, 10, 11};
    public static int[] OP_21_24 = {21, 24};
    public static int[] OP_21_24_10_12 = {21, 24, 10, 12};
    public static int[] OP_21_24_10_11 = {21, 24, 10, 11};
    /**
     * arrangeChildren may replace this with the remapped characters, so later index-based helpers
     * such as needsSpaceBefore see the mapped text.
     */
    public String text;
    /**
     * Combined with mathVariant into the mapping cache key as style | variant << 8; for example,
     * style 2 with variant 1 gives 2 | 256 = 258.
     */
    public int mathStyle;
    public int mathVariant;
    public boolean bold;
    public boolean italic;
    /**
     * Set by buildGlyph when rendering after the previous run widens the result by more than half
     * a space; placeGlyph then adds one spaceWidth before the glyph.
     */
    public boolean shifted;
    /**
     * advance is the running horizontal pen position and becomes the box width; maxHeight becomes
     * the box height.
     */
    public float advance, maxHeight;
    public LayoutBox3 cachedPrevious;
    /**
     * Largest absolute glyph extents measured from the math font in arrangeChildren; they only
     * grow there and are read by getBox and the vertical adjustments.
     */
    public float top, bottom;
    /**
     * Width of glyph 32 in the current font, set at the start of character layout; until then it
     * is zero, so spacing added before that point adds nothing.
     */
    public float spaceWidth;
    /**
     * Cached neighbours, filled on first lookup; a null result is not remembered because null also
     * marks an empty cache.
     */
    public MathText cachedPreviousText;
    public MathText cachedNextText;

    /**
     * Initialises fields and reads the math style properties from the given attributes.
     */
    public MathText(RenderContext2 context, String text, ChartDefaults2 data) {
        super(context, null, data, true);
        this.text = text;
        // Each value is unboxed, so a null attribute value throws NullPointerException and a value
        // of another type throws ClassCastException.
        this.mathStyle = (Integer) data.getValue(730);
        this.mathVariant = (Integer) data.getValue(720);
        this.bold = (Boolean) data.getValue(710);
        this.italic = (Boolean) data.getValue(700);
    }

    /**
     * {@inheritDoc}
     *
     * @param child {@inheritDoc}
     * @throws UnsupportedOperationException always — text leaf boxes are terminal
     */
    @Override
    public final void addChild(LayoutBox3 child) {
        throw new UnsupportedOperationException("Text element cannot have children.");
    }

    @Override
    public final boolean isSpaceAllowed() {
        return false;
    }

    /**
     * Compares both arrays from their last elements backwards. For example, {5, 21, 8} ends with
     * {21, 8}; a suffix longer than values gives false; an empty suffix gives true.
     */
    public static boolean endsWith(int[] values, int[] suffix) {
        int lastIndex = values.length - 1;
        int lastSuffixIndex = suffix.length - 1;
        if (values.length < suffix.length)
            return false;
        for (int i = 0; i < suffix.length; ++i) {
            if (values[lastIndex - i] != suffix[lastSuffixIndex - i])
                return false;
        }
        return true;
    }

    /**
     * Renders glyphText alone in a fresh zero-margin shape in the context document and returns the
     * drawing of the first render on every path. When compatibility flag 65 is set and a previous
     * MathText exists, it renders a second time with the previous run's text in front and compares
     * widths to set shifted. Flag 15 is forced off during the render and restored before each
     * return.
     */
    public final Brush buildGlyph(String glyphText) throws Exception {
        RenderContext2 ctx = this.context;
        // The document is created lazily and stored back in the context, so later calls reuse it.
        Document doc = ctx.document != null ? ctx.document : ctx.base.getOrCreateDocument();
        ctx.document = doc;
        // Content left from an earlier call is cleared so that each render holds only this shape;
        // layoutCollector is reset along with it.
        if (doc.getFirstView().getRootNode().getBody().hasChildren()) {
            doc.clearChildren();
            doc.ensureMainView();
            doc.layoutCollector = null;
        }

        Document doc2 = this.context.document;
        CompatibilitySettings compatSettings = doc2.environment.compatibility;
        // The saved value is written back on each of the four return paths below.
        boolean saved = compatSettings.isFlag15();
        compatSettings.setFlag(15, false);

        DrawingShape shape = new DrawingShape(doc2);
        shape.setSoftEdgeVisible(false);
        shape.setLineVisible(false);
        shape.setWidth(doc2.getFirstView().getResolver().getWidth());
        shape.setHeight(doc2.getFirstView().getResolver().getHeight());
        shape.getGeometry().setPaperSize(2);
        shape.getGeometry().setLeftMargin(0.0d);
        shape.getGeometry().setTopMargin(0.0d);
        shape.getGeometry().setRightMargin(0.0d);
        shape.getGeometry().setBottomMargin(0.0d);
        // Span attributes start from copy3() of this run's attributes: line limit is set from the
        // font size, the family from getText(), and colour slot 20 and the inherited char props
        // are set to transparent.
        ChartDefaults2 sink = (ChartDefaults2) this.attributes.copy3();
        sink.setLineLimit(FontUtils.roundToHalfInt(getFont().fontSize));
        sink.setFontFamily(getText());
        sink.setAttribute(20, Color2.Transparent);
        InheritableStyle style = (InheritableStyle) sink.getOrCreate(370);
        Color2 transparent = Color2.Transparent;
        style.resolveInherited();
        style.charProps = transparent;
        // Runs under a type 24 or 25 ancestor render with line mode 0.
        if (hasSubscript() || hasSuperscript()) {
            sink.setLineMode(0);
        }
        // When getText() names this math font family, attributes 70 and 60 are turned off and 210
        // is set to zero.
        if ("Cambria Math".equals(getText())) {
            sink.setAttribute(70, BoolExpression.FALSE_VALUE);
            sink.setAttribute(60, BoolExpression.FALSE_VALUE);
            sink.setAttribute(210, 0);
        }
        ParentNode paragraph = new Paragraph(doc2);
        TextSpan2 span = new TextSpan2(doc2, glyphText, sink);
        paragraph.insertChild(span, paragraph.lastChild, true);
        shape.insertChild(paragraph, shape.lastChild, true);

        ParentNode rootNode = doc2.getFirstView().getRootNode().getBody();
        // The shape must sit in the document body before ShapeRenderer draws it; it stays there
        // until the next call clears the body.
        rootNode.insertChild(shape, rootNode.lastChild, true);

        Brush result = new ShapeRenderer(shape).drawing;

        if (!compatSettings.isFlag65()) {
            compatSettings.setFlag(15, saved);
            return result;
        }
        if (this.indexInParent == 0) {
            compatSettings.setFlag(15, saved);
            return result;
        }
        MathText prev = previousText();
        if (prev == null) {
            compatSettings.setFlag(15, saved);
            return result;
        }
        // The previous run's span goes before this one, and layoutCollector is cleared so that the
        // second render lays out again.
        TextSpan2 prevSpan = new TextSpan2(doc2, prev.text, prev.attributes);
        paragraph.insertChild(prevSpan, span, false);
        doc2.layoutCollector = null;
        Brush shifted = new ShapeRenderer(shape).drawing;
        float width1 = getRenderer().measure(result).width;
        float widthWithPrev = getRenderer().measure(shifted).width;
        // The extra width comes from the combined render minus the previous run's own advance
        // (less one space if it was itself shifted) minus this glyph's width. For example, 22 - 11
        // - 10 = 1, which with spaceWidth 3 is not more than 1.5, so shifted stays false.
        float added = prev.shifted ? prev.advance - this.spaceWidth : prev.advance;
        this.shifted = widthWithPrev - added - width1 > this.spaceWidth / 2;
        compatSettings.setFlag(15, saved);
        return result;
    }

    /**
     * Segments that isNotEmpty rejects draw nothing, so the unconditional final call in
     * arrangeChildren with an empty buffer is harmless.
     */
    public final void layoutSegment(String segment) throws Exception {
        if (!StringUtil.isNotEmpty(segment))
            return;
        Brush glyph = buildGlyph(segment);
        FloatRect measured = getRenderer().measure(glyph);
        placeGlyph(segment, glyph, measured);
    }

    /**
     * Both checks look for an enclosing box of level 24 or 25; buildGlyph and arrangeChildren use
     * them to change line mode, spacing and prime handling.
     */
    public final boolean hasSubscript() {
        return findAncestor(24) != null;
    }

    public final boolean hasSuperscript() {
        return findAncestor(25) != null;
    }

    /**
     * Returns null with no parent or when this is the last child.
     */
    public final LayoutBox3 nextSibling() {
        return (this.parent == null || this.indexInParent == this.parent.children.size() - 1)
                ? null
                : this.parent.children.get(this.indexInParent + 1);
    }

    public final MathText previousText() {
        if (this.cachedPreviousText != null) {
            return this.cachedPreviousText;
        }
        MathText result;
        // Caches only MathText neighbours; a non-text previous sibling gives null, which
        // needsSpaceBefore treats as a boundary.
        LayoutBox3 prev = previousSibling();
        if (MathText.class.isInstance(prev)) {
            result = (MathText) prev;
        } else {
            result = null;
        }
        this.cachedPreviousText = result;
        return result;
    }

    public final LayoutBox3 previousSibling() {
        // The parent check comes before the cache, so a detached box reports no sibling even if
        // one was cached earlier.
        if (this.parent == null) {
            return null;
        }
        if (this.cachedPrevious != null) {
            return this.cachedPrevious;
        }
        if (this.indexInParent <= 0) {
            return null;
        }
        LayoutBox3 result = this.parent.children.get(this.indexInParent - 1);
        this.cachedPrevious = result;
        return result;
    }

    /**
     * Line spacing from the face's metrics, scaled by scaleToUnits to the current font size.
     */
    public final float fontHeight() throws Exception {
        FontFace face = getFont().font;
        return face.scaleToUnits(face.metricsBounds.lineSpacing, getFont().fontSize);
    }

    /**
     * Draws glyph into this box's transform, with the left edge of its bounds at the pen position.
     * Bounds of x 1.5 with advance 20 give a translation of 18.5. Subsetted fonts are also offset
     * vertically by fontHeight minus ascent. The pen then moves by the bounds width, or by the
     * measured text width scaled by scalePercent when that is not 100; for example, 10 at 80
     * percent gives 8.
     */
    public final void placeGlyph(String glyphText, Brush glyph, FloatRect bounds) throws Exception {
        if (glyph.transform == null) {
            glyph.transform = new Matrix2();
        }
        this.advance += this.shifted ? this.spaceWidth : 0.0f;
        glyph.transform.translate(-bounds.x + this.advance, -bounds.y + (getFont().font.subsetted ? fontHeight() - getFont().getAscent() : 0.0f));

        float width = bounds.width;
        if (this.attributes.getScalePercent() != 100) {
            width = (getFont().measureText(glyphText) * this.attributes.getScalePercent()) / 100.0f;
        }

        this.advance += width;
        // maxHeight tracks the font size, not the glyph's measured height; only the prime path in
        // arrangeChildren raises it from glyph bounds.
        this.maxHeight = Math.max(this.maxHeight, getFont().fontSize);
        this.transform.draw(glyph);
    }

    /**
     * Walks back over this and the preceding text runs, counting operator and dash
     * characters before {@code index}, and decides from that count.
     */
    public final boolean needsSpaceBefore(int index) {
        // count starts at one when the character at index is an operator. Each loop pass then
        // counts the dash characters directly before index, plus one operator ending that dash
        // run, and moves back through earlier MathText runs while the chain reaches a run's start.
        int count = MathSymbols.isOperatorChar(this.text.charAt(index)) ? 1 : 0;
        MathText current = this;
        while (current != null) {
            if (index > 0) {
                String currentText = current.text;
                int run;
                if (index != 0) {
                    int i = index - 1;
                    run = 0;
                    while (i >= 0) {
                        if (MathSymbols.isDashChar(currentText.charAt(i))) {
                            run++;
                            i--;
                            continue;
                        }
                        if (MathSymbols.isOperatorChar(currentText.charAt(i))) {
                            run++;
                        }
                        break;
                    }
                } else {
                    run = 0;
                }
                count += run;
                char firstChar = current.text.charAt(0);
                // The chain stops inside this run, or at its start on a non-dash first character.
                // For example, two dashes before index 3 give run 2 < 3 and return with count + 2.
                if (run < index || (run == index && !MathSymbols.isDashChar(firstChar))) {
                    return MathUtil2.isValidNumber(count);
                }
            }
            // A non-text box before this run ends the chain without the extra one.
            if (current.previousText() == null && current.previousSibling() != null) {
                return MathUtil2.isValidNumber(count);
            }
            current = current.previousText();
            if (current == null) {
                // Setting index to 0 with current null exits the loop; reaching there means the
                // chain ran past the first text run, so one more is counted.
                index = 0;
                continue;
            }
            index = current.text.length();
        }
        return MathUtil2.isValidNumber(count + 1);
    }

    /**
     * Adds one spaceWidth to advance before the character at index, depending on whether it and
     * the previous character are operators, dashes or relations. The previous character comes from
     * this run or from the end of the previous MathText, and is 0 when neither exists.
     */
    public final void addSpacingBefore(int index) {
        boolean needsExtra;
        char currentChar = this.text.charAt(index);
        boolean isOp = MathSymbols.isOperatorChar(currentChar);
        boolean isDash = MathSymbols.isDashChar(currentChar);
        boolean isRelation = MathSymbols.containsChar(MathSymbols.relationChars, currentChar);
        char previousChar = 0;
        if (index > 0) {
            previousChar = this.text.charAt(index - 1);
        } else if (previousText() != null) {
            int previousLength = previousText().text.length();
            if (previousLength != 0) {
                previousChar = previousText().text.charAt(previousLength - 1);
            }
        }
        boolean previousIsOp = MathSymbols.isOperatorChar(previousChar);
        boolean previousIsDash = MathSymbols.isDashChar(previousChar);
        if (isOp) {
            // An operator gets space unless it follows another operator. Dashes always get space.
            // A non-relation operator after a dash gets space only if needsSpaceBefore agrees.
            needsExtra = !previousIsOp || isDash || (previousIsDash && !isRelation && needsSpaceBefore(index));
        } else {
            // A non-operator gets space after a non-dash operator, or after a dash when
            // needsSpaceBefore agrees.
            needsExtra = (previousIsOp && !previousIsDash) || (previousIsDash && needsSpaceBefore(index));
        }
        if (needsExtra) {
            this.advance += this.spaceWidth;
        }
    }

    @Override
    public final FloatRect getBox() throws Exception {
        float verticalOffset;
        // Under a level-21 ancestor the box spans from ascent minus top with height top + bottom.
        // For example, ascent 9, top 12 and bottom 4 give y -3 and height 16.
        boolean prime = findAncestor(21) != null;
        if (prime) {
            return new FloatRect(this.bounds.x, getFont().getAscent() - (verticalOffset = this.top), this.bounds.width, verticalOffset + this.bottom);
        }
        return this.bounds;
    }

    /**
     * Maps characters to math alphanumerics where needed, lays out the glyphs and
     * adjusts the box for the enclosing math structure.
     */
    @Override
    public void arrangeChildren() throws Exception {
        char currentChar;
        // Remapping runs only for this named math font family and only when neither bold nor
        // italic is set.
        if ("Cambria Math".equals(getFont().font.family) && !this.bold && !this.italic) {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < this.text.length(); ++index) {
                char currentChar2 = this.text.charAt(index);
                int resolvedStyle = this.mathStyle;
                int lookupKey = resolvedStyle | (this.mathVariant << 8);
                // Double-checked under MathSymbols.lock, so each key's map is built once even if
                // several threads lay out runs at the same time. After the first character, later
                // characters find it cached.
                if (MathSymbols.emptyMappingCache.get(lookupKey) == null) {
                    synchronized (MathSymbols.lock) {
                        if (MathSymbols.emptyMappingCache.get(lookupKey) == null) {
                            CharacterMap releventMappings = new CharacterMap();
                            // The five offsets apply in order to lowercase Latin, uppercase Latin,
                            // lowercase Greek, uppercase Greek and digits, each mapping code i to
                            // i plus that offset.
                            int[] thisStyleRelevantResultArray = MathSymbols.styleRanges.get(lookupKey);
                            // lowercase Latin
                            for (int i = 97; i <= 122; ++i) {
                                releventMappings.insert(i, i + thisStyleRelevantResultArray[0], false);
                            }
                            // uppercase Latin
                            for (int i = 65; i <= 90; ++i) {
                                releventMappings.insert(i, i + thisStyleRelevantResultArray[1], false);
                            }
                            // lowercase Greek
                            for (int i = 945; i <= 969; ++i) {
                                releventMappings.insert(i, i + thisStyleRelevantResultArray[2], false);
                            }
                            // uppercase Greek
                            for (int i = 913; i <= 937; ++i) {
                                releventMappings.insert(i, i + thisStyleRelevantResultArray[3], false);
                            }
                            // digits
                            for (int i = 48; i <= 57; ++i) {
                                releventMappings.insert(i, i + thisStyleRelevantResultArray[4], false);
                            }
                            // Style-specific extra entries for this key are merged into the same
                            // map.
                            MathSymbols.copyEntries(MathSymbols.styleMappings.get(lookupKey), releventMappings);
                            CharacterMap gkVariantMapping = new CharacterMap();
                            int greekKey = 0;
                            // Styles other than 1 to 3 leave greekKey at 0, so the offsets in the
                            // inserts below are used as they stand.
                            switch (resolvedStyle) {
                                case 1:
                                    greekKey = 119737;
                                    break;
                                case 2:
                                    greekKey = 119789;
                                    break;
                                case 3:
                                    greekKey = 119841;
                                    break;
                            }
                            gkVariantMapping.insert(8518, greekKey + 100, false);
                            gkVariantMapping.insert(8519, greekKey + 101, false);
                            gkVariantMapping.insert(8520, greekKey + 105, false);
                            gkVariantMapping.insert(8521, greekKey + 106, false);
                            switch (resolvedStyle) {
                                case 1:
                                    greekKey = 119743;
                                    break;
                                case 2:
                                    greekKey = 119795;
                                    break;
                                case 3:
                                    greekKey = 119847;
                                    break;
                            }
                            int mappedKey = greekKey + 68;
                            gkVariantMapping.insert(8517, mappedKey, false);
                            MathSymbols.copyEntries(gkVariantMapping, releventMappings);
                            // These four fixed replacements are added for every style.
                            CharacterMap mishImoArr = new CharacterMap();
                            mishImoArr.insert(45, 8213, false);
                            mishImoArr.insert(42, 8727, false);
                            mishImoArr.insert(8289, 32, false);
                            mishImoArr.insert(39, 8242, false);
                            MathSymbols.copyEntries(mishImoArr, releventMappings);
                            MathSymbols.emptyMappingCache.put(lookupKey, releventMappings, false);
                        }
                    }
                }
                // A sentinel means no mapping, so the original character is kept; otherwise the
                // mapped code point is appended as a string.
                int mapped = MathSymbols.emptyMappingCache.get(lookupKey).get(currentChar2);
                sb.append(CharacterMap.isSentinel(mapped) ? StringUtils2.repeat(currentChar2, 1) : StreamUtil.codePointToString(mapped));
            }
            this.text = sb.toString();
        }
        // Must be set before the loop below, because addSpacingBefore and the bracket spacing add
        // multiples of it.
        this.spaceWidth = getFont().getGlyphWidth(32);
        boolean hasScript = hasSubscript() || hasSuperscript();
        StringBuilder segmentBuffer = new StringBuilder();
        // Siblings of level 21 get half a space on the adjoining side instead of the usual spacing
        // rules.
        boolean prevSiblingIsBracket = previousSibling() != null && previousSibling().getLevel() == 21;
        boolean nextSiblingIsBracket = nextSibling() != null && nextSibling().getLevel() == 21;
        for (int i = 0; i < this.text.length(); ++i) {
            currentChar = this.text.charAt(i);
            // Outside scripts, operators are drawn one by one; everything else, and every
            // character inside a script, accumulates in segmentBuffer.
            if (!MathSymbols.isOperatorChar(currentChar) || hasScript) {
                if (currentChar == '\u2032' && hasScript) {
                    // Pending text is flushed first so glyph order in advance matches text order.
                    if (segmentBuffer.length() > 0) {
                        layoutSegment(segmentBuffer.toString());
                        segmentBuffer = new StringBuilder();
                    }
                    String primeText = Character.toString('\u2032');
                    Brush primeGlyph = buildGlyph(primeText);
                    FloatRect measured = getRenderer().measure(primeGlyph);
                    FloatRect primeBounds;
                    // When own attribute 400 is 1, the prime is given width fontSize and placed
                    // from the owner's container style. With measured x 2, y -8, height 10 and
                    // fontSize 12, a raised prime gives x 0, y -9.5, height 12, and otherwise x
                    // -0.4, y -8, height 9.
                    if (this.attributes.containsOwnKey(400) && (Integer) this.attributes.getOwnValue(400) == 1) {
                        FormattedNode owner = this.node;
                        if (owner == null) {
                            // Falls back to the parent's node when this box has none.
                            owner = this.parent.node;
                        }
                        boolean raised;
                        if (owner != null) {
                            int styleCode = (Integer) ((FormattedNode) owner.getContainer()).properties.getOwnValue(390);
                            raised = ListUtil.isSimplifiedChinese(styleCode) || ListUtil.isTraditionalChinese(styleCode);
                        } else {
                            raised = false;
                        }
                        float fontSize = getFont().fontSize;
                        float primeY = raised ? measured.y - measured.height * 0.15f : measured.y;
                        float primeX = raised ? measured.x - measured.height * 0.2f : measured.x - 0.2f * fontSize;
                        float primeHeight = measured.height * (raised ? 1.2f : 0.9f);
                        primeBounds = new FloatRect(primeX, primeY, fontSize, primeHeight);
                    } else {
                        // Otherwise the prime keeps its width, and its bounds move up by a quarter
                        // of the height while keeping three quarters of it: y -8, height 10 gives
                        // y -10.5, height 7.5.
                        primeBounds = new FloatRect(measured.x, measured.y - (measured.height * 0.25f), measured.width, measured.height * 0.75f);
                    }
                    // placeGlyph translates by minus these bounds and advances by their width, so
                    // the adjusted rectangle changes both where the prime lands and how far the
                    // pen moves.
                    this.maxHeight = Math.max(this.maxHeight, primeBounds.height);
                    placeGlyph(primeText, primeGlyph, primeBounds);
                } else {
                    if (!hasScript) {
                        addSpacingBefore(i);
                    }
                    segmentBuffer.append(currentChar);
                }
            } else {
                if (segmentBuffer.length() > 0) {
                    layoutSegment(segmentBuffer.toString());
                    segmentBuffer = new StringBuilder();
                }
                // While the previous sibling is level 21, every operator in this run gets half a
                // space before it instead of the addSpacingBefore rule.
                if (prevSiblingIsBracket) {
                    this.advance += this.spaceWidth / 2.0f;
                } else {
                    addSpacingBefore(i);
                }
                layoutSegment(Character.toString(currentChar));
                // An operator that ends the run gets trailing space when no MathText follows: a
                // full spaceWidth, or half when the next sibling is level 21. With spaceWidth 4,
                // that adds 4 or 2.
                if (i == this.text.length() - 1) {
                    MathText nextText;
                    if (this.cachedNextText != null) {
                        nextText = this.cachedNextText;
                    } else {
                        nextText = null;
                        // Same lookup-and-cache pattern as previousText, inlined here.
                        if (this.indexInParent + 1 <= this.parent.children.size() - 1) {
                            LayoutBox3 nextSibling = this.parent.children.get(this.indexInParent + 1);
                            if (MathText.class.isInstance(nextSibling)) {
                                nextText = (MathText) nextSibling;
                            }
                        }
                        this.cachedNextText = nextText;
                    }
                    if (nextText == null) {
                        float advance = this.advance;
                        float spaceWidth = this.spaceWidth;
                        this.advance = advance + (nextSiblingIsBracket ? spaceWidth / 2.0f : spaceWidth);
                    }
                }
            }
        }
        if (segmentBuffer.length() != 0) {
            int lastIndex = segmentBuffer.length() - 1;
            // A trailing ' ' in the final buffer is swapped for char 160 before it is laid out.
            if (segmentBuffer.charAt(lastIndex) == ' ') {
                segmentBuffer.delete(lastIndex, lastIndex + 1);
                segmentBuffer.append((char) 160);
            }
        }
        layoutSegment(segmentBuffer.toString());
        FloatRect t = this.bounds;
        // The position is kept while the width becomes the pen position and the height becomes the
        // tallest size seen.
        this.bounds = new FloatRect(t.x, t.y, this.advance, this.maxHeight);
        // Default vertical centre, overwritten below for some node chains.
        this.centerOffset = fontHeight() / 2.0f;
        IntStack2 nodeTypes = new IntStack2();
        // The type chain starts at this box's node, or its parent's, and climbs while each
        // parent's getNodeType is 33.
        FormattedNode cursor = this.node != null ? this.node : this.parent.node;
        if (cursor != null) {
            nodeTypes.push(cursor.getNodeType2());
        }
        while (cursor != null && cursor.getParentNode() != null && cursor.getParentNode().getNodeType() == 33) {
            cursor = (FormattedNode) cursor.getParentNode();
            nodeTypes.push(cursor.getNodeType2());
        }
        nodeTypes.compact();
        int[] typesArr = nodeTypes.toArray();
        boolean formattedNode = LayoutBox3.containsType(21, typesArr);
        boolean textNode = LayoutBox3.containsType(2, typesArr);
        boolean operNode = LayoutBox3.containsType(13, typesArr);
        if (formattedNode || textNode || operNode) {
            String def = this.text;
            // Tokens must be resolved first so resolvedCache can map each code point to a glyph
            // index in the collected table.
            getMathFont().resolveTokens(def);
            ResolverBase gpuResHandle = getMathFont();
            Visitor3 chLogger = getTheme();
            IndexedDictionary<SeparatorMarker> glyphVarTre = gpuResHandle.collect(new LogForwarder(chLogger));
            CharSource strStream = new CharSource(def);
            try {
                while (strStream.hasNext()) {
                    int cp = strStream.nextCodePoint();
                    Bitmap2 cpOffsets = GlyphRasterizer.render(glyphVarTre.get(getMathFont().resolvedCache.get(cp).intValue()), getFont().fontSize);
                    FloatRect mQuaQuaMS = getRenderer().measure(cpOffsets);
                    // Each glyph's measured rectangle raises top to its largest |y| and bottom to
                    // its largest |y + height|; y -7 with height 9 gives 7 and 2.
                    this.top = Math.max(this.top, Math.abs(mQuaQuaMS.y));
                    this.bottom = Math.max(this.bottom, Math.abs(mQuaQuaMS.height + mQuaQuaMS.y));
                }
            } catch (Throwable borderLeftRadius3) {
                throw borderLeftRadius3;
            }
        }
        if (formattedNode || operNode) {
            boolean measScaleIdx1Refl2 = false;
            boolean parity = endsWith(typesArr, OP_21_25) || endsWith(typesArr, OP_21_25_10_11) || endsWith(typesArr, OP_21_25_10_12);
            if (endsWith(typesArr, OP_21_24) || endsWith(typesArr, OP_21_24_10_11) || endsWith(typesArr, OP_21_24_10_12)) {
                measScaleIdx1Refl2 = true;
            }
            boolean floating = endsWith(typesArr, OP_21_8_10_12);
            boolean floatingAlt = endsWith(typesArr, OP_21_8_10_11);
            boolean root = endsWith(typesArr, OP_13_14) || endsWith(typesArr, OP_13_8);
            // Vertical fixes apply when the chain ends with any listed suffix, or with the 13
            // pairs when no type 10 appears anywhere in it.
            if (endsWith(typesArr, OP_21) || endsWith(typesArr, OP_21_8) || floating || floatingAlt || measScaleIdx1Refl2 || parity || (root && !LayoutBox3.containsType(10, typesArr))) {
                if (floating) {
                    // The origin moves by top minus (height minus descent); top 9, height 12 and
                    // descent 3 give 0.
                    shiftOrigin(0.0f, this.top - (this.bounds.height - getFont().getDescent()));
                } else if (floatingAlt) {
                    // The fourth argument is ascent + bottom - height; ascent 9, bottom 4 and
                    // height 12 give 1.
                    moveBounds(0.0f, 0.0f, 0.0f, getFont().getAscent() + this.bottom - this.bounds.height);
                } else {
                    shiftOrigin(0.0f, this.top - (this.bounds.height - getFont().getDescent()));
                    moveBounds(0.0f, 0.0f, 0.0f, this.bottom - getFont().getDescent());
                    // The centre follows the moved origin. For example, fontHeight 14, ascent 9
                    // and top 11 give 7 - (9 - 11) = 9.
                    this.centerOffset = fontHeight() / 2.0f - (getFont().getAscent() - this.top);
                }
            }
        }
        appendDecoration();
        // Cleared last, after decorations are appended to the finished box.
        this.needsLayout = false;
    }

}
