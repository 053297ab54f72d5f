/*
 * Converts animation time-node settings between a CommonTimeNodeData model and binary timing
 * records: a TimeNodeAtom with flag bits, a property list of numbered properties, and modifier
 * pairs. Readers map the stored codes to model codes, mostly shifted down by one, and log through
 * SlideCache when a record is absent. Writers append records to a TimingContainer, and they add a
 * property only when its model value is not its unset marker (-1, -2147483649 for preset ids, or
 * all 32 bits set for the group id). Times live in the model as millisecond strings made by
 * floatToString, and parseTime turns those strings back into seconds. The SlideRecordContainer
 * overload of readTimeNode runs the full read, then fills in end sync, iterate data and child
 * lists.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import xml.namespace.writer.XmlValues;
import app.wmf.math.ValueConverter;
import odf.elements.CommonBehavior;
import odf.elements.CommonTimeNodeData;
import odf.elements.IterateInterval;
import odf.elements.ScalarValueElement;
import odf.elements.TimeConditionList;
import odf.elements.ValueElement4;
import ppt.records.BooleanRecord;
import ppt.records.DocumentPropertiesAtom;
import ppt.records.ClientTextRecord;
import ppt.records.IntegerFieldAtom;
import ppt.records.LongPairRecord;
import ppt.records.PasswordRecord;
import ppt.records.Record;
import ppt.records.RecordTypeSequence;
import ppt.records.SlideRecordContainer;
import ppt.records.ShapeGeometry;
import ppt.records.TimeNodeAtom;
import ppt.records.TimingContainer;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;

public class TimeNodeConverter {
   /**
    * The two names an iterate interval value can be created under; readTimeNode uses "tmAbs" for
    * stored kind 0 and "tmPct" for kind 1.
    */
   public static final AttributeNames VALUE_TYPES = new AttributeNames("tmAbs", "tmPct");

   /**
    * Positive infinity becomes the marker -1; any other value is scaled to milliseconds, so 1.5
    * gives 1500.
    */
   public static int floatSecondsToMillis(float seconds) {
      return ValueConverter.isFloatPositiveInfinity(seconds) ? -1 : ValueConverter.toInt32((double)(seconds * 1000.0F));
   }

   /** A colour channel in percent (100 = full, negative in a "by" offset) as a 0-255 component, e.g. 50 gives 128. */
   public static int toColorComponent(float percent) {
      return Math.round(percent * 255.0F / 100.0F);
   }

   /**
    * A null behavior throws before anything is written; otherwise the common behavior, its
    * attributes and then its target are written into the same container, in that order.
    */
   public static void applyTimeNodeProperties(CommonBehavior behavior, ShapeGeometry container, ObjectIdSet context) {
      if (behavior == null) {
         throw new ArgumentNullException();
      } else {
         OleShapeUtil.writeCommonBehavior(behavior, container);
         OleShapeUtil.writeBehaviorAttributes(behavior, container);
         AnimTargetWriter.writeLbTarget(behavior.tgtEl, container, context);
      }
   }

   /**
    * Each of the three settings is read only when its flag bit is set (16 duration, 2 restart, 1
    * fill), so a cleared bit leaves the value already in data. The duration comes from the atom's
    * nodeType field in milliseconds: 2500 gives 2.5 seconds, which floatToString scales back to
    * 2500.
    */
   public static void readTimeNodeAtom(CommonTimeNodeData data, TimeNodeAtom atom, SlideCache log) {
      if (atom == null) {
         log.validate("TimeNodeAtom is not exists.", 0);
      } else {
         boolean hasDuration = (atom.flags & 16) == 16;
         if (hasDuration) {
            data.dur = floatToString((atom.flags & 16) == 16 ? (float)atom.nodeType / 1000.0F : Float.NaN);
         }

         boolean hasRestart = (atom.flags & 2) == 2;
         if (hasRestart) {
            byte restart = -1;
            if ((atom.flags & 2) == 2) {
               // Stored 1 gives 0, 2 gives 1, and 0 or 3 give 2; any other value leaves -1. This
               // is the reverse of the codes writeTimeNodeAtom writes.
               switch((int)atom.duration) {
                  case 0:
                     restart = 2;
                     break;
                  case 1:
                     restart = 0;
                     break;
                  case 2:
                     restart = 1;
                     break;
                  case 3:
                     restart = 2;
               }
            }

            data.restart = restart;
         }

         boolean hasFill = (atom.flags & 1) == 1;
         if (hasFill) {
            byte fill = -1;
            // Stored 1 gives 0, stored 2 gives 1, stored 0 and 3 give 2, stored 4 gives 3, and any
            // other value gives -1.
            switch((int)atom.startDelay) {
               case 0:
                  fill = 2;
                  break;
               case 1:
                  fill = 0;
                  break;
               case 2:
                  fill = 1;
                  break;
               case 3:
                  fill = 2;
                  break;
               case 4:
                  fill = 3;
                  break;
               default:
                  break;
            }

            data.fill = fill;
         }
      }
   }

   /**
    * Reads each numbered property separately. When the list is null, every property comes out
    * unset and the same validation message is logged once per property, eleven times in all.
    */
   public static void readTimeNodeContainer(CommonTimeNodeData data, ClientTextRecord indexedContainer, SlideCache log) {
      int presetClassValue = readIntOption(indexedContainer, 11, log);
      byte presetClass;
      // Stored 1 to 6 become 0 to 5; anything else, including the -1 from a missing property,
      // becomes -1.
      switch(presetClassValue) {
         case 1:
            presetClass = 0;
            break;
         case 2:
            presetClass = 1;
            break;
         case 3:
            presetClass = 2;
            break;
         case 4:
            presetClass = 3;
            break;
         case 5:
            presetClass = 4;
            break;
         case 6:
            presetClass = 5;
            break;
         default:
            presetClass = -1;
      }

      data.presetClass = presetClass;
      long option = readIntOption(indexedContainer, 9, log);
      // For a present value the two offsets cancel, so 7 stays 7; a missing value (-1) becomes
      // -2147483649, the unset marker that writeTimeNodeContainer checks. A stored -1 therefore
      // reads as unset.
      data.presetId = (option != -1L ? option - -2147483648L : option) + -2147483648L;
      option = readIntOption(indexedContainer, 10, log);
      data.presetSubtype = (option != -1L ? option - -2147483648L : option) + -2147483648L;
      String text;
      if (indexedContainer != null) {
         PasswordRecord tmFilterRecord = ObjectConverter.tryCast(indexedContainer.getProperty(16), PasswordRecord.class);
         text = tmFilterRecord != null ? tmFilterRecord.getText() : null;
      } else {
         text = null;
         log.validate("TimePropertyList4TimeNodeContainer is not exists.", 0);
      }

      data.tmFilter = text;
      if (indexedContainer != null) {
         PasswordRecord evtFilterRecord = ObjectConverter.tryCast(indexedContainer.getProperty(17), PasswordRecord.class);
         text = evtFilterRecord != null ? evtFilterRecord.getText() : null;
      } else {
         text = null;
         log.validate("TimePropertyList4TimeNodeContainer is not exists.", 0);
      }

      data.evtFilter = text;
      byte flag;
      if (indexedContainer != null) {
         IntegerFieldAtom displayRecord = ObjectConverter.tryCast(indexedContainer.getProperty(2), IntegerFieldAtom.class);
         // Stored 0 gives 1 and any other stored value gives 0, so the meaning is inverted; a
         // missing record gives -1. writeTimeNodeContainer inverts it back.
         flag = displayRecord != null ? (byte)(displayRecord.getValue() == 0 ? 1 : 0) : -1;
      } else {
         flag = -1;
         log.validate("TimePropertyList4TimeNodeContainer is not exists.", 0);
      }

      data.display = flag;
      // Masked to an unsigned 32-bit value, so a missing property (-1) becomes 4294967295, the
      // value the writer treats as unset.
      option = (long)readIntOption(indexedContainer, 19, log) & 4294967295L;
      data.grpId = option;
      if (indexedContainer != null) {
         BooleanRecord afterEffectRecord = ObjectConverter.tryCast(indexedContainer.getProperty(13), BooleanRecord.class);
         flag = afterEffectRecord != null ? (byte)(afterEffectRecord.getBoolean() ? 1 : 0) : -1;
      } else {
         flag = -1;
         log.validate("TimePropertyList4TimeNodeContainer is not exists.", 0);
      }

      data.afterEffect = flag;
      int nodeTypeValue = readIntOption(indexedContainer, 20, log);
      byte nodeType;
      // Stored 1 to 9 become 0 to 8; anything else becomes -1.
      switch(nodeTypeValue) {
         case 1:
            nodeType = 0;
            break;
         case 2:
            nodeType = 1;
            break;
         case 3:
            nodeType = 2;
            break;
         case 4:
            nodeType = 3;
            break;
         case 5:
            nodeType = 4;
            break;
         case 6:
            nodeType = 5;
            break;
         case 7:
            nodeType = 6;
            break;
         case 8:
            nodeType = 7;
            break;
         case 9:
            nodeType = 8;
            break;
         default:
            nodeType = -1;
      }

      data.nodeType = nodeType;
      byte nodePh;
      if (indexedContainer != null) {
         BooleanRecord nodePhRecord = ObjectConverter.tryCast(indexedContainer.getProperty(21), BooleanRecord.class);
         nodePh = nodePhRecord != null ? (byte)(nodePhRecord.getBoolean() ? 1 : 0) : -1;
      } else {
         nodePh = -1;
         log.validate("TimePropertyList4TimeNodeContainer is not exists.", 0);
      }

      data.nodePh = nodePh;
      if (indexedContainer != null) {
         IntegerFieldAtom masterRelRecord = ObjectConverter.tryCast(indexedContainer.getProperty(5), IntegerFieldAtom.class);
         if (masterRelRecord != null) {
            int masterRelValue = masterRelRecord.getValue();
            // Only 0 and 2 are kept; stored 1 or any other value becomes -1.
            flag = (byte)(masterRelValue == 0 ? 0 : (masterRelValue == 2 ? 2 : -1));
         } else {
            flag = -1;
         }
      } else {
         flag = -1;
         log.validate("TimePropertyList4TimeNodeContainer is not exists.", 0);
      }

      data.masterRel = flag;
   }

   /**
    * Null data writes nothing. Otherwise an empty property list is appended to timing first, even
    * when no property follows, and each record's header instance is the property id that
    * readTimeNodeContainer reads it back by.
    */
   public static void writeTimeNodeContainer(CommonTimeNodeData data, TimingContainer timing) {
      if (data != null) {
         ClientTextRecord propertyList = new ClientTextRecord();
         timing.children.add(propertyList);
         // For a RecordTypeSequence, property 6 with value 1 is added ahead of the others;
         // readTimeNodeContainer does not read property 6.
         if (ObjectConverter.isInstance(timing, RecordTypeSequence.class)) {
            Record sequenceRecord = new IntegerFieldAtom(1);
            sequenceRecord.header.instance = 6;
            propertyList.children.add(sequenceRecord);
         }

         // Skips the unset marker from readTimeNodeContainer; the int cast keeps the low 32 bits.
         if (data.presetId != -2147483649L) {
            Record presetIdRecord = new IntegerFieldAtom((int)data.presetId);
            presetIdRecord.header.instance = 9;
            propertyList.children.add(presetIdRecord);
         }

         if (data.presetClass != -1) {
            byte presetClass;
            // Maps 0 to 5 back to stored 1 to 6; any other value that is not -1 throws
            // NotImplementedException.
            switch(data.presetClass) {
               case 0:
                  presetClass = 1;
                  break;
               case 1:
                  presetClass = 2;
                  break;
               case 2:
                  presetClass = 3;
                  break;
               case 3:
                  presetClass = 4;
                  break;
               case 4:
                  presetClass = 5;
                  break;
               case 5:
                  presetClass = 6;
                  break;
               default:
                  throw new NotImplementedException();
            }

            Record presetClassRecord = new IntegerFieldAtom(presetClass);
            presetClassRecord.header.instance = 11;
            propertyList.children.add(presetClassRecord);
         }

         if (data.presetSubtype != -2147483649L) {
            Record presetSubtypeRecord = new IntegerFieldAtom((int)data.presetSubtype);
            presetSubtypeRecord.header.instance = 10;
            propertyList.children.add(presetSubtypeRecord);
         }

         if (data.nodeType != -1) {
            byte nodeType;
            // Maps 0 to 8 back to stored 1 to 9; other values throw.
            switch(data.nodeType) {
               case 0:
                  nodeType = 1;
                  break;
               case 1:
                  nodeType = 2;
                  break;
               case 2:
                  nodeType = 3;
                  break;
               case 3:
                  nodeType = 4;
                  break;
               case 4:
                  nodeType = 5;
                  break;
               case 5:
                  nodeType = 6;
                  break;
               case 6:
                  nodeType = 7;
                  break;
               case 7:
                  nodeType = 8;
                  break;
               case 8:
                  nodeType = 9;
                  break;
               default:
                  throw new NotImplementedException();
            }

            Record nodeTypeRecord = new IntegerFieldAtom(nodeType);
            nodeTypeRecord.header.instance = 20;
            propertyList.children.add(nodeTypeRecord);
         }

         // Only the low 32 bits are compared, so both -1 and 4294967295 count as unset and write
         // nothing.
         if ((data.grpId & 4294967295L) != 4294967295L) {
            Record grpIdRecord = new IntegerFieldAtom((int)data.grpId);
            grpIdRecord.header.instance = 19;
            propertyList.children.add(grpIdRecord);
         }

         // Null and empty filters are both skipped, so an empty filter read in is not written
         // back.
         if (!StringUtils.isNullOrEmpty(data.evtFilter)) {
            Record evtFilterRecord = new PasswordRecord(data.evtFilter);
            evtFilterRecord.header.instance = 17;
            propertyList.children.add(evtFilterRecord);
         }

         if (!StringUtils.isNullOrEmpty(data.tmFilter)) {
            Record tmFilterRecord = new PasswordRecord(data.tmFilter);
            tmFilterRecord.header.instance = 16;
            propertyList.children.add(tmFilterRecord);
         }

         if (data.display != -1) {
            // Model 1 is written as 0 and any other value as 1, matching the inversion on read.
            Record displayRecord = new IntegerFieldAtom(data.display == 1 ? 0 : 1);
            displayRecord.header.instance = 2;
            propertyList.children.add(displayRecord);
         }

         if (data.afterEffect != -1) {
            Record afterEffectRecord = new BooleanRecord(data.afterEffect == 1);
            afterEffectRecord.header.instance = 13;
            propertyList.children.add(afterEffectRecord);
         }

         if (data.nodePh != -1) {
            Record nodePhRecord = new BooleanRecord(data.nodePh == 1);
            nodePhRecord.header.instance = 21;
            propertyList.children.add(nodePhRecord);
         }

         if (data.masterRel != -1) {
            // Values other than 0 and 2 are written as 0.
            Record masterRelRecord = new IntegerFieldAtom(data.masterRel == 0 ? 0 : (data.masterRel == 2 ? 2 : 0));
            masterRelRecord.header.instance = 5;
            propertyList.children.add(masterRelRecord);
         }
      }
   }

   /**
    * For duration, restart and fill, a present value sets its flag bit and code; a missing value
    * clears the bit (-17, -3 and -2 are the complements of 16, 2 and 1) and zeroes the field. For
    * example, dur "2500" parses to 2.5 seconds and is stored as 2500 in nodeType, while
    * "indefinite" is stored as -1.
    */
   public static void writeTimeNodeAtom(CommonTimeNodeData data, TimingContainer timing, int triggerType) {
      if (data != null) {
         TimeNodeAtom atom = new TimeNodeAtom();
         timing.children.add(atom);
         // Kept as an unsigned 32-bit value; triggerType also decides auto-reverse below.
         atom.triggerType = (long)triggerType & 4294967295L;
         if (!StringUtils.isNullOrEmpty(data.dur)) {
            atom.flags |= 16;
            atom.nodeType = floatSecondsToMillis(TimeNodeConverter.parseTime(data.dur));
         } else {
            atom.flags &= -17;
            atom.nodeType = 0;
         }

         if (data.restart != -1) {
            atom.flags |= 2;
            switch(data.restart) {
               case 0:
                  atom.duration = 1L;
                  break;
               case 1:
                  atom.duration = 2L;
                  break;
               case 2:
                  atom.duration = 3L;
                  break;
               default:
                  throw new NotImplementedException();
            }
         } else {
            atom.flags &= -3;
            atom.duration = 0L;
         }

         if (data.fill != -1) {
            atom.flags |= 1;
            switch(data.fill) {
               case 0:
                  atom.startDelay = 1L;
                  break;
               case 1:
                  atom.startDelay = 2L;
                  break;
               case 2:
                  atom.startDelay = 3L;
                  break;
               case 3:
                  atom.startDelay = 4L;
                  break;
               default:
                  throw new NotImplementedException();
            }
         } else {
            atom.flags &= -2;
            atom.startDelay = 0L;
         }

         // Auto-reverse is set from triggerType alone, true only for 3, and does not depend on
         // data.autoRev.
         if (triggerType == 3) {
            atom.setAutoReverse(true);
         } else {
            atom.setAutoReverse(false);
         }
      }
   }

   /**
    * Null data reads nothing. Fields are read in a fixed order: atom, property list, begin and end
    * conditions, then modifiers. readBehaviorList resets repeat, speed, acceleration and
    * auto-reverse to their defaults before applying modifiers. End sync, iterate data and child
    * lists are then added only when present.
    */
   public static void readTimeNode(CommonTimeNodeData data, TimeConditionList.TimeConditionFactory beginConditions, TimeConditionList.TimeConditionFactory endConditions, SlideRecordContainer container, Slide state) {
      if (data != null) {
         readTimeNodeAtom(data, container.getTimeNodeAtom(), state.context);
         readTimeNodeContainer(data, container.getTimePropertyList(), state.context);
         TimingBuilder.readConditionList(beginConditions, container.getBeginConditions(), state);
         TimingBuilder.readConditionList(endConditions, container.getEndConditions(), state);
         readBehaviorList(data, container.getTimeModifiers());
         // A child record of type 61733, instance 5, is applied as the end-sync condition; without
         // it no end-sync condition is created.
         if ((DocumentPropertiesAtom)container.findChild(61733, (short)5) != null) {
            TimingBuilder.applyTiming(data.endSyncFactory.createCondition(), (DocumentPropertiesAtom)container.findChild(61733, (short)5), state);
         }

         if (container.getIterateAtom() != null) {
            IterateInterval iterate = data.iterateFactory.create();
            byte iterateType = 0;
            // The interval value is float bits held in the iterate atom's left field. Kind 0
            // stores it as a time string (for example 0.5 seconds becomes floatToString's 500),
            // kind 1 stores the float as a percent value, and any other kind creates no value.
            switch((int)container.getIterateAtom().bottom) {
               case 0:
                  ((ValueElement4)iterate.intervalListener.create("tmAbs").value).value = floatToString(ValueConverter.bytesToFloat(ValueConverter.longToBytes(container.getIterateAtom().left), 0));
                  break;
               case 1:
                  ((ScalarValueElement)iterate.intervalListener.create("tmPct").value).value = ValueConverter.bytesToFloat(ValueConverter.longToBytes(container.getIterateAtom().left), 0);
            }

            // Stored top 1 or 2 is copied as the type; any other value leaves 0.
            switch((int)container.getIterateAtom().top) {
               case 0:
               default:
                  break;
               case 1:
                  iterateType = 1;
                  break;
               case 2:
                  iterateType = 2;
            }

            iterate.type = iterateType;
            // Set true only when the low 32 bits of right are zero.
            iterate.backwards = (container.getIterateAtom().right & 4294967295L) == 0L;
         }

         // Child and sub-effect lists are created only for non-empty arrays, so an empty array
         // leaves no list in data.
         if (container.getChildTimeNodes() != null && container.getChildTimeNodes().length > 0) {
            TimeNodeWriter.applyBehaviors(data.childTnLstFactory.create(), container.getChildTimeNodes(), state);
         }

         if (container.getSubEffects() != null && container.getSubEffects().length > 0) {
            TimeNodeWriter.applyParallelBehaviors(data.subTnLstFactory.create(), container.getSubEffects(), state);
         }
      }

   }

   /**
    * The time node of a sub-effect container: its atom, property list, conditions and modifiers,
    * read as readTimeNode reads them from an extended time node (a sub-effect has no iterate data
    * and no child lists).
    */
   public static void readTimeNode(CommonTimeNodeData data, TimeConditionList.TimeConditionFactory beginConditions, TimeConditionList.TimeConditionFactory endConditions, RecordTypeSequence container, Slide state) {
      if (data != null) {
         readTimeNodeAtom(data, container.getTimeNodeAtom(), state.context);
         readTimeNodeContainer(data, container.getTimePropertyList(), state.context);
         TimingBuilder.readConditionList(beginConditions, container.getBeginConditions(), state);
         TimingBuilder.readConditionList(endConditions, container.getEndConditions(), state);
         readBehaviorList(data, container.getTimeModifiers());
      }
   }

   /**
    * Defaults are set first, so a null or empty modifier array leaves a count of 1 (formatted as
    * 1000 by floatToString), speed 100, no acceleration or deceleration, and no auto-reverse. Each
    * modifier's firstValue picks the field and secondValue holds its data; a later modifier of the
    * same kind overwrites an earlier one, and unknown kinds are ignored.
    */
   public static void readBehaviorList(CommonTimeNodeData data, LongPairRecord[] modifiers) {
      data.repeatCount = floatToString(1.0F);
      data.speed = 100.0F;
      data.accel = 0.0F;
      data.decel = 0.0F;
      data.autoRev = false;
      if (modifiers != null) {
         for(LongPairRecord modifier : modifiers) {
            switch((int)modifier.firstValue) {
               case 0: {
                  // The repeat count is stored as the raw bits of a few known float values
                  int bits = (int)modifier.secondValue;
                  // Bit patterns outside this list read as a count of 1; the pattern 2139095039
                  // reads as 0.
                  data.repeatCount = floatToString(bits == 1073741824 ? 2.0F : (bits == 1077936128 ? 3.0F : (bits == 1082130432 ? 4.0F : (bits == 1084227584 ? 5.0F : (bits == 1092616192 ? 10.0F : (bits == 2139095039 ? 0.0F : 1.0F))))));
                  break;
               }
               case 1:
                  data.repeatDur = floatToString(ValueConverter.bytesToFloat(ValueConverter.longToBytes(modifier.secondValue), 0));
                  break;
               case 2:
                  // Speed, acceleration and deceleration are stored as fractions and kept as
                  // percents, so a stored 1.5 gives speed 150.
                  data.speed = ValueConverter.bytesToFloat(ValueConverter.longToBytes(modifier.secondValue), 0) * 100.0F;
                  break;
               case 3:
                  data.accel = ValueConverter.bytesToFloat(ValueConverter.longToBytes(modifier.secondValue), 0) * 100.0F;
                  break;
               case 4:
                  data.decel = ValueConverter.bytesToFloat(ValueConverter.longToBytes(modifier.secondValue), 0) * 100.0F;
                  break;
               case 5:
                  // Any non-zero low 32 bits mean true.
                  data.autoRev = (modifier.secondValue & 4294967295L) != 0L;
            }
         }
      }

   }

   /**
    * Writes nothing when every field holds its default, where the repeat count default is compared
    * as the string "1000". Once any field differs, the repeat count is written whenever it is
    * non-empty, even at its default, and each other field is written only when it is not at its
    * default.
    */
   public static void writeBehaviorList(CommonTimeNodeData data, TimingContainer timing) {
      if (data != null) {
         boolean hasNonDefaults = !"1000".equals(data.repeatCount) || !StringUtils.isNullOrEmpty(data.repeatDur) || data.speed != 100.0F || data.accel != 0.0F || data.decel != 0.0F || data.autoRev;
         if (hasNonDefaults) {
            if (!StringUtils.isNullOrEmpty(data.repeatCount)) {
               LongPairRecord repeatCountRecord = new LongPairRecord();
               repeatCountRecord.firstValue = 0L;
               float repeatCount = TimeNodeConverter.parseTime(data.repeatCount);
               // parseTime turns "2000" into 2, which is written as the matching pattern
               // readBehaviorList maps to 2. A count not in the list, such as 7 or "indefinite",
               // is written as the pattern that reads back as 1.
               repeatCountRecord.secondValue = repeatCount == 0.0F ? 2139095039L : (repeatCount == 1.0F ? 1065353216L : (repeatCount == 2.0F ? 1073741824L : (repeatCount == 3.0F ? 1077936128L : (repeatCount == 4.0F ? 1082130432L : (repeatCount == 5.0F ? 1084227584L : (repeatCount == 10.0F ? 1092616192L : 1065353216L))))));
               timing.children.add(repeatCountRecord);
            }

            if (!StringUtils.isNullOrEmpty(data.repeatDur)) {
               LongPairRecord repeatDurRecord = new LongPairRecord();
               repeatDurRecord.firstValue = 1L;
               // The duration in seconds is stored as its float bytes read as an int, which
               // readBehaviorList turns back into a float.
               repeatDurRecord.secondValue = ValueConverter.bytesToInt(ValueConverter.floatToBytes(TimeNodeConverter.parseTime(data.repeatDur)), 0);
               timing.children.add(repeatDurRecord);
            }

            if (data.speed != 100.0F) {
               LongPairRecord speedRecord = new LongPairRecord();
               speedRecord.firstValue = 2L;
               // Percents go back to fractions, so speed 150 is stored as 1.5.
               speedRecord.secondValue = ValueConverter.bytesToInt(ValueConverter.floatToBytes(data.speed / 100.0F), 0);
               timing.children.add(speedRecord);
            }

            if (data.accel != 0.0F) {
               LongPairRecord accelRecord = new LongPairRecord();
               accelRecord.firstValue = 3L;
               accelRecord.secondValue = ValueConverter.bytesToInt(ValueConverter.floatToBytes(data.accel / 100.0F), 0);
               timing.children.add(accelRecord);
            }

            if (data.decel != 0.0F) {
               LongPairRecord decelRecord = new LongPairRecord();
               decelRecord.firstValue = 4L;
               decelRecord.secondValue = ValueConverter.bytesToInt(ValueConverter.floatToBytes(data.decel / 100.0F), 0);
               timing.children.add(decelRecord);
            }

            if (data.autoRev) {
               LongPairRecord autoRevRecord = new LongPairRecord();
               autoRevRecord.firstValue = 5L;
               // Always 1 here, because this block runs only when autoRev is true.
               autoRevRecord.secondValue = (long)(data.autoRev ? 1 : 0) & 4294967295L;
               timing.children.add(autoRevRecord);
            }
         }
      }

   }

   /**
    * Returns -1 when the list is missing (logging the validation message), when the property is
    * absent, or when it is not an IntegerFieldAtom; a stored -1 therefore reads the same as a
    * missing one.
    */
   public static int readIntOption(ClientTextRecord indexedContainer, int propertyId, SlideCache log) {
      if (indexedContainer == null) {
         log.validate("TimePropertyList4TimeNodeContainer is not exists.", 0);
         return -1;
      } else {
         IntegerFieldAtom record = ObjectConverter.tryCast(indexedContainer.getProperty(propertyId), IntegerFieldAtom.class);
         return record == null ? -1 : record.getValue();
      }
   }

   /**
    * Turns seconds into a millisecond string: the value is multiplied by 1000, rounded by
    * ObjectConverter.round with 14 as its argument, then formatted, so 0.5 gives 500. Positive
    * infinity becomes "indefinite" instead.
    */
   public static String floatToString(float value) {
      return ValueConverter.isFloatPositiveInfinity(value) ? "indefinite" : XmlValues.formatNumber(ObjectConverter.round(ValueConverter.toDouble(value * 1000.0F), 14));
   }

   public static float parseTime(String value) {
      // The inverse of floatToString: "indefinite" gives positive infinity, any other value is
      // milliseconds turned into seconds, and a missing value gives NaN (unset).
      if (value == null) {
         return Float.NaN;
      }
      return "indefinite".equals(value) ? Float.POSITIVE_INFINITY : (float) (XmlValues.parseDouble(value) / 1000.0);
   }
}
