/*
 * Wraps one LayerHolder reference that is passed in at construction.
 */
package app.layout;

import app.codec2.LayerHolder;

public class Holder {

    public LayerHolder box;

    public Holder(LayerHolder layerHolder) {
        this.box = layerHolder;
    }
}
