package com.branerix.ln.studio.common.core.cm.model;

/**
 * IComponent simply represents component level.
 */
public interface IComponent extends IItem {
		
}
