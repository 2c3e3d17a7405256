/*
 * Stand-in for the component library's image helpers (the library is not on Maven Central).
 */
package com.branerix.component.client.utils;

import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.RootPanel;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Makes an image resource from base64 image data (a PNG unless the data names its own type); the
     * resource is there once the browser has decoded the image and knows its size.
     */
    public static AsyncResource<ImageResource> createImageFromBase64String(final String name, String base64) {
        final AsyncResource<ImageResource> resource = new AsyncResource<ImageResource>();
        final String url = base64.startsWith("data:") ? base64 : "data:image/png;base64," + base64;
        final Image image = new Image();
        image.setVisible(false);
        image.addLoadHandler(new LoadHandler() {
            @Override
            public void onLoad(LoadEvent event) {
                final int width = image.getWidth();
                final int height = image.getHeight();
                RootPanel.get().remove(image);
                resource.setValue(new DataImageResource(name, url, width, height));
            }
        });
        RootPanel.get().add(image);
        image.setUrl(url);
        return resource;
    }

    private static final class DataImageResource implements ImageResource {
        private final String name;
        private final String url;
        private final int width;
        private final int height;

        DataImageResource(String name, String url, int width, int height) {
            this.name = name;
            this.url = url;
            this.width = width;
            this.height = height;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getLeft() {
            return 0;
        }

        @Override
        public int getTop() {
            return 0;
        }

        @Override
        public SafeUri getSafeUri() {
            return UriUtils.fromTrustedString(url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public String getURL() {
            return url;
        }

        @Override
        public boolean isAnimated() {
            return false;
        }
    }
}
