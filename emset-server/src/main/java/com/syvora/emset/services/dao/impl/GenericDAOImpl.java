/*
 * Stores entities of one class as JSON files under a folder named by the class's Entity
 * annotation, below the configured root folder. An object goes either to its own file named after
 * its Id-annotated field or, for SINGLE_FILE storage, to the single file named in the annotation.
 * create and update validate the object, resolve its file through getFile, which refuses paths
 * that resolve outside the folder, and write Gson output; findOne and findAll read files back with
 * the same Gson settings. findAllIds, deleteIfExisted and createOrUpdate are not synchronized,
 * though createOrUpdate calls synchronized methods.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.annotation.StorageType;
import com.syvora.emset.common.config.ExcludeTransientStrategy;
import com.syvora.emset.common.exception.DuplicatedIdentifierException;
import com.syvora.emset.common.exception.IdentifierNotFoundException;
import com.syvora.emset.common.util.EnvironmentConfig;
import com.syvora.emset.common.validator.AnnotationValidatorMgr;
import com.syvora.emset.services.dao.GenericDAO;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

	@Autowired
	private AnnotationValidatorMgr validatorMgr;
	
	/**
	 * Fixed at construction and ending in a slash so getFile can append a name directly; e.g. root
	 * data and folder device give data/device/.
	 */
	private String path;
	private Class<T> _class;
	
	public GenericDAOImpl(final Class<T> _class) {
		this._class = _class;
		// _class must be set first because getFolder reads the annotation from it; a class without
		// Entity makes getFolder throw NullPointerException.
		this.path = EnvironmentConfig.rootFolder() + "/" + getFolder() + "/";
	}

	private void beforeSave(T obj) throws Exception{		
		// Any exception from the validator fails create or update before a file is touched.
		validatorMgr.validate(obj);
	}
	
	private Gson getGson(){
		// A fresh Gson per call; every read and write here goes through it, so dates and excluded
		// fields round-trip the same way.
		return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
				.setExclusionStrategies(new ExclusionStrategy[]{new ExcludeTransientStrategy()})
				.create();
	}
	
	private String toJson(T obj){
		return getGson().toJson(obj);
	}

	private Object getId(T entity){
		// Only fields declared on the object's own class are scanned, not inherited ones; if
		// several carry Id, the last in getDeclaredFields order wins, and null is returned when
		// none does.
		Field[] fields = entity.getClass().getDeclaredFields();
		Object result = null;
		for(Field field : fields){
			Id annotation = field.getAnnotation(Id.class);
			if(annotation != null){
				field.setAccessible(true);
				try {
					result = field.get(entity);
				} catch (IllegalArgumentException | IllegalAccessException e) {
					log.error("Generic getId failed while getting value for {}", entity.getClass().getSimpleName());
					return null;
				}
			}
		}
		return result;
	}
	
	private String getFilename(T obj){
		Entity entityAnnotation = obj.getClass().getAnnotation(Entity.class);
		if(StorageType.SINGLE_FILE.equals(entityAnnotation.storageType())){
			return entityAnnotation.filename();
		}else{
			// String.valueOf turns a null id into "null", so such an entity is stored as
			// null.json.
			return String.valueOf(getId(obj));
		}
	}
	
	private File getFile(Object name){
		// The name's toString is appended as is, then both paths are canonicalised and the file
		// accepted only if it lies under the storage folder; e.g. a name of ../x resolves to the
		// parent folder and yields null, which callers treat as failure.
		File file = new File(path + name + ".json");
		try {
			String base = new File(path).getCanonicalPath() + File.separator;
			if (file.getCanonicalPath().startsWith(base)) {
				return file;
			}
		} catch (IOException e) {
			log.error("Cannot resolve file for [{}]", name);
			return null;
		}
		log.error("File for [{}] is outside of the storage folder", name);
		return null;
	}

	private StorageType getStorageType(T obj){
		Entity entityAnnotation = obj.getClass().getAnnotation(Entity.class);
		return entityAnnotation.storageType();
	}

	private String getFolder() {
		final Entity annotation = _class.getAnnotation(Entity.class);
		return annotation.folder();
	}

	private String getFilename() throws Exception{
		// Called only by getOne; for MULTIPLE_FILES storage it throws, since there is no single
		// file name to return.
		Entity entityAnnotation = _class.getAnnotation(Entity.class);
		if(StorageType.SINGLE_FILE.equals(entityAnnotation.storageType())){
			return entityAnnotation.filename();
		}else{
			throw new Exception("This method only apply for SINGLE_FILE storage type configuration");
		}
	}

	@Override
	public synchronized boolean create(T obj){
		try {
			beforeSave(obj);
		} catch (Exception e1) {
			log.error("Generic create failed while calling beforeSave() for {} | {}", obj.getClass().getSimpleName(), e1.getMessage());
			return false;
		}
		
		StorageType objStorageType = getStorageType(obj);
		String filename = getFilename(obj);
		if(filename == null) {
			log.error("Generic create failed while calling getFilename() for {}", obj.getClass().getSimpleName());
			return false;
		}
		File file = getFile(filename);
		if (file == null) {
			return false;
		}

		// For MULTIPLE_FILES an existing file means the id is taken, and
		// DuplicatedIdentifierException is thrown rather than false returned; SINGLE_FILE entities
		// overwrite their one file.
		if (StorageType.MULTIPLE_FILES.equals(objStorageType) && file.exists()) {
			throw new DuplicatedIdentifierException("Duplicated identifier [" + filename + "]");
		}
		try {
			// FileUtils creates missing parent folders and replaces the whole content of the file.
			FileUtils.writeStringToFile(file, toJson(obj), Charset.defaultCharset());
		} catch (IOException e) {
			log.error("Generic create failed while writing file for {}", obj.getClass().getSimpleName());
			return false;
		}
		return true;
	}

	@Override
	public synchronized List<T> findAll() throws IOException {
		List<T> results = new ArrayList<T>();
		File dir = new File(path);
		if (!dir.exists()) {
			return results;
		}
		// listFiles gives null when path is not a readable directory, which yields an empty list.
		File[] files = dir.listFiles();
		if(files == null){
			return results;
		}
		for (File file : files) {
			// Any name containing .json is read, not only names ending in it; a file that fails to
			// parse is logged and skipped, while a read error ends the whole call with
			// IOException.
			if (file.getName().contains(".json")) {
				String json = FileUtils.readFileToString(file, Charset.defaultCharset());
				try {
					T fromJson = getGson().fromJson(json, _class);
					if (fromJson != null) {
						results.add(fromJson);
					}
				} catch (Exception ex) {
					log.error("Cannot parse file: {}", file.getName());
				}
			}
		}
		return results;
	}

	@Override
	public synchronized boolean delete(T obj) {
		String filename = getFilename(obj);
		File file = getFile(filename);
		// A missing file returns false rather than throwing, unlike update; file.delete reports
		// whether the removal happened.
		if (file == null || !file.exists()) {
			log.warn("IdentifierNotFoundException [" + filename + "]");
			return false;
		}
		return file.delete();
	}

	@Override
	public synchronized T findOne(Object id){
		// id is used verbatim as the file name, so callers must pass the value getFilename would
		// produce for the object.
		File file = getFile(id);
		if (file == null || !file.exists()) {
			return null;
		}
		String json;
		try {
			json = FileUtils.readFileToString(file, Charset.defaultCharset());
		} catch (IOException e) {
			log.error("Generic findOne failed while reading file for {}", id.getClass().getSimpleName());
			return null;
		}
		// A parse failure reaches the caller as Gson's runtime exception, unlike findAll, which
		// skips bad files.
		return getGson().fromJson(json, _class);
	}

	@Override
	public boolean deleteIfExisted(Object id) {
		File file = getFile(id);
		// Short-circuits: the file is deleted only when it resolves inside the folder and exists.
		return file != null && file.exists() && file.delete();
	}

	@Override
	public synchronized boolean update(T obj){
		try {
			beforeSave(obj);
		} catch (Exception e) {
			log.error("Generic update failed while calling beforeSave() for {}", obj.getClass().getSimpleName());
			return false;
		}

		String filename = getFilename(obj);
		File file = getFile(filename);
		if (file == null) {
			return false;
		}
		// A missing file throws IdentifierNotFoundException instead of returning false, so update
		// never creates a file.
		if (!file.exists()) {
			throw new IdentifierNotFoundException("[" + filename + "]");
		}
		try {
			FileUtils.writeStringToFile(file, toJson(obj), Charset.defaultCharset());
		} catch (IOException e) {
			log.error("Generic update failed while writing file for {}", obj.getClass().getSimpleName());
			return false;
		}
		return true;
	}

	@Override
	public synchronized T getOne() throws Exception {
		// Builds the path from path and the annotation's file name directly, without the folder
		// check that getFile applies.
		File file = new File(path + getFilename() + ".json");
		if (!file.exists()) {
			return null;
		}
		String json = FileUtils.readFileToString(file, Charset.defaultCharset());
		return getGson().fromJson(json, _class);
	}
	
	@Override
	public boolean createOrUpdate(T obj){
		// Equality is decided by toString(), and an unchanged object returns false with nothing
		// written. True means a write was attempted; for a changed object it means the write succeeded.
		T t = findOne(getId(obj));
		if(t != null && !t.toString().equals(obj.toString())){
			return update(obj);
		}
		if (t == null){
			create(obj);
			return true;
		}
		
		return false;
	}
	
	@Override
	public List<String> findAllIds() {
		// Each name containing .json has it removed, e.g. a.json gives a; a missing folder returns
		// an immutable empty list, an unlistable one a new mutable list.
		File dir = new File(path);
		if (!dir.exists()) {
			return Collections.emptyList();
		}
		List<String> results = new ArrayList<String>();
		String[] files = dir.list();
		if(files == null){
			return results;
		}
		for (String file : files) {
			if (file.contains(".json")) {
				results.add(file.replace(".json", ""));
			}
		}
		return results;
	}

}
