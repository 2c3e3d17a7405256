/*
 * Serves a GET whose URI ends in /ping with 200 and answers any other GET with 404, while a POST
 * runs a conversion. A POST carries a JSON body whose "method" value, matched case-insensitively,
 * picks saveLines or convertBML. The query parameters fileservice, user.dir and shared.dir and the
 * configured directory are joined into one pipe-separated service string for the converter
 * library. The answer is written as UTF-8 plain text, and any exception becomes a 500.
 */
package com.branerix.ln.server.bmlconverter;

import com.branerix.ln.server.ConfigManager;
import com.branerix.ln.server.Utils;
import com.ssaglobal.bml.BML2PDF;
import com.ssaglobal.bml.BMLConverter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class BmlConverterServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LogManager.getLogger( BmlConverterServlet.class );

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	Utils.logRequest( LOG, request );
	if( request.getRequestURI().endsWith( "/ping" ) ) {
	    Utils.setCacheHeaders( response );
	    response.setStatus( HttpServletResponse.SC_OK );
	    LOG.info( "Ping" );
	} else {
	    response.sendError( HttpServletResponse.SC_NOT_FOUND );
	}
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	Utils.logRequest( LOG, request );
	try {
	    JSONParser parser = new JSONParser();
	    // The body must be a JSON object; another top-level value fails this cast and ends in a
	    // 500.
	    JSONObject jsonObject = (JSONObject) parser.parse( request.getReader() );

	    String fileService = getParameter( request, "fileservice" );
	    String userDir = getParameter( request, "user.dir" );
	    String sharedDir = getParameter( request, "shared.dir" );
	    String answer = handleRequest( fileService, userDir, sharedDir, jsonObject );
	    Utils.setCacheHeaders( response );
	    response.setContentType( "text/plain; charset=utf-8" );
	    response.getWriter().write( answer );
	    LOG.info( "Convert done, method={}", getValue( jsonObject, "method" ) );
	} catch (Exception e) {
	    LOG.error( "doPost failed", e );
	    response.sendError( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
	}
    }

    /**
     * Decodes the container's value once more as UTF-8; a missing parameter stays null.
     */
    private String getParameter(HttpServletRequest request, String param) throws UnsupportedEncodingException {
	String value = request.getParameter( param );
	if( value != null )
	    value = URLDecoder.decode( value, "UTF-8" );
	return value;
    }

    private String handleRequest(String fileService, String userDir, String sharedDir, JSONObject jsonObject) throws Exception {
	File configDir = ConfigManager.getConfigManager( getServletContext() ).getConfigDir();
	// Uses a single space when there is no config directory, so the last field is never empty.
	String configPath = configDir == null ? " " : configDir.getAbsolutePath();
	// Example: "fs", "/u", "/s" and "/cfg" give "fs|/u|/s|/cfg"; a null parameter appears as the
	// text "null".
	String service = fileService + "|" + userDir + "|" + sharedDir + "|" + configPath;

	String method = getValue( jsonObject, "method" );
	if( "saveLines".equalsIgnoreCase( method ) ) {
	    String fileIn = getValue( jsonObject, "fileIn" );
	    String fileOut = getValue( jsonObject, "fileOut" );
	    // The font path is optional and may be null or empty.
	    String fontPath = getValue( jsonObject, "fontPath", false );
	    // Both values must be JSON strings holding numbers; a JSON number fails the String cast in
	    // getValue.
	    double fontSize = Double.parseDouble( getValue( jsonObject, "fontSize" ) );
	    double width = Double.parseDouble( getValue( jsonObject, "width" ) );
	    int n = saveLines( service, fileIn, fileOut, fontPath, fontSize, width );
	    return "" + n;
	} else if( "convertBML".equalsIgnoreCase( method ) ) {
	    // A missing "args" key leads to a NullPointerException, and each element must be a string,
	    // or the request ends in a 500.
	    JSONArray array = (JSONArray) jsonObject.get( "args" );
	    String[] args = new String[array.size()];
	    for( int i = 0; i < args.length; i++ )
		args[i] = (String) array.get( i );
	    BMLConverter.convertBML( service, args );
	    return "OK";
	} else
	    throw new IllegalArgumentException( "No method found" );
    }

    private int saveLines(String fileService, String fileIn, String fileOut, String fontPath, double fontSize, double width) {
	return BML2PDF.saveLines( fileService, fileIn, fileOut, fontPath, fontSize, width );
    }

    private String getValue(JSONObject jsonObject, String name) {
	return getValue( jsonObject, name, true );
    }

    private String getValue(JSONObject jsonObject, String name, boolean throwException) {
	String value = (String) jsonObject.get( name );
	// With throwException false, a null or empty value is returned unchanged.
	if( throwException && ( value == null || value.isEmpty() ) )
	    throw new IllegalArgumentException( "Cannot find " + name + " in the request" );
	else
	    return value;
    }

}
