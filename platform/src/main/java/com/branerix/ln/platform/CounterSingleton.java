package com.branerix.ln.platform;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out the request IDs that tie a reply on the from-ERP queue to its request: each call of
 * getCounter returns the next number, also across threads.
 */
final class CounterSingleton
{
	private static final CounterSingleton INSTANCE = new CounterSingleton();
	private final AtomicLong mCounter = new AtomicLong();

	private CounterSingleton()
	{
	}

	static CounterSingleton getInstance()
	{
		return INSTANCE;
	}

	long getCounter()
	{
		return mCounter.incrementAndGet();
	}
}
