/*
 * Builds a Comment node when token 72 opens and fills it from child tokens 75, 76 and 259 until
 * token 72 finishes. On open, the comment is queued in the parser's pending list, attached to the
 * current container, pushed as the new container and registered in tableStates under its version.
 * Finish pops both the container and the list level that were pushed on open. Between the two,
 * currentBookmark holds the open comment, and the value cases do nothing while it is null.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NumberFormats;

public final class BookmarkTokenHandler extends XmlTokenHandler {
    public Comment currentBookmark;

    public BookmarkTokenHandler(RtfReaderState host) {
        super(host);
    }

    @Override
    public final void reset(TextCursor2 cursor) throws Exception {
        switch (currentNode().index) {
            case 72:
                currentBookmark = new Comment(host.document, context().buildRunProps());
                host.parser.pendingFields.add(currentBookmark);
                currentBookmark.setInitial(host.authorInitials);
                currentBookmark.setAuthor(host.authorName);

                // Paired with popLevel in finish; both run only for token 72.
                host.parser.context.listTracker.pushLevel();
                if (host.parser.currentContainer().getNodeType() != 5) {
                    host.parser.ensureContainer(currentBookmark);
                    host.parser.currentContainer().appendChildUnchecked(currentBookmark);
                    host.parser.pushContainer(currentBookmark);
                }
                else { //Inside a TableElement the bookmark goes into the last cell of its last row.
                    ((ParentNode) ((TableElement) host.parser.currentContainer()).getLastRow().lastChild).appendChildUnchecked(currentBookmark);
                    host.parser.pushContainer(currentBookmark);
                }
                // Registered under its starting version so that a later token 75 can move it to
                // another key.
                host.parser.tableStates.put(currentBookmark.version, currentBookmark);
                break;

            default:
                super.reset(cursor);
        }
    }

    @Override
    public final void writeValue(TextCursor2 cursor) throws Exception {
        int rtfValue;
        switch (currentNode().index) {
            case 75:
                if (currentBookmark != null) {
                    rtfValue = NumberFormats.tryParseInt(cursor.getText());
                    if (rtfValue != Integer.MIN_VALUE) {
                        RtfParser parser = host.parser;
                        Comment bookmark = currentBookmark;
                        int oldVersion = bookmark.version;

                        //An item already holding the new number takes over the old one.
                        IndexedSeries existing = parser.tableStates.get(rtfValue);
                        // Example: the open comment is at 3 and the text is 5. If another item
                        // sits at 5, that item is renumbered 3 and stored at 3; otherwise key 3 is
                        // dropped. The comment then becomes 5.
                        if (existing != null && rtfValue != oldVersion) {
                            existing.setIndex(oldVersion);
                            parser.tableStates.put(oldVersion, existing);
                        }
                        else {
                            parser.tableStates.remove(oldVersion);
                        }
                        bookmark.setIndex(rtfValue);
                        // The old entry at the new key is taken out before the comment is stored
                        // there.
                        int index = parser.tableStates.indexOf(rtfValue);
                        if (index >= 0) {
                            parser.tableStates.removeAt(index);
                        }
                        parser.tableStates.put(rtfValue, bookmark);
                    }
                }
                break;

            case 76:
                if (currentBookmark != null) {
                    rtfValue = NumberFormats.tryParseInt(cursor.getText());
                    if (rtfValue != Integer.MIN_VALUE) {
                        currentBookmark.type = ChartXmlWriter.decodeDateTime(rtfValue);
                    }
                }
                break;

            case 259:
                if (currentBookmark != null) {
                    rtfValue = NumberFormats.tryParseInt(cursor.getText());
                    if (rtfValue < 0 && rtfValue > -host.parser.pendingFields.size()) { //Negative values count back from the end of the pending list.
                        RtfParser parser = host.parser;
                        int size = parser.pendingFields.size();
                        // The open comment was appended last in reset, so while it is still last,
                        // -1 picks the entry before it: with a size of 4, -1 gives index 2 and -3
                        // gives index 0.
                        Comment target = parser.pendingFields.get(size + rtfValue - 1);
                        currentBookmark.setLevel(target.version);
                    }
                }
                break;

            case 260:
                host.warnUnsupportedElement("\\atnicn");
                break;

            default:
                super.writeValue(cursor);
        }
    }

    @Override
    public final void finish() throws Exception {
        switch (currentNode().index) {
            case 72:
                RtfParser parser = host.parser;

                parser.closeContainer();
                parser.currentContainer().getNodeType();
                // Closing and then popping undoes the push from reset. Clearing currentBookmark
                // afterwards makes any later 75, 76 or 259 value a no-op.
                parser.popContainer();
                parser.context.listTracker.popLevel();
                currentBookmark = null;
                break;

            default:
                super.finish();
        }
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair token) throws Exception {
        // Returning this keeps these child tokens on this handler, so their values reach
        // writeValue here.
        switch (token.index) {
            case 75:
            case 76:
            case 259:
            case 260:
                return this;

            default:
                return super.matchChild(token);
        }
    }
}
