/*
 * Wraps a FontLoader: getTables returns its font families and dispose releases it with
 * release(true).
 */
package font.system;

import app.drawing3.FontFamily;
import app.font2.FontLoader;
import app.text.Callback;

/*
*  Reading and looking for fonts.
* 
*/
public class FontResources implements Callback
{
	public final FontLoader data = new FontLoader();

	
	public final FontFamily[] getTables()
	{
		return this.data.getFonts();
	}

	
	@Override
	public final void dispose() 
	{
		this.data.release(true);
	}
}
