/*
 * Base of a byte-level recursive scanner. scan walks data from an offset, feeding each byte to
 * onByte, letting the first enabled child whose start marker matches scan its own span, and
 * stopping when this rule's end marker matches or the data runs out; emit then reports the rule to
 * its visitor, which setChildren makes the parent. Rules that also implement TokenCounter count
 * bytes in onByte and refuse to end until that count reaches a limit popped from the parent's
 * operand stack.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.office.util.CodecUtils;

public abstract class Rule implements Visitor
{
	public Rule(Rule parent, byte[] data)
	{
		this.data = data;

		this.children = new Rule[0];

		this.enabled = true;
		this.stopped = false;
		this.inclusive = false;
		this.tryFirst = false;

		this.parent = parent;
	}

	public byte[][] startMarkers;
	public byte[][] endMarkers;
	public boolean enabled;
	// When set, the rule ends at the current offset.
	public boolean stopped;
	public boolean inclusive;
	public boolean tryFirst;
	public Rule[] children;
	public byte[] data;
	public Visitor visitor;
	public Rule parent;

	public void onByte(int cursor) {
		TokenCounter counted = ObjectConverter.castOrNull(this, TokenCounter.class);
		if (counted != null)
			counted.setPosition(counted.getPosition() + 1);
	}

	/**
	 * The first marker in array order wins; count receives the offset just past it, where the
	 * child's scan begins.
	 */
	public boolean matchStart(int offset, byte[][] match, int[] count)
	{
		match[0] = null;
		count[0] = -1;

		for (byte[] marker : startMarkers)
		{
			if (CodecUtils.startsAt(this.data, offset, marker))
			{
				count[0] = offset + marker.length;
				match[0] = marker;

				return true;
			}
		}

		return false;
	}

	public byte[] matchEnd(int offset, int[] count)
	{
		for (byte[] marker : this.endMarkers)
		{
			if (this.stopped)
			{
				count[0] = offset;
				return new byte[0];
			}

			if (CodecUtils.startsAt(this.data, offset, marker))
			{
				TokenCounter counted = ObjectConverter.castOrNull(this, TokenCounter.class);
				if (counted == null || counted.getPosition() >= counted.getLimit())
				{
					// A non-inclusive rule reports the marker's last byte, which the parent then
					// steps past; an inclusive rule reports the marker's first byte and the parent
					// does not step, so the parent scans the marker again.
					if (!this.inclusive)
						count[0] = offset + marker.length - 1;
					else
						count[0] = offset;

					return marker;
				}
			}
		}

		count[0] = -1;
		return null;
	}

	public void reset()
	{
		this.stopped = false;

		TokenCounter counted = ObjectConverter.castOrNull(this, TokenCounter.class);
		if (counted != null)
		{
			counted.setPosition(0);
			// With the limit at Integer.MIN_VALUE any position passes the check in matchEnd, so a
			// counted rule with no stack value ends at its first marker.
			counted.setLimit(Integer.MIN_VALUE);
		}
	}

	public void emit()
	{
		Visitor visitor = this.visitor;
		if (visitor != null)
			visitor.visit(this);
	}

	// Takes the limit of a counted rule from the parent's operand stack.
	public void processStack()
	{
		TokenCounter counted = ObjectConverter.castOrNull(this, TokenCounter.class);
		if (counted == null)
			return;

		OperandStackSource floatResolver = ObjectConverter.castOrNull(this.parent, OperandStackSource.class);
		if (floatResolver == null)
			return;

		// Only a Double on top of the stack sets the limit; any other value is still popped and
		// discarded.
		if (floatResolver.getValues().size > 0)
		{
			Object value = floatResolver.getValues().pop();
			if (ObjectConverter.isInstanceOfType(value, Double.class))
			{
				ObjectConverter.ensureNotNull(value);
				counted.setLimit(ObjectConverter.toInt32(value, 14));
			}
		}
	}

	public void scan(int offset, int[] position)
	{
		// Resetting both before and after means fields such as a subclass's text exist only during
		// emit, so a visitor must read them inside visit.
		this.reset();
		this.processStack();

		// With tryFirst, an end marker right at the start offset ends the rule at once and no byte
		// is visited.
		if (!this.tryFirst || this.matchEnd(offset, position) == null)
		{
			byte[] match = null;
			int termStart = 0;
			int termEnd = 0;

			do
			{
				this.onByte(offset);

				Rule term = null;
				for (Rule child : this.children)
				{
					byte[][] matchRef = {match};
					int[] startRef = {termStart};
					boolean found = child.enabled && child.matchStart(offset, matchRef, startRef);
					match = matchRef[0];
					termStart = startRef[0];

					if (found)
					{
						term = child;

						int[] newOffset = {termEnd};
						term.scan(termStart, newOffset);
						offset = newOffset[0];
						termEnd = offset;
						break;
					}
				}

				// Example: for "/abc def" a slash child starts at 0, scans from 1 and ends on the
				// space at 4, reporting 4; the parent then steps to 5.
				if (term == null || !term.inclusive)
					offset++;
			} while (this.matchEnd(offset, position) == null && offset < this.data.length - 1);
		}

		// When no end marker matched and the data ran out, the last offset is reported as the end.
		if (position[0] == -1 && offset >= this.data.length - 1)
			position[0] = offset;

		this.emit();

		this.reset();
	}

	/**
	 * Old children lose this rule as visitor and new ones gain it, so each child's emit calls this
	 * rule's visit.
	 */
	public final void setChildren(Rule[] value) {
		Rule[] current = this.children;
		if (current != null && current.length > 0)
		{
			for (Rule child : current)
				child.visitor = null;
		}

		this.children = value;

		for (Rule child : value)
			child.visitor = this;
	}

	@Override
	public void visit(Object arg) {
	}
};
