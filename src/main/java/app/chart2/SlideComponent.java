package app.chart2;

/** A part of a slide: it answers with its slide and with the presentation the slide is in. */
public interface SlideComponent {
    StyleHost getTextBody4();

    SlideDocument getTable();
}
