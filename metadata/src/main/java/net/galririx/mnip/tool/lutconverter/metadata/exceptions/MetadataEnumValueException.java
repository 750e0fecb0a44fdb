/*
 * Checked exception whose message is the given error text followed by the accepted values,
 * formatted with Arrays.toString, e.g. "... Valid values are: [A, B]".
 */
package net.galririx.mnip.tool.lutconverter.metadata.exceptions;

import java.util.Arrays;

public class MetadataEnumValueException extends Exception {
    public MetadataEnumValueException(final String errorMessage, final Object[] validValues) {

        super(errorMessage + " Valid values are: " + Arrays.toString(validValues));
    }
}
