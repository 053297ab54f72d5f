package app.chart;

import java.util.Iterator;

/**
 * Members moved here and kept out of the build: nothing calls them, and what they need exists nowhere in the tree.
 * LayoutSource.saveAll needs a record writer (BinaryWriter over the output, RecordList2.writeTo for the 13 revision
 * record types); EntryTable.isRestrictedCell needs a workbook-level value list (Workbook.groupList).
 */
public final class UnbuiltMembers
{
    /**
     * Writes a leading 1, then each entry's state in order. It then marks saved, so a repeat call
     * writes nothing.
     */
    public static void saveAll(LayoutSource source, FormulaParser3 out) {
        if (!source.saved) {
            BinaryWriter bw = new BinaryWriter(out);
            bw.write(1);
            Iterator iterator = source.iterator();

            while(iterator.hasNext()) {
                Context2 e = (Context2)iterator.next();
                e.state.writeTo(bw);
            }

            source.saved = true;
        }
    }

   public static boolean isRestrictedCell(EntryTable table, int index, Workbook book) {
      int key = table.getEntry(index).bookIndex & 0xffff;
      CellValue2 value = book.groupList.getValueAt(key);
      // A type-2 value counts only when its text is not empty; any other non-blank value always
      // counts.
      if(value.isBlank()) {
         return false;
      } else if(value.type == 2) {
         return !StringUtil.isEmptyText(value.getText(false, book.workbookState));
      } else {
         return true;
      }
   }
}
