package app.layout;

import app.codec2.NameTable;

/**
 *	Aligned contents used to control ruby text.
 *
 *	<div class="info">
 *	This construct uses the: <b>ruby-align</b> property.
 *	</div>
 */
public final class RubyAlignLayout
{
	public TextRunBuffer inlineContext;
	public DocumentBuilder context;

	/** Ruby text line global layout. */
	public Bounds3 rubyState;
	public boolean rubyAligned;

	/**
	 *	Known values of the {@code ruby-align} property.
	 */
	public static final NameTable RUBY_ALIGN_VALUES = new NameTable(
		"left", "auto", "center", "line-edge",
		"right", "distribute-letter", "distribute-space"
		);

	public RubyAlignLayout(DocumentBuilder context, StyleProperties properties, boolean htmlString)
	{
		this.context = context;
		this.inlineContext = new TextRunBuffer(context, htmlString);

		rubyAligned = false;

		rubyState = new Bounds3();
		// Set initial state
		String ruby_align = properties.getNameProperty("ruby-align");
		// The switch follows the order of RUBY_ALIGN_VALUES, so reordering that table changes
		// which code each keyword gets.
		switch (RUBY_ALIGN_VALUES.indexOf(ruby_align))
		{
			case 0:							// left
				rubyState.left = 3;
				break;
			// auto, center and line-edge all share code 0.
			case 1:							// auto
			case 2:							// center
			case 3:							// line-edge
				rubyState.left = 0;
				break;
			case 4:							// right
				rubyState.left = 4;
				break;
			case 5:							// distribute-letter
				rubyState.left = 1;
				break;
			// Reached by distribute-space and by any value the table does not hold.
			default:
				rubyState.left = 2;
				break;
		}
	}

	/**
	 *	Flush the current run.
	 */
	public final void flushPending()
	{
		// A run is appended only when both counts are positive. Otherwise the inline buffer is
		// flushed instead.
		if (rubyState.strokeStyle.getCount() > 0 && rubyState.fillStyle.getCount() > 0)
		{
			// The run has empty text and only carries rubyState through its properties.
			Run3 run = new TextSpan2(context.document, "", context.getCurrentProps());

			run.properties.setProperty(885, rubyState);
			context.insertNode(run);
		}
		else
			inlineContext.flush();
	}
}
