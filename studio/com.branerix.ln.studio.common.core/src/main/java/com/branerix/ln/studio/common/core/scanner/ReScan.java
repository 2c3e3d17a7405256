package com.branerix.ln.studio.common.core.scanner;

import com.branerix.threegl.scanner.Rescanner;

import java.io.IOException;
import java.io.Reader;

/**
 * Creates a rescanner instance for the given original partition and provides it with a partitioning(scanner)
 * 
 */
public class ReScan extends Rescanner {

    /**
     * Constructs a rescanner instance for the the given original partition and provides it with a
     * partitioning(scanner)
     * 
     */
    public ReScan(Partition aPartiton) {
        // The partition passed here is the one whose matches a rescan replaces.
        super(aPartiton);

    }

    /**
     * @return The partitioning(scanner).
     */
    public Partition getPartitioning(Reader aStringReader) {

        /*
         * Treat <source code> as a StringReader:
         */
        Partition lPartition = new Partition(aStringReader, new Includer());

        // Each call returns a new Partition over the given reader, separate from the one given to
        // the constructor. Includes get no reader.
        return lPartition;

    }

    /**
     * @see com.branerix.threegl.scanner.Rescanner#Rescan(java.io.Reader, int, int, int)
     */
    @Override
    public void Rescan(Reader aReader, int aFromIndex, int aToIndex, int aShift) {
        try {
            super.Rescan(aReader, aFromIndex, aToIndex, aShift);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only delegates. Maps an edit offset to the match index from which rescanning starts.
     */
    @Override
    public int GetRescanIndex(int aOffset) {
        return super.GetRescanIndex(aOffset);
    }

}
