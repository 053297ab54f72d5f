/*
 * Holds a ConfigRecord built from the constructor argument; copy and get both build another holder
 * from it.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentNullException;

public final class FillFormatHolder extends CopyableShape {
    public ConfigRecord record;

    public FillFormatHolder(ConfigRecord value) {
        // record is still null at this point, so a null value fails the first test and leaves
        // record null.
        if (value != this.record) {
            if (value == null) {
                throw new ArgumentNullException("value");
            } else {
                this.record = new ConfigRecord(value);
            }
        }
    }

    @Override
    public CopyableShape copy() {
        return new FillFormatHolder(this.record);
    }

    @Override
    public CopyableShape get() {
        return this.copy();
    }
}
