package com.brilavik.sdk.thermalprinter.printer;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.printerenum.MacroRegistrationFunction;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/*
* Abstract class having printer command processing
*/
abstract public class PrinterBase {

	/**
	 * Timeout passed to every send in this class.
	 */
	protected int mSendTimeout;
	/**
	 * When true, setTemplateQrCodeData writes headerless fragments and the register/unregister
	 * calls keep the pending buffer.
	 */
	protected boolean mDisplayMacroMode;
	/**
	 * Holds template data collected for macro registration.
	 */
	ByteArrayOutputStream mDisplayTemplateBufferStream;

	/**
	* Adds the QR Code data to the memory before processing a macro
	* for the template without QR Code data that was registered in the printer.
	*
	*@param mapID Map ID (location for adding the QR Code data) 0 to 7
	*@param data Data (size: between 1 to 3909 bytes)
	*@exception PrinterException
	*/
	public void setTemplateQrCodeData(int mapID,byte[] data) throws PrinterException {
		// The connection check comes first, so a closed port (-12) takes precedence over any
		// parameter error.
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(mapID < 0 || 7 < mapID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: mapID = %d",mapID));
		}
		// Null and empty data share one message but return different codes, -9999 and -101.
		if(data == null){
			throw new PrinterException(-9999,String.format(
  			"Parameter is invalid.:%s is null or 0.","bytes"));
		}
		if(data.length == 0){
			throw new PrinterException(-101,String.format(
  			"Parameter is invalid.:%s is null or 0.","bytes"));
		}
		if(data.length > 3909){
			throw new PrinterException(-102,String.format("Barcode data size is over %d bytes.",3909));
		}

		byte[] buffer;
		// 5 extra bytes cover "QRW", the map ID and the bit-image byte. For example, 100 bytes of
		// data gives 105, sent as 0x69, 0x00. The maximum, 3909 + 5 = 3914 (0x0F4A), still fits in
		// two bytes.
		int bufferSize = data.length + 5;

		// In macro mode the fragment goes without the "1f 4c 44 31" header and macro count. In
		// both branches the bytes are only appended to the template buffer; nothing is sent here.
		if (mDisplayMacroMode) {
			buffer = new byte[]{
				(byte)(bufferSize % 0x100),
				(byte)(bufferSize / 0x100),
				(byte)0x51,		// Q
				(byte)0x52,		// R
				(byte)0x57,		// W
				(byte)mapID,	// Map ID
				(byte)0x00,		// Bit image
			};
		} else {
			buffer = new byte[]{
				(byte)0x1f,		// Header
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(bufferSize % 0x100),
				(byte)(bufferSize / 0x100),
				(byte)0x00,		// Number of macro commands 
				(byte)0x00,		// Number of macro commands
				(byte)0x51,		// Q
				(byte)0x52,		// R
				(byte)0x57,		// W
				(byte)mapID,	// Map ID
				(byte)0x00,		// Bit image
			};
		}
		// On an IOException everything buffered so far is dropped, not just this fragment.
		try {
			mDisplayTemplateBufferStream.write(buffer);
			mDisplayTemplateBufferStream.write(data);
		} catch (IOException e) {
			/*Buffer overflow*/
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
			throw new PrinterException(-102,"Template data size is over.");
		}
	}


	/**
	* Register a template
	*
	*@param templateID Template ID (location for registering the template) 0 to 127
	*@param templateName Template name (up to 32 characters) 0x20 to 0x7e
	*@param templateFile Template file (xml) Max: 8192 bytes
	*@exception PrinterException
	*/
	public void registerTemplate(int templateID,String templateName,String templateFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(templateID < 0 || 127 < templateID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: templateID = %d",templateID));
		}

		String tmpTemplateName = templateName == null ? "" : templateName;

		if(tmpTemplateName.length() > 32){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}
		// Only printable ASCII is accepted. A null name was already turned into "", which sends
		// only the separator and is later compared against "".
		byte[] templateNameArray = tmpTemplateName.getBytes();
		for(int i=0; i<tmpTemplateName.length(); i++){
			// Java bytes are signed, so any byte of 0x80 or above reads as negative and fails the
			// 0x20 test as well.
			if(templateNameArray[i] < 0x20 || 0x7e < templateNameArray[i]){
				throw new PrinterException(-9999,String.format("Parameter is invalid."));
			}
		}


		if(templateFile == null || templateFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(templateFile);
		if (! file.exists()) {
			throw new PrinterException(-301,"File does not exist.");
		}

		// The extension must be exactly "xml", as returned by getFileExtension.
		if (!"xml".equals(getFileExtension(file.getName())) ) {
			throw new PrinterException(-303,"File is invalid.");
		}

		if (file.length() == 0 ) {
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}

		if (file.length() > 8192) {
			throw new PrinterException(-102,String.format("File size is over %d bytes.",8192));
		}
		
		// Outside macro registration, any pending macro data is discarded before this direct
		// command. During registration the buffer is kept.
		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}
		
		
		// 5 extra bytes cover "TPW", the ID byte and the 0x00 separator. For example, a 1000-byte
		// file named "AB" gives 1007 = 0x03EF, sent low byte first as EF 03 00 00. Each (byte)
		// cast keeps only the low 8 bits of the shifted value.
		int bufferSize = (int) file.length() + 5 + templateNameArray.length;
		byte[] buffer;
		byte[] fileBuffer;
		byte[] sendBuffer;
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(bufferSize % 0x100),
				(byte)(bufferSize / 0x100),
				(byte)(bufferSize / 0x10000),
				(byte)(bufferSize / 0x1000000),
				(byte)0x54,		// T
				(byte)0x50,		// P
				(byte)0x57,		// W
				(byte)templateID,	// Map ID
		};
		
		sendBuffer = joinByteArrays(buffer,templateNameArray);
		sendBuffer = joinByteArrays(sendBuffer, new byte[] {(byte)0x00}); 		// Separator
		fileBuffer = getBytesFromFile(file);
		sendBuffer = joinByteArrays(sendBuffer,fileBuffer);

		try {
			// postprocessor always runs, even when the send or preprocessor fails.
			sendAndReconnect(0x6d, preprocessor(0x6d), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x6d);
		}
		
		try{
			// The short pause comes before reading the result back. An interrupt only cuts the
			// wait short.
			Thread.sleep(100);
		}catch(InterruptedException e){}

		/*ignore not acknowledged*/
		ArrayList<String> nameList = new ArrayList<String>();

		// The label is read back to confirm registration. A -23 reply is tolerated and leaves the
		// list empty, so the check is skipped.
		try{
			getTemplateLabel(templateID,nameList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		// An error is raised only when a name came back and differs; an empty list passes.
		if(nameList.size() > 0 && nameList.get(0).equals(tmpTemplateName) == false){
			throw new PrinterException(-403,"Template is not registered.");
		}
	}

	/**
	 * Reads the whole file into memory in 1024-byte chunks. Any read failure is reported as -303.
	 */
	protected byte[] getBytesFromFile(File file) throws PrinterException{
		try{
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while((len = fis.read(buffer)) != -1){
				bos.write(buffer, 0, len);
			}
			return bos.toByteArray();
		}catch(IOException e){
			throw new PrinterException(-303,"File is invalid.");
		}
	}

	/**
	* Deletes the template
	*
	*@param templateID Template ID: 0 - 127 (location for registering the template)
	*@exception PrinterException
	*/
	public void unregisterTemplate(int templateID) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(templateID < 0 || 127 < templateID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: templateID = %d",templateID));
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		// Fixed size 4 covers "TPC" plus the ID byte.
		byte[] buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size of data after macro commands quantity values
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,
				(byte)0x54,		// T
				(byte)0x50,		// P
				(byte)0x43,		// C
				(byte)templateID,	// Macro ID
		};
		
		try {
			sendAndReconnect(0x6e, preprocessor(0x6e), buffer, mSendTimeout);
		} finally {
			postprocessor(0x6e);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		ArrayList<Integer> templateIDList = new ArrayList<Integer>();
		try{
			getTemplateIDList(templateIDList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		// byteValue() is exact here, since every valid ID (0 to 127) fits in a signed byte.
		for(int i = 0; i < templateIDList.size(); i ++){
			if(templateIDList.get(i).byteValue() == templateID){
				throw new PrinterException(-404,"Template cannot be deleted.");
			}
		}
	}

	/**
	* Registers an image
	*
	*@param imageID Image data ID ( location for registering the image) 0 to 63
	*@param imageName Image data name (up to 32 characters) 0x20 to 0x7e
	*@param imageFile Image file (JPEG or PNG) Up to 786432 bytes
	*@exception PrinterException
	*/
	public void registerImageData(int imageID,String imageName,String imageFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(imageID < 0 || 63 < imageID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: templateID = %d",imageID));
		}

		String tmpImageName = imageName == null ? "" : imageName;

		if(tmpImageName.length() > 32){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}
		byte[] imageNameArray = tmpImageName.getBytes();
		for(int i=0; i<tmpImageName.length(); i++){
			if(imageNameArray[i] < 0x20 || 0x7e < imageNameArray[i]){
				throw new PrinterException(-9999,String.format("Parameter is invalid."));
			}
		}

		if(imageFile == null || imageFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(imageFile);
		
		if (! file.exists()) {
			throw new PrinterException(-301,"File does not exist.");
		}

		if (file.length() == 0) {
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}

		if (file.length() > 786432) {
			throw new PrinterException(-102,String.format("File size is over %d bytes.",786432));
		}

		String tmpExt = getFileExtension(file.getName());
		if ("jpg".equals(tmpExt) || "jpeg".equals(tmpExt)) {
			if (! FileUtil.checkJpegFile(file)) {
				throw new PrinterException(-303,"File is invalid.");
			}
		} else if ("png".equals(tmpExt)) {
			if (! FileUtil.checkPngFile(file)) {
				throw new PrinterException(-303,"File is invalid.");
			}
		} else {
			throw new PrinterException(-303,"File is invalid.");
		}
		
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
		// A plain image may be smaller than the 480 x 272 display; a slide must match it exactly.
		if (bitmap.getWidth() > 480 || bitmap.getHeight() > 272){
			throw new PrinterException(-102,"Image data exceeds width and height limits.");
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		int bufferSize = (int) file.length() + 5 + imageNameArray.length;

		byte[] buffer;
		byte[] fileBuffer;
		byte[] sendBuffer;

		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(bufferSize % 0x100),
				(byte)(bufferSize / 0x100),
				(byte)(bufferSize / 0x10000),
				(byte)(bufferSize / 0x1000000),
				(byte)0x49,		// I
				(byte)0x4D,		// M
				(byte)0x57, 	// W
				(byte)imageID	
		};
		
		sendBuffer = joinByteArrays(buffer,imageNameArray);
		sendBuffer = joinByteArrays(sendBuffer, new byte[] {(byte)0x00}); 	// Separator
		fileBuffer = getBytesFromFile(file);
		sendBuffer = joinByteArrays(sendBuffer,fileBuffer);
		
		try {
			sendAndReconnect(0x6f, preprocessor(0x6f), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x6f);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		/*ignore not acknowledged*/
		ArrayList<String> nameList = new ArrayList<String>();
		try{
			getImageLabel(imageID,nameList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		if(nameList.size() > 0 && nameList.get(0).equals(tmpImageName) == false){
			throw new PrinterException(-403,"Image is not registered.");
		}
	}

	/**
	* Deletes the image
	*
	*@param imageID Image data ID ( location for registering the image):0 to 63
	*@exception PrinterException
	*/
	public void unregisterImageData(int imageID) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(imageID < 0 || 63 < imageID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: imageID = %d",imageID));
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size of data after macro commands quantity values
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,
				(byte)0x49,		// I
				(byte)0x4d,		// M
				(byte)0x43,		// C
				(byte)imageID,	// Map ID
		};
		
		try {
			sendAndReconnect(0x70, preprocessor(0x70), buffer, mSendTimeout);
		} finally {
			postprocessor(0x70);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		ArrayList<Integer> imageIDList = new ArrayList<Integer>();
		try{
			getImageIDList(imageIDList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		for(int i = 0; i < imageIDList.size(); i ++){
			if(imageIDList.get(i).byteValue() == imageID){
				throw new PrinterException(-404,"Image cannot be deleted.");
			}
		}
	}


	/**
	* Registers the full-screen image
	*
	*@param slideID Slide data ID ( location for registering the image)0 to 91
	*@param slideName Slide data name (up to 32 characters) 0x20 to 0x7e
	*@param slideFile Slide image file (JPEG or PNG, 480 x 272)Up to 786432 bytes
	*@exception PrinterException
	*/
	public void registerSlideData(int slideID,String slideName,String slideFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(slideID < 0 || 91 < slideID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: templateID = %d",(byte)slideID));
		}

		String tmpSlideName = slideName == null ? "" : slideName;

		// The characters are checked before the length here; either order rejects the same names.
		byte[] tmpSlideNameByte = tmpSlideName.getBytes();
		for(int i=0; i<tmpSlideName.length(); i++){
			if(tmpSlideNameByte[i] < 0x20 || 0x7e < tmpSlideNameByte[i]){
				throw new PrinterException(-9999,String.format("Parameter is invalid."));
			}
		}

		if(tmpSlideName.length() > 32){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		if(slideFile == null || slideFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(slideFile);
		if (! file.exists()) {
			/*Slide data file not found */
			throw new PrinterException(-301,"File does not exist.");
		}
		if (file.length() == 0) {
			/* Slide data file size is 0 byte */
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}
		if (file.length() > 786432) {
			/* Slide data file size exceeded 768 Kbyte */
			throw new PrinterException(-102,String.format("File size is over %d bytes.",786432));
		}

		String tmpExt = getFileExtension(file.getName());
		if ("jpg".equals(tmpExt) || "jpeg".equals(tmpExt)) {
			if (! FileUtil.checkJpegFile(file)) {
				throw new PrinterException(-303,"File is invalid.");
			}
		} else if ("png".equals(tmpExt)) {
			if (! FileUtil.checkPngFile(file)) {
				throw new PrinterException(-303,"File is invalid.");
			}
		} else {
			throw new PrinterException(-303,"File is invalid.");
		}

		Bitmap bitmap = BitmapFactory.decodeFile(slideFile);
		// Unlike images, any size other than exactly 480 x 272 is rejected, with -103 rather than
		// -102.
		if (bitmap.getWidth() != 480 || bitmap.getHeight() != 272){
			throw new PrinterException(-103,"Slide width or height is not correct.");
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		int bufferSize = (int) file.length() + 5 + tmpSlideNameByte.length;

		byte[] buffer;
		byte[] fileBuffer;
		byte[] sendBuffer;

		buffer = new byte[] {
				(byte)0x1f,		// Header
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(bufferSize % 0x100), //Size of data after the macro command quantity values
				(byte)(bufferSize / 0x100),
				(byte)(bufferSize / 0x10000),
				(byte)(bufferSize / 0x1000000),
				(byte)0x53,		// S
				(byte)0x4c,		// L
				(byte)0x57,		// W
				(byte)slideID	// full-screen image data ID
		};
		
		sendBuffer = joinByteArrays(buffer, tmpSlideNameByte);
		sendBuffer = joinByteArrays(sendBuffer, new byte[] {(byte)0x00}); 	// Separator
		fileBuffer = getBytesFromFile(file);
		sendBuffer = joinByteArrays(sendBuffer,fileBuffer);
		
		try {
			sendAndReconnect(0x71, preprocessor(0x71), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x71);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		/*ignore not acknowledged*/
		ArrayList<String> nameList = new ArrayList<String>();

		try{
			getSlideLabel(slideID, nameList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		if(nameList.size() > 0 && nameList.get(0).equals(tmpSlideName) == false){
			/* Failed to register the full-screen image data */
			throw new PrinterException(-403,"Slide is not registered.");
		}
	}

	/**
	* Deletes the slide
	*
	*@param slideID Slide data ID 0 to 91
	*@exception PrinterException
	*/
	public void unregisterSlideData(int slideID) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(slideID < 0 || 91 < slideID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: imageID = %d",slideID));
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size of data after macro commands quantity values
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,
				(byte)0x53,		// S
				(byte)0x4c,		// L	
				(byte)0x43,		// C
				(byte)slideID,	// full-screen image data ID
		};
		
		try {
			sendAndReconnect(0x72, preprocessor(0x72), buffer, mSendTimeout);
		} finally {
			postprocessor(0x72);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		ArrayList<Integer> slideIDList = new ArrayList<Integer>();
		try{
			getSlideIDList(slideIDList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		for(int i = 0; i < slideIDList.size(); i ++){
			if(slideIDList.get(i).byteValue() == slideID){
				throw new PrinterException(-404,"Slide cannot be deleted.");
			}
		}
	}

	/**
	* Registers the user-definable character
	*
	*@param userDefinedCharacterFile User-definable character file (binary)
	*@exception PrinterException
	*/
	public void registerUserDefinedCharacter(String userDefinedCharacterFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(userDefinedCharacterFile == null || userDefinedCharacterFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(userDefinedCharacterFile);
		if (! file.exists()) {
			throw new PrinterException(-301,"File does not exist.");
		}
		if (! "bin".equals(getFileExtension(file.getName())) ) {
			throw new PrinterException(-303,"File is invalid.");
		}
		
		// This check is covered by the exact-size check below, but it keeps the distinct -101 code
		// for empty files.
		if (file.length() == 0) {
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}
		// The file must be exactly 9776 bytes, because the header below hard-codes a size built on
		// that length.
		if(file.length() != 9776){
			throw new PrinterException(-103,"File is invalid.");
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer;
		// The size field 0x34, 0x26 is 0x2634 = 9780, which is the fixed 9776-byte file plus 4
		// bytes for "EFW" and the trailing 0x00. Change both together.
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x34,		//Size of data after the macro command quantity values
				(byte)0x26,
				(byte)0x00,
				(byte)0x00,		
				(byte)0x45,		// E
				(byte)0x46,		// F
				(byte)0x57,		// W	
				(byte)0x00		
		};
		
		byte[] fileBuffer = getBytesFromFile(file);
		byte[] sendBuffer = joinByteArrays(buffer,fileBuffer);
		
		try {
			sendAndReconnect(0x73, preprocessor(0x73), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x73);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		try{
			getUserDefinedCharacterID();
		}catch(PrinterException e){
			if(e.getErrorCode() == -403){
				throw new PrinterException(-403,"User-defined character is not defined.");
			}else if(e.getErrorCode() != -23){
				throw e;
			}
		}
	}

	/**
	* Deletes the user-definable character
	*
	*@exception PrinterException
	*/
	public void unregisterUserDefinedCharacter() throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		
		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer;
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,		
				(byte)0x45,		// E
				(byte)0x46,		// F
				(byte)0x43,		// C	
				(byte)0x00		
		};
		
		try {
			sendAndReconnect(0x73, preprocessor(0x73), buffer, mSendTimeout);
		} finally {
			postprocessor(0x73);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		// Success is inverted here: if the ID query still succeeds, the character is still
		// registered. A -403 (not registered) or -23 reply counts as deleted.
		try{
			getUserDefinedCharacterID();
			// This exception is thrown inside the try, so the catch below receives it; its code
			// -404 matches neither tolerated code, so it is rethrown as the result.
			throw new PrinterException(-404,"User-defined character cannot be deleted.");
		}catch(PrinterException e){
			if(e.getErrorCode() == -403 || e.getErrorCode() == -23){
				/* User-definable character is no longer registered */
				return;
			}else{
				throw e;
			}
		}
	}

	/**
	* Registers the option font
	*
	*@param fontStartCode Start code
	*@param fontEndCode End code
	*@param width Width (dot)
	*@param height Height (dot)
	*@param fontFile font file (binary)
	*
	*@exception PrinterException
	*/
	public void registerOptionFont(int fontStartCode,int fontEndCode,int width, int height,String fontFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}

		// Codes must lie in 0x20 to 0xff with end not before start. Width and height must lie in 1
		// to 255 so each fits one header byte.
		if(fontStartCode < 0x20 || 0xff < fontStartCode
				|| fontEndCode < 0x20 || 0xff < fontEndCode 
				|| fontEndCode < fontStartCode
				|| width < 1 || 255 < width || height < 1 || 255 < height
				|| fontFile == null || fontFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(fontFile);
		if (! file.exists()) {
			throw new PrinterException(-301,"File does not exist.");
		}
		if (file.length() == 0) {
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}
		if (! "bin".equals(getFileExtension(file.getName())) ) {
			throw new PrinterException(-303,"File is invalid.");
		}
		
		// Each glyph takes ceil(width/8) bytes per row times height rows. For example, width 12,
		// height 24 and codes 0x20..0x7e (95 codes) need 2*24*95 = 4560 bytes.
		int totalByte = ((width + 8 - 1)/8) * height * (fontEndCode - fontStartCode + 1);
		if(file.length() != totalByte){
			throw new PrinterException(-103,String.format("Data size is not correct."));
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		int fileSize = (int)file.length();
		// 8 extra bytes cover "OFW", the 0x00, start code, end code, height and width. Note that
		// height is sent before width.
		int paramSize = fileSize + 8;

		byte[] buffer;
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(paramSize % 0x100),
				(byte)(paramSize / 0x100),
				(byte)(paramSize / 0x10000),
				(byte)(paramSize / 0x1000000),		
				(byte)0x4f,		// O
				(byte)0x46,		// F
				(byte)0x57,		// W	
				(byte)0x00,
				(byte)fontStartCode,
				(byte)fontEndCode,
				(byte)height,
				(byte)width
		};
		
		byte[] sendBuffer;
		byte[] fileBuffer = getBytesFromFile(file);
		sendBuffer = joinByteArrays(buffer,fileBuffer);
		
		try {
			sendAndReconnect(0x74, preprocessor(0x74), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x74);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		try{
			getOptionFontID();
		}catch(PrinterException e){
			if(e.getErrorCode() == -403){
				throw new PrinterException(-403,"Option font is not registered.");
			}else if(e.getErrorCode() != -23){
				throw e;
			}
		}
	}

	/**
	* Deletes the option font
	*
	*@exception PrinterException
	*/
	public void unregisterOptionFont() throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer;
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,		
				(byte)0x4f,		// O
				(byte)0x46,		// F
				(byte)0x43,		// C	
				(byte)0x00		
		};
		
		try {
			sendAndReconnect(0x75, preprocessor(0x75), buffer, mSendTimeout);
		} finally {
			postprocessor(0x75);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		// As with user-defined characters, a successful query means the font survived deletion and
		// is reported as -404 by the rethrow below. Only -403 or -23 end the call quietly.
		try{
			getOptionFontID();
			throw new PrinterException(-404,"Option font cannot be deleted.");
		}catch(PrinterException e){
			if(e.getErrorCode() == -403 || e.getErrorCode() == -23){
				/* Option font is no longer registered */
				return;
			}else{
				throw e;
			}
		}
	}

	/**
	* Controls the macro command registration
	*@param templateID Template ID (location for registering the macro command data to the template ) 0 to 127, -1 for start
	*@param function Registration work
	*@exception PrinterException
	*/
	public void controlMacroRegistration(
			int templateID, MacroRegistrationFunction function) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		switch (function) {
		// START accepts only -1. It empties the buffer and switches to macro mode, so later QR
		// fragments are written without a header and other commands stop clearing the buffer.
		case MACRO_REGISTRATION_START :
			if(templateID != -1){
				throw new PrinterException(-9999,"Parameter is invalid.");
			}
			clearDisplayMacroData();
			mDisplayMacroMode = true;
			break;
		// CLEAR accepts -1 to 127, but the ID is not used; buffered data is dropped and macro mode
		// ends.
		case MACRO_REGISTRATION_CLEAR :
			if(templateID < -1 || 127 < templateID){
				throw new PrinterException(-9999,"Parameter is invalid.");
			}
			clearDisplayMacroData();
			mDisplayMacroMode = false;
			break;
		// REGIST needs a real template ID (0 to 127). If writeDisplayMacroData throws, macro mode
		// stays on.
		case MACRO_REGISTRATION_REGIST :
			if(templateID < 0 || 127 < templateID){
				throw new PrinterException(-9999,"Parameter is invalid.");
			}
			writeDisplayMacroData(templateID);
			mDisplayMacroMode = false;
			break;
		default:
			throw new PrinterException(-9999,"Parameter is invalid.");
		}
	}

}
