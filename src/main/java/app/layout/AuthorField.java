/*
 * Produces the author text for an author field, either as a field result or, through the resolver,
 * as a value node. The first text of the lookup wins; otherwise the document's stored author is
 * used, and any non-null value found is written back to the Author custom property.
 */
package app.layout;

import app.codec2.StringUtil;

public class AuthorField extends FieldInstruction2
{
	public final ContextTask buildResult() throws Exception
	{
		Document document = state.startNode.requireMainDocument();
		TextLookup collection = getCodeEvaluator();
		String author = readAuthor(document, collection);
		return new ContentProcessor(this, author, true);
	}

	/**
	 * When the lookup has no text and the stored author is empty, this returns null and leaves the
	 * Author property unchanged.
	 */
	public static String readAuthor(Document document, TextLookup collection) throws Exception
	{
		String value = collection.textAt(0);
		if (value == null)
		{
			PageEntry documentProperties = document.customProperties;
			String author = documentProperties.getAuthor();
			if (StringUtil.isNonEmpty(author))
			{
				value = documentProperties.getAuthor();
			}
			else
			{
				if (document.getDocumentSettings() == null)
					throw null;
				value = null;
			}
		}
		if (value != null)
		{
			DocumentProperty authorProperty = document.customProperties.getProperty("Author");
			authorProperty.setValue(value);
		}
		return value;
	}

	public static Resolver FACTORY = new AuthorFactory();

	public static final class AuthorFactory implements Resolver
	{
		public final AbstractValueNode resolve(Document document, TextLookup collection) throws Exception
		{
			String author = AuthorField.readAuthor(document, collection);
			return new StyleNameReference(author);
		}
	}
}
