/*
 * Wizard with a single certificate import page; finishing always succeeds and does nothing else,
 * so the caller reads the chosen certificate and alias from the wizard once it closes.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.connectivity.ssl.Certificate;
import com.branerix.erpln.jca.connectivity.ssl.TrustStore;

import org.eclipse.jface.wizard.Wizard;

public class CertificateWizard extends Wizard {

	private TrustStore trustStore;
	private CertificateImportPage importPage;
	private Certificate[] certificates;

	public CertificateWizard(TrustStore trustStore, Certificate[] certificates) {
		this.trustStore = trustStore;
		this.certificates = certificates;
	}

	@Override
	public boolean performFinish() {
		return true;
	}

	@Override
	public void addPages() {
		importPage = new CertificateImportPage(trustStore, this.certificates);
		addPage(importPage);
	}

	/**
	 * importPage exists only after addPages has run, so these getters must not be called before
	 * the pages are added.
	 */
	public Certificate getCertificate() {
		return importPage.getCertificate();
	}

	public String getAlias() {
		return importPage.getAlias();
	}

}
