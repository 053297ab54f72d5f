package app.render.factory;

import f.g.b.yf0.tiffimage.IfdEntry;

public interface ElementFactory {

    IfdEntry create(int streamSize);
}
