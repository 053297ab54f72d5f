/*
 * Pairs a style's element name with its parsed object, which callers cast according to the name.
 * StyleFactory offers several alias methods, and each calls the abstract create with the same
 * name.
 */
package odf.elements;

public class StyleEntry
{
	public String name = app.text.StringUtils.EMPTY;
	public Object value = null;

	public StyleEntry(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	public final String getName()
	{
		return this.name;
	}

	public final Object getValue()
	{
		return this.value;
	}

	public static abstract class StyleFactory extends app.text.MemberInfoBase
	{
		public abstract StyleEntry create(String name);

		/**
		 * Each alias returns whatever create returns, including side effects such as appending the
		 * new entry.
		 */
		public final StyleEntry select(String name)
		{
			return create(name);
		}

		/** create */
		public final StyleEntry findEntry(String name)
		{
			return create(name);
		}

		/** create */
		public final StyleEntry getOrCreate(String name)
		{
			return create(name);
		}

		/** create */
		public final StyleEntry getEntry(String name)
		{
			return create(name);
		}

		/** create */
		public final StyleEntry get(String name)
		{
			return create(name);
		}
	}
}
