/*
 * Reads an embedded checkbox object: the inherited data text is parsed as markup, and checked
 * becomes true when the first input element carries a checked attribute.
 */
package app.layout;

import app.codec2.StorageDirectory;
import app.codec2.StringTextReader;

public class CheckboxState extends OleEmbeddedObject
{
	public CheckboxState(StorageDirectory directory) throws Exception
	{
		super(directory);
		String str = data;
		SeparatedList list = new SeparatedList();
		StringTextReader r = new StringTextReader(str);
		ContentLanguageReader cr;
		try
		{
			cr = ContentLanguageReader.parse(r, list);
		}
		finally
		{
			r.run();
		}
		for (KeyValuePair3 item : cr.document.findFirstByTag("input").attributes)
			if ("checked".equals(item.key))
			{
				checked = true;
				return;
			}
	}

	public boolean checked;

}
