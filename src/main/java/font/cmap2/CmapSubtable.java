/*
 * Base type for character-map subtables. It keeps the platform id, encoding id and owning table,
 * while map returns null and read consumes nothing until a subclass overrides them.
 */
package font.cmap2;

import font.face.CharacterMap;
import font.face.HorizontalMetrics;
import font.face.TableBase;
import app.text.collation.FontTableReader;

public class CmapSubtable {
    public TableBase owner;

    public int encodingId;
    public int platformId;

    public CmapSubtable(
            int platformId,
            int encodingId,
            TableBase table) {
        this.owner = table;
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public CharacterMap map(HorizontalMetrics table) {
        return null;
    }

    public void read(FontTableReader tableStream) {
    }
}
