/*
 * Holds embedded font bytes as a ByteArrayDataSource, a newly generated guid and the font names
 * that getNames reports; the constructor registers the instance with its presentation.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.StyleGuid;
import blob.cache.BlobHandler;
import datasource.ByteArrayDataSource;

public class EmbeddedFont implements NameProvider {
    public Presentation document;
    public BlobHandler fontData;
    public StyleGuid encodingHelper = new StyleGuid();
    public ResizableArray<ChartSeriesCollection> fontRecords;
    public String[] fontNames;

    public EmbeddedFont(Presentation pres, byte[] data, String[] fontNames) {
        this.document = pres;
        if (pres.fontContainer == null) {
            // throw null raises a NullPointerException, so a presentation without a font container
            // is rejected before the data is wrapped.
            throw null;
        }
        this.fontData = new ByteArrayDataSource(data);
        // The new guid is copied into the existing encodingHelper object; the field itself is not
        // replaced.
        StyleGuid.newGuid().copyTo(encodingHelper);
        this.fontNames = fontNames;
        fontRecords = new ResizableArray<>();
        // The part adds itself to the presentation's custom data part list (ParentWrapper.getCache,
        // the NameProvider collection) and keeps that list in fontRecords.
        ChartSeriesCollection record = (ChartSeriesCollection) pres.customData.getCache();
        record.items.appendItem(this);
        fontRecords.appendItem(record);
    }

    @Override
    public final String[] getNames() {
        return fontNames;
    }
}
