/*
 * Carries arrays of activity signatures through SWT drag and drop or the clipboard as bytes, under
 * one registered type. javaToNative writes each signature as a line of six tab-separated fields,
 * and nativeToJava splits the bytes back into signatures in the same field order. getInstance
 * hands out one shared instance, and ActivitySignature defines both the text format and equality.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class ActivityTransfer extends ByteArrayTransfer
{
	private static final String SEPARATOR = "\t";
	private static final String BLOCKSEPARATOR = "\n";
	private static final String ACTIVITY_TYPENAME = "ActivityTypeName";
	/**
	 * Registered once when the class loads; the returned id is what getTypeIds reports and what
	 * isSupportedType checks against.
	 */
	private static final int ACTIVITY_TYPEID = registerType(ACTIVITY_TYPENAME);
	private static ActivityTransfer m_instance = new ActivityTransfer();

	@Override
	protected int[] getTypeIds()
	{
		return new int[] { ACTIVITY_TYPEID };
	}

	@Override
	protected String[] getTypeNames()
	{
		return new String[] { ACTIVITY_TYPENAME };
	}

	public static ActivityTransfer getInstance()
	{
		return m_instance;
	}

	@Override
	protected void javaToNative(Object a_object, TransferData a_transferData)
	{
		if (isSupportedType(a_transferData))
		{
			// The object must be an ActivitySignature array; each element's toString already ends
			// with a newline, so plain concatenation yields one line per signature.
			ActivitySignature[] activitySignatureArray = (ActivitySignature[]) a_object;

			StringBuffer activitySignatures = new StringBuffer();
			
			for (int i = 0; i < activitySignatureArray.length; i++)
				activitySignatures.append(activitySignatureArray[i]);

			// An empty array writes no data at all.
			if (activitySignatures.length() > 0)
			{
				// Bytes use the platform default charset, matching the String constructor used
				// when reading them back.
				byte bytesToConvert[] = activitySignatures.toString().getBytes();
				super.javaToNative(bytesToConvert, a_transferData);
			}
			return;
		}
	}

	@Override
	public Object nativeToJava(TransferData a_transferData)
	{
		if (isSupportedType(a_transferData))
		{
			byte actSignatureBytes[] = (byte[]) super.nativeToJava(a_transferData);
			
			if (actSignatureBytes != null)
			{
				// Read the byte array
				List<ActivitySignature> signatureList = new ArrayList<ActivitySignature>();
				
				String activitySignatures = new String(actSignatureBytes);

				Pattern blockPattern = Pattern.compile(BLOCKSEPARATOR);
				// Splitting drops trailing empty strings, so the newline after the last signature
				// adds no empty block.
				String[] blocks = blockPattern.split(activitySignatures);
				
				Pattern wordPattern = Pattern.compile(SEPARATOR);
				
				for (int i = 0; i < blocks.length; i++)
				{
					String block = blocks[i];
					
					// A limit of -1 keeps trailing empty fields, so a line ending in a tab still
					// yields six words, with an empty owner.
					String[] words = wordPattern.split(block, -1);
					
					// The word order project, name, type, status, label, owner mirrors toString,
					// which is also the constructor's parameter order.
					signatureList.add(new ActivitySignature(words[0],
															words[1],
															words[2],
															words[3],
															words[4],
															words[5]
															));
				}
				
				if (!signatureList.isEmpty())
					return signatureList.toArray(new ActivitySignature[signatureList.size()]);
				
				return null;
			}
		}

		return null;
	}

	/**
	 * Identifies an activity, together with its project, for transfer.
	 *
	 */
	public static class ActivitySignature
    {
		private final String m_projectName;
		private final String m_activityName;
		private final String m_activityLabel;
		private final String m_activityType;
		private final String m_activityStatus;
		private final String m_activityOwner;
		
		public ActivitySignature(String a_projectName,
								 String a_activityName,
								 String a_activityType,
								 String a_activityStatus,
								 String a_activityLabel,
								 String a_activityOwner)
		{
			super();
			m_projectName = a_projectName;
			m_activityName = a_activityName;
			m_activityType = a_activityType;
			m_activityStatus = a_activityStatus;
			m_activityLabel = a_activityLabel;
			m_activityOwner = a_activityOwner;
		}
		
		/**
		 * A null field is appended as the text null, and field values must hold no tab or newline,
		 * since on reading those mark field and line ends.
		 */
		@Override
		public String toString()
		{
			StringBuffer bytesBuffer = new StringBuffer();
			bytesBuffer.append(m_projectName);
			bytesBuffer.append(SEPARATOR);
			bytesBuffer.append(m_activityName);
			bytesBuffer.append(SEPARATOR);
			bytesBuffer.append(m_activityType);
			bytesBuffer.append(SEPARATOR);
			bytesBuffer.append(m_activityStatus);
			bytesBuffer.append(SEPARATOR);
			bytesBuffer.append(m_activityLabel);
			bytesBuffer.append(SEPARATOR);
			bytesBuffer.append(m_activityOwner);
			bytesBuffer.append(BLOCKSEPARATOR);
			
			return bytesBuffer.toString();
		}

		public final String getActivityName()
		{
			return m_activityName;
		}
		
		public final String getActivityLabel()
		{
			return m_activityLabel;
		}
		
		public final String getActivityOwner()
		{
			return m_activityOwner;
		}

		public final String getActivityType()
		{
			return m_activityType;
		}

		public final String getActivityStatus()
		{
			return m_activityStatus;
		}

		public final String getProjectName()
		{
			return m_projectName;
		}

		/**
		 * Two signatures are equal when their six fields render to the same text, which keeps
		 * hashCode consistent with equals.
		 */
		@Override
		public boolean equals(Object a_object)
		{
			if ( ( a_object == null ) || ( !(a_object instanceof ActivitySignature) ) )
				return false;
			
			ActivitySignature someSignature = (ActivitySignature)a_object;
			
			return this.toString().equals(someSignature.toString());
		}

		@Override
		public int hashCode()
		{			
			return this.toString().hashCode();
		}
		
    }
}
