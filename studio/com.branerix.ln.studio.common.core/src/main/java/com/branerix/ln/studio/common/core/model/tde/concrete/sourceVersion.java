/*
 * Subtype of Version that adds no members, behaving exactly as Version.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

public class sourceVersion extends Version {
}
