/*
 * Walks a document to compute list-number labels for paragraphs and results for numbering fields.
 * process runs pass 0, then pass 1 only if some paragraph reported pending changes; the mode is
 * passed to cascaded-value lookups and label setters. Start visits push one of six ResourceCache
 * scopes and end visits pop it. visitParagraph reads the top scope to choose per-scope cursors and
 * list entries in the shared ListManager, then resets that manager's per-paragraph state.
 * visitTextLine uses that state for fields in the same paragraph and stores each result in the
 * document's nodeProperties.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import java.util.HashMap;

public final class PatternFormatVisitor extends Visitor {
    /**
     * Numbering state shared by visitParagraph, which resets its per-paragraph parts, and
     * visitTextLine, which reads and advances them.
     */
    public ListManager state;
    /**
     * Six caches picked by pushScope: header 0, aligned cell 1, bookmark note types 0 and 1 use 2
     * and 3, shape 4, comment 5.
     */
    public ResourceCache[] scopes;
    /**
     * visitTextLine always pushes, visitContent pushes only when something is already stacked, and
     * visitEndMarker pops up to two entries.
     */
    public ReverseStack<SizedElement> tokenStack;
    /**
     * Set after the first paragraph with a direct list id, so the hidden-cursor reset in
     * visitParagraph runs once until visitSection clears it.
     */
    public boolean resolved;
    public ReverseStack<ResourceCache> scopeStack;
    public int mode;
    public Document context;
    public ResourceCache currentScope;
    /**
     * Set by any paragraph with pending changes; process then runs a fresh visitor with mode 1.
     */
    public boolean needsSecondPass;

    public static void process(Document document) throws Exception {
        PatternFormatVisitor visitor = new PatternFormatVisitor(document, 0);
        document.accept(visitor);
        // The second visitor starts with empty scopes and a new ListManager, while labels and
        // nodeProperties written in pass 0 stay on the document.
        if (!visitor.needsSecondPass) return;
        visitor = new PatternFormatVisitor(document, 1);
        document.accept(visitor);
    }

    public PatternFormatVisitor(Document document, int pass) {
        tokenStack = new ReverseStack<>();
        scopes = new ResourceCache[6];
        scopeStack = new ReverseStack<>();
        mode = pass;
        context = document;
        state = new ListManager(context);

        for (int i = 0; i < 6; i++) {
            scopes[i] = new ResourceCache();
        }
        // A paragraph whose top scope is this cache gets mainDocumentOnly set, which gates the
        // counter in visitTextLine.
        currentScope = scopes[0];
    }

    /**
     * Each end visitor pops exactly once, so every start must push exactly one scope for the stack
     * to stay balanced.
     */
    public final void pushScope(int scopeIndex) { scopeStack.push(scopes[scopeIndex]); }

    @Override
    public final int visitHeaderEnd(HeaderNode node) {
        scopeStack.pop();
        return 0;
    }

    public final SizedElement peekToken() {
        // Returns null on an empty stack so callers can test the top without a separate size
        // check.
        return tokenStack.size() > 0 ? tokenStack.peek() : null;
    }

    @Override
    public final int visitHeaderStart(HeaderNode node) {
        pushScope(0);
        return 0;
    }

    @Override
    public final int visitCommentEnd(Comment node) {
        scopeStack.pop();
        return 0;
    }

    @Override
    public final int visitCommentStart(Comment node) {
        pushScope(5);
        return 0;
    }

    @Override
    public final int visitEndMarker(ReversedSymbol node) {
        // A top entry of node type 23 is dropped first, then one more entry if any remains.
        if (peekToken() != null && peekToken().getNodeType() == 23) {
            tokenStack.pop();
        }
        if (peekToken() != null) tokenStack.pop();
        ListManager mgr = state;
        // listIndex is incremented in visitTextLine and decremented here and in visitContent;
        // visitTextLine computes a result only when it reads 0.
        if (!node.isSkipped() && !node.reversed) {
            mgr.listIndex--;
        }
        return 0;
    }

    @Override
    public final int visitContent(ContentNode node) {
        // Content is tracked only while nested inside an open token.
        if (peekToken() != null) {
            tokenStack.push(node);
            ListManager mgr = state;
            if (!node.isSkipped()) {
                mgr.listIndex--;
            }
        }
        return 0;
    }

    @Override
    public final int visitTextLine(TextLine node) {
        tokenStack.push(node);
        ListManager mgr = state;
        if (node.isSkipped()) return 0;

        // Postfix test: a line seen while listIndex is 0 computes a result and leaves listIndex at
        // 1. Any level passing isSpecialCharCode other than 90, 52, 53 or 54 reaches the default
        // branch below and throws.
        if (mgr.listIndex++ == 0 && ListUtil.isSpecialCharCode(node.level)) {
            Document context = mgr.document;
            switch (node.level) {
                case 52:
                case 53:
                case 54: {
                    // flagH limits the counter to one increment per paragraph; visitParagraph
                    // resets it.
                    if (mgr.flagH) break;
                    mgr.flagH = true;
                    if (!mgr.mainDocumentOnly) break;

                    // Slot currentLevel+1 is bumped, so level -1 bumps slot 0. Example:
                    // currentLevel 2 bumps slot 3, then clears slot 0 and slots 4 to 9; at level
                    // -1 nothing is cleared.
                    if (mgr.levelIndexes == null) mgr.levelIndexes = new int[10];
                    int[] levels = mgr.levelIndexes;
                    int idx = mgr.currentLevel;
                    levels[++idx]++;
                    if (mgr.currentLevel != -1) {
                        levels[0] = 0;
                        while (idx < 9) {
                            idx++;
                            levels[idx] = 0;
                        }
                    }
                    break;
                }
            }

            NamedValue result;
            int paraCode = node.level;
            switch (paraCode) {
                case 90: {
                    // Scanning back from the field start: node types 9 and 10 and whitespace-only
                    // type 21 are skipped, and anything else sets flagI. Once flagI is set, later
                    // fields in the paragraph skip the scan.
                    FieldInstruction2 field = (NumberField) node.getField();
                    Node2 scanner = field.state.startNode;

                    // Look for real content between the previous field and this one
                    if (!mgr.flagI) {
                        do {
                            scanner = scanner.previousSibling;
                            // currentNode is the end of the previous field, or null for the first
                            // field, in which case the scan runs until previousSibling yields null.
                            if (scanner == mgr.currentNode) break;

                            int st = scanner.getNodeType();
                            boolean isSpace = st == 9 || st == 10
                                    || (st == 21 && StringUtil.isWhitespaceOnly(scanner.getText()));
                            if (!isSpace) {
                                mgr.flagI = true;
                                break;
                            }
                        } while (true);
                    }

                    // The list comes from the first argument; without one, the fallback order is
                    // the current instance, the scope's list entry, then the list named
                    // NumberDefault.
                    String listName = field.getCodeEvaluator().getArgument(0);
                    FormatSnapshot fmt;
                    if (StringUtil.hasText(listName)) {
                        fmt = mgr.getListByName(listName);
                    } else {
                        fmt = mgr.currentInstance;
                        if (fmt == null) {
                            fmt = mgr.currentList.list;
                            if (fmt == null) {
                                fmt = mgr.getListByName("NumberDefault");
                            }
                        }
                    }

                    // The cursor lives in the cache of the paragraph's scope, which visitParagraph
                    // stored in sectionInfo.
                    TableCursor tableCursor = mgr.sectionInfo.getOrCreate(fmt);
                    // levelValues holds what putSentinel stored under this format's flags. If that
                    // object is found in ListManager.sentinels, its position becomes the level;
                    // otherwise needReset is true.
                    Object sentinel = mgr.levelValues.valueAt(fmt.flags);
                    int arrIdx = sentinel == null
                            ? -1
                            : ChartXmlWriter.indexOfObject(ListManager.sentinels, sentinel, ListManager.sentinels.length);
                    boolean needReset = arrIdx == -1;

                    // The \l switch is 1-based: 3 becomes level 2, 0 stays 0, and a negative value
                    // falls through to the derivation below.
                    int levelNum = NumberField.parseNumeric(field.getCodeEvaluator().getSwitchValue("\\l", false));
                    if (levelNum > 0) levelNum--;

                    if (levelNum < 0) {
                        if (needReset) {
                            // Example: currentLevel -1 with a previous list level of 1 gives level
                            // 2; with both -1 the level is 0.
                            if (fmt.flags == -1 && (field.getCodeEvaluator().hasArgument(0)
                                    || mgr.currentList.list == null)) {
                                int prevLevel = mgr.currentList.levelIndex;
                                int curLevel = mgr.currentLevel;
                                levelNum = curLevel != -1 ? curLevel : (prevLevel != -1 ? prevLevel + 1 : 0);
                            } else {
                                levelNum = tableCursor.lastColumn;
                            }
                        } else {
                            levelNum = arrIdx;
                        }
                    }

                    // A value is stored for a field before any real content, as level+1 (level 2
                    // stores 3), or whenever nothing was found, as the level itself.
                    if (!mgr.flagI || needReset) {
                        int sentinelVal = mgr.flagI ? levelNum : levelNum + 1;
                        mgr.putSentinel(fmt, sentinelVal);
                    }

                    // The last argument is true only while no real content precedes the field.
                    tableCursor.advance(fmt, levelNum, !mgr.flagI);

                    int startVal = NumberField.parseNumeric(field.getCodeEvaluator().getSwitchValue("\\s", false));
                    while (startVal > 9999) startVal /= 10;

                    if (startVal >= 0) {
                        int col = tableCursor.currentColumn;
                        int maxIdx = tableCursor.snapshot.getDefaultFont().getCount() - 1;
                        // The column is clamped to the last level index, so column 12 with nine
                        // levels writes index 8.
                        tableCursor.cellOffsets[Math.min(col, maxIdx)] = startVal;
                    }

                    // The next field's backward scan stops at this field's end node.
                    mgr.currentNode = field.state.endNode;
                    if (!mgr.flagI || mgr.currentInstance == null) {
                        mgr.currentInstance = fmt;
                    }
                    if (!mgr.flagI) {
                        mgr.currentList.list = fmt;
                    }

                    result = ListManager.buildList(tableCursor);
                    break;
                }

                case 52:
                    result = mgr.getListByKey(2, '.', true, 0);
                    break;

                case 53: {
                    FieldInstruction2 eqField = node.getField();
                    // The first non-masked character code of the field's result is passed as the
                    // start value.
                    int eqStart = eqField.getResultBuilder().getCharIterable().firstNonMaskedCode();
                    String sSwitch = eqField.getCodeEvaluator().getSwitchValue("\\s", false);
                    char listType = StringUtil.hasText(sSwitch) ? sSwitch.charAt(0) : '.';
                    // continuing is true only when the field has no \e switch.
                    boolean continuing = eqField.getCodeEvaluator().findSwitch("\\e") == null;
                    result = mgr.getListByKey(3, listType, continuing, eqStart);
                    break;
                }

                case 54: {
                    FieldInstruction2 styleField = node.getField();
                    int styleStart = styleField.getResultBuilder().getCharIterable().firstNonMaskedCode();
                    String sFmt = styleField.getCodeEvaluator().getSwitchValue("\\s", false);
                    char fmtChar = StringUtil.hasText(sFmt) ? sFmt.charAt(0) : '.';
                    result = mgr.getListByKey(1, fmtChar, true, styleStart);
                    break;
                }

                default:
                    throw new IllegalStateException();
            }

            // The map is created on first use and keyed by node, so results outlive the visitor.
            if (context.nodeProperties == null) context.nodeProperties = new HashMap<>();
            context.nodeProperties.put(node, result);
        }
        return 0;
    }

    @Override
    public final int visitBookmarkNoteEnd(BookmarkNote node) {
        scopeStack.pop();
        return 0;
    }

    @Override
    public final int visitBookmarkNoteStart(BookmarkNote node) {
        int noteType = node.noteType;
        switch (noteType) {
            case 1:
                pushScope(3);
                break;
            case 0:
                pushScope(2);
                break;
            default:
                // Any note type other than 0 or 1 throws, so no scope is pushed for it.
                throw new IllegalArgumentException();
        }
        return 0;
    }

    @Override
    public final int visitAlignedCellEnd(AlignedCell node) {
        scopeStack.pop();
        return 0;
    }

    @Override
    public final int visitAlignedCellStart(AlignedCell node) {
        pushScope(1);
        return 0;
    }

    @Override
    public final int visitParagraph(Paragraph node) {
        if (node.hasDirectListId() && !resolved) {
            for (ResourceCache info : scopes) {
                int lvl = node.getNumbering().getListLevel();
                java.util.Iterator<TableCursor> cursor = info.entries.values().iterator();

                while (cursor.hasNext()) {
                    TableCursor tableCursor = cursor.next();
                    // Only cursors whose sheet cell is hidden are reset. Example with lvl 2:
                    // currentColumn and mergeFlags become 1, cellSpans becomes a new zeroed array
                    // sized to the level count, and offsets from index 2 up are reseeded.
                    if (tableCursor.sheetCell.hidden) {
                        tableCursor.currentColumn = lvl - 1;
                        tableCursor.mergeFlags = lvl - 1;
                        tableCursor.cellSpans = new int[tableCursor.snapshot.getDefaultFont().getCount()];

                        if (tableCursor.cellOffsets != null) {
                            for (int i = lvl; i < tableCursor.cellOffsets.length; i++) {
                                tableCursor.cellOffsets[i] = 0;
                            }
                        } else {
                            tableCursor.cellOffsets = new int[tableCursor.snapshot.getDefaultFont().getCount()];
                        }

                        for (int i = lvl; i < tableCursor.cellOffsets.length; i++) {
                            // Levels from lvl upward are set to their start value - 1, as the cursor constructor seeds them, overwriting the zeroes
                            // written above.
                            tableCursor.cellOffsets[i] = tableCursor.snapshot.getOrDefaultValue(i) - 1;
                        }
                    }
                }
            }
            resolved = true;
        }

        if (node.hasPendingChanges()) needsSecondPass = true;

        // The top scope supplies the cursors and list entry for this paragraph.
        ResourceCache currentSectionInfo = scopeStack.peek();
        boolean hasList = false;

        // Paragraph-level list numbering applies only outside of nested content
        if (tokenStack.size() == 0 || (tokenStack.size() == 2 && peekToken().getNodeType() == 23)) {
            // 1: label shown, 2: numbered without visible text, 3: not numbered. Text a shape
            // draws along a text path shows no labels.
            int labelKind;
            // Kind 3 applies to inserted text in pass 1, deleted text in pass 0, a cascaded 1120
            // value of 0, or a container with text effects.
            if ((mode != 1 || !node.textProps.isInserted()) && (mode != 0 || !node.textProps.isDeleted())
                    && (Integer) node.getCascadedValue(1120, mode) != 0
                    && (!node.hasContainer() || !node.getContainer().hasTextEffects())) {
                // The first child that is not of type 9 or 10, not empty text and not form feeds
                // alone gives kind 1.
                java.util.Iterator<Node2> children = new NodeList4<Node2>(node, 0, false).iterator();
                labelKind = 0;
                while (children.hasNext()) {
                    Node2 child = children.next();
                    int childType = child.getNodeType();
                    if (childType == 9 || childType == 10) {
                        continue;
                    }
                    if (childType == 21) {
                        String text = ((TextSpan2) child).text;
                        if (!StringUtil.hasText(text)) {
                            continue;
                        }
                        // A paragraph holding only form feeds gets kind 2 unless it is in a
                        // container or the compatibility setting puts its mark apart from the
                        // page break (splitPgBreakAndParaMark).
                        if (!node.hasContainer() && !node.getDocumentModel().environment.compatibility.isSplitPgBreakAndParaMark()) {
                            boolean onlyFormFeeds = true;
                            for (int k = 0; k < text.length(); k++) {
                                if (text.charAt(k) != '\f') {
                                    onlyFormFeeds = false;
                                    break;
                                }
                            }
                            if (onlyFormFeeds) {
                                labelKind = 2;
                                continue;
                            }
                        }
                    }
                    labelKind = 1;
                    break;
                }
                if (labelKind == 0) {
                    // With no visible child the result is kind 3 only if the mark is hidden, the
                    // paragraph has no revision markers and its formatting is not hidden;
                    // otherwise it is kind 1.
                    if (node.isMarkHidden() && !node.hasRevisionMarkers() && !FormatUtil.isHidden(node.getFormatting())) {
                        labelKind = 3;
                    } else {
                        labelKind = 1;
                    }
                }
            } else {
                labelKind = 3;
            }

            // An id with no entry in the renderer forces kind 3, even when the children gave kind
            // 1.
            int listIdValue = (Integer) node.getCascadedValue(1120, mode);
            FormatSnapshot listFormat = node.getDocumentModel().renderer.findEntry(listIdValue);
            if (listFormat == null) {
                labelKind = 3;
            }
            hasList = labelKind != 3;

            boolean labelsSet = false;
            if (hasList) {
                // Kinds 1 and 2 both advance the cursor, so an unlabeled numbered paragraph still
                // counts, but only kind 1 sets label text.
                int levelValue = (Integer) node.getCascadedValue(1110, mode);
                TableCursor tableCursor = currentSectionInfo.getOrCreate(listFormat);
                tableCursor.advance(listFormat, levelValue, true);
                tableCursor.formatting = node.getFormatting().copy();
                if (labelKind == 1) {
                    Font level = tableCursor.currentFont();
                    // The label text, then the level's suffix (0 tab, 1 space, 2 nothing); an empty
                    // part is null, as the label runs skip null parts.
                    String label = DocumentSupport.renderLabel(tableCursor, null);
                    int suffix = level.getTrailingCharacter();
                    String[] parts = new String[] { label.length() == 0 ? null : label, suffix == 0 ? "\t" : suffix == 1 ? " " : null };
                    // Each mode receives its own TableCursor built from the current one.
                    node.getIndentProps().setNumbering(parts, new TableCursor(tableCursor), mode);
                    // Pass 0 also fills the mode 1 labels, so pass 1 is needed only when some
                    // paragraph has pending changes.
                    if (mode == 0) {
                        node.getIndentProps().setNumbering(parts, new TableCursor(tableCursor), 1);
                    }
                    labelsSet = true;
                }
            }

            // Stale labels are cleared when none were set; pass 0 clears mode 1 as well.
            if (!labelsSet) {
                ListParagraphWrapper labels = node.paraStyleInfo;
                if (labels != null) {
                    labels.setNumbering(null, null, mode);
                }
                if (mode == 0) {
                    ListParagraphWrapper originalLabels = node.paraStyleInfo;
                    if (originalLabels != null) {
                        originalLabels.setNumbering(null, null, 1);
                    }
                }
            }
        }

        boolean hasCurrentList = currentSectionInfo == currentScope;
        ListManager mgr = state;

        // currentList still refers to the previous paragraph's entry here, so that paragraph's
        // level is recorded before currentLevel is replaced.
        if (mgr.currentLevel != -1) {
            mgr.currentList.levelIndex = mgr.currentLevel;
            if (mgr.mainDocumentOnly && mgr.flagH) {
                mgr.previousLevel = mgr.currentLevel;
            }
        }

        int listId;
        Style matchedStyle = node.getParagraphStyle(1);

        // The basedOn chain is walked to the first outline-level style, whose styleId-1 gives the
        // level; with none, cascaded value 1280 in mode 1 is used and 9 maps to -1.
        while (!matchedStyle.isOutlineLevel()) {
            matchedStyle = matchedStyle.getBasedOn();
            if (matchedStyle == null) break;
        }
        if (matchedStyle != null) {
            listId = matchedStyle.styleId - 1;
        } else {
            listId = (Integer) node.getCascadedValue(1280, 1);
            if (listId == 9) listId = -1;
        }
        mgr.currentLevel = listId;

        // Each scope cache gets one ListEntry, created the first time a paragraph in that scope is
        // visited.
        if (mgr.sectionInfo != currentSectionInfo) {
            mgr.currentList = FieldOps2.lookup(mgr.entriesByParagraph, currentSectionInfo);
            if (mgr.currentList == null) {
                ListManager.ListEntry newEntry = new ListManager.ListEntry();
                mgr.currentList = newEntry;
                mgr.entriesByParagraph.put(currentSectionInfo, newEntry);
            }
            mgr.sectionInfo = currentSectionInfo;
        }

        // Per-paragraph field state is reset here, so the checks in visitTextLine never carry over
        // between paragraphs.
        mgr.mainDocumentOnly = hasCurrentList;
        mgr.flagH = false;
        mgr.flagI = false;
        mgr.currentNode = null;
        mgr.currentInstance = null;

        if (mgr.levelValues.count != 0) {
            mgr.levelValues.clear();
        }

        // A numbered paragraph seeds the current instance and list entry with its list style and
        // stores level+1, so level 0 stores 1. A null style skips the stored value.
        if (hasList) {
            FormatSnapshot fmt = node.getNumbering().getListStyle();
            mgr.currentInstance = fmt;
            mgr.currentList.list = fmt;
            if (fmt != null) {
                int levelIdx = node.getNumbering().getListLevel();
                mgr.putSentinel(fmt, levelIdx + 1);
            }
        }

        return 0;
    }

    @Override
    public final int visitSection(Section node) {
        // Re-enables the hidden-cursor reset for the next paragraph with a direct list id.
        resolved = false;
        return 0;
    }

    @Override
    public final int visitShape(DrawingShape node) {
        // Pops the scope that visitShapeStart pushed.
        scopeStack.pop();
        return 0;
    }

    @Override
    public final int visitShapeStart(DrawingShape node) {
        pushScope(4);
        return 0;
    }
}
