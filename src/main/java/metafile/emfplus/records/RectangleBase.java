/*
 * Base for rectangle data that can produce a RectangleF.
 */
package metafile.emfplus.records;

import app.drawing3.RectangleF;

public abstract class RectangleBase extends BaseData {
    public abstract RectangleF toRectangle();
}
