package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

/**
 * Builds an EditLayout request for a DR_Report report. Layouts added through setLayout are
 * collected and put into the request only when execute runs.
 */
public class EditLayoutReportEditor {

    private final static String BUSINESSOBJECT = "DR_Report";

    /** Request template */
    private final static String REQUESTTEMPLATE = "@<" + BUSINESSOBJECT + "><name>%Name</name><type>report</type>"
            + "<isCheckedOut>%isCheckedOut</isCheckedOut>" + "%layouts" + "</" + BUSINESSOBJECT + ">";

    private final static String METHOD = "EditLayout";

    private final static String NAME = "%Name";

    private final static String ISCHECKEDOUT = "%isCheckedOut";

    private final static String HASLAYOUTS = "%layouts";

    private final static String LAYOUT_START_TAG = "<Layout>";

    private final static String LAYOUT_END_TAG = "</Layout>";

    private final static String LAYOUTTYPE_START_TAG = "<layoutType>";

    private final static String LAYOUTTYPE_END_TAG = "</layoutType>";

    private final static String INPUTFIELD_START_TAG = "<inputField>";

    private final static String INPUTFIELD_END_TAG = "</inputField>";

    private final static String SEQUENCE_START_TAG = "<sequence>";

    private final static String SEQUENCE_END_TAG = "</sequence>";

    private FourglStudioRequestMessage fglStudioMessage;

    /** If added more than once. */
    private String mLayoutNode = null;

    /**
     * Creates the request message.
     */
    public EditLayoutReportEditor() {
        this.fglStudioMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
    }

    /**
     * 
     * @param name
     *            The name of the report which is to be modified.
     */
    public void setName(String name) {
        this.fglStudioMessage.replaceCode(NAME, name);
    }

    /**
     * Sets the checked out property.
     * 
     * @param aCheckout
     *            . The checked out property.
     */
    public void setCheckedOut(String aCheckout) {
        this.fglStudioMessage.replaceCode(ISCHECKEDOUT, aCheckout);
    }

    /**
     * Adds a layout; ignored when the layout type or the sequence is empty.
     * 
     * @param aLayoutType
     *            The layout type.
     * @param aInputField
     *            The input field.
     * @param aSequence
     *            The sequence.
     */
    public void setLayout(String aLayoutType, String aInputField, String aSequence) {
        // A null layout type or sequence throws NullPointerException. The input field is not
        // checked and may be empty.
        if (!aLayoutType.equalsIgnoreCase("") && !aSequence.equalsIgnoreCase("")) {
            String lLayout = LAYOUT_START_TAG;

            // For example, ("A", "f", "1") adds
            // <Layout><layoutType>A</layoutType><inputField>f</inputField><sequence>1</sequence></Layout>.
            lLayout +=
                    LAYOUTTYPE_START_TAG + aLayoutType + LAYOUTTYPE_END_TAG + INPUTFIELD_START_TAG + aInputField
                            + INPUTFIELD_END_TAG + SEQUENCE_START_TAG + aSequence + SEQUENCE_END_TAG
                            + LAYOUT_END_TAG;

            if (this.mLayoutNode == null) {
                this.mLayoutNode = lLayout;
            } else {
                this.mLayoutNode += lLayout;
            }
        }
    }

    /**
     * Executes the request with all added layouts.
     */
    public ResponseMessage execute() {
        // With no accepted layouts the placeholder is removed, so the request carries no Layout
        // element.
        if (mLayoutNode == null || mLayoutNode.equalsIgnoreCase("")) {
            this.fglStudioMessage.replaceCode(HASLAYOUTS, "");
        } else {
            this.fglStudioMessage.replaceCodeWithoutPattern(HASLAYOUTS, mLayoutNode);
        }

        return this.fglStudioMessage.executeBde(BUSINESSOBJECT, METHOD);
    }

    /**
     * Sets the connection and the CM context.
     * 
     * @param bdeManager
     *            The connection
     */
    public void setBdeManager(BdeManager bdeManager, Element cmContext) {
        this.fglStudioMessage.setBdeManager(bdeManager, cmContext);
    }

}
