/*
 * Bundles one captured image state: a primary ImageSource, optional secondary sources, layout,
 * colour map, two scale factors and a property table. deepCopy either shares the source references
 * or, when compress is set, replaces the primary and each secondary with a BitmapImage copy built
 * from its own clone of the properties.
 */
package app.imaging.codec2;

import app.image.tiff.io.ImageSource;
import app.image.model.FrameDimension;
import app.image.model.ImageFormat;
import bitmap.pixels.BitmapImage;
import app.text.ValueProvider;

import java.util.Hashtable;

public class Snapshot implements ValueProvider {
    public Snapshot() {
    }

    public ImageSource primary;      // ImageSource
    public ImageSource[] secondary;   // ImageSource[]
    public ImageFormat layout;         // ImageFormat
    public FrameDimension colorMap;
    public Hashtable properties = new Hashtable(); // Hashtable
    public float scaleX;
    public float scaleY;

    public Snapshot(ImageSource primary, ImageSource[] secondary, ImageFormat layout, float scaleX, float scaleY, FrameDimension colorMap) {
        this.primary = primary;
        this.secondary = secondary;
        this.layout = layout;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.colorMap = colorMap;
    }


    /**
     * Always passes true, so the clone's sources come from BitmapImage.copy.
     */
    @Override
    public Object deepClone() {
        return deepCopy(true);
    }

    /**
     * Layout, colour map and scales are always shared, and the copy's own properties table starts
     * empty because the constructor takes none. With compress set, every source must be a
     * BitmapImage or the cast throws ClassCastException; a null secondary array stays null.
     */
    public Snapshot deepCopy(boolean compress) {
        ImageSource primary = this.primary;
        ImageSource[] secondary = this.secondary;
        if (compress) {
            Hashtable properties = (Hashtable) this.properties.clone();
            primary = ((BitmapImage) this.primary).copy(properties);
            if (this.secondary != null) {
                secondary = new ImageSource[this.secondary.length];
                for (int i = 0; i < this.secondary.length; ++i) {
                    ImageSource secondary2 = this.secondary[i];
                    Hashtable properties2 = (Hashtable) this.properties.clone();
                    secondary[i] = ((BitmapImage) secondary2).copy(properties2);
                }
            }
        }
        return new Snapshot(primary, secondary, this.layout, this.scaleX, this.scaleY, this.colorMap);
    }
}
