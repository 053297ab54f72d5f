/*
 * Contract for nodes that produce a list of path commands from a length resolver and a size.
 */
package svg.resource;

import app.collections2.ResizableArray;
import app.drawing3.FloatSize;
import app.svg.geom.LengthResolver;
import app.svg.geom.PathCommand;

public interface ResourceLoader {
   ResizableArray<PathCommand> loadResource(LengthResolver resolver, FloatSize size);
}
