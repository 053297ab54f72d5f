/*
 * Holds one download entry (id, uri, tag, download uri), either read from a BinaryReader2 stream
 * through StringTableReader or built directly, and prints all four in toString.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StringUtils2;

public final class DownloadItem {
  public int itemId;
  public String uri;
  public String tag;
  public String downloadUri;

  @Override
  public final String toString() {
    return StringUtils2.format("Id:{0}, Uri:{1}, Tag:{2}, DownloadUri:{3}", itemId, uri, tag, downloadUri);
  }

  
  public DownloadItem(BinaryReader2 br)  throws Exception {
    this.downloadUri = "";
    // The first int is read and discarded, and only the low 16 bits of the second become the id.
    br.readInt();
    this.itemId = (br.readInt() & 0xFFFF);
    this.uri = StringTableReader.readString(br);
    this.tag = StringTableReader.readString(br);
    this.downloadUri = StringTableReader.readString(br);
  }

   
  public DownloadItem(int id, String uri, String tag)   {
    this.downloadUri = "";
    this.itemId = id;
    this.uri = uri;
    this.tag = tag;
  }

}
