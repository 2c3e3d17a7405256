package com.branerix.threegl.scanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the 4GL scanner framework: splits 4GL, 3GL and report-script source into matches.
 * Every character of the source belongs to exactly one match.
 */
final class Lexer {

	private final String text;
	private final List<PatternMatch> matches = new ArrayList<PatternMatch>();
	private int pos;
	private boolean lineBegin = true;
	/** 0: normal; 1: after #define (the name follows); 2: after #pragma; 3: after #pragma used */
	private int directive;

	Lexer(String text) {
		this.text = text;
	}

	static List<PatternMatch> scan(String text) {
		Lexer lexer = new Lexer(text);
		lexer.run();
		return lexer.matches;
	}

	private void add(ECategory category, int id, int start, EScanState state) {
		matches.add(new PatternMatch(category, id, text.substring(start, pos), state, start));
	}

	private void add(ECategory category, int id, int start) {
		add(category, id, start, lineBegin ? EScanState.eLineBegin : EScanState.eNormal);
		lineBegin = false;
	}

	private char at(int i) {
		return i < text.length() ? text.charAt(i) : '\0';
	}

	private static boolean identStart(char c) {
		return Character.isLetter(c) || c == '_' || c == '$';
	}

	private static boolean identPart(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.';
	}

	private void run() {
		while (pos < text.length()) {
			int start = pos;
			char c = text.charAt(pos);
			if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f') {
				boolean newLine = false;
				while (pos < text.length() && " \t\r\n\f".indexOf(text.charAt(pos)) >= 0) {
					newLine |= text.charAt(pos) == '\n';
					pos++;
				}
				add(ECategory.eWhiteSpace, newLine ? Patterns.WHITE_SPACE_WITH_NEW_LINES : Patterns.WHITE_SPACE, start,
						EScanState.eNormal);
				if (newLine) {
					lineBegin = true;
					directive = 0;
				}
			} else if (c == '|') {
				toEndOfLine();
				add(ECategory.eComment, Patterns.COMMENT, start);
			} else if (c == '/' && at(pos + 1) == '*') {
				int end = text.indexOf("*/", pos + 2);
				pos = end < 0 ? text.length() : end + 2;
				add(ECategory.eComment, Patterns.COMMENT, start);
			} else if (c == '"') {
				pos++;
				while (pos < text.length() && text.charAt(pos) != '\n') {
					if (text.charAt(pos) == '"') {
						if (at(pos + 1) == '"') {
							pos += 2;
							continue;
						}
						pos++;
						break;
					}
					pos++;
				}
				add(ECategory.eLiteral, Patterns.STRING, start);
			} else if (Character.isDigit(c)) {
				number(start);
			} else if (c == '#' && identStart(at(pos + 1))) {
				pos++;
				while (identPart(at(pos))) {
					pos++;
				}
				directive(start);
			} else if (c == '@' && identStart(at(pos + 1))) {
				pos++;
				while (identPart(at(pos))) {
					pos++;
				}
				Integer id = Patterns.ANNOTATIONS.get(text.substring(start, pos).toLowerCase(Locale.ROOT));
				add(id == null ? ECategory.eUnknown : ECategory.eAnnotation, id == null ? Patterns.UNKNOWN_CHARACTER : id,
						start);
			} else if (c == ':' && identStart(at(pos + 1))) {
				pos++;
				while (identPart(at(pos))) {
					pos++;
				}
				add(ECategory.eIdentifier, Patterns.IDENTIFIER, start);
			} else if (identStart(c)) {
				word(start);
			} else {
				pos++;
				Integer id = Patterns.TOKENS.get(c);
				add(ECategory.eToken, id == null ? Patterns.OTHER_TOKEN : id, start);
			}
		}
	}

	private void toEndOfLine() {
		while (pos < text.length() && text.charAt(pos) != '\n' && text.charAt(pos) != '\r') {
			pos++;
		}
	}

	private void number(int start) {
		if (text.charAt(pos) == '0' && (at(pos + 1) == 'x' || at(pos + 1) == 'X')) {
			pos += 2;
			while (Character.digit(at(pos), 16) >= 0) {
				pos++;
			}
			add(ECategory.eLiteral, Patterns.HEXADECIMAL_INTEGER, start);
			return;
		}
		boolean real = false;
		while (Character.isDigit(at(pos))) {
			pos++;
		}
		if (at(pos) == '.' && Character.isDigit(at(pos + 1))) {
			real = true;
			pos++;
			while (Character.isDigit(at(pos))) {
				pos++;
			}
		}
		if ((at(pos) == 'e' || at(pos) == 'E')
				&& (Character.isDigit(at(pos + 1)) || ("+-".indexOf(at(pos + 1)) >= 0 && Character.isDigit(at(pos + 2))))) {
			real = true;
			pos += 2;
			while (Character.isDigit(at(pos))) {
				pos++;
			}
		}
		add(ECategory.eLiteral, real ? Patterns.REAL : Patterns.DECIMAL_INTEGER, start);
	}

	private void directive(int start) {
		String word = text.substring(start, pos).toLowerCase(Locale.ROOT);
		if (word.equals("#include")) {
			add(ECategory.eInclude, Patterns.INCLUDE, start);
		} else if (word.equals("#pragma")) {
			add(ECategory.ePragma, Patterns.PRAGMA, start);
			directive = 2;
		} else {
			Integer id = Patterns.COMMANDS.get(word);
			add(id == null ? ECategory.eUnknown : ECategory.eCommand, id == null ? Patterns.UNKNOWN_CHARACTER : id, start);
			if (id != null && id == Patterns.DEFINE) {
				directive = 1;
			}
		}
	}

	private void word(int start) {
		boolean atLineBegin = lineBegin;
		while (identPart(at(pos))) {
			pos++;
		}
		String word = text.substring(start, pos);
		String lower = word.toLowerCase(Locale.ROOT);
		if (directive == 1) {
			add(ECategory.eIdentifier, Patterns.IDENTIFIER, start, EScanState.e_define);
			macroBody();
			return;
		}
		if (directive == 2) {
			Integer id = Patterns.PRAGMAS.get(lower);
			add(ECategory.ePragma, id == null ? Patterns.PRAGMA_UNKNOWN : id, start);
			directive = id != null && id == Patterns.PRAGMA_USED ? 3 : 0;
			return;
		}
		if (directive == 3) {
			Integer id = Patterns.USED.get(lower);
			add(ECategory.eUsed, id == null ? Patterns.USED_UNKNOWN : id, start);
			directive = 0;
			return;
		}
		if (atLineBegin && at(pos) == ':' && at(pos + 1) != '=' && !Patterns.KEYWORDS_WITH_COLON.containsKey(lower)) {
			pos++;
			label(start, lower);
			return;
		}
		Integer id = Patterns.KEYWORDS_WITH_COLON.get(lower);
		if (id != null) {
			add(ECategory.eKeywordWithColon, id, start);
			return;
		}
		id = Patterns.KEYWORDS.get(lower);
		if (id == null) {
			add(ECategory.eIdentifier, Patterns.IDENTIFIER, start);
			return;
		}
		add(ECategory.eKeyword, id, start);
		if (id == Patterns.DLLUSAGE || id == Patterns.FUNCTIONUSAGE) {
			usageText(id == Patterns.DLLUSAGE ? "enddllusage" : "endfunctionusage");
		}
	}

	private void label(int start, String lower) {
		Integer id = Patterns.SECTIONS.get(lower);
		if (id != null) {
			add(ECategory.eSection, id, start);
			return;
		}
		int dot = lower.indexOf('.');
		id = Patterns.LABELS.get(dot < 0 ? lower : lower.substring(0, dot));
		if (id != null && dot > 0) {
			add(ECategory.eLabel, id, start);
		} else {
			add(ECategory.eIdentifier, Patterns.LABEL_IDENTIFIER, start);
		}
	}

	/** The text of a usage block up to its end keyword is one match. */
	private void usageText(String endKeyword) {
		String lower = text.toLowerCase(Locale.ROOT);
		int end = pos;
		while (true) {
			end = lower.indexOf(endKeyword, end);
			if (end < 0) {
				end = text.length();
				break;
			}
			if (!identPart(at(end + endKeyword.length())) && (end == 0 || !identPart(text.charAt(end - 1)))) {
				break;
			}
			end++;
		}
		if (end > pos) {
			int start = pos;
			pos = end;
			add(ECategory.eComment, Patterns.USAGE_TEXT, start, EScanState.eNormal);
		}
	}

	/** The rest of a #define line (with its continuation lines) is the macro body. */
	private void macroBody() {
		directive = 0;
		int start = pos;
		while (at(pos) == ' ' || at(pos) == '\t') {
			pos++;
		}
		if (pos > start) {
			add(ECategory.eWhiteSpace, Patterns.WHITE_SPACE, start, EScanState.eNormal);
		}
		start = pos;
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (c == '\n' || c == '\r') {
				if (pos > start && text.charAt(pos - 1) == '\\') {
					pos++;
					continue;
				}
				break;
			}
			pos++;
		}
		if (pos > start) {
			add(ECategory.eUnknown, Patterns.MACRO_BODY, start, EScanState.e_macro_body);
		}
	}
}
