/*
 * Holds a named keyframe whose master, start and end marker values are each assigned once through
 * setMarkerValue, which also points the value back at this keyframe.
 */
package app.layout;

public final class AnimationKeyframe {
	public String name;
	public SpanComment masterValue;
	public SpanComment startValue;
	public SpanComment endValue;

	public final void setMarkerValue(final SpanComment variable, final int scope) {
		switch (scope) {
		case 1:
			if (this.masterValue != null)
				throw new IllegalStateException("Master value already initialized.");
			this.masterValue = variable;
			break;
		case 2:
			if (this.startValue != null)
				throw new IllegalStateException("Start value already initialized.");
			this.startValue = variable;
			break;
		case 3:
			if (this.endValue != null)
				throw new IllegalStateException("End value already initialized.");
			this.endValue = variable;
			break;
		default:
			throw new IllegalStateException("Unexpected marker type.");
		}

		// Runs only after the slot was found free, so a rejected value keeps its old owner.
		variable.spanTable = this;
	}
}
