/*
 * PresetWarpLoader reads preset text-warp definitions from an embedded XML resource, one
 * definition per line. It returns them in a map keyed by each line's leading element name. Two
 * static fields, a volatile map and a lock object, are declared alongside it.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontLoader;
import app.codec2.XpsPartWriter;

import java.util.HashMap;

public final class PresetWarpLoader {

	public static HashMap<String, String> loadWarpDefinitions() throws Exception {
		XpsPartWriter line = new XpsPartWriter(FontLoader.loadResource(
				"Aspose.Words.Resources.PresetTextWarpDefinitions.xml",
				Document.class));
		try {
			HashMap<String, String> xmlByName = new HashMap<String, String>(190);
			// The first two lines are skipped before the definitions start.
			line.readLine();
			line.readLine();
			while (true) {
				String xmlItem = line.readLine();
				if (xmlItem == null) {
					break;
				} else if (xmlItem.startsWith("</presetTextWarpDefinitions>")) {
					break;
				} else {
					int index1 = xmlItem.indexOf("<");
					int index2 = xmlItem.indexOf(">");
					// The end index simplifies to index2, so a line starting with <warp> gets the
					// key warp.
					String name1 = xmlItem.substring(index1 + 1, index2 - index1 - 1 + index1 + 1);
					ByteUtil.putInMap(xmlByName, name1, xmlItem);
				}
			}
			return xmlByName;
		} finally {
			// The reader is closed on every path, including when an exception is thrown.
			line.close();
		}
	}

	public static volatile HashMap<String, String> cache;

	public static Object lock = new Object();

}
