package com.syvora.emset.services.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Compresses one log file into a .gz archive and then empties the log, so the log folder shrinks.
 * Returns false when the log is missing or empty, or when compressing fails.
 */
public class CompressingALogThread implements Callable<Boolean> {

	private static final Logger log = LogManager.getLogger(CompressingALogThread.class);

	private final String input;
	private final String output;

	public CompressingALogThread(String input, String output) {
		this.input = input;
		this.output = output;
	}

	@Override
	public Boolean call() {
		File inputFile = new File(input);
		if (!inputFile.isFile() || inputFile.length() == 0) {
			return false;
		}
		try (InputStream in = new FileInputStream(inputFile);
			 OutputStream out = new GZIPOutputStream(new FileOutputStream(output))) {
			in.transferTo(out);
		} catch (IOException e) {
			log.error("Compressing " + input + " failed: " + e.getMessage(), e);
			return false;
		}
		// The logger keeps the file open in append mode, so it is truncated rather than deleted.
		try (RandomAccessFile file = new RandomAccessFile(inputFile, "rw")) {
			file.setLength(0);
		} catch (IOException e) {
			log.error("Emptying " + input + " failed: " + e.getMessage(), e);
		}
		return true;
	}
}
