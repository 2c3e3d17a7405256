/*
 * Client-side counterpart of IDataService for GWT RPC: each method takes the same arguments as its
 * synchronous twin followed by an AsyncCallback and returns at once. The result is delivered later
 * to onSuccess, and any failure, including a thrown ServerRPCException, goes to onFailure. The two
 * interfaces are paired by method name and by parameter types in order, so a change to either must
 * be mirrored in the other. The return type of the synchronous method becomes the callback's type
 * argument, in boxed form.
 */
package com.branerix.ln.rpt.wb.shared.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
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

import java.util.List;
import java.util.Map;

/**
 * Asynchronous version of the IDataService interface
 */
public interface IDataServiceAsync
{
	public void getToolsInterfaceVersion(String sessionid, AsyncCallback<Long> callback_llong);

	public void getReports(String sessionid, AsyncCallback<Triple<List<Report>, Map<ReportCode, List<String>>, List<Throwable>>> callback);

	public void getTestReports(String sessionid, AsyncCallback<Triple<List<Report>, Map<ReportCode, List<String>>, List<Throwable>>> callback);

	/**
	 * The fourth string is passed where the synchronous method declares its tab parameter; the
	 * parameter names need not match, only their order and types.
	 */
	public void getLabelVariants(String company, String module, String oper_lang, String var, AsyncCallback<List<LabelVariant.LabelVariantList>> callback);
	
	public void savePersonalization(String sessionid, List<Report> reports, AsyncCallback<List<ReportSaveResult>> callback);

	public void getReportPersonalizationHistory(String company, String module, String oper_lang, String report_code, String report_version, String report_session, String tab, AsyncCallback<Report> callback);

	public void removePersonalization(String sessionid, Report reports, AsyncCallback<ReportSaveResult> callback);

	public void getDomain(String sessionid, String domain_name, AsyncCallback<Domain> callback);

	public void getDisplayFormatLength(String sessionid, String display_format, AsyncCallback<Integer> callback_Ointeger);
	
	public void getImage(String sessionid, String image_name, AsyncCallback<String> callback);
		
	/**
	 * The second string reaches the server as the guid argument of the synchronous method.
	 */
	public void getImageForGUID(String sessionid, String namespace, AsyncCallback<String> callback);

	public void uploadImage(String sessionid, String image, AsyncCallback<String> callback);
	
	public void getReportDesignerUserSettings(String sessionid, AsyncCallback<DesignerResource.DesignerResourceSetting> callback);
	
	public void getAvailableFonts(String sessionid, AsyncCallback<LNFont.LNFontList> callback);
	
	public void checkReportCode(String sessionid, String reportCode, AsyncCallback<String> asyncCallback);
	
	public void checkSessionCode(String sessionid, String reportCode, AsyncCallback<String> asyncCallback);
	
	/**
	 * The synchronous method returns a primitive boolean, so the result arrives boxed as a
	 * Boolean.
	 */
	public void checkReportSize(String sessionid, String reportXML_, AsyncCallback<Boolean> asyncCallback);
	
	public void getGenerationSettings(String sessionid, AsyncCallback<GenerationSettings> callback);
	
	/**
	 * The overwrite flag is passed to the server's saveGenerationSettings as given.
	 */
	public void saveGenerationSettings(String sessionid, GenerationSettings settings, boolean overwrite, AsyncCallback<GenerationSaveResult> callback);
	
	// The only purpose of this method is to 
	//  cause all needed serialization code to be generated.
	public void dummy(SerializableWhitelist testobject, AsyncCallback<SerializableWhitelist> asyncCallback);
	
}
