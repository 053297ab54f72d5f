package app.shape.preset;

import app.registry.Provider2;

/**
 * Определяет возможность копирования объекта.
 *
 */
public abstract class Duplicable implements Provider2<Duplicable>
{
	
	/**
	 * Создает копию текущего объекта.
	 *
	 * @return Новый экземпляр, являющийся копией текущего объекта.
	 */
	public abstract Duplicable copy();
	
}
