/*
 * Stores objects of one entity class as JSON files in a folder under the environment root, taking
 * the folder name from the class's Entity annotation. MULTIPLE_FILES storage keeps one file per
 * object, named by its Id-annotated field; SINGLE_FILE storage always uses the fixed filename from
 * the annotation. Writes first run the validator, then serialize with a freshly built Gson, while
 * reads parse the .json files in the folder. create, findAll, delete, findOne, update and getOne
 * are synchronized on the instance; deleteIfExisted, createOrUpdate and findAllIds are not, though
 * createOrUpdate calls synchronized methods.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.annotation.StorageType;
import com.syvora.emset.common.exception.DuplicatedIdentifierException;
import com.syvora.emset.common.exception.IdentifierNotFoundException;
import com.syvora.emset.common.validator.AnnotationValidatorMgr;
import com.syvora.emset.config.ExcludeTransientStrategy;
import com.syvora.emset.services.dao.GenericDAO;
import com.syvora.emset.util.EnvironmentConfig;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class GenericDAOImpl<T extends Serializable> implements GenericDAO<T> {

	private static Logger log = LogManager.getLogger(GenericDAOImpl.class);

	/**
	 * The validator is field-injected, so it exists only once Spring has built the bean; the
	 * constructor must not reach beforeSave.
	 */
	@Autowired
	private AnnotationValidatorMgr validatorMgr;
	private String path;
	private Class<T> _class;

	public GenericDAOImpl(Class<T> _class) {
		this._class = _class;
		// The path is fixed at construction from the class's Entity folder, so the class must
		// carry Entity. The trailing slash lets filenames be appended directly: a root of /opt/x
		// and folder groups give /opt/x/groups/.
		this.path = EnvironmentConfig.rootFolder() + "/" + getFolder() + "/";
	}

	/**
	 * A failed validation throws, and create and update turn that into a false return without
	 * writing.
	 */
	private void beforeSave(T obj) throws Exception {
		validatorMgr.validate(obj);
	}

	/**
	 * A new Gson is built per call. Dates use the pattern yyyy-MM-dd'T'HH:mm:ssZ, and fields
	 * matched by ExcludeTransientStrategy are skipped. An untyped value (a raw preset's content)
	 * reads its whole numbers back whole.
	 */
	private Gson getGson() {
		return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
				.setExclusionStrategies(new ExclusionStrategy[] { new ExcludeTransientStrategy() }).create();
	}

	private String toJson(final T obj) {
		return getGson().toJson(obj);
	}

	/**
	 * Only fields declared on the object's own class are checked, so an Id field inherited from a
	 * superclass is not found and the result stays null. If several fields carry Id, the last one
	 * visited wins.
	 */
	private Object getId(final T obj) {
		final Field[] fields = obj.getClass().getDeclaredFields();
		Object result = null;
		for (final Field field : fields) {

			final Id annotation = field.getAnnotation(Id.class);
			if (annotation != null) {

				// Allow to access private field
				field.setAccessible(true);

				try {
					result = field.get(obj);
				} catch (IllegalArgumentException | IllegalAccessException e) {
					log.error("Generic getId failed while getting value for {}", obj.getClass().getSimpleName());
					return null;
				}
			}
		}
		return result;
	}

	private String getFilename(final T obj) {
		// The annotation is read from the object's runtime class, whereas the no-argument
		// getFilename reads it from the DAO's class.
		final Entity entityAnnotation = obj.getClass().getAnnotation(Entity.class);
		if (StorageType.SINGLE_FILE.equals(entityAnnotation.storageType())) {
			return entityAnnotation.filename();
		}
		// A MULTIPLE_FILES object with id 7 maps to 7.json under the folder.
		return String.valueOf(getId(obj));
	}

	private StorageType getStorageType(final T obj) {
		final Entity entityAnnotation = obj.getClass().getAnnotation(Entity.class);
		return entityAnnotation.storageType();
	}

	private String getFolder() {
		final Entity annotation = _class.getAnnotation(Entity.class);
		return annotation.folder();
	}

	private String getFilename() throws Exception {
		final Entity entityAnnotation = _class.getAnnotation(Entity.class);
		if (StorageType.SINGLE_FILE.equals(entityAnnotation.storageType())) {
			return entityAnnotation.filename();
		}
		// Per-object storage has no fixed name, so getOne works only for SINGLE_FILE
		// configurations.
		throw new Exception("This method only apply for SINGLE_FILE storage type configuration");
	}

	@Override
	public synchronized boolean create(T obj) {
		try {
			beforeSave(obj);
		} catch (Exception e) {
			log.error("Generic create failed while calling beforeSave() for {} | {}", obj.getClass().getSimpleName(), e.getMessage());
			return false;
		}
		final StorageType objStorageType = getStorageType(obj);
		final String filename = getFilename(obj);
		if(filename == null){
			log.error("Generic create failed while calling getFilename() for {}", obj.getClass().getSimpleName());
			return false;
		}

		final File file = new File(this.path + filename + ".json");
		if (StorageType.MULTIPLE_FILES.equals(objStorageType)) {
			// Duplicates are detected by the file existing. Because create declares no checked
			// exceptions, this error reaches the caller as a runtime exception rather than a false
			// return.
			if (file.exists()) {
				/* An existing object can't be overwritten */
				throw new DuplicatedIdentifierException("Duplicated identifier [" + filename + "]");
			}
		}

		/* Write JSON to file */
		try {
			// FileUtils creates missing parent folders, so the first save also creates the entity
			// folder. Reads use the same platform default charset.
			FileUtils.writeStringToFile(file, toJson(obj), Charset.defaultCharset());
		} catch (final IOException e) {
			log.error("Generic create failed while writing file for {}", obj.getClass().getSimpleName());
			return false;
		}
		return true;
	}

	@Override
	public synchronized List<T> findAll() throws IOException {
		final List<T> results = new ArrayList<>();
		final File dir = new File(this.path);
		// A missing folder means nothing has been saved yet, so an empty list is returned.
		if (!dir.exists()) {
			return results;
		}
		final File[] files = dir.listFiles();
		// listFiles gives null when the path is not a readable directory.
		if (files == null) {
			return results;
		}

		for (final File file : files) {
			// This is a substring test, so a name such as 5.json.bak is read as well.
			if (!file.getName().contains(".json")) {
				continue;
			}

			// A read failure propagates as IOException and ends the whole listing, while a parse
			// failure below skips only that one file.
			final String json = FileUtils.readFileToString(file, Charset.defaultCharset());

			try {
				final T fromJson = getGson().fromJson(json, this._class);
				// Gson yields null for empty content, and such a file is left out of the results.
				if (fromJson != null) {
					results.add(fromJson);
				}
			} catch (Exception ex) {
				log.error("Cannot parse file: {}", file.getName());
			}
		}
		return results;
	}

	@Override
	public synchronized boolean delete(T obj) {
		final String filename = getFilename(obj);
		final File file = new File(this.path + filename + ".json");
		if (!file.exists()) {
			log.warn("IdentifierNotFoundException [" + filename + "]");
			return false;
		}
		return file.delete();
	}

	@Override
	public synchronized T findOne(Object id) {
		// The id is used directly as the file name, so findOne(7) reads 7.json; it must match the
		// name getFilename produced on create.
		final File file = new File(this.path + id + ".json");
		if (!file.exists()) {
			return null;
		}
		final String json;
		try {
			json = FileUtils.readFileToString(file, Charset.defaultCharset());
		} catch (IOException e) {
			log.error("Generic findOne failed while reading file for {}", id.getClass().getSimpleName());
			return null;
		}
		// Parse errors are not caught here, so a malformed file throws Gson's JsonSyntaxException
		// to the caller.
		return getGson().fromJson(json, this._class);
	}

	@Override
	public boolean deleteIfExisted(Object id) {
		final File file = new File(this.path + id + ".json");
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	@Override
	public synchronized boolean update(T obj) {
		try {
			beforeSave(obj);
		} catch (Exception e) {
			log.error("Generic update failed while calling beforeSave() for {}", obj.getClass().getSimpleName());
			return false;
		}

		final String filename = getFilename(obj);
		final File file = new File(this.path + filename + ".json");
		if (!file.exists()) {
			// Update only replaces an existing file; an absent one raises a runtime error instead
			// of being created.
			throw new IdentifierNotFoundException("[" + filename + "]");
		}

		/* Write JSON to file */
		try {
			FileUtils.writeStringToFile(file, toJson(obj), Charset.defaultCharset());
		} catch (final IOException e) {
			log.error("Generic update failed while writing file for {}", obj.getClass().getSimpleName());
			return false;
		}
		return true;
	}

	@Override
	public synchronized T getOne() throws Exception {
		// getFilename throws for MULTIPLE_FILES storage, so calling this on such a DAO fails
		// before any file is touched.
		final File file = new File(this.path + getFilename() + ".json");
		if (!file.exists()) {
			return null;
		}

		final String json = FileUtils.readFileToString(file, Charset.defaultCharset());

		return getGson().fromJson(json, this._class);
	}

	/**
	 * Overwrite file if object exists but content was changed,
	 * create file if object doesn't exist, otherwise do nothing
	 */
	@Override
	public boolean createOrUpdate(T obj) {
		final T t = findOne(getId(obj));
		// Change detection compares toString output, so only differences that toString prints
		// trigger a rewrite.
		if (t != null && !t.toString().equals(obj.toString())) {
			return update(obj);
		}
		if (t == null) {
			create(obj);
			return true;
		}
		return false;
	}

	@Override
	public List<String> findAllIds() {
		final File dir = new File(this.path);
		if (!dir.exists()) {
			// When the folder is missing the returned list is immutable; otherwise it is a new,
			// modifiable list.
			return Collections.emptyList();
		}
		final List<String> results = new ArrayList<>();
		final String[] files = dir.list();
		if (files == null) {
			return results;
		}
		for (final String file : files) {
			if (file.contains(".json")) {
				// replace removes every occurrence of .json, so 7.json yields the id 7.
				results.add(file.replace(".json", ""));
			}
		}
		return results;
	}

}
