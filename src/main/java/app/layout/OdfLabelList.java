/*
 * Keeps label strings beside FieldRecord entries and moves them between a binary stream and
 * ListItems. The reading constructor loads the records from the range fib.mainRanges.entryC0.
 * addLabels resolves each record's value through items and appends the combined path. writeLabels
 * interns the strings back into the record values, writes the records, and stores their start
 * offset and length in entryC0.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.DataReader;
import app.codec2.DataWriter;
import app.codec2.BinaryReader2;
import app.codec2.PathUtils;
import java.util.ArrayList;

public final class OdfLabelList {
  public ArrayList<String> entries = new ArrayList<>();
  public FieldRecordFactory labelEntries = new FieldRecordFactory();

  public OdfLabelList() {}

  public final String entryAt(int index) {
    return index >= entries.size() ? null : entries.get(index);
  }

  public final void addLabels(ListItems items, String data) throws Exception {
    for (int i = 0; i < labelEntries.getCount(); i++) {
      FieldRecord fLBE = labelEntries.getEntry(i);
      ByteUtil.add(entries, PathUtils.combine(data, items.lookup(fLBE.value)));
    }
  }

  public final void writeLabels(
      FileInformationBlock fib, ListItems items, DataWriter dataWriter) throws Exception {
    if (entries.size() == 0) {
      return;
    }
    for (int i = 0; i < labelEntries.getCount(); i++) {
      FieldRecord fLBE = labelEntries.getEntry(i);
      // Entry i pairs with record i, so entries must hold at least as many strings as there are
      // records.
      String labelInfo = entries.get(i);
      fLBE.value = items.intern(5, labelInfo);
    }
    fib.mainRanges.entryC0.x = (int) dataWriter.sink.getPosition();
    labelEntries.write(dataWriter);
    fib.mainRanges.entryC0.y =
        (int) (dataWriter.sink.getPosition() - fib.mainRanges.entryC0.x);
  }

  public OdfLabelList(FileInformationBlock fib, DataReader dataReader) throws Exception {
    if (FileInformationBlock.isWord95(fib.nFib)) {
      return;
    }
    Point2 range = fib.mainRanges.entryC0;
    if (range.y == 0) {
      return;
    }
    labelEntries.read(new BinaryReader2(dataReader.stream), range);
  }

}
