/*
 * Chooses a reader for an embedded object storage by finding the text of its root class id in the
 * CLSIDS table. createHandler first reads the class-info record and returns null when there is
 * none or its 0x1000 bit is clear. Each table index maps to a reader class. Some of these readers
 * parse the "contents" stream through a BinaryReader2, while others take the whole storage. An
 * index with no case, or any exception while building a reader, falls back to a plain NameHolder.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.NameTable;
import app.codec2.StorageDirectory;

public final class ObjectFactory {

  /**
   * Order matters here: createHandler switches on the position of a class id in this list.
   * Inserting or reordering entries changes which reader is built for every entry after that
   * point.
   */
  public static final NameTable CLSIDS = new NameTable(
      "5512d118-5cc6-11cf-8d67-00aa00bdce1d",
      "5512d122-5cc6-11cf-8d67-00aa00bdce1d",
      "5512d110-5cc6-11cf-8d67-00aa00bdce1d",
      "5512d11c-5cc6-11cf-8d67-00aa00bdce1d",
      "5512d11a-5cc6-11cf-8d67-00aa00bdce1d",

      "8bd21d50-ec42-11ce-9e0d-00aa006002f3",
      "978c9e23-d4b0-11ce-bf2d-00aa003f40d0",
      "8bd21d10-ec42-11ce-9e0d-00aa006002f3",
      "8bd21d40-ec42-11ce-9e0d-00aa006002f3",
      "8bd21d60-ec42-11ce-9e0d-00aa006002f3",
      "79176fb0-b7f2-11ce-97ef-00aa006d2776",
      "8bd21d30-ec42-11ce-9e0d-00aa006002f3",
      "6e182020-f460-11ce-9bcd-00aa00608e01",
      "46e31370-3f7a-11ce-bed6-00aa00611080",
      "d7053240-ce69-11cd-a777-00dd01143c57",
      "4c599241-6926-101b-9992-00000b65c6f9",
      "dfd181e0-5e2f-11ce-a449-00aa004a803d",
      "eae50eb0-4a62-11ce-bed6-00aa00611080",
      "8bd21d20-ec42-11ce-9e0d-00aa006002f3");

  /**
   * Reads the class info entry and creates a handler for the object's class.
   * 
   */
  public static NameHolder createHandler(StorageDirectory fs) throws Exception {
   
    ObjectInfoRecord cpi = ObjectInfoRecord.readFrom(fs);
    // A missing class-info record, or one without the 0x1000 bit, yields null instead of the
    // fallback handler.
    if (cpi == null || (cpi.flags & 0x1000) == 0) {
      return null;
    }
    try {
      // The text form of fs.root is looked up in the table, and its position selects the case.
      switch (CLSIDS.indexOf(fs.root.toString())) {
      case 18:
        return new StreamReader2(fs);
      case 2:
        return new OleEmbeddedObject(fs);
      case 16:
        {
          // Cases that read "contents" open that stream first, and any failure there is caught
          // below.
          BinaryReader2 sr = new BinaryReader2(fs.openStream("contents"));
          return new FlagReader(sr);
        }
      case 15:
        {
          BinaryReader2 sr = new BinaryReader2(fs.openStream("contents"));
          return new HeaderReader(sr);
        }
      case 13:
        return new StorageStreamReader(fs);
      case 12:
        return new StorageStreamReader(fs);
      case 5:
        return new WordDocumentReader(fs);
      case 0:
        return new CheckboxState(fs);
      case 6: {
        BinaryReader2 sr = new BinaryReader2(fs.openStream("contents"));
        return new FlagTableReader(sr);
      }
      case 7:
        return new ParsedElement(fs);
      case 8:
        return new DocumentReader(fs);
      case 9:
        return new DocumentReader3(fs);
      case 10: {
          BinaryReader2 sr = new BinaryReader2(fs.openStream("contents"));
          return new DocumentPropertyReader2(sr);
        }
      case 14: {
          BinaryReader2 sr = new BinaryReader2(fs.openStream("contents"));
          return new TableCellMarginsProperty(sr);
        }
      case 17: {
          BinaryReader2 sr = new BinaryReader2(fs.openStream("contents"));
          return new ClassAttributes(sr);
        }
      case 11:
        return new OleStreamReader(fs);
      // Indexes 1, 2, 3 and 4 all build an OleEmbeddedObject, and indexes 12 and 13 both build a
      // StorageStreamReader.
      case 3:
      case 4:
        return new OleEmbeddedObject(fs);
      case 1:
        return new OleEmbeddedObject(fs);
      default:
        return new NameHolder(fs);
      }
    } catch (Exception ex) {
    }
    // Reached only after an exception in the switch, since every case returns. The exception is
    // dropped and a generic handler is returned.
    return new NameHolder(fs);
  }
}
