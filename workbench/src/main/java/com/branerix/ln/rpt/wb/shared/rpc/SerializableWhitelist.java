/*
 * Gives the GWT serializer generator one class whose fields reach every type listed here. The
 * dummy method of IDataService takes and returns this class, and because the class implements
 * IsSerializable, the declared type of each field gets serialization code as well.
 */
package com.branerix.ln.rpt.wb.shared.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.shared.LineDrawingCharacter;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;
import com.branerix.ln.rpt.wb.shared.model.design.AggregationFunction;
import com.branerix.ln.rpt.wb.shared.model.design.AztecEncodingMethod;
import com.branerix.ln.rpt.wb.shared.model.design.AztecFormat;
import com.branerix.ln.rpt.wb.shared.model.design.AztecTypes;
import com.branerix.ln.rpt.wb.shared.model.design.BarCode;
import com.branerix.ln.rpt.wb.shared.model.design.DataMatrixEncodingMethod;
import com.branerix.ln.rpt.wb.shared.model.design.DataMatrixFormat;
import com.branerix.ln.rpt.wb.shared.model.design.Domain;
import com.branerix.ln.rpt.wb.shared.model.design.ImageSource;
import com.branerix.ln.rpt.wb.shared.model.design.MSIChecksum;
import com.branerix.ln.rpt.wb.shared.model.design.PDFEncodingMethod;
import com.branerix.ln.rpt.wb.shared.model.design.QRCodeEncodingMethod;
import com.branerix.ln.rpt.wb.shared.model.design.QRCodeErrorCorrectionLevel;
import com.branerix.ln.rpt.wb.shared.model.design.QRCodeFNC1Mode;
import com.branerix.ln.rpt.wb.shared.model.design.Special;

/**
 * Used to generate the serialization code for the objects which
 * are sent between server and client.
 * 
 * If a new object is sent to the client, a member must be added to this class.
 */
public class SerializableWhitelist implements IsSerializable
{
	/**
	 * Only the declared type of each field matters, not its value.
	 */
	Integer integer;
	Special special;
	/**
	 * A nested type is listed through its own field and is named by its outer class.
	 */
	Domain.Alignment alignment;
	LineDrawingCharacter linedrawingcharacter;
	Boolean bool;
	
	AggregationFunction aggregationfunction;
	ImageSource imagesource;
	Problem problem;
	BarCode barcode;
	Double doub;
	
	AztecEncodingMethod aztecencodingmethod;
	AztecFormat aztecformat;
	AztecTypes aztectypes;

	DataMatrixEncodingMethod datamatrixencodingmethod;
	DataMatrixFormat datamatrixformat;
	
	MSIChecksum msichecksum;
	PDFEncodingMethod pdfencodingmethod;
    QRCodeEncodingMethod qrcodeencodingmethod;
    QRCodeErrorCorrectionLevel qrcodeerrorcorrectionlevel;
    QRCodeFNC1Mode qrcodefnc1mode;
    
    WBColor color;
}
