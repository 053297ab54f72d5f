/*
 * Groups three RenderContext references in named slots, each null until assigned.
 */
package app.model;

import f.g.b.yf0.render.RenderContext;

public class ItemSlots {
    public RenderContext first;
    public RenderContext second;
    public RenderContext third;
}
