package font.tables2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

/**
 * Содержит таблицу ширины шрифтов.
 */
public class WidthTable
{
	public LookupMap<Integer, ResizableArray<Double>> widths = new LookupMap<Integer, ResizableArray<Double>>();

	/**
	 * Определяет класс WidthTable, который инициализирует таблицу ширины шрифтов в качестве переменной widths.
	 * @param widths Таблица ширин шрифтов
	 */
	public WidthTable(LookupMap<Integer, ResizableArray<Double>> widths)
	{
		// The given map replaces the empty default, and a null argument leaves widths null.
		this.widths = widths;
	}
}
