/*
 * Lets activities dragged from another view be linked to a delivery project node or opened by
 * dropping them on empty tree space. Calls must come in drag order: dragEnter decodes and stores
 * the dragged signatures, validateDrop records each hover target and checks the stored signatures
 * against it, and performDrop acts on that recorded target. A drop on a project node registers
 * each relation through ActivityUtil and adds it locally, while a drop on empty space only opens
 * delivery activities; both refresh the viewer and expand it two levels.
 */
package com.branerix.ln.studio.apps.pmc.ui.views;

import com.branerix.ln.studio.apps.pmc.ui.model.SwpProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.DeliveryActivity;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.common.ui.ps.views.ActivityTransfer;
import com.branerix.ln.studio.common.ui.ps.views.ActivityTransfer.ActivitySignature;

import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;

public class ActivityDropAdapter extends ViewerDropAdapter {
	
	private TreeViewer m_viewer;
	/**
	 * Last target passed to validateDrop; performDrop relies on it instead of its own argument, so
	 * only a project node or null leads to a drop.
	 */
	private Object m_target;
	/**
	 * Set in dragEnter; while null, validateDrop refuses every drop.
	 */
	private ActivitySignature[] m_activitySignatures;
		
	protected ActivityDropAdapter(TreeViewer viewer) {
		super(viewer);
		m_viewer = viewer;
		
		// Turns off the viewer's before/after insertion feedback while hovering.
		setFeedbackEnabled(false);
	}

	@Override
	public boolean performDrop(Object data) {
		// Each relation is created remotely first, and a local TaskRelationship is appended only
		// when that call returns true, so failed activities leave the list unchanged.
		if (m_target instanceof SwpProjectProperties && data instanceof ActivitySignature[]) {
			ActivitySignature[] actsToTransfer = (ActivitySignature[]) data;
			ProjectProperties projProp = ((SwpProjectProperties)m_target).getProjectProperties();
			// This list is changed in place and then written back with setTaskRelationships once
			// the loop ends.
			List<TaskRelationship> taskRels = projProp.getTaskRelationships();
			
			for (int i = 0; i < actsToTransfer.length; i++) {
				ActivitySignature actToTransfer = actsToTransfer[i];				
				
				if (ActivityUtil.addActivityRelation(projProp.getProjectName(), projProp.getTaskName(), actToTransfer.getProjectName(), actToTransfer.getActivityName(), Boolean.toString(false))) {
					TaskRelationship taskRel = new TaskRelationship();
					taskRel.setRelatedProject(actToTransfer.getProjectName());
					taskRel.setRelatedActivity(actToTransfer.getActivityName());
					taskRel.setRelatedActivityLabel(actToTransfer.getActivityLabel());
					taskRel.setRelatedActivityType(actToTransfer.getActivityType());
					taskRels.add(taskRel);
					
					// A delivery activity is also opened after it is linked.
					if (actToTransfer.getActivityType().equals("delivery")) {
						DeliveryActivity.open(actToTransfer.getProjectName(), actToTransfer.getActivityName());
					} 
				}
			}
			projProp.setTaskRelationships(taskRels);
			m_viewer.refresh();
			m_viewer.expandToLevel(2);
			return true;
		} else if (m_target == null && data instanceof ActivitySignature[]) {
			ActivitySignature[] actsToTransfer = (ActivitySignature[]) data;
			
			for (int i = 0; i < actsToTransfer.length; i++) {
				ActivitySignature actToTransfer = actsToTransfer[i];				
				DeliveryActivity.open(actToTransfer.getProjectName(), actToTransfer.getActivityName());
			}
			m_viewer.refresh();
			m_viewer.expandToLevel(2);
			return true;
		}
		
		return false;
	}

	@Override
	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		// Stored before any check so performDrop sees the latest target.
		m_target = target;
		
		if (ActivityTransfer.getInstance().isSupportedType(transferType) && m_activitySignatures != null) {			
			if (m_target instanceof SwpProjectProperties) {
				for (int i = 0; i < m_activitySignatures.length; i++) {
					ActivitySignature actSignature = m_activitySignatures[i];
					ProjectProperties projProp = ((SwpProjectProperties)m_target).getProjectProperties();
						
					// Disabled the drop of the own activity
					if (actSignature.getActivityType().equals("delivery") && actSignature.getActivityName().equals(projProp.getTaskName())) {
						return false;
					}
					
					// Rule per signature: it must be in the target's project; a delivery activity
					// must be created or opened and owned by the current user, any other type must
					// be closed or opened. Example: a non-delivery activity with status created in
					// the same project fails, and one failing signature rejects the whole drop.
					if ((actSignature.getActivityType().equals("delivery") || actSignature.getActivityStatus().equals("closed") || actSignature.getActivityStatus().equals("opened")) && 
						 actSignature.getProjectName().equals(projProp.getProjectName()) &&
						((actSignature.getActivityType().equals("delivery") && (actSignature.getActivityStatus().equals("created") || actSignature.getActivityStatus().equals("opened")) && actSignature.getActivityOwner().equals(UserObject.getUserInfo().getUserName())) ||
							(actSignature.getActivityType().equals("delivery") == false))) {
							// A pair already related to the task is refused, which keeps
							// duplicates out of the list.
							if (existsActivityRelationship(projProp.getTaskRelationships(), actSignature.getProjectName(), actSignature.getActivityName())) {
								return false;
							}
					} else {
						return false;
					}
				}

				return true;
			} else if (m_target == null) {
				// On empty space every signature must be a delivery activity with status created
				// or opened; project and owner are not checked.
				for (int i = 0; i < m_activitySignatures.length; i++) {
					ActivitySignature actSignature = m_activitySignatures[i];
						
					if (actSignature.getActivityType().equals("delivery") == false) {
						return false;
					} else if (actSignature.getActivityType().equals("delivery") && (actSignature.getActivityStatus().equals("created") == false && actSignature.getActivityStatus().equals("opened") == false)) {
						return false;
					}
				}

				return true;
			}
		}
		
		// Reached for an unsupported transfer type, no decoded signatures, or any target other
		// than a project node or null.
		return false;
	}
	
	/**
	 * Linear scan that returns true on the first entry matching both project and activity; an
	 * empty list gives false.
	 */
	private boolean existsActivityRelationship(List<TaskRelationship> taskRelationships, String projectName, String activityName) {
		for (TaskRelationship taskRelationship : taskRelationships) {
			if (taskRelationship.getRelatedProject().equals(projectName) && taskRelationship.getRelatedActivity().equals(activityName)) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void dragEnter(DropTargetEvent event) {
		// Signatures are decoded once on entry and reused for every validateDrop call during this
		// drag; the operation is forced to copy.
		m_activitySignatures = (ActivitySignature[]) ActivityTransfer.getInstance().nativeToJava(event.currentDataType);
		event.detail = DND.DROP_COPY;
		
		super.dragEnter(event);
	}
}
