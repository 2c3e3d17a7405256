package com.branerix.ln.studio.common.ui.explorer;

import org.eclipse.ui.navigator.CommonActionProvider;

/**
 * A Common Action Provider for the explorer view that does nothing.
 */
public class EmptyActionProvider extends CommonActionProvider {
}
