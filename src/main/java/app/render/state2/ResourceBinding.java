/*
 * Pairs a drawing object with the record that owns it; both fields are final and set once by the
 * constructor.
 */
package app.render.state2;

import metafile.emfplus.records.Versioned;

public class ResourceBinding {

    public final Object value;
    public final Versioned owner;

    
    public ResourceBinding(Object value, Versioned owner) {
        this.value = value;
        this.owner = owner;
    }

}
