/*
 * Base record type whose copy returns a shallow, field-by-field clone made by Object.clone.
 */
package app.imaging.model;

public class CopyableRecord implements Cloneable {

    public final CopyableRecord copy() throws CloneNotSupportedException {
        return (CopyableRecord) super.clone();
    }
}
