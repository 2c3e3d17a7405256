/*
 * Models a message component: a name, description, severity code, help flag, per-language
 * translations and localizations. The constructor fills these from project properties and seeds
 * one primary-language translation whose text is the given description. Severity is stored as an
 * enum item index but exchanged with callers as the item description, through getSeverityName and
 * getSeverityIndex. The help flag is stored as "1" or "2".
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DR_Message extends TDEProperties {

	public String documentation = null;
	public String application = null;
	public List<MessageTranslation> MessageTranslation = null;
	public String severity = null;
	public String hasHelp = null;
	public List<Localization> Localization = null;;

	public DR_Message() {
		super();
	}

	/**
	 * Creates a message with a translation in the primary language.
	 */
	public DR_Message(final String componentName, final String compOSName, final String severity, final ProjectProperties projProp) {

		final String baseVRC = projProp.getApplicationBaseVRC();
		final String application = projProp.getSoftwareApplicationName();

		// The name is lowercased and the type is fixed to "message". compOSName serves both as the
		// message description and as the primary translation's text.
		name = componentName.toLowerCase();
		description = compOSName;
		type = "message";
		this.severity = severity;
		versionID = baseVRC;
		this.application = application;
		this.Localization = setDefaultLocalizations(projProp.getDefaultLocalization());
		final List<MessageTranslation> translations = new ArrayList<MessageTranslation>();

		final ERPLanguage primaryLanguage = projProp.getPrimaryLanguage();
		final MessageTranslation msg = new MessageTranslation();

		msg.setLanguage(primaryLanguage.getLanguageCode());
		msg.setDescription(compOSName);
		msg.setParent(this);
		translations.add(msg);
		this.MessageTranslation = translations;
	}

    @Override
	public boolean supportsModule() {
		return false;
	}

	@Override
	public Source getSource() {
			return null;
	}

	@Override
	public boolean supportsSource() {
		return false;
	}

	@Override
	public void setCMSaveBatchNr(String newCMSaveBatchNr) {
	}

	/**
	 * @return the messageName
	 */
	public String getMessageName() {
		return name;
	}

	/**
	 * @param messageName
	 *            the messageName to set
	 */
	public void setMessageName(final String messageName) {
		this.name = messageName;
	}

	/**
	 * @return the description
	 */
	public String getMessageDescription() {
		return description;
	}

	/**
	 * @param messageDescription
	 *            the messageDescription to set
	 */
	public void setMessageDescription(final String messageDescription) {
		// Only set the description when it has a new value
		final String oldDescription = this.description;
		if (!oldDescription.equals(messageDescription)) {
			this.description = messageDescription;
		}
	}

	/**
	 * @return the severity name
	 */
	public String getMessageSeverity() {
		return getSeverityName();
	}

	/**
	 * @param messageSeverity
	 *            the severity description to set
	 */
	public void setMessageSeverity(final String messageSeverity) {
		this.severity = getSeverityIndex(messageSeverity);
	}

	/**
	 * Scans every severity item without stopping, so if several indexes match ignoring case, the
	 * last one wins. A null or unknown severity yields "".
	 */
	public String getSeverityName() {
		String severityName = "";
		if (this.severity != null) {
			for (final FourglstudioEnums.QuestionAndMessageSeverity fca : FourglstudioEnums.QuestionAndMessageSeverity.values()) {
				if (fca.getItemIndex().equalsIgnoreCase(this.severity)) {
					severityName = fca.getItemDescription();
				}
			}
			return severityName;
		} else {
			return severityName;
		}
	}

	/**
	 * Reverse lookup by description, ignoring case. Unknown text yields "", which
	 * setMessageSeverity then stores as the severity.
	 */
	public String getSeverityIndex(final String messageSeverityText) {
		String severityEnum = "";
		for (final FourglstudioEnums.QuestionAndMessageSeverity fca : FourglstudioEnums.QuestionAndMessageSeverity.values()) {
			if (fca.getItemDescription().equalsIgnoreCase(messageSeverityText)) {
				severityEnum = fca.getItemIndex();
			}
		}
		return severityEnum;
	}

	/**
	 * @return whether help is linked
	 */
	public boolean isHelpLinked() {
		// Only "1" counts as linked. Null, "2" or any other value reads as not linked.
		return ((this.hasHelp != null) ? this.hasHelp.equalsIgnoreCase("1") : false);
	}

	public void setHelpLinked(final boolean isLinked) {
		String strHelp = null;
		if (isLinked) {
			strHelp = "1";
		} else {
			strHelp = "2";
		}
		this.hasHelp = strHelp;
	}

	/**
	 * @return the messageTranslation
	 */
	public List<MessageTranslation> getMessageTranslation() {
		return MessageTranslation;
	}

	/**
	 * @param messageTranslation
	 *            the messageTranslation to set
	 */
	public void setMessageTranslation(final List<MessageTranslation> messageTranslation) {
		MessageTranslation = messageTranslation;
	}

	/**
	 * Creates the translation list on first use. If a setter throws, the error is logged and the
	 * partly set translation is returned without being added to the list.
	 */
	public MessageTranslation addMessage(final String languageCode, final String description) {
		MessageTranslation newMessage = null;
		if (MessageTranslation == null) {
			MessageTranslation = new ArrayList<MessageTranslation>();
		}
		try {
			newMessage = new MessageTranslation();
			newMessage.setParent(this);
			if (languageCode != null) {
				newMessage.setLanguage(languageCode);
			}
			if (description != null) {
				newMessage.setDescription(description);
			}
			MessageTranslation.add(newMessage);
		} catch (final Exception e) {
			final IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Cannot add message", e);
			LNStudioCommonCorePlugin.log(status);
		}
		return newMessage;
	}

	@Override
	public List<Localization> getLocalizations() {
		return Localization;
	}

}
