package app.image.model;

import app.imaging.codec2.ImageCodec;
import app.text.StyleGuid;

import java.util.HashMap;
import java.util.Iterator;

/**
 #### Information on an installed image codec
*/
public final class ImageCodecInfo implements Cloneable {
   public StyleGuid formatGuid = new StyleGuid(); // Guid representing the encoded image format.
   public StyleGuid codecGuid = new StyleGuid(); // Guid representing the codec itself.
   public String displayName; // Name associated with the codec.
   public String mimeType; // MIME type string associated with this codec.
   public String fileExtension; // File extensions associated with this codec.
   public int flags; // Codec flags
   public String formatDescription; // Format description
   public String version; // Version of the codec.
   public byte[][] signatures; // Raw bytes of codec signature
   public byte[][] maskPatterns; // Array of signature masks
   public int signatureCount;

   // Returns copies of all installed encoders/decoders
   public static ImageCodecInfo[] getInstalledCodecs() {
      HashMap codecs = ImageCodec.getCodecInfoMap();
      ImageCodecInfo[] list = new ImageCodecInfo[codecs.size()];
      Iterator iter = codecs.values().iterator();
      int i = 0;
      while ((iter.hasNext())) {
         ImageCodecInfo prev = (ImageCodecInfo) iter.next();

         list[i] = new ImageCodecInfo();
         list[i].formatGuid = prev.formatGuid;
         list[i].codecGuid = prev.codecGuid;
         list[i].displayName = prev.displayName;
         list[i].mimeType = prev.mimeType;
         list[i].flags = prev.flags;
         list[i].fileExtension = prev.fileExtension;
         list[i].formatDescription = prev.formatDescription;
         list[i].version = prev.version;
         list[i].signatures = prev.signatures;
         list[i].maskPatterns = prev.maskPatterns;
         list[i].signatureCount = prev.signatureCount;
         i++;
      }

      return list;
   }
}
