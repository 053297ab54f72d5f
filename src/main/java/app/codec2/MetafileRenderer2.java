/*
 * Renders the metafile into a tiled Brush. It picks an em size from the metafile's DPI, reads the
 * whole stream into image bytes through BytesLoader, and wraps them in a GeometryTile sized from
 * the image's own reported size. It then sets a transform that maps that size onto the metafile
 * bounds. On any exception it logs the message, sets options.failed, and returns a brush tiled
 * with the ImageProbe.getNoImageBytes placeholder and no transform set.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class MetafileRenderer2 extends BaseParser
{
   @Override
   public final Brush render() throws Exception
   {
      try
      {
         long emSize =
            ByteUtil.packPoint(metafile.getDpiX(), metafile.getDpiY());

         // The low 32 bits of the packed point hold x's float bits.
         int v = (int)emSize;

         boolean  w =

            MathUtil2.areEqual(
               Float.intBitsToFloat(v),
               0.0
            );

         boolean  h =

            MathUtil2.areEqual(
               ByteUtil.getY(emSize),
               0.0
            );

         // A zero DPI axis takes the other axis's value, so (0, 150) becomes (150, 150). If both
         // axes are zero, 96 by 96 is used instead.
         if (w && !h)
         {
            emSize =

               ByteUtil.packPoint(
                  ByteUtil.getY(emSize),
                  ByteUtil.getY(emSize)
               );
         }
         else if (!w && h)
         {
            emSize =

               ByteUtil.packPoint(
                  Float.intBitsToFloat(v),
                  Float.intBitsToFloat(v)
               );
         }
         else if (w && h)
         {
            emSize =
               ByteUtil.packPoint(
                  96.0f, 96.0f
               );
         }

         // Rewinds so reading starts at the first byte, whatever the stream's earlier position.
         metafile.stream.seek(0L);

         byte[] data =
            BytesLoader.readBytes(
                  metafile.stream,
                  emSize, options.fonts
            );

         long  size =
            FontUtils.toFloatPoint(
               ImageProbe.readInfo(data).getSize()
            );

         GeometryTile layer =

            new GeometryTile(0L, size, data);

         Brush fill = new Brush();

         fill.setTile(layer);

         fill.transform =
            Matrix2.translation(
               new FloatRect(0L, size),
               FloatRect.fromBounds(metafile.bounds)
            );

         return fill;
      }
      catch (Exception ex)
      {
         options.logger.log(
            2, 3, "GDI+ failed to process the metafile: {0}",
            ex.getMessage()
         );

         options.failed = true;

         byte[] data    = ImageProbe.getNoImageBytes();
         long  size    =
            FontUtils.toFloatPoint(
               ImageProbe.readInfo(data).getSize()
            );

         GeometryTile layer =

            new GeometryTile(0L, size, data);

         Brush fill = new Brush();

         fill.setTile(layer);

         return fill;
      }
   }

   public MetafileRenderer2(Metafile ownerObject, RenderOptions collector) 
   {
      super(ownerObject, collector);
   }
}
