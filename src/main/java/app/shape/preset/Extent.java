package app.shape.preset;

import app.registry.Provider2;

public final class Extent implements Provider2
{
	
	/**
	 * Ширина.
	 */
	public double width;
	
	/**
	 * Высота.
	 */
	public double height;
	
	public Extent(double width, double height)
	{
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Создает копию текущего объекта.
	 *
	 * @return Новый экземпляр, являющийся копией текущего объекта.
	 */
	public Extent copy()
	{
		return new Extent(width, height);
	}
	
	/**
	 * Returns a fresh copy, so callers changing width or height never alter this instance.
	 */
	@Override
	public Object get()
	{
		return copy();
	}
}
