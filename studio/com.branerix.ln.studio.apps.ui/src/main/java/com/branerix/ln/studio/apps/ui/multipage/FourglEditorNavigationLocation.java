/*
 * Records where the user is inside a multi-page AbstractFourglEditor so that workbench navigation
 * history can return there. update captures the class name of the active form page or nested
 * editor. When that page is itself an INavigationLocationProvider, it also captures a nested
 * location for the position within the page. The other methods handle the page-class part and then
 * delegate to the nested location. The class name is the only link between a saved location and a
 * page, so restoring looks the page up by that name among the editor's pages.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.NavigationLocation;
import org.eclipse.ui.forms.editor.IFormPage;

/**
 * <p>
 * Navigation location for the 4GLStudio editor pages that implement both form pages and editors.
 * </p>
 * 
 *
 */
public class FourglEditorNavigationLocation extends NavigationLocation {
	
	/**
	 * Memento key for the selected page's class name; the nested location writes into the same
	 * memento and would overwrite this value if it used the same key.
	 */
	private static final String NAVIGATION_SELECTED_PAGE_CLASS = "navigationSelectedPageClass";

	/**
	 * Fully qualified class name of the page shown when the location was captured; null until
	 * update or restoreState sets it.
	 */
	private String m_selectedPageClass;

	/**
	 * Location inside the selected page, set only when that page provides navigation locations;
	 * this object disposes or releases it together with itself.
	 */
	private INavigationLocation m_nestedLocation;
	
	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param fourglEditor
	 * @param initialize
	 */
	public FourglEditorNavigationLocation( AbstractFourglEditor fourglEditor, boolean initialize ) {
		super( fourglEditor );
		if ( initialize ) {
			update();
		}
	}
	
	String getSelectedPageClass() {
		return m_selectedPageClass;
	}
	
	INavigationLocation getNestedLocation() {
		return m_nestedLocation;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#update()
	 */
	public void update() {
		IEditorPart editorPart = getEditorPart();
		if ( editorPart instanceof AbstractFourglEditor ) {
			AbstractFourglEditor fourglEditor = ( AbstractFourglEditor )editorPart;
			// Any earlier nested location is disposed before recapturing, so repeated updates do
			// not leave stale ones behind.
			if ( m_nestedLocation != null ) {
				m_nestedLocation.dispose();
				m_nestedLocation = null;
			}
			IFormPage selectedPage = fourglEditor.getActivePageInstance();
			if ( selectedPage != null ) {
				m_selectedPageClass = selectedPage.getClass().getName();
				if ( selectedPage instanceof INavigationLocationProvider ) {
					m_nestedLocation = ( ( INavigationLocationProvider )selectedPage ).createNavigationLocation();
				}
			}
			
			// When the editor also reports an active nested editor, its class name and nested
			// location replace those taken from the active form page.
			IEditorPart selectedEditor = fourglEditor.getActiveEditor();
			if ( selectedEditor != null ) {
				m_selectedPageClass = selectedEditor.getClass().getName();
				if ( selectedEditor instanceof INavigationLocationProvider ) {
					m_nestedLocation = ( ( INavigationLocationProvider )selectedEditor ).createNavigationLocation();
				}
			}
			
			// The new nested location is updated right away so it holds the page's current
			// position.
			if ( m_nestedLocation != null ) {
				m_nestedLocation.update();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#mergeInto(org.eclipse.ui.INavigationLocation)
	 */
	public boolean mergeInto( INavigationLocation currentLocation ) {
		// A merge needs the same location class and the same non-null page class name; two
		// locations on the same page class merge, while one captured on another page, or before
		// any page was active, stays a separate history entry.
		if ( currentLocation != null && getClass() == currentLocation.getClass()
		&&	m_selectedPageClass != null 
		&&	m_selectedPageClass.equals( ( ( FourglEditorNavigationLocation )currentLocation ).getSelectedPageClass() ) ) {
			// On the same page the nested locations decide; with no nested location the page match
			// alone is enough.
			if ( m_nestedLocation != null ) {
				return m_nestedLocation.mergeInto( ( ( FourglEditorNavigationLocation )currentLocation ).getNestedLocation() );
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState( IMemento memento ) {
		// The page class name and the nested state share one memento, so restoreState reads both
		// back from the same place.
		memento.putString( NAVIGATION_SELECTED_PAGE_CLASS, m_selectedPageClass );
		if ( m_nestedLocation != null ) {
			m_nestedLocation.saveState( memento );
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#restoreState(org.eclipse.ui.IMemento)
	 */
	public void restoreState( IMemento memento ) {
		// The nested location is rebuilt empty from the first editor page whose class name
		// matches, then fills itself from the memento; a matching page that provides no locations
		// leaves it unset.
		m_selectedPageClass = memento.getString( NAVIGATION_SELECTED_PAGE_CLASS );
		
		AbstractFourglEditor fourglEditor = ( AbstractFourglEditor )getEditorPart();
		for ( Object page : fourglEditor.getPages() ) {
			if ( page.getClass().getName().equals( m_selectedPageClass ) ) {
				if ( page instanceof INavigationLocationProvider ) {
					m_nestedLocation = ( ( INavigationLocationProvider )page ).createEmptyNavigationLocation();
				}
				break;
			}
		}
		
		if ( m_nestedLocation != null ) {
			m_nestedLocation.restoreState( memento );
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#restoreLocation()
	 */
	public void restoreLocation() {
		// The matching page is activated first, by id for form pages and directly for editor
		// parts, so that the nested position is then applied to the page now shown.
		AbstractFourglEditor fourglEditor = ( AbstractFourglEditor )getEditorPart();
		for ( Object page : fourglEditor.getPages() ) {
			if ( page.getClass().getName().equals( m_selectedPageClass ) ) {
				if ( page instanceof IFormPage ) {
					fourglEditor.setActivePage( ( ( IFormPage )page ).getId() );
				} else if ( page instanceof IEditorPart ) {
					fourglEditor.setActiveEditor( ( IEditorPart )page );
				}
				break;
			}
		}
		
		if ( m_nestedLocation != null ) {
			m_nestedLocation.restoreLocation();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#releaseState()
	 */
	public void releaseState() {
		// Nested state is released first, then the superclass state.
		m_selectedPageClass = null;
		if ( m_nestedLocation != null ) {
			m_nestedLocation.releaseState();
			m_nestedLocation = null;
		}
		super.releaseState();
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.NavigationLocation#dispose()
	 */
	public void dispose() {
		// The nested location is disposed along with this one because this object created it.
		if ( m_nestedLocation != null ) {
			m_nestedLocation.dispose();
		}
		super.dispose();
	}
}
