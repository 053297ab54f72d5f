/*
 * Looks through the children of the node field, in the children map's iteration order, for the
 * first one that is an SvgElement, and returns it or null. node must be set before findSvgChild is
 * called.
 */
package app.svg.dom;

import app.collections2.ChartArea;
import app.collections2.KeyValuePair;
import app.registry.ObjectConverter;
import f.g.b.yf0.svg.SvgElement;
import app.text.Callback;
import app.text.StringUtils;

public class ChildLocator {
public SvgNode node;

public final SvgElement findSvgChild() {
    ChartArea.Enumerator it = new ChartArea.Enumerator<>(node.children);
    try {
        while (it.hasNext()) {
            KeyValuePair kv = it.current;
            SvgNode child = (SvgNode) kv.value;
            if (ObjectConverter.is(child, SvgElement.class)) {
                return (SvgElement) child;
            }
        }
        return null;
    } finally {
        // The enumerator is disposed only when it implements Callback, on both the return path and
        // the exception path.
        if (Callback.class.isInstance(it)) {
            it.dispose();
        }
    }
}

public ChildLocator() {
    String empty = StringUtils.EMPTY;
}
}
