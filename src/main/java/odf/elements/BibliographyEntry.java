/*
 * Maps a bibliography entry element to and from plain fields: readContent stores each recognised
 * attribute in its matching field and gathers the element's character data into text, and
 * writeContent emits the same attributes in table order followed by that text. The attributeNames
 * table is the shared key, because each position in it is the case number that both switches in
 * readContent use. The bibliography type is kept as an index from BibliographyTypes2.typeIndexOf
 * and turned back into a name through BibliographyTypes2.TYPE_NAMES on write, so those two lookups
 * have to agree.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BibliographyEntry extends ElementBase
{
	/**
	 * Position matters: index i here must match case i in both switches of readContent, so
	 * inserting or reordering a name shifts every later case and sends values into the wrong
	 * fields.
	 */
	public static final AttributeNames attributeNames = new AttributeNames
	(
			/*  0 */ "text:bibliography-type",
			/*  1 */ "text:identifier",
			/*  2 */ "text:address",
			/*  3 */ "text:annote",
			/*  4 */ "text:author",
			/*  5 */ "text:booktitle",
			/*  6 */ "text:chapter",
			/*  7 */ "text:edition",
			/*  8 */ "text:editor",
			/*  9 */ "text:howpublished",
			/* 10 */ "text:institution",
			/* 11 */ "text:journal",
			/* 12 */ "text:month",
			/* 13 */ "text:note",
			/* 14 */ "text:number",
			/* 15 */ "text:organizations",
			/* 16 */ "text:pages",
			/* 17 */ "text:publisher",
			/* 18 */ "text:school",
			/* 19 */ "text:series",
			/* 20 */ "text:title",
			/* 21 */ "text:report-type",
			/* 22 */ "text:volume",
			/* 23 */ "text:year",
			/* 24 */ "text:url",
			/* 25 */ "text:custom1",
			/* 26 */ "text:custom2",
			/* 27 */ "text:custom3",
			/* 28 */ "text:custom4",
			/* 29 */ "text:custom5",
			/* 30 */ "text:isbn",
			/* 31 */ "text:issn"
	);

	/**
	 * Character data of the element, built from child nodes of types 3, 13 and 14; it stays null
	 * when no such node appears.
	 */
	public String text;
	/**
	 * Index returned by BibliographyTypes2.typeIndexOf; writeContent requires bibType minus
	 * TYPE_NAMES.baseIndex to be a valid position in TYPE_NAMES.names.
	 */
	public int bibType;
	/**
	 * This and each following string field hold one attribute value exactly as read; null means
	 * the attribute was absent, and writeContent leaves out null fields while still writing empty
	 * strings.
	 */
	public String identifier;
	public String address;
	public String annote;
	public String author;
	public String booktitle;
	public String chapter;
	public String edition;
	public String editor;
	public String howpublished;
	public String institution;
	public String journal;
	public String month;
	public String note;
	public String number;
	public String organizations;
	public String pages;
	public String publisher;
	public String school;
	public String series;
	public String title;
	public String reportType;
	public String volume;
	public String year;
	public String url;
	public String custom1;
	public String custom2;
	public String custom3;
	public String custom4;
	public String custom5;
	public String isbn;
	public String issn;

	/**
	 * Resets bibType to 0 before parsing, so an element without text:bibliography-type keeps 0.
	 */
	public BibliographyEntry(XmlReader reader)
	{
		bibType = 0;
		readContent(reader);
	}

	/**
	 * Parses attributes first, then the content up to this element's closing node; the reader must
	 * start on the element node itself.
	 */
	@Override
	public void readContent(XmlReader reader)
	{
		// Taken now, while the reader is on the element, because the end-node test below compares
		// against it after the attribute walk has moved the reader away.
		String name = reader.getLocalName();

		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are passed over so they never reach the name lookup.
			if ("xmlns".equals(reader.getPrefix())) continue;
			boolean ok = false;

			// First lookup uses the name exactly as written, prefix included; ok records a hit so
			// the fallback lookup below does not run. A later attribute of the same name
			// overwrites the earlier value.
			switch (attributeNames.indexOf(reader.getName()))
			{
				case 0:
					// Stores whatever typeIndexOf returns for the name, including its result for a
					// name it does not know.
					bibType = BibliographyTypes2.typeIndexOf(reader.getValue());
					ok = true;
					break;

				case 1:
					identifier = reader.getValue();
					ok = true;
					break;

				case 2:
					address = reader.getValue();
					ok = true;
					break;

				case 3:
					annote = reader.getValue();
					ok = true;
					break;

				case 4:
					author = reader.getValue();
					ok = true;
					break;

				case 5:
					booktitle = reader.getValue();
					ok = true;
					break;

				case 6:
					chapter = reader.getValue();
					ok = true;
					break;

				case 7:
					edition = reader.getValue();
					ok = true;
					break;

				case 8:
					editor = reader.getValue();
					ok = true;
					break;

				case 9:
					howpublished = reader.getValue();
					ok = true;
					break;

				case 10:
					institution = reader.getValue();
					ok = true;
					break;

				case 11:
					journal = reader.getValue();
					ok = true;
					break;

				case 12:
					month = reader.getValue();
					ok = true;
					break;

				case 13:
					note = reader.getValue();
					ok = true;
					break;

				case 14:
					number = reader.getValue();
					ok = true;
					break;

				case 15:
					organizations = reader.getValue();
					ok = true;
					break;

				case 16:
					pages = reader.getValue();
					ok = true;
					break;

				case 17:
					publisher = reader.getValue();
					ok = true;
					break;

				case 18:
					school = reader.getValue();
					ok = true;
					break;

				case 19:
					series = reader.getValue();
					ok = true;
					break;

				case 20:
					title = reader.getValue();
					ok = true;
					break;

				case 21:
					reportType = reader.getValue();
					ok = true;
					break;

				case 22:
					volume = reader.getValue();
					ok = true;
					break;

				case 23:
					year = reader.getValue();
					ok = true;
					break;

				case 24:
					url = reader.getValue();
					ok = true;
					break;

				case 25:
					custom1 = reader.getValue();
					ok = true;
					break;

				case 26:
					custom2 = reader.getValue();
					ok = true;
					break;

				case 27:
					custom3 = reader.getValue();
					ok = true;
					break;

				case 28:
					custom4 = reader.getValue();
					ok = true;
					break;

				case 29:
					custom5 = reader.getValue();
					ok = true;
					break;

				case 30:
					isbn = reader.getValue();
					ok = true;
					break;

				case 31:
					issn = reader.getValue();
					ok = true;
					break;
			}

			if (ok) continue;

			// Fallback when the written name is not in the table: the name returned by
			// resolvePrefixedName is looked up in the same table with the same case mapping. A
			// name found by neither lookup matches no case and its value is dropped.
			switch (attributeNames.indexOf(resolvePrefixedName(reader)))
			{
				case 0:
					bibType = BibliographyTypes2.typeIndexOf(reader.getValue());
					break;

				case 1:
					identifier = reader.getValue();
					break;

				case 2:
					address = reader.getValue();
					break;

				case 3:
					annote = reader.getValue();
					break;

				case 4:
					author = reader.getValue();
					break;

				case 5:
					booktitle = reader.getValue();
					break;

				case 6:
					chapter = reader.getValue();
					break;

				case 7:
					edition = reader.getValue();
					break;

				case 8:
					editor = reader.getValue();
					break;

				case 9:
					howpublished = reader.getValue();
					break;

				case 10:
					institution = reader.getValue();
					break;

				case 11:
					journal = reader.getValue();
					break;

				case 12:
					month = reader.getValue();
					break;

				case 13:
					note = reader.getValue();
					break;

				case 14:
					number = reader.getValue();
					break;

				case 15:
					organizations = reader.getValue();
					break;

				case 16:
					pages = reader.getValue();
					break;

				case 17:
					publisher = reader.getValue();
					break;

				case 18:
					school = reader.getValue();
					break;

				case 19:
					series = reader.getValue();
					break;

				case 20:
					title = reader.getValue();
					break;

				case 21:
					reportType = reader.getValue();
					break;

				case 22:
					volume = reader.getValue();
					break;

				case 23:
					year = reader.getValue();
					break;

				case 24:
					url = reader.getValue();
					break;

				case 25:
					custom1 = reader.getValue();
					break;

				case 26:
					custom2 = reader.getValue();
					break;

				case 27:
					custom3 = reader.getValue();
					break;

				case 28:
					custom4 = reader.getValue();
					break;

				case 29:
					custom5 = reader.getValue();
					break;

				case 30:
					isbn = reader.getValue();
					break;

				case 31:
					issn = reader.getValue();
					break;
			}
		}

		// Returns the reader from the last attribute to the element node, which the isEmptyElement
		// test needs; a self-closing element has no content, so parsing stops with the attributes
		// alone.
		reader.moveToElement();
		if (reader.isEmptyElement()) return;

		// done: the reader already stands on the next node and must not be advanced
		for (boolean done = false; (done && !reader.isEOF()) || reader.read(); )
		{
			// The loop ends only on a node of type 15 whose local name equals the element's own
			// name.
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) break;
			// Child nodes of type 1 are skipped whole; skip leaves the reader on the following
			// node, so done is set to stop the loop header from calling read and losing that node.
			if (reader.getNodeType() == 1)
			{
				attributeNames.indexOf(reader.getLocalName());
				reader.skip();
				done = true;
				continue;
			}

			// Any other node type is passed over; done is cleared so the next pass advances with
			// read.
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
			{
				done = false;
				continue;
			}
			// Values are joined onto text with concatNonNull in the order they occur, so character
			// data split across several nodes ends up in one string.
			text = StringUtils.concatNonNull(text, reader.getValue());
			done = false;
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(namespace, name, null);

		// Always written, even when the input had no type attribute; a bibType that gives an index
		// outside names throws an array index exception here.
		writer.writeAttributeString("text:bibliography-type", BibliographyTypes2.TYPE_NAMES.names[bibType - BibliographyTypes2.TYPE_NAMES.baseIndex]);

		// Remaining attributes follow the attributeNames order and are written only when non-null.
		if (identifier != null) writer.writeAttributeString("text:identifier", identifier);
		if (address != null) writer.writeAttributeString("text:address", address);
		if (annote != null) writer.writeAttributeString("text:annote", annote);
		if (author != null) writer.writeAttributeString("text:author", author);
		if (booktitle != null) writer.writeAttributeString("text:booktitle", booktitle);
		if (chapter != null) writer.writeAttributeString("text:chapter", chapter);
		if (edition != null) writer.writeAttributeString("text:edition", edition);
		if (editor != null) writer.writeAttributeString("text:editor", editor);
		if (howpublished != null) writer.writeAttributeString("text:howpublished", howpublished);
		if (institution != null) writer.writeAttributeString("text:institution", institution);
		if (journal != null) writer.writeAttributeString("text:journal", journal);
		if (month != null) writer.writeAttributeString("text:month", month);
		if (note != null) writer.writeAttributeString("text:note", note);
		if (number != null) writer.writeAttributeString("text:number", number);
		if (organizations != null) writer.writeAttributeString("text:organizations", organizations);
		if (pages != null) writer.writeAttributeString("text:pages", pages);
		if (publisher != null) writer.writeAttributeString("text:publisher", publisher);
		if (school != null) writer.writeAttributeString("text:school", school);
		if (series != null) writer.writeAttributeString("text:series", series);
		if (title != null) writer.writeAttributeString("text:title", title);
		if (reportType != null) writer.writeAttributeString("text:report-type", reportType);
		if (volume != null) writer.writeAttributeString("text:volume", volume);
		if (year != null) writer.writeAttributeString("text:year", year);
		if (url != null) writer.writeAttributeString("text:url", url);
		if (custom1 != null) writer.writeAttributeString("text:custom1", custom1);
		if (custom2 != null) writer.writeAttributeString("text:custom2", custom2);
		if (custom3 != null) writer.writeAttributeString("text:custom3", custom3);
		if (custom4 != null) writer.writeAttributeString("text:custom4", custom4);
		if (custom5 != null) writer.writeAttributeString("text:custom5", custom5);
		if (isbn != null) writer.writeAttributeString("text:isbn", isbn);
		if (issn != null) writer.writeAttributeString("text:issn", issn);

		// Character data goes after every attribute, because attributes must be written before any
		// content of the start element.
		if (text != null) writer.writeString(text);

		writer.writeEndElement(false);
	}

	/**
	 * Creates an entry without a reader by calling the inherited initialize.
	 */
	public BibliographyEntry()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// Same reset as the reader constructor, leaving bibType at 0.
		bibType = 0;
	}

	/**
	 * Both hooks are empty: the entry has no default child objects and no creation handlers.
	 */
	@Override
	public void initDefaults()
	{

	}

	@Override
	public void initHandlers()
	{

	}

}
