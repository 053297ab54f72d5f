package app.chart2;

/**
 * Host passed to an effect's describe and transform calls. Gives access to its palette, layout,
 * border, shadow, background and theme.
 */
public interface StyleHost extends ShapeHolder3 {
	public abstract Renderable3 getPalette();
	public abstract ParentWrapper getLayout();
	public abstract SettingsAccessor getBorder();
	public abstract boolean isVisible();
	public abstract RenderHook getShadow();
	public abstract Shape2 getBackground();
	public abstract String getName();
	public abstract void setName(String value);
	public abstract void setEnabled(boolean value);
	public abstract RenderContext3 getCursor();
	public abstract ShapeSet2 getTheme();
	/** The slide's shape set (getTheme), under the name the shape factories and the VML writer use. */
	public default ShapeSet2 getShapes() {
		return getTheme();
	}
	public abstract Marker13 getStyleSet();

	public default Marker13 getStyleCache() {
		return getStyleSet();
	}
	/** The slide's effective theme styles (getStyleSet), as ShapeHolder3 names them. */
	public default Marker13 getShapeFormat() {
		return getStyleSet();
	}

	/** The slide's timeline (getCursor), under the name the part readers and writers use. */
	public default RenderContext3 getTimeline() {
		return getCursor();
	}

	/** The slide's transition settings (getBorder), under the name the part readers and writers use. */
	public default SettingsAccessor getTransition() {
		return getBorder();
	}
}
