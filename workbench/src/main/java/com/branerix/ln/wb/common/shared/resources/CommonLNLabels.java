package com.branerix.ln.wb.common.shared.resources;

import com.branerix.ln.workbench.shared.resources.AbstractLNLabels;
import com.branerix.ln.workbench.shared.resources.LNLabel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Common labels for the client.
 * 
 */
@XmlRootElement(name = "labels")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonLNLabels extends AbstractLNLabels
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Field label.
	 */
	protected LNLabel mField;

	/**
	 * Description label.
	 */
	protected LNLabel mDescription;

	/**
	 * Element label.
	 */
	protected LNLabel mElement;

	/**
	 * Selected label.
	 */
	protected LNLabel mSelected;

	/**
	 * By Name label.
	 */
	protected LNLabel mByName;

	/**
	 * By Description label.
	 */
	protected LNLabel mByDescription;

	/**
	 * Refers To label.
	 */
	protected LNLabel mRefersTo;

	/**
	 * Referred By label.
	 */
	protected LNLabel mReferredBy;

	/**
	 * Loading References... label.
	 */
	protected LNLabel mLoadingReferences;

	/**
	 * Constructor.
	 */
	public CommonLNLabels()
	{
		// With field access, JAXB binds the m-prefixed fields directly, so renaming one changes
		// its XML element name.
		super();
	}

	/**
	 * Every getter returns null until this has run. FakeCommonLNLabels calls it from its own
	 * constructor.
	 */
	@Override
	public void init()
	{
		// Each label is built from a resource key in the GENERAL context. The keys are passed as
		// they stand, so changing one points the label at different text.
		this.mField = new LNLabel("ttstppersrep0106", LNLabel.LNLabelContext.GENERAL);
		this.mDescription = new LNLabel("ttdesc", LNLabel.LNLabelContext.GENERAL);
		this.mElement = new LNLabel("ttextm0048", LNLabel.LNLabelContext.GENERAL);
		this.mSelected = new LNLabel("ttadvchosen", LNLabel.LNLabelContext.GENERAL);
		this.mByName = new LNLabel("ttstppersrep0046", LNLabel.LNLabelContext.GENERAL);
		this.mByDescription = new LNLabel("ttstppersrep0047", LNLabel.LNLabelContext.GENERAL);
		this.mRefersTo = new LNLabel("ttstppersrep0197", LNLabel.LNLabelContext.GENERAL);
		this.mReferredBy = new LNLabel("ttstppersrep0198", LNLabel.LNLabelContext.GENERAL);
		this.mLoadingReferences = new LNLabel("ttstppersrep0199", LNLabel.LNLabelContext.GENERAL);
	}

	/**
	 * @return the field
	 */
	public LNLabel getField()
	{
		return this.mField;
	}

	/**
	 * @return the description
	 */
	public LNLabel getDescription()
	{
		return this.mDescription;
	}

	/**
	 * @return the element
	 */
	public LNLabel getElement()
	{
		return this.mElement;
	}

	/**
	 * @return the selected
	 */
	public LNLabel getSelected()
	{
		return this.mSelected;
	}

	/**
	 * @return the by Name
	 */
	public LNLabel getByName()
	{
		return this.mByName;
	}

	/**
	 * @return the by Description
	 */
	public LNLabel getByDescription()
	{
		return this.mByDescription;
	}

	/**
	 * @return the refers To
	 */
	public LNLabel getRefersTo()
	{
		return this.mRefersTo;
	}

	/**
	 * @return the referred By
	 */
	public LNLabel getReferredBy()
	{
		return this.mReferredBy;
	}

	/**
	 * @return the loading References
	 */
	public LNLabel getLoadingReferences()
	{
		return this.mLoadingReferences;
	}
}
