/*
 * Models a choice among child GlyphSubsetState nodes. The constructor marks the group nullable
 * when any alternative reports isEmpty. setGlyphIds and setUsedGlyphs each build a union once,
 * into lastSet and firstSet, and then OR that cached set into the caller's set. setComponents and
 * setGlyphList just forward to every alternative. copy deep-copies the alternatives into a new
 * group, whose caches start null.
 */
package app.codec2;

import java.util.BitSet;
import java.util.List;

public final class AlternationGroup extends GlyphSubsetState
{
	public final GlyphSubsetState[] alternatives;

	public boolean nullable;

	public BitSet firstSet;

	public BitSet lastSet;

	public AlternationGroup(
	  GlyphSubsetState[] alternatives)
	{
		nullable = false;

		this.alternatives = alternatives;
		boolean nullable2 = false;

		GlyphSubsetState[] array = alternatives;
		int num = array.length;
		int i = 0;
		GlyphSubsetState contentModelNode;
		// Stops at the first alternative that reports isEmpty; with no alternatives at all the
		// group stays non-nullable.
		while (i < num)
		{
			contentModelNode = array[i];
			if (contentModelNode.isEmpty())
			{
				nullable2 = true;
				break;
			}
			i++;
		}
		nullable = nullable2;
	}

	@Override
	public final GlyphSubsetState copy()
	{
		var alternatives2 = new GlyphSubsetState[this.alternatives.length];
		int i = 0;
		int num = alternatives2.length;
		while (i < num)
		{
			alternatives2[i] = this.alternatives[i].copy();
			i++;
		}
		return new AlternationGroup(alternatives2);
	}

	@Override
	public final boolean isEmpty()
	{
		return nullable;
	}

	@Override
	public final void setComponents(BitSet[] components)
	{
		GlyphSubsetState[] arr$ = alternatives;
		int len$ = arr$.length;
		for (int i$ = 0; i$ < len$; i$++)
		{
			GlyphSubsetState contentModelNode = arr$[i$];
			contentModelNode.setComponents(components);
		}
	}

	@Override
	public final void setGlyphIds(BitSet glyphIds)
	{
		// The union is built only on the first call, by handing the shared lastSet to each
		// alternative; later calls reuse it even if the alternatives have changed since.
		if (lastSet == null)
		{
			lastSet = new BitSet();
			GlyphSubsetState[] arr$ = alternatives;
			int len$ = arr$.length;
			for (int i$ = 0; i$ < len$; i$++)
			{
				GlyphSubsetState contentModelNode = arr$[i$];
				contentModelNode.setGlyphIds(lastSet);
			}
		}
		glyphIds.or(lastSet);
	}

	@Override
	public final void setGlyphList(List<IndexedNode> glyphs)
	{
		GlyphSubsetState[] arr$ = alternatives;
		int len$ = arr$.length;
		for (int i$ = 0; i$ < len$; i$++)
		{
			GlyphSubsetState contentModelNode = arr$[i$];
			contentModelNode.setGlyphList(glyphs);
		}
	}

	@Override
	public final void setUsedGlyphs(BitSet glyphSet)
	{
		// Same caching as setGlyphIds: firstSet is filled once from every alternative, then ORed
		// into glyphSet on each call.
		if (firstSet == null)
		{
			firstSet = new BitSet();
			GlyphSubsetState[] arr$ = alternatives;
			int len$ = arr$.length;
			for (int i$ = 0; i$ < len$; i$++)
			{
				GlyphSubsetState contentModelNode = arr$[i$];
				contentModelNode.setUsedGlyphs(firstSet);
			}
		}
		glyphSet.or(firstSet);
	}

	@Override
	public final String toString()
	{
		var sb = new StringBuilder();
		sb.append('(');
		int i = 0;
		while (i < alternatives.length)
		{
			// A separator goes before each alternative except the first, so two alternatives print
			// as "(a | b)" and none print as "()".
			if (i > 0)
			{
				sb.append(" | ");
			}
			sb.append(alternatives[i].toString());
			i++;
		}
		sb.append(')');
		return sb.toString();
	}

}
