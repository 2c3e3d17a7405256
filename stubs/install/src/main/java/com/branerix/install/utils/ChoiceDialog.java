/*
 * Stand-in for com.branerix.install.utils.ChoiceDialog of the installer framework (not served by
 * Maven Central): a question with a choice of buttons. The stand-in shows no window: it prints the
 * question and answers with the first button, the installer's default.
 */
package com.branerix.install.utils;

import java.util.Vector;

public class ChoiceDialog {

	private String m_answer;

	public void create(String title, String message, Vector<String> buttons) {
		m_answer = buttons.isEmpty() ? "" : buttons.firstElement();
		System.out.println(title + ": " + message + " " + buttons + " -> " + m_answer);
	}

	public String getAnswer() {
		return m_answer;
	}
}
