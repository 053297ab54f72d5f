/*
 * Tracks an effect's paragraph span as start and end indexes into a bound ParagraphCollection,
 * along with timeline, sequence and interval state. bind stores the indexes and subscribes
 * onRemoved to the collection's change notifier. When a paragraph is removed, the handler clamps
 * both indexes into the new range, or sets both to -1 if the collection becomes empty. The
 * paragraph getters return null while no collection is bound or an index is -1.
 */
package app.chart2;

import app.text.Binder2;
import app.text.Placeholder;
import app.wmf.math.ValueConverter;

public class ParagraphEffect implements FormatProvider
{
	public int index;
	public int endIndex;
	public AnimationPresets timeline;
	public ItemCollection5 sequence;
	public LayoutParams effectIntervals;
	public ParagraphCollection paragraphs;
	/**
	 * Acts only when the sender is the bound collection by reference. Example: with 3 paragraphs
	 * left, index 5 becomes 2 and endIndex -1 becomes 0.
	 */
	public final Binder2<GroupElement> onRemoved = new Binder2<GroupElement>()
	{
		@Override
		public void bind(Object sender, GroupElement e)
		{
			GroupElement args = e;

			if (ValueConverter.referenceEquals((ParagraphCollection)sender, ParagraphEffect.this.paragraphs))
			{
				int count = ParagraphEffect.this.paragraphs.paragraphs.size;
				if (count == 0)
				{
					ParagraphEffect.this.index = -1;
					ParagraphEffect.this.endIndex = -1;
				}
				else
				{
					if (ParagraphEffect.this.index < 0)
					{
						ParagraphEffect.this.index = 0;
					}
					else if (ParagraphEffect.this.index > count - 1)
					{
						ParagraphEffect.this.index = count - 1;
					}

					if (ParagraphEffect.this.endIndex < 0)
					{
						ParagraphEffect.this.endIndex = 0;
					}
					else if (ParagraphEffect.this.endIndex > ParagraphEffect.this.paragraphs.paragraphs.size - 1)
					{
						ParagraphEffect.this.endIndex = ParagraphEffect.this.paragraphs.paragraphs.size - 1;
					}
				}
			}
		}

		@Override
		public String getText()
		{
			return "Aspose.Slides.Animation.Effect.OnParagraphRemoved(System.Object,Aspose.Slides.ParagraphEventArgs)";
		}
	};
	public ShapeTree slide;


	public final Paragraph currentParagraph()
	{
		return getCurrentParagraph();
	}

	public final Paragraph endParagraph()
	{
		return getEndParagraph();
	}

	public final Paragraph getCurrentParagraph()
	{
		if (this.paragraphs != null && this.index > -1)
		{
			return this.paragraphs.getAt(this.index);
		}

		return null;
	}


	public final Paragraph getEndParagraph()
	{
		if (this.paragraphs != null && this.endIndex > -1)
		{
			return this.paragraphs.getAt(this.endIndex);
		}

		return null;
	}

	/**
	 * Gives the timeline a new sequence, group id -1 and iterate type 0, gives this effect fresh
	 * sequence and interval objects, and sets both indexes to -1; the bound paragraphs are kept.
	 */
	public final void reset()
	{
		this.timeline.groupId = -1;
		this.timeline.sequence = new CellRangeUpdater();
		this.sequence = new ItemCollection5();
		this.effectIntervals = new LayoutParams();
		this.timeline.iterateType = 0;
		this.index = -1;
		this.endIndex = -1;
	}

	public ParagraphEffect()
	{
		// The timeline must exist before reset runs, because reset writes into it.
		this.timeline = new AnimationPresets();
		this.sequence = new ItemCollection5();
		this.effectIntervals = new LayoutParams();
		this.reset();
	}

	public ParagraphEffect(ShapeTree sld)
	{
		this.timeline = new AnimationPresets();
		this.sequence = new ItemCollection5();
		this.effectIntervals = new LayoutParams();
		this.reset();
		this.slide = sld;
		// This is set after reset, because reset replaces sequence with a new object that has no
		// parent link.
		this.sequence.parent = this;
	}

	public final void bind(int startIndex, int endIndex, ParagraphCollection para)
	{
		// A null collection leaves the indexes and any earlier binding as they were.
		if (para == null)
		{
			return;
		}

		this.index = startIndex;
		this.endIndex = endIndex;
		this.paragraphs = para;
		para.changeNotifier.register(onRemoved);
	}

	@Override
	public final Marker8 getNumberFormat()
	{
		// Returns the timeline's sequence, which reset replaces with a new object.
		return this.timeline.sequence;
	}

}
