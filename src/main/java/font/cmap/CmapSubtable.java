/*
 * Base type for one cmap subtable, holding its platform id, encoding id and owning cmap table;
 * read and write here do nothing and map returns null, so subclasses override read and map.
 */
package font.cmap;

import app.util2.TableReader;
import app.util2.TableWriter;
import font.tables2.CmapTable;
import font.tables2.GlyphMap;
import font.tables2.HmtxTable;

///
/// Class for Cmap subtable building.
/// 
public class CmapSubtable
{
	public CmapSubtable(int platformId, int encodingId, CmapTable root)
	{
		this.header = root;
		this.platformId = platformId;
		this.encodingId = encodingId;
	}

	public CmapTable header;

	public int platformId;

	public int encodingId;

	public void read(TableReader reader)
	{
		
	}

	public void write(TableWriter tw)
	{
	}
		
	public GlyphMap map(HmtxTable hmtx)
	{
		return null;
	}
}
