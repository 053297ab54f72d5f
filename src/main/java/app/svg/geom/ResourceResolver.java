package app.svg.geom;

import app.text.model.LayoutFactory;

/**
 * Resolves resource references such as data URIs to their data.
 */
public interface ResourceResolver extends LayoutFactory {
}
