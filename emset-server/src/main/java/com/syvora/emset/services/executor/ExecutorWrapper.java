/*
 * Runs a batch of DeviceThread tasks on a fixed thread pool, waits for all of them, then sorts
 * each ExecutorResult into success data, failed data and a comma-joined failure message. invokeAll
 * drives the whole path: it submits the tasks, shuts the pool down, resets the collected state,
 * and lets hasFailure read every future before deciding whether to throw. The three collections
 * are instance state read through the getters after invokeAll returns or throws, so they describe
 * only the latest batch.
 */
package com.syvora.emset.services.executor;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.services.executor.task.DeviceThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ExecutorWrapper {

    private static final Logger log = LogManager.getLogger(ExecutorWrapper.class);

    private static final int WAITING_SHUTDOWN_TIME = 2;
    private static final int THREAD_POOL = 10;
    private ExecutorService executorService;
    /**
     * Starts empty so hasFailure has nothing to read before the first batch, then is replaced by
     * the list invokeAll returns, with one future per task in task order.
     */
    private List<Future<ExecutorResult>> results = List.of();
    private List<Object> failedData = new ArrayList<>();
    private List<Object> successData = new ArrayList<>();
    private String message = "";
    /**
     * When true, the failure message is built by formatting the errMessage content with the
     * failure count and a plural suffix, instead of appending the raw list.
     */
    private boolean summarizeFailureMessages = false;

    public ExecutorWrapper() {
        executorService = Executors.newFixedThreadPool(THREAD_POOL);
    }

    public ExecutorWrapper(int threadPoolSize) {
        executorService = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void invokeAll(Collection<DeviceThread> tasks, EmsetMessage errMessage) throws EmSETException {
        try {
            // Blocks until every task has finished or thrown. Any exception here, including a
            // rejection once the pool is shut down, becomes an EmSETException carrying the
            // caller's message.
            results = executorService.invokeAll(tasks);
        } catch (Exception e) {
            log.error("Invoke list of task failed!", e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new EmSETException(errMessage.getNumber(), errMessage.getContent());
        } finally {
            // Runs whether or not invokeAll succeeded, so after the first call this instance's
            // pool accepts no more tasks.
            shutdownExecutorService(executorService);
        }
        // These are cleared before hasFailure fills them, so results from an earlier batch never
        // mix into this one.
        failedData.clear();
        successData.clear();
        message = "";
        if (hasFailure()) {
            String msg;
            if (summarizeFailureMessages) {
                // hasFailure has already built message by this point. Splitting on commas counts
                // the entries: three failed IPs give 3, while an empty message still counts as 1.
                int messageCount = message.split(",").length;
                msg = String.format(errMessage.getContent(), messageCount, messageCount > 1 ? "s" : "");
                // With four or more failures only the count is shown, which keeps the message
                // short.
                if (messageCount < 4) {
                    msg += ": [" + message + "]";
                }
            } else {
                msg = errMessage.getContent() + " [" + message + "]";
            }
            log.error(msg);
            throw new EmSETException(errMessage.getNumber(), msg);
        }
    }

    private boolean hasFailure() {
        // process executor results
        boolean isFailed = false;
        for (Future<ExecutorResult> future : results) {
            ExecutorResult result = null;
            try {
                result = future.get();
                if (result.getIsSuccess()) {
                    if (result.getData() != null) successData.add(result.getData());
                } else {
                    isFailed = true;
                    // The separator is added only when both sides are non-empty, so the messages
                    // "a", "" and "b" join as "a, b".
                    message += message.isEmpty() || result.getMessage().isEmpty() ? "" : ", ";
                    message += result.getMessage();
                    if (result.getData() != null) failedData.add(result.getData());
                }
            } catch (Exception e) {
                // When get throws, result is still null, so the failure is counted with no message
                // or data. A null result from a task ends up here too, through the
                // NullPointerException on getIsSuccess.
                isFailed = true;
                if (result != null) {
                    message += message.isEmpty() || result.getMessage().isEmpty() ? "" : ", ";
                    message += result.getMessage();
                    if (result.getData() != null) failedData.add(result.getData());
                }
            }
        }
        return isFailed;
    }

    /**
     * Shutdown this ExecutorService to guarantee it is always closed as soon as possible right after invokeAll
     *
     * @param es ExecutorService
     */
    void shutdownExecutorService(ExecutorService es) {
        es.shutdown();
        try {
            // Waits up to WAITING_SHUTDOWN_TIME minutes for running tasks, then interrupts
            // whatever is still running.
            if (!es.awaitTermination(WAITING_SHUTDOWN_TIME, TimeUnit.MINUTES)) {
                es.shutdownNow();
            }
        } catch (InterruptedException e) {
            es.shutdownNow();
            // Restores the interrupt flag so the calling thread still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }

    // region Getter

    public List<Object> getFailedData() {
        // Returns the live list, which the next invokeAll clears.
        return failedData;
    }

    public List<Object> getSuccessData() {
        return successData;
    }

    public String getMessage() {
        return message;
    }

    // endregion

    // region Setter

    public void setSummarizeFailureMessages(boolean summarizeFailureMessages) {
        this.summarizeFailureMessages = summarizeFailureMessages;
    }

    // endregion
}
