/*
 * Computes a text run's extra spacing from the characters where it meets the span returned by
 * getPrecedingSymbol. A gap is added when the style's letter or digit spacing flag is set and
 * exactly one of the two boundary characters is East Asian. Half an em is taken off when
 * full-width CJK punctuation meets opening punctuation. computeAutoSpace caches its result, and
 * getSpacing and getBoundsRect add that cached value to the base size. The shared RunPaintBox
 * instance stores, measures, splits and merges the characters, and a bit field holds the character
 * class, which is computed lazily from the first character.
 */
package app.layout;

import app.codec2.BaseSampler;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.Rect2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TextMeasurer;

/**
 * Text run that handles CJK auto-spacing logic.
 */
public class AutoSpaceTextRun extends Span {
    /**
     * Raw text as stored; getText may return a lowercased view of it, and the boundary checks
     * below use that view.
     */
    public String text;

    public AutoSpaceTextRun() { }

    public AutoSpaceTextRun(String text) {
        StringUtil.isNotEmpty(text);
        this.text = text;
    }

    public AutoSpaceTextRun(String text, int charClass) {
        StringUtil.isNotEmpty(text);
        this.text = text;
        // Stores the class in the same bit field that getFloatKind reads; a class of 0 means it
        // will be computed from the first character on demand.
        setBitField(6144, 11, charClass);
    }

    /** The text store this run's characters are read, measured, split and merged through. */
    public final RunPaintBox getPaintBox() {
        return RunPaintBox.INSTANCE;
    }

    @Override
    public final int getTypeCode() {
        return 9217;
    }

    @Override
    public final boolean isSpacer() throws Exception {
        return getDisplayKind() == 5121;
    }

    @Override
    public final int getSpacing() throws Exception {
        // Adds the boundary spacing, which can be negative when needsLeadingSpace holds, to the
        // base spacing.
        return super.getSpacing() + computeAutoSpace();
    }

    @Override
    public final int getHashSeed() throws Exception {
        String s = getText();
        // Returns the first character value that CodePointRanges classes as other, or else the
        // first character's value; empty text throws at charAt(0).
        for (int i = 0; i < s.length(); i++) {
            int val = CodePointRanges.lookupValue(s.charAt(i));
            if (CodePointRanges.isOther(val)) {
                return val;
            }
        }
        return CodePointRanges.lookupValue(s.charAt(0));
    }

    @Override
    public final int getChildCount() throws Exception {
        // Both this and getExtra report the paint box length, so they always agree.
        return getPaintBox().getLength(this);
    }

    @Override
    public final int getExtra() throws Exception {
        return getPaintBox().getLength(this);
    }

    @Override
    public final Span createCopy() throws Exception {
        // Passing getFloatKind forces the class to be resolved and cached, so the copy starts with
        // a known class.
        AutoSpaceTextRun copy = new AutoSpaceTextRun(getText(), getFloatKind());
        copy.extraFlags = extraFlags;
        copyLinksTo(copy);
        return copy;
    }

    @Override
    public final int getFloatKind() {
        int charClass = getBits(6144, 11);
        // A zero class is resolved from the first character and written back, so later calls read
        // the stored field.
        if (charClass == 0) {
            char ch = getText().charAt(0);
            int type = NodeUtil.classifyChar(ch);
            setAutoSpaceCache(type);
            return type;
        }
        return charClass;
    }

    @Override
    public final char charAt3(int index) throws Exception {
        return getPaintBox().getChar(this, index);
    }

    @Override
    public final int getWidthAt(int index) throws Exception {
        int i = index;
        // Negative indexes count from the end: with 5 characters, -1 becomes 4.
        if (i < 0) {
            i += getChildCount();
        }
        return computeSpacing(getPaintBox().getAdvance(this, i), 1) + getOffsetBefore(i);
    }

    @Override
    public final Span getSubSpan(int startIndex) throws Exception {
        int start = startIndex;
        getExtra();
        if (start > 0) {
            getExtra();
        }
        AutoSpaceTextRun run = new AutoSpaceTextRun();
        // The paint box moves the characters from start onward into the new run, which then
        // inherits this run's flags and class and is linked in right after it.
        getPaintBox().split(this, run, start);
        run.extraFlags = extraFlags;
        run.setAutoSpaceCache(getFloatKind());
        insertAfter(run);
        return run;
    }

    public final boolean needsLeadingSpace() throws Exception {
        // Needs a style with a valid limit, auto-spacing enabled and non-zero character spacing
        // control in the document environment.
        if (style.hasValidLimit() && isAutoSpaceEnabled()) {
            if (getDocument().document2.environment.characterSpacingControl != 0) {
                StringUtil.isNotEmpty(getText());
                char ch = getText().charAt(getText().length() - 1);
                // matchesFontScale requires the punctuation glyph to measure exactly one font size
                // wide in pixels.
                if (ChartXmlWriter.isCjkPunctuation(ch) && matchesFontScale(ch)) {
                    Span prev = getPrecedingSymbol();
                    if (prev == null) {
                        return false;
                    }
                    // Outside a CJK language id, the adjustment is dropped when the layout style
                    // is bold or the preceding span is not right-to-left.
                    if (!ListUtil.isCjkLanguageId(prev.extraFlags)
                            && (((BoxStyle) getLayoutState().style).isBold() || !prev.isRightToLeft())) {
                        return false;
                    }
                    char first = prev.getText().charAt(0);
                    // The neighbour must start with CJK punctuation or with one of the listed
                    // opening brackets, quotes or marks.
                    return ChartXmlWriter.isCjkPunctuation(first) || "〈《「『【〔（［｛‘“・；".indexOf(first) >= 0;
                }
            }
        }
        return false;
    }

    /**
     * Flag 1024 caches a zero result and links.flags caches a non-zero one, with
     * Integer.MIN_VALUE meaning nothing is cached. Both caches must be reset through
     * setAutoSpaceValue whenever neighbouring text changes.
     */
    public final int computeAutoSpace() throws Exception {
        boolean bl = hasFlag((short) 1024);
        if (bl) {
            return 0;
        }
        if (hasLinks() && links.flags != Integer.MIN_VALUE) {
            return links.flags;
        }
        int result = 0;
        bl = false;
        // The run must not be a spacer, auto-spacing must be on and there must be a parent block;
        // otherwise the space stays 0 and that 0 is cached.
        if (!isSpacer() && isAutoSpaceEnabled() && ((ContainerNode) getParentBlock()) != null) {
            Span pre = getPrecedingSymbol();
            if (pre != null) {
                // Two adjacent runs that are both float-left get no gap.
                if (isFloatLeft() && pre.isFloatLeft()) {
                    bl = false;
                } else {
                    char char1 = getText().charAt(getText().length() - 1);
                    char char2 = pre.getText().charAt(0);
                    int latinSpacing = (((BoxStyle) getLayoutState().style).flags & 1024) != 0 ? 1 : 0;
                    int digitSpacing = (((BoxStyle) getLayoutState().style).flags & 2048) != 0 ? 1 : 0;
                    if (latinSpacing != 0 || digitSpacing != 0) {
                        boolean eastAsian = ChartXmlWriter.isEastAsian(char1);
                        // Spacing applies only across a boundary where exactly one side is East
                        // Asian; two East Asian characters or two other characters give none.
                        if (eastAsian != ChartXmlWriter.isEastAsian(char2)) {
                            char eastAsianChar = eastAsian ? char1 : char2;
                            // char1 becomes the character that is not East Asian
                            if (char1 == eastAsianChar) {
                                char1 = char2;
                            }
                            // full-width forms get no extra space
                            if (!(char1 >= '\uff01' && char1 <= '\uff60' || char1 >= '\uffe0' && char1 <= '\uffe6')) {
                                int excludedMark;
                                // The East Asian side being one of these four marks suppresses the
                                // gap.
                                switch (eastAsianChar) {
                                    case '・':
                                    case 'ー':
                                    case 'ヽ':
                                    case 'ヾ':
                                        excludedMark = 1;
                                        break;
                                    default:
                                        excludedMark = 0;
                                        break;
                                }
                                // A Latin letter qualifies only under the letter flag, and a digit
                                // only under the digit flag.
                                bl = excludedMark == 0 && (latinSpacing != 0 && FieldOps2.isLatinLetter(char1)
                                        || digitSpacing != 0 && Character.isDigit(char1));
                            }
                        }
                    }
                }
            }
        }
        if (bl) {
            boolean grid = getLayoutState() != null && getLayoutState().getFontInfo().gridEnabled;
            // Gap = (font px × scale + k × style.width) / 4, truncated, where the em scale applies
            // only to runs that are not float-left outside a grid and k is 2 on a grid, else 1.
            // Example: 16 px, scale 1, width 0 gives 4.
            result += (int) ((FontUtils.toPixels(style.getLayoutFont().fontSize)
                    * (!isFloatLeft() && !grid ? style.getLayoutFont().emScale : 1.0F)
                    + (grid ? 2 : 1) * style.width) / 4.0F);
        }
        if (needsLeadingSpace()) {
            // Pulls the run back by half an em, which can make the result negative.
            result -= style.getLayoutFont().getHalfEmPx();
        }
        // The zero and non-zero results are cached in different places, as the method doc
        // describes.
        if (result == 0) {
            setFlag((short) 1024, true);
        } else {
            ensureLinks();
            links.flags = result;
        }
        return result;
    }

    public final boolean isAutoSpaceEnabled() {
        // True if either the letter or the digit spacing flag is set on the layout style.
        return getLayoutState() != null && (((BoxStyle) getLayoutState().style).flags & (1024 | 2048)) != 0;
    }

    public final boolean matchesFontScale(int text) {
        TextMeasurer lF = style.getLayoutFont();
        // Compares the measured advance of one character with the font size, both rounded to
        // pixels, to detect a full-em glyph.
        return FontUtils.toPixels(((BaseSampler) lF.getMetrics()).measureChar(text, lF.fontSize)) == FontUtils.toPixels(style.getLayoutFont().fontSize);
    }

    public final void setAutoSpaceCache(int charClass) {
        setBitField(6144, 11, charClass);
    }

    @Override
    public final boolean hasTabStop() throws Exception {
        // With a layout state, true when the grid is off, when the style is right-aligned, or when
        // a float-left run whose first character is not wide has an em scale of at least 0.9.
        return getLayoutState() != null && (
                !getLayoutState().getFontInfo().gridEnabled || isFloatLeft() && (
                        !getLayoutState().getFontInfo().gridEnabled || !ChartXmlWriter.isWideChar(getText().charAt(0))) && style.getLayoutFont().emScale >= 0.9F || style.isRightAligned());
    }

    @Override
    public final boolean isLineBreak() {
        return true;
    }

    @Override
    public final boolean supportsLayoutData() {
        return true;
    }

    @Override
    public final boolean joinNext() throws Exception {
        if (!canMergeWith(1024)) {
            return false;
        } else {
            AutoSpaceTextRun run = null;
            Class<AutoSpaceTextRun> cls = AutoSpaceTextRun.class;
            // The merge partner is the previous sibling; its cached spacing is taken over only
            // when it is an AutoSpaceTextRun.
            Span nextSpan = (Span) this.prevSibling;
            if (cls.isInstance(nextSpan)) {
                run = (AutoSpaceTextRun) nextSpan;
            }
            getPaintBox().merge(this, run);
            if (run != null) {
                setAutoSpaceValue(run.computeAutoSpace());
            }
            mergeWithNext();
            return true;
        }
    }

    public final void setAutoSpaceValue(int value) {
        // Zero sets the zero flag. Any other value clears that flag, and Integer.MIN_VALUE is
        // written only into links that already exist, which marks the cache empty.
        if (value == 0) {
            setFlag((short) 1024, true);
        } else {
            setFlag((short) 1024, false);
            if (value != Integer.MIN_VALUE) {
                ensureLinks();
            }
            if (hasLinks()) {
                links.flags = value;
            }
        }
    }

    @Override
    public final boolean startsWithSpace() {
        return getLayoutState() != null && getLayoutState().getFontInfo().gridEnabled && isFloatLeft();
    }

    @Override
    public final String getText() {
        if (style != null
            && (style.align != 0 && !style.getLayoutFont().font.keepCase)) {
            return StringUtils2.toLowerCase(text);
        } else {
            return text;
        }
    }

    @Override
    public final int measureText() throws Exception {
        return getPaintBox().measure(this);
    }

    @Override
    public final boolean isInlineContainer() {
        return !style.getLayoutFont().font.blockLevel;
    }

    @Override
    public final Rect2 getBoundsRect() throws Exception {
        // Runs cached as zero skip the recomputation and return the base rectangle unchanged.
        if (!hasFlag((short) 1024)) {
            Rect2 rect = super.getBoundsRect();
            return new Rect2(rect.x, rect.y, rect.width + computeAutoSpace(), rect.height);
        }
        return super.getBoundsRect();
    }
}
