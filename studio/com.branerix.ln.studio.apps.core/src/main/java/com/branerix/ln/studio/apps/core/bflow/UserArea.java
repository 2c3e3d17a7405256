package com.branerix.ln.studio.apps.core.bflow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;

import org.w3c.dom.Element;

/**
 * UserArea.
 * <pre>Example:
 * 	&lt;UserArea&gt;
 * 		&lt;mycheck:CheckExistance item="M1" item_description="Produced code"/&gt;
 * 		&lt;mycheck:CheckExistance item="M2" item_description="Return code"/&gt;
 * 		&lt;someelement&gt;Demo UserArea with elements from third parties&lt;/someelement&gt;
 * 	&lt;/UserArea&gt;</pre>
 */
public class UserArea implements Cloneable
{
  /**
   * Any element inside UserArea, from any namespace, is kept as a DOM Element and written back as
   * is.
   */
  @XmlAnyElement
  private List<Element> elements = new ArrayList<Element>();

  /**
   * Get the list of all elements.
   * @return an unmodifiable view of the elements
   */
  public List<Element> getElements()
  {
    // Read-only view; use addElement and removeAction.
    return Collections.unmodifiableList(elements);
  }

  /**
   * Add a new test element at the end.
   * @param element the new element to add.
   */
  public void addElement(Element element)
  {
    elements.add(element);
  }

  
  /**
   * Add a new test element at a specific position
   * @param at index at which to add (0 based).
   * @param element the new element to add.
   */
  public void addElement(int at, Element element)
  {
    // Throws IndexOutOfBoundsException for an index below 0 or above size().
    elements.add(at, element);
  }
  
  /**
   * Removes Element
   * @param element element to be removed
   */
  public void removeAction(Element element)
  {
    // Does nothing if the element is not in the list.
    elements.remove(element);
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone()
  {
    try
    {
      UserArea clone = (UserArea)super.clone();
      if (elements != null)
      {
        clone.elements = new ArrayList<Element>();
        for(Element e: elements )
          clone.elements.add((Element) e.cloneNode(true));
      }
      return clone;
    }
    catch(CloneNotSupportedException ex)
    {
      // Not reached in practice: the class implements Cloneable, so Object.clone does not throw.
      return null;
    }
  }
}
