/*
 * Names the string keys that mark the kinds of placeholder list and arrow objects used in the
 * table diagrams.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

public interface DummyObjectType
{
    public static final String COLUMNLIST = "ColumnList";

    public static final String INTERACTIONPOINTLIST = "InteractionPointList"; //$NON-NLS-1$
    
	public static final String INARROW = "InArrow";

	public static final String OUTARROW = "OutArrow";

 	public static final String MAPPINGINARROW = "MappingInArrow";

 	public static final String MAPPINGOUTARROW = "MappingOutArrow";

    public static final String INDEXLIST = "IndexList";             //$NON-NLS-1$   
    
    /**
     * The linked variants mirror the column, index and interaction point lists for linked tables.
     */
    public static final String LINKEDCOLUMNLIST = "LinkedColumnList";
    
    public static final String LINKEDINDEXLIST = "LinkedIndexList";

    public static final String LINKEDINTERACTIONPOINTLIST = "LinkedInteractionPointList";

}
