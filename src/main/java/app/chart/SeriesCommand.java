/*
 * Draws a header or footer picture for the current page. It builds a lookup key from the page
 * state's section kind, header or footer, and the first-page or even-page case, then finds the
 * matching picture in the page setup. Image bytes come from the layout cache or from the workbook
 * entry the picture's cursor points at, and raster images are re-encoded on first use. The stream,
 * sized by the picture's dimensions times the layout matrix, is added to the page state's items
 * and the extent recomputed; the result is 1 whether or not a picture was found.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ImageWriter;
import app.io2.MemoryStream;
import app.graphics.font.FontData;
import app.helpers.Calculations;
import app.layout.model.RasterImage;
import app.layout.model.Vector2F;

public class SeriesCommand extends CommandHandler {
  @Override
  public int execute(String[] parms) throws Exception {
    // Drops the first two characters of the first parameter in the caller's own array.
    parms[0] = parms[0].substring(2);

    Host layout = context;

    layout.style = layout.section.getPageSetup();

    DrawingContainer pictureTable = layout.style.pageCache;
    DrawingObject picture = null;
    ChartLayout s = layout.pageState;

    int headerKind;
    int x = layout.pageState.originX;
    // originX 1 maps to kind 1, 8 to kind 2, and any other value to 0.
    switch (x) { default: 
      headerKind = 0; break;
    case 1:  headerKind = 1; break;
    case 8:  headerKind = 2; }


    boolean header = layout.pageState.originY != 0;
    boolean first = (layout.style.isNoColorFlag()) && (layout.offsetX == 1);
    boolean even = (layout.style.isNotesFlag()) && (layout.offsetX % 2 == 0);

    if (pictureTable != null) {
      // key of the header/footer picture, e.g. kind + "H" + "FIRST"
      StringBuilder builder = new StringBuilder();
      builder.append(PageSetup2.sectionCode(headerKind));
      builder.append(header ? "H" : "F");
      if (first) {
        builder.append("FIRST");
      } else if (even) {
        builder.append("EVEN");
      }
      int index = layout.style.findImageIndex(ByteUtil.toStringValue(builder));
      if (index != -1) {
        picture = layout.style.getPageCache().getObject(index);
      }
    }

    // Without a matching picture the code is consumed and nothing is drawn.
    if (picture == null) {
      layout.currentAlign = layout.normalAlign;
      return 1;
    }
    // The picture's cursor is one-based, so cursor 1 maps to cache slot 0.
    int nmimage = picture.getCursor() - 1;
    MemoryStream img;
    // A cached stream is rewound and reused; an index past the entry list, or an entry without
    // data, gives an empty stream.
    if (layout.cache.get(nmimage) != null) {
      img = (MemoryStream)layout.cache.get(nmimage);
      img.seek(0L, 0);
    }
    else if (nmimage >= layout.section.workbook.pivotCaches.sheet.getPivotTables().getEntries().getCount()) {
      img = new MemoryStream(0); } else {
      GroupEntry idx = GroupList.readEntry(layout.section.workbook.pivotCaches.sheet.getPivotTables().getEntries().items.get(nmimage));
      img = new MemoryStream(0);
      byte[] data = idx.data;
      if (data != null) {
        img.write(data, 0, data.length);
        img.seek(0L, 0);
        RasterImage image = RasterImage.decode(img);
        img.seek(0L, 0);
        // Only non-FontData images are re-encoded and cached: images under 8 pixels in either
        // dimension use the fallback writer, two specific types the indexed writer, and the rest
        // RGB. A FontData image keeps the raw bytes and is not cached.
        if (!(image instanceof FontData)) {
          img = new MemoryStream(0);
          if ((image.getWidth() < 8) || (image.getHeight() < 8)) {
            ImageWriter.writeFallback(image, img);
          } else {
            int type = image.getType();
            if (type == 139273 || type == 137224) ImageWriter.writeIndexed(image, img); else
              ImageWriter.writeRgb(image, img);
          }
          image.releaseBitmap();
          layout.cache.put(nmimage, img);
          img.seek(0L, 0);
        } } else {
        img = new MemoryStream(0); } }

    Vector2F size = new Vector2F((float)(picture.getWidth() * layout.matrix[0]), (float)(picture.getHeight() * layout.matrix[1]));
    Object o1 = Calculations.getFromSizeOffset(s.items, -1);
    ((ExtentTracker)o1).addItem(new ImageEntry(img, size));

    // The offset is recomputed from the items, which now include the new image entry.
    s.offset = s.computeExtent();
    layout.currentAlign = layout.normalAlign;
    return 1;
  }


  public SeriesCommand(Host s)
  {
    context = s;
  }
}
