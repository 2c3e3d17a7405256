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

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The IEX patch of an activity, in the server's files (ServerState files, which the studio downloads):
 * <ul>
 * <li>FglStudio.CreateIEXPatch (patchOptions: folder, fileName, primaryLanguageOnly, includeSources 1/0): writes the
 * patch of the components the asking activity created or checked in and has not checked out (see
 * ConfigurationManagementHandler) at
 * folder/fileName, or at /bse/tmp/patches/&lt;activity>.iex where no folder or file name is given: a line with
 * the activity and the options, then one line "&lt;BDE> &lt;name>" per component; its companion
 * &lt;patch>.content holds the checked-in content of each component (without its scripts, every Source in it, a
 * session's under its DR_Module too, unless includeSources is 1). Reply: fileName, the patch's full path; an error
 * where there is no such component.</li>
 * <li>FglStudio.DeleteObjectList (Component/name: server file paths): removes the files; Reply: the Component of
 * each file removed.</li>
 * </ul>
 */
public class IexPatchHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.CreateIEXPatch", "bde:FglStudio.DeleteObjectList"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		Element answer = Xml.newDocument().createElement("FglStudio");
		answer.getOwnerDocument().appendChild(answer);
		if (iRequest.getMethod().equals("DeleteObjectList")) {
			org.w3c.dom.NodeList named = request.getElementsByTagName("Component");
			for (int i = 0; i < named.getLength(); i++) {
				String path = Xml.text((Element) named.item(i), "name");
				if (path != null && iRequest.getState().getFiles().remove(path) != null) {
					Xml.add(Xml.add(answer, "Component", null), "name", path);
				}
			}
			bde.addData(answer);
			return bde.reply();
		}
		Element options = Xml.child(request, "patchOptions");
		String folder = Xml.text(options, "folder");
		String fileName = Xml.text(options, "fileName");
		boolean sources = "1".equals(Xml.text(options, "includeSources"));
		String activity = ConfigurationManagementHandler.activity(iRequest, bde, request);
		String path = folder == null || folder.isEmpty() || fileName == null || fileName.isEmpty()
				? "/bse/tmp/patches/" + activity + ".iex" : folder.replaceAll("/+$", "") + "/" + fileName;
		StringBuilder patch = new StringBuilder("IEX patch of activity " + activity + " primaryLanguageOnly="
				+ Xml.text(options, "primaryLanguageOnly") + " includeSources=" + (sources ? 1 : 0) + "\n");
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		int count = 0;
		if (components != null) {
			synchronized (components) {
				for (ConfigurationManagementHandler.Component component : components.values()) {
					if (!activity.equals(component.changedBy) || component.holder != null) {
						continue;
					}
					patch.append(component.bde).append(' ').append(component.name).append('\n');
					Element copy = (Element) Xml.newDocument().importNode(component.checkedIn, true);
					copy.getOwnerDocument().appendChild(copy);
					org.w3c.dom.NodeList scripts = copy.getElementsByTagName("Source");
					for (int i = scripts.getLength() - 1; !sources && i >= 0; i--) {
						scripts.item(i).getParentNode().removeChild(scripts.item(i));
					}
					content.writeBytes(Xml.bytes(copy));
					content.write('\n');
					count++;
				}
			}
		}
		if (count == 0) {
			throw bde.error("-1", "Activity " + activity + " has no checked-in components");
		}
		iRequest.getState().getFiles().put(path, patch.toString().getBytes(StandardCharsets.UTF_8));
		iRequest.getState().getFiles().put(path + ".content", content.toByteArray());
		Xml.add(answer, "fileName", path);
		bde.addData(answer);
		return bde.reply();
	}
}
