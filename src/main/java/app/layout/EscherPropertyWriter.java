/*
 * Turns a shape's attribute set into property entries, split between a primary and a secondary
 * EntryCollector. writeProperties walks the attributes once and dispatches each id by its 64-id
 * block. A value is either stored at once as a fixed, string, path or blob entry, passed to one of
 * four helper writers, or folded into one of twenty boolean flag words. The flag words are
 * instance fields that writeProperties clears at the start and that some helpers also update. They
 * are written out only after the loop, each under the last id of its block. Unrecognised ids are
 * logged through the ReaderContext, apart from a few that are dropped without a message.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.Color2;
import app.codec2.DataWriter;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.UriUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Holds state for one call: the shape and the two collectors being filled, plus the flag
 * accumulators. One writeProperties call must therefore finish before the next one resets these
 * fields and reuses them.
 */
public final class EscherPropertyWriter {

   /**
    * Every flag field uses the packBoolFlag layout: bit values in the lower half, and an upper
    * half that becomes non-zero once any position has been packed.
    */
   public int textBoolFlags;
   /**
    * Each flag word pairs with one key in the final addIntProperty calls of writeProperties. A
    * word that no attribute touched keeps a zero upper half and produces no entry. Positions must
    * stay below 16: Java masks shift counts to five bits, so position 16 would put its marker at 1
    * << 32, which is bit 0 in the value half.
    */
   public int fillBoolFlags;
   public int geometryBoolFlags;
   public int lineBoolFlags;
   public int shadowBoolFlags;
   /**
    * Uses the same key, 0x13f, as shadowBoolFlags but goes to the secondary collector; id 313 is
    * its only source.
    */
   public int secondaryFlags;
   public int pictureBoolFlags;
   /**
    * Shares key 0x1bf with pictureBoolFlags but goes to the secondary collector; ids 441 and 442
    * feed it.
    */
   public int secondaryPictureFlags;
   public int groupFlags;
   /**
    * Secondary counterpart of groupFlags under key 0x1ff, fed by ids 503 and 504.
    */
   public int secondaryGroupFlags;
   public int textboxFlags;
   /**
    * Id 639 is the only source of this word.
    */
   public int connectorFlags;
   public int protectionFlags;
   public int layoutFlags;
   /**
    * Set before any attribute is read when the shape is grouped, so a grouped shape always gets a
    * 0x33f entry.
    */
   public int shapeBoolFlags;
   public int threeDFlags;
   /**
    * Filled by writeSpecialProperty from ids 953 to 959, with 954 used only for shapes that are
    * not top level. Written under 0x3bf in the primary collector.
    */
   public int threeDLightFlags;
   /**
    * Filled by writeSpecialProperty from ids 944 to 952, except 949. Shares key 0x3bf with
    * threeDLightFlags but goes to the secondary collector.
    */
   public int threeDSecondaryFlags;
   /**
    * Packed by writeRecordProperty for ids 1340 to 1342 and by writeTextProperty for id 4097.
    * Written under 0x53f in the secondary collector; 0x53f is id 1343, which reportUnknownProperty
    * skips without a message.
    */
   public int alternateFlags;
   public int pictureOptFlags;
   /**
    * Receives the error messages for unknown and unsupported ids, and is also passed to the image
    * cache calls in writeTextProperty.
    */
   public ReaderContext shapeMap;
   /**
    * The shape being written, set by writeProperties and read by the helpers for its flags, sizes,
    * cropping, title, label and hyperlink.
    */
   public ShapeNode document;
   /**
    * Targets of the current writeProperties call. The helpers add to these fields rather than to
    * parameters, so the fields must be set before any helper runs.
    */
   public EntryCollector primaryProps;
   public EntryCollector secondaryProps;

   // the upper 16 bits mark which of the lower bits were explicitly set
   public static int packBoolFlag(int accum, int position, boolean value) {
      // A one-bit mask for the position is ORed into the upper half: position 3 adds 1 << 19 =
      // 0x80000. Any call therefore makes the upper half non-zero, which is all addIntProperty
      // tests.
      return FieldOps2.setBit(accum, position, value) | (1 << (16 + position));
   }
   
   /**
    * Stores the whole word, marker half included, as the value under key. The int is widened to a
    * long with sign extension before the mask, so a marker in bit 31 (from position 15) still
    * counts as set.
    */
   public static void addIntProperty(EntryCollector collector, int key, int bitfield) {
      // only written when at least one bit was explicitly set
      if ((bitfield & 0xffff0000L) != 0L) {
         // The node is filed under its own value field, the same pattern that every direct entry
         // in this class follows.
         SizedElement2 node = new FixedSizeNode(key, bitfield);
         collector.entries.put(node.value, node);
      }
   }
   
   /**
    * Writes a colour entry only when the attributes differ from LineAttributes.defaultInstance, so
    * a default value leaves the key absent. The stored int is the ARGB form of the root colour.
    * writeTextProperty uses this for ids 4106 to 4109.
    */
   public static void addDataProperty(EntryCollector collector, int key, LineAttributes color) {
      if (!color.isEqualTo(LineAttributes.defaultInstance)) {
         SizedElement2 node = new FixedSizeNode(key, ColorPalette.toArgb(color.getRootColor()));
         collector.entries.put(node.value, node);
      }
   }

   /**
    * Only the error sink is fixed here; the shape and the collectors arrive with each
    * writeProperties call.
    */
   public EscherPropertyWriter(ReaderContext shapeMap) {
      this.shapeMap = shapeMap;
   }

   /**
    * Ids 1343, 4160 and 4161 are dropped without a message. 1343 is the key the alternate flag
    * word is written under. 4160 and 4161 fall into a block that has no case in writeProperties,
    * so they reach its default branch and end up here.
    */
   public final void reportUnknownProperty(int id) {
      if ((id != 1343) && (id != 4160) && (id != 4161)) {
         shapeMap.logError(StringUtils2.format("Unknown OfficeArt property found 0x{0:x4}, ignored.", id));
         StringUtils2.format("Unknown shape property id:{0}.", id);
      }
   }

   /**
    * Order matters here. The fields are set and every flag word is cleared before the loop,
    * because each branch and helper accumulates into them. The flag entries and the default path
    * entry are added only after every attribute has been seen.
    */
   public final void writeProperties(ShapeNode shape, EntryCollector primary, EntryCollector secondary, boolean grouped) throws Exception {
      this.document = shape;
      this.primaryProps = primary;
      this.secondaryProps = secondary;
      // Clearing is needed because a word left over from an earlier shape would keep its marker
      // bits and be written again for this one.
      this.textBoolFlags = 0;
      this.fillBoolFlags = 0;
      this.geometryBoolFlags = 0;
      this.lineBoolFlags = 0;
      this.shadowBoolFlags = 0;
      this.secondaryFlags = 0;
      this.pictureBoolFlags = 0;
      this.secondaryPictureFlags = 0;
      this.groupFlags = 0;
      this.secondaryGroupFlags = 0;
      this.textboxFlags = 0;
      this.connectorFlags = 0;
      this.protectionFlags = 0;
      this.layoutFlags = 0;
      this.shapeBoolFlags = 0;
      this.threeDFlags = 0;
      this.threeDLightFlags = 0;
      this.threeDSecondaryFlags = 0;
      this.alternateFlags = 0;
      this.pictureOptFlags = 0;
      // Packed before the loop. Id 831 itself, if present among the attributes, is reported as
      // unknown, so no attribute can clear this bit.
      if (grouped) {
         this.shapeBoolFlags = packBoolFlag(this.shapeBoolFlags, BitHelper.getBitIndex(831), true);
      }
      // Attributes are read by position, and each value is cast to the type its id expects. A
      // value of the wrong type raises ClassCastException from those casts.
      AttributeSet4 attrs = shape.attributes;
      for (int index = 0; index < attrs.getCount(); index++) {
         int id = attrs.keyAt(index);
         Object value = attrs.valueAt(index);

         // property ids are grouped in blocks of 64
         switch (id & 0xffffffc0) {
            // The mask clears the low six bits, so each case covers 64 ids: 325 & 0xffffffc0 is
            // 320, and 4157 gives 4096. Inside a case, continue moves on to the next attribute,
            // while a plain break leaves only the switch it sits in. Several blocks therefore fall
            // through to a shared store after their inner switch.
            case 0: {
               // Id 4 is the only known id in the lowest block; the other ids go to
               // reportUnknownProperty. The value is stored unchanged as an Integer.
               if (id != 4) {
                  reportUnknownProperty(id);
                  break;
               }
               SizedElement2 node = new FixedSizeNode(id, (Integer) value);
               this.primaryProps.entries.put(node.value, node);
               break;
            }
            case 64:
               // Only ids 119 to 127 are handled in this block, all as bits of the text flag word.
               switch (id) {
                  case 119:
                  case 120:
                  case 121:
                  case 122:
                  case 123:
                  case 124:
                  case 125:
                  case 126:
                  case 127:
                     this.textBoolFlags = packBoolFlag(this.textBoolFlags, BitHelper.getBitIndex(id), (Boolean) value);
                     continue;
                  default:
                     reportUnknownProperty(id);
                     continue;
               }
            case 128:
               // Ids 128 to 141 are stored as plain ints, 142 is dropped and 187 to 191 become
               // fill flag bits. Any other id in between is reported.
               switch (id) {
                  case 128:
                  case 129:
                  case 130:
                  case 131:
                  case 132:
                  case 134:
                  case 138: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 133: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 135: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 136: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 137: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 139:
                  case 140:
                  case 141: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  // Skipped with no entry and no log message.
                  case 142:
                     continue;
                  default:
                     switch (id) {
                        case 187:
                        case 188:
                        case 189:
                        case 190:
                        case 191:
                           this.fillBoolFlags = packBoolFlag(this.fillBoolFlags, BitHelper.getBitIndex(id), (Boolean) value);
                           continue;
                        default:
                           reportUnknownProperty(id);
                           continue;
                     }
               }
            case 192:
               // Ids 192, 193 and 197 become string entries and 194 to 196 become ints. The
               // sixteen ids 240 to 255 set geometry flag bits.
               switch (id) {
                  case 192:
                  case 193:
                  case 197:
                     this.primaryProps.addStringEntry(id, (String) value);
                     continue;
                  case 194: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 195:
                  case 196: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  default:
                     switch (id) {
                        case 240:
                        case 241:
                        case 242:
                        case 243:
                        case 244:
                        case 245:
                        case 246:
                        case 247:
                        case 248:
                        case 249:
                        case 250:
                        case 251:
                        case 252:
                        case 253:
                        case 254:
                        case 255:
                           this.geometryBoolFlags = packBoolFlag(this.geometryBoolFlags, BitHelper.getBitIndex(id), (Boolean) value);
                           continue;
                        default:
                           reportUnknownProperty(id);
                           continue;
                     }
               }
            case 256: {
               // Routing for the 256 block. Ids 282, 283 and 285 skip to the shared secondary int
               // store after this if. Every case in the inner switch ends in continue, so 313 is
               // the only id that gets past it, and it becomes a bit of secondaryFlags.
               if (id != 282 && id != 283 && id != 285) {
                  if (id != 313) {
                     switch (id) {
                        case 256:
                        case 257:
                        case 258:
                        case 259: {
                           SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                           this.primaryProps.entries.put(node.value, node);
                           continue;
                        }
                        case 260:
                        case 261:
                           // These two ids are written back onto the shape's own attribute set
                           // instead of into either collector.
                           this.document.attributes.setValue(id, value);
                           continue;
                        default:
                           switch (id) {
                              case 263: {
                                 // Colour values are converted with ColorPalette.toArgb before
                                 // storing; Integer ids are stored as given.
                                 SizedElement2 node = new FixedSizeNode(id, ColorPalette.toArgb((Color2) value));
                                 this.primaryProps.entries.put(node.value, node);
                                 continue;
                              }
                              case 264:
                              case 265:
                              case 266: {
                                 SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                 this.primaryProps.entries.put(node.value, node);
                                 continue;
                              }
                              case 267: {
                                 SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                 this.primaryProps.entries.put(node.value, node);
                                 continue;
                              }
                              case 268:
                              case 269:
                              case 270: {
                                 SizedElement2 node = new FixedSizeNode(id, ColorPalette.toArgb((Color2) value));
                                 this.primaryProps.entries.put(node.value, node);
                                 continue;
                              }
                              default:
                                 switch (id) {
                                    case 316:
                                    case 317:
                                    case 318:
                                    case 319:
                                       // Shadow flags 316 to 319 go to the primary word under
                                       // 0x13f, while 313 goes to the secondary word with the same
                                       // key.
                                       this.shadowBoolFlags = packBoolFlag(this.shadowBoolFlags, BitHelper.getBitIndex(id), (Boolean) value);
                                       continue;
                                    default:
                                       reportUnknownProperty(id);
                                       continue;
                                 }
                           }
                     }
                  }
                  this.secondaryFlags = packBoolFlag(this.secondaryFlags, BitHelper.getBitIndex(id), (Boolean) value);
                  break;
               }
               // Reached only for ids 282, 283 and 285.
               SizedElement2 secondaryNode = new FixedSizeNode(id, (Integer) value);
               this.secondaryProps.entries.put(secondaryNode.value, secondaryNode);
               break;
            }
            case 320:
               switch (id) {
                  case 325: {
                     // Every 325 point list from the attributes is accompanied by 324 set to 4.
                     // The fallback after the loop adds an empty 325 list for type-100 shapes but
                     // adds no 324.
                     this.primaryProps.addIntEntry(324, 4);
                     SizedElement2 node = new ShapePathData(id, (FixedPoint[]) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 326: {
                     // Each command becomes one 16-bit little-endian word, with an element size of
                     // 2. The word is the count ORed with the type shifted left 13 bits, or 8 bits
                     // for types 160 and up. Type 1 with count 3 gives 0x2003, written as 0x03
                     // 0x20. Type 160 with count 2 gives 0xA002, written as 0x02 0xA0. The short
                     // cast keeps only the low 16 bits.
                     PathCommand[] pathCommands = (PathCommand[]) value;
                     ShapePathData shd = new ShapePathData(id, pathCommands.length, 2);
                     // The ByteBuffer2 is opened over shd.data. Closing it in finally runs even
                     // when a write throws, and the entry is added to the collector only after the
                     // loop completes.
                     ByteBuffer2 outBuf = new ByteBuffer2(shd.data, true);
                     try {
                        TextCodec.ensureInitialized();
                        // Only the first two bytes of this scratch array are used for each
                        // command.
                        byte[] writeBuf = new byte[16];
                        for (int i = 0; i < pathCommands.length; i++) {
                           PathCommand command = pathCommands[i];
                           int shiftedType = command.type >= 160 ? command.type << 8 : command.type << 13;
                           short unionValue = (short)(command.count | shiftedType);
                           writeBuf[0] = (byte)(unionValue);
                           writeBuf[1] = (byte)(unionValue >>> 8);
                           outBuf.write(writeBuf, 0, 2);
                        }
                     } finally {
                        outBuf.close();
                     }
                     this.primaryProps.entries.put(shd.value, shd);
                     continue;
                  }
                  case 327:
                  case 328:
                  case 329:
                  case 330:
                  case 331:
                  case 332:
                  case 333:
                  case 334:
                  case 335:
                  case 336: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  // Ids 337 and 338 build path data directly, from a point array and from an int
                  // array.
                  case 337: {
                     SizedElement2 node = new ShapePathData(id, (FixedPoint[]) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 338: {
                     SizedElement2 node = new ShapePathData(id, (int[]) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 339:
                  case 340: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 341: {
                     FormatFlags[] info = (FormatFlags[]) value;
                     // Nine ints per entry, so each element is declared as 36 bytes. In order: the
                     // flag bitmask, the encoded left and right borders, then the levels of the
                     // four margins, the first indent and the hanging indent.
                     ShapePathData shd = new ShapePathData(id, info.length, 9 * 4);
                     ByteBuffer2 outBuf = new ByteBuffer2(shd.data, true);
                     try {
                        DataWriter writer = new DataWriter(outBuf);
                        for (int i = 0; i < info.length; i++) {
                           writer.writeInt(info[i].toBitmask());
                           writer.writeInt(info[i].leftBorder.toEncodedInt());
                           writer.writeInt(info[i].rightBorder.toEncodedInt());
                           writer.writeInt(info[i].topMargin.level);
                           writer.writeInt(info[i].bottomMargin.level);
                           writer.writeInt(info[i].leftMargin.level);
                           writer.writeInt(info[i].rightMargin.level);
                           writer.writeInt(info[i].firstIndent.level);
                           writer.writeInt(info[i].hangingIndent.level);
                        }
                     } finally {
                        outBuf.close();
                     }
                     this.primaryProps.entries.put(shd.value, shd);
                     continue;
                  }
                  case 342: {
                     ColorSetting[] settings = (ColorSetting[]) value;
                     // Eight bytes per entry: operation and flags as one byte each, then first,
                     // second and third as 16-bit little-endian values. The casts keep only the
                     // low bits, so a first of 70000 is written as 4464, the bytes 0x70 0x11.
                     ShapePathData shd = new ShapePathData(id, settings.length, 8);
                     ByteBuffer2 outBuf = new ByteBuffer2(shd.data, true);
                     try {
                        TextCodec.ensureInitialized();
                        byte[] writeBuf = new byte[16];
                        for (int i = 0; i < settings.length; i++) {
                           writeBuf[0] = (byte) settings[i].operation;
                           outBuf.write(writeBuf, 0, 1);
                           writeBuf[0] = (byte) settings[i].flags;
                           outBuf.write(writeBuf, 0, 1);
                           short shortValue = (short) settings[i].first;
                           writeBuf[0] = (byte)shortValue;
                           writeBuf[1] = (byte)(shortValue >>> 8);
                           outBuf.write(writeBuf, 0, 2);
                           shortValue = (short) settings[i].second;
                           writeBuf[0] = (byte)shortValue;
                           writeBuf[1] = (byte)(shortValue >>> 8);
                           outBuf.write(writeBuf, 0, 2);
                           shortValue = (short) settings[i].third;
                           writeBuf[0] = (byte)shortValue;
                           writeBuf[1] = (byte)(shortValue >>> 8);
                           outBuf.write(writeBuf, 0, 2);
                        }
                     } finally {
                        outBuf.close();
                     }
                     this.primaryProps.entries.put(shd.value, shd);
                     continue;
                  }
                  case 343: {
                     CornerStyles[] styles = (CornerStyles[]) value;
                     // Four ints per entry, 16 bytes, with each corner stop passed through
                     // ShapePathData.decodeCoord before it is written.
                     ShapePathData shd = new ShapePathData(id, styles.length, (4 * 4));
                     ByteBuffer2 outBuf = new ByteBuffer2(shd.data, true);
                     try {
                        DataWriter writer = new DataWriter(outBuf);
                        for (int i = 0; i < styles.length; i++) {
                           CornerStyles style = styles[i];
                           writer.writeInt(ShapePathData.decodeCoord(style.firstStop));
                           writer.writeInt(ShapePathData.decodeCoord(style.secondStop));
                           writer.writeInt(ShapePathData.decodeCoord(style.thirdStop));
                           writer.writeInt(ShapePathData.decodeCoord(style.fourthStop));
                        }
                     } finally {
                        outBuf.close();
                     }
                     this.primaryProps.entries.put(shd.value, shd);
                     continue;
                  }
                  case 344: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  default:
                     switch (id) {
                        case 378:
                        case 379:
                        case 380:
                        case 381:
                        case 382:
                        case 383:
                           // Line flags 378 to 383 are packed into the primary word under 0x17f.
                           this.lineBoolFlags = packBoolFlag(this.lineBoolFlags, BitHelper.getBitIndex(id), (Boolean) value);
                           continue;
                        default:
                           reportUnknownProperty(id);
                           continue;
                     }
               }
            case 384:
               // In the 384 block, 385 and 387 are colours and 391 is a string. Every other id
               // from 384 to 412 is an int, except 390, 406 and 413, which are reported.
               switch (id) {
                  case 384: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 385:
                  case 387: {
                     SizedElement2 node = new FixedSizeNode(id, ColorPalette.toArgb((Color2) value));
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 386:
                  case 388:
                  case 389: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  default:
                     switch (id) {
                        case 391:
                           this.primaryProps.addStringEntry(id, (String) value);
                           continue;
                        case 392: {
                           SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                           this.primaryProps.entries.put(node.value, node);
                           continue;
                        }
                        case 393:
                        case 394:
                        case 395:
                        case 396:
                        case 397:
                        case 398:
                        case 399:
                        case 400:
                        case 401:
                        case 402:
                        case 403:
                        case 404: {
                           SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                           this.primaryProps.entries.put(node.value, node);
                           continue;
                        }
                        case 405: {
                           SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                           this.primaryProps.entries.put(node.value, node);
                           continue;
                        }
                        default:
                           switch (id) {
                              case 407: {
                                 StyleSlot[] events = (StyleSlot[]) value;
                                 // Eight bytes per entry: the ARGB value of styleRef, then index,
                                 // each as four little-endian bytes. An index of 258 is written as
                                 // 0x02 0x01 0x00 0x00.
                                 ShapePathData shd = new ShapePathData(id, events.length, 8);
                                 ByteBuffer2 outBuf = new ByteBuffer2(shd.data, true);
                                 try {
                                    TextCodec.ensureInitialized();
                                    byte[] writeBuf = new byte[16];
                                    for (int i = 0; i < events.length; i++) {
                                       int cachedValue = ColorPalette.toArgb(events[i].styleRef);
                                       writeBuf[0] = (byte) cachedValue;
                                       writeBuf[1] = (byte)(cachedValue >>> 8);
                                       writeBuf[2] = (byte)(cachedValue >>> 16);
                                       writeBuf[3] = (byte)(cachedValue >>> 24);
                                       outBuf.write(writeBuf, 0, 4);

                                       cachedValue = events[i].index;
                                       writeBuf[0] = (byte) cachedValue;
                                       writeBuf[1] = (byte)(cachedValue >>> 8);
                                       writeBuf[2] = (byte)(cachedValue >>> 16);
                                       writeBuf[3] = (byte)(cachedValue >>> 24);
                                       outBuf.write(writeBuf, 0, 4);
                                    }
                                 } finally {
                                    outBuf.close();
                                 }
                                 this.primaryProps.entries.put(shd.value, shd);
                                 continue;
                              }
                              case 408:
                              case 409:
                              case 410:
                              case 411: {
                                 SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                 this.primaryProps.entries.put(node.value, node);
                                 continue;
                              }
                              case 412: {
                                 SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                 this.primaryProps.entries.put(node.value, node);
                                 continue;
                              }
                              default:
                                 // Ids 414 to 423 go to the secondary collector as ints, except
                                 // 417, which is dropped without a message.
                                 switch (id) {
                                    case 414:
                                    case 415:
                                    case 416:
                                    case 418:
                                    case 419:
                                    case 420:
                                    case 421:
                                    case 422:
                                    case 423: {
                                       SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                       this.secondaryProps.entries.put(node.value, node);
                                       continue;
                                    }
                                    case 417:
                                       continue;
                                    default:
                                       switch (id) {
                                          // Ids 441 and 442 set secondary picture bits and 443 to
                                          // 447 set primary ones. Both words are written under
                                          // 0x1bf, in different collectors.
                                          case 441:
                                          case 442:
                                             this.secondaryPictureFlags = packBoolFlag(this.secondaryPictureFlags, BitHelper.getBitIndex(id), (Boolean) value);
                                             continue;
                                          case 443:
                                          case 444:
                                          case 445:
                                          case 446:
                                          case 447:
                                             this.pictureBoolFlags = packBoolFlag(this.pictureBoolFlags, BitHelper.getBitIndex(id), (Boolean) value);
                                             continue;
                                          default:
                                             reportUnknownProperty(id);
                                             continue;
                                       }
                                 }
                           }
                     }
               }
            case 448: {
               // Ids 481 and 482 skip straight to the secondary store after the labelled switch.
               // Inside the switch, only 473 to 479 reach that store, through break toSecondary;
               // every other case ends in continue.
               if (id != 481 && id != 482) {
                  toSecondary: switch (id) {
                     case 448:
                     case 450: {
                        // Ids 448 and 450 hold colours converted to ARGB. The other known ids up
                        // to 471 are ints, except 454, which is a string.
                        SizedElement2 node = new FixedSizeNode(id, ColorPalette.toArgb((Color2) value));
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 449:
                     case 451: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 452: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     default:
                        switch (id) {
                           case 454:
                              this.primaryProps.addStringEntry(id, (String) value);
                              continue;
                           case 455:
                           case 456:
                           case 457: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.primaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 458: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.primaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 459: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.primaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 460: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.primaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 461: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.primaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 462: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.primaryProps.entries.put(node.value, node);
                              continue;
                           }
                           default:
                              switch (id) {
                                 case 464:
                                 case 465: {
                                    SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                    this.primaryProps.entries.put(node.value, node);
                                    continue;
                                 }
                                 case 466:
                                 case 468: {
                                    SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                    this.primaryProps.entries.put(node.value, node);
                                    continue;
                                 }
                                 case 467:
                                 case 469: {
                                    SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                    this.primaryProps.entries.put(node.value, node);
                                    continue;
                                 }
                                 case 470: {
                                    SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                    this.primaryProps.entries.put(node.value, node);
                                    continue;
                                 }
                                 case 471: {
                                    SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                                    this.primaryProps.entries.put(node.value, node);
                                    continue;
                                 }
                                 default:
                                    switch (id) {
                                       case 473:
                                       case 474:
                                       case 475:
                                       case 476:
                                       case 477:
                                       case 478:
                                       case 479:
                                          break toSecondary;
                                       default:
                                          switch (id) {
                                             // Ids 503 and 504 feed the secondary group word and
                                             // 505 to 511 feed the primary one; both words are
                                             // keyed 0x1ff.
                                             case 503:
                                             case 504:
                                                this.secondaryGroupFlags = packBoolFlag(this.secondaryGroupFlags, BitHelper.getBitIndex(id), (Boolean) value);
                                                continue;
                                             case 505:
                                             case 506:
                                             case 507:
                                             case 508:
                                             case 509:
                                             case 510:
                                             case 511:
                                                this.groupFlags = packBoolFlag(this.groupFlags, BitHelper.getBitIndex(id), (Boolean) value);
                                                continue;
                                             default:
                                                reportUnknownProperty(id);
                                                continue;
                                          }
                                    }
                              }
                        }
                  }
               }
               // Reached for ids 473 to 479, 481 and 482.
               SizedElement2 secondaryNode = new FixedSizeNode(id, (Integer) value);
               this.secondaryProps.entries.put(secondaryNode.value, secondaryNode);
               break;
            }
            case 512: {
               // Ids 538 and 539 go straight to the secondary store below. Ids 574 and 575 set
               // textbox bits and break out of the block switch, which skips that store.
               if (id != 538 && id != 539) {
                  if (id == 574 || id == 575) {
                     this.textboxFlags = packBoolFlag(this.textboxFlags, BitHelper.getBitIndex(id), (Boolean) value);
                     break;
                  }
                  switch (id) {
                     case 512: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 513:
                     case 514: {
                        SizedElement2 node = new FixedSizeNode(id, ColorPalette.toArgb((Color2) value));
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 515:
                     case 516:
                     case 517:
                     case 518:
                     case 519:
                     case 520:
                     case 521:
                     case 522:
                     case 523:
                     case 524:
                     case 525:
                     case 526:
                     case 527:
                     case 528:
                     case 529: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     // This break leaves only the inner switch, so control drops to the secondary
                     // store after the if.
                     case 530:
                     case 531:
                     case 532:
                        break;
                     default:
                        switch (id) {
                           case 534:
                           case 535:
                           case 536:
                              break;
                           default:
                              reportUnknownProperty(id);
                              continue;
                        }
                        // Carries the 534 to 536 break out of this switch as well, so those ids
                        // also reach the secondary store.
                        break;
                  }
               }
               // Reached for ids 530 to 532, 534 to 536, 538 and 539.
               SizedElement2 secondaryNode = new FixedSizeNode(id, (Integer) value);
               this.secondaryProps.entries.put(secondaryNode.value, secondaryNode);
               break;
            }
            case 576:
               // Every case of the inner switch ends in continue, so only 639 gets past it and
               // becomes a connector flag bit. Ids 576 to 587 are ints and the rest of the block
               // is reported.
               if (id != 639) {
                  switch (id) {
                     case 576: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 577:
                     case 578:
                     case 579:
                     case 580:
                     case 581:
                     case 582:
                     case 583:
                     case 584:
                     case 585:
                     case 586:
                     case 587: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     default:
                        reportUnknownProperty(id);
                        continue;
                  }
               }
               this.connectorFlags = packBoolFlag(this.connectorFlags, BitHelper.getBitIndex(id), (Boolean) value);
               break;
            case 640: {
               // Ids 653 and 649 to 651 are stored below as secondary ints, and 700 to 703 set
               // protection bits. Id 647 is a colour, and the rest of 640 to 648 are ints.
               if (id != 653) {
                  switch (id) {
                     case 640:
                     case 641:
                     case 642:
                     case 643:
                     case 644:
                     case 645: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 646: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 647: {
                        SizedElement2 node = new FixedSizeNode(id, ColorPalette.toArgb((Color2) value));
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 648: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 649:
                     case 650:
                     case 651:
                        break;
                     default:
                        switch (id) {
                           case 700:
                           case 701:
                           case 702:
                           case 703:
                              this.protectionFlags = packBoolFlag(this.protectionFlags, BitHelper.getBitIndex(id), (Boolean) value);
                              continue;
                           default:
                              reportUnknownProperty(id);
                              continue;
                        }
                  }
               }
               SizedElement2 secondaryNode = new FixedSizeNode(id, (Integer) value);
               this.secondaryProps.entries.put(secondaryNode.value, secondaryNode);
               break;
            }
            case 704:
               // Ids 704 to 730 are all plain ints and 763 to 767 set layout bits. The remaining
               // ids are reported.
               switch (id) {
                  case 704:
                  case 705:
                  case 706:
                  case 707:
                  case 708:
                  case 709:
                  case 710:
                  case 711:
                  case 712:
                  case 714:
                  case 715:
                  case 716:
                  case 717:
                  case 718:
                  case 719:
                  case 720:
                  case 721:
                  case 722:
                  case 723:
                  case 724:
                  case 725:
                  case 726:
                  case 727:
                  case 728:
                  case 729:
                  case 730: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 713: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  default:
                     switch (id) {
                        case 763:
                        case 764:
                        case 765:
                        case 766:
                        case 767:
                           this.layoutFlags = packBoolFlag(this.layoutFlags, BitHelper.getBitIndex(id), (Boolean) value);
                           continue;
                        default:
                           reportUnknownProperty(id);
                           continue;
                     }
               }
            case 768:
               // Id 830 and, through break toShapeFlags, ids 826 to 828 reach the shape flag word.
               // Ids 777 to 779 are secondary ints, 780 is a raw byte record and 781 is dropped
               // without a message.
               if (id != 830) {
                  toShapeFlags: switch (id) {
                     case 771: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     case 772:
                     case 773:
                     case 774: {
                        SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                        this.primaryProps.entries.put(node.value, node);
                        continue;
                     }
                     default:
                        switch (id) {
                           case 777: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.secondaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 778: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.secondaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 779: {
                              SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                              this.secondaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 780: {
                              // Built from the byte array alone, without the id that the other
                              // entries receive.
                              SizedElement2 node = new BlobRecord((byte[]) value);
                              this.primaryProps.entries.put(node.value, node);
                              continue;
                           }
                           case 781:
                              continue;
                           default:
                              switch (id) {
                                 case 826:
                                 case 827:
                                 case 828:
                                    break toShapeFlags;
                                 default:
                                    reportUnknownProperty(id);
                                    continue;
                              }
                        }
                  }
               }
               this.shapeBoolFlags = packBoolFlag(this.shapeBoolFlags, BitHelper.getBitIndex(id), (Boolean) value);
               break;
            case 832:
               // Ids 832 to 837 are ints, and 889 to 895 set bits of the 3D flag word written
               // under 0x37f.
               switch (id) {
                  case 832: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 833:
                  case 836:
                  case 837: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 834: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  case 835: {
                     SizedElement2 node = new FixedSizeNode(id, (Integer) value);
                     this.primaryProps.entries.put(node.value, node);
                     continue;
                  }
                  default:
                     switch (id) {
                        case 889:
                        case 890:
                        case 891:
                        case 892:
                        case 893:
                        case 894:
                        case 895:
                           this.threeDFlags = packBoolFlag(this.threeDFlags, BitHelper.getBitIndex(id), (Boolean) value);
                           continue;
                        default:
                           reportUnknownProperty(id);
                           continue;
                     }
               }
            case 896: {
               // The whole 896 block, including its flag bits, is handled by writeSpecialProperty.
               writeSpecialProperty(id, value);
               break;
            }
            case 1024: {
               // Id 1087 is the only known id here, and it goes to the secondary collector.
               if (id != 1087) {
                  reportUnknownProperty(id);
                  break;
               }
               SizedElement2 node = new FixedSizeNode(id, (Integer) value);
               this.secondaryProps.entries.put(node.value, node);
               break;
            }
            case 1280: {
               // The 1280 block, including the alternate flag bits 1340 to 1342, is handled by
               // writeRecordProperty.
               writeRecordProperty(id, value);
               break;
            }
            case 1728: {
               // Id 1791 is the only known id in this block.
               if (id != 1791) {
                  reportUnknownProperty(id);
                  break;
               }
               SizedElement2 node = new FixedSizeNode(id, (Integer) value);
               this.secondaryProps.entries.put(node.value, node);
               break;
            }
            case 1792: {
               // Id 1855 is dropped without a message, because it is produced below from 1792.
               // Other ids in the block are logged as unsupported rather than unknown.
               if (id != 1792) {
                  if (id != 1855) {
                     this.shapeMap.logError(StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", id));
                  }
                  break;
               }
               SizedElement2 node = new GuidRecord((byte[]) value);
               this.primaryProps.entries.put(node.value, node);
               // The 1855 entry is derived, not copied. It starts at 0x90001 for every 1792 value
               // and adds 8 when the shape is filled, giving 0x90009.
               int flags = 0x90001;
               if (this.document.isFilled()) {
                  flags |= 8;
               }
               this.primaryProps.addIntEntry(1855, flags);
               break;
            }
            case 1920:
               // Ids 1921 to 1928 are strings and 1980 to 1983 set picture option bits under
               // 0x7bf. Other ids are logged as unsupported.
               switch (id) {
                  case 1921:
                  case 1922:
                  case 1923:
                  case 1924:
                  case 1925:
                  case 1926:
                  case 1927:
                  case 1928:
                     this.primaryProps.addStringEntry(id, (String) value);
                     continue;
                  default:
                     switch (id) {
                        case 1980:
                        case 1981:
                        case 1982:
                        case 1983:
                           this.pictureOptFlags = packBoolFlag(this.pictureOptFlags, BitHelper.getBitIndex(id), (Boolean) value);
                           continue;
                        default:
                           this.shapeMap.logError(StringUtils2.format("Unsupported OfficeArt property 0x{0:x4}, ignored.", id));
                           continue;
                     }
               }
            case 1984: {
               // Ids 1984 to 2047 go to writeGroupProperty, which keeps only 1984 to 1989.
               writeGroupProperty(id, value);
               break;
            }
            case 4096: {
               // Ids 4096 to 4159 go to writeTextProperty. Ids 4160 and 4161 land in the default
               // branch below, where reportUnknownProperty ignores them without a message.
               writeTextProperty(id, value);
               break;
            }
            default: {
               reportUnknownProperty(id);
               break;
            }
         }
      }

      // Each word is written only if at least one bit was packed, and it goes under the last id of
      // its 64-id block: 0x7f is 127, the top of 64 to 127. Where two words share a key, such as
      // 0x13f, one goes to the primary collector and the other to the secondary one.
      addIntProperty(primary, 0x7f, this.textBoolFlags);
      addIntProperty(primary, 0xbf, this.fillBoolFlags);
      addIntProperty(primary, 0xff, this.geometryBoolFlags);
      addIntProperty(primary, 0x17f, this.lineBoolFlags);
      addIntProperty(primary, 0x13f, this.shadowBoolFlags);
      addIntProperty(secondary, 0x13f, this.secondaryFlags);
      addIntProperty(primary, 0x1bf, this.pictureBoolFlags);
      addIntProperty(secondary, 0x1bf, this.secondaryPictureFlags);
      addIntProperty(primary, 0x1ff, this.groupFlags);
      addIntProperty(secondary, 0x1ff, this.secondaryGroupFlags);
      addIntProperty(primary, 0x23f, this.textboxFlags);
      addIntProperty(primary, 0x27f, this.connectorFlags);
      addIntProperty(primary, 0x2bf, this.protectionFlags);
      addIntProperty(primary, 0x2ff, this.layoutFlags);
      addIntProperty(primary, 0x33f, this.shapeBoolFlags);
      addIntProperty(primary, 0x37f, this.threeDFlags);
      addIntProperty(primary, 0x3bf, this.threeDLightFlags);
      addIntProperty(secondary, 0x3bf, this.threeDSecondaryFlags);
      addIntProperty(secondary, 0x53f, this.alternateFlags);
      addIntProperty(primary, 0x7bf, this.pictureOptFlags);

      // A type-100 shape without its own 325 attribute still gets an empty point list under 0x145,
      // which is 325. That key is therefore present either way, while 324 is added only in the
      // loop.
      if (shape.getType() == 100 && !attrs.containsOwnKey(325)) {
         SizedElement2 node = new ShapePathData(0x145, new FixedPoint[0]);
         primary.entries.put(node.value, node);
      }
   }

   /**
    * Called for ids 4096 to 4159. Many ids here are dropped, some because other branches read them
    * from the shape directly. The rest become entries under keys from lower blocks, such as image
    * indexes, a URL, offsets and a description.
    */
   public final void writeTextProperty(int id, Object value) throws Exception {
      switch (id) {
         case 1984:
         case 1985:
         case 1986:
         case 1987:
         case 1988:
         case 1989:
         case 4096: {
            break;
         }
         case 4097: {
            // Sets bit position 1 of alternateFlags (fPseudoInline, which the reader turns back
            // into visible mode 0) for a shape in visible mode 0.
            if (this.document.isTopLevel()) {
               this.alternateFlags = packBoolFlag(this.alternateFlags, 1, true);
            }
            break;
         }
         case 4098:
         case 4099: {
            break;
         }
         case 4102: {
            // Adds the bytes to the image cache with 0xff as the cache argument, and stores the
            // returned index under 0x104.
            int imageIndex = ListUtil.addImageToCache((byte[])value, this.document.isTopLevel(), 0xff, this.shapeMap);
            this.primaryProps.addIntEntry(0x104, imageIndex);
            break;
         }
         case 4103: {
            String url = (String)value;
            // The cast requires a DrawingShape, but it runs only when the URL has text. A linked
            // cropping suppresses the URL here, while 4104 below writes it either way.
            if (StringUtil.hasText(url)) {
               if (!((DrawingShape)this.document).getCropping().isLinked()) {
                  this.primaryProps.addStringEntry(0x105, url);
               }
            }
            break;
         }
         case 4104: {
            String url = (String)value;
            if (!StringUtil.hasText(url)) {
               break;
            }

            // The 0x106 mask starts at 2, adds 8 when the cropping is linked and adds 4 when it is
            // enabled. A cropping that is both linked and enabled gives 14.
            this.primaryProps.addStringEntry(0x105, url);
            int mask = 2;
            if (((DrawingShape)this.document).getCropping().isLinked()) {
               mask |= 8;
            }
            if (((DrawingShape)this.document).getCropping().isEnabled()) {
               mask |= 4;
            }
            this.primaryProps.addIntEntry(0x106, mask);
            break;
         }
         case 4106: {
            // Each of ids 4106 to 4109 maps to one secondary key from 0x39b to 0x39e, written only
            // when the value is not the default.
            addDataProperty(this.secondaryProps, 0x39b, (LineAttributes)value);
            break;
         }
         case 4107: {
            addDataProperty(this.secondaryProps, 0x39c, (LineAttributes)value);
            break;
         }
         case 4108: {
            addDataProperty(this.secondaryProps, 0x39d, (LineAttributes)value);
            break;
         }
         case 4109: {
            addDataProperty(this.secondaryProps, 0x39e, (LineAttributes)value);
            break;
         }
         case 4110: {
            // The cache argument comes from the shape's 4122 attribute, or its default. Id 4122
            // itself, like 4121 used below, is ignored when the loop reaches it.
            int cacheIndex = ((Integer)this.document.attributes.getValueOrDefault(4122)).intValue();
            int imageIndex2 = ListUtil.addImageToCache((byte[])value, this.document.isTopLevel(), cacheIndex, this.shapeMap);
            this.primaryProps.addIntEntry(0x186, imageIndex2);
            break;
         }
         case 4111: {
            // Same pattern as 4110, with the cache argument taken from 4121 and the index stored
            // under 0x1c5.
            int cacheIndex2 = ((Integer)this.document.attributes.getValueOrDefault(4121)).intValue();
            int imageIndex3 = ListUtil.addImageToCache((byte[])value, this.document.isTopLevel(), cacheIndex2, this.shapeMap);
            this.primaryProps.addIntEntry(0x1c5, imageIndex3);
            break;
         }
         case 4112:
         case 4113:
         case 4114:
         case 4115:
         case 4116:
         case 4117:
         case 4118:
         case 4119:
         case 4120:
         case 4121:
         case 4122: {
            break;
         }
         case 4124:
         case 4129:
         case 4130:
         case 4131:
         case 4132: {
            break;
         }
         case 4125: {
            // Ids 4125 to 4128 are skipped for shapes whose isNone is true.
            if (!this.document.isNone()) {
               this.primaryProps.addIntEntry(0x140, (Integer)value);
            }
            break;
         }
         case 4126: {
            if (!this.document.isNone()) {
               this.primaryProps.addIntEntry(0x141, (Integer)value);
            }
            break;
         }
         case 4127: {
            if (!this.document.isNone()) {
               // Offset by the coordinate origin: a value of 100 with origin X of 50 stores 150.
               // The Y case below works the same way.
               this.primaryProps.addIntEntry(0x142, (Integer)value + this.document.getCoordOriginX());
            }
            break;
         }
         case 4128: {
            if (!this.document.isNone()) {
               this.primaryProps.addIntEntry(0x143, (Integer)value + this.document.getCoordOriginY());
            }
            break;
         }
         case 4140:
         case 4141:
         case 4142:
         case 4143:
         case 4144:
         case 4145:
         case 4146: {
            break;
         }
         case 4154:
         case 4155:
         case 4156: {
            return;
         }
         case 4157: {
            // 0x381 is 897, which writeSpecialProperty fills from the title and the 897 value.
            // This branch writes it from 4157 and the label only when the attribute set reports no
            // 897, so only one of the two writes it.
            if (!this.document.attributes.containsKey(0x381)) {
               String str = (String)value;
               // buildDescription receives the 4157 text and the shape's label; a result without
               // text writes nothing.
               String toolTip = ShapeNode.buildDescription(str, this.document.getLabel());
               if (StringUtil.hasText(toolTip))  {
                  this.primaryProps.addStringEntry(0x381, toolTip);
               }
            }
            break;
         }
         default: {
            reportUnknownProperty(id);
            break;
         }
      }
   }


   /**
    * Only ids 1984 to 1989 are known, and each becomes a secondary int.
    */
   public final void writeGroupProperty(int id, Object value) {
      switch (id) {
         case 1984:
         case 1985:
         case 1986:
         case 1987:
         case 1988:
         case 1989: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         default: {
            reportUnknownProperty(id);
            break;
         }
      }
   }

   /**
    * Called for ids 1280 to 1343. Every entry goes to the secondary collector, and the flag ids
    * update alternateFlags.
    */
   public final void writeRecordProperty(int id, Object value) throws Exception {
      switch (id) {
         case 1280: {
            int dimension = (Integer) value;
            // A value of -1 means no value, so the key is left out.
            if (dimension != -1) {
               SizedElement2 node = new FixedSizeNode(id, dimension);
               this.secondaryProps.entries.put(node.value, node);
            }
            break;
         }
         case 1281: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 1284: {
            ColorRgb[] rectangles = (ColorRgb[]) value;
            // Three writeInt calls per entry, red, green and blue in that order, with each element
            // declared as 12 bytes.
            ShapePathData shd = new ShapePathData(id, rectangles.length, 6 * 2);
            ByteBuffer2 outBuf = new ByteBuffer2(shd.data, true);
            try {
               DataWriter writer =  new DataWriter(outBuf);

               for (int i = 0; i < rectangles.length; i++) {
                  writer.writeInt(rectangles[i].red);
                  writer.writeInt(rectangles[i].green);
                  writer.writeInt(rectangles[i].blue);
               }
            } finally {
               outBuf.close();
            }
            this.secondaryProps.entries.put(shd.value, shd);
            break;
         }
         case 1285:
         case 1286:
         case 1287: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 1288: {
            int[] path = (int[]) value;
            SizedElement2 node = new ShapePathData(id, path);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 1289: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 1340:
         case 1341:
         case 1342: {
            // alternateFlags is written under 0x53f after the loop. Id 1343 itself, if present, is
            // skipped without a message.
            this.alternateFlags = packBoolFlag(this.alternateFlags, BitHelper.getBitIndex(id), (Boolean) value);
            break;
         }
         default: {
            reportUnknownProperty(id);
            break;
         }
      }
   }

   /**
    * Called for ids 896 to 959. Names and descriptions go to the primary collector when they have
    * text, ids 911 to 920 go to the secondary one, and the flag ids feed the two 3D words.
    */
   public final void writeSpecialProperty(int id, Object value) throws Exception {
      switch (id) {
         case 896:
         case 909: {
            String name = (String)value;
            // Empty text writes nothing, as it does for the other string ids in this method.
            if (StringUtil.hasText(name)) {
               this.primaryProps.addStringEntry(id, name);
            }
            break;
         }
         case 897: {
            // The description joins the shape's title with this value; nothing is written when the
            // result has no text.
            String toolTip = ShapeNode.buildDescription(this.document.getTitle(), (String)value);
            if (StringUtil.hasText(toolTip)) {
               this.primaryProps.addStringEntry(id, toolTip);
            }
            break;
         }
         case 898: {
            // Requires the shape to have no text label and a source path with text. UriUtil splits
            // the path into address and sub-address, and the shape's hyperlink is passed along
            // with them.
            if (!this.document.hasTextLabel() && StringUtil.hasText(this.document.getSourcePath())) {
               SizedElement2 field = new HyperlinkField3(id, UriUtil.getAddress(this.document.getSourcePath()), UriUtil.getSubAddress(this.document.getSourcePath()), this.document.getHyperlink());
               this.primaryProps.entries.put(field.value, field);
            }
            break;
         }
         case 899: {
            SizedElement2 node = new ShapePathData(id, (FixedPoint[]) value);
            this.primaryProps.entries.put(node.value, node);
            break;
         }
         case 900:
         case 901:
         case 902:
         case 903: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.primaryProps.entries.put(node.value, node);
            break;
         }
         case 904: {
            // Dropped without a message, as are ids 923 to 926.
            break;
         }
         case 910:
         case 919:
         case 922: {
            String convertedName = (String)value;
            if (StringUtil.hasText(convertedName)) {
               this.secondaryProps.addStringEntry(id, convertedName);
            }
            break;
         }
         case 911: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 912: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 913: {
            int intValue = (Integer)value;
            // A value of -1 is replaced by 1 before storing, so this entry never holds -1.
            if (intValue == -1) {
               intValue = 1;
            }
            SizedElement2 node = new FixedSizeNode(id, intValue);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 914: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 915: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 916: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 920: {
            SizedElement2 node = new FixedSizeNode(id, (Integer)value);
            this.secondaryProps.entries.put(node.value, node);
            break;
         }
         case 923:
         case 924:
         case 925:
         case 926: {
            break;
         }
         case 944:
         case 945:
         case 946:
         case 947:
         case 950:
         case 951:
         case 952: {
            // These ids become secondary 3D bits; 948 below does the same but also writes sizes.
            this.threeDSecondaryFlags = packBoolFlag(this.threeDSecondaryFlags, BitHelper.getBitIndex(id), (Boolean) value);
            break;
         }
         case 948: {
            // The bit is packed whether true or false, so the secondary 3D word is written even
            // for a hidden 948.
            boolean visible = ((Boolean)value).booleanValue();
            this.threeDSecondaryFlags = packBoolFlag(this.threeDSecondaryFlags, BitHelper.getBitIndex(id), visible);
            // When visible, 0x395 and 0x396 take the height and width in twips (ShapeNode.applyScale reads
            // 917 back divided by 20), in that order;
            // when hidden, neither is written.
            if (visible) {
               this.secondaryProps.addIntEntry(0x395, FontUtils.toTwips(this.document.getHeight()));
               this.secondaryProps.addIntEntry(0x396, FontUtils.toTwips(this.document.getWidth()));
            }
            break;
         }
         case 953:
         case 955:
         case 956:
         case 957:
         case 958:
         case 959: {
            // Light bits go to the primary word under 0x3bf.
            this.threeDLightFlags = packBoolFlag(this.threeDLightFlags, BitHelper.getBitIndex(id), (Boolean) value);
            break;
         }
         case 954: {
            // For top-level shapes 954 is dropped, so its bit stays unset. If no other light id is
            // present, no light word is written at all.
            if (!this.document.isTopLevel()) {
               this.threeDLightFlags = packBoolFlag(this.threeDLightFlags, BitHelper.getBitIndex(id), (Boolean) value);
            }
            break;
         }
         default: {
            reportUnknownProperty(id);
            break;
         }
      }
   }
}
