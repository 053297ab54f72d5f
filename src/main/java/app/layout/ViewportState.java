/*
 * Viewport data: raw bytes, visibility, size, scale, edge positions, Color2 origin and box, zoom,
 * depth, index, count, row and column. Only visibility, left, top, bottom, box and zoom can be
 * set.
 */
package app.layout;

import app.codec2.Color2;

public interface ViewportState {
   byte[] readBytes() throws Exception;

   boolean isVisible();

   void setVisible(boolean visible);

   int getWidth();

   int getHeight();

   double getScaleX();

   double getScaleY();

   int getLeft();

   void setLeft(int left);

   int getRight();

   int getTop();

   void setTop(int top);

   int getBottom();

   void setBottom(int bottom);

   Color2 getOrigin();

   Color2 getBox();

   void setBox(Color2 box);

   void setZoom(double zoom);

   int getDepth();

   int getIndex();

   int getCount();

   int getRow();

   int getColumn();
}
