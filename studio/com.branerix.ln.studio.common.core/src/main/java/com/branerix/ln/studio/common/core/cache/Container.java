package com.branerix.ln.studio.common.core.cache;

/**
 * A holder whose content can be replaced while the holder stays in a cache.
 */
public class Container<T> {

	private T content;

	public Container(T content) {
		this.content = content;
	}

	public T getContent() {
		return content;
	}

	public void setContent(T content) {
		this.content = content;
	}
}
