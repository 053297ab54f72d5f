package app.chart;

/**
 * What a protected sheet still lets the user do, one flag per action.
 */
public class SheetProtection {
    public boolean selectLockedCells;
    public boolean selectUnlockedCells;
    public boolean editObjects;
    public boolean editScenarios;
    public boolean formatCells;
    public boolean formatColumns;
    public boolean formatRows;
    public boolean insertColumns;
    public boolean insertHyperlinks;
    public boolean insertRows;
    public boolean deleteColumns;
    public boolean deleteRows;
    public boolean sort;
    public boolean autoFilter;
    public boolean pivotTables;
}
