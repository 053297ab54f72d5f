/*
 * Keeps an adaptive weighted binary tree over nslots symbols in a flat array. Node 1 is the root,
 * nodes 1 to nslots-1 are internal with children 2n and 2n+1, and node nslots+s is the leaf for
 * symbol s, located through slots. next holds the parent index. promote adds one to a leaf's
 * weight and to each ancestor's, swapping nodes so weights stay non-increasing by index.
 */
package font.opentype.layout;

import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class WeightedTree {
	/**
	 * A leaf has slot of 0 or more with left and right set to -1; an internal node has slot -1.
	 */
	public static class Node extends BaseValue {
		public short next;
		public short left;
		public short right;
		public short slot;
		public int weight;

		@Override
		public boolean equals(Object obj) {
			if (ValueConverter.referenceEquals(null, obj)) {
				return false;
			}
			if (ValueConverter.referenceEquals(this, obj)) {
				return true;
			}
			if (!(obj instanceof Node)) {
				return false;
			}
			Node other = (Node) obj;
			return other.next == next && other.left == left && other.right == right && other.slot == slot
					&& other.weight == weight;
		}

		@Override
		public Object clone() {
			return duplicate();
		}

		@Override
		public Object copyValue() {
			return duplicate();
		}

		public Node duplicate() {
			Node n = new Node();
			this.copyInto(n);
			return n;
		}

		public void copyInto(Node n) {
			n.next = next;
			n.left = left;
			n.right = right;
			n.slot = slot;
			n.weight = weight;
		}
	}

	public final void promote(int node) {
		while (node != 1) {
			int w = nodes[node].weight;
			int n;
			// Steps back to the first node whose weight equals w; since weights do not increase
			// with index, that node leads the equal-weight block.
			for (n = node - 1; nodes[n].weight == w; n--) {
				;
			}
			n++;
			// The node swaps contents with that block leader but keeps each position's parent
			// link. The children's parent links or the slots entry are then repointed; the root is
			// never swapped.
			if (n > 1) {
				short next_i = nodes[node].next;
				short next_n = nodes[n].next;
				Node tmp = nodes[node].duplicate();
				nodes[n].copyInto(nodes[node]);
				tmp.copyInto(nodes[n]);
				nodes[node].next = next_i;
				nodes[n].next = next_n;
				if (nodes[node].slot < 0) {
					nodes[nodes[node].right].next = nodes[nodes[node].left].next = (short) node;
				} else {
					slots[nodes[node].slot] = (short) node;
				}
				if (nodes[n].slot < 0) {
					nodes[nodes[n].right].next = nodes[nodes[n].left].next = (short) n;
				} else {
					slots[nodes[n].slot] = (short) n;
				}
				node = n;
			}
			nodes[node].weight += 1;
			node = nodes[node].next;
		}
		nodes[node].weight += 1;
	}

	public WeightedTree(int nslots) {
		int nn = 0;
		int n_because_thats_confusing = 0;
		int i = 0;
		int j = 0;
		// For nslots from 257 to 511, j ends non-zero (1 when no bit from bit 1 upward is set in
		// nslots-257), so that range takes the first branch below; every other size takes the
		// second.
		if (nslots > 256 && nslots < 512) {
			i = nslots - 257;
			for (j = 32; j > 1; j -= 1) {
				if ((1 << (j - 1) & i) != 0) {
					break;
				}
			}
		} else {
			j = 0;
		}
		slots = new short[nslots];
		nn = nslots * 2;
		nodes = (Node[]) SystemArray
				.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(Node.class), nn));
		{
			int n = 0;
			while (n < nn) {
				nodes[n] = new Node();
				n += 1;
			}
		}
		{
			int n = 2;
			while (n < nn) {
				nodes[n].next = (short) (n / 2);
				nodes[n].weight = 1;
				n += 1;
			}
		}
		{
			int n = 1;
			while (n < nslots) {
				nodes[n].left = (short) (n * 2);
				nodes[n].right = (short) (n * 2 + 1);
				n += 1;
			}
		}
		{
			int n = 0;
			while (n < nslots) {
				nodes[n].slot = -1;
				nodes[nslots + n].slot = (short) n;
				nodes[nslots + n].left = -1;
				nodes[nslots + n].right = -1;
				slots[n] = (short) (nslots + n);
				n += 1;
			}
		}
		// Internal weights are summed from the leaves, each already set to 1. For example, with 4
		// slots the leaves weigh 1, nodes 2 and 3 weigh 2, and the root weighs 4.
		computeWeight(1);
		if (j != 0) {
			promote(slots[256]);
			promote(slots[257]);
			{
				n_because_thats_confusing = 0;
				while (n_because_thats_confusing < 12) {
					promote(slots[nslots - 3]);
					n_because_thats_confusing += 1;
				}
			}
			{
				n_because_thats_confusing = 0;
				while (n_because_thats_confusing < 6) {
					promote(slots[nslots - 2]);
					n_because_thats_confusing += 1;
				}
			}
		} else {
			{
				// Every symbol is promoted twice, so each leaf ends with weight 3.
				nn = 0;
				while (nn < 2) {
					{
						i = 0;
						while (i < nslots) {
							promote(slots[i]);
							i += 1;
						}
					}
					nn += 1;
				}
			}
		}
	}

	/**
	 * Recursive post-order: an internal node's weight becomes the sum of its children's weights,
	 * and a leaf returns its stored weight.
	 */
	public final int computeWeight(int n) {
		if (nodes[n].slot < 0) {
			nodes[n].weight = computeWeight(nodes[n].left) + computeWeight(nodes[n].right);
		}
		return nodes[n].weight;
	}

	public short[] slots;
	public Node[] nodes;
}
