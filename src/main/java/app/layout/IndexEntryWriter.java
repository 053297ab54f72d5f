package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Collects the switches of an XE field and writes them back into the field code.
 */
public final class IndexEntryWriter extends QuotedFormulaFix
{
	public static final NameTable CONTROL_WORDS = new NameTable("\\bxe", "\\ixe", "\\xef", "\\yxe", "\\*\\pxe");

	/**
	 * Gets a value indicating whether the bold switch is enabled.
	 */
	public boolean bold;

	/**
	 * Gets a value indicating whether the italic switch is enabled.
	 */
	public boolean italic;

	/**
	 * Returns the value specified by the \f switch.
	 */
	public String fontName;

	/**
	 * Returns the value specified by the \r switch.
	 */
	public String referenceName;

	/**
	 * Returns the value specified by the \t switch.
	 */
	public String sortKey;

	/**
	 * Returns the value specified by the \y switch.
	 */
	public String entryKey;

	public IndexEntryWriter(RtfReaderState lw)
	{
		super(lw);
	}

	@Override
	public final void readValue(TextCursor2 fv) throws Exception
	{
		// Any node other than 132 is also passed to the base reader before the switch runs.
		if (currentNode().index != 132)
		{
			super.readValue(fv);
		}

		// Indexes follow CONTROL_WORDS order. \bxe and \ixe set bold and italic, \xef sets the
		// font name, and both \yxe and \*\pxe set the \y key. Other words go to the base.
		switch (IndexEntryWriter.CONTROL_WORDS.indexOf(fv.readText()))
		{
			case 0:
			{
				this.bold = true;

				break;
			}
			case 1:
			{
				this.italic = true;

				break;
			}
			case 2:
			{
				// The font name is the single character whose code is the parsed number.
				this.fontName = Character.toString((char)fv.parseInt());

				break;
			}
			case 3:
			case 4:
			{
				this.entryKey = fv.getText();

				break;
			}
			default:
			{
				if (currentNode().index == 132)
				{
					super.readValue(fv);
				}

				break;
			}
		}
	}

	@Override
	public final void writeValue(TextCursor2 fv) throws Exception
	{
		// Nodes 133 and 134 carry the \t sort key and the \r reference name. matchChild routes
		// them back to this handler.
		switch (currentNode().index)
		{
			case 133:
			{
				this.sortKey = fv.getText();

				break;
			}
			case 134:
			{
				this.referenceName = fv.getText();

				break;
			}
			default:
			{
				super.writeValue(fv);

				break;
			}
		}
	}

	@Override
	public final void finish() throws Exception
	{
		if (currentNode().index == 132)
		{
			this.ensureQuoteTokens();
		}

		super.finish();

		// Paired with reset, which sets inTable on entry.
		this.host.inTable = false;
	}

	@Override
	public final TokenHandler2 matchChild(NameIndexPair oy) throws Exception
	{
		switch (oy.index)
		{
			case 133:
			case 134:
			{
				return this;
			}
			default:
			{
				return super.matchChild(oy);
			}
		}
	}

	@Override
	public final void reset(TextCursor2 fv) throws Exception
	{
		if (currentNode().index == 132)
		{
			this.readTarget();
		}

		this.host.inTable = true;
		super.reset(fv);
	}

	/**
	 * Writes the collected switches to the field code.
	 */
	@Override
	public final void applyChanges() throws Exception
	{
		// Switches are written in a fixed order: \b, \i, \f, \t, \r, \y. A string switch without
		// text is left out.
		if (this.bold)
		{
			this.host.parser.appendText("\\b ");
		}

		if (this.italic)
		{
			this.host.parser.appendText("\\i ");
		}

		if (StringUtil.hasText(this.fontName))
		{
			this.host.parser.appendText(StringUtils2.format("\\f \"{0}\" ", this.fontName));
		}

		if (StringUtil.hasText(this.sortKey))
		{
			this.host.parser.appendText(StringUtils2.format("\\t \"{0}\" ", this.sortKey));
		}

		if (StringUtil.hasText(this.referenceName))
		{
			this.host.parser.appendText(StringUtils2.format("\\r \"{0}\" ", this.referenceName));
		}

		if (StringUtil.hasText(this.entryKey))
		{
			this.host.parser.appendText(StringUtils2.format("\\y \"{0}\" ", this.entryKey));
		}
	}

	/**
	 * Swaps escaped and unescaped colons.
	 */
	public static String escapeColons(String s)
	{
		// Example: a\:b:c becomes a:b\:c. A U+E001 already present in the input also comes out as
		// a colon.
		return s.replace("\\:", Character.toString('\ue001')).replace(":", "\\:").replace(Character.toString('\ue001'), ":");
	}

	/**
	 * Gets the initial field text.
	 */
	@Override
	public final String getInitialText()
	{
		return " XE ";
	}
}
