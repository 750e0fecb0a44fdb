/*
 * Checked exception for JSON metadata failures, carrying only a text message.
 */
package net.galririx.mnip.tool.lutconverter.metadata.exceptions;

public class JsonMetadataParsingException extends Exception {
    public JsonMetadataParsingException(final String message) {
        super(message);
    }
}
