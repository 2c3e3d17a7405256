/*
 * Stand-in for SWTImageCanvas, the scrolling image canvas of the SWT "image analyzer" example (sample
 * code, not served by any Maven repository). Only what the additional-file editor's preview calls:
 * load an image file, fit it to the canvas, show it at its original size, zoom in and out.
 */
package com.branerix.ln.studio.apps.ui.multipage.additionalfile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A canvas that shows an image scaled by a zoom factor, scrolled by its scroll bars.
 */
public class SWTImageCanvas extends Canvas {

	private static final float ZOOM_STEP = 1.25f;

	private Image sourceImage;
	private float scale = 1f;

	public SWTImageCanvas(Composite parent, int style) {
		super(parent, style | SWT.H_SCROLL | SWT.V_SCROLL | SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);
		addListener(SWT.Paint, event -> paint(event.gc));
		addListener(SWT.Resize, event -> updateScrollBars());
		addListener(SWT.Dispose, event -> disposeImage());
		getHorizontalBar().addListener(SWT.Selection, event -> redraw());
		getVerticalBar().addListener(SWT.Selection, event -> redraw());
		updateScrollBars();
	}

	/**
	 * Loads the image file; a file that is not an image leaves the canvas empty.
	 *
	 * @return the loaded image, or null
	 */
	public Image loadImage(String filename) {
		disposeImage();
		try {
			sourceImage = new Image(getDisplay(), filename);
		} catch (SWTException | IllegalArgumentException e) {
			sourceImage = null;
		}
		scale = 1f;
		updateScrollBars();
		redraw();
		return sourceImage;
	}

	public Image getSourceImage() {
		return sourceImage;
	}

	/** Scales the image so that it fits the canvas, keeping its proportions. */
	public void zoomFit() {
		if (sourceImage == null) {
			return;
		}
		Rectangle image = sourceImage.getBounds();
		Rectangle client = getClientArea();
		if (image.width == 0 || image.height == 0 || client.width == 0 || client.height == 0) {
			return;
		}
		setScale(Math.min((float) client.width / image.width, (float) client.height / image.height));
	}

	public void zoomIn() {
		setScale(scale * ZOOM_STEP);
	}

	public void zoomOut() {
		setScale(scale / ZOOM_STEP);
	}

	public void showOriginal() {
		setScale(1f);
	}

	private void setScale(float newScale) {
		scale = newScale;
		updateScrollBars();
		redraw();
	}

	private void paint(GC gc) {
		Rectangle client = getClientArea();
		gc.setBackground(getBackground());
		gc.fillRectangle(client);
		if (sourceImage == null) {
			return;
		}
		Rectangle image = sourceImage.getBounds();
		int width = Math.max(1, Math.round(image.width * scale));
		int height = Math.max(1, Math.round(image.height * scale));
		int x = width < client.width ? (client.width - width) / 2 : -getHorizontalBar().getSelection();
		int y = height < client.height ? (client.height - height) / 2 : -getVerticalBar().getSelection();
		gc.drawImage(sourceImage, 0, 0, image.width, image.height, x, y, width, height);
	}

	private void updateScrollBars() {
		Rectangle client = getClientArea();
		int width = 0;
		int height = 0;
		if (sourceImage != null) {
			Rectangle image = sourceImage.getBounds();
			width = Math.round(image.width * scale);
			height = Math.round(image.height * scale);
		}
		setBar(getHorizontalBar(), width, client.width);
		setBar(getVerticalBar(), height, client.height);
	}

	private static void setBar(ScrollBar bar, int content, int visible) {
		if (bar == null) {
			return;
		}
		bar.setMaximum(Math.max(1, content));
		bar.setThumb(Math.max(1, Math.min(content, visible)));
		bar.setPageIncrement(Math.max(1, visible));
		bar.setEnabled(content > visible);
		if (bar.getSelection() > content - visible) {
			bar.setSelection(Math.max(0, content - visible));
		}
	}

	private void disposeImage() {
		if (sourceImage != null && !sourceImage.isDisposed()) {
			sourceImage.dispose();
		}
		sourceImage = null;
	}
}
