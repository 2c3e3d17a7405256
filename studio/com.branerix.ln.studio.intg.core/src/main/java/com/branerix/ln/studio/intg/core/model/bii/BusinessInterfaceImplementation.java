/*
 * Extends ComponentImplementation with the top-level data of a business interface implementation:
 * name, description, the referred Application, visibility, status, an include hook expression, an
 * optional base implementation, and BID and schema version strings. Visibility, status and
 * removeLeadingSpaces are unsettable, so unset and isSet tell an absent value from a default one.
 * updateVersionOfBID and getBusinessName have no matching setter and are computed by the
 * implementation.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;

public interface BusinessInterfaceImplementation extends ComponentImplementation {
	String getName();

	void setName(String value);

	String getDescription();

	void setDescription(String value);

	ApplicationRefDT getApplication();

	Application getReferredApplication();

	void setApplication(ApplicationRefDT value);

	VisibilityDT getVisibility();

	void setVisibility(VisibilityDT value);

	void unsetVisibility();

	boolean isSetVisibility();

	String getIncludeHookExpression();

	void setIncludeHookExpression(String value);

	/**
	 * The base has no getReferred counterpart, so the base implementation is reached through the
	 * RefDT's getIdref.
	 */
	BusinessInterfaceImplementationRefDT getBase();

	void setBase(BusinessInterfaceImplementationRefDT value);

	StatusDT getStatus();

	void setStatus(StatusDT value);

	void unsetStatus();

	boolean isSetStatus();

	String getVersionOfBid();

	void setVersionOfBid(String value);
	
	boolean isRemoveLeadingSpaces();

	void setRemoveLeadingSpaces(boolean value);

	void unsetRemoveLeadingSpaces();

	boolean isSetRemoveLeadingSpaces();


	/**
	 * Updates Version Of BID
	 */
	void updateVersionOfBID();
	
	String getSchemaVersion();
	
	void setSchemaVersion(String value);
	
	/**
	 * Returns the business name
	 */
	String getBusinessName();
}
