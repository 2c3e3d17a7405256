/*
 * After a reparse, copies the positions of a freshly parsed node into the matching node of the
 * existing tree, so that tree keeps its objects. For functions and sections it copies more fields,
 * but only some of them count toward the result. The result is also stored as the target's
 * modified flag.
 */
package com.branerix.ln.studio.common.core.ast;

import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;

/**
 * Copies the positions (and for functions the signature) of a freshly parsed node into the
 * matching node of an existing tree.
 */
public class ASTUpdater {

	/** @return true when the target changed */
	public boolean update(ASTNode target, ASTNode source) {
		boolean changed = target.getOffset() != source.getOffset();
		target.setOffset(source.getOffset());
		if (target instanceof FourglFunction && source instanceof FourglFunction) {
			FourglFunction t = (FourglFunction) target;
			FourglFunction s = (FourglFunction) source;
			// Only name offset, length and body offset count: a function whose return type or
			// arguments alone changed gives false, but the new values are still copied.
			changed |= t.getNameOffset() != s.getNameOffset() || t.getLenght() != s.getLenght()
					|| t.getBodyOffset() != s.getBodyOffset();
			t.setNameOffset(s.getNameOffset());
			t.setNameLenght(s.getNameLenght());
			t.setLenght(s.getLenght());
			t.setBodyOffset(s.getBodyOffset());
			t.setArgumentOffset(s.getArgumentOffset());
			t.setArgumentLenght(s.getArgumentLenght());
			t.setArguments(s.getArguments());
			t.setArgumentSyntax(s.getArgumentSyntax());
			t.setArgumentTypeList(s.getArgumentTypeList());
			t.setReturnType(s.getReturnType());
			t.setFunctionUsage(s.getFunctionUsage());
			t.setIsTrusted(s.getIsTrusted());
			t.setAsExternalFunction(s.isExternalFunction());
		} else if (target instanceof FourglSection && source instanceof FourglSection) {
			FourglSection t = (FourglSection) target;
			FourglSection s = (FourglSection) source;
			changed |= t.getNameOffset() != s.getNameOffset() || t.getLenght() != s.getLenght();
			t.SetOffset(s.GetOffset());
			t.SetLabelOffset(s.GetLabelOffset());
			t.setNameOffset(s.getNameOffset());
			t.setNameLenght(s.getNameLenght());
			t.setLenght(s.getLenght());
		}
		// The flag is overwritten on every call, so an unchanged node loses an earlier true.
		target.setModified(changed);
		return changed;
	}
}
