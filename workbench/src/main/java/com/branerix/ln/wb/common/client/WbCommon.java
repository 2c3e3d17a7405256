package com.branerix.ln.wb.common.client;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.HasRpcToken;
import com.branerix.component.client.utils.SuccessCallback;
import com.branerix.ln.wb.common.shared.resources.CommonLNEnums;
import com.branerix.ln.wb.common.shared.resources.CommonLNLabels;
import com.branerix.ln.wb.common.shared.resources.CommonLNMessages;
import com.branerix.ln.wb.common.shared.resources.FakeCommonLNLabels;
import com.branerix.ln.wb.common.shared.resources.FakeCommonLNMessages;
import com.branerix.ln.wb.common.shared.rpc.IWbCommonService;
import com.branerix.ln.wb.common.shared.rpc.IWbCommonServiceAsync;
import com.branerix.ln.workbench.client.WorkbenchLib;
import com.branerix.ln.workbench.shared.resources.LNResources;

/**
 * Library class for workbench common.
 *
 */
public final class WbCommon {

	/**
	 * These stay null until initializeResources has finished, so labels(), enums() and messages()
	 * return null before that.
	 */
	private static CommonLNLabels sLabels;
	private static CommonLNEnums sEnums;
	private static CommonLNMessages sMessages;

	/**
	 * The proxy is created once, when the class loads. The static block casts it to HasRpcToken
	 * and reads the token from WorkbenchLib at that moment.
	 */
	private static IWbCommonServiceAsync sRpcService = GWT.create(IWbCommonService.class);
	static {
		((HasRpcToken) sRpcService).setRpcToken(WorkbenchLib.getInstance().getToken());
	}


    private WbCommon() {}


    /**
     * Initializes the cross layer resources (asnchronous). <p>You must call it before all
     * resources-related methods.</p>
     *
     * @param cback Callback object to be called when resources are loaded.
     */
	public static void initializeResources(final SuccessCallback<Void> cback) {
		initializeResources(false, cback);
	}


    /**
     * Initializes the cross layer resources. <p>You must call it before all
     * resources-related methods.</p>
     *
     * @param fakeResources If true then the resources will be faked, without round-trip to the server.
     */
    public static void initializeResources(final boolean fakeResources) {
        initializeResources(fakeResources, null);
    }


	private static void initializeResources(final boolean fakeResources,
			final SuccessCallback<Void> cback) {
		// Fake mode fills all three fields synchronously and calls back at once, so the accessors
		// work right after this call returns.
		if (fakeResources) {
			sLabels = new FakeCommonLNLabels();
			sMessages = new FakeCommonLNMessages();
			sEnums = new CommonLNEnums();
			if (cback != null) {
				cback.onSuccess(null);
			}
		} else {
			sRpcService.getResources(WorkbenchLib.getInstance().getConnectionId(),
					new AsyncCallback<LNResources<CommonLNLabels, CommonLNEnums, CommonLNMessages>>() {
						@Override
						public void onSuccess(LNResources<CommonLNLabels, CommonLNEnums, CommonLNMessages> result) {
							// All three fields are replaced before cback runs, so the callback
							// sees the server resources.
							sLabels = result.getLabels();
							sEnums = result.getEnums();
							sMessages = result.getMessages();
							if (cback != null) {
								cback.onSuccess(null);
							}
						}

						@Override
						public void onFailure(Throwable caught) {
							// On failure the fields keep their previous values (null on first
							// load) and cback is never called.
							WorkbenchLib.getInstance().showException(caught);
						}
					});
		}
	}


    /**
     * Gets the cross layer labels that can be used with cross layer UI.
     *
     * @return The cross layer labels object.
     */
	public static CommonLNLabels labels() {
		return sLabels;
	}


    /**
     * Gets the cross layer emnums that can be used with cross layer code.
     *
     * @return The cross layer enums object.
     */
    public static CommonLNEnums enums() {
    	return sEnums;
    }
    
    
    /**
     * Gets the cross layer messages that can be used with cross layer UI.
     *
     * @return The cross layer messages object.
     */
    public static CommonLNMessages messages() {
    	return sMessages;
    }

}
