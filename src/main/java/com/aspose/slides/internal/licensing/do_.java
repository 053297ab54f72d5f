package com.aspose.slides.internal.licensing;

import app.media.chunks.VisitableElement;

/**
 * Aborts the work in progress: thrown when a warning callback answers abort for a warning element.
 */
public class do_ extends RuntimeException {
    public final VisitableElement element;

    public do_(VisitableElement element) {
        this.element = element;
    }
}
