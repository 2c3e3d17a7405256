/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.DllCall;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;

/**
 * ottdllextint / baan.format (field datatype, display format, digits before, digits after): the
 * length of a form field as shown: the length of the display format when one is given, else the
 * digits before plus, with digits after, the decimal point and those digits.
 */
public class FieldFormatHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottdllextint.baan.format"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		String format = call.in(1).trim();
		long length;
		if (!format.isEmpty()) {
			length = format.length();
		} else {
			long before = Long.parseLong(call.in(2).trim());
			long after = Long.parseLong(call.in(3).trim());
			length = before + (after > 0 ? after + 1 : 0);
		}
		call.setReturn(Long.toString(length));
		return call.reply();
	}
}
