/*
 * Converts animation timing trees in both directions between an element model (odf.elements) and
 * binary record containers (ppt.records). writeNodeChildren walks a TimeNodeListElement and
 * appends one record container per child to the parent. It looks up the child's name in NODE_TYPES
 * and fills kind-specific sub-records, then condition and behaviour lists, and par and seq
 * children recurse into their sub and child lists. applyBehaviors and applyParallelBehaviors go
 * the other way: they read each container's kind through getNodeDuration and create matching child
 * elements through the list's childFactory. The presence bits set while writing (by, from, to and
 * similar) are the bits the readers test to decide which values to restore.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.AnimateScaleBehavior;

/**
 * Has only static members and keeps no state of its own; the writer and the two readers share only
 * the NODE_TYPES table and the kind numbers stored in each TimeNodeAtom.
 */
public class TimeNodeWriter
{

	/**
	 * Positions in this list are the case labels of writeNodeChildren's switch: par 0, seq 1, anim
	 * 2 through cmd 9, audio 10, video 11. A name whose index matches none of these reaches the
	 * default branch and throws InvalidOperationException.
	 */
	public static final app.registry.AttributeNames NODE_TYPES = new app.registry.AttributeNames("par", "seq", "anim", "animClr", "animEffect", "animMotion", "animRot", "animScale",
		"set", "cmd", "audio", "video");

	/**
	 * Reads a node's kind from its TimeNodeAtom, which both readers switch on (0 par, 1 seq, 3
	 * anim, 4 audio). The kind is the atom's triggerType only when flag bit 8 is set. Otherwise it
	 * is 0, and a null atom also gives 0 after a message is passed to cache.validate, so such a
	 * node is read back as a par.
	 */
	public static int getNodeDuration(ppt.records.TimeNodeAtom timeNodeAtom, SlideCache cache)
	{
		if (timeNodeAtom == null)
		{
			cache.validate("TimeNodeAtom is not exists.", 0);
			return 0;
		}

		// Example: flags 0x0C include bit 8, so a triggerType of 3 returns 3 (anim); flags 0x04
		// return 0 whatever triggerType holds.
		if (((timeNodeAtom.flags & (long)8) == 8))
		{
			return (int)timeNodeAtom.triggerType;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Writes one record container per entry of nodeList into parentContainer.children, in list
	 * order. useRecordSequence picks RecordTypeSequence (used for a par's subTnLst) or
	 * SlideRecordContainer. Only the SlideRecordContainer form goes on into childTnLst at the end
	 * of the loop, and that recursion passes false, so child lists keep that form. A null nodeList
	 * writes nothing.
	 */
	public static void writeNodeChildren(odf.elements.TimeNodeListElement nodeList, ppt.records.TimingContainer parentContainer, ObjectIdSet context, boolean useRecordSequence)
	{
		if (nodeList == null)
		{
			return;
		}

		// styleEntry.name chooses the case and styleEntry.value is cast to the type that case
		// expects, so a value of another type raises ClassCastException.
		for (odf.elements.StyleEntry styleEntry : nodeList.getChildren())
		{
			ppt.records.TimingContainer node;
			if (useRecordSequence)
			{
				node = new ppt.records.RecordTypeSequence();
			}
			else
			{
				node = new ppt.records.SlideRecordContainer();
			}

			// The container is attached before it is filled, so its place among the parent's
			// children follows list order even though its sub-records are added afterwards.
			parentContainer.children.appendItem(node);

			int nodeType = TimeNodeWriter.NODE_TYPES.indexOf(styleEntry.name);
			// commonData is assigned only on the par and seq paths just before their break; every
			// other case ends in continue, so only those two reach the childTnLst recursion after
			// the switch.
			odf.elements.CommonTimeNodeData commonData;
			odf.elements.CommonBehavior behaviorNode;
			odf.elements.CommonTimeNodeData nodeData;
			switch (nodeType)
			{
				case 0:
					// par
					odf.elements.TimeNodeWrapper parData = (odf.elements.TimeNodeWrapper)styleEntry.value;
					// The third argument is the kind stored in the atom, which getNodeDuration
					// reads back. par 0, seq 1, every behaviour 3 and audio 4 must stay in step
					// with the readers' switches.
					TimeNodeConverter.writeTimeNodeAtom(parData.timeNode, node, 0);
					TimeNodeConverter.writeTimeNodeContainer(parData.timeNode, node);

					// An iterate interval becomes a ClientAnchor child. Flag 2 marks left (the
					// interval type 0 to 2), flag 1 marks top (1 when iterating forwards, 0 when
					// backwards), flag 8 marks bottom (which value kind follows) and flag 4 marks
					// right (the value itself).
					if (parData.timeNode != null && parData.timeNode.iterate != null)
					{
						odf.elements.IterateInterval iterate = parData.timeNode.iterate;
						ppt.records.ClientAnchor clientAnchor = new ppt.records.ClientAnchor();
						node.children.appendItem(clientAnchor);

						long intervalType = 0;
						switch (iterate.type)
						{
							case 0:
								intervalType = 0;
								break;
							case 1:
								intervalType = 1;
								break;
							case 2:
								intervalType = 2;
								break;
							// Only the three known iterate types are copied. Any other type throws
							// ArgumentOutOfRangeException before the anchor's fields are set,
							// while the empty anchor is already attached to node.
							default: throw new ArgumentOutOfRangeException("type");
						}

						clientAnchor.left = intervalType;
						clientAnchor.flags = clientAnchor.flags | 2;
						// The mask keeps the widened value in the unsigned 32-bit range; for this
						// boolean the result is simply 1 or 0.
						clientAnchor.top = (long)(!iterate.backwards ? 1 : 0) & 0xFFFF_FFFFL;
						clientAnchor.flags = clientAnchor.flags | 1;

						// Index 0 and index 1 of TimeNodeConverter.VALUE_TYPES select a percent
						// string or a scalar float. Any other name reaches the default branch,
						// which zeroes left and leaves the value fields unset.
						int intervalValueType = TimeNodeConverter.VALUE_TYPES.indexOf(iterate.interval.name);

						switch (intervalValueType)
						{
							case 0:
								clientAnchor.bottom = (long)0;
								clientAnchor.flags = clientAnchor.flags | 8;

								odf.elements.ValueElement4 percentValue =
									(odf.elements.ValueElement4)iterate.interval.value;
								// The single-element array serves as an out parameter for
								// tryParseFloatWithStyle, and its first slot is copied back after
								// the call.
								float intervalFloatVal = 0.0f;
								float[] outIntervalFloatVal = {intervalFloatVal};
								boolean parsed = app.wmf.math.ValueConverter.tryParseFloatWithStyle(percentValue.value,
									231,
									globalization.NumberFormatInfo.getReadOnly(), outIntervalFloatVal);
								intervalFloatVal = outIntervalFloatVal[0];

								// On success the percent is divided by 100 and the float's bit
								// pattern, read back as an unsigned int, goes into right, so "50"
								// stores the bits of 0.5f. Flag 4 is raised only on the failure
								// path, where right holds the bytes of the integer 10 instead.
								if (parsed)
								{
									clientAnchor.right = app.wmf.math.ValueConverter.readUnsignedIntAt(app.wmf.math.ValueConverter.floatToBytes(
										(float)(intervalFloatVal / (float)100.0)), 0);
								}
								else
								{
									clientAnchor.right = app.wmf.math.ValueConverter.readUnsignedIntAt(app.wmf.math.ValueConverter
										.intToBytes(10),
										0);
									clientAnchor.flags = clientAnchor.flags | 4;
								}

								break;
							case 1:
								clientAnchor.bottom = (long)1;
								clientAnchor.flags = clientAnchor.flags | 8;
								// For a scalar interval the float's bit pattern goes into right
								// without scaling, with bottom 1 and flags 8 and 4 raised.
								clientAnchor.right = app.wmf.math.ValueConverter
									.readUnsignedIntAt(app.wmf.math.ValueConverter.floatToBytes((((odf.elements.ScalarValueElement)iterate.interval.value).value)),
										0);
								clientAnchor.flags = clientAnchor.flags | 4;
								break;
							// An unrecognised value name overwrites the interval type in left with
							// 0 while flag 2 stays set; bottom, right and flags 8 and 4 are left
							// untouched.
							default: clientAnchor.left = (long)0; break;
						}
					}

					// Start conditions use list kind 1 and end conditions kind 2. seq instead uses
					// kinds 3 and 4 for its previous and next lists.
					TimingBuilder.writeConditionList(parData.timeNode.stCond, node, 1, context);
					TimingBuilder.writeConditionList(parData.timeNode.endCondLst, node, 2, context);
					TimeNodeConverter.writeBehaviorList(parData.timeNode, node);

					// Sub-time-nodes are written as RecordTypeSequence containers under this node,
					// which is the record type whose array applyParallelBehaviors takes.
					if (parData.timeNode.subTnLst != null)
					{
						writeNodeChildren(parData.timeNode.subTnLst, node, context, true);
					}

					// Only a SlideRecordContainer goes on to childTnLst after the switch; a
					// RecordTypeSequence node skips that list and the loop moves to the next
					// entry.
					if (app.registry.ObjectConverter.isInstanceOfType(node, ppt.records.SlideRecordContainer.class))
					{
						commonData = parData.timeNode;
						break;
					}

					continue;
				case 1:
					// seq
					odf.elements.TimeNodeSequence seqData = (odf.elements.TimeNodeSequence)styleEntry.value;
					// seq nodes are written with kind 1, and their atom always gets autoReverse
					// set, whatever the source element holds.
					TimeNodeConverter.writeTimeNodeAtom(seqData.timeNode, node, 1);
					node.getTimeNodeAtom().setAutoReverse(true);
					TimeNodeConverter.writeTimeNodeContainer(seqData.timeNode, node);

					// -1 marks an unset byte attribute throughout this method. The timestamp
					// record is added only when at least one of the three attributes is set.
					if (seqData.concurrent != (byte)-1 || seqData.prevAc != (byte)-1 || seqData.nextAc != (byte)-1)
					{
						ppt.records.TimestampRecord timestamp = new ppt.records.TimestampRecord();
						node.children.appendItem(timestamp);

						// Presence bits are 1 for concurrent, 2 for nextAc and 4 for prevAc, with
						// the values in time1, time2 and time3 and 0 for an unset one. Example:
						// concurrent 1, nextAc -1, prevAc 0 sets bits 1 and 4, clears bit 2, and
						// stores time1 1, time2 0, time3 0.
						long value = 0;
						if (seqData.concurrent != (byte)-1)
						{
							timestamp.count = timestamp.count | 1;
							// concurrent maps to 1 only for the exact value 1, while nextAc and
							// prevAc below map any value other than 0 to 1.
							value = (long)(seqData.concurrent == 1 ? 1 : 0) & (long)0xFFFF_FFFFL;
						}
						else
						{
							timestamp.count = timestamp.count & ~1;
						}

						timestamp.time1 = value;
						value = 0;
						if (seqData.nextAc != (byte)-1)
						{
							timestamp.count = timestamp.count | 2;
							value = (long)(seqData.nextAc == 0 ? 0 : 1) & (long)0xFFFF_FFFFL;
						}
						else
						{
							timestamp.count = timestamp.count & ~2;
						}

						timestamp.time2 = value;
						value = 0;

						if (seqData.prevAc != (byte)-1)
						{
							timestamp.count = timestamp.count | 4;
							value = (long)(seqData.prevAc == 0 ? 0 : 1) & (long)0xFFFF_FFFFL;
						}
						else
						{
							timestamp.count = timestamp.count & ~4;
						}

						timestamp.time3 = value;
					}

					// seq writes no start or end condition list for its own timeNode here, only
					// its previous (kind 3) and next (kind 4) condition lists.
					TimingBuilder.writeConditionList(seqData.prevCondList, node, 3, context);
					TimingBuilder.writeConditionList(seqData.nextCondList, node, 4,
						context);

					TimeNodeConverter.writeBehaviorList(seqData.timeNode, node);

					if (app.registry.ObjectConverter.isInstanceOfType(node, ppt.records.SlideRecordContainer.class))
					{
						commonData = seqData.timeNode;
						break;
					}

					continue;
				case 2: // anim
					odf.elements.AnimateBehaviorParser animBehaviorParser =
						(odf.elements.AnimateBehaviorParser)styleEntry.value;
					// Every behaviour kind from anim to cmd writes its atom with kind 3. On
					// reading they share one kind-3 branch and are told apart by which sub-record
					// the container holds.
					TimeNodeConverter.writeTimeNodeAtom(animBehaviorParser.behavior.cTn, node, 3);
					TimeNodeConverter.writeTimeNodeContainer(animBehaviorParser.behavior.cTn, node);

					// The anim-specific settings are written here; applyBehaviors restores them
					// with AnimationCodec.readBehaviorSettings when the container has a slide
					// atom.
					AnimationCodec.writeBehaviorSettings(animBehaviorParser, node, context);

					TimingBuilder.writeConditionList(animBehaviorParser.behavior.cTn.stCond, node, 1, context);
					TimingBuilder.writeConditionList(animBehaviorParser.behavior.cTn.endCondLst, node, 2, context);

					behaviorNode = animBehaviorParser.behavior;
					TimeNodeConverter.writeBehaviorList(behaviorNode.cTn, node);
					// Behaviour nodes end in continue, so no childTnLst is ever written beneath
					// them.
					continue;
				case 3: // animclr
					odf.elements.AnimateColorBehavior animColr = (odf.elements.AnimateColorBehavior)styleEntry.value;
					TimeNodeConverter.writeTimeNodeAtom(animColr.cBhvr.cTn, node, 3);
					TimeNodeConverter.writeTimeNodeContainer(animColr.cBhvr.cTn, node);

					// The colour data goes into a DrawingContainer3 whose Environment2 numEntries
					// bits record presence: 1 by, 2 from, 4 to, 8 clrSpace, 16 direction.
					ppt.records.DrawingContainer3 drawingContainer = new ppt.records.DrawingContainer3();
					node.children.appendItem(drawingContainer);

					ppt.records.Environment2 drawingEnv = new ppt.records.Environment2();
					drawingContainer.children.appendItem(drawingEnv);

					// by accepts only an rgb transform, stored in sectionA through
					// toColorComponent. Any other transform name is reported to
					// context.primaryOwner and leaves sectionA unset while bit 1 stays set. A by
					// with no colorTransform, or a report with no primaryOwner, throws
					// InvalidOperationException.
					if (animColr.by != null)
					{
						drawingEnv.numEntries = drawingEnv.numEntries | 1;
						if (animColr.by.colorTransform == null)
						{
							throw new InvalidOperationException();
						}

						if ("rgb".equals(animColr.by.colorTransform.name))
						{
							odf.elements.RgbColor rgbColor =
								(odf.elements.RgbColor)animColr.by.colorTransform.value;
							drawingEnv.sectionA = new ppt.records.KeyedIndexEntry((long)0,
								TimeNodeConverter.toColorComponent(rgbColor.red), TimeNodeConverter.toColorComponent(rgbColor.green),
								TimeNodeConverter.toColorComponent(rgbColor.blue));
						}
						else
						{
							if (context.primaryOwner == null)
							{
								throw new InvalidOperationException();
							}

							context.primaryOwner.reportUsage("Writing of the animation color behavior failed.",
								1);
						}
					}
					else
					{
						drawingEnv.numEntries = drawingEnv.numEntries & (int)~1;
					}

					if (animColr.from != null)
					{
						drawingEnv.numEntries = drawingEnv.numEntries | 2;
						if (animColr.from.color == null)
						{
							throw new InvalidOperationException();
						}

						// from and to accept only srgbClr and store their channels, each masked to
						// 0 to 255, in sectionB and sectionC; other colour names are reported the
						// same way as for by.
						if ("srgbClr".equals(animColr.from.color.name))
						{
							odf.elements.SRgbColorElement value =
								(odf.elements.SRgbColorElement)animColr.from.color.value;
							long longVal;
							// These assignments write back into the source element, keeping only
							// the low 24 bits before Color2.fromInt reads it; for example
							// 0x12345678 becomes 0x345678 in the element itself.
							longVal = value.value;
							value.value = longVal & 0xFFFF_FFFFL;
							value.value = value.value & 0x00FFFFFFL;
							value.value = value.value & 0xFFFFFFFFL;
							app.drawing3.Color2 color2 = app.drawing3.Color2.fromInt((int)value.value)
								.copy();
							drawingEnv.sectionB = new ppt.records.KeyedIndexEntry((long)0, color2.getRed() & 255,
								color2.getGreen() & 255, color2.getBlue() & 255);
						}
						else
						{
							if (context.primaryOwner == null)
							{
								throw new InvalidOperationException();
							}

							context.primaryOwner.reportUsage("Writing of the animation color behavior failed.",
								1);
						}
					}
					else
					{
						drawingEnv.numEntries = drawingEnv.numEntries & (int)~2;
					}

					if (animColr.to != null)
					{
						drawingEnv.numEntries = drawingEnv.numEntries | 4;
						if (animColr.to.color == null)
						{
							throw new InvalidOperationException();
						}

						if ("srgbClr".equals(animColr.to.color.name))
						{
							odf.elements.SRgbColorElement value =
								(odf.elements.SRgbColorElement)animColr.to.color.value;
							long longVal;
							longVal = value.value;
							value.value = longVal & 0xFFFF_FFFFL;
							value.value = value.value & 0x00FFFFFFL;
							value.value = value.value & 0xFFFFFFFFL;

							app.drawing3.Color2 color2 = app.drawing3.Color2.fromInt((int)value.value)
								.copy();
							drawingEnv.sectionC = new ppt.records.KeyedIndexEntry((long)0, color2.getRed() & 255,
								color2.getGreen() & 255, color2.getBlue() & 255);
						}
						else
						{
							if (context.primaryOwner == null)
							{
								throw new InvalidOperationException();
							}

							context.primaryOwner.reportUsage("Writing of the animation color behavior failed.",
								1);
						}
					}
					else
					{
						drawingEnv.numEntries = drawingEnv.numEntries & (int)~4;
					}

					// Only the presence bits are set here. The clrSpace and direction values are
					// written further down as IntegerFieldAtom children.
					if (animColr.clrSpace != (byte)-1)
					{
						drawingEnv.numEntries = drawingEnv.numEntries | 8;
					}
					else
					{
						drawingEnv.numEntries = drawingEnv.numEntries & ~8;
					}

					if (animColr.direction != (byte)-1)
					{
						drawingEnv.numEntries = drawingEnv.numEntries | 16;
					}
					else
					{
						drawingEnv.numEntries = drawingEnv.numEntries & ~16;
					}

					odf.elements.CommonBehavior clrBehavior = animColr.cBhvr;

					ppt.records.ShapeGeometry drawingTextBox = new ppt.records.ShapeGeometry();
					drawingContainer.addChild(drawingTextBox);

					OleShapeUtil.writeCommonBehavior(clrBehavior, drawingTextBox);
					OleShapeUtil.writeBehaviorAttributes(clrBehavior, drawingTextBox);

					// Optional settings collect in a ClientTextRecord as IntegerFieldAtom children
					// told apart by header instance: 4 clrSpace, 5 direction, 6 accumulate.
					// clrSpace and direction store 0 for 0 and 1 for any other set value, and
					// accumulate is written, as 1, only when it equals 1.
					ppt.records.EscherContainerBase drawing = new ppt.records.ClientTextRecord();

					if (animColr.clrSpace != (byte)-1)
					{
						// Re-reads the bit through getEnvironment() and throws
						// InvalidOperationException on a mismatch, so this atom is not written
						// without its presence bit.
						if ((drawingContainer.getEnvironment().numEntries & 8) != 8)
						{
							throw new InvalidOperationException();
						}

						ppt.records.Record clrSpace = new ppt.records.IntegerFieldAtom(animColr.clrSpace == 0 ? 0 : 1);
						clrSpace.header.instance = (short)4;
						drawing.children.appendItem(clrSpace);
					}

					if (animColr.direction != (byte)-1)
					{
						if ((drawingContainer.getEnvironment().numEntries & 16) != 16)
						{
							throw new InvalidOperationException();
						}

						ppt.records.Record directionNode = new ppt.records.IntegerFieldAtom(animColr.direction == 0 ? 0 : 1);
						directionNode.header.instance = (short)5;
						drawing.children.appendItem(directionNode);
					}

					if (clrBehavior.accumulate == 1)
					{
						ppt.records.Record directionNode = new ppt.records.IntegerFieldAtom(1);
						directionNode.header.instance = (short)6;
						drawing.children.appendItem(directionNode);
					}

					// The record is attached only when it holds at least one setting, so an
					// animClr with none of the three adds no ClientTextRecord.
					if (drawing.children.count > 0)
					{
						drawingTextBox.addChild(drawing);
					}

					// The target is written into the geometry record after the common behaviour
					// data; applyBehaviors reads it back with
					// CommonBehaviorCodec.readBehaviorTarget.
					AnimTargetWriter.writeLbTarget(clrBehavior.tgtEl, drawingTextBox, context);

					TimingBuilder.writeConditionList(animColr.cBhvr.cTn.stCond, node, 1, context);
					TimingBuilder.writeConditionList(animColr.cBhvr.cTn.endCondLst, node, 2, context);

					behaviorNode = animColr.cBhvr;
					TimeNodeConverter.writeBehaviorList(behaviorNode.cTn, node);
					continue;
				case 4: // animeffect
					odf.elements.AnimationEffect animationEffect = (odf.elements.AnimationEffect)styleEntry.value;

					TimeNodeConverter.writeTimeNodeAtom(animationEffect.cBhvr.cTn, node, 3);
					TimeNodeConverter.writeTimeNodeContainer(animationEffect.cBhvr.cTn, node);

					ppt.records.EscherContainerBase drawingGroupContainer =
						new ppt.records.DrawingGroupContainer2();
					node.children.appendItem(drawingGroupContainer);

					// FlagRecord flagBits: 1 transition present, 2 filter non-empty, and bit 8 is
					// cleared on every animEffect. Transition 1 is stored as stamp 0 and 2 as
					// stamp 1, which applyBehaviors maps back to 1 and 2.
					ppt.records.FlagRecord animEffectInfoFlags = new ppt.records.FlagRecord();
					drawingGroupContainer.children.appendItem(animEffectInfoFlags);

					long value = 0L;
					if (animationEffect.transition != (byte)-1)
					{
						animEffectInfoFlags.flagBits = animEffectInfoFlags.flagBits | 1;

						switch (animationEffect.transition)
						{
							case 1: value = 0L; break;
							case 2: value = (long)1; break;
							// Any other transition is reported to primaryOwner and written as
							// stamp 0 with bit 1 still set, so it reads back as transition 1.
							default:
								if (context.primaryOwner == null)
								{
									throw new InvalidOperationException();
								}

								context.primaryOwner.reportUsage(
									"Writing of the animation effect behavior transition failed.", 1);

								value = 0L;
						}
					}
					else
					{
						animEffectInfoFlags.flagBits = animEffectInfoFlags.flagBits & ~1;
					}

					animEffectInfoFlags.stamp = value;
					if (!app.text.StringUtils.isNullOrEmpty(animationEffect.filter))
					{
						animEffectInfoFlags.flagBits = animEffectInfoFlags.flagBits | 2;
					}
					else
					{
						animEffectInfoFlags.flagBits = animEffectInfoFlags.flagBits & ~2;
					}

					// locked is true only when the progress entry is named fltVal, the same test
					// that decides below whether a ScaledFloatProperty holding the progress value
					// is added. Any other entry name is reported, and a missing progress or entry
					// gives false.
					if (animationEffect.progress != null)
					{
						if (animationEffect.progress.entry != null)
						{
							if ("fltVal".equals(animationEffect.progress.entry.name))
							{
								animEffectInfoFlags.setLocked(true);
							}
							else
							{
								animEffectInfoFlags.setLocked(false);
								if (context.primaryOwner == null)
								{
									throw new InvalidOperationException();
								}

								context.primaryOwner.reportUsage(
									"Writing of the animation effect behavior failed.", 1);
							}
						}
						else
						{
							animEffectInfoFlags.setLocked(false);
						}
					}
					else
					{
						animEffectInfoFlags.setLocked(false);
					}

					animEffectInfoFlags.flagBits = animEffectInfoFlags.flagBits & ~8;

					// The filter text is stored as a PasswordRecord with header instance 1, the
					// child that applyBehaviors looks up to restore filter.
					if (!app.text.StringUtils.isNullOrEmpty(animationEffect.filter))
					{
						ppt.records.Record animEffectInfoFilter = new ppt.records.PasswordRecord(animationEffect.filter);
						animEffectInfoFilter.header.instance = (short)1;
						drawingGroupContainer.children.appendItem(animEffectInfoFilter);
					}

					if (animationEffect.progress != null && animationEffect.progress.entry != null &&
						"fltVal".equals(animationEffect.progress.entry.name))
					{
						odf.elements.FloatValueElement progress =
							(odf.elements.FloatValueElement)animationEffect.progress.entry.value;
						ppt.records.ScaledFloatProperty scaledFloatProperty =
							new ppt.records.ScaledFloatProperty(progress.value);
						drawingGroupContainer.children.appendItem(scaledFloatProperty);
					}

					ppt.records.ShapeGeometry textBoxContainerx = new ppt.records.ShapeGeometry();
					drawingGroupContainer.addChild(textBoxContainerx);

					// applyTimeNodeProperties fills the geometry record from the common behaviour;
					// the readers locate that record with findChild(61738).
					TimeNodeConverter.applyTimeNodeProperties(animationEffect.cBhvr, textBoxContainerx, context);

					TimingBuilder.writeConditionList(animationEffect.cBhvr.cTn.stCond, node, 1, context);
					TimingBuilder.writeConditionList(animationEffect.cBhvr.cTn.endCondLst, node, 2, context);

					behaviorNode = animationEffect.cBhvr;
					TimeNodeConverter.writeBehaviorList(behaviorNode.cTn, node);
					continue;
				case 5:
					odf.elements.AnimateMotion animateMotion = (odf.elements.AnimateMotion)styleEntry.value;
					TimeNodeConverter.writeTimeNodeAtom(animateMotion.behavior.cTn, node, 3);
					TimeNodeConverter.writeTimeNodeContainer(animateMotion.behavior.cTn, node);

					// ShapeTransformRecord flags: 1 by in left and top, 2 from in right and
					// bottom, 8 origin, 16 path, 64 pathEditMode, 128 ptsTypes.
					ppt.records.EscherContainerBase clientAnchor = new ppt.records.ShapeOptionsContainer();
					node.children.appendItem(clientAnchor);

					ppt.records.ShapeTransformRecord clientAnchorFlags = new ppt.records.ShapeTransformRecord();
					clientAnchor.children.appendItem(clientAnchorFlags);

					if (animateMotion.by != null)
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags | 1;
						clientAnchorFlags.left = animateMotion.by.positionX;
						clientAnchorFlags.top = animateMotion.by.positionY;
					}
					else
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags & ~1;
					}

					if (animateMotion.from != null)
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags | 2;
						clientAnchorFlags.right = animateMotion.from.positionX;
						clientAnchorFlags.bottom = animateMotion.from.positionY;
					}
					else
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags & ~2;
					}

					if (animateMotion.to != null)
					{
						// to is recorded through setFlagBit rather than a direct mask, with its
						// values in rotation and skew; applyBehaviors restores to when flag 4 of
						// the same record is set.
						clientAnchorFlags.setFlagBit(true);
						clientAnchorFlags.rotation = animateMotion.to.positionX;
						clientAnchorFlags.skew = animateMotion.to.positionY;
					}
					else
					{
						clientAnchorFlags.setFlagBit(false);
					}

					if (animateMotion.origin != (byte)-1)
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags | 8;

						long shapeId = 0;
						// Origin 0 writes 0 and origin 1 writes 2; any other value throws
						// NotImplementedException. applyBehaviors maps 0 back to 0 and 2 back to
						// 1.
						switch (animateMotion.origin)
						{
							case 0: shapeId = 0; break;
							case 1: shapeId = (long)2; break;
							default: throw new NotImplementedException();
						}

						clientAnchorFlags.shapeId = shapeId;
					}
					else
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags & ~8;
					}

					if (!app.text.StringUtils.isNullOrEmpty(animateMotion.path))
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags | 16;
					}
					else
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags & ~16;
					}

					// pathEditMode and ptsTypes only set or clear their presence bits; among these
					// three, only the path string is written as a record.
					if (animateMotion.pathEditMode != (byte)-1)
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags | 64;
					}
					else
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags & ~64;
					}

					if (!app.text.StringUtils.isNullOrEmpty(animateMotion.ptsTypes))
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags | 128;
					}
					else
					{
						clientAnchorFlags.flags = clientAnchorFlags.flags & ~128;
					}

					// The path record is added under the same non-empty test that set bit 16, so
					// that bit and the record agree.
					if (!app.text.StringUtils.isNullOrEmpty(animateMotion.path))
					{
						ppt.records.Record path = new ppt.records.PasswordRecord(animateMotion.path);
						path.header.instance = (short)1;
						clientAnchor.children.appendItem(path);
					}

					ppt.records.ShapeGeometry textBoxContainer = new ppt.records.ShapeGeometry();
					clientAnchor.addChild(textBoxContainer);

					TimeNodeConverter.applyTimeNodeProperties(animateMotion.behavior, textBoxContainer, context);

					TimingBuilder.writeConditionList(animateMotion.behavior.cTn.stCond, node, 1, context);
					TimingBuilder.writeConditionList(animateMotion.behavior.cTn.endCondLst, node, 2, context);

					behaviorNode = animateMotion.behavior;
					TimeNodeConverter.writeBehaviorList(behaviorNode.cTn, node);
					continue;
				case 6: // animRot
					odf.elements.AnimationBehaviorElement animationBehavior =
						(odf.elements.AnimationBehaviorElement)styleEntry.value;
					TimeNodeConverter.writeTimeNodeAtom(animationBehavior.timing.cTn, node, 3);
					TimeNodeConverter.writeTimeNodeContainer(animationBehavior.timing.cTn, node);

					// AnimRotationAtom flags: 1 by, 2 from, 4 to.
					ppt.records.EscherContainerBase animRotationNode = new ppt.records.AnimRotationNode();
					node.children.appendItem(animRotationNode);

					ppt.records.AnimRotationAtom animRotationAtom = new ppt.records.AnimRotationAtom();
					animRotationNode.addChild(animRotationAtom);

					// NaN marks an unset rotation value
					if (!Float.isNaN(animationBehavior.by))
					{
						animRotationAtom.flags = animRotationAtom.flags | 1;
						animRotationAtom.by = animationBehavior.by;
					}
					else
					{
						animRotationAtom.flags = animRotationAtom.flags & ~1;
					}

					float f;
					// An unset from is stored as 0 and an unset to as 360, with their bits
					// cleared, while an unset by leaves the atom's by field as it was. The reader
					// copies only values whose bit is set.
					if (!Float.isNaN(animationBehavior.from))
					{
						animRotationAtom.flags = animRotationAtom.flags | 2;
						f = animationBehavior.from;
					}
					else
					{
						animRotationAtom.flags = animRotationAtom.flags & ~2;
						f = 0.0f;
					}

					animRotationAtom.from = f;

					if (!Float.isNaN(animationBehavior.to))
					{
						animRotationAtom.flags = animRotationAtom.flags | 4;
						f = animationBehavior.to;
					}
					else
					{
						animRotationAtom.flags = animRotationAtom.flags & ~4;
						f = 360.0f;
					}

					animRotationAtom.to = f;

					ppt.records.ShapeGeometry rotationTextBox = new ppt.records.ShapeGeometry();
					animRotationNode.addChild(rotationTextBox);

					TimeNodeConverter.applyTimeNodeProperties(animationBehavior.timing, rotationTextBox, context);

					TimingBuilder.writeConditionList(animationBehavior.timing.cTn.stCond, node, 1, context);
					TimingBuilder.writeConditionList(animationBehavior.timing.cTn.endCondLst, node, 2, context);

					behaviorNode = animationBehavior.timing;
					TimeNodeConverter.writeBehaviorList(behaviorNode.cTn, node);
					continue;
				case 7:
					odf.elements.AnimateScaleBehavior animateScale = (AnimateScaleBehavior)styleEntry.value;
					TimeNodeConverter.writeTimeNodeAtom(animateScale.behavior.cTn, node, 3);
					TimeNodeConverter.writeTimeNodeContainer(animateScale.behavior.cTn, node);

					// ShapeTransformAtom flags: 1 by in scaleX and scaleY, 2 from in translateX
					// and translateY, 4 to in rotation and opacity, 8 zoomMode. applyBehaviors
					// reads the same fields back under the same bits.
					ppt.records.EscherContainerBase reservedContainer = new ppt.records.ReservedContainer();
					node.children.appendItem(reservedContainer);

					ppt.records.ShapeTransformAtom shapeTransformAtom = new ppt.records.ShapeTransformAtom();
					reservedContainer.children.appendItem(shapeTransformAtom);

					if (animateScale.by != null)
					{
						shapeTransformAtom.flags = shapeTransformAtom.flags | 1;
						shapeTransformAtom.scaleX = animateScale.by.positionX;
						shapeTransformAtom.scaleY = animateScale.by.positionY;
					}
					else
					{
						shapeTransformAtom.flags = shapeTransformAtom.flags & ~1;
					}

					if (animateScale.from != null)
					{
						shapeTransformAtom.flags = shapeTransformAtom.flags | 2;
						shapeTransformAtom.translateX = animateScale.from.positionX;
						shapeTransformAtom.translateY = animateScale.from.positionY;
					}
					else
					{
						shapeTransformAtom.flags = shapeTransformAtom.flags & ~2;
					}

					if (animateScale.to != null)
					{
						shapeTransformAtom.flags = shapeTransformAtom.flags | 4;
						shapeTransformAtom.rotation = animateScale.to.positionX;
						shapeTransformAtom.opacity = animateScale.to.positionY;
					}
					else
					{
						shapeTransformAtom.flags = shapeTransformAtom.flags & ~4;
					}

					if (animateScale.zoomMode != (byte)-1)
					{
						shapeTransformAtom.flags = shapeTransformAtom.flags | 8;
						// zoomMode 1 is written as 1 and any other set value as 0.
						shapeTransformAtom.mode = (byte)(animateScale.zoomMode == 1 ? 1 : 0);
					}
					else
					{
						shapeTransformAtom.flags = shapeTransformAtom.flags & ~8;
					}

					ppt.records.ShapeGeometry scaleTextBox = new ppt.records.ShapeGeometry();
					reservedContainer.addChild(scaleTextBox);

					TimeNodeConverter.applyTimeNodeProperties(animateScale.behavior, scaleTextBox, context);

					TimingBuilder.writeConditionList(animateScale.behavior.cTn.stCond, node, 1, context);
					TimingBuilder.writeConditionList(animateScale.behavior.cTn.endCondLst, node, 2, context);

					behaviorNode = animateScale.behavior;
					TimeNodeConverter.writeBehaviorList(behaviorNode.cTn, node);
					continue;
				case 8: // set
					odf.elements.SetBehaviorElement setBehaviorElement = (odf.elements.SetBehaviorElement)styleEntry.value;
					TimeNodeConverter.writeTimeNodeAtom(setBehaviorElement.cBhvr.cTn, node, 3);
					TimeNodeConverter.writeTimeNodeContainer(setBehaviorElement.cBhvr.cTn, node);

					ppt.records.EscherContainerBase shapeContainer = new ppt.records.HorizontalAlign();
					node.children.appendItem(shapeContainer);

					// RecordTimeAtom: bit 1 of time marks a string to-value, and offset is 1 both
					// when that bit is set and when there is no to-value.
					ppt.records.RecordTimeAtom timeNodeAtomSet = new ppt.records.RecordTimeAtom();
					shapeContainer.addChild(timeNodeAtomSet);

					if (setBehaviorElement.to != null && setBehaviorElement.to.entry != null)
					{
						if ("strVal".equals(setBehaviorElement.to.entry.name))
						{
							timeNodeAtomSet.time = timeNodeAtomSet.time | 1;
							timeNodeAtomSet.offset = (long)1 & (long)0xFFFF_FFFFL;
						}
						else
						{
							// A to-value of any other kind is reported to primaryOwner and leaves
							// time and offset untouched; with no primaryOwner it throws
							// InvalidOperationException.
							if (context.primaryOwner == null)
							{
								throw new InvalidOperationException();
							}

							context.primaryOwner.reportUsage("Writing of the animation set behavior failed.",
								1);
						}
					}
					else
					{
						timeNodeAtomSet.time = timeNodeAtomSet.time & ~1;
						timeNodeAtomSet.offset = (long)1 & (long)0xFFFF_FFFFL;
					}

					// The string record is added only on the strVal path that set bit 1, using
					// header instance 1 as the effect filter and motion path do.
					if (setBehaviorElement.to != null && setBehaviorElement.to.entry != null && "strVal".equals(setBehaviorElement.to.entry.name))
					{
						odf.elements.ValueElement9 stringValue =
							(odf.elements.ValueElement9)setBehaviorElement.to.entry.value;
						ppt.records.Record passRecord = new ppt.records.PasswordRecord(stringValue.value);
						passRecord.header.instance = (short)1;
						shapeContainer.children.appendItem(passRecord);
					}

					ppt.records.ShapeGeometry setTextBox = new ppt.records.ShapeGeometry();
					shapeContainer.addChild(setTextBox);

					TimeNodeConverter.applyTimeNodeProperties(setBehaviorElement.cBhvr, setTextBox,
						context);
					TimingBuilder.writeConditionList(setBehaviorElement.cBhvr.cTn.stCond, node, 1, context);
					TimingBuilder.writeConditionList(setBehaviorElement.cBhvr.cTn.endCondLst, node, 2, context);
					behaviorNode = setBehaviorElement.cBhvr;
					TimeNodeConverter.writeBehaviorList(behaviorNode.cTn, node);
					continue;
				case 9: // cmd
					odf.elements.Behavior commandBehavior = (odf.elements.Behavior)styleEntry.value;
					TimeNodeConverter.writeTimeNodeAtom(commandBehavior.behavior.cTn, node, 3);
					TimeNodeConverter.writeTimeNodeContainer(commandBehavior.behavior.cTn, node);

					// Unlike the other behaviours, this container is attached with node.addChild
					// rather than node.children.appendItem.
					ppt.records.DocumentContainer4 passwordRecord2 = new ppt.records.DocumentContainer4();
					node.addChild(passwordRecord2);

					ppt.records.ValueRecord valueRecord = new ppt.records.ValueRecord();
					passwordRecord2.addChild(valueRecord);

					// ValueRecord intValue bit 1 marks the command type and bit 2 a non-empty
					// command string. Types 0, 1 and 2 are stored in longValue, and any other set
					// type throws NotImplementedException.
					if (commandBehavior.typeValue != (byte)-1)
					{
						valueRecord.intValue = valueRecord.intValue | 1;

						int value2 = 0;
						switch (commandBehavior.typeValue)
						{
							case 0: value2 = 0; break;
							case 1: value2 = 1; break;
							case 2: value2 = 2; break;
							default: throw new NotImplementedException();
						}

						// The 16-bit mask leaves the values 0 to 2 unchanged.
						valueRecord.longValue = value2 & 0xffff;
					}
					else
					{
						valueRecord.intValue = valueRecord.intValue & ~1;
					}

					if (!app.text.StringUtils.isNullOrEmpty(commandBehavior.command))
					{
						valueRecord.intValue = valueRecord.intValue | 2;
					}
					else
					{
						valueRecord.intValue = valueRecord.intValue & ~2;
					}

					// Bit 2 was set above exactly when command is non-empty. This check reads it
					// back through getChildRecord() to decide whether the command record is
					// written.
					if ((passwordRecord2.getChildRecord().intValue & 2) == 2)
					{
						ppt.records.Record commandNode = new ppt.records.PasswordRecord(commandBehavior.command);
						commandNode.header.instance = (short)1;
						passwordRecord2.addChild(commandNode);
					}

					ppt.records.ShapeGeometry commandTextBox = new ppt.records.ShapeGeometry();
					passwordRecord2.addChild(commandTextBox);

					TimeNodeConverter.applyTimeNodeProperties(commandBehavior.behavior, commandTextBox, context);

					TimingBuilder.writeConditionList(commandBehavior.behavior.cTn.stCond, node, 1, context);
					TimingBuilder.writeConditionList(commandBehavior.behavior.cTn.endCondLst, node, 2, context);

					nodeData = commandBehavior.behavior.cTn;
					TimeNodeConverter.writeBehaviorList(nodeData, node);
					continue;
				case 10:
					odf.elements.MediaNodeHolder audioContainer = (odf.elements.MediaNodeHolder)styleEntry.value;
					// Audio nodes are written with kind 4 and their target through writeDdTarget.
					// applyBehaviors reads the target back from the build list with
					// AnimTargetWriter.readTarget.
					TimeNodeConverter.writeTimeNodeAtom(audioContainer.mediaNode.cTnNode, node, 4);
					TimeNodeConverter.writeTimeNodeContainer(audioContainer.mediaNode.cTnNode, node);
					AnimTargetWriter.writeDdTarget(audioContainer.mediaNode.tgtElNode, node, context);

					TimingBuilder.writeConditionList(audioContainer.mediaNode.cTnNode.stCond, node, 1, context);
					TimingBuilder.writeConditionList(audioContainer.mediaNode.cTnNode.endCondLst, node, 2, context);
					nodeData = audioContainer.mediaNode.cTnNode;
					TimeNodeConverter.writeBehaviorList(nodeData, node);
					continue;
				case 11: // video
					// video writes only a bare TimeNodeAtom with triggerType 4 directly under
					// node. The entry's value is not read, and no condition or behaviour list is
					// written.
					ppt.records.TimeNodeAtom videoContainer = new ppt.records.TimeNodeAtom();
					videoContainer.triggerType = (long)4 & (long)0xFFFF_FFFFL;
					node.children.appendItem(videoContainer);
					continue;
				default:
					throw new InvalidOperationException();
			}

			// Reached only from par and seq when node is a SlideRecordContainer, and both paths
			// set commonData first. The recursion passes false, so children again become
			// SlideRecordContainer records.
			writeNodeChildren(commonData.childTnLst, (ppt.records.SlideRecordContainer)node, context, false);
		}
	}

	/**
	 * Rebuilds child elements in tnl from top-level record containers, creating each through
	 * nodeList.childFactory.create with the element name. seq and par nodes take the next
	 * slide.sequence value as id, so ids follow array order. A null array returns without change,
	 * and a kind other than 0, 1, 3 or 4 throws InvalidOperationException.
	 */
	public static void applyBehaviors(odf.elements.TimeNodeListElement tnl, ppt.records.SlideRecordContainer[] animSequence, Slide slide)
	{
		if (animSequence == null)
		{
			return;
		}

		odf.elements.TimeNodeListElement nodeList = tnl;
		for (ppt.records.SlideRecordContainer seqNode : animSequence)
		{
			int nodeType = getNodeDuration(seqNode.getTimeNodeAtom(), slide.context);

			odf.elements.CommonTimeNodeData timeNode;
			switch (nodeType)
			{
				case 1: // seq
					odf.elements.TimeNodeSequence timeNodeSeq =
						(odf.elements.TimeNodeSequence)nodeList.childFactory.create("seq").value;
					timeNode = timeNodeSeq.timeNode;
					// Post-increment: the node gets the current counter and the slide's counter
					// moves on by one, so a counter of 5 gives id 5 and leaves 6.
					timeNode.id = slide.sequence++;
					TimeNodeConverter.readTimeNode(timeNode, timeNode.stCondLstFactory, timeNode.endCondLstFactory, seqNode, slide);
					continue;
				case 0: // par
					odf.elements.TimeNodeWrapper wrapper = (odf.elements.TimeNodeWrapper)nodeList.childFactory.create("par").value;
					timeNode = wrapper.timeNode;
					timeNode.id = slide.sequence++;
					TimeNodeConverter.readTimeNode(timeNode, timeNode.stCondLstFactory, timeNode.endCondLstFactory, seqNode, slide);
					// When this par is the only child nodeList holds at that point and its
					// nodeType is still -1, nodeType is set to 8.
					if (nodeList.getChildren().length == 1 && wrapper.timeNode.nodeType == -1)
					{
						wrapper.timeNode.nodeType = 8;
					}

					continue;
				// One kind-3 record can yield several elements. Each present sub-record (slide,
				// event, notes, shape options, text, colour, set and command accessors) creates
				// its own anim, animClr, animEffect, animMotion, animRot, animScale, set or cmd
				// child, in that order.
				case 3: // anim
					if (seqNode.getSlideAtom() != null)
					{
						odf.elements.AnimateBehaviorParser animationBehavior =
							(odf.elements.AnimateBehaviorParser)nodeList.childFactory.create("anim").value;
						AnimationCodec.readBehaviorSettings(animationBehavior, seqNode, slide);
					}

					if (seqNode.getEventInfo() != null)
					{
						odf.elements.AnimateColorBehavior colorBehavior =
							(odf.elements.AnimateColorBehavior)nodeList.childFactory.create("animClr").value;

						if (seqNode.getEventInfo() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.DrawingContainer3 drawingContainer3 = seqNode.getEventInfo();
						CommonBehaviorCodec.readCommonBehavior(colorBehavior.cBhvr, seqNode,
							drawingContainer3.getMasterList(), slide);

						CommonBehaviorCodec.readBehaviorTarget(colorBehavior, drawingContainer3, slide);
					}

					// path is declared outside the motion branch and stays null when the motion
					// record has no text child, in which case animNode.path is set to null.
					String path = null;
					if (seqNode.getNotesAtom() != null)
					{
						odf.elements.AnimationEffect effectNode =
							(odf.elements.AnimationEffect)nodeList.childFactory.create("animEffect").value;

						if (seqNode.getNotesAtom() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.ShapeGeometry effectTextBox =
							(ppt.records.ShapeGeometry)seqNode.getNotesAtom().findChild(61738);

						CommonBehaviorCodec.readCommonBehavior(effectNode.cBhvr,
							seqNode, effectTextBox, slide);

						short val;

						ppt.records.DrawingGroupContainer2 drawingGroupContainer2 =
							seqNode.getNotesAtom();

						// Transition is restored only when bit 1 of the first FlagRecord is set:
						// stamp 0 gives 1 and stamp 1 gives 2. Any other stamp, a clear bit or a
						// missing FlagRecord gives -1.
						if (drawingGroupContainer2.getFirstRecord() != null && ((drawingGroupContainer2.getFirstRecord().flagBits & (long)1) == 1))
						{
							long stamp = drawingGroupContainer2.getFirstRecord().stamp;
							switch ((int)stamp)
							{
								case 0: val = 1; break;
								case 1: val = 2; break;
								default: val = -1; break;
							}
						}
						else
						{
							val = -1;
						}

						effectNode.transition = (byte)val;

						String filter = null;

						ppt.records.DrawingGroupContainer2 drawingGroupContainer2x =
							seqNode.getNotesAtom();

						// filter is read only when bit 2 is set and a PasswordRecord with header
						// instance 1 is found; otherwise it stays null.
						if (drawingGroupContainer2x.getFirstRecord() != null && ((drawingGroupContainer2x.getFirstRecord().flagBits & (long)2) == 2))
						{
							ppt.records.PasswordRecord passwordRecord2 =
								app.registry.ObjectConverter.castOrNull(
									app.registry.ObjectConverter.castOrNull(
										drawingGroupContainer2x.findChild(61762, (short)1), ppt.records.PasswordRecord.class), ppt.records.PasswordRecord.class);
							if (passwordRecord2 == null)
							{
								filter = null;
							}
							else
							{
								filter = passwordRecord2.getText();
							}
						}

						effectNode.filter = filter;
					}

					if (seqNode.getShapeOptions() != null)
					{
						odf.elements.AnimateMotion animNode =
							(odf.elements.AnimateMotion)nodeList.childFactory.create("animMotion").value;

						if (seqNode.getShapeOptions() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.ShapeOptionsContainer shapeOptionsContainer = seqNode.getShapeOptions();

						CommonBehaviorCodec.readCommonBehavior(animNode.behavior, seqNode,
							(ppt.records.ShapeGeometry)shapeOptionsContainer.findChild(61738),
							slide);

						// Flags 1, 2 and 4 guard by, from and to, read from the same atom fields
						// the writer filled, so a point element is created only for a value that
						// was present when written.
						if (((shapeOptionsContainer.getAtom().flags & (long)1) == 1))
						{
							odf.elements.PointElement byOffset =
								animNode.byAdder.create();

							byOffset.positionX = shapeOptionsContainer.getAtom().left;
							byOffset.positionY = shapeOptionsContainer.getAtom().top;
						}

						if (((shapeOptionsContainer.getAtom().flags & (long)2) == 2))
						{
							odf.elements.PointElement fromOffset =
								animNode.fromAdder.create();
							fromOffset.positionX = shapeOptionsContainer.getAtom().right;
							fromOffset.positionY = shapeOptionsContainer.getAtom().bottom;
						}

						if (((shapeOptionsContainer.getAtom().flags & (long)4) == 4))
						{
							odf.elements.PointElement toOffset =
								animNode.toAdder.create();
							toOffset.positionX = shapeOptionsContainer.getAtom().rotation;
							toOffset.positionY = shapeOptionsContainer.getAtom().skew;
						}

						// shapeId 0 and 1 both give origin 0, shapeId 2 gives 1 and any other
						// value gives -1 (unset).
						int origin = (int)shapeOptionsContainer.getAtom().shapeId;
						switch (origin)
						{
							case 0: animNode.origin = 0; break;
							case 1: animNode.origin = 0; break;
							case 2: animNode.origin = 1; break;
							default: animNode.origin = -1; break;
						}

						if (app.registry.ObjectConverter.castOrNull(shapeOptionsContainer.findChild(61762, (short)1),
							ppt.records.PasswordRecord.class) != null)
						{
							// Each " -7 " in the stored text is replaced by a single space before
							// the filter below runs.
							String pathText = app.text.StringUtils
								.replace(app.registry.ObjectConverter.castOrNull(shapeOptionsContainer
									.findChild(61762, (short)1), ppt.records.PasswordRecord.class)
									.getText(), " -7 ", " ");

							// Keep only path commands and numbers, separating tokens with single spaces
							app.encoding.TextBuilder stringBuilder = new app.encoding.TextBuilder(null);
							// lastValue is the last character kept, starting as a space so the
							// first command letter gets no leading space.
							char lastValue = ' ';
							boolean formatValue = false;
							// A letter outside MLCZEmlcze sets formatValue and is dropped, and
							// while it is set every non-letter is dropped too, until a listed
							// letter clears it. Characters such as digits, commas and spaces are
							// otherwise kept as they are.
							for (int x = 0; x < pathText.length(); x++)
							{
								if (!formatValue || app.text.ShapeRenderUtil.isLetterCategory(
									pathText.charAt(x)))
								{
									if (app.text.ShapeRenderUtil.isLetterCategory(pathText.charAt(x)))
									{
										if (app.text.StringUtils.indexOfChar("MLCZEmlcze", pathText.charAt(x)) == -1)
										{
											formatValue = true;
											continue;
										}

										// A space goes before a listed letter other than E or e
										// unless the last kept character was a space, and before a
										// '-' unless it follows a space, E or e. Example: "M0
										// 0L1-2" gives "M0 0 L1 -2", "M0 0X5 5L1 1" gives "M0 0 L1
										// 1", and "1E-5" is kept whole.
										if (lastValue != ' ' && pathText.charAt(x) != 'E' && pathText.charAt(x) != 'e')
										{
											stringBuilder.append(' ');
										}

										formatValue = false;
									}
									else if (pathText.charAt(x) == '-' && lastValue != ' ')
									{
										if (lastValue != 'E' && lastValue != 'e')
										{
											stringBuilder.append(' ');
										}
									}

									stringBuilder.append(pathText.charAt(x));
									lastValue = pathText.charAt(x);
								}
							}

							path = stringBuilder.toString();
						}

						animNode.path = path;
					}

					if (seqNode.getTextAtom() != null)
					{
						odf.elements.AnimationBehaviorElement animNode =
							(odf.elements.AnimationBehaviorElement)nodeList.childFactory.create("animRot").value;

						if (seqNode.getTextAtom() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.AnimRotationNode animRotationNode =
							seqNode.getTextAtom();
						CommonBehaviorCodec.readCommonBehavior(animNode.timing, seqNode,
							(ppt.records.ShapeGeometry)animRotationNode.findChild(61738), slide);

						// Rotation values are copied only for bits 1, 2 and 4; an unset value
						// keeps whatever the new element already holds.
						if (((animRotationNode.getAtom().flags & (long)1) == 1))
						{
							animNode.by = animRotationNode.getAtom().by;
						}

						if (((animRotationNode.getAtom().flags & (long)2) == 2))
						{
							animNode.from = animRotationNode.getAtom().from;
						}

						if (((animRotationNode.getAtom().flags & (long)4) == 4))
						{
							animNode.to = animRotationNode.getAtom().to;
						}
					}

					if (seqNode.getColorAtom() != null)
					{
						odf.elements.AnimateScaleBehavior animNode =
							(odf.elements.AnimateScaleBehavior)nodeList.childFactory.create("animScale").value;

						if (seqNode.getColorAtom() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.ReservedContainer reservedContainer =
							seqNode.getColorAtom();

						CommonBehaviorCodec.readCommonBehavior(animNode.behavior, seqNode,
							(ppt.records.ShapeGeometry)reservedContainer.findChild(61738), slide);

						// Scale points are created only for set bits, from the same field pairs
						// the writer filled.
						if (((reservedContainer.getAtom().flags & (long)1) == 1))
						{
							odf.elements.PointElement byPoint =
								animNode.byFactory.create();
							byPoint.positionX = reservedContainer.getAtom().scaleX;
							byPoint.positionY = reservedContainer.getAtom().scaleY;
						}

						if (((reservedContainer.getAtom().flags & (long)2) == 2))
						{
							odf.elements.PointElement fromPoint =
								animNode.fromFactory.create();
							fromPoint.positionX = reservedContainer.getAtom().translateX;
							fromPoint.positionY = reservedContainer.getAtom().translateY;
						}

						if (((reservedContainer.getAtom().flags & (long)4) == 4))
						{
							odf.elements.PointElement toPoint =
								animNode.toFactory.create();
							toPoint.positionX = reservedContainer.getAtom().rotation;
							toPoint.positionY = reservedContainer.getAtom().opacity;
						}

						// zoomMode is restored as 1 for a stored mode of 1, 0 for any other stored
						// mode, and -1 when bit 8 is clear.
						if (((reservedContainer.getAtom().flags & (long)8) == 8))
						{
							animNode.zoomMode = (reservedContainer.getAtom().mode & 0xff) == 1
								? (byte)1
								: (byte)0;
						}
						else
						{
							animNode.zoomMode = -1;
						}
					}

					if (seqNode.getSetAtom() != null)
					{
						odf.elements.SetBehaviorElement setBehaviorNode =
							(odf.elements.SetBehaviorElement)nodeList.childFactory.create("set").value;

						if (seqNode.getSetAtom() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.HorizontalAlign shapeContainer =
							seqNode.getSetAtom();

						CommonBehaviorCodec.readCommonBehavior(setBehaviorNode.cBhvr, seqNode,
							(ppt.records.ShapeGeometry)shapeContainer.findChild(61738), slide);

						// After the common behaviour, the kind-specific parts of set and cmd are
						// filled by OleShapeUtil.readSetSettings and readCommandSettings.
						OleShapeUtil.readSetSettings(setBehaviorNode, shapeContainer);
					}

					if (seqNode.getCommandAtom() != null)
					{
						odf.elements.Behavior commandNode =
							(odf.elements.Behavior)nodeList.childFactory.create("cmd").value;

						if (seqNode.getCommandAtom() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.DocumentContainer4 commandAtom =
							seqNode.getCommandAtom();
						CommonBehaviorCodec.readCommonBehavior(commandNode.behavior, seqNode,
							(ppt.records.ShapeGeometry)commandAtom.findChild(61738), slide);

						OleShapeUtil.readCommandSettings(commandNode, commandAtom);
					}

					continue;
				case 4: // audio
					odf.elements.MediaNodeHolder mediaNode =
						(odf.elements.MediaNodeHolder)nodeList.childFactory.create("audio").value;

					// An audio record with no build list throws InvalidOperationException before
					// any timing is read, after the audio element has already been created in
					// nodeList.
					if (seqNode.getBuildList() == null)
					{
						throw new InvalidOperationException();
					}

					odf.elements.CommonTimeNodeData commonData;
					commonData = mediaNode.mediaNode.cTnNode;
					// Audio nodes take no sequence id here, unlike seq and par above.
					TimeNodeConverter.readTimeNode(commonData, commonData.stCondLstFactory, commonData.endCondLstFactory, seqNode, slide);

					ppt.records.BuildListContainer mediaContainer =
						seqNode.getBuildList();
					odf.elements.MediaTimingParser textBoxTiming = mediaNode.mediaNode;

					if (mediaContainer == null)
					{
						throw new InvalidOperationException();
					}

					AnimTargetWriter
						.readTarget(textBoxTiming.tgtElNode, mediaContainer.getBuildList(), slide);
					continue;
				default:
					throw new InvalidOperationException();
			}
		}
	}


	/**
	 * Works like applyBehaviors for the children of a par's subTnLst, with three differences. It
	 * links nodes through TimeNodeConverter.readTimeNode, it assigns no sequence numbers, and for kind 3
	 * it reads only colour, set and command behaviours. A null or empty array does nothing.
	 */
	public static void applyParallelBehaviors(odf.elements.TimeNodeListElement tnl, ppt.records.RecordTypeSequence[] parallelNodeList, Slide slide)
	{
		if (parallelNodeList == null || parallelNodeList.length == 0)
		{
			return;
		}

		odf.elements.TimeNodeListElement nodeList = tnl;
		for (ppt.records.RecordTypeSequence seqNode : parallelNodeList)
		{
			// Kinds 0, 1, 3 and 4 are handled as in applyBehaviors, but nested containers are read
			// through a different set of accessors.
			int nodeType = getNodeDuration(seqNode.getTimeNodeAtom(), slide.context);

			odf.elements.CommonTimeNodeData timeNode;
			switch (nodeType)
			{
				case 1: // seq
					odf.elements.TimeNodeSequence timeNodeSeq =
						(odf.elements.TimeNodeSequence)nodeList.childFactory.create("seq").value;

					timeNode = timeNodeSeq.timeNode;
					TimeNodeConverter.readTimeNode(timeNode, timeNode.stCondLstFactory, timeNode.endCondLstFactory, seqNode, slide);

					continue;
				case 0: // par
					odf.elements.TimeNodeWrapper timeNodeWrapper =
						(odf.elements.TimeNodeWrapper)nodeList.childFactory.create("par").value;

					timeNode = timeNodeWrapper.timeNode;
					TimeNodeConverter.readTimeNode(timeNode, timeNode.stCondLstFactory, timeNode.endCondLstFactory, seqNode, slide);
					continue;
				case 3: // anim
					// Kind 3 here tests only the event, sequence and target accessors, which map
					// to animClr, set and cmd children in that order.
					if (seqNode.getEventInfo() != null)
					{
						odf.elements.AnimateColorBehavior colorBehavior =
							(odf.elements.AnimateColorBehavior)nodeList.childFactory.create("animClr").value;
						if (seqNode.getEventInfo() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.DrawingContainer3 animationEvent =
							seqNode.getEventInfo();
						CommonBehaviorCodec.readCommonBehavior(colorBehavior.cBhvr,
							seqNode, animationEvent.getMasterList(), slide);

						CommonBehaviorCodec.readBehaviorTarget(colorBehavior, animationEvent, slide);
					}

					if (seqNode.getSequenceInfo() != null)
					{
						odf.elements.SetBehaviorElement setBehaviorNode =
							(odf.elements.SetBehaviorElement)nodeList.childFactory.create("set").value;
						if (seqNode.getSequenceInfo() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.HorizontalAlign transitionNode =
							seqNode.getSequenceInfo();
						CommonBehaviorCodec.readCommonBehavior(setBehaviorNode.cBhvr, seqNode,
							(ppt.records.ShapeGeometry)transitionNode.findChild(61738), slide);

						OleShapeUtil.readSetSettings(setBehaviorNode, transitionNode);
					}

					if (seqNode.getTargetAtom() != null)
					{
						odf.elements.Behavior commandNode =
							(odf.elements.Behavior)nodeList.childFactory.create("cmd").value;
						if (seqNode.getTargetAtom() == null)
						{
							throw new InvalidOperationException();
						}

						ppt.records.DocumentContainer4 buildInfo = seqNode.getTargetAtom();
						CommonBehaviorCodec.readCommonBehavior(commandNode.behavior, seqNode,
							(ppt.records.ShapeGeometry)buildInfo.findChild(61738), slide);

						OleShapeUtil.readCommandSettings(commandNode, buildInfo);
					}

					continue;
				case 4: // audio
					odf.elements.MediaNodeHolder mediaNode =
						(odf.elements.MediaNodeHolder)nodeList.childFactory.create("audio").value;
					// As in applyBehaviors, a missing build list throws InvalidOperationException
					// after the audio element has been created.
					if (seqNode.getBuildList() == null)
					{
						throw new InvalidOperationException();
					}

					timeNode = mediaNode.mediaNode.cTnNode;
					TimeNodeConverter.readTimeNode(timeNode, timeNode.stCondLstFactory, timeNode.endCondLstFactory, seqNode, slide);

					ppt.records.BuildListContainer mediaContainer =
						seqNode.getBuildList();
					odf.elements.MediaTimingParser textBoxTiming = mediaNode.mediaNode;

					if (mediaContainer == null)
					{
						throw new InvalidOperationException();
					}

					AnimTargetWriter.readTarget(textBoxTiming.tgtElNode, mediaContainer.getBuildList(), slide);
					continue;
			}

			// The switch has no default and every case ends in continue, so this throw is reached
			// only for a kind other than 0, 1, 3 or 4.
			throw new InvalidOperationException();
		}
	}
}
