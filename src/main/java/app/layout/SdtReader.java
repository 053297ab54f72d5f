/*
 * Reads one structured document tag (an sdt element) from the builder's reader into a new
 * StructuredDocTag, parsing its properties, end properties and content. readSdt first links the
 * tag into the tree or into the markup tracker, copies a NumberHolder or CloneableStyleEntry found
 * in headerSpec into the tag's content store, and then walks the sdt children, handing content to
 * the handler that mode selects. When the element ends, tags at markupLevel 1 can start a pass
 * over the tracker's resolver that moves paragraphs and tables between recorded bases. Tags at
 * other levels instead settle the tracker's forward and back stacks and attach detached pending
 * nodes. The static helpers read list items, doc part settings and the multiLine option.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.DateTime;
import app.codec2.FieldOps2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class SdtReader {
   /**
    * Case labels throughout compare against positions in this table (0 is sdtContent, 42 is
    * lastValue, 57 is docPart), so inserting or reordering a name shifts the meaning of every case
    * after it.
    */
   public static final NameTable tagNames;
   public ElementDispatcher handler;
   /**
    * Chooses how sdtContent and unrecognized sdt children are handled: 1 uses handler, 2 uses
    * ServiceLocator.blockElementHandler, 3 uses BodyElementReader and 4 uses ElementDispatcher3;
    * readSdt throws IllegalStateException for any other value once content is met.
    */
   public int mode;
   /**
    * Passed to the mode 3 and mode 4 content readers; it stays null when the two-argument
    * constructor is used.
    */
   public ParagraphProps pendingPart = null;

   static {
      String[] names = new String[]{"sdtContent", "sdtPr", "sdtEndPr", "rPr", "alias", "bibliography", "citation", "comboBox", "dataBinding", "date", "docPartList", "docPartObj", "dropDownList", "equation", "group", "id", "label", "lock", "picture", "placeholder", "richText", "showingPlcHdr", "tabIndex", "tag", "temporary", "text", "repeatingSection", "repeatingSectionItem", "color", "appearance", "webExtensionCreated", "webExtensionLinked", "entityPicker", "val", "themeColor", "themeShade", "themeTint", "sectionTitle", "doNotAllowInsertDeleteSection", "checked", "checkedState", "uncheckedState", "lastValue", "listItem", "displayText", "value", "prefixMappings", "storeItemID", "xpath", "fullDate", "calendar", "dateFormat", "lid", "storeMappedDataAs", "docPartCategory", "docPartGallery", "docPartUnique", "docPart"};
      tagNames = new NameTable(names);
   }

   public SdtReader(ElementDispatcher handler, int mode) {
      this.handler = handler;
      this.mode = mode;
      this.pendingPart = null;
   }

   public SdtReader(ElementDispatcher handler, int mode, ParagraphProps pendingPart) {
      this.handler = handler;
      this.mode = mode;
      this.pendingPart = pendingPart;
   }

   /**
    * Installs a BooleanOption that starts at state as the tag's type, then lets a multiLine entry
    * override its visible flag through readOnOffFlag. readSdt passes true for richText and false
    * for text, so a text control with no multiLine entry ends with visible false.
    */
   public static void applyMultiLine(AbstractDocumentBuilder stream, StructuredDocTag data, boolean state) {
      BooleanOption newState = new BooleanOption(state);
      data.typeState = newState;
      app.layout.AttributeReader reader = stream.getReader();

      while(reader.hasNext()) {
         if ("multiLine".equals(reader.currentName())) {
            newState.visible = reader.readOnOffFlag();
         }
      }

   }

   /**
    * Fills data.attributes with listItem entries for comboBox and dropDownList. The first pass
    * looks only for lastValue (index 42); rewind then restarts the reader so the second pass can
    * walk the children by element name, reporting anything that is not listItem (43) as
    * unsupported.
    */
   public static void readDataBinding(AbstractDocumentBuilder stream, CopyableNode2 data) {
      app.layout.AttributeReader reader = stream.getReader();
      String lastValue = "";

      while(reader.hasNext()) {
         if (tagNames.indexOf(reader.currentName()) == 42) {
            lastValue = reader.readText();
         }
      }

      reader.rewind();
      String elementName = reader.currentName();

      while(reader.isAtName(elementName)) {
         if (tagNames.indexOf(reader.currentName()) != 43) {
            reader.reportUnsupported();
            continue;
         }

         // Each listItem gets its own reader, and value and displayText restart as empty strings
         // for every item.
         AttributeReader itemReader = stream.getReader();
         String value = "";
         String displayText = "";

         while(itemReader.hasNext()) {
            int index = tagNames.indexOf(itemReader.currentName());
            if (index == 44) {
               displayText = itemReader.readText();
            } else if (index == 45) {
               value = itemReader.readText();
            }
         }

         // An item with an empty value is dropped even when it has displayText.
         if (StringUtil.hasText(value)) {
            ValueList items = data.attributes;
            NamedValue2 item = new NamedValue2(displayText, value);
            ByteUtil.addToList(items.items, item);
         }
      }

      // name always takes lastValue, even when it is empty, but a selection is only made when some
      // item's value equals it. Example: with item values "a" and "b", lastValue "b" selects the
      // second item, while lastValue "c" gives a negative index and leaves the selection
      // unchanged.
      data.attributes.name = lastValue;
      if (StringUtil.hasText(lastValue)) {
         ValueList items = data.attributes;
         int selected = items.indexOfValue(lastValue);
         if (selected >= 0) {
            items.setSelected(items.getItem(selected));
         }
      }

   }

   /**
    * Reads docPartCategory (54) into description, docPartGallery (55) into label and docPartUnique
    * (56) into enabled, and reports any other child as unsupported. readSdt uses it for both
    * docPartList and docPartObj.
    */
   public static void readDocPart(AbstractDocumentBuilder stream, LabelStyle4 data) {
      app.layout.AttributeReader reader = stream.getReader();
      String elementName = reader.currentName();

      while(reader.isAtName(elementName)) {
         switch(tagNames.indexOf(reader.currentName())) {
         case 54:
            data.description = reader.readAttr("val", (String)null);
            break;
         case 55:
            data.label = reader.readAttr("val", (String)null);
            break;
         case 56:
            data.enabled = reader.readOnOffDefault();
            break;
         default:
            reader.reportUnsupported();
         }
      }

   }

   /**
    * read, process and write are interchangeable entry points, and each one only runs readSdt.
    */
   public final void read(AbstractDocumentBuilder builder) throws Exception {
       readSdt(builder);
   }

   public final void process(AbstractDocumentBuilder builder) throws Exception {
       readSdt(builder);
   }

   public final void write(AbstractDocumentBuilder builder) throws Exception {
       readSdt(builder);
   }

   public final void readSdt(AbstractDocumentBuilder stream) throws Exception {
      StructuredDocTag data = new StructuredDocTag(stream.getDocument2(), this.mode);
      // A tag at markupLevel 1 becomes a child of the current node and then the current node
      // itself, so content parsed below attaches inside it; tags at other levels are not added to
      // the tree here.
      if (data.markupLevel == 1) {
         stream.currentNode.appendChildUnchecked(data);
         stream.currentNode = data;
      }

      NodeTracker tracker = stream.markupTracker;
      // A missing markupTracker raises a NullPointerException here.
      if (tracker == null) {
         throw null;
      }

      // At markupLevel 1, only a tag seen while resolver.currentKey is null becomes currentKey and
      // enters resolver.items, so level-1 tags read while a key is set are not listed. Tags at
      // other levels are queued on tracker.pendingList.
      if (data.markupLevel == 1) {
         ListMapper resolver = tracker.resolver;
         if (resolver.currentKey == null) {
            resolver.currentKey = data;
            ByteUtil.addToList(resolver.items, data);
         }
      } else {
         ByteUtil.addToList(tracker.pendingList, data);
      }

      // A NumberHolder in headerSpec is duplicated into content store slot 12 when its depth is 1
      // and slot 14 otherwise. A CloneableStyleEntry goes to slot 13 for styleIndex 0 and slot 15
      // for styleIndex 1; any other styleIndex, or any other headerSpec type, stores nothing.
      PropertyValue headerSpec = stream.headerSpec;
      if (headerSpec != null) {
         NumberHolder holder = (NumberHolder)(NumberHolder.class.isInstance(headerSpec) ? headerSpec : null);
         if (holder != null) {
            if (holder.depth == 1) {
               NumberHolder copy = holder.duplicate();
               data.contentStore.setItem(12, copy);
            } else {
               NumberHolder copy = holder.duplicate();
               data.contentStore.setItem(14, copy);
            }
         } else {
            CloneableStyleEntry entry = (CloneableStyleEntry)(!CloneableStyleEntry.class.isInstance(headerSpec) ? null : headerSpec);
            if (entry != null) {
               switch(entry.styleIndex) {
               case 0:
                  CloneableStyleEntry first = entry.duplicate();
                  data.contentStore.setItem(13, first);
                  break;
               case 1:
                  CloneableStyleEntry second = entry.duplicate();
                  data.contentStore.setItem(15, second);
               }
            }
         }
      }

      app.layout.AttributeReader reader = stream.getReader();

      // Walks the sdt element's children until the element ends; a child whose index is not 0, 1
      // or 2 falls to the last branch.
      while(reader.isAtElement("sdt", 0)) {
         int index = tagNames.indexOf(reader.currentName());
         if (index == 0) {
            // sdtContent goes to handler.writeEnd in mode 1 and to blockElementHandler.onEnd in
            // mode 2; modes 3 and 4 use readers that also receive pendingPart.
            int currentMode = this.mode;
            if (currentMode == 1) {
               this.handler.writeEnd(stream);
            } else if (currentMode == 2) {
               ServiceLocator.blockElementHandler.onEnd(stream);
            } else if (currentMode == 3) {
               BodyElementReader.readElements(stream, this.pendingPart);
            } else if (currentMode == 4) {
               ElementDispatcher3.dispatchAll(stream, this.pendingPart);
            } else {
               throw new IllegalStateException("Please report exception.");
            }
         } else if (index == 1) {
            app.layout.AttributeReader propReader = stream.getReader();
            ParseState state = stream.parseState;

            while(propReader.isAtElement("sdtPr", 0)) {
               // A checkbox element is handled here only when its namespace equals the URI that
               // Namespaces.uriFor(20, ...) returns for the current parse level. A checkbox in any
               // other namespace falls through to the general switch and is reported unsupported
               // there.
               boolean inExtensionNamespace = StringUtils2.equalsNullSafe(propReader.readValue(), Namespaces.uriFor(20, state.level == 2));
               if (inExtensionNamespace && "checkbox".equals(propReader.currentName())) {
                  DisplayOptions checkbox = new DisplayOptions();
                  state.markKeepWithNext();
                  data.typeState = checkbox;
                  app.layout.AttributeReader checkboxReader = stream.getReader();

                  while(checkboxReader.isAtElement("checkbox", 0)) {
                     // Inside the checkbox, checked (39) is true for any nonzero integer.
                     // checkedState (40) and uncheckedState (41) share one branch that reads font
                     // (default "") and parses val as hex, so val 1F gives 31; the branch then
                     // tells the two apart by name and stores them in fontOptions and lineOptions.
                     switch(tagNames.indexOf(checkboxReader.currentName())) {
                     case 39:
                        checkbox.dirty = checkboxReader.readIntDefault() != 0;
                        break;
                     case 40:
                     case 41: {
                        String font = checkboxReader.readAttr("font", "");
                        int symbol = NumberFormats.parseHex(checkboxReader.readAttr("val", (String)null));
                        if ("checkedState".equals(checkboxReader.currentName())) {
                           checkbox.fontOptions = new FontSymbol(font, symbol);
                        } else {
                           checkbox.lineOptions = new FontSymbol(font, symbol);
                        }
                        break;
                     }
                     default:
                        checkboxReader.reportUnsupported();
                     }
                  }
                  // continue moves straight to the next sdtPr child, so the checkbox is not also
                  // sent to the switch below.
                  continue;
               }

               switch(tagNames.indexOf(propReader.currentName())) {
               case 3:
                  // rPr inside sdtPr is parsed into the tag's contentStore, the same store that
                  // received the headerSpec copies.
                  ServiceLocator.runPropsContext.onVisit(stream, data.contentStore);
                  break;
               case 4:
                  data.setDisplayText(propReader.readAttr("val", (String)null));
                  break;
               case 5:
                  data.typeState = new UnitStyle();
                  break;
               case 6:
                  data.typeState = new TwoKindHandler();
                  break;
               case 7: {
                  PlaceholderNode3 comboBox = new PlaceholderNode3();
                  data.typeState = comboBox;
                  readDataBinding(stream, comboBox);
                  break;
               }
               case 8: {
                  // The dataBinding element's namespace is read before its children are walked.
                  // Afterwards it is compared with the URI that Namespaces.uriFor(21, ...) gives,
                  // and a match calls markKeepWithNext.
                  String namespace = propReader.readValue();
                  AttributeReader bindingReader = stream.getReader();
                  ParseState bindingState = stream.parseState;
                  String xpath = "";
                  String prefixMappings = "";
                  String storeItemId = "";

                  // Unknown dataBinding children are skipped silently, whereas most other elements
                  // here call reportUnsupported.
                  while(bindingReader.hasNext()) {
                     switch(tagNames.indexOf(bindingReader.currentName())) {
                     case 46:
                        prefixMappings = bindingReader.readText();
                        break;
                     case 47:
                        storeItemId = bindingReader.readText();
                        break;
                     case 48:
                        xpath = bindingReader.readText();
                        break;
                     default:
                        break;
                     }
                  }

                  if (StringUtils2.equalsNullSafe(namespace, Namespaces.uriFor(21, bindingState.level == 2))) {
                     bindingState.markKeepWithNext();
                  }

                  // A binding without xpath text leaves bindingHandler untouched, so
                  // prefixMappings and storeItemID on their own are ignored.
                  if (StringUtil.hasText(xpath)) {
                     CustomPropertiesPart binding = data.bindingHandler;
                     if (!StringUtil.hasText(prefixMappings)) {
                        prefixMappings = "";
                     }

                     binding.namespace = prefixMappings;
                     binding.partName = xpath;
                     BinaryPart customPart;
                     if (StringUtil.hasText(storeItemId)) {
                        customPart = binding.findCustomPart(storeItemId);
                     } else {
                        customPart = null;
                     }

                     // customPart is looked up only for a non-empty storeItemID, and xmlMappingId
                     // keeps the raw ID only when no part was found, so at most one of the two
                     // carries the link. Example: an ID that matches no part gives customPart null
                     // and xmlMappingId equal to that ID, while a matched ID leaves xmlMappingId
                     // empty.
                     binding.customPart = customPart;
                     String mappingId = "";
                     if (customPart == null) {
                        mappingId = storeItemId;
                     }

                     binding.xmlMappingId = mappingId;
                  }
                  break;
               }
               case 9: {
                  app.layout.AttributeReader dateReader = stream.getReader();
                  LabelSettings date = new LabelSettings();
                  data.typeState = date;

                  // The first pass over the date element only reads fullDate (49), parsed with
                  // invariant formatting; every comparison in this case sets autoSize when the new
                  // value differs from the one already held.
                  while(dateReader.hasNext()) {
                     if (tagNames.indexOf(dateReader.currentName()) != 49) {
                        continue;
                     }

                     DateTime fullDate = NumberFormats.parseInvariant(dateReader.readText());
                     if (!DateTime.isEqual(date.alignment, fullDate)) {
                        date.autoSize = true;
                     }
                     date.alignment = fullDate;
                  }

                  // rewind lets the second pass walk the date children by element name. It reads
                  // calendar with parse default 10, dateFormat as text, lid through parseIntValue
                  // and storeMappedDataAs with parse default 1, and reports any other child as
                  // unsupported.
                  dateReader.rewind();
                  String elementName = dateReader.currentName();

                  while(dateReader.isAtName(elementName)) {
                     switch(tagNames.indexOf(dateReader.currentName())) {
                     case 50: {
                        String calendar = dateReader.readAttr("val", (String)null);
                        date.offset = OoxmlEnums.calendarNames.parse(calendar, 10);
                        break;
                     }
                     case 51: {
                        String format = dateReader.readAttr("val", (String)null);
                        if (!StringUtils2.equalsNullSafe(date.label, format)) {
                           date.autoSize = true;
                        }
                        date.label = format;
                        break;
                     }
                     case 52: {
                        int languageId = FormatUtil2.parseIntValue(dateReader.readAttr("val", (String)null), true);
                        if (date.maxLines != languageId) {
                           date.autoSize = true;
                        }
                        date.maxLines = languageId;
                        break;
                     }
                     case 53: {
                        String storedAs = dateReader.readAttr("val", (String)null);
                        date.lineSpacing = OoxmlEnums.dateMappingNames.parse(storedAs, 1);
                        break;
                     }
                     default:
                        dateReader.reportUnsupported();
                     }
                  }

                  date.autoSize = false;
                  break;
               }
               // docPartList uses a ConstantValue and docPartObj a FixedEightMarker as the type
               // object, and readDocPart fills both.
               case 10: {
                  ConstantValue docPartList = new ConstantValue();
                  data.typeState = docPartList;
                  readDocPart(stream, docPartList);
                  break;
               }
               case 11: {
                  FixedEightMarker docPartObject = new FixedEightMarker();
                  data.typeState = docPartObject;
                  readDocPart(stream, docPartObject);
                  break;
               }
               // comboBox and dropDownList differ only in their type object; readDataBinding reads
               // the items for both.
               case 12: {
                  QuadType dropDownList = new QuadType();
                  data.typeState = dropDownList;
                  readDataBinding(stream, dropDownList);
                  break;
               }
               case 13:
                  data.typeState = new FillType();
                  break;
               case 14:
                  data.typeState = new LengthUnit();
                  break;
               case 15:
                  // id (15) is read as an integer into the store item index, and label (16) both
                  // sets lockLevel and marks the tag locked.
                  data.setStoreItemIndex(propReader.readIntDefault());
                  break;
               case 16:
                  data.lockLevel = propReader.readIntDefault();
                  data.locked = true;
                  break;
               case 17: {
                  String lockValue = propReader.readAttr("val", (String)null);
                  // Example: a lock value that parses to 2 sets both hasDataBinding and isRun; 3
                  // sets only hasDataBinding, 1 sets only isRun, and 0 sets neither.
                  int lock = OoxmlEnums.lockNames.parse(lockValue, 0);
                  data.hasDataBinding = lock == 3 || lock == 2;
                  data.isRun = lock == 1 || lock == 2;
                  break;
               }
               case 18:
                  data.typeState = new FixedTenLevels();
                  break;
               case 19: {
                  app.layout.AttributeReader placeholderReader = stream.getReader();

                  // Only docPart (57) children count here. A later non-empty val overrides an
                  // earlier one, and an empty val keeps the current styleId.
                  while(placeholderReader.isAtElement("placeholder", 0)) {
                     if (tagNames.indexOf(placeholderReader.currentName()) != 57) {
                        placeholderReader.reportUnsupported();
                        continue;
                     }

                     String docPart = placeholderReader.readAttr("val", (String)null);
                     if (StringUtil.hasText(docPart)) {
                        data.styleId = docPart;
                     }
                  }
                  break;
               }
               case 20:
                  applyMultiLine(stream, data, true);
                  break;
               case 21:
                  data.hasStyleOverride = propReader.readOnOffDefault();
                  break;
               case 22:
                  data.tabIndex = propReader.readIntDefault();
                  break;
               case 23: {
                  String tag = propReader.readAttr("val", (String)null);
                  // An empty tag value is ignored rather than clearing a value already set.
                  if (StringUtil.hasText(tag)) {
                     data.setValue(tag);
                  }
                  break;
               }
               case 24:
                  data.showingPlaceholder = propReader.readOnOffDefault();
                  break;
               case 25:
                  applyMultiLine(stream, data, false);
                  break;
               case 26: {
                  stream.parseState.markKeepWithNext();
                  app.layout.AttributeReader sectionReader = stream.getReader();
                  // The section's title (37) and insert/delete flag (38) are collected first, and
                  // the section becomes the tag's type only after all its children are read.
                  RepeatingSectionSettings section = new RepeatingSectionSettings();

                  while(sectionReader.isAtElement("repeatingSection", 0)) {
                     int sectionTag = tagNames.indexOf(sectionReader.currentName());
                     if (sectionTag == 37) {
                        section.sectionTitle = sectionReader.readAttr("val", (String)null);
                     } else if (sectionTag == 38) {
                        section.insertDeleteLocked = sectionReader.readOnOffDefault();
                     } else {
                        sectionReader.reportUnsupported();
                     }
                  }

                  data.typeState = section;
                  break;
               }
               case 27:
                  // repeatingSectionItem, appearance, webExtensionCreated, webExtensionLinked and
                  // entityPicker each call markKeepWithNext, and so do checkbox, repeatingSection
                  // and color.
                  state.markKeepWithNext();
                  data.typeState = new SinglePageMode();
                  break;
               case 28: {
                  stream.parseState.markKeepWithNext();
                  AttributeReader colorReader = stream.getReader();

                  while(colorReader.hasNext()) {
                     // val (33) goes through StyleValues.parseColor into fieldInfo, while
                     // themeColor, themeShade and themeTint are kept as raw text in
                     // placeholderText, title and tag; other children are skipped silently.
                     switch(tagNames.indexOf(colorReader.currentName())) {
                     case 33:
                        data.fieldInfo = StyleValues.parseColor(colorReader.readText());
                        break;
                     case 34:
                        data.placeholderText = colorReader.readText();
                        break;
                     case 35:
                        data.title = colorReader.readText();
                        break;
                     case 36:
                        data.tag = colorReader.readText();
                        break;
                     default:
                        break;
                     }
                  }
                  break;
               }
               case 29: {
                  state.markKeepWithNext();
                  String appearance = propReader.readAttr("val", (String)null);
                  data.markupStart = OoxmlEnums.appearanceNames.parse(appearance, 0);
                  break;
               }
               case 30:
                  // webExtensionCreated sets markupEnd to 1 and webExtensionLinked sets it to 2,
                  // each only when the flag is on. An off value leaves markupEnd unchanged, and
                  // when both are on, whichever is read later wins.
                  state.markKeepWithNext();
                  if (propReader.readOnOffDefault()) {
                     data.markupEnd = 1;
                  }
                  break;
               case 31:
                  state.markKeepWithNext();
                  if (propReader.readOnOffDefault()) {
                     data.markupEnd = 2;
                  }
                  break;
               case 32:
                  state.markKeepWithNext();
                  data.typeState = new IntegerKind();
                  break;
               default:
                  propReader.reportUnsupported();
               }
            }

            // An sdtPr that set no type (getSdtType returns 0) gets BooleanOption(true), the same
            // starting state applyMultiLine uses for richText.
            if (data.getSdtType() == 0) {
               data.typeState = new BooleanOption(true);
            }

            // Only a repeating section with a defined binding has its XPath rewritten. close -
            // open + 1 covers both brackets, so "/items/item[2]" becomes "/items/item", while
            // "/a[1]/b" is left alone because its last selector has no '['.
            if (data.isRepeatingSection() && !data.bindingHandler.isUndefined()) {
               String partName = data.bindingHandler.partName;
               // drop the "[n]" indexer of the last node selector in the XPath
               int open = partName.indexOf('[', partName.lastIndexOf('/') + 1);
               int close;
               String trimmed;
               if (open != -1 && (close = partName.indexOf(']', open + 1)) != -1) {
                  trimmed = StringUtils2.removeRange(partName, open, close - open + 1);
               } else {
                  trimmed = null;
               }

               if (trimmed != null) {
                  data.bindingHandler.partName = trimmed;
                  // The warning is sent only when something was removed and the document's
                  // settings visitor is present.
                  Visitor3 errorVisitor = data.getDocument().settings;
                  if (errorVisitor != null) {
                     errorVisitor.visit(new TabStopInfo(1, 9, "An indexer of last node selector in RepeatingSection SDT XPath is removed."));
                  }
               }
            }
         } else if (index == 2) {
            // Under sdtEndPr, rPr children go to shadowContent, separate from the contentStore
            // that sdtPr's rPr fills.
            while(reader.isAtElement("sdtEndPr", 0)) {
               if (tagNames.indexOf(reader.currentName()) != 3) {
                  reader.reportUnsupported();
                  continue;
               }

               ServiceLocator.runPropsContext.onVisit(stream, data.shadowContent);
            }
         } else {
            // Any other child calls onStart in mode 2 and writeStart in mode 1; modes 3 and 4 do
            // nothing with it.
            int currentMode = this.mode;
            if (currentMode == 2) {
               ServiceLocator.blockElementHandler.onStart(stream);
            } else if (currentMode == 1) {
               this.handler.writeStart(stream);
            }
         }
      }

      // pendingNode is captured after the loop and before closeNode. Later, tags not at
      // markupLevel 1 pass it to the tracker.
      Node2 lastNode = reader.pendingNode;
      if (data.markupLevel == 1) {
         // closeNode(28) pairs with the step at the start that made a markupLevel 1 tag the
         // current node.
         stream.closeNode(28);
      }

      // The tracker is read again after the content loop, so the pass below uses whatever tracker
      // the stream holds at that point.
      tracker = stream.markupTracker;
      if (tracker == null) {
         throw null;
      }

      int markupLevel = data.markupLevel;
      if (markupLevel == 1) {
         ListMapper resolver = tracker.resolver;
         if (resolver == null) {
            throw null;
         }

         if (markupLevel == 1) {
            // When this tag is first in resolver.items, every recorded section is processed and
            // all resolver state is then cleared; otherwise, if the tag is still currentKey, the
            // resolver is only reset.
            if (resolver.items.size() != 0 && resolver.items.get(0) == data) {
               for (int sectionIndex = 0; sectionIndex < resolver.items.size(); sectionIndex++) {
                  Node2 key = resolver.items.get(sectionIndex);
                  ArrayList<Node2> nodes = resolver.listFor(sectionIndex);
                  // Processing stops at the first section whose key has no base in pendingBase;
                  // the remaining sections are not moved, but they are still cleared below.
                  if (FieldOps2.getFromMap(resolver.pendingBase, key) == null) {
                     break;
                  }

                  for (int nodeIndex = 0; nodeIndex < nodes.size(); nodeIndex++) {
                     Node2 node = nodes.get(nodeIndex);
                     int nodeType = node.getNodeType();
                     // Node type 5 is handled as a TableElement and type 8 as a Paragraph. Nodes
                     // of other types are not moved, but they can still release paragraphs parked
                     // on them in childLists.
                     if (nodeType != 5) {
                        if (nodeType == 8) {
                           Paragraph paragraph = (Paragraph)node;
                           // A paragraph moves only when resolveItem finds a target for this
                           // section; without one it stays where it is.
                           Node2 target = resolver.resolveItem(sectionIndex);
                           if (target != null) {
                              ParentNode base = FieldOps2.getFromMap(resolver.pendingBase, target);
                              // isLast is measured against the list that listMap holds for target,
                              // not against the nodes list being iterated.
                              boolean isLast = nodeIndex == resolver.listMap.get(target).size() - 1;
                              Node2 descendant = null;
                              int scanSection = sectionIndex;
                              int scanIndex = nodeIndex;

                              // find the last node that follows this paragraph and lies inside it
                              while (scanSection < resolver.items.size()) {
                                 ArrayList<Node2> scanNodes = resolver.listFor(scanSection);
                                 boolean inside;
                                 do {
                                    scanIndex++;
                                    if (scanIndex >= scanNodes.size()) {
                                       break;
                                    }

                                    inside = scanNodes.get(scanIndex).isDescendantOf(paragraph);
                                    if (inside) {
                                       descendant = scanNodes.get(scanIndex);
                                    }
                                 } while (inside);

                                 // Each later section is scanned from index 0, since scanIndex is
                                 // set to -1 and then incremented. descendant therefore ends as
                                 // the last inside node found across all runs. For example, if
                                 // nodes 3 and 4 after this paragraph and node 0 of the next
                                 // section lie inside it, descendant is that node 0.
                                 scanSection++;
                                 scanIndex = -1;
                              }

                              // A paragraph that is not last and contains later nodes is parked in
                              // childLists under its last descendant, with its base recorded in
                              // baseMap; it is moved into that base when the loop reaches the
                              // descendant.
                              if (descendant != null && !isLast) {
                                 if (!resolver.childLists.containsKey(descendant)) {
                                    ByteUtil.putValue(resolver.childLists, descendant, new ArrayList<>());
                                 }

                                 resolver.childLists.get(descendant).add(paragraph);
                                 resolver.baseMap.put(paragraph, base);
                              }

                              // The paragraph's children are lifted into its parent in every case
                              // except the first node of a section whose parent is not target; the
                              // loop ends only once the paragraph has no first child left.
                              if (nodeIndex != 0 || paragraph.getParentNode() == target) {
                                 while (paragraph.firstChild != null) {
                                    paragraph.getParentNode().appendChild(paragraph.firstChild);
                                 }
                              }

                              // For the last node, trimTrailing runs first, then the paragraph is
                              // detached, target is placed inside it and the paragraph goes into
                              // base; finally replaceKey receives the paragraph and base's new
                              // last child.
                              if (isLast) {
                                 resolver.trimTrailing(paragraph, sectionIndex);
                                 paragraph.remove();
                                 paragraph.insertChild(target, paragraph.lastChild, true);
                                 base.insertChild(paragraph, base.lastChild, false);
                                 resolver.replaceKey(paragraph, base.lastChild);
                              }
                           }
                        }
                     } else {
                        TableElement table = (TableElement)node;
                        Node2 target = resolver.resolveItem(sectionIndex);
                        if (target != null) {
                           ParentNode tableParent = table.getParentNode();
                           ParentNode base = FieldOps2.getFromMap(resolver.pendingBase, target);
                           // A table's first row must have primary content, and a null one throws
                           // NullPointerException; that content's style node is what target is
                           // moved into.
                           ContentNode2 layoutState = table.getFirstRow().getPrimaryContent();
                           if (layoutState == null) {
                              throw null;
                           }

                           Checks.verify(layoutState);
                           ParentNode styleNode = table.getFirstRow().getPrimaryContent().getStyleNode();
                           // replaceKey runs before the table enters base, so base.lastChild here
                           // is base's last child from before this table was added.
                           resolver.replaceKey(styleNode, base.lastChild);

                           // The loop ends only when styleNode has no first child, so it relies on
                           // insertChild taking each child out of styleNode.
                           while (true) {
                              Node2 child = styleNode.firstChild;
                              if (child == null) {
                                 break;
                              }

                              tableParent.insertChild(child, tableParent.lastChild, true);
                           }

                           resolver.trimTrailing(styleNode, sectionIndex);
                           base.insertChild(table, base.lastChild, false);
                           styleNode.insertChild(target, styleNode.lastChild, true);

                           // The first later section whose list starts with styleNode is rekeyed
                           // to target, and its list and its old key's base are stored under
                           // target; only that first match is changed.
                           for (int nextIndex = sectionIndex + 1; nextIndex < resolver.items.size(); nextIndex++) {
                              ArrayList<Node2> nextNodes = resolver.listFor(nextIndex);
                              if (nextNodes.size() > 0 && nextNodes.get(0) == styleNode) {
                                 Node2 oldKey = resolver.items.get(nextIndex);
                                 resolver.items.set(nextIndex, target);
                                 resolver.listMap.put(target, nextNodes);
                                 ParentNode oldBase = FieldOps2.getFromMap(resolver.pendingBase, oldKey);
                                 resolver.pendingBase.put(target, oldBase);
                                 break;
                              }
                           }
                        }
                     }

                     // After a node is handled, paragraphs parked under it are reinserted into
                     // their recorded bases. A paragraph that is already its base's last child is
                     // left in place, and one with no recorded base is skipped.
                     if (resolver.childLists.containsKey(node)) {
                        for (Node2 child : resolver.childLists.get(node)) {
                           if (resolver.baseMap.containsKey(child)) {
                              ParentNode childBase = resolver.baseMap.get(child);
                              if (childBase != null) {
                                 Node2 last = childBase.lastChild;
                                 if (child != last) {
                                    childBase.insertChild(child, last, false);
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               // All resolver lists and maps are cleared and the resolver is reset, so nothing
               // from this pass carries into the next level-1 tag.
               resolver.childLists.clear();
               resolver.items.clear();
               resolver.pendingBase.clear();
               resolver.listMap.clear();
               resolver.baseMap.clear();
               resolver.reset();
            } else if (resolver.currentKey == data) {
               resolver.reset();
            }
         }
      } else if (tracker.forwardStack.size() == 0) {
         // For other levels with an empty forwardStack, the tracker takes lastNode through
         // assignPending.
         tracker.assignPending(lastNode);
      } else {
         // Otherwise the top forward item is popped. Unless its getSprmCode is 1, it moves to
         // backStack with lastNode recorded in altParents; an item with code 1 is dropped.
         IndexedItem item = tracker.forwardStack.pop();
         if (item.getSprmCode() != 1) {
            tracker.backStack.push(item);
            tracker.altParents.put(item, lastNode);
         }

         item.getSprmCode();
      }

      // Tags not at markupLevel 1 attach pending CountHolder nodes with count 0 to the container
      // found for this tag. Matches are gathered before any removal so the index loop over
      // pendingNodes sees every entry, and they stay pending when no container is found.
      if (data.markupLevel != 1) {
         ArrayList<Node2> detached = new ArrayList<>();

         for (int i = 0; i < stream.pendingNodes.size(); i++) {
            Node2 pending = stream.pendingNodes.get(i);
            CountHolder holder = (CountHolder)(CountHolder.class.isInstance(pending) ? pending : null);
            if (holder != null && holder.getCount() == 0) {
               detached.add(pending);
            }
         }

         if (detached.size() != 0) {
            ParentNode container = stream.findContainer(data);
            if (container != null) {
               for (Node2 pending : detached) {
                  container.appendChild(pending);
                  stream.pendingNodes.remove(pending);
               }
            }
         }
      }
   }
}
