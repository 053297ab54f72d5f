/*
 * Emits the workbook's image blobs as package parts or as inline base64 parts. writeImages loads
 * the drawing blobs into a GroupList, drops any blob that no qualifying sheet refers to, names
 * each kept blob "image" plus a counter and an extension, and records the resolved path in
 * context.imagePaths keyed by blob index. When out is null and notCompressedOOXML is false, the
 * bytes go to a package entry through context.packageWriter and the entry name is kept in
 * imagePartNames. When out is given and notCompressedOOXML is true, they go through writeImage
 * instead. Both maps are left on the shared Workbook2 context.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ProprietaryChunkReader;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import app.helpers.Calculations;
import java.util.HashMap;

public class ImagePartWriter
{
  /**
   * Shared workbook state: supplies the blobs, sheets, options and package writer, and receives
   * imagePaths and imagePartNames; it must be non-null before writeImages runs.
   */
  public Workbook2 context = null;
  
  public void writeImages(MarkupWriter out, String path, String ext1, String ext2, String ext3, boolean notCompressedOOXML)
    throws Exception
  {
    GroupList imageList = new GroupList();
    imageList.load(this.context.drawing.blobs);
    int imageCount = imageList.size();
    if (imageCount == 0) {
      return;
    }
    // The maps are rebuilt on each call that finds at least one blob; with no blobs the method
    // returns before touching them, so any earlier maps stay in place.
    this.context.imagePaths = new HashMap(imageCount);
    // imagePartNames is only created, and only filled, when writing into a compressed package.
    if (!notCompressedOOXML) {
      this.context.imagePartNames = new HashMap(imageCount);
    }
    // j counts only the blobs that survive the usage filter, so names stay consecutive: blobs 0, 1
    // and 2 with blob 1 unused get counters 0 and 1, not 0 and 2.
    int j = 0;
    for (int k = 0; k < imageCount; k++)
    {
      BlobHolder image = imageList.getAt(k);
      if (image.data != null)
      {
        // Usage filter: without singleSheet, any visible sheet may use the blob; with singleSheet
        // and exactly one sheet, only that sheet counts; with singleSheet and several sheets, no
        // filtering happens and every blob with data is written.
        if (!this.context.options.singleSheet)
        {
          // the image is only written when a visible sheet refers to it
          boolean isUsed = false;
          for (int sheetIndex = 0; sheetIndex < this.context.sheets.size(); sheetIndex++)
          {
            Worksheet sheet = (Worksheet)this.context.sheets.get(sheetIndex);
            if (sheet.isVisible())
            {
                boolean found = false;
                if (sheet.textBoxes != null)
                {
                    int i = sheet.textBoxes.getCount();
                    for (int key = 0; key < i; key++)
                    {
                        CellHost cell = sheet.getTextBoxes().getShape(key);
                        // Shapes and hyperlinks refer to pictures by a 1-based index, hence the
                        // comparison with k + 1.
                        if (cell.getCursor() == k + 1)
                        {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found)
                {
                    if (sheet.hyperlinks != null)
                    {
                        int i1 = sheet.hyperlinks.getCount();
                        int key = 0;
                        while (key < i1) {
                            if (sheet.getHyperlinks().getHyperlink(key).getPictureIndex() == k + 1)
                            {
                                found = true;
                                break;
                            }
                            key++;
                        }
                    }
                }
                if (found)
                {
                    isUsed = true;
                    break;
                }
            }
         }
         if (!isUsed) {
           continue;
         }
        }
        else if (this.context.sheets.size() == 1)
        {
          Worksheet sheet = (Worksheet)this.context.sheets.get(0);
          
          boolean isUsed = false;
          if (sheet.textBoxes != null)
          {
            int i = sheet.textBoxes.getCount();
            for (int j1 = 0; j1 < i; j1++)
            {
              CellHost cell = sheet.getTextBoxes().getShape(j1);
              // Here a text box for which ImageUtils.isExcluded holds does not count as a use, but
              // a hyperlink pointing at the same blob still keeps it.
              if ((cell.getCursor() == k + 1) && (!ImageUtils.isExcluded(cell)))
              {
                isUsed = true;
                break;
              }
            }
          }
          int i;
          if (sheet.hyperlinks != null)
          {
            i = sheet.hyperlinks.getCount();
            for (int j1 = 0; j1 < i; j1++) {
              if (sheet.getHyperlinks().getHyperlink(j1).getPictureIndex() == k + 1)
              {
                isUsed = true;
                break;
              }
            }
          }
          if (!isUsed) {
            continue;
          }
        }
        // Compressed blobs always get the .pict extension and are written byte for byte, with no
        // conversion step.
        if (image.compressed)
        {
          String cellValue = Calculations.newBuilderFrom("image").append(ImageUtils.padNumber(j, 3)).append(".pict").toString();
          j++;
          this.context.imagePaths.put(k, this.context.resolvePath(path) + cellValue);
          // With pathsOnly and no output writer, the path is recorded but no bytes are written.
          if ((this.context.options.pathsOnly) && (out == null)) {
            continue;
          }
          if (out == null)
          {
            if (!notCompressedOOXML)
            {
              ConnectionHolder connection = new ConnectionHolder();
              connection.path = Calculations.appendThreeBuilderStrings(new StringBuilder(), this.context.imageDirectory, "/", cellValue);
              this.context.packageWriter.openEntry(connection);
              if (connection.name != null) {
                this.context.imagePartNames.put(k, connection.name);
              }
              connection.connection.write(image.data, 0, image.data.length);
              this.context.packageWriter.closeEntry(connection);
            }
          }
          else if (notCompressedOOXML) {
            writeImage(out, path, Calculations.concatSimple(ext1, cellValue), ext2, image.data, ext3);
          }
        }
        else
        {
          int i = image.size;
          byte[] bool = image.data;
          // Type code 6 is first passed through ProprietaryChunkReader; if that yields chunk data,
          // those bytes and type 66 are used for the extension and the content instead. Any read
          // failure keeps the original bytes and type.
          if (i == 6) {
            try
            {
              ProprietaryChunkReader ex = new ProprietaryChunkReader();
              ex.read(new ByteBuffer2(bool, true));
              if (ex.chunkData != null)
              {
                i = 66;
                bool = ex.chunkData;
              }
            }
            catch (Exception ignored) {}
          }
          String cellValue = ImageTypes.extensionForType(i);
          String cell = Calculations.newBuilderFrom("image").append(ImageUtils.padNumber(j, 3)).append(cellValue).toString();
          j++;
          this.context.imagePaths.put(k, this.context.resolvePath(path) + cell);
          if ((!this.context.options.pathsOnly) || (out != null)) {
            if (out == null) {
              try
              {
                if (!notCompressedOOXML) {
                  // When the image options are marked modified, only blobs whose original size
                  // code equals encodingCode get a package entry; the others keep their recorded
                  // path but get no part. The test uses image.size, not the possibly replaced type
                  // i.
                  if ((!this.context.options.imageOptions.modified) || (image.size == this.context.options.imageOptions.encodingCode))
                  {
                    ConnectionHolder connection = new ConnectionHolder();
                    connection.path = this.context.imageDirectory + "/" + cell;
                    this.context.packageWriter.openEntry(connection);
                    if (connection.name != null) {
                      this.context.imagePartNames.put(k, connection.name);
                    }
                    ByteStream cellValue2 = connection.connection;
                    CellHost key = null;
                    // Looks for the text box holding this very byte array; getBytes is compared by
                    // reference, so an equal copy does not match, and the first match across all
                    // sheets wins.
                    for (int i2 = 0; i2 < this.context.sheets.size(); i2++)
                    {
                      Worksheet sheet = (Worksheet)this.context.sheets.get(i2);
                      if (sheet.textBoxes != null)
                      {
                        int j2 = sheet.textBoxes.getCount();
                        for (int k3 = 0; k3 < j2; k3++)
                        {
                          key = sheet.getTextBoxes().getShape(k3);
                          if (key.getBytes() == bool)
                          {
                            break;
                          }
                          key = null;
                        }
                        if (key != null) {
                          break;
                        }
                      }
                    }
                    // A matched shape that ImageConverter accepts re-encodes itself into the entry
                    // with the encoding for type i; otherwise the stored bytes are copied
                    // unchanged.
                    if ((key != null) && (ImageConverter.canConvert(key, i)))
                    {
                      ChartOptions options = ImageTypes.fromCode(i);
                      DisplayOptions displayOptions = new DisplayOptions();
                      displayOptions.setEncoding(options);
                      key.writeTo(cellValue2, displayOptions);
                    }
                    else
                    {
                      cellValue2.write(bool, 0, bool.length);
                    }
                    this.context.packageWriter.closeEntry(connection);
                  }
                }
              }
              catch (Exception e)
              {
                // fall back to writing the image data as it is
                if (!notCompressedOOXML) {
                  // The retry uses a fresh ConnectionHolder and repeats the same size-code check
                  // as the main path.
                  if ((!this.context.options.imageOptions.modified) || (image.size == this.context.options.imageOptions.encodingCode))
                  {
                    ConnectionHolder createTraceConnection = new ConnectionHolder();
                    createTraceConnection.path = Calculations.appendThreeBuilderStrings(new StringBuilder(), this.context.imageDirectory, "/", cell);
                    this.context.packageWriter.openEntry(createTraceConnection);
                    if (createTraceConnection.name != null) {
                      this.context.imagePartNames.put(k, createTraceConnection.name);
                    }
                    createTraceConnection.connection.write(bool, 0, bool.length);
                    this.context.packageWriter.closeEntry(createTraceConnection);
                  }
                }
              }
            } else {
              try
              {
                // Inline output only happens when notCompressedOOXML is true; with a writer but a
                // compressed target, nothing is written for this blob.
                if (notCompressedOOXML) {
                  writeImage(out, path, ext1 + cell, ext2, bool, ext3);
                }
              }
              catch (Exception e)
              {
                if (notCompressedOOXML) {
                  writeImage(out, path, Calculations.concatSimple(ext1, cell), ext2, bool, ext3);
                }
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Writes a part header through Workbook2.writePartStart using id, encodeString, align and
   * height, then appends the bytes passed as width, base64-encoded by ByteUtil, as the part's
   * text.
   */
  public final void writeImage(MarkupWriter out, String id, String encodeString, String align, byte[] width, String height)
    throws Exception
  {
    Workbook2.writePartStart(out, id, encodeString, align, height);
    String b64 = ByteUtil.encodeBytes(width);
    out.output.appendText(b64);
  }
  
  public ImagePartWriter(Workbook2 arg) {
    this.context = arg;
  }
}
