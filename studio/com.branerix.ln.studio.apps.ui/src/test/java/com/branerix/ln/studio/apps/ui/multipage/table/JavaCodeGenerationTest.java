/*
 * Builds a DR_Table with two columns, generates source for class Tdsls401, and checks fragments of
 * it; each assertion passes the code as its message, so a failure prints the whole source.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Table editor, fields page, "Generate Java Code": one field with getter and setter per
 * column, named in Java style from the column names.
 */
public class JavaCodeGenerationTest {

	@Test
	public void classWithAPropertyPerColumn() {
		DR_Table table = new DR_Table();
		table.setName("tdsls401");
		table.setDescription("Sales order lines");
		table.setColumn(new ArrayList<Column>());
		for (String name : new String[] {"t_orno", "qoor"}) {
			Column column = new Column();
			// Column exposes name and description as fields that are assigned directly.
			column.name = name;
			column.description = "column " + name;
			table.getColumn().add(column);
		}

		String code = JavaCodeGeneration.generate(table, "Tdsls401");

		assertTrue(code, code.contains("public class Tdsls401 {"));
		// t_orno becomes tOrno: the underscore is dropped and the next letter is upper-cased. The
		// column description becomes the field's doc comment, and lines use \n and tabs.
		assertTrue(code, code.contains("/** column t_orno */\n\tprivate String tOrno;"));
		assertTrue(code, code.contains("public String getTOrno() {\n\t\treturn tOrno;"));
		// qoor has no underscore and stays as it is; the setter parameter shares the field's name
		// and is assigned through this.
		assertTrue(code, code.contains("public void setQoor(String qoor) {\n\t\tthis.qoor = qoor;"));
	}
}
