/*
 * Holds a boolean flag with a version counter; setEnabled bumps the version and invalidates the
 * host's lazy reference only when the value actually changes.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import odf.elements.TextCharacterProperties;

public class ObservableFlag extends GeometryBase
{

	public boolean enabled;
	public long version;
	public TextCharacterProperties value;
	public ColorDescriptor host;

	public final void setEnabled(boolean value)
	{
		if (!ArrayHelper.equalsNullable(enabled, value))
		{
			enabled = value;
			++version;
			if (ObjectConverter.isInstanceOfType(host, AbstractElement.class))
			{
				((AbstractElement) host).lazyRef.invalidate();
			}
		}
	}

	public ObservableFlag(ColorDescriptor host)
	{
		this.host = host;
	}

}
