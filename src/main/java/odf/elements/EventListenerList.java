/*
 * Collects script and presentation event listeners in document order. Each one is tagged with its
 * qualified name so that writeContent can cast it back to the right type. Reading looks up each
 * child by a prefix plus local name: EVENT_ATTRIBUTES position 0 means ScriptEventListener and
 * position 1 means Animation. Children with any other name are skipped and not kept, so they are
 * absent on write.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EventListenerList extends ElementBase {
  /**
   * Each entry pairs "script:event-listener" or "presentation:event-listener" with the listener
   * parsed for it.
   */
  public ResizableArray<StyleEntry> listeners;
  public static final AttributeNames EVENT_ATTRIBUTES;

  public EventListenerList(XmlReader reader) {
    this.setDefaults();
    this.readContent(reader);
  }

  public EventListenerList() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.listeners = new ResizableArray();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.elementName();
    if (reader.isEmptyElement())
      return;

    boolean skipped = false;

    do {
      // After a skip, the next node is only fetched when isEndOfElement() holds
      if (!skipped || reader.isEndOfElement()) {
        if (!reader.hasMoreNodes())
          break;
      }

      if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.elementName(), elementName))
        break;

      skipped = false;
      if (reader.nodeType() == 1) {
        // The lookup key joins reader.attributePrefix() and elementName() with a colon. For
        // example, "presentation" and "event-listener" give "presentation:event-listener", which
        // is index 1.
        String qualifiedName = StringUtils.concatStrings(reader.attributePrefix(), ":", reader.elementName());
        StyleEntry entry;
        switch (EVENT_ATTRIBUTES.indexOf(qualifiedName)) {
          case 0:
            ScriptEventListener scriptListener = new ScriptEventListener(reader);
            // The tag stored here must match an EVENT_ATTRIBUTES entry exactly, because
            // writeContent dispatches on it.
            entry = new StyleEntry(StringUtils.concatStrings("script:", "event-listener"), scriptListener);
            this.listeners.appendItem(entry);
            break;

          case 1:
            Animation animation = new Animation(reader);
            entry = new StyleEntry(StringUtils.concatStrings("presentation:", "event-listener"), animation);
            this.listeners.appendItem(entry);
            break;

          default:
            reader.skip();
            skipped = true;
        }
      }
    } while (true);

  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    writer.startElement(prefix, localName, (String)null);
    ResizableArray.ListEnumerator enumerator = this.listeners.iterator();

    try {
      while(enumerator.hasNext()) {
        StyleEntry entry = (StyleEntry)enumerator.next();
        ScriptEventListener scriptListener;
        Animation animation;
        // An entry whose name matches neither position is passed over without any output.
        switch (EVENT_ATTRIBUTES.indexOf(entry.name)) {
          case 0:
            scriptListener = (ScriptEventListener)entry.value;
            // The prefix and local name are fixed here rather than taken from the entry's name.
            scriptListener.writeContent("script", writer, "event-listener");
            break;

          case 1:
            animation = (Animation)entry.value;
            animation.writeContent("presentation", writer, "event-listener");
        }
      }
    } finally {
      Callback.class.isInstance(enumerator);
    }

    writer.endElement(false);
  }

  static {
    EVENT_ATTRIBUTES = new AttributeNames(new String[]{"script:event-listener", "presentation:event-listener"});
  }
}
