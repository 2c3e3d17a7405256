package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetArrayValuesResponse;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetArrayValuesResponseElement;
import com.branerix.ln.studio.common.core.debug.proxies.response.GetSymbolsResponseSymbol;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IVariable;

/**
 * This value is used to represent an array of variables. The array can be partitioned; for a
 * partitioned array there is a number of <tt>FourglVariableArrayPartition</tt> children, representing partitions
 * of at most <tt>MAX_SIZE_OF_PARTITION</tt> elements. For non-partitioned arrays the children are
 * <tt>FourglVariableArrayElement</tt> children, representing actual elements. In case of a mono-dimensional array the
 * data type of an element is a simple type (no children), in case of a multi-dimensional array the elements are
 * <tt>FourglVariableArray</tt>.
 */
public class FourglValueArray extends FourglValueComposed
{
	/**
	 * Partitions hold at most 10 elements. A partition size above 10 is split into partition
	 * children, e.g. 25 elements become 10, 10 and 5, starting at 1, 11 and 21.
	 */
	private final static int MAX_SIZE_OF_PARTITION = 10;
	private String arrayName;
	private int[] currentIndex;
	private int[] dimensions;
	private int startOfPartition;
	private int sizeOfPartition;

	/**
	 * Constructs a value with the specified array
	 * 
	 * @param stackFrame
	 *        the stack frame of this value
	 * @param arrayName
	 *        the name of the array
	 * @param currentIndex
	 *        the current index of this array
	 * @param dimensions
	 *        the dimensions of the array
	 * @param startOfPartition
	 *        the start offset of the partition of this value
	 * @param sizeOfPartition
	 *        the number of elements in the partition of this value
	 */
	public FourglValueArray(final IFourglStackFrame stackFrame,
							final String scope,
							final String arrayName,
							final String type,
							final int[] currentIndex,
							final int[] dimensions,
							final int startOfPartition,
							final int sizeOfPartition)
	{
		super(stackFrame, scope, type, null);
		this.arrayName = arrayName;
		this.currentIndex = currentIndex;
		this.dimensions = dimensions;
		// setValue reads dimensions[0], so dimensions must have at least one entry.
		setValue(type, dimensions);
		this.startOfPartition = startOfPartition;
		this.sizeOfPartition = sizeOfPartition;
		createArrayElements();
	}

	/**
	 * Sets the value (type and dimensions) of this array
	 */
	private void setValue(final String type, final int[] dimensions)
	{
		// With type "long" and dimensions {5,3} the value is "long[5][]". Only the first
		// dimension's size is shown.
		String value = new StringBuilder(String.valueOf(type)).append("[").append(dimensions[0]).append("]").toString();

		for(int i = 1; i < dimensions.length; i++)
		{
			value = new StringBuilder(String.valueOf(value)).append("[]").toString();
		}
		super.setValue(value);
	}

	@Override
	public String getValueString() throws DebugException
	{
		return getValue();
	}

	@Override
	public String getReferenceTypeName() throws DebugException
	{
		String type = super.getType();

		// One "[]" is added per dimension, e.g. "long[][]" for two dimensions.
		for(int i = 0; i < dimensions.length; i++)
		{
			type = new StringBuilder(String.valueOf(type)).append("[]").toString();
		}
		return type;
	}

	/**
	 * Creates the elements of this array
	 */
	private void createArrayElements()
	{
		FourglVariable[] variables = null;

		try
		{
			if(sizeOfPartition > MAX_SIZE_OF_PARTITION)
			{
				// The partition count is the ceiling of dimensions[0] / 10, e.g. 25 gives 3.
				// Partition starts are 1-based: i * 10 + 1.
				int nrPartitions = dimensions[0] / MAX_SIZE_OF_PARTITION;

				if(dimensions[0] % MAX_SIZE_OF_PARTITION > 0)
				{
					nrPartitions++;
				}
				variables = new FourglVariableArrayPartition[nrPartitions];

				for(int i = 0; i < nrPartitions; i++)
				{
					// The last partition takes the remainder, e.g. with sizeOfPartition 25,
					// partition 2 gets min(10, 25 - 20) = 5.
					final int nrVariables = Math.min(MAX_SIZE_OF_PARTITION, sizeOfPartition - i * MAX_SIZE_OF_PARTITION);
					final FourglVariableArrayPartition partition = new FourglVariableArrayPartition(	getStackFrame(),
																								arrayName,
																								super.getType(),
																								getScope(),
																								currentIndex,
																								dimensions,
																								i * MAX_SIZE_OF_PARTITION +
																									1,
																								nrVariables);
					variables[i] = partition;
				}
				setVariables(variables);
			}
			else if(dimensions.length > 1)
			{
				// partition size is less or equal to MAX_SIZE_OF_PARTITION
				// create elements of the partition
				final int nrVariables = Math.min(MAX_SIZE_OF_PARTITION, dimensions[0] - startOfPartition + 1);
				variables = new FourglVariable[nrVariables];

				for(int i = startOfPartition; i < startOfPartition + nrVariables; i++)
				{
					FourglVariable variable = null;

					int currentIndexLength = 0;

					if(currentIndex != null)
					{
						currentIndexLength = currentIndex.length;
					}
					// The child's index path is this path plus i. A null currentIndex counts as
					// empty, e.g. null and i = 2 give {2}.
					final int[] newCurrentIndex = new int[currentIndexLength + 1];

					for(int j = 0; j < currentIndexLength; j++)
					{
						newCurrentIndex[j] = currentIndex[j];
					}
					newCurrentIndex[currentIndexLength] = i;

					// The first dimension is dropped, e.g. {4,3,2} becomes {3,2}. Each child
					// covers its full range, 1 to newDimensions[0].
					final int[] newDimensions = new int[dimensions.length - 1];

					for(int j = 0; j < dimensions.length - 1; j++)
					{
						newDimensions[j] = dimensions[j + 1];
					}
					variable = new FourglVariableArray(	getStackFrame(),
														arrayName,
														super.getType(),
														getScope(),
														newCurrentIndex,
														newDimensions,
														1,
														newDimensions[0]);
					variables[i - startOfPartition] = variable;
				}
				setVariables(variables);
			}
		}
		catch(final Exception e)
		{
			// A failure is only logged. Children may then stay unset.
			final Status error =
				new Status(	IStatus.ERROR,
							"com.branerix.ln.studio.common.core", //$NON-NLS-1$
							0,
							Messages.getString("FourglValueArray.FailureHandlingArrayValue"), //$NON-NLS-1$
							e);
			LNStudioCommonCorePlugin.log(error);
		}
	}

	@Override
	public boolean hasVariables() throws DebugException
	{
		// A first dimension of zero or less has no children. One-dimensional arrays report true
		// without fetching, because their elements load in getVariables.
		if(dimensions.length >= 1 && dimensions[0] <= 0)
		{
			return false;
		}
		else if(dimensions.length > 1)
		{
			return super.hasVariables();
		}
		else
		{
			return true;
		}
	}

	@Override
	public IVariable[] getVariables() throws DebugException
	{
		// One-dimensional elements are fetched from the runtime on first request and then cached.
		// A CoreException leaves the cache null, so the next call tries again.
		if(super.getVariables() == null)
		{
			if(dimensions.length <= 1)
			{
				String sFunctionName = null;

				// The function name is passed only for local or internal scope, otherwise null.
				if(this.isLocalScope() || this.isInternalScope())
				{
					sFunctionName = getStackFrame().getFunctionName();
				}

				try
				{
					final IFourglDebugTarget dt = (IFourglDebugTarget)getStackFrame().getDebugTarget();
					final ResponseMessage message =
						dt.getDebugRuntime()
							.getArrayValues(arrayName,
											getStackFrame().getObjectName(),
											sFunctionName,
											currentIndex,
											dimensions,
											startOfPartition,
											sizeOfPartition);
					final GetArrayValuesResponse response = new GetArrayValuesResponse(message);
					final GetArrayValuesResponseElement[] elements = response.getElements();
					final List<FourglVariable> variables = new ArrayList<FourglVariable>();

					for(final GetArrayValuesResponseElement element: elements)
					{
						final GetSymbolsResponseSymbol symbol =
							new GetSymbolsResponseSymbol(arrayName, element, getType());
						final int[] newCurrentIndex = getNewCurrentindex(element.getIndex());

						final FourglVariable fourglVariable =
							new FourglVariableArrayElement(getStackFrame(), symbol, getScope(), newCurrentIndex);
						variables.add(fourglVariable);
					}
					setVariables(variables);
				}
				catch(final CoreException e)
				{
					final Status error =
						new Status(	IStatus.ERROR,
									"com.branerix.ln.studio.common.core", //$NON-NLS-1$
									0,
									Messages.getString("FourglValueArray.FailureHandlingArrayValue"), //$NON-NLS-1$
									e);
					LNStudioCommonCorePlugin.log(error);
				}
			}
		}
		return super.getVariables();
	}

	/**
	 * Appends the element index to this array's path, e.g. {2} and 7 give {2,7}.
	 */
	private int[] getNewCurrentindex(final int lastIndex)
	{
		int currentIndexLength = 0;

		if(currentIndex != null)
		{
			currentIndexLength = currentIndex.length;
		}
		final int[] newIndex = new int[currentIndexLength + 1];

		if(currentIndexLength > 0)
		{
			System.arraycopy(currentIndex, 0, newIndex, 0, currentIndexLength);
		}
		newIndex[currentIndexLength] = lastIndex;
		return newIndex;
	}

	private void setVariables(final List<FourglVariable> variablesList)
	{
		// An empty array is set first, so a null or empty list leaves zero children rather than
		// null. This stops getVariables from fetching again.
		setVariables(new FourglVariable[0]);

		if(variablesList != null && variablesList.size() > 0)
		{
			final FourglVariable[] variables = new FourglVariable[variablesList.size()];

			for(int i = 0; i < variablesList.size(); i++)
			{
				variables[i] = variablesList.get(i);
			}
			setVariables(variables);
		}
	}

	public int[] getDimensions()
	{
		return dimensions;
	}

	public int getStartOfPartition()
	{
		return startOfPartition;
	}

	public int getSizeOfPartition()
	{
		return sizeOfPartition;
	}
}
