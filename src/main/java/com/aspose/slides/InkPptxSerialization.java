/*
 * Stores an ink shape in its own uniquely named ink part and links a content-part node to it. On
 * loading, it follows the node's relationship id back to that part and reads the shape from it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.packaging.IntDelegate;
import com.aspose.slides.internal.packaging.PartName;
import com.aspose.slides.internal.packaging.PartNameFormat;
import com.aspose.slides.internal.timing.ContentPartNode;
import com.aspose.slides.internal.timing.InkNode;

class InkPptxSerialization
{
	public static void SaveInk(InkShape ink, ContentPartNode part, MathRenderContext ctx)
	{
		new InkNode();

		// Fills the name pattern with numbers from ctx.nextInkFileNumber; the delegate id includes
		// the context's identity hash, so counters of different contexts are kept apart.
		PartName inkPartName = ctx.getPartNames().createUniquePartName("/ppt/ink/ink{0}.xml", new IntDelegate.Callback()
		{

			@Override
			public int invoke()
			{
				return ctx.nextInkFileNumber();
			}

			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(ctx)
						+ "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextInkFileNumber()";
			}
		}, new PartNameFormat());
		InkContext inkContext = new InkContext(inkPartName, ctx);
		inkContext.writeInk(ink, part, ctx);

		// Registers the part after its content is written and stores the returned id so that
		// LoadInk can resolve the part later.
		part.setRelationshipId(
				ctx.getContentTypes().addPart(inkPartName).getId());
		part.setBlackWhiteMode(ink.getBlackWhiteMode());
		part.getOrCreateNonVisualProps().assign(ink.getNonVisualProperties());
		Transform2DPPTXSerialization.write(ink.getFrame(), part.getOrCreateTransform().getXfrm());
	}

	public static void LoadInk(InkShape ink, ContentPartNode part, ChartExportContext exportContext)
	{
		// A null node leaves the ink shape unchanged.
		if (part == null) return;
		String fileName = part.getRelationshipId();
		// Resolves the stored relationship id to the target part name of the ink XML.
		PartName partName = exportContext.getSerializationContext().getRelationships().getRelationship(fileName).getTargetPartName();
		InkContext context = new InkContext(partName, exportContext.getSerializationContext());
		context.readInk(ink);
		ink.setBlackWhiteMode(part.getBlackWhiteMode());
		Transform2DPPTXSerialization.read(ink.getTransform(), part.getTransform());
		ink.setNonVisualProperties(part.getNonVisualProps());
	}
}
