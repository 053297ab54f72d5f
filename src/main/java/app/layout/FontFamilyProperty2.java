package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;

public final class FontFamilyProperty2 extends ValueProperty2 {

	public FontFamilyProperty2()
	{
		super("font-family", true, null);
	}

	/**
	 * Builds the list of font families. Token types: 0 is an identifier, 1 is a value taken as it
	 * is, 7 separates families. Consecutive identifiers are joined with spaces into one family
	 * name. Returns null if the tokens do not form a valid list.
	 */
	@Override
	public final ObjectSequence computeValue(ElementList2 declarationList)
	{
		ElementList2 fontValues = new ElementList2();
		// Starting as if after a separator lets the list begin with an identifier or a value, but
		// not with a separator.
		int prevType = 7;
		boolean success = true;
		String fontBuffer = "";
		for (int i = 0; i < declarationList.getCount() && success; ++i)
		{
			CssValue value = declarationList.get(i);

			// Check control state:
			switch (prevType)
			{
				// After a value token, only a separator may follow; two values in a row fail.
				case 1:
					if (value.type == 7)
					{
						success = true;
					}
					else
					{
						success = false;
					}
					break;

				case 7:
					switch (value.type)
					{
						case 1:
							ByteUtil.append(fontValues.items, value);
							break;

						case 0:
							// An identifier after a separator starts a new family name.
							fontBuffer = ((KeywordValue)value).text;
							break;

						default:
							success = false;
					}
					break;

				case 0:
					switch (value.type)
					{
						case 0:

							// join consecutive identifiers with a space
							if (!StringUtils2.equalsNullSafe(fontBuffer, ""))
							{
								fontBuffer = StringUtils2.concat(fontBuffer, " ");
							}
							fontBuffer = StringUtils2.concat(fontBuffer, ((KeywordValue)value).text);

							break;

						case 7:

							StringUtils2.equalsNullSafe(fontBuffer, "");
							CssValue string;
							// A multi-word buffer becomes an identifier and a single word becomes
							// text. The buffer is then reset for the next family.
							if (fontBuffer.contains(" "))
							{
								string = CssValueFactory.newIdentifier(fontBuffer);
							}
							else
							{
								string = CssValueFactory.newText(fontBuffer);
							}
							ByteUtil.append(fontValues.items, string);

							fontBuffer = "";

							break;

						default:
							success = false;
					}
			}

			prevType = value.type;
		}

		// Flush a family name still being built.
		if (success)
		{
			// A trailing family goes through parseColorOrKeyword instead. A trailing separator is
			// not rejected here, unlike in buildRule.
			if (!StringUtils2.equalsNullSafe(fontBuffer, ""))
			{
				CssValue cssValue = CssValueFactory.parseColorOrKeyword(fontBuffer);
				ByteUtil.append(fontValues.items, cssValue);
			}
		}
		else
		{
			return null;
		}
		return new ArgumentList(fontValues);
	}

	@Override
	public final PositionedElement buildRule(ElementList2 declaration, int cursor, boolean important, IntHolder end)
	{
		// Counts consumed tokens. It is reset to 0 on every failure, so callers see 0 for "no
		// rule".
		end.value = 0;
		PositionedElement result;
		boolean success = true;
		boolean endOfRule = false;
		int prevType = 7;
		// The scan stops at the first token that cannot continue the list. That token is not
		// counted, so the rule ends just before it.
		for (int i = cursor; i < declaration.getCount() && !endOfRule && success; i++)
		{
			CssValue value = declaration.get(i);

			// Check control state:
			switch (prevType)
			{
				case 1:
					if (value.type == 7)
					{
						end.value += 1;
					}
					else
					{
						endOfRule = true;
					}
					break;

				case 7:
					if ((value.type == 1) || (value.type == 0))
					{
						end.value += 1;
					}
					else
					{
						success = false;
					}
					break;

				case 0:
					switch (value.type)
					{
						case 0:
						case 7:
							end.value += 1;
							break;

						default:
							endOfRule = true;
					}
			}

			prevType = value.type;
		}

		// Fail if no tokens were read, a token was invalid, or the list ends with a separator.
		if (end.value == 0 || success == false || prevType == 7)
		{
			end.value = 0;
			result = null;
		}
		else
		{
			ElementList2 merged = new ElementList2();
			int copied;
			int limit = end.value;
			if (limit == -1)
			{
				limit = declaration.items.size() - cursor;
			}
			for (copied = 0; copied < limit; copied++)
			{
				merged.addItem(declaration.get(cursor + copied));
			}
			result = buildValue(merged, important);
		}
		return result;
	}
}
