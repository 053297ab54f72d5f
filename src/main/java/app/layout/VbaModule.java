/*
 * Represents one macro module. readModule parses the module's record from a project reader,
 * decompresses the source from the named stream inside the VBA storage and then sets moduleKind by
 * searching the PROJECT stream text. Any failure while reading returns null instead of throwing.
 * copy makes a shallow copy without cachedState.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.StorageDirectory;
import app.codec2.StringUtils2;

public class VbaModule implements Cloneable
   {
   public String name;

   public String streamPath;

   public int moduleKind;

   public String sourceCode;

   public int textOffset;

   public VbaProject cachedState;

   public VbaModule()
      {
      }

   public static VbaModule readModule(StreamValueReader reader, StorageDirectory storage)
         throws Exception
      {
      VbaModule module = new VbaModule();
      try
         {
         // Records are read in a fixed order, each by its tag: name, stream name and stream path,
         // then the source offset and the text offset.
         module.name = reader.readTaggedString(0x0047);

         if (module.cachedState != null)
            {
            module.cachedState.vbaStorage = null;
            module.cachedState.cachedBytes = null;
            }

         String streamName = reader.readTaggedString(0x0032);

         module.streamPath = reader.readTaggedString(0x0048);

         // cookie is used below as the byte position of the compressed source inside the module
         // stream.
         int cookie = reader.readIntAfterSkip();
         module.textOffset = reader.readIntAfterSkip();
         reader.readShortAfterSkip();

         // skip records up to the terminating one
         short key;
         // Each skipped record is a short key followed by an int; the loop ends after reading the
         // record with key 0x002b.
         do
            {
            key = reader.readShort();
            reader.readInt();
            }
         while (key != 0x002b);

         ByteBuffer2 stream = storage.getStorage("VBA").getStream(streamName);
         TextCodec decoder = reader.decoder;

         stream.setPosition(cookie);

         ByteBuffer2 buffer = new ByteBuffer2(0);
         // Decompressed from the cookie position into buffer, then decoded as text.
         LzssCodec.decompressStream(stream, buffer);
         module.sourceCode = decoder.decodeOrNull(buffer.toArray());
         module.detectModuleKind(storage.getStream("PROJECT"), reader.decoder);
         return module;
         }
      catch (Exception ex)
         {
         // Any failure yields null, so callers must check the result.
         return null;
         }
      }

   public static String getModuleTypeName(int moduletypes)
      {
      switch (moduletypes)
         {
         case 0:
            return "Document";
         case 1:
            return "Module";
         case 2:
            return "Class";
         case 3:
            return "BaseClass";
         default:
            throw new IllegalArgumentException("Unknown module type");
         }
      }

   public final void detectModuleKind(
         ByteBuffer2 heavyContent, TextCodec decoder) throws Exception
      {
      final String content = decoder.decodeOrNull(heavyContent.toArray());
      // Kinds are tested in order 0 to 3 and the last match wins. For example, "BaseClass=Foo"
      // also contains "Class=Foo", so kind 2 is set and then overwritten by 3. With no match,
      // moduleKind keeps its value, which is 0 for a module made by readModule.
      for (int i : new int[] {0, 1, 2, 3})
         {
         if (content.indexOf(StringUtils2.concatAll(
               getModuleTypeName(i), "=", name)) >= 0)
            this.moduleKind = i;
         }
      }

   public VbaModule(String name)
      {
      this.name = name;
      this.streamPath = "";
      // A named module starts as kind 1, "Module", with an empty stream path.
      this.moduleKind = 1;
      }

   /**
    * Creates a new copy from the current instance.
    */
   public VbaModule copy()
      {
      Object p;

      try
         {
         p = this.clone();
         }
      catch (CloneNotSupportedException ex)
         {
         throw new IllegalStateException(ex);
         }

      VbaModule res = (VbaModule) p;
      // clone is shallow; cachedState is cleared so the copy holds no reference to the source's
      // cached project data.
      res.cachedState = null;

      return res;
      }
   }
