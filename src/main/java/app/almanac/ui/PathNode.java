/*
 * Holds an index and a cost; ResponseTypeResolver requires each node's index to equal its list
 * position.
 */
package app.almanac.ui;

public class PathNode {
    public int index;
    public int cost;

    public PathNode() {
    }

    public PathNode(int index, int cost) {
        this.index = index;
        this.cost = cost;
    }
}
