/*
 * Destination action whose target is found by a name key in the id map.
 */
package pdf.action;

import app.collections2.IDictionary;
import app.text.StringUtils;
import f.g.b.yf0.pdfwriter.NamedDestination;

public class NamedDestinationAction extends DestinationAction {


	public final String destName;


	public NamedDestinationAction(String destName) {
		this.destName = destName;
	}




	@Override
	public void resolve(IDictionary<String, NamedDestination> g_idMap) {
		// Tries the bare name first and then the name with a leading '#'. For example, "intro"
		// matches the key "#intro" when "intro" is absent. If neither key exists, destination is
		// left as it was.
		String name = null;
		if(g_idMap.containsKey(destName)) 
			name = destName;
		else if(g_idMap.containsKey(StringUtils.concatObjects('#',destName)))
			name = StringUtils.concatObjects('#',destName);
				else return;
		destination = (NamedDestination) g_idMap.get(name);
	}


}
