/*
 * Destination action whose target is found by the page index written as text.
 */
package pdf.action;

import app.collections2.IDictionary;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.pdfwriter.NamedDestination;

public class PageIndexAction extends DestinationAction {


	public final int pageIndex;


	public PageIndexAction(int pageIndex) {
		this.pageIndex = pageIndex;
	}




	@Override
	public void resolve(IDictionary<String, NamedDestination> g_idMap) {
		// Formats the index in the invariant culture, so the key text does not depend on the
		// current locale.
		String sIndex = ValueConverter.formatIntWithStyle(pageIndex, CultureInfo.invariantCulture);
		// If no key matches, destination is left as it was.
		if(g_idMap.containsKey(sIndex))
		destination = (NamedDestination) g_idMap.get(sIndex);
	}
}
