/*
 * Loads classpath resources as ByteStream objects. openResourceStream turns the dotted tag into a
 * slash path and tries it relative to this class's package, then under a fixed absolute prefix,
 * and throws IllegalStateException if neither is found. readAllBytes drains such a stream into a
 * byte array.
 */
package app.resources;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.text.StringUtils;

import java.io.IOException;
import java.io.InputStream;

/** 资源加载工具类 */
public class ResourceLoader {

  /** 打开默认资源流 */
  public static ByteStream openDefaultResource(String name) {
    return openResourceStream("resources", name);
  }

  /** 读取指定资源的全部字节 */
  public static byte[] readAllBytes(String tag, String name) {
    ByteStream is = openResourceStream(tag, name);
    byte[] buffer = new byte[16384];
    MemoryStream ms = new MemoryStream(0);
    try {
      int read;
      // Reads in 16 KB chunks until read returns 0 or less, so a read of 0 ends the loop just as
      // end of stream does.
      while ((read = is.read(buffer, 0, buffer.length)) > 0) {
        ms.write(buffer, 0, read);
      }
      return ms.toArray();
    } finally {
      ms.close();
    }
  }

  /** 打开指定标签和名称的资源流 */
  public static ByteStream openResourceStream(String tag, String name) {
    InputStream stream = null;
    try {
      // 尝试从指定路径加载
      String path = tag.replace('.', '/');
      stream = ResourceLoader.class.getResourceAsStream(path + "/" + name);

      // The fallback is absolute and reuses the same slash path: tag a.b with name c.bin first
      // tries a/b/c.bin relative to this class, then the prefixed form.
      if (stream == null) {
        // 尝试从另一路径
        path = tag.replace('.', '/');
        stream = ResourceLoader.class.getResourceAsStream("/com/aspose/slides/" + path + "/" + name);

        if (stream == null) {
          throw new IllegalStateException(StringUtils.format("Resource file {0} not found in assembly.", name));
        }
      }
      return ByteStream.fromStream(stream);
    } finally {
      // The InputStream is closed on every exit, including after ByteStream.fromStream returns,
      // and any failure to close is ignored.
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          ArrayHelper.ignoreException();
        }
      }
    }
  }
}
