/*
 * Produces the document's file name for a file name field, either as a field result or through the
 * resolver as a value node.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PathUtils;
import app.codec2.StringUtil;

public class FilenameField extends FieldInstruction2 implements NameLookup
{
	public final ContextTask buildResult() throws Exception
	{
		Document document = state.startNode.requireMainDocument();
		TextLookup collection = getCodeEvaluator();
		String fileName = readFileName(document, collection);
		return new ContentProcessor(this, fileName, true);
	}

	/**
	 * Uses document.fileName, falling back to fileFormatName when that is empty. Unless the field
	 * code has the \p switch, only the file name part of the path is kept, so a full path becomes
	 * its last segment. When both names are empty, the empty or null fallback is returned as is.
	 */
	public static String readFileName(Document document, TextLookup collection) throws Exception
	{
		StringList settings = document.getDocumentSettings();
		String fileName = null;
		if (settings == null)
			throw null;
		if (!StringUtil.isNonEmpty(null))
			fileName = document.fileName;
		if (!StringUtil.isNonEmpty(fileName))
			fileName = document.fileFormatName;
		if (StringUtil.isNonEmpty(fileName) && !collection.hasText("\\p"))
			fileName = PathUtils.getFileName(fileName);
		return fileName;
	}

	public static Resolver FACTORY = new FileNameFactory();

	@Deprecated
	public int lookupId(String name)
	{
		return PAGE_KEYWORD.lookup(name) != 0 ? 0 : 1;
	}

	public static final class FileNameFactory implements Resolver
	{
		public final AbstractValueNode resolve(Document document, TextLookup collection) throws Exception
		{
			String fileName = readFileName(document, collection);
			return new StyleNameReference(fileName);
		}
	}

	public static final NameTable PAGE_KEYWORD = new NameTable("\\p");
}
