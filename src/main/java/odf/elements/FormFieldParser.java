/*
 * Reads a form field's child elements from an XmlReader into an ordered list of name/value
 * entries, and writes them back out in the same order. readContent walks the child nodes until the
 * end tag that matches this element. Each recognized local name becomes a typed element object,
 * which is appended to the list. writeContent iterates that list and lets each entry's object
 * write itself under the "w" prefix. The children list is the only state the two methods share, so
 * setDefaults must create it before either runs; the reader constructor does this first.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FormFieldParser extends ElementBase
{
   /**
    * A name's position in this list is the switch key in both readContent and writeContent, so the
    * list must stay in step with the I_ constants below. For example, indexOf("ddList") must give
    * 8 to reach the I_DDLIST case.
    */
   public static final AttributeNames formFieldNames = new AttributeNames(
      "name", "enabled",
      "calcOnExit", "entryMacro",
      "exitMacro", "helpText",
      "statusText", "checkBox",
      "ddList", "textInput"
   );
   
   /**
    * Positions in formFieldNames. Inserting or reordering a name without renumbering these sends
    * elements to the wrong parser and the wrong cast.
    */
   private static final int I_NAME       = 0; 
   private static final int I_ENABLED    = 1; 
   private static final int I_CALCONEXIT = 2; 
   private static final int I_ENTRYMACRO = 3; 
   private static final int I_EXITMACRO  = 4; 
   private static final int I_HELPTEXT   = 5; 
   private static final int I_STATUSTEXT = 6; 
   private static final int I_CHECKBOX   = 7; 
   private static final int I_DDLIST     = 8; 
   private static final int I_TEXTINPUT  = 9; 
   
   /**
    * Child entries in document order, with repeated elements kept as separate entries. Each
    * entry's name decides which concrete type its value holds, and writeContent casts on that
    * basis.
    */
   public ResizableArray<ChildEntry> children;
   
   @Override
   public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String tag)
   {
      // The outer element uses the caller's prefix and tag, while every child below it is written
      // with the fixed prefix "w" whatever ns is.
      writer.writeStartElement(ns, tag, null);
      final ResizableArray.ListEnumerator<ChildEntry> enumerator = children.iterator();
      try {
         while (enumerator.hasNext()) {
            final ChildEntry entry = enumerator.next();
            // A name that maps to no case writes nothing, so only entries built under one of the
            // ten listed names reach the output.
            switch (formFieldNames.indexOf(entry.name)) {
               case I_NAME: {
                  // The name entry is written inline rather than delegated. It becomes an empty
                  // w:name element that carries w:val only when the stored value is not null.
                  final ValStringElement nameElement = (ValStringElement) entry.value;
                  writer.writeStartElement("w", entry.name, null);
                  final String val = nameElement.value;
                  if (val != null) { writer.writeAttributeString("w:val", val); }
                  writer.writeEndElement(false);
                  break;
               }
               // Each remaining case must cast to the same type readContent built for that name. A
               // mismatch throws ClassCastException at write time.
               case I_ENABLED:
                  ((IntValElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CALCONEXIT:
                  ((IntValElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_ENTRYMACRO:
                  ((ValStringElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_EXITMACRO:
                  ((ValStringElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_HELPTEXT:
                  ((WTypeValElement) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_STATUSTEXT:
                  ((TypeValue) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_CHECKBOX:
                  ((FormControlProps) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_DDLIST:
                  ((DdListData) entry.value).writeContent("w", writer, entry.name);
                  break;
               case I_TEXTINPUT:
                  ((TextFieldFormParser) entry.value).writeContent("w", writer, entry.name);
                  break;
            }
         }
      } finally {
         // disposal check of the enumerator; the result is not used
         Disposable.class.isInstance(enumerator);
      }
      writer.writeEndElement(false);
   }
   
   @Override
   public void setDefaults() {
      // Fresh empty list. readContent appends to it and writeContent iterates it, so it must exist
      // before either is called.
      children = new ResizableArray<ChildEntry>();
   }
   
   public FormFieldParser() { initialize(); }
   @Override
   public void initDefaults() {}
   @Override
   public void initHandlers() {}
   
   /**
    * Parses at once; setDefaults has to come first so the list exists for readContent to fill.
    */
   public FormFieldParser(final XmlReader reader) { setDefaults(); readContent(reader); }
      
   @Override
   public void readContent(final XmlReader reader)
   {
      final String elementName = reader.getLocalName();
      // An empty element has no children and no separate end tag, so the list stays empty.
      if (reader.isEmptyElement()) return;
      
      // after a skip the reader already stands on the next node
      boolean skipped = false;
      while ((skipped && !reader.isEof()) || reader.read()) {
         skipped = false;
         final int nodeType = reader.getNodeType();
         // 15: end element, 1: element
         if (nodeType == 15) {
            final String endName = reader.getLocalName();
            // Only the local name is compared, not the depth. The loop therefore depends on each
            // child parser consuming its own subtree before control returns here.
            final boolean atEnd = StringUtils.equalsNullSafe(endName, elementName); if (atEnd) break;
         }
         if (nodeType != 1) { continue; }
         // Each recognized child is built straight from the reader and appended under its
         // canonical name, so a repeated element produces one entry per occurrence.
         switch (formFieldNames.indexOf(reader.getLocalName())) {
            case I_NAME:
               (children).appendItem(new ChildEntry("name", new ValStringElement(reader)));
               break;
            case I_ENABLED:
               (children).appendItem(new ChildEntry("enabled", new IntValElement(reader)));
               break;
            case I_CALCONEXIT:
               (children).appendItem(new ChildEntry("calcOnExit", new IntValElement(reader)));
               break;
            case I_ENTRYMACRO:
               (children).appendItem(new ChildEntry("entryMacro", new ValStringElement(reader)));
               break;
            case I_EXITMACRO:
               (children).appendItem(new ChildEntry("exitMacro", new ValStringElement(reader)));
               break;
            case I_HELPTEXT:
               (children).appendItem(new ChildEntry("helpText", new WTypeValElement(reader)));
               break;
            case I_STATUSTEXT:
               (children).appendItem(new ChildEntry("statusText", new TypeValue(reader)));
               break;
            case I_CHECKBOX:
               (children).appendItem(new ChildEntry("checkBox", new FormControlProps(reader)));
               break;
            case I_DDLIST:
               (children).appendItem(new ChildEntry("ddList", new DdListData(reader)));
               break;
            case I_TEXTINPUT:
               (children).appendItem(new ChildEntry("textInput", new TextFieldFormParser(reader)));
               break;
            default:
               // Unknown elements are skipped along with their content and not stored, so they do
               // not survive a read followed by a write.
               reader.skip();
               skipped = true;
               break;
         }
      }
   }
}
