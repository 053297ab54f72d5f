package app.chart2;

/** A 3-D format as its shape hands it out: its two parts, besides its slide and presentation. */
public interface IRenderable2 extends SlideComponent {
    TextPortionFormat getFormat2();

    ParagraphSync getRenderer();
}
