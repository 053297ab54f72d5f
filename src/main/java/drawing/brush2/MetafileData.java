/*
 * Holds embedded metafile bytes along with a type code and a declared size, and loads the bytes as
 * a metafile through a memory stream. getImageData returns the loaded metafile, getImage turns it
 * into a raster image, and getBytes returns the stored array reference itself.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import f.g.b.yf0.enums.MetafileDataType;
import f.g.b.yf0.drawing.Graphics;
import app.drawing3.RasterImage;
import app.io2.MemoryStream;
import f.g.b.yf0.color.MetafileImage;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;

public class MetafileData extends ImageDataBase {
   public long type;
   public long dataSize;
   public byte[] data;

   @Override
   public int size() {
      // Eight bytes for type and size plus the payload length; dataSize plays no part, so 100 data
      // bytes give 108 whatever dataSize holds.
      return this.data != null ? 8 + this.data.length : 8;
   }

   @Override
   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         MetafileData other = (MetafileData)obj;
         boolean equal = this.type == other.type;
         equal = equal & this.dataSize == other.dataSize;
         return equal & ArrayUtil.byteArraysEqual(this.data, other.data);
      }
   }

   @Override
   public int hashCode() {
      int result = 397 * (int)this.type;
      // Type and dataSize are both cut to int and mixed with factor 397 before the data hash is
      // XORed in.
      result = 397 * ((int)this.dataSize ^ result);
      return result ^ (this.data != null ? SystemArray.wrap(this.data).hashCode() : 0);
   }

   @Override
   public String toString() {
      // Only the type name and the declared size are shown; the payload bytes are left out.
      return StringUtils.format("[Type: {0}, MetafileDataSize: {1}]", EnumFormatter.formatEnum(MetafileDataType.class, this.type), this.dataSize);
   }

   @Override
   public RasterImage getImage() {
      MemoryStream stream = new MemoryStream(this.data);

      // The stream is disposed even when loading throws. getRasterImage then runs on the metafile that
      // was already loaded.
      Graphics metafile;
      try {
         metafile = MetafileImage.loadMetafile(stream);
      } finally {
         stream.dispose();
      }

      return metafile.getRasterImage();
   }

   @Override
   public byte[] getBytes() {
      return this.data;
   }

   @Override
   public Graphics getImageData() {
      MemoryStream stream = new MemoryStream(this.data);

      // Returns the loaded metafile without rasterising it; the stream is disposed in either case.
      try {
         return MetafileImage.loadMetafile(stream);
      } finally {
         stream.dispose();
      }
   }
}
