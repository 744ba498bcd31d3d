// Stand-in of Minecraft 1.12.2's NonNullList.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Lacks vanilla's default element, so clear always empties rather than refilling.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate = new ArrayList<E>();

    protected NonNullList() {}

    public static <E> NonNullList<E> func_191196_a() { return new NonNullList<E>(); }

    @Override public E get(int i) { return delegate.get(i); }
    @Override public int size() { return delegate.size(); }
    @Override public E set(int i, E e) { return delegate.set(i, check(e)); }
    @Override public void add(int i, E e) { delegate.add(i, check(e)); }
    @Override public E remove(int i) { return delegate.remove(i); }

    private static <E> E check(E e) {
        if (e == null) throw new NullPointerException();
        return e;
    }
}
