package com.branerix.ln.wb.example.client;

import com.branerix.component.client.utils.SuccessCallback;
import com.branerix.ln.wb.common.client.WbCommon;
import com.branerix.ln.wb.common.client.events.TableFieldSelectionChangeEvent;
import com.branerix.ln.wb.common.client.events.TableSelectionChangeEvent;
import com.branerix.ln.wb.common.client.presenter.ITableTreePresenter;
import com.branerix.ln.wb.common.client.view.TableFieldView;
import com.branerix.ln.wb.common.client.view.TableTreeView;
import com.branerix.ln.wb.common.shared.model.LNReference;
import com.branerix.ln.wb.common.shared.model.LNTable;
import com.branerix.ln.wb.common.shared.rpc.IWbCommonService;
import com.branerix.ln.wb.common.shared.rpc.IWbCommonServiceAsync;
import com.branerix.ln.workbench.client.WorkbenchLib;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.HasRpcToken;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.RootLayoutPanel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Example of the workbench's common client library, used as a workbench app uses it: the common resources
 * (WbCommon), then the table tree of a table of the data dictionary (page parameter "table", default tcibd001)
 * with this presenter, and the fields of the table selected in the tree. Errors go to WorkbenchLib's display.
 */
public class TableExample implements EntryPoint, ITableTreePresenter {

	private static final IWbCommonServiceAsync SERVICE = GWT.create(IWbCommonService.class);

	private TableTreeView mTree;
	private TableFieldView mFields;
	private LNTable mSelected;

	@Override
	public void onModuleLoad() {
		((HasRpcToken) SERVICE).setRpcToken(WorkbenchLib.getInstance().getToken());
		WbCommon.initializeResources(new SuccessCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				String table = Window.Location.getParameter("table");
				show(table == null ? "tcibd001" : table);
			}
		});
	}

	private void show(final String name) {
		mTree = new TableTreeView(false);
		mTree.setPresenter(this);
		mFields = new TableFieldView(false);
		mTree.addSelectionChangeHandler(new TableSelectionChangeEvent.Handler() {
			@Override
			public void onTableSelectionChanged(LNTable table, LNReference.ReferencePath tablePath) {
				SERVICE.getTableFields(WorkbenchLib.getInstance().getConnectionId(), table.getCode(), language(),
						new Callback<LNTable>() {
							@Override
							public void onSuccess(LNTable result) {
								mSelected = result;
								mFields.setData(result.getFields(), new HashSet<LNTable.Field>());
							}
						});
			}
		});
		mFields.addFieldSelectionChangeHandler(new TableFieldSelectionChangeEvent.Handler() {
			@Override
			public void onFieldSelectionChanged(String fieldName, int element, boolean selected) {
				mFields.setFieldSelected(mSelected.findField(fieldName, element), selected);
			}
		});
		DockLayoutPanel panel = new DockLayoutPanel(Unit.PCT);
		panel.addWest(mTree, 40);
		panel.add(mFields);
		RootLayoutPanel.get().add(panel);
		references(name, new SuccessCallback<LNTable.LNTableList>() {
			@Override
			public void onSuccess(LNTable.LNTableList list) {
				LNTable main = table(list, name);
				main.addToReferences(references(list, main, false));
				for (LNReference reference : references(list, main, true)) {
					main.addReference(reference);
				}
				mTree.addMainTable(main);
				// the main table has a subfolder for each direction it has references in
				if (!main.getToReferences().isEmpty()) {
					mTree.addTables(new LNReference.ReferencePath(), false, main.getToReferences());
				}
				if (!main.getFromReferences().isEmpty()) {
					mTree.addTables(new LNReference.ReferencePath(), true, main.getFromReferences());
				}
			}
		});
	}

	@Override
	public void addToReferences(final LNTable table, final LNReference.ReferencePath dataNode) {
		references(table.getCode(), new SuccessCallback<LNTable.LNTableList>() {
			@Override
			public void onSuccess(LNTable.LNTableList list) {
				mTree.addTables(dataNode, false, references(list, table, false));
			}
		});
	}

	@Override
	public void addFromReferences(final LNTable table, final LNReference.ReferencePath dataNode) {
		references(table.getCode(), new SuccessCallback<LNTable.LNTableList>() {
			@Override
			public void onSuccess(LNTable.LNTableList list) {
				mTree.addTables(dataNode, true, references(list, table, true));
			}
		});
	}

	@Override
	public void applyFilter(String filter) {
		// the example's tree has no filter field
	}

	@Override
	public void stopFilter() {
		// the example's tree has no filter field
	}

	private static void references(String table, final SuccessCallback<LNTable.LNTableList> callback) {
		SERVICE.getTableReferences(WorkbenchLib.getInstance().getConnectionId(), table, "", "",
				new Callback<LNTable.LNTableList>() {
					@Override
					public void onSuccess(LNTable.LNTableList result) {
						callback.onSuccess(result);
					}
				});
	}

	/** @return the references of the table (to: its fields' referred tables; from: the tables whose fields refer to it) */
	private static List<LNReference> references(LNTable.LNTableList list, LNTable table, boolean from) {
		List<LNReference> references = new ArrayList<LNReference>();
		for (LNTable other : list.tables) {
			for (LNTable.Field field : other.getFields()) {
				if (!from && other.getCode().equals(table.getCode()) && field.getRefersToTableName() != null) {
					references.add(new LNReference(table, field, table(list, field.getRefersToTableName()), false));
				} else if (from && table.getCode().equals(field.getRefersToTableName())) {
					references.add(new LNReference(other, field, table, true));
				}
			}
		}
		return references;
	}

	private static LNTable table(LNTable.LNTableList list, String code) {
		for (LNTable table : list.tables) {
			if (table.getCode().equals(code)) {
				return table;
			}
		}
		return null;
	}

	/** The workbench's language, from the startup parameters of the host page. */
	private static native String language() /*-{
		return JSON.parse($wnd.startupParams).language;
	}-*/;

	/** A call whose failure goes to the library's error display. */
	private abstract static class Callback<T> implements AsyncCallback<T> {
		@Override
		public void onFailure(Throwable caught) {
			WorkbenchLib.getInstance().showException(caught);
		}
	}
}
