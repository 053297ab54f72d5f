/*
 * Selects one of three lazily created style states by kind: 1 is a ColorResolver brush, 2 a
 * GradientFormatData text state and 3 a ShapeStyle holding two values. load reads the kind and the
 * matching state from a LineFillFormat. render resolves only the state of the current kind, and
 * equality and copying likewise look only at that state plus enabled. A kind of -1, the value
 * after reset, or a kind of 0 has no state, so render does nothing for it.
 */
package app.chart2;

import app.drawing3.Color2;
import app.logging.DebugLog;
import com.aspose.slides.exceptions.ArgumentException;

public class ValueSelector extends SyncedValue implements Marker10
{
	public ColorResolver brushState;
	public ShapeStyle shapeState;
	public GradientFormatData textState;
	public boolean enabled = false;

	public byte kind = -1;

	public ValueSelector()
	{
	}

	/**
	 * Each getter creates its state the first time it is called, so calling it can allocate; the
	 * field stays null until then.
	 */
	public final ColorResolver getBrush()
	{
		if (this.brushState == null)
		{
			this.brushState = new ColorResolver(this);
		}

		return this.brushState;
	}

	public final ShapeStyle getShape()
	{
		if (this.shapeState == null)
		{
			this.shapeState = new ShapeStyle();
		}

		return this.shapeState;
	}

	public final GradientFormatData getText()
	{
		if (this.textState == null)
		{
			this.textState = new GradientFormatData();
		}

		return this.textState;
	}

	@Override
	public void load(Object obj)
	{
		load((LineFillFormat) obj);
	}

	@Override
	public void assignFrom(SyncedValue obj)
	{
		copyFrom((ValueSelector) obj);
	}

	@Override
	public void dispose(StyleHost inputArray)
	{
		// only makes sure the state object of the current kind exists
		switch (this.kind)
		{
			case 2:
			{
				this.getText();
				break;
			}
			case 3:
			{
				this.getShape();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void render(StyleHost inputArray, StylePair parent)
	{
		switch (this.kind)
		{
			case 1:
			{
				// Kind 1 resolves the brush, kind 2 renders the text state and kind 3 resolves
				// both shape values, all against the same host and parent.
				this.getBrush().resolve(inputArray, parent);
				break;
			}
			case 2:
			{
				this.getText().render(inputArray, parent);
				break;
			}
			case 3:
			{
				ShapeStyle shape = this.getShape();
				shape.firstValue.resolve(inputArray, parent);
				shape.secondValue.resolve(inputArray, parent);
				break;
			}
			default:
				break;
			}
	}

	@Override
	public boolean isEqualTo(SyncedValue obj)
	{
		// A null argument or a different kind is unequal. Kinds without state, such as 0 or -1,
		// are equal once the kinds match.
		ValueSelector left = (ValueSelector)obj;
		boolean flag = false;

		if (left == null)
		{
			return flag;
		}

		if (this.kind != left.kind)
		{
			return flag;
		}

		switch (this.kind)
		{
			// The brush kind ignores enabled; kinds 2 and 3 also require the same enabled flag.
			case 1:
			{
				flag = this.getBrush().equals(left.getBrush());
				break;
			}
			case 2:
			{
				if (this.getText().equals(left.getText()) && this.enabled == left.enabled)
				{
					flag = true;
				}

				break;
			}
			case 3:
			{
				flag = true;

				if (!this.getShape().equals(left.getShape()))
				{
					flag = false;
				}
				else if (enabled != left.enabled)
				{
					flag = false;
				}

				break;
			}
			default:
			{
				flag = true;
				break;
			}
		}

		return flag;
	}

	/**
	 * Resets existing states in place instead of dropping them, so later getters reuse the same
	 * objects.
	 */
	public void reset()
	{
		this.kind = -1;
		this.enabled = false;

		if (this.brushState != null)
		{
			this.brushState.reset(this);
		}

		if (this.textState != null)
		{
			this.textState.reset();
		}

		if (this.shapeState != null)
		{
			this.shapeState.initValues();
		}
	}

	public void copyFrom(ValueSelector instance1)
	{
		DebugLog.check(instance1 != null);

		this.kind = instance1.kind;
		this.enabled = instance1.enabled;
		// Only the state of the copied kind is copied; the states of other kinds keep their
		// current content.
		switch (this.kind)
		{
			case 1:
			{
				this.getBrush().copyFrom(instance1.getBrush());
				break;
			}
			case 2:
			{
				this.getText().copyFrom(instance1.getText());
				break;
			}
			case 3:
			{
				this.getShape().copyFrom(instance1.getShape());
				break;
			}
		}
	}

	public void load(LineFillFormat lineFillFormat)
	{
		// A level of -1 leaves kind, state and enabled unchanged.
		if (lineFillFormat.getLevel() == -1) return;

		// Kind is assigned before the value is checked, so 4, 5 or an unknown level throws with
		// kind already changed.
		switch (this.kind = lineFillFormat.getLevel())
		{
			case -1:
				throw new ArgumentException();
			case 0:
			{
				break;
			}
			case 4:
			case 5:
			{
				throw new ArgumentException();
			}
			case 1:
			{
				// A state is loaded only when the source's lazy reference is set; otherwise kind
				// changes but the state keeps its earlier content.
				if (((ColorFormat3) lineFillFormat.getStyle()).lazyRef.isSet())
					this.getBrush().setSource((ColorFormat3) lineFillFormat.getStyle());
				break;
			}
			case 3:
			{
				if (((PatternFormat) lineFillFormat.getBorders()).lazyRef.isSet())
				{
					ShapeStyle styles = this.getShape();

					styles.readFrom((PatternFormat) lineFillFormat.getBorders());

					break;
				}
				break;
			}
			case 2:
			{
				if (((GradientFill) lineFillFormat.getLineStyle()).lazyRef.isSet())
					this.getText().load((GradientFill) lineFillFormat.getLineStyle());
				break;
			}
			default:
				throw new ArgumentException();
		}

		// An enabled value of -1 keeps the current flag; 1 sets it true and any other value sets
		// it false.
		if (lineFillFormat.isEnabled() == -1) return;

		this.enabled = (lineFillFormat.isEnabled() == 1);
	}

	public Color2 getCurrent()
	{
		// Reads brushState directly instead of through getBrush, so a brush must already exist
		// when this is called.
		return this.brushState.getResolvedTransform();
	}
}
