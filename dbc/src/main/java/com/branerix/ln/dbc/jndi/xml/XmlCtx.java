/*
 * Implements a JNDI naming context whose tree of contexts and bindings lives in an XML document
 * read from the provider URL. The public constructor builds the root context and shares one
 * XmlFile per URL through a static cache. Child contexts are made on demand by the private
 * constructor; they inherit the URL, file, environment table and read-only flag, and add an
 * XPath-like step to their path. Lookup, bind, unbind and subcontext creation take the first name
 * component, walk down one child context per component, and hand the last component to XmlFile
 * with the current context as anchor. Most operations hold one static lock shared by every
 * instance.
 */
package com.branerix.ln.dbc.jndi.xml;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;

public class XmlCtx implements Context {
	   private static final ILogger s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.jndi.xml", "XmlCtx");
	   /**
	    * One monitor for all instances, so cache access and every XmlFile call made from the
	    * constructors, lookup, list, bind, unbind and createSubcontext run one at a time across
	    * all contexts.
	    */
	   private static Object s_lock = new Object();

	   private static final String ERROR_READ_ONLY = "The URL is read-only";
	   private static final String ERROR_NAME_EMPTY = "Name may not be empty";
	   private static final String ERROR_RENAME = "rename not supported";
	   private static final String ERROR_LISTBINDINGS = "listBindings not supported";

	   
	   private static NameParser  s_nameParser = new XmlNameParser();
   	   /**
   	    * Once an XmlFile exists for a URL, later root contexts for the same URL reuse it instead
   	    * of reading the document again; the shown code never removes entries.
   	    */
   	   private static Hashtable<String, XmlFile> s_fileCache = new Hashtable<String, XmlFile>(); // the key is the URL 

	   private String                m_url         = null; 
	   private XmlFile            m_file        = null; 
	   private XmlCtx               m_parent      = null;    
	   private String                m_path        = null;        
	   private Hashtable<String, Object>     m_envProps    = null;
       private boolean               m_readOnly    = false;
       private String                m_name        = null;

       public XmlCtx(Hashtable<String, Object> metaInfo) throws NamingException {
           synchronized (s_lock) {
        	  // The caller's table is cloned, so its later changes do not reach this context;
        	  // child contexts share this same clone, so addToEnvironment on any of them is seen
        	  // by the whole tree built from this root.
        	  m_envProps = (Hashtable<String, Object>) metaInfo.clone();
              m_url = (String)metaInfo.get(Context.PROVIDER_URL);
              // PROVIDER_URL must be set, or regionMatches throws NullPointerException. A URL
              // beginning with "http:" or "https:", in any letter case, makes the context tree read-only.
              m_readOnly = m_url.regionMatches(true, 0, "http:", 0, 5) || m_url.regionMatches(true, 0, "https:", 0, 6);
              m_name = "root";
              m_path = "/" + m_name;
              // The cache check and insert happen inside the lock, so two threads opening the same
              // URL at once create only one XmlFile.
              m_file = s_fileCache.get(m_url);
              if (m_file == null) {
            	  s_logger.message("Reading configuration from " + m_url);
            	  m_file = new XmlFile(m_url);
            	  s_fileCache.put(m_url, m_file);
              }
           }
       } 

       private XmlCtx(XmlCtx parent, String myName) throws NamingException {
           synchronized (s_lock) {
               m_parent = parent;
               m_url = parent.m_url;
               m_file = parent.m_file;
               m_envProps = parent.m_envProps;
               m_readOnly = parent.m_readOnly;
               m_name = myName;
               // Example: parent path "/root" and name "db" give "/root/context[@Id='db']"; a
               // child "x" of that appends "/context[@Id='x']".
               m_path = parent.m_path + "/" + "context" + "[@" + "Id" + "='" + m_name + "']";
           }
       } 

      public String getPath() {
          return m_path;
      }

      public String toString() {
          return m_name;
      }

      public void close() throws NamingException {
   	      s_logger.flowMessage("Close " + this);
      }
    
      public Context createSubcontext(String name) throws NamingException {
          return createSubcontext(new CompositeName(name));
      } 

      /**
       * Creates the named subcontext, walking down for multi-component names; read-only trees and
       * empty names are refused before anything is written.
       */
      public Context createSubcontext(Name name) throws NamingException {
    	  synchronized (s_lock) {
              if (m_readOnly) {
            	  s_logger.message(ERROR_READ_ONLY);
                  throw new OperationNotSupportedException(ERROR_READ_ONLY);
              }
              if (name.isEmpty()) {
            	  s_logger.errorMessage(ERROR_NAME_EMPTY);
                  throw new InvalidNameException(ERROR_NAME_EMPTY);
              }
              // Rejects composite names with more than one component and parses the single one
              // into this namespace's own name.
              Name myName = getMyComponents(name);
              String mySubCtxName = myName.get(0);

              if (myName.size() > 1) {
                  // create intermediate contexts
            	  return new XmlCtx(this, mySubCtxName).createSubcontext(myName.getSuffix(1)); 
              } else {
        	      s_logger.message("Create new subcontext, name: " + mySubCtxName);
                  // Passes a null value and XmlCtx's class as the type, whereas bind passes the
                  // object and its own class.
                  m_file.appendChild(this, mySubCtxName, null, this.getClass());
                  return new XmlCtx(this, mySubCtxName);
              }
          }
      } 
    
      public void destroySubcontext(String name) throws NamingException {
          destroySubcontext(new CompositeName(name));
      } 

      /**
       * Removing a subcontext is the same file operation as unbinding; the checks here repeat the
       * ones unbind makes itself.
       */
      public void destroySubcontext(Name name) throws NamingException {
          if (m_readOnly) {
              throw new OperationNotSupportedException(ERROR_READ_ONLY);
          }
          if (name.isEmpty()) {
              throw new InvalidNameException(ERROR_NAME_EMPTY);
          }
          unbind(name);
     }

     public NamingEnumeration list(String name) throws NamingException {
         return list(new CompositeName(name));
     } 
    
     public NamingEnumeration list(Name name) throws NamingException {
         synchronized (s_lock) {
	         if (name.isEmpty()) {            // listing this context 
	             // An empty name lists this context's own children as read from the file.
	             Vector nameEnum = m_file.list(this);           	 
	             return (new XmlNameEnumerator(nameEnum));
	         } 
	         // listing another context
	         Object target = lookup(name);
	         if (target instanceof Context) {
	             return ((Context) target).list(""); // listing target context
	         } else {
	             throw new NotContextException(name + " cannot be listed");
	         }
         }
     }

     public NamingEnumeration listBindings(String name) throws NamingException {
         return listBindings(new CompositeName(name));
     }

     public NamingEnumeration listBindings(Name name) throws NamingException {
         s_logger.errorMessage(ERROR_LISTBINDINGS);
         throw new OperationNotSupportedException(ERROR_LISTBINDINGS);
     }
 
     public Object lookup(String name) throws NamingException {
         return lookup(new CompositeName(name));
     } 

     /**
      * Empty name returns this context itself; for "a/b" in the parsed form, a child XmlCtx for
      * "a" looks up "b" recursively.
      */
     public Object lookup(Name name) throws NamingException {
         synchronized (s_lock) {
	         Object obj;
	         if (name.isEmpty()) {
	             return this;
             }
	         name = getMyComponents(name);
	         String myName = name.get(0);
	         if (name.size() > 1) {
	        	 obj = new XmlCtx(this, myName).lookup(name.getSuffix(1));
	        	 return obj;
	         } // size > 1
	         obj = m_file.lookup(this, myName);
	         // A null result from the file is treated as a subcontext of that name rather than a
	         // missing binding.
	         if (obj == null)
	             return (new XmlCtx(this, myName));
	         else
	        	 return obj;
         }
     }
    
     /*
     * Resolves 'name' into target object; links are resolved like lookup().
     */
     public Object lookupLink(String name) throws NamingException {
         return lookupLink(new CompositeName(name));
     } 

     /*
     * Resolves 'name' into target object; links are resolved like lookup().
     */
     public Object lookupLink(Name name) throws NamingException {
         // No link handling exists, so this is identical to lookup.
         return lookup(name);
     } 

     public void bind(String name, Object obj) throws NamingException {
         bind(new CompositeName(name), obj);
     } 

     public void bind(Name name, Object obj) throws NamingException {
         synchronized (s_lock) {
        	 if (m_readOnly) {
            	 s_logger.message(ERROR_READ_ONLY);
                 throw new OperationNotSupportedException(ERROR_READ_ONLY);
             }
             if (name.isEmpty()) {
            	 s_logger.errorMessage(ERROR_NAME_EMPTY);
                 throw new InvalidNameException(ERROR_NAME_EMPTY);
             }
             name = getMyComponents(name);
             String myName = name.get(0);
             // Names with more components bind through a child context, which repeats the
             // read-only and empty checks before recursing.
             if (name.size() > 1) {
                 // binding does not end in this context
                 XmlCtx ctx = new XmlCtx(this, myName);
                 ctx.bind(name.getSuffix(1),obj);
             } else {
	    	     s_logger.message("Bind object, name: " + myName);
          		 // The object's class is read here, so a null object raises NullPointerException.
          		 m_file.appendChild(this, myName, obj, obj.getClass());             
             }
         }
     }

     public void rebind(String name, Object obj) throws NamingException {
         rebind(new CompositeName(name), obj);
     } 

     public void rebind(Name name, Object obj) throws NamingException {
         synchronized (s_lock) {
             // Both steps run under one lock, which the same thread re-enters in unbind and bind,
             // so other threads never see the name between removal and rebinding.
             unbind(name);
             bind(name, obj);
         }
     }


     public void unbind(String name) throws NamingException {
         unbind(new CompositeName(name));
     } 


     public void unbind(Name name) throws NamingException {
         synchronized (s_lock) {
	         if (m_readOnly) {
	             throw new OperationNotSupportedException(ERROR_READ_ONLY);
	         }
	         if (name.isEmpty()) {
	             throw new InvalidNameException(ERROR_NAME_EMPTY);
	         }
	         name = getMyComponents(name);
	         String myName = name.get(0);
             if (name.size() > 1) {
	             XmlCtx ctx = new XmlCtx(this, myName);
	             ctx.unbind(name.getSuffix(1));
	         }
             else {
            	 s_logger.message("Unbind object, name: " + myName);
            	 // Only the last component is removed from the file; earlier components just
            	 // select the parent context.
            	 m_file.removeChild(this, myName);
             }
         }
     }

     public void rename(String oldName, String newName)
         throws NamingException {
         rename(new CompositeName(oldName), new CompositeName(newName));
     } 

     public void rename(Name oldName, Name newName)
         throws NamingException {
         s_logger.errorMessage(ERROR_RENAME);
         throw new OperationNotSupportedException(ERROR_RENAME);
     }

     public Hashtable<String, Object> getEnvironment()
         throws NamingException {
         // A null table is answered with an empty one, since callers expect a non-null result.
         if (m_envProps == null) {
             // Must return non-null
             return new Hashtable<String, Object>(3, 0.75f);
         } else {
             // A copy is returned, so changes made by the caller do not alter this context's
             // environment.
             return (Hashtable<String, Object>) m_envProps.clone();
         }
     }

     public Object addToEnvironment(String propName, Object propVal)
         throws NamingException {
           // A null value removes the property and returns the value it had, matching
           // removeFromEnvironment.
           if (propVal == null) {
               return removeFromEnvironment(propName);
           } 
           if (m_envProps == null) {
               m_envProps = new Hashtable<String, Object>(5, 0.75f);
           }
           // Returns the previous value for the key, or null if there was none.
           return m_envProps.put(propName, propVal);
     }

     public Object removeFromEnvironment(String propName)
         throws NamingException {

         return m_envProps == null
             ? null
             : m_envProps.remove(propName);
     }

     /**
      * Builds the full name recursively from the root down.
      */
     public String getNameInNamespace() throws NamingException {
    	 // The root has no parent and yields the parser's empty name. A child parses the parent's
    	 // whole name and then adds its own name at the end.
    	 Name myName = s_nameParser.parse("");
         if (m_parent != null) {
        	 myName = s_nameParser.parse(m_parent.getNameInNamespace());
        	 myName.add(toString());
         }
         return myName.toString();
     }
    
     public NameParser getNameParser(String name)
         throws NamingException {
         return getNameParser(new CompositeName(name));
     }

     public NameParser getNameParser(Name name)
         throws NamingException {
         // Make sure 'name' names a valid naming context
         Object ctx = lookup(name);
         if (ctx instanceof Context) {
             ((Context)ctx).close();
         }
         return s_nameParser;
     }

     public String composeName(String name, String prefix)
         throws NamingException {
         return (composeName(new CompositeName(name),
                             new CompositeName(prefix)).toString());
     }
   
     public Name composeName(Name name, Name prefix)
         throws NamingException {
         // The prefix is cloned so the caller's Name is not changed; prefix "a/b" and name "c"
         // give "a/b/c".
         Name result = (Name)(prefix.clone());
         result.addAll(name);
         return result;
     }

     /**
      * A CompositeName such as "x/y" has two components and is rejected; a single component is
      * parsed by the shared parser. Any other Name type is taken as already parsed and returned
      * unchanged.
      */
     private Name getMyComponents(Name name) throws NamingException {
         if (name instanceof CompositeName) {
             if (name.size() > 1) {
                 throw new InvalidNameException(name.toString() + " has more components than namespace can handle");
             }
             return s_nameParser.parse(name.get(0));
         } else {
             // so already atomic!
             return name;
         }
     }


    /**
     * Adapts the Vector from XmlFile.list to NamingEnumeration; hasMore and next delegate to the
     * plain Enumeration, and close has nothing to release.
     */
    class XmlNameEnumerator implements NamingEnumeration {
        private Enumeration<?>  m_enumeration;

        public XmlNameEnumerator(Vector nameEnum) {
            m_enumeration = nameEnum.elements();
        }

        public void close() throws NamingException {
        }

        public boolean hasMore() throws NamingException {
            return hasMoreElements();
        }

        public boolean hasMoreElements() {
            return m_enumeration.hasMoreElements();
        }

        public Object next() throws NamingException {
            return nextElement();
        }

        public Object nextElement() {
            return m_enumeration.nextElement();
        }
    }
}
