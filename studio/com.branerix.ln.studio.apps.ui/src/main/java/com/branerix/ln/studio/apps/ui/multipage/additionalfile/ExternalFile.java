package com.branerix.ln.studio.apps.ui.multipage.additionalfile;

import java.io.File;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

/**
 * 
 *         Class responsible for monitoring the external opened file for changes
 *         
 */
public class ExternalFile implements Runnable {
	private AdditionalFileOverview mAddFileOverview = null;
	/**
	 * Milliseconds between the checks
	 */
	private int milliSeconds = 1000;
	private File editedFile = null;
	
	/**
	 * Constructor for external file class
	 * 
	 * @param afo
	 * @param editedFile
	 */
	public ExternalFile(AdditionalFileOverview afo, File editedFile) {
		this.mAddFileOverview = afo;
		this.editedFile = editedFile;
	}
	
	@Override
	public void run() {
		long lastModified = 0;
		// The baseline is taken before the first sleep, so a change made before monitoring starts
		// is not reported.
		lastModified = this.editedFile.lastModified();
		try {
			// This polls once per second until interrupted. An interrupt during sleep throws
			// InterruptedException, which the catch below turns into the end of monitoring.
			while( !Thread.interrupted() ) {
				Thread.sleep( milliSeconds );
				// The check uses inequality, not "newer than", so any timestamp change triggers a
				// refresh, including the 0 that File.lastModified returns for a missing file.
				long currentModified = this.editedFile.lastModified();
				if( lastModified != currentModified ) {
					// remember the new modification time
					lastModified = currentModified;
					// refresh the preview on the overview page
					try {
						doUpdateOverviewPage();
					} catch( RuntimeException e ) {
						// the page is closed: stop monitoring
						if( this.mAddFileOverview.getForm().isDisposed() ) {
							return;
						}
						// keep monitoring; a later change triggers another refresh
						FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", 0, getClass().getName() + ": " + e.getMessage(), e));
					}
				}
			}
		} catch( Exception e ) {
			// stop monitoring
		}
	}
	
	private void doUpdateOverviewPage() {
		Display display = this.mAddFileOverview.getForm().getDisplay();
		// syncExec runs the refresh on the UI thread, because the preview touches widgets. The
		// polling thread blocks until it finishes.
		display.syncExec( new Runnable() {
			@Override
			public void run() {
				if( mAddFileOverview.isAllowedToModifyTDE() ) {
					mAddFileOverview.showPreview();
				}
			}
		} );
	}
	
	/**
	 * 
	 * @return the monitored file
	 */
	public File getMonitoredFile() {
		return this.editedFile;
	}

}
