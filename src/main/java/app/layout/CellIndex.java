/*
 * Indexes shape nodes for a CommentStore host. Construction registers each picture bullet from the
 * host document's renderer into cells. register files a node under cells or selectedCells by its
 * flag, adds it to markedCells when key 4156 is set, and gives a placeholder's name an unused
 * index. assignKey adjusts attributes 128 and 138, records the first node per span index, stores
 * the key as attribute 4124 and inserts the node into the host's nodes.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;

public final class CellIndex{
   public CommentStore host;
   public ArrayList<ShapeNode> cells;
   public ArrayList<ShapeNode> selectedCells;
   public ArrayList<ShapeNode> markedCells;
   public HashMap<Integer,ShapeNode> cellsById;
   /**
    * Only the keys matter here: indexes already taken by placeholder names, each mapped to null.
    */
   public HashMap<Integer,Object> usedKeys;

   public CellIndex(CommentStore moniker){
      this.cells=new ArrayList<ShapeNode>();
      this.selectedCells=new ArrayList<ShapeNode>();
      this.cellsById=new HashMap<Integer,ShapeNode>();
      this.usedKeys=new HashMap<Integer,Object>();
      this.markedCells=new ArrayList<ShapeNode>();
      this.host=moniker;

      ListTable table=moniker.document.renderer;
      for(int i=0;i<table.getPictureBulletCount();i++){
         ShapeNode cell=table.getPictureBullet(i);
         register(cell,false);
      }
   }

   public final void register(ShapeNode cell,boolean updateTable){
      if (updateTable){
         ByteUtil.appendItem(this.selectedCells,cell);
      }else{
         ByteUtil.appendItem(this.cells,cell);
      }

      if(cell.attributes.get(4156)!=null){
         ByteUtil.appendItem(this.markedCells,cell);
      }

      if (cell.isPlaceholder()){
         // Assumes every placeholder cell is an DrawingShape. Any other type throws
         // ClassCastException.
         IndexedName indexedName=((DrawingShape)cell).getImageFormat().getIndexedName();
         if (indexedName!=null){
            // move to the first index not used yet
            while (this.usedKeys.containsKey(indexedName.index)){
               indexedName.index++;
            }

            this.usedKeys.put(indexedName.index,null);
         }
      }
   }

   public final void assignKey(ShapeNode cell,int key){
      cell.removeAttribute(128);
      int sRowOrCol1 = cell.getSpanIndex();
      int sRowOrCol2 = cell.getLevel4();
      // Integer division compares 1024-wide blocks: 1030 and 2050 fall in blocks 1 and 2, so
      // attribute 138 is dropped.
      if (sRowOrCol1 / 1024 != sRowOrCol2 / 1024) {
         cell.removeAttribute(138);
      }

      // && binds tighter than ||, so 138 is also dropped whenever the span index is already
      // mapped; otherwise the node becomes that span's entry.
      if (cell.isTopLevel() && cell.attributes.get(133) == null && (cell.attributes.get(138) != null || cell.getType() != 202) || this.cellsById.containsKey(cell.getSpanIndex())) {
         cell.removeAttribute(138);
      } else if (!this.cellsById.containsKey(cell.getSpanIndex())) {
         this.cellsById.put(cell.getSpanIndex(), cell);
      }

      cell.attributes.setAttribute(4124, key);
      this.host.nodes.insert(key, cell, false);
   }
}
