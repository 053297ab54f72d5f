/*
 * Positions a per-pixel cursor at a tile's top-left corner inside a bitmap and steps through its
 * pixel buffer one unit per call. The source must be a BitmapImage whose accessor is a
 * PixelAccessor, otherwise the constructor throws ClassCastException.
 */
package app.tile;

import app.image.tiff.io.ImageParams;
import app.image.tiff.io.ImageSource;
import app.image.tiff.io.BitStream;
import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;

public class TileCursor {
  public int originX;
  public int originY;
  public int tileWidth;
  public ImageSource stream;
  public ImageParams info;
  public BitStream table;
  public int readPos;
  public int writePos;

  public TileCursor(int originX, int originY, int tileWidth, int tileHeight, ImageSource srcStream) {
     this.originX = originX;
     this.originY = originY;
     this.tileWidth = tileWidth;
     stream = srcStream;
     info = ((BitmapImage)stream).accessor;
     table = ((PixelAccessor)info).buffer;
     int startPixel = originY * ((BitmapImage)stream).getWidth() + originX;
     // Byte offset of the tile's first pixel: width 100, origin (3,2), 4 bytes per pixel gives
     // (2*100+3)*4 = 812.
     readPos = ((PixelAccessor)info).getBytesPerPixel() * startPixel;
     int writeOffset = ((BitmapImage)stream).getWidth() - tileWidth;
     // Bytes between the end of one tile row and the start of the next: (100-16)*4 = 336 for a
     // 16-wide tile.
     writePos = writeOffset * ((PixelAccessor)info).getBytesPerPixel();
  }

  public int readNext() {
    int v = table.readBits(readPos++);
    return v;
  }

  public void writeNext(int val) {
    // Uses and advances readPos, the same counter readNext uses, so reads and writes interleaved
    // move through one shared position.
    table.seek(readPos++, val);
  }
}
