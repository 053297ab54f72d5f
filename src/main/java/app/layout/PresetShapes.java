/*
 * Loads preset shape definitions from an embedded XML resource into a map from shape type to its
 * full definition line.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.FontLoader;
import app.codec2.XpsPartWriter;
import app.chart2.ByteUtil;

import java.util.HashMap;

public final class PresetShapes
{
	public static HashMap<String, String> loadPresets() throws Exception
	{
		ByteStream2 source = FontLoader.loadResource(
			"Aspose.Words.Resources.PresetShapeDefinitions.xml", Document.class);
		try
		{
			XpsPartWriter reader = new XpsPartWriter(source);
			try
			{
				HashMap<String, String> shapes = new HashMap<>(190);
				// The first two lines are skipped. Each following line, up to the closing root
				// tag, is one shape keyed by the text between its first < and first >. For
				// example, a line starting "<abc>" is keyed "abc".
				reader.readLine();
				reader.readLine();
				String line = reader.readLine();
				while (line != null && !line.startsWith("</presetShapeDefinitons>"))
				{
					int bracketStart = line.indexOf("<");
					int bracketEnd = line.indexOf(">");
					String shapeType = line.substring(bracketStart + 1, bracketStart + 1 + (bracketEnd - bracketStart - 1));
					ByteUtil.putPreset(shapes, shapeType, line);
					line = reader.readLine();
				}
				return shapes;
			}
			finally
			{
				reader.close();
			}
		}
		finally
		{
			source.flush();
		}
	}

	public static volatile HashMap<String, String> cache;
	public static Object LOCK = new Object();
}
