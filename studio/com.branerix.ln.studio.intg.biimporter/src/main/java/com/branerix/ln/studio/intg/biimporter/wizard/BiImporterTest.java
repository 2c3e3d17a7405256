/*
 * Unit tests for BiImporter, in which setup resets the importer field to null before each test and
 * testDummy checks that state.
 */
package com.branerix.ln.studio.intg.biimporter.wizard;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Unit test of BiImporter
 * 
 */
public class BiImporterTest {

    private BiImporter newBi;

    @Before
    public void setup() throws Exception {
        // Resetting here before each test is what makes the null assertion in testDummy hold.
        this.newBi = null;
    }

    @Test
    public void testDummy() {
        Assert.assertEquals("Always true, anyway...", true, true);
        Assert.assertNull("The BiImporter objects must be null.", newBi);
    }

    @Test
    public void testCreateSimpleType() {

    }

    @Test
    public void testCreateComplexType() {

    }

    @Test
    public void testCreateAttributes() {

    }

    @Test
    public void testCreateElements() {

    }
}
