package com.branerix.ln.studio.apps.ui.multipage.table;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;

/**
 * Generates a Java class for a table: one field with getter and setter for each column. The
 * fields page offers it only when the environment variable AS_JAVA_CODE is set; its value names
 * the folder the class is written to.
 */
public class JavaCodeGeneration {

	private static final String TARGET_VARIABLE = "AS_JAVA_CODE";

	private JavaCodeGeneration() {
	}

	/**
	 * Writes <code>&lt;Table&gt;.java</code> for the table into the folder AS_JAVA_CODE names
	 * (the user's home folder when it is not set).
	 * 
	 * @param table the table
	 * @param overwrite whether an existing file of that name is replaced
	 * @return the file written
	 * @throws IOException when the file exists and is not to be replaced, or cannot be written
	 */
	public static File generateJavaCodeForTable(DR_Table table, boolean overwrite) throws IOException {
		String folder = System.getenv(TARGET_VARIABLE);
		if (folder == null || folder.trim().isEmpty()) {
			folder = System.getProperty("user.home");
		}
		String className = toJavaName(table.getName(), true);
		File file = new File(folder.trim(), className + ".java");
		if (file.exists() && !overwrite) {
			throw new IOException(file + " exists");
		}
		Files.write(file.toPath(), generate(table, className).getBytes(StandardCharsets.UTF_8));
		return file;
	}

	static String generate(DR_Table table, String className) {
		StringBuilder fields = new StringBuilder();
		StringBuilder methods = new StringBuilder();
		for (Column column : table.getColumn()) {
			String field = toJavaName(column.getName(), false);
			String property = toJavaName(column.getName(), true);
			fields.append("\t/** ").append(column.getDescription()).append(" */\n");
			fields.append("\tprivate String ").append(field).append(";\n");
			methods.append("\n\tpublic String get").append(property).append("() {\n\t\treturn ").append(field)
					.append(";\n\t}\n");
			methods.append("\n\tpublic void set").append(property).append("(String ").append(field)
					.append(") {\n\t\tthis.").append(field).append(" = ").append(field).append(";\n\t}\n");
		}
		return "/** " + table.getDescription() + " (table " + table.getName() + ") */\n"
				+ "public class " + className + " {\n\n" + fields + methods + "}\n";
	}

	/** "tccom100" and "t_item" become "Tccom100" and "TItem" as type names, "tccom100", "tItem" else. */
	private static String toJavaName(String name, boolean type) {
		StringBuilder out = new StringBuilder();
		boolean upper = type;
		for (char c : name.toCharArray()) {
			if (!Character.isLetterOrDigit(c)) {
				upper = true;
			} else {
				out.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return out.toString();
	}
}
