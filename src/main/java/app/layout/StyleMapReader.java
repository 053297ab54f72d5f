/*
 * Creates frame callbacks whose settings come from a static StyleTable, looked up by the context
 * root's level.
 */
package app.layout;

public final class StyleMapReader extends FrameCallback {
	public static StyleTable factory;

	static {
		factory = new StyleTable();
		StyleMapReader.factory.setStyle(1, new StyleRecord(null, null, null));
	}

	public StyleMapReader(LayoutContext2 context) {
		super(context);
		this.settings = StyleMapReader.factory.getStyle(context.root.level);
	}

}
