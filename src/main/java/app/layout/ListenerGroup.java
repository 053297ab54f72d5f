package app.layout;

import java.util.ArrayList;

/**
 * The callbacks a layout engine tells about its passes and laid-out nodes. listeners stays null
 * while no callback is registered.
 */
public final class ListenerGroup {
    public ArrayList<SdtCallback> listeners;

    public boolean isEmpty() {
        return listeners == null || listeners.isEmpty();
    }

    public void notifyListeners(LayoutNode12 node, int pass) {
        if (isEmpty()) {
            return;
        }
        for (SdtCallback listener : listeners) {
            listener.writeElement(node, pass);
        }
    }
}
