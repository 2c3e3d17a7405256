package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The BFlow test editor takes an action typed into its XML page and one pasted from the BFlow palette
 * onto its Actions page, and the quick fix removes an unused variable; its Variables page takes a variable added and
 * named in the grid's cell editor, with a description typed into its cell; each saved into the file. The
 * script run and debugged from the screens; then checked in.
 */
public class BFlowTest {

	@Test
	public void actionsFromXmlPageAndPaletteSaved() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("bflow.errors"));
		assertEquals("Start Session", seen.getProperty("bflow.xml"));
		assertEquals("true, true", seen.getProperty("bflow.xmlSaved"));
		assertEquals("Close Session, Start Session", seen.getProperty("bflow.actions"));
		assertEquals("true", seen.getProperty("bflow.saved"));
		assertEquals("Variable 'unusedvar' is not used. -> Remove unused variable", seen.getProperty("bflow.quickFix"));
		assertEquals("true", seen.getProperty("bflow.fixSaved"));
		assertEquals("1: checkvar, described by the check", seen.getProperty("bflow.variables"));
		assertEquals("true", seen.getProperty("bflow.variablesSaved"));
	}

	/**
	 * Run As and Debug As > BFlow Test run the script at the stand-in, which reports it in the Studio Console; a
	 * breakpoint on its second action suspends there, marked on the Actions page, and Resume ends the run. The
	 * build writing the open script's file, and each run's end, log nothing.
	 */
	@Test
	public void runAndDebugShownWithNothingLogged() throws Exception {
		Properties seen = IdeRun.result();
		String run = "BFlow test tdedtflow.bflow started: 2 actions | StartSession (line 8): not carried out by the stand-in"
				+ " | Info (line 9): D info from bflow | BFlow test tdedtflow.bflow ended";
		assertEquals("", seen.getProperty("bflow.runLogged"));
		assertEquals("Start Session, Info; file holds it: true", seen.getProperty("bflow.twoActions"));
		assertEquals("dirty: false, rows: Start Session, Info", seen.getProperty("bflow.built"));
		assertEquals("1|3|2 line 9", seen.getProperty("bflow.breakpoint"));
		assertEquals("run terminated: true, processes: [tdedtflow.bflow exit 0]", seen.getProperty("bflow.run"));
		assertEquals(run, seen.getProperty("bflow.runConsole"));
		assertEquals("tdedtflow.bflow line 9 (1|3|2), marked: Info D info from bflow", seen.getProperty("bflow.debugSuspended"));
		assertEquals("BFlow test tdedtflow.bflow started: 2 actions | StartSession (line 8): not carried out by the stand-in",
				seen.getProperty("bflow.debugConsole"));
		assertEquals("debug terminated: true, processes: []; " + run + "; marked: ", seen.getProperty("bflow.debugEnded"));
		assertEquals("", seen.getProperty("bflow.runDialogs"));
	}

	/**
	 * 4GL CM > Check In... refuses the report whose build the validation refused, telling what to do; the
	 * test script saved and built without problems passed the verification and checks in.
	 */
	@Test
	public void checkInTellsWhatIsWrongAndTakesTheBuiltScript() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("VSC Warning: The component was changed and has not been sent to the server since; build it and mend the problems"
				+ " the build reports; checked out: true", seen.getProperty("bflow.reportCheckIn"));
		assertEquals("Check In comment for 'tdedtflow.bflow': &Comment: | checked in by the check; checked out: false", seen.getProperty("bflow.checkIn"));
	}

	/** A test script of the previous version, converted on opening, keeps the conversion in the editor. */
	@Test
	public void oldScriptConvertedOnOpening() throws Exception {
		assertEquals("converted: true, model: true, dirty: true", IdeRun.result().getProperty("bflow.converted"));
	}
}
