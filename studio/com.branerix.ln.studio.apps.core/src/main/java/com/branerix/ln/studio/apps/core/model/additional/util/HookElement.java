/*
 * Lists the known hook kinds, each tied to the element name that holds it, with a return type,
 * argument text and a flag for whether a function header is needed. Lookups map a name, or the
 * name of a HookType's containing EMF feature, to a constant by exact string match and fall back
 * to _UNKNOWN.
 */
package com.branerix.ln.studio.apps.core.model.additional.util;

import com.branerix.ln.studio.apps.core.model.additional.HookType;

import org.eclipse.emf.ecore.EStructuralFeature;

public enum HookElement
{
	READ_TABLE("readTableHook", true),
	HOOK("hook", "string", "", true),
	CONDITION("conditionHook", "boolean", "", true),
	BEFORE_MAPPING("beforeMappingHook", true),
	AFTER_MAPPING("afterMappingHook", "", "long i.message.node", true),
	INCLUDE("includeHook", false),
	DECLARATION("declarationHook", false),
	FUNCTION("functionHook", false),
	SESSION_HOOK("sessionHook", "string", "", true),
	MODE_HOOK("modeHook", "long", "", true),
	SESSION_INDEX_HOOK("sessionIndexHook", "long", "", true),
	_UNKNOWN("?", true);
	
	private String elementName;
	private String returnType;
	private String arguments;
	private boolean needsFunction;
	
	private HookElement(String elementName, String returnType, String arguments, boolean needsFunction)
	{
		this.elementName = elementName;
		this.returnType = returnType;
		this.arguments  = arguments;
		this.needsFunction = needsFunction;
	}

	/**
	 * Shorter form for hooks that have no return type or arguments; both are set to the empty
	 * string.
	 */
	private HookElement(String elementName, boolean needsFunction)
	{
		this(elementName, "", "", needsFunction);
	}
	
	public static HookElement fromName(String elementName)
	{
		// Case-sensitive linear scan in declaration order; a null name matches no constant and
		// falls through to _UNKNOWN.
		for ( HookElement element : values() )
		{
			if ( element.getElementName().equals(elementName) )
				return element;
		}
		return _UNKNOWN;
	}
	
	// The hook kind is determined by the name of the feature that holds the hook.
	public static HookElement fromHookType(HookType hook)
	{
		EStructuralFeature containingFeature = hook.eContainingFeature();
		// A hook that is not held by any feature, such as one not yet added to a parent, has no
		// containing feature and maps to _UNKNOWN.
		if ( containingFeature != null )
		{
			String featureName = containingFeature.getName();
			return fromName(featureName);
		}
		
		return _UNKNOWN;
	}
	
	public String getElementName()
	{
		return this.elementName;
	}
	
	public String getReturnType()
	{
		return this.returnType;
	}
	
	public String getArguments()
	{
		return this.arguments;
	}
	
	public boolean needsFunctionHeader()
	{
		return this.needsFunction;
	}
}
