/*
 * Declares the calls the shared model dispatches to the properties window: one setData,
 * updatePropertyState and refresh overload for each of the nine layout field kinds. The overload
 * is picked at compile time from the static type of the field argument. Every method body throws
 * the UnsupportedOperationException built by DesignerPerspective.absent(), so any call ends in
 * that exception and nothing about the field is read or changed. The class keeps no state.
 */
package com.branerix.ln.rpt.wb.client.presenter.design;

import com.branerix.ln.rpt.wb.shared.model.design.LayoutBGItem;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutBarCode;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutData;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutImage;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLabel;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLine;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLiteral;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutSignature;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutSpecial;
import com.branerix.ln.rpt.wb.shared.model.design.PropertyName;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;

/**
 * Presenter of the report designer's properties window, called by the shared model's dispatch
 * methods. The report designer (the GWT client of the reporting tool) is not in the code; these
 * entry points are what the shared model needs of it, and they refuse to run.
 */
public class PropertiesPresenter {

	/**
	 * The only constructor is private, so no code outside this class can create a presenter.
	 */
	private PropertiesPresenter() {
	}

	/**
	 * For one field type, setData, updatePropertyState and refresh differ only in their signatures
	 * here. Each of them throws at once, so the order in which a caller uses them has no effect.
	 */
	public void setData(LayoutBGItem field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutBGItem field) {
		throw DesignerPerspective.absent();
	}

	public void refresh(LayoutBGItem field) {
		throw DesignerPerspective.absent();
	}

	public void setData(LayoutBarCode field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutBarCode field) {
		throw DesignerPerspective.absent();
	}

	public void refresh(LayoutBarCode field) {
		throw DesignerPerspective.absent();
	}

	public void setData(LayoutData field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutData field) {
		throw DesignerPerspective.absent();
	}

	public void refresh(LayoutData field) {
		throw DesignerPerspective.absent();
	}

	public void setData(LayoutImage field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutImage field) {
		throw DesignerPerspective.absent();
	}

	/**
	 * Unlike most refresh overloads, the LayoutImage and LayoutSignature ones also take the
	 * PropertyName being refreshed, so a caller passing a field of these types must supply one.
	 * Like every method here, it throws without using either argument.
	 */
	public void refresh(LayoutImage field, PropertyName property) {
		throw DesignerPerspective.absent();
	}

	public void setData(LayoutLabel field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutLabel field) {
		throw DesignerPerspective.absent();
	}

	public void refresh(LayoutLabel field) {
		throw DesignerPerspective.absent();
	}

	public void setData(LayoutLine field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutLine field) {
		throw DesignerPerspective.absent();
	}

	public void refresh(LayoutLine field) {
		throw DesignerPerspective.absent();
	}

	public void setData(LayoutLiteral field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutLiteral field) {
		throw DesignerPerspective.absent();
	}

	public void refresh(LayoutLiteral field) {
		throw DesignerPerspective.absent();
	}

	public void setData(LayoutSignature field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutSignature field) {
		throw DesignerPerspective.absent();
	}

	public void refresh(LayoutSignature field, PropertyName property) {
		throw DesignerPerspective.absent();
	}

	public void setData(LayoutSpecial field) {
		throw DesignerPerspective.absent();
	}

	public void updatePropertyState(LayoutSpecial field) {
		throw DesignerPerspective.absent();
	}

	public void refresh(LayoutSpecial field) {
		throw DesignerPerspective.absent();
	}
}
