/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * &lt;component BDE>.AddComments (type, name, versionID): marks the changes of the component's script (its
 * DR_Module's Source/expression) as the asking activity holds it against its checked-in (project) version, with
 * the activity's name as the script editor's comment blocks mark them: a new line gets "\t|#&lt;activity>.n", a
 * new block ".sn" on its first and ".en" on its last line; removed lines come back below as "|" comment lines
 * marked ".o" (".so"/".eo" for a block). Changes on the script's first line stay unmarked (the studio changes a
 * line by re-adding it after the line above). The activity's working content gets the marked script, and the reply
 * lists the edits as the studio applies them, bottom up: Task (lineNumber from 1, action 1 add after the line, 2
 * change the line, repeat 0, Lines/Line (seq from 0, content)).
 */
public class AddCommentsHandler implements Handler {

	@Override
	public String[] keys() {
		List<String> keys = new ArrayList<String>();
		for (String bde : new TreeSet<String>(ConfigurationManagementHandler.TYPE_BDES.values())) {
			keys.add("bde:" + bde + ".AddComments");
		}
		return keys.toArray(new String[0]);
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		String name = Xml.text(request, "name");
		String key = iRequest.getName() + "/" + name;
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		ConfigurationManagementHandler.Component component = components == null ? null : components.get(key);
		if (component == null) {
			throw bde.error("-4", key + " not found");
		}
		Element activityId = Xml.child(bde.getControlArea(), "ActivityID");
		String mark = Xml.text(activityId, "activityName");
		if (mark == null || mark.isEmpty()) {
			mark = ConfigurationManagementHandler.activity(iRequest, bde, request);
		}
		Element answer = Xml.newDocument().createElement(iRequest.getName());
		answer.getOwnerDocument().appendChild(answer);
		synchronized (components) {
			boolean held = ConfigurationManagementHandler.activity(iRequest, bde, request).equals(component.holder);
			Element expression = expression(held ? component.working : component.checkedIn);
			Element project = expression(component.checkedIn);
			if (expression == null) {
				throw bde.error("-4", key + " has no script");
			}
			List<String> lines = lines(expression.getTextContent());
			List<String> old = lines(project == null ? "" : project.getTextContent());
			// the hunks of the difference, bottom up: {new from, new to (exclusive), old from, old to}
			List<int[]> hunks = hunks(old, lines);
			for (int[] hunk : hunks) {
				int after = hunk[1] > hunk[0] ? hunk[1] : hunk[0];
				if (hunk[2] < hunk[3] && after > 0) {
					// removed lines, below the new ones (or the line above them)
					List<String> removed = new ArrayList<String>();
					for (int i = hunk[2]; i < hunk[3]; i++) {
						removed.add("|" + old.get(i) + (hunk[3] - hunk[2] == 1 ? "\t|#" + mark + ".o"
								: i == hunk[2] ? "\t|#" + mark + ".so" : i == hunk[3] - 1 ? "\t|#" + mark + ".eo" : ""));
					}
					task(answer, after, 1, removed);
					lines.addAll(after, removed);
				}
				if (hunk[0] > 0 && hunk[1] - hunk[0] > 1) {
					change(answer, lines, hunk[1] - 1, mark + ".en");
				}
				if (hunk[0] > 0 && hunk[1] > hunk[0]) {
					change(answer, lines, hunk[0], mark + (hunk[1] - hunk[0] > 1 ? ".sn" : ".n"));
				}
			}
			if (held) {
				expression.setTextContent(String.join("\n", lines) + (lines.isEmpty() ? "" : "\n"));
			}
		}
		bde.addData(answer);
		return bde.reply();
	}

	/** Adds a Task that marks the line (index from 0) and marks it in the lines. */
	private static void change(Element iAnswer, List<String> ioLines, int iLine, String iMark) {
		ioLines.set(iLine, ioLines.get(iLine) + "\t|#" + iMark);
		task(iAnswer, iLine + 1, 2, List.of(ioLines.get(iLine)));
	}

	private static void task(Element iAnswer, int iLineNumber, int iAction, List<String> iLines) {
		Element task = Xml.add(iAnswer, "Task", null);
		Xml.add(task, "lineNumber", Integer.toString(iLineNumber));
		Xml.add(task, "action", Integer.toString(iAction));
		Xml.add(task, "repeat", "0");
		Element lines = Xml.add(task, "Lines", null);
		for (int i = 0; i < iLines.size(); i++) {
			Element line = Xml.add(lines, "Line", null);
			Xml.add(line, "seq", Integer.toString(i));
			Xml.add(line, "content", iLines.get(i));
		}
	}

	/** @return the Source/expression of the content's script module (the content itself or its DR_Module), or null */
	private static Element expression(Element iContent) {
		Element module = iContent.getNodeName().equals("DR_Module") ? iContent : Xml.child(iContent, "DR_Module");
		Element source = module == null ? null : Xml.child(module, "Source");
		return source == null ? null : Xml.child(source, "expression");
	}

	private static List<String> lines(String iText) {
		List<String> lines = new ArrayList<String>(Arrays.asList(iText.replace("\r\n", "\n").split("\n", -1)));
		if (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) {
			lines.remove(lines.size() - 1);
		}
		return lines;
	}

	/** @return the differing ranges of the new lines against the old (longest common subsequence), last first */
	private static List<int[]> hunks(List<String> iOld, List<String> iNew) {
		int[][] common = new int[iOld.size() + 1][iNew.size() + 1];
		for (int i = iOld.size() - 1; i >= 0; i--) {
			for (int j = iNew.size() - 1; j >= 0; j--) {
				common[i][j] = iOld.get(i).equals(iNew.get(j)) ? common[i + 1][j + 1] + 1 : Math.max(common[i + 1][j], common[i][j + 1]);
			}
		}
		List<int[]> hunks = new ArrayList<int[]>();
		int i = 0;
		int j = 0;
		while (i < iOld.size() || j < iNew.size()) {
			if (i < iOld.size() && j < iNew.size() && iOld.get(i).equals(iNew.get(j))) {
				i++;
				j++;
				continue;
			}
			int[] hunk = {j, j, i, i};
			while (i < iOld.size() || j < iNew.size()) {
				if (i < iOld.size() && j < iNew.size() && iOld.get(i).equals(iNew.get(j))) {
					break;
				}
				if (j < iNew.size() && (i == iOld.size() || common[i][j + 1] >= common[i + 1][j])) {
					j++;
				} else {
					i++;
				}
			}
			hunk[1] = j;
			hunk[3] = i;
			hunks.add(0, hunk);
		}
		return hunks;
	}
}
