/*
 * Stack layout with one column that wraps every added item in its own ColumnLayoutBlock, so each
 * child row holds one content box. Before the inherited arrangement runs, a node whose visitor
 * kind is 9 has each row split at "&" text tokens into cells. If any row yields more than one
 * cell, the rows are rebuilt as a grid StackLayout with as many columns as the widest row. That
 * grid is wrapped in a single block that replaces the original children.
 */
package app.layout;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public class ItemGroupLayout extends StackLayout {
   public ItemGroupLayout(RenderContext2 context, FormattedNode node) {
      super(context, node, 1);
   }

   public final LayoutBox3 getFirstItem() {
      return ((ColumnLayoutBlock)Calculations.getFromSizeMinus(children, 1)).children.get(0);
   }

   public final void addWrappedItem(LayoutBox3 item, int alignment) {
      ColumnLayoutBlock block = new ColumnLayoutBlock(context, this, item.node);
      block.alignment = alignment;
      block.addChild(item);
      super.addChild(block);
   }

   @Override
   public final void arrangeChildren() throws Exception {
      if (node.visitor.getKind() == 9) {
         // Split each row at "&" separators into cells
         Object[] rows = new Object[children.size()];
         // Widest row seen so far; it starts at 1 because every row yields at least one cell, even
         // an empty one.
         int columns = 1;

         for(int row = 0; row < children.size(); ++row) {
            LayoutBox3 content = ((ColumnLayoutBlock)children.get(row)).children.get(0);
            ArrayList<LayoutBox3> cells = new ArrayList<>();
            LayoutBox3 cell = new LayoutBox3(context, content.node);
            Iterator<LayoutBox3> iterator = content.children.iterator();

            while(iterator.hasNext()) {
               LayoutBox3 child = iterator.next();
               MathText text = child instanceof MathText ? (MathText)child : null;
               if (text != null && "&".equals(text.text)) {
                  cells.add(cell);
                  cell = new LayoutBox3(context, content.node);
               } else {
                  cell.addChild(child);
               }
            }

            // The trailing cell is added even when empty, so "a&" gives two cells and a row with
            // no separator gives one.
            cells.add(cell);
            rows[row] = cells;
            columns = Math.max(((ArrayList)rows[row]).size(), columns);
         }

         // With one column no grid is built; the children of each original content box are pointed
         // back at that box, so they do not stay attached to the discarded cells.
         if (columns == 1) {
            for(LayoutBox3 item : children) {
               Iterator<LayoutBox3> iterator = item.children.get(0).children.iterator();

               while(iterator.hasNext()) {
                  iterator.next().parent = item.children.get(0);
               }
            }
         } else {
            // Lay the cells out as a grid with one column block per row
            StackLayout grid = new StackLayout(context, node, columns);
            grid.startOffset = 0.0F;

            for(int index = 0; index < children.size(); ++index) {
               ColumnLayoutBlock block = (ColumnLayoutBlock)children.get(index);
               ColumnLayoutBlock column = new ColumnLayoutBlock(context, grid, block.node);
               int alignment = block.alignment;
               // Rows added through addChild carry alignment 0, which the grid turns into
               // alignment 3.
               if (alignment == 0) {
                  alignment = 3;
               }

               column.alignment = alignment;

               for(LayoutBox3 cell : (ArrayList<LayoutBox3>)rows[index]) {
                  column.addChild(cell);
               }

               grid.addChild(column);
            }

            // Cleared first so that the wrapped grid becomes the only child.
            children.clear();
            ColumnLayoutBlock wrapper = new ColumnLayoutBlock(context, this, node);
            wrapper.addChild(grid);
            // super.addChild adds the wrapper directly; this class's addChild would wrap it in a
            // second block.
            super.addChild(wrapper);
         }
      }

      super.arrangeChildren();
   }

   @Override
   public void addChild(LayoutBox3 item) {
      // Every item gets a wrapper with alignment 0; the grid path later replaces that with 3.
      this.addWrappedItem(item, 0);
   }
}
