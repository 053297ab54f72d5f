/*
 * Keeps one name-keyed map of resources for each type 1 to 5 and writes those maps into a content
 * stream. addResource keeps the first object stored under a name. writeAll emits the types in the
 * order 1, 5, 2, 3, 4, each non-empty map as "/TypeName<<", then "/name value" entries, then ">>".
 */
package f.g.a.mc.draw;

import com.aspose.cells.CellsException;

import app.util.sortedmap.MapEntry;
import app.util.sortedmap.SortedArrayMap;

import java.util.Iterator;

public class ResourceDict {
    public SortedArrayMap typeOneMap = new SortedArrayMap();
    public SortedArrayMap typeTwoMap = new SortedArrayMap();
    public SortedArrayMap typeThreeMap = new SortedArrayMap();
    public SortedArrayMap typeFourMap = new SortedArrayMap();
    public SortedArrayMap typeFiveMap = new SortedArrayMap();

    public final SortedArrayMap getResourceMap(int type) throws Exception {
        // Any type outside 1 to 5 throws CellsException with code 6, so both addResource and
        // writeResourceMap fail on it.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type == 5) {
                            return this.typeFiveMap;
                        }
                        throw new CellsException(6, "Unknown resource type.");
                    }
                    return this.typeFourMap;
                }
                return this.typeThreeMap;
            }
            return this.typeTwoMap;
        }
        return this.typeOneMap;
    }

    public final void writeResourceMap(int type, ContentStreamWriter writer) throws Exception {
        SortedArrayMap map = getResourceMap(type);
        // An empty map writes nothing, not even its type name.
        if (map.size == 0) {
            return;
        }
        writer.write(new StringBuilder("/").append(ResourceTypeNames.byType.get(Integer.valueOf(type)).name).toString());
        writer.write("<<");
        Iterator i = map.iterator();
        while (i.hasNext()) {
            MapEntry entry = (MapEntry) i.next();
            Vector2D value = (Vector2D) entry.value;
            writer.writeEntry(new StringBuilder("/").append(value.getName()).toString(), value.getValue());
        }
        writer.write(">>");
    }

    public final void addResource(Vector2D obj, int type) throws Exception {
        SortedArrayMap map = getResourceMap(type);
        // A later object with an existing name is dropped, so the first one added wins.
        if (!map.containsKey(obj.getName())) {
            map.insert(obj.getName(), obj);
        }
    }

    public void writeAll(ContentStreamWriter writer) throws Exception {
        writeResourceMap(1, writer);
        writeResourceMap(5, writer);
        writeResourceMap(2, writer);
        writeResourceMap(3, writer);
        writeResourceMap(4, writer);
    }
}
