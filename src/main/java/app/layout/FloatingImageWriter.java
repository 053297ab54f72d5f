/*
 * Holds a node, a position and rendering context, and writes that node to a stream as an image
 * through ImageExporter.save with fixed options.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.FontFactory;
import app.codec2.PathNode;

public final class FloatingImageWriter {
  public PathNode part;
  public long position = 0L;
  public boolean visible;
  public Visitor3 owner;
  public FontFactory layout;

  public FloatingImageWriter(PathNode voucher, long nodeh, boolean bev, Visitor3 drawFlags, FontFactory context) {
    part = voucher;
    position = nodeh;
    visible = bev;
    owner = drawFlags;
    layout = context;
  }

  public void render(ByteStream2 stream) throws Exception {
    ImageSaveOptions ops = new ImageSaveOptions(CodeMappings2.getMapped(2));
    ops.enabled = true;
    // At 72 dpi one output pixel covers one point.
    ops.setResolution(72.0f);
    ops.useAntialiasing = false;
    ImageExporter.save(part, position, stream, ops, owner, layout);
  }
}
