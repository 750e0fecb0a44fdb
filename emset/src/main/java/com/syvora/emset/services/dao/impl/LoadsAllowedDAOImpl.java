/*
 * Keeps a table of approved program loads, read at startup from a CSV file whose header row names
 * the bean fields, and decides whether a device's load program is at or below the highest approved
 * version for its feature set. init parses the file into the loadsAllowed list and passes each row
 * to create. create replaces any stored entry with the same part number and records that part
 * number in a side list. isLoadAllowed reads only the in-memory list, matching feature flags taken
 * from the program description, so it gives false for every program if the file could not be
 * parsed.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.model.LoadsAllowed;
import com.syvora.emset.model.device.DeviceProgram;
import com.syvora.emset.services.dao.LoadsAllowedDAO;
import com.univocity.parsers.common.processor.BeanListProcessor;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.semver4j.Semver;
import org.springframework.stereotype.Repository;

@Repository
public class LoadsAllowedDAOImpl extends GenericDAOImpl<LoadsAllowed> implements LoadsAllowedDAO {
    private static Logger log = LogManager.getLogger(LoadsAllowedDAOImpl.class);

    /**
     * Part numbers added when create, update or createOrUpdate succeeds and removed when delete
     * succeeds; findAllLoadsAllowedPartNumber returns this list object itself.
     */
    private List<String> loadsAllowedPartNumberList = new ArrayList<>();
    /**
     * Rows parsed from the CSV in file order; isLoadAllowed scans them in that order, so file
     * order decides which row wins, and findAll returns this list object itself.
     */
    List<LoadsAllowed> loadsAllowed = new ArrayList<>();

    public LoadsAllowedDAOImpl() {
        super(LoadsAllowed.class);
    }

    /**
     * Runs once after construction. Any exception, from a missing file to a failing create, is
     * logged as a warning and swallowed so startup continues; loadsAllowed is only replaced after
     * a full parse, so a parse failure leaves it empty.
     */
    @PostConstruct
    public void init(){
        //Load all approved loads to cache, force create new if existed.
        try {
            File csvInput = new File(EmSETConstants.ALLOWED_LOADS_PATH);

            BeanListProcessor<LoadsAllowed> rowProcessor = new BeanListProcessor<>(LoadsAllowed.class);

            CsvParserSettings parserSettings = new CsvParserSettings();
            parserSettings.setProcessor(rowProcessor);
            // The first CSV row is taken as the header that maps columns to LoadsAllowed fields,
            // not read as data.
            parserSettings.setHeaderExtractionEnabled(true);

            CsvParser parser = new CsvParser(parserSettings);
            parser.parse(csvInput);

            loadsAllowed = rowProcessor.getBeans();

            for (LoadsAllowed load : loadsAllowed) {
                // Because create deletes a stored entry with the same part number first, a part
                // number repeated in the file leaves the later row stored, while both rows stay in
                // loadsAllowed.
                create(load);
            }
        }catch (Exception e){
            log.warn("Cannot load all Loads Allowed to cache, please check.");
        }
    }



    @Override
    public Collection<String> findAllLoadsAllowedPartNumber() {
        return loadsAllowedPartNumberList;
    }

    @Override
    public List<LoadsAllowed> findAll() throws IOException  {
        return loadsAllowed;
    }

    @Override
    public boolean isLoadAllowed(List<DeviceProgram> programs) {
        try {
            DeviceProgram selectedProgram = null;
            // Only the first non-null program flagged as a load is checked; with none, the result
            // is false.
            for(DeviceProgram program: programs) {
                if (program != null && program.getIsLoad()) {
                    selectedProgram = program;
                    break;
                }
            }
            if(selectedProgram == null)
                return false;

            //If program description contains string of feature, the value of the relative feature is set to true.
            String programDesciption = selectedProgram.getDescription();
            boolean isEncap = false;
            boolean is2110 = false;
            boolean is1ch = false;
            boolean is6ch = false;
            boolean is8ch = false;
            boolean isNMOS = false;
            boolean isBox = false;
            boolean isDash7 = false;
            boolean isASI  = false;
            boolean isQuad = false;
            boolean isControl =false;
            boolean isMadi = false;
            boolean isArtr = false;
            // Flags come from case-sensitive substring tests on the description, and a null
            // description throws and ends in false through the catch. For example "ENC-2110 8ch"
            // sets isEncap, is2110, isDash7 and is8ch and leaves the rest false; any text with the
            // capitals IS next to each other sets isNMOS.
            if (programDesciption.contains("ENC")) {
                isEncap = true;
            }
            if (programDesciption.contains("2110")) {
                is2110 = true;
                // if is 2110 load, should also be 7 series
                isDash7 = true;
            }
            if (programDesciption.contains("1ch")) {
                is1ch = true;
            }
            if (programDesciption.contains("6ch")) {
                is6ch = true;
            }
            if (programDesciption.contains("8ch")) {
                is8ch = true;
            }
            if (programDesciption.contains("IS")){
                isNMOS  = true;
            }
            if (programDesciption.contains("BOX")){
                isBox  = true;
            }
            if (programDesciption.contains("QUAD")){
                isQuad  = true;
            }
            if (programDesciption.contains("ASI")){
                isASI  = true;
            }
            // isDash7 may already be true from the 2110 test; this adds two more ways to set it.
            if (programDesciption.contains("-7") || programDesciption.contains("6/7")){
                isDash7 =true;
            }
            if (programDesciption.contains("CTRL")){
                isControl = true;
            }
            if (programDesciption.contains("MADI")) {
                isMadi = true;
            }
            if (programDesciption.contains("ARTR")) {
                isArtr = true;
            }

            // Matching maximum approved load for selected program.
            LoadsAllowed versionAllowed = null;
            // A row matches only when all thirteen flags equal the derived ones, and the first
            // match is taken, so a description carrying one extra feature finds no row and gives
            // false.
            for (LoadsAllowed load : loadsAllowed) {
                if ((load.getIsEncap() == isEncap) && (load.getIs2110() == is2110) && (load.getIs1ch() == is1ch) && (load.getIs6ch() == is6ch) &&
                        (load.getIs8ch() == is8ch) && (load.getIsNMOS() == isNMOS) && (load.getIsBox() == isBox) && (load.getIsQuad() == isQuad) &&
                        (load.getIsASI() == isASI) && (load.getIs7() == isDash7) && (load.getIsControl() == isControl) && (load.getIsMadi() == isMadi) &&
                        (load.getIsArtr() == isArtr)) {
                    versionAllowed = load;
                    break;
                }
            }

            // Compare allowed program version and selected program version.
            Semver programVersion = selectedProgram.getVersion();
            // The row's version is turned into text and parsed as a semantic version: a program at
            // 1.2.0 passes against 1.2.0 or 1.3.0 and fails against 1.1.0. A null program version
            // or version text that is not a valid semantic version throws, and the catch returns
            // false.
            return versionAllowed != null && programVersion.isLowerThanOrEqualTo(new Semver(String.valueOf(versionAllowed.getVersion())));
        }
        catch (Exception e){
            // Any failure is logged and treated as not allowed.
            log.warn(e);
            return false;
        }
    }

    /**
     * The result comes from the base-class lookup by part number in every case.
     */
    @Override
    public LoadsAllowed findOne(Object loadsAllowedPartNumber) {
        for (String loadsAllowedObject : loadsAllowedPartNumberList) {
            if (loadsAllowedObject != null && loadsAllowedObject.equals(loadsAllowedPartNumber)) {
                return super.findOne(loadsAllowedPartNumber);
            }
        }
        return  super.findOne(loadsAllowedPartNumber);
    }

    /**
     * Replace semantics: an existing entry with the same part number is deleted first, which also
     * drops that part number from the side list. Then the new entry is stored and its part number
     * added. The return value reflects only the base-class create.
     */
    @Override
    public boolean create(LoadsAllowed load) {
        LoadsAllowed existingLoadsAllowed = findOne(load.getPartNumber());
        if (existingLoadsAllowed != null) {
            delete(existingLoadsAllowed);
        }
        if (super.create(load)) {
            loadsAllowedPartNumberList.add(load.getPartNumber());
            return true;
        } else {
            log.warn("LoadsAllowed  '{}' is created unsuccessfully", load.getPartNumber());
            return false;
        }
    }

    /**
     * On success the part number is appended to the side list; a failure is logged and gives
     * false.
     */
    @Override
    public boolean update(LoadsAllowed load) {
        if (super.update(load)) {
            loadsAllowedPartNumberList.add(load.getPartNumber());
            return true;
        } else {
            log.warn("LoadsAllowed  '{}' is updated unsuccessfully", load.getPartNumber());
            return false;
        }
    }

    /**
     * List.remove drops only the first occurrence of the part number.
     */
    @Override
    public boolean delete(LoadsAllowed load) {
        if (super.delete(load)) {
            loadsAllowedPartNumberList.remove(load.getPartNumber());
            return true;
        } else {
            log.warn("LoadsAllowed  '{}' is deleted unsuccessfully", load.getPartNumber());
            return false;
        }
    }

    @Override
    public boolean createOrUpdate(LoadsAllowed load) {
        if (super.createOrUpdate(load)) {
            loadsAllowedPartNumberList.add(load.getPartNumber());
            return true;
        } else {
            log.warn("LoadsAllowed  '{}' is created or updated unsuccessfully", load.getPartNumber());
            return false;
        }
    }

    /**
     * Works through the parsed CSV rows rather than a fresh listing of the store, removing each by
     * part number through deleteIfExisted; loadsAllowed itself is left as it is.
     */
    @Override
    public boolean deleteAll() {
        try {
            for (LoadsAllowed load : findAll()) {
                deleteIfExisted(load.getPartNumber());
            }
        } catch (IOException e) {
            e.printStackTrace();
            log.error("Can't delete all Array Device. {}", e.getCause());
        }
        return false;
    }
}
