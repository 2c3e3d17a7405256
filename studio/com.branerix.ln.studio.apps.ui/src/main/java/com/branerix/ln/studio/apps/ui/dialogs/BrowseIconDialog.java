/*
 * Browses icon definitions in the development repository and shows a hover preview of each icon's
 * image. executeBrowse builds a ListIcons request that selects four icon fields. It filters on the
 * icon group of the current package, plus either a lower bound on the icon name or a
 * contains-match on the description. It then runs the request and passes the result document to
 * populateTableGrid, or reports the fault. The mouse-move listener and ToolTipPreview share
 * currentTableItem: the tooltip records the row it previews, and the listener compares the row
 * under the pointer against it to decide when to build a new tooltip.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglBase64;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntime;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.FileString;
import com.branerix.ln.studio.common.core.request.ListIcons;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;

@SuppressWarnings("restriction")
public class BrowseIconDialog extends AbstractBrowseDialog {

	/**
	 * Set by ToolTipPreview when its content is created and read by the mouse listener; while it
	 * is still null, the first row hovered always gets a tooltip.
	 */
	private TableItem currentTableItem;
	private ToolTip currentToolTip;
	/**
	 * Used by the tooltip to look up the additional file definition linked to an icon row.
	 */
	private RelatedComponents relatedComponents = new RelatedComponents(
			super.getProject());

	public BrowseIconDialog(IResource current_Project) {
		super(current_Project, "Browse Icons",
				"com.branerix.ln.studio.apps.help.BrowseIconDialog", false);
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		dialogArea = super.createDialogArea(parent);

		// Moving over empty space gives a null item, which leaves the current tooltip in place.
		getTableGrid().addMouseMoveListener(new MouseMoveListener() {

			@Override
			public void mouseMove(MouseEvent e) {

				TableItem newTableItem = getTableGrid().getItem(
						new Point(e.x, e.y));

				if (newTableItem != null) {
					// Rows are compared by their first-column text, so moving between two rows
					// with the same text keeps the existing tooltip.
					if (currentTableItem == null
							|| !currentTableItem.getText().equals(
									newTableItem.getText())) {
						if (currentToolTip != null) {
							// The old tooltip is deactivated so it stops reacting to the shared
							// table before a new one is attached.
							currentToolTip.deactivate();
						}
						// NO_RECREATE keeps a JFace tooltip from rebuilding itself on moves inside
						// the control, so a fresh instance is made per row instead.
						currentToolTip = new ToolTipPreview(getTableGrid());
					}
				}

			}
		});

		return dialogArea;
	}

	@Override
	public void executeBrowse() {

		try {

			BseRuntime bseRuntime = (BseRuntime) BseRuntimeFactory
					.createBseRuntime(super.getProject());

			ResponseMessage responseMessage = null;

			ListIcons listIcons = new ListIcons();

			// A non-numeric maximum makes Integer.valueOf throw NumberFormatException, which the
			// CoreException handler below does not catch.
			int maxNoOfObjects = Integer.valueOf(getMaxComponents());
			listIcons.setMaxNoOfObjects(maxNoOfObjects);
			listIcons.addSelection("Icons.iconGroup");
			listIcons.addSelection("Icons.icon");
			listIcons.addSelection("Icons.description");
			listIcons.addSelection("Icons.additionalFile");

			listIcons.setBdeManager(ConnectivityProxyPlugin
					.getOLEBdeManager(bseRuntime.getProjectProperties()
							.getDevelopmentTimeRepositoryAddress()),
					bseRuntime.getActivityContext());

			BdeFilter bdeFilter = listIcons.getBdeFilter();

			// The icon-group condition is part of every filter built below.
			BdeFilter.Expression iconGroupFilter = bdeFilter
					.createComparisonEqual("Icons.iconGroup",
							ListIcons.getIconGroup(getErpPackage()));

			if (browsingOnName()) {

				String searchPattern = getSearchPattern();
				// For a pattern longer than two characters, the first two are dropped and the rest
				// becomes a lower bound on the name; for example "abxyz" yields icons whose name
				// is at least "xyz".
				if (searchPattern.length() > 2) {
					searchPattern = searchPattern.substring(2);
					listIcons.addFilter(bdeFilter.createLogicalAnd(
							iconGroupFilter, bdeFilter
									.createComparisonGreaterOrEqual(
											"Icons.icon", searchPattern)));
				} else {
					// only filter on icon group
					listIcons.addFilter(iconGroupFilter);
				}
			} else {
				// Description search is a contains-match after wildcard conversion; for example
				// "*arrow?" becomes "%%arrow_%".
				listIcons.addFilter(bdeFilter.createLogicalAnd(
						iconGroupFilter,
						bdeFilter.createComparisonLike("Icons.description",
								"%" + convertToAnsi(getSearchPattern()) + "%")));
			}

			// The server connection is opened only after the request and its filter are fully
			// built, right before execute.
			listIcons.startServerOWConnection(super.getProject());

			responseMessage = listIcons.execute();

			if (responseMessage.hasFault()) {

				// On a fault the grid is left untouched and the fault's message and exception are
				// shown instead.
				createMessage(responseMessage.getFaultStatus().getMessage(),
						(Exception) responseMessage.getFaultStatus().getException());
			} else {
				populateTableGrid(responseMessage
						.getResponseMessageDataAreaAsDocument());
			}

		} catch (CoreException e) {
			createMessage(e.getMessage(), e);
		}

	}

	/**
	 * Maps the user wildcards to SQL LIKE ones, * to % and ? to _; a literal % or _ typed by the
	 * user also acts as a wildcard.
	 */
	private static String convertToAnsi(String searchString) {
		return searchString.replace('*', '%').replace('?', '_');
	}

	@Override
	public boolean isBrowseOnDescriptionSupported() {
		return true;
	} 

	/**
	 * Tooltip that previews the image of the additional file linked to the hovered row, caching
	 * the decoded file on disk and disposing the loaded image when the tooltip hides.
	 */
	private class ToolTipPreview extends ToolTip {

		private Image tooltipImage;

		public ToolTipPreview(Control control) {
			super(control, ToolTip.NO_RECREATE, false);
		}

		@Override
		protected Composite createToolTipContentArea(Event event,
				Composite parent) {

			Label label = new Label(parent, SWT.LEFT);

			// The row is resolved from the tooltip event's position and stored in the shared field
			// the mouse listener compares against.
			currentTableItem = getTableGrid().getItem(
					new Point(event.x, event.y));

			String additionalFileName = "";

			if (currentTableItem != null) {
				// Column 2 of the row is read as the additional file name; an empty value gives
				// the "not linked" message.
				additionalFileName = currentTableItem.getText(2);
			}
			
			if (additionalFileName.isEmpty()) {
				label.setText("No preview available. This icon is not linked to an additional file.");
			} else {
				
				DR_AdditionalFile tdeAdditionalFile = relatedComponents
						.getRelatedAdditionalFile(additionalFileName);

				String additionalFilePath = FourglstudioUiPlugin.getAdditionalFileAttachmentPath(getProject().getName(),
						additionalFileName);

				// A preview is attempted only when the first encoded chunk is present and not
				// blank.
				if (tdeAdditionalFile != null
						&& tdeAdditionalFile.FileContent != null
						&& tdeAdditionalFile.FileContent.FileString != null
						&& tdeAdditionalFile.FileContent.FileString.get(0).base64EncodedString != null
						&& !tdeAdditionalFile.FileContent.FileString.get(0).base64EncodedString
								.trim().isEmpty()) {

					File file = new File(additionalFilePath);

					// Decoding runs only when nothing exists at the attachment path, so later
					// hovers reuse the file already written there.
					if (!file.isFile()) {

						// Every chunk is collected in list order and decoded together into the one
						// file.
						List<String> lstEncodedData = new ArrayList<String>(0);

						for (FileString fileString : tdeAdditionalFile.FileContent.FileString) {
							lstEncodedData.add(fileString.base64EncodedString);
						}

						FourglBase64.decodeFileContentToFile(lstEncodedData,
								additionalFilePath);
					}					

					// With a null device SWT uses the current display; the image is loaded from
					// the file just written or found.
					tooltipImage = new Image(null, additionalFilePath);

					label.setImage(tooltipImage);
				} 
				else {
					label.setText("No preview available. The contents of the linked additional file cannot be displayed.");
				}
			}
			// The label was added directly to parent, so parent itself is returned as the content
			// area.
			return parent;
		
		}

		@Override
		protected void afterHideToolTip(Event event) {
			super.afterHideToolTip(event);

			// The SWT image holds native resources, so it is disposed each time the tooltip hides.
			if (tooltipImage != null) {
				tooltipImage.dispose();
			}
		}

	}
}
