/*
 * Converts a stack-trace reply into an array of GetStackFrameResponseFrame, one per stackframe
 * element, in document order. Frames are read whatever result the base class found.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetStackFrameResponse extends DebugResponse {
	private static final String TAG_STACKFRAME = "stackframe";
	
	private GetStackFrameResponseFrame[] frames = null;

	public GetStackFrameResponse(ResponseMessage response) {
		super(response);
		parseResponse();
	}
	
	/**
	 * getElementsByTagName searches the whole data area, so stackframe elements at any depth are
	 * included.
	 */
	protected void parseResponse() {
		Document doc = getResponse().getResponseMessageDataAreaAsDocument();
		NodeList list = doc.getElementsByTagName(TAG_STACKFRAME);
		List<GetStackFrameResponseFrame> frameList = new ArrayList<GetStackFrameResponseFrame>();
		for(int i = 0; i < list.getLength(); i++) {
			Node stackFrame = list.item(i);
			GetStackFrameResponseFrame frame = new GetStackFrameResponseFrame(stackFrame);
			frameList.add(frame);
		}
		setFrames(frameList);
	}
	
	/**
	 * An empty list leaves frames null, so getFrames returns null rather than an empty array when
	 * no frame was reported.
	 */
	private void setFrames(List<GetStackFrameResponseFrame> framesList) {
		frames = null;
		if(framesList != null && framesList.size() > 0) {
			frames = new GetStackFrameResponseFrame[framesList.size()];
			for(int i = 0; i < framesList.size(); i++)
				frames[i] = framesList.get(i);
		} else {
			return;
		}
	}
	
	public GetStackFrameResponseFrame[] getFrames() {
		return frames; 
	}
}
