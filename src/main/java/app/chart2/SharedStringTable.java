/*
 * Keeps a workbook's shared string items in insertion order. addString appends an item and returns
 * its index. getString returns an item's plain text, or else joins its rich-text runs.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;
import odf.elements.ExtensionListElement;
import odf.elements.SharedStringItem;
import odf.elements.GlyphWithBitmap;

public final class SharedStringTable {
  public long totalCount;
  public long uniqueCount;
  public ExtensionListElement extension;
  public ResizableArray<SharedStringItem> strings = new ResizableArray<>();

  /**
   * Strings are not deduplicated: adding "x" twice gives indexes 0 and 1, and neither count field
   * is updated.
   */
  public int addString(String s) {
    SharedStringItem item = new SharedStringItem();
    item.text = s;
    strings.appendItem(item);
    return strings.size - 1;
  }


  public String getString(int index) {
    String result = null;
    SharedStringItem item = strings.getAt(index);
    
    // Plain text takes priority; runs are read only when the item's text is null.
    if (null != item.text) {
      result = item.text;
    }
    else if (0 < item.runs.toArray(new GlyphWithBitmap[0]).length) {
      GlyphWithBitmap[] arrayOfRun = item.runs.toArray(new GlyphWithBitmap[0]);
      for (GlyphWithBitmap element : arrayOfRun) {
        result = StringUtils.concatNonNull(result, element.text);
      }
    }
    else {
      throw new NotImplementedException(StringUtils.concatStrings(
              "SharedString with index ", ValueConverter.formatIntWithDefaults(index), 
              " has unknown type"));
    }
    return result;
  }

  public SharedStringTable(WorkbookLoader loader) {
  }
}
