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
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * FglStudio.GetComponentPath (compCode, compType): the back-end file of an additional file, the server file
 * (ServerState files) the studio uploads it to and downloads it from: /bse/application/&lt;base VRC of the
 * asking activity>/&lt;compType>/&lt;compCode>, where the content the additional file holds in CM (its FileContent) is
 * put unless a file is there already; an errMsg where no component code is given.
 */
public class ComponentPathHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.GetComponentPath"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String code = Xml.text(bde.getBdeElement(), "compCode");
		String type = Xml.text(bde.getBdeElement(), "compType");
		String vrc = Xml.text(Xml.child(bde.getControlArea(), "ActivityID"), "baseVRC");
		Element answer = Xml.newDocument().createElement("FglStudio");
		answer.getOwnerDocument().appendChild(answer);
		if (code == null || code.isEmpty()) {
			Xml.add(answer, "errMsg", "No component code given");
		} else {
			String path = "/bse/application/" + (vrc == null || vrc.isEmpty() ? "base" : vrc) + "/"
					+ (type == null || type.isEmpty() ? "additional" : type) + "/" + code;
			Xml.add(answer, "fileName", path);
			stored(iRequest, code, path);
		}
		bde.addData(answer);
		return bde.reply();
	}

	/** Puts the content the additional file in CM holds (its FileContent) at the path, where no file is there yet. */
	private static void stored(Request iRequest, String iCode, String iPath) {
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		ConfigurationManagementHandler.Component component = components == null ? null : components.get("DR_AdditionalFile/" + iCode);
		if (component == null || iRequest.getState().getFiles().containsKey(iPath)) {
			return;
		}
		synchronized (components) {
			iRequest.getState().getFiles().put(iPath, content(component.working));
		}
	}

	/** @return the content an additional file holds (its FileContent: the FileString blocks, base64, by position) */
	static byte[] content(Element iAdditionalFile) {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		Element file = Xml.child(iAdditionalFile, "FileContent");
		List<Element> chunks = file == null ? new ArrayList<Element>() : Xml.children(file);
		chunks.sort((a, b) -> Integer.compare(position(a), position(b)));
		for (Element chunk : chunks) {
			String encoded = Xml.text(chunk, "base64EncodedString");
			if (chunk.getNodeName().equals("FileString") && encoded != null) {
				content.writeBytes(Base64.getMimeDecoder().decode(encoded));
			}
		}
		return content.toByteArray();
	}

	private static int position(Element iChunk) {
		try {
			return Integer.parseInt(String.valueOf(Xml.text(iChunk, "position")).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
