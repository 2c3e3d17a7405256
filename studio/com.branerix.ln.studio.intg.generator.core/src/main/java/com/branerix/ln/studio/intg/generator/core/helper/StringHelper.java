/*
 * Turns an EMF object's public getter results into a map for templates, keyed by getter name
 * without its get prefix and with a lowered first letter. getInstance starts stringValues, which
 * reflects over the object's methods and hands each result to stringValue. EObjects become nested
 * maps, lists become lists of converted items, and anything else becomes a StringHelper whose get
 * methods return case and identifier variants. Both methods share one parents map so an object met
 * twice, even through a cycle, resolves to what was already built.
 */
package com.branerix.ln.studio.intg.generator.core.helper;

import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class StringHelper {

  /**
   * String value maps keyed by control data area
   */
  private static HashMap instances = new HashMap();

  /*
   * Empty string value
   */
  private static StringHelper empty = new StringHelper("");

  /**
   * The string value
   */
  private String string;

  public StringHelper(String string) {
    this.string = string;
  }

  public StringHelper getUppercase() {
    return new StringHelper(string.toUpperCase());
  }

  public StringHelper getLowercase() {
    return new StringHelper(string.toLowerCase());
  }

  public StringHelper getCapitalized() {
    return new StringHelper(capitalize(string));
  }

  public StringHelper getUncapitalized() {
    return new StringHelper(unCapitalize(string));
  }

  public StringHelper getName() {
    return new StringHelper(toName(string));
  }

  @Override
  public String toString() {
    return string;
  }

  public static synchronized Object getInstance(GeneratorLog log, EObject object,
      GeneratorControlArea controlData) {
    HashMap strings = (HashMap) instances.get(controlData);
    if (strings == null) {
      strings = stringValues(log, object, new HashMap(), 0);
    }
    return strings;
  }



  /**
   * Returns a map of the object's public getter values converted to StringHelper objects
   */
  private static HashMap stringValues(GeneratorLog log, EObject object, HashMap parents,
      int nesting) {
    HashMap hash = (HashMap) parents.get(object);
    if (hash == null) {
      hash = new HashMap();
      // Registering the map before reading any getter lets a reference back to this object return
      // this same map instead of recursing without end.
      parents.put(object, hash);
    }

    Object[] args = new Object[] {};
    Class clazz = object.getClass();
    // Only methods declared on the runtime class itself are read; inherited getters are left out.
    Method[] methods = clazz.getDeclaredMethods();
    for (int i = 0, count = methods.length; i < count; i++) {
      Method method = methods[i];
      if (method.getParameterTypes().length == 0 && method.getName().startsWith("get")
          && Modifier.isPublic(method.getModifiers())) {
        // For example getTemplateName gives the key templateName.
        String name = method.getName().substring(3);
        name = unCapitalize(name);
        try {
          Object result = method.invoke(object, args);
          hash.put(name, stringValue(log, result, parents, nesting));
        } catch (Exception ex) {
          // A failing getter is logged and its key left out; the remaining getters are still read.
          log.log(4, StringHelper.class, object, "Error invoking method "
              + clazz.getName() + "." + method.getName(), ex);
        }
      }
    }
    return hash;
  }

  private static Object stringValue(GeneratorLog log, Object object, HashMap parents, int nesting) {
    if (object == null) {
      return null;
    }

    // The cache is a HashMap, so equal values, such as two equal strings, share one converted
    // result.
    Object o = parents.get(object);
    if (o != null) {
      return o;
    }

    if (object instanceof EObject) {
      return stringValues(log, (EObject) object, parents, nesting);
    }
    if (object instanceof List) {
      ArrayList values = new ArrayList();
      Iterator items = ((List) object).iterator();
      while (items.hasNext()) {
        Object item = items.next();
        values.add(stringValue(log, item, parents, nesting));
      }
      parents.put(object, values);
      return values;
    }

    StringHelper value = (object == null ? empty : new StringHelper(object.toString()));
    parents.put(object, value);
    return value;
  }



  public static String capitalize(String s) {
    if (s == null || "".equals(s)) {
      return "";
    }
    return s.substring(0, 1).toUpperCase() + s.substring(1);
  }

  public static String unCapitalize(String s) {
    if (s == null || "".equals(s)) {
      return "";
    }
    return s.substring(0, 1).toLowerCase() + s.substring(1);
  }

  public static String toName(String s) {
    // For example "9 my-name" loses its spaces, turns the hyphen into an underscore and gets a
    // leading underscore for the digit, giving "_9my_name"; a null argument throws
    // NullPointerException.
    return s.replaceAll(" ", "").replaceAll("[^_a-zA-Z0-9]", "_").replaceAll("^([0-9])", "_$1");
  }
  

}
