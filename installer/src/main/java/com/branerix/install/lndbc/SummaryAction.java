/*
 * Builds this install unit's section of the installer summary as HTML text. getSummaryText uses
 * getKey to check whether the current install unit is in the chosen feature list. If it is, it
 * reads localized labels and the matching entered values through m_support. It then appends a
 * title and a block of label/value lines, each formatted by its own getHTMLText call with
 * different flags.
 */
package com.branerix.install.lndbc;

import com.branerix.install.base.BaseSummaryAction;
import com.branerix.install.panels.InstallSummaryPanel;
import com.branerix.install.utils.GeneralUtils;
import com.branerix.install.utils.InstallerUtils;

public class SummaryAction extends BaseSummaryAction {
    public SummaryAction(){
        super();
    }
    
    public String getSummaryText(String FONTCOLOR){
        // The key from getKey is tested as a plain substring of this substituted list text, not
        // matched against separate list entries.
        String chosenIUList = m_support.substitute("INSTALLER_CHOSEN_INSTALL_FEATURE_LIST");
        String summary = "";
        if (chosenIUList.contains(getKey())){
            String paneltitle = InstallerUtils.getLabel(m_support, "L_SUM_LNDBC");
            //Labels
            String lBSEProtocol = InstallerUtils.getLabel(m_support, "L_HOSTMAS_BSE_PROTOCOL");
            String lBSEPort = InstallerUtils.getLabel(m_support, "L_HOSTMAS_BSE_PORT");
            String lBSEHostname = InstallerUtils.getLabel(m_support, "L_HOSTMAS_BSE_HOSTNAME");
            String lBSENet = InstallerUtils.getLabel(m_support, "L_HOSTMAS_BSE");
            String lBSEOsUser = InstallerUtils.getLabel(m_support, "L_HOSTMAS_BSE_OSUSER");
            String lKeyStorePath = InstallerUtils.getLabel(m_support, "L_HOSTMAS_KEY_STORE");
            String lTrustStorePath = InstallerUtils.getLabel(m_support, "L_HOSTMAS_TRUST_STORE");
            String lBseIdentity = InstallerUtils.getLabel(m_support, "L_HOSTMAS_BSE_IDENTITY2");
            String lTenantId = InstallerUtils.getLabel(m_support, "L_HOSTMAS_BSE_TENANT");
            String lpropertiesFile = InstallerUtils.getLabel(m_support, "L_HOSTMAS_PROPERTIES");
            String lDSN = InstallerUtils.getLabel(m_support, "L_DSN");
            
            //Data
            String dBSEProtocol = m_support.substitute("LNDBC_U_BSE_PROTOCOL");
            // Each value here is paired with the label of the same suffix above; the display order
            // is set by the addLine calls below, not by the order of these reads.
            String dBSEPort = m_support.substitute("LNDBC_U_BSE_PORT");
            String dBSEHostname = m_support.substitute("LNDBC_U_BSE_HOSTNAME");
            String dBSENet = m_support.substitute("LNDBC_U_BSE");
            String dBSEOsUser = m_support.substitute("LNDBC_U_BSE_OSUSER");
            String dKeyStorePath = m_support.substitute("LNDBC_U_KEY_STORE");
            String dTrustStorePath = m_support.substitute("LNDBC_U_TRUST_STORE");
            String dBseIdentity = m_support.substitute("LNDBC_U_BSE_IDENTITY2");
            String dTenantId = m_support.substitute("LNDBC_U_BSE_TENANT");
            String dDSN = m_support.substitute("LNDBC_U_DSN");
            String dpropertiesFile = m_support.substitute("LNDBC_U_PROPERTIES");
            
            summary += GeneralUtils.getHTMLText(paneltitle, FONTCOLOR,
                InstallerUtils.GENFONTFACE, InstallerUtils.NORMAL, true, false, true);
            summary += "<br>";
            // The detail lines are formatted separately from the title
            String lines = InstallSummaryPanel.addLine(lBSEProtocol, dBSEProtocol);
            lines += InstallSummaryPanel.addLine(lBSEPort, dBSEPort);
            lines += InstallSummaryPanel.addLine(lBSEHostname, dBSEHostname);
            lines += InstallSummaryPanel.addLine(lBSENet, dBSENet);
            lines += InstallSummaryPanel.addLine(lBSEOsUser, dBSEOsUser);
            lines += InstallSummaryPanel.addLine(lKeyStorePath, dKeyStorePath);
            lines += InstallSummaryPanel.addLine(lTrustStorePath, dTrustStorePath);
            lines += InstallSummaryPanel.addLine(lBseIdentity, dBseIdentity);
            lines += InstallSummaryPanel.addLine(lTenantId, dTenantId);
            // The properties file line comes before the DSN line, even though the DSN value is
            // read earlier.
            lines += InstallSummaryPanel.addLine(lpropertiesFile, dpropertiesFile);
            lines += InstallSummaryPanel.addLine(lDSN, dDSN);
            summary += GeneralUtils.getHTMLText(lines, FONTCOLOR,
                    InstallerUtils.GENFONTFACE, InstallerUtils.NORMAL, false, false,
                    false);
        }
        // When the unit is not chosen this stays the empty string, so callers that join summaries
        // get nothing for this unit.
        return summary;
    }

    @Override
    public String getKey() {
        // The key comes from whichever install unit m_support reports as current when called, so
        // the feature check above depends on that state.
        return m_support.getCurrentIU().getKey();
    }

}
