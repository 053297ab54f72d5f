/*
 * Holds a named group of configuration children, read from XML and written back in document order.
 * readContent takes the config:name attribute, then turns each config-item, config-item-set,
 * config-item-map-named and config-item-map-indexed child into its own element object and appends
 * it to items, paired with its tag name. writeContent uses that stored tag name to choose the cast
 * and writes each child under the config prefix. The reader constructor must create items through
 * setDefaults before reading, since appending to a null list would throw.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConfigItems extends ElementBase {

  /**
   * One table serves both jobs: indices 0 to 3 are child tag names matched by local name, and
   * index 4 is the only name the attribute switches accept.
   */
  public static final AttributeNames
      CONFIG_ITEM_TYPES = new AttributeNames(
          "config-item", "config-item-set", "config-item-map-named",
          "config-item-map-indexed", "config:name");

  public String name;
  /**
   * Each entry pairs a child's tag name with its parsed object; list order is document order and
   * is kept on write.
   */
  public ResizableArray<ChildEntry> items;

  public ConfigItems(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }
      boolean handled = false;
      switch (CONFIG_ITEM_TYPES.indexOf(reader.getQualifiedName())) {
        case 4 /* config:name */:
          this.name = reader.getValue();
          handled = true;
      }
      if (handled) {
        continue;
      }
      switch (CONFIG_ITEM_TYPES.indexOf(resolvePrefixedName(reader))) {
        case 4 /* config:name */:
          this.name = reader.getValue();
        default:
          break;
      }
    }
    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    outer:
    while (true) {
      // skipped is reset on each outer pass, so after a parsed child or a non-element node the
      // next node is fetched with read.
      boolean skipped = false;
      // node type 1: start tag, 15: end tag
      while ((skipped && !reader.isEof() || reader.read())
          && (reader.getNodeType() != 15
          || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
        if (reader.getNodeType() != 1) {
          continue outer;
        }
        switch (CONFIG_ITEM_TYPES.indexOf(reader.getLocalName())) {
          case 0 /* config-item */:
            ConfigItem item = new ConfigItem(reader);
            this.items.appendItem(new ChildEntry("config-item", item));
            continue outer;
          case 1 /* config-item-set */:
            ConfigItemSet itemSet = new ConfigItemSet(reader);
            this.items.appendItem(new ChildEntry("config-item-set", itemSet));
            continue outer;
          case 2 /* config-item-map-named */:
            ConfigMap namedMap = new ConfigMap(reader);
            this.items.appendItem(new ChildEntry("config-item-map-named", namedMap));
            continue outer;
          case 3 /* config-item-map-indexed */:
            ConfigItemMapElement indexedMap = new ConfigItemMapElement(reader);
            this.items.appendItem(new ChildEntry("config-item-map-indexed", indexedMap));
            continue outer;
          default:
            // Unknown children are skipped; setting skipped makes the loop condition test the node
            // the reader now holds instead of calling read again.
            reader.skip();
            skipped = true;
        }
      }

      return;
    }
  }

  @Override
  public void setDefaults() {
    this.items = new ResizableArray<>();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  public ConfigItems() {
    initialize();
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
    writer.startElement(prefix, elementName, null);
    if (this.name != null) {
      writer.writeAttribute("config:name", this.name);
    }

    ResizableArray.ListEnumerator<ChildEntry> iterator = this.items.iterator();
    while (iterator.hasNext()) {
      ChildEntry entry = iterator.next();
      // An entry whose name is not one of the four child tags falls to default and produces no
      // output.
      switch (CONFIG_ITEM_TYPES.indexOf(entry.name)) {
        case 0 /* config-item */:
          ((ConfigItem) entry.value).writeContent("config", writer, entry.name);
          break;
        case 1 /* config-item-set */:
          ((ConfigItemSet) entry.value).writeContent("config", writer, entry.name);
          break;
        case 2 /* config-item-map-named */:
          ((ConfigMap) entry.value).writeContent("config", writer, entry.name);
          break;
        case 3 /* config-item-map-indexed */:
          ((ConfigItemMapElement) entry.value).writeContent("config", writer, entry.name);
          break;
        default:
          break;
      }
    }

    writer.endElement(false);
  }
}
