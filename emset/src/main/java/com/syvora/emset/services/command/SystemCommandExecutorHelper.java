/*
 * Runs an external program from an argument array, without a shell, and returns everything it
 * printed. Standard error is merged into standard output, and a background thread collects the
 * lines while the caller waits up to a timeout. On timeout the process is killed and an
 * EmSETException carries the partial output. Start, wait and read failures are also wrapped in
 * EmSETException.
 */
package com.syvora.emset.services.command;

import com.syvora.emset.common.exception.EmSETException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

@Component
public class SystemCommandExecutorHelper {

    /**
     * Timeout used by the one-argument overload.
     */
    private static final long DEFAULT_COMMAND_TIMEOUT = 30; // in seconds

    /**
     * Codes appended to exception messages. This class appends COMMAND_EXECUTION_FAILED when
     * starting, waiting or reading fails.
     */
    public enum Reason {
        CANNOT_LOAD_SAVE_SCRIPT, COMMAND_EXECUTION_FAILED, COMMAND_EXECUTION_TIMEOUT, SCRIPT_NOT_FOUND
    }

    public String executeSystemCommand(String[] command) throws EmSETException {
        return executeSystemCommand(command, DEFAULT_COMMAND_TIMEOUT);
    }

    public String executeSystemCommand(String[] command, long commandTimeout) throws EmSETException {
        // Kept only for the failure message. For example, {"ls","-l"} becomes "[ls, -l]".
        String strCommand = Arrays.toString(command);
        String lineRead = null;
        // StringBuffer is synchronized, since the reader thread appends to it while the calling
        // thread later reads it.
        StringBuffer strBuilderCmdOutput = new StringBuffer();
        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            // stderr lines are interleaved into the same stream the reader thread consumes.
            pb.redirectErrorStream(true);
            Process p = pb.start();

            boolean cmdTimeout = false;
            // Output is read on a separate thread while waiting, so the pipe never fills; on
            // timeout the process is killed and whatever was read so far is reported.
            IOException[] readFailure = new IOException[1];
            // A one-element array lets the lambda record an IOException, because captured locals
            // must be effectively final. The failure is rethrown only after join, on the normal
            // path.
            Thread outputReader = new Thread(() -> {
                try (BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    String line;
                    while ((line = stdInput.readLine()) != null) {
                        strBuilderCmdOutput.append(line + "\n");
                    }
                } catch (IOException ioEx) {
                    readFailure[0] = ioEx;
                }
            });
            // As a daemon thread, a reader stuck on a pipe cannot keep the JVM alive.
            outputReader.setDaemon(true);
            outputReader.start();
            // waitFor returns false when the process is still running after commandTimeout
            // seconds, for example 30 by default.
            if (!p.waitFor(commandTimeout, TimeUnit.SECONDS)) {
                cmdTimeout = true;
                // Closing the streams after the kill ends the reader's readLine, either at end of
                // stream or with an IOException.
                p.destroyForcibly();
                p.getOutputStream().close();
                p.getErrorStream().close();
                p.getInputStream().close();
            }

            if (!cmdTimeout) {
                // Take error first, then output stream of command
                try (BufferedReader stdError = new BufferedReader(new InputStreamReader(p.getErrorStream()))) {
                    while ((lineRead = stdError.readLine()) != null) {
                        strBuilderCmdOutput.append(lineRead + "\n");
                    }

                }

                // Joining waits until the reader reaches end of stream, so the returned text holds
                // all output. Joining also makes any recorded readFailure visible to this thread.
                outputReader.join();
                if (readFailure[0] != null) {
                    // Rethrown here so that the catch below wraps it as COMMAND_EXECUTION_FAILED.
                    throw readFailure[0];
                }

            }

            String strCmdOuput = strBuilderCmdOutput.toString();
            if (cmdTimeout) {
                // The message includes the timeout in seconds and whatever output was gathered
                // before the kill.
                throw new EmSETException("Command fail with reason: "
                        + ". " + "With time out as: " + commandTimeout + "; Output " + strCmdOuput);
            }

            return strCmdOuput;
        } catch (InterruptedException | IllegalThreadStateException | IOException iEx) {
            throw new EmSETException("Command " + strCommand
                    + "excecution failed : " + iEx.getMessage() + " "
                    + Reason.COMMAND_EXECUTION_FAILED);
        }
    }

}
