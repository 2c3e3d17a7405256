/*
 * Base tree node that holds child leaves and child containers. Adding and removing use visitor
 * double dispatch: the node passed in calls visitLeaf or visitContainer on a shared stateless
 * visitor, which routes it to the matching list of the container given as the argument.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.apps.cm.ui.views.IModelVisitor;

import java.util.ArrayList;
import java.util.List;

public abstract class ContainerNode extends ModelNode {
	protected List<LeafNode>		leafs				= new ArrayList<LeafNode>();
	protected List<ContainerNode>	containers			= new ArrayList<ContainerNode>();
	private static IModelVisitor	adder				= new Adder();
	private static IModelVisitor	remover				= new Remover();

	public ContainerNode() {
		this("", "");
	}

	public ContainerNode(String title, String description) {
		super(title, description, "");
	}

	private static class Adder implements IModelVisitor {
		@Override
		public void visitLeaf(LeafNode leaf, Object argument) {
			((ContainerNode) argument).addLeaf(leaf);
		}

		@Override
		public void visitContainer(ContainerNode container, Object argument) {
			((ContainerNode) argument).addContainer(container);
		}
	}

	private static class Remover implements IModelVisitor {
		@Override
		public void visitLeaf(LeafNode leaf, Object argument) {
			((ContainerNode) argument).removeLeaf(leaf);
		}

		@Override
		public void visitContainer(ContainerNode container, Object argument) {
			((ContainerNode) argument).removeContainer(container);
		}
	}

	public List<ContainerNode> getContainers() {
		return containers;
	}

	/**
	 * Sets the child's parent link, which getCMProvider climbs. The list keeps duplicates, and
	 * removal drops only the first equal entry.
	 */
	protected void addContainer(ContainerNode container) {
		containers.add(container);
		container.m_parent = this;
	}

	protected void addLeaf(LeafNode leaf) {
		leafs.add(leaf);
		leaf.m_parent = this;
	}

	public void remove(ModelNode toRemove) {
		toRemove.accept(remover, this);
	}

	protected void removeLeaf(LeafNode leaf) {
		leafs.remove(leaf);
	}

	protected void removeContainer(ContainerNode container) {
		containers.remove(container);
	}

	/**
	 * For example, add(leaf) runs leaf.accept(adder, this); LeafNode then calls visitLeaf, and
	 * Adder calls addLeaf on this container.
	 */
	public void add(ModelNode toAdd) {
		toAdd.accept(adder, this);
	}

	public List<LeafNode> getLeafs() {
		return leafs;
	}

	/**
	 * Goes through the overridable getters, so on a ComponentContainerNode or ComponentTypeNode,
	 * counting children can schedule a loading job.
	 */
	public int size() {
		return getContainers().size() + getLeafs().size();
	}

	@Override
	public void accept(IModelVisitor visitor, Object passAlongArgument) {
		visitor.visitContainer(this, passAlongArgument);
	}

}
