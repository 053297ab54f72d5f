/*
 * Holds an ordered list of filter children, each a name paired with a TableFilterAnd or
 * FilterCondition value. readContent appends them in document order and writeContent replays them
 * in the same order under prefix "table". setDefaults must create filters before reading, which
 * the reader constructor does first.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FilterList extends ElementBase {
  /**
   * Index 0 is filter-or, read as TableFilterAnd; index 1 is filter-condition, read as
   * FilterCondition.
   */
  public static final AttributeNames filterAttributes;
  public ResizableArray<StyleEntry> filters;

  @Override
  public void writeContent(String d, OoxmlRelationshipWriter w, String qn) {
      w.writeStartElement(d, qn, null);

      // Relies on filters being non-null; entries whose name is neither listed name are passed
      // over without output.
      ResizableArray.ListEnumerator<StyleEntry> it = this.filters.iterator();
      try {
          while (it.hasNext()) {
              StyleEntry child = it.next();
              switch (filterAttributes.indexOf(child.name)) {
                  case 0: {
                      ((TableFilterAnd) child.value).writeContent("table", w, child.name);
                      break;
                  }

                  case 1: {
                      ((FilterCondition) child.value).writeContent("table", w, child.name);
                      break;
                  }
              }
          }
      } finally {
          // type check only; nothing is disposed
          Disposable.class.isInstance(it);
      }

      w.writeEndElement(false);
  }

  @Override
  public void setDefaults() {
      this.filters = new ResizableArray<StyleEntry>();
  }

  @Override
  public void readContent(XmlReader r) {
      final String se = r.getLocalName();
      if (r.isEmptyElement()) return;

      nextElement:
      while (true) {
          // after a skip the following node is already current, so it is only read again at the end
          boolean i = false;
          // Reads one node per pass unless a child was just skipped, returning at end of input or
          // at the type 15 node named se.
          while ((i && !r.isEof() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), se))) {
              if (r.getNodeType() != 1) {
                  continue nextElement;
              }

              int index = filterAttributes.indexOf(r.getLocalName());
              switch (index) {
                  case 0: {
                      TableFilterAnd f = new TableFilterAnd(r);
                      // Continuing the outer loop resets i, so the node after the parsed child is
                      // read next.
                      this.filters.appendItem(new StyleEntry("filter-or", f));
                      continue nextElement;
                  }

                  case 1: {
                      FilterCondition f2 = new FilterCondition(r);
                      this.filters.appendItem(new StyleEntry("filter-condition", f2));
                      continue nextElement;
                  }

                  default: {
                      // Unknown children are skipped whole and add nothing to filters.
                      r.skip();
                      i = true;
                      break;
                  }
              }
          }
          return;
      }
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  /**
   * Runs setDefaults first so readContent has a list to append to; the reader must be on the list
   * element itself, since its local name marks where reading stops.
   */
  public FilterList(XmlReader r) {
      this.setDefaults();
      this.readContent(r);
  }

  public FilterList() {
      this.initialize();
  }

  static {
      filterAttributes = new AttributeNames("filter-or", "filter-condition");
  }
}
