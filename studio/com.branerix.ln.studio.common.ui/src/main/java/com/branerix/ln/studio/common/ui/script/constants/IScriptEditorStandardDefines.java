/*
 * Lists the predefined names a script may use, grouped by name prefix (DAL, MSG, HOOK, PROGRESS),
 * plus a few standalone names such as PI, MODAL and ENABLE.
 */
package com.branerix.ln.studio.common.ui.script.constants;

public interface IScriptEditorStandardDefines {
	
	/**
	 * Rows have the same two-string shape as the section tables, with "0" as the second element of
	 * every entry, and no name appears twice.
	 */
	public String [][] standardDefines = new String [] [] {
		
		{"DAL_GET_FIRST","0"},
		{"DAL_GET_NEXT","0"},
		{"DAL_GET_PREV","0"},
		{"DAL_GET_LAST","0"},
		{"DAL_GET_CURR","0"},
		{"DAL_FIND","0"},
		{"DAL_GET_SPECIFIED","0"},
		{"DALNOOBJECT","0"},
		{"DALNOMETHOD","0"},
		{"DALNOSETPERM","0"},
		{"DALNOOBJPERM","0"},
		{"DALDBERROR","0"},
		{"DALHOOKERROR","0"},
		{"DAL_NOLOCK","0"},
		{"DAL_NEW","0"},
		{"DAL_UPDATE","0"},
		{"DAL_DESTROY","0"},
		{"MSG.ALL","0"},
		{"MSG.ERROR","0"},
		{"MSG.WARNING","0"},
		{"MSG.INFO","0"},
		{"MSG.SUCCESS","0"},
		{"HOOK_ALL","0"},
		{"HOOK_IS_APPLICABLE","0"},
		{"HOOK_IS_DERIVED","0"},
		{"HOOK_IS_MANDATORY","0"},
		{"HOOK_IS_READONLY","0"},
		{"HOOK_IS_VALID","0"},
		{"HOOK_UPDATE","0"},
		{"PI","0"},
		{"MODAL","0"},
		{"MODELESS","0"},
		{"PROGRESS.CANCEL","0"},
		{"PROGRESS.BAR","0"},
		{"PROGRESS.STOP","0"},
		{"PROGRESS.NOAUTODESTROY","0"},
		{"PROGRESS.RESIZEABLE","0"},
		{"PROGRESS.TIMER","0"},
		{"ENABLE","0"},
		{"READONLY","0"},
		{"DISABLE","0"},
		{"ALL_ENUMS_EXCEPT","0"},
		{"INCLUDE_ENUMS","0"},
		} ;

}
