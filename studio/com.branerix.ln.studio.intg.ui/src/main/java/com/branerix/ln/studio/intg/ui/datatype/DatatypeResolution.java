/*
 * Offers quick fixes for datatype problem markers, where the numeric id given at construction
 * picks one of seven resolutions. getLabel and getDescription map the same set of ids to message
 * keys and return null for any other id. solve looks up the model object behind the marker and
 * edits it to match the id. Only the facet-removal branch saves explicitly, and it puts the facet
 * back when saving fails; the other branches change the model in memory or delete the datatype's
 * resource.
 */
package com.branerix.ln.studio.intg.ui.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.helper.EModelObjectResolution;

import java.io.IOException;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.EList;

/**
 * Resolutions for datatype problems.
 * 
 */
public class DatatypeResolution extends EModelObjectResolution {

	/**
	 * Default (and only) constructor for this class
	 * 
	 * @param anMarker
	 *            problem marker
	 * @param id
	 *            ID of the resolution
	 * @see org.eclipse.ui.IMarkerResolution2
	 */
	public DatatypeResolution(final IMarker anMarker, final int id) {
		super(anMarker, id);
	}

	/**
	 * @see org.eclipse.ui.IMarkerResolution2#getDescription()
	 */
	@Override
	public String getDescription() {
		// Each case here pairs with the same-named .label key in getLabel, so a new id has to be
		// added to both switches and to solve.
		switch (id) {
			case 403:
				return IStudioUIPlugin.getString("DatatypeResolution.InvalidFacetType.description");

			case 407:
				return IStudioUIPlugin.getString("DatatypeResolution.NoEmptySchema.description");
				
			case 408:
				return IStudioUIPlugin.getString("DatatypeResolution.ComplexWithFacets.description");

			case 409:
				return IStudioUIPlugin.getString("DatatypeResolution.SimpleWithRelationships.description");

			case 412:
				return IStudioUIPlugin.getString("DatatypeResolution.TranslatableNoTextualPrimitive.description");

			case 413:
				return IStudioUIPlugin.getString("DatatypeResolution.ComplexChildQualifier.description");

			case 416:
				return IStudioUIPlugin.getString("DatatypeResolution.DatatypeNotUsed.description");
			default:
                return null;
		}
	}

	/**
	 * @see org.eclipse.ui.IMarkerResolution#getLabel()
	 */
	@Override
	public String getLabel() {
		switch (id) {
			case 403:
				return IStudioUIPlugin.getString("DatatypeResolution.InvalidFacetType.label");

			case 407:
				return IStudioUIPlugin.getString("DatatypeResolution.NoEmptySchema.label");

			case 408:
				return IStudioUIPlugin.getString("DatatypeResolution.ComplexWithFacets.label");
				
			case 409:
				return IStudioUIPlugin.getString("DatatypeResolution.SimpleWithRelationships.label");

			case 412:
				return IStudioUIPlugin.getString("DatatypeResolution.TranslatableNoTextualPrimitive.label");

			case 413:
				return IStudioUIPlugin.getString("DatatypeResolution.ComplexChildQualifier.label");

			case 416:
				return IStudioUIPlugin.getString("DatatypeResolution.DatatypeNotUsed.label");

			default:
                return null;
		}
	}

	/**
	 * @see org.eclipse.ui.IMarkerResolution2#solve
	 */
	@Override
	public boolean solve(final IMarker marker) throws CoreException {
		// Each case casts the marker's object to the type its id expects, so a marker whose object
		// is of another type ends in a ClassCastException.
		EModelObject modelObject = getModelObjectOfMarker(marker);
		Datatype datatype = null;
		DatatypeRelationship datatypeRel = null;

		switch (id) {
			case 403:
				datatype = (Datatype) modelObject.eContainer();
				EList<Facet> facets = datatype.getFacet();
				// The index is taken before removal so that a failed save can put the facet back
				// at its old position; for example, a facet at index 2 of 4 returns to index 2.
				int facetIndex = facets.indexOf(modelObject);
				if (facets.remove(modelObject)) {
					try {
						datatype.save();
						return true;
					} catch (IOException e) {
						facets.add(facetIndex, (Facet) modelObject);
						setFailureMessage(e.getLocalizedMessage());
						return false;
					}
				} else {
					// remove returns false when the facet is not in its container's list, and in
					// that case nothing is saved.
					return false;
				}

			case 407:
				datatype = (Datatype) modelObject;
				datatype.setSchema(null);
				return true;

			case 408:
				datatype = (Datatype) modelObject;
				datatype.getFacet().clear();
				return true;

			case 409:
				datatypeRel = (DatatypeRelationship) modelObject;
				datatype = (Datatype) datatypeRel.eContainer();
				// The relationship is removed from the datatype that contains it, not from the
				// marker's own object.
				datatype.getDatatypeRelationship().remove(datatypeRel);
				return true;

			case 412:
				datatype = (Datatype) modelObject;
				datatype.setIsTranslatable(false);
				return true;

			case 413:
				datatypeRel = (DatatypeRelationship) modelObject;
				datatypeRel.setIsQualifier(false);
				return true;

			case 416:
				datatype = (Datatype) modelObject;
				// The datatype's resource is deleted only when canDelete allows it. Otherwise the
				// failure message names the datatype, and the resolution's stored problem marker
				// is deleted before solve reports false.
				if (datatype.canDelete()) {
					datatype.getResource().delete(true, null);
					return true;
				}
				setFailureMessage(IStudioUIPlugin.getString("DatatypeResolution.DatatypeUsed", datatype.getName()));
				problemMarker.delete();
				return false;
			default:
                return false;
		}
	
	}
}
