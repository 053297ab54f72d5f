/*
 * Captures, at construction, the properties of the character under a TextCursor that
 * TextCursor.isSameRun compares later characters against while it grows a token. These are its
 * character type, whether it is a surrogate, whether its run's cap type is 1, and whether it is
 * flagged right-to-left. The fields are read once, so later cursor moves do not change them. Only
 * the three-argument constructor keeps a font wrapper.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

class RunState {
    private TextStyle fontWrapper;
    private final boolean forward;
    private final boolean hasEmbedding;
    private final byte charType;
    private final boolean allCaps;
    private final char currentChar;
    private final boolean surrogate;

    public RunState(TextCursor pos, TextStyle font, boolean forward) {
        if (font == null) throw new ArgumentNullException("fontWrapper");

        fontWrapper = font;
        this.forward = forward;

        // The null check comes first so that isRightToLeft, which reads charFlags, runs only when
        // flags exist; without flags, hasEmbedding is false.
        hasEmbedding = pos.getIterator().charFlags != null && pos.isRightToLeft();

        charType = pos.getCharType();

        allCaps = pos.getRun().getFormat().getTextCapType() == 1;

        currentChar = pos.currentChar();
        surrogate = Character.isSurrogate(currentChar);
    }

    /**
     * Leaves fontWrapper null, so instances made by this constructor must not call isWrappable or
     * isBidiFont.
     */
    public RunState(TextCursor pos, boolean forward) {
        this.forward = forward;

        hasEmbedding = pos.getIterator().charFlags != null && pos.isRightToLeft();

        charType = pos.getCharType();

        allCaps = pos.getRun().getFormat().getTextCapType() == 1;

        currentChar = pos.currentChar();
        surrogate = Character.isSurrogate(currentChar);
    }

    public final boolean isWrappable() {
        return fontWrapper.getFont().getMetrics().isWrappable();
    }

    public final boolean getHasEmbedding() {
        return hasEmbedding;
    }

    // -78 is charset 178 (windows-1256)
    public final boolean isBidiFont() {
        return fontWrapper.getCharset() == -78;
    }

    public final byte getCharType() {
        return charType;
    }

    /**
     * When this is true, TextCursor.isSameRun always returns false, so readToken takes a single
     * character or surrogate pair.
     */
    public final boolean getForward() {
        return forward;
    }

    public final boolean getSurrogate() {
        return surrogate;
    }

    public final boolean getAllCaps() {
        return allCaps;
    }
}
