/*
 * Parses an RTF byte stream into a Document by reading tokens and routing them to the handler on
 * top of a context stack in RtfReaderState. refresh drives the whole run: it sets compatibility
 * defaults, checks the header, and then loops over tokens. A '{' is held as a pending group until
 * the next token shows whether it opens a new destination (handleKeyword) or only nests the
 * current one (endGroup). Plain text is buffered and flushed to the handler before keywords and
 * when groups close. After the loop, refresh fixes note references, drops empty tables and
 * normalizes styles, frames and theme.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class RtfReader implements SdtSession
{
    /**
     * Holds the two bytes of \* and is fed to a handler in endGroup when a group opened with \* is
     * committed.
     */
    public static TextCursor2 emptyToken;
    /**
     * Destinations whose whole group is skipped when they come directly after a '{'.
     */
    public static final NameTable ignorableKeywords;
    
    public TextCursor2 textBuffer;
    public RtfTokenReader tokenizer;
    /**
     * afterStar records that \* followed the current '{'; skipDestination, toggled by keywords 110
     * and 111, keeps tokens from reaching handlers; hasPendingGroup marks a '{' not yet bound to a
     * context.
     */
    public boolean afterStar;
    public boolean skipDestination;
    public boolean hasPendingGroup;
    public RtfReaderState state;
    
    @Override
    public final boolean isEnabled() {
        return false;
    }
    
    @Override
    public final ByteStream2 getNodeRange() {
        return null;
    }
    
    public RtfReader(final ByteStream2 input, final FormatState2 context, final Document document) {
        this.textBuffer = new TextCursor2(4);
        this.tokenizer = new RtfTokenReader(input);
        this.state = new RtfReaderState(document, context);
    }
    
    @Override
    public final void refresh() throws Exception {
        DocumentSettings options = this.state.document.environment;
        options.punctuationKerning = true;
        options.bordersDoNotSurroundHeader = true;
        options.bordersDoNotSurroundFooter = true;
        options.doNotShadeFormData = true;
        options.enableV4Alt = false;
        options.styleOptions.setValue(2500, 0);
        options.characterSpacingControl = 1;
        CompatibilitySettings options2 = options.compatibility;
        options2.setFlag(38, true);
        options2.setFlag(53, true);
        options2.setFlag(49, true);
        options2.setFlag(40, true);
        options2.setFlag(15, true);
        options2.setFlag(46, true);
        options2.setFlag(42, true);
        options2.setFlag(47, true);
        options2.setFlag(34, true);
        options2.setFlag(36, true);
        options2.setFlag(32, true);
        options2.setFlag(33, true);
        options2.setFlag(39, true);
        options2.setFlag(44, true);
        options2.setFlag(48, true);
        options2.setFlag(41, true);
        options2.setFlag(12, true);
        options2.setFlag(13, true);
        options2.setFlag(43, true);
        options2.setFlag(20, true);
        options2.setFlag(35, true);
        options2.setFlag(14, true);
        options2.setFlag(66, true);
        options2.setFlag(59, true);
        options2.setFlag(51, true);
        options2.setFlag(63, true);
        options2.setFlag(50, true);
        options2.setFlag(52, true);
        options2.setFlag(54, true);
        options2.setFlag(55, true);
        options2.setFlag(56, true);
        options2.setFlag(57, true);
        options2.setFlag(58, true);
        options2.setFlag(60, true);
        options2.setFlag(61, true);
        options2.setFlag(62, true);
        options2.setFlag(64, true);
        options2.setFlag(65, true);
        // The stream must start with a group-opening token followed by the control word \rtf;
        // otherwise parsing stops with IllegalStateException.
        this.tokenizer.readToken();
        if (this.tokenizer.currentToken.mode != 2) {
            throw new IllegalStateException("The input is not a valid RTF document.");
        }
        this.tokenizer.readToken();
        if (this.tokenizer.currentToken.mode != 1 || !"\\rtf".equals(this.tokenizer.currentToken.readText())) {
            throw new IllegalStateException("The input is not a valid RTF document.");
        }
        RtfParser.ensureInitialized();
        boolean done = false;
        // Loops until the outermost group is popped or the end token, mode 5, arrives.
        while (this.state.contextTracker.getDepth() > 0 && !done) {
            // The decoder follows the current font: 0 falls back to code page 1252, and the
            // decoder is replaced only when the page differs from the tokenizer's, e.g. moving
            // from a 1251 font to a 0 font reloads 1252.
            int codePage = this.state.resolveFontId();
            if (codePage == 0) {
                codePage = 1252;
            }
            if (codePage != this.tokenizer.codePage) {
                this.tokenizer.codePageDecoder = TextCodec.forCodePage(codePage);
                this.tokenizer.codePage = codePage;
            }
            this.tokenizer.readToken();
            final TextCursor2 token = this.tokenizer.currentToken;
            switch (token.mode) {
                case 1: {
                    final String tokenText = token.readText();
                    // A font change flushes buffered text first, so text read before the change
                    // reaches the handler before the font switches.
                    if ("\\f".equals(tokenText)) {
                        this.flushText();
                    }
                    // This word comes right after a '{' that is still pending, and it decides
                    // whether that group starts a destination, is skipped, or nests the current
                    // context.
                    if (this.hasPendingGroup) {
                        // A \stylesheet group is skipped unless the top context's control index is
                        // 0.
                        if ("\\stylesheet".equals(token.readText()) && this.state.contextTracker.peekContext().rtfControl.index != 0) {
                            this.skipGroups(1);
                            continue;
                        }
                        // A first \* only sets afterStar; a second one commits the pending group
                        // and passes the token on.
                        if ("\\*".equals(token.readText())) {
                            if (this.afterStar) {
                                this.endGroup();
                                if (!this.skipDestination) {
                                    this.state.contextTracker.peekContext().handler.readValue(token);
                                }
                            }
                            else {
                                this.afterStar = true;
                            }
                        }
                        else {
                            final String tokenText2 = token.readText();
                            boolean ignorable = false;
                            switch (RtfReader.ignorableKeywords.lookupId(tokenText2)) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6: {
                                    ignorable = true;
                                    break;
                                }
                            }
                            if (ignorable) {
                                this.skipGroups(1);
                            }
                            else {
                                // A known destination word pushes its own context through
                                // handleKeyword. If that context has no handler, the group is
                                // committed as a nested group and the word goes to the current
                                // handler instead.
                                if (RtfKeywords.getKeyword(token.readText()) != null) {
                                    this.flushText();
                                    if (this.handleKeyword(token)) {
                                        continue;
                                    }
                                }
                                this.endGroup();
                                if (!this.skipDestination) {
                                    this.state.contextTracker.peekContext().handler.readValue(token);
                                }
                                // A negative token inside a \* group causes the rest of the group
                                // to be skipped and its context popped.
                                if (token.negative && this.afterStar) {
                                    this.skipGroups(1);
                                    this.popGroup();
                                }
                            }
                        }
                        continue;
                    }
                    if (!this.skipDestination) {
                        // A keyword consumed without its own '{' marks its context pendingBreak,
                        // so the next '}' pops it together with the enclosing group.
                        if (this.handleKeyword(token)) {
                            this.state.contextTracker.peekContext().pendingBreak = true;
                            continue;
                        }
                        this.state.contextTracker.peekContext().handler.readValue(token);
                        // Binary data in context 103 whose TextFormulaState is not ready is
                        // abandoned. Contexts 71, 100 and 103 on top are popped, the same number
                        // of groups is skipped in the input, and an error is reported.
                        if ("\\bin".equals(token.readText()) && this.state.contextTracker.peekContext().rtfControl.index == 103 && !((TextFormulaState)this.state.contextTracker.peekContext().handler).ready) {
                            boolean skipping = true;
                            int skipCount = 0;
                            while (skipping) {
                                final int value = this.state.contextTracker.peekContext().rtfControl.index;
                                if (value == 71 || value == 100 || value == 103) {
                                    ++skipCount;
                                    this.state.contextTracker.popContext();
                                }
                                else {
                                    skipping = false;
                                }
                            }
                            this.skipGroups(skipCount);
                            this.state.reportError(16777216, "Unrecognized binary data.");
                        }
                    }
                    continue;
                }
                case 2: {
                    // A second '{' before any binding word commits the first as a nested group,
                    // and afterStar is reset for the new one.
                    if (this.hasPendingGroup) {
                        this.endGroup();
                    }
                    this.hasPendingGroup = true;
                    this.afterStar = false;
                    continue;
                }
                case 3: {
                    // Closes the contexts pushed by keywords that had no brace of their own, then
                    // the group this '}' belongs to.
                    while (this.state.contextTracker.peekContext().pendingBreak) {
                        this.popGroup();
                    }
                    this.popGroup();
                    continue;
                }
                case 4: {
                    if (this.hasPendingGroup) {
                        this.endGroup();
                    }
                    if (this.skipDestination) {
                        continue;
                    }
                    // Block handlers get each text token at once; other handlers gather text in
                    // textBuffer, which is flushed when a token ends with ';'.
                    if (this.state.contextTracker.peekContext().handler.isBlock()) {
                        this.state.contextTracker.peekContext().handler.writeValue(token);
                        continue;
                    }
                    this.textBuffer.append(token.getText());
                    if (token.outBuffer.toString().endsWith(";")) {
                        this.flushText();
                        continue;
                    }
                    continue;
                }
                case 5: {
                    done = true;
                    continue;
                }
                default: {
                    throw new IllegalStateException("Unknown token type.");
                }
            }
        }
        // Finishes parsing, then fixes the reference marks of each node of type 20 in the
        // document.
        final RtfParser parser = this.state.parser;
        parser.finishRtf();
        final NodeList4<BookmarkNote> list = new NodeList4<BookmarkNote>(parser.context.document, 20, true);
        final ElementIterator<BookmarkNote> iterator = new ElementIterator<BookmarkNote>(list);
        while (iterator.hasNext()) {
            final BookmarkNote bookmarkNote = iterator.next();
            final boolean isTypeOne = bookmarkNote.noteType == 1;
            // referenceLength is the count of characters at the start of the note's first run that
            // form its reference mark: 1 when labelEnabled, otherwise 1 plus the runs walked back
            // below.
            int referenceLength = 0;
            if (bookmarkNote.labelEnabled) {
                referenceLength = 1;
            }
            else {
                final String label = bookmarkNote.label;
                // With no label, or a label not ending in a space character, the preceding runs
                // that share the note's formatting are marked as the reference, walking back until
                // a run with a word break; one earlier run 'ab' gives 3.
                if (label == null || label.isEmpty() || !Character.isSpaceChar(label.charAt(label.length() - 1))) {
                    final ChartDefaults2 styleCopy = bookmarkNote.getChild(0);
                    referenceLength = 1;
                    parser.setNoteReference(bookmarkNote.runProperties, isTypeOne);
                    TextSpan2 textSpan2 = (TextSpan2)bookmarkNote.getPreviousSiblingOfType(21);
                    while (textSpan2 != null) {
                        final ChartDefaults2 styleCopy2 = textSpan2.getChild(0);
                        if (AttributeSet4.contentEquals(styleCopy2, styleCopy, !styleCopy2.getGridColor() ? TextSpan2.codesB : TextSpan2.codesA)) {
                            final String text = textSpan2.text;
                            if (!StringUtil.hasWordBreak(text)) {
                                parser.setNoteReference(textSpan2.properties, isTypeOne);
                                referenceLength += text.length();
                                textSpan2 = (TextSpan2)textSpan2.getPreviousSiblingOfType(21);
                            }
                            else {
                                // A run with a break is split at findWordBreak and only the piece
                                // returned by splitTail is marked; the break position still counts
                                // toward referenceLength.
                                final int wordBreak = StringUtil.findWordBreak(text);
                                if (wordBreak > 0 && wordBreak < textSpan2.text.length()) {
                                    parser.setNoteReference(textSpan2.splitTail(wordBreak).properties, isTypeOne);
                                }
                                referenceLength += wordBreak;
                                textSpan2 = null;
                            }
                        }
                        else {
                            textSpan2 = null;
                        }
                    }
                }
            }
            final Paragraph paragraph = (Paragraph)bookmarkNote.findNode(8, 0, true);
            // Skipped when notes are disabled or the note has no paragraph with children; a first
            // run longer than referenceLength is split at that length.
            if (!parser.context.notesDisabled && paragraph != null && paragraph.hasChildren()) {
                final Node2 firstChild = paragraph.firstChild;
                if (firstChild.getNodeType() == 21) {
                    final TextSpan2 textSpan3 = (TextSpan2)firstChild;
                    if (referenceLength > 0 && referenceLength < textSpan3.text.length()) {
                        parser.setNoteReference(textSpan3.splitTail(referenceLength).properties, isTypeOne);
                    }
                }
                // A first character node holding the start-text character is marked whole as the
                // reference.
                if (firstChild.getNodeType() == 26) {
                    final CharacterNode characterNode = (CharacterNode)firstChild;
                    if (StringUtils2.equalsNullSafe(characterNode.text, ControlChars2.startTextChar)) {
                        parser.setNoteReference(characterNode.properties, isTypeOne);
                    }
                }
            }
        }
        // Tables whose first row is missing or has no cells are removed before walkTree shifts the
        // cell indices of the rest.
        final ElementIterator<TableElement> tableIterator = new ElementIterator<TableElement>(new NodeList4<TableElement>(this.state.document, 5, true));
        while (tableIterator.hasNext()) {
            final TableElement tableElement = tableIterator.next();
            if (tableElement.getFirstRow() == null || tableElement.getFirstRow().getCells() == null) {
                tableElement.remove();
            }
        }
        walkTree(this.state.document);
        this.state.document.eventDispatcher.fixBaseStyleLinks();
        // Each style is added to the layout in id order, then all styles are normalized; a
        // document without a theme gets a copy of the built-in theme whose document points back to
        // it.
        final ShapeGroupLayout2 shapeGroupLayout2 = new ShapeGroupLayout2(this.state.document.eventDispatcher);
        for (int index = 0; index < this.state.document.eventDispatcher.stylesById.size; ++index) {
            shapeGroupLayout2.addShape(this.state.document.eventDispatcher.getStyleById(index));
        }
        PropertyMapper.normalizeAll(this.state.document.eventDispatcher);
        final Document document = this.state.document;
        if (document.themeData == null) {
            document.themeData = DocumentState.getBuiltInTheme().copyDocument();
            document.themeData.document = document;
        }
        // List style loops are broken before the frames that reference a list style drop their levels.
        this.state.document.renderer.normalizeFrames();
        this.state.document.renderer.complete();
    }
    
    /**
     * Returns true when the token was consumed, either because its group was skipped or because a
     * context with a handler was pushed for it. Unknown words, and words whose context has no
     * handler, return false with the pushed context popped again.
     */
    public final boolean handleKeyword(final TextCursor2 fv) throws Exception {
        final NameIndexPair keyword = RtfKeywords.getKeyword(fv.readText());
        // Inside a nested cloneable style, the groups of the listed keywords are skipped whole
        // instead of parsed.
        if (this.state.cloneableStyle != null && this.state.cloneableStyle.isNested() && keyword != null) {
            switch (keyword.index) {
                case 1:
                case 18:
                case 28:
                case 52:
                case 53:
                case 54:
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 89:
                case 90:
                case 91:
                case 92:
                case 95:
                case 99:
                case 100:
                case 101:
                case 103:
                case 105:
                case 116:
                case 231:
                case 256:
                case 257:
                case 258: {
                    this.skipGroups(1);
                    return true;
                }
            }
        }
        if (keyword != null) {
            this.state.contextTracker.pushContext(keyword);
            if (this.state.contextTracker.peekContext().handler != null) {
                // Keywords 110 and 111 turn skipDestination on and off, and like any keyword read
                // while skipping they do not reset the handler.
                boolean destinationToggle = false;
                switch (keyword.index) {
                    case 110: {
                        this.skipDestination = true;
                        destinationToggle = true;
                        break;
                    }
                    case 111: {
                        this.skipDestination = false;
                        destinationToggle = true;
                        break;
                    }
                }
                if (!destinationToggle && !this.skipDestination) {
                    this.state.contextTracker.peekContext().handler.reset(fv);
                }
                // The pending '{' now belongs to this context, so endGroup must not commit it
                // again.
                this.hasPendingGroup = false;
                return true;
            }
            this.state.contextTracker.popContext();
        }
        return false;
    }
    
    /**
     * Hands the buffered text to the top handler, then empties the buffer; an empty buffer does
     * nothing.
     */
    public final void flushText() throws Exception {
        if (this.textBuffer.getLength() > 0) {
            this.state.contextTracker.peekContext().handler.writeValue(this.textBuffer);
            this.textBuffer.reset(4);
        }
    }
    
    /**
     * Commits a pending '{' that opened no destination: the current handler is ended and a context
     * is pushed with a null keyword. Under \* that handler then reads the \* token.
     */
    public final void endGroup() throws Exception {
        if (!this.skipDestination) {
            this.state.contextTracker.peekContext().handler.end();
        }
        this.state.contextTracker.pushContext(null);
        if (this.afterStar && !this.skipDestination) {
            this.state.contextTracker.peekContext().handler.readValue(RtfReader.emptyToken);
        }
        this.hasPendingGroup = false;
    }
    
    /**
     * Closes a group. When the group leaves its handler, text is flushed for non-block handlers
     * and the handler is finished; otherwise the context is popped and begin is called on the same
     * handler. With skipDestination set, no handler is called.
     */
    public final void popGroup() throws Exception {
        if (this.hasPendingGroup) {
            this.endGroup();
        }
        boolean leavesHandler = true;
        final RtfParseState current = this.state.contextTracker.peekContext();
        final RtfParseState parent = current.parent;
        // A context matching its parent in control and handler is a nested copy, so closing it
        // resumes the parent's handler instead of finishing it.
        if (parent != null && current.rtfControl == parent.rtfControl && current.handler == parent.handler) {
            leavesHandler = false;
        }
        if (leavesHandler && !this.skipDestination) {
            if (!this.state.contextTracker.peekContext().handler.isBlock()) {
                this.flushText();
            }
            this.state.contextTracker.peekContext().handler.finish();
        }
        this.state.contextTracker.popContext();
        if (!leavesHandler && !this.skipDestination) {
            this.state.contextTracker.peekContext().handler.begin();
        }
    }
    
    /**
     * Skips until n more groups close than open, e.g. n = 1 over 'a{b}c}' ends at the second '}'.
     * The token branch throws on any token that is not a word, text or brace, including the end
     * token.
     */
    public final void skipGroups(int n) throws Exception {
        if (this.state.cloneableStyle != null && this.state.cloneableStyle.isNested()) {
            // Scan raw characters and count braces until the open groups are closed or the input ends.
            final RtfTokenReader reader = this.tokenizer;
            boolean scanning = true;
            boolean escaped = false;
            while (scanning) {
                final int ch = reader.input.readByte();
                if (ch == -1) {
                    reader.textBuf.reset(5);
                    scanning = false;
                }
                else if (ch == 92) {
                    escaped = !escaped;
                }
                else if (ch == 123) {
                    if (!escaped) {
                        ++n;
                    }
                }
                else if (ch == 125) {
                    if (!escaped) {
                        --n;
                    }
                    if (n == 0) {
                        reader.endGroup();
                        scanning = false;
                    }
                }
                else {
                    escaped = false;
                }
            }
            this.hasPendingGroup = false;
        }
        else {
            while (n > 0) {
                this.tokenizer.readToken();
                switch (this.tokenizer.currentToken.mode) {
                    case 3: {
                        --n;
                        continue;
                    }
                    case 2: {
                        ++n;
                        continue;
                    }
                    case 1:
                    case 4: {
                        continue;
                    }
                    default: {
                        throw new IllegalStateException("Unexpected RTF token type.");
                    }
                }
            }
            this.hasPendingGroup = false;
        }
    }
    
    /**
     * Recursively visits every composite node and shifts cell indices on each table, node type 5;
     * recursion depth follows the tree depth.
     */
    public static void walkTree(final Node2 node2) {
        if (!node2.isComposite()) {
            return;
        }
        if (node2.getNodeType() == 5) {
            RtfParser.shiftCellIndices((TableElement)node2);
        }
        final NodeList4<Node2> children = ((ParentNode)node2).getChildNodes();
        final ElementIterator<Node2> iterator = new ElementIterator<Node2>(children);
        while (iterator.hasNext()) {
            walkTree(iterator.next());
        }
    }
    
    static {
        try {
            // Bytes 92 and 42 are the ASCII backslash and asterisk.
            RtfReader.emptyToken = new TextCursor2(1);
            RtfReader.emptyToken.writeByte(92);
            RtfReader.emptyToken.writeByte(42);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        ignorableKeywords = new NameTable("\\pntext", "\\listtext", "\\nonshppict", "\\nonesttables", "\\shprslt", "\\comment", "\\mmathPict");
    }
}
