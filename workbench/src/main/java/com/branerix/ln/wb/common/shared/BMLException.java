/*
 * Checked exception that can stand in for another Exception or Error by copying its message, cause
 * and stack trace instead of wrapping it; isOOME is set only through the Error constructor.
 */
package com.branerix.ln.wb.common.shared;

public class BMLException extends Exception{

	public boolean isOOME;

	public BMLException(Exception other){
		super(other.getMessage(), other.getCause());
		setStackTrace(other.getStackTrace());
	}

	public BMLException(Error other, boolean isOOME){
		super(other.getMessage(), other.getCause());
		setStackTrace(other.getStackTrace());
		this.isOOME = isOOME;
	}

	public BMLException(){
		super();
	}

	public BMLException(String message){
		super(message);
	}

	public BMLException(String message, Throwable cause){
		super(message, cause);
	}
}
