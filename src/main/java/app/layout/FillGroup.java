/*
 * Frame callback whose settings come from a shared style table, looked up by the root's level. The
 * table holds a single entry, at level 1.
 */
package app.layout;

public final class FillGroup extends FrameCallback
{
	static
	{
		StyleTable table = new StyleTable();
		table.setStyle(1, new StyleRecord(null, null, null));
		FACTORY = table;
	}

	/**
	 * No initializer is declared here, so the value assigned in the static block stays.
	 */
	public static StyleTable FACTORY;
	public FillGroup(LayoutContext2 ctx)
	{
		super(ctx);
		settings = FACTORY.getStyle(ctx.root.level);
	}

}
