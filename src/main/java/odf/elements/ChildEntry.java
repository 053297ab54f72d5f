package odf.elements;

/**
 * Pairs a child element's local name with the element object. The factories build an empty child
 * by name on request and store it in their owner.
 */
public class ChildEntry extends StyleEntry
{
	public Object element;

	public ChildEntry(String name, Object element)
	{
		super(name, element);
		this.element = element;
	}

	public static abstract class ElementFactory extends StyleEntry.StyleFactory
	{
		public abstract ChildEntry create(String name);
	}

	public static abstract class StyleFactory extends app.text.MemberInfoBase
	{
		public abstract ChildEntry create(String name);

		public final ChildEntry select(String name)
		{
			return create(name);
		}

		/** create */
		public final ChildEntry find(String name)
		{
			return create(name);
		}

		/** create */
		public final ChildEntry getEntry(String name)
		{
			return create(name);
		}

		/** create */
		public final ChildEntry get(String name)
		{
			return create(name);
		}
	}
}
