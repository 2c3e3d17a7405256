/*
 * Models a Select Form Tab step with an Integer index that defaults to 1 and is written as a
 * required XML attribute. Validation reports an error only when the index has been set to null.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class SelectFormTab extends TestAction {
	@XmlAttribute(required = true)
	private Integer index = Integer.valueOf(1);

	public static final SelectFormTab PROTOTYPE = new SelectFormTab();

	public SelectFormTab() {
		super(true, false);
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getActionName() {
		return "Select Form Tab";
	}

	/**
	 * A null index yields empty text instead of the string null.
	 */
	public String getActionDetailsText() {
		return index == null ? "" : index.toString();
	}

	public List<Problem> validate() {
		problems.clear();

		if (index == null) {
			createProblem(FourglstudioEnums.MessageType.error, "Index is not specified.", "Specify the index.");
		}
		return problems;
	}
}
