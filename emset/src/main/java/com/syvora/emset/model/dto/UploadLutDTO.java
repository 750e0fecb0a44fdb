/*
 * Holds an uploaded multipart file together with the Lut it goes with.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.lut.Lut;

import org.springframework.web.multipart.MultipartFile;

import lombok.Data;

@Data
public class UploadLutDTO {
    private MultipartFile multipartFile;

    private Lut lut;
}
