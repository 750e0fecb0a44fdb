/*
 * Manages files under a root folder given on every call: it creates the folder, copies an uploaded
 * multipart file into it, and deletes it with all its contents. No root is held as state, and IO
 * failures during creation or copying are rethrown as EmSETRuntimeException.
 */
package com.syvora.emset.services.storage;

import com.syvora.emset.common.exception.EmSETRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.springframework.util.FileSystemUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * File storage under a root folder: create the folder, store an upload in it, wipe it.
 */
public abstract class StorageService {

  public void init(Path rootLocation) {
    try {
      Files.createDirectories(rootLocation);
    } catch (IOException e) {
      throw new EmSETRuntimeException("Could not initialize storage " + rootLocation, e);
    }
  }

  public Path store(Path rootLocation, MultipartFile file) {
    String filename = StringUtils.cleanPath(file.getOriginalFilename());
    // After cleanPath, only the last path segment is kept, so "a/../b/report.csv" is stored as
    // report.csv directly in the root.
    Path destination = rootLocation.resolve(Path.of(filename).getFileName());
    try (InputStream inputStream = file.getInputStream()) {
      // A file of the same name already in the root is replaced.
      Files.copy(inputStream, destination, StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new EmSETRuntimeException("Failed to store file " + filename, e);
    }
    return destination;
  }

  public boolean deleteAll(Path rootLocation) {
    // The result is false when the root did not exist.
    return FileSystemUtils.deleteRecursively(rootLocation.toFile());
  }
}
