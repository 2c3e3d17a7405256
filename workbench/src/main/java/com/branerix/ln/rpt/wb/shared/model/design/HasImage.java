/*
 * Declares access to an element's image source, image data and Base64-encoded image text.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

public interface HasImage {

    public ImageSource getImageSource();

    public void setImageSource(ImageSource source);

    public String getImageData();

    public void setImageData(String data);

    public String getBase64Image();

    public void setBase64Image(String base64);
}
