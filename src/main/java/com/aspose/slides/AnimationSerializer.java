/*
 * Converts animation targets between timing elements and binary target records, in both
 * directions. In the write direction, writeAnimationSequence, writeAnimationGroup and
 * writeAnimationSet each create a BehaviorTargetContainer. writeTarget fills that container by
 * dispatching on the position of the chosen element name in targetTags, and shape targets go on to
 * writeAnimationTarget, which resolves shape ids through an AudioShapeMap. In the read direction,
 * applyAnimationNode dispatches on the record type. Container records pass through
 * applyAnimationParts, which offers the record to the sound, OLE chart and shape appliers in turn.
 * The only shared state is the static targetTags name table.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.timing.OleChartElement;
import com.aspose.slides.internal.timing.ShapeTargetElement;
import com.aspose.slides.internal.timing.TextElementTarget;
import com.aspose.slides.internal.timing.TargetElement;
import app.text.IDisposable;

import java.util.Iterator;

class AnimationSerializer
{
	/**
	 * Maps an OLE chart element type 0 to 4 onto the byte code with the same value, so 3 yields 3;
	 * any other value throws NotImplementedException.
	 */
	private static byte toTargetCode(int id)
	{
		 final byte Tab = 0;
		 final byte Shape = 1;
		 final byte Before = 2;
		 final byte After = 3;
		 final byte ShapeText = 4;

		switch (id)
		{
			case 0:
				return Tab;

			case 1:
				return Shape;

			case 2:
				return Before;

			case 3:
				return After;

			case 4:
				return ShapeText;		

			default:
				throw new NotImplementedException();
		}
	}


	/**
	 * Scans the shape-to-id dictionary in order and compares the string form of each Long id, as
	 * produced by XmlValues.toString, with shapeId; it returns the first matching shape or null
	 * when none matches.
	 */
	private static IShape findShape(AudioShapeMap mapping, String shapeId)
	{
		Iterator iterator = mapping.getShapeIds().iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair shapeEntry = (KeyValuePair) iterator.next();
				String shapeIdString = xml.namespace.writer.XmlValues.toString((Long) shapeEntry.getValue());

				if (app.text.StringUtils.areEqual(shapeIdString, shapeId))
				{
					return (IShape) shapeEntry.getKey();
				}
			}
		}
		finally
		{
			// The iterator is disposed on every exit path, including the early return of a match.
			if (app.registry.ObjectConverter.implementsType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return null;
	}


	/**
	 * Both indices are mapped through AnimationValueHelper against the shape's text; if either
	 * mapping yields -1, this method sets neither index on the record.
	 */
	private static void setShapeIndices(com.aspose.slides.internal.records.ShapeTargetRecord targetItem, IAutoShape autoShape, long paragraphIndex, long pointIndex)
	{
		int paragraphHex = AnimationValueHelper.mapStartIndex(autoShape, paragraphIndex);
		int pointHex = AnimationValueHelper.mapEndIndex(autoShape, pointIndex);

		if (paragraphHex != -1 && pointHex != -1)
		{
			targetItem.setStartIndex(paragraphHex);
			targetItem.setEndIndex(pointHex);
		}
	}


	/**
	 * Builds one ShapeTargetRecord under parent for a shape target. A sub-target is dispatched on
	 * its targetTags position: 3 ("bg") gives target type 6, 4 ("txEl") gives a text range of type
	 * 2, and 5 ("graphicEl") gives type 0; any other name reports a warning and adds nothing.
	 * Without a sub-target, the shape must be present in the audio map, and its frame kind chooses
	 * type 3 for audio, 4 for video or 0 otherwise.
	 */
	private static void writeAnimationTarget(ShapeTargetElement targetSchema, com.aspose.slides.internal.records.BehaviorTargetContainer parent, AudioShapeMap mapping)
	{
		if (targetSchema == null)
		{
			throw new InvalidOperationException();
		}

		if (parent == null)
		{
			throw new InvalidOperationException();
		}


		com.aspose.slides.internal.records.ShapeTargetRecord target;

		if (targetSchema.getSubTarget() != null)
		{
			int targetNodeType = targetTags.indexOf(targetSchema.getSubTarget().getName());

			switch (targetNodeType)
			{
				case 3:
				{					
					target = new com.aspose.slides.internal.records.ShapeTargetRecord();
					parent.getChildren().addItem(target);
					target.setTargetType(6);
					break;
				}
				case 4:
				{
					TextElementTarget avaNode = (TextElementTarget)(targetSchema.getSubTarget().getValue());
					if (avaNode.getRange() == null)
					{
						// A text element without a range writes no record at all.
						return;
					}
					com.aspose.slides.internal.timing.IndexRange textTarget = (com.aspose.slides.internal.timing.IndexRange)(avaNode.getRange().getValue());
					int textTargetNodeLocalType = targetTags.indexOf(avaNode.getRange().getName());
					// Position 6 is "charRg", whose start and end are copied as they are; position
					// 7 ("pRg") is mapped through the shape's text by setShapeIndices instead.
					if (textTargetNodeLocalType == 6)
					{						
						target = new com.aspose.slides.internal.records.ShapeTargetRecord();
						parent.getChildren().addItem(target);
						target.setTargetType(2);						
						// lookupShapeId throws InvalidOperationException when the shape id is
						// absent from the audio map, so a text target for an unknown shape fails
						// rather than being skipped.
						target.setShapeId(lookupShapeId(targetSchema.getShapeId(), mapping));
						target.setStartIndex((int)(textTarget.getStart()));
						target.setEndIndex((int)(textTarget.getEnd()));

					}
					else if (textTargetNodeLocalType == 7)
					{
						target = new com.aspose.slides.internal.records.ShapeTargetRecord();
						parent.getChildren().addItem(target);
						target.setTargetType(2);
						target.setShapeId(lookupShapeId(targetSchema.getShapeId(), mapping));

						final IShape shape = findShape(mapping, targetSchema.getShapeId());
						// The found shape is cast to IAutoShape, so a paragraph range on a shape
						// of another kind fails at this cast.
						setShapeIndices(target, (IAutoShape)(shape), textTarget.getStart(), textTarget.getEnd());	

					}
					else
					{
						mapping.reportError("Writing of the animation target failed.", 1);
					}
					// Returning here keeps the shared tail below from overwriting the text range
					// just written with -1.
					return;
				}
				case 5:
				{
					target = new com.aspose.slides.internal.records.ShapeTargetRecord();
					parent.getChildren().addItem(target);
					target.setTargetType(0);
					break;
				}					
				default:
				{
					mapping.reportError("Writing of the animation target failed.", 1);
					return;
				}
			}
		}
		else
		{
			// An unknown shape id is skipped silently here, whereas the sub-target branches call
			// lookupShapeId, which throws.
			if (!containsShapeId(targetSchema.getShapeId(), mapping))
			{
				return;
			}

			target = new com.aspose.slides.internal.records.ShapeTargetRecord();
			parent.getChildren().addItem(target);
			final IShape shape = findShape(mapping, targetSchema.getShapeId());

			if (app.registry.ObjectConverter.isOfType(shape, IAudioFrame.class))
			{
				target.setTargetType(3);
			}
			else if (app.registry.ObjectConverter.isOfType(shape, IVideoFrame.class))
			{
				target.setTargetType(4);
			}
			else
			{
				target.setTargetType(0);
			}
		}

		// Reached for "bg", "graphicEl" and whole-shape targets; the indices are set to -1 because
		// these targets carry no text range.
		target.setShapeId(lookupShapeId(targetSchema.getShapeId(), mapping));
		target.setStartIndex(-1);
		target.setEndIndex(-1);
	}


	/**
	 * Appends the record that matches the chosen target element: position 0 ("sldTgt") appends a
	 * slide record, 1 ("sndTgt") a sound record of type 3, and 2 ("spTgt") is delegated to
	 * writeAnimationTarget. Any other name only reports a warning through mapping.
	 */
	private static void writeTarget(TargetElement animationNode, com.aspose.slides.internal.records.BehaviorTargetContainer iterate, AudioShapeMap mapping)
	{
		if (animationNode == null || animationNode.getTarget() == null)
		{
			throw new InvalidOperationException();
		}

		if (iterate == null)
		{
			throw new InvalidOperationException();
		}

		com.aspose.slides.internal.timing.ChoiceItem effectNode = animationNode.getTarget();
		int nodeType = targetTags.indexOf(effectNode.getName());

		switch (nodeType)
		{
			case 0:
			{
				final com.aspose.slides.internal.records.SlideTargetRecord slide = new com.aspose.slides.internal.records.SlideTargetRecord();
				iterate.getChildren().addItem(slide);
				break;
			}
			case 1:
			{
				final com.aspose.slides.internal.records.SoundTargetRecord media = new com.aspose.slides.internal.records.SoundTargetRecord();
				iterate.getChildren().addItem(media);
				com.aspose.slides.internal.timing.SoundTargetElement targetUtil = (com.aspose.slides.internal.timing.SoundTargetElement)(effectNode.getValue());								
				media.setTargetType(3);

				// The embed id is first tried as an unsigned integer; for example, "12" becomes
				// sound id 12 directly, and no name lookup takes place.
				long[] idx3 = new long[] { 0L };
				final boolean result3 = com.aspose.slides.ms.System.UnsignedIntParser.tryParse(targetUtil.getEmbedId(), idx3);

				if (result3)							
				{
					media.setSoundId(idx3[0]);
					break;
				}								

				// A non-numeric embed id must be a non-empty string starting with "rId", or the
				// write fails with InvalidOperationException.
				if (app.text.StringUtils.isNullOrEmpty(targetUtil.getEmbedId()) || !app.text.StringUtils.startsWith(targetUtil.getEmbedId(), "rId"))
				{
					throw new InvalidOperationException();
				}						

				// The int index is widened as unsigned by the mask, so -1 becomes 4294967295;
				// getAudioIndexByName returns 0 when it cannot resolve the name.
				long idx = mapping.getAudioIndexByName(targetUtil.getEmbedId()) & 0xffffffffL;
				media.setSoundId(idx);												

				break;
			}
			case 2:
			{
				writeAnimationTarget((ShapeTargetElement)(effectNode.getValue()), iterate, mapping);
				break;
			}
			default:
			{
				mapping.reportError("Writing of the animation target failed.", 1);
				return;
			}
		}
	}


	/**
	 * The container is attached only if writeTarget added a child, so a target that was skipped or
	 * reported as a warning leaves no empty container in the sequence.
	 */
	public static void writeAnimationSequence(TargetElement animationNode, com.aspose.slides.internal.records.SequenceContainer sequence, AudioShapeMap mapping)
	{
		if (animationNode == null)
		{
			return;
		}

		final com.aspose.slides.internal.records.BehaviorTargetContainer node = new com.aspose.slides.internal.records.BehaviorTargetContainer();
		writeTarget(animationNode, node, mapping);

		if (node.getChildren().size() > 0)
		{
			sequence.getChildren().addItem(node);
		}
	}


	public static void writeAnimationGroup(TargetElement animationNode, com.aspose.slides.internal.records.GroupContainer group, AudioShapeMap mapping)
	{
		if (animationNode == null)
		{
			return;
		}

		final com.aspose.slides.internal.records.BehaviorTargetContainer node = new com.aspose.slides.internal.records.BehaviorTargetContainer();
		// Unlike writeAnimationSequence, the container is attached before writing, so it stays in
		// the group even when writeTarget adds nothing; writeAnimationSet behaves the same way.
		group.getChildren().addItem(node);
		writeTarget(animationNode, node, mapping);
	}


	/**
	 * Checks only that the record is a SlideTargetRecord and then selects the "sldTgt" choice; no
	 * data is copied from the record.
	 */
	private static void writeSlideTarget(TargetElement animationNode, com.aspose.slides.internal.records.TargetRecord targetItem)
	{
		final com.aspose.slides.internal.records.SlideTargetRecord slide = (com.aspose.slides.internal.records.SlideTargetRecord) app.registry.ObjectConverter.asType(targetItem, com.aspose.slides.internal.records.SlideTargetRecord.class);
		if (slide == null)
		{
			throw new InvalidOperationException();
		}

		animationNode.getTargetChoice().select("sldTgt");
	}


	/**
	 * A null record is ignored; record type 11003 is read as a target container, 11009 as a slide
	 * target, and any other type throws NotImplementedException.
	 */
	public static void applyAnimationNode(TargetElement animationNode, com.aspose.slides.internal.records.TargetRecord targetItem, ExportContext context)
	{
		if (targetItem == null)
		{
			return;
		}
		switch (targetItem.getHeader().getRecordType())
		{
			case 11003:
				applyAnimationParts(animationNode, targetItem, context);
				break;			
			case 11009:
				writeSlideTarget(animationNode, targetItem);
				break;
			default:
				throw new NotImplementedException();
		}


	}


	public static void writeAnimationSet(TargetElement animationNode, com.aspose.slides.internal.records.SetContainer set, AudioShapeMap mapping)
	{
		if (animationNode == null)
		{
			return;
		}

		final com.aspose.slides.internal.records.BehaviorTargetContainer node = new com.aspose.slides.internal.records.BehaviorTargetContainer();
		set.getChildren().addItem(node);
		writeTarget(animationNode, node, mapping);
	}


	/**
	 * Returns false, leaving animationNode unchanged, when the record is not a sound target.
	 * Otherwise it selects "sndTgt" first, so a sound id missing from the document still leaves an
	 * empty sound target with no embed id.
	 */
	private static boolean applySoundTarget(TargetElement animationNode, com.aspose.slides.internal.records.TargetContainerRecord targetItem, ExportContext context)
	{
		final com.aspose.slides.internal.records.SoundTargetRecord audio = (com.aspose.slides.internal.records.SoundTargetRecord) app.registry.ObjectConverter.asType(targetItem, com.aspose.slides.internal.records.SoundTargetRecord.class);
		if (audio == null)
		{
			return false;
		}


		final com.aspose.slides.internal.timing.SoundTargetElement av = (com.aspose.slides.internal.timing.SoundTargetElement)(animationNode.getTargetChoice().select("sndTgt").getValue());		
		SlideContext slideContext = context.getSlideContext();
		com.aspose.slides.internal.records.SoundRecord audioEntry = slideContext.getDocument().getSounds().findById((int)audio.getSoundId());


		if (audioEntry == null || audioEntry.getIdAtom() == null)
		{
			return true;
		}

		av.setEmbedId(audioEntry.getIdAtom().getValue());							

		if (audioEntry.getNameAtom() != null)
		{
			av.setName(audioEntry.getNameAtom().getValue());							
		}

		if (audioEntry.getData() != null)
		{
			// getAudio is called here only for its effect on the slide context; its result is not
			// used.
			slideContext.getAudio(audioEntry);
		}

		return true;
	}


	/**
	 * Returns false for a null id; otherwise it converts the id to a long and tests the audio map,
	 * so callers can skip unknown shapes instead of hitting the exception in lookupShapeId.
	 */
	public static boolean containsShapeId(String shapeId, AudioShapeMap mapping)
	{
		if (shapeId == null)
		{
			return false;
		}

		long shapeIdLong = xml.namespace.writer.XmlValues.toLong(shapeId);
		return mapping.getAudioMap().containsKey(shapeIdLong);
	}


	/**
	 * Converts the id to a long key and returns the id of the record mapped to that key, which
	 * need not equal the key; an absent key throws InvalidOperationException.
	 */
	public static long lookupShapeId(String shapeId, AudioShapeMap mapping)
	{
		long shapeIdLong = xml.namespace.writer.XmlValues.toLong(shapeId);

		if (!mapping.getAudioMap().containsKey(shapeIdLong))
		{
			throw new InvalidOperationException();
		}

		return mapping.getAudioMap().get_Item(shapeIdLong).getRecord().getId();
	}


	/**
	 * Returns false for records that are not shape targets. It copies the shape id only when the
	 * export context knows that shape. Type 6 adds a "bg" sub-target and type 2 adds a
	 * "txEl"/"charRg" range; types 0 and all others leave no sub-target.
	 */
	private static boolean applyEffectTarget(TargetElement animationNode, com.aspose.slides.internal.records.TargetContainerRecord targetItem, ExportContext context)
	{
		final com.aspose.slides.internal.records.ShapeTargetRecord effect = (com.aspose.slides.internal.records.ShapeTargetRecord) app.registry.ObjectConverter.asType(targetItem, com.aspose.slides.internal.records.ShapeTargetRecord.class);
		if (effect == null)
		{
			return false;
		}

		final ShapeTargetElement targetEffect = (ShapeTargetElement)(animationNode.getTargetChoice().select("spTgt").getValue());		

		if (context.getShapesById().containsKey(effect.getShapeId()))
		{
			targetEffect.setShapeId(xml.namespace.writer.XmlValues.toString(effect.getShapeId()));
		}		

		if (effect.getTargetType() != 0)
		{			
			switch (effect.getTargetType())
			{
				case 6:
				{
					targetEffect.getSubTargetChoice().select("bg");													
					break;
				}

				case 2:
				{
					final com.aspose.slides.internal.timing.TextElementTarget avaEl = (com.aspose.slides.internal.timing.TextElementTarget)(targetEffect.getSubTargetChoice().select("txEl").getValue());						
					final com.aspose.slides.internal.timing.IndexRange av = (com.aspose.slides.internal.timing.IndexRange)(avaEl.getRangeChoice().select("charRg").getValue());

					// The masks read the int indices as unsigned, so a start index of -1 becomes
					// 4294967295.
					av.setStart(effect.getStartIndex() & 0xffffffffL);
					av.setEnd(effect.getEndIndex() & 0xffffffffL);
					break;
				}
			}
		}

		return true;
	}


	private static boolean applyOleChartTarget(TargetElement animationNode, com.aspose.slides.internal.records.TargetContainerRecord targetItem, ExportContext context)
	{
		final com.aspose.slides.internal.records.OleChartTargetRecord oleChart = (com.aspose.slides.internal.records.OleChartTargetRecord) app.registry.ObjectConverter.asType(targetItem, com.aspose.slides.internal.records.OleChartTargetRecord.class);		

		if (oleChart == null)
		{
			return false;
		}

		final ShapeTargetElement targetEffect = (ShapeTargetElement)(animationNode.getTargetChoice().select("spTgt").getValue());

		if (context.getShapesById().containsKey(oleChart.getShapeId()))
		{		
			// The shape id written here is the found shape's unique id, not the record's shape id
			// as in applyEffectTarget.
			IShape chart = ((IShape)((ShapeEntry)(context.getShapesById().get_Item(oleChart.getShapeId()))).getShapeHolder().getShape());
			String shapeId = xml.namespace.writer.XmlValues.toString(chart.getUniqueId());
			targetEffect.setShapeId(shapeId);
		}

		final OleChartElement chartEl = (OleChartElement)(targetEffect.getSubTargetChoice().select("oleChartEl").getValue());
		chartEl.setElementType(toTargetCode(oleChart.getElementType()));	

		// A negative level is treated as absent and left unset on the chart element.
		if (oleChart.getLevel() >= 0)
		{
			chartEl.setLevel(oleChart.getLevel() & 0xffffffffL);					
		}

		return true;
	}


	/**
	 * The record must be a TargetContainerRecord or InvalidOperationException is thrown. All three
	 * appliers are then called, and each one does nothing but return false when the record is not
	 * of its own type; their results are ignored.
	 */
	private static void applyAnimationParts(TargetElement animationNode, com.aspose.slides.internal.records.TargetRecord targetItem, ExportContext context)
	{
		com.aspose.slides.internal.records.TargetContainerRecord effectItem = (com.aspose.slides.internal.records.TargetContainerRecord) app.registry.ObjectConverter.asType(targetItem, com.aspose.slides.internal.records.TargetContainerRecord.class);
		if (effectItem == null)
		{
			throw new InvalidOperationException();
		}

		applySoundTarget(animationNode, effectItem, context);
		applyOleChartTarget(animationNode, effectItem, context);
		applyEffectTarget(animationNode, effectItem, context);	
	}


	// Element names of the target choices; the index of a name is its node type.
	private static final app.media.chunks.NameTable2 targetTags = new app.media.chunks.NameTable2("sldTgt", "sndTgt", "spTgt", "bg", "txEl", "graphicEl", "charRg", "pRg");

}
