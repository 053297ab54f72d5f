/*
 * Reads and writes a list of paragraph runs followed by a list of character runs for the text of
 * the ShapeBuilder it is given. readData expects both lists to cover the text length plus one,
 * reads runs until that count or the record length is used up, and throws if the count does not
 * end at zero. writeData writes both lists in the same order, and getDataSize sums their byte
 * sizes.
 */
package ppt.records;

import app.text.StringUtils;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class StyleTextPropAtom extends SingleChildRecord
{
	public StyleTextPropAtom(ShapeBuilder child)
	{
		super(child);
		paragraphRuns = new TextLevelEntry[]{new TextLevelEntry()};
		characterRuns = new CharacterRunEntry[]{new CharacterRunEntry()};
		header.type = 4001;
	}

	public TextLevelEntry[] paragraphRuns;
	public CharacterRunEntry[] characterRuns;
	@Override
	public int getDataSize()
	{
		int size = 0;
		int i = 0;
		for (;i<paragraphRuns.length; i++)
		{
			// Each paragraph run costs a 4-byte position and a 2-byte count plus its format size;
			// for example, one run with an 8-byte format adds 14.
			size += 6 //TextLengths
				+ paragraphRuns[i].settings.getSize();
		}
		for (int j=0;j<characterRuns.length;j++)
			size += 4 /*uint*/+ characterRuns[j].getStyle().getSize();
		return size;
	}

	@Override
	public void readData(BinaryReader reader)
	{
		long startPos = reader.stream.position();
		int charCount= 0;

		// When hasFlag4 is false, the text counts as empty, so only the single trailing character
		// is expected.
		if(child.hasFlag4())
		{
			UnicodeTextRecord unicodetext = (child.textBody instanceof UnicodeTextRecord) ? (UnicodeTextRecord) child.textBody : null;

			// Any textBody that is not a UnicodeTextRecord is cast to ByteTextRecord, which throws
			// ClassCastException for any other type.
			String txt = (unicodetext != null)? unicodetext.getText() : ((ByteTextRecord) child.textBody).getText();
			charCount = txt.length();
		}

		// Both run lists cover the text plus one trailing character.
		charCount++;

		app.collections2.ResizableArray paraRunList = new app.collections2.ResizableArray();

		// Paragraph runs are counted on a copy, so charCount stays intact for the character runs.
		int paraCharCount = charCount;
		while (paraCharCount > 0 && reader.stream.position() - startPos < header.length)
		{
			TextLevelEntry cur = new TextLevelEntry();
			cur.position = reader.readUInt32();
			cur.count = reader.readUInt16();
			(cur.settings = new ParagraphFormat()).readFrom(reader);
			// The position value is subtracted as a character count; for example, text "Hi" gives
			// 3, and runs of 2 and then 1 bring it to 0.
			paraCharCount -= (int) cur.position;
			paraRunList.appendItem(cur);

		}

		// Any remainder, including a negative one after an overlong run, throws and leaves
		// paragraphRuns unchanged.
		if(paraCharCount == 0)
			paragraphRuns = (TextLevelEntry[]) paraRunList.toArray(new TextLevelEntry[0]);
		else
			throw new com.aspose.slides.exceptions.Exception(StringUtils.format("Chars count mismatch [{0}] in StyleTextProAtom.TextPFRuns!!! Text \"{1}\"",
							paraCharCount, StringUtils.replace(child.getTextValue(), "\r", "\\r")));

		app.collections2.ResizableArray charRunList = new app.collections2.ResizableArray();

		while (charCount > 0 && reader.stream.position() - startPos < header.length)
		{
			CharacterRunEntry cur = new CharacterRunEntry();
			cur.setLength(reader.readUInt32());
			cur.setStyle(new FlagsRecord());
			cur.getStyle().read(reader);
			// A run longer than the remaining characters drives charCount negative, which ends the
			// loop and fails the check below.
			charCount -= (int) cur.getLength();
			charRunList.appendItem(cur);
			// Accept a last run one character short once the record data is used up.
			if (reader.stream.position() - startPos == header.length && charCount == 1)
				charCount = 0;
		}

		// On failure characterRuns is kept as it was, though paragraphRuns has already been
		// replaced.
		if(charCount != 0)
			throw new com.aspose.slides.exceptions.Exception(StringUtils.format("Chars count mismatch [{0}] in StyleTextProAtom.TextCFRuns!!!", Integer.valueOf(charCount)));
		else
			characterRuns = (CharacterRunEntry[]) charRunList.toArray(new CharacterRunEntry[0]);
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		for (int i=0;i<paragraphRuns.length; i++)
		{
			TextLevelEntry ttlr = paragraphRuns[i];
			// Margin, indent and tab settings are not allowed in paragraph runs.
			if (ttlr.settings.hasFlag(1082624))
				throw new com.aspose.slides.exceptions.Exception("Wrong serialized data!!!\nTextPFException within TextPFRun can't have LeftMargin, Indent, DefaultTabSize or TabStops!!!");
			// The position is written as its low 32 bits, and the count is passed through
			// toUnsigned16 before being cast to short.
			writer.writeInt32((int) ttlr.position);
			writer.writeInt16((short) app.media.chunks.ArrayHelper.toUnsigned16(ttlr.count));
			ttlr.settings.writeTo(writer);
		}

		for(int i = 0; i < characterRuns.length; i++)
		{
			CharacterRunEntry ctlr = characterRuns[i];
			writer.writeInt32((int) ctlr.getLength());
			ctlr.getStyle().write(writer);
		}
	}

	/**
	 * Returns the live array, so changes made through it change what writeData writes.
	 */
	public final CharacterRunEntry[] getCharacterRuns()
	{
		return characterRuns;
	}
	public final TextLevelEntry[] getParagraphRuns()
	{
		return paragraphRuns;
	}
}
