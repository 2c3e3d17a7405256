/*
 * Serves the reporting tool's RPC requests on the server by turning each into a DLL call on one
 * backend library and converting the XML reply into model objects. Most methods build a
 * RequestInput for the generic request handler and go through tryBackendCall, which throws a
 * ServerRPCException when the call fails or the reply reports no success. They then use
 * tryConvertObject or tryConvertList, which throw when no object came back. Saving
 * personalizations, saving generation settings and reading personalization history instead call
 * their own backend functions with XML in and out parameters. Every report handed out is completed
 * by retrieveExtraInfo: data from four caches held in the connection's WorkbenchState is applied
 * first, whatever the caches lack is fetched in a single request and cached, and the waiting items
 * are then completed from the caches.
 */
package com.branerix.ln.rpt.wb.server.rpc;

import com.branerix.erpln.jca.dllclient.BaanDLLCall;
import com.branerix.erpln.jca.dllclient.Parameter;
import com.branerix.ln.rpt.wb.server.BMLList;
import com.branerix.ln.rpt.wb.server.BMLParser;
import com.branerix.ln.rpt.wb.server.PersonalizationParser;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.server.ReportAdditionalInfo;
import com.branerix.ln.rpt.wb.shared.DesignerResource;
import com.branerix.ln.rpt.wb.shared.GenerationSaveResult;
import com.branerix.ln.rpt.wb.shared.IterChain;
import com.branerix.ln.rpt.wb.shared.LNFont;
import com.branerix.ln.rpt.wb.shared.NotBMLException;
import com.branerix.ln.rpt.wb.shared.NotRecompiledException;
import com.branerix.ln.rpt.wb.shared.PMLException;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.ReportSaveResult;
import com.branerix.ln.rpt.wb.shared.Triple;
import com.branerix.ln.rpt.wb.shared.model.design.Domain;
import com.branerix.ln.rpt.wb.shared.model.design.ExtDataset;
import com.branerix.ln.rpt.wb.shared.model.design.LabelCache;
import com.branerix.ln.rpt.wb.shared.model.design.LabelVariant;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutData;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutField;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLabel;
import com.branerix.ln.rpt.wb.shared.model.design.PropertyName;
import com.branerix.ln.rpt.wb.shared.model.design.Report;
import com.branerix.ln.rpt.wb.shared.model.design.ReportCode;
import com.branerix.ln.rpt.wb.shared.model.design.ReportInputField;
import com.branerix.ln.rpt.wb.shared.model.design.ReportLayout;
import com.branerix.ln.rpt.wb.shared.model.generation.GenerationSettings;
import com.branerix.ln.rpt.wb.shared.rpc.IDataService;
import com.branerix.ln.rpt.wb.shared.rpc.SerializableWhitelist;
import com.branerix.ln.wb.common.server.RequestInput;
import com.branerix.ln.wb.common.server.rpc.RequestOutput;
import com.branerix.ln.wb.common.shared.BMLException;
import com.branerix.ln.workbench.server.JAXBUtils;
import com.branerix.ln.workbench.server.dll.DLLTools;
import com.branerix.ln.workbench.server.rpc.BaseService;
import com.branerix.ln.workbench.server.web.WorkbenchState;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.owasp.esapi.codecs.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DataService extends BaseService implements IDataService {
    private static final Logger LOG = ESAPI.getLogger(DataService.class);
    /**
     * Every DLL call in this class except getToolsInterfaceVersion goes to this library.
     * BACKEND_FUNCTION is the generic request handler that tryBackendCall and
     * removePersonalization send RequestInput objects to. The three other functions are called
     * directly with their own XML in and out parameters.
     */
    private static final String BACKEND_LIBRARY = "ottstppersrpdll";
    private static final String BACKEND_FUNCTION = "RequestHandler.Execute";
    private static final String BACKEND_FUNCTION_SAVE_PERS = "SavePersonalization";
    private static final String BACKEND_FUNCTION_SAVE_GEN = "SaveGenerationSettings";
    private static final String BACKEND_FUNCTION_GET_PERS_HIST = "GetReportPersonalizationHistory";
    private static final String E_CALL_FAILED = "Backend call failed";
    private static final String E_CALL_RETURNED_FAILURE = "Backend call returned failure";
    private static final String E_CALL_NO_OBJECT = "Backend call failed to return an object";
    /**
     * E_PARSE_FAILED ends in a space because the failing file name is appended to it in the parse
     * error logs.
     */
    private static final String E_PARSE_FAILED = "Failed to parse report file ";

    /** Returns the label cache kept in the server-side session state, creating it if needed */
    private LabelCache getLabelCache(WorkbenchState state) {
        LabelCache cache = (LabelCache)state.getAttribute("LabelCache");
        if (cache == null) {
            cache = new LabelCache();
            // The cache is stored on first use, so every later call made with the same
            // WorkbenchState reuses it. addAdditionalInfoToCache fills it, and the label steps of
            // the MissingData classes read it.
            state.setAttribute("LabelCache", cache);
        }
        return cache;
    }

    /** Returns the table cache kept in the server-side session state, creating it if needed */
    private Map<String, String> getTableCache(WorkbenchState state) {
        // The cast is unchecked because session attributes come back as Object. In this class only
        // this method stores a value under this key, and that value is always a HashMap of table
        // name to table description.
        @SuppressWarnings("unchecked")
        Map<String, String> cache = (Map<String, String>)state.getAttribute("TableCache");
        if (cache == null) {
            cache = new HashMap<>();
            state.setAttribute("TableCache", cache);
        }
        return cache;
    }

    /** Returns the field cache kept in the server-side session state, creating it if needed */
    private Map<String, ReportAdditionalInfo.NameAndLabel> getFieldCache(WorkbenchState state) {
        @SuppressWarnings("unchecked")
        Map<String, ReportAdditionalInfo.NameAndLabel> cache = (Map<String, ReportAdditionalInfo.NameAndLabel>)state.getAttribute("FieldCache");
        if (cache == null) {
            cache = new HashMap<>();
            state.setAttribute("FieldCache", cache);
        }
        return cache;
    }

    /** Returns the domain cache kept in the server-side session state, creating it if needed */
    private Map<String, Domain> getDomainCache(WorkbenchState state) {
        @SuppressWarnings("unchecked")
        Map<String, Domain> cache = (Map<String, Domain>)state.getAttribute("DomainCache");
        if (cache == null) {
            cache = new HashMap<>();
            state.setAttribute("DomainCache", cache);
        }
        return cache;
    }

    @Override
    public Long getToolsInterfaceVersion(String connectionId) throws ServerRPCException {
        // Calls a dedicated function in a separate DLL instead of the request handler and declares
        // the return type so the result can be read back as a long. Any failure, including one
        // while setting up the call, is wrapped by convertToServerRPCException.
        try {
            BaanDLLCall dllcall = getWorkbenchState(connectionId).createBaanDllCall();
            dllcall.setDLL("ottdlltiv");
            dllcall.setFunction("ttdlltiv.get.tools.tiv");
            dllcall.setReturnType("i8");
            dllcall.execute();
            return dllcall.getReturnLongValue();
        } catch (Exception e) {
            throw convertToServerRPCException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Triple<List<Report>, Map<ReportCode, List<String>>, List<Throwable>> getReports(String connectionId) throws ServerRPCException {
        try {
            WorkbenchState state = getWorkbenchState(connectionId);
            // The request carries the workbench process id. The reply must convert to a BMLList,
            // or tryConvertObject throws; it supplies both the file names parsed below and the
            // preview map that is returned unchanged.
            RequestInput request = new RequestInput("getReports");
            request.setParams(new String[]{"wbpid", state.getWorkbenchPid()});

            BMLList filelist = tryConvertObject(BMLList.class, tryBackendCall(state, request));
            Map<ReportCode, List<String>> previews = filelist.getPreviewFiles();
            List<Throwable> exceptions = new LinkedList<>();
            List<Report> reports = new LinkedList<>();
            // Each file is parsed on its own, so a file that fails to parse only adds an entry to
            // exceptions and the other files are still returned. The caller gets the parsed
            // reports, the previews and those per-file errors together.
            for (String filename : filelist.getFileNames()) {
                tryParseBML(state, filename, reports, exceptions);
            }

            return new Triple<>(reports, previews, exceptions);
        } catch (Exception e) {
            // Log and rethrow
            LOG.error(Logger.EVENT_FAILURE, "getReports failed", e);
            // Here e can only be a ServerRPCException or an unchecked exception, so it is rethrown
            // as is after logging and the declared throws clause still holds.
            throw e;
        }
    }

    private void tryParseBML(WorkbenchState state, String filename, List<Report> reports, List<Throwable> exceptions) throws ServerRPCException {
        LOG.info(Logger.EVENT_UNSPECIFIED, "Parsing file " + filename);
        try (InputStream stream = state.openForRead(filename, true)) {
            List<Report> rs = BMLParser.parseFile(stream);
            for (Report r : rs) {
                LOG.info(Logger.EVENT_UNSPECIFIED, "Report " + r.getCode());
                // Each report is completed with backend data and cached descriptions before it is
                // handed out. A ServerRPCException from this call is not caught below, so it ends
                // the whole getReports request.
                retrieveExtraInfo(r, state);
                r.setUser(state.getLnUser());
            }
            // Reports are added only after every report of the file was completed, so a file that
            // fails part way contributes none of its reports.
            reports.addAll(rs);
        } catch (IOException e) {
            LOG.error(Logger.EVENT_FAILURE, E_PARSE_FAILED + filename, e);
            // A new IOException with the same message and cause is recorded instead of e itself.
            exceptions.add(new IOException(e.getMessage(), e.getCause()));
        } catch (BMLException | NotBMLException | NotRecompiledException e) {
            LOG.error(Logger.EVENT_FAILURE, E_PARSE_FAILED + filename, e);
            exceptions.add(e);
        } catch (OutOfMemoryError e) {
            LOG.error(Logger.EVENT_FAILURE, E_PARSE_FAILED + filename, e);
            // Running out of memory on one file is recorded as BMLException(e, true), and the
            // remaining files are still parsed.
            exceptions.add(new BMLException(e, true));
        }
    }

    /** Only used for testing the parser */
    @Override
    public Triple<List<Report>, Map<ReportCode, List<String>>, List<Throwable>> getTestReports(String connectionId) throws ServerRPCException {
        List<Throwable> exceptions = new LinkedList<>();

        List<Report> reports = new LinkedList<>();
        // Parses every regular file in the directory given by the fixturesdir system property, or
        // in a fixed default directory when that property is unset or empty; subdirectories are
        // skipped. Errors are collected per file as in tryParseBML, but these reports get no LN
        // user and the preview map is always empty.
        String fixturesDirectory = System.getProperty("fixturesdir");
        if (isEmpty(fixturesDirectory))
            fixturesDirectory = "P:/WorkbenchReportingTool/test/fixtures";
        Path fixturesPath = FileSystems.getDefault().getPath(fixturesDirectory);
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(fixturesPath)) {
            for (Path file : stream) {
                try {
                    File f = file.toFile();
                    if (f.isFile()) {
                        LOG.info(Logger.EVENT_UNSPECIFIED, "Parsing file " + file.toString());
                        List<Report> rs;
                        try (FileInputStream s = new FileInputStream(f)) {
                            rs = BMLParser.parseFile(s);
                        }
                        for (Report r : rs) {
                            LOG.info(Logger.EVENT_UNSPECIFIED, "Report " + r.getCode());
                            retrieveExtraInfo(r, getWorkbenchState(connectionId));
                        }
                        reports.addAll(rs);
                    }
                } catch (IOException e) {
                    LOG.error(Logger.EVENT_FAILURE, E_PARSE_FAILED + file.toString(), e);
                    exceptions.add(new IOException(e.getMessage(), e.getCause()));
                } catch (BMLException | NotBMLException | NotRecompiledException e) {
                    LOG.error(Logger.EVENT_FAILURE, E_PARSE_FAILED + file.toString(), e);
                    exceptions.add(e);
                } catch (OutOfMemoryError e) {
                    LOG.error(Logger.EVENT_FAILURE, E_PARSE_FAILED + file.toString(), e);
                    exceptions.add(new BMLException(e, true));
                }
            }
        } catch (IOException e) {
            // A failure to open or close the directory stream is recorded as an IOException entry
            // rather than thrown, and reports parsed before it stay in the result.
            LOG.error(Logger.EVENT_FAILURE, "Failed to stream fixtures", e);
            exceptions.add(new IOException(e.getMessage(), e.getCause()));
        }

        Map<ReportCode, List<String>> previews = new HashMap<>();
        return new Triple<>(reports, previews, exceptions);
    }

    private void retrieveExtraInfo(Report report, WorkbenchState state) throws ServerRPCException {
        MissingDataForRequest missingData = new MissingDataForRequest();
        List<ItemMissingData> itemsMissingData = new ArrayList<>();

        // Datasets must be loaded first, because applyOrFindMissingInfo walks the input fields of
        // every dataset of the report and this call is what sets those datasets.
        getDatasetsForReport(state, report);

        // In the first pass, every item the session caches can complete is completed now. The rest
        // are kept in itemsMissingData, while the names they lacked are collected in missingData.
        applyOrFindMissingInfo(report, state, missingData, itemsMissingData);

        // All missing names of this report go to the backend in one request. The reply also
        // carries the variant description, personalization level and margins used below, so this
        // call is made even when missingData is empty.
        ReportAdditionalInfo info = retrieveMissingInfo(report, state, missingData);

        // The reply is put into the session caches before the second pass, because applyData reads
        // only the caches, never the reply itself.
        addAdditionalInfoToCache(state, info);

        // The second pass runs over the waiting items using the filled caches. Anything still
        // absent is added to missingData again, but no further request is made for this report.
        for (ItemMissingData item : itemsMissingData)
            item.applyData(state, missingData);

        // The description taken from the file is replaced only when the backend returned a
        // non-empty variant description.
        if (!isEmpty(info.getVariantDescription()))
            report.setDescription(info.getVariantDescription());
        report.setPersonalizationLevel(info.getPersonalizationLevel(), info.getPersonalizationTarget());
        report.setParamOverrulePDFproperties(info.getParamOverrulePDFproperties());
        setReportMarginsWithPDFProperties(report, info);

        // Text filters come last because retrieveTextFilterForInputFields reads each input field's
        // domain data type, which the passes above set from the domain cache.
        retrieveTextFilterForInputFields(state, report);
    }

    private void setReportMarginsWithPDFProperties(Report report, ReportAdditionalInfo info) {
        // Each margin from the reply is registered with the report before
        // setReportMarginsWithPDFProperties is called on it, so these two steps keep this order.
        for (ReportAdditionalInfo.Margin margin : info.getMargins())
            report.addPDFMargin(margin.location, margin.propertyType, margin.marginValue);
        report.setReportMarginsWithPDFProperties();
    }

    private void getDatasetsForReport(WorkbenchState state, Report report) throws ServerRPCException {
        RequestInput request = new RequestInput("getDatasets");
        request.addParam("report", report.getCode().getReport());
        // The report code is the only parameter. The reply must convert to an ExtDatasetList,
        // otherwise tryConvertObject throws. PersonalizeDataSets runs only after the list is set
        // on the report.
        ExtDataset.ExtDatasetList list = tryConvertObject(ExtDataset.ExtDatasetList.class, tryBackendCall(state, request));

        report.setDatasets(list.datasets);

        report.PersonalizeDataSets();
    }

    private void addAdditionalInfoToCache(WorkbenchState state, ReportAdditionalInfo info) {
        // Later entries overwrite earlier ones with the same name, both within one reply and
        // across reports, since the maps are keyed by table name, field name and domain name.
        // Labels are merged through LabelCache.addVariants instead.
        Map<String, String> tableCache = getTableCache(state);
        for (ReportAdditionalInfo.NameAndDescription table : info.getTables())
            tableCache.put(table.name, table.description);

        Map<String, ReportAdditionalInfo.NameAndLabel> fieldCache = getFieldCache(state);
        for (ReportAdditionalInfo.NameAndLabel field : info.getFields())
            fieldCache.put(field.name, field);

        LabelCache labelCache = getLabelCache(state);
        for (LabelVariant.LabelVariantList lvl : info.getLabels())
            labelCache.addVariants(lvl);

        Map<String, Domain> domainCache = getDomainCache(state);
        for (Domain domain : info.getDomains())
            domainCache.put(domain.getName(), domain);
    }

    private void applyOrFindMissingInfo(Report report, WorkbenchState state, MissingDataForRequest missingData, List<ItemMissingData> itemsMissingData) {
        // Input fields are walked as one chain: the report's input fields, then its standard input
        // fields, then the input fields of each dataset, appended in dataset order.
        IterChain<ReportInputField> allInputFields = new IterChain<>(report.getInputFields().iterator(), report.getStandardInputFields().iterator());
        for (ExtDataset d : report.getDatasets()) {
            allInputFields.add(d.getInputFields().iterator());
        }

        for (ReportInputField inputField : allInputFields) {
            InputFieldMissingData fmd = new InputFieldMissingData(inputField);
            if (!fmd.applyData(state, missingData))
                itemsMissingData.add(fmd);
        }

        // Of the layout fields, only LayoutLabel and LayoutData instances need cached data, and
        // every other field kind is skipped. Items that applyData completes at once are dropped;
        // only unfinished ones are kept for the second pass.
        IterChain<ReportLayout> allLayouts = new IterChain<>(report.getLayouts().iterator(), report.getStandardLayouts().iterator());
        for (ReportLayout layout : allLayouts) {
            for (LayoutField f : layout.getFields()) {
                if (f instanceof LayoutLabel) {
                    LabelFieldMissingData lmd = new LabelFieldMissingData((LayoutLabel)f);
                    if (!lmd.applyData(state, missingData))
                        itemsMissingData.add(lmd);
                } else if (f instanceof LayoutData) {
                    DataFieldMissingData dmd = new DataFieldMissingData((LayoutData)f);
                    if (!dmd.applyData(state, missingData))
                        itemsMissingData.add(dmd);
                }
            }
        }
    }

    private ReportAdditionalInfo retrieveMissingInfo(Report report, WorkbenchState state, MissingDataForRequest missingData) throws ServerRPCException {
        RequestInput request = new RequestInput("getReportAdditionalInfo");
        // The fixed parameters identify the report's language, code, variant, variant level (sent
        // through toString) and the variantFor value.
        request.addParam(ADDINFO_LANGUAGE, report.getLanguage());
        request.addParam(ADDINFO_REPORT, report.getCode().getReport());
        request.addParam(ADDINFO_VARIANT, report.getCode().getVariant());
        request.addParam(ADDINFO_VARIANT_LEVEL, report.getCode().getVariantLevel().toString());
        request.addParam(ADDINFO_VARIANT_FOR, report.getCode().getVariantFor());

        // Each set entry becomes a separate parameter with the same name. Because the sets are
        // HashSets, each name is sent once however many fields need it: three input fields of
        // domain D add one domain parameter. The order of these parameters is not defined.
        for (String table : missingData.tables)
            request.addParam(ADDINFO_TABLE, table);
        for (String field : missingData.fields)
            request.addParam(ADDINFO_FIELD, field);
        for (String label : missingData.labels)
            request.addParam(ADDINFO_LABEL, label);
        for (String domain : missingData.domains)
            request.addParam(ADDINFO_DOMAIN, domain);

        // Margin and parameter information are requested with empty values
        request.addParam(ADDINFO_MARGINS, "");
        request.addParam(ADDINFO_PARAMS, "");

        return tryConvertObject(ReportAdditionalInfo.class, tryBackendCall(state, request));
    }

    private void retrieveTextFilterForInputFields(WorkbenchState state, Report report) throws ServerRPCException {
        RequestInput request = new RequestInput("getInputFieldTextFilters");
        request.addParam("report", report.getCode().getReport());

        // Only input fields whose domain data type is TEXT are listed, which needs their domain
        // set already. Standard input fields are not listed, yet the reply's entries are applied
        // to both kinds.
        for (ReportInputField rif : report.getInputFields()) {
            if (rif.getDomain().getDataType() == Domain.DataType.TEXT)
                request.addParam("field", rif.getName());
        }

        ReportInputField.InputFieldTextFilterMap map = tryConvertObject(ReportInputField.InputFieldTextFilterMap.class, tryBackendCall(state, request));
        // Each returned name is looked up in both lists. The standard input field always takes the
        // filter, while the report's own input field takes it only when it is not NO_FILTER, so in
        // that case its current filter is kept.
        for (Map.Entry<String, ReportInputField.TextFilter> entry : map.entrySet()) {
            report.findStandardInputField(entry.getKey()).setTextFilter(entry.getValue());
            if (entry.getValue() != ReportInputField.TextFilter.NO_FILTER)
                report.findInputField(entry.getKey()).setTextFilter(entry.getValue());
        }
    }

    @Override
    public List<LabelVariant.LabelVariantList> getLabelVariants(String connectionId, String label, String language, String reportpackage) throws ServerRPCException {
        WorkbenchState state = getWorkbenchState(connectionId);
        RequestInput request = new RequestInput("getLabelVariants");
        request.addParam("label", label);
        request.addParam("language", language);
        request.addParam("reportpackage", reportpackage);

        // Label variants are fetched from the backend on each call and are not put into the label
        // cache.
        return tryConvertList(LabelVariant.LabelVariantList.class, tryBackendCall(state, request));
    }

    @Override
    public List<ReportSaveResult> savePersonalization(String connectionId, List<Report> reports) throws ServerRPCException {
        PersonalizationWriter pw;
        try {
            // The writer is created before any backend call, so a configuration failure here ends
            // the save before anything is sent.
            pw = new PersonalizationWriter();
        } catch (ParserConfigurationException e) {
            LOG.error(Logger.EVENT_FAILURE, "Cannot create personalization writer", e);
            throw convertToServerRPCException(e);
        }

        // The out parameter takes the root element name declared on RequestOutput.
        String outputName = RequestOutput.class.getAnnotation(XmlRootElement.class).name();

        WorkbenchState state = getWorkbenchState(connectionId);
        // One call object and one set of parameters serve every report. Only the in values are
        // reset in the loop below, so each execute sends the current report.
        BaanDLLCall call = state.createBaanDllCall();
        call.setDLL(BACKEND_LIBRARY);
        call.setFunction(BACKEND_FUNCTION_SAVE_PERS);

        Parameter inParam = new Parameter("inNode", "in");
        Parameter variParam = new Parameter("variant", "in");
        Parameter outParam = new Parameter(outputName, "out");
        outParam.setType("xmlstring");
        call.setParameters(new Parameter[]{inParam, variParam, outParam});
        call.setReturnType("void");

        List<ReportSaveResult> ret = new LinkedList<>();

        // save result for each report separately
        for (Report r : reports) {
            // Reports that are not dirty are skipped and get no entry, so the result can be
            // shorter than the input list. Entries keep the order of the dirty reports.
            if (r.isDirty()) {
                // Only the first element produced by serialize is sent for the report, together
                // with its variant code.
                inParam.setValue(pw.serialize(r)[0]);
                variParam.setValue(r.getCode().getVariant());
                try {
                    call.execute();
                } catch (Exception e) {
                    LOG.error(Logger.EVENT_FAILURE, E_CALL_FAILED, e);
                    // An exception from any execute ends the whole method, so results already
                    // gathered for earlier reports in the list are not returned.
                    throw convertToServerRPCException(e);
                }

                Node resultNode = outParam.getXMLValue();
                ReportSaveResult saveResult = JAXBUtils.createObjectFromNode(resultNode, ReportSaveResult.class, new Class[0]);
                // succeeded is true only when the reply's status attribute is exactly S. Messages
                // from the reply become ERROR problems with no layout, position or property.
                saveResult.succeeded = "S".equals(resultNode.getAttributes().getNamedItem("status").getTextContent());
                saveResult.reportcode = r.getCode();
                saveResult.problems = new LinkedList<>();
                if (saveResult.messages != null)
                    for (String m : saveResult.messages)
                        saveResult.problems.add(new Problem(Problem.Severity.ERROR, (String)null, null, null, m));

                // When the backend names an output file, the plain file is read as raw compiler
                // output and the same name with .xml added is parsed for located problems.
                // slurpFile removes both files afterwards.
                if (!isEmpty(saveResult.outputBasename)) {
                    for (String f : new String[]{saveResult.outputBasename, saveResult.outputBasename + ".xml"}) {
                        StringBuilder content = new StringBuilder();
                        slurpFile(state, f, content);
                        if (!f.endsWith(".xml"))
                            saveResult.rawoutput = content.toString();
                        else
                            problemsFromXML(r, content.toString(), saveResult.problems);
                    }
                }

                ret.add(saveResult);
            }
        }

        return ret;
    }

    private void slurpFile(WorkbenchState state, String filename, StringBuilder outBuffer) throws ServerRPCException {
        // Reads the file as UTF-8 in 1024-character chunks, appending to outBuffer. A read failure
        // is only logged, which leaves whatever was appended so far.
        try (InputStream rawout = state.openForRead(filename, true);
                Reader reader = new InputStreamReader(rawout, "UTF-8")) {
            final int BUFFER_SIZE = 1024;
            char[] buffer = new char[BUFFER_SIZE];
            while (true) {
                int nread = reader.read(buffer, 0, buffer.length);
                if (nread < 0)
                    break;
                outBuffer.append(buffer, 0, nread);
            }
        } catch (IOException e) {
            LOG.error(Logger.EVENT_FAILURE, "Failed to read compilation output in " + filename, e);
        } finally {
            LOG.info(Logger.EVENT_SUCCESS, "Contents of " + filename + ":\n" + outBuffer);
            RequestInput request = new RequestInput("removeFile");
            request.addParam("path", filename);
            tryBackendCall(state, request);
        }
    }

    private void problemsFromXML(Report report, String xmlStr, List<Problem> problems) {
        Element xml = null;
        try {
            ByteArrayInputStream xmlStream = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // External general and parameter entities, external DTD loading and entity expansion
            // are switched off before the compiler XML is parsed. Any parse failure, including an
            // unsupported feature, is only logged as a warning, and then no located problems are
            // added.
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = builderFactory.newDocumentBuilder();
            xml = docBuilder.parse(xmlStream).getDocumentElement();
        } catch (Exception e) {
            LOG.warning(Logger.EVENT_FAILURE, "Failed to parse compile xml", e);
        }

        if (xml != null) {
            // Only direct children of the root element are read, and only those named error or
            // warning. Their text goes through parseMessageContext, with one-element arrays used
            // as out parameters. The layout name stays null and fieldPos stays {0, 0} when the
            // text cannot be placed.
            for (Node child = xml.getFirstChild(); child != null; child = child.getNextSibling()) {
                Problem.Severity sev = null;
                if ("error".equals(child.getNodeName()))
                    sev = Problem.Severity.ERROR;
                else if ("warning".equals(child.getNodeName()))
                    sev = Problem.Severity.WARNING;
                if (sev != null) {
                    String[] layoutName = new String[1];
                    int[] fieldPos = new int[2];
                    String[] message = new String[1];
                    PropertyName[] property = new PropertyName[1];
                    parseMessageContext(report, child.getTextContent(), layoutName, fieldPos, property, message);
                    problems.add(new Problem(sev, layoutName[0], fieldPos, property[0], message[0]));
                }
            }
        }
    }

    @Override
    public ReportSaveResult removePersonalization(String connectionId, Report report) throws ServerRPCException {
        WorkbenchState state = getWorkbenchState(connectionId);
        // Unlike the other request-handler calls, this one bypasses tryBackendCall, so a reply
        // without success does not throw. It is returned as succeeded false, with the reply's
        // errors as messages.
        RequestInput request = new RequestInput("removePersonalization");
        request.addParam("report", report.getCode().getReport());
        request.addParam("variant", report.getCode().getVariant());

        DLLTools dllTools = new DLLTools(state);
        RequestOutput result = new RequestOutput();
        try {
            result = dllTools.executeXmlMethod2(BACKEND_LIBRARY, BACKEND_FUNCTION, request, result);
        } catch (Exception e) {
            LOG.error(Logger.EVENT_FAILURE, E_CALL_FAILED, e);
            throw convertToServerRPCException(e);
        }

        ReportSaveResult saveResult = new ReportSaveResult();
        saveResult.reportcode = report.getCode();
        saveResult.succeeded = result.hasSuccess();
        saveResult.messages = result.getErrors();

        return saveResult;
    }

    @Override
    public Domain getDomain(String connectionId, String domainName) throws ServerRPCException {
        WorkbenchState state = getWorkbenchState(connectionId);
        // The cache is checked first, so a domain cached earlier by getDomain or by report loading
        // is returned without a backend call.
        if (getDomainCache(state).containsKey(domainName))
            return getDomainCache(state).get(domainName);
        RequestInput request = new RequestInput("getDomain");
        request.addParam("domain", domainName);
        RequestOutput result = tryBackendCall(state, request);
        Domain domain = result.convertObject(Domain.class);
        // Only a non-null domain is cached. A reply without a domain therefore returns null, and
        // the next call for that name asks the backend again.
        if (domain != null)
            getDomainCache(state).put(domainName, domain);
        return result.convertObject(Domain.class);
    }

    @Override
    public Integer getDisplayFormatLength(String connectionId, String displayFormat) throws ServerRPCException {
        RequestInput request = new RequestInput("getDisplayFormatLength");
        request.addParam("displayFormat", displayFormat);

        RequestOutput result = tryBackendCall(getWorkbenchState(connectionId), request);
        // The reply text must be a plain integer. Anything else throws NumberFormatException,
        // which is not wrapped in a ServerRPCException.
        return Integer.parseInt(result.getObjectText());
    }

    @Override
    public String getImage(String connectionId, String path) throws ServerRPCException {
        // An empty path returns null; with assertions enabled, the assert throws AssertionError
        // first.
        assert(!path.isEmpty());
        if (path.isEmpty())
            return null;

        WorkbenchState state = getWorkbenchState(connectionId);

        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        // The file is copied in reads of up to 1024 bytes. A read error returns null, as does an
        // empty file; any other content is returned Base64 encoded.
        try (InputStream stream = state.openForRead(path, false)) {
            while (true) {
                byte[] buf = new byte[1024];
                int nread = stream.read(buf);
                if (nread == -1)
                    break;
                baos.write(buf, 0, nread);
            }
        } catch (IOException e) {
            LOG.error(Logger.EVENT_FAILURE, "Failed to read image file", e);
            return null;
        }

        return baos.size() == 0 ? null : Base64.encodeBytes(baos.toByteArray());
    }

    @Override
    public String getImageForGUID(String connectionId, String guid) throws ServerRPCException {
        RequestInput request = new RequestInput("getImagePath");
        request.addParam("guid", guid);

        WorkbenchState state = getWorkbenchState(connectionId);
        RequestOutput result = tryBackendCall(state, request);

        // The backend maps the GUID to a file path. An empty path means there is no image and null
        // is returned; otherwise the file is read through getImage with the same connection.
        if (result.getObjectText().isEmpty())
            return null;
        return getImage(connectionId, result.getObjectText());
    }

    @Override
    public String uploadImage(String connectionId, String data) throws ServerRPCException {
        RequestInput request = new RequestInput("uploadImage");
        // The image data string is passed on unchanged, and the reply text is returned as is.
        request.addParam("data", data);

        RequestOutput result = tryBackendCall(getWorkbenchState(connectionId), request);
        return result.getObjectText();
    }

    @Override
    public DesignerResource.DesignerResourceSetting getReportDesignerUserSettings(String connectionId) throws ServerRPCException {
        RequestInput request = new RequestInput("getReportDesignerUserSettings");
        RequestOutput result = tryBackendCall(getWorkbenchState(connectionId), request);
        return tryConvertObject(DesignerResource.DesignerResourceSetting.class, result);
    }

    @Override
    public LNFont.LNFontList getAvailableFonts(String connectionId) throws ServerRPCException {
        RequestInput request = new RequestInput("getAvailableFonts");
        RequestOutput result = tryBackendCall(getWorkbenchState(connectionId), request);
        return tryConvertObject(LNFont.LNFontList.class, result);
    }

    @Override
    public String checkReportCode(String connectionId, String code) throws ServerRPCException {
        return checkComponentCode(connectionId, "report", code);
    }

    @Override
    public String checkSessionCode(String connectionId, String code) throws ServerRPCException {
        return checkComponentCode(connectionId, "session", code);
    }

    private String checkComponentCode(String connectionId, String type, String code) throws ServerRPCException {
        // Shared by checkReportCode and checkSessionCode, which differ only in the type value
        // report or session. The backend's answer text is returned without interpretation.
        RequestInput request = new RequestInput("checkComponentCode");
        request.addParam("type", type);
        request.addParam("code", code);

        RequestOutput result = tryBackendCall(getWorkbenchState(connectionId), request);
        return result.getObjectText();
    }

    @Override
    public boolean checkReportSize(String connectionId, String size) throws ServerRPCException {
        RequestInput request = new RequestInput("checkReportSize");
        request.addParam("size", size);

        RequestOutput result = tryBackendCall(getWorkbenchState(connectionId), request);
        // parseBoolean gives true only for the text true in any letter case. Any other reply text,
        // including an empty one, counts as false.
        return Boolean.parseBoolean(result.getObjectText());
    }

    @Override
    public GenerationSettings getGenerationSettings(String connectionId) throws ServerRPCException {
        WorkbenchState state = getWorkbenchState(connectionId);
        RequestInput request = new RequestInput("getGenerationSettings");
        // The workbench process id is the only parameter. The reply must convert to
        // GenerationSettings, or tryConvertObject throws.
        request.addParam("wbpid", state.getWorkbenchPid());

        RequestOutput result = tryBackendCall(state, request);
        return tryConvertObject(GenerationSettings.class, result);
    }

    @Override
    public GenerationSaveResult saveGenerationSettings(String connectionId, GenerationSettings settings, boolean overwrite) throws ServerRPCException {
        WorkbenchState state = getWorkbenchState(connectionId);
        String outputName = RequestOutput.class.getAnnotation(XmlRootElement.class).name();
        BaanDLLCall call = state.createBaanDllCall();
        call.setDLL(BACKEND_LIBRARY);
        call.setFunction(BACKEND_FUNCTION_SAVE_GEN);

        Parameter inParam = new Parameter("inNode", "in");
        Parameter outParam = new Parameter(outputName, "out");
        outParam.setType("xmlstring");
        call.setParameters(new Parameter[]{inParam, outParam});
        call.setReturnType("void");

        // The settings are marshalled to an XML node, and the overwrite flag is added to it as an
        // attribute, which needs the node to be an Element.
        Node inputNode = JAXBUtils.createNodeFromObject(settings, new Class[0]);
        ((Element)inputNode).setAttribute("overwrite", Boolean.toString(overwrite));
        inParam.setValue(inputNode);

        try {
            call.execute();
        } catch (Exception e) {
            LOG.error(Logger.EVENT_FAILURE, E_CALL_FAILED, e);
            throw convertToServerRPCException(e);
        }

        Element resultNode = (Element)outParam.getXMLValue();
        GenerationSaveResult result = JAXBUtils.createObjectFromNode(resultNode, GenerationSaveResult.class, new Class[0]);
        // default shares the succeeded branch. A missing status attribute, for which getAttribute
        // returns an empty string, or any unknown value therefore counts as SUCCEEDED.
        switch (resultNode.getAttribute("status")) {
        default:
        case "succeeded":
            result.status = GenerationSaveResult.Status.SUCCEEDED;
            break;
        case "skipped":
            result.status = GenerationSaveResult.Status.SKIPPED;
            break;
        case "failed":
            result.status = GenerationSaveResult.Status.FAILED;
            break;
        }
        // skip maps to 1 for session, 2 for report and 3 for both. Any other value, including
        // none, leaves skipreason as it came from the unmarshalled node.
        switch (resultNode.getAttribute("skip")) {
        case "session":
            result.skipreason = 1;
            break;
        case "report":
            result.skipreason = 2;
            break;
        case "both":
            result.skipreason = 3;
            break;
        }
        return result;
    }

    @Override
    public SerializableWhitelist dummy(SerializableWhitelist l) {
        return null;
    }

    @SuppressWarnings("unchecked")
    private  RequestOutput tryBackendCall(WorkbenchState state, RequestInput request) throws ServerRPCException {
        DLLTools dllTools = new DLLTools(state);
        RequestOutput result = new RequestOutput();
        try {
            // Every generic request handler call except removePersonalization goes through here.
            // Backend errors are logged as warnings even when the call succeeded. When it did not
            // succeed, the first error text becomes the message of the thrown exception.
            result = dllTools.executeXmlMethod2(BACKEND_LIBRARY, BACKEND_FUNCTION, request, result);
        } catch (Exception e) {
            LOG.error(Logger.EVENT_FAILURE, E_CALL_FAILED, e);
            throw convertToServerRPCException(e);
        }

        for (String error : result.getErrors())
            LOG.warning(Logger.EVENT_UNSPECIFIED, error);

        if (!result.hasSuccess()) {
            Exception e = new BMLException(result.getErrors().get(0));
            LOG.error(Logger.EVENT_FAILURE, E_CALL_RETURNED_FAILURE, e);
            throw convertToServerRPCException(e);
        }

        return result;
    }

    private <T> T tryConvertObject(Class<T> clazz, RequestOutput result) throws ServerRPCException {
        // A reply that does not convert to the requested type yields null here. That null is
        // turned into a BMLException wrapped as a ServerRPCException, so callers never receive
        // null.
        T obj = result.convertObject(clazz);
        if (obj == null) {
            Exception e = new BMLException(E_CALL_NO_OBJECT);
            LOG.error(Logger.EVENT_FAILURE, "No object returned by backend", e);
            throw convertToServerRPCException(e);
        }
        return obj;
    }

    private <T> List<T> tryConvertList(Class<T> clazz, RequestOutput result) throws ServerRPCException {
        // Same rule as tryConvertObject for list replies: an empty list is returned as is, and
        // only null fails.
        List<T> obj = result.convertList(clazz);
        if (obj == null) {
            Exception e = new BMLException(E_CALL_NO_OBJECT);
            LOG.error(Logger.EVENT_FAILURE, "No object returned by backend", e);
            throw convertToServerRPCException(e);
        }
        return obj;
    }

    /**
     * Splits a compiler message into its text and its context. For 'Unknown field (context: Print
     * Condition for Detail 10)', group 1 is 'Unknown field' and group 2 is 'Print Condition for
     * Detail 10'. Group 1 is greedy, so the last ' (context: ' in the text is the one used.
     */
    private static final Pattern CONTEXT_PATTERN = Pattern.compile(
        "^(.+) \\(context: (.+)\\)$");
    private static final Pattern SUBCONTEXT_PATTERN = Pattern.compile(
        "^(?<prop>Output Print Condition for|Print Expression for|Excel Sheet Name Expression for|Print Condition for|Conditional Format for)"
        + " (?<layt>[^ ]+)(?: (?<fldn>[^ ]+))? (?<rseq>\\d+)(?: (?<pseq>\\d+))?"
        + "(?:, line (?<ypos>\\d+), column (?<xpos>\\d+))?(?:: '(?<expr>.+)')?$");

    /**
     * Fills the one-element out arrays from a compiler message. When the context names an existing
     * layout, message gets the text before the context and layoutName and property are set;
     * fieldPos is set only when a field matches. A context of exactly 'Conditional Format for
     * Report' sets only the property. In every other case message gets the whole text, and a
     * property chosen before a failed layout lookup stays set.
     */
    private static void parseMessageContext(Report report, String error, String[] layoutName, int[] fieldPos, PropertyName[] property, String[] message) {
        Matcher m = CONTEXT_PATTERN.matcher(error);
        if (m.matches()) {
            message[0] = m.group(1);
            String context = m.group(2);
            Matcher scm = SUBCONTEXT_PATTERN.matcher(context);
            if (scm.matches()) {
                String prop = scm.group("prop");
                String layt = scm.group("layt");
                String fldn = scm.group("fldn");
                String rseq = scm.group("rseq");
                String pseq = scm.group("pseq");
                String ypos = scm.group("ypos");
                String xpos = scm.group("xpos");
                if ("Output Print Condition for".equals(prop)) {
                    // Problems in output print conditions are reported at position 0,0
                    xpos = "0";
                    ypos = "0";
                }
                switch (prop) {
                case "Output Print Condition for":
                case "Output Condition for":
                case "Print Condition for":
                    property[0] = PropertyName.OUTPUT_CONDITION;
                    break;
                case "Print Expression for":
                    property[0] = PropertyName.NAME;
                    break;
                case "Conditional Format for":
                    property[0] = PropertyName.CONDITIONAL_FORMAT;
                    break;
                case "Excel Sheet Name Expression for":
                    property[0] = PropertyName.EXCEL_OUTPUT_SHEET_NAME_EXPRESSION;
                    break;
                }
                ReportLayout l = findLayoutByContext(report, layt, fldn, rseq, pseq);
                if (l != null) {
                    layoutName[0] = l.getName();
                    LayoutField f = findFieldByContext(l, xpos, ypos);
                    if (f != null) {
                        // Reached only after findFieldByContext found a field, which required both
                        // numbers to parse, so these parses cannot fail. fieldPos holds the line
                        // first and the column second.
                        fieldPos[0] = Integer.parseInt(ypos);
                        fieldPos[1] = Integer.parseInt(xpos);
                    }
                    return;
                }
            } else if ("Conditional Format for Report".equals(context)) {
                property[0] = PropertyName.CONDITIONAL_FORMAT;
                return;
            }
        }
        message[0] = error;
    }

    private static ReportLayout findLayoutByContext(Report report, String layt, String fldn, String rseq, String pseq) {
        // Builds the layout name from the context: layt in lower case, with before.field and
        // after.field shortened, then the field name, rseq and pseq, joined by dots. Before.field,
        // fld, 10, 2 gives before.fld.10.2, and Detail, 10 gives detail.10. Only the report's own
        // layouts are searched, by exact case-sensitive name, and the first match wins.
        String name = layt.toLowerCase();
        if ("before.field".equals(name)) {
            name = "before";
        } else if ("after.field".equals(name)) {
            name = "after";
        }
        if (fldn != null) {
            name = name + "." + fldn;
        }
        name = name + "." + rseq;
        if (pseq != null) {
            name = name + "." + pseq;
        }

        for (ReportLayout l : report.getLayouts())
            if (l.getName().equals(name))
                return l;
        return null;
    }

    private static LayoutField findFieldByContext(ReportLayout layout, String xstr, String ystr) {
        try {
            // With exact positioning, xpos is a 1-based count over fields that can hold data and
            // ypos is ignored: for fields A (data), B (no data), C (data), xpos 2 returns C.
            // Short-circuit evaluation makes ++idx run only for such fields. Otherwise the field
            // must sit at that column and line. Null or non-numeric numbers return null.
            boolean ep = layout.useExactPositioning();
            int idx = 0;
            int xpos = Integer.parseInt(xstr);
            int ypos = Integer.parseInt(ystr);

            for (LayoutField f : layout.getFields()) {
                if ((ep && f.canHaveData() && (++idx == xpos))
                    || (!ep && (f.getColumn() == xpos) && (f.getLine() == ypos))) {
                    return f;
                }
            }

            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Requests a report's personalization history from the backend. */
    @Override
    public Report getReportPersonalizationHistory(String connectionId, String report, String variant, String user, String dateTime, String reportDescription, String level) throws ServerRPCException {
        Element reportNode = null;
        WorkbenchState state = getWorkbenchState(connectionId);
        BaanDLLCall call = state.createBaanDllCall();
        call.setDLL(BACKEND_LIBRARY);
        call.setFunction(BACKEND_FUNCTION_GET_PERS_HIST);

        // This backend function has its own in and out parameters, the out one named outNode,
        // instead of going through the generic request handler.
        Parameter inParam = new Parameter("inNode", "in");
        Parameter outParam = new Parameter("outNode", "out");
        outParam.setType("xmlstring");
        call.setParameters(new Parameter[]{inParam, outParam});
        call.setReturnType("void");

        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.newDocument();

            Element inputNode = doc.createElement("request");
            inputNode.setAttribute("report", report);
            inputNode.setAttribute("variant", variant);
            inputNode.setAttribute("user", user);
            inputNode.setAttribute("date", dateTime);
            // The level attribute is left out both when level is null and when it is user.
            if (level != null && !"user".equals(level))
                inputNode.setAttribute("level", level);
            inParam.setValue(inputNode);

            call.execute();

            // The report element is the first child of the returned XML value. Any failure, from
            // building the request to reading the reply, is wrapped as a ServerRPCException.
            reportNode = (Element)outParam.getXMLValue().getFirstChild();
        } catch (Exception e) {
            LOG.error(Logger.EVENT_FAILURE, "Backend call failed", e);
            throw convertToServerRPCException(e);
        }

        try {
            // The returned report is logged in full and parsed into a model with the given variant
            // and description. It is then completed through retrieveExtraInfo exactly like a
            // report loaded from a file, so the same session caches are used and filled.
            xml2log(reportNode);
            Report reportModel = PersonalizationParser.parseReport(reportNode, variant, reportDescription);
            retrieveExtraInfo(reportModel, state);
            return reportModel;
        } catch (PMLException e) {
            LOG.error(Logger.EVENT_FAILURE, E_PARSE_FAILED, e);
            throw convertToServerRPCException(e);
        }
    }

    private static void xml2log(Node node) {
        // Pretty-prints the node into the info log with four-space indentation and no XML
        // declaration. A conversion failure is only logged as a warning.
        try {
            StringWriter writer = new StringWriter();
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            t.transform(new DOMSource(node), new StreamResult(writer));
            LOG.info(Logger.EVENT_SUCCESS, writer.toString());
        } catch (TransformerException e) {
            LOG.warning(Logger.EVENT_UNSPECIFIED, "Failed to convert node to string", e);
        }
    }

    /**
     * Treats null the same as the empty string.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // request parameter names
    private final static String ADDINFO_LANGUAGE = "language";
    private final static String ADDINFO_REPORT = "report";
    private final static String ADDINFO_VARIANT = "variant";
    private final static String ADDINFO_VARIANT_LEVEL = "variantLevel";
    private final static String ADDINFO_VARIANT_FOR = "variantFor";
    /**
     * table, field, label and domain may appear many times in one request, once per name in
     * MissingDataForRequest. margins and params are each sent once with an empty value.
     */
    private final static String ADDINFO_TABLE = "table";
    private final static String ADDINFO_FIELD = "field";
    private final static String ADDINFO_LABEL = "label";
    private final static String ADDINFO_DOMAIN = "domain";
    private final static String ADDINFO_MARGINS = "margins";
    private final static String ADDINFO_PARAMS = "params";

    /**
     * Each MissingData item starts with all flags set. applyData removes a flag before trying that
     * kind of data and adds it back when the cache lacked it, so a second call retries only what
     * is still open.
     */
    private static enum MissingDataFlags {
        DOMAIN, TABLE, FIELD, LABEL, MARGINS, PARAMS
    }

    private static class MissingDataForRequest {
        /**
         * Names collected across all items of one report. Because these are sets, duplicate names
         * collapse into one request parameter.
         */
        Set<String> domains = new HashSet<>();
        Set<String> tables = new HashSet<>();
        Set<String> fields = new HashSet<>();
        Set<String> labels = new HashSet<>();
    }

    private static abstract class ItemMissingData {
        /**
         * Returns true once everything the item needs has been applied from the caches. Otherwise
         * it records the missing names in missingData and returns false. retrieveExtraInfo calls
         * it at most twice per item, before and after the backend request.
         */
        abstract protected boolean applyData(WorkbenchState state, MissingDataForRequest missingData);
    }

    /**
     * Completes a report input field in the order domain, table, field, label. The field step can
     * supply a new label code and re-adds LABEL; because the label step comes after it, that code
     * is looked up in the same pass. Example: abcde001.item is not cached in pass one, so FIELD
     * stays open and the label step uses the old code. In pass two FIELD succeeds, LABEL is
     * re-added and the new code is looked up at once.
     */
    private final class InputFieldMissingData extends ItemMissingData {
        private ReportInputField field;
        private EnumSet<MissingDataFlags> missing = EnumSet.allOf(MissingDataFlags.class);

        private InputFieldMissingData(ReportInputField f) {
            field = f;
        }

        @Override
        protected boolean applyData(WorkbenchState state, MissingDataForRequest missingData) {
            boolean ret = true;

            // remove returns true only when the flag was still set; this is how parts applied in
            // the first pass are skipped in the second.
            if (missing.remove(MissingDataFlags.DOMAIN)) {
                if (!setDomain(state, missingData.domains)) {
                    missing.add(MissingDataFlags.DOMAIN);
                    ret = false;
                }
            }
            if (missing.remove(MissingDataFlags.TABLE)) {
                if (!setTable(state, missingData.tables)) {
                    missing.add(MissingDataFlags.TABLE);
                    ret = false;
                }
            }
            if (missing.remove(MissingDataFlags.FIELD)) {
                if (!setField(state, missingData.fields)) {
                    missing.add(MissingDataFlags.FIELD);
                    ret = false;
                }
            }
            if (missing.remove(MissingDataFlags.LABEL)) {
                if (!setLabel(state, missingData.labels)) {
                    missing.add(MissingDataFlags.LABEL);
                    ret = false;
                }
            }

            return ret;
        }

        private boolean setDomain(WorkbenchState state, Set<String> missingDomains) {
            Map<String, Domain> cache = getDomainCache(state);
            String domain = field.getDomainName();
            if (!cache.containsKey(domain)) {
                missingDomains.add(domain);
                return false;
            }
            field.setDomain(cache.get(domain));
            return true;
        }

        private boolean setTable(WorkbenchState state, Set<String> missingTables) {
            Map<String, String> cache = getTableCache(state);
            // Names that do not look like table fields need no table and count as done. For
            // abcde001.item the table is the first eight characters, abcde001.
            if (looksLikeTableField(field.getName())) {
                String table = field.getName().substring(0, 8);
                if (!cache.containsKey(table)) {
                    missingTables.add(table);
                    return false;
                }
                field.setTable(table, cache.get(table));
            }
            return true;
        }

        private boolean setField(WorkbenchState state, Set<String> missingFields) {
            Map<String, ReportAdditionalInfo.NameAndLabel> cache = getFieldCache(state);
            String name = field.getName();
            // Field data comes from the cache under the full name. On a hit, the input field takes
            // the cached label code and description.
            if (looksLikeTableField(name)) {
                if (!cache.containsKey(name)) {
                    missingFields.add(name);
                    return false;
                }
                field.setLabelCode(cache.get(name).label);
                // LABEL is set again so that the label step following in applyData resolves the
                // label code just taken, even if an earlier pass had already finished the label.
                missing.add(MissingDataFlags.LABEL);
                field.setDescription(cache.get(name).description);
            }
            return true;
        }

        private boolean setLabel(WorkbenchState state, Set<String> missingLabels) {
            // Both the base label and the per-element labels are tried, so all missing label codes
            // of the field are collected in one pass rather than stopping at the first.
            boolean ret = true;

            if (!setLabelOfBase(state, missingLabels))
                ret = false;

            if (!setLabelOfElements(state, missingLabels))
                ret = false;

            return ret;
        }

        private boolean setLabelOfBase(WorkbenchState state, Set<String> missingLabels) {
            LabelCache cache = getLabelCache(state);
            String label = field.getLabelCode();
            // An empty label code needs nothing and counts as done.
            if (!isEmpty(label)) {
                if (!cache.hasLabel(label)) {
                    missingLabels.add(label);
                    return false;
                }

                LabelVariant.LabelVariantList variants = cache.getVariantList(label);
                field.setLabelVariants(variants);

                // The best variant is picked from the cached list with the fixed arguments 70 and
                // 3. Without a variant or a description, the label code is cleared to null, so a
                // later pass treats the label as empty and skips it.
                LabelVariant best = variants == null ? null : LabelVariant.pickBestMatch(variants.variants, 70, 3);

                String description = best == null ? null : best.getDescription();
                field.setDescription(description);

                if (description == null)
                    field.setLabelCode(null);
            }

            return true;
        }

        private boolean setLabelOfElements(WorkbenchState state, Set<String> missingLabels) {
            LabelCache cache = getLabelCache(state);

            boolean ret = true;

            // If it's a single item retrieved, its description has been set already.
            if (field.getDepth() == 1)
                return ret;

            // Otherwise handle the code describing each element.
            for (int ielem = 1; ielem <= field.getDepth(); ++ielem) {
                // Elements are numbered from 1 to the depth inclusive. Each code missing from the
                // cache is recorded and the loop carries on, while codes found in the cache are
                // applied at once.
                String label = field.getLabelCode(ielem);
                if (!isEmpty(label)) {
                    if (!cache.hasLabel(label)) {
                        missingLabels.add(label);
                        ret = false;
                    } else {
                        setLabelOfElement(cache, label, ielem);
                    }
                }
            }

            return ret;
        }

        private void setLabelOfElement(LabelCache cache, String label, int element) {
            // Same rule as setLabelOfBase, applied per element: when no best description is found,
            // that element's label code is cleared.
            LabelVariant.LabelVariantList variants = cache.getVariantList(label);
            field.setLabelVariants(element, variants);

            LabelVariant best = variants == null ? null : LabelVariant.pickBestMatch(variants.variants, 70, 3);
            String description = best == null ? null : best.getDescription();
            field.setDescription(element, description);

            if (description == null)
                field.setLabelCode(element, null);
        }

        private boolean looksLikeTableField(String name) {
            // True for names of at most 17 characters made of five word characters, three digits,
            // a dot and at least one more character. abcde001.item passes; abcd001.item fails the
            // pattern and abcde001.description fails the 17-character limit with 20 characters.
            return name.length() <= 17 && name.matches("^\\w{5}\\d{3}\\..+");
        }
    }

    /**
     * Completes a layout label from the label cache; LABEL is the only flag it ever tries.
     */
    private final class LabelFieldMissingData extends ItemMissingData {
        LayoutLabel field;
        EnumSet<MissingDataFlags> missing = EnumSet.allOf(MissingDataFlags.class);

        private LabelFieldMissingData(LayoutLabel l) {
            field = l;
        }

        @Override
        protected boolean applyData(WorkbenchState state, MissingDataForRequest missingData) {
            boolean ret = true;

            if (missing.remove(MissingDataFlags.LABEL)) {
                if (!setLabel(state, missingData.labels)) {
                    missing.add(MissingDataFlags.LABEL);
                    ret = false;
                }
            }

            return ret;
        }

        private boolean setLabel(WorkbenchState state, Set<String> missingLabels) {
            LabelCache cache = getLabelCache(state);
            // The layout label's name serves as the label code. On a hit, the label takes the
            // cached variants and the list's table-field flag.
            String label = field.getName();
            if (!cache.hasLabel(label)) {
                missingLabels.add(label);
                return false;
            }
            LabelVariant.LabelVariantList variantList = cache.getVariantList(label);
            field.setLabelVariants(variantList.variants, variantList.isTableField);
            return true;
        }
    }

    /**
     * Completes a layout data field with its domain from the domain cache; DOMAIN is the only flag
     * it ever tries.
     */
    private final class DataFieldMissingData extends ItemMissingData {
        LayoutData field;
        EnumSet<MissingDataFlags> missing = EnumSet.allOf(MissingDataFlags.class);

        private DataFieldMissingData(LayoutData d) {
            field = d;
        }

        @Override
        protected boolean applyData(WorkbenchState state, MissingDataForRequest missingData) {
            boolean ret = true;

            if (missing.remove(MissingDataFlags.DOMAIN)) {
                if (!setDomain(state, missingData.domains)) {
                    missing.add(MissingDataFlags.DOMAIN);
                    ret = false;
                }
            }

            return ret;
        }

        private boolean setDomain(WorkbenchState state, Set<String> missingDomains) {
            Map<String, Domain> cache = getDomainCache(state);
            String domain = field.getDomainName();
            if (!cache.containsKey(domain)) {
                missingDomains.add(domain);
                return false;
            }
            field.setDomain(cache.get(domain));
            return true;
        }
    }
}
