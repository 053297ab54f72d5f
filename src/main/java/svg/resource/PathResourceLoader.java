/*
 * SVG path element whose "d" attribute is parsed into path commands on every request. The commands
 * are either returned as they are or turned into a path whose bounds are reported. setPath
 * replaces "d", so later calls see the new data.
 */
package svg.resource;

import app.collections2.ResizableArray;
import app.svg.dom.DefaultNode;
import app.svg.dom.LayoutFactory;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.svg.geom.LengthResolver;
import app.svg.geom.PathCommand;
import app.svg.geom.PathDataParser;
import app.office.util.CodecUtils;

public class PathResourceLoader extends DefaultNode implements LayoutFactory, ResourceLoader {
   @Override
   public final ResizableArray<PathCommand> loadResource(LengthResolver resolver, FloatSize size) {
      return PathDataParser.parsePath(attributes.getValue("d"), resolver);
   }

   @Override
   public final RectangleF create(LengthResolver resolver, FloatSize size) {
      size.copy();
      return CodecUtils.buildPath(PathDataParser.parsePath(attributes.getValue("d"), resolver)).getBounds();
   }

   public PathResourceLoader() {
      this.tagName = "path";
   }

   public final void setPath(String path) {
      attributes.set("d", path);
   }
}
