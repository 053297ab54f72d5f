/*
 * Builds a BookmarkNote when token 80 opens and closes it when that token finishes, with
 * endnotesMode fixed at construction. On open, the note is added to the current container under a
 * new list level. On finish, the note is closed along with any open tables and then popped. The
 * control word \ftnalt sets the open note's type to 1.
 */
package app.layout;

public final class NoteTokenHandler extends XmlTokenHandler {
    public BookmarkNote currentSection;
    public boolean endnotesMode;

    public NoteTokenHandler(RtfReaderState host, boolean endnotesMode) {
        super(host);
        this.endnotesMode = endnotesMode;
    }

    @Override
    public final void reset(TextCursor2 cursor) throws Exception {
        switch (currentNode().index) {
            case 80:
                currentSection = new BookmarkNote(host.document, 0, endnotesMode, null, context().buildRunProps());
                host.parser.context.listTracker.pushLevel();
                host.parser.addNodeToContainer(currentSection);
                // pendingRuns is emptied each time a note opens.
                host.parser.pendingRuns.clear();

                //Outside endnotes mode the label is taken from the first run, if there is one.
                if (!endnotesMode) {
                    TextSpan2 label = (TextSpan2) currentSection.findNode(21, 0, true);
                    if (label == null) {
                        currentSection.setLabel(ControlChars2.carriageReturnAltChar);
                    }
                    else {
                        currentSection.setLabel(label.text);
                        currentSection.runProperties = label.properties;
                        // The run is removed after its text and properties are taken, so it no
                        // longer stays among the note's children.
                        label.remove();
                    }
                }
                break;

            default:
                super.reset(cursor);
        }
    }

    @Override
    public final void finish() throws Exception {
        switch (currentNode().index) {
            case 80:
                RtfParser parser = host.parser;
                BookmarkNote note = currentSection;

                // Footnote positions 0 (\endnotes) and 3 (\enddoc) force note type 1, as \ftnalt does in readValue.
                if ((Integer) parser.context.document.environment.styleOptions.getValueOrDefault(2500) == 0 || (Integer) parser.context.document.environment.styleOptions.getValueOrDefault(2500) == 3) {
                    note.noteType = 1;
                }
                parser.closeContainer();

                // Repeats while closeTable returns true, so tables still open inside the note are
                // closed before the note is popped.
                while (parser.closeTable()) {}
                parser.currentContainer().getNodeType();
                parser.popContainer();
                // Matches the pushLevel made when token 80 opened.
                parser.context.listTracker.popLevel();
                break;

            default:
                super.finish();
        }
    }

    @Override
    public final void readValue(TextCursor2 cursor) throws Exception {
        if ("\\ftnalt".equals(cursor.readText())) {
            currentSection.noteType = 1;
            return;
        }
        super.readValue(cursor);
    }
}
