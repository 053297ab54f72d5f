/*
 * Walks a width-by-height block row by row, calling an action per cell with local and offset
 * coordinates, then advances the shared stream past each row.
 */
package app.tile;

public class TileGrid {
  public int originX;
  public int originY;
  public int width;
  public int height;
  public ByteStream stream;

  public TileGrid(int offX, int offY, int w, int h, ByteStream str) {
     originX = offX;
     originY = offY;
     width = w;
     height = h;
     stream = str;
  }

  public void forEachTile(TileAction action) {
     for (int row = 0; row < height; row++) {
        for (int col = 0; col < width; col++) {
           // Global coordinates are local plus origin: with origin (5,2), cell (0,0) is reported
           // as (5,2).
           action.apply(col, row, col + originX, row + originY, stream);
        }
        // Runs once per row after its cells, so the stream's row state is reset; with height 0
        // neither the action nor skipRow is ever called.
        stream.skipRow();
     }
  }

  public static interface TileAction {
     void apply(int localX, int localY, int globalX, int globalY, ByteStream stream);
  }
}
