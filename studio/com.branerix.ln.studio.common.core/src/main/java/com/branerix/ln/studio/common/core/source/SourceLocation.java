/*
 * Pairs a source name with the storage that holds it. Both are set once in the constructor,
 * because the setters are private and nothing else changes them.
 */
package com.branerix.ln.studio.common.core.source;

import org.eclipse.core.resources.IStorage;

public class SourceLocation {

    private String sourceName = null;

    private IStorage resource = null;

    public SourceLocation(String sourceName, IStorage resource) {
        setSourceName(sourceName);
        setResource(resource);
    }

    public IStorage getResource() {
        return resource;
    }

    private void setResource(IStorage resource) {
        this.resource = resource;
    }

    public String getSourceName() {
        return sourceName;
    }

    private void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
