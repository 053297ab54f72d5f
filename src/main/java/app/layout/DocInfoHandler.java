/*
 * Handles the RTF document information group and stores its values in the document's custom
 * properties. matchChild keeps this handler for the text and time sub-groups. For a time group,
 * reset zeroes the date parts, readValue collects \yr through \sec, and finish stores the built
 * date. writeValue stores text groups such as title and author, plus the password data in the
 * protection state.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.DateTimes;
import app.codec2.NameTable;

public final class DocInfoHandler extends TokenHandler2
{
	public DocInfoHandler(RtfReaderState host)
	{
		super(host);
	}

	/**
	 * Index 6 takes numeric statistics keywords such as \version and \nofpages. An unknown keyword
	 * goes to handleUnknown, which marks the cursor negative and may warn.
	 */
	public final void readValue(TextCursor2 cursor) throws Exception
	{
		switch (currentNode().index)
		{
		case 6:
			switch (KEYWORDS.lookup(cursor.readText()))
			{
			case 0:
				host.document.customProperties.setVersion(cursor.parseInt());
				break;
			case 1:
				host.document.customProperties.setTotalEditingTime(cursor.parseInt());
				break;
			case 2:
				host.document.customProperties.setPages(cursor.parseInt());
				break;
			case 3:
				host.document.customProperties.setWords(cursor.parseInt());
				break;
			case 4:
				host.document.customProperties.setCharacters(cursor.parseInt());
				break;
			case 5:
				host.document.customProperties.setCharactersWithSpaces(cursor.parseInt());
				break;
			default:
				handleUnknown(cursor);
				break;
			}
			break;
		// In a time group each keyword's integer fills one date part. An unrecognised keyword only
		// warns here, where index 6 goes through handleUnknown.
		case 18:
		case 19:
		case 20:
			switch (KEYWORDS.lookup(cursor.readText()))
			{
			case 6:
				year = cursor.parseInt();
				return;
			case 7:
				month = cursor.parseInt();
				return;
			case 8:
				day = cursor.parseInt();
				return;
			case 9:
				hour = cursor.parseInt();
				return;
			case 10:
				minute = cursor.parseInt();
				return;
			case 11:
				second = cursor.parseInt();
				return;
			default:
				host.warnUnsupportedElement(cursor.readText());
				return;
			}
		default:
			handleUnknown(cursor);
			break;
		}
	}

	/**
	 * Receives the text of a text group. Indexes 8 to 17 each map to one document property setter,
	 * and other indexes are ignored.
	 */
	public final void writeValue(TextCursor2 cursor)
	{
		switch (currentNode().index)
		{
		case 8:
			host.document.customProperties.setTitle(cursor.getText());
			break;
		case 9:
			host.document.customProperties.setSubject(cursor.getText());
			break;
		case 10:
			host.document.customProperties.setAuthor(cursor.getText());
			break;
		case 11:
			host.document.customProperties.setManager(cursor.getText());
			break;
		case 12:
			host.document.customProperties.setCompany(cursor.getText());
			break;
		case 13:
			host.document.customProperties.setHyperlinkBase(cursor.getText());
			break;
		case 14:
			host.document.customProperties.setLastSavedBy(cursor.getText());
			break;
		case 15:
			host.document.customProperties.setCategory(cursor.getText());
			break;
		case 16:
			host.document.customProperties.setKeywords(cursor.getText());
			break;
		case 17:
			host.document.customProperties.setComments(cursor.getText());
			break;
		// Group 112 (\password) holds hex text read as one int, the legacy hash. Group 113
		// (\passwordhash) text is appended to the hash state, so repeated pieces accumulate.
		case 112:
			String hex = cursor.getText();
			HexStringReader reader = new HexStringReader(hex);
			host.document.environment.protectionState.hashKind = reader.readInt();
			break;
		case 113:
			NodeUtil.appendEncoded(cursor.getText(), host.document.environment.protectionState.hashState);
			break;
		}
	}

	/**
	 * Groups 18, 19 and 20 (\creatim, \revtim, \printim) set the creation, last saved and last
	 * printed time from the parts gathered by readValue.
	 */
	public final void finish()
	{
		switch (currentNode().index)
		{
		case 18:
			host.document.customProperties.setCreateTime(createDate());
			return;
		case 19:
			host.document.customProperties.setLastSavedTime(createDate());
			return;
		case 20:
			host.document.customProperties.setLastPrinted(createDate());
			return;
		default:
			return;
		}
	}

	/**
	 * Returns this handler for every sub-group it stores, so their values reach readValue,
	 * writeValue and finish. Any other index returns null.
	 */
	public final TokenHandler2 matchChild(NameIndexPair pair)
	{
		switch (pair.index)
		{
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 112:
		case 113:
			return this;
		default:
			return null;
		}
	}

	/**
	 * Zeroing before each time group keeps parts from an earlier group out of the next date. For
	 * example, a \sec read inside \creatim does not carry into a \revtim that omits \sec.
	 */
	public final void reset(TextCursor2 cursor)
	{
		switch (currentNode().index)
		{
		case 18:
		case 19:
		case 20:
			year = 0;
			month = 0;
			day = 0;
			hour = 0;
			minute = 0;
			second = 0;
			break;
		}
	}

	/**
	 * Any part that the group never set stays 0 from reset.
	 */
	public final DateTime createDate()
	{
		return DateTimes.create(year, month, day, hour, minute, second, 2L);
	}

	/**
	 * Lookup indexes 0 to 5 are the statistics keywords read at index 6, and 6 to 11 are the date
	 * parts read at indexes 18 to 20.
	 */
	public static final NameTable KEYWORDS = new app.codec2.NameTable("\\version", "\\edmins", "\\nofpages", "\\nofwords", "\\nofchars",
		"\\nofcharsws", "\\yr", "\\mo", "\\dy", "\\hr", "\\min", "\\sec");
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
}
