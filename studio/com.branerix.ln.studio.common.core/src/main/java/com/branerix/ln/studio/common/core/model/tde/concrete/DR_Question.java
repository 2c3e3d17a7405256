/*
 * Models a question component whose fields hold stored codes rather than display text. The
 * constructor seeds it from ProjectProperties, and the accessors convert between those codes and
 * readable values. Severity is kept as an enum index and translated both ways through
 * QuestionAndMessageSeverity. The help flag is kept as the string "1" or "2". Translations live in
 * a list that the constructor or addQuestion creates when needed, and each entry points back to
 * this question as its parent.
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

@SuppressWarnings("nls")
public class DR_Question extends TDEProperties {
	public String application = null;
	
	public String severity = null;

	public String domain = null;
	
	public String defaultAnswer = null;
	
	public String hasHelp = null;

	public List <QuestionTranslation> QuestionTranslation = null;
	
	public List <Localization> Localization = null;
	
	public DR_Question(){		
	}
	
	/**
	 * componentName and projProp must not be null, since the name is lowercased and the project
	 * properties are read at once. The translation list starts with exactly one entry: the primary
	 * language's code paired with componentDescription. versionID is taken from the application
	 * base VRC.
	 */
	public DR_Question(String componentName, String componentDescription, String severity, String domain, String defaultAnswer,ProjectProperties projProp ){
		
		String baseVRC = projProp.getApplicationBaseVRC();
		String application = projProp.getSoftwareApplicationName();

		name = componentName.toLowerCase();
		description = componentDescription;
		type = "question";
		this.severity = severity;
		this.domain = domain;
		this.defaultAnswer = defaultAnswer;
		versionID = baseVRC;
		this.application = application;
		this.Localization =  setDefaultLocalizations(projProp.getDefaultLocalization());

		List <QuestionTranslation> translations = new ArrayList<QuestionTranslation>();
		ERPLanguage primaryLanguage = projProp.getPrimaryLanguage();
		QuestionTranslation qst = new QuestionTranslation();
		qst.setLanguage( primaryLanguage.getLanguageCode() );
		qst.setDescription(componentDescription);
		qst.setParent(this);
		translations.add(qst);
		QuestionTranslation = translations; 
		
	}
	/**
	 * A question has no module or source. supportsModule and supportsSource return false, and
	 * getSource returns null.
	 */
	@Override
	public boolean supportsModule() {
		return false;
	}
	@Override
	public Source getSource() {
		return null;
	}
	
	@Override
	public boolean supportsSource() 
	{
		return false;
	}
	
	/**
     * The batch number as saved in Content Manager, has no meaning for a local Question object.
     * @param newCMSaveBatchNr unused
     */
    @Override
    public void setCMSaveBatchNr(String newCMSaveBatchNr)
    {      
    }
	
	public String getQuestionName(){
		return name;
	}
	
	public void setQuestionName(String name){
		this.name =name;
	}
	
	public String getQuestionDescription(){
		return description;
	}
	
	public void setQuestionDescription(String description){
		String oldDescription = this.description;
		if( oldDescription == null || ! oldDescription.equals( description ) )
			this.description = description;
	}
	
	/**
	 * severity holds an index. The matching constant's description is returned, compared
	 * case-insensitively, and the last match wins. The result is "" when severity is null or
	 * matches no constant.
	 */
	public String getQuestionSeverity(){
		String severityText = "";
		if (severity == null){
			return "";
		}
		
		for(FourglstudioEnums.QuestionAndMessageSeverity questionSeverity : FourglstudioEnums.QuestionAndMessageSeverity.values())
		{
			if( questionSeverity.getItemIndex().equalsIgnoreCase(severity)){
				severityText = questionSeverity.getItemDescription();
			}
		}
		return severityText;
	}
	
	/**
	 * The display text is turned back into an index. Text that matches no severity description is
	 * stored as "", not null.
	 */
	public void setQuestionSeverity(String severity){
		this.severity = getSeverityIndex(severity);
	}
	
	/*Get severity type as index*/
	public String getSeverityIndex(String questionSeverityText){
		String severityIndex = "";
		for(FourglstudioEnums.QuestionAndMessageSeverity questionSeverity : FourglstudioEnums.QuestionAndMessageSeverity.values()){
			if( questionSeverity.getItemDescription().equalsIgnoreCase(questionSeverityText))
				severityIndex = questionSeverity.getItemIndex();
		}
		return severityIndex;
	}
	
	public String getQuestionDomain(){
		return domain;	
	}
	
	public void setQuestionDomain(String domain){
		String oldDomain = this.domain;
		if( oldDomain == null || ! oldDomain.equals( domain ) )
			this.domain = domain;
	}
	
	public String getQuestionDefaultAnswer(){
		return defaultAnswer;
	}
	
	public void setQuestionDefaultAnswer(String defaultAnswer){
		this.defaultAnswer = defaultAnswer;
	}
	
	/**
	 * Only the exact string "1" counts as having help. A null value, "2", or any other value reads
	 * as false.
	 */
	public boolean getQuestionHasHelp(){
	    if("1".equals(hasHelp)){
            return true;
        } else {
            return false;
        }
	}
	
	/**
	 * false is stored as "2" rather than null, so after this call hasHelp is always "1" or "2".
	 */
	public void setQuestionHasHelp(boolean hasHelp){
	    String strHasHelp = null;
	    if(hasHelp){
	        strHasHelp = "1";
	    } else {
	        strHasHelp = "2";
	    }
		this.hasHelp = strHasHelp;
	}
	
	public List<QuestionTranslation> getQuestionTranslation(){
		return QuestionTranslation;
	}
	
	public void setQuestionTranslation(List<QuestionTranslation> questionTranslation){
		QuestionTranslation = questionTranslation;
	}
	
	/**
	 * The list is created first if it is null, so it exists even when the entry fails. A null
	 * language code or description leaves that property unset on the new entry. If an exception
	 * occurs, it is logged and the caller gets whatever was built so far, which may be null or an
	 * entry that was never added.
	 */
	public QuestionTranslation addQuestion(String languageCode, String description){
		QuestionTranslation newQuestion = null;
		if(QuestionTranslation == null){
			QuestionTranslation = new ArrayList<QuestionTranslation>();
		}
		try {
			newQuestion = new QuestionTranslation();
			newQuestion.setParent(this);
			if(languageCode != null ){
				newQuestion.setLanguage(languageCode);
			}
			if(description != null ){
				newQuestion.setDescription(description);
			}
			QuestionTranslation.add(newQuestion);
		}
		catch( Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK, "Cannot add question", e);
	        LNStudioCommonCorePlugin.log( status );
		}
		return newQuestion;
	}
	
	@Override
	public List<Localization> getLocalizations()
	{
	    return Localization;
	}
	
}
