/*
 * Runs as its own background thread that keeps the log folder within the log size stored in app
 * settings. It schedules a compression of all logs at each local midnight. Every 20 seconds it
 * checks the folder: at 95% of the limit it compresses at once, then deletes the oldest compressed
 * file of each log until usage falls below 80% or stops shrinking. Interrupting the thread, which
 * destroy does at bean destruction, ends the loop and shuts down both executors.
 */
package com.syvora.emset.services.log;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.enums.EmsetLog;
import com.syvora.emset.services.dao.AppSettingDAO;
import com.syvora.emset.util.FileUtil;
import com.google.common.io.Files;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ProcessingLogServiceImpl 
	extends Thread implements ProccessingLogService{
	
    private static Logger log = LogManager.getLogger(ProcessingLogServiceImpl.class);
	
	private final AppSettingDAO appSettingDAO;

    @Autowired
	public ProcessingLogServiceImpl(AppSettingDAO appSettingDAO) {
		super("processing_log");
		this.appSettingDAO = appSettingDAO;
	}
    
    @Override
    public synchronized void start() {
        super.start();
        log.debug("Proccessing Log Service started.");
    }
    
    @PreDestroy
    private void destroy() {
        interrupt();
    }

	@Override
	public void run() {
		// Run every day at 00:00:00
		ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
		// Counts the seconds until the next local midnight: at 23:00 this is 3600, after which the
		// task repeats every 86400 seconds.
		long midnight = LocalDateTime.now().until(LocalDate.now().plusDays(1).atStartOfDay(), ChronoUnit.SECONDS);
		scheduler.scheduleAtFixedRate(new CompressingLogsThread(), midnight, TimeUnit.DAYS.toSeconds(1), TimeUnit.SECONDS);
		
		ExecutorService executor = Executors.newSingleThreadExecutor();
		
		while(!Thread.currentThread().isInterrupted()) {
			try {
				if(isReachOrOver(0.95)) {
					Future<?> future = executor.submit(new CompressingLogsThread());
					// Waits up to 600 seconds. A failure or timeout lands in the catch below,
					// which sets the interrupt flag and so ends the whole loop.
					future.get(600, TimeUnit.SECONDS);
					// If the size of logs is still over or reach 80% then delete oldest compressed file
					while(isReachOrOver(0.8)) {
						double sizeBefore = FileUtil.getFolderSize(EmSETConstants.LOG_FOLDER);
						for(EmsetLog emsetLog: EmsetLog.values()) {
							deleteOldestCompressedFile(emsetLog.name());
						}
						// If a pass of deletions freed nothing, for example because no compressed
						// files remain, the loop stops instead of spinning.
						if(FileUtil.getFolderSize(EmSETConstants.LOG_FOLDER) >= sizeBefore) {
							break;
						}
					}
				}
				sleep(20000);
			} catch (InterruptedException | ExecutionException | TimeoutException e) {
				Thread.currentThread().interrupt();
			}
		}
		scheduler.shutdownNow();
		executor.shutdownNow();
	}
	
	private boolean isReachOrOver(double percent) {
		double logSize = 0;
		try {
			// The setting is multiplied by 1_000_000, so a value of 100 gives a limit of
			// 100,000,000 and a 95% threshold of 95,000,000 against FileUtil's folder size. Any
			// failure while reading it leaves 0, which turns the check off.
			logSize = appSettingDAO.getOne().getLogSize() * 1_000_000;
		} catch (Exception e) {}
		
		if(logSize != 0 && FileUtil.getFolderSize(EmSETConstants.LOG_FOLDER) >= logSize * percent) {
			return true;
		}
		return false;
	}
	
	private void deleteOldestCompressedFile(String logName) {
		File folder = new File(EmSETConstants.LOG_FOLDER);
		Iterable<File> files = Files.fileTraverser().breadthFirst(folder);
		
		List<File> needToDeletedFiles = StreamSupport.stream(files.spliterator(), false)
				.filter(f -> f.isFile() && f.getName().contains(logName) && f.getName().contains(".gz"))
				.collect(Collectors.toList());
		
		if(!CollectionUtils.isEmpty(needToDeletedFiles)) {
			// Each call removes only the single oldest .gz file for this log, judged by
			// modification time.
			File oldestFile = Collections.min(needToDeletedFiles, Comparator.comparingLong(File::lastModified));
			oldestFile.delete();
		}
	}
}
