/*
 * Keeps one stored record under a fixed id that switches the backup feature on or off behind a
 * password. Each startup, generate saves that record as inactive, with the password encrypted
 * under a fixed key. A read reports the record's active flag. A write changes the flag only when
 * the caller's password matches the decrypted stored one.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.encrypt.AESEncrypt;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.backup.BackupFeatureInfo;
import com.syvora.emset.repository.BackupFeatureRepository;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BackupFeatureService {

    private static final Logger log = LogManager.getLogger(BackupFeatureService.class);

    private static final String PASSWORD = "<BACKUP_FEATURE_PASSWORD>";
    private static final String ID = "BackupFeature";
    private static final String LICENS_SECRECT_KEY = "<BACKUP_FEATURE_SECRET_KEY>";

    @Autowired 
    private BackupFeatureRepository backupFeatureRepository;

    @PostConstruct
    public void generate(){
        BackupFeatureInfo backupFeatureInfo = new BackupFeatureInfo(); 
        backupFeatureInfo.setId(ID);
        backupFeatureInfo.setActive(false);
        backupFeatureInfo.setPassword(AESEncrypt.encrypt(PASSWORD, LICENS_SECRECT_KEY));
        backupFeatureRepository.save(backupFeatureInfo);
    }

    public boolean getActiveBackupFeature() {
        // A missing record falls back to a fresh object, so the result is that object's default
        // flag rather than an error.
        BackupFeatureInfo backupFeatureInfo =backupFeatureRepository.findById(ID)
                    .orElse(new BackupFeatureInfo());
        return backupFeatureInfo.isActive();
    }


    public BackupFeatureInfo  setActiveBackupFeature(BackupFeatureInfo pBackupFeatureInfo) throws EmSETException {
        BackupFeatureInfo lBackupFeatureInfo = backupFeatureRepository.findById(ID)
                    .orElseThrow(() -> new EmSETException("Configrulation not found"));
        // Decrypts with the same key generate used, so this recovers the plain password.
        String decryPassword =AESEncrypt.decrypt(lBackupFeatureInfo.getPassword(), LICENS_SECRECT_KEY);
        if(decryPassword.equals(pBackupFeatureInfo.getPassword())){
            // Only the active flag is copied from the caller; its other fields are ignored.
            lBackupFeatureInfo.setActive(pBackupFeatureInfo.isActive());
            return backupFeatureRepository.save(lBackupFeatureInfo);
        }else{
            throw new EmSETException("Password is wrong");
        }
    }

}
