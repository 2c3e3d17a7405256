package com.branerix.ln.rpt.wb.shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The {@linkplain IterChain} class provides a means to iterate over multiple iterators.
 */
public final class IterChain<T> implements Iterable<T> {

	private List<Iterator<? extends T>> its = new ArrayList<>();
	/**
	 * Returned once every iterator is exhausted, so next() then throws NoSuchElementException.
	 */
	private final Iterator<T> empty = Collections.emptyIterator();


	/**
	 * Create an empty {@link IterChain}. Iterators might be
	 * added later on through {@link IterChain#add(Iterator) add}.
	 */
	public IterChain() {
	}

	@SafeVarargs
	public IterChain(Iterator<? extends T>... iters) {
		for (Iterator<? extends T> i : iters) {
			add(i);
		}
	}

	/**
	 * Create a {@code IterChain} of two iterators, in the
	 * order that they are given.<br>
	 * Changes in the order of the input iterators affect the result.
	 */
	public IterChain(Iterator<? extends T> a, Iterator<? extends T> b) {
		add(a);
		add(b);
	}

	/**
	 * Insert an iterator at the current end of the chain.<br>
	 * An iterator can be added more than once.
	 */
	public void add(Iterator<? extends T> it) {
		// Null is not rejected; iteration then throws NullPointerException when it reaches that
		// entry.
		this.its.add(it);
	}

	/**
	 * iterator provides an iterator that will return the output of the chained
	 * iterators in the order, of which the iterators were added to the
	 * collection
	 */
	@Override
	public Iterator<T> iterator() {

		// The chained iterators are shared and consumed, so a second iterator() call only sees
		// what the first left over.
		return new Iterator<T>() {
			private int currentIterator = 0;

			@Override
			public boolean hasNext() {
				return getIt().hasNext();
			}

			@Override
			public T next() {
				return getIt().next();
			}

			// Skips exhausted iterators. Once -1 is reached it sticks, so iterators added after
			// that are never visited by this iterator.
			Iterator<? extends T> getIt() {
				while (currentIterator != -1 && currentIterator != its.size()
						&& !its.get(currentIterator).hasNext()) {
					currentIterator++;
				}
				if (currentIterator == its.size()) {
					currentIterator = -1;
				}
				return (currentIterator == -1) ? empty : its.get(currentIterator);
			}
		};
	}
}
