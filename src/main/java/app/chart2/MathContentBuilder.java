package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import odf.elements.JustificationElement;
import odf.elements.LineBreakElement;
import odf.elements.MathContentElement;
import odf.elements.MathElement;
import odf.elements.MathValue;
import odf.elements.OMathParagraphElement;
import odf.elements.RegularTextRunElement;
import odf.elements.StyleEntry;
import odf.elements.TextCharacterProperties;
import odf.elements.TextField;
import odf.elements.StringToken;
import odf.elements.XmlElementBase;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;

public class MathContentBuilder {
   public static final char[] LINE_BREAKS = new char[]{'\r', '\n'};
   public static final AttributeNames TAG_NAMES = new AttributeNames(new String[]{"fld", "r", "br", "m", "oMathPara", "oMath"});

   public static void writeParagraphs(ColorSource3 source, StringToken.ParagraphOwner owner, MediaCache2 cache) {
      if(((ParagraphCollection)source).paragraphs.count == 0) {
         owner.getParagraph();
      } else {
         ObjectIterator<TextElement3> iterator = source.objectIterator();

         try {
            Paragraph previous = null;
            StringToken element = null;

            while(iterator.hasNext()) {
               Paragraph paragraph = (Paragraph)iterator.next();
               paragraph.linkifyRuns();
               // a paragraph continuing a dirty one with the same properties is written into the same element
               if(previous != null && previous.dirty && previous.textSync.isSameAs(paragraph.textSync)) {
                  element.endParaRunPropertiesSetter.set(null);
                  if(previous.runList.items.count > 0) {
                     TextPortion lastPortion = (TextPortion)previous.runList.get(previous.runList.items.count - 1);
                     RegularTextRunElement textRun = (RegularTextRunElement)((XmlElementBase)element.textRunFactory.create("r").value);
                     ShapeStyleCopier.copyFromShape(lastPortion.getEntry(), textRun.rPrFactory, cache);
                     textRun.text = "\r\n";
                  }
               } else {
                  element = owner.getParagraph();
                  ParagraphMapper.exportParagraph(paragraph.textSync, element.paragraphPropertiesFactory, cache);
               }

               ObjectIterator<TextBox2> runs = paragraph.runList.iterator_3();

               try {
                  while(runs.hasNext()) {
                     TextBox2 run = runs.next();
                     if(ObjectConverter.isInstanceOfType(run, MathParagraph.class)) {
                        MathParagraph mathParagraph = ObjectConverter.castOrNull(run, MathParagraph.class);
                        OMathParagraphElement mathElement = (OMathParagraphElement)((XmlElementBase)((MathContentElement)((XmlElementBase)element.textRunFactory.create("m").value)).factory.create("oMathPara").value);
                        OmmlConverter.writeMathParagraph(mathParagraph.mathParagraph, mathElement, cache);
                     } else if(run.getParagraph() != null || !"".equals(((TextPortion)run).resolveText())) {
                        String[] lines = StringUtils.splitByChar(((TextPortion)run).resolveText(), (char)11);

                        for(int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
                           if(!"".equals(lines[lineIndex]) || run.getParagraph() != null) {
                              if(run.getParagraph() != null) {
                                 TextField field = (TextField)((XmlElementBase)element.textRunFactory.create("fld").value);
                                 run.getParagraph().context.properties.copy().copyTo(field.id);
                                 if(run.getParagraph().state != null && ((HeaderFooterType)run.getParagraph().state).name != null && ((HeaderFooterType)run.getParagraph().state).name.length() != 0) {
                                    field.type = ((HeaderFooterType)run.getParagraph().state).name;
                                 }

                                 ParagraphMapper.exportParagraph(run.getParagraph().context.style, field.paraPropsBuilder, cache);
                                 ShapeStyleCopier.copyFromShape(run.getSelection(), field.runPropsBuilder, cache);
                                 field.text = lines[lineIndex];
                              } else {
                                 RegularTextRunElement textRun = (RegularTextRunElement)((XmlElementBase)element.textRunFactory.create("r").value);
                                 ShapeStyleCopier.copyFromShape(run.getSelection(), textRun.rPrFactory, cache);
                                 textRun.text = lines[lineIndex];
                              }
                           }

                           if(lineIndex < lines.length - 1) {
                              LineBreakElement lineBreak = (LineBreakElement)((XmlElementBase)element.textRunFactory.create("br").value);
                              ShapeStyleCopier.copyFromShape(run.getSelection(), lineBreak.rPrFactory, cache);
                           }
                        }
                     }
                  }
               } finally {
                  ObjectConverter.isInstanceOfType(runs, Callback.class);
               }

               TextHolder endEntry;
               if(paragraph.props != null) {
                  endEntry = paragraph.props;
                  ShapeStyleCopier.copyFromShape(endEntry, element.endParaRunPropertiesFactory, cache);
               } else if(paragraph.runList.items.count > 0) {
                  TextBox2 lastRun = paragraph.runList.get(paragraph.runList.items.count - 1);
                  if("".equals(((TextPortion)lastRun).resolveText())) {
                     endEntry = lastRun.getSelection();
                     ShapeStyleCopier.copyFromShape(endEntry, element.endParaRunPropertiesFactory, cache);
                  }
               }

               previous = paragraph;
            }
         } finally {
            if(ObjectConverter.isInstanceOfType(iterator, Callback.class)) {
               iterator.dispose();
            }

         }
      }

   }

   public static void buildParagraphs(ColorSource3 source, StringToken[] elements, MediaCache context) {
      if(elements == null) {
         return;
      }

      ParagraphCollection collection = (ParagraphCollection)source;
      collection.clear();

      for(int index = 0; index < elements.length; ++index) {
         StringToken element = elements[index];
         TextElement3 current = collection.addNew();
         Paragraph paragraph = (Paragraph)current;
         ParagraphMapper.importParagraph(paragraph.textSync, element.paragraphProperties, context);
         PortionCollection runs = paragraph.runList;
         int childIndex = 0;
         TextBox2 previous = null;

         while(true) {
            int childCount = element.children.toArray(new StyleEntry[0]).length;
            String text = "";
            if(childIndex >= childCount) {
               break;
            }

            StyleEntry child = element.children.toArray(new StyleEntry[0])[childIndex];
            TextBox2 run;
            if(!StringUtils.equalsNullSafe(child.name, "m")) {
               run = runs.addNew();
            } else {
               run = null;
            }

            switch(MathContentBuilder.TAG_NAMES.indexOf(child.name)) {
            case 0:
            case 1:
               TextCharacterProperties runProperties;
               if("fld".equals(child.name)) {
                  TextField field = (TextField)((XmlElementBase)child.value);
                  run.setText(field.type);
                  ParagraphMapper.importParagraph(run.getParagraph().context.style, field.paraProps, context);
                  TextStyleHolder2 style = run.getParagraph().context;
                  field.id.copy().copyTo(style.properties);
                  runProperties = field.runProps;
                  String fieldText = field.text;
                  if(fieldText != null) {
                     text = fieldText;
                  }
               } else {
                  RegularTextRunElement textRun = (RegularTextRunElement)((XmlElementBase)child.value);
                  runProperties = textRun.runProperties;
                  text = textRun.text;
               }

               ShapeStyleCopier.applyToShape(run.getSelection(), runProperties, context);
               int[] position = new int[]{0};
               int consumed = 0;

               // every line break in the text starts a new paragraph
               while(true) {
                  String line = nextLine(text, position);
                  if(line == null) {
                     break;
                  }

                  consumed = position[0];
                  run.setName(line);
                  ((Paragraph)current).setDirty(true);
                  current = collection.addNew();
                  ParagraphMapper.importParagraph(((Paragraph)current).textSync, element.paragraphProperties, context);
                  runs = ((Paragraph)current).runList;
                  run = runs.addNew();
                  ShapeStyleCopier.applyToShape(((TextPortion)run).getEntry(), runProperties, context);
                  previous = null;
               }

               if(consumed > 0) {
                  text = StringUtils.substringFrom(text, consumed);
               }

               run.setName(text);
               break;
            case 2:
               LineBreakElement lineBreak = (LineBreakElement)((XmlElementBase)child.value);
               run.setName("\u000b");
               TrackHolder selection = run.getSelection();
               ShapeInfo track;
               if(previous != null && previous.getSelection() != null) {
                  TrackHolder previousSelection;
                  if(previous.getSelection().getCurrentTrack() != null) {
                     previousSelection = previous.getSelection();
                     track = previousSelection.getCurrentTrack();
                  } else {
                     int previousIndex = runs.items.indexOf(previous);
                     if(previousIndex < 1) {
                        track = null;
                     } else {
                        --previousIndex;
                        previousSelection = runs.get(previousIndex).getSelection();
                        track = previousSelection.getCurrentTrack();
                     }
                  }
               } else {
                  track = null;
               }

               selection.setCurrentTrack(track);
               ShapeStyleCopier.applyToShape(run.getSelection(), lineBreak.runProperties, context);
               break;
            case 3:
               StyleEntry mathChild = ((MathContentElement)((XmlElementBase)child.value)).entry;
               MathHolder mathNode = new MathHolder();
               int justification = 4;
               switch(TAG_NAMES.indexOf(mathChild.name)) {
               case 4:
                  OMathParagraphElement mathParagraph = (OMathParagraphElement)((XmlElementBase)mathChild.value);
                  if(mathParagraph == null) {
                     throw new ArgumentNullException("mathParagraphElementData");
                  }

                  mathNode.level = 4;
                  ResizableArray.ListEnumerator<StyledElement> blocks = mathNode.blocks.iterate();

                  try {
                     while(blocks.hasNext()) {
                        ((OMathGroup)blocks.next()).paragraph = null;
                     }
                  } finally {
                     Callback.class.isInstance(blocks);
                  }

                  mathNode.blocks.clear();
                  mathNode.notifyOwner();
                  JustificationElement properties = mathParagraph.mathParaPr;
                  if(properties != null) {
                     MathValue justificationElement = properties.justification;
                     if(justificationElement != null) {
                        int value = justificationElement.value;
                        if(value != 0) {
                           justification = value;
                        }

                        mathNode.level = justification;
                     }
                  }

                  for(MathElement math : mathParagraph.oMaths.toArray(new MathElement[0])) {
                     OMathGroup group = new OMathGroup();
                     OmmlConverter.importMath(group, math, context);
                     mathNode.adopt(group);
                  }
                  break;
               case 5:
                  MathElement math = (MathElement)((XmlElementBase)mathChild.value);
                  OMathGroup group = new OMathGroup();
                  OmmlConverter.importMath(group, math, context);
                  mathNode.adopt(group);
                  break;
               default:
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(new String[]{"Unknown element \"", mathChild.name, "\""}));
               }

               run = new MathParagraph(mathNode);
               runs.add(run);
               break;
            default:
               throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(new String[]{"Unknown element \"", child.name, "\""}));
            }

            // adjacent plain runs with equal formatting are merged into one
            if(previous != null && previous.getSelection().equals(run.getSelection()) && previous.getParagraph() == null && run.getParagraph() == null) {
               previous.setName(StringUtils.concatStrings(new String[]{((TextPortion)previous).resolveText(), ((TextPortion)run).resolveText()}));
               int runCount = runs.items.count;
               if(runCount != 0) {
                  --runCount;
                  runs.removeAt(runCount);
               }
            } else {
               previous = run;
            }

            ++childIndex;
         }

         TextCharacterProperties endProperties = element.endParaRunProperties;
         Paragraph last = (Paragraph)current;
         if(endProperties != null) {
            TextPortion portion = new TextPortion();
            portion.setOwner(last.runList);
            ShapeNode2 node = new ShapeNode2(portion);
            last.observerSlot.notifyListener(last);
            ShapeStyleCopier.applyToShape(node, endProperties, context);
            portion.setOwner((PortionCollection)null);
            node.attach((TextPortion)null);
            last.setProps(node);
            TextHolder[] holders = new TextHolder[]{node};
            // The run format joins the presentation's store of shared run formats (the store the
            // portions register theirs in); holders[0] is the format to use.
            context.document.relationState.getLineFactory().addAll(holders);
            TextHolder resolved = holders[0];
            PortionCollection lastRuns = last.runList;
            if(lastRuns.items.count == 0) {
               ShapeNode2 resolvedNode = (ShapeNode2)resolved;
               lastRuns.add(new TextPortion(resolvedNode));
            }
         } else if("".equals(last.getPlainText())) {
            int paragraphCount = collection.paragraphs.count;
            if(paragraphCount >= 2) {
               paragraphCount -= 2;
               TextElement3 before = collection.getAt(paragraphCount);
               if(((PortionCollection)before.getFontFormat()).items.count > 0) {
                  ShapeProxy proxy = ((TextPortion)runs.addNew()).getEntry();
                  ItemCollection4 beforeRuns = before.getFontFormat();
                  int lastIndex = ((PortionCollection)before.getFontFormat()).items.count - 1;
                  proxy.attachChild((ShapeNode2)((PortionCollection)beforeRuns).get(lastIndex).getSelection());
               }
            }
         }
      }

   }

   // Returns the text from position[0] up to the next line break and moves position[0] past that break, or null when no break is left.
   public static String nextLine(String text, int[] position) {
      int breakIndex = StringUtils.indexOfAnyFrom(text, LINE_BREAKS, position[0]);
      if(breakIndex < 0) {
         return null;
      }

      String line = StringUtils.substring(text, position[0], breakIndex - position[0]);
      if(breakIndex < text.length() - 1 && (text.charAt(breakIndex) == '\r' && text.charAt(breakIndex + 1) == '\n' || text.charAt(breakIndex) == '\n' && text.charAt(breakIndex + 1) == '\r')) {
         ++breakIndex;
      }

      ++breakIndex;
      position[0] = breakIndex;
      return line;
   }
}
