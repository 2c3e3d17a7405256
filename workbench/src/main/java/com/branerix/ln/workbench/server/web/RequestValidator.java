/*
 * Checks the backend, ticket, company and conId request parameters with the ESAPI validator. On a
 * failure it writes a 400 error page, logs the cause and returns false so the caller can stop
 * handling the request.
 */
package com.branerix.ln.workbench.server.web;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.owasp.esapi.Validator;
import org.owasp.esapi.errors.IntrusionException;
import org.owasp.esapi.errors.ValidationException;

/**
 * Request Validator which uses ESAPI to validate input parameters.
 */
public class RequestValidator {
	/** Logger. */
	private static final Logger LOG = ESAPI.getLogger(RequestValidator.class);
	private static final String VALIDATOR_PARAMETER_STRING = "WorkbenchParameter";
	private final Validator m_validator = ESAPI.validator();
	private static final String ERROR_HTML = "<!DOCTYPE HTML>\n" + "<HTML>\n" + "\t<HEAD><TITLE>Bad Request</TITLE></HEAD>\n"
			+ "\t<BODY>Validation failed for request parameter</BODY>\n" + "</HTML>";

	public boolean isValid(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		boolean valid = false;

		try {
			// Each check accepts a null or empty value. The string parameters must match the rule
			// named by VALIDATOR_PARAMETER_STRING within 100, 60 and 50 characters, and company
			// must parse as an integer from 0 to 10000.
			m_validator.getValidInput("backend", request.getParameter("backend"), VALIDATOR_PARAMETER_STRING, 100, true);
			m_validator.getValidInput("ticket", request.getParameter("ticket"), VALIDATOR_PARAMETER_STRING, 60, true);
			m_validator.getValidInteger("company", request.getParameter("company"), 0, 10000, true);
			m_validator.getValidInput("conId", request.getParameter("conId"), VALIDATOR_PARAMETER_STRING, 50, true);
			valid = true;
		} catch (IntrusionException | ValidationException e) {
			// The first failing check leaves the try block, so later parameters go unchecked and
			// valid stays false.
			response.getWriter().append(ERROR_HTML);
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			LOG.error(Logger.EVENT_FAILURE, "Validation failed for request parameter", e);
		}

		return valid;
	}

}
