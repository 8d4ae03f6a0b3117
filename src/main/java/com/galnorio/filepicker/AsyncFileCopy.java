package com.galnorio.filepicker;

import android.content.Context;

import com.galnorio.ebologger.EboLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class used for async file copying, for example for copying files
 * out of content providers.
 */
class AsyncFileCopy extends Thread {
	/**
	 * Logger object.
	 */
	private final EboLogger logger = EboLogger.get(this);


        /**
         * Runs on the copy thread, not the caller's thread.
         */
        public interface OnFileCopyComplete {
            void onFileCopyComplete(InputStream inputStream, OutputStream outputStream);
        }


	private final InputStream inputStream;
	private final OutputStream outputStream;
	private final Context context;
	private final OnFileCopyComplete callback;

	
	/**
	 * Constructor.
	 * 
	 * @param inputStream Input stream
	 * @param outputStream Output stream
	 * @param context Android Context object
	 * @param callback Called when the copy has finished or failed
	 */
	public AsyncFileCopy(Context context, InputStream inputStream, OutputStream outputStream,
						 OnFileCopyComplete callback) {
		// Named thread so it can be picked out in thread dumps.
		super("Async File Copy");
		
		// Keeps only the application context, so the caller's Activity is not held for the
		// thread's lifetime.
		this.context = context.getApplicationContext();
		this.inputStream = inputStream;
		this.outputStream = outputStream;
		this.callback = callback;
	}
    
	@Override
	public void run() {
		logger.info().log("Copying %s to %s", inputStream, outputStream);
		
		byte buf[] = new byte[8192];
		int len;
		
		// Neither stream is closed here; both are handed to the callback.
		try {
			// read returns -1 only at end of stream; a 0-byte read is skipped.
			while ((len = inputStream.read(buf)) != -1) {
				if (len > 0) {
					// Only write if we got a real return value - assuming -1
				   	// means that everything has been read.
				   	outputStream.write(buf, 0, len);
				}
			}					
		}
		catch (IOException ioe) {
			logger.error().exception(ioe).log("Error copying from %s to %s", 
											  inputStream, outputStream);
			
			// On failure the output stream is passed as null, which is how a callback tells
			// failure from success.
			if (callback != null) {
                callback.onFileCopyComplete(inputStream, null);
            }

			return;
		}
		
		logger.info().log("File copy successful - sending broadcast");

        if (callback != null) {
            callback.onFileCopyComplete(inputStream, outputStream);
        }
	}
}
