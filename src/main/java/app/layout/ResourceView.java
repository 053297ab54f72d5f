/*
 * Gives each new view the StyleTable entry for its context root's level; the shared table is given
 * one record, under 1, when the class loads.
 */
package app.layout;

public final class ResourceView extends FrameCallback
{
	public static StyleTable factory;

	static
	{
		(factory = new StyleTable()).setStyle(1, new StyleRecord(null, null, null));
	}

	public ResourceView(LayoutContext2 context)
	{
		super(context);
		this.settings = factory.getStyle(context.root.level);
	}
}
