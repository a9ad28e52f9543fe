/*
 * obtain returns a node from a shared pool built with 20 when one is available, and otherwise
 * allocates a new node.
 */
package unnamed;

public final class RecyclableNode {
    public static final ObjectPool POOL = new ObjectPool(20);
    public int flags;
    public PoolNode head;
    public PoolNode tail;

    public static RecyclableNode obtain() {
        RecyclableNode recyclableNode = (RecyclableNode) POOL.acquire();
        return recyclableNode == null ? new RecyclableNode() : recyclableNode;
    }
}
