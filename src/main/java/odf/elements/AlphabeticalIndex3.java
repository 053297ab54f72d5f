/*
 * Holds the settings of an alphabetical index element. readContent parses its attributes into
 * typed fields, builds an optional title template and a list of entry templates from its child
 * elements, and writeContent emits them back. The reading constructor calls setDefaults before
 * readContent, so any field the element omits keeps its setDefaults value. writeContent writes a
 * boolean or scope attribute only when it differs from those same defaults. One AttributeNames
 * table serves both reading passes: positions 0 and 1 are the child element names and 2 to 15 the
 * attributes, so the static block and both switches must stay in step.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AlphabeticalIndex3 extends ElementBase
{
   /**
    * Scope code for the name "document", computed once through SectionKind in the static block;
    * indexScope starts at it, and writeContent leaves out text:index-scope while the two match.
    */
   public static final int defaultIndexScope;

   /**
    * Built from the index-title-template child; it stays null when there is none, and then
    * writeContent writes no title template.
    */
   public SpanStyle titleTemplate;

   /**
    * A code from SectionKind.fromName, turned back into a name by SectionKind.toName on write.
    */
   public int indexScope;

   public boolean relativeTabStop;

   public boolean ignoreCase;

   /**
    * Copied from the attribute text; null when the attribute is absent, and null leaves the
    * attribute out on write. language, country and sortAlgorithm follow the same rule.
    */
   public String mainEntryStyleName;

   public boolean alphabeticalSeparators;

   public boolean combineEntries;

   public boolean combineEntriesWithDash;

   public boolean combineEntriesWithPp;

   public boolean useKeysAsEntries;

   public boolean capitalizeEntries;

   public boolean commaSeparated;

   public String language;

   public String country;

   public String sortAlgorithm;

   /**
    * Created empty by setDefaults and appended to once per alphabetical-index-entry-template
    * child; writeContent emits the templates in that order.
    */
   public ResizableArray<IndexEntries> entries;

   /**
    * readContent switches on the position indexOf returns, so inserting a name here shifts every
    * case after it.
    */
   public static final AttributeNames indexAttributes;

   @Override
   public void readContent(XmlReader xmlReader)
   {
      boolean isHandled = false;
      // The element's own qualified name; the child loop ends when it meets the closing node with
      // this name.
      String memberName = xmlReader.getName();
      // Each attribute is matched by its qualified name first. Only when that finds no case is the
      // name from resolvePrefixedName tried, and an attribute matching neither is ignored.
      while (xmlReader.moveToNextAttribute())
      {
         // Skip namespace declarations
         if ("xmlns".equals(xmlReader.getPrefix()))
            continue;

         isHandled = false;
         switch (indexAttributes.indexOf(xmlReader.getQualifiedName()))
         {
            case 2:
               indexScope = SectionKind.fromName(xmlReader.getValue());
               isHandled = true;
               break;
            case 3:
               relativeTabStop = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 4:
               ignoreCase = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 5:
               mainEntryStyleName = xmlReader.getValue();
               isHandled = true;
               break;
            case 6:
               alphabeticalSeparators = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 7:
               combineEntries = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 8:
               combineEntriesWithDash = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 9:
               combineEntriesWithPp = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 10:
               useKeysAsEntries = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 11:
               capitalizeEntries = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 12:
               commaSeparated = XmlValues.parseBoolean(xmlReader.getValue());
               isHandled = true;
               break;
            case 13:
               language = xmlReader.getValue();
               isHandled = true;
               break;
            case 14:
               country = xmlReader.getValue();
               isHandled = true;
               break;
            case 15:
               sortAlgorithm = xmlReader.getValue();
               isHandled = true;
               break;
         }

         // A hit in the first switch skips the second lookup, so resolvePrefixedName runs only for
         // attributes the qualified name did not match.
         if (isHandled)
            continue;

         String attributeName = resolvePrefixedName(xmlReader);
         // Same cases as above. Positions 0 and 1 and misses fall through, leaving the attribute
         // unread.
         switch (indexAttributes.indexOf(attributeName))
         {
            case 2:
               indexScope = SectionKind.fromName(xmlReader.getValue());
               break;
            case 3:
               relativeTabStop = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 4:
               ignoreCase = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 5:
               mainEntryStyleName = xmlReader.getValue();
               break;
            case 6:
               alphabeticalSeparators = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 7:
               combineEntries = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 8:
               combineEntriesWithDash = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 9:
               combineEntriesWithPp = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 10:
               useKeysAsEntries = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 11:
               capitalizeEntries = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 12:
               commaSeparated = XmlValues.parseBoolean(xmlReader.getValue());
               break;
            case 13:
               language = xmlReader.getValue();
               break;
            case 14:
               country = xmlReader.getValue();
               break;
            case 15:
               sortAlgorithm = xmlReader.getValue();
               break;
         }
      }
      // Returns from the attributes to the element node so isEmptyElement reports on the element
      // itself. A self-closing element has no children, so the reader is left where it is.
      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement())
         return;
      // A skipped child already leaves the reader on the following node
      boolean skipped = false;
      // Each pass reads the next node unless the previous child was skipped. The loop ends at end
      // of input or at a node of type 15 whose name equals memberName.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
         && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), memberName)))
      {
         skipped = false;
         if (xmlReader.getNodeType() != 1)
            continue;
         String memberName1 = xmlReader.getName();
         // Position 0 builds the title template and 1 appends an entry template. Any other name,
         // including the attribute names, is skipped whole.
         int handlerIndex = indexAttributes.indexOf(memberName1);
         if (handlerIndex != 0)
         {
            if (handlerIndex != 1)
            {
               xmlReader.skip();
               skipped = true;
            }
            else
            {
               // The IndexEntries constructor reads from the shared reader; skipped stays false,
               // so the loop calls read() again afterwards.
               IndexEntries template2 = new IndexEntries(xmlReader);
               entries.appendItem(template2);
            }
         }
         else
         {
            // A second index-title-template child replaces the first.
            titleTemplate = new SpanStyle(xmlReader);
         }
      }
   }

   /**
    * Writes the optional attributes first, then the title template, then every entry template,
    * then the closing tag. Booleans defaulting to true are written only when false, and those
    * defaulting to false only when true, so each check here must change together with its value in
    * setDefaults.
    */
   @Override
   public void writeContent(String string, OoxmlRelationshipWriter oxmlRelatshionshipWriter, String optional)
   {
      oxmlRelatshionshipWriter.writeStartElement(string, optional, null);
      if (indexScope != defaultIndexScope)
         oxmlRelatshionshipWriter.writeAttribute("text:index-scope", SectionKind.toName(indexScope));
      if (!relativeTabStop)
         oxmlRelatshionshipWriter.writeAttribute("text:relative-tab-stop-position", relativeTabStop ? "true" : "false");
      if (ignoreCase)
         oxmlRelatshionshipWriter.writeAttribute("text:ignore-case", ignoreCase ? "true" : "false");
      if (mainEntryStyleName != null)
         oxmlRelatshionshipWriter.writeAttribute("text:main-entry-style-name", mainEntryStyleName);
      if (alphabeticalSeparators)
         oxmlRelatshionshipWriter.writeAttribute("text:alphabetical-separators", alphabeticalSeparators ? "true" : "false");
      if (!combineEntries)
         oxmlRelatshionshipWriter.writeAttribute("text:combine-entries", combineEntries ? "true" : "false");
      if (combineEntriesWithDash)
         oxmlRelatshionshipWriter.writeAttribute("text:combine-entries-with-dash", combineEntriesWithDash ? "true" : "false");
      if (!combineEntriesWithPp)
         oxmlRelatshionshipWriter.writeAttribute("text:combine-entries-with-pp", combineEntriesWithPp ? "true" : "false");
      if (useKeysAsEntries)
         oxmlRelatshionshipWriter.writeAttribute("text:use-keys-as-entries", useKeysAsEntries ? "true" : "false");
      if (capitalizeEntries)
         oxmlRelatshionshipWriter.writeAttribute("text:capitalize-entries", capitalizeEntries ? "true" : "false");
      if (commaSeparated)
         oxmlRelatshionshipWriter.writeAttribute("text:comma-separated", commaSeparated ? "true" : "false");
      if (language != null)
         oxmlRelatshionshipWriter.writeAttribute("fo:language", language);
      if (country != null)
         oxmlRelatshionshipWriter.writeAttribute("fo:country", country);
      if (sortAlgorithm != null)
         oxmlRelatshionshipWriter.writeAttribute("text:sort-algorithm", sortAlgorithm);
      // Children always use the "text" prefix and fixed local names, whatever prefix the caller
      // gave the element itself.
      if (titleTemplate != null)
         titleTemplate.writeContent("text", oxmlRelatshionshipWriter, "index-title-template");
      ResizableArray.ListEnumerator<IndexEntries> listEnumerator = entries.iterator();
      try
      {
         while (listEnumerator.hasNext())
         {
            IndexEntries item = listEnumerator.next();
            item.writeContent("text", oxmlRelatshionshipWriter, "alphabetical-index-entry-template");
         }
      }
      finally
      {
         Callback.class.isInstance(listEnumerator);
      }
      oxmlRelatshionshipWriter.writeEndElement(false);
   }

   /**
    * setDefaults must run first: it creates the entries list that readContent appends to, and it
    * gives absent attributes their values.
    */
   public AlphabeticalIndex3(XmlReader xmlReader)
   {
      setDefaults();
      readContent(xmlReader);
   }

   @Override
   public void initHandlers()
   {

   }
   
   public AlphabeticalIndex3()
   {
      initialize();
   }

   @Override
   public void setDefaults()
   {
      // These are the values writeContent compares against. For example, combineEntries starts
      // true, so only a parsed "false" makes text:combine-entries appear on output.
      indexScope = defaultIndexScope;
      relativeTabStop = true;
      ignoreCase = false;
      alphabeticalSeparators = false;
      combineEntries = true;
      combineEntriesWithDash = false;
      combineEntriesWithPp = true;
      useKeysAsEntries = false;
      capitalizeEntries = false;
      commaSeparated = false;
      entries = new ResizableArray<IndexEntries>();
   }

   @Override
   public void initDefaults()
   {

   }

   /**
    * Runs at class load, so defaultIndexScope and indexAttributes are set before any instance
    * reads or writes.
    */
   static
   {
      defaultIndexScope = SectionKind.fromName("document");
      indexAttributes = new AttributeNames("index-title-template",
         "alphabetical-index-entry-template", "text:index-scope",
         "text:relative-tab-stop-position", "text:ignore-case",
         "text:main-entry-style-name", "text:alphabetical-separators",
         "text:combine-entries", "text:combine-entries-with-dash",
         "text:combine-entries-with-pp", "text:use-keys-as-entries",
         "text:capitalize-entries", "text:comma-separated", "fo:language",
         "fo:country", "text:sort-algorithm");
   }
}
