package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

/**
 * An interaction point of a table (held in DR_Table.interactionPoint); it carries no fields of its
 * own here.
 */
public class InteractionPoint extends TDEParentNode {
}
