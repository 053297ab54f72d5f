/*
 * Holds one queue of StyleState items, created with argument 0.
 */
package app.layout;

import app.codec2.DisposableList;

public final class ItemPool {

    public DisposableList<StyleState> queue =
            new DisposableList<StyleState>(0);

}
