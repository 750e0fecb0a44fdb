/*
 * Compresses every log named in EmsetLog into a new .gz file in the log folder, with one worker
 * per log, all running together. Each output name carries today's date and an index one above that
 * log's newest compressed file made today, so repeated runs on one day get new names.
 */
package com.syvora.emset.services.log;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.enums.EmsetLog;
import com.google.common.io.Files;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.springframework.util.CollectionUtils;

public class CompressingLogsThread implements Runnable {
	
	@Override
	public void run() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = dateFormat.format(new Date());
		
		List<CompressingALogThread> compressingALogThreads = new ArrayList<>();
		for(EmsetLog emsetLog: EmsetLog.values()) {
			String input = EmSETConstants.LOG_FOLDER + File.separator + emsetLog.name() + ".log";
			// The output is NAME-date.N.log.gz. With no compressed file of this log today, N is 1;
			// if today's newest has index 2, the new one gets 3.
			String output = EmSETConstants.LOG_FOLDER + File.separator + emsetLog.name() + "-"+ currentDate + "." + getIndex(emsetLog.name()) + ".log.gz";
			
			compressingALogThreads.add(new CompressingALogThread(input, output));
		}
		
		// One thread per log lets all compressions run at once. invokeAll waits for them, an
		// interruption restores the flag, and the finally block shuts the pool down.
		ExecutorService executor = Executors.newFixedThreadPool(EmsetLog.values().length);
		
        try {
        	executor.invokeAll(compressingALogThreads);
        } catch (InterruptedException e) {
        	Thread.currentThread().interrupt();
        } finally {
            executor.shutdownNow();
        }
	}
	
	private String getIndex(String logName) {
		return String.valueOf(getLatestIndex(logName) + 1);
	}
	
	private long getLatestIndex(String logName) {
		File folder = new File(EmSETConstants.LOG_FOLDER);
		Iterable<File> files = Files.fileTraverser().breadthFirst(folder);
		// Select compressed files whose name contains the log name and today's date
		List<File> sortedFiles = StreamSupport.stream(files.spliterator(), false)
			.filter(File::isFile)
			.filter(f -> f.getName().contains(logName) && isCompressedFileInToday(f.getName()))
			.collect(Collectors.toList());
		// If don't have any then return index = 0
		if(CollectionUtils.isEmpty(sortedFiles)) {
			return 0;
		}
		// The newest file is chosen by modification time, not by its index number.
		File latestFile = Collections.max(sortedFiles, Comparator.comparingLong(File::lastModified));
		String[] filenameParts = latestFile.getName().split("\\.");
		// Splitting on dots puts the index second, as in NAME-date, 2, log, gz, which holds only
		// while the log name contains no dot.
		return Long.parseLong(filenameParts[1]);
	}

	private boolean isCompressedFileInToday(String fileName) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return fileName.contains(".gz") && fileName.contains(dateFormat.format(new Date())) ;
	}

}
