package com.lansatec.pointcalculatorplus;

/**
 * 
 * CsvBuffer.java
 * 
 * Object holding the buffer state for CSV streams.
 * 
 * Methods:
 * 
 * CsvBuffer - public - setup buffer.
 *
 */
final class CsvBuffer 
{	
	 /**
     * 
     * Reference to the CSV class.
     * 
     */
    private CsvReader csv;
    
    /**
     * 
     * Character buffer.
     * 
     */
    public char[] buffer;
    
    /**
     * 
     * Start position in the buffer.
     * 
     */
    public int bufferStart;
     
    /**
     * 
     * End position in the buffer.
     * 
     */
    public int bufferEnd;

   /** 
    * 
    * Marked position.
    * 
    */
    public int mark;  
    
    /**
     * 
     * Offset counter.
     * 
     */
    public int offset;
    
    /**
     * 
     * CsvBuffer method.
     * 
     * @param csv the owning CSV object.
     * 
     */
    public CsvBuffer(CsvReader csv) 
    {
    	/**
    	 * Assign our local object reference.
    	 */
    	this.csv = csv;
    	
    	/**
    	 * Setup the buffer for streaming.
    	 */
    	this.buffer = new char[1024];
        // The buffer holds 1024 chars. Start and end both at zero means no characters are buffered
        // yet, and mark and offset also begin at zero.
        this.bufferStart = 0;
        this.bufferEnd = 0;
        this.mark = 0;
        this.offset = 0;
    
    }
    
}
;
