package com.branerix.ln.rpt.wb.shared.rpc;

import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.google.gwt.user.client.rpc.XsrfProtectedService;
import com.branerix.ln.rpt.wb.shared.DesignerResource;
import com.branerix.ln.rpt.wb.shared.GenerationSaveResult;
import com.branerix.ln.rpt.wb.shared.LNFont;
import com.branerix.ln.rpt.wb.shared.ReportSaveResult;
import com.branerix.ln.rpt.wb.shared.Triple;
import com.branerix.ln.rpt.wb.shared.model.design.Domain;
import com.branerix.ln.rpt.wb.shared.model.design.LabelVariant;
import com.branerix.ln.rpt.wb.shared.model.design.Report;
import com.branerix.ln.rpt.wb.shared.model.design.ReportCode;
import com.branerix.ln.rpt.wb.shared.model.generation.GenerationSettings;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;

import java.util.List;
import java.util.Map;

/**
 * This provides remote access to server-side data operations for reports.
 * 
 * GWT generates its AJAX calls using this interface.
 */
@RemoteServiceRelativePath("DataService")
public interface IDataService extends XsrfProtectedService
{
	
	/**
	 * @return the tools interface version
	 */
	public Long getToolsInterfaceVersion(String sessionid) throws ServerRPCException;

		
	/**
	 * @return the reports, the labels per report code and a List of warnings or exceptions.
	 */
	public Triple<List<Report>, Map<ReportCode, List<String>>, List<Throwable>> getReports(String sessionid) throws ServerRPCException;
	
	/**
	 * @return the test reports, the labels per report code and a List of warnings or exceptions.
	 */
	public Triple<List<Report>, Map<ReportCode, List<String>>, List<Throwable>> getTestReports(String sessionid) throws ServerRPCException;
	
	/**
	 * @return the label variants, as a list of sets of labels.
	 */
	public List<LabelVariant.LabelVariantList> getLabelVariants(String company, String module, String oper_lang, String tab) throws ServerRPCException;

	/**
	 * Every method here needs a twin in IDataServiceAsync with the same name and parameter types,
	 * a trailing AsyncCallback and a void return. GWT rejects the pair otherwise.
	 */
	public List<ReportSaveResult> savePersonalization(String sessionid, List<Report> reports) throws ServerRPCException;

	/**
	 * Unlike most calls this takes no session id. The history is looked up by company, module,
	 * language, code, version, session and tab.
	 */
	public Report getReportPersonalizationHistory(String company, String module, String oper_lang, String report_code, String report_version, String report_session, String tab) throws ServerRPCException;

	/**
	 * This takes a single Report despite the parameter name, and returns a single result.
	 */
	public ReportSaveResult removePersonalization(String sessionid, Report reports) throws ServerRPCException;
		
	public Domain getDomain(String sessionid, String domain_name) throws ServerRPCException;
	
	public Integer getDisplayFormatLength(String sessionid, String display_format) throws ServerRPCException;
	
	public String getImage(String sessionid, String image_name) throws ServerRPCException;
	
	public String getImageForGUID(String sessionid, String guid) throws ServerRPCException;
	
	public String uploadImage(String sessionid, String image) throws ServerRPCException;
	
	public DesignerResource.DesignerResourceSetting getReportDesignerUserSettings(String sessionid) throws ServerRPCException;
	
	public LNFont.LNFontList getAvailableFonts(String sessionid) throws ServerRPCException;
	
	public String checkReportCode(String sessionid, String str) throws ServerRPCException;

	public String checkSessionCode(String sessionid, String str) throws ServerRPCException;

	/**
	 * The report is sent as XML text and only a yes/no answer comes back.
	 */
	public boolean checkReportSize(String sessionid, String reportXML_) throws ServerRPCException;
	
	public GenerationSettings getGenerationSettings(String sessionid) throws ServerRPCException;
	
	/**
	 * The overwrite flag is passed separately and is not part of the GenerationSettings object.
	 */
	public GenerationSaveResult saveGenerationSettings(String sessionid, GenerationSettings settings, boolean overwrite) throws ServerRPCException;
	
	// The only purpose of this method is to 
	//  cause all needed serialization code to be generated.
	public SerializableWhitelist dummy(SerializableWhitelist testobject);
}
