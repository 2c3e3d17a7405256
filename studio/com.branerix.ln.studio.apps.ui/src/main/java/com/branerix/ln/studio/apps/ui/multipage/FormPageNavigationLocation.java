package com.branerix.ln.studio.apps.ui.multipage;

import org.eclipse.ui.IMemento;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.NavigationLocation;
import org.eclipse.ui.XMLMemento;

/**
 * <p>
 * Memento based Navigation location for AbstractStudioFormPage based form pages
 * </p>
 * 
 *
 */
public class FormPageNavigationLocation extends NavigationLocation {
	
	private AbstractStudioFormPage formPage;
	private IMemento stateMemento;
	
	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param formPage
	 * @param initialize
	 */
	public FormPageNavigationLocation(AbstractStudioFormPage formPage,boolean initialize) {
		super(formPage);
		this.formPage = formPage;
		stateMemento = XMLMemento.createWriteRoot("STATE_MEMENTO");
		
		if(initialize){
			update();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#update()
	 */
	public void update(){
		formPage.storeNavigationLocation(stateMemento);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#mergeInto(org.eclipse.ui.INavigationLocation)
	 */
	public boolean mergeInto(INavigationLocation currentLocation){
		// Always true, so each new location for this page is merged into the current one and
		// history never gains a second entry for it.
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento){
		// Nests stateMemento as a child of the caller's memento rather than copying its keys in at
		// top level.
		memento.putMemento(stateMemento);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#restoreState(org.eclipse.ui.IMemento)
	 */
	public void restoreState(IMemento memento){
		// Appends the given memento as a child of stateMemento instead of replacing the current
		// state.
		stateMemento.putMemento(memento);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#restoreLocation()
	 */
	public void restoreLocation() {
		formPage.restoreNavigationLocation(stateMemento);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.INavigationLocation#releaseState()
	 */
	public void releaseState(){
		super.releaseState();
		formPage = null;
		// Drops the page reference and resets to an empty root, so nothing from the released page
		// is kept.
		stateMemento = XMLMemento.createWriteRoot("STATE_MEMENTO");
	}
}
