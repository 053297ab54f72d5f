/*
 * Splits a text run into stretches of one character category and passes them, with control events,
 * to a NodeVisitor. beginRun clears the per-category caches, binds styleContext and walks the text
 * through textScanner one code point at a time. Ordinary characters go to appendCodePoint, which
 * flushes outputBuffer through writeText when the category brings a new font name or size. Control
 * code points flush pending text before calling their handler method. flags value 1 tracks the
 * font name and value 2 the size; renderContent feeds each top-level Run3 of a field's
 * presentation range through beginRun.
 */
package app.layout;

import app.codec2.CharSource;

public final class FillStyle {
    public NodeVisitor handler;
    public CharacterProperties styleContext;
    public String fontName;
    /**
     * Category of the text now in outputBuffer and the one flushBuffer reports. It is not reset by
     * beginRun, so a run starts from the category the last run ended in (3 before any run).
     */
    public int scriptCategory;
    /**
     * Stays -1 when flags lacks value 2, so sizes are then never compared.
     */
    public int fontSize;
    public StringBuilder outputBuffer = new StringBuilder(2048);
    public app.codec2.CharSource textScanner = new app.codec2.CharSource("");
    public CompatibilitySettings parentContext;
    // Per-category caches, reset at the start of every run
    public String cachedName0, cachedName1, cachedName2, cachedName3;
    /**
     * -1 marks an empty slot, so a spacing that really is -1 is fetched from styleContext again on
     * every call.
     */
    public int cachedValue0 = -1, cachedValue1 = -1, cachedValue2 = -1, cachedValue3 = -1;
    public int flags;

    public FillStyle(NodeVisitor handler, CompatibilitySettings parentContext, int flags) {
        this.scriptCategory = 3;
        if (handler == null) {
            throw new NullPointerException("handler");
        }
        this.handler = handler;
        this.parentContext = parentContext;
        this.flags = flags;
    }

    /**
     * Serves categories 0 to 3 from their own slots. A slot is reused only when hasText accepts
     * it; otherwise the name is read again from styleContext, which beginRun must already have
     * set. Any other category throws.
     */
    public final String categoryName(int category) {
        String str;
        switch (category) {
            case 0:
                if (app.codec2.StringUtil.hasText(cachedName0)) {
                    str = cachedName0;
                } else {
                    cachedName0 = styleContext.getTextByType(category);
                    str = cachedName0;
                }
                return str;
            case 1:
                if (app.codec2.StringUtil.hasText(cachedName1)) {
                    str = cachedName1;
                } else {
                    cachedName1 = styleContext.getTextByType(category);
                    str = cachedName1;
                }
                return str;
            case 2:
                if (app.codec2.StringUtil.hasText(cachedName2)) {
                    str = cachedName2;
                } else {
                    cachedName2 = styleContext.getTextByType(category);
                    str = cachedName2;
                }
                return str;
            case 3:
                if (app.codec2.StringUtil.hasText(cachedName3)) {
                    str = cachedName3;
                } else {
                    cachedName3 = styleContext.getTextByType(category);
                    str = cachedName3;
                }
                return str;
            default:
                throw new IllegalStateException("Unexpected character category value.");
        }
    }

    /**
     * Same caching as categoryName, but for the spacing value, with -1 as the empty marker.
     */
    public final int categoryIndex(int category) {
        int i;
        switch (category) {
            case 0:
                if (cachedValue0 == -1) {
                    cachedValue0 = styleContext.getSpacingByType(category);
                }
                i = cachedValue0;
                return i;
            case 1:
                if (cachedValue1 == -1) {
                    cachedValue1 = styleContext.getSpacingByType(category);
                }
                i = cachedValue1;
                return i;
            case 2:
                if (cachedValue2 == -1) {
                    cachedValue2 = styleContext.getSpacingByType(category);
                }
                i = cachedValue2;
                return i;
            case 3:
                if (cachedValue3 == -1) {
                    cachedValue3 = styleContext.getSpacingByType(category);
                }
                i = cachedValue3;
                return i;
            default:
                throw new IllegalStateException("Unexpected character category value.");
        }
    }

    public final void beginRun(String text, CharacterProperties cursor) throws Exception {
        // The caches belong to the previous styleContext, so they are cleared before the new
        // cursor is bound and before the starting name and size are read below.
        cachedName0 = null;
        cachedName1 = null;
        cachedName2 = null;
        cachedName3 = null;
        cachedValue0 = -1;
        cachedValue1 = -1;
        cachedValue2 = -1;
        cachedValue3 = -1;
        this.outputBuffer.setLength(0);
        this.styleContext = cursor;
        // With flag value 1 the starting name is that of the category carried over in
        // scriptCategory. Otherwise it stays empty and appendCodePoint never compares names.
        this.fontName = (this.flags & 1) != 0 ? categoryName(this.scriptCategory) : "";
        this.fontSize = (this.flags & 2) != 0 ? categoryIndex(this.scriptCategory) : -1;
        app.codec2.CharSource scanner = this.textScanner;
        // Null text is read as empty. The scanner object is reused between runs, so its position
        // must go back to 0.
        scanner.text = text != null ? text : "";
        scanner.position = 0;
        app.codec2.CharSource scanner2 = this.textScanner;
        while (scanner2.hasNext()) {
            int codePoint = scanner2.nextCodePoint();
            switch (codePoint) {
                // Code point 2 is dropped and produces no output.
                case 2:
                    // ignored
                    break;
                // Every control code here flushes first, so the handler gets the pending text
                // before the event that follows it.
                case 9:
                    flushBuffer();
                    this.handler.handleNode(this.styleContext);
                    break;
                case 11:
                    flushBuffer();
                    this.handler.reset();
                    break;
                case 12:
                    flushBuffer();
                    this.handler.close();
                    break;
                case 13:
                    flushBuffer();
                    this.handler.finishNode(this.styleContext);
                    break;
                case 14:
                    flushBuffer();
                    this.handler.flush();
                    break;
                // A space skips appendCodePoint. It never changes scriptCategory or forces a
                // flush, so it joins whatever stretch is open.
                case 32:
                    app.codec2.StreamUtil.appendCodePoint(this.outputBuffer, codePoint);
                    break;
                case 92:
                    // Code point 92 becomes 165 only when parentContext.isFlag32() holds and the
                    // Hansi spacing matches 17. parentContext must then be non-null. The result
                    // goes through the same category check as any other character.
                    if (this.parentContext.isFlag32() && app.codec2.StreamUtil.matches(this.styleContext.getHansiSpacing(), 17)) {
                        codePoint = 165;
                    }
                    appendCodePoint(codePoint);
                    break;
                case 160:
                    flushBuffer();
                    this.handler.skipNode(this.styleContext);
                    break;
                case 30:
                    flushBuffer();
                    this.handler.beginNode(this.styleContext);
                    break;
                case 31:
                    flushBuffer();
                    this.handler.visitLeaf(this.styleContext);
                    break;
                case 8194:
                    flushBuffer();
                    this.handler.skipNode(this.styleContext);
                    break;
                case 8206:
                    flushBuffer();
                    this.handler.endNode(this.styleContext, false);
                    break;
                case 8207:
                    flushBuffer();
                    this.handler.endNode(this.styleContext, true);
                    break;
                default:
                    appendCodePoint(codePoint);
                    break;
            }
        }
        // Sends the text left after the last code point.
        flushBuffer();
    }

    public final void flushBuffer() throws Exception {
        // An empty buffer sends nothing, so back-to-back control codes make no empty writeText
        // calls.
        if (this.outputBuffer.length() > 0) {
            this.handler.writeText(this.styleContext, this.outputBuffer.toString(), this.scriptCategory);
            this.outputBuffer.setLength(0);
        }
    }

    // Flushes the pending text when the character's category brings a different font or size
    public final void appendCodePoint(int codePoint) throws Exception {
        // scriptCategory changes only after the flush, so flushed text keeps the category it was
        // gathered under. Example: the buffer holds "ab" in category 0 and the next character is
        // category 2 with a different name; "ab" is written with 0, then the new character opens a
        // category 2 stretch. If flags has neither value, nothing flushes here, and the buffer is
        // written under its last character's category.
        int charType = Checks.getCharCategory(codePoint, this.styleContext);
        boolean fontChanged = false;
        String newFontName = this.fontName;
        if ((this.flags & 1) != 0) {
            newFontName = categoryName(charType);
            fontChanged = !app.codec2.StringUtils2.equalsNullSafe(newFontName, this.fontName);
        }
        boolean sizeChanged = false;
        int newFontSize = this.fontSize;
        if ((this.flags & 2) != 0) {
            newFontSize = categoryIndex(charType);
            sizeChanged = newFontSize != this.fontSize;
        }
        if (fontChanged || sizeChanged) {
            flushBuffer();
        }
        this.scriptCategory = charType;
        this.fontName = newFontName;
        this.fontSize = newFontSize;
        app.codec2.StreamUtil.appendCodePoint(this.outputBuffer, codePoint);
    }

    public final void handleTextNode(Run3 run) throws Exception {
        beginRun(run.getText(), run.getCursor());
    }

    public final void renderContent(FieldInstruction2 instruction) throws Exception {
        ElementRange range = instruction.getPresentationRange();
        // A field without a presentation range renders nothing.
        if (range == null) {
            return;
        }
        // Only text runs at nesting depth zero are rendered
        int depth = 0;
        NodeIterator iterator = new NodeIterator(range);
        try {
            // Node type 22 opens a level and 23 closes one; type 24 closes one only when reversed
            // is false. Example: the sequence 22, run, 23, run renders only the second run.
            while (iterator.tryAdvance(true, true)) {
                Node2 node = iterator.getCurrent();
                switch (node.getNodeType()) {
                    case 22:
                        depth++;
                        break;
                    case 23:
                        depth--;
                        break;
                    case 24:
                        if (!((ReversedSymbol) node).reversed) {
                            depth--;
                        }
                        break;
                    default:
                        if (depth == 0) {
                            // Nodes at depth 0 that are not Run3 are passed over.
                            Run3 run = Run3.class.isInstance(node)
                                    ? (Run3) node
                                    : null;
                            if (run != null) {
                                handleTextNode(run);
                            }
                        }
                        break;
                }
            }
        } catch (Throwable e) {
            throw e;
        }
    }
}
