package app.collections2;

// Node of a circular doubly linked list; the head's prev is the tail.
@SuppressWarnings("all")
public class ListNode<T>
{
	public LinkedItemList<T> list;
	public T value;
	public ListNode<T> prev;
	public ListNode<T> next;
	
	/**
	 * Returns null for the head, whose prev wraps to the tail, and for detached nodes, so walking
	 * backwards stops at the first element.
	 */
	public ListNode<T> previousNode()
	{
		ListNode<T> result;
		if (list != null && this != list.head)
		{
			result = prev;
		}
		else
		{
			result = null;
		}
		return result;
	}
	
	/**
	 * Splices itself between prev and next by updating both neighbours, so both must be non-null.
	 */
	public ListNode(LinkedItemList<T> list, T value, ListNode<T> prev, ListNode<T> next)
	{
		this.list = list;
		this.value = value;
		this.prev = prev;
		this.next = next;
		this.prev.next = this;
		this.next.prev = this;
	}
	
	/**
	 * A self-linked node forms a one-element ring.
	 */
	public ListNode(LinkedItemList<T> list, T value)
	{
		this.list = list;
		this.value = value;
		this.prev = this.next = this;
	}
	
	public ListNode<T> nextNode()
	{
		ListNode<T> result;
		if (list != null && next != list.head)
		{
			result = next;
		}
		else
		{
			result = null;
		}
		return result;
	}
	
}
