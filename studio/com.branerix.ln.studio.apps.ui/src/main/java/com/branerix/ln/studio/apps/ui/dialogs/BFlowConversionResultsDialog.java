/*
 * Shows the messages produced while converting a BFlow test script in a modal, resizable dialog
 * with a single OK button. createDialogArea lays out a header label, then a two-column Severity
 * and Message StudioGrid fed directly from the message list given to the constructor, then a
 * footer label, and finally registers a help context on the area. The severity text picks the
 * first column's icon: Error and Warning get their own images, and anything else gets the
 * workbench info image.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.core.bflow.VersionConverter;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class BFlowConversionResultsDialog extends Dialog {

    /**
     * Images are loaded once at class initialization and shared by every dialog instance.
     */
    private static final Image IMAGE_ERROR = FourglstudioUiPlugin.getImage("error.gif"); //$NON-NLS-1$

    private static final Image IMAGE_WARNING = FourglstudioUiPlugin.getImage("warning.gif"); //$NON-NLS-1$

    /**
     * Taken from the workbench shared images, so the class can only be initialized while the
     * workbench is running.
     */
    private static final Image IMAGE_INFO = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_INFO_TSK);

    private String testScriptName;

    /**
     * Kept as given; getItems turns it into an array each time the grid asks.
     */
    private List<VersionConverter.Message> logMessages;

    public BFlowConversionResultsDialog(Shell parentShell, String testScriptName, List<VersionConverter.Message> logMessages) {
        super(parentShell);

        // Replaces the default shell style so the dialog can be resized and blocks the whole
        // application while open.
        setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);

        this.testScriptName = testScriptName;
        this.logMessages = logMessages;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setImage(FourglstudioUiPlugin.getImage("bflow.gif")); //$NON-NLS-1$
        shell.setText("BFlow test script " + testScriptName + " - Conversion result"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Only OK is created, so there is no separate cancel button.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        GridData compositeGridData = new GridData(SWT.FILL, SWT.NONE, true, true);
        // Size hints request a 650 by 400 area, room for the grid's 100 and 500 wide columns.
        compositeGridData.heightHint = 400;
        compositeGridData.widthHint = 650;
        compositeGridData.verticalAlignment = SWT.FILL;
        composite.setLayoutData(compositeGridData);

        Label labelHeader = new Label(composite, SWT.NONE);
        labelHeader.setText("Conversion results of test script " + testScriptName + "."); //$NON-NLS-1$ //$NON-NLS-2$

        StudioGrid<VersionConverter.Message> grid = new StudioGrid<VersionConverter.Message>(composite, SWT.NONE, StudioGrid.GridType.TABLE) {

            @Override
            @SuppressWarnings("nls")
            public int getColumnCount() {
                // Must agree with the cases in getColumnLabel, getColumnWidth and getCellText; any
                // other index yields an empty label, zero width and empty text.
                return 2;
            }

            @SuppressWarnings("nls")
            @Override
            public String getColumnLabel(int columnIndex) {
                switch (columnIndex) {
                case 0:
                    return "Severity";
                case 1:
                    return "Message";
                default:
                    return "";
                }
            }

            @Override
            public int getColumnWidth(int columnIndex) {
                switch (columnIndex) {
                case 0:
                    return 100;
                case 1:
                    return 500;
                default:
                    return 0;
                }
            }

            @Override
            public VersionConverter.Message[] getItems() {
                // Reads logMessages at each call, so rows reflect the list as it stands when the
                // grid asks.
                return logMessages.toArray(new VersionConverter.Message[0]);
            }

            @Override
            @SuppressWarnings("nls")
            public String getCellText(VersionConverter.Message item, int columnIndex) {
                switch (columnIndex) {
                case 0:
                    return item.getSeverity();
                case 1:
                    return item.getText();
                default:
                    return "";
                }
            }

            @Override
            @SuppressWarnings("nls")
            public Image getCellImage(VersionConverter.Message item, int columnIndex) {
                if (columnIndex == 0) {
                    // Severity is compared as an exact, case-sensitive string, so for example
                    // "error" falls through to the info icon.
                    if ("Error".equals(item.getSeverity())) {
                        return IMAGE_ERROR;
                    } else if ("Warning".equals(item.getSeverity())) {
                        return IMAGE_WARNING;
                    } else { // Info or in case of doubt
                        return IMAGE_INFO;
                    }
                }
                // The Message column has no icon.
                return null;
            }
        };
        grid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        grid.refresh();

        Label labelFooter = new Label(composite, SWT.NONE);
        labelFooter.setText("The original test script and these conversion results are also appended to the new XML.");

        IWorkbench wb = PlatformUI.getWorkbench();
        IWorkbenchHelpSystem hs = wb.getHelpSystem();
        // Binds the dialog area to its help context id so the workbench help opens this dialog's
        // topic.
        hs.setHelp(composite, "com.branerix.ln.studio.apps.help.BFlowConversionResultsDialog");

        return composite;
    }

}
