package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IHelpResource;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

/**
 * HelpListener implementation for ISTUDIO which can be used within Views and Editors.
 * 
 */
public class StudioHelpListener implements HelpListener
{
	private static final String ISTUDIO_HELP_PACKAGE = "com.branerix.ln.studio.intg.help.";
	private final IStudioHelpContextProvider contextProvider;
	
	/**
	 * Constructor with context provider to retrieve context ids of current GUI element.
	 * @param provider implementing instance
	 */
	public StudioHelpListener(final IStudioHelpContextProvider provider)
	{
		this.contextProvider = provider;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void helpRequested(final HelpEvent event)
	{
		// The ids are rewritten in place inside the array the provider returned.
		String[] helpContexts = this.replaceIllegals(this.contextProvider.getHelpContextIds());
		// A null id array means no help is shown.
		if (helpContexts != null)
		{
			IStudioUIPlugin.getDefault().getWorkbench().getHelpSystem().displayHelp(getMergedContextList(helpContexts));
		}
	}

	// replaces dots to underscores, since dots will separate the context file name
	private String[] replaceIllegals(final String[] helpContextIds)
	{
		for (int i = 0; (helpContextIds != null) && (i < helpContextIds.length); ++i)
		{
			// For example, "a.b" becomes "a_b" and is looked up as
			// "com.branerix.ln.studio.intg.help.a_b".
			helpContextIds[i] = helpContextIds[i].replace('.', '_');
		}
		return helpContextIds;
	}

	// merges multiple contexts into one web page view
	private IContext getMergedContextList(final String[] contextList)
	{
		final StringBuffer resultText;
		final List<IHelpResource> resultHelpResources;

		resultText = new StringBuffer();
		resultHelpResources = new ArrayList<IHelpResource>();
		for (int i = 0; i < contextList.length; ++i)
		{
			String contextId = contextList[i];
			IContext context = HelpSystem.getContext(ISTUDIO_HELP_PACKAGE+contextId);
			// Ids without a registered context are skipped.
			if (context != null)
			{
				String text;
				IHelpResource[] helpResources;

				text = null;
				// A NullPointerException from getText only drops that context's text. Its related
				// topics are still collected.
				try
				{
					text = context.getText();
				}
				catch (NullPointerException npex)
				{
				}
				if (text != null)
				{
					// Texts are appended in id order with no separator.
					resultText.append(text);
				}
				helpResources = context.getRelatedTopics();
				for (int j = 0; (helpResources != null) && (j < helpResources.length); ++j)
				{
					resultHelpResources.add(helpResources[j]);
				}
			}
		}
		
		// A context is returned even when no id resolved, with empty text and no topics.
		return new IContext()
		{
			@Override
			public String getText()
			{
				return resultText.toString();
			}

			@Override
			public IHelpResource[] getRelatedTopics()
			{
				return resultHelpResources.toArray(new IHelpResource[resultHelpResources.size()]);
			}
		};
	}
}
