/*
 * Acts as the Team repository provider registered under STUDIO_CMPROVIDER. It hands Eclipse the
 * plugin's file modification validator, a move/delete hook, a rule factory and a revision history
 * provider, while configuring and deconfiguring do nothing.
 */
package com.branerix.ln.studio.common.core.cm.provider;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.hooks.MoveDeleteHook;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsHistoryProvider;

import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.core.resources.team.IMoveDeleteHook;
import org.eclipse.core.resources.team.ResourceRuleFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.core.history.IFileHistoryProvider;

public class CMProviderProxy extends RepositoryProvider {

	public static final String STUDIO_CMPROVIDER = "com.branerix.ln.studio.apps.core.cmprovider";

	/**
	 * Overrides nothing, so scheduling rules are the ResourceRuleFactory defaults.
	 */
	public class FglStudioResourceRuleFactory extends ResourceRuleFactory {

		public FglStudioResourceRuleFactory() {
		}
	}

	public void configureProject() throws CoreException {
	}

	public String getID() {
		return STUDIO_CMPROVIDER;
	}

	public void deconfigure() throws CoreException {
	}

	@Override
	public FileModificationValidator getFileModificationValidator() {
		LNStudioCommonCorePlugin core = LNStudioCommonCorePlugin.getDefault();
		return core.getFileModificationValidator();
	}

	/**
	 * A new hook is made on each call, as is a new rule factory below.
	 */
	public IMoveDeleteHook getMoveDeleteHook() {
		return new MoveDeleteHook();
	}

	@Override
	public ResourceRuleFactory getRuleFactory() {
		return new FglStudioResourceRuleFactory();
	}

	/**
	 * One history provider is shared by every provider instance; being public and not final,
	 * assigning it changes what getFileHistoryProvider returns everywhere.
	 */
	public static RevisionsHistoryProvider revisionsHistoryProvider = new RevisionsHistoryProvider();

	@Override
	public IFileHistoryProvider getFileHistoryProvider() {
		return revisionsHistoryProvider;
	}
}
