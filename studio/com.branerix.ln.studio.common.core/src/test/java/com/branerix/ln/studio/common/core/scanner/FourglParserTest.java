/*
 * Scans a fixed 4GL script into partitions, parses them, and checks the model that
 * ParserASTModel.build produces: functions with signatures and offsets, sections with their
 * children, defines, literal strings, comment lines and parentheses. Expected offsets are computed
 * from SOURCE with indexOf, so they follow edits to the script as long as the searched text stays
 * unique.
 */
package com.branerix.ln.studio.common.core.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;

import java.util.List;

import org.junit.Test;

/** 4GL source scanned and parsed into the AST model. */
public class FourglParserTest {

	private static final String SOURCE = "|* order script\n"
			+ "declaration:\n"
			+ "\ttable ttdsls400\n"
			+ "#define MAXLINES 10\n"
			+ "before.program:\n"
			+ "\tcheck.order(\"A\", 2)\n"
			+ "field.tdsls400.orno:\n"
			+ "before.input:\n"
			+ "\tx = 1\n"
			+ "functions:\n"
			+ "function extern long check.order(domain tcorno orno, long count)\n"
			+ "{\n"
			+ "\tfunctionusage\n"
			+ "\tChecks the order\n"
			+ "\tendfunctionusage\n"
			+ "\treturn(count)\n"
			+ "}\n"
			+ "function local.helper()\n"
			+ "{\n"
			+ "}\n";

	@Test
	public void buildsFunctionsSectionsAndLeavesFromSource() {
		ParserASTModel model = new ParserASTModel();
		model.build(new FourglParser(new Scanner().getPartitioning(SOURCE)), 1);

		List<FourglFunction> functions = model.getFunctions();
		assertEquals(2, functions.size());
		FourglFunction check = functions.get(0);
		assertEquals("check.order", check.getName());
		assertTrue(check.isExternalFunction());
		assertEquals("long", check.getReturnType());
		// The function offset starts at the function keyword, while the name offset points at the
		// name itself.
		assertEquals(SOURCE.indexOf("function extern"), check.getOffset());
		assertEquals(SOURCE.indexOf("check.order(domain"), check.getNameOffset());
		// Argument types keep the domain prefix for domain arguments, and parameter names are
		// dropped.
		assertEquals("[domain tcorno, long]", check.getArgumentTypeList().toString());
		assertTrue(check.getFunctionUsage().contains("Checks the order"));
		assertEquals(SOURCE.indexOf('{'), check.getBodyOffset());
		// A function declared without a return type is reported as void.
		assertEquals("void", functions.get(1).getReturnType());
		assertFalse(functions.get(1).isExternalFunction());

		List<FourglSection> sections = model.getSections();
		assertEquals("[declaration, before.program, field.tdsls400.orno, functions]", names(sections));
		// before.input is a child of the field section and not a section of its own, which is why
		// the section list has only four names.
		assertEquals("before.input", sections.get(2).getChildren().get(0).getName());
		// A section's length runs from its own label to the next section's label.
		assertEquals(SOURCE.indexOf("before.program:") - SOURCE.indexOf("declaration:"), sections.get(0).getLenght());

		assertEquals("MAXLINES", model.getDefines().get(0).getName());
		assertEquals("\"A\"", model.getLiteralStrings().get(0).getName());
		assertEquals("|* order script", model.getCommentLines().get(0).getContent());
		// The script has four pairs of round brackets, eight characters in all.
		assertEquals(8, model.getAllParenthesis().size());
	}

	private static String names(List<FourglSection> sections) {
		StringBuilder sb = new StringBuilder("[");
		for (FourglSection section : sections) {
			// A separator is added only after the opening bracket is followed by something, so it
			// goes before every name except the first.
			sb.append(sb.length() > 1 ? ", " : "").append(section.getName());
		}
		return sb.append("]").toString();
	}
}
