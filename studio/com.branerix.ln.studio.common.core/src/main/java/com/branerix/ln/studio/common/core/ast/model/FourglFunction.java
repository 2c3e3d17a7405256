/*
 * Holds a parsed function's positions (name, arguments, body and overall length), the parts of its
 * signature and its usage text. ASTUpdater copies all of these from a newly parsed node, apart
 * from the outline type. The defaults (empty arguments, an empty type list and the return type
 * "void") let getSyntax work on a node whose signature was never set.
 */
package com.branerix.ln.studio.common.core.ast.model;

import com.branerix.ln.studio.common.core.ast.ASTNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A function of a 4GL source: positions of name, arguments and body, its signature and usage text.
 * The "Lenght" spelling is the one the callers use.
 */
public class FourglFunction extends ASTNode {

	private int mNameOffset;
	private int mNameLenght;
	private int mLenght;
	private int mBodyOffset;
	private int mArgumentOffset;
	private int mArgumentLenght;
	private String mArguments = "";
	private String mArgumentSyntax = "";
	/**
	 * setArgumentTypeList stores the list it is given, so after ASTUpdater copies it the old and
	 * the new node hold the same list.
	 */
	private List<String> mArgumentTypeList = new ArrayList<String>();
	/**
	 * Without a set return type, a function "f" with no argument syntax reads as "void f()".
	 */
	private String mReturnType = "void";
	/**
	 * Stays null until it is set; it has no default, unlike the other text fields.
	 */
	private String mFunctionUsage;
	private boolean mIsTrusted;
	private boolean mExternal;
	/**
	 * Not copied by ASTUpdater, so it keeps the value it was first given across updates.
	 */
	private int mOutlineType;

	public FourglFunction(String name) {
		super(name);
	}

	public int getNameOffset() {
		return mNameOffset;
	}

	public void setNameOffset(int nameOffset) {
		mNameOffset = nameOffset;
	}

	public int getNameLenght() {
		return mNameLenght;
	}

	public void setNameLenght(int nameLenght) {
		mNameLenght = nameLenght;
	}

	public int getLenght() {
		return mLenght;
	}

	public void setLenght(int lenght) {
		mLenght = lenght;
	}

	public int getBodyOffset() {
		return mBodyOffset;
	}

	public void setBodyOffset(int bodyOffset) {
		mBodyOffset = bodyOffset;
	}

	public int getArgumentOffset() {
		return mArgumentOffset;
	}

	public void setArgumentOffset(int argumentOffset) {
		mArgumentOffset = argumentOffset;
	}

	public int getArgumentLenght() {
		return mArgumentLenght;
	}

	public void setArgumentLenght(int argumentLenght) {
		mArgumentLenght = argumentLenght;
	}

	public String getArguments() {
		return mArguments;
	}

	public void setArguments(String arguments) {
		mArguments = arguments;
	}

	public String getArgumentSyntax() {
		return mArgumentSyntax;
	}

	public void setArgumentSyntax(String argumentSyntax) {
		mArgumentSyntax = argumentSyntax;
	}

	public List<String> getArgumentTypeList() {
		return mArgumentTypeList;
	}

	public void setArgumentTypeList(List<String> argumentTypeList) {
		mArgumentTypeList = argumentTypeList;
	}

	public String getReturnType() {
		return mReturnType;
	}

	public void setReturnType(String returnType) {
		mReturnType = returnType;
	}

	public String getFunctionUsage() {
		return mFunctionUsage;
	}

	public void setFunctionUsage(String functionUsage) {
		mFunctionUsage = functionUsage;
	}

	public boolean getIsTrusted() {
		return mIsTrusted;
	}

	public void setIsTrusted(boolean isTrusted) {
		mIsTrusted = isTrusted;
	}

	public boolean isExternalFunction() {
		return mExternal;
	}

	public void setAsExternalFunction(boolean external) {
		mExternal = external;
	}

	public int getOutlineType() {
		return mOutlineType;
	}

	public void setOutlineType(int outlineType) {
		mOutlineType = outlineType;
	}

	/** @return the declaration as written: return type, name and argument list */
	public String getSyntax() {
		// Only the argument syntax is trimmed: return type "long", name "f" and argument syntax "
		// long a " give "long f(long a)".
		return getReturnType() + " " + getName() + "(" + getArgumentSyntax().trim() + ")";
	}
}
