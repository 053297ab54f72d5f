package app.layout;

import java.util.ArrayList;

// Holds the document's elements together with shared settings and default
// properties; every attached element inherits from the defaults.
public final class DocumentModel implements Cloneable {

  public ArrayList<Element> items;

  public ShapeFormat settings;

  public NodeTree defaults;

  public final ArrayList<Element> getItems() {
     // The list is created lazily, so the field may be null until first use.
     if (items == null) {
      items = new ArrayList<>();
    }
    return items;
  }

  // Links the element's property sets to the defaults and adds it to the items.
  public final void attach(Element section) {
    // This is set before the paragraph check, so a failure below still leaves it pointing here.
    section.sectionProperties = this;

    final ShapeProperties paraProps = section.getParagraphProperties();
    final NodeTree paraDefaults = this.getDefaults();
    if (paraProps == null) {
      // Missing paragraph properties throw before anything is linked or added.
      throw null;
    }
    ShapeProperties.Variant paraParent = new ShapeProperties.Variant(paraProps, paraDefaults);
    ((LayeredDictionary) paraProps.properties).parentProvider = paraParent;

    ShapeProperties2 paraText = section.getParagraphProperties().getTextContainer();
    // Both text containers inherit through the section and the shared defaults.
    ShapeProperties2.PropertiesCopy paraTextParent = new ShapeProperties2.PropertiesCopy(section, this.getDefaults());
    ((LayeredDictionary) paraText.properties).parentProvider = paraTextParent;

    ShapeProperties2 sectionText = section.getRunProperties();
    ShapeProperties2.PropertiesCopy sectionTextParent = new ShapeProperties2.PropertiesCopy(section, this.getDefaults());
    ((LayeredDictionary) sectionText.properties).parentProvider = sectionTextParent;

    // The element is added last, so a failure above leaves it out of the items.
    app.chart2.ByteUtil.addItem(this.getItems(), section);
  }

  /** The paragraphs, as {@link #getItems}. */
  public final ArrayList<Element> getParagraphs() {
    return getItems();
  }

  /** The body properties, as {@link #getSettings}. */
  public final ShapeFormat getBodyFormat() {
    return getSettings();
  }

  /** The body properties, as {@link #getSettings}. */
  public final ShapeFormat getFormat() {
    return getSettings();
  }

  /** The body properties, as {@link #getSettings}. */
  public final ShapeFormat getBodyProperties() {
    return getSettings();
  }

  /** Adds a paragraph, as {@link #attach}. */
  public final void addParagraph(Element paragraph) {
    attach(paragraph);
  }

  /** The body properties, as {@link #getSettings}. */
  public final ShapeFormat getShapeFormat() {
    return getSettings();
  }

  public final ShapeFormat getSettings() {
    if (settings == null) {
      settings = new ShapeFormat();
    }
    return settings;
  }

  public final NodeTree getDefaults() {
    if (defaults == null) {
      defaults = new NodeTree();
    }
    return defaults;
  }

  // Clones the model with copies of its defaults, settings and elements.
  public final DocumentModel copy() {

    DocumentModel copy;
    try {
      // clone shares every field with this model until each is replaced below.
      copy = (DocumentModel) this.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }

    if (this.defaults != null) {
      // Defaults are copied before the elements are attached, so the copies link to the new
      // defaults. When defaults is null, attach lazily creates fresh ones on the copy.
      copy.defaults = this.defaults.deepCopy();
    }

    if (this.settings != null) {
      copy.settings = this.settings.deepCopy();
    }

    if (this.items != null) {
      // A fresh list is required; otherwise attach would append to the list still shared with the
      // original.
      copy.items = new ArrayList<>(this.items.size());
      for (Element section : this.items) {
        copy.attach(section.deepCopy());
      }
    }

    return copy;
  }
}
