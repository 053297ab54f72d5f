/*
 * Draws text runs, glyph paths and pictures through the inherited if__3 object, working in a
 * logical space of 576 units per source unit. Each constructor records the source size, derives
 * the logical size, and then calls do__20. do__20 composes the base matrix with a scale and
 * rotation, and on its first non-null call fixes an offset that it subtracts on every later call.
 * do__29 splits text into segments and hands each one to drawParagraph. drawParagraph normalizes
 * and reorders characters, lays glyphs into a run, then makes optional extra passes and fills and
 * outlines the run. do__26 fills and outlines a run that is already built, using drawRunPair and
 * drawSymbolRun when the line format has end symbols.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import app.text.IDisposable;

import java.util.Iterator;

/**
 * Holds one shared transform state. Both constructors install it through do__20, so the logical
 * sizes and the base translation must be assigned before that call.
 */
final class TextRenderer extends da {
    /**
     * Becomes true after the first non-null matrix reaches do__20, so offsetX and offsetY are
     * captured only once and reused for every later transform.
     */
    private boolean offsetsComputed;
    /**
     * The translation element of the first composed transform minus baseX. do__20 subtracts it
     * from every transform it installs.
     */
    private float offsetX;
    private float offsetY;
    /**
     * The for__3() value of the last non-null matrix passed to do__20. It is null after
     * do__20(null), and char__2 returns it.
     */
    private com.aspose.slides.internal.dh.byte_ transform;
    /**
     * The source size in source units (pixels in the second constructor). byte__3 and case__2 map
     * the logical size back to it.
     */
    private final float sourceWidth;
    private final float sourceHeight;
    /**
     * The source size in 576-per-unit logical space. For example, 1152 pixels at 96 dpi gives
     * 1152*576/96 = 6912. do__20 divides this by 576 to get the scale it applies.
     */
    private final float logicalWidth;
    private final float logicalHeight;
    /**
     * Elements 4 and 5 of the source matrix in the second constructor. The first constructor
     * leaves them at 0, so its first offset equals the full composed translation.
     */
    private float baseX;
    private float baseY;
    /**
     * Degrees obtained by multiplying af.int__4(elements[2], elements[0]) by 180/π and negating
     * the result. It is 0 for the first constructor.
     */
    private float rotation;

    /**
     * Here width and height act as divisors for the source size. A source catch__2() of 800 with
     * width 100 gives a logicalWidth of 800*576/100 = 4608.
     */
    public TextRenderer(com.aspose.slides.internal.e1.do_ source, float width, float height)
    {
        super(source);

        sourceWidth = (float)source.catch__2();
        sourceHeight = (float)source.byte__3();
        logicalWidth = (float)source.catch__2() * 576.0F / width;
        logicalHeight = (float)source.byte__3() * 576.0F / height;

        // Must stay last, because do__20 reads new__2()/try__3(), which return the final logical
        // fields assigned above.
        do__20(new com.aspose.slides.internal.dh.byte_());
    }

    /**
     * dpiX and dpiY set the logical size, so byte__3() later returns dpiX itself: 1152*576/6912 =
     * 96.
     */
    public TextRenderer(com.aspose.slides.internal.e1.else_ source, int width, int height, float dpiX, float dpiY) {
        super(source);

        sourceWidth = width;
        sourceHeight = height;
        logicalWidth = sourceWidth * 576.0F / dpiX;
        logicalHeight = sourceHeight * 576.0F / dpiY;

        // Elements 0 to 5 of the source matrix are passed in the same order to the byte_
        // constructor below. Elements 4 and 5 also become the base translation.
        float[] elements = source.final__2().do__20();
        this.baseX = elements[4];
        this.baseY = elements[5];
        // 57.2957795... is 180/π, which converts the result of af.int__4 from radians to degrees
        // before it is negated.
        this.rotation = -(float) (57.2957795130823201 * com.aspose.slides.ms.System.af.int__4(elements[2], elements[0]));
        do__20(new com.aspose.slides.internal.dh.byte_(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]));
    }

    /**
     * A symbol value of 5 changes four brush settings and draws the run with do__59. Any other
     * value passes brush.if__4() to do__44 instead. These brush changes persist after the call
     * returns.
     */
    private void drawSymbolRun(com.aspose.slides.internal.e2.case_ run, byte symbol, com.aspose.slides.internal.e1.void_ brush)
    {
        if (symbol == (byte)5)
        {
            brush.int__3((byte)2);
            brush.new__2((byte)2);
            brush.for__5((short)0);
            brush.try__4((short)0);
            if__3.do__59(brush, run);
        }
        else
        {
            if__3.do__44(brush.if__4(), run);
        }
    }

    /**
     * do__12 returns the combined run and reports the leading and trailing runs through
     * single-element arrays used as out parameters; either of them may be null. The order matters
     * because brush settings carry over: a symbol-5 leading run leaves new__2 at 2 until the
     * trailing step sets it back to 0. The combined run is always drawn last, whether or not any
     * end run exists.
     */
    private void drawRunPair(com.aspose.slides.internal.e2.case_ run, w4 lineStyle, com.aspose.slides.internal.e1.void_ brush)
    {
        com.aspose.slides.internal.e2.case_[] leadingRuns = new com.aspose.slides.internal.e2.case_[]{null};
        com.aspose.slides.internal.e2.case_[] trailingRuns = new com.aspose.slides.internal.e2.case_[]{null};
        com.aspose.slides.internal.e2.case_ combined = do__12(run, lineStyle, leadingRuns, trailingRuns);
        com.aspose.slides.internal.e2.case_ leading = leadingRuns[0];
        com.aspose.slides.internal.e2.case_ trailing = trailingRuns[0];

        if (leading != null)
        {
            brush.int__3((byte)0);
            drawSymbolRun(leading, lineStyle.case__2(), brush);
        }

        if (trailing != null)
        {
            brush.new__2((byte)0);
            drawSymbolRun(trailing, lineStyle.char__2(), brush);
        }

        if__3.do__59(brush, combined);
    }

    /**
     * Passes null offsets, so drawGlyphs places the whole string in one call at a copy of origin.
     */
    private void drawTextRun(
            com.aspose.slides.internal.e2.case_ run, String text,
            com.aspose.slides.internal.e1.case_ spec, int size, float scale, com.aspose.slides.internal.e1.class_ origin)
    {
        drawGlyphs(run, text, spec, size, scale, origin.int__3(), null);
    }

    /**
     * Lays the text out in chunks of at most 10 characters. Each chunk is placed after the widths
     * of the previous ones and appended to run. When q.do__42(text) holds, the method returns
     * before anything is split.
     */
    static void drawWrappedText(com.aspose.slides.internal.e2.case_ run, String text,
            com.aspose.slides.internal.e1.case_ spec, int size, float scale, com.aspose.slides.internal.e1.class_ origin, com.aspose.slides.internal.e1.double_ wrap)
    {
        if (com.aspose.slides.ms.System.q.do__42(text))
            return;

        String[] chunks = splitIntoChunks(text).toArray(new String[0]);

        float offset = 0.0f;
        for (int i = 0; i < chunks.length; i++)
        {
            com.aspose.slides.internal.e2.case_ chunkRun = new com.aspose.slides.internal.e2.case_();

            try
            {
                // Each chunk is laid out at (0,0) and moved only afterwards by the state built
                // below.
                chunkRun.do__38(chunks[i], spec, size, scale, new com.aspose.slides.internal.e1.catch_((short) 0, (short) 0), wrap);

                com.aspose.slides.internal.e1.final_ layout = chunkRun.char__2().long__2();

                com.aspose.slides.internal.e2.void_ state = new com.aspose.slides.internal.e2.void_();
                // The accumulated chunk offset is applied first, then the origin, so all chunks
                // share one origin and differ only by their running x offset.
                state.for__3(offset, 0);
                state.for__3(origin.if__5(), origin.for__4());
                chunkRun.if__13(state);

                // Passes false to do__36 when appending the chunk's glyphs to the target run.
                run.do__36(chunkRun, false);

                // The next chunk starts after this chunk's else__2 plus char__2. For example,
                // values of 3 and 40 move it 43 units further.
                offset = offset + layout.else__2() + layout.char__2();
            }
            finally
            {
                // Disposed in finally, so the temporary run is released even when layout or
                // appending throws.
                chunkRun.dispose();
            }
        }
    }

    /**
     * With null offsets the string goes to do__39 in one call. Otherwise each char is placed alone
     * at (offsets[i], origin.for__4()), so "ab" with {0, 12} puts b 12 units right of a on the
     * same baseline. A length mismatch, such as three chars with two offsets, throws. Surrogate
     * pairs count as two chars.
     */
    private void drawGlyphs(
            com.aspose.slides.internal.e2.case_ run, String text,
            com.aspose.slides.internal.e1.case_ spec, int size, float scale, com.aspose.slides.internal.e1.class_ origin, float[] offsets)
    {
        if (offsets == null)
        {
            run.do__39(text, spec, size, scale, origin.int__3(), new__2);
        }
        else
        {
            if (text.length() != offsets.length)
                throw new InvalidOperationException();

            for (int i = 0; i < offsets.length; i++)
            {
                run.do__39(com.aspose.slides.ms.System.void_.final__2(text.charAt(i)), spec, size, scale, new com.aspose.slides.internal.e1.class_(offsets[i], origin.for__4()).int__3(), new__2);
            }
        }
    }

    /**
     * Renders one text segment in stages. It normalizes symbol-font characters and direction
     * marks, moves the layout by the line offset, and lays the glyphs into a new run. It then
     * makes the optional passes selected by props (strictfp__2, continue__2, goto__2), fills and
     * outlines the run, and finally disposes the run, the fill and the outline.
     */
    private void drawParagraph(String source, com.aspose.slides.internal.e1.final_ layout, aof props, op style)
    {
        String processed = source;
        // Only a single char below U+F000 is remapped. For example, 'J' (0x4A) becomes U+F04A when
        // the font family is one of the four listed names.
        if (processed.length() == 1 && processed.charAt(0) < '\uf000')
        {
            if((style.do__5().if__3().new__3().equalsIgnoreCase("Wingdings") ||
                style.do__5().if__3().new__3().equalsIgnoreCase("Wingdings 2") ||
                style.do__5().if__3().new__3().equalsIgnoreCase("Wingdings 3") ||
                style.do__5().if__3().new__3().equalsIgnoreCase("Webdings")))
            {
                // symbol fonts keep their glyphs in the private use area
                processed = String.valueOf((char)(processed.charAt(0) + 0xF000));
            }
        }
        // Stays true unless the text is wrapped in U+202D ... U+202C or the segmented path runs.
        // It is one of the conditions for drawing small text as text near the end of the method.
        boolean rtl = true;

        // Requiring more than two chars ensures the two marks enclose at least one real char.
        if (processed.length() > 2 && processed.charAt(0) == '\u202d' && processed.charAt(processed.length() - 1) == '\u202c' )
        {
            rtl = false;
            com.aspose.slides.internal.fn.public_ strippedBuilder = new com.aspose.slides.internal.fn.public_();

            // Since the first char is U+202D, this loop matches at i = 0. The inner loop then
            // copies every char except the four marks, and break stops after a single pass.
            for (int i = 0; i < processed.length(); i++)
            {
                if (processed.charAt(i) == '\u200d' || processed.charAt(i) == '\u202d' || processed.charAt(i) == '\u202e' || processed.charAt(i) == '\u202c')
                {
                    for (int k = 0; k < processed.length(); k++)
                    {
                        if (processed.charAt(k) != '\u200d' && processed.charAt(k) != '\u202d' && processed.charAt(k) != '\u202e' && processed.charAt(k) != '\u202c')
                        {
                            strippedBuilder.do__8(processed.charAt(k));
                        }
                    }
                    processed = strippedBuilder.toString();
                    break;
                }
            }

            // reverse the order of the text elements
            com.aspose.slides.internal.fn.public_ insertedBuilder = new com.aspose.slides.internal.fn.public_();
            // Each piece from the enumerator is inserted at position 0, so pieces "a", "b", "c"
            // come out as "cba".
            com.aspose.slides.internal.e6.long_ enumerator = com.aspose.slides.internal.e6.else_.if__4(processed);
            while (enumerator.hasNext())
            {
                String y = (String) enumerator.next();
                insertedBuilder.do__14(0, y);
            }
            processed = insertedBuilder.toString();
        }

        final com.aspose.slides.internal.e1.byte_ originalFont = style.do__5();
        int fontStyle = originalFont.else__2();
        com.aspose.slides.internal.e1.case_ fontFamily = originalFont.if__3();
        float fontSize = props.class__2();
        ci effectBuilder = new ci(props.for__3());
        // The fill is built by ci only when props.for__3() is set, and falls back to for_.if__3()
        // otherwise. It is disposed at the end of the method.
        com.aspose.slides.internal.e1.if_ fillVisual = props.for__3() != null ? effectBuilder.int__4() : com.aspose.slides.internal.e1.for_.if__3();

        // 72 divided by import_.do__4(sourceWidth, sourceHeight), then times 72. A result of 1000
        // from do__4 gives 72/1000*72 = 5.184 before conversion.
        int antialiasedSize = com.aspose.slides.internal.lo.for_.int__3(72f / com.aspose.slides.internal.ls.import_.do__4(sourceWidth, sourceHeight) * 72f, 13);
        // When style.try__3() holds, a size below 72 is scaled by its own ratio to 72. For
        // example, 36 becomes 36*36/72 = 18.
        if (antialiasedSize < 72 && style.try__3()) {
            antialiasedSize = com.aspose.slides.internal.lo.for_.int__3(antialiasedSize * ((float)antialiasedSize / 72f), 13);
        }

        com.aspose.slides.internal.e1.void_ textOutline = null;
        int sizeThreshold;
        w4 outlineFormat = props.int__4();
        if (outlineFormat != null)
        {
            // With try__3() set, the outline comes from break__2. For fonts of 18 or less, drawn
            // at a scale of 1 or more, a width of at least 1 is cut to 80%, so 2 becomes 1.6.
            // Otherwise if__4 builds the outline from antialiasedSize.
            if (props.int__4().try__3())
            {
                textOutline = props.int__4().break__2();
                sizeThreshold = 18;
                if (fontSize <= sizeThreshold)
                {
                    // These are the same factors that do__20 scales by. The larger of the two
                    // decides whether the thin-outline reduction applies.
                    float widthScale = new__2() / 576.0F;
                    float heightScale = try__3() / 576.0F;
                    float scaleFactor = widthScale > heightScale ? widthScale : heightScale;
                    if (textOutline.const__2() >= 1 && scaleFactor >= 1.0f)
                        textOutline.for__4(textOutline.const__2() * 0.8f);
                }
            }
            else
            {
                textOutline = props.int__4().if__4(antialiasedSize);
            }
        }

        // Scales originalFont.do__10(if__3) by fontFamily.if__4 over fontFamily.new__2 for this
        // style. For example, 1854/2048*20 ≈ 18.1.
        float lineSpacing = (float)fontFamily.if__4(fontStyle) / (float)fontFamily.new__2(fontStyle) * originalFont.do__10(if__3);

        // Taken before the layout moves, so the continue__2 pass receives the unshifted point.
        final com.aspose.slides.internal.e1.class_ basePoint = layout.new__3().int__3();
        // props.if__3() acts as a percentage of the font size. A value of 30 at size 20 moves the
        // layout by lineSpacing + 6.
        layout.int__5(layout.goto__2() - (lineSpacing + props.if__3() * fontSize / 100.0F));

        // A nonzero if__3() shrinks the glyphs to 66%, so size 24 is drawn at 15.84.
        float effectiveFontSize = props.if__3() != 0 ? fontSize * 0.66f : fontSize;
        // Read after the shift. It advances across segments that have no explicit offsets.
        final com.aspose.slides.internal.e1.class_ currentPoint = layout.new__3().int__3();

        com.aspose.slides.internal.e2.case_ run = new com.aspose.slides.internal.e2.case_(1);

        // Set when the segmented branch lays out the glyphs itself, so the single drawGlyphs call
        // after it is skipped.
        boolean rendered = false;

        // The segmented path runs for non-empty text when af.do__10(props.const__2()) exceeds
        // 0.005 or o.for__3(props.native__2()) is false.
        if (processed.length() > 0 && (com.aspose.slides.ms.System.af.do__10(props.const__2()) > 0.005 ||
                !com.aspose.slides.ms.System.o.for__3(props.native__2())))
        {
            rendered = true;
            com.aspose.slides.internal.fn.public_ segmentBuilder = new com.aspose.slides.internal.fn.public_();
            int[] wrapRef = new int[]{0};
            int[] rtlRef = new int[]{0};

            findTrimBounds(processed, wrapRef, rtlRef);

            int wrap = wrapRef[0];
            int rtl_ = rtlRef[0];

            // When ls.case_.case__2 reports 2 for the first char, the enumerator's pieces are
            // reversed through a list. wrap and rtl_ were computed before this and are not
            // recomputed.
            if (com.aspose.slides.internal.ls.case_.case__2(processed.charAt(0)) == 2 )
            {
                com.aspose.slides.internal.fn.public_ reversedBuilder = new com.aspose.slides.internal.fn.public_();

                com.aspose.slides.internal.e6.long_ enumerator = com.aspose.slides.internal.e6.else_.if__4(processed);
                com.aspose.slides.Collections.Generic.List<String> chunks =
                    new com.aspose.slides.Collections.Generic.List<String>();

                while (enumerator.hasNext())
                {
                    String y = (String) enumerator.do__4();
                    chunks.addItem(y);
                }

                chunks.reverse();

                Iterator<String> iterator = chunks.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        reversedBuilder.do__20(iterator.next());
                    }
                }
                finally
                {
                    // The iterator is disposed only when for_.do__18 reports it as IDisposable,
                    // and the finally block ensures that happens even if appending throws.
                    if (com.aspose.slides.internal.lo.for_.do__18(iterator, IDisposable.class))
                    {
                        ((IDisposable) iterator).dispose();
                    }
                }

                processed = reversedBuilder.toString();
            }

            // Counts the chars already drawn with explicit offsets, so each segment takes the next
            // slice of throw__2().
            int charsSeen = 0;
            // Each pass first flushes the builder when wrap has reached rtl_ or the char at wrap
            // fails ls.case_.byte__3, then appends one char. Because of the short-circuit,
            // charAt(wrap) is never read when wrap equals rtl_. For "ab" where both chars pass,
            // the builder collects "ab", the third pass flushes it, and the loop exits because
            // nothing more is appended. If wrap already equals rtl_, the loop ends after one pass
            // without drawing.
            do
            {
                if ((wrap == rtl_ || !com.aspose.slides.internal.ls.case_.byte__3(processed.charAt(wrap))) &&
                        segmentBuilder.if__4() > 0)
                {
                    String segment = segmentBuilder.toString();
                    // Empties the builder by removing its whole length, so the loop condition sees
                    // 0 once the last segment is flushed.
                    segmentBuilder.if__6(0, segmentBuilder.if__4());

                    if (props.throw__2() != null)
                    {
                        float[] offsets = new float[segment.length()];

                        // Takes the segment-length slice of throw__2() that starts at charsSeen.
                        // This keeps the lengths equal, which drawGlyphs requires.
                        com.aspose.slides.ms.System.int_.do__21(com.aspose.slides.ms.System.int_.do__15(props.throw__2()), charsSeen, com.aspose.slides.ms.System.int_.do__15(offsets), 0, segment.length());

                        final com.aspose.slides.internal.e1.class_ chunkPoint = currentPoint.int__3();
                        drawGlyphs(run, segment, fontFamily, fontStyle, effectiveFontSize, chunkPoint, offsets);
                        charsSeen += segment.length();
                    }
                    else
                    {
                        drawTextRun(run, segment, fontFamily, fontStyle, effectiveFontSize, currentPoint.int__3());
                        // Only the no-offset path advances currentPoint, by the measured width
                        // do__10(segment, props).if__4(). Explicit offsets are already absolute
                        // positions.
                        currentPoint.do__9(currentPoint.if__5() + do__10(segment, props).if__4());
                    }
                }

                if (wrap < rtl_)
                {
                    // A char for which ls.case_.try__3 reports 4 is enclosed by U+200D on both
                    // sides within its segment.
                    if (com.aspose.slides.internal.ls.case_.try__3(processed.charAt(wrap)) == 4)
                    {
                        segmentBuilder.do__8('\u200d');
                        segmentBuilder.do__8(processed.charAt(wrap++));
                        segmentBuilder.do__8('\u200d');
                    }
                    else
                    {
                        segmentBuilder.do__8(processed.charAt(wrap++));
                    }
                }
            }
            while (segmentBuilder.if__4() > 0);
            // Cleared so that text drawn through the segmented path never takes the small-text
            // branch.
            rtl = false;
        }

        // A single call covers the whole text. When throw__2() is not null, its length must equal
        // processed.length(), or drawGlyphs throws.
        if(!rendered) {
            drawGlyphs(run, processed, fontFamily, fontStyle, effectiveFontSize, currentPoint.int__3(), props.throw__2());
        }

        if (props.strictfp__2()) {
            p5 glowRenderer = new p5(props.implements__2());
            glowRenderer.do__6(this, run, props);
        }

        // Receives a copy of basePoint, the position before the line offset was applied.
        if (props.continue__2()) {
            ag0 reflectionRenderer = new ag0(props.transient__2());
            reflectionRenderer.do__11(this, run, props, basePoint.int__3());
        }

        if (props.goto__2()) {
            if (props.instanceof__2() != null) {
                aa9 shadowRenderer = new aa9(props.instanceof__2());
                // aa9.do__11 draws when public__2() is above 2 and either the font exceeds 18 or
                // public__2() is at least 4. So 3 at size 12 takes the manual path below, while 5
                // always uses do__11.
                if (props.public__2() > 2.0 && (!(effectiveFontSize <= 18.0F) || !(props.public__2() < 4.0))) {
                    shadowRenderer.do__11(this, run, props);
                } else {
                    // Saved before drawing and restored after the finally block, so the manual
                    // pass leaves the transform as it found it.
                    com.aspose.slides.internal.e2.void_ savedTransform = if__3.final__2();
                    com.aspose.slides.internal.e2.case_ shadowRun = com.aspose.slides.internal.lo.for_.do__14(run.deepClone(), com.aspose.slides.internal.e2.case_.class);
                    try {
                        IShapeFrame frame = props.volatile__2();
                        // A horizontal flip maps x to 2*centerX - x. With center 100, x 30 lands
                        // at 170, mirroring the run about the frame's center.
                        float scaleX = frame.getFlipH() == 1 ? -1 : 1;
                        float scaleY = frame.getFlipV() == 1 ? -1 : 1;
                        float transX = frame.getFlipH() == 1 ? frame.getCenterX() * 2 : 0;
                        float transY = frame.getFlipV() == 1 ? frame.getCenterY() * 2 : 0;
                        com.aspose.slides.internal.dh.byte_ effectTransform = new com.aspose.slides.internal.dh.byte_(scaleX, 0, 0, scaleY, transX, transY);
                        // Rotation is added about the frame center only when o.for__3 rejects it.
                        // The sign is reversed when exactly one axis is flipped, because a single
                        // mirror reverses the rotation direction.
                        if (!com.aspose.slides.ms.System.o.for__3(frame.getRotation())) {
                            boolean flip = frame.getFlipH() == 1 ^ frame.getFlipV() == 1;
                            effectTransform.do__12(flip ? -frame.getRotation() : frame.getRotation(), new com.aspose.slides.internal.e1.class_(frame.getCenterX(), frame.getCenterY()), 0);
                        }
                        shadowRun.if__13(shadowRenderer.do__10(shadowRun.char__2().long__2(), com.aspose.slides.internal.ls.b.if__4(effectTransform), effectiveFontSize, true));
                        final boolean glowActive;
                        // Runs only with a fill. shadowBase starts from props.try__4() and is
                        // updated from the fill brush's try__3().char__2() when the fill is a
                        // while_. The overlay and the fill are drawn with brushes made from it.
                        if (fillVisual != null) {
                            com.aspose.slides.internal.e1.while_ fillBrush = com.aspose.slides.internal.lo.for_.do__14(fillVisual, com.aspose.slides.internal.e1.while_.class);
                            com.aspose.slides.internal.e1.new_ shadowBase = props.try__4().ch();
                            if (fillBrush != null) {
                                k0.do__6(props.try__4().ch(), fillBrush.try__3().char__2()).do__15(shadowBase);
                            }
                            com.aspose.slides.internal.e1.while_ shadowBrush = new com.aspose.slides.internal.e1.while_(shadowBase.ch());
                            try {
                                com.aspose.slides.internal.e1.void_ shadowOverlay;
                                if (style.try__3()) {
                                    shadowOverlay = new com.aspose.slides.internal.e1.void_(shadowBrush, style.byte__3() * 0.02f);
                                    try {
                                        if__3.do__59(shadowOverlay, shadowRun);
                                    } finally {
                                        shadowOverlay.dispose();
                                    }
                                }
                                // The shadow fill is skipped only for a while_ fill whose
                                // try__3().char__2() low byte is 0.
                                if (fillBrush == null || (fillBrush.try__3().char__2() & 0xFF) > 0) {
                                    if__3.do__44(shadowBrush, shadowRun);
                                }
                            } finally {
                                shadowBrush.dispose();
                            }
                            // Records that the fill step ran. The outline step below then passes
                            // outlineBase through do__5 when its char__2 low byte is 200 or less.
                            glowActive = true;
                        } else {
                            glowActive = false;
                        }
                        // Drawn only for an outline with a positive width. When the outline's
                        // catch__2() is 0, its color value is applied to the base first.
                        if (textOutline != null && textOutline.const__2() > 0) {
                            com.aspose.slides.internal.e1.new_ outlineBase = props.try__4().ch();
                            if (textOutline.catch__2() == 0) {
                                k0.do__6(props.try__4().ch(), textOutline.for__3().char__2()).do__15(outlineBase);
                            }
                            if (glowActive && (outlineBase.char__2() & 0xFF) <= 200) {
                                do__5(outlineBase.ch()).do__15(outlineBase);
                            }
                            com.aspose.slides.internal.e1.void_ outlineBrush = new com.aspose.slides.internal.e1.void_(outlineBase.ch(), textOutline.const__2());
                            try {
                                if__3.do__59(outlineBrush, shadowRun);
                            } finally {
                                outlineBrush.dispose();
                            }
                        }
                    } finally {
                        if (shadowRun != null) {
                            shadowRun.dispose();
                        }
                    }
                    if__3.if__17(savedTransform);
                }
            } else {
                // The shadow is shifted by float__2() scaled by size/15, so an offset of (1,1) at
                // size 30 moves it by (2,2). It is drawn only for a while_ fill with a nonzero
                // char__2 low byte.
                com.aspose.slides.internal.e2.void_ savedTransform = if__3.final__2();
                final com.aspose.slides.internal.e1.class_ shadowOffset = float__2().int__3();
                if__3.if__4(shadowOffset.if__5() * effectiveFontSize / 15.0F, shadowOffset.for__4() * effectiveFontSize / 15.0F);
                final com.aspose.slides.internal.e1.new_ shadowColor = do__5(props.try__4().ch()).ch();
                com.aspose.slides.internal.e1.while_ shadowBrush = new com.aspose.slides.internal.e1.while_(shadowColor.ch());
                try {
                    com.aspose.slides.internal.e1.while_ fillBrush = com.aspose.slides.internal.lo.for_.do__14(fillVisual, com.aspose.slides.internal.e1.while_.class);
                    if (fillBrush != null && (fillBrush.try__3().char__2() & 0xFF) > 0) {
                        if__3.do__44(shadowBrush, run);
                    }
                } finally {
                    shadowBrush.dispose();
                }
                if__3.if__17(savedTransform);
            }
        }

        // Two shifted tones are drawn before the fill. underlineBright multiplies each of else__2,
        // goto__2 and long__2 by 0.6 and rounds, so 200 becomes 120. underlineDark moves each
        // channel 40% toward 255, so 200 becomes 255-33 = 222. char__2 is kept in both.
        if (!props.goto__2() && props.long__2()) {
            final com.aspose.slides.internal.e1.class_ underlineShift = float__2().int__3();
            com.aspose.slides.internal.e1.new_ baseTone = props.byte__3().ch();
            double brightenFactor = 0.6;
            com.aspose.slides.internal.e1.while_ underlineBright = new com.aspose.slides.internal.e1.while_(com.aspose.slides.internal.e1.new_.do__7(baseTone.char__2() & 0xFF, com.aspose.slides.internal.lo.for_.int__3((((baseTone.else__2() & 0xFF) * brightenFactor) + 0.5), 14), com.aspose.slides.internal.lo.for_.int__3(((baseTone.goto__2() & 0xFF) * brightenFactor) + 0.5, 14), com.aspose.slides.internal.lo.for_.int__3(((baseTone.long__2() & 0xFF) * brightenFactor) + 0.5, 14)).ch());
            com.aspose.slides.internal.e1.while_ underlineDark = new com.aspose.slides.internal.e1.while_(com.aspose.slides.internal.e1.new_.do__7(baseTone.char__2() & 0xFF, 255 - com.aspose.slides.internal.lo.for_.int__3(((255 - (baseTone.else__2() & 0xFF)) * brightenFactor) + 0.5, 14), 255 - com.aspose.slides.internal.lo.for_.int__3(((255 - (baseTone.goto__2() & 0xFF)) * brightenFactor) + 0.5, 14), 255 - com.aspose.slides.internal.lo.for_.int__3(((255 - (baseTone.long__2() & 0xFF)) * brightenFactor) + 0.5, 14)).ch());
            com.aspose.slides.internal.e2.void_ savedTransform = if__3.final__2();
            // Copies are drawn on opposite sides at ±float__2()*size/60, so (2,0) at size 30 gives
            // -1 and +1. The transform is restored between passes because if__4 adds to the
            // current one.
            if__3.if__4(-underlineShift.if__5() * effectiveFontSize / 60.0F, -underlineShift.for__4() * effectiveFontSize / 60.0F);
            if__3.do__44(underlineDark, run);
            if (style.try__3()) {
                com.aspose.slides.internal.e1.void_ brightOverlay = new com.aspose.slides.internal.e1.void_(underlineDark, style.byte__3() * 0.02f);
                try {
                    if__3.do__59(brightOverlay, run);
                } finally {
                    brightOverlay.dispose();
                }
            }
            if__3.if__17(savedTransform);
            if__3.if__4(underlineShift.if__5() * effectiveFontSize / 60.0F, underlineShift.for__4() * effectiveFontSize / 60.0F);
            if__3.do__44(underlineBright, run);
            if (style.try__3()) {
                com.aspose.slides.internal.e1.void_ brightOverlay = new com.aspose.slides.internal.e1.void_(underlineBright, style.byte__3() * 0.02f);
                try {
                    if__3.do__59(brightOverlay, run);
                } finally {
                    brightOverlay.dispose();
                }
            }
            if__3.if__17(savedTransform);
            if__3.do__44(fillVisual, run);
            if (style.try__3()) {
                com.aspose.slides.internal.e1.void_ brightOverlay = new com.aspose.slides.internal.e1.void_(fillVisual, style.byte__3() * 0.02f);
                try {
                    if__3.do__59(brightOverlay, run);
                } finally {
                    brightOverlay.dispose();
                }
            }
            underlineBright.dispose();
            underlineDark.dispose();
        } else {
            // Small text is drawn as text only when rtl is still true, the fill is a while_,
            // glyphRun.for__3() is below 300, and the size is below the threshold. The threshold
            // is 17, or 15 when props.do__8() is 4.
            com.aspose.slides.internal.mk.extends_ glyphRun = style.if__3().do__7().try__3().if__4(72);
            sizeThreshold = 17;
            if (props.do__8() == 4) {
                sizeThreshold = 15;
            }
            if (!rtl || !(com.aspose.slides.internal.lo.for_.if__7(fillVisual, com.aspose.slides.internal.e1.while_.class)) || !(glyphRun.for__3() < 300) || !(effectiveFontSize < sizeThreshold)) {
                if__3.do__44(fillVisual, run);
                if (style.try__3()) {
                    com.aspose.slides.internal.e1.void_ blurOverlay = new com.aspose.slides.internal.e1.void_(fillVisual, style.byte__3() * 0.02f);
                    try {
                        if__3.do__59(blurOverlay, run);
                    } finally {
                        blurOverlay.dispose();
                    }
                }
            } else {
                // small plain text is drawn as text instead of as a filled path
                if__3.case__3((byte)3);
                run.long__2();
                if (style.try__3()) {
                    // Sets bit 1 of the style when style.try__3() holds, before the fonts below
                    // are built.
                    fontStyle |= 1;
                }
                // For an axis-aligned positive scale, the font is enlarged by af.if__6 of the two
                // scale factors. The transform keeps its skew and translation but takes unit
                // scale, so points are multiplied by the saved scale by hand. A scale of 2 maps
                // (10, 20) to (20, 40).
                if (if__3.final__2().do__20()[0] > 0 && if__3.final__2().do__20()[3] > 0 && if__3.final__2().do__20()[1] == 0.0f && if__3.final__2().do__20()[2] == 0.0f && style.try__3()) {
                    float scaleDim = com.aspose.slides.ms.System.af.if__6(if__3.final__2().do__20()[0], if__3.final__2().do__20()[3]);
                    final com.aspose.slides.internal.e1.byte_ scaledFont = com.aspose.slides.internal.e1.byte_.do__5(fontFamily, originalFont.case__2() * scaleDim, fontStyle);
                    com.aspose.slides.internal.e2.void_ savedTransform = if__3.final__2();
                    if__3.int__3();
                    if__3.if__17(new com.aspose.slides.internal.e2.void_(1, savedTransform.do__20()[1], savedTransform.do__20()[2], 1, savedTransform.int__4(), savedTransform.new__3()));
                    com.aspose.slides.internal.e6.long_ enumerator = com.aspose.slides.internal.e6.else_.if__4(processed);
                    int index = 0;
                    while (enumerator.hasNext()) {
                        String y = (String) enumerator.next();
                        // segment is the single char at index, taken through q.if__13, and sizes
                        // the offset slice. y is the enumerator's piece, which is what gets drawn.
                        String segment = com.aspose.slides.ms.System.q.if__13(processed, index, 1);
                        if (props.throw__2() != null) {
                            float[] offsets = new float[segment.length()];
                            com.aspose.slides.ms.System.int_.do__21(com.aspose.slides.ms.System.int_.do__15(props.throw__2()), index, com.aspose.slides.ms.System.int_.do__15(offsets), 0, 1);
                            // The explicit x offset is multiplied by the saved x scale. The y
                            // value comes from currentPoint scaled the same way.
                            final com.aspose.slides.internal.e1.class_ absolutePoint = new com.aspose.slides.internal.e1.class_(offsets[0] * savedTransform.do__20()[0], currentPoint.for__4() * savedTransform.do__20()[3]);
                            drawGlyphs(run, y, fontFamily, fontStyle, effectiveFontSize, absolutePoint.int__3(), offsets);
                            if__3.do__72(y, scaledFont, fillVisual, absolutePoint.int__3(), new__2);
                        } else {
                            drawTextRun(run, y, fontFamily, fontStyle, effectiveFontSize, currentPoint.int__3());
                            final com.aspose.slides.internal.e1.class_ absolutePoint = new com.aspose.slides.internal.e1.class_(currentPoint.if__5() * savedTransform.do__20()[0], currentPoint.for__4() * savedTransform.do__20()[3]);
                            if__3.do__72(y, scaledFont, fillVisual, absolutePoint, new__2);
                            currentPoint.do__9(currentPoint.if__5() + do__10(segment, props).if__4());
                        }
                        index++;
                    }
                    if__3.if__17(savedTransform);
                } else {
                    // The font keeps its original size. Without offsets the text is drawn with
                    // do__72; with offsets the glyph run is filled with do__44.
                    com.aspose.slides.internal.e1.byte_ scaledFont = com.aspose.slides.internal.e1.byte_.do__5(fontFamily, originalFont.case__2(), fontStyle);
                    drawGlyphs(run, processed, fontFamily, fontStyle, effectiveFontSize, currentPoint.int__3(), props.throw__2());
                    if (props.throw__2() == null) {
                        if__3.do__72(processed, scaledFont, fillVisual, currentPoint.int__3(), new__2);
                    } else {
                        if__3.do__44(fillVisual, run);
                    }
                }
                if__3.case__3((byte)4);
            }
            // The outline is drawn after whichever fill path ran.
            if (textOutline != null) {
                if__3.do__59(textOutline, run);
            }
        }

        // Releases the run, the fill and the outline made earlier in this method.
        run.dispose();
        fillVisual.dispose();
        if (textOutline != null) {
            textOutline.dispose();
        }
    }

    private void findTrimBounds(String text, int[] wrapRef, int[] rtlRef)
    {
        final int leftBound = 0;
        final int rtl = text.length();
        wrapRef[0] = leftBound;
        rtlRef[0] = rtl;
        if (text.charAt(leftBound) == '\u202d')
            wrapRef[0]++;

        if (text.charAt(text.length() - 1) == '\u202c')
            rtlRef[0]--;
    }

    /**
     * A piece is stored once it reaches 10 chars, just before the next char is appended. Only the
     * final piece can be shorter, and it is added unless q.do__42 reports it.
     */
    private static com.aspose.slides.Collections.Generic.List<String> splitIntoChunks(String text)
    {
        com.aspose.slides.Collections.Generic.List<String> segments = new com.aspose.slides.Collections.Generic.List<String>();
        String segment = com.aspose.slides.ms.System.q.do__4;
        for (int i = 0; i < text.length(); i++)
        {
            if (segment.length() >= 10)
            {
                segments.addItem(segment);
                segment = com.aspose.slides.ms.System.q.do__4;
            }
            segment = com.aspose.slides.ms.System.q.if__10(segment, text.charAt(i));
        }
        if (!com.aspose.slides.ms.System.q.do__42(segment)) {
            segments.addItem(segment);
        }

        return segments;
    }

    /**
     * Maps the logical width back to source units. This returns dpiX for the second constructor
     * and the width argument for the first.
     */
    @Override
    public int byte__3() {
        return com.aspose.slides.internal.lo.for_.int__3((sourceWidth * 576.0) / logicalWidth, 14);
    }

    @Override
    public int case__2() {
        return com.aspose.slides.internal.lo.for_.int__3((sourceHeight * 576.0) / logicalHeight, 14);
    }

    @Override
    protected com.aspose.slides.internal.dh.byte_ char__2() {
        return transform;
    }

    /**
     * The picture from case__2() is released in finally, even if do__34 throws. The null check
     * covers case__2() returning null.
     */
    @Override
    public void do__17(IPPImage image, com.aspose.slides.internal.e1.final_ from, com.aspose.slides.internal.e1.final_ to, ta bounds)
    {
        com.aspose.slides.internal.e1.goto_ picture = ((PPImage) image).case__2();
        try
        {
            if__3.do__34(picture, from.long__2(), to.long__2(), 2);
        } finally {
            if (picture != null) {
                picture.dispose();
            }
        }
    }

    /**
     * The scale new__2()/576 by try__3()/576 is applied between a rotation of -rotation and a
     * rotation of +rotation, so it acts in the unrotated frame. For 1152 pixels at 96 dpi the
     * factor is 6912/576 = 12. A null matrix installs plain scaling with no translation or offset.
     */
    @Override
    protected void do__20(com.aspose.slides.internal.dh.byte_ matrix)
    {
        if (matrix != null) {
            transform = matrix.for__3();
            if__3.if__17(com.aspose.slides.internal.ls.b.if__4(matrix.for__3()));
            if__3.do__16(-rotation, 1);
            if__3.do__15(new__2() / 576.0F, try__3() / 576.0F, 1);
            if__3.do__16(rotation, 1);

            // the offset is taken from the first transform only
            if (!offsetsComputed) {
                // Measured after scaling, so the offset also includes any translation introduced
                // by composing the matrices.
                offsetX = if__3.final__2().do__20()[4] - baseX;
                offsetY = if__3.final__2().do__20()[5] - baseY;
                offsetsComputed = true;
            }

            if__3.if__5(-offsetX, -offsetY, 1);
        } else {
            transform = null;
            if__3.if__17(new com.aspose.slides.internal.e2.void_(new__2() / 576.0F, 0, 0, try__3() / 576.0F, 0, 0));
        }
        // int__3() runs on both paths, after the new transform is installed.
        int__3();
    }

    @Override
    void do__23(final com.aspose.slides.internal.e1.final_ layout) {
        this.if__3.do__21(layout.long__2());
    }

    @Override
    public void do__25(final com.aspose.slides.internal.e1.goto_ image, int x, int y) {
        this.if__3.do__25(image, x, y);
    }

    /**
     * Fills the run first, then outlines it. Both paint objects are disposed in finally, even on
     * failure.
     */
    @Override
    public void do__26(final com.aspose.slides.internal.e2.case_ run, final w4 lineFormat, final m6 fillInfo) {
        com.aspose.slides.internal.e1.void_ outlinePaint = null;
        com.aspose.slides.internal.e1.if_ fillVisual = null;
        try {
            if (fillInfo != null && fillInfo.final__2() != FillType.NoFill) {
                PictureFillFormat pictureFill = fillInfo.throws__2();
                boolean noOpTransform = false;
                if (pictureFill != null) {
                    if (fillInfo.super__2().do__10() && ac1.do__6(pictureFill.getPicture().getImageTransform())) {
                        noOpTransform = true;
                    }
                }
                // A picture fill skips the ci path only when instanceof__2() holds and its
                // transform counts as no-op. In that case it is drawn directly by import_.do__12.
                if ((fillInfo.final__2() != FillType.Picture || !fillInfo.instanceof__2() || noOpTransform == false)){
                    ci effectBuilder = new ci(fillInfo, run, this);
                    fillVisual = effectBuilder.int__4();

                    // For a public_ fill, when goto__2() is not -1, the fill's for__4 is given
                    // 1/scaleX and 1/scaleY to undo the current scale, so a scale of 12 gives
                    // 1/12. A zero scale is skipped to avoid infinite factors.
                    if (com.aspose.slides.internal.lo.for_.if__7(fillVisual, com.aspose.slides.internal.e1.public_.class) && fillInfo.goto__2() != -1)
                    {
                        float scaleX = if__3.final__2().do__20()[0];
                        float scaleY = if__3.final__2().do__20()[3];

                        if (scaleX != 0 && scaleY != 0) {
                            ((com.aspose.slides.internal.e1.public_)fillVisual).for__4(1 / scaleX, 1 / scaleY);
                        }
                    }

                    this.if__3.do__44(fillVisual, run);
                }
                else
                    com.aspose.slides.internal.ls.import_.do__12(this.if__3, fillInfo.a(), fillInfo.package__2().long__2());
            }
            if (lineFormat != null && lineFormat.try__3()) {
                outlinePaint = lineFormat.break__2();
                // With an end symbol present, the run is split through drawRunPair unless
                // do__31(run) is true. In that case it is outlined whole.
                boolean conditionalGlyphs = lineFormat.case__2() != 0 || lineFormat.char__2() != 0;
                boolean shouldWalk = !conditionalGlyphs || do__31(run);
                if (shouldWalk) {
                    this.if__3.do__59(outlinePaint, run);
                } else {
                    drawRunPair(run, lineFormat, outlinePaint);
                }
            }
        }
        finally {
            if (fillVisual != null)
                fillVisual.dispose();
            if (outlinePaint != null) {
                outlinePaint.dispose();
            }
        }
    }

    /**
     * Text is drawn whole when void__2() is not 1. Otherwise it is cut into maximal runs with the
     * same do__9 result. For example, if do__9 matches only digits, "ab12" becomes "ab" and "12".
     */
    @Override
    public void do__29(String text, final com.aspose.slides.internal.e1.final_ layout, aof properties) {
        if (com.aspose.slides.ms.System.q.do__42(text)) {
            return;
        }
        op textStyle = properties.extends__2();
        if (properties.void__2() != 1) {
            drawParagraph(text, layout.long__2(), properties, textStyle);
        } else {
            // Matching runs use the import__2() copy of the properties, with size class__2()
            // multiplied by textStyle.new__2() when o.for__3 rejects that factor. They are also
            // passed through q.char__2.
            aof adjustedProperties = properties.import__2();
            if (!com.aspose.slides.ms.System.o.for__3(textStyle.new__2()))
                adjustedProperties.do__10(adjustedProperties.class__2() * textStyle.new__2());
            op adjustedStyle = adjustedProperties.extends__2();
            com.aspose.slides.internal.fn.public_ segmentBuilder = new com.aspose.slides.internal.fn.public_(text.length());
            boolean isDelimiter = do__9(text, 0);
            int i = 0;
            while (i < text.length()) {
                // A do-while, so each segment gets at least one char even when the classification
                // changes at every index.
                do {
                    segmentBuilder.do__8(text.charAt(i++));
                }
                while (i < text.length() && isDelimiter == do__9(text, i));
                String segment = segmentBuilder.toString();
                aof segmentProperties = isDelimiter ? adjustedProperties : properties;
                op segmentStyle = isDelimiter ? adjustedStyle : textStyle;
                if (isDelimiter) {
                    segment = com.aspose.slides.ms.System.q.char__2(segment);
                }
                drawParagraph(segment, layout.long__2(), segmentProperties, segmentStyle);
                // After each segment except the last, the layout is moved by that segment's
                // measured width and the next classification is read. The last segment leaves the
                // layout where it is.
                if (i < text.length()) {
                    layout.for__5(do__10(segment, segmentProperties).new__2().if__4(), 0);
                    isDelimiter = do__9(text, i);
                    segmentBuilder.if__6(0, segmentBuilder.if__4());
                }
            }
        }
    }

    /**
     * Reads the current value straight from if__3.try__3().
     */
    @Override
    com.aspose.slides.internal.e1.final_ long__2() {
        return if__3.try__3();
    }

    /**
     * Logical width. do__20 divides it by 576 to get the horizontal drawing scale.
     */
    @Override
    public float new__2() {
        return logicalWidth;
    }

    /**
     * Logical height. do__20 divides it by 576 to get the vertical drawing scale.
     */
    @Override
    public float try__3() {
        return logicalHeight;
    }
}
