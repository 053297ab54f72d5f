package f.g.a.mc.draw;

import app.util.sortedmap.SortedArrayMap;

import java.util.HashMap;

/**
 * The resources of the whole document, kept by kind (Vector2D.getKind) so each is made and
 * written once however many pages use it; patterns are also found by their brush key and images
 * by their id.
 */
public class ResourceRegistry {
    public PdfDocument document;
    public SortedArrayMap[] tables = {new SortedArrayMap(), new SortedArrayMap(), new SortedArrayMap(), new SortedArrayMap(), new SortedArrayMap()};
    public HashMap patternCache = new HashMap();
    public HashMap imageCache = new HashMap();

    public ResourceRegistry(PdfDocument document) {
        this.document = document;
    }

    /** The shading of a gradient brush, made and listed once per brush. */
    public ShadingResource getShading(app.layout.model.Brush brush) {
        ShadingResource shading = (ShadingResource) this.patternCache.get(brush);
        if (shading == null) {
            shading = new ShadingResource(this.document, (ShadingPattern) brush);
            this.patternCache.put(brush, shading);
            getTable(5).put(shading.getName(), shading);
        }
        return shading;
    }

    /** The table of kind 1 to 5. */
    public SortedArrayMap getTable(int kind) {
        return this.tables[kind - 1];
    }
}
