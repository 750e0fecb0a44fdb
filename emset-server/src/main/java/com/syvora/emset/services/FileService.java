/*
 * Backs up and restores the application's configuration as a zip archive, and zips the log folder
 * for download. backUp dumps devices, non-default audio mapping templates, preset discovery
 * ranges, logicals and layouts as JSON under the backup configs path, then zips that whole folder.
 * restore reverses this: it validates the uploaded zip, extracts it over the configs folder (also
 * copying every backup.json entry into a "temp" folder), then reloads discovery ranges, templates,
 * devices, logicals and layouts in that order. Device restores run as RestoreThread beans through
 * an ExecutorWrapper, and their failures are returned rather than thrown. Discovery is paused and
 * the Quartz restore flag is cleared for the whole run; the finally block always reloads settings,
 * restarts discovery, refreshes lock ranges and removes temporary files.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.config.ExcludeTransientStrategy;
import com.syvora.emset.jsondeserializer.DeviceDiagProgramJsonDeserializer;
import com.syvora.emset.jsondeserializer.DeviceDiagStreamJsonDeserializer;
import com.syvora.emset.jsondeserializer.DeviceStreamJsonDeserializer;
import com.syvora.emset.jsondeserializer.DeviceStreamProgramJsonDeserializer;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.DatabaseSequence;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.model.Release;
import com.syvora.emset.model.RestoreResult;
import com.syvora.emset.model.audiomapping.AudioMappingTemplate;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.ProgressStatus;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.layout.Layout;
import com.syvora.emset.model.progressbar.ProgressBarChecking;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.repository.IpScanningRepository;
import com.syvora.emset.repository.PresetDiscoveryRangeRepository;
import com.syvora.emset.services.appsetting.AppSettingService;
import com.syvora.emset.services.device.DeviceDiscoveryService;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.RestoreThread;
import com.syvora.emset.services.job.QuartzJobManager;
import com.syvora.emset.services.layout.LayoutService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;
import com.syvora.emset.util.FileUtil;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.ReleaseInfoBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.semver4j.Semver;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileService {

	private static final Logger log = LogManager.getLogger(FileService.class);
	
	private static final String LINUX_OS = "Linux";
	private static final String ZIP_EXTENSION = ".zip";
	private static final String BACKUP_FILENAME = "/device/backup.json";
	private static final String BACKUP_LOGICAL_FILENAME = "/logical_backup/logical_backup.json";
	private static final String BACKUP_PRESET_DISCOVERY_FILENAME = "/preset_discovery_backup/preset_discovery_backup.json";
	private static final String BACKUP_AUDIO_TEMPLATES_FILENAME = "/templates/audio_templates_backup.json";
	private static final String BACKUP_LAYOUT_FILENAME = "/layout_backup/layout_backup.json";
	private static final String VIDEO_FORMAT_FOLDER = "videoFormat";
	private static final String PERMISSION_FOLDER = "permission";
	private static final String GROUPS_FOLDER = "group";
	private static final String USER_FOLDER = "user";
	private static final String ROLE_FOLDER = "role";
	private static final String OTA_FILE = "ota.json";

	private static final String DEVICE_BACKUP_FILE =
			EmSETConstants.BACKUP_CONFIGS_PATH + BACKUP_FILENAME;
	private static final String LOGICALS_BACKUP_FILE = 
			EmSETConstants.BACKUP_CONFIGS_PATH + BACKUP_LOGICAL_FILENAME;
	private static final String AUDIO_TEMPLATES_FILE = 
			EmSETConstants.BACKUP_CONFIGS_PATH + BACKUP_AUDIO_TEMPLATES_FILENAME;
	private static final String PRESET_DISCOVERY_FILE = 
			EmSETConstants.BACKUP_CONFIGS_PATH + BACKUP_PRESET_DISCOVERY_FILENAME;
	private static final String LAYOUT_BACKUP_FILE = 
			EmSETConstants.BACKUP_CONFIGS_PATH + BACKUP_LAYOUT_FILENAME;

	/**
	 * Top-level names in the configs folder that survive every extraction; they are copied to temp
	 * and left in place instead of being deleted.
	 */
	private static final List<String> SKIPPING_FILES = Arrays.asList(VIDEO_FORMAT_FOLDER);
	/**
	 * Names kept from the current install when the backup comes from an older major or minor
	 * release; zip entries whose path contains any of these strings are not extracted in that
	 * case.
	 */
	private static final List<String> OLD_VERSION_SKIPPING_FOLDERS = Arrays.asList(PERMISSION_FOLDER, USER_FOLDER,
			ROLE_FOLDER, GROUPS_FOLDER, OTA_FILE);
	/**
	 * Second-level names every valid backup zip must contain; isValidBackupFile rejects an archive
	 * missing any of these seven.
	 */
	private static final List<String> BACKUP_FOLDERS = Arrays.asList("app_setting", "depack", "device", "group",
			"permission", "role", "user");

	@Autowired
	private DeviceService deviceService;
	
	@Autowired
	private ApplicationContext applicationContext;
	
	@Autowired
	private AppSettingService appSettingService;
	
	@Autowired
	private PresetDiscoveryRangeRepository discoveryRangeRepository;
	
	@Autowired
	private PresetDiscoveryRangeService discoveryRangeService;
	
	@Autowired
	private DeviceRepository deviceRepository;

	@Autowired
	private DeviceDiscoveryService discoveryService;
	
	@Autowired
	private DeviceLocker deviceLocker;
	
	@Autowired
	private AudioMappingTemplateService audioMappingTemplateService;
	
	@Autowired
	private LogicalService logicalService;

	@Autowired
	private LayoutService layoutService;
	
	@Autowired
	private DatabaseSequencesService databaseSequencesService;
	
	@Autowired
	private IpScanningRepository ipScanningRepository;

	@Autowired
	private JobUtil jobUtil;

	@Autowired
	private QuartzJobManager quartzJobManager;

	@Autowired
	private ReleaseInfoBean releaseInfoBean;

	/**
	 * Plain Gson used only to write backup JSON; reading goes through toJsonList, which registers
	 * the deserializers for the stream and program types.
	 */
	protected Gson gson = new Gson();

	/**
	 * @return the InputStream of backup file
	 * @throws IOException
	 */
	public InputStream backUp() throws IOException {
		// All five JSON dumps must be written before the file list is built, so that they are
		// included in the zip.
		String DATA_FOLDER = EmSETConstants.BACKUP_CONFIGS_PATH;
		backupDevices();
		backupAudioMappingTemplate();
		backupPresetDiscoveryRange();
		backupLogicals();
		backupLayouts();
		List<String> fileList = new ArrayList<String>();
		FileUtil.generateFileList(new File(DATA_FOLDER), fileList, EmSETConstants.BACKUP_CONFIGS_PATH);
		FileUtil.writeZipFile(fileList, EmSETConstants.BACKUP_CONFIGS_PATH, DATA_FOLDER + ZIP_EXTENSION);
		// The caller receives an open stream on the zip and is responsible for closing it; the zip
		// file itself stays on disk and is overwritten by the next backup.
		return new FileInputStream(new File(DATA_FOLDER + ZIP_EXTENSION));
	}

	/**
	 * @return the InputStream of the zipped log folder
	 * @throws IOException
	 */
	public InputStream downloadLogs() throws IOException {
	    String DATA_FOLDER = EmSETConstants.LOG_FOLDER;
	    List<String> fileList = new ArrayList<String>();
	    // Same zipping scheme as backUp, applied to the log folder, producing the log folder path
	    // plus ".zip".
	    FileUtil.generateFileList(new File(DATA_FOLDER), fileList, EmSETConstants.LOG_FOLDER);
	    FileUtil.writeZipFile(fileList, EmSETConstants.LOG_FOLDER, DATA_FOLDER + ZIP_EXTENSION);
	    return new FileInputStream(new File(DATA_FOLDER + ZIP_EXTENSION));
	}
	
	private void backupDevices() throws IOException {
		// Only devices returned by findAllUsable are written; restore later reads this file from
		// the temp copy made during extraction.
		List<Device> devices = deviceService.findAllUsable();

		File file = new File(DEVICE_BACKUP_FILE);
		FileUtils.writeStringToFile(file, gson.toJson(devices), Charset.defaultCharset());
	}

	private void backupPresetDiscoveryRange() throws IOException {
		List<PresetDiscoveryRange> discoveryRanges = discoveryRangeRepository.findAll();
		File file = new File(PRESET_DISCOVERY_FILE);
		FileUtils.writeStringToFile(file, gson.toJson(discoveryRanges), Charset.defaultCharset());
	}
	
	private void restorePresetDiscoveryRange() throws Exception {
		File file = new File(PRESET_DISCOVERY_FILE);

		// With a backup file the stored ranges fully replace the current ones; without it a
		// default range is created from the setting's current discovery range and the setting is
		// pointed at the new range's id.
		if(file.exists()) {
			List<PresetDiscoveryRange> presetList = findAllPresetDiscoveryRange();
			discoveryRangeService.deleteAll();
			discoveryRangeService.saveAll(presetList);
		} else {
			AppSetting setting = this.appSettingService.getOne();
			PresetDiscoveryRange preset = this.discoveryRangeService.createDefault(setting.getDiscoveryIPRange());
			setting.setDiscoveryIPRange(preset.getId());
			this.appSettingService.update(setting);
		}
	}

	private void backupLogicals() throws IOException {
		List<Logical> logicals = logicalService.findAll();
		File file = new File(LOGICALS_BACKUP_FILE);
		FileUtils.writeStringToFile(file, gson.toJson(logicals), Charset.defaultCharset());
	}

	/**
	 * Two sources: if the logical folder exists, each .json file within two levels holds one
	 * logical on its first line; otherwise the logical_backup.json list from the zip is used.
	 */
	private void restoreLogicals() throws IOException, EmSETException {
		Path path = Paths.get(EmSETConstants.LOGICAL_FOLDER);
		List<Path> paths = null;
		if (Files.isDirectory(path)) {
			// Depth 2 covers the folder itself, its children and their children.
			paths = getAllFilesByExtension(path, ".json", 2);
		}
		// Existing logicals are removed only after the backup has been read, so a failure while
		// reading leaves them in place.
		List<Logical> logicals = new ArrayList<>();
		if(!CollectionUtils.isEmpty(paths)) {
			for (Path filePath : paths) {
				String logicalJson = Files.readAllLines(filePath, Charset.defaultCharset()).get(0);
				Logical logical = gson.fromJson(logicalJson, Logical.class);
				// Non-source logicals take their channel from the text after the last underscore,
				// so a name such as "out_3" gives channel 3; with no underscore the whole name is
				// parsed, and a non-numeric suffix throws NumberFormatException.
				if (!logical.isSource()) {
					String logicalName = logical.getName();
					int channel = Integer.parseInt(logicalName.substring(logicalName.lastIndexOf("_") + 1));
					logical.setChannel(channel);
					// The device must already be present, which is why logicals are restored only
					// after devices have been saved.
					Device device = this.deviceService.findById(logical.getDeviceId());
					logical.setDeviceIp(device.getIpAddress());
				}
				// The id from the file is discarded and set to 0 before saving.
				logical.setId(0L);
				logicals.add(logical);
			}
			logicalService.deleteAll();
			logicalService.saveAll(logicals);
			// The folder is removed after saving, so the next restore falls back to the JSON
			// backup.
			FileUtils.deleteDirectory(path.toFile());
		} else {
			// A missing backup file yields an empty list, so deleteAll leaves no logicals.
			logicals = findAllLogicals();
			logicalService.deleteAll();
			this.logicalService.saveAll(logicals);
			// Ids from the backup are kept here, so the "logical_sequence" counter is set to the
			// highest one; e.g. ids 4, 9 and 7 set the sequence to 9, and an empty list leaves the
			// sequence unchanged.
			Optional<Logical> logical = logicals.stream().max(Comparator.comparing(Logical::getId));
			if(logical.isPresent()) {
				DatabaseSequence databaseSequence = new DatabaseSequence();
				databaseSequence.setId("logical_sequence");
				databaseSequence.setSeq(logical.get().getId());
				
				this.databaseSequencesService.save(databaseSequence);
			}
		}
	}

	private void backupAudioMappingTemplate() throws IOException {
		// Only templates with the default flag off are written; the default templates are left out
		// of the backup.
		FileUtils.writeStringToFile(new File(AUDIO_TEMPLATES_FILE),
				gson.toJson(audioMappingTemplateService.findByDefaultFalse()), Charset.defaultCharset());
	}
	
	private void backupLayouts() throws IOException {
		List<Layout> layouts = layoutService.findAll();
		File file = new File(LAYOUT_BACKUP_FILE);
		FileUtils.writeStringToFile(file, gson.toJson(layouts), Charset.defaultCharset());
	}
	
	private void restoreLayouts() throws Exception {
		File file = new File(LAYOUT_BACKUP_FILE);

		// Without a layout backup file the current layouts are kept unchanged.
		if(file.exists()) {
			List<Layout> layoutList = findAllLayout();
			layoutService.deleteAll();
			layoutService.saveAll(layoutList);
		}
	}

	/**
	 * Returns regular files whose name ends with fileExtension, searching at most maxDepthFolder
	 * levels below path; the try-with-resources closes the directory stream that Files.walk keeps
	 * open.
	 */
	public static List<Path> getAllFilesByExtension(Path path, String fileExtension, int maxDepthFolder) throws IOException {
		List<Path> result;
		try (Stream<Path> walk = Files.walk(path, maxDepthFolder)) {
			result = walk
					.filter(walkedPath -> Files.isRegularFile(walkedPath))
					.filter(p -> p.getFileName().toString().endsWith(fileExtension))
					.collect(Collectors.toList());
		}
		return result;
	}

	public RestoreResult restore(MultipartFile file) throws Exception {
		// Discovery is paused and the restore flag is cleared before any data changes; the finally
		// block undoes both whether the restore succeeds or fails.
		discoveryService.skip();
		quartzJobManager.setRestoreDone(new AtomicBoolean(false));
		if (log.isInfoEnabled()) {
			log.info("Begin restore.");
		}
		File zipFile = null;
		List<Device> updatedDevices = new ArrayList<>();
		String errorMsgRestoreDevices = null;
		try {
			zipFile = multipartToFile(file);
			// The archive must end in .zip and contain all BACKUP_FOLDERS before anything on disk
			// is touched.
			if (!isValidBackupFile(zipFile)) {
				throw new EmSETException(EmsetMessage.M1019.getNumber(), EmsetMessage.M1019.getContent());
			}
			// decompressFilesData either returns true or throws, so this branch runs whenever
			// extraction completes.
			if (this.decompressFilesData(zipFile, EmSETConstants.BACKUP_CONFIGS_PATH)) {
				if (log.isInfoEnabled()) {
					log.info("Begin restore preset discovery ranges.");
				}
				// restore preset discovery range list
				this.restorePresetDiscoveryRange();
				
				AppSetting appSetting = this.appSettingService.getOne();
				// Flags the progress bar state in the settings before devices are restored;
				// loadAppSetting in the finally block reloads settings afterwards.
				appSetting.setProgressBarChecking(new ProgressBarChecking(false, true));
				appSettingService.update(appSetting);
				
				if (log.isInfoEnabled()) {
					log.info("Restore preset discovery ranges done.");
				}
				
				if (log.isInfoEnabled()) {
					log.info("Begin restore audio mapping template.");
				}
				// restore audio mapping template list
				this.findAllAudioMappingTemplate().forEach(template -> {
					template.setId(0L);
					this.audioMappingTemplateService.save(template);
				});
				
				if (log.isInfoEnabled()) {
					log.info("Restore audio mapping template done.");
				}
				
				// restore device data
				if (log.isInfoEnabled()) {
					log.info("Begin restore device.");
				}
				// Reads devices from the temp copy of device/backup.json; an empty or missing list
				// skips the executor entirely.
				List<Device> devices = this.findAll();
				if (!CollectionUtils.isEmpty(devices)) {
					ExecutorWrapper executor = new ExecutorWrapper();
					// Failures across threads are combined into one message; an EmSETException
					// from invokeAll is captured and returned in RestoreResult instead of aborting
					// the rest of the restore.
					executor.setSummarizeFailureMessages(true);
					List<DeviceThread> threads = new ArrayList<>();
					if (log.isInfoEnabled()) {
						log.info("Amount of devices: " + "{}" + " - " 
								+ "List of devices to restore: " + "{}"+ ".", 
								devices.size(), devices.stream().map(Device::getIpAddress).collect(Collectors.toList()));
					}
					for (Device device : devices) {
						if (device != null) {
							// Only devices whose virtual flag is exactly FALSE get a restore
							// thread; virtual devices and those with a null flag are saved as they
							// are.
							if (Boolean.FALSE.equals(device.getIsVirtual())) {
								if (log.isInfoEnabled()) {
									log.info("Build restore thread info for device {}.", device.getIpAddress());
								}
								device.setProgressStatus(new ProgressStatus(true, false));
								this.deviceService.save(device);
								// A new bean is requested for each device, and each one is handed
								// its own device and IP address.
								RestoreThread restoreThread = (RestoreThread) applicationContext.getBean("restoreThread");
								restoreThread.setInfo(device.getIpAddress(), device);
								threads.add(restoreThread);
							} else {
								deviceService.save(device);
							}
							// Every non-null device is reported back, whether or not its restore
							// thread succeeds.
							updatedDevices.add(device);
						}
					}
					if (log.isInfoEnabled()) {
						log.info("Begin run jobs restore device.");
					}
					try {
						executor.invokeAll(threads, EmsetMessage.M512);
					} catch (EmSETException e) {
						errorMsgRestoreDevices = e.getMessage();
					}
					if (log.isInfoEnabled()) {
						log.info("Run jobs restore device done.");
					}
				}
				
				// restore logicals
				if (log.isInfoEnabled()) {
					log.info("Begin restore logicals.");
				}
				// Logicals run after devices because non-source logicals look up their device's IP
				// address.
				this.restoreLogicals();
				if (log.isInfoEnabled()) {
					log.info("Restore logicals done.");
				}

				// restore layouts
				if (log.isInfoEnabled()) {
					log.info("Begin restore layout.");
				}
				this.restoreLayouts();
				if (log.isInfoEnabled()) {
					log.info("Restore layout done.");
				}
			}
		} catch (EmSETException e) {
			if (log.isErrorEnabled()) {
				log.error(e.getMessage(), e);
			}
			throw e;
		} catch (Exception e) {
			if (log.isErrorEnabled()) {
				log.error(EmsetMessage.M812.getContent(), e);
			}
			// Any non-EmSETException failure is wrapped in M812 with the cause's message appended;
			// EmSETExceptions are rethrown unchanged.
			throw new EmSETException(EmsetMessage.M812.getNumber(), EmsetMessage.M812.getContent() + e.getMessage(), e);
		} finally {
			if (log.isInfoEnabled()) {
				log.info("Begin load app settings.");
			}
			appSettingService.loadAppSetting();
			if (log.isInfoEnabled()) {
				log.info("Load app settings done.");
			}

			if (log.isInfoEnabled()) {
				log.info("Begin restart discovery.");
			}
			// Progress flags set during the restore are reset before discovery restarts.
			deviceService.resetProgressInfoAfterMonitoring();
			discoveryService.restart();
			if (log.isInfoEnabled()) {
				log.info("Restart discovery done.");
			}
			if (log.isInfoEnabled()) {
				log.info("Begin remove logical.");
			}
			logicalService.removeLogicals();
			if (log.isInfoEnabled()) {
				log.info("Remove logical done.");
			}
			if (log.isInfoEnabled()) {
				log.info("Begin update range for device locker.");
			}
			// Lock and job ranges are recomputed from the restored data.
			deviceLocker.updateRange();
			jobUtil.updateRange();
			if (log.isInfoEnabled()) {
				log.info("Update range for device locker done.");
			}
			try {
				// Removes the uploaded copy of the zip and the temp folder that holds the copied
				// backup.json files, so findAll finds nothing once restore returns.
				if (zipFile != null && zipFile.exists()) {
					zipFile.delete();
				}
				File temp = new File("temp");
				if (temp.exists()) {
					FileUtils.deleteDirectory(temp);
				}
			} catch (IOException e) {
				if (log.isErrorEnabled()) {
					log.error("Deleted file error. Cause by: ", e);
				}
			}
			// Set last, so the restore counts as finished only after all cleanup has run.
			quartzJobManager.setRestoreDone(new AtomicBoolean(true));
			if (log.isInfoEnabled()) {
				log.info("Restore done.");
			}
		}
		return new RestoreResult(updatedDevices, errorMsgRestoreDevices);
	}

	/**
	 * Extracts zipFile into outputFolder after clearing that folder, keeping SKIPPING_FILES and,
	 * for older-release backups, OLD_VERSION_SKIPPING_FOLDERS; each entry whose name contains
	 * "backup.json" is also written to the "temp" folder, where findAll reads the device list
	 * from.
	 */
	public boolean decompressFilesData(File zipFile, String outputFolder) throws IOException {
		if (log.isInfoEnabled()) {
			log.info("Begin decompress file.");
		}
		String tempFolder = "temp";
		byte[] buffer = new byte[1024];
		// Opens its own stream over the zip, separate from zis.
		boolean isBackupOfOldVersion = isBackupOfOlderVersion(zipFile);
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry ze = zis.getNextEntry();
			File folder = new File(outputFolder);
			File temp = new File(tempFolder);
			// delete temp before create
			if (temp.exists()) {
				FileUtils.deleteDirectory(temp);
			}
			temp.mkdir();

			if (folder.exists()) {
				// delete all files and folders except for the skipped ones, which are copied to temp
				File[] files = folder.listFiles();
				for (File file : files) {
					String fileName = file.getName();
					// A preserved entry is copied to temp and left in the output folder; every
					// other top-level entry is deleted.
					if (!SKIPPING_FILES.contains(fileName) && !(isBackupOfOldVersion && OLD_VERSION_SKIPPING_FOLDERS.contains(file.getName()))) {
						FileUtils.forceDelete(file);
					} else {
						Path sourcePath = Path.of(outputFolder, fileName);
						Path destinationPath = Path.of(tempFolder, fileName);
						try {
							Files.walkFileTree(sourcePath, new SimpleFileVisitor<Path>() {
								@Override
								public FileVisitResult visitFile(Path sourceFile, BasicFileAttributes attributes)
										throws IOException {
									Path relativePath = sourcePath.relativize(sourceFile);
									Path destinationFile = destinationPath.resolve(relativePath);

									// Create destination directories if they don't exist
									Files.createDirectories(destinationFile.getParent());

									// Copy the file
									Files.copy(sourceFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);

									return FileVisitResult.CONTINUE;
								}
							});
						} catch (IOException e) {
						}
					}
				}
			}

			folder.mkdir();

			while (ze != null) {
				FileOutputStream tempFos = null;
				String fileName = ze.getName();
				// Windows-built archives may use backslashes in entry names; on Linux they are
				// turned into "/" so entries land in subfolders rather than in file names
				// containing backslashes.
				if (LINUX_OS.equals(System.getProperty("os.name"))) {
					fileName = fileName.replace("\\", "/");
				}

				String finalFileName = fileName;
				// Substring match on the full entry path; e.g. "configs/user/u1.json" contains
				// "user" and is skipped, leaving the current users in place.
				if (isBackupOfOldVersion && OLD_VERSION_SKIPPING_FOLDERS.stream().anyMatch(element -> finalFileName.contains(element))) {
					ze = zis.getNextEntry();
					continue;
				}

				File newFile = new File(outputFolder + File.separator + fileName);
				// skip entries that would be written outside the output folder
				if (!newFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
					ze = zis.getNextEntry();
					continue;
				}
				File tempFile = null;
				if (StringUtils.hasText(fileName) && fileName.contains("backup.json")) {
					tempFile = new File(tempFolder + File.separator + fileName);
					// skip entries whose copy would be written outside the temp folder
					if (!tempFile.getCanonicalPath().startsWith(temp.getCanonicalPath() + File.separator)) {
						ze = zis.getNextEntry();
						continue;
					}
				}
				File parentFile = new File(newFile.getParent());
				parentFile.mkdirs();
				// Permissions are opened for all users, since ownerOnly is false, on each parent
				// folder before writing and on each file after writing.
				this.setAllFilePermissions(parentFile);
				FileOutputStream fos = new FileOutputStream(newFile);
				try {
					if (tempFile != null) {
						new File(tempFile.getParent()).mkdirs();
						tempFos = new FileOutputStream(tempFile);
					}

					int len;
					// Copies the entry in 1024-byte chunks, writing each chunk to the output file
					// and, for backup.json entries, to its temp copy as well.
					while ((len = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
						if (tempFos != null && fileName.contains("backup.json")) {
							tempFos.write(buffer, 0, len);
						}
					}
				} finally {
					fos.close();
					if (tempFos != null) {
						tempFos.close();
					}
				}
				// The next entry is fetched before permissions are set, so the loop ends when
				// getNextEntry returns null.
				ze = zis.getNextEntry();
				this.setAllFilePermissions(newFile);
				// For .rlut files the folder two levels up also gets open permissions.
				if (newFile.getName().endsWith(".rlut")) {
					File anotherParent = new File(parentFile.getParent());
					this.setAllFilePermissions(anotherParent);
				}
			}
			if (log.isInfoEnabled()) {
				log.info("Decompress files done");
			}
		} catch (IOException ex) {
			if (log.isErrorEnabled()) {
				log.error("Unzip files error: ", ex);
			}
			// The cause is wrapped in a new IOException after logging, and the stream is still
			// closed by the finally block.
			throw new IOException(ex);
		} finally {
			zis.closeEntry();
			zis.close();
		}
		return true;
	}

	/**
	 * Compares the version of the current EmSET release with the version stored in the ota.json of the backup file
	 *
	 * @param zipFile
	 * @return true if the current version is greater than the backup version by a major or minor version,
	 *         or if the backup contains no ota.json, else - false
	 * @throws IOException
	 */
	private boolean isBackupOfOlderVersion(File zipFile) throws IOException {
		// With no release information the current version counts as 0.0.0, which is never greater
		// than a backup version, so any backup with ota.json is treated as not older.
		final Semver currentEmsetVersion = Optional.ofNullable(releaseInfoBean.getRelease())
				.map(Release::getSemanticVersion)
				.orElse(Semver.ZERO);

		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry entry;
			byte[] buffer = new byte[1024];
			while ((entry = zis.getNextEntry()) != null) {
				// Only the last path component is compared, so ota.json is found at any depth in
				// the archive.
				String entryFileName = Paths.get(entry.getName()).getFileName().toString();
				if (OTA_FILE.equals(entryFileName)) {
					// The entry is written to cached/ota.json and read back as text for
					// Release.fromJson.
					File cachedOtaFile = new File("cached/" + OTA_FILE);
					File parentFIle = new File(cachedOtaFile.getParent());
					if (!parentFIle.exists()) {
						parentFIle.mkdir();
					}
					FileOutputStream baos = new FileOutputStream(cachedOtaFile);
					int len;
					while ((len = zis.read(buffer)) > 0) {
						baos.write(buffer, 0, len);
					}
					baos.close();
					String fileContent = FileUtils.readFileToString(cachedOtaFile, Charset.defaultCharset());
					final Release release = Release.fromJson(fileContent);
					final Semver emsetVersionOfBackupFile = release.getSemanticVersion();
					// E.g. current 3.2.0 against backup 3.1.5 differs by MINOR and returns true;
					// 3.1.5 against 3.1.2 differs by PATCH and returns false, and so does a backup
					// newer than or equal to the current version.
					if (currentEmsetVersion.isGreaterThan(emsetVersionOfBackupFile)) {
						Semver.VersionDiff diff = currentEmsetVersion.diff(emsetVersionOfBackupFile);
						return diff == Semver.VersionDiff.MAJOR || diff == Semver.VersionDiff.MINOR;
					}
					return false;
				}
			}
		}
		// Reached only when no entry is named ota.json, and such a backup is treated as older.
		return true;
	}

	public File multipartToFile(MultipartFile multipart) throws IllegalStateException, IOException {
		// keep only the file name part of the uploaded name, in a fresh temporary folder
		File convFile = new File(Files.createTempDirectory("upload").toFile(), new File(multipart.getOriginalFilename()).getName()).getAbsoluteFile();
		multipart.transferTo(convFile);
		return convFile;
	}

	/**
	 * @return the device list
	 * @throws EmSETException
	 *             if have any error
	 */
	public List<Device> findAll() throws EmSETException, IOException {
		// Reads the temp copy that decompressFilesData makes, not the file in the configs folder;
		// a missing copy gives an empty list.
		File file = new File("temp" + BACKUP_FILENAME);
		if (!file.exists()) {
			return new ArrayList<>();
		}
		String json = FileUtils.readFileToString(file, Charset.defaultCharset());
		return toJsonList(json, Device.class);
	}

	private List<Logical> findAllLogicals() throws IOException, EmSETException {
		File file = new File(LOGICALS_BACKUP_FILE);
		if(!file.exists()) {
			// A missing file gives an empty list, which callers then save as-is.
			return Collections.EMPTY_LIST;
		}
		String json = FileUtils.readFileToString(file, Charset.defaultCharset());
		return toJsonList(json, Logical.class);
	}
	
	private List<PresetDiscoveryRange> findAllPresetDiscoveryRange() throws IOException, EmSETException {
		File file = new File(PRESET_DISCOVERY_FILE);
		if(!file.exists()) {
			return Collections.EMPTY_LIST;
		}
		String json = FileUtils.readFileToString(file, Charset.defaultCharset());
		return toJsonList(json, PresetDiscoveryRange.class);
	}

	private List<AudioMappingTemplate> findAllAudioMappingTemplate() throws IOException, EmSETException {
		File file = new File(AUDIO_TEMPLATES_FILE);
		if(!file.exists()) {
			return Collections.EMPTY_LIST;
		}
		String json = FileUtils.readFileToString(file, Charset.defaultCharset());
		return toJsonList(json, AudioMappingTemplate.class);
	}

	private List<Layout> findAllLayout() throws IOException, EmSETException {
		File file = new File(LAYOUT_BACKUP_FILE);
		if(!file.exists()) {
			return Collections.EMPTY_LIST;
		}
		String json = FileUtils.readFileToString(file, Charset.defaultCharset());
		return toJsonList(json, Layout.class);
	}
	
	private Gson getGson() {
		return new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
				.setExclusionStrategies(new ExcludeTransientStrategy())
				.create();
	}
	
	/**
	 * Parses json as an array and converts each element to clazz with deserializers for the stream
	 * and program types; a null string returns null and any parse failure is logged and rethrown
	 * as an EmSETException carrying M1013.
	 */
	public <T> List<T> toJsonList(String json, Class<T> clazz) throws EmSETException {
		try {
			if (null == json) {
				return null;
			}
	
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.registerTypeAdapter(DeviceDiagProgram.class, new DeviceDiagProgramJsonDeserializer())
			.registerTypeAdapter(DeviceDiagStream.class, new DeviceDiagStreamJsonDeserializer())
			.registerTypeAdapter(IDeviceStream.class, new DeviceStreamJsonDeserializer())
			.registerTypeAdapter(IDeviceStreamProgram.class, new DeviceStreamProgramJsonDeserializer());
			Gson gson = gsonBuilder.create();
			// Parsing to JsonElement first lets each element be converted separately with the
			// registered adapters, since a generic List<T> type is not available at runtime.
			List<JsonElement> list = gson.fromJson(json, new TypeToken<List<JsonElement>>() {}.getType());
	
			return list.stream().map(li -> gson.fromJson(li, clazz)).collect(Collectors.toList());
		} catch (Exception e) {
			if(log.isErrorEnabled()) {
				log.error("Fail to parse json to the object: ", e);
			}
	
			throw new EmSETException(EmsetMessage.M1013.getContent(), e);
		}
	}

	/**
	 * Validate zip backup file with folders in it
	 */
	private boolean isValidBackupFile(File file) throws IOException {
		// Any file not ending in .zip is rejected without being opened.
		if (file.getName().endsWith(".zip")) {
			Set<String> files = getFileNamesInZip(file);
			for (String folder : BACKUP_FOLDERS) {
				if (!files.contains(folder)) {
					return false;
				}
			}
			return true;
		}

		return false;
	}

	private Set<String> getFileNamesInZip(File file) throws IOException {
		Set<String> fileNames = new HashSet<>();

		try (ZipFile zipFile = new ZipFile(file)) {
			Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
			while (zipEntries.hasMoreElements()) {
				ZipEntry zipEntry = zipEntries.nextElement();
				// Backslashes are normalised so Windows-built archives split the same way; e.g.
				// "configs\device\backup.json" adds "device", while a top-level entry such as
				// "x.json" has a single part and adds nothing.
				String[] paths = zipEntry.getName().replace("\\", "/").split("/");
				// add second element to get the folder name
				if (paths.length >= 2) {
					fileNames.add(paths[1]);
				}
			}
		}

		return fileNames;
	}

	private void setAllFilePermissions(File file) {
		// The second argument false applies each permission to all users, not only the owner; the
		// boolean results are ignored.
		file.setWritable(true, false);
		file.setReadable(true, false);
		file.setExecutable(true, false);
	}
}
