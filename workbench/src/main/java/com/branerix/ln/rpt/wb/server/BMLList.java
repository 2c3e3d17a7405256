/*
 * Reads a spool listing from XML through JAXB: each spool entry names one BML file plus any number
 * of preview files, each tagged with a report and variant. Once JAXB has filled the spooler list,
 * afterUnmarshal flattens it into an ordered list of BML file names and a map from report code to
 * preview file names. Callers read only these two derived views, through the getters.
 */
package com.branerix.ln.rpt.wb.server;

import com.branerix.ln.rpt.wb.shared.model.design.ReportCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "object")
public final class BMLList {

	@XmlElement(name = "spool")
	private List<Spooler> spoolers;

	@XmlTransient
	private List<String> bmlFiles;

	@XmlTransient
	private Map<ReportCode, List<String>> previews;

	private static class Spooler {
		@XmlElement(name = "BML")
		String file;

		@XmlElement(name = "preview")
		List<PreviewFile> previews;

		public Spooler() {
			this.previews = new LinkedList<PreviewFile>();
		}
	}

	private static class PreviewFile {
		@XmlAttribute
		String report;
		@XmlAttribute
		String variant;
		@XmlValue
		String name;

		public PreviewFile() {
			// Defaults the variant to an empty string, so a preview without a variant attribute
			// still builds a ReportCode from a non-null variant.
			this.variant = "";
		}
	}

	private BMLList() {
		this.spoolers = new ArrayList<Spooler>();
		this.bmlFiles = new ArrayList<String>();
		this.previews = new HashMap<ReportCode, List<String>>();
	}

	public List<String> getFileNames() {
		return bmlFiles;
	}

	public Map<ReportCode, List<String>> getPreviewFiles() {
		return previews;
	}

	/**
	 * JAXB invokes this callback after the object's fields are populated; the derived collections
	 * stay empty until then.
	 */
	private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
		for (Spooler s : spoolers) {
			Set<ReportCode> spoolerreports = new HashSet<ReportCode>();
			bmlFiles.add(s.file);
			for (PreviewFile pf : s.previews) {
				ReportCode key = new ReportCode(pf.report, pf.variant);

				// Need to clear out all previous preview when a new report is
				// started in order to guarantee the file ordering.
				if (!previews.containsKey(key))
					previews.put(key, new ArrayList<String>());
				else if (!spoolerreports.contains(key))
					previews.get(key).clear();

				// Recording the key per spooler means previews accumulate within one spooler and
				// are replaced by the next spooler that names the same report. For example,
				// spooler A lists r1 twice, giving [a1, a2]; spooler B then lists r1 once, so the
				// list is cleared and becomes [b1].
				spoolerreports.add(key);
				previews.get(key).add(pf.name);
			}
		}
	}
}
