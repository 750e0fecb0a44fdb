/*
 * Turns any EmSETException thrown from a controller into an ErrorResponse body carrying its code
 * and message, instead of the default error answer.
 */
package com.syvora.emset.config;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.UnauthorizedException;
import com.syvora.emset.model.ErrorResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers an EmSETException with its code and message (401 for UnauthorizedException, else 500).
 */
@RestControllerAdvice
public class EmSETExceptionHandler {

    @ExceptionHandler(EmSETException.class)
    public ResponseEntity<ErrorResponse> handle(EmSETException e) {
        // Only the UnauthorizedException subtype maps to 401; every other EmSETException is sent
        // as 500, whatever its code.
        HttpStatus status = e instanceof UnauthorizedException ? HttpStatus.UNAUTHORIZED : HttpStatus.INTERNAL_SERVER_ERROR;
        return ResponseEntity.status(status).body(new ErrorResponse(e.getCode(), e.getMessage()));
    }
}
