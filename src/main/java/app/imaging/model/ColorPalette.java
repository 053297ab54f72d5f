/*
 * Holds parallel arrays of colors and index bytes. The three-argument constructor keeps the given
 * arrays when size covers every color, and otherwise builds shortened copies of the first size
 * entries. The other constructors store the colors array as given.
 */
package app.imaging.model;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class ColorPalette {

    public Color2[] colors;
    public byte[] indices;

    public ColorPalette(Color2[] colors, byte[] indices, int size) {
        if (size >= colors.length) {
            // When size is at or above colors.length, the caller's arrays are stored, not copied,
            // so later changes to them show through here.
            this.colors = colors;
            this.indices = indices;
        } else {
            Color2[] newColors = (Color2[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(Color2.class), size));
            byte[] newIndices = new byte[size];

            for (int i = 0; i < size; i++) {
                // Each color is copied into the slot of the new array rather than shared, while
                // index bytes are copied by value.
                colors[i].copyTo(newColors[i]);
                newIndices[i] = indices[i];
            }

            this.colors = newColors;
            this.indices = newIndices;
        }
    }

    public ColorPalette(Color2[] colors) {
        this.colors = colors;
        // Indices default to zero, one per color.
        this.indices = new byte[colors.length];
    }

    public ColorPalette(Color2[] colors, byte[] indices) {
        this.colors = colors;
        this.indices = indices;
    }
}
