package app.text;

/// <summary>
/// Defines a base class for filtering items.
/// </summary>
/// <typeparam name="T">Type of the items to be filtered.</typeparam>
public abstract class ItemFilter<T> extends MemberInfoBase
{
    /// <summary>
    /// Gets a value indicating whether the object fulfills certain conditions of the filter.
    /// </summary>
    /// <param name="obj">Tested object.</param>
    /// <returns><c>true</c> if object matches the criteria; otherwise, <c>false</c>.</returns>
    public abstract boolean matches(T obj);
}
