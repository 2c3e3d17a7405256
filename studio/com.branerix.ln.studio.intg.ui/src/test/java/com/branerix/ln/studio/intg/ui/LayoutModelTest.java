/*
 * Round-trips a display-info list through an in-memory resource of the layout format, then checks
 * three smaller pieces of the display model: a position change with undo and redo, the registry's
 * answer for an object without layout, and parsing of a malformed bendpoint. Every test builds its
 * own objects, so the tests share no state and can run in any order. Saving and loading use two
 * separate resource sets, so the loaded list is read from the written bytes and not from the
 * objects that were saved.
 */
package com.branerix.ln.studio.intg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.ui.core.commands.ChangeConstraintCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.util.DisplaymodelResourceFactoryImpl;
import com.branerix.ln.studio.intg.ui.core.util.DisplayRegistry;
import com.branerix.ln.studio.intg.ui.module.editor.ModuleDisplayFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.Test;

/**
 * The diagram layout (the .g&lt;ext&gt; file beside each model): what an editor stores is read back
 * the same, and moving a figure can be undone and redone.
 */
public class LayoutModelTest {

	private static final DisplaymodelFactory FACTORY = DisplaymodelFactory.eINSTANCE;

	/**
	 * Each call makes a fresh resource set whose registry maps the gbid extension to the
	 * display-model resource factory, so the created resource reads and writes that format; save
	 * and load below go through streams, so the URI only has to carry the extension.
	 */
	private static Resource newResource(String name) {
		ResourceSetImpl set = new ResourceSetImpl();
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("gbid", new DisplaymodelResourceFactoryImpl());
		return set.createResource(URI.createURI("memory:/" + name + ".gbid"));
	}

	@Test
	public void layoutIsSavedAndLoadedBack() throws Exception {
		DisplayInfoList list = FACTORY.createDisplayInfoList();
		PositionCollapseInfo component = FACTORY.createPositionCollapseInfo();
		component.setCoreID("Order");
		component.setXPos(40);
		component.setYPos(70);
		component.setCollapsed(true);
		// The association keeps two bendpoints with four values each, including negative ones, so
		// signs and order both have to survive the round trip.
		BendpointsInfo association = FACTORY.createBendpointsInfo();
		association.setCoreID("Order-Customer");
		association.getBendpoints().add(new BendpointDimensions(10, -20, -30, 40));
		association.getBendpoints().add(new BendpointDimensions(1, 2, 3, 4));
		HideInfo diagram = FACTORY.createHideInfo();
		diagram.setCoreID("diagram");
		diagram.setAssociationsHidden(true);
		list.getDisplayInfos().add(component);
		list.getDisplayInfos().add(association);
		list.getDisplayInfos().add(diagram);

		Resource out = newResource("out");
		out.getContents().add(list);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Saving into a byte buffer and loading that buffer into a second resource makes every
		// value checked below come from the serialised form.
		out.save(bytes, null);

		Resource in = newResource("in");
		in.load(new ByteArrayInputStream(bytes.toByteArray()), null);
		DisplayInfoList loaded = (DisplayInfoList) in.getContents().get(0);
		// The three entries are expected back in insertion order (position info, bendpoints, hide
		// info), which the indexed casts below rely on.
		assertEquals(3, loaded.getDisplayInfos().size());

		PositionCollapseInfo loadedComponent = (PositionCollapseInfo) loaded.getDisplayInfos().get(0);
		assertEquals("Order", loadedComponent.getCoreID());
		assertEquals(40, loadedComponent.getXPos());
		assertEquals(70, loadedComponent.getYPos());
		// never set: the preferred size
		assertEquals(-1, loadedComponent.getWidth());
		assertTrue(loadedComponent.isCollapsed());

		BendpointsInfo loadedAssociation = (BendpointsInfo) loaded.getDisplayInfos().get(1);
		assertEquals(2, loadedAssociation.getBendpoints().size());
		// The bendpoint prints its four constructor values as (a,b;c,d), so (10, -20, -30, 40)
		// becomes "(10,-20;-30,40)" and one string checks all four values and their signs.
		assertEquals("(10,-20;-30,40)", loadedAssociation.getBendpoints().get(0).toString());
		assertEquals("(1,2;3,4)", loadedAssociation.getBendpoints().get(1).toString());

		DisplayInfo loadedDiagram = loaded.getDisplayInfos().get(2);
		assertTrue(((HideInfo) loadedDiagram).isAssociationsHidden());
	}

	@Test
	public void movingAFigureIsUndoneAndRedone() {
		PositionCollapseInfo position = FACTORY.createPositionCollapseInfo();
		position.setXPos(5);
		position.setYPos(6);
		// The rectangle's x and y, 100 and 200, become the new position; its width and height of
		// 50 are not checked here.
		ChangeConstraintCommand move = new ChangeConstraintCommand(position, new Rectangle(100, 200, 50, 50));

		move.execute();
		assertEquals(100, position.getXPos());
		assertEquals(200, position.getYPos());
		// Undo must restore the values from before execute, 5 and 6, and redo must apply 100 and
		// 200 again from the same command object.
		move.undo();
		assertEquals(5, position.getXPos());
		assertEquals(6, position.getYPos());
		move.redo();
		assertEquals(100, position.getXPos());
		assertEquals(200, position.getYPos());
	}

	@Test
	public void objectWithoutLayoutGetsNoneAfterAnotherDiagramOpens() {
		ModuleRelationship relationship = ModuleFactory.eINSTANCE.createModuleRelationship();
		DisplayRegistry registry = new DisplayRegistry(new ModuleDisplayFactory());
		// A freshly created relationship has no layout, so the registry returns null instead of
		// creating a display object for it.
		assertNull(registry.getDisplayObject(relationship));

		// the registry of a second module diagram
		new DisplayRegistry(new ModuleDisplayFactory());
		// Creating a second registry must not change what the first one returns for the same
		// object.
		assertNull(registry.getDisplayObject(relationship));
	}

	@Test(expected = IllegalArgumentException.class)
	public void bendpointWithTooFewValuesIsRefused() {
		// Only three numbers are given, two before the semicolon and one after, where a bendpoint
		// needs four, so parsing is expected to throw IllegalArgumentException.
		BendpointDimensions.parseBendpointDimensions("(10,20;30)");
	}
}
