package com.branerix.threegl.scanner;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 4GL scanner framework: the pattern ids of the matches. The ids the studio
 * names (IPatternScanner, 026 numbering, and the numbers FourglParser compares with) are kept;
 * the others are filled in from the free numbers of each range.
 */
final class Patterns {

	static final int LABEL_IDENTIFIER = 375;
	static final int IDENTIFIER = 374;
	static final int DECIMAL_INTEGER = 358;
	static final int HEXADECIMAL_INTEGER = 361;
	static final int REAL = 365;
	static final int STRING = 368;
	static final int WHITE_SPACE = 385;
	static final int WHITE_SPACE_WITH_NEW_LINES = 386;
	static final int USAGE_TEXT = 383;
	static final int COMMENT = 384;
	static final int DEFINE = 276;
	static final int INCLUDE = 284;
	static final int PRAGMA = 287;
	static final int PRAGMA_USED = 311;
	static final int PRAGMA_UNKNOWN = 412;
	static final int USED_UNKNOWN = 410;
	static final int MACRO_BODY = 411;
	static final int UNKNOWN_CHARACTER = 413;
	static final int OTHER_TOKEN = 357;
	static final int DLLUSAGE = 146;
	static final int ENDDLLUSAGE = 155;
	static final int FUNCTIONUSAGE = 176;
	static final int ENDFUNCTIONUSAGE = 157;

	static final Map<String, Integer> KEYWORDS_WITH_COLON = new HashMap<String, Integer>();
	static final Map<String, Integer> SECTIONS = new HashMap<String, Integer>();
	static final Map<String, Integer> LABELS = new HashMap<String, Integer>();
	static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
	static final Map<String, Integer> ANNOTATIONS = new HashMap<String, Integer>();
	static final Map<String, Integer> COMMANDS = new HashMap<String, Integer>();
	static final Map<String, Integer> PRAGMAS = new HashMap<String, Integer>();
	static final Map<String, Integer> USED = new HashMap<String, Integer>();
	static final Map<Character, Integer> TOKENS = new HashMap<Character, Integer>();

	static {
		String[] withColon = { "__date__", "__file__", "__function__", "__line__", "__object__", "__time__", "default",
				"empty", "false", "selectid", "true" };
		for (int i = 0; i < withColon.length; i++) {
			KEYWORDS_WITH_COLON.put(withColon[i], i);
		}
		String[] sections = { "declaration", "before.program", "after.form.read", "on.error", "after.program",
				"after.update.db.commit", "before.display.object", "before.new.object", "functions", "main.table.io" };
		for (int i = 0; i < sections.length; i++) {
			SECTIONS.put(sections[i], 11 + i);
		}
		String[] labels = { "after", "before", "choice", "detail", "field", "footer", "form", "group", "header", "zoom" };
		for (int i = 0; i < labels.length; i++) {
			LABELS.put(labels[i], 82 + i);
		}
		// the keyword ids the studio compares with
		KEYWORDS.put("bic_debug_off", 115);
		KEYWORDS.put("bic_debug_on", 116);
		KEYWORDS.put("boolean", 118);
		KEYWORDS.put("dllusage", DLLUSAGE);
		KEYWORDS.put("domain", 147);
		KEYWORDS.put("double", 149);
		KEYWORDS.put("enddllusage", ENDDLLUSAGE);
		KEYWORDS.put("endfunctionusage", ENDFUNCTIONUSAGE);
		KEYWORDS.put("extern", 167);
		KEYWORDS.put("function", 175);
		KEYWORDS.put("functionusage", FUNCTIONUSAGE);
		KEYWORDS.put("long", 191);
		KEYWORDS.put("mb", 199);
		KEYWORDS.put("string", 245);
		String[] others = { "and", "array", "as", "at", "base", "based", "break", "bset", "by", "call", "case", "common",
				"const", "continue", "delete", "deleteempty", "deleteerror", "dim", "else", "endcase", "enddelete",
				"endfor", "endif", "endselect", "endupdate", "endwhile", "eq", "escape", "fixed", "for", "from", "ge",
				"global", "goto", "gt", "if", "index", "input", "integer", "le", "lt", "multibyte", "ne", "not", "null",
				"on", "or", "order", "print", "prompt", "raw", "real", "ref", "reference", "repeat", "return", "right",
				"select", "selectdo", "selectempty", "selecterror", "set", "static", "step", "substr", "table", "then",
				"to", "until", "update", "updateempty", "updateerror", "void", "where", "whereused", "while" };
		int id = 92;
		for (String keyword : others) {
			while (KEYWORDS.containsValue(id)) {
				id++;
			}
			KEYWORDS.put(keyword, id++);
		}
		ANNOTATIONS.put("@deprecated", 271);
		ANNOTATIONS.put("@sql", 272);
		ANNOTATIONS.put("@trusted", 273);
		COMMANDS.put("#define", DEFINE);
		COMMANDS.put("#undef", 277);
		COMMANDS.put("#ifdef", 278);
		COMMANDS.put("#ifndef", 279);
		COMMANDS.put("#else", 280);
		COMMANDS.put("#endif", 281);
		COMMANDS.put("#if", 282);
		COMMANDS.put("#elif", 283);
		String[] pragmas = { "bic_stdlib", "debug", "fatal", "warnings", "", "", "nobic_stdlib", "nodebug",
				"notransactions", "nowarnings", "sticky", "strict_boolean", "variant0", "variant1", "variant2", "variant3",
				"variant4", "variant5", "variant6", "variant7", "variant8", "variant9", "warning", "used" };
		for (int i = 0; i < pragmas.length; i++) {
			if (!pragmas[i].isEmpty()) {
				PRAGMAS.put(pragmas[i], 288 + i);
			}
		}
		String[] used = { "chart", "dll", "domain", "field", "include", "label", "menu", "message", "question", "session",
				"table" };
		for (int i = 0; i < used.length; i++) {
			USED.put(used[i], 312 + i);
		}
		String tokens = "{([,;.=+-})]*/<>&";
		int[] ids = { 340, 341, 342, 343, 344, 345, 346, 347, 348, 349, 350, 351, 352, 353, 354, 355, 356 };
		for (int i = 0; i < ids.length; i++) {
			TOKENS.put(tokens.charAt(i), ids[i]);
		}
	}

	private Patterns() {
	}
}
