/*
 * Mutable holder for a rectangle, a chart cell, a value list and a key; the list and key start
 * empty rather than null.
 */
package crypto.cipher;

import app.text.StringUtils;
import app.crypto.model.Rect4;
import app.crypto.model.ValueList;
import app.crypto.providers.ChartCell;

public final class SessionState 
{

	public Rect4 rect;
	public ChartCell cell;
	public ValueList values = new ValueList();
	public String key = StringUtils.EMPTY;

}
