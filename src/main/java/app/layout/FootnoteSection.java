package app.layout;

import app.chart2.ByteUtil;
import app.layout.OrdinalFormatter;
import app.codec2.StringUtils2;
import java.util.ArrayList;

/**
 * Writes footnote and endnote references and the section holding the notes.
 */
public final class FootnoteSection
{
	/**
	 * Initializes a new instance of FootnoteSection.
	 */
	public FootnoteSection(Taggable exp, LinkHandler tw, BookmarkWriter2 attrWriter, HtmlRenderer2 pw, int fnType, Layoutable numStyle, int startNum, int itemCount,
			 boolean isAutoNum)
	{
		this.host = exp;
		this.writer = tw;
		this.styles = attrWriter;
		this.paragraphWriter = pw;
		this.footnoteType = fnType;
		this.numberingStyle = numStyle;
		this.startNumber = startNum;
		// Bookmark numbering always starts at 1, while the shown number starts at itemCount.
		this.noteNumber = 1;
		this.noteIndex = itemCount;
		this.useAutoNumbering = isAutoNum;

		this.notes = new ArrayList<FieldEntry>();
	}

	/**
	 * Gets the current footnote we export contents of.
	 */
	public FieldEntry currentNote;

	/**
	 * True when currently outputting footnote section.
	 */
	public boolean inSection;

	/**
	 * Number used in the bookmark and link names of the next note.
	 */
	public int noteNumber;

	/**
	 * Number shown for the next auto-numbered note.
	 */
	public int noteIndex;

	/**
	 * Gets the number the values start from.
	 */
	public int startNumber;

	/**
	 * Gets the footnote type.
	 */
	public int footnoteType;

	/**
	 * Whether the label of the current note still has to be written.
	 */
	public boolean pendingSeparator;

	/**
	 * Gets the footnotes numbering style.
	 */
	public Layoutable numberingStyle;

	/**
	 * Whether the -aw-footnote properties are written.
	 */
	public boolean useAutoNumbering;

	/**
	 * Gets list of footnotes gathered as a section progresses.
	 */
	public ArrayList<FieldEntry> notes;

	public LinkHandler writer;

	public BookmarkWriter2 styles;

	public HtmlRenderer2 paragraphWriter;

	public Taggable host;

	/**
	 * Mark taken out of a note with a custom label while the note section is written.
	 */
	public TextSpan2 pendingRef;

	/**
	 * Writes the reference to the footnote at the current position in the document.
	 */
	public final int writeNoteReference(BookmarkNote w) throws Exception
	{
		// Inside the note section, no new note is recorded. References met while writing note
		// contents must not add to the list being iterated.
		if (this.inSection)
		{
			// Inside the note section a mark that repeats the custom label is taken out.
			if (!w.labelEnabled)
			{
				Paragraph para = w.getParagraph();
				if (para.getSection() != null)
				{
					if (StringUtils2.equalsNullSafe(para.getSection().text, w.label))
					{
						// Only one mark is held. A second removal before it is put back replaces
						// the first.
						this.pendingRef = para.getSection();
						para.getSection().remove();
					}
				}
			}

			return 0;
		}

		BookmarkWriter2 attrWriter = this.styles;

		// Note type 0 gives footnote names, and any other type gives endnote names. Start and end
		// sit at the same spot.
		String bookmarkName = StringUtils2.concatAll(w.noteType == 0 ? "_ftnref" : "_ednref", Integer.toString(this.noteNumber));

		attrWriter.startBookmark(bookmarkName, 20);
		attrWriter.endBookmark(bookmarkName, 20);

		// Get the label for the inline display.
		String label;
		if (w.labelEnabled)
		{
			label = StringUtils2.format("[{0}]", OrdinalFormatter.formatNumber(this.noteIndex, this.startNumber, true));
		}
		else
		{
			label = StringUtils2.format("[{0}]", w.label);
		}

		bookmarkName = StringUtils2.concatAll(w.noteType == 0 ? "_ftn" : "_edn", Integer.toString(this.noteNumber));
		// The entry keeps the div id and the link back to this reference.
		String bookmarkName2 = StringUtils2.concatAll(w.noteType == 0 ? "#_ftnref" : "#_ednref", Integer.toString(this.noteNumber));

		ByteUtil.appendItem(this.notes, new FieldEntry(label, bookmarkName, bookmarkName2, w));

		// Write the reference as a link to the note.
		LinkHandler tw = this.writer;

		bookmarkName = StringUtils2.concatAll(w.noteType == 0 ? "#_ftn" : "#_edn", Integer.toString(this.noteNumber));

		tw.open(bookmarkName, true, false);

		this.paragraphWriter.writeTextWrapped(w.getCache(), label, 3, false);

		tw.unload();

		// noteNumber grows for every note, while noteIndex grows only for auto-numbered ones. With
		// auto, custom, auto, the auto labels use noteIndex 1 and 2, and the bookmarks use 1, 2
		// and 3.
		this.noteNumber++;

		if (w.labelEnabled)
		{
			this.noteIndex++;
		}

		return 1;
	}

	/**
	 * Puts back the mark taken out by writeNoteReference once its note is done.
	 */
	public final int finishNoteReference(BookmarkNote w)
	{
		// Restores only inside the note section, where the mark was taken out.
		if (this.inSection && this.pendingRef != null)
		{
			w.getParagraph().insertChild(this.pendingRef, w.getParagraph().getSection(), false);
			this.pendingRef = null;
		}

		return 0;
	}

	/**
	 * Writes the label of the current note if it is auto-numbered and still pending.
	 */
	public final void writeSectionSeparator(CharacterNode n) throws Exception
	{
		// Auto-numbered labels are written here, custom ones in flushPending. Clearing the flag
		// keeps it to one label per note.
		if (this.pendingSeparator && this.currentNote.style.labelEnabled)
		{
			writeSeparator(n.getCursor());
			this.pendingSeparator = false;
		}
	}

	/**
	 * Writes the label of the current note as a link back to its reference.
	 */
	public final void writeSeparator(CharacterProperties n) throws Exception
	{
		// Needs currentNote, which is set only while writeNotes iterates.
		this.writer.open(this.currentNote.arg2, true, false);

		this.paragraphWriter.writeTextWrapped(n, this.currentNote.name, 3, false);

		this.writer.unload();
	}

	/**
	 * Writes the pending label of the current note if it has a custom label.
	 */
	public final void flushPending() throws Exception
	{
		if (this.pendingSeparator)
		{
			BookmarkNote n = this.currentNote.style;

			if (!n.labelEnabled)
			{
				writeSeparator(n.getCache());
				this.pendingSeparator = false;
			}
		}
	}

	/**
	 * Writes the contents of the footnote/endnote section.
	 */
	public final void writeNotes() throws Exception
	{
		// Mark that we are now outputting the whole footnote section.
		this.inSection = true;

		// Write footnotes only when their list is not empty.
		if (this.notes.size() != 0)
		{
			// Write the line that is used to separate the main text from the footnotes part.
			StyleBlock cssItem = null;

			((HtmlExporter)this.host).htmlWriter.openNode("hr", 1);

			cssItem = new StyleBlock();
			cssItem.setDoubleProperty("width", 33.0);
			cssItem.setMeasuredProperty("height", 1.0, 6);
			cssItem.setQuotedProperty("text-align", "left");

			// The -aw- properties are written only with auto numbering, both here and on each note
			// div.
			if (this.useAutoNumbering)
			{
				cssItem.setPointProperty("-aw-footnote-type", this.footnoteType);
				cssItem.setPointProperty("-aw-footnote-numberstyle", this.numberingStyle.getType());
				cssItem.setPointProperty("-aw-footnote-startnumber", this.numberingStyle.getHeight());
			}

			((HtmlExporter)this.host).elementWriter.writeStyle(cssItem);
			DocumentBuilder2 hrWriter = ((HtmlExporter)this.host).htmlWriter;
			StringUtils2.equalsNullSafe(hrWriter.currentNode.tagName, "hr");
			hrWriter.closeNode();

			// Write the contents of each note.
			for (FieldEntry item : this.notes)
			{
				this.currentNote = item;

				// Each note gets its label written once, before its content.
				this.pendingSeparator = true;

				((HtmlExporter)this.host).htmlWriter.openNode("div", 0);
				((HtmlExporter)this.host).htmlWriter.addAttribute("id", item.arg1);

				if (this.useAutoNumbering)
				{
					cssItem = new StyleBlock();
					cssItem.setPointProperty("-aw-footnote-isauto", (item.style.labelEnabled ? 1 : 0));
					((HtmlExporter)this.host).elementWriter.writeStyle(cssItem);
				}

				item.style.acceptChildren(((HtmlExporter)this.host).nodeWriter);

				DocumentBuilder2 divWriter = ((HtmlExporter)this.host).htmlWriter;
				StringUtils2.equalsNullSafe(divWriter.currentNode.tagName, "div");
				divWriter.closeNode();

				this.currentNote = null;
			}

			// Clear processed notes from the buffer.
			this.notes.clear();
		}

		// Exiting section.
		this.inSection = false;
	}
}
