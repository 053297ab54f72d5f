/*
 * Converts slide animations between binary records and an element model, in both directions.
 * buildEffectNode turns an ExObjRefAtom into a ParagraphEffect built through context.drawing, with
 * an optional set node, a duration and, for shapes that are not SheetContainer, a CellRangeUpdater
 * registered in context.settings. fillEffectNode writes the serializer's matched effect back as an
 * ExObjRefAtom. readBehaviorSettings and writeBehaviorSettings move an animate behavior between a
 * record container and an AnimateBehaviorParser, and the reader calls setEffectValue once for each
 * value-list item. The only shared state is VALUE_TYPE_NAMES, set once in the static initializer
 * and used by the writer to pick a record type.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.text.Callback;
import app.text.Nullable2;
import app.text.StringUtils;
import app.drawing3.Color2;
import odf.elements.AnimVariantData;
import odf.elements.AnimateBehaviorParser;
import odf.elements.BoolValueElement;
import odf.elements.CommonBehavior;
import odf.elements.CommonTimeNodeData;
import odf.elements.FloatValueElement;
import odf.elements.StyleEntry;
import odf.elements.TimeAnimateList;
import odf.elements.TimeAnimateValue;
import odf.elements.TimeNodeWrapper;
import odf.elements.ValElement2;
import odf.elements.ValueElement9;
import odf.elements.XmlElementBase;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import ppt.records.BooleanRecord;
import ppt.records.TextRulerContainer;
import ppt.records.EscherContainerBase;
import ppt.records.ExObjRefAtom;
import ppt.records.BulletInfo;
import ppt.records.IntAtom;
import ppt.records.IntegerFieldAtom;
import ppt.records.PasswordRecord;
import ppt.records.RawBytesRecord;
import ppt.records.Record;
import ppt.records.RulerRecord;
import ppt.records.ScaledFloatProperty;
import ppt.records.SlideRecordContainer;
import ppt.records.ShapeGeometry;
import ppt.records.TextPropertyRecord;
import ppt.records.TimingContainer;
import ppt.records.ViewInfoAtom;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.helpers.Calculations;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import java.util.Iterator;

/**
 * All members are static and keep no per-call state, so calls can come in any order.
 */
public class AnimationCodec {

   /**
    * The position of each name is the index that writeBehaviorSettings switches on, so 0 = boolVal
    * through 4 = clrVal; reordering the array changes which record type is written for an entry.
    */
   public static final AttributeNames VALUE_TYPE_NAMES;

   /**
    * Reads atom.green as the effect kind and atom.blue as its variant to choose presetClassType
    * and presetSubType, then builds the effect with presetId as its group id. For example, green 2
    * with blue 0 gives class 4 and subtype 42, and with blue 1 it gives subtype 20. The method
    * returns early, building nothing, for some kinds with a non-zero blue.
    */
   public static void buildEffectNode(StyledShape shape2, RenderContext3 context, ExObjRefAtom atom, int presetId) {
      int presetClassType;
      int presetSubType;
      switch(atom.green) {
      case 0:
         // Kinds 0, 5, 6, 15, 16, 17 and 19 accept only a low blue byte of 0; any other value
         // returns before an effect is created.
         if ((atom.blue & 255) != 0) {
            return;
         }

         presetClassType = 0;
         presetSubType = 0;
         break;
      case 1:
         presetClassType = 127;
         presetSubType = 0;
         break;
      case 2:
         presetClassType = 4;
         // Only the low byte of blue is tested, so blue 256 counts as 0 here and still gives
         // subtype 42.
         presetSubType = (atom.blue & 255) == 0?42:20;
         break;
      case 3:
         presetClassType = 20;
         presetSubType = (atom.blue & 255) == 1?42:1;
         break;
      case 4:
         presetClassType = 123;
         // This inner switch uses the whole blue value, not its low byte, so blue 257 falls to the
         // default subtype 28.
         switch(atom.blue) {
         case 1:
            presetSubType = 36;
            break;
         case 2:
            presetSubType = 34;
            break;
         case 3:
            presetSubType = 2;
            break;
         default:
            presetSubType = 28;
         }
         break;
      case 5:
         if ((atom.blue & 255) != 0) {
            return;
         }

         presetClassType = 36;
         presetSubType = 0;
         break;
      case 6:
         if ((atom.blue & 255) != 0) {
            return;
         }

         presetClassType = 39;
         presetSubType = 0;
         break;
      case 7:
         presetClassType = 29;
         switch(atom.blue) {
         case 1:
            presetSubType = 36;
            break;
         case 2:
            presetSubType = 34;
            break;
         case 3:
            presetSubType = 2;
            break;
         default:
            presetSubType = 28;
         }
         break;
      case 8:
         presetClassType = 126;
         // The order here is the reverse of kind 2: blue 0 gives subtype 20 and any other low byte
         // gives 42.
         presetSubType = (atom.blue & 255) == 0?20:42;
         break;
      case 9:
         presetClassType = 136;
         switch(atom.blue) {
         case 5:
            presetSubType = 41;
            break;
         case 6:
            presetSubType = 11;
            break;
         case 7:
            presetSubType = 12;
            break;
         default:
            presetSubType = 40;
         }
         break;
      case 10:
         // Every branch gives class 149; only the subtype depends on blue, and any value other
         // than 1, 2 or 3 gives 34.
         switch(atom.blue) {
         case 1:
            presetClassType = 149;
            presetSubType = 2;
            break;
         case 2:
            presetClassType = 149;
            presetSubType = 28;
            break;
         case 3:
            presetClassType = 149;
            presetSubType = 36;
            break;
         default:
            presetClassType = 149;
            presetSubType = 34;
         }
         break;
      case 11:
         presetClassType = 151;
         if ((atom.blue & 255) == 0) {
            presetSubType = 31;
         } else {
            presetSubType = 25;
         }
         break;
      case 12:
         presetClassType = 47;
         switch(atom.blue) {
         case 1:
            presetSubType = 36;
            break;
         case 2:
            presetSubType = 34;
            break;
         case 3:
            presetSubType = 2;
            break;
         case 4:
            presetSubType = 37;
            break;
         case 5:
            presetSubType = 38;
            break;
         case 6:
            presetSubType = 3;
            break;
         case 7:
            presetSubType = 4;
            break;
         default:
            presetSubType = 28;
         }
         break;
      case 13:
         presetClassType = 134;
         switch(atom.blue) {
         case 1:
            presetSubType = 21;
            break;
         case 2:
            presetSubType = 44;
            break;
         case 3:
            presetSubType = 43;
            break;
         default:
            presetSubType = 22;
         }
         break;
      case 14:
         presetClassType = 43;
         presetSubType = 0;
         break;
      case 15:
         if ((atom.blue & 255) != 0) {
            return;
         }

         presetClassType = 35;
         presetSubType = 30;
         break;
      case 16:
         if ((atom.blue & 255) != 0) {
            return;
         }

         presetClassType = 125;
         presetSubType = 30;
         break;
      case 17:
         if ((atom.blue & 255) != 0) {
            return;
         }

         presetClassType = 146;
         presetSubType = 0;
         break;
      case 18:
         presetClassType = 147;
         switch(atom.blue) {
         case 2:
            presetSubType = 46;
            break;
         case 3:
            presetSubType = 47;
            break;
         case 4:
            presetSubType = 48;
            break;
         case 8:
            presetSubType = 49;
            break;
         default:
            presetSubType = 45;
         }
         break;
      case 19:
         if ((atom.blue & 255) != 0) {
            return;
         }

         presetClassType = 21;
         presetSubType = 30;
         break;
      // Unknown kinds still build an effect, with class 0 and subtype 0, unlike kind 0 with a
      // non-zero blue, which builds nothing.
      default:
         presetClassType = 0;
         presetSubType = 0;
      }

      // The effect class type is looked up from the same class and subtype pair, so all three
      // values passed to buildShape come from one source.
      ParagraphEffect root = context.drawing.buildShape(shape2, presetClassType, presetSubType, AnimationPresets.getEffectClassType(presetClassType, presetSubType), 1);
      root.timeline.groupId = presetId;
      // Each call takes a fresh id from context.drawing.nextId, so building an effect advances the
      // drawing's id sequence by one.
      root.timeline.subtype = context.drawing.nextId();
      BaseNode node;
      // alpha 1 adds a ChartElementLayout whose endSide gets atom.sizeRef, alpha 2 adds a
      // PropertyValueHolder set to "hidden", and any other value adds nothing; fillEffectNode
      // writes these same two codes back.
      switch(atom.alpha) {
      case 1:
         // A drawing shape list without an owner stops here with a NullPointerException before any
         // node is created.
         if (context.drawing.shapeList.owner == null) {
            throw null;
         }

         ChartElementLayout set = new ChartElementLayout();
         node = set;
         CellLabels.applyValue(set.endSide, atom.sizeRef);
         break;
      case 2:
         if (context.drawing.shapeList.owner == null) {
            throw null;
         }

         PropertyValueHolder set1 = new PropertyValueHolder();
         node = set1;
         set1.setValue("hidden");
         break;
      default:
         node = null;
      }

      if (node != null) {
         // The node is added to root.sequence only after its config is checked; a null config
         // throws a NullPointerException and nothing is added.
         if (node.getConfig() == null) {
            throw null;
         }

         root.sequence.addItem(node);
      }

      // atom.index is a duration in milliseconds, so 1500 becomes 1.5 seconds; negative values and
      // Integer.MAX_VALUE leave the duration as buildShape set it.
      if (atom.index >= 0 && atom.index < Integer.MAX_VALUE) {
         root.effectIntervals.duration = (float)atom.index / 1000.0F;
      }

      root.timeline.iterateInterval = 0.5F;
      // Build settings apply only to shapes that are not SheetContainer; for a SheetContainer the
      // method ends here with no updater.
      if (!ObjectConverter.<SheetContainer>isInstanceOfType(shape2, SheetContainer.class)) {
         int mode;
         // red values 1 to 6 are kept as the build mode and every other value becomes 0.
         switch(atom.red) {
         case 1:
            mode = 1;
            break;
         case 2:
            mode = 2;
            break;
         case 3:
            mode = 3;
            break;
         case 4:
            mode = 4;
            break;
         case 5:
            mode = 5;
            break;
         case 6:
            mode = 6;
            break;
         default:
            mode = 0;
         }

         if (context.settings == null) {
            throw null;
         }

         // The updater is registered in context.settings.items and then linked both ways: its
         // selection holds the effect and the shape, and the effect's timeline attaches the
         // updater.
         CellRangeUpdater updater = new CellRangeUpdater();
         context.settings.items.add2(updater);
         updater.cellOps = context.drawing;
         updater.selection.owner = root;
         updater.selection.handler = shape2;
         updater.selection.items.add2(root);
         root.timeline.attachUpdater(updater);
         updater.mode = mode;
         // Formatting runs only for modes 2 to 6, and only when the shape casts to Presenter and
         // its root text is non-empty.
         if (updater.mode > 1 && updater.mode != 0) {
            Presenter presenter = ObjectConverter.castOrNull(updater.selection.handler, Presenter.class);
            if (presenter != null && presenter.getRoot() != null && !StringUtils.isNullOrEmpty(presenter.getRoot().getText())) {
               int indent;
               // The indent is the mode minus 2, so mode 2 gives 0 and mode 6 gives 4.
               switch(updater.mode) {
               case 1:
                  indent = -1;
                  break;
               case 2:
                  indent = 0;
                  break;
               case 3:
                  indent = 1;
                  break;
               case 4:
                  indent = 2;
                  break;
               case 5:
                  indent = 3;
                  break;
               case 6:
                  indent = 4;
                  break;
               default:
                  return;
               }

               updater.applyFormat(presenter, indent);
            }
         }
      }
   }

   /**
    * Writes the effect matched by the serializer back as an animation-info container (TextRulerContainer) holding one
    * ExObjRefAtom; this is the inverse of buildEffectNode. With no matched run it returns
    * silently. A missing start time or style container throws ArgumentNullException.
    */
   public static void fillEffectNode(ShapeSerializer serializer) {
      ParagraphEffect effect = serializer.effect;
      if (effect == null) {
         return;
      }

      TimeNodeWrapper node = effect.timeline.parNode;
      if (node == null) {
         throw new ArgumentNullException();
      } else {
         EscherContainerBase container = serializer.getStyle();
         if (container == null) {
            throw new ArgumentNullException();
         } else {
            // The new container is attached to the style container before its atom is filled, so
            // the atom's fields are set in place on an already attached record.
            EscherContainerBase builder = new TextRulerContainer();
            container.addChild(builder);
            ExObjRefAtom rule = new ExObjRefAtom();
            builder.children.add2(rule);
            // These are the defaults when the sequence holds no color or hidden item: size 6 with
            // a copy of the preset color, and alpha 0.
            rule.sizeRef = new BulletInfo(6L, Color2.getPreset35().copy());
            rule.alpha = 0;
            // Later items overwrite earlier ones, so the last ColorTarget with a start color sets
            // the color; a "hidden" item after it switches alpha to 2 but leaves the color's
            // sizeRef in place.
            ObjectIterator<SeriesState> iterator = ObjectIterator.of(effect.sequence.iterator());

            try {
               while(iterator.hasNext()) {
                  SeriesState state = iterator.next();
                  if (ObjectConverter.<ColorTarget>isInstanceOfType(state, ColorTarget.class) && ((ColorTarget)state).getStartColor() != null) {
                     rule.alpha = 1;
                     rule.sizeRef = new BulletInfo(254L, ((ColorFormat3)((ColorTarget)state).getStartColor()).getColorValue().copy());
                  }

                  if (ObjectConverter.<ValueHolder4>isInstanceOfType(state, ValueHolder4.class) && "hidden".equals(((ValueHolder4)state).getValue())) {
                     rule.alpha = 2;
                  }
               }
            } finally {
               // The iterator is disposed in finally, so it is released even if a cast inside the
               // loop throws.
               if (Callback.class.isInstance(iterator)) {
                  ((Callback)iterator).dispose();
               }
            }

            // Fixed header values; red starts at 1 and keeps it when the timeline has no sequence
            // or the sequence mode is outside 0 to 6.
            rule.refCount = 17408;
            rule.reserved1 = 0;
            rule.reserved2 = 0;
            rule.colorRef = 1;
            rule.red = 1;
            rule.offset = 0L;
            if (effect.timeline.sequence != null) {
               switch(effect.timeline.sequence.mode) {
               case 0:
                  // In mode 0, red depends on the parent shape: 1 inside a GroupShape and 0
                  // otherwise.
                  if (ObjectConverter.<GroupShape>isInstanceOfType(serializer.getParentShape(), GroupShape.class)) {
                     rule.red = 1;
                  } else {
                     rule.red = 0;
                  }
                  break;
               case 1:
                  rule.red = 1;
                  break;
               case 2:
                  rule.red = 2;
                  break;
               case 3:
                  rule.red = 3;
                  break;
               case 4:
                  rule.red = 4;
                  break;
               case 5:
                  rule.red = 5;
                  break;
               case 6:
                  rule.red = 6;
               }
            }

            // The effect count is narrowed to short, so counts above 32767 wrap to negative
            // values.
            rule.flags = (short)serializer.effectCount;
            // An infinite duration is stored as Integer.MAX_VALUE, the same value that
            // buildEffectNode skips when reading; otherwise the seconds are scaled to
            // milliseconds, so 1.5 goes to decodeNumericValue as 1500.0 with the argument 14.
            if (ValueConverter.isFloatPositiveInfinity(effect.effectIntervals.duration)) {
               rule.index = Integer.MAX_VALUE;
            } else if (!ValueConverter.isFloatNaN((float)rule.index)) {
               rule.index = Calculations.decodeNumericValue(effect.effectIntervals.duration * 1000.0F, 14);
            }

            CommonTimeNodeData data = node.timeNode;
            // Only an effect whose preset class is 0 can be written; any other class throws
            // InvalidOperationException after the container is already attached.
            if (data.presetClass != 0) {
               throw new InvalidOperationException();
            } else {
               // map the preset id and subtype back to the binary effect type and direction
               rule.green = 0;
               rule.blue = 0;
               // Ids not listed below keep green 0 and blue 0, and a listed id with an unlisted
               // subtype keeps blue 0; for example, id 3 with subtype 10 gives green 2 and blue 1.
               if (data.presetId == 1L) {
                  rule.green = 0;
               } else if (data.presetId == 0L) {
                  rule.green = 6;
               } else if (data.presetId == 3L) {
                  rule.green = 2;
                  if (data.presetSubtype == 5L) {
                     rule.blue = 0;
                  } else if (data.presetSubtype == 10L) {
                     rule.blue = 1;
                  }
               } else if (data.presetId == 5L) {
                  rule.green = 3;
                  if (data.presetSubtype == 5L) {
                     rule.blue = 1;
                  } else if (data.presetSubtype == 10L) {
                     rule.blue = 0;
                  }
               } else if (data.presetId == 12L) {
                  rule.green = 4;
               } else if (data.presetId == 9L) {
                  rule.green = 5;
               } else if (data.presetId == 10L) {
                  rule.green = 6;
               } else if (data.presetId == 14L) {
                  rule.green = 8;
                  if (data.presetSubtype == 5L) {
                     rule.blue = 1;
                  } else if (data.presetSubtype == 10L) {
                     rule.blue = 0;
                  }
               } else if (data.presetId == 18L) {
                  // For id 18 the subtypes 3, 6, 9 and 12 map to blue 5, 7, 4 and 6, so subtype 6
                  // gives blue 7.
                  rule.green = 9;
                  if (data.presetSubtype == 3L) {
                     rule.blue = 5;
                  } else if (data.presetSubtype == 6L) {
                     rule.blue = 7;
                  } else if (data.presetSubtype == 9L) {
                     rule.blue = 4;
                  } else if (data.presetSubtype == 12L) {
                     rule.blue = 6;
                  }
               } else if (data.presetId == 22L) {
                  // For id 22 the subtypes 8, 1, 2 and 4 map to blue 2, 3, 0 and 1.
                  rule.green = 10;
                  if (data.presetSubtype == 8L) {
                     rule.blue = 2;
                  } else if (data.presetSubtype == 1L) {
                     rule.blue = 3;
                  } else if (data.presetSubtype == 2L) {
                     rule.blue = 0;
                  } else if (data.presetSubtype == 4L) {
                     rule.blue = 1;
                  }
               } else if (data.presetId == 53L) {
                  rule.green = 11;
               } else if (data.presetId == 2L) {
                  rule.green = 12;
                  if (data.presetSubtype == 8L) {
                     rule.blue = 0;
                  } else if (data.presetSubtype == 1L) {
                     rule.blue = 1;
                  } else if (data.presetSubtype == 2L) {
                     rule.blue = 2;
                  } else if (data.presetSubtype == 4L) {
                     rule.blue = 3;
                  } else if (data.presetSubtype == 9L) {
                     rule.blue = 4;
                  } else if (data.presetSubtype == 3L) {
                     rule.blue = 5;
                  } else if (data.presetSubtype == 12L) {
                     rule.blue = 6;
                  } else if (data.presetSubtype == 6L) {
                     rule.blue = 7;
                  }
               } else if (data.presetId == 16L) {
                  rule.green = 13;
                  if (data.presetSubtype == 42L) {
                     rule.blue = 1;
                  } else if (data.presetSubtype == 26L) {
                     rule.blue = 0;
                  } else if (data.presetSubtype == 21L) {
                     rule.blue = 3;
                  } else if (data.presetSubtype == 37L) {
                     rule.blue = 3;
                  }
               } else if (data.presetId == 12L) {
                  rule.green = 14;
               } else if (data.presetId == 8L) {
                  rule.green = 17;
               } else if (data.presetId == 13L) {
                  rule.green = 18;
               } else if (data.presetId == 20L) {
                  rule.green = 19;
               } else if (data.presetId == 21L) {
                  rule.green = 26;
                  rule.blue = 1;
               } else if (data.presetId == 21L) {
                  rule.green = 27;
                  rule.blue = 1;
               }

            }
         }
      }
   }

   /**
    * Fills one variant from a typed value record, choosing the entry by the low byte of the record
    * kind: 0 for a boolean, 1 for an integer, 2 for a float and 3 for a string. Other kinds write
    * no value. A formula string, if present, is then copied to timeValue.
    */
   public static void setEffectValue(TextPropertyRecord textRecord, TimeAnimateValue timeValue, AnimVariantData variant) {
      RawBytesRecord row = textRecord.rawRecord;
      switch(row.kind & 255) {
      case 0:
         // The record's class must match its kind; otherwise castOrNull returns null and the read
         // on the next line fails.
         BooleanRecord booleanAtom = ObjectConverter.castOrNull(row, BooleanRecord.class);
         ((BoolValueElement)((XmlElementBase)variant.factory.getEntry("boolVal").value)).value = booleanAtom.getBoolean();
         break;
      case 1:
         IntegerFieldAtom intAtom = ObjectConverter.castOrNull(row, IntegerFieldAtom.class);
         ((ValElement2)((XmlElementBase)variant.factory.getEntry("intVal").value)).value = intAtom.getIntValue();
         break;
      case 2:
         ScaledFloatProperty floatAtom = ObjectConverter.castOrNull(row, ScaledFloatProperty.class);
         FloatValueElement elt = (FloatValueElement)((XmlElementBase)variant.factory.getEntry("fltVal").value);
         // The float is parsed once from payload at offset 0 and kept in values, so later reads of
         // the same record reuse the cached value.
         if (!floatAtom.values.hasValue) {
            floatAtom.values = new Nullable2<>(Float.valueOf(ValueConverter.readFloatBigEndian(floatAtom.payload, 0)));
         }

         elt.value = floatAtom.values.getValueOrThrow().floatValue();
         break;
      case 3:
         PasswordRecord strAtom = ObjectConverter.castOrNull(row, PasswordRecord.class);
         ((ValueElement9)((XmlElementBase)variant.factory.getEntry("strVal").value)).value = strAtom.getText();
      }

      String formula;
      // The formula is set only when the formula record and its text are both non-null; otherwise
      // timeValue.formula is left as it was.
      if (textRecord.passwordRecord != null && (formula = textRecord.passwordRecord.getText()) != null) {
         timeValue.formula = formula;
      }

   }

   /**
    * Fills the parser from a slide record in a fixed order: common behavior, value list,
    * by/from/to strings, then calcMode and valueType. A record without a slide atom throws
    * InvalidOperationException before the parser is touched.
    */
   public static void readBehaviorSettings(AnimateBehaviorParser parser, SlideRecordContainer slideRecord, Slide slide) {
      if (slideRecord.getSlideAtom() == null) {
         throw new InvalidOperationException();
      } else {
         ppt.records.EscherSpgrContainer dataContainer = slideRecord.getSlideAtom();
         CommonBehavior container = parser.behavior;
         ShapeGeometry common = (ShapeGeometry)dataContainer.findChildByType(61738);
         CommonBehaviorCodec.readCommonBehavior(container, slideRecord, common, slide);
         TimeAnimateList.Builder tavListBuilder = parser.tavCallback;
         RulerRecord rule = dataContainer.getRulerRecord();
         // The value list is built only when the ruler record exists and has at least one item, so
         // an empty record leaves the list builder unused.
         if (rule != null && dataContainer.getRulerRecord().getItems().size() != 0) {
            TimeAnimateList tavList = tavListBuilder.build();
            Iterator<TextPropertyRecord> iterator = dataContainer.getRulerRecord().getItems().iterator();

            try {
               while(iterator.hasNext()) {
                  TextPropertyRecord valueAtom = iterator.next();
                  TimeAnimateList list = tavList;
                  // build must return a list; a null list throws a NullPointerException on the
                  // first item.
                  if (list == null) {
                     throw null;
                  }

                  TimeAnimateValue value = new TimeAnimateValue();
                  // Each item adds a new TimeAnimateValue to the list before it is filled, so a
                  // failure in setEffectValue leaves a partly filled value in the list.
                  list.items.add2(value);
                  // A time of -1 means no time. Otherwise it is scaled by 100 and formatted
                  // with the invariant culture, so 5 becomes "500" regardless of locale.
                  if (valueAtom.props.value > -1) {
                     value.timeMode = ValueConverter.formatIntWithStyle(valueAtom.props.value * 100, CultureInfo.INVARIANT);
                  }

                  // A fresh variant is created for each value from its own valBuilder and is then
                  // filled from the record.
                  setEffectValue(valueAtom, value, value.valBuilder.create());
               }
            } finally {
               if (ObjectConverter.<Callback>isIteratorOf(iterator, Callback.class)) {
                  ((Callback)iterator).dispose();
               }

            }
         }

         // by, from and to are string children under the same type, told apart by instances 1, 2
         // and 3, the same instances writeBehaviorSettings uses; a missing or non-string child
         // gives null.
         parser.byValue = ObjectConverter.castOrNull((RawBytesRecord)dataContainer.findChild(61762, (short)1), PasswordRecord.class) == null?null:ObjectConverter.castOrNull((RawBytesRecord)dataContainer.findChild(61762, (short)1), PasswordRecord.class).getText();
         parser.fromValue = ObjectConverter.castOrNull((RawBytesRecord)dataContainer.findChild(61762, (short)2), PasswordRecord.class) == null?null:ObjectConverter.castOrNull((RawBytesRecord)dataContainer.findChild(61762, (short)2), PasswordRecord.class).getText();
         parser.toValue = ObjectConverter.castOrNull((RawBytesRecord)dataContainer.findChild(61762, (short)3), PasswordRecord.class) == null?null:ObjectConverter.castOrNull((RawBytesRecord)dataContainer.findChild(61762, (short)3), PasswordRecord.class).getText();
         // startTime holds calcMode and endTime holds valueType; 0, 1 and 2 are kept and any other
         // number becomes -1.
         int calcModeValue = (int)((ViewInfoAtom)dataContainer.findChildByType(61748)).startTime;
         parser.calcMode = calcModeValue == 0?(byte)0:(calcModeValue == 1?(byte)1:(calcModeValue == 2?(byte)2:(byte)-1));
         int valueTypeValue = (int)((ViewInfoAtom)dataContainer.findChildByType(61748)).endTime;
         parser.valueType = valueTypeValue == 0?(byte)0:(valueTypeValue == 1?(byte)1:(valueTypeValue == 2?(byte)2:(byte)-1));
      }
   }

   /**
    * Appends an animate behavior container (EscherSpgrContainer) to the timing container before anything is validated. Its
    * children go in a fixed order: the flag atom, the optional value list, the by/from/to strings,
    * then the common behavior. The count bits are 1 = by, 2 = from, 4 = to, 8 = calcMode, 16 =
    * value list and 32 = valueType. Each bit is set or cleared individually, so other bits in
    * count are kept. Example: by and to set, calcMode 1, no list and valueType 0 give low six bits
    * 101101 = 45.
    */
   public static void writeBehaviorSettings(AnimateBehaviorParser parser, TimingContainer timingContainer, ObjectIdSet slideListWithText) {
      EscherContainerBase node = new ppt.records.EscherSpgrContainer();
      timingContainer.children.add2(node);
      ViewInfoAtom mainAtom = new ViewInfoAtom();
      node.children.add2(mainAtom);
      long calcModeValue;
      // calcMode -1 clears bit 8 and stores 0, calcMode 0 to 2 sets bit 8 and stores the value,
      // and any other byte throws NotImplementedException.
      switch(parser.calcMode) {
      case -1:
         mainAtom.count &= -9;
         calcModeValue = 0L;
         break;
      case 0:
         mainAtom.count |= 8;
         calcModeValue = 0L;
         break;
      case 1:
         mainAtom.count |= 8;
         calcModeValue = 1L;
         break;
      case 2:
         mainAtom.count |= 8;
         calcModeValue = 2L;
         break;
      default:
         throw new NotImplementedException();
      }

      mainAtom.startTime = calcModeValue;
      mainAtom.count = !StringUtils.isNullOrEmpty(parser.byValue)?mainAtom.count | 1:mainAtom.count & -2;
      mainAtom.count = !StringUtils.isNullOrEmpty(parser.fromValue)?mainAtom.count | 2:mainAtom.count & -3;
      mainAtom.count = !StringUtils.isNullOrEmpty(parser.toValue)?mainAtom.count | 4:mainAtom.count & -5;
      // The list bit uses the same non-empty test as the list block below, so bit 16 is set
      // exactly when a RulerRecord is written.
      mainAtom.count = parser.tavList != null && parser.tavList.toArray().length > 0?mainAtom.count | 16:mainAtom.count & -17;
      long valueTypeValue;
      switch(parser.valueType) {
      // Unlike calcMode, a valueType of -1 clears its bit but still stores 1 rather than 0.
      case -1:
         mainAtom.count &= -33;
         valueTypeValue = 1L;
         break;
      case 0:
         mainAtom.count |= 32;
         valueTypeValue = 0L;
         break;
      case 1:
         mainAtom.count |= 32;
         valueTypeValue = 1L;
         break;
      case 2:
         mainAtom.count |= 32;
         valueTypeValue = 2L;
         break;
      default:
         throw new NotImplementedException();
      }

      // The mask keeps the low 32 bits; the values 0 to 2 chosen above pass through unchanged.
      mainAtom.endTime = valueTypeValue & 4294967295L;
      if (parser.tavList != null && parser.tavList.toArray().length != 0) {
         EscherContainerBase tavList = new RulerRecord();
         node.children.add2(tavList);
         TimeAnimateValue[] values = parser.tavList.toArray();
         int count = values.length;

         for(int i = 0; i < count; ++i) {
            TimeAnimateValue value = values[i];
            // A null entry throws, while an entry whose value is null is skipped and writes
            // nothing.
            if (value == null) {
               throw new ArgumentNullException();
            }

            if (value.value != null) {
               if (value.value.entry == null) {
                  throw new InvalidOperationException();
               }

               IntAtom timeAtomOrNull;
               // The time string is parsed, converted to milliseconds and divided by 100, the
               // reverse of the reader's multiply by 100.
               if (!StringUtils.isNullOrEmpty(value.timeMode)) {
                  IntAtom timeAtom = new IntAtom();
                  timeAtom.value = TimeNodeConverter.floatSecondsToMillis(TimeNodeConverter.parseTime(value.timeMode)) / 100;
                  timeAtomOrNull = timeAtom;
               } else {
                  timeAtomOrNull = null;
               }

               IntAtom timeAtom2 = timeAtomOrNull;
               // A value without a time throws InvalidOperationException, so every value written
               // to the list starts with its time atom.
               if (timeAtomOrNull == null) {
                  throw new InvalidOperationException();
               }

               tavList.children.add2(timeAtom2);
               StyleEntry entry = value.value.entry;
               Record valueRecord;
               // The entry name's index in VALUE_TYPE_NAMES picks the record type; a name outside
               // the table gives -1 and throws NotImplementedException.
               int typeIndex = VALUE_TYPE_NAMES.indexOf(entry.name);
               switch(typeIndex) {
               case 0:
                  BoolValueElement src1 = (BoolValueElement)((XmlElementBase)entry.value);
                  BooleanRecord child1 = new BooleanRecord(src1.value);
                  valueRecord = child1;
                  break;
               case 1:
                  ValElement2 src2 = (ValElement2)((XmlElementBase)entry.value);
                  IntegerFieldAtom child2 = new IntegerFieldAtom(src2.value);
                  valueRecord = child2;
                  break;
               case 2:
                  FloatValueElement src3 = (FloatValueElement)((XmlElementBase)entry.value);
                  ScaledFloatProperty child3 = new ScaledFloatProperty(src3.value);
                  valueRecord = child3;
                  break;
               case 3:
                  ValueElement9 src4 = (ValueElement9)((XmlElementBase)entry.value);
                  PasswordRecord child4 = new PasswordRecord(src4.value);
                  valueRecord = child4;
                  break;
               case 4:
                  // A clrVal entry reports a usage message through primaryOwner and writes no
                  // value record, though its time atom and any formula are still written.
                  if (slideListWithText.primaryOwner == null) {
                     throw new InvalidOperationException();
                  }

                  slideListWithText.primaryOwner.reportUsage("Writing of the animation value list failed.", 1);
                  valueRecord = null;
                  break;
               default:
                  throw new NotImplementedException();
               }

               Record data = valueRecord;
               if (valueRecord != null) {
                  // The value record takes instance 0 and the formula string takes instance 1, so
                  // the two records stay distinct within the list.
                  data.header.instance = 0;
                  tavList.children.add2(data);
               }

               String formula1 = value.formula;
               if (formula1 != null) {
                  data = new PasswordRecord(formula1);
                  data.header.instance = 1;
                  tavList.children.add2(data);
               }
            }
         }
      }

      Record textValue;
      // Each string is written only when non-empty, with the same tests used for the count bits,
      // so bits 1, 2 and 4 always match the string records present.
      if (!StringUtils.isNullOrEmpty(parser.byValue)) {
         textValue = new PasswordRecord(parser.byValue);
         textValue.header.instance = 1;
         node.children.add2(textValue);
      }

      if (!StringUtils.isNullOrEmpty(parser.fromValue)) {
         textValue = new PasswordRecord(parser.fromValue);
         textValue.header.instance = 2;
         node.children.add2(textValue);
      }

      if (!StringUtils.isNullOrEmpty(parser.toValue)) {
         textValue = new PasswordRecord(parser.toValue);
         textValue.header.instance = 3;
         node.children.add2(textValue);
      }

      CommonBehavior behavior = parser.behavior;
      // A missing common behavior throws ArgumentNullException after the earlier children are
      // already in the container.
      if (behavior == null) {
         throw new ArgumentNullException();
      } else {
         // The common behavior, its attributes and its target element go into one ShapeGeometry in
         // that order; the reader looks up its common behavior by the child type.
         ShapeGeometry textBoxContainer = new ShapeGeometry();
         node.children.add2(textBoxContainer);
         OleShapeUtil.writeCommonBehavior(behavior, textBoxContainer);
         OleShapeUtil.writeBehaviorAttributes(behavior, textBoxContainer);
         AnimTargetWriter.writeLbTarget(behavior.tgtEl, textBoxContainer, slideListWithText);
      }
   }

   static {
      // The array order sets the indexes used by the writer's switch: 0 boolVal, 1 intVal, 2
      // fltVal, 3 strVal and 4 clrVal.
      VALUE_TYPE_NAMES = new AttributeNames(new String[]{"boolVal", "intVal", "fltVal", "strVal", "clrVal"});
   }
}
