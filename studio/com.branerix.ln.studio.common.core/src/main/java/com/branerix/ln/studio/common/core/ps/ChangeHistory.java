package com.branerix.ln.studio.common.core.ps;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Records changes per object, and the objects to delete, including clones that stand for an old
 * business key after a key field changes. The Hashtable keys rely on the objects' equals and
 * hashCode. A null object throws NullPointerException.
 */
public class ChangeHistory
{
	/** Hashtable holding all changes per object. */
	private Hashtable<Object, List<Change>> changeTable = new Hashtable<Object, List<Change>>();

	/** List of objects to be deleted. */
	private List<Object> deletedObjects = new ArrayList<Object>();

	/** Change table logging toggle. */
	private boolean logging = true;

	/** The fields which are part of the business key per object. */
	private Hashtable<Class, List<String>> keyFieldsByObject = new Hashtable<Class, List<String>>();

	/** Inner class to hold a change. */
	private class Change
	{
		private Object changedObject;

		private String changeType;

		private String fieldName;

		private Object oldFieldValue;

		public Change(Object changedObject, String changeType, String fieldName, Object fieldValue)
		{
			this.changedObject = changedObject;
			this.changeType = changeType;
			this.fieldName = fieldName;
			this.oldFieldValue = fieldValue;
		}

		/**
		 * @return the changedObject
		 */
		public Object getChangedObject()
		{
			return this.changedObject;
		}

		/**
		 * @return the changeType
		 */
		public String getChangeType()
		{
			return this.changeType;
		}

		/**
		 * @return the fieldName
		 */
		public String getFieldName()
		{
			return this.fieldName;
		}

		/**
		 * @return the fieldValue
		 */
		public Object getFieldValue()
		{
			return this.oldFieldValue;
		}

	}

	/**
	 * Logs a change to an object in the changeTable. The log is kept per object so that mutiple changes can be
	 * registered to the same object. If the object has no entry in the changeTable yet, a new list is created
	 * with this change and put in the changeTable; otherwise the change is added to the object's list of
	 * previous changes.
	 * 
	 * @param changedObject
	 * @param changeType
	 * @param changedFieldName
	 * @param oldFieldValue
	 */
	public void addChange(Object changedObject, String changeType, String changedFieldName, Object oldFieldValue)
	{
		if (!isLogging())
		{
			return;
		}

		List<Change> changes = null;
		if (this.changeTable.containsKey(changedObject))
		{
			// We have an entry for this object, add to it
			changes = this.changeTable.get(changedObject);

			Change firstChange = changes.get(0);

			// A key change on an object that was not created in this session deletes the row under
			// the old key. A pending deletion under the new key is then withdrawn.
			if (fieldPartOfKey(changedObject.getClass(), changedFieldName))
			{
				if (!(firstChange.getChangeType().equals("create") || firstChange.getChangeType().equals(
						"createOrChange")))
				{
					markKeyChangeAsDeletion(changedObject, changedFieldName, oldFieldValue);
				}
				checkChangeCausesUndelete(changedObject);
			}

			changes.add(new Change(changedObject, changeType, changedFieldName, oldFieldValue));
		}
		else
		{
			// No previous entry so create a new list.
			changes = new ArrayList<Change>();
			if (fieldPartOfKey(changedObject.getClass(), changedFieldName))
			{
				// Runs for the first logged change whatever its type, since there is no earlier
				// create to check.
				markKeyChangeAsDeletion(changedObject, changedFieldName, oldFieldValue);
				checkChangeCausesUndelete(changedObject);
			}
			changes.add(new Change(changedObject, changeType, changedFieldName, oldFieldValue));
			this.changeTable.put(changedObject, changes);
		}

		// An object first logged as created is never put in deletedObjects. It only reports its
		// creation type.
		Change firstChange = changes.get(0);
		if (!(firstChange.getChangeType().equals("create") || firstChange.getChangeType().equals(
				"createOrChange")))
		{
			if (changeType.equals("delete"))
			{
				// Add to deleted objects
				this.deletedObjects.add(changedObject);
			}
		}
	}

	/**
	 * Removes at most one pending deletion of exactly the same class whose key values all equal
	 * the changed object's. It returns right after remove, so the iteration never continues over
	 * the modified list. Key fields must be public String fields.
	 */
	private void checkChangeCausesUndelete(Object changedObject)
	{
		Class changedObjectClass = changedObject.getClass();
		List<String> keyFieldNames = this.keyFieldsByObject.get(changedObjectClass);
		if (keyFieldNames == null)
		{
			return;
		}
		Field keyField = null;
		List<String> keyFieldValues = new ArrayList<String>(keyFieldNames.size());
		for (String fieldName : keyFieldNames)
		{
			try
			{
				keyField = changedObjectClass.getField(fieldName);
				String keyFieldValue = (String)keyField.get(changedObject);
				keyFieldValues.add(keyFieldValue);
			}
			catch (Exception e)
			{
				// ignore, loop until list is exhausted
			}
		}

		for (Object deletedObject : this.deletedObjects)
		{
			String keyFieldValueDeleted = null;
			if (deletedObject.getClass().equals(changedObjectClass))
			{
				int keyIndex = 0;
				boolean undeleteNeeded = true;
				for (String fieldName : keyFieldNames)
				{
					try
					{
						keyField = changedObjectClass.getField(fieldName);
						keyFieldValueDeleted = (String)keyField.get(deletedObject);
						if (keyFieldValueDeleted.equals(keyFieldValues.get(keyIndex)))
						{
							keyIndex++;
							continue;
						}
						else
						{
							undeleteNeeded = false;
							break;
						}
					}
					catch (Exception e)
					{
						// an unreadable or null key value never matches
						undeleteNeeded = false;
						break;
					}
				}
				if (undeleteNeeded)
				{
					this.deletedObjects.remove(deletedObject);
					return;
				}
			}
			else
			{
				continue;
			}
		}
		return;
	}

	/**
	 * Adds a clone carrying the old key value to deletedObjects. This requires a public no-arg
	 * constructor and copies only public fields. List fields keep the clone's defaults. On
	 * InstantiationException no clone is added and nothing is logged.
	 */
	private void markKeyChangeAsDeletion(Object changedObject, String changedFieldName, Object oldFieldValue)
	{
		Object clone;
		try
		{
			clone = changedObject.getClass().newInstance();
			Field[] fields = changedObject.getClass().getFields();
			for (int i = 0; i < fields.length; i++)
			{
				Field field = fields[i];
				if (field.getName().equals(changedFieldName))
				{
					field.set(clone, oldFieldValue);
				}
				else
				{
					if (field.getType().equals(List.class))
					{
						// do NOT copy lists
					}
					else
					{
						Object fieldValue = field.get(changedObject);
						field.set(clone, fieldValue);
					}
				}
			}
			this.deletedObjects.add(clone);
		}
		catch (InstantiationException e)
		{
		}
		catch (IllegalAccessException e)
		{
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
							"Failure updating change history for " + changedObject.getClass().getSimpleName(), e);
			LNStudioCommonCorePlugin.log(status);
		}

	}

	/**
	 * The returned list is the live internal list.
	 */
	public List<Object> getDeletedObjects()
	{
		return this.deletedObjects;
	}

	/**
	 * Reports "unchanged" for unlogged objects. Created objects keep their creation type whatever
	 * followed; others report their latest change.
	 */
	public String getChangeTypeForObject(Object objectToCheck)
	{
		String changeType = "unchanged";
		List<Change> changes = null;
		if (this.changeTable.containsKey(objectToCheck))
		{
			changes = this.changeTable.get(objectToCheck);
			Change firstChange = changes.get(0);
			Change lastChange = changes.get(changes.size() - 1);
			if (firstChange.getChangeType().equals("create") || firstChange.getChangeType().equals("createOrChange"))
			{
				changeType = firstChange.getChangeType();
			}
			else
			{
				changeType = lastChange.getChangeType();
			}
		}
		return changeType;
	}

	/**
	 * Key field registrations and the logging flag survive this.
	 */
	public void clean()
	{
		this.changeTable.clear();
		this.deletedObjects.clear();
	}

	/**
	 * @return the logging
	 */
	public boolean isLogging()
	{
		return this.logging;
	}

	/**
	 * @param logging
	 *            the logging to set
	 */
	public void setLogging(boolean logging)
	{
		this.logging = logging;
	}

	/**
	 * Keeps track of the key fields for the specified objects.
	 * 
	 * @param objectType
	 *            Class The objects that are keyed by keyFields
	 * @param keyFields
	 *            List<String> The fields that together make up a business key for this object
	 */
	public void addKeyFieldsForObject(Class<?> objectType, List<String> keyFields)
	{
		// Replaces any list registered earlier for the same class.
		this.keyFieldsByObject.put(objectType, keyFields);
	}

	/**
	 * Check if fieldName is part of the business key for the specified object.
	 * 
	 * @param objectType
	 *            The class of the object for which the the key fields have been registered
	 * @param fieldName
	 *            The name of the field to check
	 * @return Boolean True if registered to be part of the key, false otherwise
	 */
	public boolean fieldPartOfKey(Class<?> objectType, String fieldName)
	{
		// Looks up the exact class, so subclasses need their own registration.
		List<String> keyFields = this.keyFieldsByObject.get(objectType);
		if (keyFields == null)
		{
			return false;
		}
		return keyFields.contains(fieldName);
	}

	public boolean isDeleted(Object objectToCheck)
	{
		return this.deletedObjects.contains(objectToCheck);
	}

	/**
	 * Pending deletions are not considered.
	 */
	public boolean isEmpty()
	{
		if (this.changeTable.size() == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
