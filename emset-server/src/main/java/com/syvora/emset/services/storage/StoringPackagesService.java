/*
 * Takes an uploaded package, depacks it into a folder for the logged-in user and reports what it
 * contains. depack is the entry point: it resets the shared upload root, stores the upload there,
 * and clears or creates the user's depack folder. It then runs the native depackager and lists the
 * extracted files. From them it builds a Depackage holding a device number, read from one
 * extracted file, and device ids, mapped by MacUtil from all the file names.
 */
package com.syvora.emset.services.storage;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.Depackage;
import com.syvora.emset.model.User;
import com.syvora.emset.util.MacUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import liveupdate.Depackager_Java_Wrapper;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class StoringPackagesService extends StorageService {
  private static final Logger log = LogManager.getLogger(StoringPackagesService.class);
  private final Path rootLocation = Paths.get(EmSETConstants.UPLOAD_FOLDER);

  @PostConstruct
  public void init() {
    super.init(rootLocation);
  }

  public Path store(MultipartFile file) {
    return super.store(rootLocation, file);
  }

  public boolean deleteAll() {
    return deleteAll(rootLocation);
  }

  /**
   * Synchronized because every call clears and re-initialises the one upload root shared by all
   * users, so overlapping calls would delete each other's stored packages.
   */
  public synchronized Depackage depack(MultipartFile file) throws IOException, EmSETException {
    deleteAll();
    init();

    Path packagePath = store(file);
    User loginUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal(); // getting loginuser object.

    // Each username gets its own subfolder, and it is emptied first so files from an earlier
    // depack don't end up in the listing below.
    String userDepackFolder = EmSETConstants.DEPACK_FOLDER + File.separator + loginUser.getUsername();

    File dir = new File(userDepackFolder);
    if (dir.exists()) {
      FileUtils.cleanDirectory(dir);
    } else {
      dir.mkdir(); // creating user directory
    }

    if (!dir.exists()) {
      throw new EmSETException(EmsetMessage.M141.getNumber(), EmsetMessage.M141.getContent());
    }

    try {
      // Backslashes are turned into forward slashes before the native call; any exception it
      // throws is wrapped as M142.
      Depackager_Java_Wrapper.Depack(packagePath.toString().replace("\\", "/"), dir.getAbsolutePath());
    } catch (Exception e) {
      throw new EmSETException(EmsetMessage.M142.getNumber(), EmsetMessage.M142.getContent(), e);
    }

    List<String> filenames;
    try (Stream<Path> paths = Files.list(Paths.get(dir.getAbsolutePath()))) {
      filenames = paths.map(p -> p.getFileName().toString()).collect(Collectors.toList());
    }
    if (filenames.isEmpty()) {
      throw new EmSETException(EmsetMessage.M143.getNumber(), EmsetMessage.M143.getContent());
    } else {
      Depackage depackage = new Depackage();
      // Files.list gives no order, so the device number comes from whichever entry is listed
      // first, while all names go to MacUtil.
      String packageFullPath = dir.getAbsolutePath() + File.separator + filenames.get(0);
      depackage.setDeviceNumber(getDeviceNumber(packageFullPath));
      depackage.setDeviceIds(MacUtil.imageNamesToMACs(filenames));

      return depackage;
    }
  }

  /**
   * The signed byte is widened to int, so values above 127 come back negative. If the read fails,
   * 0 is returned and the error is logged instead of thrown.
   */
  private int getDeviceNumber(String path)  {
    try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path))) {
      byte[] buffer = new byte[6]; // the device number is the sixth byte of the file
      bis.read(buffer);

      return buffer[5];
    } catch (IOException e) {
       if (log.isErrorEnabled()) {
         log.error("Failed to read file {}: ", path, e);
       }
       return 0;
    }
  }
}
