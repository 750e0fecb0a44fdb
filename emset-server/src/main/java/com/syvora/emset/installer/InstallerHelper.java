/*
 * Seeds first-run state when the Spring context starts: it logs any JVM HTTP proxy settings, makes
 * sure the stored application setting points at an existing preset discovery range, and imports an
 * administrator account from a JSON file in the configured root folder. The import and the range
 * step catch their own errors and only log them, so a failure there does not stop startup.
 */
package com.syvora.emset.installer;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.model.User;
import com.syvora.emset.model.security.Role;
import com.syvora.emset.services.dao.AppSettingDAO;
import com.syvora.emset.services.dao.RoleDAO;
import com.syvora.emset.services.dao.UserDAO;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;
import com.syvora.emset.util.EnvironmentConfig;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.Charset;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class InstallerHelper
{
    private static final String ADMIN_FILE = "admin.json";
    private static Logger log = LogManager.getLogger(InstallerHelper.class);

    private final UserDAO userDao;
    private final RoleDAO roleDAO;
    private final AppSettingDAO settingService;
    private final PresetDiscoveryRangeService discoveryRangeService;

    @Autowired
    public InstallerHelper(UserDAO userDao, RoleDAO roleDAO, AppSettingDAO settingService, PresetDiscoveryRangeService discoveryRangeService) {
        this.userDao = userDao;
        this.roleDAO = roleDAO;
        this.settingService = settingService;
        this.discoveryRangeService = discoveryRangeService;
    }

    /**
     * Runs once, after constructor injection, taking the three steps in the order shown.
     */
    @PostConstruct
    public void init()
    {
        proxyInfo();
        generateConfig();
        loadAdminUser();
    }

    private void loadAdminUser()
    {
        log.info("Loading the installer Administrator user.");

        String root = EnvironmentConfig.rootFolder();

        File file = new File(root + File.separator + ADMIN_FILE);
        boolean imported = false;
        // Without a regular file at root/admin.json the method returns before the try block, so
        // the finally clause never runs.
        if (!file.isFile() || !file.exists())
        {
            return;
        }

        try
        {
            String json = FileUtils.readFileToString(file, Charset.defaultCharset());
            User user = new Gson().fromJson(json, User.class);

            // A username that still contains the template key is taken as unfilled, and both
            // username and password are replaced with fixed defaults before hashing.
            if (user.getUsername().contains("emset.username"))
            {
                user.setUsername("admin");
                user.setPassword("admin");
            }

            // The plain password on the same User object is overwritten with its BCrypt hash
            // before the account is created and logged.
            String hashedPw = new BCryptPasswordEncoder().encode(user.getPassword());
            user.setPassword(hashedPw);

            // The new account gets the role with ID 1 from the role DAO.
            user.setRole(roleDAO.findOne(1));

            userDao.create(user);
            imported = true;
            log.info("Added admin user info: {}", user);

        } catch (Exception e)
        {
            // Any failure, such as bad JSON or a null username, is logged with its cause, and
            // startup continues.
            log.error("Cannot import admin user!", e);
        } finally
        {
            // The file is deleted once the import has succeeded, so a failed import can be retried.
            if (imported)
            {
                log.info("Clean up admin file: {}", file.delete());
            }
        }
    }

    private void proxyInfo()
    {
        if (System.getProperty("http.proxyHost", null) != null)
        {
            log.info("Proxy: {}:{}", System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort"));
            log.info("Non-proxy: {}", System.getProperty("http.nonProxyHosts", "N/a").replace("|", ", "));
        }
    }

    /**
     * A stored range ID that findById resolves is kept and nothing is written. If findById rejects
     * it with EmSETException, the stored value is passed to createDefault as a range instead. With
     * no stored setting, the hard-coded range is used. In the last two cases a new setting holding
     * the new preset's ID is saved.
     */
    private void generateConfig()
    {
        try {

            AppSetting oldAppSetting = settingService.getOne();
            String defaultDiscoveryIPRange = "192.168.39.1-254";

            if (oldAppSetting != null)
            {
                try {
                    discoveryRangeService.findById(oldAppSetting.getDiscoveryIPRange());
                    return;
                } catch (EmSETException ex) {
                    defaultDiscoveryIPRange = oldAppSetting.getDiscoveryIPRange();
                }
            }

            PresetDiscoveryRange preset = discoveryRangeService.createDefault(defaultDiscoveryIPRange);
            AppSetting setting = new AppSetting();
            setting.setDiscoveryIPRange(preset.getId());
            settingService.createOrUpdateAppSetting(setting);

        } catch (Exception e) {
            // Errors from any step, including the save, are logged here and not rethrown.
            log.error(e);
        }
    }
}
