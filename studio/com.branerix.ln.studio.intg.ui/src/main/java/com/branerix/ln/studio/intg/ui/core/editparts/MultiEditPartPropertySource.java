package com.branerix.ln.studio.intg.ui.core.editparts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * PropertySource collecting multiple sources from a list of editParts.
 *
 */
public class MultiEditPartPropertySource implements IPropertySource
{
	/** List associated sources. */
	private List<EditPartPropertySource> sources = new ArrayList<EditPartPropertySource>();

	/**
	 * Default Constructor.
	 */
	public MultiEditPartPropertySource()
	{
	}
	
	/**
	 * Add a new PropertySource. Unique respectively setPropertyId of lowest index will
	 * overwrite.
	 * @param propertySource added source
	 */
	public void addSource(final EditPartPropertySource propertySource)
	{
		// Null sources are ignored, so they never reach the range lookup.
		if (propertySource != null)
		{
			this.sources.add(propertySource);
		}
	}

	/**
	 * Add a Source retrieved for the passed IEditPartProperties.
	 * @param editPart source
	 */
	public void addSource(final IEditPartProperties editPart)
	{
		if (editPart != null)
		{
			addSource(new EditPartPropertySource(editPart));
		}
	}
	
	/**
	 * {@inheritDoc}
	 * Not implemented.
	 */
	public Object getEditableValue()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 * Collects descriptors from all sources. 
	 */
	public IPropertyDescriptor[] getPropertyDescriptors()
	{
		List<IPropertyDescriptor> allDescriptors = new ArrayList<IPropertyDescriptor>();
		
		Iterator<EditPartPropertySource> it = this.sources.iterator();
		while (it.hasNext())
		{
			EditPartPropertySource source = it.next();
			// Descriptors are concatenated in the order the sources were added, and duplicates are
			// kept.
			allDescriptors.addAll(Arrays.asList(source.getPropertyDescriptors()));		
		}
		return allDescriptors.toArray(new IPropertyDescriptor[allDescriptors.size()]);
	}

	/**
	 * {@inheritDoc}
	 * Retrieves value from corresponding source. 
	 */
	public Object getPropertyValue(final Object id)
	{
		return getSourceForID(id).getPropertyValue(id);
	}

	/**
	 * {@inheritDoc}
	 * Returns from corresponding source. 
	 */
	public boolean isPropertySet(final Object id)
	{
		return getSourceForID(id).isPropertySet(id);
	}

	/**
	 * {@inheritDoc}
	 * Resets corresponding source. 
	 */
	public void resetPropertyValue(final Object id)
	{
		getSourceForID(id).resetPropertyValue(id);
	}

	/**
	 * {@inheritDoc}
	 * Sets value in corresponding source. 
	 */
	public void setPropertyValue(final Object id, final Object value)
	{		
		getSourceForID(id).setPropertyValue(id, value);
	}

	/**
	 * Retrieves the corresponding source for the passed id of 
	 * PropertyDescriptor.
	 * @param id of descriptor
	 * @return PropertySource of descriptor
	 */
	public EditPartPropertySource getSourceForID(final Object id)
	{
		// The id must be an Integer. The first source whose range contains it wins, so with
		// overlapping ranges the source added earliest takes precedence.
		int propertyID = ((Integer) id).intValue();
		
		Iterator<EditPartPropertySource> it = this.sources.iterator();
		while (it.hasNext())
		{
			EditPartPropertySource source = it.next(); 
			if (source.inRange(propertyID))
			{
				return source;
			}
		}
		
		// With no matching range the first source is used. At least one source must have been
		// added, or get(0) throws IndexOutOfBoundsException.
		return this.sources.get(0);
	}
}
