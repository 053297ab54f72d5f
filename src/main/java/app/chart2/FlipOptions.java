/*
 * Holds horizontal and vertical flip flags for a host. Each setter stores a changed value and,
 * only when the host is an AbstractElement, calls update on that element's lazyRef.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;

public class FlipOptions extends Shape3
{
public boolean flipX;
public boolean flipY;
public ColorDescriptor host;

public final void setFlipX(boolean flipX)
{
	// Passing the current value again returns early, so no update is triggered.
	if (!ArrayHelper.equalsNullable(this.flipX, flipX))
	{
		this.flipX = flipX;
		
		if (ObjectConverter.isInstanceOfType(this.host, AbstractElement.class))
		{
			AbstractElement element = (AbstractElement)this.host;
			element.lazyRef.update();
		}
	}
}

public final void setFlipY(boolean flipY)
{
	if (!ArrayHelper.equalsNullable(this.flipY, flipY))
	{
		this.flipY = flipY;
		
		if (ObjectConverter.isInstanceOfType(this.host, AbstractElement.class))
		{
			AbstractElement element = (AbstractElement)this.host;
			element.lazyRef.update();
		}
	}
}

public FlipOptions(ColorDescriptor host)
{
	this.host = host;
}
}
