/*
 * Labels a table-format object by its table name, falling back to its style name when the table
 * name is null.
 */
package app.chart2;

import odf.elements.TableFormats;

public class ShapeNameProvider extends LabelFormatter
{
	public ShapeNameProvider(ThemeRegistry registry)
	{
		super();
	}

	@Override
	public String formatLabel(Object source)
	{
		TableFormats shape = (TableFormats)source;
		String displayName = shape.tableName;
		if (displayName == null)
			displayName = shape.styleName;

		return displayName;
	}
}
