/*
 * Unchecked error that StratosAPI raises when a world cannot be wrapped as a StratosWorld.
 */
package com.jalretia.nethergenerator.api;

public class StratosWorldConversionException extends RuntimeException {

    protected StratosWorldConversionException(String message) {
        super(message);
    }

}
