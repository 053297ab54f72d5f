package app.codec2;

public final class CheckBoxAnnotation extends WidgetAnnotation {

	public FormXObject onAppearance;

	public FormXObject offAppearance;

	public boolean checked = false;

	@Override
	public final int getFlags() {
		return 0;
	}

	/**
	 * Builds two appearance streams: "off" has only the border, "on" has border, fill and an X.
	 */
	public CheckBoxAnnotation(PageBuilder _page, TimedAnnotation item) throws Exception {
		super(_page, item);

		checked = item.marked;

		FloatRect r1 = item.owner;
		rect = r1;
		// Appearances are drawn from 0,0 in their own space, while bounds keeps the original
		// rectangle.
		r1 = new FloatRect(0f, 0f, r1.width, r1.height);

		offAppearance = new FormXObject(document);
		offAppearance.bbox = r1;
		offAppearance.source = new ByteBuffer2(0);

		PdfWriter canvas;

		PdfWriter gs = new PdfWriter(offAppearance.source);

		drawBorder(gs, r1, color, style);

		onAppearance = new FormXObject(document);
		onAppearance.bbox = r1;
		onAppearance.source = new ByteBuffer2(0);

		canvas = new PdfWriter(onAppearance.source);

		drawBorder(canvas, r1, color, style);

		drawFill(canvas, color, true);

		// Cross drawn over the box for the checked state
		canvas.writeNumber(r1.x);
		// Each diagonal is a move, a line and 's', which closes and strokes the path.
		canvas.writeText(" ");
		canvas.writeNumber(r1.y);
		canvas.writeText(" m ");
		canvas.writeNumber(r1.right());
		canvas.writeText(" ");
		canvas.writeNumber(r1.bottom());
		canvas.writeText(" l s ");
		canvas.writeNumber(r1.x);
		canvas.writeText(" ");
		canvas.writeNumber(r1.bottom());
		canvas.writeText(" m ");
		canvas.writeNumber(r1.right());
		canvas.writeText(" ");
		canvas.writeNumber(r1.y);
		canvas.writeText(" l s ");
	}

	@Override
	public final void collectResources(Session session) throws Exception {
		// Writes both appearance streams. writeAppearance then refers to them by reference.
		onAppearance.writeTo(session);
		offAppearance.writeTo(session);
	}

	@Override
	public final void writeAppearance(PdfWriter writer) throws Exception {
		// /DV is written only when checked, and then always as "/On".
		if (this.checked)
			writer.writeNameEntry("/DV", checked ? "/On" : "/Off");

		writer.writeText("/AP");
		writer.writeText("<<");
		writer.writeText("/N");
		writer.writeText("<<");
		writer.writeText("/Off");
		writer.writeText(" ");
		writer.writeReference(offAppearance.getReference());
		writer.writeText("/On");
		writer.writeText(" ");
		writer.writeReference(onAppearance.getReference());
		writer.writeText(">>");
		writer.writeText(">>");
		// /AS picks which of the two /N appearances is shown.
		writer.writeNameEntry("/AS", !this.checked ? "/Off" : "/On");
	}

}
