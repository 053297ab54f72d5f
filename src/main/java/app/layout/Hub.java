/*
 * Property store that exposes a paint document, paragraph styles, a settable root and indexed
 * children, with getAttributes as an alias for getRoot.
 */
package app.layout;

public interface Hub extends PropertyStore
{
	Document2 getPaint();
	
	Paragraph getStyles();

	ChartDefaults2 getRoot();

	default ChartDefaults2 getAttributes()
	{
		return getRoot();
	}

	void setRoot(ChartDefaults2 value);

	ChartDefaults2 getChild(int index);
}
