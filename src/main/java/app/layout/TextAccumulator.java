/*
 * Collects characters into a lazily created StringBuilder and a parallel list of characters with
 * their run properties, and keeps cursors marking where the collected text came from. appendChar
 * adds a character only in mode 0. append2 moves another accumulator's content into this one and
 * then resets it. hasContent counts a set cursor as content even with no text, so fontSpec keeps
 * the cursor from the first contribution.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class TextAccumulator {
    public StringBuilder text;
    public CharacterBuilder nodeTree;
    public NodeCursor2 fontSpec = NodeCursor2.EMPTY;
    public NodeCursor2 paraSpec = NodeCursor2.EMPTY;
    public NodeCursor2 charSpec = NodeCursor2.EMPTY;
    public NodeCursor2 sectSpec = NodeCursor2.EMPTY;

    /**
     * Characters are cleared only when the text builder exists; both builders stay allocated for
     * reuse, and all four cursors go back to EMPTY.
     */
    public final void reset() {
        StringBuilder sb = this.text;
        if (sb != null) {
            sb.setLength(0);
            if (this.nodeTree != null) this.nodeTree.characters.clear();
        }
        this.fontSpec = NodeCursor2.EMPTY;
        this.paraSpec = NodeCursor2.EMPTY;
        this.charSpec = NodeCursor2.EMPTY;
        this.sectSpec = NodeCursor2.EMPTY;
    }

    public final CharacterBuilder getNodes() {
        if (this.nodeTree == null) {
            this.nodeTree = new CharacterBuilder(0);
        }
        return this.nodeTree;
    }

    public final ValueList2 getNodeRoot() {
        CharacterBuilder characterBuilder = this.nodeTree;
        // Returns the shared EMPTY sequence when no character list was ever created.
        return characterBuilder != null ? characterBuilder.toSequence() : ValueList2.EMPTY;
    }

    public final StringBuilder getBuilder() {
        if (this.text == null) {
            this.text = new StringBuilder();
        }
        return this.text;
    }

    public final boolean hasContent() {
        StringBuilder sb = this.text;
        if ((sb != null ? sb.length() : 0) > 0) {
            return true;
        }
        // With no text, a fontSpec or paraSpec that does not report isNull still counts as
        // content.
        return (this.fontSpec.isNull() && this.paraSpec.isNull()) ? false : true;
    }

    public final String getText() {
        StringBuilder sb = this.text;
        return sb != null ? sb.toString() : "";
    }

    public final void appendChar(ChartDisplayOptions chartDisplayOptions) {
        if (!hasContent()) {
            // fontSpec takes the cursor only while the accumulator is still empty, and this
            // happens even in modes that add no text below.
            this.fontSpec = chartDisplayOptions.getCursor();
        }
        if (chartDisplayOptions.getMode() == 0) {
            getBuilder().append(chartDisplayOptions.currentChar());
            CharacterBuilder nodes = getNodes();
            char separator = chartDisplayOptions.currentChar();
            Class<TextSpan2> cls = TextSpan2.class;
            Node2 fillStyle = chartDisplayOptions.current();
            // A character whose node is not a TextSpan2 gets a fresh ChartDefaults2 instead of
            // span properties.
            TextSpan2 cast = !cls.isInstance(fillStyle) ? null : cls.cast(fillStyle);
            nodes.addChar(separator, cast != null ? cast.properties : new ChartDefaults2());
        }
    }

    public final void append2(TextAccumulator textAccumulator) {
        if (textAccumulator.hasContent()) {
            if (!hasContent()) {
                this.fontSpec = textAccumulator.fontSpec;
            }
            // paraSpec always takes the source's value, so after several appends it holds the last
            // source's cursor.
            this.paraSpec = textAccumulator.paraSpec;
            StringBuilder builder = getBuilder();
            String text = textAccumulator.getText();
            if (text != null) {
                builder.append(text);
            }
            // Each character item is added as the same object to this accumulator's list.
            for (int i = 0; i < textAccumulator.getNodeRoot().items.length; i++) {
                CharacterBuilder nodes = getNodes();
                CaseAwareChar item = textAccumulator.getNodeRoot().itemAt(i);
                ByteUtil.addItem(nodes.characters, item);
            }
            // The source is emptied, so its content is moved rather than copied, and appending it
            // again adds nothing.
            textAccumulator.reset();
        }
    }
}
