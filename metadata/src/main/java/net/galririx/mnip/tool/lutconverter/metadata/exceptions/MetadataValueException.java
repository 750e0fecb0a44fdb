/*
 * Checked exception for an invalid metadata value, carrying only a text message.
 */
package net.galririx.mnip.tool.lutconverter.metadata.exceptions;

public class MetadataValueException extends Exception {
    public MetadataValueException(final String message) {
        super(message);
    }
}
