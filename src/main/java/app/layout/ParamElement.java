/*
 * Field instruction that serves font information from its arguments: the first argument is the
 * alternate name, the second the family, and the \! switch marks italic. lookupId maps \! to 1, \c
 * to 2 and any other name to 0. The charset is fixed at 0 and the face name at null, and building
 * the result hands the field to DocumentIncluder.
 */
package app.layout;

import app.codec2.NameTable;

public class ParamElement extends FieldInstruction2 implements FontInfo, NameLookup
{
	public static final NameTable SWITCHES = new NameTable("\\!", "\\c");

	@Override
	public String getAltName()
	{
		return getArguments().getArgument(0);
	}

	@Override
	public String getFamily()
	{
		return getArguments().getArgument(1);
	}

	@Override
	public boolean isItalic()
	{
		return getArguments().findSwitch("\\!") != null;
	}

	@Override
	@Deprecated
	public int lookupId(String name)
	{
		switch (SWITCHES.indexOf(name))
		{
			case 0:
				return 1;
			case 1:
				return 2;
		}
		return 0;
	}


	@Override
	@Deprecated
	public int getCharset()
	{
		return 0;
	}

	@Deprecated
	@Override
	public String getFaceName()
	{
		return null;
	}

	/**
	 * Task creation is handed to DocumentIncluder.includeFromField.
	 */
	@Override
	public final ContextTask buildResult() throws Exception
	{
		return DocumentIncluder.includeFromField(this);
	}
}
