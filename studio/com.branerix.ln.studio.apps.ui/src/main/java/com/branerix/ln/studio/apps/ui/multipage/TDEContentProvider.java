/*
 * Feeds a JFace tree viewer from a TDE properties XML document. initialize walks the document's
 * DOM and builds TDETree nodes under an unnamed invisible root. The viewer callbacks then read
 * that structure. getElements returns the same result as getChildren, getChildren works only on
 * TDETree nodes, and getParent and hasChildren work only on TDEControllerTree nodes. Leaf elements
 * become single nodes labelled "name = value", and elements that contain other elements become
 * nodes whose children are built recursively.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesFile;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//This class implements both interfaces ITreeContentProvider and IStructuredContentProvider
public class TDEContentProvider implements IStructuredContentProvider,
                             ITreeContentProvider {
  
  private TDETree invisibleRoot;
  
  private TDEProperties tde = null;
  
  public TDEContentProvider(TDEProperties tde) {      
      // The tree is not built here, so initialize must be called before the viewer needs any
      // nodes.
      setTde(tde);
  }
  
   /**
 * @return the tde
 */
public TDEProperties getTde() {
	return tde;
}

/**
 * @param tde the tde to set
 */
public void setTde(TDEProperties tde) {
	this.tde = tde;
}

/* (non-Javadoc)
   * Will be called when viewer is disposed
   */
  @Override
public void dispose() {
      
  }
  

   /* (non-Javadoc)
   * Returns all the elements to be viewed for the given input.
   */
  @Override
public Object[] getElements(Object parent) {
       
      // The viewer's top-level elements are the children of its input, so the invisible root
      // itself is never shown.
      return getChildren(parent);
  }
  /* Returns the parent */
  @Override
public Object getParent(Object child) {
      if (child instanceof TDEControllerTree) {
          return ((TDEControllerTree)child).getParent();
      }
      return null;
  }
  
  
  @Override
public Object[] getChildren(Object parent) {
      if (parent instanceof TDETree) {
          return ((TDETree)parent).getChildren();
      }
      // Any input that is not a TDETree has no children, and an empty array is returned instead of
      // null.
      return new Object[0];
  }
  
  @Override
public boolean hasChildren(Object parent) {
      if (parent instanceof TDEControllerTree)
          return ((TDETree)parent).hasChildren();
      return false;
  }
  
 
   
  @Override
public void inputChanged(Viewer v, Object oldInput, Object newInput) {
      
  }
  
  /*
   * Builds the tree hierarchy from the XML document of the TDE properties file,
   * below an invisible root node.
   */
public TDEControllerTree initialize() throws CoreException {
      
      // A new invisible root is created on every call, which replaces any tree built before.
      setInvisibleRoot(new TDETree("")); 
      TDEProperties tde = getTde();
      TDEPropertiesFile propertiesFile = tde.getTDEPropertiesFile();
      Document doc = propertiesFile.getDocument();
      Element root = doc.getDocumentElement();
      String nameRoot = root.getTagName();     
      TDETree aParent1 = new TDETree(nameRoot);   
      // BuildTree returns the node it was given, so aParent1 still refers to the root element's
      // node, now filled in.
      aParent1 = BuildTree(root, aParent1);
      getInvisibleRoot().addChild(aParent1);
      
      return getInvisibleRoot();
  }

  public boolean hasChildNodes(Node node) {
      boolean hasChildNodes = false;
      
      if (node.hasChildNodes()) {
          
          // Add to check for nodes with only a Text child node
          NodeList cnodes = node.getChildNodes();
          // An element whose only child is text, such as <name>abc</name>, counts as a leaf.
          // Whitespace-only content such as <a> </a> also counts as a leaf.
          if (cnodes.getLength() == 1 && cnodes.item(0).getNodeType() == Node.TEXT_NODE) {
      
              hasChildNodes = false;
          } else {
              hasChildNodes = true;
          }
      }
      return hasChildNodes;
  }
  
  public String getValue(Node node) {
      Node firstChild = node.getFirstChild();
      String value = "";
      if (firstChild != null) {
          // For a leaf this first child is either missing, giving "", or the single text node,
          // whose text becomes the value.
          value = firstChild.getNodeValue();
      }
      
      return value;
  }
  
  public TDETree BuildTree(Node n, TDETree parent3) {

      String NameParent = n.getNodeName();
      TDETree childParentTree, childTree;
      if (hasChildNodes(n)) {
          
          NodeList children = n.getChildNodes();
          childParentTree = null;
          for (int i=0; i < children.getLength(); i++) {
              Node child = children.item(i);
              // Text nodes are skipped, so whitespace between elements never becomes a node. Other
              // node types, such as comments, are listed as leaves: a comment has no children and
              // gives "#comment = ".
              if (child.getNodeType() != Node.TEXT_NODE) {
                  String nameChild = child.getNodeName();
                  if (hasChildNodes(child) ) {    
                      childParentTree = BuildTree(child, new TDETree(nameChild));
                      parent3.addChild(childParentTree);
                  }
                  else {
                      String value = getValue(child);            
                      // For example, <port>80</port> gives the label "port = 80", and an empty
                      // <flag/> gives "flag = ".
                      childTree = new TDETree(nameChild + " = " + value);
                      parent3.addChild(childTree);    
                  }    
              }
          }
      }
      else {            
          // When n itself is a leaf, a node named after n is added under n's own node. For a root
          // <config/>, the tree becomes config, then config again below it.
          childTree = new TDETree(NameParent);
          parent3.addChild(childTree);
      } 
      return parent3;
  }
  
  public TDETree getInvisibleRoot() {
      return invisibleRoot;
  }
  
  public void setInvisibleRoot(TDETree invisibleRoot) {
      this.invisibleRoot = invisibleRoot;
  }
}
