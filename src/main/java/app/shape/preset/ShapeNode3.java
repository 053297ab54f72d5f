/*
 * Base node that stores its ShapeParent and adds itself to that parent's owner.nodes list while
 * being constructed; listener is always null.
 */
package app.shape.preset;

public abstract class ShapeNode3 {
    public ShapeNode3(ShapeParent docInfo) {
        new ColorFill(Color2.rgb(0x4F, 0x81, 0xBD)); // #4F81BD
        new ColorFill(Color2.rgb(0x38, 0x5D, 0x8A)); // #385D8A
        new LineFormat();
        new ColorFill();
        new ColorFill();
        this.listener = null;
        this.document = docInfo;
        docInfo.owner.nodes.add(this);
    }

    public final EmptyShape2 listener;

    public final ShapeParent document;
}
