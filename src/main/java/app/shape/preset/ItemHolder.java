package app.shape.preset;

import app.collections2.ResizableArray;

/**
 * Контейнер для хранения коллекции элементов.
 *
 */
public final class ItemHolder
{
	
	/**
	 * Коллекция элементов.
	 */
	public final ResizableArray<ShapeNode3> items = new ResizableArray<ShapeNode3>();
	
}
