/*
 * Routes the child nodes of a timing element to the timeline's sequence builders. Each child whose
 * do__4() value sequenceTag.do__5 maps to 0 is cast to w5 and dispatched by its int__4(): 7 goes
 * to the interactive sequence collection through finally_, and 6 goes to the main sequence through
 * package_.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

class AnimationSequenceProcessor
{
	private static final com.aspose.slides.internal.lo.try_ sequenceTag = new com.aspose.slides.internal.lo.try_("seq");

	public static void buildSequences(IAnimationTimeLine animationTimeLine, com.aspose.slides.internal.lr.w3 parElement, z8 buildCtx)
	{
		if (animationTimeLine == null)
		{
			throw new ArgumentNullException("animationTimeLine");
		}

		if (parElement == null)
		{
			throw new ArgumentNullException("parElement");
		}

		// Both arguments are checked, and the element's int__4() must be 5, before any child is
		// visited.
		if (parElement.int__4() != 5)
		{
			throw new InvalidOperationException();
		}

		for (com.aspose.slides.internal.lr.continue_ effectNode : parElement.break__3())
		{
			if (sequenceTag.do__5(effectNode.do__4()) == 0)
			{
				buildSequence(animationTimeLine, (com.aspose.slides.internal.lr.w5)effectNode.if__3(), buildCtx);
			}
		}
	}

	private static void buildSequence(IAnimationTimeLine animationTimeLine, com.aspose.slides.internal.lr.w5 seqElement, z8 buildCtx)
	{
		switch (seqElement.int__4())
		{
			case 7:
				{

					finally_.do__4((SequenceCollection) animationTimeLine.getInteractiveSequences(), seqElement, buildCtx);
					break;
				}
			case 6:
				{

					package_.do__4((Sequence) animationTimeLine.getMainSequence(), seqElement, buildCtx);
					break;
				}
			// Any other value throws, which stops the loop in buildSequences after the earlier
			// children have already been built.
			default:
			{
				throw new ArgumentOutOfRangeException("seqElement", "Only root sequence types allowed");
			}
		}
	}

}
