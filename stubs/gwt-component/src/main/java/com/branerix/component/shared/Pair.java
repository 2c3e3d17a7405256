/*
 * Stand-in for the component library's pair (the library is not on Maven Central): a serializable
 * value pair as GWT-RPC and the shared workbench models use it.
 */
package com.branerix.component.shared;

import java.io.Serializable;

public class Pair<L, R> implements Serializable {

    private static final long serialVersionUID = 1L;

    private L left;
    private R right;

    /** For GWT-RPC. */
    public Pair() {
    }

    public Pair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public L getLeft() {
        return left;
    }

    public R getRight() {
        return right;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) obj;
        return (left == null ? other.left == null : left.equals(other.left))
                && (right == null ? other.right == null : right.equals(other.right));
    }

    @Override
    public int hashCode() {
        return 31 * (left == null ? 0 : left.hashCode()) + (right == null ? 0 : right.hashCode());
    }

    @Override
    public String toString() {
        return "(" + left + ", " + right + ")";
    }
}
