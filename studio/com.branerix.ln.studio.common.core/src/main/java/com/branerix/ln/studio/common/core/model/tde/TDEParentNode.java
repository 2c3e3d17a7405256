package com.branerix.ln.studio.common.core.model.tde;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base class for all TDE nodes. This class adds the possibility to
 * traverse from a node to its parent.
 * 
 */
public class TDEParentNode implements ITDEParentNode {

  /** Parent of the node */
  private TDEProperties    parent = null;
  
  /**
   * @return instance of {@link TDEProperties} that is the parent of the node
   */
  public TDEProperties getParent() {
    return parent;
  }

  /**
   * Set the parent for this node. 
   * @param  parent instance of {@link TDEProperties} to set as parent 
   */
  public void setParent(TDEProperties parent) {
    this.parent = parent;
  }
  
  /**
   * Compare the information contained in node with the information contained in <code>toCompare</code> node.
   * <p>
   * Note that if <code>toCompare</code> is an instance of a different type, chances that the comparison succeeds
   * are almost zero. In any case the two nodes being compared must refer to the same XML node in the TDE.  
   * @param toCompare is the instance of {@link TDEParentNode} that must be compared to the current
   * @param exclusions is an array of String containing field names to ignore in the comparison process
   * @throws Exception if <code>toCompare</code> is null or the information represented in the two nodes is different 
   */  
  public void compare(TDEParentNode toCompare, String[] exclusions) throws Exception {
    // getFields returns only public fields, including inherited ones, so the private parent is
    // never compared and the comparison cannot climb back up the tree.
    Field[] fields = getClass().getFields();
    
    if (toCompare == null) {
      throw new Exception("Component to compare is null at " + this.getClass().getName());
    }
    
    for (Field field: fields) {
      try {
        // Only fields that are set on this node are checked. A field that is null here but set on
        // toCompare is not reported.
        if (field.get(this) != null) {        
          if (field.getType().equals(String.class)) {
            // Concatenating with "" means a null in toCompare is compared as the text "null".
            String value = field.get(this) + "", valueToCompare = field.get(toCompare) + "";
            
            boolean excluded = false;
            
            // Exclusions match simple field names and apply only to String fields, at every
            // nesting level, since they are passed down unchanged. The array must not be null.
            for (int i=0; i<exclusions.length; i++) {
              if (exclusions[i].equals(field.getName())) {
                excluded = true;
              }
            }
            
            if (!excluded && !value.equals(valueToCompare)) {
              System.out.println(field.getName() + " = '" + value + "'");
              System.out.println(field.getName() + " = '" + valueToCompare + "'");
              throw new Exception("Data differs at Field '" + field.getName() + "'");
            }  
          } else if (field.getType().equals(List.class)) {
            Object object = field.get(this);
            Object objectToCompare = field.get(toCompare);
            
            List list = (List)object;
            List listToCompare = (List)objectToCompare;
            
            // Entries are compared by index for the length of this list, so toCompare's list must
            // be at least as long. Entries that are not TDEParentNode are not compared.
            for (int i = 0; i < list.size(); i++) {
              Object o = list.get(i);
              Object oToCompare = listToCompare.get(i);
              if (o instanceof TDEParentNode) {
                TDEParentNode node = (TDEParentNode)o;
                TDEParentNode nodeToCompare = (TDEParentNode)oToCompare;
                
                node.compare(nodeToCompare, exclusions);
              }
              
            }
          } else {
            Object o = field.get(this);
            Object oToCompare = field.get(toCompare);
            if (o instanceof TDEParentNode) {
              TDEParentNode node = (TDEParentNode)o;
              TDEParentNode nodeToCompare = (TDEParentNode)oToCompare;
              
              node.compare(nodeToCompare, exclusions);
            }
          }
        }
      } catch (Exception e) {
        // Only the message is kept, so the innermost "Data differs at Field" text reaches the
        // caller unchanged.
        throw new Exception(e.getMessage());
      }
    }
  }
  
  /**
   * Clear all the internal data of this instance.
   */
  private void clearInformation() {
    Field[] fields = getClass().getFields();
    for (Field field: fields) {
      try {
        field.set(this, null);
      } catch (Exception e) {
        // ignore
      }
    }
  }
  
  /**
   * @see com.branerix.ln.studio.common.core.model.tde.ITDEParentNode#loadXML(org.w3c.dom.Node)
   */
  @Override
  public void  loadXML(Node rootNode) throws CoreException {
    // clean the data stored in the node
    clearInformation();
    // check all the children for the specified node
    if (rootNode != null && rootNode.hasChildNodes()) {
      NodeList children = rootNode.getChildNodes();
      for (int j = 0; j < children.getLength(); j++) {
        
        Node child = children.item(j);
        String childName = child.getNodeName();
              
        // Leaf children: a CDATA section goes to _cdata, an empty element such as <x/> still marks
        // its field as present, and any other node (such as whitespace text between elements or a
        // comment) is skipped.
        if (child.hasChildNodes() == false) {
          if (child.getNodeType() == Node.CDATA_SECTION_NODE && 
              child.getNodeValue() != null) {
            setSimpleFieldValue(childName, child.getNodeValue());
          } else if (child.getNodeType() == Node.ELEMENT_NODE) {
            setEmptyValue(childName);
          }
        } else {
          NodeList values = child.getChildNodes();
          // Only an element whose single child is a text node is a simple field. Indented XML adds
          // whitespace text nodes between child elements, so such an element has several children
          // and is loaded as a class instead.
          if (values.getLength() == 1 && values.item(0).getNodeType() == Node.TEXT_NODE) {
            // we are dealing with a simple field
            setSimpleFieldValue(childName, values.item(0).getNodeValue());            
          } else if (values.getLength() > 0) {
            setClassValue(childName, child);
          }
        }         
      }
    }
  }

  /**
   * Set the empty value to the field specified as <code>variableName</code>.
   * If the variable is a String the Empty value will be set to "" 
   * (the XML node was indeed present in the XML, but it's empty),
   * if it is a List an empty list is ensured,
   * otherwise the variable is assumed to be a class.
   * So in case of a class, an instance of the class is created and
   * it's assigned to the field being set.
   * @param variableName is the name of the field to set
   */
  private void setEmptyValue(String variableName) throws CoreException {
    Field field = null;
    if (variableName != null) {
      try {
        field = getClass().getField(variableName);
      } catch (Exception e) {
        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Field " + variableName + " of class " + getClass().getName() + " not found", e);
        throw new CoreException(status);
      }          
      if (field != null) {
        if (field.getType().equals(String.class)) {
          setSimpleFieldValue(variableName, "");
        } else if (field.getType().equals(List.class)) {
          // A null value creates an empty list without adding an entry.
          setComplexFieldValue(field, null);
        } else {
          Class clazz = getFieldClass(field);
          
          Object classInstance = null;
          
          if (clazz != null) {
            try {
              // An empty element still yields a fresh instance, but loadXML is not called on it.
              classInstance = clazz.newInstance();
            } catch (Exception e) {
              IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Unable to instantiate class " + clazz.getName(), e);
              throw new CoreException(status);
            }
            setComplexFieldValue(field, classInstance);
          }
        }
      }
    } else {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Variable name is null", null);
      throw new CoreException(status);
    }
  }

  /**
   * Set a simple field in the class: the assumption is that the passed <code>variableName</code> can take the passed <code>value</code>
   * as a String directly (so in the XML it will be enclosed in an XML node having only text).
   * CDATA sections are stored in the field <code>_cdata</code>.
   * @param variableName is the name of the field to set
   * @param value is the value of the field to set
   */
  private void setSimpleFieldValue(final String variableName, final String value) throws CoreException {
    Field field = null;
    String fieldName = variableName;
    // DOM names every CDATA section node "#cdata-section"; its text is stored in the _cdata field.
    if (variableName.equalsIgnoreCase("#cdata-section")) {
      fieldName = "_cdata";
    }
   
    // A null node value is stored as "", the same as an empty element.
    String fieldValue = (value == null)?"":value;
    
    if (fieldName != null) {
      try {
        field = getClass().getField(fieldName);
      } catch (Exception e) {
        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Field " + fieldName + " of class " + getClass().getName() + " not found", e);
        throw new CoreException(status);
      }
    
      try {
        if (field != null) {
          // Fields that are not Strings are left untouched without any error.
          if (field.getType().equals(String.class)) {
            field.set(this, fieldValue); 
          }
        }
      } catch (Exception e) {            
        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Cannot access field " + fieldName + " of class " + getClass().getName(), e);
        throw new CoreException(status);
      }
    } else {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Variable name is null", null);
      throw new CoreException(status);
    }
  }

  /**
   * Get the Class from its name.  
   * The class is looked up in the package of the current class first, then in the
   * concrete TDE package and finally in the base TDE package. 
   * @param className is the simple name of the class to look up
   * @return the class found
   * @throws CoreException if the class is not found in any of the packages
   */
  protected Class getClass(String className) throws CoreException {
    Class clazz = null;
    
    try {
      // The caller's own package is searched first, so a class there takes precedence over a
      // same-named class in the concrete or base package.
      clazz = Class.forName(getClass().getPackage().getName() + "." + className);
    } catch (Exception e) {
      try {
        clazz = Class.forName("com.branerix.ln.studio.common.core.model.tde.concrete." + className);          
      } catch (Exception e1) {
        try {
          clazz = Class.forName("com.branerix.ln.studio.common.core.model.tde." + className);
        } catch (Exception e2) {
          IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Class " + className + " not found", null);
          throw new CoreException(status);
        }
      }
    }
    
    return clazz;
  }
  
  /**
   * The class to instantiate for a field. The field name doubles as the simple class name of its
   * type, except that AnyTypeTDENode fields take their type from the field itself.
   * @param field is the field to be set
   * @return the class found
   * @throws CoreException if the class is not found in any of the packages
   */
  private Class getFieldClass(Field field) throws CoreException {
    if (field.getType().equals(AnyTypeTDENode.class)) {
      return AnyTypeTDENode.class;
    }
    return getClass(field.getName());
  }
  
  /**
   * Set a class field in the class: the assumption is that the passed <code>variableName</code> can be an instance
   * of a class having XML nodes as children. The XML node from which the child will be read is rootNode.
   * @param className is the name of the field to set
   * @param rootNode is the XML node from which this will be loaded
   */
  protected void setClassValue(final String className, final Node rootNode) throws CoreException {
    Field field = null;
    if (className != null) {
      try {
        field = getClass().getField(className);
      } catch (Exception e) {
        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Field " + className + " of class " + getClass().getName() + " not found", e);
        throw new CoreException(status);
      }          
                      
      if (field != null) {
        Class<?> clazz = getFieldClass(field);
        
        // if class is found, then create a new instance of it and set it
        Object classInstance = null;
            
        // if the class is found, then create a new instance
        if (clazz != null) {
          try {
            classInstance = clazz.newInstance();
          } catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Unable to instantiate class " + clazz.getName(), e);
            throw new CoreException(status);
          }
          try {
            if (classInstance instanceof TDEParentNode) {
              // get the parent of the current element
              TDEProperties parent = null;
              TDEParentNode node = this;
              
              // Walks up the parent chain until it reaches a TDEProperties, which then becomes the
              // parent of every new child, however deep. This node must be a TDEProperties itself
              // or have one among its ancestors.
              while (!(node instanceof TDEProperties)) { 
                node = node.getParent();
              }
              
              parent = (TDEProperties)node;
              
              // set the parent
              ((TDEParentNode)classInstance).setParent(parent);
            }
            
            // search the method 'loadXML' of the class and invoke it
            Method method = getLoadXMLMethod(clazz);
              
            if (method != null) {
              // The interface method is dispatched to the loadXML override of the runtime class.
              method.invoke(classInstance, rootNode);
            }
          } catch (Exception e) {
            String mess = e.getMessage();
            if (mess == null) {
              // Failures inside the invoked loadXML arrive wrapped with a null message, so the
              // wrapped cause's message is used.
              mess = e.getCause().getMessage();
            }
            
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Unable to load xml in class " + clazz.getName() + " (" + mess + ")", e);
            throw new CoreException(status);
          }
          // The field is assigned only after loading succeeds, so a failed load throws before the
          // field is changed.
          setComplexFieldValue(field, classInstance);
        }
      }
    } else {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Class name is null", null);
      throw new CoreException(status);
    }
  }

  /**
   * Recursively search for the 'loadXML' method among the provided clazz and its super classes 
   * @param clazz a possibly null class to search for the method. If null loadXML won't be present so this method will return null.
   * @return the recursively search loadXML method in one of the interfaces implemented  
   */
  private Method getLoadXMLMethod(Class clazz) {
    Method method = null;

    if (clazz != null) {
      // check whether the object has implemented the ITDEParentNode interface; in case get the 'loadXML' method
      Class[] interfaces = clazz.getInterfaces();
      for (int i=0; i<interfaces.length; i++) {
        // Only interfaces declared directly by each class are checked; the superclass recursion
        // covers inherited declarations.
        if (interfaces[i].getName().equals(ITDEParentNode.class.getName())) {
          Method[] methods = interfaces[i].getMethods();
          for (int j=0; j < methods.length; j++) {
            if (methods[j].getName().equals("loadXML")) {
              method = methods[j];
            }
          }
        }
      }
      
      if (method == null) {
        // The recursion ends when getSuperclass returns null, past Object.
        method = getLoadXMLMethod(clazz.getSuperclass());
      }
    }
    
    return method;
  }

  /**
   * Set a complex field on the class (could be an instance of an object or a List).
   * @param field is the {@link Field} to set
   * @param value is the value to set for the field
   */
  @SuppressWarnings("unchecked")
  private void setComplexFieldValue(final Field field, final Object value) throws CoreException {
    try {
      if (field.getType().equals(List.class)) {
        // Repeated elements with the same name are appended in document order. The list is created
        // on first use.
        List fieldValue = (List)field.get(this);
        if (fieldValue == null) {
          List newList = new ArrayList();
          field.set(this, newList);
          fieldValue = (List)field.get(this);
        }
        if (value != null) {
          fieldValue.add(value);
          field.set(this, fieldValue);
        }
      } else {
        field.set(this, value);
      }
    } catch (Exception e) {
      IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Cannot access field " + field.getName() + " of class " + getClass().getName(), e);
      throw new CoreException(status);
    }
  }

  /**
   * Create a new instance of {@link CoreException}.
   * 
   * @param e the throwable to wrap around the {@link CoreException}
   * @param msg the message describing the {@link CoreException}
   * @return an instance of {@link CoreException} with the specified throwable and the specified message
   */
  protected CoreException createCoreException(final Exception e, final String msg) {
    IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, msg, e);
    return new CoreException(status);
  }
  
  /**
   * Compares the specified <code>text</code> with the values that a boolean can assume in the TDE.
   * If the <code>text</code> is not equal to any of those value then an exception is thrown.
   * 
   * @param text the text to compare
   * @throws CoreException if the <code>text</code> cannot be compared with the possible values of a boolean
   */
  protected void checkBoolean(final String text) throws CoreException {  
    // Accepted values are no, yes, 2 and 1, matched case-insensitively. text must not be null.
    if (!text.equalsIgnoreCase("no") && 
        !text.equalsIgnoreCase("yes") &&
        !text.equalsIgnoreCase("2") &&
        !text.equalsIgnoreCase("1")) {
    
      throw createCoreException(null, "Invalid boolean value");
    }
  }
}
